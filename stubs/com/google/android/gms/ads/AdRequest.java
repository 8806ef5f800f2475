// Stand-in for the Google Mobile Ads SDK's AdRequest, which cannot be had here: a request carries
// nothing, since no ad network is asked.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Only build() is offered here, while the SDK's builder has more options.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
