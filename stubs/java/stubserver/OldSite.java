/*
 * Replacement for the app's own servers (a stand-in, not the product's server): the older API's
 * hosts http://content.api.example/cng/* and http://user.api.example/user/*, as the
 * com.lanbelia.network layer calls them. They share the data and state of the newer API: the
 * endpoints both generations have are answered by ContentSite and UserSite and given the older
 * replies' form; the rest (collects, news, pushes, account binding, sharing, the daily login
 * award) are answered here.
 */
package stubserver;

import static stubserver.ReplacementServer.array;
import static stubserver.ReplacementServer.obj;
import static stubserver.Store.d;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ReplacementServer.Reply;
import stubserver.ReplacementServer.Request;

/**
 * Routes each request by host: content.api.example goes to content(), and any other host goes to
 * user(). Each of these answers its own older-only paths from in-memory maps, passes the rest to
 * ContentSite or UserSite, and reshapes their successful replies field by field; handle then sends
 * every non-null reply through olderForm. Collects, binds, pending web sessions and award days
 * live only in this object's maps, while users and content come from the shared Store, so a credit
 * added here changes the same user object the other sites read. Web binds and web logins take two
 * calls: bind or otherlogin stores a token in pending, and the matching page call removes it.
 */
final class OldSite implements ReplacementServer.Site {

    static final String USER_BASE = "http://user.api.example";
    /**
     * The two keys bindJson always writes, in this order; platform() maps every accepted type onto
     * one of them.
     */
    private static final String[] PLATFORMS = {"sina", "qq"};

    /**
     * The same Store the newer sites read, so addCredit's change to a user's credit is visible to
     * them.
     */
    private final Store store;
    private final ContentSite content;
    private final UserSite user;
    /** Each user's collected articles and news, newest first. */
    private final Map<String, List<JsonObject>> collects = new HashMap<String, List<JsonObject>>();
    /** Each user's bound accounts: platform to nickname. */
    private final Map<String, Map<String, String>> binds = new HashMap<String, Map<String, String>>();
    /** Web binds and web logins started and not yet finished, by token. */
    private final Map<String, JsonObject> pending = new HashMap<String, JsonObject>();
    /** The day each user last got the login award. */
    private final Map<String, String> awarded = new HashMap<String, String>();
    /**
     * Appended to the nanoTime hex, so two tokens made in the same nanosecond still differ.
     */
    private int nextToken = 1;
    /**
     * Counts /cng/activate calls since this object was built; each call replies with the new
     * count, so the first gets 1.
     */
    private int activations;

    OldSite(Store store, ContentSite content, UserSite user) {
        this.store = store;
        this.content = content;
        this.user = user;
    }

    @Override
    public Reply handle(Request r) throws IOException {
        // Only an exact host match goes to content(); a null reply stays null instead of being
        // reshaped.
        Reply reply = "content.api.example".equals(r.host) ? content(r) : user(r);
        return reply == null ? null : olderForm(reply);
    }

    // ---- the older replies' form ----

    /**
     * The older parsers read result_code (and error_code) as strings, for example "1"; the older
     * screens take a refusal's error_code "2" as a refusal and show its message.
     */
    private static Reply olderForm(Reply reply) {
        // HTML replies, such as the bind and login pages, are left as they are, which is why
        // otherLoginPage applies olderForm itself before wrapping.
        if (!reply.type.startsWith("application/json")) {
            return reply;
        }
        JsonElement e = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8));
        if (!e.isJsonObject() || !e.getAsJsonObject().has("result")) {
            return reply;
        }
        JsonObject result = e.getAsJsonObject().getAsJsonObject("result");
        for (String key : new String[] {"result_code", "error_code"}) {
            if (result.has(key)) {
                // A numeric code becomes its text, for example result_code 1 becomes "1".
                result.addProperty(key, result.get(key).getAsString());
            }
        }
        // On a refusal (result_code "0") any error_code is replaced, so
        // {"result_code":0,"error_code":5} leaves as {"result_code":"0","error_code":"2"}.
        if (result.has("error_code") && "0".equals(result.get("result_code").getAsString())) {
            result.addProperty("error_code", "2");
        }
        Reply older = new Reply(reply.status, reply.type,
                ReplacementServer.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        // Headers are copied so that the Set-Cookie added by bind survives the rebuild.
        older.headers.putAll(reply.headers);
        return older;
    }

    /**
     * Null means no object under data, as in a refusal or logout's text reply; callers use that to
     * leave such replies unreshaped.
     */
    private static JsonObject data(Reply reply) {
        JsonObject o = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
        return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : null;
    }

    private static Reply ok(JsonObject data) {
        return ReplacementServer.ok(data);
    }

    private static Reply fail(String msg) {
        return ReplacementServer.fail(msg);
    }

    /**
     * A refusal with an explicit error code, which addCredit uses for its code 2.
     */
    private static Reply fail(int code, String msg) {
        return UserSite.fail(code, msg);
    }

    // ---- content host ----

    private Reply content(Request r) throws IOException {
        switch (r.path) {
            case "/cng/news": return news(r);
            case "/cng/newmessage": return newMessage(r);
            case "/cng/androidpush": return push(r);
            case "/cng/addcollect": return addCollect(r);
            case "/cng/collectlist": return collectList(r);
            case "/cng/delcollect": return deleteCollect(r);
            case "/cng/activate": return ok(obj("activations", ++activations));
            default: break;
        }
        // Paths not handled above go to ContentSite; a null reply or one without object data, such
        // as a refusal, is returned without reshaping.
        Reply reply = content.handle(r);
        JsonObject data = reply == null ? null : data(reply);
        if (data == null) {
            return reply;
        }
        switch (r.path) {
            case "/cng/start":
                // The older splash cache keys its rows on ad_id: the ad's place in the data.
                JsonArray ads = store.app.getAsJsonArray("splash");
                // ad_id is the 1-based place of the splash entry whose image_url matches, so a
                // match on the third entry gives "3"; with no match there is no ad_id, and with
                // several matches the last wins.
                for (int i = 0; i < ads.size(); i++) {
                    if (s(ads.get(i).getAsJsonObject(), "image_url").equals(s(data, "image_url"))) {
                        data.addProperty("ad_id", String.valueOf(i + 1));
                    }
                }
                return ok(data);
            case "/cng/catalog":
                for (JsonElement e : data.getAsJsonArray("records")) {
                    JsonObject item = e.getAsJsonObject();
                    item.addProperty("titleimg", s(item, "image_url"));
                }
                return ok(data);
            case "/cng/piclist":
                for (JsonElement e : data.getAsJsonArray("image_list")) {
                    olderPicture(e.getAsJsonObject());
                }
                // The older picture wall reads total_size as the number of pages.
                int size = (int) ContentSite.number(r.p("page_size").isEmpty() ? "20" : r.p("page_size"), 20);
                int total = data.get("total_size").getAsInt();
                // Rounds up to whole pages: 45 pictures at 20 a page give "3", 40 give "2", and 0
                // give "0".
                data.addProperty("total_size", String.valueOf((total + size - 1) / size));
                return ok(data);
            case "/cng/magazine":
            case "/cng/mymagazine":
                // Both magazine lists get the same text prices.
                for (JsonElement e : data.getAsJsonArray("magazine_list")) {
                    olderPrice(e.getAsJsonObject());
                }
                return ok(data);
            case "/cng/maginfo":
                olderPrice(data.getAsJsonObject("magazine_info"));
                return ok(data);
            case "/cng/picinfo":
                olderPicture(data);
                return ok(data);
            case "/cng/lbs":
            case "/cng/scenicList":
                for (JsonElement e : data.getAsJsonArray("coordinates")) {
                    JsonObject c = e.getAsJsonObject();
                    // The count is the size of the article array, or 1 when a coordinate has none.
                    c.addProperty("article_count", c.has("article") ? c.getAsJsonArray("article").size() : 1);
                }
                return ok(data);
            default:
                return reply;
        }
    }

    /** The older screens compare the price as text: "0" is free, so a whole price has no ".0". */
    private static void olderPrice(JsonObject m) {
        double price = d(m, "price");
        // A whole price loses its decimals and a fractional one keeps them: 0.0 gives "0", 6.0
        // gives "6", 6.5 gives "6.5".
        m.addProperty("price", price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price));
    }

    /** The older picture sizes: s small, m touch, b/h/o big, each with its "w|h". */
    private static void olderPicture(JsonObject p) {
        // image_wh must be two integers joined by "|", otherwise parsing throws; "640|480" gives a
        // small size of "160|120", a quarter each way by integer division.
        String[] wh = s(p, "image_wh").split("\\|");
        int w = Integer.parseInt(wh[0]);
        int h = Integer.parseInt(wh[1]);
        p.addProperty("pic_s", s(p, "image_small"));
        p.addProperty("pic_s_wh", (w / 4) + "|" + (h / 4));
        p.addProperty("pic_m", s(p, "image_touch_url"));
        p.addProperty("pic_m_wh", s(p, "image_touch_size"));
        // All three big sizes point at the same image and the same size.
        for (String k : new String[] {"pic_b", "pic_h", "pic_o"}) {
            p.addProperty(k, s(p, "image_big"));
            p.addProperty(k + "_wh", s(p, "image_wh"));
        }
        // The older names for the show time and the author.
        p.addProperty("createtime", s(p, "showtime"));
        p.addProperty("creater", s(p, "author"));
    }

    /** A news item as an article page: title, author and its text. */
    private Reply news(Request r) {
        JsonObject n = Store.find(store.home.getAsJsonArray("news"), "news_id", r.p("news_id"));
        if (n == null) {
            return fail(ContentSite.missingOr(r.p("news_id"), "news_id", "新闻不存在"));
        }
        // Every text field is escaped with ContentSite.esc before it goes into the page, which is
        // sent as the content string.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ContentSite.esc(s(n, "title"))
                + "</title></head><body><div class=\"title\">" + ContentSite.esc(s(n, "title"))
                + "</div><div class=\"author\">" + ContentSite.esc(s(n, "author")) + "</div><p>"
                + ContentSite.esc(s(n, "content")) + "</p></body></html>";
        // Shaped like an article reply but with an empty url and no images or locations;
        // is_collect is "1" only when this user has collected this news id.
        return ok(obj("article_id", s(n, "news_id"), "url", "", "image_url", s(n, "image_url"),
                "author", s(n, "author"), "content", html, "magazine_id", "", "version", "1",
                "is_video", "0", "is_collect", isCollected(r.p("user_id"), s(n, "news_id")) ? "1" : "0",
                "location", array(), "img_list", array()));
    }

    /** How many pictures and magazines came out since querytime (seconds; none given: all). */
    private Reply newMessage(Request r) {
        // querytime is in seconds while the compared times are in milliseconds: querytime 1000
        // compares against 1,000,000.
        long since = (long) ContentSite.number(r.p("querytime"), 0) * 1000;
        int images = 0;
        for (JsonElement e : store.pictures) {
            if (ContentSite.time(s(e.getAsJsonObject(), "showtime"), 0) >= since) {
                images++;
            }
        }
        int magazines = 0;
        for (JsonElement e : store.magazines) {
            JsonObject m = e.getAsJsonObject();
            // A magazine dates from the first day of its month.
            String month = s(m, "magazine_year") + "-" + s(m, "magazine_month") + "-01";
            if (ContentSite.time(month, 0) >= since) {
                magazines++;
            }
        }
        // The server's current time in seconds, for the app to send back as the next querytime.
        return ok(obj("new_image", String.valueOf(images), "new_magazine", String.valueOf(magazines),
                "querytime", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /** The push messages after msg_id, the last one the app has shown. */
    private Reply push(Request r) {
        // msg_id is compared as a number; messages with a larger id come back in their stored
        // order.
        double last = ContentSite.number(r.p("msg_id"), 0);
        JsonArray list = array();
        for (JsonElement e : store.app.getAsJsonArray("push")) {
            if (d(e.getAsJsonObject(), "msg_id") > last) {
                list.add(e);
            }
        }
        return ok(obj("message", list));
    }

    // ---- collects ----

    private List<JsonObject> collectsOf(String userId) {
        // The empty list is stored on first access so callers can add to or remove from it
        // directly.
        List<JsonObject> list = collects.get(userId);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            collects.put(userId, list);
        }
        return list;
    }

    private boolean isCollected(String userId, String id) {
        // Checks containsKey first so a lookup never creates an entry; the search is linear over a
        // JsonArray built from the list.
        return collects.containsKey(userId) && Store.find(asArray(collects.get(userId)), "pid", id) != null;
    }

    private static JsonArray asArray(List<JsonObject> list) {
        JsonArray a = array();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private Reply addCollect(Request r) {
        String uid = r.p("user_id");
        // Like every user-specific endpoint here, this refuses any user_id that is not in
        // store.users.
        if (!store.users.containsKey(uid)) {
            return fail("请先登录");
        }
        // The id may name an article or a news item; when both exist, the article's title and
        // cover are used.
        String id = r.p("article");
        JsonObject a = store.article(id);
        JsonObject n = Store.find(store.home.getAsJsonArray("news"), "news_id", id);
        if (a == null && n == null) {
            return fail(ContentSite.missingOr(id, "article", "文章不存在"));
        }
        // A second collect of the same id is refused, which keeps each pid unique in the list.
        if (isCollected(uid, id)) {
            return fail("已经收藏过了");
        }
        // An article's cover is built on the image host at a fixed path, while a news item uses
        // its own image_url.
        String image = a != null ? store.imageHost() + "/article/" + id + "/cover_320x200.jpg" : s(n, "image_url");
        // Inserted at the front, which keeps the list newest first; dateline is in milliseconds.
        collectsOf(uid).add(0, obj("pid", id, "dateline", String.valueOf(System.currentTimeMillis()),
                "title", s(a != null ? a : n, "title"), "titleimg", image));
        return ok(obj("pid", id));
    }

    private Reply collectList(Request r) {
        String uid = r.p("user_id");
        if (!store.users.containsKey(uid)) {
            return fail("请先登录");
        }
        // A missing page or page_size counts as 1 or 20; zero or negative values are refused
        // below.
        int page = (int) ContentSite.number(r.p("page").isEmpty() ? "1" : r.p("page"), -1);
        int size = (int) ContentSite.number(r.p("page_size").isEmpty() ? "20" : r.p("page_size"), -1);
        if (page < 1 || size < 1) {
            return fail("分页参数不正确");
        }
        List<JsonObject> all = collectsOf(uid);
        JsonArray list = array();
        // Page 2 of 20 over 45 collects takes indices 20 to 39, and page 3 takes 40 to 44; a page
        // past the end gives an empty list but still succeeds.
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        // Here total_size is the number of collects, not the number of pages as in piclist.
        return ok(obj("total_size", String.valueOf(all.size()), "current", String.valueOf(page), "fav_list", list));
    }

    private Reply deleteCollect(Request r) {
        String uid = r.p("user_id");
        if (!store.users.containsKey(uid)) {
            return fail("请先登录");
        }
        List<JsonObject> list = collectsOf(uid);
        // Removes the first entry with that pid and stops, which is enough because addCollect
        // refuses duplicates.
        for (int i = 0; i < list.size(); i++) {
            if (s(list.get(i), "pid").equals(r.p("article"))) {
                list.remove(i);
                return ok(obj("pid", r.p("article")));
            }
        }
        return fail("没有收藏这篇文章");
    }

    // ---- user host ----

    private Reply user(Request r) throws IOException {
        switch (r.path) {
            case "/user/bind": return bind(r);
            case "/user/bindpage": return bindPage(r);
            case "/user/bindStatus": return bindStatus(r);
            case "/user/saveToken": return saveToken(r);
            case "/user/weiboNotify": return weiboNotify(r);
            case "/user/share": return share(r);
            case "/user/otherlogin": return otherLogin(r);
            case "/user/otherloginpage": return otherLoginPage(r);
            case "/user/addcredit": return addCredit(r);
            case "/user/logout": return logout(r);
            case "/user/login":
            case "/user/clientAuthLogin":
            // Logins and registration are answered by UserSite and then given the older add field;
            // any other path goes to UserSite unchanged.
            case "/user/register": return olderLogin(user.handle(r));
            default: return user.handle(r);
        }
    }

    private Map<String, String> bindsOf(String userId) {
        Map<String, String> map = binds.get(userId);
        if (map == null) {
            map = new LinkedHashMap<String, String>();
            binds.put(userId, map);
        }
        return map;
    }

    /** The platform named by type: "sina", or "qq" for any of QQ's ("qq", "qqtqq", "qqqzone"). */
    private static String platform(String type) {
        // Matches by prefix and case: "qqtqq" and "qqqzone" give "qq", "sina" gives "sina", and
        // any other type gives null.
        return type.startsWith("qq") ? "qq" : "sina".equals(type) ? "sina" : null;
    }

    private JsonObject bindJson(String userId, String url) {
        Map<String, String> map = bindsOf(userId);
        JsonObject o = obj("url", url);
        for (String p : PLATFORMS) {
            // A bound platform shows its nickname and an unbound one shows "0", for example
            // {"url":"","sina":"0","qq":"name@qq"}.
            o.addProperty(p, map.containsKey(p) ? map.get(p) : "0");
        }
        return o;
    }

    private String token(JsonObject what) {
        // The token maps to what the page call must finish and is removed from pending when that
        // call uses it.
        String token = Long.toHexString(System.nanoTime()) + (nextToken++);
        pending.put(token, what);
        return token;
    }

    /**
     * isbind "1" starts a web bind: the reply carries the bind page's address and a session
     * cookie; isbind "0" unbinds at once.
     */
    private Reply bind(Request r) {
        String uid = r.p("user_id");
        String p = platform(r.p("type"));
        if (!store.users.containsKey(uid)) {
            return fail("请先登录");
        }
        if (p == null) {
            return fail("不支持的平台: " + r.p("type"));
        }
        // Any isbind other than "1", including a missing one, unbinds; removing a platform that
        // was not bound still succeeds.
        if (!"1".equals(r.p("isbind"))) {
            bindsOf(uid).remove(p);
            return ok(bindJson(uid, ""));
        }
        String token = token(obj("user_id", uid, "type", p));
        // The address and the cookie carry the same token, which bindPage later reads from the
        // code parameter.
        Reply reply = ok(bindJson(uid, USER_BASE + "/user/bindpage?code=" + token));
        reply.headers.put("Set-Cookie", "BINDSESSID=" + token + "; Path=/");
        return reply;
    }

    /** The page the bind address shows once the platform has agreed: the bind result as JSON. */
    private Reply bindPage(Request r) {
        // Removing makes the code single-use: a second visit, or an unknown code, gets the expired
        // message.
        JsonObject bind = pending.remove(r.p("code"));
        if (bind == null) {
            return page(obj("result", obj("result_code", "0", "result_msg", "绑定已失效，请重试")));
        }
        String uid = s(bind, "user_id");
        // The nickname is the user's name joined to the platform, for example "name@sina".
        String nickname = s(store.users.get(uid), "user_name") + "@" + s(bind, "type");
        bindsOf(uid).put(s(bind, "type"), nickname);
        return page(obj("result", obj("result_code", "1", "result_msg", ""),
                "data", obj("success", "1", "nickname", nickname)));
    }

    private static Reply page(JsonObject json) {
        // The JSON sits in the page body as text; since the type is text/html, olderForm leaves it
        // alone, so the codes are already written as strings.
        return Reply.text(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body>"
                + ReplacementServer.GSON.toJson(json) + "</body></html>");
    }

    private Reply bindStatus(Request r) {
        if (!store.users.containsKey(r.p("user_id"))) {
            return fail("请先登录");
        }
        return ok(bindJson(r.p("user_id"), ""));
    }

    /** Keeps a platform's token that the app got by SSO: the account counts as bound. */
    private Reply saveToken(Request r) {
        String p = platform(r.p("type"));
        // This endpoint names the user "uid", not "user_id" as the others do.
        if (!store.users.containsKey(r.p("uid"))) {
            return fail("请先登录");
        }
        if (p == null || r.p("access_token").isEmpty()) {
            return fail(p == null ? "不支持的平台: " + r.p("type") : "缺少参数 access_token");
        }
        // Binding again overwrites the nickname; with no nickname, type_uid is stored in its
        // place.
        bindsOf(r.p("uid")).put(p, r.p("nickname").isEmpty() ? r.p("type_uid") : r.p("nickname"));
        return ok(obj("type", p));
    }

    private Reply weiboNotify(Request r) {
        String p = platform(r.p("type"));
        if (!store.users.containsKey(r.p("user_id"))) {
            return fail("请先登录");
        }
        // Only checks that the platform is bound; nothing is recorded.
        if (p == null || !bindsOf(r.p("user_id")).containsKey(p)) {
            return fail("尚未绑定该账号");
        }
        return ok(obj("type", p));
    }

    /** Shares to each platform in type (comma separated) that the user has bound. */
    private Reply share(Request r) {
        String uid = r.p("user_id");
        if (!store.users.containsKey(uid)) {
            return fail("请先登录");
        }
        if (r.p("text").isEmpty()) {
            return fail("分享内容不能为空");
        }
        JsonObject data = obj("add", "0");
        for (String type : r.p("type").split(",")) {
            String p = platform(type.trim());
            if (p != null) {
                boolean bound = bindsOf(uid).containsKey(p);
                // Each recognised type gets an entry under the type as sent, for example "qqtqq";
                // unknown types are skipped, and the reply succeeds even when nothing is bound.
                data.add(type.trim(), obj("msg", bound ? "分享成功" : "尚未绑定该账号"));
            }
        }
        return ok(data);
    }

    /** A web login with a platform: the reply carries the login page's address. */
    private Reply otherLogin(Request r) {
        String p = platform(r.p("type"));
        if (p == null) {
            return fail("不支持的平台: " + r.p("type"));
        }
        // Needs no signed-in user: the pending entry holds only the platform.
        String token = token(obj("type", p));
        return ok(obj("url", USER_BASE + "/user/otherloginpage?code=" + token, "sina", "0", "qq", "0"));
    }

    /** The page the login address shows once the platform has agreed: the logged-in user as JSON. */
    private Reply otherLoginPage(Request r) throws IOException {
        JsonObject login = pending.remove(r.p("code"));
        if (login == null) {
            return page(obj("result", obj("result_code", "0", "result_msg", "登录已失效，请重试")));
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", s(login, "type"));
        // Built from the single-use code, so each web login presents a different platform uid to
        // UserSite.
        params.put("type_uid", "web-" + r.p("code"));
        params.put("nickname", s(login, "type") + "用户");
        // Goes straight to UserSite's client login with a request built here, bypassing this
        // class's own routing.
        Reply reply = olderLogin(user.handle(new Request("POST", "user-api.example", "/user/clientAuthLogin", params)));
        // olderForm has to be applied here because the page it returns is HTML and handle would
        // leave it unreshaped.
        return page(JsonParser.parseString(new String(olderForm(reply).body, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The older login reads add as the points that this login gave: a login here gives none. */
    private static Reply olderLogin(Reply reply) {
        JsonObject data = data(reply);
        if (data == null) {
            return reply;
        }
        // Only replies with object data are changed, and those are rebuilt from the data alone
        // through ok.
        data.addProperty("add", "0");
        return ok(data);
    }

    /** The older logout reply: once the session has ended, data is the text "成功退出". */
    private Reply logout(Request r) throws IOException {
        Reply reply = user.handle(r);
        // A reply with object data counts as a finished session; a refusal is passed through as
        // UserSite gave it.
        return data(reply) == null ? reply : ReplacementServer.ok(new JsonPrimitive("成功退出"));
    }

    /** The daily login award, once a day for each user. */
    private Reply addCredit(Request r) {
        String uid = r.p("user_id");
        if (!store.users.containsKey(uid)) {
            return fail("请先登录");
        }
        // The day follows the server's default time zone, so the award becomes available again
        // once this date string changes.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(awarded.get(uid))) {
            // A second claim on the same day is refused with error code 2.
            return fail(2, "今天已经领取过登录奖励");
        }
        awarded.put(uid, today);
        JsonObject u = store.users.get(uid);
        // A user with no credit counts as 0: credit 10 becomes 15, and the message names the new
        // total.
        int credit = (u.has("credit") ? u.get("credit").getAsInt() : 0) + 5;
        u.addProperty("credit", credit);
        return ok(obj("msg", "每日登录奖励5积分，共" + credit + "积分"));
    }
}
