// Stand-in for the Tapjoy offerwall SDK, which this build cannot have: it connects with an sdkKey and keeps the
// user's currency balance, which awardCurrency raises (a test's call stands for a finished offer).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class Tapjoy {
    private static boolean connected;
    private static int balance;

    public static void connect(Context context, String sdkKey) {
        // Connects at once for any non-empty key, while Tapjoy connects over the network and
        // reports the result later.
        connected = !TextUtils.isEmpty(sdkKey);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userId) {
    }

    public static void setActivity(Activity activity) {
    }

    public static synchronized void awardCurrency(int amount) {
        balance += amount;
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        if (listener == null) {
            return;
        }
        if (!connected) {
            listener.onGetCurrencyBalanceResponseFailure("not connected");
            return;
        }
        listener.onGetCurrencyBalanceResponse("Coins", balance);
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }
}
