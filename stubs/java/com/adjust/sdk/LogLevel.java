// Stand-in for the Adjust attribution SDK, which this build cannot have: its log levels.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE exists here; the real enum also has quieter levels.
     */
    VERBOSE
}
