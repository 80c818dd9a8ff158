/*
 * Mutable holder for the SDK's keys and ids, one public string per ad network, tracking or account
 * setting. Every string is null until set in code or filled from the manifest, and isAutoOpenAd
 * starts false.
 */
package com.lanvotec.sdk;

/**
 * The SDK's settings. A field set in code wins; onLanvotecInit fills the empty ones from the
 * manifest's meta-data of the same name.
 */
public class LanvotecConfig {
    public String adjust_token;
    public String event_adv_token;
    public String event_active_token;
    public String appkey;
    public String rewordvideo;
    public String interstitial;
    public String banner;
    public String facebook_placement_ids;
    public String applovin_sdk_key;
    public String adcolony_appId;
    public String adcolony_allZoneIds;
    public String mintegral_appId;
    public String mintegral_appKey;
    public String pangle_app_id;
    public String vungle_appId;
    public String inmobi_accountid;
    public String unity_gameId;
    public String ironsource_applicationKey;
    public String chartboost_appId;
    public String chartboost_appSignature;
    public String fyber_appID;
    public String tapjoy_sdkKey;
    public String tapjoy_offerwall;
    public String admob_openadid;
    public String secretId;
    public String info1;
    public String info2;
    public String info3;
    public String info4;
    /**
     * Shows the open ad when the app comes back from the background.
     */
    public boolean isAutoOpenAd;
}
