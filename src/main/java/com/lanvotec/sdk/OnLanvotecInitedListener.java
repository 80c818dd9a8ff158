/*
 * Callback through which onLanvotecInit hands the attribution to the game.
 */
package com.lanvotec.sdk;

public interface OnLanvotecInitedListener {
    void onLanvotecInited(LanvotecData data);
}
