// Stand-in for the MoPub ads SDK, which this build cannot have: its error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(3),
    VIDEO_PLAYBACK_ERROR(9);

    private final int code;

    MoPubErrorCode(int code) {
        this.code = code;
    }

    public int getIntCode() {
        return code;
    }
}
