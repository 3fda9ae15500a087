// Stand-in for Google Mobile Ads (ad service): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    /** The reward granted when the ad unit sets none of its own. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "Reward";
        }
    };

    int getAmount();

    String getType();
}
