// Stand-in for the network: one HTTP server on loopback. start() points the JVM's
// http.proxyHost/http.proxyPort at it, so each request the SDK sends to a named host
// (stats.example, pay-api.example, ...) reaches the stand-in server registered for that host.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import java.util.concurrent.ConcurrentHashMap;

public final class LoopbackHttp {
    private static HttpServer server;
    private static final Map<String, Handler> hosts = new ConcurrentHashMap<>();

    private LoopbackHttp() {
    }

    /** One stand-in server's answer to a request; an exception answers 500. */
    public interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** Starts the server once and routes the JVM's HTTP proxy to it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", LoopbackHttp::dispatch);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Serves every request whose Host is the given name. */
    public static void register(String host, Handler handler) throws IOException {
        start();
        hosts.put(host, handler);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Handler handler = host == null ? null : hosts.get(host.replaceFirst(":\\d+$", ""));
        try {
            if (handler == null) {
                reply(exchange, 404, "no stand-in for " + host);
            } else {
                handler.handle(exchange);
            }
        } catch (Exception e) {
            reply(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange exchange, int code, String text) throws IOException {
        reply(exchange, code, "text/plain; charset=utf-8", text.getBytes("UTF-8"));
    }

    public static void reply(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** DES/CBC/PKCS5 with the secret's first and last four characters as key and IV, as the SDK does. */
    public static byte[] des(int mode, String secret, byte[] data) throws Exception {
        byte[] key = (secret.substring(0, 4) + secret.substring(secret.length() - 4)).getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }
}
