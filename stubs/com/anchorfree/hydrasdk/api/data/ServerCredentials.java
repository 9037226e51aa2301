// Stand-in for the VPN SDK's connection credentials (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.api.data;

public class ServerCredentials {
    private final String country;

    public ServerCredentials(String country) {
        this.country = country;
    }
}
