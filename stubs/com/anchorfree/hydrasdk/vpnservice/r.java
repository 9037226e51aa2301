// Stand-in for the VPN SDK's VPN state enum (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.vpnservice;

public enum r {
    IDLE,
    CONNECTING_CREDENTIALS,
    CONNECTING_PERMISSIONS,
    CONNECTING_VPN,
    CONNECTED
}
