/*
 * Runs the example game end to end as a Robolectric test. It launches the game, prints the
 * attribution that init delivered, sends one custom event and prints the event record that Host
 * returns for it.
 */
package com.lanvotec.example;

import com.alibaba.fastjson.JSONObject;
import com.lanvotec.sdk.Host;
import com.lanvotec.sdk.LanvotecApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game under Robolectric, the host here: starts the SDK server replacement and the
 * example app, prints the init result, sends one event and prints what the server recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        // Routes android.util.Log output captured by Robolectric to standard out, so SDK and game
        // logs appear beside the printed results.
        ShadowLog.stream = System.out;
        MainActivity game = Host.launch().get();
        System.out.println("EXAMPLE init result: " + game.initData);

        LanvotecApplication.CustomEvent("example_start", "1");
        JSONObject event = Host.event("example_start");
        System.out.println("EXAMPLE the server recorded: " + event);
    }
}
