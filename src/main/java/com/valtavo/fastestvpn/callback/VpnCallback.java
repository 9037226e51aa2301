package com.valtavo.fastestvpn.callback;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.r;

/**
 * VPN服务回调
 */

public interface VpnCallback {
    /**
     * Success gets the connection info; failures carry a HydraException.
     */
    void onConnected(r conectionInfo);

    void onConnectionFailed(HydraException exception);

    void onDisconnectFailed(HydraException exception);
}
