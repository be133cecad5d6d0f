// Stand-in for the ad banner (an ad service is not rebuilt here): a plain grey strip that logs
// each request under the tag "AdView".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd");
    }
}
