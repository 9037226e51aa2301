// Stand-in for the VPN SDK's notification settings (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.vpnservice.connectivity;

public final class NotificationConfig {
    private final String title;

    private NotificationConfig(String title) {
        this.title = title;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String title;

        /** Sets the title. */
        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /** Builds the config. */
        public NotificationConfig b() {
            return new NotificationConfig(title);
        }
    }
}
