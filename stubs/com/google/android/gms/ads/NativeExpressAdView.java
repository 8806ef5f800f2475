// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: a plain text view that layouts can
// hold in place of the ad, and that fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NativeExpressAdView extends TextView {

    /**
     * The SDK also offers a constructor taking only a Context, which this class lacks.
     */
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
