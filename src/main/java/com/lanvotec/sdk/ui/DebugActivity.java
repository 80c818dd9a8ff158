package com.lanvotec.sdk.ui;

import android.app.Activity;

public class DebugActivity extends Activity {
}
