// Stand-in for the ads SDK's error (not served on the registries this project reaches): never produced here.
package com.facebook.ads;

public class AdError {
}
