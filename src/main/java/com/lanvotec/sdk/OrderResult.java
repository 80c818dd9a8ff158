/*
 * Plain holder of the server's answer to an order, a single int field.
 */
package com.lanvotec.sdk;

/**
 * The server's answer to an order: consume 0 asks the SDK to consume the purchase.
 */
public class OrderResult {
    public int consume;
}
