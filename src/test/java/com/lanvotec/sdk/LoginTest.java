/*
 * Covers the SDK's login paths against the server. ShowLogin reuses a cached Google account first,
 * then a Facebook token, and otherwise opens LoginActivity. The screen's buttons sign in with
 * Google, Facebook or as guest, or close it. Guest login, UserLogin, CheckLogin and LoginOut keep
 * uids and cached accounts consistent. Each test starts signed out, and every result goes through
 * one callback that records the ok flag and the LoginResult in order, which await takes from the
 * front.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.lanvotec.sdk.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Both lists are filled together in the one callback, so their positions match result for
     * result.
     */
    private final List<LoginResult> results = new ArrayList<LoginResult>();
    private final List<Boolean> oks = new ArrayList<Boolean>();
    private final LanvotecApplication.LoginCallback callback = (isOK, data) -> {
        oks.add(isOK);
        results.add(data);
    };

    @Before
    public void signedOut() {
        // Both sign-outs run before each test so that cached accounts from an earlier test cannot
        // turn a login into a reuse.
        GoogleSignIn.getClient(null, null).signOut();
        LoginManager.getInstance().logOut();
    }

    private static void googleAccount(String id) {
        // Reading an account from an intent with these extras leaves it as the cached Google
        // account; the token is built from the id, so each account's token differs.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("id", id).putExtra("idToken", "token-" + id));
    }

    private LoginResult await() throws Exception {
        // Waits for the next result and removes it, so calls line up with results in order; a null
        // result still counts.
        Host.waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    private static Intent loginScreenStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other activities started in the meantime, and gives null once the queue holds
        // no LoginActivity start.
        while (started != null && !LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void showLoginUsesTheCachedGoogleThenFacebookAccountElseOpensTheScreen() throws Exception {
        Host.launch();
        googleAccount("g-1");
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-1"));
        // With both accounts cached, the Google account is used first.
        LanvotecApplication.ShowLogin(false, callback);
        LoginResult google = await();
        assertEquals(1, google.code);

        // The same Google id with another token gives the same uid.
        LanvotecApplication.UserLogin("g-1", "other-token", "2", callback);
        assertEquals(google.uid, await().uid);

        // With Google signed out, the Facebook token is used and gives a different uid.
        GoogleSignIn.getClient(null, null).signOut();
        LanvotecApplication.ShowLogin(false, callback);
        LoginResult facebook = await();
        assertEquals(1, facebook.code);
        assertFalse(google.uid.equals(facebook.uid));

        LoginManager.getInstance().logOut();
        // With nothing cached the screen opens, and the true argument is kept in _loginCanClose.
        LanvotecApplication.ShowLogin(true, callback);
        assertTrue(loginScreenStarted() != null);
        assertTrue(LanvotecApplication._loginCanClose);
    }

    @Test
    public void refusedAccountOrFailedRequestIsSignedOutAndTheScreenOpens() throws Exception {
        Host.launch();
        // An empty Google id is refused, so the account is signed out and the screen opens without
        // a result being told.
        googleAccount("");
        LanvotecApplication.ShowLogin(false, callback);
        Host.waitFor(() -> loginScreenStarted() != null);
        assertFalse(LanvotecApplication.CheckLogin());

        Field domain = Host.sdkField("sdk_domain");
        Object server = domain.get(null);
        // Port 1 on localhost makes the login request fail; a failed request signs out either
        // cached account and opens the screen, so CheckLogin is false once the domain is restored.
        domain.set(null, "127.0.0.1:1");
        googleAccount("g-4");
        LanvotecApplication.ShowLogin(false, callback);
        Host.waitFor(() -> loginScreenStarted() != null);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-4"));
        LanvotecApplication.ShowLogin(false, callback);
        Host.waitFor(() -> loginScreenStarted() != null);
        domain.set(null, server);
        assertFalse(LanvotecApplication.CheckLogin());
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginScreenLogsInWithEachButtonOrTellsAClose() throws Exception {
        Host.launch();
        // The screen reads the callback and the close flag from these statics, so both are set
        // before it is built; with _loginCanClose false it shows three buttons.
        LanvotecApplication._loginCallback = callback;
        LanvotecApplication._loginCanClose = false;
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        ViewGroup buttons = Host.content(screen.get());
        assertEquals(3, buttons.getChildCount());

        // Child 0 starts Google sign-in for a result; feeding back RESULT_OK with an id and token
        // logs in and finishes the screen.
        buttons.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(screen.get());
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-2").putExtra("idToken", "t"));
        assertEquals(1, await().code);
        assertTrue(screen.get().isFinishing());

        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        buttons = Host.content(screen.get());
        // Child 1 goes through Facebook's login activity for a result, and a successful result
        // also sets the current access token.
        buttons.getChildAt(1).performClick();
        shadow = shadowOf(screen.get());
        Intent facebook = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra("user_id", "fb-2").putExtra("token", "t"));
        assertEquals(1, await().code);
        assertEquals("fb-2", AccessToken.getCurrentAccessToken().getUserId());

        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        buttons = Host.content(screen.get());
        // Child 2 logs in as a guest with no further screen.
        buttons.getChildAt(2).performClick();
        assertEquals(1, await().code);

        // With _loginCanClose true a fourth button appears; clicking it tells false with a null
        // result, so the ok flags read three successes and one close.
        LanvotecApplication._loginCanClose = true;
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        buttons = Host.content(screen.get());
        buttons.getChildAt(3).performClick();
        assertNull(await());
        assertEquals(List.of(true, true, true, false), oks);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void guestLogsInWithTheAdidAndKeepsItsUid() throws Exception {
        LanvotecData data = Host.launch().get().initData;
        // A guest login goes in with the init adid, so a later UserLogin with that adid as the id
        // returns the same uid.
        LanvotecApplication.GuestLogin(callback);
        LoginResult first = await();
        assertEquals(1, first.code);
        LanvotecApplication.UserLogin(data.adid, "", "0", callback);
        assertEquals(first.uid, await().uid);
    }

    @Test
    public void userLoginSendsNothingBeforeInitHasAnAdid() throws Exception {
        LanvotecData data = Host.launch().get().initData;
        String adid = data.adid;
        // With the adid cleared, UserLogin sends nothing and tells nothing within a second; once
        // the adid is restored the same call succeeds.
        data.adid = null;
        LanvotecApplication.UserLogin("u-1", "t", "2", callback);
        Thread.sleep(1000);
        assertTrue(results.isEmpty());
        data.adid = adid;
        LanvotecApplication.UserLogin("u-1", "t", "2", callback);
        assertEquals(1, await().code);
    }

    @Test
    public void checkLoginAndLoginOutFollowTheCachedAccounts() throws Exception {
        Host.launch();
        // CheckLogin is true while either cached account exists; LoginOut clears both, including
        // the Facebook token.
        assertFalse(LanvotecApplication.CheckLogin());
        googleAccount("g-3");
        AccessToken.setCurrentAccessToken(new AccessToken("t", "fb-3"));
        assertTrue(LanvotecApplication.CheckLogin());
        GoogleSignIn.getClient(null, null).signOut();
        assertTrue(LanvotecApplication.CheckLogin());
        googleAccount("g-3");
        LanvotecApplication.LoginOut();
        assertFalse(LanvotecApplication.CheckLogin());
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
