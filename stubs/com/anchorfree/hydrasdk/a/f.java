// Stand-in for the VPN SDK's traffic listener (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.a;

public interface f {
    void a(long rx, long tx);
}
