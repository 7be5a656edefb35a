// Stand-in for the Comscore Analytics SDK (com.comscore), which no registry here serves.
package com.comscore;

/** One publisher the SDK reports for. */
public class PublisherConfiguration {
    private final String publisherId;

    private PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public static class Builder {
        private String publisherId;

        public Builder publisherId(String value) {
            publisherId = value;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
