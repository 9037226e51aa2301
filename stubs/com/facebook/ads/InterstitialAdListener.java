// Stand-in for the ads SDK's interstitial listener (not served on the registries this project reaches).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
