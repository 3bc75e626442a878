// Stand-in for the Facebook Audience Network SDK (an ad service): a banner ad.
package com.facebook.ads;

public class AdView {

    /**
     * Empty here; the SDK's destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
