// Stand-in for the ad SDK: one loaded native ad, drawn as a labelled box.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo adInfo;

    public NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public View getAdView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告 " + adInfo.getPlacementId());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight((int) (90 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
