// Stand-in for the SSP ad server that the ad SDK (ssp.api.ad) calls at ad.example: the ad size
// table, one DES-encrypted ad per position and type, placeholder PNG images and report URLs.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

/**
 * Protocol (all GET, host ad.example):
 * <ul>
 * <li>/api/size?appid=.. : the size table as plain JSON {"banner":[{"dpi":{"min","max"},"size":{"w","h"}}],..}</li>
 * <li>/api/ad?posid=..&tpl=..&datafmt=..&ext={"req":{"appid":..}} : DES/CBC (key and IV = first four plus
 * last four characters of the app key), base64 with '-' '_' for '+' '/', of
 * {"code":200,"msg":"ok","data":{"&lt;posid&gt;":{"list":[ad]}}}; an unknown position gets
 * {"code":404,"msg":..,"data":{}}</li>
 * <li>/img/NAME.png[?w=&h=] : a solid-colour PNG (colour from NAME); /report/imp, /report/ext : 204</li>
 * </ul>
 */
public final class AdServer {
    public static final String HOST = "ad.example";
    private static final String BASE = "http://" + HOST;

    /** Raw path and query of every request, in arrival order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Position ids that have an ad; tests may add their own. */
    public static final Set<String> positions = ConcurrentHashMap.newKeySet();
    /** Length in seconds of every video ad. */
    public static volatile int videoDuration = 3;

    private static volatile String appKey;

    static {
        positions.addAll(Arrays.asList("banner", "interstitial", "full", "video", "native", "tvfull", "tvvideo"));
    }

    private AdServer() {
    }

    /** Serves ad.example through LoopbackHttp, encrypting with appKey; clears the request log. */
    public static synchronized void start(String appKey) throws IOException {
        System.setProperty("java.awt.headless", "true");
        AdServer.appKey = appKey;
        requests.clear();
        LoopbackHttp.register(HOST, AdServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath();
        String query = uri.getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = parseQuery(query);
        if (path.equals("/api/size")) {
            LoopbackHttp.reply(exchange, 200, "application/json; charset=utf-8", sizeTable().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/ad")) {
            LoopbackHttp.reply(exchange, 200, encrypt(adAnswer(params)));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            int w = params.containsKey("w") ? Integer.parseInt(params.get("w")) : 64;
            int h = params.containsKey("h") ? Integer.parseInt(params.get("h")) : 40;
            LoopbackHttp.reply(exchange, 200, "image/png", png(path, w, h));
        } else if (path.startsWith("/report/")) {
            LoopbackHttp.reply(exchange, 204, "text/plain", new byte[0]);
        } else {
            LoopbackHttp.reply(exchange, 404, "not found: " + path);
        }
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                // the SDK sends values unencoded, so '+' is a plus sign, not a space
                params.put(key, URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
            }
        }
        return params;
    }

    private static String sizeTable() {
        Map<String, Object> table = new LinkedHashMap<>();
        // phone dpi ranges [0,240) and [240,..), then the TV entry (min > max)
        table.put("banner", Arrays.asList(size(0, 240, 32, 5), size(240, 0, 32, 5), size(320, 160, 16, 3)));
        table.put("insert", Arrays.asList(size(0, 240, 6, 5), size(240, 0, 6, 5), size(320, 160, 4, 3)));
        table.put("full", Collections.singletonList(size(0, 0, 9, 16)));
        table.put("video", Collections.singletonList(size(0, 0, 16, 9)));
        table.put("tv_full", Collections.singletonList(size(0, 0, 16, 9)));
        table.put("tv_video", Collections.singletonList(size(0, 0, 16, 9)));
        return new Gson().toJson(table);
    }

    private static Map<String, Object> size(int min, int max, int w, int h) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("dpi", map("min", min, "max", max));
        entry.put("size", map("w", w, "h", h));
        return entry;
    }

    private static String adAnswer(Map<String, String> params) throws IOException {
        String posId = params.get("posid");
        int tpl = Integer.parseInt(params.get("tpl"));
        JsonElement appIdJson = JsonParser.parseString(params.get("ext")).getAsJsonObject()
                .getAsJsonObject("req").get("appid");
        String appId = appIdJson == null || appIdJson.isJsonNull() ? "" : appIdJson.getAsString();
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> data = new LinkedHashMap<>();
        if (posId != null && positions.contains(posId)) {
            answer.put("code", 200);
            answer.put("msg", "ok");
            data.put(posId, map("list", Collections.singletonList(ad(posId, tpl, appId))));
        } else {
            answer.put("code", 404);
            answer.put("msg", "no ad for position " + posId);
        }
        answer.put("data", data);
        return new Gson().toJson(answer);
    }

    /** One ad: image and html for display types, video for 6 and 8, native beans for 3. */
    private static Map<String, Object> ad(String posId, int tpl, String appId) throws IOException {
        String id = URLEncoder.encode(posId, "UTF-8");
        String q = "posid=" + id + "&tpl=" + tpl;
        String click = BASE + "/click?" + q;
        String img = BASE + "/img/" + id + "-" + tpl + ".png";
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("clickurl", click);
        ad.put("imp_url", BASE + "/report/imp?" + q + "&appid=" + URLEncoder.encode(appId, "UTF-8"));
        ad.put("ext_imp", Collections.singletonList(BASE + "/report/ext?" + q));
        if (tpl == 3) {
            List<String> images = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                images.add(BASE + "/img/" + id + "-" + tpl + "-" + i + ".png?w=300&h=200");
            }
            String icon = BASE + "/img/" + id + "-icon.png?w=60&h=60";
            String title = "Ad " + posId + " for " + appId;
            String author = "Advertiser " + appId;
            Map<String, Object> nativeBean = new LinkedHashMap<>();
            nativeBean.put("title", map("text", title, "textSize", "M", "textColor", "#333333"));
            nativeBean.put("icon", map("url", icon, "width", 20, "height", 20));
            nativeBean.put("images", map("url", images, "width", 300, "height", 200));
            nativeBean.put("block", map("backgroundColor", "#FFFFFF"));
            nativeBean.put("author", map("text", author));
            nativeBean.put("link", map("link", click));
            ad.put("native", nativeBean);
            ad.put("native_data", map("title", title, "author", author, "icon", icon, "images", images, "link", click));
        } else if (tpl == 6 || tpl == 8) {
            String video = BASE + "/video/" + id + "-" + tpl + ".mp4";
            ad.put("img", img);
            ad.put("video_url", video);
            ad.put("duration", videoDuration);
            ad.put("html_snippet", "<video src=\"" + video + "\" autoplay></video>");
        } else {
            ad.put("img", img);
            ad.put("html_snippet", "<a href=\"" + click + "\"><img src=\"" + img + "\" width=\"100%\"></a>");
        }
        return ad;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The SDK's DesCipher.encrypt + toUrlSafe, with key shortened as AdHelper.shortenId does. */
    private static String encrypt(String text) throws IOException {
        try {
            byte[] key = (appKey.substring(0, 4) + appKey.substring(appKey.length() - 4)).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(data).replace('+', '-').replace('/', '_');
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
