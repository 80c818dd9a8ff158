// Stand-in for the MoPub ads SDK, which this build cannot have: its log levels.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        INFO
    }
}
