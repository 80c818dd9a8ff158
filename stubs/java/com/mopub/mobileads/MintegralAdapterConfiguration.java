// Stand-in for the MoPub ads SDK, which this build cannot have: the configuration class of its Mintegral adapter, named
// when a network's keys are handed to MoPub.
package com.mopub.mobileads;

public class MintegralAdapterConfiguration {
}
