// Stand-in for the VPN SDK's options (not served on the registries this project reaches): three flags, kept only.
package com.anchorfree.hydrasdk;

public final class HydraSDKConfig {
    private final boolean first;
    private final boolean second;
    private final boolean third;

    private HydraSDKConfig(boolean first, boolean second, boolean third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean first;
        private boolean second;
        private boolean third;

        public Builder a(boolean value) {
            this.first = value;
            return this;
        }

        public Builder b(boolean value) {
            this.second = value;
            return this;
        }

        public Builder c(boolean value) {
            this.third = value;
            return this;
        }

        /** Builds the config. */
        public HydraSDKConfig a() {
            return new HydraSDKConfig(first, second, third);
        }
    }
}
