/*
 * Hosts the app's ad, analytics and reward services on top of ArtemisActivity, and reports the
 * outcome of each game request through NativeBridge.setResult with "success" or "failed". onCreate
 * starts the advertising id lookup, Facebook events, the Tapjoy connection, Firebase analytics and
 * remote config, and preloads an AdMob interstitial, then opens any "url" extra in a browser.
 * loadAd paces interstitials using a remote-config interval and a timestamp kept in shared
 * preferences. Rewarded video runs through directPlayPlacement, whose progress is tracked in
 * m_status and m_isVideoComplete across showDirectPlayContent and the TJPlacementListener
 * callbacks, while the offer wall uses its own placement and listener.
 */
package com.jaldarix.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.jaldarix.framework.NativeBridge;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ies_net.artemis.ArtemisActivity;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class MainActivity extends ArtemisActivity implements TJPlacementListener{

    /**
     * Set to the newest instance in onCreate; the static helpers openURL, getAppPackageName and
     * getVersionName read it, so they must not run before onCreate has.
     */
    private static MainActivity _activity = null;
    public static final boolean isFBAvailable = true;
    /**
     * Starts empty, and AdvertiseID's onPostExecute stores the looked-up id here. The id stays ""
     * when ad tracking is limited or Play services fail, and requestAdId starts a lookup only
     * while it is still "".
     */
    public static String strAdId = "";
    public static final boolean isAnalysticsAvailable = false;

    public static final boolean isTJAvailable = true;
    /**
     * Becomes true only in onConnectSuccess; until then showDirectPlayContent and callShowOffers
     * answer "failed" at once without touching a placement.
     */
    public boolean m_isTJAvailable = false;

    private FirebaseAnalytics mAnalytics;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static final String TAG = "TAP JOY";
    public static final String VIDEO_PLACEMENT = "AdVideo";
    public static final String OFFERWALL_PLACEMENT = "OfferWall";
    /**
     * The rewarded-video placement is created in onConnectSuccess with this activity as its
     * listener, so its request, ready and dismiss events arrive in the overrides below.
     */
    private TJPlacement directPlayPlacement;
    private TJPlacement offerwallPlacement;
    /**
     * Set by the video listener when a video plays to the end, and read in onContentDismiss to
     * choose between "success" and "failed"; it is cleared each time a new video is requested.
     */
    public boolean m_isVideoComplete = false;

    private InterstitialAd mInterstitialAd;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _activity = this;

        requestAdId();

        if (isFBAvailable) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this.getApplicationContext(), BuildConfig.FACEBOOK_ID);
        }

        if (isTJAvailable){
            // The connection completes asynchronously, and the placements and video listeners are
            // only set up once onConnectSuccess fires.
            connectToTapjoy();
        }

        mAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The defaults are installed before fetch, so getDouble("interstitial_interval") in loadAd
        // has a value even if the fetch fails or has not finished.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        fetch();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(BuildConfig.AD_UNIT_ID);
        // onAdClosed requests the next interstitial straight away, so a later loadAd usually finds
        // one already loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
                        .setNativeAdChoicesIconExpandable(false)
                        .build();
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                        .build();

                mInterstitialAd.loadAd(adRequest);
            }
        });

        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
                .setNativeAdChoicesIconExpandable(false)
                .build();
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();

        // Preloads the first interstitial; loadAd shows it only once its interval check passes.
        mInterstitialAd.loadAd(adRequest);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Only the "url" extra is acted on, and its value is cast to String, so a non-String
            // value under that key throws ClassCastException.
            for (String key : getIntent().getExtras().keySet()) {
                Object value_o = getIntent().getExtras().get(key);

                if (key.equals("url")) {
                    String url = (String)value_o;
                    openURL(url);
                }
            }
        }
    }

    /**
     * Static and routed through _activity, so it needs no instance once onCreate has run.
     * ACTION_VIEW with the BROWSABLE category hands the parsed URL to an app that can open links.
     */
    public static void openURL(String url) {
        Intent defaultBrowser = new Intent(Intent.ACTION_VIEW);
        defaultBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
        defaultBrowser.setData(Uri.parse(url));
        _activity.startActivity(defaultBrowser);
    }

    private void fetch() {
        // The argument is the cache expiration in seconds, so a fetch within 10 seconds of the
        // last one may return cached values. On success activateFetched makes them visible to
        // getDouble; on failure the XML defaults stay in force.
        mFirebaseRemoteConfig.fetch(10).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mFirebaseRemoteConfig.activateFetched();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    // ***************** AdMob START **********************
	public void loadAd(){
	    // The last show time lives in the private "LocalData" preferences, so pacing carries
	    // across launches. With no stored value the read gives 0, which makes diff the whole
	    // current epoch time, so the first call passes the check.
	    SharedPreferences data = getSharedPreferences("LocalData", MODE_PRIVATE);

	    long ad_load_time = data.getLong("ad_load_time", 0);
        long unixTime = System.currentTimeMillis();

        long diff = unixTime - ad_load_time;

        // minimum seconds between two interstitials, from remote config
        double interval = mFirebaseRemoteConfig.getDouble("interstitial_interval");

        // For example, with interval 60 the threshold is 60000 ms, and a diff of 45000 shows
        // nothing. The timestamp is stored before the show attempt, so a call whose ad is not
        // loaded still starts a new interval, and loads an ad for the call after it.
        if (diff > interval * 1000){
          SharedPreferences.Editor editor = data.edit();
          editor.putLong("ad_load_time", unixTime);
          editor.apply();

          // Showing and loading happen on the UI thread: runOnUiThread runs the block at once when
          // already on it and posts it otherwise.
          runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    if ((mInterstitialAd != null) && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else if (mInterstitialAd != null) {
                        // No ad is ready, as when the last load failed: load one for a later call.
                        Bundle extras = new FacebookAdapter.FacebookExtrasBundleBuilder()
                                .setNativeAdChoicesIconExpandable(false)
                                .build();
                        AdRequest adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                                .build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
            });
        }
	}

	// ***************** AdMob END ***********************

	public static String getAppPackageName()
    {
        return _activity.getBaseContext().getPackageName();
    }

    /**
     * Returns the installed versionName, or "" after logging when the package manager cannot find
     * this package.
     */
    public static String getVersionName(){

        PackageManager pm = _activity.getBaseContext().getPackageManager();
        String versionName = "";

        try {
            PackageInfo pi = pm.getPackageInfo(_activity.getBaseContext().getPackageName(), 0);
            versionName = pi.versionName;
        }catch (PackageManager.NameNotFoundException e){
            Log.d("FSDevice", "version not found.");
        }

        return versionName;
    }

    // For getting Advertising Id
    public void requestAdId(){
        // Skips the lookup once an id is known; because a limited-tracking result leaves the id as
        // "", each later call then starts a new task.
        if(strAdId.equals("")){
            AdvertiseID aid = new AdvertiseID(this);
            aid.execute();
        }
    }

    // For Analytics Event
    public void eventTrack(String event)
    {
        Tapjoy.trackEvent(event);
    }

    // For Tapjoy
    private void connectToTapjoy() {
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();

        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
        Tapjoy.setGcmSender("YOUR_GCM_SENDER_ID");
        // Both outcomes come back through the listener: success forwards to onConnectSuccess, and
        // failure goes to onConnectFail, which does nothing and so leaves m_isTJAvailable false.
        Tapjoy.connect(getApplicationContext(), BuildConfig.TAPJOY_KEY, connectFlags,
            new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    MainActivity.this.onConnectSuccess();
                }

                @Override
                public void onConnectFailure() {
                    onConnectFail();
                }
            });
    }

    public void onConnectSuccess(){
        m_isTJAvailable = true;
    /*
    * Get TJPlacement
	* OnRequestSuccess and onRequestFailure callbacks.
	* Content may or may not be downloaded at this point depending on network conditions.
	*/
        directPlayPlacement = new TJPlacement(MainActivity.this, VIDEO_PLACEMENT, this);
        // Preloads the video so that the first showDirectPlayContent can find it ready.
        // onContentReady then sets m_status to SUCCESS; a call before that waits for it.
        directPlayPlacement.requestContent();
        m_status = STATUS.REQUEST;

    /*
	* Set TJEarnedCurrencyListener, which will notify you when currency has been earned
	* from a TJPlacement
	*/
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener()
        {
            @Override
            public void onEarnedCurrency(String currencyName, int amount)
            {
            }
        });

    /*
	* Set TJVideoListener, which listens to callbacks related to videos.
	*/
        Tapjoy.setVideoListener(new TJVideoListener() {
            @Override
            public void onVideoStart() {
                // This is called when the video starts playing.
                Log.i(TAG, "video has started");
            }
            @Override
            public void onVideoError(int status) {
                // This is called when the video encounters an error.
                Log.i(TAG, "there was an error with the video: " + status);
            }
            @Override
            public void onVideoComplete() {
                // This is called when the video completes.
                // Used in the video ad case to know when to grant the reward.
                Log.i(TAG, "video has completed");
                m_isVideoComplete = true;
            }
        });
    }

    public void onConnectFail(){

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one rather than the
        // one that launched the activity.
        setIntent(intent);
    }

    // Facebook Analytics
    @Override
    public void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause, so Facebook events mark each foreground session's
        // start and end.
        AppEventsLogger.activateApp(this.getApplicationContext(), BuildConfig.FACEBOOK_ID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this.getApplicationContext(), BuildConfig.FACEBOOK_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tapjoy is told of each start and stop, in step with the activity's visibility.
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tapjoy.onActivityStop(this);
    }

    /**
     * Chooses from the placement and m_status whether to show the video now, wait for it, or
     * request it again. For example, right after onConnectSuccess the status is REQUEST; a call
     * that finds content available but not ready moves it to WAIT_PLAY_VIDEO, and the later
     * onContentReady shows the video and sets NONE. With any other status, such as SUCCESS or
     * FAILED, a new request is made and the completion flag is cleared.
     */
    public void showDirectPlayContent(){

        if (!m_isTJAvailable){
            NativeBridge.setResult("failed");
            return;
        }

        if (directPlayPlacement.isContentAvailable()){
            if (directPlayPlacement.isContentReady()){
                directPlayPlacement.showContent();
                m_status = STATUS.NONE;
            }
            else{
                if (m_status == STATUS.REQUEST){
                    m_status = STATUS.WAIT_PLAY_VIDEO;
                }
                else{
                    directPlayPlacement.requestContent();
                    m_status = STATUS.REQUEST;
                    m_isVideoComplete = false;
                }
            }
        }
        else{
            // With no content at all, failure is reported now rather than left to a callback.
            m_status = STATUS.NONE;
            NativeBridge.setResult("failed");
        }
    }

    // Ex, Action to open Offer Wall
    public void callShowOffers() {
        if (!m_isTJAvailable){
            NativeBridge.setResult("failed");
            return;
        }

        // A new placement and listener are built on each call, so offer-wall events go to this
        // anonymous listener and not to the activity's own overrides.
        offerwallPlacement = new TJPlacement(this, OFFERWALL_PLACEMENT, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
		            // Show the offer wall right away if content is available.
		            if (placement.isContentAvailable()) {
                    placement.showContent();
		            } else {
                        NativeBridge.setResult("failed");
		            }
		        }
		        
		        @Override
		        public void onRequestFailure(TJPlacement placement, TJError error) {
                    NativeBridge.setResult("failed");
		        }
		        
		        @Override
		        public void onContentReady(TJPlacement placement) {
                    placement.showContent();
		        }
		        
		        @Override
		        public void onContentShow(TJPlacement placement) {
		        }
		        
		        @Override
		        public void onContentDismiss(TJPlacement placement) {
                    // Closing the offer wall counts as success here; earned currency is not
                    // checked.
                    NativeBridge.setResult("success");
		        }
		        
		        @Override
		        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
		        }
		        
		        @Override
		        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
		        }
            });
        offerwallPlacement.requestContent();
    }

    @Override
    public void onRequestSuccess(TJPlacement placement)
    {
        // Only an empty video response is reported here; when content is available, the result
        // waits for onContentReady and the dismissal.
        if (placement.getName().equals(VIDEO_PLACEMENT))
        {
            if (!placement.isContentAvailable())
            {
                NativeBridge.setResult("failed");
            }
        }
        else if (placement.getName().equals(OFFERWALL_PLACEMENT)){

        }

        Log.i(TAG, "Tapjoy on request success, contentAvailable: " + placement.isContentAvailable());
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error)
    {
        Log.i(TAG, "Tapjoy send event " + placement.getName() + " failed with error: " + error.message);
        // FAILED makes the next showDirectPlayContent that finds content available but not ready
        // issue a fresh request instead of waiting.
        m_status = STATUS.FAILED;
        NativeBridge.setResult("failed");
    }

    @Override
    public void onContentReady(TJPlacement placement)
    {
        // A player who asked while the video was still loading gets it shown now; otherwise
        // SUCCESS records that the preloaded video is ready for the next call.
        if (m_status == STATUS.WAIT_PLAY_VIDEO){
            directPlayPlacement.showContent();
            m_status = STATUS.NONE;
        }
        else {
            m_status = STATUS.SUCCESS;
        }
    }

    @Override
    public void onContentShow(TJPlacement placement)
    {

    }

    @Override
    public void onContentDismiss(TJPlacement placement)
    {
       // A reward is reported only when onVideoComplete ran before the dismissal. After success
       // the next video is requested at once, so a later call can show it without waiting.
       if (m_isVideoComplete){
           NativeBridge.setResult("success");

           directPlayPlacement.requestContent();
           m_status = STATUS.REQUEST;
           m_isVideoComplete = false;
       }
       else{
           NativeBridge.setResult("failed");
       }
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
    {

    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
    {

    }
    
	/**
	 * Shows a short toast centred on screen; the work is posted to the UI thread, so it may be
	 * called from any thread.
	 */
	private void showPopupMessage(final String text)
	{
	    runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
	        }	
	    });
	}

	/**
	 * Rewarded-video request states: NONE is idle, REQUEST is fetching, SUCCESS is ready, FAILED
	 * is a request error, and WAIT_PLAY_VIDEO is fetching with a show pending.
	 */
	enum STATUS {
        NONE,
        REQUEST,
        SUCCESS,
        FAILED,
        WAIT_PLAY_VIDEO
	}
    private STATUS m_status = STATUS.NONE;
}
