// Stand-in for the QR pay-code server (pay_code_url.php) and its order status socket (port 9501).
// The HTTP side checks the order's sign with the developer's key and answers an order with a QR URL,
// DES-encrypted with the SDK's response key. The socket side keeps every line the SDK sends (L, H, R)
// and says S (scanned), O (paid) or F (failed), or resets the connection, only when a test asks, so by
// itself an order stays unpaid.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public final class PayCodeServer {
    public static final int OK = 200;
    public static final int BAD_SIGN = 401;
    /** The key the SDK decrypts pay-code answers with. */
    static final String RESPONSE_KEY = "YOUR_KEY";
    /** Orders answered, by order id. */
    public static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Every line the status socket got. */
    public static final List<String> socketLines = new CopyOnWriteArrayList<>();
    private static final Map<String, String> cpKeys = new ConcurrentHashMap<>();
    private static final AtomicInteger orderNo = new AtomicInteger();
    private static ServerSocket statusSocket;
    private static volatile Socket client;

    private PayCodeServer() {
    }

    /** Serves orders for this developer id and key; the status socket listens on 127.0.0.1:9501. */
    public static synchronized void start(String cpId, String cpKey) throws IOException {
        cpKeys.put(cpId, cpKey);
        LoopbackHttp.register("pay-api.example", PayCodeServer::handle);
        LoopbackHttp.register("api2.gamesdk.example", PayCodeServer::handle);
        System.setProperty("tssdk.paysocket.host", "127.0.0.1");
        if (statusSocket == null) {
            statusSocket = new ServerSocket(9501, 5, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(PayCodeServer::accept, "pay status stand-in");
            accept.setDaemon(true);
            accept.start();
        }
    }

    private static void handle(HttpExchange exchange) throws Exception {
        JsonObject order = JsonParser.parseString(new String(LoopbackHttp.body(exchange), "UTF-8")).getAsJsonObject();
        JsonObject answer = new JsonObject();
        String key = cpKeys.get(text(order.get("cpid")));
        if (key == null || !sign(order, key).equals(text(order.get("sign")))) {
            answer.addProperty("code", BAD_SIGN);
            answer.addProperty("msg", "sign error");
        } else {
            String orderId = "QR" + orderNo.incrementAndGet();
            JsonObject data = new JsonObject();
            data.addProperty("qrcodeurl", "http://pay-api.example/qr/" + orderId);
            data.addProperty("orderid", orderId);
            data.addProperty("timeout", 300000);
            answer.addProperty("code", OK);
            answer.addProperty("msg", "ok");
            answer.add("data", data);
            orders.put(orderId, order);
        }
        System.out.println("[pay-code stand-in] " + order + " -> " + answer);
        byte[] sealed = LoopbackHttp.des(Cipher.ENCRYPT_MODE, RESPONSE_KEY, answer.toString().getBytes("UTF-8"));
        LoopbackHttp.reply(exchange, 200, Base64.getEncoder().encodeToString(sealed));
    }

    /** md5 of the sorted "k=v" pairs joined by "&", then "#gameKey=" and the developer key. */
    static String sign(JsonObject order, String cpKey) throws Exception {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : order.entrySet()) {
            if (!e.getKey().equals("sign")) {
                sorted.put(e.getKey(), text(e.getValue()));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        text.append("#gameKey=").append(cpKey);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "null" : value.getAsString();
    }

    private static void accept() {
        try {
            while (true) {
                Socket socket = statusSocket.accept();
                client = socket;
                Thread reader = new Thread(() -> read(socket), "pay status reader");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException e) {
            System.out.println("[pay status stand-in] stopped: " + e);
        }
    }

    private static void read(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                socketLines.add(line);
                if (!line.contains("\"H\"")) {
                    System.out.println("[pay status stand-in] got " + line);
                }
            }
        } catch (IOException e) {
            System.out.println("[pay status stand-in] connection closed: " + e);
        }
    }

    /** Drops the newest connection with a reset, as a server that goes down does. */
    public static void reset() throws IOException {
        client.setSoLinger(true, 0);
        client.close();
    }

    /** Tells the newest connection the order's state: "S" scanned, "O" paid or "F" failed. */
    public static void say(String state) throws IOException {
        client.getOutputStream().write(state.getBytes("UTF-8"));
        client.getOutputStream().flush();
    }
}
