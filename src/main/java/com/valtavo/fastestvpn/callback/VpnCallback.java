package com.valtavo.fastestvpn.callback;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.r;

/**
 * VPN服务回调
 */

public interface VpnCallback {
    /**
     * Success gets the VPN state; failures carry a HydraException.
     */
    void onConnected(r vpnState);

    void onConnectionFailed(HydraException exception);

    void onDisconnectFailed(HydraException exception);
}
