package com.lanvotec.sdk.ui;

import android.app.Activity;

public class LoginActivity extends Activity {
}
