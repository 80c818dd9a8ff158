/*
 * Exercises the SDK's cash-out flow under Robolectric. The one-argument CashOut opens the
 * COActivity form. The rule-checking CashOut opens a COConfirmActivity message for the first unmet
 * gold, login-days or video threshold, and opens the form only when all are met. The form posts
 * the cash-out to the server and reports to the static mCashoutListener. GetGoldCashOut fetches
 * the threshold list and keeps it. Each test first launches the example game through Host, so the
 * server and init data exist, and reads back the intents the SDK started one at a time.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvotec.example.MainActivity;
import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashOutTest {
    /**
     * Takes the next activity intent the application shadow recorded and removes it from the
     * queue, so each call sees a newer start, or null once nothing more was started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cashOutOpensTheFormForTheAmount() throws Exception {
        MainActivity game = Host.launch().get();
        LanvotecApplication.CashOut(game, 5.5);
        Intent form = started();
        assertEquals(COActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(5.5, form.getDoubleExtra("amount", 0), 0);
    }

    @Test
    public void checksRunGoldDaysWatchInOrderAndOnlyOneCashOutIsPending() throws Exception {
        MainActivity game = Host.launch().get();
        CashOutData data = new CashOutData();
        data.gold = 100;
        data.days = 3;
        data.watch = 5;
        List<Boolean> told = new ArrayList<Boolean>();
        // The checks run in order: with 50 coins against a gold need of 100, the gold message wins
        // even though days and watch are also short.
        LanvotecApplication.CashOut(game, data, 50, 0, 0, 1.0, told::add);
        assertEquals("You need 100 coins to cash out", started().getStringExtra("content"));
        LanvotecApplication.CashOut(game, data, 100, 2, 0, 1.0, told::add);
        assertEquals("You need to login 3 days to cashout", started().getStringExtra("content"));
        // With gold 100 and days 3 met, a watch count of 2 against 5 gives the watch message; no
        // form is open, so no listener has been stored yet.
        LanvotecApplication.CashOut(game, data, 100, 3, 2, 1.0, told::add);
        Intent confirm = started();
        assertEquals("You need to watch 2/5 double rewards video to cashout", confirm.getStringExtra("content"));
        assertNull(LanvotecApplication.mCashoutListener);

        // The message screen is built from the intent the SDK started; its child 0 is the title
        // and clicking child 2 closes it.
        ActivityController<COConfirmActivity> message = Robolectric.buildActivity(COConfirmActivity.class, confirm).setup();
        assertEquals("cash-out failure", ((TextView) Host.content(message.get()).getChildAt(0)).getText().toString());
        Host.content(message.get()).getChildAt(2).performClick();
        assertTrue(message.get().isFinishing());

        // With all three met the form opens and carries the watch count; a second identical call
        // starts nothing while that cash-out is pending, and the listener is never told because
        // the form never finishes.
        LanvotecApplication.CashOut(game, data, 100, 3, 5, 1.0, told::add);
        Intent form = started();
        assertEquals(COActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(5, form.getIntExtra("watch", 0));
        LanvotecApplication.CashOut(game, data, 100, 3, 5, 1.0, told::add);
        assertNull(started());
        assertTrue(told.isEmpty());
    }

    @Test
    public void theFormRefusesEmptyFieldsPostsTheCashOutAndTellsTheListener() throws Exception {
        LanvotecData attribution = Host.launch().get().initData;
        List<Boolean> told = new ArrayList<Boolean>();
        // The form reports to this static listener, which the test sets directly because it opens
        // the form itself rather than through CashOut.
        LanvotecApplication.mCashoutListener = told::add;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), COActivity.class).putExtra("amount", 5.0);
        ActivityController<COActivity> form = Robolectric.buildActivity(COActivity.class, intent).setup();
        // The form's children by index: 1 account, 2 name, 3 email, 4 the payout-type radio group,
        // 5 the submit button.
        ViewGroup views = Host.content(form.get());
        ((EditText) views.getChildAt(1)).setText("acc-1");
        ((EditText) views.getChildAt(2)).setText("Ann");
        // With email still empty and no type checked, submit shows a toast and keeps the form open
        // without telling the listener.
        views.getChildAt(5).performClick();
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        assertFalse(form.get().isFinishing());
        assertTrue(told.isEmpty());

        ((EditText) views.getChildAt(3)).setText("ann@example.com");
        ((RadioGroup) views.getChildAt(4)).check(LanvotecApplication.CashoutType.PAYPAL.ordinal() + 1);
        // Radio ids are the CashoutType ordinal plus one, so PAYPAL's button is checked; with
        // every field filled, submit finishes the form.
        views.getChildAt(5).performClick();
        assertTrue(form.get().isFinishing());
        // The listener gets true and is cleared only once the form is destroyed, and the server
        // records the cash-out under the attribution's adid.
        form.destroy();
        assertEquals(List.of(true), told);
        assertNull(LanvotecApplication.mCashoutListener);
        assertEquals(attribution.adid, Host.event("ac=cashout&account=acc-1&name=Ann&email=ann@example.com&amount=5.0&cotype=PAYPAL").getString("adid"));

        LanvotecApplication.mCashoutListener = told::add;
        form = Robolectric.buildActivity(COActivity.class, intent).setup();
        // Backing out and then destroying the form tells false and clears the listener again.
        form.get().onBackPressed();
        form.pause().stop().destroy();
        assertEquals(List.of(true, false), told);
        assertNull(LanvotecApplication.mCashoutListener);
    }

    @Test
    public void goldCashOutListIsFetchedKeptAndRetriedAfterAFailure() throws Exception {
        Host.launch();
        // The server domain is saved so it can be restored after pointing the SDK at port 1 on
        // localhost, where the fetch fails.
        Object domain = Host.sdkField("sdk_domain").get(null);
        Host.sdkField("sdk_domain").set(null, "127.0.0.1:1");
        List<List<CashOutData>> lists = new ArrayList<List<CashOutData>>();
        LanvotecApplication.GetGoldCashOut(lists::add);
        Host.waitFor(() -> lists.size() == 1);
        // A failed fetch still answers, with an empty list.
        assertTrue(lists.get(0).isEmpty());

        Host.sdkField("sdk_domain").set(null, domain);
        LanvotecApplication.GetGoldCashOut(lists::add);
        Host.waitFor(() -> lists.size() == 2);
        // The list has three items; the second has the thresholds gold 50000, days 3 and watch 20,
        // as the server gives them.
        assertEquals(3, lists.get(1).size());
        assertEquals(50000, lists.get(1).get(1).gold);
        assertEquals(3, lists.get(1).get(1).days);
        assertEquals(20, lists.get(1).get(1).watch);
        // A third call gets the very same list object, so after one success the list is kept and
        // not fetched again.
        LanvotecApplication.GetGoldCashOut(lists::add);
        assertSame(lists.get(1), lists.get(2));
    }
}
