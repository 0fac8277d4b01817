// Stand-in for the ads SDK (not served here): only what the app calls. No network and no content:
// loadAd marks the ad loaded and tells the listener on the main thread; show tells it the ad opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        mainHandler.post(() -> listener.onAdLoaded());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        listener.onAdOpened();
    }
}
