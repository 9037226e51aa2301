// Stand-in for the VPN SDK's error type (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.exceptions;

public class HydraException extends Exception {
    public HydraException(String message) {
        super(message);
    }
}
