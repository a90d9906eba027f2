package com.tapjoy;

/** Stand-in for the Tapjoy SDK's earned-currency listener. */
public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
