/*
 * Forwards every reward that AdMob grants for the rewarded interstitial to Unity as a
 * "Rewarditial" reward, without using the reward's type or amount.
 */
package io.zentetia.plankton.ads.providers.admob.rewarditial

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import io.zentetia.plankton.internal.unity.UnityMessenger

internal object UserEarnedRewardListener : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        UnityMessenger
            .AdCallbacks
            .onAdRewarded(
                "Rewarditial"
            )
    }
}
