// Stand-in for the VPN SDK's country entry (not served on the registries this project reaches).
package com.anchorfree.hydrasdk.api.data;

public class Country {
    private final String country;

    public Country() {
        this(null);
    }

    public Country(String country) {
        this.country = country;
    }

    /** The country code, null for an entry made with the no-arg constructor. */
    public String getCountry() {
        return country;
    }
}
