// Stand-in for the VPN SDK's result callback (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.a;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface b_2<T> {
    void a(T value);

    void a(HydraException e);
}
