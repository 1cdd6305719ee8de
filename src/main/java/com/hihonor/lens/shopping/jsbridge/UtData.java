package com.hihonor.lens.shopping.jsbridge;

/**
 * Details of a user-track event: the product's place in the list and the shop filter (0 all,
 * 1 tmall, 2 taobao).
 */
public class UtData {
    private String location;

    private int domainType;

    public String getLocation() {
        return location;
    }

    public int getDomainType() {
        return domainType;
    }
}
