// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (Ad Manager): a request that the
// stand-in ads answer with "no fill".
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
