package com.tapjoy;

/** Stand-in for the Tapjoy SDK's video listener. */
public interface TJVideoListener {
    void onVideoStart();

    void onVideoError(int status);

    void onVideoComplete();
}
