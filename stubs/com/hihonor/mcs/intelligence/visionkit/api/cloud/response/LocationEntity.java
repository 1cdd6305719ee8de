package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

/**
 * Stand-in for the vision kit's location entity (cloud multimodal SDK, not served by any
 * registry): name, type, address, and how precise the address is ("Fuzzy", "Invalid").
 */
public class LocationEntity {
    private String name;

    private String type;

    private String address;

    private String addressLevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLevel(String addressLevel) {
        this.addressLevel = addressLevel;
    }
}
