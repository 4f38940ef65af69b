/*
 * Stand-in for the app's backend service (the REST API the app reaches through its `environment`
 * preference): a local replacement with real logic over backend-data.json. This class holds the
 * data loaded from that file and the rules of the endpoints: category trees and course counts,
 * course filters, search, access to videos, watch history, recommendations, playlists and
 * organisations (their sign-in and the playlists they assign). Changes (history, playlists,
 * accepted terms, logged downloads, tracking events) are kept in memory for the life of the server.
 */
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {
    static final ObjectMapper M = new ObjectMapper();
    static final JsonNodeFactory F = JsonNodeFactory.instance;
    /** The date format of the app (ObsaliaAPI.dateFormat), in UTC. */
    private final SimpleDateFormat dates = new SimpleDateFormat("M/d/yyyy H:mm:ss", Locale.US);

    final JsonNode data;
    final Map<Integer, ObjectNode> users = new LinkedHashMap<>();
    final Map<Integer, JsonNode> categories = new LinkedHashMap<>();
    final Map<Integer, List<Integer>> children = new HashMap<>();
    final Map<Integer, JsonNode> courses = new LinkedHashMap<>();
    final Map<Integer, JsonNode> authors = new HashMap<>();
    final Map<Integer, JsonNode> videos = new HashMap<>();
    final Map<Integer, JsonNode> videoCourse = new HashMap<>();
    final Map<Integer, JsonNode> videoChapter = new HashMap<>();
    final Map<Integer, Set<Integer>> notInterested = new HashMap<>();
    final List<JsonNode> feedback = new ArrayList<>();
    /** Organisations by id: their domain and portal, the members they sign in, the playlists they assign. */
    final Map<Integer, JsonNode> organizations = new LinkedHashMap<>();
    /** Downloads the app logged (log/video/{id}/download): user, video, time. */
    final List<JsonNode> downloads = new ArrayList<>();
    /** Tracking events taken at /li/track, in the order they came. */
    final List<JsonNode> tracked = new ArrayList<>();
    final Map<String, JsonNode> assessments = new LinkedHashMap<>();
    /** Chapter quiz sessions by id: who takes which quiz, the question reached, tries left, answers given. */
    final Map<String, QuizSession> quizSessions = new LinkedHashMap<>();
    private int nextQuizSession = 1;
    String baseUrl = "/";
    private int nextPlaylistId = 1;

    Store(InputStream in) throws IOException {
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));
        data = M.readTree(in);
        for (JsonNode u : data.get("users")) {
            users.put(u.get("ID").asInt(), (ObjectNode) u);
            for (JsonNode pl : u.get("Playlists")) {
                nextPlaylistId = Math.max(nextPlaylistId, pl.get("PlaylistId").asInt() + 1);
            }
        }
        for (JsonNode c : data.get("categories")) {
            categories.put(c.get("ID").asInt(), c);
            for (JsonNode parent : c.get("ParentIds")) {
                children.computeIfAbsent(parent.asInt(), k -> new ArrayList<>()).add(c.get("ID").asInt());
            }
        }
        for (JsonNode a : data.get("authors")) {
            authors.put(a.get("ID").asInt(), a);
        }
        for (JsonNode c : data.get("courses")) {
            courses.put(c.get("ID").asInt(), c);
            for (JsonNode ch : c.get("Chapters")) {
                for (JsonNode v : ch.get("Videos")) {
                    videos.put(v.get("ID").asInt(), v);
                    videoCourse.put(v.get("ID").asInt(), c);
                    videoChapter.put(v.get("ID").asInt(), ch);
                }
            }
        }
        for (JsonNode a : data.path("assessments")) {
            assessments.put(a.get("AssessmentId").asText(), a);
        }
        for (JsonNode o : data.path("organizations")) {
            organizations.put(o.get("ID").asInt(), o);
        }
    }

    /* ---------- helpers ---------- */

    static int num(Map<String, String> p, String key, int def) {
        try {
            return p.containsKey(key) ? Integer.parseInt(p.get(key).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(Integer.parseInt(s.trim()));
                }
            }
        }
        return out;
    }

    static ArrayNode array(Collection<? extends JsonNode> nodes) {
        ArrayNode a = F.arrayNode();
        a.addAll(nodes);
        return a;
    }

    static ObjectNode status(boolean ok, String message) {
        return F.objectNode().put("Status", ok ? "ok" : "error").put("Message", message);
    }

    long time(String date) {
        try {
            return date == null ? 0 : dates.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    String now() {
        return dates.format(new Date());
    }

    /** Sorts by the order the request names (asc/desc from "sort", else the order's natural way) and pages with start/limit. */
    static <T> List<T> sortPage(List<T> list, Map<String, String> p, Map<String, Comparator<T>> orders, String defOrder, int defLimit) {
        String order = p.getOrDefault("order", defOrder);
        Comparator<T> cmp = orders.getOrDefault(order, orders.get(defOrder));
        String sort = p.getOrDefault("sort", "ByTitle".equals(order) ? "asc" : "desc");
        list = new ArrayList<>(list);
        list.sort("asc".equalsIgnoreCase(sort) ? cmp : cmp.reversed());
        return page(list, p, defLimit);
    }

    /** The part of the list that start and limit ask for. */
    static <T> List<T> page(List<T> list, Map<String, String> p, int defLimit) {
        int start = Math.max(0, num(p, "start", 0));
        long limit = num(p, "limit", defLimit);
        if (limit < 0) {
            limit = defLimit;
        }
        return list.subList(Math.min(start, list.size()), (int) Math.min(list.size(), start + limit));
    }

    /* ---------- plans, quotes and carts (OMS) ---------- */

    /** Carts created through /OMS/createCartForAndroid, in order. */
    final List<ObjectNode> carts = new ArrayList<>();
    private long nextCartId = 880001;

    /** One quote for a plan in the country's currency: the plan, its total, cost per month and trial promotion. */
    private static ObjectNode quoteJson(JsonNode plan, JsonNode price) {
        ObjectNode q = F.objectNode();
        q.putObject("product").put("code", plan.get("code").asText()).put("fullName", plan.get("fullName").asText())
                .put("description", plan.get("description").asText());
        String currency = price.get("currencyCode").asText();
        java.math.BigDecimal total = new java.math.BigDecimal(price.get("amount").asText());
        int months = plan.get("interval").asText().equals("P1Y") ? 12 : 1;
        q.putObject("amount").put("amount", total.toPlainString()).put("currencyCode", currency);
        q.putObject("costPerMonth").put("amount", total.divide(java.math.BigDecimal.valueOf(months), 2, java.math.RoundingMode.HALF_UP).toPlainString())
                .put("currencyCode", currency);
        ObjectNode pr = q.putObject("price").put("product", plan.get("code").asText()).put("currencyCode", currency);
        pr.putObject("recurrence").put("gracePeriod", plan.get("gracePeriod").asText()).put("trialPeriod", plan.get("trialPeriod").asText())
                .put("description", plan.get("fullName").asText()).put("interval", plan.get("interval").asText())
                .put("recurrenceId", plan.get("recurrenceId").asText());
        q.put("promotion", plan.get("promotion").asText());
        return q;
    }

    /** {"Quotes":[...]}: every plan priced in the country, for a member (LiMID) of an app (obsaliaPromoId). */
    ObjectNode quotes(Map<String, String> p, String country) {
        if (p.getOrDefault("LiMID", "").isEmpty() || p.getOrDefault("obsaliaPromoId", "").isEmpty()) {
            return status(false, "LiMID and obsaliaPromoId are required.");
        }
        ObjectNode o = status(true, "Quotes for " + country);
        ArrayNode list = o.putArray("Quotes");
        for (JsonNode plan : data.get("plans")) {
            if (plan.get("prices").has(country)) {
                list.add(quoteJson(plan, plan.get("prices").get(country)));
            }
        }
        return o;
    }

    /** Creates a cart for the quote (quoteInput) if it is one this country is offered now; answers its CartId. */
    ObjectNode createCart(Map<String, String> p, String country) {
        ObjectNode wanted = quotes(p, country);
        if (wanted.get("Status").asText().equals("error")) {
            return wanted;
        }
        JsonNode input;
        try {
            input = M.readTree(p.getOrDefault("quoteInput", ""));
        } catch (IOException e) {
            input = null;
        }
        if (input == null || !input.isObject()) {
            return status(false, "quoteInput is not a quote.");
        }
        for (JsonNode q : wanted.get("Quotes")) {
            if (!q.get("product").equals(input.path("product")) || !q.get("amount").equals(input.path("amount"))
                    || !q.get("price").equals(input.path("price")) || !q.get("promotion").equals(input.path("promotion"))) {
                continue;
            }
            long id = nextCartId++;
            ObjectNode cart = F.objectNode().put("CartId", id).put("LiMID", p.get("LiMID")).put("obsaliaPromoId", p.get("obsaliaPromoId"))
                    .put("Authorized", redeemCode(p.get("code"), p.get("state"), p.get("LiMID"))).put("Created", now());
            cart.set("Quote", q);
            carts.add(cart);
            return status(true, "Cart created").put("CartId", id);
        }
        return status(false, "The quote is not offered any more.");
    }

    /* ---------- LinkedIn members, their authorizations and the payments view of carts ---------- */

    /** Csrf tokens of the sign-in sessions opened at /uas/authenticate. */
    final Set<String> csrfTokens = new HashSet<>();
    /** The member (id) each li_at cookie value names. */
    final Map<String, String> memberSessions = new HashMap<>();
    /** Authorization codes not yet redeemed: the member and the state each was issued for. */
    final Map<String, ObjectNode> codes = new HashMap<>();

    /** The LinkedIn member with that id, or null. */
    ObjectNode member(String id) {
        for (JsonNode m : data.get("members")) {
            if (m.get("id").asText().equals(id)) {
                return (ObjectNode) m;
            }
        }
        return null;
    }

    /** The LinkedIn member with that email, or null. */
    ObjectNode findMember(String email) {
        for (JsonNode m : data.get("members")) {
            if (email != null && m.get("email").asText().equalsIgnoreCase(email.trim())) {
                return (ObjectNode) m;
            }
        }
        return null;
    }

    /** The member signed in with that li_at cookie value, or null. */
    ObjectNode signedInMember(String session) {
        return session == null ? null : member(memberSessions.get(session));
    }

    /** The member's profile as the sign-in library reads it. */
    static ObjectNode profileJson(ObjectNode member) {
        ObjectNode o = F.objectNode();
        o.put("id", member.get("id").asText());
        o.put("firstName", member.get("firstName").asText());
        o.put("lastName", member.get("lastName").asText());
        o.put("formattedName", member.get("firstName").asText() + " " + member.get("lastName").asText());
        o.put("headline", member.get("headline").asText());
        return o;
    }

    /**
     * The user of the member newUserJson names (liMID with that member's email): the user with the
     * email, else a new one made from the data's "newMemberUser" (no plan yet) with the given
     * password. Null when no such member exists.
     */
    ObjectNode omsUser(JsonNode json, String password) {
        ObjectNode member = member(json.path("liMID").asText());
        if (member == null || !member.get("email").asText().equalsIgnoreCase(json.path("email").asText())) {
            return null;
        }
        ObjectNode u = findUser(member.get("email").asText());
        if (u != null) {
            return u;
        }
        u = data.get("newMemberUser").deepCopy();
        int id = users.keySet().stream().mapToInt(Integer::intValue).max().getAsInt() + 1;
        u.put("ID", id);
        u.put("Username", member.get("email").asText());
        u.put("Email", member.get("email").asText());
        u.put("Password", password);
        u.put("FirstName", json.path("firstName").asText(member.get("firstName").asText()));
        u.put("LastName", json.path("lastName").asText(member.get("lastName").asText()));
        u.put("JoinDate", now());
        users.put(id, u);
        return u;
    }

    /** The OMS answer for a user: its id, names, email and flags (bit 0x1: an active plan). */
    static ObjectNode omsUserJson(ObjectNode u) {
        ObjectNode o = status(true, "User " + u.get("Email").asText());
        o.put("userId", u.get("ID").asInt());
        o.put("firstName", u.get("FirstName").asText());
        o.put("lastName", u.get("LastName").asText());
        o.put("email", u.get("Email").asText());
        o.put("flags", u.get("Flags").asLong());
        return o;
    }

    /** Whether the code was issued, and for that state. */
    boolean codeIssued(String code, String state) {
        ObjectNode issued = code == null ? null : codes.get(code);
        return issued != null && issued.get("state").asText().equals(state);
    }

    /** Redeems the code: true when it was issued to the member (LiMID) for that state. */
    boolean redeemCode(String code, String state, String liMID) {
        boolean valid = codeIssued(code, state) && codes.get(code).get("member").asText().equals(liMID);
        if (valid) {
            codes.remove(code);
        }
        return valid;
    }

    /** The cart with that id, or null. */
    ObjectNode cart(long id) {
        for (ObjectNode cart : carts) {
            if (cart.get("CartId").asLong() == id) {
                return cart;
            }
        }
        return null;
    }

    /** The payments service's view of a cart: the plan and price it is for, and the entries a payment needs. */
    ObjectNode cartOffer(ObjectNode cart) {
        JsonNode quote = cart.get("Quote");
        ObjectNode o = F.objectNode();
        o.put("cartId", cart.get("CartId").asLong());
        o.put("description", quote.get("product").get("fullName").asText() + ", " + quote.get("amount").get("currencyCode").asText() + " " + quote.get("amount").get("amount").asText());
        o.set("properties", data.get("cartEntries"));
        return o;
    }

    /* ---------- users and sessions ---------- */

    /** The user findUser names, when the password is theirs; else null. */
    ObjectNode findUser(String login, String password) {
        ObjectNode u = findUser(login);
        return u != null && u.get("Password").asText().equals(password) ? u : null;
    }

    ObjectNode findUser(String login) {
        if (login == null) {
            return null;
        }
        for (ObjectNode u : users.values()) {
            if (u.get("Email").asText().equalsIgnoreCase(login.trim()) || u.get("Username").asText().equalsIgnoreCase(login.trim())) {
                return u;
            }
        }
        return null;
    }

    static ObjectNode userJson(ObjectNode u) {
        ObjectNode o = F.objectNode();
        for (String f : new String[]{"ID", "Flags", "RoleFlag", "Products", "FirstName", "LastName", "Username", "JoinDate"}) {
            o.set(f, u.get(f));
        }
        o.put("MasterAdminId", 0).put("ExternalId", "u" + u.get("ID").asInt()).put("IsUserHeartBeat", false);
        return o;
    }

    static boolean fullAccess(ObjectNode u) {
        return u != null && (u.get("Flags").asLong() & 0x2) != 0;
    }

    /* ---------- categories ---------- */

    Set<Integer> selfAndDescendants(int id) {
        Set<Integer> out = new HashSet<>();
        List<Integer> todo = new ArrayList<>();
        todo.add(id);
        while (!todo.isEmpty()) {
            int c = todo.remove(todo.size() - 1);
            if (out.add(c)) {
                todo.addAll(children.getOrDefault(c, new ArrayList<>()));
            }
        }
        return out;
    }

    boolean inCategory(JsonNode course, int category) {
        Set<Integer> accepted = selfAndDescendants(category);
        for (JsonNode c : course.get("CategoryIds")) {
            if (accepted.contains(c.asInt())) {
                return true;
            }
        }
        return false;
    }

    int courseCount(int category) {
        int n = 0;
        for (JsonNode c : courses.values()) {
            if (inCategory(c, category)) {
                n++;
            }
        }
        return n;
    }

    ObjectNode categoryJson(JsonNode c) {
        int id = c.get("ID").asInt();
        ObjectNode o = F.objectNode();
        o.put("ID", id).put("CategoryTypeID", c.get("CategoryTypeID").asInt()).put("Name", c.get("Name").asText())
         .put("CourseCount", courseCount(id)).put("ParentID", c.get("ParentIds").size() > 0 ? c.get("ParentIds").get(0).asInt() : 0);
        o.set("ParentIds", c.get("ParentIds"));
        List<Integer> kids = new ArrayList<>(children.getOrDefault(id, new ArrayList<>()));
        kids.sort(Comparator.comparingInt(this::courseCount).reversed());
        ArrayNode all = o.putArray("ChildrenIds"), software = o.putArray("AllSoftware"), popular = o.putArray("PopularSoftware"), topics = o.putArray("PopularTopics");
        for (int k : kids) {
            all.add(k);
            int type = categories.get(k).get("CategoryTypeID").asInt();
            if (type == 4) {
                software.add(k);
            }
            if (type == 4 && popular.size() < 5) {
                popular.add(k);
            }
            if (type == 2 && topics.size() < 5) {
                topics.add(k);
            }
        }
        return o;
    }

    ArrayNode categories(Map<String, String> p) {
        List<Integer> types = ids(p.get("type"));
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode c : categories.values()) {
            if (types.isEmpty() || types.contains(c.get("CategoryTypeID").asInt())) {
                list.add(categoryJson(c));
            }
        }
        Map<String, Comparator<ObjectNode>> orders = new HashMap<>();
        orders.put("ByTitle", Comparator.comparing(o -> o.get("Name").asText().toLowerCase(Locale.ROOT)));
        orders.put("ByCourseCount", Comparator.comparingInt(o -> o.get("CourseCount").asInt()));
        return array(sortPage(list, p, orders, "ByTitle", Integer.MAX_VALUE));
    }

    /* ---------- courses and videos ---------- */

    /** Seconds of each video the user has viewed, by video id. */
    Map<Integer, JsonNode> history(ObjectNode user) {
        Map<Integer, JsonNode> out = new HashMap<>();
        if (user != null) {
            for (JsonNode h : user.get("History")) {
                out.put(h.get("VideoID").asInt(), h);
            }
        }
        return out;
    }

    ObjectNode videoJson(JsonNode v, ObjectNode user, boolean withUrls) {
        JsonNode course = videoCourse.get(v.get("ID").asInt());
        int id = v.get("ID").asInt(), courseId = course.get("ID").asInt(), duration = v.get("DurationInSeconds").asInt();
        JsonNode h = history(user).get(id);
        int viewed = h == null ? 0 : Math.min(duration, h.get("SecondsViewed").asInt());
        boolean access = hasAccess(user, v);
        ObjectNode o = F.objectNode();
        o.put("ID", id).put("CourseID", courseId).put("Title", v.get("Title").asText()).put("DurationInSeconds", duration)
         .put("FileName", courseId + "_" + id + ".mp4").put("HasAccess", access).put("Watched", viewed >= duration)
         .put("WatchedDuration", viewed).put("Flags", 0).put("CourseTitle", course.get("Title").asText())
         .put("DateReleasedUtc", course.get("DateReleasedUtc").asText()).put("ChapterTitle", videoChapter.get(id).get("Title").asText());
        o.set("CourseURLs", urls(courseId));
        if (withUrls && access) {
            ArrayNode formats = o.putArray("Formats");
            for (int res : new int[]{360, 720}) {
                formats.addObject().put("Resolution", res).put("Height", res).put("Width", res * 16 / 9).put("Extension", "mp4")
                       .put("FileSize", mediaSize(duration, res)).put("Url", baseUrl + "media/" + courseId + "/" + id + "/" + res + ".mp4");
            }
            o.putObject("PrioritizedUrls").putArray("1");
            ((ObjectNode) o.get("PrioritizedUrls")).set("0", formats.deepCopy());
        }
        return o;
    }

    /** Whether the user (null when signed out) may watch the video: with full access, or the course's first video, a free preview. */
    boolean hasAccess(ObjectNode user, JsonNode v) {
        return fullAccess(user) || videoCourse.get(v.get("ID").asInt()).get("Chapters").get(0).get("Videos").get(0) == v;
    }

    static long mediaSize(int duration, int resolution) {
        return 1024L + duration * (long) resolution / 4;
    }

    ObjectNode urls(int courseId) {
        return F.objectNode().put("www.obsalia.com", baseUrl + "web/course/" + courseId).put("m.obsalia.com", baseUrl + "web/m/course/" + courseId);
    }

    String authorName(JsonNode a) {
        return a.get("FirstName").asText() + " " + a.get("LastName").asText();
    }

    ObjectNode courseJson(JsonNode c, ObjectNode user) {
        int id = c.get("ID").asInt();
        Map<Integer, JsonNode> hist = history(user);
        ObjectNode o = F.objectNode();
        o.put("ID", id);
        for (String f : new String[]{"Title", "ShortDescription", "Description", "DateOriginallyReleasedUtc", "DateReleasedUtc", "DateUpdatedUtc", "Flags", "ViewCount"}) {
            o.set(f, c.get(f));
        }
        int total = 0, viewed = 0, lastVideo = 0;
        long lastAccess = -1;
        boolean allWatched = true;
        ArrayNode chapters = F.arrayNode();
        for (JsonNode ch : c.get("Chapters")) {
            ObjectNode chapter = chapters.addObject().put("ID", ch.get("ID").asInt()).put("Title", ch.get("Title").asText());
            ArrayNode vids = chapter.putArray("Videos");
            for (JsonNode v : ch.get("Videos")) {
                ObjectNode vj = videoJson(v, user, false);
                vids.add(vj);
                total += vj.get("DurationInSeconds").asInt();
                viewed += vj.get("WatchedDuration").asInt();
                allWatched &= vj.get("Watched").asBoolean();
                JsonNode h = hist.get(vj.get("ID").asInt());
                if (h != null && time(h.get("AccessDateUtc").asText()) > lastAccess) {
                    lastAccess = time(h.get("AccessDateUtc").asText());
                    lastVideo = vj.get("ID").asInt();
                    o.put("AccessDateUtc", h.get("AccessDateUtc").asText());
                }
            }
        }
        o.put("DurationInSeconds", total).put("DurationViewedInSeconds", viewed).put("CompletionPercentage", total == 0 ? 0 : (viewed * 100 + total - 1) / total)
         .put("HasAccess", fullAccess(user)).put("Watched", allWatched).put("OwnsCourse", false).put("Bookmarked", false)
         .put("LastVideoViewedId", lastVideo);
        o.putObject("CourseTimes").put("TotalCourseDurationInSeconds", total).put("CertificateDurationInSeconds", total)
         .put("CertificateViewedInSeconds", viewed).put("CertificateRemainingInSeconds", total - viewed)
         .put("CertificateCompletionPercentage", total == 0 ? 0 : (viewed * 100 + total - 1) / total);
        ArrayNode authorList = o.putArray("Authors");
        for (JsonNode aid : c.get("AuthorIds")) {
            JsonNode a = authors.get(aid.asInt());
            ObjectNode aj = authorList.addObject().put("ID", aid.asInt()).put("FirstName", a.get("FirstName").asText())
                    .put("LastName", a.get("LastName").asText()).put("Fullname", authorName(a)).put("Bio", a.get("Bio").asText());
            aj.putArray("Thumbnails");
        }
        o.set("URLs", urls(id));
        o.set("Chapters", chapters);
        ArrayNode tags = o.putArray("Tags");
        for (JsonNode cid : c.get("CategoryIds")) {
            JsonNode cat = categories.get(cid.asInt());
            tags.addObject().put("ID", cid.asInt()).put("Type", cat.get("CategoryTypeID").asInt()).put("Name", cat.get("Name").asText());
        }
        o.set("SuggestedCourses", array(suggested(c)));
        ArrayNode playlistIds = o.putArray("PlaylistIds");
        if (user != null) {
            for (JsonNode pl : user.get("Playlists")) {
                if (contains(pl.get("CourseIds"), id)) {
                    playlistIds.add(pl.get("PlaylistId").asLong());
                }
            }
        }
        return o;
    }

    /** Other courses that share a subject, topic or software with this one; most shared first, then most viewed. */
    List<JsonNode> suggested(JsonNode course) {
        Map<JsonNode, Integer> shared = new HashMap<>();
        for (JsonNode other : courses.values()) {
            if (other != course) {
                int n = sharedCategories(course, other);
                if (n > 0) {
                    shared.put(other, n);
                }
            }
        }
        List<JsonNode> list = new ArrayList<>(shared.keySet());
        list.sort(Comparator.<JsonNode>comparingInt(shared::get).thenComparingInt(o -> o.get("ViewCount").asInt()).reversed());
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode o : list.subList(0, Math.min(4, list.size()))) {
            out.add(o.get("ID"));
        }
        return out;
    }

    int sharedCategories(JsonNode a, JsonNode b) {
        int n = 0;
        for (JsonNode x : a.get("CategoryIds")) {
            if (categories.get(x.asInt()).get("CategoryTypeID").asInt() != 5 && contains(b.get("CategoryIds"), x.asInt())) {
                n++;
            }
        }
        return n;
    }

    static boolean contains(JsonNode array, int value) {
        for (JsonNode x : array) {
            if (x.asInt() == value) {
                return true;
            }
        }
        return false;
    }

    Map<String, Comparator<ObjectNode>> courseOrders(Map<ObjectNode, Integer> relevance) {
        Map<String, Comparator<ObjectNode>> orders = new HashMap<>();
        orders.put("ByDate", Comparator.comparingLong(o -> time(o.get("DateReleasedUtc").asText())));
        orders.put("ByTitle", Comparator.comparing(o -> o.get("Title").asText().toLowerCase(Locale.ROOT)));
        orders.put("ByPopularity", Comparator.comparingInt(o -> o.get("ViewCount").asInt()));
        orders.put("ByViews", orders.get("ByPopularity"));
        orders.put("ByRelevancy", relevance == null ? orders.get("ByDate")
                : Comparator.<ObjectNode>comparingInt(relevance::get).thenComparing(orders.get("ByPopularity")));
        return orders;
    }

    /** /courses and /mostpopularcourses: filters on category (any or all of a list) and author; start counts from 1. */
    ArrayNode courses(Map<String, String> p, ObjectNode user, boolean mostPopular) {
        List<Integer> cats = ids(p.get("category"));
        cats.remove(Integer.valueOf(0));
        // -1 is the app's "no category" (the Discover landing): it asks for all courses.
        cats.remove(Integer.valueOf(-1));
        boolean all = "true".equalsIgnoreCase(p.get("categorymatchall"));
        int author = num(p, "author", 0);
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode c : courses.values()) {
            int matches = 0;
            for (int cat : cats) {
                if (inCategory(c, cat)) {
                    matches++;
                }
            }
            if (!cats.isEmpty() && (all ? matches < cats.size() : matches == 0)) {
                continue;
            }
            if (author > 0 && !contains(c.get("AuthorIds"), author)) {
                continue;
            }
            list.add(courseJson(c, user));
        }
        if (mostPopular) {
            p.put("order", "ByPopularity");
        }
        // These lists count "start" from 1, as the app's course lists page them (start=0 reads as the first too).
        p.put("start", String.valueOf(Math.max(0, num(p, "start", 1) - 1)));
        return array(sortPage(list, p, courseOrders(null), "ByDate", 50));
    }

    /** /search: every word of q must appear in the course (title, authors, categories, descriptions, chapter and video titles) or the video (its title, chapter, course). */
    ObjectNode search(Map<String, String> p, ObjectNode user) {
        List<String> words = new ArrayList<>();
        for (String w : p.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}+#]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        boolean wantVideos = num(p, "productType", 2) == 4;
        Map<ObjectNode, Integer> score = new HashMap<>();
        for (JsonNode c : courses.values()) {
            StringBuilder people = new StringBuilder(), topics = new StringBuilder(), content = new StringBuilder();
            for (JsonNode a : c.get("AuthorIds")) {
                people.append(authorName(authors.get(a.asInt()))).append(' ');
            }
            for (JsonNode k : c.get("CategoryIds")) {
                topics.append(categories.get(k.asInt()).get("Name").asText()).append(' ');
            }
            for (JsonNode ch : c.get("Chapters")) {
                for (JsonNode v : ch.get("Videos")) {
                    content.append(ch.get("Title").asText()).append(' ').append(v.get("Title").asText()).append(' ');
                    int s = wantVideos ? score(words, new String[]{v.get("Title").asText(), ch.get("Title").asText(), c.get("Title").asText()}, new int[]{3, 2, 1}) : 0;
                    if (s > 0) {
                        score.put(videoJson(v, user, false).put("ViewCount", c.get("ViewCount").asInt()), s);
                    }
                }
            }
            int s = wantVideos ? 0 : score(words, new String[]{c.get("Title").asText(), people.toString(), topics.toString(),
                    c.get("ShortDescription").asText() + " " + c.get("Description").asText(), content.toString()}, new int[]{5, 3, 3, 1, 1});
            if (s > 0) {
                score.put(courseJson(c, user), s);
            }
        }
        ObjectNode result = F.objectNode();
        result.set(wantVideos ? "Videos" : "Courses", array(sortPage(new ArrayList<>(score.keySet()), p, courseOrders(score), "ByRelevancy", 25)));
        return result.put("TotalCount", score.size());
    }

    /** 0 when a word is found nowhere (or there are no words); else the weights of the fields each word is found in. */
    static int score(List<String> words, String[] fields, int[] weights) {
        int total = 0;
        for (String w : words) {
            int s = 0;
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].toLowerCase(Locale.ROOT).contains(w)) {
                    s += weights[i];
                }
            }
            if (s == 0) {
                return 0;
            }
            total += s;
        }
        return total;
    }

    /* ---------- history, resume, recommendations ---------- */

    /** Courses the user has watched, the most recently accessed first. */
    List<ObjectNode> historyCourses(ObjectNode user) {
        Set<JsonNode> seen = new HashSet<>();
        for (JsonNode h : user.get("History")) {
            seen.add(videoCourse.get(h.get("VideoID").asInt()));
        }
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode c : courses.values()) {
            if (seen.contains(c)) {
                list.add(courseJson(c, user));
            }
        }
        list.sort(Comparator.<ObjectNode>comparingLong(o -> time(o.path("AccessDateUtc").asText(null))).reversed());
        return list;
    }

    ArrayNode resume(ObjectNode user, int limit) {
        ArrayNode out = F.arrayNode();
        for (ObjectNode c : historyCourses(user)) {
            if (c.get("Watched").asBoolean() || (limit >= 0 && out.size() >= limit)) {
                continue;
            }
            List<ObjectNode> vids = new ArrayList<>();
            for (JsonNode ch : c.get("Chapters")) {
                for (JsonNode v : ch.get("Videos")) {
                    vids.add((ObjectNode) v);
                }
            }
            int current = 0;
            for (int i = 0; i < vids.size(); i++) {
                if (vids.get(i).get("ID").asInt() == c.get("LastVideoViewedId").asInt()) {
                    current = i;
                }
            }
            if (vids.get(current).get("Watched").asBoolean() && current + 1 < vids.size()) {
                current++;
            }
            ObjectNode resume = c.putObject("Resume");
            resume.set("CurrentVideo", resumeVideo(vids.get(current)));
            resume.set("NextVideo", current + 1 < vids.size() ? resumeVideo(vids.get(current + 1)) : null);
            c.put("DurationRemaining", c.get("DurationInSeconds").asInt() - c.get("DurationViewedInSeconds").asInt())
             .put("ImageUrl", baseUrl + "course/" + c.get("ID").asInt() + "/thumb?w=320&h=180&colorHex=000000");
            out.add(c);
        }
        return out;
    }

    private static ObjectNode resumeVideo(ObjectNode v) {
        return F.objectNode().put("ID", v.get("ID").asInt()).put("Title", v.get("Title").asText()).put("Duration", v.get("DurationInSeconds").asInt());
    }

    /** Records that the user watched a video (whole), now. */
    boolean logVideo(ObjectNode user, int videoId) {
        JsonNode v = videos.get(videoId);
        if (v == null) {
            return false;
        }
        ArrayNode history = (ArrayNode) user.get("History");
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).get("VideoID").asInt() == videoId) {
                history.remove(i--);
            }
        }
        history.addObject().put("VideoID", videoId).put("SecondsViewed", v.get("DurationInSeconds").asInt()).put("AccessDateUtc", now());
        return true;
    }

    /** Records that the user downloaded a video, now. */
    boolean logDownload(ObjectNode user, int videoId) {
        if (!videos.containsKey(videoId)) {
            return false;
        }
        downloads.add(F.objectNode().put("UserID", user.get("ID").asInt()).put("VideoID", videoId).put("DateUtc", now()));
        return true;
    }

    /** Courses the user has not started nor dismissed: those sharing most with the watched ones first, then the most viewed. */
    ArrayNode recommend(ObjectNode user, Map<String, String> p) {
        Set<JsonNode> watched = new HashSet<>();
        for (JsonNode h : user.get("History")) {
            watched.add(videoCourse.get(h.get("VideoID").asInt()));
        }
        Set<Integer> dismissed = notInterested.getOrDefault(user.get("ID").asInt(), new HashSet<>());
        Map<ObjectNode, Integer> score = new HashMap<>();
        for (JsonNode c : courses.values()) {
            if (watched.contains(c) || dismissed.contains(c.get("ID").asInt())) {
                continue;
            }
            int s = 1;
            for (JsonNode w : watched) {
                s += sharedCategories(c, w);
            }
            score.put(courseJson(c, user), s);
        }
        p.remove("order");
        p.remove("sort");
        return array(sortPage(new ArrayList<>(score.keySet()), p, courseOrders(score), "ByRelevancy", 10));
    }

    /* ---------- playlists ---------- */

    ObjectNode playlist(ObjectNode user, int id) {
        for (JsonNode pl : user.get("Playlists")) {
            if (pl.get("PlaylistId").asInt() == id) {
                return (ObjectNode) pl;
            }
        }
        return null;
    }

    ObjectNode playlistJson(JsonNode pl, int sortOrder) {
        ObjectNode o = F.objectNode();
        int count = pl.get("CourseIds").size();
        o.put("PlaylistId", pl.get("PlaylistId").asInt()).put("Name", pl.get("Name").asText()).put("PlaylistName", pl.get("Name").asText())
         .put("ItemCount", count).put("PlaylistCourseItemCount", count).put("PlaylistIsDefault", false).put("PlaylistSortOrder", sortOrder)
         .put("CanBeShared", false).put("IsShared", false);
        o.set("PlaylistItemIds", pl.get("CourseIds").deepCopy());
        return o;
    }

    ArrayNode playlists(ObjectNode user, Map<String, String> p) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode pl : user.get("Playlists")) {
            list.add(playlistJson(pl, list.size() + 1));
        }
        Map<String, Comparator<ObjectNode>> orders = new HashMap<>();
        orders.put("BySortOrder", Comparator.comparingInt(o -> o.get("PlaylistSortOrder").asInt()));
        p.remove("order");
        p.put("sort", "asc");
        return array(sortPage(list, p, orders, "BySortOrder", 100));
    }

    ArrayNode playlistItems(ObjectNode user, JsonNode pl) {
        ArrayNode out = F.arrayNode();
        for (JsonNode cid : pl.get("CourseIds")) {
            ObjectNode c = courseJson(courses.get(cid.asInt()), user);
            StringBuilder names = new StringBuilder();
            for (JsonNode a : c.get("Authors")) {
                names.append(names.length() > 0 ? ", " : "").append(a.get("Fullname").asText());
            }
            ObjectNode item = out.addObject();
            item.put("PlaylistId", pl.get("PlaylistId").asInt()).put("PlaylistItemId", cid.asInt()).put("ItemType", 1).put("CourseId", cid.asInt())
                .put("CourseName", c.get("Title").asText()).put("AuthorName", names.toString()).put("DurationInSeconds", c.get("DurationInSeconds").asInt())
                .put("SecondsViewed", c.get("DurationViewedInSeconds").asInt())
                .put("SecondsRemaining", c.get("DurationInSeconds").asInt() - c.get("DurationViewedInSeconds").asInt())
                .put("PercentCompleted", c.get("CompletionPercentage").asInt()).put("SortOrder", out.size())
                .put("ReleaseDateUtc", c.get("DateReleasedUtc").asText()).put("AccessDate", c.path("AccessDateUtc").asText(null));
            item.set("CourseTimes", c.get("CourseTimes"));
        }
        return out;
    }

    /** Creates (id 0) or renames a playlist; names must be non-empty and unique for the user. Returns an error message or null. */
    String savePlaylist(ObjectNode user, int id, String name, int[] resultId) {
        name = name == null ? "" : name.trim();
        if (name.isEmpty()) {
            return "A playlist needs a name.";
        }
        for (JsonNode pl : user.get("Playlists")) {
            if (pl.get("Name").asText().equalsIgnoreCase(name) && pl.get("PlaylistId").asInt() != id) {
                return "A playlist named \"" + name + "\" already exists.";
            }
        }
        ObjectNode pl = id == 0 ? null : playlist(user, id);
        if (id == 0) {
            pl = ((ArrayNode) user.get("Playlists")).addObject().put("PlaylistId", nextPlaylistId++);
            pl.putArray("CourseIds");
        } else if (pl == null) {
            return "No such playlist.";
        }
        pl.put("Name", name);
        resultId[0] = pl.get("PlaylistId").asInt();
        return null;
    }

    boolean deletePlaylist(ObjectNode user, int id) {
        ArrayNode all = (ArrayNode) user.get("Playlists");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).get("PlaylistId").asInt() == id) {
                all.remove(i);
                return true;
            }
        }
        return false;
    }

    static boolean removeItem(JsonNode playlist, int courseId) {
        ArrayNode ids = (ArrayNode) playlist.get("CourseIds");
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).asInt() == courseId) {
                ids.remove(i);
                return true;
            }
        }
        return false;
    }

    /* ---------- organisations ---------- */

    /** The organisation whose sign-in portal the domain names, or null. */
    JsonNode organizationByDomain(String domain) {
        for (JsonNode o : organizations.values()) {
            if (o.get("Domain").asText().equalsIgnoreCase(domain.trim())) {
                return o;
            }
        }
        return null;
    }

    /** The member an organisation signs in from the address, or null. */
    ObjectNode addressMember(String address) {
        for (JsonNode o : organizations.values()) {
            if (o.get("AddressMembers").has(address)) {
                return users.get(o.get("AddressMembers").get(address).asInt());
            }
        }
        return null;
    }

    /** The member the portal's values name: its organisation ("school") and the member's id there ("uid"); or null. */
    ObjectNode portalMember(Map<String, String> values) {
        JsonNode o = organizations.get(num(values, "school", 0));
        if (o == null || !o.get("PortalMembers").has(values.getOrDefault("uid", ""))) {
            return null;
        }
        return users.get(o.get("PortalMembers").get(values.get("uid")).asInt());
    }

    /** The organisation playlists assigned to the user. */
    List<JsonNode> assigned(ObjectNode user) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode o : organizations.values()) {
            for (JsonNode pl : o.get("Playlists")) {
                if (contains(pl.get("AssignedTo"), user.get("ID").asInt())) {
                    out.add(pl);
                }
            }
        }
        return out;
    }

    ArrayNode assignments(ObjectNode user) {
        ArrayNode out = F.arrayNode();
        for (JsonNode pl : assigned(user)) {
            out.add(playlistJson(pl, out.size() + 1));
        }
        return out;
    }

    /** The organisation playlist with that id if it is assigned to the user, or null. */
    JsonNode assignment(ObjectNode user, int id) {
        for (JsonNode pl : assigned(user)) {
            if (pl.get("PlaylistId").asInt() == id) {
                return pl;
            }
        }
        return null;
    }

    /* ---------- chapter quizzes ---------- */

    static final class QuizSession {
        final String id;
        final int userId;
        final JsonNode assessment;
        int index, triesLeft;
        boolean completed;
        String lastTaken;
        /** The option the user chose last for each question id, and whether it was right. */
        final Map<String, String> chosen = new LinkedHashMap<>();
        final Map<String, Boolean> right = new HashMap<>();
        QuizSession(String id, int userId, JsonNode assessment) {
            this.id = id;
            this.userId = userId;
            this.assessment = assessment;
            this.triesLeft = assessment.get("Tries").asInt();
        }

        JsonNode question() {
            return assessment.get("Questions").get(index);
        }
    }

    static ObjectNode optionJson(JsonNode question, String optionId) {
        for (JsonNode o : question.get("Options")) {
            if (o.get("OptionId").asText().equals(optionId)) {
                return o.deepCopy();
            }
        }
        return null;
    }

    static ObjectNode referenceVideo(JsonNode q) {
        return F.objectNode().put("VideoId", q.get("VideoId").asInt()).put("Timecode", q.get("Timecode").asText());
    }

    /** A question as the quiz shows it: without its answer. */
    static ObjectNode questionJson(JsonNode q) {
        ObjectNode o = F.objectNode();
        for (String f : new String[]{"QuestionId", "DisplayText", "Type", "BlankCount", "Options"}) {
            o.set(f, q.get(f));
        }
        o.set("VideoReference", referenceVideo(q));
        return o;
    }

    /** The step the session is at: start, resume and next answer this. */
    static ObjectNode quizState(QuizSession s) {
        int total = s.assessment.get("Questions").size();
        ObjectNode o = F.objectNode().put("Status", "ok").put("SessionId", s.id).put("QuestionIndex", s.index + 1)
                .put("TotalQuestions", total).put("IsLastQuestion", s.index + 1 >= total);
        o.set("Question", questionJson(s.question()));
        return o;
    }

    /** The user's latest session of the quiz, or null. */
    QuizSession latestQuizSession(int userId, String assessmentId, boolean completed) {
        QuizSession latest = null;
        for (QuizSession s : quizSessions.values()) {
            if (s.userId == userId && s.completed == completed && s.assessment.get("AssessmentId").asText().equals(assessmentId)) {
                latest = s;
            }
        }
        return latest;
    }

    ObjectNode courseAssessments(ObjectNode user, int courseId) {
        ArrayNode list = F.arrayNode();
        for (JsonNode a : assessments.values()) {
            if (a.get("CourseId").asInt() != courseId) {
                continue;
            }
            String id = a.get("AssessmentId").asText();
            QuizSession open = latestQuizSession(user.get("ID").asInt(), id, false), done = latestQuizSession(user.get("ID").asInt(), id, true);
            QuizSession last = open != null ? open : done;
            list.addObject().put("EntityId", a.get("ChapterId").asInt()).put("Title", a.get("Title").asText()).put("HasBeenCompleted", done != null)
                    .put("AssessmentType", 4).put("AssessmentId", id).put("AnsweredQuestionCount", open == null ? 0 : open.chosen.size())
                    .put("TotalQuestions", a.get("Questions").size()).put("InCompleteSessionId", open == null ? "" : open.id)
                    .put("LastTaken", last == null ? null : last.lastTaken).put("LastCompletedSessionId", done == null ? "" : done.id);
        }
        ObjectNode o = F.objectNode();
        o.set("Assessments", list);
        return o;
    }

    QuizSession startQuiz(ObjectNode user, JsonNode assessment) {
        // starting over drops the user's unfinished session of this quiz
        quizSessions.values().removeIf(o -> !o.completed && o.userId == user.get("ID").asInt() && o.assessment == assessment);
        QuizSession s = new QuizSession("qs" + nextQuizSession++, user.get("ID").asInt(), assessment);
        s.lastTaken = now();
        quizSessions.put(s.id, s);
        return s;
    }

    /** The user's session of the quiz with that id, or null. */
    QuizSession quizSession(ObjectNode user, JsonNode assessment, String sessionId) {
        QuizSession s = sessionId == null ? null : quizSessions.get(sessionId);
        return s == null || s.userId != user.get("ID").asInt() || s.assessment != assessment ? null : s;
    }

    /** Goes on from the current question (which the app names) to the next one; an error message or null. */
    static String nextQuestion(QuizSession s, String currentQuestionId) {
        if (s.completed) {
            return "This quiz session has ended.";
        }
        if (currentQuestionId != null && !currentQuestionId.equals(s.question().get("QuestionId").asText())) {
            return "That is not the current question.";
        }
        if (s.index + 1 >= s.assessment.get("Questions").size()) {
            return "There is no further question.";
        }
        s.index++;
        s.triesLeft = s.assessment.get("Tries").asInt();
        return null;
    }

    /** Checks the chosen option of the current question; the correct one is told once no try is left. */
    ObjectNode validateAnswer(QuizSession s, String questionId, String optionId) {
        JsonNode q = s.question();
        if (s.completed || !q.get("QuestionId").asText().equals(questionId)) {
            return status(false, "That is not the current question.");
        }
        if (optionJson(q, optionId) == null) {
            return status(false, "No such option.");
        }
        if (s.triesLeft <= 0) {
            return status(false, "No try is left for this question.");
        }
        boolean correct = q.get("Correct").asText().equals(optionId);
        s.triesLeft = correct ? 0 : s.triesLeft - 1;
        s.chosen.put(questionId, optionId);
        s.right.put(questionId, correct);
        s.lastTaken = now();
        ObjectNode o = status(true, correct ? "Correct" : "Wrong").put("IsCorrectAnswer", correct);
        o.set("ReferenceVideo", referenceVideo(q));
        if (!correct && s.triesLeft == 0) {
            o.set("CorrectAnswer", optionJson(q, q.get("Correct").asText()));
        }
        return o;
    }

    /** Every question with its correct option and the user's choice. */
    static ObjectNode quizResults(QuizSession s) {
        ObjectNode o = status(true, s.completed ? "Completed" : "In progress");
        ArrayNode list = o.putArray("QuestionResults");
        for (JsonNode q : s.assessment.get("Questions")) {
            ObjectNode qj = questionJson(q);
            qj.set("CorrectAnswer", optionJson(q, q.get("Correct").asText()));
            qj.put("UserSelectedOptionId", s.chosen.get(q.get("QuestionId").asText()));
            list.add(qj);
        }
        return o;
    }
}
