// Stand-in for the Tapjoy offerwall SDK, which this build cannot have: an error.
package com.tapjoy;

public class TJError {
    public String message;
}
