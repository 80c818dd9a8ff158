// Stand-in for the Tapjoy offerwall SDK, which this build cannot have: an action request of a placement.
package com.tapjoy;

public interface TJActionRequest {
}
