/*
 * Replacement for the app's own servers (a stand-in, not the product's server): the data that
 * the stand-in reads from stubs/data, and the state it keeps in memory while it runs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the sites share. Callers hold the store's lock (see ReplacementServer.dispatch). */
final class Store {

    final File dir;
    final JsonObject app;
    final JsonObject magazineData;
    final JsonArray magazines;
    final JsonArray categories;
    final JsonArray articles;
    final JsonArray pictures;
    final JsonArray places;
    final JsonObject home;
    final JsonArray apps;
    final JsonObject scan;
    final String regions;

    /** Users by id; each keeps id, user_name, password, email, mobile and, for third-party ones, auth. */
    final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    /** Ids of the users logged in now. */
    final Set<String> sessions = new LinkedHashSet<String>();
    /** Magazine ids on each user's shelf. */
    final Map<String, Set<String>> owned = new HashMap<String, Set<String>>();
    /** The saved address of each user. */
    final Map<String, JsonObject> addresses = new HashMap<String, JsonObject>();
    final List<JsonObject> feedback = new ArrayList<JsonObject>();
    final List<JsonObject> orders = new ArrayList<JsonObject>();
    /** Mails the stand-in would have sent (find password). */
    final List<JsonObject> outbox = new ArrayList<JsonObject>();
    /** Favourites added to each picture while running. */
    final Map<String, Integer> favourites = new HashMap<String, Integer>();
    /** User ids that checked in at each event, in order. */
    final Map<String, List<String>> checkIns = new HashMap<String, List<String>>();
    /** The merchant key pair handed out with orders (base64 PKCS#8 private, X.509 public). */
    final String privateKey;
    final String publicKey;

    int nextUserId = 10001;
    int nextAddressId = 1;
    int nextOrder = 1;
    int scans;

    Store(File dir) throws IOException {
        this.dir = dir;
        app = read("app.json").getAsJsonObject();
        magazineData = read("magazines.json").getAsJsonObject();
        magazines = magazineData.getAsJsonArray("magazines");
        categories = magazineData.getAsJsonArray("categories");
        articles = read("articles.json").getAsJsonArray();
        pictures = read("pictures.json").getAsJsonArray();
        places = read("places.json").getAsJsonArray();
        home = read("home.json").getAsJsonObject();
        apps = read("apps.json").getAsJsonArray();
        scan = read("scan.json").getAsJsonObject();
        regions = readText("area.json");
        for (JsonElement e : read("users.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String id = s(u, "id");
            if (u.has("owned")) {
                for (JsonElement m : u.remove("owned").getAsJsonArray()) {
                    own(id, m.getAsString());
                }
            }
            if (u.has("address")) {
                addresses.put(id, u.remove("address").getAsJsonObject());
                nextAddressId++;
            }
            users.put(id, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(id) + 1);
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
            publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    JsonElement read(String name) throws IOException {
        return JsonParser.parseString(readText(name));
    }

    String readText(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    // ---- look-ups ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : list) {
            if (value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean contains(JsonArray list, String value) {
        if (list != null) {
            for (JsonElement e : list) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    JsonObject magazine(String id) {
        return find(magazines, "magazine_id", id);
    }

    JsonObject article(String id) {
        return find(articles, "article_id", id);
    }

    JsonObject picture(String id) {
        return find(pictures, "id", id);
    }

    JsonObject place(String cid) {
        return find(places, "cid", cid);
    }

    String imageHost() {
        return s(app, "image_host");
    }

    JsonObject userByName(String name) {
        for (JsonObject u : users.values()) {
            if (s(u, "user_name").equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    JsonObject userByEmail(String email) {
        for (JsonObject u : users.values()) {
            if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    boolean owns(String userId, String magazineId) {
        Set<String> set = owned.get(userId);
        return set != null && set.contains(magazineId);
    }

    void own(String userId, String magazineId) {
        Set<String> set = owned.get(userId);
        if (set == null) {
            set = new LinkedHashSet<String>();
            owned.put(userId, set);
        }
        set.add(magazineId);
    }

    /** A free magazine, or a free article, can be read by anyone. */
    boolean isFree(JsonObject article) {
        JsonObject m = magazine(s(article, "magazine_id"));
        return d(m, "price") == 0 || "1".equals(s(article, "is_free"));
    }

    boolean canRead(String userId, JsonObject article) {
        return isFree(article) || owns(userId, s(article, "magazine_id"));
    }

    /** Places that carry an article, in data order. */
    List<JsonObject> placesOf(String articleId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : places) {
            if (contains(e.getAsJsonObject().getAsJsonArray("articles"), articleId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
