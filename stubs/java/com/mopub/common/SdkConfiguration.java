// Stand-in for the MoPub ads SDK, which this build cannot have: its start settings.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.HashMap;
import java.util.Map;

public class SdkConfiguration {
    final Map<String, Map<String, String>> networkConfigurations;

    SdkConfiguration(Map<String, Map<String, String>> networkConfigurations) {
        this.networkConfigurations = networkConfigurations;
    }

    public static class Builder {
        private final Map<String, Map<String, String>> networkConfigurations = new HashMap<String, Map<String, String>>();

        public Builder(String adUnitId) {
        }

        /**
         * This and withAdditionalNetwork have no effect here, while MoPub applies the log level
         * and starts the added network's adapter.
         */
        public Builder withLogLevel(MoPubLog.LogLevel level) {
            return this;
        }

        public Builder withAdditionalNetwork(String className) {
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String className, Map<String, String> configuration) {
            networkConfigurations.put(className, configuration);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(networkConfigurations);
        }
    }
}
