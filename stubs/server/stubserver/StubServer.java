package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the event API the app calls. State lives in memory, seeded from stubs/seed.json;
 * what a request writes is what later reads return. Usage:
 * {@code java -cp <test class path> stubserver.StubServer <seed file> [port] [keystore]}
 * (keystore also from -Dstub.keystore, password -Dstub.keystorePassword, default "changeit").
 */
public class StubServer {

    static final String IMG = "https://static.app.example";
    static final String UPLOAD = "https://api.app.example/uploads/";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HM12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final Object LOCK = new Object();

    static JsonObject db;
    static LocalDate today;
    static int nextId = 20000;
    static final Map<String, String> otps = new HashMap<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubServer <seed file> [port] [keystore]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        String ks = System.getProperty("stub.keystore", args.length > 2 ? args[2] : "target/stub-certs/server.p12");
        char[] pw = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        load(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StubServer::handle);
        https.setExecutor(Executors.newFixedThreadPool(8));
        https.start();
        // One listing of the code is plain http (ExhibitorProductList); serve port 80 too when on 443.
        if (port == 443) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
                http.createContext("/", StubServer::handle);
                http.setExecutor(Executors.newFixedThreadPool(2));
                http.start();
            } catch (Exception e) {
                System.out.println("no plain http on port 80: " + e);
            }
        }
        System.out.println("stub server listening on https://127.0.0.1:" + port);
    }

    // ------------------------------------------------------------------ seed

    static void load(String text) {
        db = JsonParser.parseString(text).getAsJsonObject();
        today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement ue : arr(db, "users")) {
            JsonObject u = ue.getAsJsonObject();
            if (!u.has("profilepicture")) u.addProperty("profilepicture", IMG + "/img/u" + s(u, "id") + ".png");
        }
        for (JsonElement ee : arr(db, "events")) {
            JsonObject e = ee.getAsJsonObject();
            e.addProperty("startDate", today.plusDays(e.get("startDay").getAsLong()).format(DAY));
            e.addProperty("endDate", today.plusDays(e.get("endDay").getAsLong()).format(DAY));
            for (JsonElement se : arr(e, "sessions")) {
                JsonObject ses = se.getAsJsonObject();
                ses.addProperty("date", today.plusDays(ses.get("day").getAsLong()).format(DAY));
            }
            for (JsonElement fe : arr(e, "feeds")) {
                JsonObject f = fe.getAsJsonObject();
                f.addProperty("created", now.minusMinutes(f.get("minutesAgo").getAsLong()).format(STAMP));
                for (JsonElement ce : arr(f, "comments")) {
                    JsonObject c = ce.getAsJsonObject();
                    c.addProperty("id", nextId++);
                    c.addProperty("created", now.minusMinutes(c.get("minutesAgo").getAsLong()).format(STAMP));
                }
                if (!f.has("spam")) f.add("spam", new JsonArray());
                if (!f.has("published")) f.addProperty("published", "1");
            }
        }
        for (JsonElement ce : arr(db, "connections")) {
            for (JsonElement me : arr(ce.getAsJsonObject(), "messages")) {
                JsonObject m = me.getAsJsonObject();
                m.addProperty("date", now.minusMinutes(m.get("minutesAgo").getAsLong()).format(STAMP));
            }
        }
        for (JsonElement ne : arr(db, "notes")) {
            JsonObject n = ne.getAsJsonObject();
            n.addProperty("created", now.minusMinutes(n.get("minutesAgo").getAsLong()).format(STAMP));
        }
        for (JsonElement fe : arr(db, "follows")) {
            JsonObject f = fe.getAsJsonObject();
            JsonObject ses = session(s(f, "agendaId"));
            if (ses != null && !blank(s(f, "setBefore")) && blank(s(f, "alertTime"))) {
                LocalDateTime start = LocalDate.parse(s(ses, "date"), DAY).atTime(time12(s(ses, "start")));
                f.addProperty("alertTime", start.minusMinutes(Long.parseLong(s(f, "setBefore"))).format(STAMP));
            }
        }
        generate(now);
    }

    /** Filler rows so that the paged lists have more than one page. */
    static void generate(LocalDateTime now) {
        JsonObject g = db.getAsJsonObject("generate");
        if (g == null) return;
        JsonObject e = event(s(g, "event"));
        String[] cities = {"city-berlin", "city-london", "city-munich", "city-madrid", "city-mumbai"};
        int visitors = g.has("visitors") ? g.get("visitors").getAsInt() : 0;
        for (int i = 1; i <= visitors; i++) {
            String id = String.valueOf(5100 + i);
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("key", "k" + id);
            u.addProperty("name", String.format("Visitor %02d", i));
            u.addProperty("email", "visitor" + i + "@visitor.example");
            u.addProperty("city", cities[i % cities.length]);
            u.addProperty("userCompany", "Company " + i);
            u.addProperty("designation", "Engineer");
            u.addProperty("about", "");
            u.addProperty("phone", "+49-30" + (5550000 + i));
            u.addProperty("title", "Engineer at Company " + i);
            u.addProperty("showProfile", "1");
            u.addProperty("profilepicture", IMG + "/img/u" + id + ".png");
            arr(db, "users").add(u);
            JsonObject a = new JsonObject();
            a.addProperty("userId", id);
            a.addProperty("registrationId", String.valueOf(9500 + i));
            a.addProperty("checkIn", i % 3 == 0 ? "1" : "0");
            a.addProperty("atLocation", i % 6 == 0 ? "1" : "0");
            arr(e, "attendees").add(a);
        }
        int exhibitors = g.has("exhibitors") ? g.get("exhibitors").getAsInt() : 0;
        for (int i = 1; i <= exhibitors; i++) {
            JsonObject x = new JsonObject();
            x.addProperty("id", String.valueOf(850 + i));
            x.addProperty("name", String.format("Exhibitor %02d", i));
            x.addProperty("website", "https://exhibitor" + i + ".example");
            x.addProperty("city", cities[i % cities.length]);
            x.addProperty("boothNo", String.format("C%02d", 40 - i));
            x.addProperty("logo", "/img/x" + (850 + i) + ".png");
            JsonArray pr = new JsonArray();
            pr.add(i % 2 == 0 ? "Cloud Services" : "IoT Devices");
            x.add("products", pr);
            x.addProperty("profile", "");
            x.addProperty("contactUserId", "");
            arr(e, "exhibitors").add(x);
        }
        int feeds = g.has("feeds") ? g.get("feeds").getAsInt() : 0;
        for (int i = 1; i <= feeds; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("id", 100 + i);
            f.addProperty("userId", String.valueOf(5100 + 1 + (i % Math.max(1, visitors))));
            f.addProperty("comment", "Earlier post number " + i);
            f.addProperty("created", now.minusDays(3).minusMinutes(i).format(STAMP));
            f.add("media", new JsonArray());
            f.add("likes", new JsonArray());
            f.add("comments", new JsonArray());
            f.add("spam", new JsonArray());
            f.addProperty("published", "1");
            arr(e, "feeds").add(f);
        }
    }

    // ------------------------------------------------------------------ HTTP

    static final class Binary {
        final String type;
        final byte[] bytes;

        Binary(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.startsWith("/index.php")) path = path.substring("/index.php".length());
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                if (type != null && type.startsWith("multipart/")) {
                    parseMultipart(body, type, p);
                } else {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{")) {
                        for (Map.Entry<String, JsonElement> en : JsonParser.parseString(text).getAsJsonObject().entrySet())
                            p.put(en.getKey(), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
                    } else {
                        parseForm(text, p);
                    }
                }
            }
            Object out;
            synchronized (LOCK) {
                out = route(method, path, p);
            }
            byte[] bytes;
            String ctype;
            int code = 200;
            if (out == null) {
                code = 404;
                ctype = "application/json";
                bytes = "{\"status\":{\"code\":0,\"message\":\"not found\"}}".getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof Binary) {
                ctype = ((Binary) out).type;
                bytes = ((Binary) out).bytes;
            } else {
                ctype = "application/json; charset=utf-8";
                bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(method + " " + path + " " + shortParams(p) + " -> " + code + " " + bytes.length + "b");
            ex.getResponseHeaders().set("Content-Type", ctype);
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            try {
                byte[] b = ("{\"status\":{\"code\":0,\"message\":\"" + t.getClass().getSimpleName() + "\"}}").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static String shortParams(Map<String, String> p) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> en : p.entrySet()) {
            String v = en.getValue() == null ? "" : en.getValue();
            sb.append(en.getKey()).append('=').append(v.length() > 60 ? v.substring(0, 60) + "..." : v).append(' ');
        }
        return sb.append('}').toString();
    }

    /** Query strings and form bodies; a pair without "=" gets an empty value (the code sends a few). */
    static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : dec(pair.substring(i + 1));
            p.put(k, v);
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Text parts become parameters; a file part is stored and its parameter holds the file's URL. */
    static void parseMultipart(byte[] body, String type, Map<String, String> p) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = type.substring(bi + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;
            String name = headerAttr(head, "name");
            String file = headerAttr(head, "filename");
            if (name != null && dataEnd >= dataStart) {
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                if (file != null) {
                    p.put(name, store(data, file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg"));
                } else {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static String headerAttr(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String store(byte[] data, String ext) {
        String name = "f" + (nextId++) + ext;
        uploads.put(name, data);
        return UPLOAD + name;
    }

    // ------------------------------------------------------------------ routing

    static Object route(String method, String path, Map<String, String> p) {
        String[] seg = path.split("/");
        if (seg.length == 3 && seg[1].equals("img")) return image(path);
        if (seg.length == 3 && seg[1].equals("uploads")) {
            byte[] b = uploads.get(seg[2]);
            return b == null ? null : new Binary(seg[2].endsWith(".png") ? "image/png" : "image/jpeg", b);
        }
        String head = seg.length > 2 ? "/" + seg[1] + "/" + seg[2] : path;
        String res = seg.length > 3 ? head + "/" + seg[3] : head;
        boolean post = "POST".equals(method);
        switch (head) {
            case "/json/designation.json":
                return arr(db, "designations");
            case "/v2/app_events":
                return appEvents(p);
            case "/v2/auth":
                return auth(p);
            case "/v2/get":
                return v2get(p);
            case "/v2/profile":
                return profile(p);
            case "/v2/conversation":
                return conversation(p);
            case "/v2/sendStallMail":
                return stallMail(p);
            case "/listing/organizer_contacts":
                return organizerContacts(p);
            case "/listing/event_exhibitors":
                return exhibitorSearch(p);
            case "/listing/products":
                return products(p);
            case "/listing/exhibitors":
                return productExhibitors(p);
            default:
                break;
        }
        switch (res) {
            case "/v1/user/actions":
                return userActions(p);
            case "/v1/user/notes":
                return post ? addNote(p) : notes(p);
            case "/v1/user/bookmarks":
                return bookmarks(p);
            case "/v1/user/visitorAnswer":
                return visitorAnswer(p);
            case "/v1/event/detail":
                return eventDetail(p);
            case "/v1/event/feeds":
                return post ? postFeed(p) : feeds(p);
            case "/v1/event/feedResponse":
                return post ? feedResponse(p) : feedReactions(p);
            case "/v1/feed/search":
                return feedById(p);
            case "/v1/event/exhibitors":
                return exhibitors(p);
            case "/v1/event/speakers":
                return speakers(p);
            case "/v1/event/visitors":
                return visitors(p);
            case "/v1/event/editions":
                return editions(p);
            case "/v1/agenda/follower":
                return agendaFollowers(p);
            case "/v1/others/userDevices":
                return userDevice(p);
            case "/v1/city/search":
                return citySearch(p);
            case "/v1/app/search":
                return appSearch(p);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(k, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String q(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    static String img(String path) {
        return blank(path) || path.startsWith("http") ? path : IMG + path;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject user(String id) {
        return find(arr(db, "users"), "id", id);
    }

    static JsonObject userByEmail(String email) {
        for (JsonElement e : arr(db, "users")) {
            if (s(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject event(String id) {
        return find(arr(db, "events"), "id", id);
    }

    static JsonObject app(String id) {
        return find(arr(db, "apps"), "id", id);
    }

    static JsonObject city(String placeId) {
        return find(arr(db, "cities"), "placeId", placeId);
    }

    static JsonObject attendee(JsonObject e, String userId) {
        return e == null ? null : find(arr(e, "attendees"), "userId", userId);
    }

    static String newId() {
        return String.valueOf(nextId++);
    }

    static String newKey() {
        return Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
    }

    static JsonObject v1(JsonElement data) {
        JsonObject o = new JsonObject();
        JsonObject st = new JsonObject();
        st.addProperty("code", 1);
        st.addProperty("message", "success");
        o.add("status", st);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject v1err(String message) {
        JsonObject o = new JsonObject();
        JsonObject st = new JsonObject();
        st.addProperty("code", 0);
        st.addProperty("message", message);
        o.add("status", st);
        o.add("data", new JsonArray());
        return o;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        return o;
    }

    static JsonObject err(String what, String why) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        JsonObject e = new JsonObject();
        JsonArray inv = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("what", what);
        item.addProperty("why", why);
        inv.add(item);
        e.add("invalidData", inv);
        o.add("error", e);
        o.addProperty("message", why);
        return o;
    }

    static String cityName(JsonObject u) {
        return s(city(s(u, "city")), "name");
    }

    static String countryName(String placeId) {
        return s(city(placeId), "countryName");
    }

    static JsonObject location(String placeId) {
        JsonObject c = city(placeId);
        JsonObject l = new JsonObject();
        l.addProperty("cityName", s(c, "name"));
        l.addProperty("countryName", s(c, "countryName"));
        return l;
    }

    static Binary image(String path) {
        int h = path.hashCode();
        BufferedImage bi = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) bi.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(bi, "png", bo);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new Binary("image/png", bo.toByteArray());
    }

    static LocalTime time12(String t) {
        return LocalTime.parse(t.toUpperCase(Locale.ENGLISH), HM12);
    }

    // ------------------------------------------------------------------ users and sign-in

    static JsonObject userData(JsonObject u) {
        JsonObject d = new JsonObject();
        JsonObject c = city(s(u, "city"));
        d.addProperty("id", s(u, "id"));
        d.addProperty("name", s(u, "name"));
        d.addProperty("title", s(u, "title"));
        d.addProperty("city", s(u, "city"));
        d.addProperty("country", s(c, "countryId"));
        d.addProperty("cityName", s(c, "name"));
        d.addProperty("countryName", s(c, "countryName"));
        d.addProperty("userCompany", s(u, "userCompany"));
        d.addProperty("designation", s(u, "designation"));
        d.addProperty("about", s(u, "about"));
        d.addProperty("profilepicture", s(u, "profilepicture"));
        d.addProperty("phone", s(u, "phone"));
        d.addProperty("email", s(u, "email"));
        d.addProperty("facebookid", s(u, "facebookId"));
        d.addProperty("linkedinid", s(u, "linkedinId"));
        d.addProperty("numberValid", validPhone(s(u, "phone")) ? "1" : "0");
        d.addProperty("showProfile", blank(s(u, "showProfile")) ? "1" : s(u, "showProfile"));
        return d;
    }

    static JsonObject loginAnswer(JsonObject u) {
        JsonObject o = ok();
        o.addProperty("encodeuser", s(u, "key"));
        o.add("userData", userData(u));
        return o;
    }

    static JsonObject newUser(String email, String name) {
        JsonObject u = new JsonObject();
        String id = newId();
        u.addProperty("id", id);
        u.addProperty("key", newKey());
        u.addProperty("name", blank(name) ? email.substring(0, email.indexOf('@')) : name);
        u.addProperty("email", email);
        u.addProperty("city", "");
        u.addProperty("userCompany", "");
        u.addProperty("designation", "");
        u.addProperty("about", "");
        u.addProperty("phone", "");
        u.addProperty("title", "");
        u.addProperty("showProfile", "1");
        u.addProperty("profilepicture", IMG + "/img/u" + id + ".png");
        arr(db, "users").add(u);
        return u;
    }

    static boolean validEmail(String e) {
        return e != null && e.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    static boolean validPhone(String ph) {
        if (blank(ph)) return false;
        String digits = ph.replaceAll("[^0-9]", "");
        return ph.matches("\\+?[0-9][0-9 ()-]*") && digits.length() >= 6 && digits.length() <= 15;
    }

    /** The "user" parameter: encode_{id}_{key} (key checked when given), id_{id}, or a plain id. */
    static JsonObject caller(Map<String, String> p, boolean needKey) {
        String v = q(p, "user");
        if (v.startsWith("encode_")) {
            String rest = v.substring(7);
            int i = rest.indexOf('_');
            String id = i < 0 ? rest : rest.substring(0, i);
            JsonObject u = user(id);
            if (u == null) return null;
            if (i < 0) return needKey ? null : u;
            return s(u, "key").equals(rest.substring(i + 1)) ? u : null;
        }
        if (v.startsWith("id_")) return needKey ? null : user(v.substring(3));
        return needKey ? null : user(v);
    }

    /** The e-mail and name carried by a Facebook / LinkedIn callback ("metadata"). */
    static String[] socialIdentity(String metadata, String method) {
        String email = "", name = "", id = "";
        try {
            JsonObject m = JsonParser.parseString(metadata).getAsJsonObject();
            email = !blank(s(m, "email")) ? s(m, "email") : s(m, "emailAddress");
            name = s(m, "name");
            if (blank(name)) name = (s(m, "first_name") + " " + s(m, "last_name")).trim();
            if (blank(name)) name = (s(m, "firstName") + " " + s(m, "lastName")).trim();
            id = s(m, "id");
        } catch (Exception e) {
            if (validEmail(metadata)) email = metadata;
        }
        if (blank(email) && !blank(id)) email = method + "_" + id + "@social.example";
        return new String[]{email, name};
    }

    static Object auth(Map<String, String> p) {
        String action = q(p, "action");
        String method = q(p, "loginMethod");
        if ("attend".equals(action) && "EventBasedLogin".equals(q(p, "Screen"))) return restrictedLogin(p);
        if (!blank(method)) return login(method, p);
        switch (action) {
            case "getPassword": {
                String email = q(p, "user").replaceFirst("^em_", "");
                if (userByEmail(email) == null) return err("Email", "No account with this e-mail");
                System.out.println("Password reset mail for " + email);
                return ok();
            }
            case "signup":
                return profileRead(p);
            case "Update_Details":
                return profileUpdate(p);
            case "attend":
                return attendAction(p);
            case "updateAttend":
                return updateAttend(p);
            case "connect":
                return connect(p);
            case "connect_response":
                return connectResponse(p);
            case "conversation":
                return sendMessage(p);
            case "speaker":
                return followSpeaker(p);
            case "exhibitorconnect":
                return exhibitorConnect(p);
            case "agenda_follow":
                return agendaFollow(p);
            case "enquiry":
                return enquiry(p);
            default:
                break;
        }
        if (!blank(q(p, "image"))) return photo(p);
        if ("1".equals(q(p, "checkphone"))) return checkPhone(p);
        if (p.containsKey("facebookId") || p.containsKey("removeFacebook") || p.containsKey("linkedinId") || p.containsKey("removeLinkedIn"))
            return socialLink(p);
        if (blank(action)) return profileRead(p);
        return err("action", "Unknown action " + action);
    }

    static Object login(String method, Map<String, String> p) {
        String user = q(p, "user");
        switch (method) {
            case "SignUp": {
                String email = user.replaceFirst("^em_", "").trim();
                if (!validEmail(email)) return err("Email", "Invalid email id");
                String code = String.format("%04d", RND.nextInt(10000));
                otps.put(email.toLowerCase(Locale.ROOT), code);
                System.out.println("OTP for " + email + ": " + code);
                JsonObject o = ok();
                JsonObject d = new JsonObject();
                d.addProperty("userExists", userByEmail(email) != null ? 1 : 0);
                d.addProperty("mail_send", "otp");
                d.addProperty("email", email);
                o.add("userData", d);
                return o;
            }
            case "OTP":
            case "Login": {
                String rest = user.replaceFirst("^emp_", "");
                int i = rest.lastIndexOf("_ps_");
                if (i < 0) return err("Email", "Invalid email id");
                String email = rest.substring(0, i).trim();
                String code = rest.substring(i + 4).trim();
                String want = otps.get(email.toLowerCase(Locale.ROOT));
                if (want == null || !want.equals(code)) return err("Password", "Invalid OTP");
                otps.remove(email.toLowerCase(Locale.ROOT));
                JsonObject u = userByEmail(email);
                if (u == null) u = newUser(email, null);
                return loginAnswer(u);
            }
            case "Gmail": {
                String email = user.replaceFirst("^em_", "").trim();
                if (!validEmail(email)) return err("Email", "Invalid email id");
                JsonObject u = userByEmail(email);
                if (u == null) u = newUser(email, null);
                return loginAnswer(u);
            }
            case "fb":
            case "li": {
                String[] who = socialIdentity(q(p, "metadata"), method);
                if (!validEmail(who[0])) return err("Email", "No e-mail in the " + method + " profile");
                JsonObject u = userByEmail(who[0]);
                if (u == null) u = newUser(who[0], who[1]);
                return loginAnswer(u);
            }
            default:
                return err("loginMethod", "Unknown login method");
        }
    }

    /** Login to an event restricted to registered e-mails; the user attends it on success. */
    static Object restrictedLogin(Map<String, String> p) {
        String method = q(p, "loginMethod");
        String email = ("fb".equals(method) || "li".equals(method))
                ? socialIdentity(q(p, "metadata"), method)[0] : q(p, "user").replaceFirst("^em_", "").trim();
        JsonObject e = event(q(p, "event_id"));
        if (e == null) return err("event", "No such event");
        if (!validEmail(email)) return err("Email", "Invalid email id");
        boolean listed = false;
        for (JsonElement r : arr(e, "registeredEmails")) listed |= r.getAsString().equalsIgnoreCase(email);
        if (!listed) return err("user", "Not Permitted");
        JsonObject u = userByEmail(email);
        if (u == null) u = newUser(email, null);
        JsonObject refused = attend(u, e, true);
        return refused != null ? refused : loginAnswer(u);
    }

    /** Registers the user for the event; null when done, else the error answer. */
    static JsonObject attend(JsonObject u, JsonObject e, boolean badge) {
        if (attendee(e, s(u, "id")) == null) {
            if (blank(s(u, "city"))) return err("city", "Please add your city to attend");
            if (blank(countryName(s(u, "city")))) return err("country", "Please add your country to attend");
            JsonArray list = arr(e, "attendees");
            if (e.has("visitorLimit") && list.size() >= e.get("visitorLimit").getAsInt())
                return err("exceed-limit", "Registrations for this event are full");
            String phone = s(u, "phone").replaceAll("[^0-9]", "");
            if (!phone.isEmpty()) {
                for (JsonElement ae : list) {
                    JsonObject other = user(s(ae.getAsJsonObject(), "userId"));
                    if (other != null && s(other, "phone").replaceAll("[^0-9]", "").equals(phone))
                        return err("phone", "This phone number is already registered for this event");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("userId", s(u, "id"));
            a.addProperty("registrationId", newId());
            a.addProperty("checkIn", "0");
            a.addProperty("atLocation", "0");
            list.add(a);
        }
        if (badge && badgeOf(s(u, "id"), s(e, "id")) == null) {
            JsonObject b = new JsonObject();
            b.addProperty("userId", s(u, "id"));
            b.addProperty("eventId", s(e, "id"));
            b.addProperty("badgeId", "B-" + s(e, "id") + "-" + s(u, "id"));
            arr(db, "badges").add(b);
        }
        return null;
    }

    static JsonObject badgeOf(String userId, String eventId) {
        for (JsonElement be : arr(db, "badges")) {
            JsonObject b = be.getAsJsonObject();
            if (s(b, "userId").equals(userId) && s(b, "eventId").equals(eventId)) return b;
        }
        return null;
    }

    static Object attendAction(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        JsonObject e = event(q(p, "event_id"));
        if (e == null) return err("event", "No such event");
        boolean stall = q(p, "source").startsWith("stall");
        JsonObject refused = attend(u, e, !stall);
        if (refused != null) return refused;
        JsonObject o = ok();
        o.addProperty("visitor_id", s(attendee(e, s(u, "id")), "registrationId"));
        JsonObject b = badgeOf(s(u, "id"), s(e, "id"));
        o.addProperty("badge", b == null ? "" : s(b, "badgeId"));
        return o;
    }

    /** action=signup with an encoded user: the profile (refresh), applying "showme" when sent. */
    static Object profileRead(Map<String, String> p) {
        boolean write = p.containsKey("showme");
        JsonObject u = caller(p, write || q(p, "user").matches("encode_[^_]+_.+"));
        if (u == null) return err("user", "Not Permitted");
        if (write) u.addProperty("showProfile", "1".equals(q(p, "showme")) ? "1" : "0");
        return loginAnswer(u);
    }

    static Object profileUpdate(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        String phone = q(p, "phone").trim();
        if (!validPhone(phone)) return err("phone", "invalid");
        if (!blank(q(p, "name"))) u.addProperty("name", q(p, "name").trim());
        if (city(q(p, "place_id")) != null) u.addProperty("city", q(p, "place_id"));
        if (p.containsKey("company")) u.addProperty("userCompany", q(p, "company"));
        if (p.containsKey("designation")) u.addProperty("designation", q(p, "designation"));
        if (p.containsKey("about")) u.addProperty("about", q(p, "about"));
        u.addProperty("phone", phone);
        u.addProperty("title", s(u, "designation") + (blank(s(u, "userCompany")) ? "" : " at " + s(u, "userCompany")));
        return loginAnswer(u);
    }

    static Object checkPhone(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        String phone = q(p, "phone");
        if (!phone.matches("\\+[0-9]{1,4}-[0-9]{6,12}")) return err("phone", "Please enter a valid phone number");
        String digits = phone.replaceAll("[^0-9]", "");
        for (JsonElement ue : arr(db, "users")) {
            JsonObject o = ue.getAsJsonObject();
            if (o != u && s(o, "phone").replaceAll("[^0-9]", "").equals(digits))
                return err("phone", "This phone number is already registered");
        }
        return ok();
    }

    static Object photo(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        u.addProperty("profilepicture", q(p, "image"));
        return loginAnswer(u);
    }

    static Object socialLink(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        if (p.containsKey("facebookId")) u.addProperty("facebookId", q(p, "facebookId"));
        if ("1".equals(q(p, "removeFacebook"))) u.addProperty("facebookId", "");
        if (p.containsKey("linkedinId")) u.addProperty("linkedinId", q(p, "linkedinId"));
        if ("1".equals(q(p, "removeLinkedIn"))) u.addProperty("linkedinId", "");
        return loginAnswer(u);
    }

    // ------------------------------------------------------------------ app and event

    static Object appEvents(Map<String, String> p) {
        JsonObject a = app(q(p, "appid"));
        JsonObject o = new JsonObject();
        if (a == null || !s(a, "apiKey").equals(q(p, "appkey"))) {
            o.addProperty("status", "0");
            o.addProperty("message", "Unknown app");
            return o;
        }
        JsonArray events = new JsonArray();
        for (JsonElement id : arr(a, "events")) {
            JsonObject e = event(id.getAsString());
            if (e == null) continue;
            JsonObject x = new JsonObject();
            x.addProperty("event_id", s(e, "id"));
            x.addProperty("event_name", s(e, "name"));
            x.addProperty("membership", s(e, "membership"));
            x.addProperty("event_privacy", s(e, "privacy"));
            JsonObject settings = new JsonObject();
            settings.addProperty("eappExh", e.has("eappExh") ? e.get("eappExh").getAsInt() : 0);
            x.add("settings", settings);
            x.addProperty("event_city", s(city(s(e, "city")), "name"));
            x.addProperty("event_country", countryName(s(e, "city")));
            x.addProperty("edition_id", s(e, "editionId"));
            x.addProperty("wrapper_two_by_one", img(s(e, "logo")));
            x.addProperty("event_wrapper_image", img(s(e, "wrapper")));
            x.addProperty("event_start_date", s(e, "startDate"));
            x.addProperty("event_end_date", s(e, "endDate"));
            events.add(x);
        }
        o.add("events", events);
        o.add("tabs", arr(a, "tabs"));
        o.addProperty("app_privacy", s(a, "privacy"));
        JsonObject contact = new JsonObject();
        contact.addProperty("id", Integer.parseInt(s(a, "contactUserId")));
        o.add("appContact", contact);
        o.addProperty("android_domain", s(a, "androidDomain"));
        o.addProperty("odashSubscription", s(a, "odashSubscription"));
        return o;
    }

    static Object userActions(Map<String, String> p) {
        String uid = q(p, "id");
        if (user(uid) == null) return v1err("Unknown user");
        JsonObject data = new JsonObject();
        List<String> include = List.of(q(p, "include").split(","));
        if (include.contains("eventActions")) {
            JsonObject acts = new JsonObject();
            for (JsonElement ee : arr(db, "events")) {
                JsonObject e = ee.getAsJsonObject();
                if (attendee(e, uid) != null) acts.addProperty(s(e, "id"), "going");
            }
            data.add("eventActions", acts);
        }
        if (include.contains("following")) {
            JsonObject f = new JsonObject();
            for (JsonElement fe : arr(db, "speakerFollows")) {
                JsonObject o = fe.getAsJsonObject();
                if (s(o, "userId").equals(uid)) f.addProperty(s(o, "speakerId"), 1);
            }
            data.add("following", f);
        }
        if (include.contains("agenda")) {
            JsonObject ag = new JsonObject();
            for (JsonElement fe : arr(db, "follows")) {
                JsonObject o = fe.getAsJsonObject();
                if (s(o, "userId").equals(uid) && "1".equals(s(o, "status"))) {
                    JsonObject x = new JsonObject();
                    x.addProperty("setBefore", s(o, "setBefore"));
                    x.addProperty("alertTime", s(o, "alertTime"));
                    ag.add(s(o, "agendaId"), x);
                }
            }
            data.add("agenda", ag);
        }
        return v1(data);
    }

    static JsonObject follow(String userId, String agendaId) {
        for (JsonElement fe : arr(db, "follows")) {
            JsonObject o = fe.getAsJsonObject();
            if (s(o, "userId").equals(userId) && s(o, "agendaId").equals(agendaId)) return o;
        }
        return null;
    }

    static JsonObject speakerJson(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("id", s(u, "id"));
        d.addProperty("userId", s(u, "id"));
        d.addProperty("name", s(u, "name"));
        d.addProperty("image", s(u, "profilepicture"));
        d.addProperty("title", s(u, "title"));
        d.addProperty("about", s(u, "about"));
        d.addProperty("website", s(u, "website"));
        d.addProperty("linkedIn", blank(s(u, "linkedinId")) ? "" : "https://www.linkedin.com/in/" + s(u, "linkedinId"));
        d.addProperty("facebook", blank(s(u, "facebookId")) ? "" : "https://www.facebook.com/" + s(u, "facebookId"));
        JsonObject loc = new JsonObject();
        loc.addProperty("city", cityName(u));
        loc.addProperty("country", countryName(s(u, "city")));
        d.add("location", loc);
        return d;
    }

    static JsonArray schedule(JsonObject e, String userId) {
        JsonArray out = new JsonArray();
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonElement se : arr(e, "sessions")) sessions.add(se.getAsJsonObject());
        sessions.sort((a, b) -> (s(a, "date") + time12(s(a, "start"))).compareTo(s(b, "date") + time12(s(b, "start"))));
        for (JsonObject ses : sessions) {
            JsonObject x = new JsonObject();
            x.addProperty("id", s(ses, "id"));
            x.addProperty("title", s(ses, "title"));
            x.addProperty("description", s(ses, "description"));
            x.addProperty("hall", s(ses, "hall"));
            x.addProperty("days", s(ses, "date"));
            x.addProperty("Start_time", s(ses, "start"));
            x.addProperty("end_time", s(ses, "end"));
            x.addProperty("type", s(ses, "type"));
            x.addProperty("color", s(ses, "color"));
            JsonObject f = follow(userId, s(ses, "id"));
            JsonObject fo = new JsonObject();
            fo.addProperty("status", f != null && "1".equals(s(f, "status")) ? "1" : "0");
            fo.addProperty("alertTime", s(f, "alertTime"));
            fo.addProperty("setBefore", s(f, "setBefore"));
            fo.addProperty("rating", s(f, "rating"));
            x.add("follow", fo);
            JsonArray del = new JsonArray();
            for (JsonElement sp : arr(ses, "speakers")) {
                JsonObject u = user(sp.getAsString());
                if (u != null) del.add(speakerJson(u));
            }
            x.add("delegate", del);
            out.add(x);
        }
        return out;
    }

    static Object eventDetail(Map<String, String> p) {
        JsonObject e = event(q(p, "id"));
        if (e == null) return v1err("Unknown event");
        String info = q(p, "infoType");
        switch (info) {
            case "stats": {
                int local = 0, intl = 0;
                String country = countryName(s(e, "city"));
                for (JsonElement ae : arr(e, "attendees")) {
                    JsonObject u = user(s(ae.getAsJsonObject(), "userId"));
                    if (u == null) continue;
                    if (country.equals(countryName(s(u, "city")))) local++;
                    else intl++;
                }
                JsonObject d = new JsonObject();
                d.addProperty("Local", String.valueOf(local));
                d.addProperty("International", String.valueOf(intl));
                return v1(d);
            }
            case "products": {
                JsonArray list = new JsonArray();
                for (JsonElement pe : arr(e, "products")) {
                    JsonObject x = new JsonObject();
                    x.addProperty("name", pe.getAsString());
                    list.add(x);
                }
                JsonObject o = v1(null);
                o.add("dataList", list);
                return o;
            }
            case "sponsors": {
                List<JsonObject> sp = new ArrayList<>();
                for (JsonElement se : arr(e, "sponsors")) sp.add(se.getAsJsonObject());
                sp.sort((a, b) -> Integer.compare(a.get("position").getAsInt(), b.get("position").getAsInt()));
                if ("desc".equals(q(p, "sortOrder"))) java.util.Collections.reverse(sp);
                JsonArray list = new JsonArray();
                for (JsonObject x : sp) {
                    JsonObject c = x.getAsJsonObject("company");
                    JsonObject co = new JsonObject();
                    co.addProperty("name", s(c, "name"));
                    co.addProperty("logo", img(s(c, "logo")));
                    co.addProperty("website", s(c, "website"));
                    co.add("location", location(s(c, "city")));
                    JsonObject y = new JsonObject();
                    y.addProperty("title", s(x, "title"));
                    y.addProperty("logo", img(s(c, "logo")));
                    y.add("company", co);
                    list.add(y);
                }
                return v1(list);
            }
            case "documents": {
                JsonArray list = new JsonArray();
                for (JsonElement de : arr(e, "documents")) {
                    JsonObject x = new JsonObject();
                    x.addProperty("cdnUrl", s(de.getAsJsonObject(), "name"));
                    x.addProperty("value", s(de.getAsJsonObject(), "url"));
                    list.add(x);
                }
                return v1(list);
            }
            default:
                break;
        }
        String uid = q(p, "user");
        List<String> include = List.of(q(p, "include").split(","));
        JsonObject data = new JsonObject();

        JsonObject basic = new JsonObject();
        for (String k : new String[]{"id", "name", "editionNumber", "frequency", "website", "twitterId", "facebookId",
                "shortName", "url", "badgeEnabled", "description", "pricing", "punchLine", "type", "startDate", "endDate"})
            basic.addProperty(k, s(e, k));
        basic.addProperty("eventEdition", s(e, "editionId"));
        basic.addProperty("status", "1");
        basic.addProperty("logo", img(s(e, "logo")));
        basic.addProperty("wrapper", img(s(e, "wrapper")));
        basic.addProperty("wrapper_two_by_one", img(s(e, "logo")));
        JsonObject a = app(s(e, "appId"));
        basic.addProperty("androidUrl", s(a, "androidDomain"));
        JsonArray slides = new JsonArray();
        for (JsonElement se : arr(e, "slides")) {
            JsonObject x = new JsonObject();
            x.addProperty("url", img(se.getAsString()));
            slides.add(x);
        }
        basic.add("wrapper2by1", slides);
        basic.add("highlights", arr(e, "highlights"));
        data.add("basic", basic);

        JsonObject loc = location(s(e, "city"));
        loc.addProperty("venueName", s(e, "venueName"));
        loc.addProperty("venueAddress", s(e, "venueAddress"));
        loc.addProperty("venueId", s(e, "venueId"));
        loc.addProperty("geoCoordinate", s(e, "geoCoordinate"));
        loc.addProperty("mapImage", "");
        JsonArray subs = new JsonArray();
        for (JsonElement sv : arr(e, "subVenues")) {
            JsonObject x = new JsonObject();
            x.addProperty("name", sv.getAsString());
            subs.add(x);
        }
        loc.add("subVenues", subs);
        data.add("location", loc);

        JsonObject st = new JsonObject();
        JsonObject me = attendee(e, uid);
        int visitors = arr(e, "attendees").size();
        int exhibitors = arr(e, "exhibitors").size();
        int speakers = arr(e, "speakers").size();
        st.addProperty("userAction", me != null ? "Attend" : "Register");
        st.addProperty("userCheckInStatus", me != null ? Integer.parseInt(s(me, "checkIn")) : 0);
        st.addProperty("userRegistrationId", s(me, "registrationId"));
        st.addProperty("atLocation", me != null ? s(me, "atLocation") : "0");
        st.addProperty("followers", String.valueOf(visitors));
        st.addProperty("visitors", String.valueOf(visitors));
        st.addProperty("exhibitors", String.valueOf(exhibitors));
        st.addProperty("speakers", String.valueOf(speakers));
        st.addProperty("rating", s(e, "rating"));
        st.add("visitor", count("total_count", visitors));
        st.add("exhibitor", count("total_count", exhibitors));
        st.add("speaker", count("total_count", speakers));
        JsonObject area = new JsonObject();
        area.addProperty("total_area", s(e, "area"));
        st.add("area", area);
        data.add("stats", st);

        JsonObject org = e.getAsJsonObject("organizer");
        JsonObject og = location(s(org, "city"));
        og.addProperty("id", s(org, "id"));
        og.addProperty("name", s(org, "name"));
        og.addProperty("address", s(org, "address"));
        og.addProperty("logo", img(s(org, "logo")));
        data.add("organizer", og);

        JsonArray cats = new JsonArray();
        for (JsonElement c : arr(e, "category")) {
            JsonObject x = new JsonObject();
            x.addProperty("name", c.getAsString());
            cats.add(x);
        }
        data.add("category", cats);

        if (include.contains("schedule")) data.add("schedule", schedule(e, uid));
        if (include.contains("visitors")) {
            JsonArray vis = new JsonArray();
            for (JsonElement ae : arr(e, "attendees")) {
                JsonObject u = user(s(ae.getAsJsonObject(), "userId"));
                if (u == null) continue;
                JsonObject x = new JsonObject();
                x.addProperty("id", s(u, "id"));
                x.addProperty("profilePicture", s(u, "profilepicture"));
                vis.add(x);
            }
            data.add("visitors", vis);
        }
        if (include.contains("timing")) {
            JsonArray tim = new JsonArray();
            for (JsonElement te : arr(e, "timing")) {
                JsonObject t = te.getAsJsonObject().deepCopy();
                if (t.get("days").isJsonArray()) {
                    List<String> days = new ArrayList<>();
                    for (JsonElement d : t.getAsJsonArray("days")) days.add(today.plusDays(d.getAsLong()).format(DAY));
                    t.addProperty("days", String.join(",", days));
                }
                tim.add(t);
            }
            data.add("timing", tim);
        }
        if (include.contains("pricingDetail")) {
            JsonObject pd = e.getAsJsonObject("pricingDetail");
            JsonArray pr = new JsonArray();
            JsonObject links = new JsonObject();
            links.addProperty("ticketurl", s(pd, "ticketurl"));
            links.addProperty("pricingurl", s(pd, "pricingurl"));
            pr.add(links);
            for (JsonElement t : arr(pd, "tickets")) pr.add(t);
            data.add("pricingDetail", pr);
        }
        if (include.contains("floorPlan")) {
            JsonArray fp = new JsonArray();
            for (JsonElement fe : arr(e, "floorPlans")) {
                JsonObject x = fe.getAsJsonObject().deepCopy();
                x.addProperty("url", img(s(x, "url")));
                fp.add(x);
            }
            data.add("floorPlan", fp);
        }
        if (include.contains("interativeFloorPlan") || include.contains("interactiveFloorPlan"))
            data.add("interactiveFloorPlan", arr(e, "interactiveFloorPlans"));
        if (include.contains("pastEditions")) {
            JsonArray pe = new JsonArray();
            for (JsonElement x : arr(e, "pastEditions")) {
                JsonObject y = x.getAsJsonObject().deepCopy();
                y.addProperty("startDate", today.plusDays(y.get("startDay").getAsLong()).format(DAY));
                y.addProperty("endDate", today.plusDays(y.get("endDay").getAsLong()).format(DAY));
                pe.add(y);
            }
            data.add("pastEditions", pe);
        }
        return v1(data);
    }

    static JsonObject count(String key, int n) {
        JsonObject o = new JsonObject();
        o.addProperty(key, String.valueOf(n));
        return o;
    }

    static Object organizerContacts(Map<String, String> p) {
        JsonObject e = event(q(p, "event"));
        JsonObject o = new JsonObject();
        o.add("contacts", contactList(e == null ? new JsonArray() : arr(e, "contacts")));
        o.add("company_contacts", contactList(e == null ? new JsonArray() : arr(e, "companyContacts")));
        return o;
    }

    static JsonArray contactList(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject u = user(id.getAsString());
            if (u == null) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", Integer.parseInt(s(u, "id")));
            x.addProperty("name", s(u, "name"));
            x.addProperty("email", s(u, "email"));
            x.addProperty("phone", s(u, "phone"));
            x.addProperty("designation", s(u, "designation"));
            x.addProperty("profilepicture", s(u, "profilepicture"));
            out.add(x);
        }
        return out;
    }

    static Object citySearch(Map<String, String> p) {
        String text = q(p, "q").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonElement ce : arr(db, "cities")) {
            JsonObject c = ce.getAsJsonObject();
            if (text.isEmpty() || s(c, "name").toLowerCase(Locale.ROOT).startsWith(text)) {
                JsonObject x = new JsonObject();
                x.addProperty("name", s(c, "name"));
                x.addProperty("state", s(c, "state"));
                x.addProperty("countryName", s(c, "countryName"));
                x.addProperty("placeId", s(c, "placeId"));
                list.add(x);
            }
        }
        return v1(list);
    }

    // ------------------------------------------------------------------ paging

    static <T> List<T> page(List<T> all, Map<String, String> p, String maxKey, int defMax) {
        int page = 1, max = defMax;
        try {
            page = Math.max(1, Integer.parseInt(q(p, "page")));
        } catch (NumberFormatException ignored) {
        }
        try {
            max = Math.max(1, Integer.parseInt(q(p, maxKey)));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(all.size(), (page - 1) * max);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + max)));
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    static boolean onNow(JsonObject e) {
        String d = today.format(DAY);
        return d.compareTo(s(e, "startDate")) >= 0 && d.compareTo(s(e, "endDate")) <= 0;
    }

    // ------------------------------------------------------------------ check-in, devices

    static Object updateAttend(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        JsonObject e = event(q(p, "event_id"));
        JsonObject a = attendee(e, s(u, "id"));
        if (a == null) return err("user", "Not attending this event");
        if ("1".equals(q(p, "checkIn"))) {
            if (!onNow(e)) return err("checkIn", "The event is not on today");
            a.addProperty("checkIn", "1");
            a.addProperty("checkInTime", now());
        }
        if (p.containsKey("atLocation")) a.addProperty("atLocation", "1".equals(q(p, "atLocation")) ? "1" : "0");
        return ok();
    }

    static Object userDevice(Map<String, String> p) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"onesignalId", "userId", "userToken", "deviceId", "version", "subscibed", "loginStatus", "appId"})
            d.addProperty(k, q(p, k));
        JsonArray devices = arr(db, "devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (s(devices.get(i).getAsJsonObject(), "deviceId").equals(q(p, "deviceId"))) devices.remove(i);
        }
        devices.add(d);
        System.out.println("device registered: " + d);
        return v1(d);
    }

    // ------------------------------------------------------------------ feeds

    static JsonObject feed(String id) {
        for (JsonElement ee : arr(db, "events")) {
            JsonObject f = find(arr(ee.getAsJsonObject(), "feeds"), "id", id);
            if (f != null) return f;
        }
        return null;
    }

    static JsonObject feedJson(JsonObject f, String viewer) {
        JsonObject u = user(s(f, "userId"));
        JsonObject x = new JsonObject();
        x.addProperty("id", f.get("id").getAsInt());
        x.addProperty("userId", s(f, "userId"));
        x.addProperty("userName", s(u, "name"));
        x.addProperty("profilePicture", s(u, "profilepicture"));
        x.addProperty("comment", s(f, "comment"));
        x.addProperty("likes", arr(f, "likes").size());
        x.addProperty("comments", arr(f, "comments").size());
        x.addProperty("source", "app");
        x.addProperty("created", s(f, "created"));
        JsonArray media = new JsonArray();
        for (JsonElement m : arr(f, "media")) media.add(img(m.getAsString()));
        x.add("media", media);
        JsonObject ua = new JsonObject();
        ua.addProperty("Userlike", contains(arr(f, "likes"), viewer) ? 1 : 0);
        ua.addProperty("spam", contains(arr(f, "spam"), viewer) ? 1 : 0);
        x.add("userAction", ua);
        return x;
    }

    static List<JsonObject> publishedFeeds(JsonObject e) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : objects(arr(e, "feeds"))) if ("1".equals(s(f, "published"))) list.add(f);
        list.sort((a, b) -> s(b, "created").compareTo(s(a, "created")) != 0 ? s(b, "created").compareTo(s(a, "created"))
                : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        return list;
    }

    static Object feeds(Map<String, String> p) {
        JsonObject e = event(q(p, "id"));
        if (e == null) return v1err("Unknown event");
        int offset = 0, max = 30;
        try {
            offset = Integer.parseInt(q(p, "offset"));
            max = Integer.parseInt(q(p, "max"));
        } catch (NumberFormatException ignored) {
        }
        List<JsonObject> all = publishedFeeds(e);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(all.size(), offset + max); i++) out.add(feedJson(all.get(i), q(p, "user")));
        return v1(out);
    }

    static Object postFeed(Map<String, String> p) {
        JsonObject u = user(q(p, "user"));
        if (u == null) return v1err("Unknown user");
        if ("-1".equals(q(p, "published")) && p.containsKey("id")) {
            JsonObject f = feed(q(p, "id"));
            if (f == null) return v1err("Unknown post");
            JsonObject e = null;
            for (JsonElement ee : arr(db, "events")) if (contains(idsOf(arr(ee.getAsJsonObject(), "feeds")), q(p, "id"))) e = ee.getAsJsonObject();
            boolean organiser = e != null && (contains(arr(e, "contacts"), s(u, "id"))
                    || contains(arr(e, "companyContacts"), s(u, "id"))
                    || s(app(s(e, "appId")), "contactUserId").equals(s(u, "id")));
            if (!s(f, "userId").equals(s(u, "id")) && !organiser) return v1err("Not permitted");
            f.addProperty("published", "-1");
            return v1(null);
        }
        JsonObject e = event(q(p, "event"));
        if (e == null) return v1err("Unknown event");
        String text = q(p, "comment").trim();
        String media = q(p, "media[]");
        if (text.isEmpty() && blank(media)) return v1err("Empty post");
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId++);
        f.addProperty("userId", s(u, "id"));
        f.addProperty("comment", text);
        f.addProperty("created", now());
        JsonArray m = new JsonArray();
        if (media.startsWith("data:image/")) {
            int comma = media.indexOf(',');
            String ext = media.startsWith("data:image/png") ? ".png" : ".jpg";
            m.add(store(Base64.getMimeDecoder().decode(media.substring(comma + 1)), ext));
        }
        f.add("media", m);
        f.add("likes", new JsonArray());
        f.add("comments", new JsonArray());
        f.add("spam", new JsonArray());
        f.addProperty("published", "1");
        arr(e, "feeds").add(f);
        return v1(feedJson(f, s(u, "id")));
    }

    static JsonArray idsOf(JsonArray objects) {
        JsonArray ids = new JsonArray();
        for (JsonElement o : objects) ids.add(s(o.getAsJsonObject(), "id"));
        return ids;
    }

    static void removeValue(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v)) a.remove(i);
    }

    static Object feedResponse(Map<String, String> p) {
        JsonObject u = user(q(p, "user"));
        JsonObject f = feed(q(p, "feedId"));
        if (u == null || f == null) return v1err("Unknown user or post");
        String uid = s(u, "id");
        switch (q(p, "type")) {
            case "like":
                if (!contains(arr(f, "likes"), uid)) arr(f, "likes").add(uid);
                break;
            case "dislike":
                removeValue(arr(f, "likes"), uid);
                break;
            case "spam":
                if (!contains(arr(f, "spam"), uid)) arr(f, "spam").add(uid);
                break;
            case "comment": {
                String text = q(p, "comment").trim();
                if (text.isEmpty()) return v1err("Empty comment");
                JsonObject c = new JsonObject();
                c.addProperty("id", nextId++);
                c.addProperty("userId", uid);
                c.addProperty("comment", text);
                c.addProperty("created", now());
                arr(f, "comments").add(c);
                break;
            }
            default:
                return v1err("Unknown type");
        }
        return v1(feedJson(f, uid));
    }

    static Object feedReactions(Map<String, String> p) {
        JsonObject f = feed(q(p, "feedId"));
        if (f == null) return v1err("Unknown post");
        JsonObject d = new JsonObject();
        JsonArray likes = new JsonArray();
        for (JsonElement l : arr(f, "likes")) {
            JsonObject x = new JsonObject();
            x.addProperty("userID", l.getAsString());
            likes.add(x);
        }
        d.add("likes", likes);
        JsonArray comments = new JsonArray();
        for (JsonObject c : objects(arr(f, "comments"))) {
            JsonObject u = user(s(c, "userId"));
            JsonObject x = new JsonObject();
            x.addProperty("id", s(c, "id"));
            x.addProperty("comment", s(c, "comment"));
            x.addProperty("created", s(c, "created"));
            x.addProperty("feedId", s(f, "id"));
            x.addProperty("userId", s(c, "userId"));
            x.addProperty("userName", s(u, "name"));
            x.addProperty("profilePicture", s(u, "profilepicture"));
            comments.add(x);
        }
        d.add("comments", comments);
        JsonObject o = v1(d);
        d.add("status", o.get("status"));
        return o;
    }

    static Object feedById(Map<String, String> p) {
        JsonObject f = feed(q(p, "feedId"));
        if (f == null || !"1".equals(s(f, "published"))) return v1err("Unknown post");
        JsonObject u = user(s(f, "userId"));
        JsonObject x = new JsonObject();
        JsonObject who = new JsonObject();
        who.addProperty("name", s(u, "name"));
        who.addProperty("profilePicture", s(u, "profilepicture"));
        x.add("user", who);
        x.addProperty("feed", s(f, "comment"));
        JsonArray media = new JsonArray();
        for (JsonElement m : arr(f, "media")) media.add(img(m.getAsString()));
        x.add("media", media);
        x.addProperty("feedDate", s(f, "created"));
        x.addProperty("feedId", s(f, "id"));
        x.addProperty("type", "feed");
        JsonArray list = new JsonArray();
        list.add(x);
        return v1(list);
    }

    // ------------------------------------------------------------------ people

    static JsonObject connection(String a, String b) {
        for (JsonObject c : objects(arr(db, "connections"))) {
            if ((s(c, "sender").equals(a) && s(c, "receiver").equals(b)) || (s(c, "sender").equals(b) && s(c, "receiver").equals(a)))
                return c;
        }
        return null;
    }

    /** The relation as the visitor lists read it: friend, pending (I asked), approval (they asked), Self or "". */
    static String relation(String viewer, String other) {
        if (viewer.equals(other)) return "Self";
        JsonObject c = connection(viewer, other);
        if (c == null) return "";
        if ("1".equals(s(c, "status"))) return "friend";
        if ("0".equals(s(c, "status"))) return s(c, "sender").equals(viewer) ? "pending" : "approval";
        return "";
    }

    static Object visitors(Map<String, String> p) {
        JsonObject e = event(q(p, "id"));
        if (e == null) return v1err("Unknown event");
        String viewer = q(p, "user");
        String text = q(p, "q").replace('+', ' ').trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : objects(arr(e, "attendees"))) {
            JsonObject u = user(s(a, "userId"));
            if (u == null || !"1".equals(blank(s(u, "showProfile")) ? "1" : s(u, "showProfile"))) continue;
            if (!text.isEmpty() && !s(u, "name").toLowerCase(Locale.ROOT).contains(text)) continue;
            JsonObject x = new JsonObject();
            x.addProperty("userId", s(u, "id"));
            x.addProperty("name", s(u, "name"));
            x.addProperty("title", s(u, "title"));
            x.addProperty("profilePicture", s(u, "profilepicture"));
            x.addProperty("checkIn", "1".equals(s(a, "checkIn")) ? "1" : "2");
            x.addProperty("checkInTime", s(a, "checkInTime"));
            x.addProperty("atLocation", "1".equals(s(a, "atLocation")) ? "1" : "0");
            x.addProperty("connectStatus", relation(viewer, s(u, "id")));
            JsonObject c = connection(viewer, s(u, "id"));
            x.addProperty("connectionId", s(c, "id"));
            x.add("location", location(s(u, "city")));
            list.add(x);
        }
        if (q(p, "sortBy").startsWith("checkInTime_desc"))
            list.sort((a, b) -> s(b, "checkInTime").compareTo(s(a, "checkInTime")));
        else
            list.sort((a, b) -> s(a, "name").compareToIgnoreCase(s(b, "name")));
        List<JsonObject> pg = page(list, p, "max", 30);
        if (pg.isEmpty()) return v1err("No visitors found");
        return v1(toArray(pg));
    }

    static Object speakers(Map<String, String> p) {
        JsonObject e = event(q(p, "id"));
        if (e == null) return v1err("Unknown event");
        String viewer = q(p, "user");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : arr(e, "speakers")) {
            JsonObject u = user(id.getAsString());
            if (u == null) continue;
            JsonObject x = new JsonObject();
            x.addProperty("ID", s(u, "id"));
            x.addProperty("name", s(u, "name"));
            x.addProperty("title", s(u, "title"));
            x.addProperty("about", s(u, "about"));
            x.addProperty("profilePicture", s(u, "profilepicture"));
            x.addProperty("website", s(u, "website"));
            JsonObject sj = speakerJson(u);
            x.addProperty("linkedinProfile", s(sj, "linkedIn"));
            x.addProperty("facebookProfile", s(sj, "facebook"));
            x.addProperty("isFollowing", speakerFollow(viewer, s(u, "id")) != null ? "1" : "0");
            JsonObject loc = location(s(u, "city"));
            x.add("location", loc);
            JsonArray agenda = new JsonArray();
            for (JsonObject ses : objects(arr(e, "sessions"))) {
                if (!contains(arr(ses, "speakers"), s(u, "id"))) continue;
                JsonObject a = new JsonObject();
                for (String k : new String[]{"id", "title", "description", "color", "type", "hall"}) a.addProperty(k, s(ses, k));
                a.addProperty("startTime", s(ses, "date") + " " + time12(s(ses, "start")).toString());
                a.addProperty("endTime", s(ses, "date") + " " + time12(s(ses, "end")).toString());
                agenda.add(a);
            }
            x.add("agenda", agenda);
            list.add(x);
        }
        list.sort((a, b) -> s(a, "name").compareToIgnoreCase(s(b, "name")));
        List<JsonObject> pg = page(list, p, "max", 500);
        JsonObject d = new JsonObject();
        d.add("speakers", toArray(pg));
        JsonObject st = new JsonObject();
        int pageNo = Math.max(1, parseInt(q(p, "page"), 1));
        boolean more = pageNo * parseInt(q(p, "max"), 500) < list.size();
        st.add("nextPage", more ? new JsonPrimitive(String.valueOf(pageNo + 1)) : JsonNull.INSTANCE);
        d.add("stats", st);
        return v1(d);
    }

    static int parseInt(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static JsonObject speakerFollow(String userId, String speakerId) {
        for (JsonObject f : objects(arr(db, "speakerFollows")))
            if (s(f, "userId").equals(userId) && s(f, "speakerId").equals(speakerId)) return f;
        return null;
    }

    static Object followSpeaker(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        String sid = q(p, "speaker_id");
        if (user(sid) == null) return err("speaker", "Unknown speaker");
        JsonObject f = speakerFollow(s(u, "id"), sid);
        if ("2".equals(q(p, "status"))) {
            if (f != null) arr(db, "speakerFollows").remove(f);
        } else if (f == null) {
            f = new JsonObject();
            f.addProperty("userId", s(u, "id"));
            f.addProperty("speakerId", sid);
            arr(db, "speakerFollows").add(f);
        }
        return ok();
    }

    static Object connect(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        String me = s(u, "id");
        boolean scan = p.containsKey("receiverBadge");
        JsonObject other;
        String eventId = q(p, "event_id");
        if (scan) {
            JsonObject b = find(arr(db, "badges"), "badgeId", q(p, "receiverBadge"));
            if (b == null) return err("badge", "No user found with this badge ID");
            other = user(s(b, "userId"));
            if ("1".equals(q(p, "checkIn"))) {
                JsonObject a = attendee(event(s(b, "eventId")), s(b, "userId"));
                if (a != null) {
                    a.addProperty("checkIn", "1");
                    a.addProperty("checkInTime", now());
                }
            }
        } else {
            other = user(q(p, "receiver"));
        }
        if (other == null) return err("receiver", "Unknown user");
        JsonObject c = connection(me, s(other, "id"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", newId());
            c.addProperty("sender", me);
            c.addProperty("receiver", s(other, "id"));
            c.addProperty("eventId", eventId);
            c.addProperty("status", scan ? "1" : "0");
            c.add("messages", new JsonArray());
            arr(db, "connections").add(c);
            if (!blank(q(p, "message"))) addMessage(c, me, q(p, "message"), "0");
        } else if (scan || ("0".equals(s(c, "status")) && s(c, "receiver").equals(me))) {
            c.addProperty("status", "1");
        }
        JsonObject o = ok();
        o.addProperty("connectRelation", "1".equals(s(c, "status")) ? "friend" : "0".equals(s(c, "status")) ? "request-sent" : "blocked");
        o.addProperty("receiver_id", s(other, "id"));
        o.addProperty("connect_id", s(c, "id"));
        return o;
    }

    static void addMessage(JsonObject c, String from, String text, String isPrivate) {
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("msg", text);
        m.addProperty("date", now());
        m.addProperty("isPrivate", isPrivate);
        arr(c, "messages").add(m);
    }

    static Object connectResponse(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        JsonObject c = find(arr(db, "connections"), "id", q(p, "connection_id"));
        if (c == null || !s(c, "receiver").equals(s(u, "id"))) return err("connection", "Unknown request");
        String st = q(p, "status");
        if (!st.equals("1") && !st.equals("-1") && !st.equals("-2")) return err("status", "Unknown status");
        c.addProperty("status", st);
        return ok();
    }

    static Object sendMessage(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        JsonObject c = find(arr(db, "connections"), "id", q(p, "connection_id"));
        String me = s(u, "id");
        if (c == null || !(s(c, "sender").equals(me) || s(c, "receiver").equals(me))) return err("connection", "Unknown connection");
        String text = q(p, "message").trim();
        if (text.isEmpty()) return err("message", "Empty message");
        boolean note = "1".equals(q(p, "isPrivate"));
        if (!note && !"1".equals(s(c, "status"))) return err("connection", "Not connected");
        addMessage(c, me, text, note ? "1" : "0");
        return ok();
    }

    static JsonObject other(JsonObject c, String me) {
        return user(s(c, "sender").equals(me) ? s(c, "receiver") : s(c, "sender"));
    }

    static List<JsonObject> thread(JsonObject c, String viewer, boolean notes) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : objects(arr(c, "messages"))) {
            boolean priv = "1".equals(s(m, "isPrivate"));
            if (notes ? priv && s(m, "from").equals(viewer) : !priv) list.add(0, m);
        }
        // newest first; messages sent within the same second keep the order they were sent in
        list.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        return list;
    }

    static Object conversation(Map<String, String> p) {
        JsonObject c = find(arr(db, "connections"), "id", q(p, "connect_id"));
        String viewer = !blank(q(p, "user_id")) ? q(p, "user_id") : q(p, "sender");
        if (c == null || !(s(c, "sender").equals(viewer) || s(c, "receiver").equals(viewer))) return new JsonObject();
        List<JsonObject> pg = page(thread(c, viewer, "1".equals(q(p, "isPrivate"))), p, "max_result", 500);
        if (pg.isEmpty() && parseInt(q(p, "page"), 1) > 1) return new JsonObject();
        for (JsonObject m : objects(arr(c, "messages"))) if (!s(m, "from").equals(viewer)) m.addProperty("seen", "1");
        JsonObject o = other(c, viewer);
        JsonObject d = new JsonObject();
        JsonObject who = new JsonObject();
        who.addProperty("id", s(o, "id"));
        who.addProperty("title", s(o, "title"));
        who.addProperty("name", s(o, "name"));
        who.addProperty("company", s(o, "userCompany"));
        who.addProperty("city", cityName(o));
        who.addProperty("country", countryName(s(o, "city")));
        who.addProperty("profile_picture", s(o, "profilepicture"));
        who.addProperty("phone", s(o, "phone"));
        who.addProperty("about", s(o, "about"));
        who.addProperty("facebookId", s(o, "facebookId"));
        who.addProperty("linkedinId", s(o, "linkedinId"));
        who.addProperty("email", s(o, "email"));
        d.add("user", who);
        d.addProperty("connect_status", s(c, "status"));
        JsonArray detail = new JsonArray();
        for (JsonObject m : pg) {
            JsonObject x = new JsonObject();
            x.addProperty("id", s(m, "from"));
            x.addProperty("date", s(m, "date"));
            x.addProperty("msg", s(m, "msg"));
            x.addProperty("isPrivate", s(m, "isPrivate"));
            detail.add(x);
        }
        JsonObject conv = new JsonObject();
        conv.add("detail", detail);
        d.add("conversation", conv);
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.add("data", d);
        return out;
    }

    /** v2/get type=user: my events (event=all), badge (badge=true), friends / pending requests (connect=). */
    static Object v2get(Map<String, String> p) {
        JsonObject u = user(q(p, "id"));
        JsonObject out = new JsonObject();
        JsonObject d = new JsonObject();
        out.add("data", d);
        if (u == null || (!blank(q(p, "ctoken")) && !s(u, "key").equals(q(p, "ctoken")))) {
            d.addProperty("status", "false");
            return out;
        }
        String me = s(u, "id");
        d.addProperty("status", "true");
        if ("true".equals(q(p, "badge"))) {
            JsonArray tickets = new JsonArray();
            for (JsonObject b : objects(arr(db, "badges"))) {
                if (!s(b, "userId").equals(me) || (!blank(q(p, "event_id")) && !s(b, "eventId").equals(q(p, "event_id")))) continue;
                JsonObject t = new JsonObject();
                t.addProperty("badge_id", s(b, "badgeId"));
                t.addProperty("qr_code", IMG + "/img/qr-" + s(b, "badgeId") + ".png");
                t.addProperty("barcode", IMG + "/img/bar-" + s(b, "badgeId") + ".png");
                tickets.add(t);
            }
            d.add("ticket_detail", tickets);
            return out;
        }
        if ("all".equals(q(p, "event"))) {
            JsonArray upcoming = new JsonArray(), expired = new JsonArray();
            for (JsonObject e : objects(arr(db, "events"))) {
                if (attendee(e, me) == null) continue;
                JsonObject x = new JsonObject();
                x.addProperty("appId", s(e, "appId"));
                x.addProperty("id", s(e, "id"));
                x.addProperty("name", s(e, "name"));
                x.addProperty("city", s(city(s(e, "city")), "name"));
                x.addProperty("country", countryName(s(e, "city")));
                x.addProperty("edition", s(e, "editionId"));
                x.addProperty("start_date", s(e, "startDate"));
                x.addProperty("end_date", s(e, "endDate"));
                (s(e, "endDate").compareTo(today.format(DAY)) >= 0 ? upcoming : expired).add(x);
            }
            JsonObject all = new JsonObject();
            JsonObject up = new JsonObject();
            up.add("detailList", upcoming);
            JsonObject ex = new JsonObject();
            ex.add("detail", expired);
            all.add("upcoming", up);
            all.add("expired", ex);
            JsonObject ev = new JsonObject();
            ev.add("all", all);
            d.add("event", ev);
            return out;
        }
        if ("sender".equals(q(p, "connect"))) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : objects(arr(db, "connections"))) {
                if (!s(c, "receiver").equals(me) || !"0".equals(s(c, "status"))) continue;
                JsonObject o = user(s(c, "sender"));
                List<JsonObject> msgs = thread(c, me, false);
                JsonObject x = new JsonObject();
                x.addProperty("name", s(o, "name"));
                x.addProperty("connect_id", s(c, "id"));
                x.addProperty("profile_picture", s(o, "profilepicture"));
                x.addProperty("title", s(o, "title"));
                x.addProperty("last_message", msgs.isEmpty() ? "" : s(msgs.get(0), "msg"));
                x.addProperty("last_message_date", msgs.isEmpty() ? now() : s(msgs.get(0), "date"));
                list.add(x);
            }
            JsonObject sender = new JsonObject();
            sender.add("detail", toArray(page(list, p, "max_result", 30)));
            JsonObject pending = new JsonObject();
            pending.add("sender", sender);
            JsonObject conn = new JsonObject();
            conn.add("pending", pending);
            d.add("connection", conn);
            return out;
        }
        // connect=friends
        String appId = q(p, "appId");
        List<JsonObject> friends = new ArrayList<>();
        JsonArray notes = new JsonArray();
        for (JsonObject c : objects(arr(db, "connections"))) {
            if (!(s(c, "sender").equals(me) || s(c, "receiver").equals(me))) continue;
            JsonObject e = event(s(c, "eventId"));
            if (!blank(appId) && e != null && !s(e, "appId").equals(appId)) continue;
            JsonObject o = other(c, me);
            List<JsonObject> mine = thread(c, me, true);
            if (!mine.isEmpty()) {
                JsonObject n = new JsonObject();
                n.addProperty("id", s(o, "id"));
                n.addProperty("name", s(o, "name"));
                n.addProperty("connectionId", s(c, "id"));
                JsonArray texts = new JsonArray();
                for (JsonObject m : mine) texts.add(s(m, "msg"));
                n.add("notes", texts);
                n.addProperty("profilePicture", s(o, "profilepicture"));
                n.addProperty("title", s(o, "title"));
                n.addProperty("emailId", s(o, "email"));
                n.addProperty("phone", s(o, "phone"));
                n.addProperty("company", s(o, "userCompany"));
                n.addProperty("designation", s(o, "designation"));
                n.addProperty("cityName", cityName(o));
                n.addProperty("countryName", countryName(s(o, "city")));
                notes.add(n);
            }
            if (!"1".equals(s(c, "status"))) continue;
            List<JsonObject> msgs = thread(c, me, false);
            JsonObject x = new JsonObject();
            x.addProperty("id", s(o, "id"));
            x.addProperty("name", s(o, "name"));
            x.addProperty("connect_id", s(c, "id"));
            x.addProperty("last_message", msgs.isEmpty() ? "" : s(msgs.get(0), "msg"));
            x.addProperty("last_message_date", msgs.isEmpty() ? now() : s(msgs.get(0), "date"));
            x.addProperty("profile_picture", s(o, "profilepicture"));
            int unseen = 0;
            for (JsonObject m : msgs) if (!s(m, "from").equals(me) && !"1".equals(s(m, "seen"))) unseen++;
            x.addProperty("unseen_message", String.valueOf(unseen));
            x.addProperty("title", s(o, "title"));
            boolean organiser = e != null && (contains(arr(e, "contacts"), s(o, "id")) || s(app(s(e, "appId")), "contactUserId").equals(s(o, "id")));
            x.addProperty("isOrganiser", organiser ? 1 : 0);
            x.addProperty("city", cityName(o));
            x.addProperty("country", countryName(s(o, "city")));
            x.addProperty("phone", s(o, "phone"));
            x.addProperty("email", s(o, "email"));
            x.addProperty("designation", s(o, "designation"));
            x.addProperty("company", s(o, "userCompany"));
            friends.add(x);
        }
        friends.sort((a, b) -> s(b, "last_message_date").compareTo(s(a, "last_message_date")));
        JsonObject fr = new JsonObject();
        fr.add("detail", toArray(page(friends, p, "max_result", 30)));
        JsonObject conns = new JsonObject();
        conns.add("friends", fr);
        d.add("connections", conns);
        d.add("privateNotesUser", notes);
        JsonObject bi = new JsonObject();
        JsonObject ud = userData(u);
        bi.addProperty("facebookid", s(ud, "facebookid"));
        bi.addProperty("linkedinid", s(ud, "linkedinid"));
        bi.addProperty("numberValid", "1".equals(s(ud, "numberValid")) ? "true" : "false");
        bi.addProperty("showProfile", s(ud, "showProfile"));
        d.add("basic_info", bi);
        return out;
    }

    static Object profile(Map<String, String> p) {
        JsonObject u = user(q(p, "id"));
        JsonObject out = new JsonObject();
        if (u == null) {
            out.addProperty("status", "0");
            return out;
        }
        String viewer = q(p, "user_id");
        JsonObject b = new JsonObject();
        b.addProperty("id", s(u, "id"));
        b.addProperty("name", s(u, "name"));
        b.addProperty("profilepicture", s(u, "profilepicture"));
        b.addProperty("userCompany", s(u, "userCompany"));
        b.addProperty("designation", s(u, "designation"));
        b.addProperty("about", s(u, "about"));
        b.addProperty("cityName", cityName(u));
        b.addProperty("countryName", countryName(s(u, "city")));
        String rel = relation(viewer, s(u, "id"));
        b.addProperty("connectStatus", rel.equals("friend") ? "connected" : rel.equals("pending") || rel.equals("approval") ? "pending" : "no action");
        JsonObject pd = new JsonObject();
        pd.add("basicInfo", b);
        JsonObject dl = new JsonObject();
        dl.add("profileData", pd);
        out.addProperty("status", "1");
        out.add("dataList", dl);
        return out;
    }

    // ------------------------------------------------------------------ agenda and notes

    static JsonObject session(String id) {
        for (JsonObject e : objects(arr(db, "events"))) {
            JsonObject s = find(arr(e, "sessions"), "id", id);
            if (s != null) return s;
        }
        return null;
    }

    static String sessionEvent(String id) {
        for (JsonObject e : objects(arr(db, "events"))) if (find(arr(e, "sessions"), "id", id) != null) return s(e, "id");
        return "";
    }

    static Object agendaFollow(Map<String, String> p) {
        String agendaId = q(p, "entity").replaceFirst("^agenda_", "");
        JsonObject ses = session(agendaId);
        if (ses == null) return err("entity", "Unknown session");
        boolean checkin = "1".equals(q(p, "checkin"));
        JsonObject u = caller(p, !checkin);
        if (u == null) return err("user", "Not Permitted");
        JsonObject f = follow(s(u, "id"), agendaId);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("userId", s(u, "id"));
            f.addProperty("eventId", sessionEvent(agendaId));
            f.addProperty("agendaId", agendaId);
            f.addProperty("alertTime", "");
            f.addProperty("setBefore", "");
            f.addProperty("rating", "");
            f.addProperty("status", "0");
            f.addProperty("checkin", "0");
            arr(db, "follows").add(f);
        }
        if (checkin) {
            f.addProperty("checkin", "1");
            f.addProperty("checkinTime", now());
        } else if (p.containsKey("rating")) {
            f.addProperty("rating", q(p, "rating"));
        } else if ("2".equals(q(p, "status"))) {
            f.addProperty("status", "0");
            f.addProperty("alertTime", "");
            f.addProperty("setBefore", "");
        } else if (p.containsKey("alert_time")) {
            LocalDateTime alert;
            try {
                alert = LocalDateTime.parse(q(p, "alert_time"), STAMP);
            } catch (Exception ex) {
                return err("alert_time", "Invalid alert time");
            }
            LocalDateTime start = LocalDate.parse(s(ses, "date"), DAY).atTime(time12(s(ses, "start")));
            long before = java.time.Duration.between(alert, start).toMinutes();
            f.addProperty("status", "1");
            f.addProperty("alertTime", q(p, "alert_time"));
            f.addProperty("setBefore", String.valueOf(before));
        } else {
            f.addProperty("status", "1");
        }
        return ok();
    }

    static Object agendaFollowers(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject f : objects(arr(db, "follows"))) {
            if (!s(f, "agendaId").equals(q(p, "agendaId"))) continue;
            if (!"1".equals(s(f, "status")) && !"1".equals(s(f, "checkin"))) continue;
            JsonObject x = new JsonObject();
            x.addProperty("followerId", s(f, "userId"));
            x.addProperty("checkinTime", "1".equals(s(f, "checkin")) ? s(f, "checkinTime") : "");
            JsonObject fd = new JsonObject();
            fd.addProperty("profilePicture", s(user(s(f, "userId")), "profilepicture"));
            x.add("followerData", fd);
            list.add(x);
        }
        return v1(list);
    }

    static Object notes(Map<String, String> p) {
        String uid = q(p, "user"), ev = q(p, "event"), type = q(p, "entityType"), entity = q(p, "entityId");
        JsonArray list = new JsonArray();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : objects(arr(db, "notes"))) {
            if (!s(n, "userId").equals(uid) || (!blank(ev) && !s(n, "eventId").equals(ev))) continue;
            if (!blank(type) && !s(n, "entityType").equals(type)) continue;
            if (!blank(entity) && !s(n, "entityId").equals(entity)) continue;
            mine.add(n);
        }
        mine.sort((a, b) -> s(b, "created").compareTo(s(a, "created")));
        for (JsonObject n : page(mine, p, "max", 500)) {
            JsonObject x = new JsonObject();
            x.addProperty("id", n.get("id").getAsInt());
            x.addProperty("entityType", s(n, "entityType"));
            x.addProperty("entityId", parseInt(s(n, "entityId"), 0));
            x.addProperty("created", s(n, "created"));
            x.addProperty("note", s(n, "note"));
            JsonObject ses = "agenda".equals(s(n, "entityType")) ? session(s(n, "entityId")) : null;
            if (ses != null) {
                JsonObject ag = new JsonObject();
                ag.addProperty("title", s(ses, "title"));
                ag.addProperty("description", s(ses, "description"));
                x.add("agenda", ag);
            }
            list.add(x);
        }
        JsonObject byEvent = new JsonObject();
        JsonObject holder = new JsonObject();
        holder.add("notes", list);
        byEvent.add(blank(ev) ? "0" : ev, holder);
        return v1(byEvent);
    }

    static Object addNote(Map<String, String> p) {
        JsonObject u = user(q(p, "user"));
        if (u == null) return v1err("Unknown user");
        String text = q(p, "note").trim();
        if (text.isEmpty()) return v1err("Empty note");
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId++);
        n.addProperty("userId", s(u, "id"));
        String entityType = blank(q(p, "entityType")) ? "agenda" : q(p, "entityType");
        n.addProperty("eventId", !blank(q(p, "event")) ? q(p, "event") : "agenda".equals(entityType) ? sessionEvent(q(p, "entityId")) : "");
        n.addProperty("entityType", entityType);
        n.addProperty("entityId", q(p, "entityId"));
        n.addProperty("note", text);
        n.addProperty("created", now());
        arr(db, "notes").add(n);
        return v1(null);
    }

    static Object bookmarks(Map<String, String> p) {
        String uid = q(p, "id");
        JsonObject e = event(q(p, "event"));
        if (user(uid) == null || e == null) return v1err("Unknown user or event");
        JsonObject d = new JsonObject();
        JsonArray agenda = new JsonArray();
        for (JsonObject f : objects(arr(db, "follows"))) {
            if (!s(f, "userId").equals(uid) || !"1".equals(s(f, "status"))) continue;
            JsonObject ses = find(arr(e, "sessions"), "id", s(f, "agendaId"));
            if (ses == null) continue;
            JsonObject x = new JsonObject();
            for (String k : new String[]{"id", "title", "description", "hall", "type", "color"}) x.addProperty(k, s(ses, k));
            x.addProperty("alertTime", s(f, "alertTime"));
            x.addProperty("setBefore", s(f, "setBefore"));
            x.addProperty("days", s(ses, "date"));
            x.addProperty("startTime", s(ses, "start"));
            x.addProperty("endTime", s(ses, "end"));
            JsonArray del = new JsonArray();
            for (JsonElement sp : arr(ses, "speakers")) {
                JsonObject su = user(sp.getAsString());
                if (su == null) continue;
                JsonObject y = new JsonObject();
                y.addProperty("id", s(su, "id"));
                y.addProperty("userID", s(su, "id"));
                y.addProperty("name", s(su, "name"));
                y.addProperty("image", s(su, "profilepicture"));
                y.addProperty("title", s(su, "title"));
                JsonObject l = new JsonObject();
                l.addProperty("country", countryName(s(su, "city")));
                y.add("location", l);
                del.add(y);
            }
            x.add("deligate", del);
            agenda.add(x);
        }
        d.add("agenda", agenda);
        JsonArray exh = new JsonArray();
        for (JsonObject b : objects(arr(db, "bookmarks"))) {
            if (!s(b, "userId").equals(uid) || !s(b, "eventId").equals(s(e, "id"))) continue;
            JsonObject x = find(arr(e, "exhibitors"), "id", s(b, "exhibitorId"));
            if (x == null) continue;
            JsonObject y = new JsonObject();
            y.addProperty("id", s(x, "id"));
            y.addProperty("logo", img(s(x, "logo")));
            y.addProperty("name", s(x, "name"));
            y.addProperty("boothNo", s(x, "boothNo"));
            y.addProperty("website", s(x, "website"));
            y.add("location", location(s(x, "city")));
            exh.add(y);
        }
        d.add("exhibitors", exh);
        JsonArray spk = new JsonArray();
        for (JsonObject f : objects(arr(db, "speakerFollows"))) {
            if (!s(f, "userId").equals(uid) || !contains(arr(e, "speakers"), s(f, "speakerId"))) continue;
            JsonObject su = user(s(f, "speakerId"));
            JsonObject sj = speakerJson(su);
            JsonObject y = new JsonObject();
            y.addProperty("id", s(su, "id"));
            y.addProperty("name", s(su, "name"));
            y.addProperty("title", s(su, "title"));
            y.addProperty("profilePicture", s(su, "profilepicture"));
            y.addProperty("facebookProfile", s(sj, "facebook"));
            y.addProperty("linkedinProfile", s(sj, "linkedIn"));
            y.addProperty("about", s(su, "about"));
            JsonObject l = new JsonObject();
            l.addProperty("cityName", cityName(su));
            l.addProperty("countryNmae", countryName(s(su, "city")));
            y.add("location", l);
            spk.add(y);
        }
        d.add("speakers", spk);
        return v1(d);
    }

    // ------------------------------------------------------------------ exhibitors

    static boolean bookmarked(String uid, String eventId, String exhibitorId) {
        for (JsonObject b : objects(arr(db, "bookmarks")))
            if (s(b, "userId").equals(uid) && s(b, "eventId").equals(eventId) && s(b, "exhibitorId").equals(exhibitorId)) return true;
        return false;
    }

    static String eventOfExhibitor(String exhibitorId) {
        for (JsonObject e : objects(arr(db, "events"))) if (find(arr(e, "exhibitors"), "id", exhibitorId) != null) return s(e, "id");
        return "";
    }

    static List<JsonObject> exhibitorRows(JsonObject e, String text) {
        List<JsonObject> list = new ArrayList<>();
        String t = text.replace('+', ' ').trim().toLowerCase(Locale.ROOT);
        for (JsonObject x : objects(arr(e, "exhibitors"))) {
            if (!t.isEmpty() && !s(x, "name").toLowerCase(Locale.ROOT).replace(" ", "").contains(t.replace(" ", ""))) continue;
            list.add(x);
        }
        return list;
    }

    static Object exhibitors(Map<String, String> p) {
        JsonObject e = event(q(p, "id"));
        if (e == null) return v1err("Unknown event");
        String uid = q(p, "user");
        List<JsonObject> rows = exhibitorRows(e, q(p, "q"));
        if ("true".equals(q(p, "bookmarkedOnly"))) rows.removeIf(x -> !bookmarked(uid, s(e, "id"), s(x, "id")));
        if (q(p, "sortBy").startsWith("boothNo")) rows.sort((a, b) -> s(a, "boothNo").compareToIgnoreCase(s(b, "boothNo")));
        else rows.sort((a, b) -> s(a, "name").compareToIgnoreCase(s(b, "name")));
        JsonArray out = new JsonArray();
        for (JsonObject x : page(rows, p, "max", 30)) {
            JsonObject y = new JsonObject();
            for (String k : new String[]{"id", "name", "website", "boothNo"}) y.addProperty(k, s(x, k));
            List<String> pr = new ArrayList<>();
            for (JsonElement pe : arr(x, "products")) pr.add(pe.getAsString());
            y.addProperty("products", String.join(", ", pr));
            y.addProperty("logo", img(s(x, "logo")));
            y.addProperty("connectStatus", bookmarked(uid, s(e, "id"), s(x, "id")) ? "1" : "0");
            y.add("location", location(s(x, "city")));
            JsonObject co = new JsonObject();
            co.addProperty("profile", s(x, "profile"));
            y.add("company", co);
            out.add(y);
        }
        return v1(out);
    }

    static String authUser(Map<String, String> p) {
        return q(p, "user_id");
    }

    static Object exhibitorSearch(Map<String, String> p) {
        JsonObject e = event(q(p, "event"));
        JsonArray out = new JsonArray();
        if (e != null) {
            for (JsonObject x : exhibitorRows(e, q(p, "search"))) {
                JsonObject y = new JsonObject();
                y.addProperty("exhibitor_id", s(x, "id"));
                y.addProperty("exhibitor_website", s(x, "website"));
                y.addProperty("exhibitor_name", s(x, "name"));
                y.addProperty("exhibitor_city", s(city(s(x, "city")), "name"));
                y.addProperty("exhibitor_booth_no", s(x, "boothNo"));
                y.addProperty("exhibitor_country", countryName(s(x, "city")));
                y.addProperty("exhibitor_logo", img(s(x, "logo")));
                y.addProperty("connect_status", bookmarked(authUser(p), s(e, "id"), s(x, "id")) ? "1" : "0");
                out.add(y);
            }
        }
        return v1(out);
    }

    static Object products(Map<String, String> p) {
        JsonObject e = event(q(p, "event"));
        JsonArray out = new JsonArray();
        if (e == null) return out;
        JsonArray names = arr(e, "products");
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            int n = 0;
            for (JsonObject x : objects(arr(e, "exhibitors"))) if (contains(arr(x, "products"), names.get(i).getAsString())) n++;
            JsonObject y = new JsonObject();
            y.addProperty("id", String.valueOf(i + 1));
            y.addProperty("name", names.get(i).getAsString());
            y.addProperty("exhibitor_count", String.valueOf(n));
            list.add(y);
        }
        if ("count".equals(q(p, "orderby")))
            list.sort((a, b) -> Integer.compare(parseInt(s(b, "exhibitor_count"), 0), parseInt(s(a, "exhibitor_count"), 0)));
        return toArray(list);
    }

    static Object productExhibitors(Map<String, String> p) {
        JsonObject e = event(q(p, "event"));
        if (e == null) return v1err("Unknown event");
        int idx = parseInt(q(p, "product_id"), 0) - 1;
        JsonArray names = arr(e, "products");
        List<JsonObject> rows = new ArrayList<>();
        if (idx >= 0 && idx < names.size()) {
            for (JsonObject x : objects(arr(e, "exhibitors"))) if (contains(arr(x, "products"), names.get(idx).getAsString())) rows.add(x);
        }
        rows.sort((a, b) -> s(a, "name").compareToIgnoreCase(s(b, "name")));
        JsonArray out = new JsonArray();
        for (JsonObject x : page(rows, p, "max_result", 30)) {
            JsonObject y = new JsonObject();
            y.addProperty("exbId", s(x, "id"));
            y.addProperty("companyName", s(x, "name"));
            y.addProperty("companyWebsite", s(x, "website"));
            y.addProperty("cityName", s(city(s(x, "city")), "name"));
            y.addProperty("countryName", countryName(s(x, "city")));
            y.addProperty("boothNmbr", s(x, "boothNo"));
            y.addProperty("exhibitorLogo", img(s(x, "logo")));
            List<String> pr = new ArrayList<>();
            for (JsonElement pe : arr(x, "products")) pr.add(pe.getAsString());
            y.addProperty("products", String.join(", ", pr));
            y.addProperty("connect_status", bookmarked(authUser(p), s(e, "id"), s(x, "id")) ? "1" : "0");
            out.add(y);
        }
        return v1(out);
    }

    static Object exhibitorConnect(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        String xid = q(p, "exhibitor");
        String eid = eventOfExhibitor(xid);
        JsonObject e = event(eid);
        if (e == null) return err("exhibitor", "Unknown exhibitor");
        String uid = s(u, "id");
        if (p.containsKey("meeting")) {
            String[] parts = q(p, "meeting").trim().split(" ");
            LocalDate day;
            try {
                day = LocalDate.parse(parts[0], DateTimeFormatter.ofPattern("y-MMM-dd", Locale.ENGLISH));
            } catch (Exception ex) {
                return err("meeting", "Invalid meeting date");
            }
            if (day.isBefore(LocalDate.parse(s(e, "startDate"))) || day.isAfter(LocalDate.parse(s(e, "endDate"))))
                return err("meeting", "The meeting date is outside the event dates");
            JsonObject m = new JsonObject();
            m.addProperty("userId", uid);
            m.addProperty("exhibitorId", xid);
            m.addProperty("date", day.format(DAY));
            m.addProperty("from", parts.length > 1 ? parts[1] : "");
            m.addProperty("to", q(p, "time"));
            arr(db, "meetings").add(m);
            System.out.println("meeting request: " + m);
            return ok();
        }
        JsonArray list = arr(db, "bookmarks");
        if ("0".equals(q(p, "status"))) {
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject b = list.get(i).getAsJsonObject();
                if (s(b, "userId").equals(uid) && s(b, "exhibitorId").equals(xid)) list.remove(i);
            }
        } else if (!bookmarked(uid, eid, xid)) {
            JsonObject b = new JsonObject();
            b.addProperty("userId", uid);
            b.addProperty("eventId", eid);
            b.addProperty("exhibitorId", xid);
            list.add(b);
        }
        return ok();
    }

    // ------------------------------------------------------------------ organiser, stalls, counts, apps

    static Object enquiry(Map<String, String> p) {
        JsonObject u = caller(p, true);
        if (u == null) return err("user", "Not Permitted");
        String text = q(p, "message").replace("/*Sponsorship request*/", "").trim();
        if (text.isEmpty()) return err("message", "Please write a message");
        JsonObject x = new JsonObject();
        x.addProperty("userId", s(u, "id"));
        x.addProperty("entityId", q(p, "entity_id"));
        x.addProperty("entityType", q(p, "entity_type"));
        x.addProperty("message", q(p, "message"));
        x.addProperty("created", now());
        arr(db, "enquiries").add(x);
        System.out.println("enquiry: " + x);
        return ok();
    }

    static Object stallMail(Map<String, String> p) {
        JsonObject e = event(q(p, "event_id"));
        JsonObject o = new JsonObject();
        JsonObject a = null;
        if (e != null) for (JsonObject x : objects(arr(e, "attendees"))) if (s(x, "registrationId").equals(q(p, "visitor_id"))) a = x;
        if (a == null) {
            JsonObject r = err("user", "Not attending this event");
            r.addProperty("success", "0");
            return r;
        }
        JsonObject x = new JsonObject();
        x.addProperty("userId", s(a, "userId"));
        x.addProperty("eventId", s(e, "id"));
        x.addProperty("requiredArea", q(p, "requiredArea"));
        x.addProperty("message", q(p, "message"));
        arr(db, "stallRequests").add(x);
        System.out.println("stall booking: " + x);
        o.addProperty("success", "true");
        return o;
    }

    static Object visitorAnswer(Map<String, String> p) {
        JsonObject x = new JsonObject();
        x.addProperty("userId", q(p, "user"));
        x.addProperty("eventId", q(p, "event"));
        x.addProperty("answers", q(p, "answers"));
        arr(db, "answers").add(x);
        JsonObject d = new JsonObject();
        d.add("status", v1(null).get("status"));
        JsonObject o = v1(d);
        return o;
    }

    static Object editions(Map<String, String> p) {
        JsonObject e = event(q(p, "id"));
        if (e == null) return v1err("Unknown event");
        JsonObject x = new JsonObject();
        x.addProperty("id", parseInt(s(e, "editionId"), 0));
        x.addProperty("speakerCount", arr(e, "speakers").size());
        x.addProperty("exhibitorCount", arr(e, "exhibitors").size());
        JsonArray list = new JsonArray();
        list.add(x);
        JsonObject o = v1(null);
        o.add("dataList", list);
        return o;
    }

    static Object appSearch(Map<String, String> p) {
        String text = q(p, "q").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject a : objects(arr(db, "apps"))) {
            if (!text.isEmpty() && !s(a, "name").toLowerCase(Locale.ROOT).contains(text)) continue;
            if (s(a, "appType").equals("container")) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", parseInt(s(a, "id"), 0));
            for (String k : new String[]{"name", "apiKey", "androidDomain", "description", "title", "iosStatus", "webStatus",
                    "androidStatus", "published", "created", "appType", "primaryColor", "secondaryColor", "playStoreLink", "appStoreLink"})
                x.addProperty(k, s(a, k));
            x.addProperty("logo", img(s(a, "logo")));
            list.add(x);
        }
        return v1(list);
    }
}
