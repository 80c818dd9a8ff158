/*
 * Robolectric tests of the SDK's billing. Each test launches the example game and drives Pay or
 * QueryAllPurchases with a callback that writes each answer to a list. It then checks the answers,
 * the order the server recorded, the purchases left in the billing client and the local order list
 * saved under the "order" key. One test calls the private AddLocalOrder by reflection to trace the
 * list's expiry and de-duplication rules.
 */
package com.lanvotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.lanvotec.sdk.LanvotecApplication.PayCallback;
import com.lanvotec.sdk.utils.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Every callback answer in arrival order, so a test can check both what was reported and how
     * often.
     */
    private final List<String> results = new ArrayList<String>();
    private final PayCallback callback = new PayCallback() {
        @Override
        public void onPayed(String devOrderCode, String productCode) {
            results.add("payed " + devOrderCode + " " + productCode);
        }

        @Override
        public void onError(int code, String msg) {
            results.add("error " + code + " " + msg);
        }
    };

    /**
     * Builds a bare order; serverName, user and devParams keep their defaults unless the test sets
     * them.
     */
    private static Order order(String productId, String devOrderCode, String token, long addtime) {
        Order order = new Order();
        order.productId = productId;
        order.devOrderCode = devOrderCode;
        order.token = token;
        order.addtime = addtime;
        return order;
    }

    @Test
    public void paidOrderReachesTheServerIsConsumedAndReportedOnce() throws Exception {
        LanvotecData data = Host.launch().get().initData;
        // Creates a store purchase for the product before Pay; its token is what the server must
        // receive.
        String token = BillingClient.makePurchase("gem_100").getPurchaseToken();
        // The order itself starts without a token; the token in the server record comes from the
        // purchase.
        Order order = order("gem_100", "dev-1", "", 0);
        order.serverName = "s1";
        order.user = "player7";
        order.devParams = "lvl=3&x=y";
        LanvotecApplication.Pay(order, callback);

        Host.waitFor(() -> !results.isEmpty());
        // The sleep and idle give a second report time to arrive, so the exact one-element list
        // proves the purchase was reported once.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payed dev-1 gem_100"), results);
        JSONObject sent = Host.records("order").stream().filter(o -> o.getString("devOrderCode").equals("dev-1")).findFirst().get();
        assertEquals(token, sent.getString("token"));
        assertEquals("gem_100", sent.getString("pid"));
        assertEquals("dev-1", sent.getString("devOrderCode"));
        assertEquals("s1", sent.getString("serverName"));
        // The server record carries the order's user as uid, its product id as pid, and the adid
        // from init's attribution.
        assertEquals("player7", sent.getString("uid"));
        assertEquals("lvl=3&x=y", sent.getString("devParams"));
        assertEquals(data.adid, sent.getString("adid"));
        // No purchases are left, so the purchase was consumed, and the local order list is saved
        // empty.
        assertTrue(BillingClient.newBuilder(null).build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().isEmpty());
        assertEquals("[]", DataUtils.getData("order"));
    }

    @Test
    public void unpaidOrderGivesTheErrorCodeAndStaysLocal() throws Exception {
        Host.launch();
        LanvotecApplication.Pay(order("gem_500", "dev-2", "", 0), callback);
        Host.waitFor(() -> !results.isEmpty());
        // Without a purchase the callback gets error 1 with "cancel", and the order remains in the
        // local list.
        assertEquals(List.of("error 1 cancel"), results);
        assertEquals("dev-2", JSON.parseArray(DataUtils.getData("order"), Order.class).get(0).devOrderCode);
    }

    @Test
    public void purchaseWithoutLocalOrderIsReportedUnderANewOrderCode() throws Exception {
        Host.launch();
        BillingClient.makePurchase("coins_9");
        LanvotecApplication.QueryAllPurchases(callback);
        Host.waitFor(() -> !results.isEmpty());
        // The purchase had no local order, so it is reported under a newly made 16-digit order
        // code.
        assertTrue(results.get(0), results.get(0).matches("payed \\d{16} coins_9"));
    }

    @Test
    public void localOrdersExpireByTokenAndKeepOneEntryPerOrderCode() throws Exception {
        Host.launch();
        // The method is private, so the test reaches it by reflection to control each order's
        // addtime.
        Method add = LanvotecApplication.class.getDeclaredMethod("AddLocalOrder", Order.class);
        add.setAccessible(true);
        long now = System.currentTimeMillis();
        long hour = 60 * 60 * 1000;
        add.invoke(null, order("a", "a-old", "", now - hour));
        add.invoke(null, order("b", "b-old", "", now - hour));
        add.invoke(null, order("a", "a-young", "", now - hour + 60000));
        add.invoke(null, order("a", "a-token-47h", "t1", now - 47 * hour));
        add.invoke(null, order("a", "a-token-48h", "t2", now - 48 * hour));
        add.invoke(null, order("a", "a-new", "", 0));
        // The expected list drops a-old, an hour-old tokenless order of product a, yet keeps
        // b-old, as old but of product b. It drops a-token-48h and keeps a-token-47h.
        assertEquals(List.of("b-old", "a-young", "a-token-47h", "a-new"), codes());

        // a tokenless entry is replaced by the same order code; a tokened one wins
        add.invoke(null, order("a", "a-young", "t3", 0));
        add.invoke(null, order("a", "a-token-47h", "", 0));
        // a-young with token t3 leaves its slot and is appended last, at index 3; a-token-47h
        // keeps its tokened entry and its place.
        assertEquals(List.of("b-old", "a-token-47h", "a-new", "a-young"), codes());
        assertEquals("t3", JSON.parseArray(DataUtils.getData("order"), Order.class).get(3).token);
    }

    private static List<String> codes() {
        List<String> codes = new ArrayList<String>();
        for (Order order : JSON.parseArray(DataUtils.getData("order"), Order.class)) {
            codes.add(order.devOrderCode);
        }
        return codes;
    }
}
