// Stand-in for the VPN SDK's state listener (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.r;

public interface i {
    void a(r state);

    void a(HydraException e);
}
