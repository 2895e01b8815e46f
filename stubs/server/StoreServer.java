/*
 * Stand-in server for tests and local runs; it is not part of the app. It replaces the servers
 * the app talks to, which can't be reached here. Under "api/wc/", the path shape of the app's own
 * base URL, it serves the app's API ("default" gives the store config), the portal API (signup,
 * login, facebook, google, user-app, logout, forgot-password) and the store's REST routes (those
 * the store config names). Under the root it serves the store's web pages and, under "img/",
 * plain one-colour placeholder PNGs.
 * Every answer is worked out from the request over the seed data in seed.json beside this file,
 * which the server keeps in memory and changes (customers, orders, stock, points, reviews, coupons).
 * It listens on 127.0.0.1 (loopback).
 * Use: StoreServer.start(0) picks a free port; baseUrl() gives "http://127.0.0.1:<port>/api/wc/"
 * (the value for the "ams.base.url" property), siteUrl() the store's web root; stop() ends it.
 * main() starts one and prints the base URL.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Requests flow from handle() through Req into route(), which sends portal calls to portal(), site
 * paths to sitePage() and the rest to store(), while images go straight to image(). The JSON
 * helpers at the end (str, num, flag, dec, arr) read seed fields loosely, so a missing key, a JSON
 * null or a number stored as text never throws on its own.
 */
public final class StoreServer {
    /**
     * Shared by every handler and by withBase(). Nulls are written out, so a null stock_quantity
     * or date_paid still appears as a key. HTML characters such as < and = are left as they are
     * rather than escaped, which keeps "<p>" in descriptions and query strings in URLs readable.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * The fixed set and order of fields in every billing and shipping address that address()
     * builds; any other key sent in an address is dropped.
     */
    private static final String[] ADDRESS = {"first_name", "last_name", "company", "address_1", "address_2", "city",
            "state", "postcode", "country", "email", "phone"};

    private final HttpServer http;
    /**
     * A cached pool serves requests on several threads. handle() still runs every route under this
     * object's lock, and image() takes the same lock, so only request parsing and response writing
     * run side by side.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * base is the site root with a trailing slash, taken from the bound address; api is base plus
     * "api/wc/", the prefix Req strips before routing.
     */
    private final String base, api;
    /**
     * The whole seed, parsed once and then changed in place by the handlers (new customers, orders
     * and reviews, stock, coupon usage and points). data() hands out this same object, not a copy.
     */
    private final JsonObject db;
    /**
     * Maps a bearer token to a customer id and is filled by session() on each login or
     * registration. Only the store's logout removes entries, and it removes all of that customer's
     * tokens at once.
     */
    private final Map<String, Long> tokens = new HashMap<>();
    /**
     * Maps a bearer token to a portal user id and is filled by portalSession(); portal logout
     * removes only the token it was called with.
     */
    private final Map<String, Long> portalTokens = new HashMap<>();
    /**
     * PNG bytes per "img/..." path, built on the first request for that path and then served from
     * here.
     */
    private final Map<String, byte[]> images = new HashMap<>();
    /**
     * One counter for every record the server creates (customers, reviews, orders and their line,
     * fee, shipping and meta entries, portal users), so new ids never repeat across kinds within a
     * run. newCustomer() also appends it to a clashing username.
     */
    private long nextId = 1000;

    private StoreServer(HttpServer http) throws IOException {
        this.http = http;
        InetSocketAddress a = http.getAddress();
        // The address comes from the bound server, so start(0) still yields the real port the
        // system chose.
        base = "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
        api = base + "api/wc/";
        // The try-with-resources closes the seed stream whichever place seed() opened it from.
        try (InputStream in = seed()) {
            db = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        // the seed orders are placed like any other order, so their totals, stock and points come out of the same code
        JsonArray placed = (JsonArray) db.remove("orders");
        // createOrder() appends each result to arr("orders"), so the list must be emptied first or
        // every seed order would appear twice, once raw and once placed.
        db.add("orders", new JsonArray());
        // guest is false, so the guest-checkout setting never blocks a seed order, and
        // date_created is kept from the seed. A customer_id with no matching customer gives null,
        // and the order then takes its addresses from its own fields alone. The replay also runs
        // the stock, coupon-usage and points updates. A seed order that fails its checks stops the
        // constructor with that Fail.
        for (JsonObject o : objs(placed).collect(Collectors.toList())) createOrder(o, customerById(num(o, "customer_id")), false);
        // One context for "/" catches every path; handle() and Req then tell API calls, site pages
        // and images apart.
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        // Started last, so no request can arrive before the seed orders are placed.
        http.start();
    }

    public static StoreServer start(int port) throws IOException {
        // Binds to loopback only. Port 0 lets the system choose a free port, and a backlog of 0
        // leaves the queue length to the system default.
        return new StoreServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    public String baseUrl() {
        return api;
    }

    /** The store's web root (its pages, links and images). */
    public String siteUrl() {
        return base;
    }

    /** The live data, for tests that change the store (e.g. which bottom-menu item sits at a position). */
    public JsonObject data() {
        return db;
    }

    public void stop() {
        // stop(0) closes at once without waiting for open exchanges; shutdownNow() then interrupts
        // the handler threads.
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        // An optional first argument is the port; without one a free port is chosen, and the
        // printed URL shows which.
        StoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
    }

    /** seed.json from the class path, else from stubs/server/ in the working directory or one above it. */
    private static InputStream seed() throws IOException {
        // A relative name, so the class loader looks for seed.json in the "server" package folder
        // beside this class.
        InputStream in = StoreServer.class.getResourceAsStream("seed.json");
        // Walks from the working directory up through every parent to the filesystem root and
        // opens the first stubs/server/seed.json it finds.
        for (Path d = Paths.get("").toAbsolutePath(); in == null && d != null; d = d.getParent())
            if (Files.exists(d.resolve("stubs/server/seed.json"))) in = Files.newInputStream(d.resolve("stubs/server/seed.json"));
        if (in == null) throw new IOException("stubs/server/seed.json not found");
        return in;
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Fail extends RuntimeException {
        /**
         * The HTTP status sent for this failure.
         */
        final int code;
        /**
         * A machine-readable code. error() puts it in both the "code" and "error" fields of the
         * body, and the exception message becomes "message".
         */
        final String error;

        Fail(int code, String error, String message) {
            super(message);
            this.code = code;
            this.error = error;
        }
    }

    /**
     * Query keys whose repeated values are joined with commas instead of replaced. list() and
     * longs() later split them again, so "include[]=3&include[]=5" and "include=3,5" give the same
     * list.
     */
    private static final Set<String> LISTS = Set.of("include", "exclude", "categories", "tags");

    /**
     * Everything a route needs from one exchange, parsed once in handle() before routing.
     */
    private static final class Req {
        final HttpExchange ex;
        final String method;
        final String[] seg;
        final boolean api;
        final Map<String, String> q = new LinkedHashMap<>();
        final JsonObject body;
        /**
         * Starts at 200; created() sets 201, and handle() reads the value only after the route
         * returns.
         */
        int status = 200;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            // Uses the raw path, so an encoded slash inside a segment survives the split. Runs of
            // slashes collapse and the outer ones are trimmed, so "//api/wc//products/12/" becomes
            // "api/wc/products/12".
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            // Only "api/wc" followed by a slash or the end is stripped, so a path such as
            // "api/wcx" stays a site page.
            String rest = path.replaceFirst("^api/wc(/|$)", "");
            api = !rest.equals(path);
            // Segments are decoded one by one after splitting. An empty path gives one empty
            // segment, so seg(0) is "" at the root and at "api/wc" itself.
            seg = Stream.of(rest.split("/")).map(StoreServer::decode).toArray(String[]::new);
            String raw = ex.getRequestURI().getRawQuery();
            for (String p : raw == null ? new String[0] : raw.split("&")) {
                int e = p.indexOf('=');
                if (e <= 0) continue;   // "?=page=1" and bare flags carry no parameter
                // Keys are decoded and lose any "[]", so "include[]" is read as "include".
                String k = decode(p.substring(0, e)).replace("[]", "");
                // a key sent twice keeps its last value, except in the list filters, which keep all
                q.merge(k, decode(p.substring(e + 1)), (x, y) -> LISTS.contains(k) ? x + "," + y : y);
            }
            // The body is read for every method, GET included.
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Blank text gives no element. Malformed JSON throws a Gson parse exception, which is
            // a RuntimeException, so handle() answers it with 500.
            JsonElement b = text.isBlank() ? null : GSON.fromJson(text, JsonElement.class);
            // Arrays, strings and numbers are replaced by an empty object as well, so handlers can
            // read fields without null checks.
            body = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }

        String seg(int i) {
            // Past the last segment this gives "", so routes test seg(1).isEmpty() for a bare
            // collection.
            return i < seg.length ? seg[i] : "";
        }

        String q(String k) {
            // A missing parameter reads as "", which every filter treats as not given.
            return q.getOrDefault(k, "");
        }

        String header(String k) {
            // Returns the first value only, trimmed; a missing header reads as "".
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v.trim();
        }
    }

    /**
     * Every response is built here: images go out as PNG, a String from route() as HTML, any other
     * JsonElement as JSON, and any failure as a JSON error object.
     */
    private void handle(HttpExchange ex) throws IOException {
        int code;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            Object res;
            // Images are served only outside the API prefix. image() is itself synchronized on
            // this server, so it needs no block here.
            if (!r.api && r.seg(0).equals("img")) {
                // The cache key is the whole path, for example "img/product-12-0.png".
                res = image(String.join("/", r.seg));
                type = "image/png";
            } else {
                // Handlers read and change db, tokens, portalTokens and nextId with no other
                // locking, so routes run one at a time.
                synchronized (this) {
                    res = route(r);
                }
                // Only sitePage() returns a String. The type is set only after a route succeeds,
                // so errors always go out as JSON.
                if (res instanceof String) type = "text/html; charset=utf-8";
            }
            // Read after route() so that created() can have changed it.
            code = r.status;
            // A byte[] comes only from image(); every other result is encoded as UTF-8 text.
            out = res instanceof byte[] ? (byte[]) res
                    : (res instanceof String ? (String) res : GSON.toJson((JsonElement) res)).getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            // A Fail carries its own status and code, and its message goes into the body through
            // error().
            code = f.code;
            out = GSON.toJson(error(f.error, f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            // Any other runtime failure becomes 500, with the exception's text as the message.
            // This covers a Gson parse error in Req and the exception from shippingRates() when no
            // zone matches.
            code = 500;
            out = GSON.toJson(error("internal_error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static JsonObject error(String code, String message) {
        // status 0 marks a failure in the same field where portal and login answers put 1.
        return obj("status", 0, "code", code, "error", code, "message", message);
    }

    private Object route(Req r) {
        String a = r.seg(0);
        // Outside "api/wc/" only GET is answered, by sitePage(); any other method gets the same
        // 404 as an unknown API route.
        if (!r.api) {
            if (r.method.equals("GET")) return sitePage(r);
            throw new Fail(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
        // a is the first segment after "api/wc/". Portal calls skip checkClient(); everything else
        // must pass it.
        switch (a) {
            case "default":
                checkClient(r);
                return storeConfig();
            case "signup": case "login": case "facebook": case "google": case "user-app": case "logout":
            case "forgot-password":
                // Portal actions answer only POST.
                if (r.method.equals("POST")) return portal(r, a);
                // a GET is the store's (its logout)
            default:
                // Other methods on the portal names land here too. store() has no route for
                // signup, login, facebook, google, user-app or forgot-password, so those end in
                // its 404.
                checkClient(r);
                return store(r);
        }
    }

    /** Calls that name an app (AmsClientID/AmsClientSecret headers) must name one the portal knows. */
    private void checkClient(Req r) {
        // A call without an AmsClientID header passes unchecked. With one, its id and the
        // AmsClientSecret header must equal one portal_apps entry's pair exactly, or the call gets
        // 401.
        String id = r.header("AmsClientID");
        if (!id.isEmpty() && objs(arr("portal_apps")).noneMatch(p -> str(p, "client_id").equals(id)
                && str(p, "client_secret").equals(r.header("AmsClientSecret"))))
            throw new Fail(401, "invalid_client", "Unknown app client id or secret.");
    }

    private Object store(Req r) {
        // a picks the route and b is the optional second segment, either an id or a
        // sub-collection.
        String a = r.seg(0), b = r.seg(1);
        boolean post = r.method.equals("POST");
        switch (a) {
            case "products":
                // Global attributes in the REST shape; type, order_by and has_archives are the
                // same fixed values for every attribute.
                if (b.equals("attributes")) return ja(objs(arr("attributes")).map(t -> obj("id", num(t, "id"), "name", str(t, "name"),
                        "slug", str(t, "slug"), "type", "select", "order_by", "menu_order", "has_archives", false)));
                if (b.equals("reviews")) return post ? submitReview(r) : reviews(r);
                // Any other second segment must be a numeric product id, or id() answers 404;
                // product() also gives 404 for an unpublished product.
                if (!b.isEmpty()) {
                    JsonObject p = product(id(b));
                    // Only "variations" as the third segment lists the variations, ten a page by
                    // default. Any other third segment returns the product itself.
                    return r.seg(2).equals("variations") ? page(r, objs(arr(p, "variations")).map(v -> variationJson(p, v)), 10)
                            : productJson(p);
                }
                return productList(r);
            case "search-products": return productList(r);
            case "dashboard": return dashboard();
            case "countries": return arr("countries");
            // Disabled gateways are left out and the rest are sorted by their "order" value. Each
            // gateway is copied, so adding method_title leaves the stored one unchanged.
            case "payment-gateways": return ja(objs(arr("payment_gateways")).filter(g -> flag(g, "enabled"))
                    .sorted(Comparator.comparingLong(g -> num(g, "order"))).map(g -> {
                        JsonObject j = g.deepCopy();
                        j.addProperty("method_title", str(g, "title"));
                        return j;
                    }));
            case "settings": return arr("settings");
            case "shipping-methods": return shippingMethods(r.body);
            case "verify-cart": return verifyCart(r.body);
            case "order-details": return orderDetails(r);
            // Placed with no customer, so the guest-checkout setting applies; both order routes
            // answer 201 on success.
            case "guest-order": return created(r, createOrder(r.body, null, true));
            // Needs a customer named by token or id, or the call gets 401.
            case "create-order": return created(r, createOrder(r.body, customer(r, true), false));
            case "orders": {
                JsonObject c = customer(r, true);
                // Lists only this customer's orders, optionally narrowed to a comma list of
                // statuses, newest first. ISO date strings sort by time when compared as text.
                return page(r, objs(arr("orders")).filter(o -> num(o, "customer_id") == num(c, "id"))
                        .filter(o -> r.q("status").isEmpty() || list(r.q("status")).contains(str(o, "status")))
                        .sorted(Comparator.comparing((JsonObject o) -> str(o, "date_created")).reversed()), 10);
            }
            case "coupons": return couponLookup(b);
            case "menus": return menus(r);
            // Product categories come with product counts and images; blog categories are the
            // terms of the "category" taxonomy.
            case "categories": return termTree(productCategories(), r);
            case "blog-categories": return termTree(terms(taxonomy("category")), r);
            case "posts": case "pages": return items(r, a, a);
            case "custom": return custom(r);
            // The raw rewards settings object, the same one pointsDiscount() and createOrder()
            // read ratios from.
            case "rewards": return db.get("rewards");
            case "rewards-discount": return rewardDiscount(r);
            case "customer-login": return login(r.body);
            case "register": return created(r, register(r.body));
            case "customer-forgot-password": return forgotPassword(r.body);
            case "change-password": return changePassword(r);
            // A POST edits the profile first; any other method only reads it. Both need a
            // customer.
            case "profile": return customerJson(post ? editProfile(customer(r, true), r.body) : customer(r, true));
            case "logout": {
                // ends every session of that customer, whether the call names it by token or by id
                JsonObject c = customer(r, true);
                // removeIf on the values view deletes the matching map entries, including the
                // token this call came with.
                tokens.values().removeIf(id -> id == num(c, "id"));
                return customerJson(c);
            }
            case "checkout-fields": {
                JsonObject j = new JsonObject();
                // Each group is filtered and sorted on its own stream, so the stored lists stay as
                // they are. A field without "enabled" counts as enabled, and a lower "priority"
                // comes first.
                db.getAsJsonObject("checkout_fields").entrySet().forEach(e -> j.add(e.getKey(), ja(objs(e.getValue().getAsJsonArray())
                        .filter(f -> !f.has("enabled") || flag(f, "enabled")).sorted(Comparator.comparingLong(f -> num(f, "priority"))))));
                return j;
            }
            // Routes not matched above fall out of the switch into the 404 below.
            default:
        }
        throw new Fail(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    private static JsonElement created(Req r, JsonElement e) {
        r.status = 201;
        return e;
    }

    private JsonElement withBase(JsonElement e) {
        String host = base.replaceAll("^http://|/$", "");
        return GSON.fromJson(GSON.toJson(e).replace("{base}", base).replace("{host}", host), JsonElement.class);
    }

    private JsonElement storeConfig() {
        // Works on a copy of the stored "store" object. Each entry of "routes" becomes an
        // api_version_info entry with both v1 and v2 marked available at the same path.
        JsonObject s = db.getAsJsonObject("store").deepCopy(), info = new JsonObject();
        db.getAsJsonObject("routes").entrySet().forEach(e -> info.add(e.getKey(), obj("v1_status", 1, "v2_status", 1,
                "v1_route", e.getValue().getAsString(), "v2_route", e.getValue().getAsString())));
        s.add("api_version_info", info);
        return withBase(s);
    }

    // ---------------------------------------------------------------- products

    private record Price(BigDecimal reg, BigDecimal sale) {
        /**
         * The price a buyer pays: the sale price when price() kept one, else the regular price,
         * and null when neither could be read.
         */
        BigDecimal cur() {
            return sale != null ? sale : reg;
        }
    }

    private static Price price(JsonObject item) {
        BigDecimal reg = dec(str(item, "regular_price")), sale = dec(str(item, "sale_price"));
        // A sale price is kept only when both prices parse and the sale is lower. Regular 20 with
        // sale 15 gives cur 15; a sale of 25 is dropped and cur is 20; with no regular price any
        // sale is dropped and cur is null.
        return new Price(reg, sale != null && reg != null && sale.compareTo(reg) < 0 ? sale : null);
    }

    private Price productPrice(JsonObject p) {
        // A product that is not variable uses its own prices. For a variable one, variations
        // without a price are skipped and the lowest cur wins, so regular and sale both come from
        // that one variation. Variations at 12.00 and at 10.00 on sale for 9.50 give 9.50, with a
        // regular price of 10.00. With no priced variation both prices are null.
        if (!str(p, "type").equals("variable")) return price(p);
        // a variable product shows its cheapest variation
        return objs(arr(p, "variations")).map(StoreServer::price).filter(v -> v.cur() != null)
                .min(Comparator.comparing(Price::cur)).orElse(new Price(null, null));
    }

    private JsonObject product(long id) {
        JsonObject p = byId("products", id);
        // Unknown and unpublished products get the same 404, so a draft cannot be fetched by id.
        if (p == null || !published(p)) throw new Fail(404, "woocommerce_rest_product_invalid_id", "Invalid ID.");
        return p;
    }

    private static boolean published(JsonObject o) {
        // A record without a status counts as published.
        return str(o, "status").isEmpty() || str(o, "status").equals("publish");
    }

    private static String stockStatus(JsonObject item) {
        // Without managed stock the stored status is used, or "instock" when none is stored. With
        // managed stock, a positive quantity is in stock. At zero or below the item is out of
        // stock unless backorders holds something other than "no": quantity 0 with backorders
        // "notify" gives "onbackorder".
        if (!flag(item, "manage_stock")) return str(item, "stock_status").isEmpty() ? "instock" : str(item, "stock_status");
        if (num(item, "stock_quantity") > 0) return "instock";
        return str(item, "backorders").isEmpty() || str(item, "backorders").equals("no") ? "outofstock" : "onbackorder";
    }

    private String productStock(JsonObject p) {
        if (!str(p, "type").equals("variable")) return stockStatus(p);
        // A variable product takes the best status among its variations: any "instock" wins, then
        // any "onbackorder". With no variations at all, the empty set gives "outofstock".
        Set<String> s = objs(arr(p, "variations")).map(StoreServer::stockStatus).collect(Collectors.toSet());
        return s.contains("instock") ? "instock" : s.contains("onbackorder") ? "onbackorder" : "outofstock";
    }

    private double[] rating(long productId) {
        // r[0] becomes the average and r[1] the count of the product's reviews. Ratings 5 and 4
        // give {4.5, 2}; no reviews give {0, 0} instead of a division by zero.
        double[] r = new double[2];
        objs(arr("reviews")).filter(v -> num(v, "product_id") == productId).forEach(v -> {
            r[0] += num(v, "rating");
            r[1]++;
        });
        r[0] = r[1] == 0 ? 0 : r[0] / r[1];
        return r;
    }

    private void prices(JsonObject j, Price pr) {
        // Writes every price field from one Price; a missing price becomes "" through money().
        j.addProperty("price", money(pr.cur()));
        j.addProperty("regular_price", money(pr.reg()));
        j.addProperty("sale_price", pr.sale() == null ? "" : money(pr.sale()));
        j.addProperty("on_sale", pr.sale() != null);
        j.addProperty("ams_price_to_display", money(pr.cur()));
        // price() keeps a sale only beside a regular price, so reg is set whenever this branch
        // runs. Regular 20 and sale 15 give (20 - 15) × 100 / 20 = 25, rounded half up to a whole
        // percent.
        j.addProperty("ams_product_discount_percentage", pr.sale() == null ? "" : String.valueOf(pr.reg().subtract(pr.sale())
                .multiply(BigDecimal.valueOf(100)).divide(pr.reg(), 0, RoundingMode.HALF_UP)));
    }

    private JsonObject productJson(JsonObject p) {
        // Builds the REST product from the stored record, and many fields are derived rather than
        // stored. The slug comes from the name, the permalink is base + "product/<slug>/" and
        // date_modified equals date_created. The HTML description is built from the name and short
        // description, and the sku is "SKU-<id>".
        long id = num(p, "id");
        // A missing type means "simple".
        String type = str(p, "type").isEmpty() ? "simple" : str(p, "type"), slug = slug(str(p, "name"));
        Price pr = productPrice(p);
        double[] rt = rating(id);
        JsonObject j = obj("id", id, "name", str(p, "name"), "slug", slug, "permalink", base + "product/" + slug + "/",
                "date_created", str(p, "date_created"), "date_modified", str(p, "date_created"), "type", type,
                "status", str(p, "status").isEmpty() ? "publish" : str(p, "status"), "featured", flag(p, "featured"),
                "catalog_visibility", "visible", "description", "<p>" + str(p, "name") + ". " + str(p, "short_description") + "</p>",
                "short_description", "<p>" + str(p, "short_description") + "</p>", "sku", "SKU-" + id);
        prices(j, pr);
        // External products are never purchasable here, and neither is anything without a price.
        j.addProperty("purchasable", !type.equals("external") && pr.cur() != null);
        j.addProperty("total_sales", num(p, "total_sales"));
        j.addProperty("virtual", flag(p, "virtual"));
        j.addProperty("downloadable", false);
        j.addProperty("external_url", str(p, "external_url"));
        j.addProperty("button_text", str(p, "button_text"));
        j.addProperty("tax_status", "taxable");
        j.addProperty("manage_stock", flag(p, "manage_stock"));
        // The quantity is shown only when stock is managed; otherwise the key stays, holding JSON
        // null.
        j.add("stock_quantity", flag(p, "manage_stock") ? GSON.toJsonTree(num(p, "stock_quantity")) : null);
        j.addProperty("stock_status", productStock(p));
        j.addProperty("backorders", str(p, "backorders").isEmpty() ? "no" : str(p, "backorders"));
        // Follows the backorders value written just above, so a missing setting, read as "no",
        // gives false.
        j.addProperty("backorders_allowed", !j.get("backorders").getAsString().equals("no"));
        j.addProperty("sold_individually", flag(p, "sold_individually"));
        j.addProperty("shipping_required", !flag(p, "virtual"));
        // Taken from the store-wide reviews setting, not from the product.
        j.addProperty("reviews_allowed", yes("woocommerce_enable_reviews"));
        // Always two decimals, so an average of 4.5 is sent as "4.50".
        j.addProperty("average_rating", String.format("%.2f", rt[0]));
        j.addProperty("rating_count", (long) rt[1]);
        j.add("related_ids", p.has("related_ids") ? p.get("related_ids") : new JsonArray());
        j.addProperty("parent_id", 0);
        // Category ids that match no stored category are dropped.
        j.add("categories", ja(ids(p, "categories").stream().map(c -> byId("categories", c)).filter(Objects::nonNull)
                .map(c -> obj("id", num(c, "id"), "name", str(c, "name"), "slug", str(c, "slug")))));
        j.add("tags", ja(ids(p, "tags").stream().map(t -> byId("tags", t)).filter(Objects::nonNull)
                .map(t -> obj("id", num(t, "id"), "name", str(t, "name"), "slug", str(t, "slug")))));
        JsonArray imgs = new JsonArray();
        // There is at least one image even when "images" is missing. Product 12 with images 3 gets
        // ids 120, 121 and 122 and sources img/product-12-0.png to img/product-12-2.png, all drawn
        // by image().
        for (long k = 0; k < Math.max(1, num(p, "images")); k++)
            imgs.add(obj("id", id * 10 + k, "src", base + "img/product-" + id + "-" + k + ".png", "name", slug, "alt", str(p, "name")));
        j.add("images", imgs);
        j.add("attributes", p.has("attributes") ? p.get("attributes") : new JsonArray());
        j.add("default_attributes", p.has("default_attributes") ? p.get("default_attributes") : new JsonArray());
        // Only the variation ids; their details come from the variations route.
        j.add("variations", ja(objs(arr(p, "variations")).map(v -> v.get("id"))));
        j.add("meta_data", p.has("meta_data") ? p.get("meta_data") : new JsonArray());
        return j;
    }

    private JsonObject variationJson(JsonObject p, JsonObject v) {
        long id = num(v, "id");
        // The variation's chosen options in stored order, joined with ", ". They give the name,
        // for example "Shirt - Red, L", and the image name.
        String options = objs(arr(v, "attributes")).map(a -> str(a, "option")).collect(Collectors.joining(", "));
        JsonObject j = obj("id", id, "parent_id", num(p, "id"), "name", str(p, "name") + " - " + options, "type", "variation",
                "status", "publish", "permalink", base + "product/" + slug(str(p, "name")) + "/?variation_id=" + id,
                "sku", "SKU-" + num(p, "id") + "-" + id, "description", "");
        // Uses the variation's own prices, not the parent's cheapest.
        Price pr = price(v);
        prices(j, pr);
        j.addProperty("purchasable", pr.cur() != null);
        // virtual and sold_individually come from the parent, while the stock fields come from the
        // variation.
        j.addProperty("virtual", flag(p, "virtual"));
        j.addProperty("manage_stock", flag(v, "manage_stock"));
        j.add("stock_quantity", flag(v, "manage_stock") ? GSON.toJsonTree(num(v, "stock_quantity")) : null);
        j.addProperty("stock_status", stockStatus(v));
        j.addProperty("backorders", str(v, "backorders").isEmpty() ? "no" : str(v, "backorders"));
        j.addProperty("sold_individually", flag(p, "sold_individually"));
        // The same image path that lineJson() uses for a variation's order thumbnail.
        j.add("image", obj("id", id * 10, "src", base + "img/product-" + num(p, "id") + "-v" + id + ".png", "name", options));
        j.add("attributes", arr(v, "attributes"));
        j.add("meta_data", new JsonArray());
        return j;
    }

    private JsonArray productList(Req r) {
        // Applies WooCommerce-style filters one after another to the published products, then
        // sorts and pages them.
        Stream<JsonObject> s = objs(arr("products")).filter(StoreServer::published);
        // When the store hides out-of-stock items, a variable product stays listed while any
        // variation is in stock or on backorder.
        if (yes("woocommerce_hide_out_of_stock_items")) s = s.filter(p -> !productStock(p).equals("outofstock"));
        String search = r.q("search").toLowerCase();
        // Matches a case-insensitive substring of the name plus short description, or an exact
        // "sku-<id>". The search is lowercased first, so "SKU-12" finds product 12.
        if (!search.isEmpty()) s = s.filter(p -> (str(p, "name") + " " + str(p, "short_description")).toLowerCase().contains(search)
                || ("sku-" + num(p, "id")).equals(search));
        List<Long> include = longs(r.q("include"));
        // An empty include list sets no limit.
        if (!include.isEmpty()) s = s.filter(p -> include.contains(num(p, "id")));
        List<Long> exclude = longs(r.q("exclude"));
        s = s.filter(p -> !exclude.contains(num(p, "id")));
        if (!r.q("category").isEmpty()) {
            // a category matches by id or slug, and takes in its sub-categories
            List<Long> cats = new ArrayList<>();
            for (String c : list(r.q("category")))
                objs(arr("categories")).filter(t -> c.equals(str(t, "slug")) || c.equals(str(t, "id"))).forEach(t -> cats.addAll(subtree(t)));
            s = s.filter(p -> ids(p, "categories").stream().anyMatch(cats::contains));
        }
        if (!r.q("tag").isEmpty()) {
            List<String> tags = list(r.q("tag"));
            // A tag matches by id or by slug; a product's tag id that no longer resolves matches
            // nothing.
            s = s.filter(p -> ids(p, "tags").stream().map(t -> byId("tags", t))
                    .anyMatch(t -> tags.contains(str(t, "id")) || tags.contains(str(t, "slug"))));
        }
        // on_sale and featured compare with truthy(), so any value other than "true", "1" or "yes"
        // selects the products that are not on sale or not featured.
        if (!r.q("on_sale").isEmpty()) s = s.filter(p -> (productPrice(p).sale() != null) == truthy(r.q("on_sale")));
        if (!r.q("featured").isEmpty()) s = s.filter(p -> flag(p, "featured") == truthy(r.q("featured")));
        // Compares with the derived status, so a variable product matches by its best variation.
        if (!r.q("stock_status").isEmpty()) s = s.filter(p -> productStock(p).equals(r.q("stock_status")));
        if (!r.q("type").isEmpty()) s = s.filter(p -> (str(p, "type").isEmpty() ? "simple" : str(p, "type")).equals(r.q("type")));
        BigDecimal min = dec(r.q("min_price")), max = dec(r.q("max_price"));
        // Both bounds are inclusive and apply to cur: min 10 and max 20 keep 20.00 and drop 20.01.
        // Products without a price are dropped whenever a bound is given.
        if (min != null || max != null) s = s.filter(p -> {
            BigDecimal c = productPrice(p).cur();
            return c != null && (min == null || c.compareTo(min) >= 0) && (max == null || c.compareTo(max) <= 0);
        });
        if (!r.q("attribute").isEmpty()) {
            // attribute may be a global attribute's slug or id, which is resolved to its name; any
            // other value is used as the name itself.
            String name = objs(arr("attributes")).filter(t -> str(t, "slug").equals(r.q("attribute")) || str(t, "id").equals(r.q("attribute")))
                    .map(t -> str(t, "name")).findFirst().orElse(r.q("attribute"));
            List<String> terms = list(r.q("attribute_term").toLowerCase());
            // A product passes when it has an attribute with that name and, if terms were given,
            // any of its options equals one of them, ignoring case.
            s = s.filter(p -> objs(arr(p, "attributes")).anyMatch(a -> str(a, "name").equals(name) && (terms.isEmpty()
                    || StreamSupport.stream(arr(a, "options").spliterator(), false).anyMatch(o -> terms.contains(o.getAsString().toLowerCase())))));
        }
        String by = r.q("orderby").isEmpty() ? "date" : r.q("orderby");
        Comparator<JsonObject> c = switch (by) {
            // Unpriced products sort as the lowest.
            case "price" -> Comparator.comparing(p -> productPrice(p).cur(), Comparator.nullsFirst(Comparator.naturalOrder()));
            case "popularity" -> Comparator.comparingLong(p -> num(p, "total_sales"));
            case "rating" -> Comparator.comparingDouble(p -> rating(num(p, "id"))[0]);
            case "title", "slug" -> Comparator.comparing(p -> str(p, "name").toLowerCase());
            case "menu_order" -> Comparator.comparingLong((JsonObject p) -> num(p, "menu_order")).thenComparing(p -> str(p, "name").toLowerCase());
            case "id" -> Comparator.comparingLong(p -> num(p, "id"));
            // The index is negated so the default descending order lists products as include gave
            // them. Ids 7 then 3 get keys 0 and -1, and descending puts 7 first; order=asc
            // reverses that.
            case "include" -> Comparator.comparingInt(p -> -include.indexOf(num(p, "id")));
            // Any other orderby value sorts by the creation date text.
            default -> Comparator.comparing(p -> str(p, "date_created"));
        };
        // popularity and rating always list the best first, whatever "order" says
        boolean asc = r.q("order").equalsIgnoreCase("asc") && !by.equals("popularity") && !by.equals("rating");
        // Products become JSON only after sorting and are paged ten at a time unless per_page says
        // otherwise.
        return page(r, s.sorted(asc ? c : c.reversed()).map(this::productJson), 10);
    }

    private List<Long> subtree(JsonObject cat) {
        // Collects the category's id first, then every descendant's id, depth first, by following
        // "parent" links.
        List<Long> out = new ArrayList<>(List.of(num(cat, "id")));
        objs(arr("categories")).filter(t -> num(t, "parent") == num(cat, "id")).forEach(t -> out.addAll(subtree(t)));
        return out;
    }

    // ---------------------------------------------------------------- reviews

    private JsonObject reviewJson(JsonObject v) {
        // Returns a copy with status fixed to "approved", the product's current name ("" if the
        // product is gone) and verified as a boolean.
        JsonObject j = v.deepCopy();
        j.addProperty("status", "approved");
        j.addProperty("product_name", str(byId("products", num(v, "product_id")), "name"));
        j.addProperty("verified", flag(v, "verified"));
        return j;
    }

    private JsonArray reviews(Req r) {
        // product_id wins over product; a missing or non-numeric id is answered with 404 by id().
        long pid = id(r.q("product_id").isEmpty() ? r.q("product") : r.q("product_id"));
        // Lists the product's reviews newest first by date text.
        return page(r, objs(arr("reviews")).filter(v -> num(v, "product_id") == pid)
                .sorted(Comparator.comparing((JsonObject v) -> str(v, "date_created")).reversed()).map(this::reviewJson), 10);
    }

    private JsonElement submitReview(Req r) {
        // The checks run in this order and the first failure is the answer, so with reviews
        // disabled the call gets 403 before the product or the fields are looked at.
        JsonObject b = r.body;
        if (!yes("woocommerce_enable_reviews")) throw new Fail(403, "woocommerce_rest_reviews_disabled", "Reviews are disabled for this store.");
        JsonObject p = product(id(str(b, "product_id")));
        long rating = num(b, "rating");
        // The 1-to-5 rule holds only when ratings are enabled; otherwise the rating is stored as
        // sent, and 0 when absent.
        if (yes("woocommerce_enable_review_rating") && (rating < 1 || rating > 5))
            throw new Fail(400, "woocommerce_rest_review_invalid_rating", "Please choose a rating from 1 to 5.");
        if (str(b, "reviewer").isBlank() || !email(str(b, "reviewer_email")))
            throw new Fail(400, "woocommerce_rest_review_invalid_reviewer", "Please enter your name and a valid email address.");
        if (str(b, "review").isBlank()) throw new Fail(400, "woocommerce_rest_review_content_invalid", "Please write a review.");
        long pid = num(p, "id");
        // A duplicate means the same product, the same email ignoring case and the same trimmed
        // text. It gets 409, and nothing is stored.
        if (objs(arr("reviews")).anyMatch(v -> num(v, "product_id") == pid && str(v, "reviewer_email").equalsIgnoreCase(str(b, "reviewer_email"))
                && str(v, "review").equals(str(b, "review").trim())))
            throw new Fail(409, "woocommerce_rest_comment_duplicate", "Duplicate review detected; it looks as though you've already said that!");
        // "verified" means the reviewer's email bought this product in a paid order
        boolean verified = objs(arr("orders")).filter(o -> Set.of("processing", "completed").contains(str(o, "status")))
                .filter(o -> str(o.getAsJsonObject("billing"), "email").equalsIgnoreCase(str(b, "reviewer_email")))
                .anyMatch(o -> objs(arr(o, "line_items")).anyMatch(l -> num(l, "product_id") == pid));
        // The name and text are stored trimmed, and the id comes from the shared counter.
        JsonObject v = obj("id", nextId++, "product_id", pid, "reviewer", str(b, "reviewer").trim(), "reviewer_email", str(b, "reviewer_email"),
                "review", str(b, "review").trim(), "rating", rating, "date_created", now(), "verified", verified);
        // Added to the live list, so rating(), reviews() and the product's average_rating reflect
        // it on the next call.
        arr("reviews").add(v);
        return created(r, reviewJson(v));
    }

    // ---------------------------------------------------------------- dashboard, posts, pages, terms, menus

    private JsonArray dashboard() {
        // Returns each stored section in "position" order, as a copy whose "value" is filled from
        // the live data by its item_type.
        JsonArray out = new JsonArray();
        objs(arr("dashboard")).sorted(Comparator.comparingLong(d -> num(d, "position"))).forEach(d -> {
            JsonObject j = d.deepCopy();
            // A section shows ten items unless it sets "limit", and that key is removed from the
            // copy sent.
            long lim = j.has("limit") ? num(j, "limit") : 10;
            j.remove("limit");
            // Both streams are made fresh for each section, since a Stream can be consumed only
            // once. Products are the published ones, newest first, and posts are newest first by
            // date.
            Stream<JsonObject> products = objs(arr("products")).filter(StoreServer::published)
                    .sorted(Comparator.comparing((JsonObject p) -> str(p, "date_created")).reversed());
            Stream<JsonObject> posts = objs(arr("posts")).sorted(Comparator.comparing((JsonObject p) -> str(p, "date")).reversed());
            Stream<? extends JsonElement> v = switch (str(d, "item_type")) {
                case "main_banner" -> objs(arr(d, "value")).map(this::banner);
                // Only top-level categories.
                case "product_categories" -> productCategories().stream().filter(t -> num(t, "parent") == 0);
                case "featured_products" -> products.filter(p -> flag(p, "featured")).map(this::productJson);
                case "sale_products" -> products.filter(p -> productPrice(p).sale() != null).map(this::productJson);
                case "new_products" -> products.map(this::productJson);
                case "sticky_blogs" -> posts.filter(p -> flag(p, "sticky")).map(p -> itemJson("posts", p));
                case "new_blogs", "blog_banner" -> posts.map(p -> itemJson("posts", p));
                case "blog_categories" -> terms(taxonomy("category")).stream();
                case "new_pages" -> objs(arr("pages")).map(p -> itemJson("pages", p));
                // Web-view entries get their placeholders replaced by withBase().
                case "web_view" -> objs(arr(d, "value")).map(this::withBase);
                default -> Stream.empty();   // cart and recently viewed products live on the device
            };
            // The limit applies to every item type, banners included.
            j.add("value", ja(v.limit(lim)));
            out.add(j);
        });
        return out;
    }

    private JsonObject banner(JsonObject b) {
        // Copies a banner and adds an image URL built from the banner id. The link goes to a
        // product page, from the product's name slug, when link_type is "product", and to a
        // category page from the category slug otherwise.
        JsonObject j = b.deepCopy();
        long to = num(b, "link_id");
        j.add("image", obj("src", base + "img/banner-" + num(b, "id") + ".png"));
        j.addProperty("link", str(b, "link_type").equals("product") ? base + "product/" + slug(str(byId("products", to), "name")) + "/"
                : base + "product-category/" + str(byId("categories", to), "slug") + "/");
        return j;
    }

    private JsonObject taxonomy(String slugOrBase) {
        // Returns the first taxonomy whose slug or rest_base matches, or null.
        return objs(arr("taxonomies")).filter(t -> str(t, "slug").equals(slugOrBase) || str(t, "rest_base").equals(slugOrBase))
                .findFirst().orElse(null);
    }

    private JsonObject termJson(JsonObject t, String taxonomy, String path, long count) {
        // id and term_id are the same value; link is base + path + "/" + slug + "/".
        return obj("id", num(t, "id"), "term_id", num(t, "id"), "name", str(t, "name"), "slug", str(t, "slug"), "parent", num(t, "parent"),
                "description", str(t, "description"), "taxonomy", taxonomy, "count", count, "link", base + path + "/" + str(t, "slug") + "/");
    }

    private List<JsonObject> terms(JsonObject tax) {
        // A taxonomy record names where its terms are stored ("source"), which items it classifies
        // ("items") and the field in each item that lists term ids (its rest_base). count is the
        // number of items whose field holds the term's id, and the taxonomy slug serves both as
        // the taxonomy name and as the link path.
        String field = str(tax, "rest_base");
        return objs(arr(str(tax, "source"))).map(t -> termJson(t, str(tax, "slug"), str(tax, "slug"), objs(arr(str(tax, "items")))
                .filter(i -> ids(i, field).contains(num(t, "id"))).count())).collect(Collectors.toList());
    }

    private List<JsonObject> productCategories() {
        return objs(arr("categories")).map(c -> {
            // Product categories count only published products and link under "product-category/".
            JsonObject j = termJson(c, "product_cat", "product-category", objs(arr("products")).filter(StoreServer::published)
                    .filter(p -> ids(p, "categories").contains(num(c, "id"))).count());
            j.add("image", obj("id", num(c, "id"), "src", base + "img/category-" + num(c, "id") + ".png"));
            return j;
        }).collect(Collectors.toList());
    }

    /** Terms as a tree under "children", from the top or from the "parent" asked for. */
    private JsonArray termTree(List<JsonObject> all, Req r) {
        // hide_empty follows truthy(). Without a parent the tree starts at the top (parent 0), and
        // a non-numeric parent gets 404 from id().
        boolean hideEmpty = truthy(r.q("hide_empty"));
        return ja(children(all, r.q("parent").isEmpty() ? 0 : id(r.q("parent")), hideEmpty));
    }

    private Stream<JsonObject> children(List<JsonObject> all, long parent, boolean hideEmpty) {
        // Recurses through copies, so the stored terms never get "children". hideEmpty applies at
        // every level, so a non-empty child of an empty parent is dropped along with it.
        return all.stream().filter(t -> num(t, "parent") == parent && (!hideEmpty || num(t, "count") > 0)).map(t -> {
            JsonObject j = t.deepCopy();
            j.add("children", ja(children(all, num(t, "id"), hideEmpty)));
            return j;
        });
    }

    private JsonObject itemJson(String kind, JsonObject o) {
        // Builds the WordPress REST shape of a post, a page or any other kind, and every other
        // kind is typed "recipe".
        long id = num(o, "id");
        // A stored slug wins over one made from the title.
        String slug = o.has("slug") ? str(o, "slug") : slug(str(o, "title"));
        String type = kind.equals("posts") ? "post" : kind.equals("pages") ? "page" : "recipe";
        String content = o.has("content") ? str(o, "content") : "<p>" + str(o, "title") + "</p>";
        // Tags become spaces and the first 55 words are kept, so "<p>Hello <b>world</b></p>" gives
        // the excerpt "Hello world".
        String excerpt = Stream.of(content.replaceAll("<[^>]+>", " ").trim().split("\\s+")).limit(55).collect(Collectors.joining(" "));
        // Pages sit at the site root, posts under "blog/" and every other kind under "recipe/".
        // featured_media 1000 + id equals the id that custom() gives the post's media entry.
        JsonObject j = obj("id", id, "date", str(o, "date"), "modified", str(o, "date"), "slug", slug, "status", "publish", "type", type,
                "link", base + (type.equals("page") ? "" : type.equals("post") ? "blog/" : "recipe/") + slug + "/",
                "title", obj("rendered", str(o, "title")), "content", obj("rendered", content, "protected", false),
                "excerpt", obj("rendered", "<p>" + excerpt + "</p>"), "author", 1, "featured_media", kind.equals("pages") ? 0 : 1000 + id);
        // Pages get no image; the others use one path for every size.
        String img = kind.equals("pages") ? "" : base + "img/" + type + "-" + id + ".png";
        j.addProperty("featured_image_src", img);
        j.add("blog_images", obj("thumbnail", img, "medium", img, "large", img));
        if (type.equals("post")) {
            j.addProperty("sticky", flag(o, "sticky"));
            j.add("categories", arr(o, "categories"));
            j.add("tags", arr(o, "tags"));
            j.add("blog_categories", arr(o, "categories"));
        } else if (type.equals("page")) {
            j.addProperty("parent", num(o, "parent"));
            j.addProperty("menu_order", num(o, "menu_order"));
        } else {
            // Any other kind copies the term-id field of every taxonomy that classifies it.
            objs(arr("taxonomies")).filter(t -> str(t, "items").equals(kind)).forEach(t -> j.add(str(t, "rest_base"), arr(o, str(t, "rest_base"))));
        }
        return j;
    }

    /** Lists posts, pages or a custom post type the way the WordPress REST API filters them. */
    private JsonArray items(Req r, String kind, String key) {
        // kind chooses the stored list, and key is the kind passed to itemJson() for the JSON
        // shape.
        Stream<JsonObject> s = objs(arr(kind));
        List<Long> include = longs(r.q("include"));
        if (!include.isEmpty()) s = s.filter(o -> include.contains(num(o, "id")));
        List<Long> exclude = longs(r.q("exclude"));
        s = s.filter(o -> !exclude.contains(num(o, "id")));
        String search = r.q("search").toLowerCase();
        // Matches case-insensitively over title and content.
        if (!search.isEmpty()) s = s.filter(o -> (str(o, "title") + " " + str(o, "content")).toLowerCase().contains(search));
        // A slug matches either the title's slug or a stored slug.
        if (!r.q("slug").isEmpty()) s = s.filter(o -> list(r.q("slug")).contains(slug(str(o, "title"))) || list(r.q("slug")).contains(str(o, "slug")));
        if (!r.q("parent").isEmpty()) s = s.filter(o -> longs(r.q("parent")).contains(num(o, "parent")));
        if (!r.q("sticky").isEmpty()) s = s.filter(o -> flag(o, "sticky") == truthy(r.q("sticky")));
        // Every taxonomy over this kind adds a filter by its rest_base parameter, or by its slug
        // when that is absent, and an exclusion by rest_base + "_exclude". With rest_base
        // "categories", categories=3 keeps items that list 3 and categories_exclude=4 drops items
        // that list 4.
        for (JsonObject t : objs(arr("taxonomies")).filter(t -> str(t, "items").equals(kind)).collect(Collectors.toList())) {
            String field = str(t, "rest_base");
            List<Long> want = longs(r.q(field).isEmpty() ? r.q(str(t, "slug")) : r.q(field));
            if (!want.isEmpty()) s = s.filter(o -> ids(o, field).stream().anyMatch(want::contains));
            List<Long> not = longs(r.q(field + "_exclude"));
            s = s.filter(o -> ids(o, field).stream().noneMatch(not::contains));
        }
        String by = r.q("orderby");
        // Defaults to date order; include order works as in productList(), by negated index.
        Comparator<JsonObject> c = by.equals("title") || by.equals("slug") ? Comparator.comparing(o -> str(o, "title").toLowerCase())
                : by.equals("id") ? Comparator.comparingLong(o -> num(o, "id"))
                : by.equals("menu_order") ? Comparator.comparingLong(o -> num(o, "menu_order"))
                : by.equals("include") ? Comparator.comparingInt(o -> -include.indexOf(num(o, "id")))
                : Comparator.comparing(o -> str(o, "date"));
        // Sorts descending unless order is "asc", then pages ten at a time by default.
        return page(r, s.sorted(r.q("order").equalsIgnoreCase("asc") ? c : c.reversed()).map(o -> itemJson(key, o)), 10);
    }

    /** The WordPress REST root: custom/{rest_base or slug}[/{id}] for post types, taxonomies, media and search. */
    private JsonElement custom(Req r) {
        // rb is the first segment after "custom", and id is the optional second.
        String rb = r.seg(1), id = r.seg(2);
        // A bare number is taken as a post, page or recipe id, tried in that order, and the first
        // hit is returned.
        if (rb.matches("\\d+")) {
            for (String kind : List.of("posts", "pages", "recipes")) {
                JsonObject o = byId(kind, id(rb));
                if (o != null) return itemJson(kind, o);
            }
            throw new Fail(404, "rest_post_invalid_id", "Invalid post ID.");
        }
        JsonObject type = objs(arr(db.getAsJsonObject("store"), "post_types"))
                .filter(t -> str(t, "slug").equals(rb) || str(t, "rest_base").equals(rb)).findFirst().orElse(null);
        // No segment means posts. A name that is no known post type stays as it is and, unless a
        // case below matches it, is tried as a taxonomy.
        String kind = rb.isEmpty() ? "posts" : type == null ? rb : str(type, "rest_base");
        switch (kind) {
            case "product": case "products":
                return id.isEmpty() ? productList(r) : productJson(product(id(id)));
            case "media":
                // One attachment per post, with id 1000 + post id to match that post's
                // featured_media.
                return page(r, objs(arr("posts")).map(p -> obj("id", 1000 + num(p, "id"), "date", str(p, "date"), "slug", slug(str(p, "title")),
                        "type", "attachment", "link", base + "img/post-" + num(p, "id") + ".png", "title", obj("rendered", str(p, "title")),
                        "media_type", "image", "mime_type", "image/png", "source_url", base + "img/post-" + num(p, "id") + ".png",
                        "post", num(p, "id"))), 10);
            case "search": {
                // An empty search is contained in every text, so then all posts, pages and recipes
                // are listed.
                String q = r.q("search").toLowerCase();
                return page(r, Stream.of("posts", "pages", "recipes").flatMap(k -> objs(arr(k))
                        .filter(o -> (str(o, "title") + " " + str(o, "content")).toLowerCase().contains(q)).map(o -> itemJson(k, o))), 10);
            }
            case "posts": case "pages": case "recipes":
                if (id.isEmpty()) return items(r, kind, kind);
                JsonObject o = byId(kind, id(id));
                if (o == null) throw new Fail(404, "rest_post_invalid_id", "Invalid post ID.");
                return itemJson(kind, o);
            default:
        }
        // Anything left must be a taxonomy's slug or rest_base, or the call gets 404.
        JsonObject tax = taxonomy(rb);
        if (tax == null) throw new Fail(404, "rest_no_route", "No route was found matching the URL and request method.");
        List<JsonObject> all = terms(tax);
        // Returns one term by id, or 404 when the taxonomy has no such term.
        if (!id.isEmpty()) return all.stream().filter(t -> num(t, "id") == id(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "rest_term_invalid", "Term does not exist."));
        String search = r.q("search").toLowerCase();
        // Keeps names that contain the search ignoring case; an empty search keeps every term.
        return page(r, all.stream().filter(t -> str(t, "name").toLowerCase().contains(search))
                .filter(t -> !truthy(r.q("hide_empty")) || num(t, "count") > 0), 10);
    }

    private JsonArray menus(Req r) {
        // Each comma-separated menu_name must exist, or the whole call gets 404. The top-level
        // items of each menu, with their children nested, are appended in the order the names were
        // given, and no name at all gives [].
        JsonArray out = new JsonArray();
        for (String name : list(r.q("menu_name"))) {
            JsonArray items = db.getAsJsonObject("menus").getAsJsonArray(name);
            if (items == null) throw new Fail(404, "menu_not_found", "Menu \"" + name + "\" does not exist.");
            List<JsonObject> all = objs(items).map(this::menuItem).collect(Collectors.toList());
            children(all, 0, false).forEach(out::add);
        }
        return out;
    }

    private JsonObject menuItem(JsonObject m) {
        String object = str(m, "object"), type = str(m, "type");
        long to = num(m, "object_id");
        JsonObject target = null;
        String url = str(m, "url");
        if (type.equals("post_type")) {
            String kind = object.equals("post") ? "posts" : object.equals("page") ? "pages" : object.equals("recipe") ? "recipes" : "";
            // Post-type items point at a post, page or recipe. Any other object is looked up as a
            // product, and an unknown or unpublished one makes the whole menu call fail with 404.
            target = kind.isEmpty() ? null : itemJson(kind, byId(kind, to));
            url = target != null ? str(target, "link") : str(productJson(product(to)), "permalink");
        } else if (type.equals("taxonomy")) {
            JsonObject tax = taxonomy(object);
            // Taxonomy items take the link of the matching term. An object that names no taxonomy
            // is looked up among product categories, and no match keeps the stored url.
            url = (tax == null ? productCategories() : terms(tax)).stream().filter(t -> num(t, "id") == to).map(t -> str(t, "link"))
                    .findFirst().orElse(url);
        }
        // "{base}" in a stored url is replaced. object_id falls back to the item's own id when the
        // item links nothing, and post_content and date are filled only for post-type targets.
        return obj("id", num(m, "id"), "title", str(m, "title"), "url", url.replace("{base}", base), "type", type, "object", object,
                "object_id", String.valueOf(to == 0 ? num(m, "id") : to), "parent", num(m, "parent"),
                "post_content", target == null ? "" : target.getAsJsonObject("content").get("rendered").getAsString(),
                "date", target == null ? "" : str(target, "date"));
    }

    /** The web pages behind the links in the data (site_url, permalinks, order payment). */
    private String sitePage(Req r) {
        // path is the decoded segments joined with "/", with no leading or trailing slash.
        String path = String.join("/", r.seg);
        // The site root shows a page titled with the app name from the theme's base style.
        if (path.isEmpty()) return html(str(db.getAsJsonObject("store").getAsJsonObject("theme").getAsJsonObject("base_style"), "header_app_name"), "");
        if (path.startsWith("checkout/order-pay/")) {
            // The payment page needs the order id as the third segment and the order's key in
            // "key"; a wrong key gets the same 404 as a missing order.
            JsonObject o = byId("orders", id(r.seg(2)));
            if (o == null || !str(o, "order_key").equals(r.q("key"))) throw new Fail(404, "invalid_order", "Invalid order.");
            return html("Pay for order #" + num(o, "id"), "<p>Total: " + str(o, "total") + " " + str(o, "currency") + "</p>");
        }
        // Links are compared with a trailing slash added, so "blog/hello" and "blog/hello/" reach
        // the same post. Posts, pages and recipes are tried before products.
        for (String kind : List.of("posts", "pages", "recipes"))
            for (JsonObject o : objs(arr(kind)).map(o -> itemJson(kind, o)).collect(Collectors.toList()))
                if (str(o, "link").equals(base + path + "/"))
                    return html(o.getAsJsonObject("title").get("rendered").getAsString(), o.getAsJsonObject("content").get("rendered").getAsString());
        // Only published products have pages.
        for (JsonObject p : objs(arr("products")).filter(StoreServer::published).map(this::productJson).collect(Collectors.toList()))
            if (str(p, "permalink").equals(base + path + "/")) return html(str(p, "name"), str(p, "description"));
        throw new Fail(404, "not_found", "Page not found.");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + body + "</body></html>";
    }

    // ---------------------------------------------------------------- customers

    private static String bearer(Req r) {
        // Matches "Bearer " in any case. The header is already trimmed, so "bearer abc" gives
        // "abc", and any other scheme gives "".
        String h = r.header("Authorization");
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : "";
    }

    private JsonObject customerById(long id) {
        return byId("customers", id);
    }

    /** The customer a call is for: its bearer token, else a customer id in the body or query. */
    private JsonObject customer(Req r, boolean required) {
        // A known token wins. Without one, the first of these keys that holds a positive whole
        // number names the customer, and a key in the body is read instead of the same key in the
        // query: {"customer_id":"0","user_id":"7"} gives customer 7.
        Long id = tokens.get(bearer(r));
        if (id == null) for (String k : List.of("customer_id", "customerId", "user_id", "customer")) {
            String v = r.body.has(k) ? str(r.body, k) : r.q(k);
            if (v.matches("\\d+") && !v.equals("0")) {
                id = Long.parseLong(v);
                break;
            }
        }
        JsonObject c = id == null ? null : customerById(id);
        // With required false, a missing customer gives null instead of 401.
        if (c == null && required) throw new Fail(401, "woocommerce_rest_cannot_view", "Please log in first.");
        return c;
    }

    private JsonObject customerByLogin(String login) {
        // Matches email or username, ignoring case and outer spaces; the first match wins.
        return objs(arr("customers")).filter(c -> str(c, "email").equalsIgnoreCase(login.trim()) || str(c, "username").equalsIgnoreCase(login.trim()))
                .findFirst().orElse(null);
    }

    private static JsonObject address(JsonElement e, JsonObject base) {
        // Builds a full address. Each ADDRESS field comes from the input when it has the key, even
        // with "", else from base, else "". Input {"city":"Oslo"} over a stored address with city
        // "Bergen" and country "NO" gives city "Oslo", country "NO" and every other field as
        // stored.
        JsonObject a = new JsonObject(), in = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        for (String k : ADDRESS) a.addProperty(k, in.has(k) ? str(in, k) : str(base, k));
        return a;
    }

    private JsonObject customerJson(JsonObject c) {
        // The password is never included, and both addresses are normalised to all ADDRESS fields.
        return obj("id", num(c, "id"), "date_created", str(c, "date_created"), "email", str(c, "email"), "first_name", str(c, "first_name"),
                "last_name", str(c, "last_name"), "role", "customer", "username", str(c, "username"),
                "billing", address(c.get("billing"), null), "shipping", address(c.get("shipping"), null),
                "is_paying_customer", objs(arr("orders")).anyMatch(o -> num(o, "customer_id") == num(c, "id")),
                "avatar_url", base + "img/avatar-" + num(c, "id") + ".png", "points", num(c, "points"));
    }

    private JsonObject session(JsonObject c, String message) {
        // Each login gets a fresh token, and earlier tokens of the same customer stay valid.
        String token = UUID.randomUUID().toString();
        tokens.put(token, num(c, "id"));
        // The display name is trimmed, so a missing last name leaves no trailing space.
        return obj("status", 1, "message", message, "error", "", "token", token, "user_id", num(c, "id"), "user_email", str(c, "email"),
                "user_nicename", str(c, "username"), "user_display_name", (str(c, "first_name") + " " + str(c, "last_name")).trim(),
                "first_name", str(c, "first_name"), "last_name", str(c, "last_name"), "user", customerJson(c));
    }

    private JsonObject newCustomer(String email, String password, String first, String last, String username) {
        if (!email(email)) throw new Fail(400, "registration-error-invalid-email", "Please provide a valid email address.");
        // The email is checked against every customer's email and username alike.
        if (customerByLogin(email) != null)
            throw new Fail(400, "registration-error-email-exists", "An account is already registered with your email address. Please log in.");
        // Without a username, the part of the email before "@" is used. If that name is taken the
        // current counter value is appended, and the same value then becomes the id, so a taken
        // "anna" gives username "anna1042" for customer 1042. A username the caller chose that is
        // taken is refused instead.
        String user = username.isBlank() ? email.substring(0, email.indexOf('@')) : username.trim();
        if (customerByLogin(user) != null) {
            if (!username.isBlank()) throw new Fail(400, "registration-error-username-exists", "An account is already registered with that username.");
            user = user + nextId;
        }
        // Stored with the password as given and 0 points, plus starter billing and shipping
        // addresses made from the names and email.
        JsonObject c = obj("id", nextId++, "email", email.trim(), "username", user, "password", password, "first_name", first,
                "last_name", last, "points", 0, "date_created", now());
        c.add("billing", obj("first_name", first, "last_name", last, "email", email.trim()));
        c.add("shipping", obj("first_name", first, "last_name", last));
        arr("customers").add(c);
        return c;
    }

    private JsonObject login(JsonObject b) {
        // username wins over email as the login name.
        String user = str(b, "username").isEmpty() ? str(b, "email") : str(b, "username"), social = str(b, "social_id");
        if (!social.isEmpty()) {
            // social sign-in: the provider vouched for the email; the account is made on first use and keeps that provider's id
            JsonObject c = customerByLogin(user);
            // A new social account gets a random password that the caller is never told.
            if (c == null) c = newCustomer(user, UUID.randomUUID().toString(), str(b, "first_name"), str(b, "last_name"), "");
            // The provider id is kept under "social_<login_type>", or "social_social" when no type
            // is sent. Once it is set, a different id for that provider is refused.
            String key = "social_" + (str(b, "login_type").isEmpty() ? "social" : str(b, "login_type"));
            if (c.has(key) && !str(c, key).equals(social)) throw new Fail(401, "invalid_social_id", "This account is linked to another login.");
            c.addProperty(key, social);
            return session(c, "Login successful.");
        }
        JsonObject c = customerByLogin(user);
        if (c == null) throw new Fail(401, "invalid_username", "Unknown email address or username.");
        // Compares the stored and sent passwords by plain equality.
        if (!str(c, "password").equals(str(b, "password"))) throw new Fail(401, "incorrect_password", "The password you entered is incorrect.");
        return session(c, "Login successful.");
    }

    private JsonObject register(JsonObject b) {
        // The length check runs before anything else, then newCustomer() checks the email and
        // username. The answer is a session, so a new customer is logged in at once.
        if (str(b, "password").length() < 6) throw new Fail(400, "registration-error-weak-password", "Please enter a password of at least 6 characters.");
        return session(newCustomer(str(b, "email"), str(b, "password"), str(b, "first_name"), str(b, "last_name"), str(b, "username")),
                "Registration successful.");
    }

    private JsonObject forgotPassword(JsonObject b) {
        // Accepts email or user_login and answers 404 for an unknown account; otherwise nothing is
        // changed or stored.
        JsonObject c = customerByLogin(str(b, "email").isEmpty() ? str(b, "user_login") : str(b, "email"));
        if (c == null) throw new Fail(404, "invalid_email", "There is no account with that username or email address.");
        return obj("status", 1, "message", "A password reset email has been sent to the email address on file for your account.",
                "error", "");
    }

    /** Needs the current password. */
    private JsonObject changePassword(Req r) {
        JsonObject b = r.body, c = customer(r, true);
        // Accepts old_password or current_password.
        String old = str(b, "old_password").isEmpty() ? str(b, "current_password") : str(b, "old_password");
        String pw = str(b, "new_password");
        // The checks run in order: the current password, then a length of at least 6, then the
        // confirmation, which is checked only when one is sent.
        if (!str(c, "password").equals(old)) throw new Fail(400, "incorrect_password", "Your current password is incorrect.");
        if (pw.length() < 6) throw new Fail(400, "weak_password", "Please enter a password of at least 6 characters.");
        if (b.has("confirm_password") && !pw.equals(str(b, "confirm_password")))
            throw new Fail(400, "password_mismatch", "New passwords do not match.");
        // Tokens issued before the change stay valid.
        c.addProperty("password", pw);
        return obj("status", 1, "message", "Password changed successfully.", "error", "");
    }

    private JsonObject editProfile(JsonObject c, JsonObject b) {
        // Changes the stored customer in place. An email equal to the current one ignoring case is
        // left untouched.
        String email = str(b, "email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(str(c, "email"))) {
            if (!email(email)) throw new Fail(400, "invalid_email", "Please provide a valid email address.");
            // Taken means used as any customer's email or username.
            if (customerByLogin(email) != null) throw new Fail(400, "email_exists", "This email address is already registered.");
            c.addProperty("email", email.trim());
        }
        for (String k : List.of("first_name", "last_name")) if (b.has(k)) c.addProperty(k, str(b, k).trim());
        // Sent address fields are merged over the stored ones, so fields left out keep their
        // values; other body keys are ignored.
        for (String k : List.of("billing", "shipping")) if (b.has(k)) c.add(k, address(b.get(k), c.getAsJsonObject(k)));
        return c;
    }

    // ---------------------------------------------------------------- cart, coupons, shipping, orders

    private static final class Line {
        /**
         * stock is the record whose stock rules apply to the line, either the variation or the
         * product.
         */
        JsonObject product, variation, stock;
        long qty;
        /**
         * price is the unit price; subtotal is the line before coupons and total the line after
         * them, and both are null when no price was found.
         */
        BigDecimal price, subtotal, total;
        /**
         * "" means the line can be bought; only the first problem found is kept.
         */
        String problem = "";
    }

    private List<Line> cart(JsonElement items) {
        // Gives one Line per sent item, in the same order, including lines with problems, so
        // verifyCart() can pair them with the request by index.
        List<Line> out = new ArrayList<>();
        for (JsonObject in : objs(items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()).collect(Collectors.toList())) {
            Line l = new Line();
            out.add(l);
            l.qty = num(in, "quantity");
            l.product = byId("products", num(in, "product_id"));
            // A missing or unpublished product gets a problem and no price.
            if (l.product == null || !published(l.product)) {
                l.problem = "Product #" + str(in, "product_id") + " is no longer available.";
                continue;
            }
            String name = str(l.product, "name");
            if (str(l.product, "type").equals("variable")) {
                // A variable product needs a matching variation_id.
                l.variation = objs(arr(l.product, "variations")).filter(v -> num(v, "id") == num(in, "variation_id")).findFirst().orElse(null);
                if (l.variation == null) {
                    l.problem = "Please choose the options for " + name + ".";
                    continue;
                }
            }
            // The variation when it manages its own stock. Otherwise the product when the product
            // manages stock or there is no variation, and else the variation. So a variable
            // product that manages stock, with variations that do not, shares its count among
            // them.
            l.stock = l.variation != null && flag(l.variation, "manage_stock") ? l.variation
                    : flag(l.product, "manage_stock") || l.variation == null ? l.product : l.variation;
            l.price = price(l.variation != null ? l.variation : l.product).cur();
            // The checks run in this order and only the first problem is kept: not purchasable, a
            // quantity under 1, more than one of a sold-individually item, out of stock, then too
            // many. The last check applies only to managed stock that is in stock, with backorders
            // "" or "no" (the regex "|no" matches exactly those); quantity 5 with 3 left gives
            // "Only 3 of ... left in stock.".
            if (str(l.product, "type").equals("external") || l.price == null) l.problem = name + " cannot be purchased here.";
            else if (l.qty < 1) l.problem = "Please enter a quantity for " + name + ".";
            else if (flag(l.product, "sold_individually") && l.qty > 1) l.problem = "You can only buy one " + name + " per order.";
            else if (stockStatus(l.stock).equals("outofstock")) l.problem = name + " is out of stock.";
            else if (flag(l.stock, "manage_stock") && stockStatus(l.stock).equals("instock") && l.qty > num(l.stock, "stock_quantity")
                    && str(l.stock, "backorders").matches("|no"))
                l.problem = "Only " + num(l.stock, "stock_quantity") + " of " + name + " left in stock.";
            // Totals are set whenever there is a price, even for a line with a problem. A negative
            // quantity counts as 0, and the result is rounded to the store's decimals: 9.99 × 3
            // gives 29.97.
            if (l.price != null) l.subtotal = l.total = round(l.price.multiply(BigDecimal.valueOf(Math.max(l.qty, 0))));
        }
        return out;
    }

    private static BigDecimal sum(List<Line> lines) {
        // Lines without a total count as 0.
        return lines.stream().map(l -> l.total == null ? BigDecimal.ZERO : l.total).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private JsonObject verifyCart(JsonObject b) {
        // Checks a cart and reports on each line without changing any stored data.
        List<Line> lines = cart(b.get("line_items"));
        JsonArray items = new JsonArray();
        // The same array that cart() read, so index k here is line k there.
        JsonArray sent = b.has("line_items") && b.get("line_items").isJsonArray() ? b.getAsJsonArray("line_items") : new JsonArray();
        for (int k = 0; k < lines.size(); k++) {
            Line l = lines.get(k);
            JsonObject in = sent.get(k).getAsJsonObject(), j = obj("product_id", num(in, "product_id"), "variation_id", num(in, "variation_id"),
                    "quantity", l.qty);
            // stock is set only when the product, and any needed variation, were found; other
            // lines echo just their ids and quantity.
            if (l.stock != null) {
                JsonObject now = l.variation != null ? variationJson(l.product, l.variation) : productJson(l.product);
                // Copies the current values from the same JSON the product routes give.
                for (String f : List.of("name", "price", "regular_price", "sale_price", "on_sale", "stock_status", "stock_quantity", "manage_stock"))
                    j.add(f, now.get(f));
                j.addProperty("sold_individually", flag(l.product, "sold_individually"));
                BigDecimal was = dec(str(in, "price"));
                // price_changed compares numbers, so "10" and "10.00" are equal, and it is false
                // when no price was sent. It becomes the line's problem only when the line has no
                // other.
                j.addProperty("price_changed", was != null && l.price != null && was.compareTo(l.price) != 0);
                if (l.problem.isEmpty() && j.get("price_changed").getAsBoolean())
                    l.problem = "The price of " + str(l.product, "name") + " is now " + money(l.price) + ".";
            }
            j.addProperty("valid", l.problem.isEmpty());
            j.addProperty("message", l.problem);
            items.add(j);
        }
        // status is 1 only when every line is valid. The message joins all problems with spaces,
        // and the subtotal sums every priced line, valid or not.
        boolean ok = lines.stream().allMatch(l -> l.problem.isEmpty());
        return obj("status", ok ? 1 : 0, "message", ok ? "" : lines.stream().map(l -> l.problem).filter(m -> !m.isEmpty())
                .collect(Collectors.joining(" ")), "line_items", items, "subtotal", money(sum(lines)));
    }

    private JsonObject coupon(String code) {
        // Codes match ignoring case and outer spaces.
        return objs(arr("coupons")).filter(c -> str(c, "code").equalsIgnoreCase(code.trim())).findFirst().orElse(null);
    }

    /** Why a coupon can't be used ("" if it can); a null cart skips the cart checks. */
    private String couponProblem(JsonObject c, String code, List<Line> cart) {
        // The checks run in order: coupons enabled, code known, expiry, usage limit, then the cart
        // checks.
        if (!yes("woocommerce_enable_coupons")) return "Coupons are disabled.";
        if (c == null) return "Coupon \"" + code + "\" does not exist!";
        // The expiry is compared as text with now(), so it compares by time only in the same ISO
        // local form; "" means no expiry.
        if (!str(c, "date_expires").isEmpty() && str(c, "date_expires").compareTo(now()) < 0) return "This coupon has expired.";
        // A usage_limit of 0 or none means unlimited.
        if (num(c, "usage_limit") > 0 && num(c, "usage_count") >= num(c, "usage_limit")) return "Coupon usage limit has been reached.";
        if (cart == null) return "";
        BigDecimal min = dec(str(c, "minimum_amount"));
        // Called from applyCoupons(), the lines already carry earlier coupons' discounts, so a
        // later coupon's minimum is checked against the reduced sum.
        if (min != null && sum(cart).compareTo(min) < 0) return "The minimum spend for this coupon is " + money(min) + ".";
        // A coupon limited to products needs at least one eligible line.
        if (!ids(c, "product_ids").isEmpty() && cart.stream().noneMatch(l -> eligible(c, l)))
            return "Sorry, this coupon is not applicable to selected products.";
        return "";
    }

    private static boolean eligible(JsonObject c, Line l) {
        // A coupon without product_ids applies to every line.
        return ids(c, "product_ids").isEmpty() || ids(c, "product_ids").contains(num(l.product, "id"));
    }

    private JsonObject couponJson(JsonObject c) {
        // A missing expiry or usage limit is sent as null, and a missing minimum as "0.00".
        return obj("id", num(c, "id"), "code", str(c, "code"), "amount", money(dec(str(c, "amount"))), "discount_type", str(c, "discount_type"),
                "description", str(c, "description"), "date_expires", c.has("date_expires") ? str(c, "date_expires") : null,
                "usage_count", num(c, "usage_count"), "usage_limit", c.has("usage_limit") ? num(c, "usage_limit") : null,
                "individual_use", false, "product_ids", arr(c, "product_ids"), "excluded_product_ids", new JsonArray(),
                "free_shipping", flag(c, "free_shipping"), "minimum_amount", money(Objects.requireNonNullElse(dec(str(c, "minimum_amount")), BigDecimal.ZERO)), "maximum_amount", "0.00");
    }

    /** A usable code gives [coupon]; any other gives an object with the reason (the app reads each shape with its own call). */
    private JsonElement couponLookup(String code) {
        // Because no cart is passed, a code can pass here and still fail at order time on minimum
        // spend or product limits.
        JsonObject c = coupon(code);
        String problem = couponProblem(c, code, null);
        return problem.isEmpty() ? ja(Stream.of(couponJson(c))) : obj("status", 0, "code", "invalid_coupon", "message", problem);
    }

    /** Takes the coupons' discounts off the lines' totals; returns the coupons (all must be usable). */
    private List<JsonObject[]> applyCoupons(JsonElement codes, List<Line> lines) {
        List<JsonObject[]> used = new ArrayList<>();
        // Codes may be plain strings or objects with a "code".
        for (JsonElement e : codes != null && codes.isJsonArray() ? codes.getAsJsonArray() : new JsonArray()) {
            String code = e.isJsonObject() ? str(e.getAsJsonObject(), "code") : e.getAsString();
            JsonObject c = coupon(code);
            String problem = couponProblem(c, code, lines);
            // One unusable coupon fails the whole call with 400.
            if (!problem.isEmpty()) throw new Fail(400, "woocommerce_rest_invalid_coupon", problem);
            // eligibleTotal uses the lines' current totals, after any earlier coupon.
            BigDecimal amount = dec(str(c, "amount")), eligibleTotal = lines.stream().filter(l -> eligible(c, l)).map(l -> l.total)
                    .reduce(BigDecimal.ZERO, BigDecimal::add), taken = BigDecimal.ZERO;
            for (Line l : lines) {
                // Lines already at zero are skipped and get nothing more.
                if (!eligible(c, l) || l.total.signum() == 0) continue;
                // percent takes amount per cent of the line, and fixed_product takes amount per
                // unit. Any other type shares a fixed amount by each line's part of eligibleTotal.
                // 10 off lines of 30 and 10 gives 7.50 and 2.50, and 10 percent of 29.97 is 2.997,
                // rounded to 3.00.
                BigDecimal d = switch (str(c, "discount_type")) {
                    case "percent" -> l.total.multiply(amount).divide(BigDecimal.valueOf(100));
                    case "fixed_product" -> amount.multiply(BigDecimal.valueOf(l.qty));
                    default -> amount.multiply(l.total).divide(eligibleTotal, 10, RoundingMode.HALF_UP);
                };
                // Capped at the line's total before rounding, so no line goes below zero.
                d = round(d.min(l.total));
                l.total = l.total.subtract(d);
                taken = taken.add(d);
            }
            // Pairs the stored coupon, needed later for usage_count and free_shipping, with the
            // order's coupon line showing the total taken.
            used.add(new JsonObject[]{c, obj("code", str(c, "code"), "discount", money(taken))});
        }
        return used;
    }

    private List<JsonObject> shippingRates(JsonObject to, List<Line> lines, boolean freeCoupon) {
        // Only lines with a product that is not virtual need shipping, so a cart of virtual items
        // gets no rates.
        List<Line> shipped = lines.stream().filter(l -> l.product != null && !flag(l.product, "virtual")).collect(Collectors.toList());
        if (shipped.isEmpty()) return List.of();
        String country = str(to, "country"), state = str(to, "state");
        // Takes the first zone in stored order that lists the country, or "country:state", or no
        // locations at all. With no match, orElseThrow() throws and handle() answers 500.
        JsonObject zone = objs(arr("shipping_zones")).filter(z -> arr(z, "locations").size() == 0 || StreamSupport.stream(arr(z, "locations")
                .spliterator(), false).map(JsonElement::getAsString).anyMatch(l -> l.equals(country) || l.equals(country + ":" + state)))
                .findFirst().orElseThrow();
        // Counts units of the shipped lines only, for per-item costs.
        long qty = shipped.stream().mapToLong(l -> l.qty).sum();
        // Sums all lines' current totals, virtual ones included, and after coupons when called
        // from createOrder().
        BigDecimal subtotal = sum(lines);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : objs(arr(zone, "methods")).collect(Collectors.toList())) {
            BigDecimal cost = dec(str(m, "cost"));
            // A flat rate adds item_cost per shipped unit: cost 5 with item_cost 1.50 for 3 units
            // gives 9.50.
            if (str(m, "method_id").equals("flat_rate") && dec(str(m, "item_cost")) != null)
                cost = cost.add(dec(str(m, "item_cost")).multiply(BigDecimal.valueOf(qty)));
            if (str(m, "method_id").equals("free_shipping")) {
                BigDecimal min = dec(str(m, "min_amount"));
                boolean byMin = min != null && subtotal.compareTo(min) >= 0;
                // Free shipping is offered at cost 0 only when its "requires" rule holds, and is
                // left out otherwise. With requires "min_amount", min_amount 50 and a subtotal of
                // 49.99 it is dropped; no rule means always.
                boolean ok = switch (str(m, "requires")) {
                    case "coupon" -> freeCoupon;
                    case "min_amount" -> byMin;
                    case "either" -> freeCoupon || byMin;
                    case "both" -> freeCoupon && byMin;
                    default -> true;
                };
                if (!ok) continue;
                cost = BigDecimal.ZERO;
            }
            // The rate id is "method_id:instance_id", the form createOrder() matches requested
            // methods against.
            out.add(obj("id", str(m, "method_id") + ":" + num(m, "instance_id"), "instance_id", num(m, "instance_id"),
                    "method_id", str(m, "method_id"), "method_title", str(m, "title"), "label", str(m, "title"), "cost", money(cost),
                    "zone", str(zone, "name")));
        }
        return out;
    }

    private JsonArray shippingMethods(JsonObject b) {
        List<Line> lines = cart(b.get("line_items"));
        // Unpriced lines are dropped before coupons, so applyCoupons() never meets a null total.
        lines.removeIf(l -> l.total == null);
        // A free_shipping flag in the body counts like a free-shipping coupon.
        boolean free = flag(b, "free_shipping");
        try {
            free |= applyCoupons(b.get("coupon_lines"), lines).stream().anyMatch(c -> flag(c[0], "free_shipping"));
        } catch (Fail ignored) {
            // a coupon that can't be used gives no discount and no free shipping
        }
        // The shipping address is normalised with no stored base.
        return ja(shippingRates(address(b.get("shipping"), null), lines, free).stream());
    }

    private JsonObject createOrder(JsonObject b, JsonObject customer, boolean guest) {
        // Every check that can refuse the order runs before the stock update near the end. A
        // refused order therefore leaves the stored data as it was, apart from ids already drawn
        // from nextId.
        if (guest && !yes("woocommerce_enable_guest_checkout"))
            throw new Fail(403, "guest_checkout_disabled", "You must be logged in to check out.");
        // The body's billing fields override the customer's stored billing, and a guest has only
        // the body's.
        JsonObject billing = address(b.get("billing"), customer == null ? null : customer.getAsJsonObject("billing"));
        if (!email(str(billing, "email"))) throw new Fail(400, "invalid_billing_email", "Please enter a valid billing email address.");
        JsonObject shipping = address(b.get("shipping"), customer == null ? null : customer.getAsJsonObject("shipping"));
        List<Line> lines = cart(b.get("line_items"));
        // An empty cart, or else the first line with a problem, stops the order with 400.
        if (lines.isEmpty()) throw new Fail(400, "empty_cart", "The order has no items.");
        for (Line l : lines) if (!l.problem.isEmpty()) throw new Fail(400, "woocommerce_rest_invalid_item", l.problem);
        // Taken before the coupons lower the line totals; the difference afterwards becomes
        // discount_total.
        BigDecimal subtotal = sum(lines);
        List<JsonObject[]> coupons = applyCoupons(b.get("coupon_lines"), lines);
        BigDecimal discount = subtotal.subtract(sum(lines));
        // shipping goes to the shipping address, or to the billing one when none is given
        JsonObject to = str(shipping, "country").isEmpty() ? billing : shipping;
        // Here only a coupon gives free shipping; the body flag counts only in shippingMethods().
        List<JsonObject> rates = shippingRates(to, lines, coupons.stream().anyMatch(c -> flag(c[0], "free_shipping")));
        JsonArray shippingLines = new JsonArray();
        BigDecimal shippingTotal = BigDecimal.ZERO;
        for (JsonObject s : objs(arr(b, "shipping_lines")).collect(Collectors.toList())) {
            // Each requested method is matched as "method_id:instance_id": "flat_rate" with
            // instance_id 3 becomes "flat_rate:3", and a bare "flat_rate" matches the first flat
            // rate by method_id. Without shipping_lines the order has no shipping cost and no
            // method check.
            String want = str(s, "method_id").contains(":") ? str(s, "method_id") : str(s, "method_id") + (s.has("instance_id") ? ":" + num(s, "instance_id") : "");
            JsonObject rate = rates.stream().filter(x -> str(x, "id").equals(want) || str(x, "method_id").equals(want)).findFirst()
                    .orElseThrow(() -> new Fail(400, "invalid_shipping_method", "That shipping method is not available for this address and cart."));
            shippingTotal = shippingTotal.add(dec(str(rate, "cost")));
            shippingLines.add(obj("id", nextId++, "method_title", str(rate, "method_title"), "method_id", str(rate, "method_id"),
                    "instance_id", str(rate, "instance_id"), "total", str(rate, "cost"), "total_tax", "0.00"));
        }
        // An order may name no payment method; a named one must be an enabled gateway.
        JsonObject gateway = str(b, "payment_method").isEmpty() ? null : objs(arr("payment_gateways"))
                .filter(g -> str(g, "id").equals(str(b, "payment_method")) && flag(g, "enabled")).findFirst()
                .orElseThrow(() -> new Fail(400, "invalid_payment_method", "Invalid payment method."));
        String pm = gateway == null ? "" : str(gateway, "id");
        // An explicit status wins. Otherwise set_paid or "cod" gives "processing", "bacs" and
        // "cheque" give "on-hold", and anything else gives "pending".
        String status = !str(b, "status").isEmpty() ? str(b, "status") : flag(b, "set_paid") || pm.equals("cod") ? "processing"
                : pm.equals("bacs") || pm.equals("cheque") ? "on-hold" : "pending";
        long id = nextId++;
        // "wc_order_" plus 13 hex characters of a random UUID. sitePage() checks it for the
        // payment page, and orderDetails() accepts it in place of a customer.
        String key = "wc_order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 13);
        // fees count in the total as they are; a negative one is a points discount, which only a customer's points can give
        JsonArray feeLines = new JsonArray();
        BigDecimal feeTotal = BigDecimal.ZERO, redeemed = BigDecimal.ZERO;
        for (JsonObject f : objs(arr(b, "fee_lines")).collect(Collectors.toList())) {
            BigDecimal fee = dec(str(f, "total"));
            // A negative fee counts as redeemed points, so a fee of -3 adds 3.00 to redeemed.
            if (fee.signum() < 0) redeemed = redeemed.subtract(fee);
            feeTotal = feeTotal.add(fee);
            feeLines.add(obj("id", nextId++, "name", str(f, "name"), "total", money(fee), "total_tax", "0.00"));
        }
        // Redeeming needs a customer, and the amount may not exceed what pointsDiscount() allows
        // on the subtotal before coupons.
        if (redeemed.signum() > 0 && customer == null) throw new Fail(400, "invalid_points_discount", "Please log in to redeem points.");
        if (redeemed.signum() > 0 && redeemed.compareTo(pointsDiscount(customer, subtotal)) > 0)
            throw new Fail(400, "invalid_points_discount", "Your points give a discount of at most " + money(pointsDiscount(customer, subtotal)) + ".");
        // Lines after coupons, plus shipping, plus fees: 40.00 with 5.00 shipping and a -3.00
        // points fee gives 42.00.
        BigDecimal total = sum(lines).add(shippingTotal).add(feeTotal);
        // date_created comes from the body when sent, as seed orders send it, and is now()
        // otherwise. date_paid is set only for processing or completed orders.
        JsonObject o = obj("id", id, "parent_id", 0, "number", String.valueOf(id), "order_key", key, "created_via", "rest-api",
                "status", status, "currency", setting("woocommerce_currency"), "currency_symbol", str(db.getAsJsonObject("store"), "currency_symbol"),
                "date_created", str(b, "date_created").isEmpty() ? now() : str(b, "date_created"), "discount_total", money(discount),
                "discount_tax", "0.00", "shipping_total", money(shippingTotal), "shipping_tax", "0.00", "cart_tax", "0.00",
                "subtotal", money(subtotal), "total", money(total), "total_tax", "0.00", "prices_include_tax", false,
                "customer_id", customer == null ? 0 : num(customer, "id"), "customer_note", str(b, "customer_note"), "billing", billing,
                "shipping", shipping, "payment_method", pm, "payment_method_title", gateway == null ? "" : str(gateway, "title"),
                "transaction_id", "", "date_paid", status.equals("processing") || status.equals("completed") ? now() : null);
        // The address that sitePage() serves as the payment page.
        o.addProperty("payment_url", base + "checkout/order-pay/" + id + "/?pay_for_order=true&key=" + key);
        JsonArray items = new JsonArray();
        for (Line l : lines) items.add(lineJson(l));
        o.add("line_items", items);
        o.add("shipping_lines", shippingLines);
        o.add("coupon_lines", ja(coupons.stream().map(c -> c[1])));
        o.add("fee_lines", feeLines);
        o.add("meta_data", new JsonArray());
        // only a placed order takes stock, uses up coupons and redeemed points, and earns points
        for (Line l : lines) if (flag(l.stock, "manage_stock")) l.stock.addProperty("stock_quantity", num(l.stock, "stock_quantity") - l.qty);
        for (JsonObject[] c : coupons) c[0].addProperty("usage_count", num(c[0], "usage_count") + 1);
        // The redeemed amount is turned back into points by pointsFor(), rounded up, and taken off
        // the balance.
        if (redeemed.signum() > 0) customer.addProperty("points", num(customer, "points") - pointsFor(redeemed));
        // Points are earned only by a customer and only when an active plugin's name contains
        // "Points and Rewards". The earn ratio "points:amount" applies to the lines after coupons,
        // without shipping or fees, rounded half up: ratio "1:1" on 42.50 gives 43.
        if (customer != null && objs(arr(db.getAsJsonObject("store"), "active_plugins")).anyMatch(p -> str(p, "name").contains("Points and Rewards"))) {
            long[] ratio = ratio(str(db.getAsJsonObject("rewards"), "wc_points_rewards_earn_points_ratio"));
            customer.addProperty("points", num(customer, "points") + sum(lines).multiply(BigDecimal.valueOf(ratio[0]))
                    .divide(BigDecimal.valueOf(ratio[1]), 0, RoundingMode.HALF_UP).longValue());
        }
        // Stored last, after every update, so other routes see only the finished order.
        arr("orders").add(o);
        return o;
    }

    private JsonObject lineJson(Line l) {
        long pid = num(l.product, "id");
        JsonArray meta = new JsonArray();
        // A line without a variation has no attributes, since arr() gives an empty array for null.
        for (JsonObject a : objs(arr(l.variation, "attributes")).collect(Collectors.toList())) {
            // An attribute with an id above zero is global: its key is "pa_" plus the name's slug
            // and its value is the option's slug, so Color / Dark Blue becomes "pa_color" /
            // "dark-blue". A local attribute keeps its option text under the name's slug.
            boolean global = num(a, "id") > 0;
            meta.add(obj("id", nextId++, "key", (global ? "pa_" : "") + slug(str(a, "name")), "value", global ? slug(str(a, "option")) : str(a, "option"),
                    "display_key", str(a, "name"), "display_value", str(a, "option")));
        }
        // The same image paths that productJson() and variationJson() give.
        String thumb = l.variation != null ? base + "img/product-" + pid + "-v" + num(l.variation, "id") + ".png" : base + "img/product-" + pid + "-0.png";
        // The name lists the chosen options, as in "Shirt - Dark Blue", and price is sent as a
        // number.
        return obj("id", nextId++, "name", str(l.product, "name") + (meta.size() == 0 ? "" : " - " + objs(meta).map(m -> str(m, "display_value"))
                        .collect(Collectors.joining(", "))), "product_id", pid, "variation_id", l.variation == null ? 0 : num(l.variation, "id"),
                "quantity", l.qty, "tax_class", "", "subtotal", money(l.subtotal), "subtotal_tax", "0.00", "total", money(l.total),
                "total_tax", "0.00", "sku", "SKU-" + pid, "price", l.price.doubleValue(), "meta_data", meta,
                "image", obj("id", pid * 10, "src", thumb), "ams_order_thumbnail", thumb, "parent_name", str(l.product, "name"));
    }

    /** One order, for its customer (token or customer_id) or for whoever holds its order key or billing email. */
    private JsonObject orderDetails(Req r) {
        // The id is the first non-empty value of body order_id, body id and query order_id; none,
        // or a non-number, gets 404 through id().
        String id = Stream.of(str(r.body, "order_id"), str(r.body, "id"), r.q("order_id")).filter(x -> !x.isEmpty()).findFirst().orElse("");
        // customer(r, false) accepts a token or a customer id in the body or query, and gives null
        // when neither names a customer.
        JsonObject o = byId("orders", id(id)), c = customer(r, false);
        if (o == null) throw new Fail(404, "woocommerce_rest_shop_order_invalid_id", "Invalid ID.");
        // The order key must match exactly, and the email must pass email() and equal the billing
        // email ignoring case. A missing order gets 404 before this check, which answers 403.
        boolean mine = c != null && num(o, "customer_id") == num(c, "id"), byKey = str(o, "order_key").equals(str(r.body, "order_key"))
                || (email(str(r.body, "email")) && str(o.getAsJsonObject("billing"), "email").equalsIgnoreCase(str(r.body, "email")));
        if (!mine && !byKey) throw new Fail(403, "woocommerce_rest_cannot_view", "Sorry, you cannot view this order.");
        return o;
    }

    private JsonArray rewardDiscount(Req r) {
        // Needs a customer, and only priced lines count toward the subtotal.
        JsonObject c = customer(r, true);
        List<Line> lines = cart(r.body.get("line_items"));
        lines.removeIf(l -> l.total == null);
        BigDecimal discount = pointsDiscount(c, sum(lines));
        // The points that discount costs, rounded up.
        long use = pointsFor(discount);
        // A one-element array; the message is empty when no points would be used.
        return ja(Stream.of(obj("points_balance", num(c, "points"), "points_to_redeem", use, "discount_amount", money(discount),
                "message", use == 0 ? "" : "Use " + use + " points for a " + money(discount) + " discount on this order!")));
    }

    /** The most that the customer's points take off a cart of that subtotal, within the store's limits. */
    private BigDecimal pointsDiscount(JsonObject c, BigDecimal subtotal) {
        JsonObject set = db.getAsJsonObject("rewards");
        long[] ratio = ratio(str(set, "wc_points_rewards_redeem_points_ratio"));
        // The redeem ratio reads "points:amount", so the points are worth points × amount /
        // points-per-amount. The result is cut down to two decimals and to the subtotal: 250
        // points at "100:1" give 2.50.
        BigDecimal discount = BigDecimal.valueOf(num(c, "points")).multiply(BigDecimal.valueOf(ratio[1])).divide(BigDecimal.valueOf(ratio[0]), 2, RoundingMode.DOWN)
                .min(subtotal);
        String cap = str(set, "wc_points_rewards_cart_max_discount");
        // The cap is either a percentage of the subtotal or a fixed amount; "5%" of 40.00 caps
        // 2.50 at 2.00.
        if (!cap.isEmpty()) discount = discount.min(cap.endsWith("%") ? round(subtotal.multiply(dec(cap.replace("%", "")))
                .divide(BigDecimal.valueOf(100))) : dec(cap));
        BigDecimal min = dec(str(set, "wc_points_rewards_cart_min_discount"));
        // A discount under the minimum becomes 0, not the minimum; with a minimum of 3, the 2.00
        // above gives 0.
        return min != null && discount.compareTo(min) < 0 ? BigDecimal.ZERO : discount;
    }

    /** The points that a points discount uses up. */
    private long pointsFor(BigDecimal discount) {
        long[] ratio = ratio(str(db.getAsJsonObject("rewards"), "wc_points_rewards_redeem_points_ratio"));
        // Uses the redeem ratio the other way and rounds up, so the points used are never worth
        // less than the discount. 2.00 at "100:1" costs 200 points; 1.01 at "3:1" is 3.03 and
        // costs 4.
        return discount.multiply(BigDecimal.valueOf(ratio[0])).divide(BigDecimal.valueOf(ratio[1]), 0, RoundingMode.CEILING).longValue();
    }

    private static long[] ratio(String s) {
        // Reads "a:b", with spaces allowed around each number. A value without a colon, or with
        // non-numbers, throws, and the call ends as 500.
        String[] p = s.split(":");
        return new long[]{Long.parseLong(p[0].trim()), Long.parseLong(p[1].trim())};
    }

    // ---------------------------------------------------------------- portal

    private JsonObject portalUser(Req r) {
        // The token comes from the Authorization header, else from the body's "token".
        Long id = portalTokens.get(bearer(r).isEmpty() ? str(r.body, "token") : bearer(r));
        // With no known token, a numeric user_id in the body names the user.
        if (id == null && str(r.body, "user_id").matches("\\d+")) id = Long.parseLong(str(r.body, "user_id"));
        JsonObject u = id == null ? null : byId("portal_users", id);
        if (u == null) throw new Fail(401, "invalid_token", "Please sign in again.");
        return u;
    }

    private JsonObject portalSession(JsonObject u, String message) {
        // Each sign-in gets a fresh token, and earlier ones stay valid until they are logged out.
        String token = UUID.randomUUID().toString();
        portalTokens.put(token, num(u, "id"));
        return obj("status", 1, "message", message, "data", obj("user_id", num(u, "id"), "name", str(u, "name"), "email", str(u, "email"),
                "owner", str(u, "owner"), "user_country", str(u, "user_country"), "image", base + "img/user-" + num(u, "id") + ".png",
                "token", token, "app_count", objs(arr("portal_apps")).filter(a -> num(a, "user_id") == num(u, "id")).count()));
    }

    private JsonObject portalByEmail(String email) {
        // A blank email never matches, not even a stored blank one.
        return objs(arr("portal_users")).filter(u -> !email.isBlank() && str(u, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private JsonObject newPortalUser(JsonObject b, String name, String email) {
        // Stores the password, owner, country and IP fields as sent.
        JsonObject u = obj("id", nextId++, "name", name, "email", email.trim(), "password", str(b, "password"), "owner", str(b, "owner"),
                "user_country", str(b, "user_country"), "user_ip", str(b, "user_ip"));
        arr("portal_users").add(u);
        return u;
    }

    private JsonElement portal(Req r, String a) {
        JsonObject b = r.body;
        switch (a) {
            case "signup": {
                // Checks the name and email, then a password of at least 6, then whether the email
                // is taken (409). A new account comes back signed in, with 201.
                if (str(b, "name").isBlank() || !email(str(b, "email"))) throw new Fail(400, "invalid_details", "Please enter your name and a valid email.");
                if (str(b, "password").length() < 6) throw new Fail(400, "weak_password", "Please enter a password of at least 6 characters.");
                if (portalByEmail(str(b, "email")) != null) throw new Fail(409, "email_exists", "An account with this email already exists.");
                return created(r, portalSession(newPortalUser(b, str(b, "name").trim(), str(b, "email")), "Account created."));
            }
            case "login": {
                JsonObject u = portalByEmail(str(b, "email"));
                // An unknown email and a wrong password get the same answer.
                if (u == null || !str(u, "password").equals(str(b, "password"))) throw new Fail(401, "invalid_login", "Incorrect email or password.");
                return portalSession(u, "Signed in.");
            }
            case "facebook": case "google": {
                // social sign-up: the provider vouched for the person; the account is found by email or by that provider's id
                String social = a.equals("google") && !str(b, "google_id").isEmpty() ? str(b, "google_id") : str(b, "id");
                if (social.isEmpty()) throw new Fail(400, "invalid_social_id", "Missing " + a + " id.");
                // The account is found by email first, then by the stored provider id, and is made
                // when neither matches. The provider id is then stored, replacing any earlier one.
                JsonObject u = portalByEmail(str(b, "email"));
                if (u == null) u = objs(arr("portal_users")).filter(x -> str(x, a + "_id").equals(social)).findFirst().orElse(null);
                if (u == null) u = newPortalUser(b, str(b, "name"), str(b, "email"));
                u.addProperty(a + "_id", social);
                return portalSession(u, "Signed in with " + a + ".");
            }
            case "user-app": {
                JsonObject u = portalUser(r);
                // Lists the user's apps, each copied with an icon URL from its app_id and
                // store_url set to this server's API prefix.
                JsonArray apps = ja(objs(arr("portal_apps")).filter(x -> num(x, "user_id") == num(u, "id")).map(x -> {
                    JsonObject j = x.deepCopy();
                    j.addProperty("app_icon", base + "img/app-" + num(x, "app_id") + ".png");
                    j.addProperty("store_url", api);
                    return j;
                }));
                return obj("status", 1, "message", apps.size() + " apps", "count", apps.size(), "data", apps);
            }
            case "logout":
                // The caller must be a known user, or the call gets 401. Only the token sent is
                // removed, so the user's other sessions stay signed in.
                portalUser(r);
                portalTokens.remove(bearer(r).isEmpty() ? str(b, "token") : bearer(r));
                return obj("status", 1, "message", "Signed out.");
            default: {
                // The remaining action is forgot-password. An unknown email gets 404, and a known
                // one gets a new 20-character reset_key stored on the user.
                JsonObject u = portalByEmail(str(b, "email"));
                if (u == null) throw new Fail(404, "invalid_email", "There is no account with that email address.");
                u.addProperty("reset_key", UUID.randomUUID().toString().substring(0, 20));
                return obj("status", 1, "message", "Reset link sent.", "data", "We have sent a password reset link to " + str(u, "email") + ".");
            }
        }
    }

    // ---------------------------------------------------------------- images

    private synchronized byte[] image(String path) throws IOException {
        // Synchronized on the server, the same lock route() runs under, so cache reads and writes
        // never overlap.
        byte[] png = images.get(path);
        if (png == null) {
            // one solid colour per path, so different things look different
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            // The hue comes from the low 16 bits of the path's hash, a fraction from 0 up to 1,
            // with fixed saturation and brightness. The same path always gives the same colour,
            // and any path under "img/" gets an image.
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG encoding through ImageIO; the bytes are cached so later requests for the path
            // skip it.
            ImageIO.write(img, "png", out);
            images.put(path, png = out.toByteArray());
        }
        return png;
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray page(Req r, Stream<? extends JsonElement> s, int perPage) {
        // Collects the whole stream first so the total can be counted.
        List<? extends JsonElement> all = s.collect(Collectors.toList());
        // per_page is clamped to 1..100, and a non-numeric value falls back to perPage, so
        // per_page=0 gives pages of one.
        int per = Math.max(1, Math.min(100, r.q("per_page").matches("\\d+") ? Integer.parseInt(r.q("per_page")) : perPage));
        // page is at least 1, and a non-numeric value means the first page.
        int page = r.q("page").matches("\\d+") ? Math.max(1, Integer.parseInt(r.q("page"))) : 1;
        // The WordPress total headers go on the response before the body. 23 items at 10 a page
        // give X-WP-Total 23 and X-WP-TotalPages 3; page 3 holds 3 items and page 4 none.
        r.ex.getResponseHeaders().set("X-WP-Total", String.valueOf(all.size()));
        r.ex.getResponseHeaders().set("X-WP-TotalPages", String.valueOf((all.size() + per - 1) / per));
        return ja(all.stream().skip((long) (page - 1) * per).limit(per));
    }

    private JsonArray arr(String key) {
        // A top-level seed array, or null when the seed has no such key.
        return db.getAsJsonArray(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        // A null object, a missing key or a value that is not an array gives a new empty array
        // that is not stored, so adding to it does not change o.
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static Stream<JsonObject> objs(JsonArray a) {
        // Every element must be an object; anything else throws, and the call ends as 500.
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static JsonArray ja(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    private JsonObject byId(String key, long id) {
        // Linear search for the first match; ids compare through num(), so "12" and 12 match
        // alike.
        return objs(arr(key)).filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    /** Builds an object from name/value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Values that are already JSON are added as they are, not copied, so an address object
        // passed in is shared with its source. Other values go through Gson, and null becomes JSON
        // null.
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // A missing key, JSON null or a null object reads as "". Numbers and booleans read as
        // their text, and arrays and objects as JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String k) {
        // Reads through BigDecimal, so 12, "12" and "12.9" all give 12, with the fraction cut; a
        // missing or non-numeric value gives 0.
        BigDecimal d = dec(str(o, k));
        return d == null ? 0 : d.longValue();
    }

    private static boolean flag(JsonObject o, String k) {
        return truthy(str(o, k));
    }

    private static boolean truthy(String s) {
        // Exact and case-sensitive, so "TRUE" and "on" are false.
        return s.equals("true") || s.equals("1") || s.equals("yes");
    }

    private static BigDecimal dec(String s) {
        try {
            // Outer spaces are trimmed first; blank or unparseable text gives null.
            return s == null || s.isBlank() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long id(String s) {
        // Only digits are accepted, after trimming; anything else is a 404 naming the value.
        if (!s.trim().matches("\\d+")) throw new Fail(404, "rest_invalid_id", "Invalid ID \"" + s + "\".");
        return Long.parseLong(s.trim());
    }

    private static List<Long> ids(JsonObject o, String k) {
        // A missing key gives an empty list.
        return StreamSupport.stream(arr(o, k).spliterator(), false).map(JsonElement::getAsLong).collect(Collectors.toList());
    }

    private static List<String> list(String csv) {
        // "a, ,b," gives [a, b], and an empty string gives [].
        return Stream.of(csv.split(",")).map(String::trim).filter(Predicate.not(String::isEmpty)).collect(Collectors.toList());
    }

    private static List<Long> longs(String csv) {
        // Non-numeric entries are dropped, so "3, x,5" gives [3, 5].
        return list(csv).stream().filter(x -> x.matches("\\d+")).map(Long::valueOf).collect(Collectors.toList());
    }

    private String setting(String id) {
        // The value of the first settings entry with that id; a missing setting reads as "".
        return objs(arr("settings")).filter(s -> str(s, "id").equals(id)).map(s -> str(s, "value")).findFirst().orElse("");
    }

    private boolean yes(String id) {
        // Only the exact value "yes" counts.
        return setting(id).equals("yes");
    }

    private BigDecimal round(BigDecimal d) {
        // Uses the store's decimals setting with half-up rounding, so with 2 decimals 2.995
        // becomes 3.00.
        return d.setScale(Integer.parseInt(setting("woocommerce_price_num_decimals")), RoundingMode.HALF_UP);
    }

    private String money(BigDecimal d) {
        // null gives "". toPlainString avoids exponent form, so 1E+2 prints as "100.00".
        return d == null ? "" : round(d).toPlainString();
    }

    private static boolean email(String s) {
        return s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String slug(String s) {
        // Letters outside a-z count as separators, so "Café Latte!" gives "caf-latte".
        return s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String now() {
        // Local time to the second in ISO form without a zone, the form that stored dates are
        // compared with as text.
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String decode(String s) {
        // Turns "+" into a space as well as decoding %xx escapes.
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
