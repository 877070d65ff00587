// Stand-in for the app's content server (store-host.example, frames.example) and its more-apps server
// (moreapps.example), which cannot be had here. The catalogue calls answer with the item folders found
// in a content folder, /admin/ serves their files and zips made from them, and the more-apps calls
// answer from <content>/moreapps/apps.json. Listens on 127.0.0.1 (port 80 unless given), any Host, and
// with a PKCS12 keystore also over TLS on 443, where the app fetches the item zips.
// Run: java stubs/server/ContentServer.java stubs/content [port [keystore password]]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        start(new File(args[0]), port);
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + port);
        if (args.length > 3) {
            startTls(new File(args[0]), 443, new File(args[2]), args[3].toCharArray());
            System.out.println("and over TLS on 127.0.0.1:443");
        }
    }

    /** Serves contentDir on 127.0.0.1:port until the returned server is stopped (stop(0)). */
    public static HttpServer start(File contentDir, int port) throws IOException {
        return serve(contentDir, HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    /** The same over TLS, with the key and certificate in a PKCS12 keystore. */
    public static HttpServer startTls(File contentDir, int port, File keystore, char[] password)
            throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        return serve(contentDir, server);
    }

    private static HttpServer serve(File contentDir, HttpServer server) {
        server.createContext("/api/single_item_data", ex -> items(ex, contentDir, "stickerSingleData"));
        server.createContext("/api/main_data", ex -> items(ex, contentDir, "stickerData"));
        server.createContext("/api/frames", ex -> items(ex, contentDir, "frameData"));
        server.createContext("/api/more_app_categories",
                ex -> json(ex, "{\"categoryData\":" + moreApps(contentDir).get("categoryData") + "}"));
        server.createContext("/api/more_apps/", ex -> {
            String catId = ex.getRequestURI().getPath().substring("/api/more_apps/".length());
            String apps = members(moreApps(contentDir).get("moreAppData")).getOrDefault(catId, "[]");
            json(ex, "{\"moreAppData\":" + apps + "}");
        });
        server.createContext("/admin/", ex -> file(ex, contentDir));
        server.start();
        return server;
    }

    /** One entry per sub-folder of contentDir/cat_id: the item name, its zip and its preview file. */
    private static void items(HttpExchange ex, File root, String key) throws IOException {
        String cat = form(ex).getOrDefault("cat_id", "");
        File[] dirs = cat.isEmpty() ? null : new File(root, cat).listFiles(File::isDirectory);
        StringBuilder out = new StringBuilder("{\"" + key + "\":[");
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                String[] previews = dir.list((d, name) -> name.toLowerCase().startsWith("preview."));
                String base = cat + "/" + dir.getName();
                out.append(out.charAt(out.length() - 1) == '[' ? "" : ",")
                        .append("{\"itemName\":").append(quote(dir.getName()))
                        .append(",\"zipFile\":").append(quote(base + ".zip"))
                        .append(",\"previewImage\":")
                        .append(quote(previews != null && previews.length > 0 ? base + "/" + previews[0] : ""))
                        .append('}');
            }
        }
        json(ex, out.append("]}").toString());
    }

    /** A file under the content folder, or <item>.zip built from that item folder's files. */
    private static void file(HttpExchange ex, File root) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/admin/".length());
        File file = new File(root, path);
        File dir = new File(root, path.replaceFirst("\\.zip$", ""));
        if (file.isFile()) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        } else if (path.endsWith(".zip") && dir.isDirectory()) {
            send(ex, 200, "application/zip", zip(dir));
        } else {
            send(ex, 404, "text/plain", ("Not found: " + path).getBytes(UTF_8));
        }
    }

    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = dir.listFiles(File::isFile);
            Arrays.sort(files);
            for (File f : files) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The url-encoded form body (as loopj's RequestParams posts it). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    private static Map<String, String> moreApps(File root) throws IOException {
        return members(Files.readString(new File(root, "moreapps/apps.json").toPath()));
    }

    /** The members of a JSON object, each value kept as its raw JSON text. */
    private static Map<String, String> members(String object) {
        Map<String, String> map = new LinkedHashMap<>();
        int at = object.indexOf('{') + 1;
        for (int key = object.indexOf('"', at); key >= 0; key = object.indexOf('"', at)) {
            int keyEnd = end(object, key);
            int value = object.indexOf(':', keyEnd) + 1;
            at = end(object, value);
            map.put(object.substring(key + 1, keyEnd - 1), object.substring(value, at).trim());
        }
        return map;
    }

    /** The index just past the JSON value that starts at or after i. */
    private static int end(String s, int i) {
        int depth = 0;
        boolean inString = false;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 0) return i + 1;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) return i;
                if (--depth == 0) return i + 1;
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        return i;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
