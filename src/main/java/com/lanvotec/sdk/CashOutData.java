/*
 * Plain data for one cash-out level: three public counts and no logic.
 */
package com.lanvotec.sdk;

/**
 * One cash-out level: the coins, login days and watched videos it needs.
 */
public class CashOutData {
    public int gold;
    public int days;
    public int watch;
}
