/*
 * Static entry points that native code calls with the activity and a string, and each one returns
 * a string. The ad and currency calls start asynchronous Tapjoy requests and set a shared status
 * and ticket count. Listener callbacks, or setResult, later update those fields. Native code then
 * polls getRequestStatus and getResult to read the outcome, so a request call must come before the
 * polls.
 */
package com.jaldarix.framework;

import android.app.NativeActivity;

import com.jaldarix.app.MainActivity;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

public class NativeBridge {
	/**
	 * REQUEST and REQUESTING both report "request" to native code, so a poll cannot tell them
	 * apart.
	 */
	enum STATUS{
		REQUEST,
		REQUESTING,
		SUCCESS,
		FAILED,
	};
	static STATUS s_status = STATUS.REQUEST;
	/**
	 * Holds a balance after award or balance calls, and the requested amount after a spend.
	 */
	static int s_ticketNum = 0;

	public static void setResult(String result)
	{
		// Any other string leaves the status unchanged.
		if(result.equals("success"))
		{
			s_status = STATUS.SUCCESS;
		}
		else if(result.equals("failed"))
		{
			s_status = STATUS.FAILED;
		}
	}

	// こっから下のメソッドはC++から

	// ロードのみ
	public static String loadInterstitial(NativeActivity nativeActivity,String input)
	{
		// The activity must be a MainActivity, or the cast throws ClassCastException.
		MainActivity ma = (MainActivity)nativeActivity;
		ma.loadAd();
		return "";
	}

	public static String eventTrack(NativeActivity nativeActivity,String input)
	{
		MainActivity ma = (MainActivity)nativeActivity;
		ma.eventTrack(input);
		return "";
	}
	
	public static String getGuid(NativeActivity nativeActivity,String input)
	{
		return MainActivity.strAdId;
	}

	public static String getUuid(NativeActivity nativeActivity,String input)
	{
		return FSDeviceInfo.getUUID();
	}

	public static String getPackageName(NativeActivity nativeActivity,String input)
	{
		return FSDeviceInfo.getPackageName();
	}

	public static String trackPurchase(NativeActivity nativeActivity,String input)
	{
		// Expects "sku,localPrice,priceLocale". Fewer than three fields throws, and a non-numeric
		// second field makes parseDouble throw.
		String[] datas = input.split(",",0);
		String sku = datas[0];
		String localPrice = datas[1];
		String priceLocale = datas[2];
		// Tapjoy takes the locale before the price, which is the reverse of the input order.
		Tapjoy.trackPurchase(sku, priceLocale, Double.parseDouble(localPrice), null);
		return input;
	}
	
	//openRewardVideo
	public static String openReward(NativeActivity nativeActivity,String input)
	{
		// The status is reset so that polls report "request" until setResult records an outcome.
		s_status = STATUS.REQUEST;
        MainActivity ma = (MainActivity)nativeActivity;
        ma.callShowOffers();
    	return input;
	}
	
	//openDirectPlay
	public static String playAdMovie(NativeActivity nativeActivity,String input)
	{
		s_status = STATUS.REQUEST;
		MainActivity ma = (MainActivity)nativeActivity;
		ma.showDirectPlayContent();
		return input;
	}

    //getResult
    public static String getResult(NativeActivity nativeActivity,String input)
    {
        return  Integer.toString(s_ticketNum);
    }

    //getStatus
    public static String getRequestStatus(NativeActivity nativeActivity,String input)
    {
        String returnString = "request";
        // REQUEST and REQUESTING fall to the default branch and keep "request".
        switch(s_status)
        {
            case SUCCESS: returnString = "success";break;
            case FAILED: returnString = "failed";break;
            default:break;
        }
        return returnString;
    }

    //getCurrencyBalance
    public static String getCurrencyBalance(NativeActivity nativeActivity,String input)
    {
        // The status and count are set before the async call so that a poll made in between sees a
        // pending request and zero.
        s_status = STATUS.REQUESTING;
        s_ticketNum = 0;
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
                @Override
                public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
                    s_status = STATUS.SUCCESS;
                    s_ticketNum = balance;
                }

                @Override
                public void onGetCurrencyBalanceResponseFailure(String error) {
                    s_status = STATUS.FAILED;
                }
        });
        return input;
    }

    //spendCurrencyAction
    public static String spendCurrencyAction(NativeActivity nativeActivity,String input)
    {
        s_ticketNum = 0;
        int amount=0;
        try{
            // Non-numeric input leaves amount at 0, so a spend of 0 is still sent.
            amount = Integer.parseInt(input);
        }catch(Exception e)
        {

        }

        callSpendCurrency(amount);
        return input;
    }
    //加算
    public static String awardCurrencyAction(NativeActivity nativeActivity,String input)
    {
        s_ticketNum = 0;
        try{
            // A parse failure leaves the count at 0, so an award of 0 is sent.
            s_ticketNum = Integer.parseInt(input);
        }catch(Exception e)
        {

        }

        callAwardCurrency(s_ticketNum);
        return input;
    }

    private static void callAwardCurrency(int amount)
    {
        s_status = STATUS.REQUESTING;
        Tapjoy.awardCurrency(amount, new TJAwardCurrencyListener() {
            @Override
            public void onAwardCurrencyResponse(String currencyName, int balance)
            {
                s_status=STATUS.SUCCESS;
                // The requested amount is replaced by the balance returned by the server.
                s_ticketNum = balance;
            }

            @Override
            public void onAwardCurrencyResponseFailure(String error)
            {
                s_status=STATUS.FAILED;
            }
        });
    }
    private static void callSpendCurrency(int amount)
    {
        // The requested amount is kept on success. For input "5", getResult returns 5 while the
        // request is pending and after success, and returns 0 after failure.
        s_ticketNum = amount;
        s_status = STATUS.REQUESTING;
        Tapjoy.spendCurrency(amount, new TJSpendCurrencyListener() {

            @Override
            public void onSpendCurrencyResponse(String currencyName, int balance) {
                s_status = STATUS.SUCCESS;
            }

            @Override
            public void onSpendCurrencyResponseFailure(String error) {
                s_status = STATUS.FAILED;
                s_ticketNum = 0;
            }
        });
    }
}
