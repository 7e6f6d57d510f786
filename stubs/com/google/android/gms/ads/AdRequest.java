/*
 * Stand-in for the Google Mobile Ads SDK: no ad server is reached. This is a
 * plain local replacement with only the members this app calls, under the
 * names the SDK uses, so that the app compiles and runs without the SDK.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An ad request. It carries only the test device ids given to its builder. */
public final class AdRequest {
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<String>(builder.testDevices));
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
