/*
 * Stand-in for the maker's promotion and ad-settings server, which can't be had here. It listens
 * on 127.0.0.1 and answers the app's POST (package_name, version_code) from a catalogue file
 * (catalogue.json beside this file): the requesting app's settings and every other app in the
 * catalogue as a promoted app, an update link for an older version, or a failure for an unknown
 * package.
 */
package promotion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class PromotionServer {

    public static final String PATH = "/android/api/packageName";
    public static final File CATALOGUE = new File("stubs/promotion/catalogue.json");

    private final HttpServer server;
    private final File catalogue;

    /** Starts serving the catalogue on a free port of 127.0.0.1. */
    public PromotionServer(File catalogue) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                int code = 200;
                try {
                    body = answer(readForm(exchange.getRequestBody())).toString().getBytes("UTF-8");
                } catch (Exception e) {
                    code = 500;
                    body = String.valueOf(e).getBytes("UTF-8");
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(code, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    JSONObject answer(Map<String, String> form) throws Exception {
        JSONObject catalogueJson = new JSONObject(new String(Files.readAllBytes(catalogue.toPath()), "UTF-8"));
        String store = catalogueJson.getString("store_link");
        JSONArray apps = catalogueJson.getJSONArray("apps");
        String packageName = form.containsKey("package_name") ? form.get("package_name") : "";
        JSONObject own = null;
        JSONArray content = new JSONArray();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (app.getString("package_name").equals(packageName)) {
                own = app;
            } else {
                content.put(new JSONObject()
                        .put("top", app.getString("top"))
                        .put("app_name", app.getString("app_name"))
                        .put("app_icon", app.getString("app_icon"))
                        .put("app_link", store + app.getString("package_name"))
                        .put("app_banner", app.getString("app_banner")));
            }
        }
        if (own == null) {
            return new JSONObject().put("status", "unknown").put("package_name", "");
        }
        int version;
        try {
            version = Integer.parseInt(form.get("version_code"));
        } catch (NumberFormatException e) {
            version = 0;
        }
        if (version < own.getInt("version_code")) {
            return new JSONObject().put("status", "update").put("package_name", store + packageName);
        }
        return new JSONObject().put("status", "success").put("data", own.getJSONObject("settings")).put("content", content);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
