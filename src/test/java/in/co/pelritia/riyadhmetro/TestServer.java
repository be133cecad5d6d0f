/*
 * Keeps one shared MetroServer for the test JVM and routes the app's fixed URLs to a server by
 * setting the http and https proxy system properties. Whichever test called start or down last
 * decides where requests go. await pumps the main looper so posted results of background work run
 * on the test thread.
 */
package in.co.pelritia.riyadhmetro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.MetroServer;

/** Points the app's fixed URLs at the stand-in server, and waits for the app's background work. */
final class TestServer {
    /**
     * Created on the first start() and reused afterwards; this class never stops it.
     */
    private static MetroServer server;

    static MetroServer start() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = new MetroServer(0, Paths.get("stubs/data"));
        }
        proxyTo(server.port(), server.tlsPort());
        return server;
    }

    /** A server of its own on other data files. */
    static MetroServer start(Path data) throws Exception {
        MetroServer other = new MetroServer(0, data);
        proxyTo(other.port(), other.tlsPort());
        return other;
    }

    /** Points the proxy setting at a port where nothing listens. */
    static void down() throws Exception {
        // The socket is closed before any request is made, so the proxy port has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            proxyTo(socket.getLocalPort(), socket.getLocalPort());
        }
    }

    private static void proxyTo(int port, int tlsPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tlsPort));
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted main-thread work such as onPostExecute, and the sleep below gives
            // background threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop after ten seconds.
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
