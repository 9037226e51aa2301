// Stand-in for the VPN SDK's session settings (not served on the registries this project reaches): reason and location.
package com.anchorfree.hydrasdk;

public final class SessionConfig {
    private final String reason;
    private final String location;

    private SessionConfig(String reason, String location) {
        this.reason = reason;
        this.location = location;
    }

    /** The country code to connect to; null or empty means the best one. */
    public String getLocation() {
        return location;
    }

    /** The builder. */
    public static final class a_2 {
        private String reason;
        private String location;

        /** Sets the reason. */
        public a_2 a(String reason) {
            this.reason = reason;
            return this;
        }

        /** Sets the location. */
        public a_2 b(String location) {
            this.location = location;
            return this;
        }

        /** Builds the session config. */
        public SessionConfig b() {
            return new SessionConfig(reason, location);
        }
    }
}
