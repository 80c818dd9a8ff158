/*
 * A one-method callback that carries a single result of type T.
 */
package com.lanvotec.sdk;

public interface ActionCallback<T> {
    void onResult(T result);
}
