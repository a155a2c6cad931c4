// Stand-in for the Dropbox upload service: a local HTTP server on 127.0.0.1 that keeps the files sent to /2/files/upload under a folder and answers their FileMetadata, and answers get_metadata and download from that folder; app.media.RequestConfigHolder reaches it through the okan.dropboxUrl system property (default http://127.0.0.1:8788).
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DropboxServer {

    private final HttpServer server;
    private final File root;
    private final CountDownLatch uploaded = new CountDownLatch(1);

    public DropboxServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2/files/upload", exchange -> {
            // Unlike the real service, which rejects requests without a valid token, this stub
            // never reads the Authorization header.
            Matcher m = Pattern.compile("\"path\"\\s*:\\s*\"([^\"]*)\"").matcher(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"));
            String path = m.find() ? m.group(1) : "/unnamed";
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            try (InputStream in = exchange.getRequestBody()) {
                // An existing file is always replaced, whatever upload mode the argument names;
                // the real service's default add mode reports a conflict instead.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            byte[] body = metadata(path, file).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            uploaded.countDown();
        });
        server.createContext("/2/files/get_metadata", exchange -> {
            Matcher m = Pattern.compile("\"path\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = m.find() ? m.group(1) : "/unnamed";
            File file = new File(root, path);
            byte[] body = (file.isFile() ? metadata(path, file)
                    : "{\"error_summary\":\"path/not_found/\",\"error\":{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 409, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/2/files/download", exchange -> {
            Matcher m = Pattern.compile("\"path\"\\s*:\\s*\"([^\"]*)\"").matcher(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"));
            String path = m.find() ? m.group(1) : "/unnamed";
            File file = new File(root, path);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            // A missing file does not get the real service's 409 path/not_found error.
            exchange.getResponseHeaders().set("Dropbox-API-Result", metadata(path, file));
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.start();
    }

    private static String metadata(String path, File file) {
        // The id, rev and both dates are fixed here; the real service returns them per file.
        return "{\".tag\":\"file\",\"name\":\"" + file.getName() + "\",\"id\":\"id:local\",\"path_lower\":\""
                + path.toLowerCase() + "\",\"path_display\":\"" + path + "\",\"client_modified\":\"2024-01-01T00:00:00Z\","
                + "\"server_modified\":\"2024-01-01T00:00:00Z\",\"rev\":\"0123456789abcdef\",\"size\":" + file.length() + "}";
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits for the first upload to arrive; false when none came within the time given. */
    public boolean awaitUpload(long seconds) throws InterruptedException {
        return uploaded.await(seconds, TimeUnit.SECONDS);
    }

    public File root() {
        return root;
    }

    public void stop() {
        server.stop(0);
    }
}
