/*
 * Builds the login buttons in code and passes the game's callback, kept in
 * LanvotecApplication._loginCallback, to the SDK's login calls. Google and Facebook results come
 * back through onActivityResult, told apart by request code; a successful one calls UserLogin and
 * closes the screen. Guest calls GuestLogin and closes at once. Both the close button and back
 * read _loginCanClose to decide whether the screen may close without a login.
 */
package com.lanvotec.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.lanvotec.sdk.LanvotecApplication;

import java.util.Arrays;

/**
 * The login screen that ShowLogin opens: Google, Facebook and guest, and a close button when the
 * game allows closing. Each login hands the game's callback on and closes the screen.
 */
public class LoginActivity extends Activity {
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult to tell its result
     * from Facebook's.
     */
    private static final int RC_GOOGLE = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "Google", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                startActivityForResult(GoogleSignIn.getClient(LoginActivity.this, gso).getSignInIntent(), RC_GOOGLE);
            }
        });
        addButton(layout, "Facebook", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Facebook SDK returns here through onActivityResult with
                // LoginManager.REQUEST_CODE.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile"));
            }
        });
        addButton(layout, "Guest", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes right after the call; the answer goes to the callback, not
                // to this screen.
                LanvotecApplication.GuestLogin(LanvotecApplication._loginCallback);
                finish();
            }
        });
        if (LanvotecApplication._loginCanClose) {
            addButton(layout, "Close", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    @Override
    public void onBackPressed() {
        // When closing is not allowed, back is ignored and the user must pick a login. When it is
        // allowed, the callback hears false with a null result and the screen closes.
        if (LanvotecApplication._loginCanClose) {
            if (LanvotecApplication._loginCallback != null) {
                LanvotecApplication._loginCallback.onResult(false, null);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE) {
            // A cancelled sign-in or a null account leaves the screen open for another try; a
            // success passes type "2" to UserLogin, while Facebook below passes "1".
            GoogleSignInAccount account = resultCode == RESULT_OK ? GoogleSignIn.getSignedInAccountFromIntent(data) : null;
            if (account != null) {
                LanvotecApplication.UserLogin(account.getId(), account.getIdToken(), "2", LanvotecApplication._loginCallback);
                finish();
            }
        } else if (requestCode == LoginManager.REQUEST_CODE) {
            AccessToken token = LoginManager.getInstance().onActivityResult(resultCode, data);
            if (token != null) {
                LanvotecApplication.UserLogin(token.getUserId(), token.getToken(), "1", LanvotecApplication._loginCallback);
                finish();
            }
        }
    }
}
