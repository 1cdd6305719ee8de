package com.hihonor.lens.identify;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

/**
 * Helper of the local stand-in servers (IdentifyCloudServer, ShoppingTokenServer,
 * AnalyticsCollectorServer), not a class of any of them: runs an HTTP server on this machine's
 * loopback address at the port and path of the URL that the app's setting names.
 */
public final class LoopbackServer {
    private LoopbackServer() {
    }

    /**
     * Starts a server that hands each request under the URL's path to the handler.
     *
     * @param settingUrl the URL the app is configured with, e.g. {@code http://localhost:18431/lens/identify}
     * @param handler what answers the requests
     * @return the running server
     * @throws IOException when the port cannot be bound
     */
    public static HttpServer start(String settingUrl, HttpHandler handler) throws IOException {
        URI uri = URI.create(settingUrl);
        int port = uri.getPort() > 0 ? uri.getPort() : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        server.createContext(path, handler);
        server.start();
        return server;
    }
}
