package com.lanvotec.sdk.ui;

import android.app.Activity;

public class COConfirmActivity extends Activity {
}
