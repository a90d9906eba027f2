package com.jaldarix.app;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Runs the advertising-id lookup off the main thread and hands the result to MainActivity.strAdId.
 */
public class AdvertiseID extends AsyncTask<Void, Void, String>{

    private MainActivity appActivity = null;

    public AdvertiseID(MainActivity activity){
        appActivity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        AdvertisingIdClient.Info adInfo = null;
        // Starts as "" so any caught failure returns "" and not null; requestAdId treats "" as not
        // yet fetched and will start another lookup.
        String id = "";
        try {

            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appActivity);
            // the id is not taken when the user has limited ad tracking, so it stays ""
            if (adInfo.isLimitAdTrackingEnabled()) {
                id = "";
            } else {
                id = adInfo.getId();
            }

        }catch (IOException e){
            // Unrecoverable error connecting to Google Play services.
        }catch (IllegalStateException ie){

        }catch (GooglePlayServicesNotAvailableException ge){

        }catch (GooglePlayServicesRepairableException gr){

        }catch (NoClassDefFoundError ne){
            // can not load google play service lib, do nothing
        }

        return id;
    }

    @Override
    protected void onPostExecute(final String advertisingID){
        // Runs on the main thread, so the static field is written from there and not from the
        // worker thread.
        if( advertisingID != null) {
            MainActivity.strAdId = advertisingID;
        }
    }
}
