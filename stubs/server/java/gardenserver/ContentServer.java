/*
 * Stand-in for the app's content server (the real one can't be had here). A plain-JDK HTTP server on
 * 127.0.0.1: it takes the app's multipart POST (any path) whose form field "data" is ApiCodec.encode(json)
 * (standard Base64 of the UTF-8 JSON), dispatches on method_name and answers
 * {"success","error_code","message","total","items","sub_items"} computed from the request and the data files
 * of its data dir (categories.txt, items.txt). Lists are paged by "page" (from 1, PAGE_SIZE each, empty past the
 * end) and filtered by image_quotes_cat_id; "_View" / "_download" calls are counted. GET /images/<file> serves
 * the placeholder images; item URLs are built from the request's Host header.
 * Start: java stubs/server/java/gardenserver/ContentServer.java [port (default 8088)] [dataDir]
 * In tests: ContentServer s = ContentServer.start(0, null); s.baseUrl(); s.viewCount("101"); s.stop();
 */
package gardenserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * HTTP requests enter through handle, which either serves an image or decodes the form field
 * "data" and passes the JSON to answer. answer dispatches on method_name, filters and pages the
 * rows read at startup, and records counts in the three maps. Those maps are read and written only
 * under this object's monitor, so tests can poll the counters from their own thread.
 */
public class ContentServer implements HttpHandler {

    /**
     * Page n covers list indices (n-1)*6 to n*6-1; for example, page 2 gives indices 6 to 11,
     * while "total" still reports the full list size.
     */
    public static final int PAGE_SIZE = 6;
    public static final int DEFAULT_PORT = 8088;
    // Category-listing methods (also counted as "<name>_View" / "<name>_download") and the item kind they serve.
    private static final Map<String, String> LISTS = Map.of("get_image_photo_frame", "frame",
            "get_image_photo_editor", "editor", "get_image_wallpaper_frame", "wallpaper",
            "get_image_dual_photo_frame", "dual");

    private final HttpServer server;
    private final File dataDir;
    // Rows of categories.txt (key|id|name|image|status) and items.txt (kind|id|category ids|image|preview|premium|views).
    private final List<String[]> categories = new ArrayList<>();
    /**
     * Code indexes item columns 0 to 6 directly, so every row needs all seven fields; the -1 split
     * limit keeps empty trailing fields.
     */
    private final List<String[]> items = new ArrayList<>();
    /**
     * Counted views are added on top of the static views column, keyed by item id only, whatever
     * the kind.
     */
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    /**
     * Keyed by method_name and incremented before dispatch, so unknown methods and a missing name
     * ("") are counted too.
     */
    private final Map<String, Integer> requests = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? new File(args[1]) : null);
        System.out.println("Content server stand-in at " + s.baseUrl() + " (data " + s.dataDir + ")");
    }

    /** Starts on 127.0.0.1:port (0 = a free port); dataDir null = stubs/server/data, searched from the working dir up. */
    public static ContentServer start(int port, File dataDir) throws IOException {
        return new ContentServer(port, dataDir != null ? dataDir : findDataDir());
    }

    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        // Both data files are read before the socket is bound, so a missing file throws
        // IOException and no server starts.
        for (String line : lines("categories.txt")) {
            categories.add(line.split("\\|", -1));
        }
        for (String line : lines("items.txt")) {
            items.add(line.split("\\|", -1));
        }
        // Binds to loopback only; backlog 0 means the system default. With no executor set,
        // HttpServer handles exchanges one at a time on its own dispatcher thread.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        // When started with port 0, this gives the port that was actually assigned.
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /** Number of "_View" calls counted for the item id. */
    public synchronized int viewCount(String id) {
        return views.getOrDefault(id, 0);
    }

    /** Number of "_download" calls counted for the item id. */
    public synchronized int downloadCount(String id) {
        return downloads.getOrDefault(id, 0);
    }

    /** Number of API requests received with this method_name. */
    public synchronized int requestCount(String methodName) {
        return requests.getOrDefault(methodName, 0);
    }

    private static File findDataDir() {
        // The empty path made absolute is the working directory; the loop climbs until
        // getParentFile returns null at the root.
        File cwd = new File("").getAbsoluteFile();
        for (File d = cwd; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data");
            if (new File(f, "items.txt").isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/data not found from " + cwd);
    }

    private List<String> lines(String name) throws IOException {
        // The "#" test runs on the untrimmed line, so only lines whose very first character is "#"
        // are dropped.
        return Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#")).map(String::trim).collect(Collectors.toList());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/images/")) {
                // Strips the 8 characters of "/images/"; the allowed-character check admits no
                // slash, so only files directly inside images/ are served.
                String name = path.substring(8);
                File f = new File(dataDir, "images/" + name);
                if (name.matches("[A-Za-z0-9_.-]+") && f.isFile()) {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", ("no image " + name).getBytes(StandardCharsets.UTF_8));
                }
            } else if (!"POST".equals(ex.getRequestMethod())) {
                // Any method other than POST, apart from an image GET, gets 405.
                send(ex, 405, "text/plain", "POST the API form here; GET /images/<file>".getBytes(StandardCharsets.UTF_8));
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                String img = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/images/";
                String answer;
                try {
                    String data = formField(ex, "data");
                    if (data == null) {
                        throw new IllegalArgumentException("no form field data");
                    }
                    // A bad Base64 string or malformed JSON throws a RuntimeException, which the
                    // catch turns into a success "0" envelope that is still sent with HTTP 200.
                    answer = answer(new String(Base64.getDecoder().decode(data.trim()), StandardCharsets.UTF_8), img);
                } catch (RuntimeException e) {
                    answer = envelope("0", "bad request: " + e, 0, "");
                }
                send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            // The exchange is closed in every case, even if send throws.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The named field of a multipart/form-data body, or null. */
    private static String formField(HttpExchange ex, String name) throws IOException {
        // ISO-8859-1 maps each byte to one char, so splitting and substrings work byte for byte.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        // A missing header becomes the string "null", which fails the multipart check and leads to
        // null.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            // For "multipart/form-data; boundary=abc" this yields "abc"; with no boundary
            // parameter, the whole header stays as the boundary.
            String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                // The part must have headers before its blank line and contain exactly ";
                // name=\"<name>\"".
                if (split > 0 && part.substring(0, split).contains("; name=\"" + name + "\"")) {
                    // Drops the CRLF that precedes the next boundary delimiter.
                    return part.substring(split + 4).replaceAll("\r\n$", "");
                }
            }
        }
        return null;
    }

    private synchronized String answer(String req, String img) {
        if (!req.trim().startsWith("{")) {
            throw new IllegalArgumentException("data is not a JSON object");
        }
        String method = field(req, "method_name");
        String cat = field(req, "image_quotes_cat_id");
        // Parsing through Double accepts 2 or "2.0"; "2.7" becomes page 2, and a non-numeric value
        // throws and becomes a bad request.
        int page = field(req, "page").isEmpty() ? 1 : Double.valueOf(field(req, "page")).intValue();
        requests.merge(method, 1, Integer::sum);
        switch (method) {
            case "get_sub_photo_frame":
                return categories("frame/" + cat, img);
            case "get_sub_photo_frame_relese":
                return categories("release", img);
            case "get_sub_sticker_frame":
                return categories("sticker", img);
            case "get_image_photo_frame_on":
            case "get_image_photo_frame_off":
                // The suffix after the last underscore ("on" or "off") is matched against the
                // premium column.
                return page(select("frame", null, method.substring(method.lastIndexOf('_') + 1)), page, img);
            case "image_quotes_popular_frame":
                List<String[]> popular = select("frame", null, null);
                // Sorts by static plus counted views, highest first; List.sort is stable, so ties
                // keep data order.
                popular.sort((a, b) -> views(b) - views(a));
                return page(popular, page, img);
            case "get_all_image_photo_frame":
                return page(select("frame", null, null), page, img);
            case "get_all_image_photo_editor":
                return page(select("editor", null, null), page, img);
            case "get_image_sticker_frame":
                return page(select("sticker", cat, null), page, img);
        }
        if (LISTS.containsKey(method)) {
            // Without image_quotes_cat_id, cat is "", which matches only items whose category
            // column is empty, because splitting "" yields [""].
            return page(select(LISTS.get(method), cat, null), page, img);
        }
        boolean view = method.endsWith("_View");
        if (view || method.endsWith("_download")) {
            // Removes the suffix, so "get_image_wallpaper_frame_View" maps to "wallpaper"; an
            // unlisted prefix gives null, which leads to "unknown item".
            String kind = LISTS.get(method.substring(0, method.lastIndexOf('_')));
            String id = field(req, view ? "image_single_quotes_id" : "quotes_download_id");
            for (String[] it : kind != null ? select(kind, null, null) : new ArrayList<String[]>()) {
                if (it[1].equals(id)) {
                    (view ? views : downloads).merge(id, 1, Integer::sum);
                    return envelope("1", "", 1, json(it, img));
                }
            }
            return envelope("0", "unknown item " + id + " for " + method, 0, "");
        }
        return envelope("0", "unknown method " + method, 0, "");
    }

    /** A string or number field of the request JSON (flat, as QuotesHelper builds it); "" when absent. */
    private static String field(String json, String key) {
        // Matches the key only right after "{" or ","; the first match wins, and true, false or
        // null values are not matched, so they give "".
        Matcher m = Pattern.compile("[{,]\\s*\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-+.\\deE]+))")
                .matcher(json);
        if (!m.find()) {
            return "";
        }
        if (m.group(1) == null) {
            // Numbers are returned as written, so "page":2 gives "2".
            return m.group(2);
        }
        StringBuilder sb = new StringBuilder();
        Matcher esc = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(m.group(1));
        while (esc.find()) {
            String e = esc.group(1);
            esc.appendReplacement(sb, Matcher.quoteReplacement(e.length() > 1 ? String.valueOf((char) Integer.parseInt(e.substring(1), 16))
                    : "bfnrt".indexOf(e) >= 0 ? String.valueOf("\b\f\n\r\t".charAt("bfnrt".indexOf(e))) : e));
        }
        return esc.appendTail(sb).toString();
    }

    private int views(String[] it) {
        return Integer.parseInt(it[6]) + views.getOrDefault(it[1], 0);
    }

    /** Items of a kind in data order; cat null = any category (else one of the item's), premium null = any. */
    private List<String[]> select(String kind, String cat, String premium) {
        List<String[]> out = new ArrayList<>();
        for (String[] it : items) {
            // Category ids are compared untrimmed, so "3,5" matches "5" but "3, 5" does not.
            if (it[0].equals(kind) && (cat == null || List.of(it[2].split(",")).contains(cat))
                    && (premium == null || it[5].equals(premium))) {
                out.add(it);
            }
        }
        return out;
    }

    private String page(List<String[]> list, int page, String img) {
        StringBuilder sb = new StringBuilder();
        // Pages of 0 or less act as page 1, giving indices 0 to 5; a page past the end yields no
        // items but keeps the total.
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < list.size() && i < Math.max(page, 1) * PAGE_SIZE; i++) {
            sb.append(sb.length() > 0 ? "," : "").append(json(list.get(i), img));
        }
        return envelope("1", "", list.size(), sb.toString());
    }

    private String categories(String key, String img) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String[] c : categories) {
            if (c[0].equals(key)) {
                sb.append(n++ > 0 ? "," : "").append("{\"id\":").append(q(c[1])).append(",\"name\":").append(q(c[2]))
                        .append(",\"image\":").append(q(img + c[3])).append(",\"status\":").append(q(c[4])).append('}');
            }
        }
        // total is the number of categories whose key matched exactly.
        return envelope("1", "", n, sb.toString());
    }

    private String json(String[] it, String img) {
        String head = "{\"id\":" + q(it[1]);
        // Sticker rows carry only an id and image_url; wallpapers add premium and views; other
        // kinds use frame_url and preview_url.
        if (it[0].equals("sticker")) {
            return head + ",\"image_url\":" + q(img + it[3]) + "}";
        }
        String tail = ",\"premium\":" + q(it[5]) + ",\"views\":" + q(String.valueOf(views(it))) + "}";
        if (it[0].equals("wallpaper")) {
            return head + ",\"image_url\":" + q(img + it[3]) + tail;
        }
        return head + ",\"frame_url\":" + q(img + it[3]) + ",\"preview_url\":" + q(img + it[4]) + tail;
    }

    private static String envelope(String success, String message, int total, String items) {
        // error_code is always "0", total is an unquoted number, and items is inserted as is, so
        // callers pass already-encoded JSON objects.
        return "{\"success\":" + q(success) + ",\"error_code\":\"0\",\"message\":" + q(message) + ",\"total\":" + total
                + ",\"items\":[" + items + "],\"sub_items\":[]}";
    }

    private static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return sb.append('"').toString();
    }
}
