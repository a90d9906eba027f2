package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy SDK's placement: a request makes content available, then ready in a
 * later main-thread task; showing it plays it through once.
 */
public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentAvailable = false;
    private boolean contentReady = false;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        Tapjoy.post(new Runnable() {
            @Override
            public void run() {
                if (!Tapjoy.connected) {
                    listener.onRequestFailure(TJPlacement.this, new TJError("Tapjoy is not connected"));
                    return;
                }
                contentAvailable = true;
                listener.onRequestSuccess(TJPlacement.this);
                Tapjoy.post(new Runnable() {
                    @Override
                    public void run() {
                        contentReady = true;
                        listener.onContentReady(TJPlacement.this);
                    }
                });
            }
        });
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentAvailable = false;
        contentReady = false;
        Tapjoy.post(new Runnable() {
            @Override
            public void run() {
                Log.i(Tapjoy.TAG, "showing " + name);
                listener.onContentShow(TJPlacement.this);
                // Every shown content plays the video callbacks here, whatever the placement,
                // while the SDK sends them only for video content.
                if (Tapjoy.videoListener != null) {
                    Tapjoy.videoListener.onVideoStart();
                    Tapjoy.videoListener.onVideoComplete();
                }
                listener.onContentDismiss(TJPlacement.this);
            }
        });
    }
}
