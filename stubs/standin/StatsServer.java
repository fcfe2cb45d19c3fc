// Stand-in for the game statistics server (getGameData.php on each stats host the SDK names):
// decrypts each report's data with the game's secret key, keeps it and answers a result code.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

public final class StatsServer {
    /** Answer to a report that was decrypted and kept. */
    public static final String KEPT = "200";
    /** Answer to a report whose data could not be decrypted with its game's key. */
    public static final String UNREADABLE = "400";
    /** Every report kept, as its decrypted JSON. */
    public static final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private static final Map<String, String> secretKeys = new ConcurrentHashMap<>();

    private StatsServer() {
    }

    public static void start(String gameId, String secretKey) throws IOException {
        secretKeys.put(gameId, secretKey);
        for (String host : new String[]{"stats.example", "stats-api.example", "api1.gamesdk.example"}) {
            LoopbackHttp.register(host, StatsServer::handle);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer = UNREADABLE;
        try {
            JsonObject wrapped = JsonParser.parseString(new String(LoopbackHttp.body(exchange), "UTF-8")).getAsJsonObject();
            byte[] data = Base64.getDecoder().decode(wrapped.get("data").getAsString());
            String key = secretKeys.get(wrapped.get("gameid").getAsString());
            JsonObject report = JsonParser.parseString(new String(LoopbackHttp.des(Cipher.DECRYPT_MODE, key, data), "UTF-8")).getAsJsonObject();
            reports.add(report);
            System.out.println("[stats stand-in] " + exchange.getRequestURI().getHost() + " kept " + report);
            answer = KEPT;
        } catch (Exception e) {
            System.out.println("[stats stand-in] unreadable report: " + e);
        }
        LoopbackHttp.reply(exchange, 200, answer);
    }
}
