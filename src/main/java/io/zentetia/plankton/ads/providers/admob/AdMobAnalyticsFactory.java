/*
 * Creates AdMobRevenueListener objects for Dagger, each built around a PlanktonAnalytics instance
 * taken from the provider at the moment get runs; create wraps that provider, and newInstance
 * builds a listener from an analytics object already in hand.
 */
package io.zentetia.plankton.ads.providers.admob;

import dagger.internal.Factory;

import io.zentetia.plankton.analytics.PlanktonAnalytics;

import javax.inject.Provider;

public final class AdMobAnalyticsFactory implements Factory<AdMobRevenueListener> {
    public final Provider<PlanktonAnalytics> analyticsTrackerProvider;

    public AdMobAnalyticsFactory(Provider<PlanktonAnalytics> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public AdMobRevenueListener get() {
        // A new listener results from every call.
        return newInstance(analyticsTrackerProvider.get());
    }

    public static AdMobAnalyticsFactory create(
            Provider<PlanktonAnalytics> analyticsTrackerProvider) {
        return new AdMobAnalyticsFactory(analyticsTrackerProvider);
    }

    public static AdMobRevenueListener newInstance(PlanktonAnalytics analyticsTracker) {
        return new AdMobRevenueListener(analyticsTracker);
    }
}
