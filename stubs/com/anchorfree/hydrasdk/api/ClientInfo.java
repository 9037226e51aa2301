// Stand-in for the VPN SDK's client info (not served on the registries this project reaches): base URL and carrier id.
package com.anchorfree.hydrasdk.api;

public final class ClientInfo {
    private final String baseUrl;
    private final String carrierId;

    private ClientInfo(String baseUrl, String carrierId) {
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public static final class Builder {
        private String baseUrl;
        private String carrierId;

        /** Sets the base URL. */
        public Builder b(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Sets the carrier id. */
        public Builder a(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        /** Builds the client info. */
        public ClientInfo a() {
            return new ClientInfo(baseUrl, carrierId);
        }
    }
}
