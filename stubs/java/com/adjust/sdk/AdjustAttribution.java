// Stand-in for the Adjust attribution SDK, which this build cannot have: the install's attribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String adid;
    public String network;
    public String adgroup;
    public String creative;
}
