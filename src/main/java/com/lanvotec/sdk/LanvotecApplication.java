/*
 * Static entry point that ties together attribution, ad mediation, offerwalls, in-app billing,
 * cash-out screens and account login for the host app. onLanvotecInit fills the shared config from
 * manifest meta-data, starts Adjust and a lifecycle tracker, then polls on a worker thread until
 * an activity and an Adjust attribution exist. At that point it starts MoPub (with a consent check
 * through ATSDK), copies the attribution into lanvotecData and starts the ironSource and Tapjoy
 * offerwalls. Events pass through EventActive, which sends each one both to Adjust and to the
 * server's event endpoint; ad callbacks add the last stored ImpressionData. Purchases are kept in
 * a local order list under the "order" key of DataUtils, registered through AddOrder and then
 * consumed. All state is static and shared across threads, and most calls rely on onLanvotecInit
 * having filled app, config and lanvotecData.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NetTrafficeCallback;
import com.lanvotec.sdk.adapter.AdapterMintegral;
import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;
import com.lanvotec.sdk.ui.DebugActivity;
import com.lanvotec.sdk.ui.LoginActivity;
import com.lanvotec.sdk.utils.DataUtils;
import com.lanvotec.sdk.utils.HTTPSUtils;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdColonyAdapterConfiguration;
import com.mopub.mobileads.AppLovinAdapterConfiguration;
import com.mopub.mobileads.ChartboostAdapterConfiguration;
import com.mopub.mobileads.FacebookAdapterConfiguration;
import com.mopub.mobileads.FyberAdapterConfiguration;
import com.mopub.mobileads.InMobiAdapterConfiguration;
import com.mopub.mobileads.IronSourceAdapterConfiguration;
import com.mopub.mobileads.MintegralAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.PangleAdapterConfiguration;
import com.mopub.mobileads.TapjoyAdapterConfiguration;
import com.mopub.mobileads.UnityAdsAdapterConfiguration;
import com.mopub.mobileads.VungleAdapterConfiguration;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

public class LanvotecApplication {
    /**
     * Tag for every log line written by this class.
     */
    private static String TAG = "Lanvotec";
    private static String sdk_domain = "sdk.vendor.example";

    /**
     * Set by onLanvotecInit from OkApplication.get(); getGAID and the consent callback in
     * InitMopub read it, so both need init to have run.
     */
    private static Application app;
    /**
     * Server entry data parsed in CheckEntry; it stays null until that response arrives or when it
     * fails. Its cap field, in seconds, drives the interstitial spacing in wasInterPlayCap.
     */
    private static EntryData entrydata;

    public static String gdpr_url = "https://sdk.vendor.example/gdpr.html";

    /**
     * Attribution values copied in on the UI thread once Adjust reports them. A non-empty adid is
     * what GetInitState waits for; AymEvent, AddOrder and UserLogin do nothing while the fields
     * they check are null.
     */
    private static LanvotecData lanvotecData = new LanvotecData();
    /**
     * Fields already set by the host before onLanvotecInit are kept; only empty ones are filled
     * from manifest meta-data.
     */
    protected static LanvotecConfig config = new LanvotecConfig();

    /**
     * Ad-type labels written as the adt value of ad events. The last one marks an interstitial
     * that is shown as a reward.
     */
    private static String adunit_reward = "rewarded_video";
    private static String adunit_inters = "interstitial";
    private static String adunit_banner = "banner";
    private static String adunit_openad = "OpenAd";
    private static String adunit_rewint = "rewint";
    /**
     * Millisecond time of the last LEVEL ENTER event; 0 when no level is timed.
     */
    private static long levelStartTime = 0;
    /**
     * Written by the background task in getGAID when the advertising id is read.
     */
    private static String GAID = null;
    /**
     * AdMob open-ad unit. It starts from config.admob_openadid and is replaced by the entry data's
     * value when the server sends one.
     */
    protected static String openadid = null;

    /**
     * Set before MoPub starts so that repeated calls from the polling loop do nothing.
     */
    private static boolean isInitSDK = false;
    /**
     * Becomes true only after MoPub finishes and the rewarded and interstitial objects exist;
     * GetInitState and CreateBanner check it.
     */
    private static boolean isInitSDKSuccess = false;
    /**
     * Init listener from onLanvotecInit; called once after attribution and then cleared.
     */
    private static OnLanvotecInitedListener mlistener = null;

    /**
     * JSON of the most recent impression of any format, kept so other classes can read it.
     */
    public static String impDataStr = null;
    /**
     * Last impression per format. Later CLICK, PASS and FAIL events reuse it for revenue, country
     * and network fields.
     */
    private static ImpressionData impData_reward = null;
    private static ImpressionData impData_inters = null;
    private static ImpressionData impData_banner = null;

    private static MoPubInterstitial mInterstitialAd;

    /**
     * When set, its interstitial video is tried before MoPub's and receives a price from
     * Fullscreen impressions.
     */
    protected static AdapterMintegral mtg;

    private static boolean isInitIronSource = false;

    /**
     * Cached open ad, or null when none is loaded or it was shown.
     */
    private static AppOpenAd openAd = null;
    /**
     * Non-null while an open-ad load is running; LoadOpenAd starts no second load while it is set.
     */
    private static AdRequest requestOpenAd = null;
    /**
     * Millisecond time of the last successful open-ad load, used to expire the cached ad.
     */
    private static long loadTime = 0;
    /**
     * One pending reward receiver. Rewarded completion or a rewarded-interstitial dismissal calls
     * it once and clears it.
     */
    private static OnRewardListener mRewardListener = null;
    /**
     * Millisecond time of the last interstitial shown through ShowInterstitialAd, for the cap
     * check.
     */
    private static long lastIntersPlayTime = 0;
    private static OnInterstitialListener mInterstitialListener = null;

    /**
     * Current banner view and the full-screen layout that holds it.
     */
    private static MoPubView banner = null;
    private static FrameLayout bannerContainer = null;

    /**
     * Pending cash-out receiver; while it is set, the listener overloads of CashOut open no new
     * screen.
     */
    public static OnLanvotecCashoutListener mCashoutListener = null;
    /**
     * Cached cash-out options from the server after the first successful GetGoldCashOut.
     */
    private static List<CashOutData> listCashOutData = null;
    /**
     * One-shot receivers for offerwall credits and offerwall closing, one pair per provider,
     * cleared after they fire.
     */
    private static OnGetOfferwallCallback mGetOfferwallIronSourceListener = null;
    private static OnGetOfferwallCallback mGetOfferwallTapjoyListener = null;
    private static OnOfferwallCallback mOfferwallIronSourceListener = null;
    private static OnOfferwallCallback mOfferwallTapjoyListener = null;
    /**
     * Tapjoy balance handler built in onLanvotecInit only when a Tapjoy key exists.
     */
    private static TJGetCurrencyBalanceListener currencyListener = null;
    /**
     * Tapjoy offerwall placement, created after Tapjoy connects and reloaded after each dismissal.
     */
    private static TJPlacement offerwallPlacement = null;

    /**
     * Built lazily by getBillingClient and reused for all purchase calls.
     */
    private static BillingClient billingClient = null;

    /**
     * Lock object shared by the four local-order methods so that reading, changing and saving the
     * stored list happen as one step.
     */
    private static String purchsyn = "";
    /**
     * Callback of the latest Pay call; purchase updates and errors go to it.
     */
    private static PayCallback mPayCallback = null;
    public static GDPRAuthCallback mGDPRAuthCallback = null;

    /**
     * Last parsed login response; AddOrder adds its uid as sdkuser when present.
     */
    private static LoginResult _loginResult = null;
    /**
     * Set by ShowLogin before it opens the login screen.
     */
    public static LoginCallback _loginCallback = null;
    public static boolean _loginCanClose;

    /**
     * Sends only to Adjust with the adv token and the data as the eventdata parameter. Unlike
     * EventActive, nothing goes to the server endpoint.
     */
    public static void EventAdvClick(String eventData){
        AdjustEvent event = new AdjustEvent(config.event_adv_token);
        event.addCallbackParameter("eventdata", eventData);
        Adjust.trackEvent(event);
    }

    /**
     * Fills gaps before tracking: an empty order id becomes a fresh id from getRandomIdByUUId, an
     * empty currency becomes "USD" and an empty token becomes the active-event token. For example,
     * RevenueEvent(null, 0.004, null, null) tracks 0.004 USD on event_active_token with a random
     * 16-character order id.
     */
    public static void RevenueEvent(String orderId, double revenue, String currency,String eventToken){
        if(TextUtils.isEmpty(orderId)){
            orderId = getRandomIdByUUId();
        }
        if(TextUtils.isEmpty(currency)){
            currency = "USD";
        }
        if(TextUtils.isEmpty(eventToken)){
            eventToken = config.event_active_token;
        }

        AdjustEvent event = new AdjustEvent(eventToken);
        event.setRevenue(revenue, currency);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    /**
     * impressionData
     * @param adType
     * @param value
     */
    protected static void AdEvent(String name, String adType, EventValue value, Object impressionData){
        // With impression data, country, network, placement and publisher revenue come from it,
        // and a null revenue counts as 0. An empty name is replaced by the ad unit id. The network
        // placement id is passed as both zone and ad unit id.
        if(impressionData != null){
            ImpressionData imp = (ImpressionData) impressionData;
            String cn = imp.getCountry();
            String srcnetwork = imp.getNetworkName();
            Double revenue = imp.getPublisherRevenue();
            double am = 0;
            if(revenue != null){
                am = revenue.doubleValue();
            }
            String zone = imp.getNetworkPlacementId();
            if(TextUtils.isEmpty(name)){
                name = imp.getAdUnitId();
            }
            AdEvent(name, adType, srcnetwork, zone, imp.getNetworkPlacementId(), cn, value, am);
        }else{
            // Without impression data the network fields are sent empty, as used for NOTREADY,
            // LOADFAIL and null impressions.
            String activity_kind = "type=" + EventType.AD.name() + "&name=" + name + "&adt=" + adType + "&value=" + value.name() + "&cn=&srcnetwork=&am=&zone=";
            EventActive(activity_kind);
        }
    }

    /**
     * An ENTER for any type except banner also books the amount as revenue in USD through
     * RevenueEvent. For example, an interstitial ENTER with am 0.002 tracks 0.002 USD and sends
     * "type=AD&name=...&adt=interstitial&value=ENTER&cn=US&srcnetwork=...&am=0.002&zone=...". The
     * parts are joined without encoding; AymEvent encodes the whole string.
     */
    public static void AdEvent(String name, String adType, String source, String zone, String adunitid, String country, EventValue value, double am){
        if(value == EventValue.ENTER){
            if(!adType.equals(adunit_banner)){
                RevenueEvent(null, am, null, null);
            }
        }
        String activity_kind = "type=" + EventType.AD.name() + "&name=" + name + "&adt=" + adType + "&value=" + value.name() + "&cn=" + country + "&srcnetwork=" + source + "&am=" + String.valueOf(am) + "&zone=" + zone;
        EventActive(activity_kind);
    }

    /**
     * Level events are timed: see Event for how ENTER and PASS produce the am field.
     */
    public static void LevelEvent(String name, EventValue value){
        Event(EventType.LEVEL.name(), name, value.name());
    }

    /**
     * The value is sent as given, with no am field.
     */
    public static void CustomEvent(String name, String value){
        Event(EventType.CUSTOM.name(), name, value);
    }

    /**
     * event
     * @param type
     * @param name
     * @param value
     */
    protected static void Event(String type, String name, String value){
        // For LEVEL, ENTER records the start time and PASS turns the elapsed time into whole
        // seconds, then clears the start. For example, ENTER at 10,000 ms and PASS at 73,500 ms
        // give am=63, since 63,500/1000 truncates. A PASS with no earlier ENTER, or any other
        // value such as FAIL, sends am=0 and keeps a running start time.
        if(type.equals(EventType.LEVEL.name())){
            if(value.equals(EventValue.ENTER.name())){
                Date date= new Date();
                levelStartTime = date.getTime();
            }
            long am = 0;
            if(value.equals(EventValue.PASS.name()) && levelStartTime > 0){
                Date date= new Date();
                am = (date.getTime() - levelStartTime)/1000;
                levelStartTime = 0;
            }
            String activity_kind = "type=" + type + "&name=" + name + "&value=" + value + "&am=" + am;
            EventActive(activity_kind);
        }else{
            String activity_kind = "type=" + type + "&name=" + name + "&value=" + value;
            EventActive(activity_kind);
        }
    }

    /**
     * EventActive
     * @param eventData
     */
    public static void EventActive(String eventData){
        // Each event goes to two places: an Adjust event on the active token with the text as the
        // eventdata parameter, and the server via AymEvent, which skips sending until attribution
        // is known.
        AdjustEvent event = new AdjustEvent(config.event_active_token);
        event.addCallbackParameter("eventdata", eventData);
        Adjust.trackEvent(event);

        AymEvent("event", eventData);
    }

    /**
     * MetaData
     * @param key
     * @return
     */
    public static String get_meta_data(Application app, String key){
        // Returns "" when the package can't be found, when there is no meta-data bundle or when
        // the key is absent. Other values come back through toString, so a numeric meta-data value
        // such as 123 is returned as "123".
        ApplicationInfo appInfo;
        try {
            appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "AndroidMainfest的缺少" + key);
            return "";
        }
        Object o = appInfo.metaData == null ? null : appInfo.metaData.get(key);
        if ( o != null) {
            return o.toString();
        }
        return "";
    }

    /**
     * GAID
     * @param callback
     */
    private static void getGAID(final ActionCallback<String> callback) {
        // Reading the advertising id blocks, so it runs in an AsyncTask and the callback runs on
        // that background thread. When the id can't be read, the exceptions are only printed, GAID
        // keeps its old value and the callback is not called.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String id = null;
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(app);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    id = adInfo.getId();
                    GAID = id;
                    if (callback != null) {
                        callback.onResult(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return id;
            }

            @Override
            protected void onPostExecute(String id) {
            }
        };
        task.execute();
    }

    /**
     * sdk init
     * @param activity
     */
    private static void InitMopub(Activity activity){
        // The flag is set before the UI post, so the polling loop in onLanvotecInit may call this
        // on every pass and only the first call starts anything.
        if(!isInitSDK){
            isInitSDK = true;

            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    // On API 28 and later a WebView data directory can't be shared between
                    // processes, so processes other than the main one get their own suffix.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String processName = Application.getProcessName();
                        if (!app.getPackageName().equals(processName)) {
                            WebView.setDataDirectorySuffix(processName);
                        }
                    }

                    // The consent check runs asynchronously while MoPub initializes below, so
                    // legitimate-interest consent may be set after init. It is set only for EU
                    // traffic; for other traffic nothing is changed here.
                    ATSDK.checkIsEuTraffic(app, new NetTrafficeCallback() {
                        @Override
                        public void onResultCallback(boolean b) {
                            if(app != null){
                                if(b){
                                    // A stored choice wins: "1" allows legitimate interest and any
                                    // other stored value denies it. With nothing stored, the ATSDK
                                    // data level decides: 2 shows the consent page, 0 stores and
                                    // allows, and any other level stores and denies.
                                    String isAgree = DataUtils.getData("isAgree");
                                    if(!TextUtils.isEmpty(isAgree)){
                                        if(isAgree.equals("1")){
                                            MoPub.setAllowLegitimateInterest(true);
                                        }else{
                                            MoPub.setAllowLegitimateInterest(false);
                                        }
                                    }else {
                                        if (ATSDK.getGDPRDataLevel(app) == 2){
                                            ATSDK.showGdprAuth(app, new ATGDPRAuthCallback() {
                                                @Override
                                                public void onAuthResult(int i) {
                                                    // A result of 0 counts as agreement; it is stored as
                                                    // "1", applied to MoPub and passed to the host's
                                                    // GDPR callback as true.
                                                    if(i == 0){
                                                        DataUtils.saveData("isAgree", "1");
                                                        MoPub.setAllowLegitimateInterest(true);
                                                    }else{
                                                        DataUtils.saveData("isAgree", "0");
                                                        MoPub.setAllowLegitimateInterest(false);
                                                    }
                                                    if(mGDPRAuthCallback != null){
                                                        mGDPRAuthCallback.onAuthResult(i == 0);
                                                    }
                                                }

                                                @Override
                                                public void onPageLoadFail() {
                                                    Log.d(TAG, "GDPR page load fail");
                                                    // When the consent page fails to load, legitimate
                                                    // interest is allowed and no choice is stored, so
                                                    // the page is tried again on a later launch.
                                                    MoPub.setAllowLegitimateInterest(true);
                                                }
                                            });
                                        }else if (ATSDK.getGDPRDataLevel(app) == 0){
                                            DataUtils.saveData("isAgree", "1");
                                            MoPub.setAllowLegitimateInterest(true);
                                        }else{
                                            DataUtils.saveData("isAgree", "0");
                                            MoPub.setAllowLegitimateInterest(false);
                                        }
                                    }
                                }

                                Log.d(TAG, "checkIsEuTraffic_onResultCallback:" + b);
                            }
                        }

                        @Override
                        public void onErrorCallback(String errorMsg) {
                            Log.d(TAG, "checkIsEuTraffic_onErrorCallback:" + errorMsg);
                        }
                    });

                    MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.INFO;
                    // Three networks are always added. Each block below adds one network's
                    // settings only when its keys are non-empty; AdColony, Mintegral and
                    // Chartboost each need both of their values.
                    SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(config.appkey).withLogLevel(logLevel)
                            .withAdditionalNetwork("com.mopub.mobileads.MintegralAdapterConfiguration")
                            .withAdditionalNetwork("com.mopub.mobileads.InMobiAdapterConfiguration")
                            .withAdditionalNetwork("com.mopub.mobileads.FyberAdapterConfiguration")
                            ;
                    if(!TextUtils.isEmpty(config.facebook_placement_ids)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("placement_ids", config.facebook_placement_ids);
                        configBuilder.withMediatedNetworkConfiguration(FacebookAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.applovin_sdk_key)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("sdk_key", config.applovin_sdk_key);
                        configBuilder.withMediatedNetworkConfiguration(AppLovinAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.adcolony_appId) && !TextUtils.isEmpty(config.adcolony_allZoneIds)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("appId", config.adcolony_appId);
                        map.put("allZoneIds", config.adcolony_allZoneIds);
                        configBuilder.withMediatedNetworkConfiguration(AdColonyAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.mintegral_appId) && !TextUtils.isEmpty(config.mintegral_appKey)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("appId", config.mintegral_appId);
                        map.put("appKey", config.mintegral_appKey);
                        configBuilder.withMediatedNetworkConfiguration(MintegralAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.pangle_app_id)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("app_id", config.pangle_app_id);
                        configBuilder.withMediatedNetworkConfiguration(PangleAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.tapjoy_sdkKey)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("sdkKey", config.tapjoy_sdkKey);
                        configBuilder.withMediatedNetworkConfiguration(TapjoyAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.vungle_appId)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("appId", config.vungle_appId);
                        // Vungle gets an empty orientations entry together with its app id.
                        map.put("orientations", "");
                        configBuilder.withMediatedNetworkConfiguration(VungleAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.inmobi_accountid)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("accountid", config.inmobi_accountid);
                        configBuilder.withMediatedNetworkConfiguration(InMobiAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.unity_gameId)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("gameId", config.unity_gameId);
                        configBuilder.withMediatedNetworkConfiguration(UnityAdsAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.ironsource_applicationKey)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("applicationKey", config.ironsource_applicationKey);
                        configBuilder.withMediatedNetworkConfiguration(IronSourceAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.chartboost_appId) && !TextUtils.isEmpty(config.chartboost_appSignature)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("appId", config.chartboost_appId);
                        map.put("appSignature", config.chartboost_appSignature);
                        configBuilder.withMediatedNetworkConfiguration(ChartboostAdapterConfiguration.class.getName(), map);
                    }

                    if(!TextUtils.isEmpty(config.fyber_appID)){
                        Map<String, String> map = new HashMap<String,String>();
                        map.put("appID", config.fyber_appID);
                        configBuilder.withMediatedNetworkConfiguration(FyberAdapterConfiguration.class.getName(), map);
                    }

                    SdkConfiguration sdkConfiguration = configBuilder.build();
                    // On completion the rewarded and interstitial ads are set up before the
                    // success flag is raised, so anything that waits on the flag finds both ad
                    // objects in place.
                    MoPub.initializeSdk(activity, sdkConfiguration, new SdkInitializationListener() {
                        @Override
                        public void onInitializationFinished() {
                            RewardVideoAdInit();
                            InterstitialAdInit(activity);
                            isInitSDKSuccess = true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Polls every 300 ms on a worker thread until MoPub has finished and attribution has given a
     * non-empty adid, then calls the listener once on that worker thread. The loop ends only by
     * calling the listener.
     */
    public static void GetInitState(final OnLanvotecInitedListener listener){
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if(isInitSDKSuccess && !TextUtils.isEmpty(lanvotecData.adid) && listener != null){
                        listener.onLanvotecInited(lanvotecData);
                        break;
                    }
                    SystemClock.sleep(300);
                }
            }
        });
    }

    /**
     * adjust init
     * @param listener
     */
    public static void onLanvotecInit(final OnLanvotecInitedListener listener) {
        // Kept until attribution arrives, then called once on the UI thread and cleared.
        mlistener = listener;

        app = OkApplication.get();

        // The server's host (and port) may be set in meta-data; an empty value keeps the default.
        String domain = get_meta_data(app, "sdk_domain");
        if(!TextUtils.isEmpty(domain)){
            sdk_domain = domain;
        }

        // The entry check runs before config is filled but after sdk_domain is chosen, so the
        // request goes to the configured host.
        CheckEntry(null, null);

        if(TextUtils.isEmpty(config.adjust_token)){
            config.adjust_token = get_meta_data(app, "adjust_token");
        }
        if(TextUtils.isEmpty(config.event_adv_token)){
            config.event_adv_token = get_meta_data(app, "event_adv_token");
        }
        if(TextUtils.isEmpty(config.event_active_token)){
            config.event_active_token = get_meta_data(app, "event_active_token");
        }
        if(TextUtils.isEmpty(config.appkey)){
            config.appkey = get_meta_data(app, "appkey");
        }
        if(TextUtils.isEmpty(config.rewordvideo)){
            config.rewordvideo = get_meta_data(app, "rewordvideo");
        }
        if(TextUtils.isEmpty(config.interstitial)){
            config.interstitial = get_meta_data(app, "interstitial");
        }
        if(TextUtils.isEmpty(config.banner)){
            config.banner = get_meta_data(app, "banner");
        }
        if(TextUtils.isEmpty(config.facebook_placement_ids)){
            config.facebook_placement_ids = get_meta_data(app, "facebook_placement_ids");
        }
        if(TextUtils.isEmpty(config.applovin_sdk_key)){
            config.applovin_sdk_key = get_meta_data(app, "applovin_sdk_key");
        }
        if(TextUtils.isEmpty(config.adcolony_appId)){
            config.adcolony_appId = get_meta_data(app, "adcolony_appId");
        }
        if(TextUtils.isEmpty(config.adcolony_allZoneIds)){
            config.adcolony_allZoneIds = get_meta_data(app, "adcolony_allZoneIds");
        }
        // A plain comma list of AdColony zones becomes a JSON array, for example "z1,z2" becomes
        // ["z1","z2"]. A value that already contains "[" is left as it is.
        if(!TextUtils.isEmpty(config.adcolony_allZoneIds) && !config.adcolony_allZoneIds.contains("[")){
            String[] arr = config.adcolony_allZoneIds.split(",");
            config.adcolony_allZoneIds = JSON.toJSONString(arr);
        }

        if(TextUtils.isEmpty(config.mintegral_appId)){
            config.mintegral_appId = get_meta_data(app, "mintegral_appId");
        }
        if(TextUtils.isEmpty(config.mintegral_appKey)){
            config.mintegral_appKey = get_meta_data(app, "mintegral_appKey");
        }
        if(TextUtils.isEmpty(config.pangle_app_id)){
            config.pangle_app_id = get_meta_data(app, "pangle_app_id");
        }
        if(TextUtils.isEmpty(config.vungle_appId)){
            config.vungle_appId = get_meta_data(app, "vungle_appId");
        }
        if(TextUtils.isEmpty(config.inmobi_accountid)){
            config.inmobi_accountid = get_meta_data(app, "inmobi_accountid");
        }
        if(TextUtils.isEmpty(config.unity_gameId)){
            config.unity_gameId = get_meta_data(app, "unity_gameId");
        }

        if(TextUtils.isEmpty(config.ironsource_applicationKey)){
            config.ironsource_applicationKey = get_meta_data(app, "ironsource_applicationKey");
        }
        if(TextUtils.isEmpty(config.chartboost_appId)){
            config.chartboost_appId = get_meta_data(app, "chartboost_appId");
        }
        if(TextUtils.isEmpty(config.chartboost_appSignature)){
            config.chartboost_appSignature = get_meta_data(app, "chartboost_appSignature");
        }
        if(TextUtils.isEmpty(config.fyber_appID)){
            config.fyber_appID = get_meta_data(app, "fyber_appID");
        }
        if(TextUtils.isEmpty(config.tapjoy_sdkKey)){
            config.tapjoy_sdkKey = get_meta_data(app, "tapjoy_sdkKey");
        }
        if(TextUtils.isEmpty(config.tapjoy_offerwall)){
            config.tapjoy_offerwall = get_meta_data(app, "tapjoy_offerwall");
        }
        if(TextUtils.isEmpty(config.admob_openadid)){
            config.admob_openadid = get_meta_data(app, "admob_openadid");
        }
        // The setting gives the open ad unit until the server's entry data gives one.
        if(TextUtils.isEmpty(openadid)){
            openadid = config.admob_openadid;
        }
        if(TextUtils.isEmpty(config.secretId)){
            config.secretId = get_meta_data(app, "secretId");
        }
        if(TextUtils.isEmpty(config.info1)){
            config.info1 = get_meta_data(app, "info1");
        }
        if(TextUtils.isEmpty(config.info2)){
            config.info2 = get_meta_data(app, "info2");
        }
        if(TextUtils.isEmpty(config.info3)){
            config.info3 = get_meta_data(app, "info3");
        }
        if(TextUtils.isEmpty(config.info4)){
            config.info4 = get_meta_data(app, "info4");
        }

        // Adjust runs in the production environment with the token from config or meta-data.
        AdjustConfig adjustConfig = new AdjustConfig(app, config.adjust_token, AdjustConfig.ENVIRONMENT_PRODUCTION);

        // The app secret is set only when the id and all four info values are present; each is
        // parsed with Long.parseLong, so a non-numeric value throws here.
        if(!TextUtils.isEmpty(config.secretId) && !TextUtils.isEmpty(config.info1) && !TextUtils.isEmpty(config.info2)
                && !TextUtils.isEmpty(config.info3) && !TextUtils.isEmpty(config.info4)){
            adjustConfig.setAppSecret(Long.parseLong(config.secretId), Long.parseLong(config.info1), Long.parseLong(config.info2), Long.parseLong(config.info3), Long.parseLong(config.info4));
        }

        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
            }
        });
        adjustConfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "eventSuccessResponseData");
            }
        });
        adjustConfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "eventFailureResponseData");
            }
        });
        adjustConfig.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "sessionSuccessResponseData");
            }
        });
        adjustConfig.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "sessionFailureResponseData");
            }
        });
        // Events are also sent while the app is in the background.
        adjustConfig.setSendInBackground(true);
        Adjust.onCreate(adjustConfig);

        // The tracker is registered after activities may already have started, so its count is
        // seeded from OkApplication. The manual resume call starts the Adjust session and the
        // active-time timer for the activity already on screen; passing null skips the open-ad
        // load in that callback.
        AdjustLifecycleCallbacks lifecycle = new AdjustLifecycleCallbacks();
        Activity activity = OkApplication.getCurrentActivity();
        if(activity != null){
            lifecycle.activityCount = OkApplication.GetActivityCount();
        }

        app.registerActivityLifecycleCallbacks(lifecycle);
        lifecycle.onActivityResumed(null);

        // Tapjoy gives a total balance, so credits are worked out as the change from the last
        // saved total under "Tagjoy_Balance". The first response only saves a baseline and credits
        // 0. For example, saved 120 and reported 150 give num 30: an OW event with value and am
        // 30, onCredited(30), and 150 saved.
        if(currencyListener == null && !TextUtils.isEmpty(config.tapjoy_sdkKey)){
            currencyListener = new TJGetCurrencyBalanceListener()
            {
                @Override
                public void onGetCurrencyBalanceResponse(String currencyName, int balance)
                {
                    String s_pre_balance = DataUtils.getData("Tagjoy_Balance");
                    if(s_pre_balance == null){
                        s_pre_balance = String.valueOf(balance);
                        DataUtils.saveData("Tagjoy_Balance", String.valueOf(balance));
                    }

                    int num = balance - DataUtils.convertToInt(s_pre_balance);
                    DataUtils.saveData("Tagjoy_Balance", String.valueOf(balance));

                    if(num > 0){
                        String value = String.valueOf(num);
                        LanvotecApplication.EventActive("type=" + EventType.OW.name() + "&name=tapjoy&value=" + value + "&am=" + value);
                        //value차액부분
                        Log.i(TAG, "cur_get " + currencyName + ":" + num);

                        if(mGetOfferwallTapjoyListener != null){
                            //value차액부분
                            mGetOfferwallTapjoyListener.onCredited(num);
                        }
                    }

                    // The credit receiver is cleared after every response, including ones with no
                    // new credit.
                    mGetOfferwallTapjoyListener = null;
                }

                @Override
                public void onGetCurrencyBalanceResponseFailure(String error)
                {
                    Log.i("Tapjoy","getCurrencyBalance error: " + error);
                }
            };
        }

        // Polls every 500 ms. Each pass tries InitMopub, and the loop ends only when an activity
        // and an Adjust attribution are both present. An attribution without an activity keeps it
        // polling.
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                while (true){
                    Activity activity = OkApplication.getCurrentActivity();
                    if(activity != null){
                        InitMopub(activity);
                    }

                    AdjustAttribution attribution = Adjust.getAttribution();
                    if(attribution != null){
                        if(activity != null){
                            DataUtils.setContext(activity);

                            final Activity cur_act = activity;
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Missing adgroup, creative or network values become "0", so
                                    // later URL encoding in AymEvent and AddOrder gets a string.
                                    // The adid is copied as it is.
                                    lanvotecData.adgroup = attribution.adgroup;
                                    if(lanvotecData.adgroup == null){
                                        lanvotecData.adgroup = "0";
                                    }

                                    lanvotecData.creative = attribution.creative;
                                    if(lanvotecData.creative == null){
                                        lanvotecData.creative = "0";
                                    }

                                    lanvotecData.network = attribution.network;
                                    if(lanvotecData.network == null){
                                        lanvotecData.network = "0";
                                    }

                                    lanvotecData.adid = attribution.adid;

                                    // Only a network named exactly "Organic" marks the install as
                                    // organic.
                                    if("Organic".equals(attribution.network)){
                                        lanvotecData.is_organic = true;
                                    }else{
                                        lanvotecData.is_organic = false;
                                    }

                                    // The init listener fires here on the UI thread, after
                                    // lanvotecData is complete, and is cleared so it runs once.
                                    if(mlistener != null){
                                        mlistener.onLanvotecInited(lanvotecData);
                                        mlistener = null;
                                    }

                                    // The ironSource offerwall starts once, with the same user id as
                                    // GetOfferwall sets. Credits and closing reach the stored
                                    // listeners, each used once and then cleared.
                                    if(!isInitIronSource && !TextUtils.isEmpty(config.ironsource_applicationKey)){
                                        isInitIronSource = true;
                                        IronSource.setUserId(getUserId(attribution.adid));
                                        IronSource.setOfferwallListener(new OfferwallListener() {
                                            @Override
                                            public void onOfferwallAvailable(boolean available) {
                                                Log.d(TAG, "IronSource offerwall available: " + available);
                                            }

                                            @Override
                                            public void onOfferwallOpened() {
                                            }

                                            @Override
                                            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                                                String value = String.valueOf(credits);
                                                LanvotecApplication.EventActive("type=" + EventType.OW.name() + "&name=ironsource&value=" + value + "&am=" + value);
                                                if(mGetOfferwallIronSourceListener != null){
                                                    mGetOfferwallIronSourceListener.onCredited(credits);
                                                    mGetOfferwallIronSourceListener = null;
                                                }
                                                return true;
                                            }

                                            @Override
                                            public void onOfferwallClosed() {
                                                if(mOfferwallIronSourceListener != null){
                                                    mOfferwallIronSourceListener.onClosed();
                                                    mOfferwallIronSourceListener = null;
                                                }
                                            }
                                        });
                                        IronSource.init(cur_act, config.ironsource_applicationKey, IronSource.AD_UNIT.OFFERWALL);
                                    }

                                    // Waits for Tapjoy to connect by checking every 500 ms. When
                                    // it connects, the user id and placement are set up and the
                                    // timer stops; otherwise it gives up once timercont reaches 30
                                    // (30 × 500 = 15,000).
                                    if(!TextUtils.isEmpty(config.tapjoy_sdkKey)){
                                        ThreadUtils.Scheduler(new ThreadUtils.SchedulerCallback() {
                                                                  @Override
                                                                  public void run(Timer timer, int timercont) {
                                                                      if(Tapjoy.isConnected()){
                                                                          Log.d(LanvotecApplication.TAG, "Tapjoy_onConnectSuccess");

                                                                          // Uses the same user id form as ironSource: adid
                                                                          // followed by the package name.
                                                                          Tapjoy.setUserID(getUserId(attribution.adid));

                                                                          // The balance is fetched here only when no baseline
                                                                          // is saved, so the first value becomes the baseline
                                                                          // and credits 0.
                                                                          String value = DataUtils.getData("Tagjoy_Balance");
                                                                          if(value == null){
                                                                              Tapjoy.getCurrencyBalance(currencyListener);
                                                                          }

                                                                          Tapjoy.setActivity(cur_act);

                                                                          String name = config.tapjoy_offerwall;
                                                                          // Falls back to "Tapjoy_Offerwall" when no placement
                                                                          // name is configured.
                                                                          if (TextUtils.isEmpty(name)) name = "Tapjoy_Offerwall";

                                                                          offerwallPlacement = Tapjoy.getPlacement(name, new TJPlacementListener() {

                                                                              @Override
                                                                              public void onRequestSuccess(TJPlacement placement) {
                                                                                  Log.d(LanvotecApplication.TAG, "Tapjoy onRequestSuccess for placement " + placement.getName());

                                                                                  if (!placement.isContentAvailable()) {
                                                                                      Log.d(LanvotecApplication.TAG, "Tapjoy No Offerwall content available");
                                                                                  }
                                                                              }

                                                                              @Override
                                                                              public void onRequestFailure(TJPlacement placement, TJError error) {
                                                                                  Log.d(LanvotecApplication.TAG, "Tapjoy Offerwall onRequestFailure: " + error.message);
                                                                              }

                                                                              @Override
                                                                              public void onContentReady(TJPlacement placement) {
                                                                                  Log.d(LanvotecApplication.TAG, "Tapjoy Offerwall onContentReady");
                                                                              }

                                                                              @Override
                                                                              public void onContentShow(TJPlacement placement) {
                                                                              }

                                                                              @Override
                                                                              public void onContentDismiss(TJPlacement placement) {
                                                                                  if(mOfferwallTapjoyListener != null){
                                                                                      mOfferwallTapjoyListener.onClosed();
                                                                                      mOfferwallTapjoyListener = null;
                                                                                  }

                                                                                  // A shown placement has to be requested again before
                                                                                  // it can be shown, so each dismissal reloads it.
                                                                                  placement.requestContent();

                                                                                  Log.d(LanvotecApplication.TAG, "Tapjoy offerwall closed " + placement.getName());
                                                                              }

                                                                              @Override
                                                                              public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                                                                              }

                                                                              @Override
                                                                              public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                                                                                  Log.d(LanvotecApplication.TAG, "onRewardRequest: itemid " + itemId);
                                                                              }

                                                                              @Override
                                                                              public void onClick(TJPlacement placement) {
                                                                                  Log.d(LanvotecApplication.TAG, "onClick for placement " + placement.getName());
                                                                              }
                                                                          });
                                                                          // showTJOfferwall shows the placement only after
                                                                          // this request has made content ready.
                                                                          offerwallPlacement.requestContent();

                                                                          timer.cancel();
                                                                      }
                                                                      else if(timercont * 500 >= 15000){
                                                                          timer.cancel();
                                                                      }
                                                                  }
                                                              }
                                                , 500
                                                , 500);
                                    }
                                }
                            });

                            break;
                        }
                    }

                    SystemClock.sleep(500);
                }
            }
        });
    }

    /**
     * The impression listener registered here covers every format, not only rewarded video, so it
     * has to be set up once after MoPub starts.
     */
    private static void RewardVideoAdInit(){
        ImpressionsEmitter.addListener(new ImpressionListener() {
            @Override
            public void onImpression(String adUnitId, ImpressionData impressionData) {
                // A null impression still produces an ENTER event, named "impdataNull", with the
                // ad unit id in the ad-type slot.
                if(impressionData == null){
                    AdEvent("impdataNull", adUnitId, EventValue.ENTER, null);
                    return;
                }

                String adt = "";
                // The format names map to the stored impression and the adt label. A format not
                // listed here keeps an empty label.
                String format = impressionData.getAdUnitFormat();
                if(format.equals("Banner")){
                    impData_banner = impressionData;
                    adt = adunit_banner;
                }
                if(format.equals("Rewarded Video")){
                    impData_reward = impressionData;
                    adt = adunit_reward;
                }
                if(format.equals("Fullscreen")){
                    impData_inters = impressionData;
                    adt = adunit_inters;

                    // The Fullscreen revenue is scaled by 1000 for the Mintegral adapter, for
                    // example 0.0025 becomes 2.5.
                    if(mtg != null){
                        double am = impData_inters.getPublisherRevenue();
                        mtg.SetIntersVideoOtherPrice(am*1000);
                    }

                    // A fullscreen impression is labelled rewint only when no interstitial
                    // receiver is pending but a reward receiver is, which is the state
                    // ShowRewardInterstitialAd leaves.
                    if(mInterstitialListener != null){
                        adt = adunit_inters;
                    }else{
                        if(mRewardListener != null){
                            adt = adunit_rewint;
                        }
                    }
                }

                // Saved before the event so other classes can read the latest impression as JSON.
                impDataStr = impressionData.getJsonRepresentation().toString();
                AdEvent("", adt, EventValue.ENTER, impressionData);
            }
        });

        String adunitid = config.rewordvideo;
        MoPubRewardedAds.setRewardedAdListener(new MoPubRewardedAdListener() {
            private int retryAttempt = 0;
            @Override
            public void onRewardedAdLoadSuccess(String adUnitId) {
                Log.d(TAG,"onRewardedAdLoadSuccess : " + adUnitId);
                retryAttempt = 0;
            }

            @Override
            public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                Log.e(TAG, "onRewardedAdLoadFailure : " + adUnitId + " error: " + errorCode.toString());

                // A successful load resets the counter. LOADFAIL is then sent once for each run of
                // three failures in a row, and every failure retries after 25,000 ms.
                retryAttempt ++;
                if(retryAttempt == 3){
                    AdEvent(String.valueOf(errorCode.getIntCode()), adunit_reward, EventValue.LOADFAIL, null);
                }
                // Each failure schedules one reload of the same unit after 25,000 ms on a Handler
                // of the thread that delivered the failure.
                Handler handler = new Handler();
                Runnable runnable=new Runnable() {
                    @Override
                    public void run() {
                        MoPubRewardedAds.loadRewardedAd(adunitid);
                    }
                };
                handler.postDelayed(runnable,25000);//重试
            }

            @Override
            public void onRewardedAdStarted(String adUnitId) {
            }

            @Override
            public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
                // A show error records FAIL with the last rewarded impression and reloads at once.
                AdEvent("", adunit_reward, EventValue.FAIL, impData_reward);
                MoPubRewardedAds.loadRewardedAd(adunitid);
            }

            @Override
            public void onRewardedAdClicked(String adUnitId) {
                AdEvent("", adunit_reward, EventValue.CLICK, impData_reward);
            }

            @Override
            public void onRewardedAdClosed(String adUnitId) {
                // Closing reloads the ad; the reward receiver is only used in
                // onRewardedAdCompleted.
                MoPubRewardedAds.loadRewardedAd(adunitid);
            }

            @Override
            public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
                // Only a successful reward sends PASS and pays the receiver, then clears it. A
                // close without reward leaves the receiver pending, which changes how the next
                // fullscreen impression is labelled.
                if (reward.isSuccessful()) {
                    AdEvent("", adunit_reward, EventValue.PASS, impData_reward);
                    Log.d(TAG, "onReward:\n");

                    double amount = reward.getAmount();
                    if(mRewardListener != null){
                        mRewardListener.onReward(amount);
                        mRewardListener = null;
                    }
                }
            }
        });

        MoPubRewardedAds.loadRewardedAd(adunitid);
    }

    /**
     * Converts hours to milliseconds and compares with loadTime; for 1 hour the limit is 3,600,000
     * ms.
     */
    private static boolean wasOpenAdTimeout(long hours) {
        long miliseconds = hours * 3600000;
        return (new Date().getTime() - loadTime >= miliseconds);
    }

    /**
     * LoadOpenAd
     */
    public static void LoadOpenAd() {
        // Does nothing without an open-ad unit. A cached ad older than one hour is dropped, and a
        // new load starts only when no ad is cached and no request is running.
        if(!TextUtils.isEmpty(openadid)){
            if(openAd != null && wasOpenAdTimeout(1)){
                openAd = null;
            }

            if(openAd == null){
                if(requestOpenAd == null){
                    Application application = OkApplication.get();
                    if(application != null){
                        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdLoaded(AppOpenAd ad) {
                                    Log.d(TAG, "LoadOpenAd_onAdLoaded");

                                    String adunitid = ad.getAdUnitId();
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Dismissal and show failure both drop the used ad and
                                            // start a new load so the next show has a fresh one.
                                            openAd = null;
                                            LoadOpenAd();
                                            Log.d(TAG, " Close OpenAd");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            openAd = null;
                                            LoadOpenAd();
                                            Log.d(TAG, " Error OpenAd Code " + adError.getCode());
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // A shown open ad sends ENTER with network "admob" and
                                            // revenue 0; since the type is not banner, a 0 USD
                                            // revenue event is tracked too.
                                            AdEvent(adunit_openad, adunit_openad, "admob", adunitid, openadid, "", EventValue.ENTER, 0);
                                        }
                                    });

                                    // Called when an app open ad has loaded.
                                    openAd = ad;
                                    // Clearing the request marks the load finished, and loadTime
                                    // starts the one-hour expiry.
                                    requestOpenAd = null;
                                    loadTime = (new Date()).getTime();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Called when an app open ad has failed to load.
                                    requestOpenAd = null;
                                }
                            };
                        // The request object doubles as the in-flight flag and is set before
                        // loading. Only landscape and portrait orientations start a load.
                        requestOpenAd =  new AdRequest.Builder().build();
                        // Request an app open ad for the orientation of the current device.
                        int orientation = application.getResources().getConfiguration().orientation;
                        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            AppOpenAd.load(application, openadid, requestOpenAd, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
                        }else if (orientation == Configuration.ORIENTATION_PORTRAIT){
                            AppOpenAd.load(application, openadid, requestOpenAd, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                        }
                    }
                }
            }
        }
    }

    /**
     * ShowOpenAd
     */
    public static void ShowOpenAd(final Activity activity) {
        // Runs on the UI thread and falls back to the current activity. Without a cached ad it
        // starts a load and does not show anything on this call.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Activity cur_act = activity;
                if(cur_act == null){
                    cur_act = OkApplication.getCurrentActivity();
                }
                if (openAd != null && cur_act != null) {
                    openAd.show(cur_act);
                } else {
                    LoadOpenAd();
                    Log.d(TAG, "ShowOpenAd: openAd is null");
                    Log.d(TAG, "Loading OpenAd");
                }
            }
        });
    }

    /**
     * ShowRewardVideoAd
     */
    public static void ShowRewardVideoAd(final Activity activity, OnRewardListener onRewardListener){
        // The receiver is stored even when no ad is ready, so it stays pending for a later reward.
        // When no ad is ready, NOTREADY is sent instead.
        mRewardListener = onRewardListener;
        if(RewardAdIsReady()){
            if (MoPubRewardedAds.hasRewardedAd(config.rewordvideo)) {
                MoPubRewardedAds.showRewardedAd(config.rewordvideo);
            } else {
                AdEvent("DefaultRewardedVideo", adunit_reward, EventValue.NOTREADY, null);
            }
        }else{
            AdEvent("DefaultRewardedVideo", adunit_reward, EventValue.NOTREADY, null);
        }
    }

    /**
     * rewardAdIsReady
     * @return
     */
    public static boolean RewardAdIsReady(){
        // True when MoPub holds a loaded rewarded ad for the configured unit.
        boolean isplay = false;
        if (MoPubRewardedAds.hasRewardedAd(config.rewordvideo)) {
            isplay = true;
        }
        return isplay;
    }

    /**
     * Ready when either the MoPub interstitial or the Mintegral video is loaded, and then only if
     * the cap in wasInterPlayCap allows a show.
     */
    public static boolean InterstitialIsReady(){
        boolean isPlay = false;
        if(mInterstitialAd != null){
            isPlay = mInterstitialAd.isReady();
        }

        if(mtg != null){
            if(mtg.InterstitialVideoIsReady()){
                isPlay = true;
            }
        }

        //check gap
        if(isPlay){
            isPlay = wasInterPlayCap();
        }

        return isPlay;
    }

    /**
     * InterstitialAdInit
     * @param activity
     */
    private static void InterstitialAdInit(Activity activity){
        // Needs an activity; it is created once after MoPub starts and reloaded after each
        // dismissal and failure.
        mInterstitialAd = new MoPubInterstitial(activity, config.interstitial);
        mInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            private int retryAttempt = 0;
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                Log.d(TAG, "onInterstitialAdLoaded ");
                retryAttempt = 0;
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.d(TAG, "onInterstitialFailed " + retryAttempt + " :" + errorCode.toString());
                // The counter resets on a successful load, so LOADFAIL is sent once for the third
                // failure in a row; every failure retries after 15,000 ms.
                retryAttempt ++;
                if(retryAttempt == 3){
                    AdEvent(String.valueOf(errorCode.getIntCode()), adunit_inters, EventValue.LOADFAIL, null);
                }

                Handler handler = new Handler();
                Runnable runnable=new Runnable() {
                    public void run() {
                        mInterstitialAd.load();
                    }
                };
                handler.postDelayed(runnable,15000);//重试
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                Log.d(TAG, "onInterstitialShown ");
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                Log.d(TAG, "onInterstitialAdClicked ");
                AdEvent("", adunit_inters, EventValue.CLICK, impData_inters);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                Log.d(TAG, "onInterstitialDismissed ");
                // The next ad is loaded before the receivers are notified.
                mInterstitialAd.load();

                // The interstitial receiver takes precedence and gets onClosed with a PASS event.
                // Otherwise a pending reward receiver is paid 0 and the event is labelled rewint.
                // Each receiver is cleared after use.
                if(mInterstitialListener != null){
                    AdEvent("", adunit_inters, EventValue.PASS, impData_inters);
                    mInterstitialListener.onClosed();
                    mInterstitialListener = null;
                }else if(mRewardListener != null){
                    AdEvent("", adunit_rewint, EventValue.PASS, impData_inters);
                    mRewardListener.onReward(0);
                    mRewardListener = null;
                }
            }
        });

        mInterstitialAd.load();
    }

    /**
     * Returns true when a show is allowed. No entry data, a cap of 0 or less, or no earlier show
     * all allow it. Otherwise the gap must reach cap seconds: with cap 30, a show 20 s ago gives
     * 20,000 < 30,000 and blocks, while 31 s allows.
     */
    private static boolean wasInterPlayCap(){
        boolean isPlay = true;

        if(entrydata == null || entrydata.cap <= 0){
            return isPlay;
        }

        if(lastIntersPlayTime <= 0){
            return isPlay;
        }else{
            Date date= new Date();
            if((date.getTime() - lastIntersPlayTime) < entrydata.cap*1000){
                isPlay = false;
            }
        }

        return isPlay;
    }

    /**
     * The receiver is replaced before checks, so a NOTREADY call still leaves it pending.
     * Mintegral is tried first when it is ready and the cap allows; MoPub is used next. Both paths
     * record the show time for the cap.
     */
    public static void ShowInterstitialAd(Activity activity, OnInterstitialListener onInterstitialListener){
        mInterstitialListener = onInterstitialListener;
        if(mtg != null){
            if(mtg.InterstitialVideoIsReady() && wasInterPlayCap()){
                mtg.ShowInterstitialVideo();
                Date date= new Date();
                lastIntersPlayTime = date.getTime();
                return;
            }
        }

        if(InterstitialIsReady() && mInterstitialAd.isReady()){
            mInterstitialAd.show();
            Date date= new Date();
            lastIntersPlayTime = date.getTime();
        }else{
            AdEvent("DefaultInterstitial", adunit_inters, EventValue.NOTREADY, null);
        }
    }

    /**
     * Same readiness as InterstitialIsReady but without the cap check.
     */
    public static boolean RewardInterstitialIsReady(){
        boolean isPlay = false;
        if(mInterstitialAd != null){
            isPlay = mInterstitialAd.isReady();
        }

        isPlay = mtg != null ? mtg.InterstitialVideoIsReady() || isPlay : isPlay;
        return isPlay;
    }

    /**
     * Clearing the interstitial receiver routes the dismissal to mRewardListener, which only
     * ShowRewardVideoAd sets. These shows skip the cap and do not update lastIntersPlayTime.
     */
    public static void ShowRewardInterstitialAd(){
        mInterstitialListener = null;
        if(mtg != null){
            if(mtg.InterstitialVideoIsReady()){
                mtg.ShowInterstitialVideo();
                return;
            }
        }

        if (RewardInterstitialIsReady() && mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        }else{
            AdEvent("DefaultRewInter", adunit_rewint, EventValue.NOTREADY, null);
        }
    }

    /**
     * Returns quietly without a current activity, a banner unit or a finished MoPub start. The
     * size is fixed at 50 dp height with auto-refresh; the width and height arguments are not read
     * here.
     */
    public static void CreateBanner(int width, int height, boolean isBottom, int bottomMargin, int leftMargin){
        Activity activity = OkApplication.getCurrentActivity();
        if(activity == null || TextUtils.isEmpty(config.banner) || !isInitSDKSuccess){
            return;
        }
        // A new banner replaces the one shown, which is destroyed.
        ClearBanner();

        MoPubView banner = new MoPubView(activity);
        banner.setAdUnitId(config.banner);
        banner.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        banner.setAutorefreshEnabled(true);

        // The full-screen container is added to each activity once and reused for its later
        // banners.
        if(bannerContainer == null || bannerContainer.getContext() != activity){
            bannerContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(bannerContainer, lp);
        }
        // The banner is centred horizontally. At the bottom, bottomMargin is the bottom margin; at
        // the top, the same value is used as the top margin. leftMargin is applied in both cases.
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(isBottom){
            lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp2.bottomMargin = bottomMargin;
            lp2.leftMargin = leftMargin;
        }else{
            lp2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp2.topMargin = bottomMargin;
            lp2.leftMargin = leftMargin;
        }

        bannerContainer.addView(banner, lp2);
        banner.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {

            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                // Clicks reuse the last banner impression for revenue and network fields.
                AdEvent("", adunit_banner, EventValue.CLICK, impData_banner);
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });
        // Assigned to the static field so ClearBanner can destroy it later.
        LanvotecApplication.banner = banner;
        banner.loadAd();
    }

    /**
     * The container is emptied only when a banner exists; the container itself stays in the
     * activity for reuse.
     */
    public static void ClearBanner(){
        if(banner != null){
            banner.destroy();

            banner = null;
            bannerContainer.removeAllViews();
        }
    }

    /**
     * CashOut
     * @param activity
     */
    public static void CashOut(Activity activity, double am){
        // Opens the cash-out screen with the amount and sets no receiver, so it is not blocked by
        // a pending one.
        Intent intent = new Intent(activity, COActivity.class);
        intent.putExtra("amount", am);
        activity.startActivity(intent);
    }

    private static void CashOut(Activity activity, double am, OnLanvotecCashoutListener listener) {
        if(mCashoutListener == null){
            mCashoutListener = listener;
            Intent intent = new Intent(activity, COActivity.class);
            intent.putExtra("amount", am);
            activity.startActivity(intent);
        }
    }

    /**
     * Requirements are checked in order (gold, days, watch) and the first one not met opens a
     * confirm screen with btntype 1. For example, data.gold 1000 and gold 800 show "You need 1000
     * coins to cash out". Only when all pass and no receiver is pending does the cash-out screen
     * open with all four values.
     */
    public static void CashOut(Activity activity, CashOutData data, int gold, int days, int watch, double am, OnLanvotecCashoutListener listener){
        if(gold < data.gold){
            Intent intent = new Intent(activity, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need " + data.gold + " coins to cash out");
            activity.startActivity(intent);
            return;
        }

        if(days < data.days){
            Intent intent = new Intent(activity, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need to login " + data.days + " days to cashout");
            activity.startActivity(intent);
            return;
        }

        if(watch < data.watch){
            Intent intent = new Intent(activity, COConfirmActivity.class);
            intent.putExtra("btntype", 1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content", "You need to watch " + watch + "/" + data.watch + " double rewards video to cashout");
            activity.startActivity(intent);
            return;
        }

        if(mCashoutListener == null){
            mCashoutListener = listener;
            Intent intent = new Intent(activity, COActivity.class);
            intent.putExtra("amount", am);
            intent.putExtra("gold", gold);
            intent.putExtra("days", days);
            intent.putExtra("watch", watch);
            activity.startActivity(intent);
        }
    }

    /**
     * CashOut
     * @param account
     * @param name
     * @param mail
     * @param type
     * @param am
     */
    public static void PostCashOut(String account,
                                   String name,
                                   String mail,
                                   CashoutType type,
                                   double am){
        // The values are joined without encoding here; AymEvent encodes the whole string before
        // sending, while Adjust receives it as it is.
        String activity_kind = "ac=cashout&account=" + account + "&name=" + name + "&email=" + mail + "&amount=" + String.valueOf(am) + "&cotype=" + type.name();
        EventActive(activity_kind);
    }

    /**
     * Cash-out options are fetched per package from the configured host.
     */
    protected static String GetDataUrl(){
        String pid = OkApplication.getPackageName();
        return "https://" + sdk_domain + "/getdata.html?act=currency&package=" + pid;
    }

    /**
     * GetGoldCashOut
     * @param listener
     */
    public static void GetGoldCashOut(final OnGetGoldCashOutListener listener){
        // The first successful response is cached, including an empty list when parsing gives
        // null. A failed request returns an empty list without caching, so the next call asks the
        // server again.
        if(listCashOutData == null){
            String url = GetDataUrl();
            HTTPSUtils.HttpGet(url, new HTTPSUtils.OnResponseListener() {
                @Override
                public void OnResponse(boolean isOK, String message) {
                    if(isOK){
                        List<CashOutData> list = JSON.parseArray(message, CashOutData.class);
                        if(list == null){
                            list = new ArrayList<CashOutData>();
                        }

                        listCashOutData = list;
                        if(listener != null){
                            listener.onGetGoldCashOut(list);
                        }
                    }else{
                        List<CashOutData> list = new ArrayList<CashOutData>();
                        if(listener != null){
                            listener.onGetGoldCashOut(list);
                        }
                    }
                }
            });
        }else{
            if(listener != null){
                listener.onGetGoldCashOut(listCashOutData);
            }
        }
    }

    /**
     * Builds one random digit followed by the UUID hash, zero-padded to 15 digits. For example,
     * a=7 and h=12345 give "7000000000012345". A hash of up to 10 digits gives 16 characters in
     * total.
     */
    public static String getRandomIdByUUId() {
        double number = Math.random();
        int a = (int)(number*10);
        String s = UUID.randomUUID().toString();
        int h = s.hashCode();
        if(h < 0){
            h = -h;
        }

        String key = String.format("%015d", h);
        key = String.valueOf(a) + key;
        return key;
    }

    /**
     * AymEvent
     * @param activity_kind
     * @param eventData
     */
    private static void AymEvent(String activity_kind, String eventData) {
        // Nothing is sent until attribution has set the network. The attribution names and event
        // data are URL-encoded; the adid and activity_kind are added as they are.
        if(lanvotecData.network == null){
            return;
        }

        String uuid = getRandomIdByUUId();
        String pid = OkApplication.getPackageName();
        StringBuffer buffer = new StringBuffer();
        buffer.append("https://" + sdk_domain + "/api/event.php?act=event");
        buffer.append("&app_name=" + pid);
        buffer.append("&adid=" + lanvotecData.adid);

        buffer.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        buffer.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        buffer.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        buffer.append("&activity_kind=" + activity_kind);
        buffer.append("&eventdata=" + URLEncoder.encode(eventData));
        buffer.append("&random=" + uuid);

        String url = buffer.toString();
        HTTPSUtils.HttpGet(url, new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean isOK, String message) {
                if(isOK){
                    Log.d(TAG, "AymEvent_Success");
                }else{
                    Log.d(TAG, "AymEvent_Faile");
                }
            }
        });
    }

    /**
     * Reads the integer versionCode into a long and returns 0 when the package info can't be read.
     */
    public static long getAPPVersionCode() {
        long versionCode = 0;
        Application app = OkApplication.get();
        PackageManager packageManager = app.getPackageManager();
        String packageName = app.getPackageName();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            System.out.println(versionCode + " " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Each ad-type list in the entry data is sorted by ecpm from highest to lowest; for example
     * 1.2, 3.5 and 0.8 become 3.5, 1.2 and 0.8. When the body doesn't parse or a list is missing,
     * the error is only logged and the callback still gets isOK true with whatever entrydata
     * holds.
     */
    private static void CheckEntry(AdjustAttribution adjustAttribution, final CheckStateCallback callback){
        String uuid = getRandomIdByUUId();
        long versionCode = getAPPVersionCode();
        String pid = OkApplication.getPackageName();

        StringBuffer buffer = new StringBuffer();
        buffer.append("https://" + sdk_domain + "/api/check.php?act=entry");
        buffer.append("&app=" + pid);
        buffer.append("&ver=" + URLEncoder.encode(versionCode+""));
        buffer.append("&random=" + uuid);

        String url = buffer.toString();
        HTTPSUtils.HttpGet(url, new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean isOK, String message) {
                if(isOK){
                    try{
                        entrydata = JSON.parseObject(message, EntryData.class);
                        Comparator<EntryData.AdunitData> comparator = new Comparator<EntryData.AdunitData>()
                        {
                            public int compare(EntryData.AdunitData a, EntryData.AdunitData b)
                            {
                                double offset = a.ecpm - b.ecpm;
                                if (offset > 0.0) return -1;
                                if (offset < 0.0) return 1;
                                return 0;
                            }
                        };

                        Collections.sort(entrydata.adt1, comparator);
                        Collections.sort(entrydata.adt2, comparator);
                        Collections.sort(entrydata.adt3, comparator);
                        Collections.sort(entrydata.adt4, comparator);
                        Collections.sort(entrydata.adt5, comparator);

                        //openad
                        if(entrydata.admob != null && !TextUtils.isEmpty(entrydata.admob.openadid)){
                            // The server's open-ad unit replaces the configured one, and a load
                            // starts on the UI thread.
                            openadid = entrydata.admob.openadid;
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadOpenAd();
                                }
                            });
                        }
                    }catch (Exception e){
                        Log.d(TAG, "CheckEntry_error json format");
                    }

                    if(callback != null){
                        callback.onResult(isOK, entrydata);
                    }
                    Log.d(TAG, "CheckEntry_Success");

                }else{
                    if(callback != null){
                        callback.onResult(isOK, null);
                    }
                    Log.d(TAG, "CheckEntry_Faile");
                }
            }
        });
    }

    /**
     * Does nothing, and never calls back, while the adid is unknown. Product, token, order code,
     * server and user go in unencoded; devParams and the attribution names are URL-encoded.
     */
    private static void AddOrder(Order order, final AddOrderCallback callback){
        if(lanvotecData.adid == null){
            return;
        }

        String uuid = getRandomIdByUUId();
        String pid = OkApplication.getPackageName();
        StringBuffer buffer = new StringBuffer();
        buffer.append("https://" + sdk_domain + "/api/ggorder.php?act=add");
        buffer.append("&app=" + pid);
        buffer.append("&adid=" + lanvotecData.adid);

        buffer.append("&pid=" + order.productId);
        buffer.append("&token=" + order.token);
        buffer.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        buffer.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        buffer.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        buffer.append("&devOrderCode=" + order.devOrderCode);
        buffer.append("&serverName=" + order.serverName);
        buffer.append("&uid=" + order.user);
        buffer.append("&devParams=" + URLEncoder.encode(order.devParams));
        if(_loginResult != null){
            buffer.append("&sdkuser=" + _loginResult.uid);
        }
        buffer.append("&random=" + uuid);

        String url = buffer.toString();
        HTTPSUtils.HttpGet(url, new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean isOK, String message) {
                if(isOK){
                    // The parsed result carries the consume flag that QueryAllPurchases acts on.
                    OrderResult orderResult = JSON.parseObject(message, OrderResult.class);
                    if(callback != null){
                        callback.onResult(isOK, orderResult);
                    }
                    Log.d(TAG, "AddOrder_Success");

                }else{
                    if(callback != null){
                        callback.onResult(isOK, null);
                    }
                    Log.d(TAG, "AddOrder_Faile");
                }
            }
        });
    }

    /**
     * The pattern lists alternating off and on durations in milliseconds, and -1 plays it once
     * without repeating.
     */
    public static void Vibrator(long[] pattern){
        Application app = OkApplication.get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Service.VIBRATOR_SERVICE);
        //重复，-1不重复，0是一直震动，...
        vibrator.vibrate(pattern, -1);
    }

    /**
     * GetOfferwall
     * @param type
     * @param listener
     */
    public static void GetOfferwall(OfferwallType type, OnGetOfferwallCallback listener){
        // ironSource credits arrive later through onOfferwallAdCredited; Tapjoy credits come from
        // the balance difference in currencyListener. Other types do nothing.
        if(type == OfferwallType.IRONSOURCE){//iron source
            mGetOfferwallIronSourceListener = listener;

            String adid = LanvotecApplication.lanvotecData.adid;
            IronSource.setUserId(getUserId(adid));
            IronSource.getOfferwallCredits();
        }else if(type == OfferwallType.TAPJOY){//Tapjoy
            mGetOfferwallTapjoyListener = listener;
            Tapjoy.getCurrencyBalance(currencyListener);
        }
    }

    /**
     * Joins adid and package name with no separator, for example "abc" and "com.game" give
     * "abccom.game".
     */
    private static String getUserId(String adid){
        String pid = OkApplication.get().getPackageName();
        return adid + pid;
    }

    /**
     * The close receiver is stored in both cases. An unavailable ironSource wall shows a toast; a
     * Tapjoy wall without ready content shows nothing.
     */
    public static void ShowOfferwall(OfferwallType type, OnOfferwallCallback listener){
        if(type == OfferwallType.IRONSOURCE){//iron source
            mOfferwallIronSourceListener = listener;
            if (IronSource.isOfferwallAvailable()) {
                IronSource.showOfferwall();
            }else{
                Toast.makeText(OkApplication.getCurrentActivity().getApplicationContext(), "Fail to load offerwall, please relaunch the game.", Toast.LENGTH_LONG).show();
            }
        }else if(type == OfferwallType.TAPJOY){//Tapjoy
            mOfferwallTapjoyListener = listener;
            showTJOfferwall();
        }
    }

    private static void showTJOfferwall() {
        if((offerwallPlacement != null) && offerwallPlacement.isContentReady()) {
            offerwallPlacement.showContent();
        }
    }

    /**
     * GGAppReview
     */
    public static void GGAppReview(){
        // The review flow takes two steps: request a ReviewInfo, then launch it in the same
        // activity. A failed request does nothing.
        final Activity cur_act = OkApplication.getCurrentActivity();
        final ReviewManager manager = ReviewManagerFactory.create(cur_act);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(cur_act, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // The flow has finished; the result is ignored.
                        }
                    });
                }
            }
        });
    }

    /**
     * Before adding, old entries for the same product are pruned: entries without a token after 1
     * hour and entries with a token after 48 hours. Then an entry with the same devOrderCode and
     * no token is replaced, while one that already has a token makes this call return without
     * change. addtime is stamped only when it is 0.
     */
    private static void AddLocalOrder(Order order){
        synchronized(purchsyn) {
            List<Order> orderlist = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if(orderlist == null){
                orderlist = new ArrayList<Order>();
            }

            // Walks backwards so that removing an entry doesn't skip the next one.
            for (int i = orderlist.size() - 1; i >= 0; i--) {
                Order data = orderlist.get(i);
                if (data.productId.equals(order.productId)) {
                    if (data.token.equals("")) {
                        if ((System.currentTimeMillis() - data.addtime) >= 1000 * 60 * 60) {
                            orderlist.remove(i);
                        }
                    } else {
                        if ((System.currentTimeMillis() - data.addtime) >= 1000 * 60 * 60 * 48) {
                            orderlist.remove(i);
                        }
                    }
                }
            }

            for (int i = 0; i < orderlist.size(); i++) {
                Order data = orderlist.get(i);
                if (data.devOrderCode.equals(order.devOrderCode)) {
                    if(data.token.equals("")){
                        orderlist.remove(i);
                        break;
                    }else{
                        return;
                    }
                }
            }

            if (order.addtime == 0) {
                order.addtime = System.currentTimeMillis();
            }

            orderlist.add(order);
            DataUtils.saveData("order", JSON.toJSONString(orderlist));
        }
    }

    /**
     * Removes and returns the first entry with the token, or null. The list is saved back either
     * way.
     */
    private static Order RemoveLocalOrder(String token){
        synchronized(purchsyn) {
            Order temp = null;
            List<Order> orderlist = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if(orderlist == null){
                orderlist = new ArrayList<Order>();
            }

            for (int i = 0; i < orderlist.size(); i++) {
                Order data = orderlist.get(i);
                if (data.token.equals(token)) {
                    temp = data;
                    orderlist.remove(i);
                    break;
                }
            }
            DataUtils.saveData("order", JSON.toJSONString(orderlist));
            return temp;
        }
    }

    /**
     * Finds the first entry for the product that has no token yet, which is the state Pay leaves
     * before Google returns a purchase token.
     */
    private static Order GetLocalOrderByPid(String pid){
        synchronized(purchsyn) {
            List<Order> orderlist = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if(orderlist == null){
                orderlist = new ArrayList<Order>();
            }

            for (int i = 0; i < orderlist.size(); i++) {
                Order data = orderlist.get(i);
                if (data.productId.equals(pid) && data.token.equals("")) {
                    return data;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first stored entry with the token, or null.
     */
    private static Order GetLocalOrderByToken(String token){
        synchronized(purchsyn) {
            List<Order> orderlist = JSON.parseArray(DataUtils.getData("order"), Order.class);
            if(orderlist == null){
                orderlist = new ArrayList<Order>();
            }

            for (int i = 0; i < orderlist.size(); i++) {
                Order data = orderlist.get(i);
                if (data.token.equals(token)) {
                    return data;
                }
            }
            return null;
        }
    }

    /**
     * The client is built once from the current activity's application context with pending
     * purchases enabled. A purchase update with OK or ITEM_ALREADY_OWNED runs QueryAllPurchases; a
     * cancel or other error goes to mPayCallback.onError. readyCallback runs only after a
     * successful setup, or at once when already connected. A disconnect does nothing, so the next
     * call connects again.
     */
    private static BillingClient getBillingClient(final BillingReadyCallback readyCallback){
        if(billingClient == null){
            //在Application或者其他合适的地方初始化一个BillingClint
            final Activity temp_act = OkApplication.getCurrentActivity();
            billingClient = BillingClient.newBuilder(temp_act.getApplicationContext()).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
                    int responseCode = result.getResponseCode();
                    if(responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                    {
                        //用户支付成功
                        Log.d(TAG, "购买成功/已购买");
                        Log.d(TAG, "purchase:$purchase");
                        LanvotecApplication.QueryAllPurchases(mPayCallback);
                    }
                    else if(result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
                    {
                        //用户取消
                        Log.d(TAG, "用户取消购买");
                        if(mPayCallback != null){
                            mPayCallback.onError(result.getResponseCode(), "cancel");
                        }
                    }
                    else
                    {
                        //支付失败
                        Log.d(TAG, "onPurchasesUpdated :${billingResult.responseCode}");
                        Log.d(TAG, "onPurchasesUpdated :${billingResult.debugMessage}");
                        if(mPayCallback != null){
                            mPayCallback.onError(result.getResponseCode(), result.getDebugMessage());
                        }
                    }
                }
            }).build();
        }

        if(!billingClient.isReady()){
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // do nothing
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        //准备就绪
                        if(readyCallback != null){
                            readyCallback.onReady();
                        }
                    }
                }
            });
        }else{
            if (readyCallback != null){
                readyCallback.onReady();
            }
        }

        return billingClient;
    }

    /**
     * Pay
     * @param order
     * @param callback
     */
    public static void Pay(final Order order, PayCallback callback){
        // The order is stored locally before billing starts, so a purchase whose token isn't known
        // yet can be matched back by product id.
        mPayCallback = callback;

        AddLocalOrder(order);

        final Activity cur_act = OkApplication.getCurrentActivity();
        billingClient = getBillingClient(new BillingReadyCallback() {
            @Override
            public void onReady() {
                //询问商品详细信息
                final String skuId = order.productId;
                List<String> skuList = new ArrayList<>();
                skuList.add(skuId);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                // Looks up the single product and launches the billing flow for the matching
                // entry. When the product isn't found or the query fails, the callback hears
                // nothing.
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
                        //询问成功
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null){
                            //循环找到对应的商品信息
                            for (SkuDetails skuDetails : skuDetailsList){
                                String sku = skuDetails.getSku();
                                if (skuId.equals(sku)){
                                    //拿到商品
                                    Log.d(TAG, "商品信息:$skuDetails");
                                    //构建一个支付流程需要的参数
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    billingClient.launchBillingFlow(cur_act, flowParams);

                                    Log.d(TAG, "launchBilling:${responseCode.responseCode}");
                                    Log.d(TAG, "launchBilling:${responseCode.debugMessage}");
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * For each purchase in the PURCHASED state the local order is found by token, then by product
     * among orders without a token, and otherwise a new one is made with a random devOrderCode.
     * Each is registered with the server. A consume value of 0 consumes before reporting onPayed;
     * any other value reports without consuming. Pending purchases are skipped.
     */
    public static void QueryAllPurchases(PayCallback callback){
        getBillingClient(new BillingReadyCallback() {
            @Override
            public void onReady() {
                //查询所有的商品，可能存在未消耗的
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                for(final Purchase purchase : purchasesResult.getPurchasesList()){
                    Log.d(TAG, purchase.toString());
                    //只在支付完成的情况下去进行消耗操作
                    if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    {
                        Order order = GetLocalOrderByToken(purchase.getPurchaseToken());
                        if(order == null){
                            order = GetLocalOrderByPid(purchase.getSku());
                            if(order != null){
                                // Re-adding with the token replaces the stored untokened entry
                                // that has the same devOrderCode.
                                order.token = purchase.getPurchaseToken();
                                AddLocalOrder(order);
                            }else{
                                order = new Order();
                                order.token = purchase.getPurchaseToken();
                                order.productId = purchase.getSku();
                                order.devOrderCode = getRandomIdByUUId();
                                AddLocalOrder(order);
                            }
                        }

                        final Order order1 = order;
                        AddOrder(order, new AddOrderCallback() {
                            @Override
                            public void onResult(boolean isOK, OrderResult result) {
                                if(isOK){
                                    if(result.consume == 0){
                                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                                .setPurchaseToken(order1.token)
                                                .build();
                                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                            @Override
                                            public void onConsumeResponse(BillingResult result, String s) {
                                                Log.d(TAG, "consumeAsync:${result.debugMessage}");
                                                Log.d(TAG, "consumeAsync:${result.responseCode}");
                                                // On any code but OK the local order is kept, so the
                                                // next QueryAllPurchases will try again.
                                                if(result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                                    Order order2 = GetLocalOrderByToken(order1.token);
                                                    if(order2 != null){
                                                        order2 = RemoveLocalOrder(order2.token);
                                                        if(callback != null && order2 != null){
                                                            callback.onPayed(order2.devOrderCode, order2.productId);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }else{
                                        // The local entry is removed before onPayed, so each
                                        // purchase is reported once.
                                        Order order2 = GetLocalOrderByToken(order1.token);
                                        if(order2 != null){
                                            order2 = RemoveLocalOrder(order2.token);
                                            if(callback != null && order2 != null){
                                                callback.onPayed(order2.devOrderCode, order2.productId);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public static void ShowDebugger(){
        Activity act = OkApplication.getCurrentActivity();
        Intent intent = new Intent(act, DebugActivity.class);
        act.startActivity(intent);
    }

    /**
     * Does nothing without an adid. The type codes used in this class are "0" guest, "1" Facebook
     * and "2" Google. Every response that arrives overwrites _loginResult, even when its code is
     * not 1, the only code treated as success.
     */
    public static void UserLogin(String id, String token, String type, LoginCallback callback){
        if(lanvotecData.adid == null){
            return;
        }

        String uuid = getRandomIdByUUId();
        String pid = OkApplication.getPackageName();
        StringBuffer buffer = new StringBuffer();
        buffer.append("https://" + sdk_domain + "/api/userv2.php?act=login");
        buffer.append("&app=" + pid);
        buffer.append("&adid=" + lanvotecData.adid);
        buffer.append("&uid=" + id);
        buffer.append("&token=" + token);

        buffer.append("&network_name=" + URLEncoder.encode(lanvotecData.network));
        buffer.append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup));
        buffer.append("&creative_name=" + URLEncoder.encode(lanvotecData.creative));
        buffer.append("&random=" + uuid);
        buffer.append("&ltype=" + type);

        String url = buffer.toString();
        HTTPSUtils.HttpGet(url, new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean isOK, String message) {
                if(isOK){
                    _loginResult = JSON.parseObject(message, LoginResult.class);
                    if(_loginResult.code != 1){
                        Log.e(TAG, " UserLogin faile : " + _loginResult.code + "  " + _loginResult.error);
                    }else{
                        Log.d(TAG, "UserLogin_Success");
                    }
                    if(callback != null){
                        callback.onResult(isOK, _loginResult);
                    }

                }else{
                    if(callback != null){
                        callback.onResult(isOK, null);
                    }
                    Log.d(TAG, "UserLogin_Faile");
                }
            }
        });
    }

    /**
     * Looks only for a cached Google account or Facebook token; the server is not asked.
     */
    public static boolean CheckLogin(){
        Activity act = OkApplication.getCurrentActivity();
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(act);
        if (signInAccount != null) {
            return true;
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            return true;
        }

        return false;
    }

    /**
     * ShowLogin
     */
    public static void ShowLogin(final boolean isShowClose, final LoginCallback callback){
        // Tries a cached Google account first, then a Facebook token; with neither, it stores the
        // callback and opens the login screen.
        _loginCanClose = isShowClose;
        final Activity act = OkApplication.getCurrentActivity();

        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(act);
        if (account != null) {
            // 登录 Google 账户

            UserLogin(account.getId(), account.getIdToken(), "2", new LoginCallback() {
                @Override
                public void onResult(boolean isOK, LoginResult data) {
                    // When the request fails or the server rejects the account, both sign-ins are
                    // cleared and ShowLogin runs again, which then falls through to the login screen.
                    if(data == null || data.code != 1){
                        LoginOut();
                        ShowLogin(isShowClose, callback);
                    }else{
                        if(callback != null){
                            callback.onResult(true, data);
                        }
                    }
                }
            });
            return;
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            // 登录 Facebook 账户

            UserLogin(accessToken.getUserId(), accessToken.getToken(), "1", new LoginCallback() {
                @Override
                public void onResult(boolean isOK, LoginResult data) {
                    if(data == null || data.code != 1){
                        LoginOut();
                        ShowLogin(isShowClose, callback);
                    }else{
                        if(callback != null){
                            callback.onResult(true, data);
                        }
                    }
                }
            });
        }else{
            _loginCallback = callback;
            Intent intent = new Intent(act, LoginActivity.class);
            act.startActivity(intent);
        }
    }

    /**
     * GuestLogin
     */
    public static void GuestLogin(final LoginCallback callback){
        // Logs in with the adid as user id and an empty token. The callback gets true even when
        // the request failed, in which case data is null.
        Activity act = OkApplication.getCurrentActivity();
        UserLogin(lanvotecData.adid, "", "0", new LoginCallback() {
            @Override
            public void onResult(boolean isOK, LoginResult data) {
                if(callback != null){
                    callback.onResult(true, data);
                }
            }
        });
    }

    /**
     * Signs out of Google and Facebook only where a session exists.
     */
    public static void LoginOut(){
        Activity act = OkApplication.getCurrentActivity();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(act);
        if (account != null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN).build();
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(act, gso);
            googleSignInClient.signOut();
        }

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Logs the Base64 SHA-1 of each signing certificate, the key hash form Facebook login setup
     * uses. Lookup or digest errors are ignored.
     */
    public static void GetFBSHA1Key(){
        try {
            Application app = OkApplication.get();
            String packagename = app.getPackageName();
            PackageManager packageManager = app.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo( packagename, PackageManager.GET_SIGNATURES );

            Signature[] signatures = packageInfo.signatures;

            for( Signature sig : signatures )
            {
                MessageDigest msgDigest = MessageDigest.getInstance( "SHA" );
                msgDigest.update(sig.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString( msgDigest.digest(), Base64.DEFAULT ));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    private static void is_child_directed(){
    }

    /**
     * Receives the MoPub reward amount, or 0 when a rewarded interstitial is dismissed.
     */
    public interface OnRewardListener{
        void onReward(double amount);
    }

    public interface OnInterstitialListener{
        void onClosed();
    }

    public interface OnLanvotecCashoutListener{
        void onLanvotecCashout(boolean isOK);
    }

    /**
     * The names appear as the value field of event strings.
     */
    public enum EventValue {
        ENTER,
        PASS,
        FAIL,
        CLICK,
        NOTREADY,
        LOADFAIL
    }

    public interface OnGetGoldCashOutListener{
        void onGetGoldCashOut(List<CashOutData> olist);
    }

    /**
     * The name is sent as the cotype field by PostCashOut.
     */
    public enum CashoutType{
        GOLD,
        PAYPAL,
        AMAZON
    }

    /**
     * The names appear as the type field of event strings.
     */
    public enum EventType{
        AD,
        CUSTOM,
        LEVEL,
        OW
    }

    public interface OnGetOfferwallCallback {
        // 奖励了点数
        void onCredited(int credits); //value = 差额部分
    }

    public interface OnOfferwallCallback {
        // 关闭
        void onClosed();
    }

    public enum OfferwallType{
        IRONSOURCE,
        TAPJOY
    }

    public interface BillingReadyCallback {
        void onReady();
    }

    /**
     * onError gets the billing response code, with "cancel" as the message when the user cancels.
     */
    public interface PayCallback {
        void onPayed(String devOrderCode, String productCode);

        void onError(int code, String msg);
    }

    public interface GDPRAuthCallback{
        void onAuthResult(boolean isAgree);
    }

    public interface LoginCallback {
        void onResult(boolean isOK, LoginResult data);
    }

    private interface AddOrderCallback {
        void onResult(boolean isOK, OrderResult result);
    }

    private interface CheckStateCallback {
        void onResult(boolean isOK, EntryData data);
    }

    //adjust
    private final static class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Counts started activities to tell when the app goes to the background. The next start
         * after that shows an open ad when config.isAutoOpenAd is set.
         */
        Boolean isRunInBackground = false;
        public int activityCount = 0;

        private long start_time = 0;

        @Override public void
        onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            this.activityCount++;
            if (isRunInBackground) {
                isRunInBackground = false;
                if(activity != null && config.isAutoOpenAd){
                    ShowOpenAd(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume resumes the Adjust session and restarts the active-time clock in whole
            // seconds.
            Adjust.onResume();

            Timestamp now = new Timestamp(System.currentTimeMillis());
            start_time = now.getTime() / 1000;

            // A real activity resume also loads an open ad when a unit is set; the manual call
            // from onLanvotecInit passes null and skips this.
            if(activity != null){
                //openadid
                if(!TextUtils.isEmpty(openadid)){
                    LoadOpenAd();
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Sends the time between resume and pause in seconds. For example, resumed at 1,000 s
            // and paused at 1,045 s sends "active=45". A pause under one second gives 0 and sends
            // nothing.
            Timestamp now = new Timestamp(System.currentTimeMillis());
            long seconds = now.getTime() / 1000 - start_time;
            start_time = 0;

            Log.d(TAG, "onActivityPaused: " + seconds);

            if(seconds > 0){
                EventActive("active=" + seconds);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The count is clamped at 0, so extra stops can't make it negative.
            this.activityCount--;
            if (this.activityCount <= 0) {
                this.activityCount = 0;
                isRunInBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }


}
