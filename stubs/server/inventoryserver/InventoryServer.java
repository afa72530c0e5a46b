// A stand-in for the inventory server (the real one can't be had here), for running and testing
// the app: it speaks the app's protocol on 127.0.0.1 with its data in memory, seeded from
// /inventoryserver/seed.json on the class path. Run main() for a manual server; tests call start().
package inventoryserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InventoryServer {
    private static final String PREFIX = "/api/api_v2/";
    private static final String NO_IMAGE = "no_image.png";
    private static final Gson GSON = new Gson();
    private static final byte[] NOT_FOUND = "Not found".getBytes(StandardCharsets.UTF_8);

    // The seed's shape; also the live data after it is parsed.
    static class User { String user_id, login, password, first_name, real_name, group; boolean manager; }
    static class Stock {
        String id, code, sku, title, make, model, fcc, oe, quantity, price, image;
        List<String> model_years;
    }
    static class Held { String product_id; int quantity, refill_level, refill_quantity, auto_refill; }
    static class Own { String id, user_id, title, sku, fcc, oe, po_number, vendor_name, price, image; int quantity; }
    static class Seed { List<User> users; List<Stock> stock; Map<String, List<Held>> mwk; List<Own> own; }

    /** A failed request: becomes {"success":false,"errorMessage":message}. */
    static class Fail extends RuntimeException { Fail(String message) { super(message); } }

    private final HttpServer http;
    private final String seedText;
    private final byte[] placeholder;
    private Seed data;
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextOwnId;
    private final Map<String, Integer> failing = new HashMap<>();

    private InventoryServer(int port) throws IOException {
        seedText = new String(resource("seed.json"), StandardCharsets.UTF_8);
        placeholder = resource(NO_IMAGE);
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static InventoryServer start(int port) {
        try {
            InventoryServer s = new InventoryServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX; }

    public synchronized void reset() {
        data = GSON.fromJson(seedText, Seed.class);
        files.clear();
        failing.clear();
        nextOwnId = 1 + data.own.stream().mapToInt(o -> Integer.parseInt(o.id)).max().orElse(100);
    }

    public void stop() { http.stop(0); }

    /**
     * For tests, until the next reset: the endpoint answers with this HTTP status and an empty body,
     * or, for 0, closes the connection unanswered as a failing network does.
     */
    public synchronized void fail(String endpoint, int status) { failing.put(endpoint, status); }

    private synchronized Integer failing(String endpoint) { return failing.get(endpoint); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        System.out.println("Inventory server stand-in at " + start(port).url());
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = InventoryServer.class.getResourceAsStream("/inventoryserver/" + name)) {
            if (in == null) throw new IOException("Missing class path resource /inventoryserver/" + name);
            return in.readAllBytes();
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
            if (name != null && name.startsWith("images/") && ex.getRequestMethod().equals("GET")) {
                byte[] bytes = image(name.substring("images/".length()));
                if (bytes == null) send(ex, 404, "text/plain", NOT_FOUND);
                else send(ex, 200, name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg"
                        : "application/octet-stream", bytes);
                return;
            }
            if (name == null || !ex.getRequestMethod().equals("POST") || !ENDPOINTS.contains(name)) {
                send(ex, 404, "text/plain", NOT_FOUND);
                return;
            }
            Integer status = failing(name);
            if (status != null) {
                if (status != 0) ex.sendResponseHeaders(status, -1);
                return;
            }
            JsonObject reply;
            try {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                reply = post(name, type, ex.getRequestBody().readAllBytes());
            } catch (Fail f) {
                reply = reply(false, f.getMessage());
            } catch (RuntimeException e) { // malformed JSON, a number where a word was due, ...
                reply = reply(false, "Bad request: " + e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private synchronized byte[] image(String name) {
        return files.containsKey(name) ? files.get(name) : name.equals(NO_IMAGE) ? placeholder : null;
    }

    /** Form fields by name; a multipart file part goes into uploads and is listed as "filename:<field>". */
    private static Map<String, String> fields(String contentType, byte[] body, Map<String, byte[]> uploads) {
        Map<String, String> out = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.startsWith("multipart/") && b.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String field = n.find() ? n.group(1) : "";
                if (f.find()) {
                    String file = f.group(1).replaceAll(".*[/\\\\]", "");
                    if (file.isEmpty()) continue;
                    uploads.put(file, content.getBytes(StandardCharsets.ISO_8859_1));
                    out.put("filename:" + field, file);
                } else {
                    out.put(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    // ---- helpers ----

    private static JsonObject reply(boolean success, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("errorMessage", message);
        return r;
    }

    private static JsonObject ok(String message) { return reply(true, message); }

    /** A key's value as a string (numbers too), or null when absent or JSON null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** The entity's value for key when the key is present, else the old value. */
    private static String given(JsonObject e, String key, String old) { return e.has(key) ? str(e, key) : old; }

    private static boolean blank(String s) { return s == null || s.isEmpty(); }

    private static int integer(JsonObject o, String key, int otherwise) {
        String s = str(o, key);
        return blank(s) ? otherwise : Integer.parseInt(s);
    }

    /** A whole number from min to max given as typed, else Fail with the reason. */
    private static int whole(String s, int min, int max) {
        if (max < min) throw new Fail("None left of this product");
        if (s == null || !s.matches("\\d{1,9}") || Integer.parseInt(s) < min || Integer.parseInt(s) > max)
            throw new Fail("Quantity must be a whole number " + (max == Integer.MAX_VALUE
                    ? "of " + min + " or more" : "from " + min + " to " + max));
        return Integer.parseInt(s);
    }

    private String imageUrl(String file) { return url() + "images/" + (blank(file) ? NO_IMAGE : file); }

    private static boolean matches(String query, String... values) {
        if (blank(query)) return true;
        for (String v : values) if (v != null && v.toLowerCase().contains(query.toLowerCase())) return true;
        return false;
    }

    /** Cuts page `page` of `max_page` items from the list; an empty page is a Fail. */
    private static List<JsonObject> page(JsonObject e, List<JsonObject> all) {
        int max = integer(e, "max_page", 0), from = max <= 0 ? 0 : integer(e, "page", 0) * max;
        List<JsonObject> cut = from < 0 || from >= all.size() ? List.of()
                : all.subList(from, max <= 0 ? all.size() : Math.min(all.size(), from + max));
        if (cut.isEmpty()) throw new Fail("No products found");
        return cut;
    }

    private static JsonObject products(List<JsonObject> items) {
        JsonObject r = ok("Products loaded");
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        r.add("products", a);
        return r;
    }

    private Stock stock(String id) {
        return data.stock.stream().filter(s -> s.id.equals(id)).findFirst()
                .orElseThrow(() -> new Fail("Unknown product"));
    }

    private List<Held> mwk(User u) { return data.mwk.computeIfAbsent(u.user_id, k -> new ArrayList<>()); }

    private Held held(User u, String productId) {
        return mwk(u).stream().filter(h -> h.product_id.equals(productId)).findFirst().orElse(null);
    }

    /** The truck's entry for the product, added holding none when the truck has none. */
    private Held heldOrNew(User u, String productId) {
        Held h = held(u, productId);
        if (h == null) {
            h = new Held();
            h.product_id = productId;
            mwk(u).add(h);
        }
        return h;
    }

    private Own own(User u, String id) {
        return data.own.stream().filter(o -> o.id.equals(id) && o.user_id.equals(u.user_id)).findFirst()
                .orElseThrow(() -> new Fail("Unknown product"));
    }

    private JsonObject stockJson(Stock s) {
        JsonObject o = new JsonObject();
        for (String[] kv : new String[][] {{"id", s.id}, {"code", s.code}, {"sku", s.sku}, {"title", s.title},
                {"make", s.make}, {"model", s.model}}) o.addProperty(kv[0], kv[1]);
        o.add("model_years", GSON.toJsonTree(s.model_years));
        for (String[] kv : new String[][] {{"fcc", s.fcc}, {"oe", s.oe}, {"quantity", s.quantity},
                {"price", s.price}})
            o.addProperty(kv[0], kv[1]);
        JsonArray images = new JsonArray();
        images.add(imageUrl(s.image));
        o.add("images", images);
        return o;
    }

    private JsonObject heldJson(Held h) {
        JsonObject o = refill(stockJson(stock(h.product_id)), h);
        o.addProperty("quantity", String.valueOf(h.quantity));
        return o;
    }

    /** Adds the refill settings stored for a product the truck holds; one it doesn't hold (null) gets none. */
    private static JsonObject refill(JsonObject o, Held h) {
        if (h == null) return o;
        o.addProperty("refill_level", String.valueOf(h.refill_level));
        o.addProperty("refill_quantity", String.valueOf(h.refill_quantity));
        o.addProperty("auto_refill", String.valueOf(h.auto_refill));
        return o;
    }

    private JsonObject ownJson(Own p) {
        JsonObject o = new JsonObject();
        for (String[] kv : new String[][] {{"id", p.id}, {"title", p.title}, {"sku", p.sku}, {"fcc", p.fcc},
                {"oe", p.oe}, {"po_number", p.po_number}, {"vendor_name", p.vendor_name}, {"price", p.price},
                {"quantity", String.valueOf(p.quantity)}, {"image", imageUrl(p.image)}, {"user_id", p.user_id}})
            o.addProperty(kv[0], kv[1] == null ? "" : kv[1]);
        return o;
    }

    private static boolean sameIgnoringCase(String wanted, String value) {
        return blank(wanted) || wanted.equalsIgnoreCase(value);
    }

    /** Stock products matching a {make, model, year} object (unset or empty parts match all). */
    private static Predicate<Stock> narrowedBy(JsonObject f) {
        String make = str(f, "make"), model = str(f, "model"), year = str(f, "year");
        return s -> sameIgnoringCase(make, s.make) && sameIgnoringCase(model, s.model)
                && (blank(year) || s.model_years.contains(year));
    }

    private User member(User manager, String userId) {
        if (!manager.manager) throw new Fail("Only a group manager may do this");
        return data.users.stream().filter(u -> u.user_id.equals(userId) && manager.group.equals(u.group))
                .findFirst().orElseThrow(() -> new Fail("Not a member of your group"));
    }

    // ---- endpoints ----

    private static final List<String> ENDPOINTS = List.of("inventory_login", "my_truck_get_inventory",
            "my_truck_get_locksmith_inventory", "my_truck_get_stock_products", "get_product_field_values",
            "my_truck_inventory_add", "my_truck_inventory_sell", "my_truck_inventory_remove", "inventory_sell",
            "inventory_remove", "inventory_add", "inventory_delete", "my_truck_locksmith_inventory_product_add",
            "my_truck_locksmith_inventory_product_edit", "my_truck_upload_image", "get_group_members",
            "member_inventory", "update_member_inventory");

    private synchronized JsonObject post(String name, String contentType, byte[] body) {
        Map<String, byte[]> uploads = new HashMap<>();
        Map<String, String> form = fields(contentType, body, uploads);
        if (name.equals("my_truck_upload_image")) { // the only endpoint without an entity, hence without login
            if (!form.containsKey("filename:uploaded_file")) throw new Fail("No file part named uploaded_file");
            files.putAll(uploads);
            JsonObject r = ok("Image uploaded");
            r.addProperty("message", "Image uploaded");
            return r;
        }
        JsonObject e = form.containsKey("entity") ? JsonParser.parseString(form.get("entity")).getAsJsonObject()
                : new JsonObject();
        String login = str(e, "login"), password = str(e, "password"), query = str(e, "query");
        User u = data.users.stream().filter(x -> x.login.equals(login) && x.password.equals(password))
                .findFirst().orElseThrow(() -> new Fail("Wrong username or password"));
        files.putAll(uploads);
        switch (name) {
            case "inventory_login": {
                JsonObject r = ok("Welcome, " + u.first_name);
                r.addProperty("group_manager", u.manager);
                return r;
            }
            case "my_truck_get_inventory": {
                List<JsonObject> items = new ArrayList<>();
                for (Held h : mwk(u)) {
                    Stock s = stock(h.product_id);
                    if (matches(query, s.code, s.sku, s.title, s.fcc, s.oe)) items.add(heldJson(h));
                }
                return products(page(e, items));
            }
            case "my_truck_get_locksmith_inventory": {
                List<JsonObject> items = new ArrayList<>();
                for (Own p : data.own)
                    if (p.user_id.equals(u.user_id) && matches(query, p.sku, p.title, p.fcc, p.oe))
                        items.add(ownJson(p));
                return products(page(e, items));
            }
            case "my_truck_get_stock_products": {
                Predicate<Stock> narrow = narrowedBy(e.has("fieldset") ? e.getAsJsonObject("fieldset") : null);
                List<JsonObject> items = new ArrayList<>();
                for (Stock s : data.stock)
                    if (narrow.test(s) && matches(query, s.code, s.sku, s.title, s.fcc, s.oe))
                        items.add(refill(stockJson(s), held(u, s.id)));
                JsonObject r = products(page(e, items));
                r.addProperty("total_products", items.size());
                return r;
            }
            case "get_product_field_values": {
                String field = str(e, "field");
                if (!List.of("make", "model", "year").contains(field)) throw new Fail("Unknown field: " + field);
                Predicate<Stock> narrow = narrowedBy(e.has("filters") ? e.getAsJsonObject("filters") : null);
                TreeSet<String> values = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                for (Stock s : data.stock) {
                    if (!narrow.test(s)) continue;
                    if (field.equals("year")) values.addAll(s.model_years);
                    else values.add(field.equals("make") ? s.make : s.model);
                }
                JsonObject r = ok("Values loaded");
                r.add("values", GSON.toJsonTree(values));
                return r;
            }
            case "my_truck_inventory_add": {
                Stock s = stock(str(e, "product_id"));
                int quantity = whole(blank(str(e, "quantity")) ? "0" : str(e, "quantity"), 0, Integer.MAX_VALUE);
                Held h = heldOrNew(u, s.id);
                h.quantity += quantity;
                h.refill_level = integer(e, "refill_level", h.refill_level);
                h.refill_quantity = integer(e, "refill_quantity", h.refill_quantity);
                h.auto_refill = integer(e, "auto_refill", h.auto_refill);
                return ok("Product added to your truck");
            }
            case "my_truck_inventory_sell":
            case "my_truck_inventory_remove": {
                Held h = held(u, str(e, "product_id"));
                if (h == null) throw new Fail("Unknown product");
                h.quantity -= whole(str(e, "quantity"), 1, h.quantity);
                return ok(name.endsWith("sell") ? "Product sold" : "Product removed");
            }
            case "inventory_sell":
            case "inventory_remove": {
                Own p = own(u, str(e, "product_id"));
                p.quantity -= whole(str(e, "quantity"), 1, p.quantity);
                return ok(name.endsWith("sell") ? "Product sold" : "Product removed");
            }
            case "inventory_add": {
                Own p = own(u, str(e, "product_id"));
                p.quantity += whole(str(e, "quantity"), 1, Integer.MAX_VALUE);
                return ok("Quantity added");
            }
            case "inventory_delete":
                data.own.remove(own(u, str(e, "product_id")));
                return ok("Product deleted");
            case "my_truck_locksmith_inventory_product_add":
            case "my_truck_locksmith_inventory_product_edit": {
                boolean add = name.endsWith("_add");
                Own p = add ? new Own() : own(u, str(e, "product_id"));
                for (String required : List.of("title", "sku"))
                    if ((add || e.has(required)) && blank(str(e, required)))
                        throw new Fail("The " + required + " is required");
                if (add || e.has("quantity")) // checked before anything changes
                    p.quantity = whole(blank(str(e, "quantity")) ? "0" : str(e, "quantity"), 0, Integer.MAX_VALUE);
                p.title = given(e, "title", p.title);
                p.sku = given(e, "sku", p.sku);
                p.fcc = given(e, "fcc", p.fcc);
                p.oe = given(e, "oe", p.oe);
                p.po_number = given(e, "po_number", p.po_number);
                p.vendor_name = given(e, "vendor_name", p.vendor_name);
                p.price = given(e, "price", p.price);
                String uploaded = form.entrySet().stream().filter(f -> f.getKey().startsWith("filename:"))
                        .map(Map.Entry::getValue).findFirst().orElse(null);
                p.image = !blank(str(e, "image")) ? str(e, "image") : uploaded != null ? uploaded : p.image;
                if (!add) return ok("Product updated");
                p.id = String.valueOf(nextOwnId++);
                p.user_id = u.user_id;
                p.price = blank(p.price) ? "0.00" : p.price;
                p.image = blank(p.image) ? NO_IMAGE : p.image;
                data.own.add(p);
                JsonObject r = ok("Product added");
                r.addProperty("product_id", p.id);
                return r;
            }
            case "get_group_members": {
                if (!u.manager) throw new Fail("Only a group manager can see group members");
                JsonArray members = new JsonArray();
                for (User m : data.users) {
                    if (!u.group.equals(m.group)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("user_id", m.user_id);
                    o.addProperty("first_name", m.first_name);
                    o.addProperty("real_name", m.real_name);
                    o.addProperty("role", m.manager ? "1" : "2");
                    members.add(o);
                }
                JsonObject r = ok("Group members loaded");
                r.add("members", members);
                return r;
            }
            case "member_inventory": {
                User m = member(u, str(e, "user_id"));
                List<JsonObject> items = new ArrayList<>();
                for (Held h : mwk(m)) items.add(heldJson(h));
                return products(items);
            }
            case "update_member_inventory": {
                User m = member(u, str(e, "user_id"));
                Stock s = stock(str(e, "product_id"));
                int quantity = whole(str(e, "quantity"), 0, Integer.MAX_VALUE);
                Held h = heldOrNew(m, s.id);
                h.quantity = quantity;
                return ok("Inventory of " + m.first_name + " updated");
            }
            default:
                throw new Fail("Unknown endpoint");
        }
    }
}
