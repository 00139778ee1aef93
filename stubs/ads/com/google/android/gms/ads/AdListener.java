// Stand-in for the Google Mobile Ads SDK (not available here): no ad ever opens or closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
