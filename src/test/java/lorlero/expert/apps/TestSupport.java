package lorlero.expert.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import lorlero.expert.apps.helper.VersionManager;
import lorlero.expert.apps.start.NewsServer;

/**
 * What the tests share: a news server on 127.0.0.1 serving what a test puts in it, the config the
 * app reads, and waiting for work that ends on the main looper.
 */
public final class TestSupport {
    public static final class Server implements AutoCloseable {
        private final HttpServer http;
        private final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public final Map<String, Integer> hits = new ConcurrentHashMap<>();
        /** How long each answer waits, for a fetch that is still running when a test acts. */
        public volatile long delayMillis;

        public Server() throws IOException {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                String path = exchange.getRequestURI().toString();
                hits.merge(path, 1, Integer::sum);
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                NewsServer.answer(exchange, files.get(path));
            });
            http.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + http.getAddress().getPort() + path;
        }

        /** Serves body at path (query included) and returns its URL. */
        public String put(String path, String body) {
            return put(path, body.getBytes(StandardCharsets.UTF_8));
        }

        public String put(String path, byte[] body) {
            files.put(path, body);
            return url(path);
        }

        @Override
        public void close() {
            http.stop(0);
        }
    }

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background threads do their part. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Writes the app's "homeconfig" file, as the app does after downloading a config. */
    public static void writeConfig(Context context, String json) throws IOException {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "homeconfig"))) {
            writer.write(json);
        }
        VersionManager.config = null;
    }

    /** A news source entry of the config: {"source", "name_en", position, types with their URLs}. */
    public static String source(String source, String nameEn, int position, String... typeAndUrl) {
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < typeAndUrl.length; i += 2) {
            paths.append(i == 0 ? "" : ",").append("{\"category\":\"").append(typeAndUrl[i])
                    .append("\",\"url\":\"").append(typeAndUrl[i + 1]).append("\"}");
        }
        return "{\"source\":\"" + source + "\",\"name_en\":\"" + nameEn + "\",\"position\":" + position
                + ",\"displayNoOfLines\":2,\"showOtherNewsLinks\":true,"
                + "\"passAnaliticsOnRedirection\":\"utm_source=hindinews\",\"paths\":[" + paths + "]}";
    }

    /** A config with one category of each kind; each argument is a comma-joined list of sources. */
    public static String config(int versionCode, String feedType, String feeds, String webs, String gks) {
        return "{\"version_code\":" + versionCode + ",\"content\":[{\"desc\":\"Faster news\"}],"
                + "\"ads\":{\"imgURL\":\"http://127.0.0.1:1/none.png\",\"redirect\":\"http://127.0.0.1:1/\"},"
                + "\"feednews\":[{\"type\":\"" + feedType + "\",\"position\":1,\"info\":[" + feeds + "]}],"
                + "\"webnews\":[{\"type\":\"Hindi\",\"position\":1,\"info\":[" + webs + "]}],"
                + "\"gkcenter\":[{\"type\":\"GK\",\"position\":1,\"info\":[" + gks + "]}]}";
    }
}
