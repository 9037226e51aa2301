// Stand-in for the VPN SDK's auth method (not served on the registries this project reaches): anonymous only.
package com.anchorfree.hydrasdk.api;

public final class f {
    private f() {
    }

    /** The anonymous auth method. */
    public static f a() {
        return new f();
    }
}
