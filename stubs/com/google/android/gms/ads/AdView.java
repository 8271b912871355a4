// Stand-in for the AdMob SDK (ad services are not rebuilt): a banner, shown as a plain grey bar.
// Loading it tells its listener afterwards, on the main thread, that it has loaded; destroy()
// drops the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    private AdListener listener;


    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }


    public void setAdUnitId(String adUnitId) {
    }


    public void setAdSize(AdSize adSize) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (adSize.heightDp * getResources().getDisplayMetrics().density)));
    }


    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }


    /**
     * Ignores the request and always posts onAdLoaded, never onAdFailedToLoad. The real banner
     * loads over the network and can fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }


    public void destroy() {
        listener = null;
    }
}
