/*
 * Registers the SDK with the host app's Application first thing in onCreate, so the SDK holds it
 * before any activity starts.
 */
package com.lanvotec.example;

import android.app.Application;

import com.lanvotec.sdk.OkApplication;

/**
 * The game's Application: it hands itself to the SDK before any activity starts.
 */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OkApplication.init(this);
    }
}
