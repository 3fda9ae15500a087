/*
 * Ad formats matching AdConfig's provider and zone pairs, plus Unknown.
 */
package io.zentetia.plankton.internal.data

enum class AdType { Banner, Interstitial, Rewarded, Rewarditial, AppOpen, Unknown }
