// Stand-in for the VPN SDK's completion callback (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface c {
    void a();

    void a(HydraException e);
}
