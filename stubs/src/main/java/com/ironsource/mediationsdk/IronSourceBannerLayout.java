// Stand-in for IronSource (ad service): the view a banner is loaded into.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private volatile BannerListener bannerListener;
    private volatile boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.widthDp * density));
        setMinimumHeight(Math.round(size.heightDp * density));
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Puts the loaded ad's view in the layout (main thread). */
    void showAd() {
        removeAllViews();
        View creative = new View(getContext());
        creative.setBackgroundColor(0xFF6A1B9A); // the ad's placeholder: a purple bar
        addView(creative, new LayoutParams(getMinimumWidth(), getMinimumHeight()));
    }

    void markDestroyed() {
        destroyed = true;
    }
}
