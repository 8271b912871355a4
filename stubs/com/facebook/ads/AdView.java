// Stand-in for the Audience Network SDK (ad services are not rebuilt): a banner, shown as a plain
// grey bar. loadAd() loads it and then tells its listener, on the main thread; destroy() drops the
// listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    private AdListener listener;


    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.GRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (adSize.heightDp * context.getResources().getDisplayMetrics().density)));
    }


    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }


    /**
     * Always posts onAdLoaded and never onError, unlike the real banner, which loads over the
     * network and can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }


    public void destroy() {
        listener = null;
    }
}
