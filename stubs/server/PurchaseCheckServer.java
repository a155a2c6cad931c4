// Stand-in for the purchase check endpoint (verifyPurchase): a local HTTP server on 127.0.0.1 that answers {"isValid":true} and keeps the queries it got; tests start it and PopUpPurchaseJades reaches it through the okan.verifyPurchaseUrl system property (default http://127.0.0.1:8787/verifyPurchase).
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PurchaseCheckServer {

    private final HttpServer server;
    public final List<String> queries = new CopyOnWriteArrayList<>();

    public PurchaseCheckServer(int port, boolean valid) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/verifyPurchase", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"isValid\":" + valid + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/verifyPurchase";
    }

    public void stop() {
        server.stop(0);
    }
}
