package lorlero.expert.apps.start;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the news servers (config host, RSS feeds, GK JSON feed, images, banner): serves the
 * sample files of stubs/server on 127.0.0.1, with "${server}" in them replaced by its own address.
 * A GK page asked for with start-index=N is the file named <path>-N.json.
 */
public class NewsServer {
    private static final Pattern START_INDEX = Pattern.compile("start-index=(\\d+)");
    private final HttpServer http;
    private final File root;

    public NewsServer(File root) throws IOException {
        this.root = root;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher page = START_INDEX.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            File file = new File(root, page.find() ? path + "-" + page.group(1) + ".json" : path);
            answer(exchange, file.isFile() ? read(file) : null);
        });
        http.start();
    }

    /** Sends body with 200, or an empty 404 when it is null, and closes the exchange. */
    public static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The file's bytes; text files get this server's address in place of ${server}. */
    public byte[] read(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".png")) {
            return data;
        }
        return new String(data, StandardCharsets.UTF_8).replace("${server}", baseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    public File file(String name) {
        return new File(root, name);
    }

    public void stop() {
        http.stop(0);
    }
}
