// Stand-in for the Adjust attribution SDK, which this build cannot have: a tracking response.
package com.adjust.sdk;

/**
 * Holds none of the real response's fields.
 */
public class AdjustEventSuccess {
}
