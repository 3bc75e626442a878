// Stand-in for the AdMob SDK (an ad service): the reward that a watched video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
