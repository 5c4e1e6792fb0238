// Stand-in for the app's two servers, which can't be had here: the manager server's version check,
// and the gateway's sign-in check and home-screen picture. It listens on loopback only and takes
// the published version and the accepted logins from server.properties beside it.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

public class StandInServer {

    /** Loaded from server.properties; a test may change it before the app asks. */
    public final Properties settings = new Properties();
    private final HttpServer server;

    public StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("server.properties")) {
            settings.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The same address on this server: scheme and host are replaced, the path is kept. */
    public String local(String address) {
        URI uri = URI.create(address);
        String rest = address.substring(address.indexOf(uri.getRawPath()));
        return "http://127.0.0.1:" + server.getAddress().getPort() + rest;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/api/v1/app/version")) {
            String json = "{\"RESPONSE_MDL\":{\"responseCode\":\"200\"},\"APPVERSION_MDL\":{"
                    + "\"ANDROID_APP_VERSION_CODE\":\"" + settings.getProperty("ANDROID_APP_VERSION_CODE") + "\","
                    + "\"IS_COMPULSARY\":\"" + settings.getProperty("IS_COMPULSARY") + "\"}}";
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/zws_user_check")) {
            boolean known = Arrays.asList(settings.getProperty("users", "").split(",")).contains(login(exchange));
            send(exchange, known ? 200 : 401, "text/plain", (known ? "OK" : "Unauthorized").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".png")) {
            try (InputStream in = StandInServer.class.getResourceAsStream("brand2_dynimg.png")) {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The user:password of a Basic Authorization header, or "" without one. */
    private static String login(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return "";
        }
        return new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
