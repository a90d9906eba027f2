package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK: no Tapjoy server is here. It keeps the connection state and one
 * currency balance, from 0, and answers its listeners later on the main thread, as the SDK does.
 */
public class Tapjoy {
    static final String TAG = "Tapjoy";
    private static final String CURRENCY = "coins";

    static boolean connected = false;
    static TJVideoListener videoListener;
    private static int balance = 0;

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags,
                               final TJConnectListener listener) {
        Log.i(TAG, "connect " + sdkKey + " " + connectFlags);
        // Here connecting always succeeds, whatever the key and flags, while the SDK calls
        // onConnectFailure when the connection cannot be made.
        post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    public static void setGcmSender(String senderId) {
        Log.i(TAG, "GCM sender " + senderId);
    }

    /**
     * The listener is dropped, so onEarnedCurrency is never called in this stub, unlike the SDK,
     * which reports earned currency to it.
     */
    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        Log.i(TAG, "earned currency listener set");
    }

    public static void setVideoListener(TJVideoListener listener) {
        videoListener = listener;
    }

    public static void trackEvent(String name) {
        Log.i(TAG, "trackEvent " + name);
    }

    public static void trackPurchase(String productId, String currencyCode, double price, String campaignId) {
        Log.i(TAG, "trackPurchase " + productId + " " + currencyCode + " " + price + " " + campaignId);
    }

    public static void onActivityStart(Activity activity) {
        Log.i(TAG, "activity started");
    }

    public static void onActivityStop(Activity activity) {
        Log.i(TAG, "activity stopped");
    }

    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
            }
        });
    }

    public static void awardCurrency(final int amount, final TJAwardCurrencyListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                balance += amount;
                Log.i(TAG, "awarded " + amount + ", balance " + balance);
                listener.onAwardCurrencyResponse(CURRENCY, balance);
            }
        });
    }

    public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (amount > balance) {
                    Log.i(TAG, "cannot spend " + amount + ", balance " + balance);
                    listener.onSpendCurrencyResponseFailure("balance too low");
                    return;
                }
                balance -= amount;
                Log.i(TAG, "spent " + amount + ", balance " + balance);
                listener.onSpendCurrencyResponse(CURRENCY, balance);
            }
        });
    }
}
