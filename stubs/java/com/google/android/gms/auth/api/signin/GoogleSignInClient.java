// Stand-in for Google Sign-In, which this build cannot have: the sign-in client; its sign-in intent asks
// the run for the result, and signOut forgets the account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    GoogleSignInClient(Context context) {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Returns nothing, whereas the real call returns a Task.
     */
    public void signOut() {
        GoogleSignIn.lastAccount = null;
    }
}
