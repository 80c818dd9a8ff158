// Stand-in for Google Play services, which this build cannot have: an exception it declares.
package com.google.android.gms.common;

/**
 * Carries no connection status code or intent, unlike the Google Play services class.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
