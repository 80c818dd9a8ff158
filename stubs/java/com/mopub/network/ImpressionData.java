// Stand-in for the MoPub ads SDK, which this build cannot have: an ad impression's data.
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds six fields of MoPub's impression data and has no getters for the rest, such as currency,
 * precision and ad group details.
 */
public class ImpressionData {
    private final String adUnitId;
    private final String adUnitFormat;
    private final String networkName;
    private final String country;
    private final Double publisherRevenue;
    private final String networkPlacementId;

    public ImpressionData(String adUnitId, String adUnitFormat, String networkName, String country, Double publisherRevenue, String networkPlacementId) {
        this.adUnitId = adUnitId;
        this.adUnitFormat = adUnitFormat;
        this.networkName = networkName;
        this.country = country;
        this.publisherRevenue = publisherRevenue;
        this.networkPlacementId = networkPlacementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdUnitFormat() {
        return adUnitFormat;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getCountry() {
        return country;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public JSONObject getJsonRepresentation() {
        JSONObject json = new JSONObject();
        try {
            json.put("adunit_id", adUnitId).put("adunit_format", adUnitFormat).put("network_name", networkName)
                    .put("country", country).put("publisher_revenue", publisherRevenue).put("network_placement_id", networkPlacementId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
