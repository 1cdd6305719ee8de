/*
 * Scan result that wraps one URI string, which setUri may replace later.
 */
package com.hihonor.lens.codescan.qrcode.entities;

public class UriInfo extends CodeScanInfo {
    private String mUri;

    public UriInfo(String uri) {
        this.mUri = uri;
    }

    public String getUri() {
        return this.mUri;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }
}
