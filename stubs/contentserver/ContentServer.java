package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the content server, which can't be had here, on the JDK alone. It keeps in memory
 * which content ids are liked: POST /contents/{id}/zan likes, DELETE takes the like back; either
 * answers the content's new state, or an error with a message. It listens on this machine only.
 * Start: java -cp target/test-classes contentserver.ContentServer [port, 8090 by default]
 */
public class ContentServer {

    private final Set<String> liked = new HashSet<String>();
    private final HttpServer server;

    /** Starts listening; port 0 takes a free port. */
    public ContentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/contents/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        if (parts.length != 4 || !parts[3].equals("zan")) {
            answer(exchange, 404, "{\"msg\":\"没有这个接口\"}");
            return;
        }
        String id = parts[2];
        synchronized (liked) {
            if (method.equals("POST")) {
                if (liked.add(id)) {
                    answer(exchange, 200, state(id, true));
                } else {
                    answer(exchange, 409, "{\"msg\":\"已经赞过了\"}");
                }
            } else if (method.equals("DELETE")) {
                if (liked.remove(id)) {
                    answer(exchange, 200, state(id, false));
                } else {
                    answer(exchange, 409, "{\"msg\":\"还没有赞过\"}");
                }
            } else {
                answer(exchange, 405, "{\"msg\":\"不支持 " + method + "\"}");
            }
        }
    }

    private static String state(String id, boolean isLiked) {
        String quoted = id.replace("\\", "\\\\").replace("\"", "\\\"");
        return "{\"contentId\":\"" + quoted + "\",\"liked\":" + isLiked + "}";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("content server on http://localhost:" + server.getPort());
    }
}
