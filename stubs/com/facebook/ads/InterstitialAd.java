// Stand-in for the Facebook Audience Network SDK (an ad service): a full-screen ad.
package com.facebook.ads;

public class InterstitialAd {

    /**
     * Empty here; the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
