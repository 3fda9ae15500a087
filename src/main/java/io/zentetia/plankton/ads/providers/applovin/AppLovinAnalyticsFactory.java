/*
 * Creates AppLovinRevenueListener objects for Dagger, each wrapping a PlanktonAnalytics instance
 * fetched from the provider when get runs; create wraps the provider, while newInstance builds a
 * listener from an analytics object the caller already holds.
 */
package io.zentetia.plankton.ads.providers.applovin;

import dagger.internal.Factory;

import io.zentetia.plankton.analytics.PlanktonAnalytics;

import javax.inject.Provider;

public final class AppLovinAnalyticsFactory implements Factory<AppLovinRevenueListener> {
    public final Provider<PlanktonAnalytics> analyticsTrackerProvider;

    public AppLovinAnalyticsFactory(Provider<PlanktonAnalytics> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public AppLovinRevenueListener get() {
        // Every call yields a new listener; whether the analytics object is reused depends on that
        // provider's scope.
        return newInstance(analyticsTrackerProvider.get());
    }

    public static AppLovinAnalyticsFactory create(
            Provider<PlanktonAnalytics> analyticsTrackerProvider) {
        return new AppLovinAnalyticsFactory(analyticsTrackerProvider);
    }

    public static AppLovinRevenueListener newInstance(PlanktonAnalytics analyticsTracker) {
        return new AppLovinRevenueListener(analyticsTracker);
    }
}
