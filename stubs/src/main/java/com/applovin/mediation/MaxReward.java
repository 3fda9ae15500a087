// Stand-in for AppLovin MAX (ad service): the reward a rewarded ad grants.
package com.applovin.mediation;

public final class MaxReward {
    private final int amount;
    private final String label;

    private MaxReward(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    /** The reward used when the ad unit defines none: amount 0, empty label. */
    public static MaxReward createDefault() {
        return new MaxReward(0, "");
    }

    @Override
    public String toString() {
        return "MaxReward{amount=" + amount + ", label=" + label + "}";
    }
}
