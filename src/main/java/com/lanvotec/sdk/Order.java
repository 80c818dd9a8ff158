/*
 * Plain order data. devParams and token start as empty strings instead of null, and addtime holds
 * a millisecond time, which BillingTest sets from System.currentTimeMillis.
 */
package com.lanvotec.sdk;

/**
 * A purchase order of the game. token stays "" until the store reports the purchase.
 */
public class Order {
    public String productId;
    public String devOrderCode;
    public String serverName;
    public String user;
    public String devParams = "";
    public String token = "";
    public long addtime;
}
