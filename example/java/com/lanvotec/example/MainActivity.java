/*
 * Registers an init listener in onCreate and keeps the attribution the SDK hands back in a public
 * field that tests and the example run read.
 */
package com.lanvotec.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecData;
import com.lanvotec.sdk.OnLanvotecInitedListener;

/**
 * The game's screen: it starts the SDK and logs the attribution it gets back.
 */
public class MainActivity extends Activity {
    /**
     * Stays null until the listener runs; volatile so that a thread other than the writer, such as
     * a test thread, sees the written value.
     */
    public volatile LanvotecData initData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanvotecApplication.onLanvotecInit(new OnLanvotecInitedListener() {
            @Override
            public void onLanvotecInited(LanvotecData data) {
                initData = data;
                Log.i("Example", "init: " + data);
            }
        });
    }
}
