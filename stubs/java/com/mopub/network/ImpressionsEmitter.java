// Stand-in for the MoPub ads SDK, which this build cannot have: it hands each impression to its listeners.
package com.mopub.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImpressionsEmitter {
    private static final List<ImpressionListener> listeners = new CopyOnWriteArrayList<ImpressionListener>();

    /**
     * There is no removeListener here, unlike MoPub, so a listener stays for good.
     */
    public static void addListener(ImpressionListener listener) {
        listeners.add(listener);
    }

    public static void send(String adUnitId, ImpressionData data) {
        for (ImpressionListener listener : listeners) {
            listener.onImpression(adUnitId, data);
        }
    }
}
