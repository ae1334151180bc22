package com.obnevel.comics.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnevel.stubserver.ComicsServer;

import org.junit.rules.ExternalResource;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Supplier;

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

    /**
     * A server that answers the app's next request only after the user has left: start sends the
     * request and gives back how the user leaves; then the answer (a whole HTTP response) goes out
     * and the main looper runs on for 3 s.
     */
    public static void answerAfterLeaving(Supplier<Runnable> start, String answer) throws Exception {
        try (ServerSocket slow = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            slow.setSoTimeout(30000);
            System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
            Runnable leave = start.get();
            try (Socket request = slow.accept()) {
                leave.run();
                request.getOutputStream().write(answer.getBytes("US-ASCII"));
                request.shutdownOutput();
                for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end;) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            }
        }
    }
}
