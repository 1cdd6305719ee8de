package com.hihonor.lens.codescan.qrcode.entities;

/**
 * The parts of a deep link that DeepLinkParser finds: scheme, host, port and path. The port is
 * stored as its digits and read back with its colon, so that scheme + "://" + host + port gives
 * the same key as the stored rule urls.
 */
public class DeepLinkInfo {
    private String schema = "";

    private String host = "";

    private String port = "";

    private String path = "";

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema == null ? "" : schema;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host == null ? "" : host;
    }

    /**
     * @return ":" and the port digits, or "" when the link has no port
     */
    public String getPort() {
        return port.isEmpty() ? "" : ":" + port;
    }

    public void setPort(String port) {
        this.port = port == null ? "" : port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }
}
