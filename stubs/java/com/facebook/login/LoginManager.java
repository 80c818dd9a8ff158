// Stand-in for Facebook Login, which this build cannot have: the login manager. A login asks the
// run for its result (extras "user_id" and "token"), which sets the current access token; logOut
// clears it.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Ignores the permissions, which the real manager asks the user to grant.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /**
     * @return the new current token, or null when the login did not finish
     */
    public AccessToken onActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("user_id") == null) {
            return null;
        }
        AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id")));
        return AccessToken.getCurrentAccessToken();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
