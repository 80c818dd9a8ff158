// Stand-in for the MoPub ads SDK, which this build cannot have: its start listener.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
