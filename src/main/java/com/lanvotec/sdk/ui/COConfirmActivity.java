/*
 * Shows a message screen built in code from the intent's title and content extras; only btntype 1
 * adds an OK button, which finishes the activity.
 */
package com.lanvotec.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A cash-out message: the "title" and "content" extras; "btntype" 1 gives one OK button that
 * closes it.
 */
public class COConfirmActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        layout.addView(title);
        TextView content = new TextView(this);
        content.setText(getIntent().getStringExtra("content"));
        layout.addView(content);
        // A missing btntype reads as 0, like any value other than 1, and then no button is added,
        // so the screen closes only through back or the system.
        if (getIntent().getIntExtra("btntype", 0) == 1) {
            Button ok = new Button(this);
            ok.setText("OK");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            layout.addView(ok);
        }
        setContentView(layout);
    }
}
