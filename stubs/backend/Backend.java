/*
 * Stand-in for the app's backend service (the REST API the app reaches through its `environment`
 * preference): a local replacement with real logic over backend-data.json, served on 127.0.0.1 with
 * the JDK's HTTP server. It reads the app's requests as the app sends them: GET parameters in the
 * query, POST parameters as a form body, the signing headers (appkey, timestamp, hash: present and
 * well formed; no secret is needed), the session cookie, and the /batch2 envelope
 * data={"batch":[{"url","name","method"}]}, answered as one object keyed by each sub-request's name
 * (or its url when it has none). "filter.includes" / "filter.excludes" prune the answer as the
 * service does. Media streams (audio only, cast) are signed in their query instead; the tracking
 * endpoint /li/track takes the tracker's JSON batches unsigned. The rules over the data are in Store.
 *
 * Use: Backend b = Backend.start(0); settings "environment" = b.getBaseUrl(); ... b.stop();
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;

import javax.imageio.ImageIO;

/**
 * The route handler, the member-side calls and tracking run while holding the Store's monitor, so
 * their changes to the data never interleave. Image and media requests read the data without
 * taking that lock.
 */
public final class Backend {
    /** Name of the session cookie set at login (the app's BuildSettings token key for its LDC build). */
    public static final String SESSION_COOKIE = "token";

    private final HttpServer server;
    /**
     * Each exchange runs on one of these threads, so several handlers can run at once. The threads
     * are daemons, so a running server does not keep the JVM alive.
     */
    private final ExecutorService pool;
    /**
     * Holds the data and its rules. Its monitor is the lock that serializes changes made by
     * concurrent requests.
     */
    private final Store store;
    /**
     * Maps an app session token (the value of the token cookie) to a user ID. Login fills it and
     * logout empties it, and it lives only in memory.
     */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /**
     * One shared source for app session tokens, member-side tokens and authorization codes.
     */
    private final SecureRandom random = new SecureRandom();

    /** A request as the endpoints see it: method, path, parameters (query and form) and the session's user. */
    private static final class Req {
        /**
         * method is upper case. path has repeated slashes collapsed, and for batch sub-requests
         * the trailing slash is also dropped.
         */
        final String method, path;
        /**
         * This map is mutable. organizationLogin, register, newUser and userRoute write into it,
         * and answer reads the filters from it after route has run.
         */
        final Map<String, String> params;
        /**
         * The value of the token cookie, or null when the request has none.
         */
        final String token;
        /** The address the request came from (IP sign-in). */
        String address;
        Req(String method, String path, Map<String, String> params, String token) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.token = token;
        }
    }

    /** An answer: a JSON body, or bytes of another type; optionally a cookie to set. */
    private static final class Res {
        /**
         * 206 for a byte range, 302 for the authorization redirect, and 4xx or 5xx through error.
         */
        int code = 200;
        /**
         * When set, handle serializes it and ignores bytes. The filters in answer touch only this
         * field.
         */
        JsonNode json;
        /**
         * The raw body for images and media. When it is set, handle also sends Accept-Ranges and a
         * one-day cache header.
         */
        byte[] bytes;
        /**
         * cookie holds one whole Set-Cookie value and range becomes the Content-Range header. type
         * defaults to JSON and is replaced for images and video.
         */
        String type = "application/json; charset=utf-8", cookie, range;
        /** Where a redirect (302) sends the client */
        String location;

        /**
         * Also builds the 202 of tracking and the 302 of authorization, whose bodies are JSON too.
         */
        static Res json(int code, JsonNode body) {
            Res r = new Res();
            r.code = code;
            r.json = body;
            return r;
        }

        static Res ok(JsonNode body) {
            return json(200, body);
        }

        /**
         * Errors carry the same status object that handled outcomes use, built with false as its
         * first argument.
         */
        static Res error(int code, String message) {
            return json(code, Store.status(false, message));
        }
    }

    /**
     * The data is loaded before the port is bound, so a missing resource fails start without
     * opening a socket.
     */
    private Backend(int port) throws IOException {
        // The path is resolved from the class path root.
        try (InputStream in = Backend.class.getResourceAsStream("/backend/backend-data.json")) {
            if (in == null) {
                throw new IOException("backend-data.json is not on the class path (/backend/backend-data.json)");
            }
            store = new Store(in);
        }
        // A backlog of 0 lets the system choose the queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        // Without an executor, the JDK server would run every exchange on its single dispatcher
        // thread.
        server.setExecutor(pool);
        // One context at the root receives every path, and handle does all the routing.
        server.createContext("/", this::handle);
        // Set only after create has bound the socket, because the real port is known only then
        // when 0 was asked for.
        store.baseUrl = getBaseUrl();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Backend start(int port) {
        try {
            Backend backend = new Backend(port);
            // The server starts only after the constructor has wired the context and the executor.
            backend.server.start();
            return backend;
        } catch (IOException e) {
            // Wrapped so callers need not catch IOException. A taken port or missing data ends up
            // here.
            throw new UncheckedIOException(e);
        }
    }

    /** The value for the app's `environment` preference, e.g. "http://127.0.0.1:8080/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        // A delay of 0 means exchanges still in progress are not waited for.
        server.stop(0);
        // Interrupts the handler threads that are still working.
        pool.shutdownNow();
    }

    /* ---------- HTTP plumbing ---------- */

    private void handle(HttpExchange x) throws IOException {
        // Every outcome, errors included, becomes a Res first and is written once below, so status
        // and headers are sent exactly once.
        Res res;
        try {
            // Upper-cased so that "get" matches the method lists in need.
            String method = x.getRequestMethod().toUpperCase();
            // The raw query is split on & and = before decoding, so an encoded %26 or %3D inside a
            // value stays part of that value.
            Map<String, String> params = parseForm(x.getRequestURI().getRawQuery());
            // The body is read whole even when no endpoint uses it, since tracking needs the bytes
            // and form fields come from it.
            byte[] body = readAll(x.getRequestBody());
            // String.valueOf turns a missing Content-Type into "null", which avoids a null check.
            // Form fields are added after the query, so a body field replaces a query field of the
            // same name.
            if (body.length > 0 && String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).contains("form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            // Repeated slashes collapse, so "//course//12" becomes "/course/12". A trailing slash
            // stays here, and route's split later ignores it.
            String path = x.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Req req = new Req(method, path, params, cookie(x.getRequestHeaders().getFirst("Cookie")));
            req.address = x.getRemoteAddress().getAddress().getHostAddress();
            // These four kinds are matched before the signature check, so images, member-side
            // calls, streams and tracking need no signing headers. The thumb path must come first,
            // or it would fall through to route.
            if (path.startsWith("/media/") || path.matches("/course/\\d+/thumb/?")) {
                res = files(req, x.getRequestHeaders().getFirst("Range"));
            } else if (path.matches("/(uas|mob|payments|portal)/.*")) {
                res = linkedIn(req, x.getRequestHeaders());
            } else if (path.matches("/video/download/\\d+/\\d+/?") || path.matches("/course/\\d+/\\d+/download/?")) {
                res = stream(req, x.getRequestHeaders().getFirst("Range"));
            } else if (path.equals("/li/track")) {
                res = track(req, body, x.getRequestHeaders().getFirst("Content-Encoding"));
            } else if (!signed(x)) {
                res = Res.error(401, "Invalid Token");
            } else {
                res = answer(req);
            }
        } catch (Exception e) {
            // Any exception from parsing, routing or the data becomes a 500 JSON answer with the
            // exception text, so the client always gets a response.
            res = Res.error(500, "Server error: " + e);
        }
        // JSON is serialized only here, after answer has applied any filters to it.
        byte[] out = res.json != null ? Store.M.writeValueAsBytes(res.json) : res.bytes;
        x.getResponseHeaders().set("Content-Type", res.type);
        // JSON answers reflect changing state and are never cached. Images and media may be kept
        // for 86400 seconds, which is one day.
        x.getResponseHeaders().set("Cache-Control", res.json != null ? "no-store" : "max-age=86400");
        if (res.range != null) {
            x.getResponseHeaders().set("Content-Range", res.range);
        }
        if (res.bytes != null) {
            x.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        if (res.cookie != null) {
            // Uses add rather than set for the Set-Cookie header.
            x.getResponseHeaders().add("Set-Cookie", res.cookie);
        }
        if (res.location != null) {
            x.getResponseHeaders().set("Location", res.location);
        }
        // A HEAD request gets the same status and headers as the matching GET, but no body.
        boolean head = "HEAD".equalsIgnoreCase(x.getRequestMethod());
        // A length of -1 tells the JDK server there is no body. A zero-length body would make it
        // use chunked encoding instead.
        x.sendResponseHeaders(res.code, head ? -1 : out.length);
        if (!head) {
            x.getResponseBody().write(out);
        }
        // Closing the exchange ends the response, also after a HEAD that wrote nothing.
        x.close();
    }

    /** The app signs each call with appkey, timestamp (unix seconds) and hash (32 hex digits). */
    private static boolean signed(HttpExchange x) {
        String key = x.getRequestHeaders().getFirst("appkey"), ts = x.getRequestHeaders().getFirst("timestamp"), hash = x.getRequestHeaders().getFirst("hash");
        // Only the form of the values is checked. For example, appkey "x", timestamp "123456" and
        // any 32 hex digits pass, while a 13-digit timestamp or a 31-digit hash fails.
        return key != null && !key.isEmpty() && ts != null && ts.matches("\\d{1,12}") && hash != null && hash.matches("[0-9a-fA-F]{32}");
    }

    /**
     * Returns the first part whose name equals the session cookie name exactly. "a=1; token=abc"
     * gives "abc", "token=" gives "", and a missing header gives null.
     */
    private static String cookie(String header) {
        if (header != null) for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                return kv[1];
            }
        }
        return null;
    }

    /**
     * Later pairs replace earlier ones of the same name, and a pair without "=" maps to "". For
     * example, "a=1&b&&c=" gives {a=1, b=, c=}, with the empty piece skipped.
     */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            out.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return out;
    }

    private static String decode(String s) {
        try {
            // This also turns "+" into a space.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // A malformed escape, such as a lone "%", makes URLDecoder throw, and the text is then
            // kept as it came.
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KiB pieces until read signals the end with -1.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /* ---------- answers ---------- */

    private Res answer(Req r) throws IOException {
        Res res;
        // A batch is not locked as a whole. Each sub-request comes back through answer and takes
        // the lock on its own, so other requests can run between sub-requests.
        if (r.path.equals("/batch2")) {
            res = batch(r);
        } else {
            synchronized (store) {
                res = route(r);
            }
        }
        // Filters apply only to successful JSON answers. Errors and raw bytes are sent as they
        // are.
        if (res.code / 100 == 2 && res.json != null) {
            // Includes run before excludes, so an exclude can still drop a field that an include
            // kept. For example, "ID,Title" keeps only those two fields.
            if (r.params.containsKey("filter.includes")) {
                res.json = include(res.json, Arrays.asList(r.params.get("filter.includes").split(",")));
            }
            if (r.params.containsKey("filter.excludes")) {
                // exclude changes the tree in place, while include returns a new tree, which is
                // why include's result is assigned back.
                exclude(res.json, Arrays.asList(r.params.get("filter.excludes").split(",")));
            }
        }
        return res;
    }

    /** Runs each sub-request of data={"batch":[...]} and answers {name-or-url: its answer}. */
    private Res batch(Req r) throws IOException {
        if (!r.method.equals("POST")) {
            return Res.error(405, "The batch takes a POST");
        }
        // A missing data parameter reads as {}, which fails the array check below with 400.
        // Malformed JSON throws and becomes handle's 500.
        JsonNode batch = Store.M.readTree(r.params.getOrDefault("data", "{}")).path("batch");
        if (!batch.isArray()) {
            return Res.error(400, "Expected data={\"batch\":[...]}");
        }
        ObjectNode out = Store.F.objectNode();
        // Sub-requests run in array order, so a later one sees the changes of an earlier one, such
        // as a playlist saved before the list of playlists is read.
        for (JsonNode sub : batch) {
            // A sub-request without a url is taken as "/", which route answers with 404. Without a
            // method it is a GET.
            String url = sub.path("url").asText("/");
            String method = sub.path("method").asText("GET").toUpperCase();
            int q = url.indexOf('?');
            // The url is made absolute and its slashes collapsed. For example, "courses/?limit=5"
            // gives the path "/courses/" and params {limit=5}.
            String path = ("/" + (q < 0 ? url : url.substring(0, q))).replaceAll("/{2,}", "/");
            // The trailing slash is dropped except for the root. The batch's session cookie is
            // reused, and address stays null.
            Req req = new Req(method, path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path,
                    parseForm(q < 0 ? null : url.substring(q + 1)), r.token);
            // A sub-request whose path is /batch2 gets a 400 in its slot instead of running.
            Res res = path.equals("/batch2") ? Res.error(400, "Batches do not nest") : answer(req);
            // Slots are keyed by name, else by the url as written, so two sub-requests with the
            // same key leave only the later answer. A bytes answer is stored as text.
            out.set(sub.hasNonNull("name") ? sub.get("name").asText() : url,
                    res.json != null ? res.json : Store.F.textNode(new String(res.bytes, StandardCharsets.UTF_8)));
        }
        // The batch itself answers 200 even when some slots hold errors, since each slot carries
        // its own status.
        return Res.ok(out);
    }

    /** Keeps only the fields the dotted paths name ("ID", "Chapters.Videos.Title", ...), in objects and in arrays of them. */
    static JsonNode include(JsonNode node, List<String> paths) {
        // Arrays keep their length, and each element is filtered with the same paths.
        if (node.isArray()) {
            ArrayNode out = Store.F.arrayNode();
            for (JsonNode n : node) {
                out.add(include(n, paths));
            }
            return out;
        }
        // Leaves are kept whole, so a path that reaches past a leaf, such as "ID.x", still keeps
        // that leaf.
        if (!node.isObject()) {
            return node;
        }
        ObjectNode out = Store.F.objectNode();
        // Fields that no path names are left out of the new object.
        for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> field = it.next();
            List<String> sub = new ArrayList<>();
            boolean whole = false;
            for (String p : paths) {
                // Paths are trimmed and matched against field names ignoring case. The output
                // keeps the field's own spelling.
                p = p.trim();
                // An exact match keeps the whole field, and it wins over longer paths under the
                // same field.
                if (p.equalsIgnoreCase(field.getKey())) {
                    whole = true;
                }
                else if (p.toLowerCase().startsWith(field.getKey().toLowerCase() + ".")) {
                    // The rest after the name and dot goes one level down. For example,
                    // "Chapters.Videos.Title" filters the Chapters field by "Videos.Title".
                    sub.add(p.substring(field.getKey().length() + 1));
                }
            }
            if (whole) {
                out.set(field.getKey(), field.getValue());
            }
            else if (!sub.isEmpty()) {
                out.set(field.getKey(), include(field.getValue(), sub));
            }
        }
        return out;
    }

    /**
     * Unlike include, this works in place and matches names exactly, case included. It acts only
     * at the top level of each object, and dotted paths are not split, so "Chapters.Title" removes
     * only a key literally named that.
     */
    static void exclude(JsonNode node, List<String> paths) {
        // Arrays are walked element by element, so the keys are removed from every object in a
        // list answer.
        if (node.isArray()) {
            for (JsonNode n : node) {
                exclude(n, paths);
            }
        }
        if (node.isObject()) {
            for (String p : paths) {
                ((ObjectNode) node).remove(p.trim());
            }
        }
    }

    /**
     * Returns null when the method is allowed, else the 405 to send. HEAD passes wherever GET
     * does, so need(r, "GET") lets HEAD through but need(r, "POST") does not.
     */
    private Res need(Req r, String... methods) {
        return Arrays.asList(methods).contains(r.method) || (r.method.equals("HEAD") && Arrays.asList(methods).contains("GET"))
                ? null : Res.error(405, r.method + " is not allowed on " + r.path);
    }

    private ObjectNode user(Req r) {
        // Returns null when there is no cookie, when the token is unknown or was signed out, or
        // when the ID has no user.
        Integer id = r.token == null ? null : sessions.get(r.token);
        return id == null ? null : store.users.get(id);
    }

    private Res route(Req r) {
        // The leading slash is skipped before splitting, and split drops trailing empty strings.
        // So "/courses/" gives [courses], while "/" gives [""] and falls to the 404 default.
        String[] s = r.path.substring(1).split("/");
        Map<String, String> p = r.params;
        ObjectNode user = user(r);
        Res bad;
        // Only the first segment ignores case. Later segments are compared as written, except
        // session's login and logout.
        switch (s[0].toLowerCase()) {
            case "categories":
                return (bad = need(r, "GET")) != null ? bad : Res.ok(store.categories(p));
            case "courses":
                return (bad = need(r, "GET")) != null ? bad : Res.ok(store.courses(p, user, false));
            case "mostpopularcourses":
                if ((bad = need(r, "GET")) != null) {
                    return bad;
                }
                // mostpopularcourses/{category} passes the category as a parameter, replacing any
                // category given in the query.
                if (s.length > 1) {
                    p.put("category", s[1]);
                }
                return Res.ok(store.courses(p, user, true));
            case "course":
                return course(r, s, user);
            case "search":
                if ((bad = need(r, "GET")) != null) {
                    return bad;
                }
                // The app encodes q before its URL builder encodes the whole query again: undo the inner encoding too.
                if (p.containsKey("q") && p.get("q").matches(".*(%[0-9a-fA-F]{2}|\\+).*")) {
                    // For example, a search for "c++" arrives as "c%2B%2B" after the first
                    // decoding and becomes "c++" here. A q with no escape and no plus is left
                    // alone.
                    p.put("q", decode(p.get("q")));
                }
                return Res.ok(store.search(p, user));
            case "oms":
                return oms(r, s);
            // countrycode and termsandconditions accept any method and need no session.
            case "countrycode":
                return Res.ok(Store.F.objectNode().put("countryCode", store.data.get("countryCode").asText()));
            case "termsandconditions":
                return Res.ok(Store.F.objectNode().put("html", store.data.get("termsHtml").asText()));
            case "session":
                // Only login and logout exist under session, and anything else there is 404.
                return s.length > 1 && s[1].equalsIgnoreCase("login") ? login(r) : s.length > 1 && s[1].equalsIgnoreCase("logout") ? logout(r)
                        : Res.error(404, "Not found: " + r.path);
            case "log":
                return log(r, s, user);
            case "user":
                // Password reset, registration and account linking need no session, while every
                // other user path needs one.
                if (s.length > 2 && s[1].equals("password") && s[2].equals("reset")) {
                    return passwordReset(p);
                }
                if (s.length == 2 && s[1].equals("register")) {
                    return register(r);
                }
                if (s.length == 3 && s[1].equals("account") && s[2].equals("link")) {
                    return accountLink(r);
                }
                return user == null ? Res.error(401, "Please sign in") : userRoute(r, s, user);
            case "recommend":
                if (user == null) {
                    return Res.error(401, "Please sign in");
                }
                if (s.length > 1 && s[1].equals("log")) {
                    // Any action containing "notinterested", in any case, records courseId under
                    // the user's ID, with 0 passed as Store.num's default. The set is made on
                    // first use, and other actions are only acknowledged.
                    if (p.getOrDefault("action", "").toLowerCase().contains("notinterested")) {
                        store.notInterested.computeIfAbsent(user.get("ID").asInt(), k -> new java.util.HashSet<>()).add(Store.num(p, "courseId", 0));
                    }
                    return Res.ok(Store.status(true, "Logged"));
                }
                return Res.ok(store.recommend(user, p));
            case "playlistwithitems":
            case "playlist":
            case "playlistitems":
                // All three playlist routes need a session, and playlists tells them apart by the
                // first segment.
                return user == null ? Res.error(401, "Please sign in") : playlists(r, s, user);
            case "assessments":
            case "assessment":
                return user == null ? Res.error(401, "Please sign in") : assessment(r, s, user);
            case "organizationplaylist":
            case "organizationplaylistitems":
                if (user == null) {
                    return Res.error(401, "Please sign in");
                }
                return assignments(r, s, user);
            // The portal lookup needs no session.
            case "authentication":
                return portalUrl(r, s);
            default:
                return Res.error(404, "Not found: " + r.path);
        }
    }

    /** OMS quotes and carts, priced for the caller's country (the one /countrycode answers). */
    private Res oms(Req r, String[] s) {
        // Every OMS call must be a POST, newuser included.
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        // The country comes from the data, not from the request, so every caller is priced for the
        // single country /countrycode reports.
        String country = store.data.get("countryCode").asText();
        if (s.length == 2 && s[1].equals("buildOMSQuotesForApps")) {
            return Res.ok(store.quotes(r.params, country));
        }
        if (s.length == 2 && s[1].equals("createCartForAndroid")) {
            return Res.ok(store.createCart(r.params, country));
        }
        if (s.length == 2 && s[1].equals("newuser")) {
            return newUser(r);
        }
        return Res.error(404, "Not found: " + r.path);
    }

    /**
     * OMS: the account of a LinkedIn member (newUserJson: liMID, the member's email, names): the
     * user with that email, else a new one without a plan. login=true also signs it in, as
     * /session/login does.
     */
    private Res newUser(Req r) {
        JsonNode json;
        try {
            json = Store.M.readTree(r.params.getOrDefault("newUserJson", "{}"));
        } catch (IOException e) {
            // Unparseable JSON is treated like an unknown member.
            json = null;
        }
        ObjectNode user = json == null ? null : store.omsUser(json, newToken());
        // An unknown member gets 200 with a false status, not an error code.
        if (user == null) {
            return Res.ok(Store.status(false, "This LinkedIn member is not known."));
        }
        Res res = Res.ok(Store.omsUserJson(user));
        // Only the exact string "true" signs in. login then runs as a password sign-in with the
        // stored email and password.
        if ("true".equals(r.params.get("login"))) {
            r.params.put("type", "Password");
            r.params.put("password.user", user.get("Email").asText());
            r.params.put("password.pass", user.get("Password").asText());
            // Of login's answer only the cookie is kept, so the body stays the OMS user JSON. A
            // failed sign-in gives no cookie, so no Set-Cookie is sent.
            res.cookie = login(r).cookie;
        }
        return res;
    }

    /* ---------- the LinkedIn side: sign-in, profile, authorization, portal, payments ---------- */

    /**
     * The calls of the LinkedIn sign-in and payments libraries, the authorization and its redirect
     * to the portal. They carry LinkedIn's cookies (JSESSIONID: the session whose token the
     * Csrf-Token header repeats; li_at: the signed-in member), not the app's signing headers.
     */
    private Res linkedIn(Req r, Headers headers) {
        String cookies = headers.getFirst("Cookie");
        // Everything on this side, including the member lookup, runs under the Store lock.
        synchronized (store) {
            // The li_at cookie names the signed-in member. member is null when the cookie is
            // absent or unknown, and each case decides whether to refuse.
            ObjectNode member = store.signedInMember(cookie(cookies, "li_at"));
            switch (r.path) {
                case "/uas/authenticate":
                    return authenticate(r, cookie(cookies, "JSESSIONID"), headers.getFirst("Csrf-Token"));
                case "/mob/sso/you":
                    if (member == null) {
                        return Res.error(401, "Sign in with LinkedIn first");
                    }
                    return Res.ok(Store.profileJson(member));
                case "/uas/oauth2/authorization":
                    return authorize(r, member);
                case "/portal/linkedin/skipaccesstoken":
                    // The code and state must match what authorize stored. Any method is accepted.
                    if (!store.codeIssued(r.params.get("code"), r.params.get("state"))) {
                        return Res.error(400, "No such authorization code");
                    }
                    return Res.ok(Store.status(true, "Authorization received"));
                default:
                    if (r.path.matches("/payments/carts/\\d+")) {
                        // The id is all digits, but a number past long's range makes parseLong
                        // throw, which handle turns into a 500.
                        return paymentsCart(r, Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1)), member);
                    }
                    return Res.error(404, "Not found: " + r.path);
            }
        }
    }

    /**
     * GET opens a session: its token comes in the JSESSIONID cookie. POST signs a member in
     * (session_key: email, session_password) when its Csrf-Token header repeats that token; the
     * li_at cookie then names the member.
     */
    private Res authenticate(Req r, String session, String csrfToken) {
        // GET opens a new session on every call, and Backend never removes tokens from csrfTokens.
        if (r.method.equals("GET")) {
            // Such a token is "ajax:" followed by 32 hex digits. Unlike li_at, this cookie is not
            // HttpOnly.
            String token = "ajax:" + newToken();
            store.csrfTokens.add(token);
            Res res = Res.ok(Store.status(true, "Session opened"));
            res.cookie = "JSESSIONID=" + token + "; Path=/";
            return res;
        }
        // Any method other than GET and POST gets 405 here, HEAD included, since POST is the only
        // method allowed.
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        // Three checks: the JSESSIONID cookie is present, the Csrf-Token header equals it, and a
        // GET here issued it.
        if (session == null || !session.equals(csrfToken) || !store.csrfTokens.contains(session)) {
            return Res.error(400, "The session token is missing or wrong");
        }
        ObjectNode member = store.findMember(r.params.get("session_key"));
        // Member records use lower-case field names, and passwords are compared exactly.
        if (member == null || !member.get("password").asText().equals(r.params.get("session_password"))) {
            return Res.error(401, "The email or password is not correct.");
        }
        String token = newToken();
        // A new token maps to the member's id in memberSessions, and li_at carries it on later
        // calls.
        store.memberSessions.put(token, member.get("id").asText());
        Res res = Res.ok(Store.status(true, "Signed in as " + member.get("firstName").asText()));
        res.cookie = "li_at=" + token + "; Path=/; HttpOnly";
        return res;
    }

    /**
     * OAuth 2 authorization for the signed-in member (response_type=code): a redirect to
     * redirect_uri with a new code and the state given; without a signed-in member, with
     * error=access_denied.
     */
    private Res authorize(Req r, ObjectNode member) {
        Res bad = need(r, "GET");
        if (bad != null) {
            return bad;
        }
        Map<String, String> p = r.params;
        String redirect = p.getOrDefault("redirect_uri", "");
        // response_type must be exactly "code", and all three failures give the same 400.
        if (!"code".equals(p.get("response_type")) || p.getOrDefault("client_id", "").isEmpty() || redirect.isEmpty()) {
            return Res.error(400, "response_type=code, client_id and redirect_uri are required");
        }
        // Without a signed-in member the redirect still happens, carrying error=access_denied
        // instead of a code.
        String answer = "error=access_denied";
        if (member != null) {
            String code = newToken();
            // The code remembers the member and the state, so skipaccesstoken can check both
            // later.
            store.codes.put(code, Store.F.objectNode().put("member", member.get("id").asText()).put("state", p.getOrDefault("state", "")));
            answer = "code=" + code;
        }
        // The 302 also carries a JSON status, which is true only when a code was issued.
        Res res = Res.json(302, Store.status(member != null, member != null ? "Authorized" : "Sign in with LinkedIn first"));
        res.location = redirect + (redirect.contains("?") ? "&" : "?") + answer + "&state=" + encode(p.getOrDefault("state", ""));
        return res;
    }

    /** GET /payments/carts/{id}: a cart the OMS made for the signed-in member, once the member authorized it. */
    private Res paymentsCart(Req r, long id, ObjectNode member) {
        Res bad = need(r, "GET");
        if (bad != null) {
            return bad;
        }
        if (member == null) {
            return Res.error(401, "Sign in with LinkedIn first");
        }
        ObjectNode cart = store.cart(id);
        // A cart that belongs to another member gets the same 404 as a missing cart.
        if (cart == null || !cart.get("LiMID").asText().equals(member.get("id").asText())) {
            return Res.error(404, "No such cart");
        }
        // A member's own cart still needs its Authorized flag, or the answer is 403.
        if (!cart.get("Authorized").asBoolean()) {
            return Res.error(403, "The member has not authorized this cart");
        }
        return Res.ok(store.cartOffer(cart));
    }

    /** The value of the named cookie in a Cookie header, or null. */
    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        // Parses like the one-argument cookie method but for any name, and the first exact match
        // wins.
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    /** A new random token: 32 hex digits. */
    private String newToken() {
        // 16 random bytes give 32 hex digits.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            // For a byte, %02x formats the unsigned value, so -1 becomes "ff" and each byte adds
            // exactly two digits.
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    private static String encode(String s) {
        try {
            // Spaces become "+", as in form encoding.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private Res course(Req r, String[] s, ObjectNode user) {
        // All course paths are read-only: course/{id}, course/{id}/{videoId} and
        // course/{id}/{videoId}/transcript.
        Res bad = need(r, "GET");
        if (bad != null) {
            return bad;
        }
        // A non-numeric or unknown id gives 404.
        JsonNode course = s.length > 1 && s[1].matches("\\d+") ? store.courses.get(Integer.parseInt(s[1])) : null;
        if (course == null) {
            return Res.error(404, "Course not found");
        }
        if (s.length == 2) {
            return Res.ok(store.courseJson(course, user));
        }
        JsonNode video = s[2].matches("\\d+") ? store.videos.get(Integer.parseInt(s[2])) : null;
        // Compared by reference, so the course that videoCourse maps the video to must be the very
        // node store.courses gave. A video of another course is 404.
        if (video == null || store.videoCourse.get(video.get("ID").asInt()) != course) {
            return Res.error(404, "Video not found");
        }
        if (s.length == 3) {
            return Res.ok(store.videoJson(video, user, true));
        }
        if (s[3].equals("transcript")) {
            // The SRT text goes out as a JSON string value, quoted and escaped, not as a plain
            // text body.
            return Res.ok(Store.F.textNode(transcript(video, course)));
        }
        return Res.error(404, "Not found: " + r.path);
    }

    /** SRT captions: the video, chapter and course told in cues spread over the video's length. */
    private String transcript(JsonNode video, JsonNode course) {
        // Four cues: a course welcome, the chapter title, the video title and the course's short
        // description.
        String[] lines = {"Welcome to " + course.get("Title").asText() + ".",
                "This video is part of the chapter " + store.videoChapter.get(video.get("ID").asInt()).get("Title").asText() + ".",
                "In it: " + video.get("Title").asText() + ".", course.get("ShortDescription").asText()};
        // Each cue gets duration / 4 whole seconds. For example, 130 seconds gives a step of 32
        // and cues 0–31, 32–63, 64–95 and 96–127, leaving the last two seconds uncovered.
        int duration = video.get("DurationInSeconds").asInt(), step = duration / lines.length;
        StringBuilder srt = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            srt.append(i + 1).append('\n').append(srtTime(i * step)).append(" --> ").append(srtTime((i + 1) * step - 1)).append('\n')
               .append(lines[i]).append("\n\n");
        }
        return srt.toString();
    }

    private static String srtTime(int seconds) {
        // For example, 3725 seconds gives 01:02:05,000: 3725/3600 is 1 hour, 3725/60 is 62 and 62
        // mod 60 is 2 minutes, and 3725 mod 60 is 5 seconds. Milliseconds are always zero.
        return String.format("%02d:%02d:%02d,000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private Res login(Req r) {
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        Map<String, String> p = r.params;
        // Every answer from here is 200, with a Status of "ok" or "error". loginErrors carries a
        // code for each case, and 0 on success.
        ObjectNode status = Store.F.objectNode().put("OAuthLinkRequired", false);
        // The two organisation types find the user another way and then come back here as a
        // password sign-in.
        if ("IP".equalsIgnoreCase(p.get("type")) || "Shibboleth".equalsIgnoreCase(p.get("type"))) {
            return organizationLogin(r, status);
        }
        if (!"Password".equalsIgnoreCase(p.get("type"))) {
            // Sign-in through other SSO portals and social accounts is not part of this data.
            return Res.ok(status.put("Status", "error").put("message", "Signing in with " + p.get("type") + " is not available here.").put("loginErrors", 0x4000));
        }
        String login = p.get("password.user"), password = p.get("password.pass");
        // Checked before any lookup. A login of only spaces counts as empty, but the password is
        // not trimmed.
        if (login == null || login.trim().isEmpty() || password == null || password.isEmpty()) {
            return Res.ok(status.put("Status", "error").put("message", "Enter your email or user name and your password.").put("loginErrors", 0x40));
        }
        ObjectNode u = store.findUser(login, password);
        if (u == null) {
            return Res.ok(status.put("Status", "error").put("message", "The email or password is not correct.").put("loginErrors", 0x100));
        }
        // The token has the same form as newToken's: 16 bytes as 32 hex digits.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        // Only a map entry is added, so a user can hold one session per login, many at once.
        sessions.put(token.toString(), u.get("ID").asInt());
        // The token is sent both in the body and as the cookie.
        Res res = Res.ok(status.put("Status", "ok").put("message", "Signed in as " + u.get("FirstName").asText()).put("token", token.toString()).put("loginErrors", 0));
        // Cookie dates need English names and GMT, which is why Locale.US is used and the time
        // zone is set below.
        SimpleDateFormat expires = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        expires.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 30L keeps the arithmetic in long. 30 × 86400000 ms is 2592000000, past int's largest
        // value of 2147483647, so an int product would overflow to a negative offset.
        res.cookie = SESSION_COOKIE + "=" + token + "; Expires=" + expires.format(new Date(System.currentTimeMillis() + 30L * 86400000)) + "; Path=/; HttpOnly";
        return res;
    }

    /**
     * Organisation sign-in: type=IP signs in the member the organisation keeps for the address the
     * request comes from; type=Shibboleth the member its portal's values (school.param) name. The
     * member is then signed in as at /session/login.
     */
    private Res organizationLogin(Req r, ObjectNode status) {
        Map<String, String> p = r.params;
        ObjectNode u;
        // IP looks the user up by the request's address. For the other type, the portal's values
        // decide.
        if ("IP".equalsIgnoreCase(p.get("type"))) {
            u = store.addressMember(r.address);
        } else {
            // The portal page's values come encoded once more than the form encodes them.
            u = store.portalMember(parseForm(decode(p.getOrDefault("school.param", ""))));
        }
        // An unknown member gets the same loginErrors code as unsupported sign-in types.
        if (u == null) {
            String message = "IP".equalsIgnoreCase(p.get("type")) ? "No organization signs in from " + r.address + "." : "Your organization did not confirm the sign-in.";
            return Res.ok(status.put("Status", "error").put("message", message).put("loginErrors", 0x4000));
        }
        // The params are rewritten into a password sign-in with the user's user name. Since type
        // is now Password, login does not come back here.
        p.put("type", "Password");
        p.put("password.user", u.get("Username").asText());
        p.put("password.pass", u.get("Password").asText());
        return login(r);
    }

    /** authentication/portal/url/{domain}: the sign-in portal of the organisation that uses the domain. */
    private Res portalUrl(Req r, String[] s) {
        Res bad = need(r, "GET");
        if (bad != null) {
            return bad;
        }
        // The path must be exactly four segments: authentication/portal/url/{domain}.
        if (s.length != 4 || !s[1].equals("portal") || !s[2].equals("url")) {
            return Res.error(404, "Not found: " + r.path);
        }
        JsonNode organization = store.organizationByDomain(s[3]);
        if (organization == null) {
            return Res.error(404, "No organization signs in with " + s[3]);
        }
        // The status message is the organisation's name, and url is its portal address.
        return Res.ok(Store.status(true, organization.get("Name").asText()).put("url", organization.get("PortalUrl").asText()));
    }

    private Res logout(Req r) {
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        // Only the token in the cookie is ended. The answer is ok whether a session existed or
        // not.
        boolean was = r.token != null && sessions.remove(r.token) != null;
        Res res = Res.ok(Store.status(true, was ? "Signed out" : "No session to end"));
        // An expiry at the epoch makes the client drop the cookie.
        res.cookie = SESSION_COOKIE + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/";
        return res;
    }

    /** V2B registration: a new free member (email, password) who is then signed in as at /session/login. */
    private Res register(Req r) {
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        Map<String, String> p = r.params;
        String email = p.getOrDefault("email", "").trim(), password = p.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6) {
            return Res.ok(Store.status(false, "Enter a valid email address and a password of at least 6 characters."));
        }
        if (store.findUser(email) != null) {
            return Res.ok(Store.status(false, "An account already uses this email address."));
        }
        // User 1002 of the data is the template, so every field not set below is copied from it.
        // Without that user this throws, and handle answers 500.
        ObjectNode u = store.users.get(1002).deepCopy();
        // The new id is one past the largest, so users 1001 and 1002 give 1003. The Store lock
        // that route runs under keeps concurrent registrations apart.
        int id = store.users.keySet().stream().mapToInt(Integer::intValue).max().getAsInt() + 1;
        // The email serves as both user name and email, and the part before "@" becomes the first
        // name.
        u.put("ID", id).put("Username", email).put("Email", email).put("Password", password)
                .put("FirstName", email.substring(0, email.indexOf('@'))).put("LastName", "")
                .put("JoinDate", new SimpleDateFormat("M/d/yyyy HH:mm:ss", Locale.US).format(new Date()));
        store.users.put(id, u);
        // The new user is then signed in like a password login, so the answer carries the session
        // cookie.
        p.put("type", "Password");
        p.put("password.user", email);
        p.put("password.pass", password);
        return login(r);
    }

    /** Links a social account (gigyaUserId) to the member whose email or user name and password are given (the app's getWithParams posts them). */
    private Res accountLink(Req r) {
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        Map<String, String> p = r.params;
        // Same lookup as login, and missing credentials simply find no user.
        ObjectNode u = store.findUser(p.get("password.user"), p.get("password.pass"));
        if (u == null) {
            return Res.ok(Store.status(false, "The email or password is not correct."));
        }
        // An absent gigyaUserId stores "" on the user.
        u.put("GigyaUid", p.getOrDefault("gigyaUserId", ""));
        return Res.ok(Store.status(true, "Account linked"));
    }

    private Res passwordReset(Map<String, String> p) {
        // Accepts any method and needs no session. Only the status says a link was sent.
        ObjectNode u = store.findUser(p.get("e"));
        // When u is given, it must also match the user name, ignoring case. Otherwise the answer
        // is the same not-found status.
        if (u == null || (p.containsKey("u") && !u.get("Username").asText().equalsIgnoreCase(p.get("u")))) {
            return Res.ok(Store.status(false, "No account uses this email address."));
        }
        return Res.ok(Store.status(true, "A link to reset the password was sent to " + u.get("Email").asText() + "."));
    }

    private Res log(Req r, String[] s, ObjectNode user) {
        if (s.length > 1 && s[1].equals("feedback")) {
            Res bad = need(r, "POST");
            if (bad != null) {
                return bad;
            }
            // A message of only whitespace counts as empty.
            if (r.params.getOrDefault("message", "").trim().isEmpty()) {
                return Res.ok(Store.status(false, "The message is empty."));
            }
            // Every parameter of the request is kept as one JSON object, not only the message.
            store.feedback.add(Store.M.valueToTree(r.params));
            return Res.ok(Store.status(true, "Thank you for your feedback."));
        }
        if (s.length > 2 && s[1].equals("video") && s[2].matches("\\d+")) {
            if (user == null) {
                return Res.error(401, "Please sign in");
            }
            int videoId = Integer.parseInt(s[2]);
            if (s.length > 3 && s[3].equals("download")) {
                return logDownload(r, user, videoId);
            }
            // Viewing is logged for any method. Only the download variant requires POST.
            return store.logVideo(user, videoId) ? Res.ok(Store.status(true, "Video logged")) : Res.error(404, "Video not found");
        }
        return Res.error(404, "Not found: " + r.path);
    }

    /** Records that the user downloaded the video (POST log/video/{id}/download). */
    private Res logDownload(Req r, ObjectNode user, int videoId) {
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        if (!store.logDownload(user, videoId)) {
            return Res.error(404, "Video not found");
        }
        return Res.ok(Store.status(true, "Download logged"));
    }

    private Res userRoute(Req r, String[] s, ObjectNode user) {
        Map<String, String> p = r.params;
        // The bare /user path accepts only GET, and other methods get a 405 with a fixed message.
        if (s.length == 1) {
            return need(r, "GET") != null ? Res.error(405, "Use GET") : Res.ok(Store.userJson(user));
        }
        switch (s[1]) {
            case "history":
                // history and resume accept any method. 50 is passed to Store.page with the
                // parameters.
                return Res.ok(Store.array(Store.page(store.historyCourses(user), p, 50)));
            case "resume":
                if (p.containsKey("filter.includes")) {
                    // answer applies filter.includes after route returns, so the fields resume
                    // depends on are added to any field list the app asks for.
                    p.put("filter.includes", p.get("filter.includes") + ",Resume,DurationRemaining,CompletionPercentage,ImageUrl");
                }
                // -1 is passed as the default when no limit is given.
                return Res.ok(store.resume(user, Store.num(p, "limit", -1)));
            default:
                // Other paths need the form user/{id}/{what}, with an all-digit id.
                if (!s[1].matches("\\d+") || s.length < 3) {
                    return Res.error(404, "Not found: " + r.path);
                }
                // Only the caller's own id is served, and any other gets 403.
                if (Integer.parseInt(s[1]) != user.get("ID").asInt()) {
                    return Res.error(403, "This is another user's data");
                }
                // cultures accepts any method, while termsandconditions needs POST.
                if (s[2].equals("cultures")) {
                    return Res.ok(Store.F.objectNode().set("Cultures", user.get("Cultures")));
                }
                if (s[2].equals("termsandconditions")) {
                    Res bad = need(r, "POST");
                    if (bad != null) {
                        return bad;
                    }
                    // Only agree=1 counts, and anything else leaves the flags unchanged.
                    if (!"1".equals(p.get("agree"))) {
                        return Res.ok(Store.status(false, "The terms were not accepted."));
                    }
                    // Sets one bit and keeps the others, so Flags 5 becomes 13.
                    user.put("Flags", user.get("Flags").asLong() | 0x8);
                    return Res.ok(Store.status(true, "Terms accepted"));
                }
                return Res.error(404, "Not found: " + r.path);
        }
    }

    private Res playlists(Req r, String[] s, ObjectNode user) {
        Map<String, String> p = r.params;
        // route matched the segment ignoring case, so it is lower-cased again here.
        String kind = s[0].toLowerCase();
        // playlistwithitems accepts any method.
        if (kind.equals("playlistwithitems")) {
            return Res.ok(store.playlists(user, p));
        }
        if (kind.equals("playlist")) {
            if (s.length > 1) {
                // playlist/{id} only deletes. A non-numeric id throws and becomes a 500.
                Res bad = need(r, "DELETE");
                if (bad != null) {
                    return bad;
                }
                return store.deletePlaylist(user, Integer.parseInt(s[1])) ? Res.ok(Store.status(true, "Playlist deleted")) : Res.error(404, "No such playlist");
            }
            Res bad = need(r, "POST");
            if (bad != null) {
                return bad;
            }
            // A one-element array carries the saved playlist's id back, since savePlaylist returns
            // the error text or null.
            int[] id = new int[1];
            // 0 is passed as the default when no playlistId is given.
            String error = store.savePlaylist(user, Store.num(p, "playlistId", 0), p.get("name"), id);
            return Res.ok(error != null ? Store.status(false, error) : Store.status(true, "Playlist saved").put("PlaylistId", id[0]));
        }
        // playlistItems/{id}, playlistItems/{id}/{type}/{itemId}, playlistItems/move/{id}, playlistItems/movetoplaylistbulk/{fromId}
        boolean move = s.length > 2 && s[1].equals("move"), bulk = s.length > 2 && s[1].equals("movetoplaylistbulk");
        // For move and bulk the id is the third segment, otherwise the second. A bare
        // playlistItems gives id 0.
        int id = s.length > 1 ? Integer.parseInt(move || bulk ? s[2] : s[1]) : 0;
        // bulk takes its source from playlistIdFrom when given, otherwise from the path id.
        ObjectNode playlist = store.playlist(user, bulk ? Store.num(p, "playlistIdFrom", id) : id);
        if (playlist == null) {
            return Res.error(404, "No such playlist");
        }
        ArrayNode items = (ArrayNode) playlist.get("CourseIds");
        Res bad;
        if (move) {
            if ((bad = need(r, "POST")) != null) {
                return bad;
            }
            // newItemPosition counts from 1, and 1 is passed as its default.
            int item = Store.num(p, "playlistItemId", 0), position = Store.num(p, "newItemPosition", 1);
            // The item is removed first, so the position counts the list without it.
            if (!Store.removeItem(playlist, item)) {
                return Res.error(404, "The item is not in this playlist");
            }
            // The index is clamped into range. With 3 items left, position 10 gives index 3, the
            // end, and positions 0 and 1 both give index 0.
            items.insert(Math.max(0, Math.min(items.size(), position - 1)), item);
            return Res.ok(Store.status(true, "Item moved"));
        }
        if (bulk) {
            if ((bad = need(r, "POST")) != null) {
                return bad;
            }
            // playlistIdTo must name one of the user's playlists.
            ObjectNode target = store.playlist(user, Store.num(p, "playlistIdTo", 0));
            if (target == null) {
                return Res.error(404, "No such target playlist");
            }
            // Ids the source does not hold are skipped. Ids the target already holds leave the
            // source without being added twice.
            for (int item : Store.ids(p.get("playlistItemIds"))) {
                if (Store.removeItem(playlist, item) && !Store.contains(target.get("CourseIds"), item)) {
                    ((ArrayNode) target.get("CourseIds")).add(item);
                }
            }
            return Res.ok(Store.status(true, "Items moved"));
        }
        // For playlistItems/{id}/{type}/{itemId}, the fourth segment is the item removed.
        if (s.length > 3) {
            if ((bad = need(r, "DELETE")) != null) {
                return bad;
            }
            return Store.removeItem(playlist, Integer.parseInt(s[3])) ? Res.ok(Store.status(true, "Item removed")) : Res.error(404, "The item is not in this playlist");
        }
        // POST playlistItems/{id} adds a course, which must exist and must not be in the list yet.
        if (r.method.equals("POST")) {
            int course = Store.num(p, "playlistItemId", 0);
            if (!store.courses.containsKey(course)) {
                return Res.error(404, "Course not found");
            }
            if (Store.contains(items, course)) {
                return Res.ok(Store.status(false, "The course is already in this playlist."));
            }
            items.add(course);
            return Res.ok(Store.status(true, "Course added").put("PlaylistId", id));
        }
        // Any other method must be GET or HEAD, which lists the items.
        return (bad = need(r, "GET")) != null ? bad : Res.ok(store.playlistItems(user, playlist));
    }

    /** organizationplaylist: the organisation playlists assigned to the user; organizationplaylistItems/{id}: the courses of one. */
    private Res assignments(Req r, String[] s, ObjectNode user) {
        // Both assignment routes are read-only.
        Res bad = need(r, "GET");
        if (bad != null) {
            return bad;
        }
        // route lower-cased only its switch value, so this comparison ignores case itself.
        if (s[0].equalsIgnoreCase("organizationplaylist")) {
            return Res.ok(store.assignments(user));
        }
        // Only a numeric id for a playlist assigned to the user finds one; otherwise the answer is
        // 404.
        JsonNode playlist = s.length > 1 && s[1].matches("\\d+") ? store.assignment(user, Integer.parseInt(s[1])) : null;
        if (playlist == null) {
            return Res.error(404, "No such organization playlist");
        }
        // Uses the same item listing as personal playlists.
        return Res.ok(store.playlistItems(user, playlist));
    }

    /** assessments/course/{id}/chapters/get; assessment/{id}/{start,resume,next,end,results}; assessment/{id}/question/{q}/validate. */
    private Res assessment(Req r, String[] s, ObjectNode user) {
        Map<String, String> p = r.params;
        Res bad;
        if (s[0].equalsIgnoreCase("assessments")) {
            if ((bad = need(r, "GET")) != null) {
                return bad;
            }
            // The path must be exactly assessments/course/{id}/chapters/get.
            if (s.length != 5 || !s[1].equals("course") || !s[2].matches("\\d+") || !s[3].equals("chapters") || !s[4].equals("get")) {
                return Res.error(404, "Not found: " + r.path);
            }
            if (!store.courses.containsKey(Integer.parseInt(s[2]))) {
                return Res.error(404, "Course not found");
            }
            return Res.ok(store.courseAssessments(user, Integer.parseInt(s[2])));
        }
        // Quizzes are keyed by the id as text, and at least one action segment must follow it.
        JsonNode quiz = s.length > 2 ? store.assessments.get(s[1]) : null;
        if (quiz == null) {
            return Res.error(404, "No such assessment");
        }
        // start makes a new session on each call. The other actions need that session's sessionId.
        if (s[2].equals("start")) {
            return (bad = need(r, "GET")) != null ? bad : Res.ok(Store.quizState(store.startQuiz(user, quiz)));
        }
        // Store finds the session from the user, the quiz and the sessionId parameter, and null
        // means 404.
        Store.QuizSession session = store.quizSession(user, quiz, p.get("sessionId"));
        if (session == null) {
            return Res.error(404, "No such quiz session");
        }
        switch (s[2]) {
            case "resume":
                if ((bad = need(r, "GET")) != null) {
                    return bad;
                }
                // An ended session answers with a false status instead of its state.
                return session.completed ? Res.ok(Store.status(false, "This quiz session has ended.")) : Res.ok(Store.quizState(session));
            case "next":
                if ((bad = need(r, "GET")) != null) {
                    return bad;
                }
                // Returns an error text, or null on success, in which case the session's state is
                // sent.
                String error = Store.nextQuestion(session, p.get("currentQuestionId"));
                return error != null ? Res.ok(Store.status(false, error)) : Res.ok(Store.quizState(session));
            case "end":
                if ((bad = need(r, "POST")) != null) {
                    return bad;
                }
                // Ending only sets the flag, so results can still be read afterwards.
                session.completed = true;
                return Res.ok(Store.status(true, "Quiz ended"));
            case "results":
                return (bad = need(r, "GET")) != null ? bad : Res.ok(Store.quizResults(session));
            case "question":
                if ((bad = need(r, "POST")) != null) {
                    return bad;
                }
                // The only question action is question/{q}/validate.
                if (s.length != 5 || !s[4].equals("validate")) {
                    return Res.error(404, "Not found: " + r.path);
                }
                return Res.ok(store.validateAnswer(session, s[3], p.get("optionSelected")));
            default:
                return Res.error(404, "Not found: " + r.path);
        }
    }

    /* ---------- images and media ---------- */

    private Res files(Req r, String range) throws IOException {
        // Images and media need no signature, session or method check. handle still sends only
        // headers for a HEAD.
        String[] s = r.path.substring(1).split("/");
        Res res = new Res();
        // For course/{id}/thumb, the regex in handle guarantees the id is all digits.
        if (s[0].equals("course")) {
            JsonNode course = store.courses.get(Integer.parseInt(s[1]));
            if (course == null) {
                return Res.error(404, "Course not found");
            }
            // Sizes are clamped to 1–2048. The height defaults to 9/16 of the width, so w=320
            // gives 180 and w=100 gives 56.
            int w = Math.max(1, Math.min(2048, Store.num(r.params, "w", 320))), h = Math.max(1, Math.min(2048, Store.num(r.params, "h", w * 9 / 16)));
            res.bytes = thumb(course.get("ID").asInt(), w, h, r.params.getOrDefault("colorHex", "000000"));
            res.type = "image/png";
            return res;
        }
        // media/{courseId}/{videoId}/{360|720}.mp4
        JsonNode video = s.length == 4 && s[2].matches("\\d+") ? store.videos.get(Integer.parseInt(s[2])) : null;
        // The course segment must equal the video's course ID as JSON text. So
        // "/media/7/42/720.mp4" serves video 42 only if it belongs to course 7.
        if (video == null || !String.valueOf(store.videoCourse.get(video.get("ID").asInt()).get("ID")).equals(s[1])) {
            return Res.error(404, "No such media");
        }
        // Only 360.mp4 and 720.mp4 name a file.
        int resolution = s[3].equals("720.mp4") ? 720 : s[3].equals("360.mp4") ? 360 : -1;
        if (resolution < 0) {
            return Res.error(404, "No such media");
        }
        return media(video, resolution, range);
    }

    /**
     * The audio-only and cast streams: video/download/{videoId}/{userId} (signed in) and
     * course/{courseId}/{videoId}/download, signed in the query (hash, appkey, timestamp), at the
     * asked resolution; served when the user (none for the course URL) may watch the video.
     */
    private Res stream(Req r, String range) {
        Res bad = need(r, "GET");
        if (bad != null) {
            return bad;
        }
        Map<String, String> p = r.params;
        // The same form checks as for the signing headers, read from the query instead.
        boolean signed = !p.getOrDefault("appkey", "").isEmpty() && p.getOrDefault("timestamp", "").matches("\\d{1,12}")
                && p.getOrDefault("hash", "").matches("[0-9a-fA-F]{32}");
        if (!signed) {
            return Res.error(401, "Invalid Token");
        }
        String[] s = r.path.substring(1).split("/");
        // video/download/{videoId}/{userId} is per user, while
        // course/{courseId}/{videoId}/download has no user.
        boolean forUser = s[0].equals("video");
        JsonNode video = store.videos.get(Integer.parseInt(s[2]));
        // On the course path, the video must belong to the course named in the URL.
        if (video == null || (!forUser && store.videoCourse.get(video.get("ID").asInt()).get("ID").asInt() != Integer.parseInt(s[1]))) {
            return Res.error(404, "Video not found");
        }
        // The user comes from the path, not from a session cookie.
        ObjectNode user = forUser ? store.users.get(Integer.parseInt(s[3])) : null;
        if (forUser && user == null) {
            return Res.error(404, "No such user");
        }
        // The course URL passes a null user, so hasAccess decides what a caller without a user may
        // watch.
        if (!store.hasAccess(user, video)) {
            return Res.error(403, "This video needs a membership");
        }
        // Any positive resolution is accepted, unlike the fixed 360 and 720 of media files.
        int resolution = Store.num(p, "resolution", 0);
        if (resolution <= 0) {
            return Res.error(404, "No such media");
        }
        return media(video, resolution, range);
    }

    /** A video's media at a resolution, whole or the asked byte range. */
    private static Res media(JsonNode video, int resolution, String range) {
        Res res = new Res();
        int duration = video.get("DurationInSeconds").asInt();
        // Stand-in bytes: a file of the size the video lists, filled from the video id (no real picture).
        byte[] all = new byte[(int) Store.mediaSize(duration, resolution)];
        for (int i = 0; i < all.length; i++) {
            // Each byte is (i × 31 + video ID) mod 256, so a video gives the same bytes on every
            // request and a range returns the matching slice. For video 5 the bytes start 5, 36,
            // 67.
            all[i] = (byte) ((i * 31 + video.get("ID").asInt()) & 0xff);
        }
        res.type = "video/mp4";
        res.bytes = all;
        // Only a single "bytes=from-" or "bytes=from-to" range is served. Suffix ranges and
        // multiple ranges fall through to the whole file with 200.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] b = range.substring(6).split("-");
            // An open end, or an end past the file, is clamped to the last byte.
            int from = Integer.parseInt(b[0]), to = b.length > 1 && !b[1].isEmpty() ? Math.min(all.length - 1, Integer.parseInt(b[1])) : all.length - 1;
            // A start at or past the end gives 416.
            if (from >= all.length) {
                return Res.error(416, "Range not satisfiable");
            }
            // For example, bytes=100-199 on a 1000-byte file sends 100 bytes with 206 and
            // Content-Range "bytes 100-199/1000".
            res.bytes = Arrays.copyOfRange(all, from, to + 1);
            res.code = 206;
            res.range = "bytes " + from + "-" + to + "/" + all.length;
        }
        return res;
    }

    /** Takes a batch of tracking events (a JSON array, gzipped or not) and keeps them. */
    private Res track(Req r, byte[] body, String encoding) throws IOException {
        Res bad = need(r, "POST");
        if (bad != null) {
            return bad;
        }
        // The body is unzipped only when Content-Encoding says gzip.
        if ("gzip".equalsIgnoreCase(encoding)) {
            body = readAll(new java.util.zip.GZIPInputStream(new ByteArrayInputStream(body)));
        }
        // Invalid JSON throws and becomes handle's 500.
        JsonNode events = Store.M.readTree(body);
        // Anything but a JSON array, a single event object included, is refused with 400.
        if (events == null || !events.isArray()) {
            return Res.error(400, "Expected a JSON array of events");
        }
        // Added under the Store lock, which trackedEvents also takes to read.
        synchronized (store) {
            for (JsonNode event : events) {
                store.tracked.add(event);
            }
        }
        // The answer is 202 with the number of events taken.
        return Res.json(202, Store.status(true, events.size() + " events taken"));
    }

    /** The tracking events taken so far, in the order they came. */
    public List<JsonNode> trackedEvents() {
        synchronized (store) {
            // A copy, so callers can read it while new events arrive.
            return new ArrayList<>(store.tracked);
        }
    }

    /** A plain picture per course: a colour from its id, with a band in the asked colour. */
    private static byte[] thumb(int courseId, int w, int h, String colorHex) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The hue steps by 0.618034 per course id, so neighbouring ids get different colours; id 2
        // gives hue 0.236068. Saturation and brightness are fixed.
        g.setColor(Color.getHSBColor((courseId * 0.618034f) % 1f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        try {
            // Parsed as hex RGB, so "ff0000" is red. Text that is not hex, or too long for an int,
            // falls back to black.
            g.setColor(new Color(Integer.parseInt(colorHex, 16)));
        } catch (NumberFormatException e) {
            g.setColor(Color.BLACK);
        }
        // A band along the bottom, one eighth of the height and at least 1 pixel. h=180 gives 22
        // rows starting at y=158.
        g.fillRect(0, h - Math.max(1, h / 8), w, Math.max(1, h / 8));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is encoded as PNG in memory, and its bytes go out as image/png.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
