/*
 * Notified with the CountryNode that has been chosen as the server.
 */
package com.valtavo.fastestvpn.callback;

import com.valtavo.fastestvpn.bean.CountryNode;

/**
 * 选择服务器回调
 */

public interface ServerSelectCallback {
    void onServerSelected(CountryNode country);
}
