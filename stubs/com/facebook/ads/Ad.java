// Stand-in for the ads SDK's ad type (not served on the registries this project reaches).
package com.facebook.ads;

public interface Ad {
}
