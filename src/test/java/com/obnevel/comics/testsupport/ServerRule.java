package com.obnevel.comics.testsupport;

import com.obnevel.stubserver.ComicsServer;

import org.junit.rules.ExternalResource;

/**
 * Starts the comics server stand-in (stubs/com/obnevel/stubserver) with fresh data from its data file,
 * points the app's server setting (http.proxyHost / http.proxyPort) at it, and clears both after:
 * {@code @Rule public ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {

    private ComicsServer server;

    @Override
    protected void before() throws Throwable {
        server = new ComicsServer();
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    public int getPort() {
        return server.getPort();
    }
}
