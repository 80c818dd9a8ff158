/*
 * Plain holder for the server's entry data. The five ad-unit lists start empty instead of null, so
 * code that reads them can iterate even when the server sent none, while admob stays null until
 * set.
 */
package com.lanvotec.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's entry data: the interstitial cap in seconds, the AdMob open ad unit, and the ad
 * unit lists by type.
 */
public class EntryData {
    public int cap;
    public AdmobData admob;
    public List<AdunitData> adt1 = new ArrayList<AdunitData>();
    public List<AdunitData> adt2 = new ArrayList<AdunitData>();
    public List<AdunitData> adt3 = new ArrayList<AdunitData>();
    public List<AdunitData> adt4 = new ArrayList<AdunitData>();
    public List<AdunitData> adt5 = new ArrayList<AdunitData>();

    public static class AdmobData {
        public String openadid;
    }

    public static class AdunitData {
        public double ecpm;
    }
}
