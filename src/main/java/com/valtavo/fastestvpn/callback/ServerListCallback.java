/*
 * Receives the result of loading servers: the country nodes on success, or the Hydra exception on
 * failure.
 */
package com.valtavo.fastestvpn.callback;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.valtavo.fastestvpn.bean.CountryNode;

import java.util.List;

public interface ServerListCallback {
    void onServersLoaded(List<CountryNode> servers);

    void onServersFailed(HydraException exception);
}
