// Starts the stand-ins for the app's two servers (PHP backend and socket.io signalling server),
// configured by stubs/server/backend.properties (relative to the project root).
package server;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

public final class Servers {
    public static final String SETTINGS = "stubs/server/backend.properties";
    private static Backend backend;

    private Servers() {
    }

    /** Starts both servers once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (backend != null) return;
        try (Reader r = Files.newBufferedReader(Paths.get(SETTINGS))) {
            Properties p = new Properties();
            p.load(r);
            Signalling s = new Signalling(p);
            Backend b = new Backend(p, s);
            s.start();
            try {
                b.start();
            } catch (IOException e) {
                s.stop();
                throw e;
            }
            backend = b;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the server stand-ins", e);
        }
    }

    /** Blocks recorded by user_block.php, as "blocker -> blocked" device ids. */
    public static List<String> blocks() {
        start();
        return backend.blocks();
    }
}
