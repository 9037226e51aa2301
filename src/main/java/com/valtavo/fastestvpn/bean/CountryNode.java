package com.valtavo.fastestvpn.bean;

import com.anchorfree.hydrasdk.api.data.Country;

/**
 * One entry of the region list. An empty code stands for the best node.
 */
public class CountryNode {
    private final String countryCode;
    private final int servers;

    public CountryNode(String countryCode, int servers) {
        this.countryCode = countryCode;
        this.servers = servers;
    }

    public CountryNode(Country country) {
        this(country.getCountry(), 0);
    }

    public String getCountryCode() {
        return countryCode;
    }
}
