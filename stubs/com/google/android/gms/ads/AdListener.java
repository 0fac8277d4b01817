// Stand-in for the ads SDK (not served here): only what the app calls. Each event does nothing
// unless the app's listener overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
