// Stand-in for Google Mobile Ads (ad service): what the full-screen formats share: their listeners and the show sequence.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * In this stub nothing is displayed: showed, impression, paid event, reward and dismissed all fire
 * in one main-thread run, unlike Google Mobile Ads, where dismissal waits for the user to close
 * the ad's screen.
 */
public abstract class FullScreenAdBase {
    private final String adUnitId;
    private final ResponseInfo responseInfo = AdServer.newResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAdBase(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /**
     * Shows the ad once: showed, impression, paid event, the reward (when a listener is given), dismissed.
     * A second show fails with code 1 (ad reused).
     */
    protected void present(OnUserEarnedRewardListener rewardListener) {
        AdServer.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            OnPaidEventListener paid = onPaidEventListener;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", AdServer.DOMAIN));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (paid != null) paid.onPaidEvent(AdServer.paidValue(adUnitId));
            if (rewardListener != null) rewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
