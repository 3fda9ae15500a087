// Stand-in for Google Mobile Ads (ad service): an adapter reports a shown rewarded ad's events here.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdOpened();

    void reportAdImpression();

    void reportAdClicked();

    void onVideoStart();

    void onVideoComplete();

    void onUserEarnedReward(RewardItem rewardItem);

    void onAdFailedToShow(AdError adError);

    void onAdClosed();
}
