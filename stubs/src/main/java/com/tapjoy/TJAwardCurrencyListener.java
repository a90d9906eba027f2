package com.tapjoy;

/** Stand-in for the Tapjoy SDK's award-currency listener. */
public interface TJAwardCurrencyListener {
    void onAwardCurrencyResponse(String currencyName, int balance);

    void onAwardCurrencyResponseFailure(String error);
}
