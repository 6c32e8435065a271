/*
 * Replacement for the app's own servers (a stand-in, not the product's server): the content host
 * http://content-api.example/ with the newer API's cng/* endpoints, the style files and the share
 * pages that its replies link to.
 */
package stubserver;

import static stubserver.ReplacementServer.array;
import static stubserver.ReplacementServer.fail;
import static stubserver.ReplacementServer.obj;
import static stubserver.ReplacementServer.ok;
import static stubserver.Store.d;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.ReplacementServer.Reply;
import stubserver.ReplacementServer.Request;

final class ContentSite implements ReplacementServer.Site {

    /**
     * Root of every link this site writes into replies: the stylesheet link in article pages,
     * share URLs and the payment notify_url. Changing it moves all of them.
     */
    static final String BASE = "http://content-api.example";
    /**
     * Copied as strings by magazineJson in this order. price and purchased are added separately
     * because they are not plain strings.
     */
    private static final String[] MAGAZINE_FIELDS = {
        "magazine_id", "magazine_cate", "magazine_title", "magazine_cover", "magazine_cover_small",
        "magazine_cover_big", "magazine_year", "magazine_month", "apple_product_id"
    };

    /**
     * Holds both the read-only content data and the mutable state that handlers change in place:
     * owned magazines, favourites, orders, feedback and the order counter.
     */
    private final Store store;

    ContentSite(Store store) {
        this.store = store;
    }

    /**
     * Routes by path. The prefix routes come first because style and share paths carry a file name
     * or id after the prefix, so they cannot match a case of the exact switch. Any path not listed
     * gives null.
     */
    @Override
    public Reply handle(Request r) throws IOException {
        String path = r.path;
        if (path.startsWith("/Public/css/") || path.startsWith("/Public/js/")) {
            // Only the last path segment is passed on. For example, "/Public/css/x/y.css" asks for
            // "y.css", so styleFile never sees a slash.
            return styleFile(path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.startsWith("/share/article/")) {
            return shareArticle(path.substring("/share/article/".length()));
        }
        if (path.startsWith("/share/pic/")) {
            return sharePicture(path.substring("/share/pic/".length()));
        }
        switch (path) {
            case "/cng/start": return splash();
            case "/cng/edition": return edition(r);
            case "/cng/style": return style();
            case "/cng/index": return index();
            case "/cng/magcate": return categories();
            case "/cng/magazine": return magazines(r);
            case "/cng/mymagazine": return myMagazines(r);
            case "/cng/maginfo": return magazineInfo(r);
            case "/cng/catalog": return catalog(r);
            case "/cng/article": return article(r, false);
            case "/cng/lbsarticle": return article(r, true);
            case "/cng/piclist": return pictures(r);
            case "/cng/picinfo": return picture(r);
            case "/cng/picfav": return favourite(r);
            case "/cng/scenicArea": return scenicAreas();
            case "/cng/scenicList": return scenicList(r);
            case "/cng/lbs": return nearby(r);
            case "/cng/makeorder": return makeOrder(r);
            case "/cng/discount": return discount();
            case "/cng/download": return download(r);
            case "/cng/apprecomm": return ok(obj("app_list", store.apps));
            case "/cng/feedback": return feedback(r);
            default: return null;
        }
    }

    // ---- start-up ----

    /** The splash ad whose dates include today; the first one in the data wins. */
    private Reply splash() {
        // A missing start counts as 0, so the ad has always started. A missing end counts as
        // Long.MAX_VALUE, so it never ends. The end is exclusive: an ad whose end date is today
        // stops at local midnight that began today.
        long now = System.currentTimeMillis();
        for (JsonElement e : store.app.getAsJsonArray("splash")) {
            JsonObject ad = e.getAsJsonObject();
            if (time(s(ad, "start"), 0) <= now && now < time(s(ad, "end"), Long.MAX_VALUE)) {
                return ok(obj("image_url", s(ad, "image_url"), "link_type", s(ad, "link_type"),
                        "link_url", s(ad, "link_url"), "title", s(ad, "title"), "types", s(ad, "types")));
            }
        }
        // Also reached when the splash array is empty.
        return fail("暂无启动广告");
    }

    /** The newest version; an upgrade is a must when the caller's app_ver is below min_ver. */
    private Reply edition(Request r) {
        JsonObject e = store.app.getAsJsonObject("edition");
        // A missing or unreadable app_ver gives -1, which makes must false, so a caller that sends
        // no version is never forced. For example, app_ver "2.1" with min_ver 2.5 gives "1".
        // "2.1.3" does not parse as a double, so it gives "0".
        double appVer = number(r.p("app_ver"), -1);
        boolean must = appVer >= 0 && appVer < d(e, "min_ver");
        return ok(obj("message", s(e, "message"), "is_must_upgrade", must ? "1" : "0",
                "new_ver", s(e, "new_ver"), "app_url", s(e, "app_url")));
    }

    /**
     * Reads the three files named in the app data from the style folder on every call. A missing
     * file makes read throw IOException instead of giving a fail reply.
     */
    private Reply style() throws IOException {
        JsonObject st = store.app.getAsJsonObject("style");
        File styleDir = new File(store.dir, "style");
        return ok(obj("css", read(new File(styleDir, s(st, "css"))),
                "css_night", read(new File(styleDir, s(st, "css_night"))),
                "js", read(new File(styleDir, s(st, "js"))),
                "version", s(st, "version")));
    }

    private Reply styleFile(String name) throws IOException {
        File f = new File(new File(store.dir, "style"), name);
        // Names are limited to letters, digits, underscore, dot and hyphen, and must be a regular
        // file in the style folder. Anything else gets a plain-text 404.
        if (!name.matches("[A-Za-z0-9_.-]+") || !f.isFile()) {
            return Reply.text(404, "text/plain; charset=utf-8", "没有这个样式文件: " + name);
        }
        // Any name not ending in ".css" is served as JavaScript.
        String type = name.endsWith(".css") ? "text/css; charset=utf-8" : "application/javascript; charset=utf-8";
        return Reply.text(200, type, read(f));
    }

    // ---- home and magazines ----

    private Reply index() {
        JsonArray top = array();
        for (JsonElement e : store.home.getAsJsonArray("top")) {
            JsonObject t = e.getAsJsonObject();
            // A type "1" entry is rebuilt from the article it names and that article's magazine,
            // with a 1080x600 cover. An entry whose article is missing is dropped from the reply.
            // Other types are copied from the data, and their type and link_type must be numeric.
            if ("1".equals(s(t, "type"))) {
                JsonObject a = store.article(s(t, "article_id"));
                if (a == null) {
                    continue;
                }
                JsonObject m = store.magazine(s(a, "magazine_id"));
                top.add(obj("article_id", s(a, "article_id"), "detail_url", shareUrl(a),
                        "source", s(m, "magazine_title"), "image_url", cover(a, 1080, 600),
                        "type", 1, "link_type", 1));
            } else {
                top.add(obj("article_id", "", "detail_url", s(t, "detail_url"), "source", s(t, "source"),
                        "image_url", s(t, "image_url"), "type", t.get("type").getAsInt(),
                        "link_type", t.get("link_type").getAsInt()));
            }
        }
        JsonArray list = array();
        // Every article is listed, in store order, with two cover sizes.
        for (JsonElement e : store.articles) {
            JsonObject a = e.getAsJsonObject();
            list.add(obj("article_id", s(a, "article_id"), "image_url", cover(a, 640, 400),
                    "image_big_url", cover(a, 1080, 675), "author", s(a, "author"),
                    "title", s(a, "title"), "magazine_id", s(a, "magazine_id")));
        }
        // The activity object must be present, and its switch must be numeric.
        JsonObject act = store.home.getAsJsonObject("activity");
        return ok(obj("records_top", top, "news_list", store.home.getAsJsonArray("news"),
                "records_list", list, "version", store.home.get("version").getAsInt(),
                "activity_switch", act.get("switch").getAsInt(), "activity_url", s(act, "url"),
                "activity_name", s(act, "name"), "activity_ver", s(act, "ver"),
                "activity_ico", s(act, "ico"), "activity_ico_wh", s(act, "ico_wh")));
    }

    private Reply categories() {
        return ok(obj("records", store.categories,
                "version", store.magazineData.get("category_version").getAsInt()));
    }

    /** The magazines in both categories given (root_id and child_id), newest first. */
    private Reply magazines(Request r) {
        String root = r.p("root_id");
        String child = r.p("child_id");
        // An empty id means no filter at that level. A non-empty id must exist among the
        // categories under "candition_id", or the whole request fails.
        for (String id : new String[] {root, child}) {
            if (!id.isEmpty() && Store.find(store.categories, "candition_id", id) == null) {
                return fail("没有这个分类: " + id);
            }
        }
        JsonArray list = array();
        for (JsonElement e : store.magazines) {
            JsonObject m = e.getAsJsonObject();
            JsonArray cates = m.getAsJsonArray("cates");
            // A magazine must carry both given ids in its cates. For example, root "1" and child
            // "" lists every magazine whose cates contain "1". Order is that of store.magazines.
            if ((root.isEmpty() || Store.contains(cates, root)) && (child.isEmpty() || Store.contains(cates, child))) {
                list.add(magazineJson(m, r.p("user_id")));
            }
        }
        return ok(obj("magazine_list", list));
    }

    /** The magazines on the user's shelf: bought ones and free ones the user downloaded. */
    private Reply myMagazines(Request r) {
        String uid = r.p("user_id");
        // User id "0" is treated like a missing one: not logged in.
        if (uid.isEmpty() || "0".equals(uid)) {
            return fail("请先登录");
        }
        if (!store.users.containsKey(uid)) {
            return fail("用户不存在");
        }
        JsonArray list = array();
        for (JsonElement e : store.magazines) {
            JsonObject m = e.getAsJsonObject();
            // Shelf membership is decided by store.owns alone, so it covers whatever own() has
            // recorded, including free magazines taken through download.
            if (store.owns(uid, s(m, "magazine_id"))) {
                list.add(magazineJson(m, uid));
            }
        }
        return ok(obj("magazine_list", list));
    }

    private Reply magazineInfo(Request r) {
        JsonObject m = store.magazine(r.p("magazine_id"));
        if (m == null) {
            // missingOr reports a missing parameter when the id is empty, and an unknown magazine
            // otherwise.
            return fail(missingOr(r.p("magazine_id"), "magazine_id", "杂志不存在"));
        }
        return ok(obj("magazine_info", magazineJson(m, r.p("user_id")), "version", s(m, "version")));
    }

    private Reply catalog(Request r) {
        JsonObject m = store.magazine(r.p("magazine_id"));
        if (m == null) {
            return fail(missingOr(r.p("magazine_id"), "magazine_id", "杂志不存在"));
        }
        // catalogOf skips article ids that the store cannot find, so records_count can be smaller
        // than the magazine's articles array.
        JsonArray records = catalogOf(m);
        return ok(obj("version", m.get("version").getAsInt(), "records_count", records.size(), "records", records));
    }

    /**
     * The whole magazine for offline reading. A logged-in user who downloads a free magazine
     * gets it on the shelf; articles the user may not read come as previews.
     */
    private Reply download(Request r) {
        JsonObject m = store.magazine(r.p("magazine_id"));
        if (m == null) {
            return fail(missingOr(r.p("magazine_id"), "magazine_id", "杂志不存在"));
        }
        String uid = r.p("user_id");
        // Only free magazines are put on the shelf here, and only for a user id present in
        // store.users. Ownership is recorded before the article texts are built below.
        if (d(m, "price") == 0 && store.users.containsKey(uid)) {
            store.own(uid, s(m, "magazine_id"));
        }
        JsonArray texts = array();
        for (JsonElement id : m.getAsJsonArray("articles")) {
            JsonObject a = store.article(id.getAsString());
            if (a != null) {
                // A null place filter keeps every place of each article. Missing articles are
                // skipped, so records_count counts only the texts built.
                texts.add(articleJson(a, uid, null));
            }
        }
        return ok(obj("mag_article", texts, "mag_catalog", catalogOf(m), "records_count", texts.size(),
                "version", m.get("version").getAsInt()));
    }

    /**
     * userId may be empty or unknown. purchased then depends only on what store.owns answers for
     * it.
     */
    private JsonObject magazineJson(JsonObject m, String userId) {
        JsonObject o = new JsonObject();
        for (String f : MAGAZINE_FIELDS) {
            o.addProperty(f, s(m, f));
        }
        o.addProperty("price", d(m, "price"));
        o.addProperty("purchased", store.owns(userId, s(m, "magazine_id")) ? 1 : 0);
        return o;
    }

    private JsonArray catalogOf(JsonObject m) {
        JsonArray records = array();
        for (JsonElement id : m.getAsJsonArray("articles")) {
            JsonObject a = store.article(id.getAsString());
            if (a != null) {
                records.add(obj("magazine_id", s(m, "magazine_id"), "article_id", s(a, "article_id"),
                        "image_url", cover(a, 320, 200), "author", s(a, "author"), "title", s(a, "title"),
                        "column", s(a, "column"), "isFree", store.isFree(a) ? "1" : "0"));
            }
        }
        return records;
    }

    // ---- articles ----

    /** cng/article, or cng/lbsarticle whose places are narrowed to the one given by cid. */
    private Reply article(Request r, boolean lbs) {
        // For cng/article, cid is forced empty, so any cid sent is ignored. For cng/lbsarticle, an
        // empty cid behaves like cng/article.
        String id = r.p("article_id");
        JsonObject a = store.article(id);
        if (a == null) {
            return fail(missingOr(id, "article_id", "文章不存在"));
        }
        String cid = lbs ? r.p("cid") : "";
        JsonObject place = cid.isEmpty() ? null : store.place(cid);
        // A given cid must name a known place whose articles list contains this article id. The
        // two failures get different messages.
        if (!cid.isEmpty() && (place == null || !Store.contains(place.getAsJsonArray("articles"), id))) {
            return fail(place == null ? "地点不存在" : "该地点没有这篇文章");
        }
        return ok(articleJson(a, r.p("user_id"), cid.isEmpty() ? null : cid));
    }

    /**
     * Builds the article's page: head with the style link, paragraphs, image blocks and the video
     * block that the app's reader rewrites. Who may not read it gets the first paragraph only.
     */
    JsonObject articleJson(JsonObject a, String userId, String onlyCid) {
        // Readability comes from store.canRead for this user. The same builder serves cng/article,
        // cng/lbsarticle, download and the share page.
        String id = s(a, "article_id");
        boolean readable = store.canRead(userId, a);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(s(a, "title"))).append("</title><link href=\"").append(BASE)
                .append("/Public/css/").append(s(store.app.getAsJsonObject("style"), "css"))
                .append("\" rel=\"stylesheet\" type=\"text/css\"></head><body>")
                .append("<div class=\"title\">").append(esc(s(a, "title"))).append("</div>")
                .append("<div class=\"author\">").append(esc(s(a, "author"))).append("</div>");
        JsonArray images = array();
        boolean video = false;
        int paragraphs = 0;
        for (JsonElement e : a.getAsJsonArray("blocks")) {
            String block = e.getAsString();
            // The cut is checked at the start of each block, after at least one text paragraph has
            // been written. So a reader without access sees every block up to and including the
            // first text paragraph, then the notice. For example, blocks [#img:a, "p1", "p2"] give
            // the image, p1 and the notice. An article with no text paragraph is shown whole, with
            // no notice.
            if (!readable && paragraphs > 0) {
                html.append("<p class=\"more\">购买本期杂志后可阅读全文</p>");
                break;
            }
            if (block.startsWith("#img:")) {
                // The id after "#img:" is looked up in the article's images. An unknown id writes
                // nothing and adds nothing to img_list.
                JsonObject img = Store.find(a.getAsJsonArray("images"), "id", block.substring(5));
                if (img != null) {
                    // img_list holds exactly the images written into the page, in page order. The
                    // page uses the half-size URL.
                    JsonObject o = imageJson(a, img);
                    images.add(o);
                    html.append("<div class=\"img\"><img id=\"").append(s(img, "id")).append("\" src=\"")
                            .append(s(o, "image_small_url")).append("\"></div><p class=\"caption\">")
                            .append(esc(s(img, "title"))).append("</p>");
                }
            } else if (block.startsWith("#video:")) {
                // The article's single video object supplies source and size for every #video
                // block. Only the id, taken after "#video:", differs per block. The poster image
                // URL is built from the image host, the article id, that id and the size.
                JsonObject v = a.getAsJsonObject("video");
                String vid = block.substring(7);
                int w = v.get("w").getAsInt();
                int h = v.get("h").getAsInt();
                html.append("<div class=\"video\" id=\"").append(vid).append("\" source=\"")
                        .append(s(v, "source")).append("\" w=\"").append(w).append("\" h=\"").append(h)
                        .append("\"><img src=\"").append(store.imageHost()).append("/article/").append(id).append('/').append(vid)
                        .append('_').append(w).append('x').append(h).append(".jpg\"></div>");
                // One video block is enough to mark the article as a video.
                video = true;
            } else {
                // Only plain text blocks count as paragraphs for the preview cut. Image and video
                // blocks do not.
                html.append("<p>").append(esc(block)).append("</p>");
                paragraphs++;
            }
        }
        html.append("</body></html>");
        JsonArray location = array();
        // onlyCid keeps only the matching place. null keeps all places of the article.
        for (JsonObject p : store.placesOf(id)) {
            if (onlyCid == null || onlyCid.equals(s(p, "cid"))) {
                location.add(obj("latitude", d(p, "lat"), "longitude", d(p, "lng"), "name", s(p, "name")));
            }
        }
        // is_collect is always 0 here.
        return obj("magazine_id", s(a, "magazine_id"), "url", shareUrl(a), "article_id", id,
                "version", s(a, "version"), "is_video", video ? "1" : "0", "is_collect", 0,
                "location", location, "title", s(a, "title"), "image_url", cover(a, 640, 400),
                "content", html.toString(), "author", s(a, "author"), "img_list", images);
    }

    /**
     * Sizes use integer division: full, half (small) and an eighth (tiny). For example, w=1000,
     * h=667 gives small 500x333, tiny 125x83 and image_size "1000|667".
     */
    private JsonObject imageJson(JsonObject a, JsonObject img) {
        int w = img.get("w").getAsInt();
        int h = img.get("h").getAsInt();
        String base = store.imageHost() + "/article/" + s(a, "article_id") + "/" + s(img, "id") + "_";
        return obj("image_url", base + w + "x" + h + ".jpg", "id", s(img, "id"), "image_width", String.valueOf(w),
                "image_small_url", base + (w / 2) + "x" + (h / 2) + ".jpg", "image_title", s(img, "title"),
                "image_gid", s(a, "article_id"), "image_author", s(img, "author"),
                "image_small_width", String.valueOf(w / 2), "image_source", s(img, "source"),
                "image_tiny_url", base + (w / 8) + "x" + (h / 8) + ".jpg", "image_info", s(img, "info"),
                "image_size", w + "|" + h);
    }

    /**
     * Cover URLs are built from the article id and the requested size alone, with no check that
     * such a file exists.
     */
    private String cover(JsonObject a, int w, int h) {
        return store.imageHost() + "/article/" + s(a, "article_id") + "/cover_" + w + "x" + h + ".jpg";
    }

    /**
     * Points at the page served by shareArticle, so it stays valid only while that route is
     * handled.
     */
    private static String shareUrl(JsonObject a) {
        return BASE + "/share/article/" + s(a, "article_id");
    }

    private Reply shareArticle(String id) {
        JsonObject a = store.article(id);
        if (a == null) {
            return Reply.text(404, "text/html; charset=utf-8", "<html><body>文章不存在</body></html>");
        }
        // The share page is rendered for user id "0", so it shows what store.canRead allows that
        // id, with every place of the article.
        return Reply.text(200, "text/html; charset=utf-8", s(articleJson(a, "0", null), "content"));
    }

    // ---- pictures ----

    private Reply pictures(Request r) {
        // page and page_size default to "1" and "20". Unreadable values give -1 and are rejected.
        // Decimals are cut by the cast, so "2.7" is page 2.
        int page = (int) number(r.p("page").isEmpty() ? "1" : r.p("page"), -1);
        int size = (int) number(r.p("page_size").isEmpty() ? "20" : r.p("page_size"), -1);
        // page_size is limited to 1 through 100.
        if (page < 1 || size < 1 || size > 100) {
            return fail("分页参数不正确");
        }
        JsonArray list = array();
        int total = store.pictures.size();
        // A page past the end gives an empty list, not an error. For example, page 3 with size 20
        // and 45 pictures returns indices 40 to 44.
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            list.add(pictureJson(store.pictures.get(i).getAsJsonObject()));
        }
        return ok(obj("current", page, "total_size", total, "image_list", list));
    }

    private Reply picture(Request r) {
        JsonObject p = store.picture(r.p("id"));
        if (p == null) {
            return fail(missingOr(r.p("id"), "id", "图片不存在"));
        }
        return ok(pictureJson(p));
    }

    /**
     * Counts one more favourite for the picture and returns the new count. The older reader likes
     * an article here too: an article id counts from 0.
     */
    private Reply favourite(Request r) {
        // Pictures and articles share one counter map keyed by id, so a picture and an article
        // with the same id count together.
        JsonObject p = store.picture(r.p("id"));
        if (p == null && store.article(r.p("id")) == null) {
            return fail(missingOr(r.p("id"), "id", "图片不存在"));
        }
        Integer n = store.favourites.get(r.p("id"));
        // The count lives only in store.favourites, in memory. The picture's own "fav" value is
        // never changed.
        store.favourites.put(r.p("id"), n == null ? 1 : n + 1);
        // A picture reports its data count plus all extra favourites. For example, fav 10 liked
        // twice gives "12". An article reports only the extra count, so its first like gives "1".
        return ok(obj("id", r.p("id"), "fav_count", p == null ? String.valueOf(store.favourites.get(r.p("id"))) : favCount(p)));
    }

    /**
     * Sizes use integer division: big is full size, touch and share are half, small is a quarter
     * and tiny a tenth. For example, 2000x1500 gives touch 1000x750, small 500x375 and tiny
     * 200x150.
     */
    private JsonObject pictureJson(JsonObject p) {
        String id = s(p, "id");
        int w = p.get("w").getAsInt();
        int h = p.get("h").getAsInt();
        String base = store.imageHost() + "/pic/" + id + "_";
        JsonArray location = array();
        // The location has at most one entry, from the place whose cid is the picture's "place".
        // An unknown place leaves it empty.
        JsonObject place = store.place(s(p, "place"));
        if (place != null) {
            location.add(obj("latitude", d(place, "lat"), "longitude", d(place, "lng"), "name", s(place, "name")));
        }
        return obj("image_big", base + w + "x" + h + ".jpg", "image_wh", w + "|" + h,
                "image_touch_size", (w / 2) + "|" + (h / 2), "image_touch_url", base + (w / 2) + "x" + (h / 2) + ".jpg",
                "image_small", base + (w / 4) + "x" + (h / 4) + ".jpg", "image_tiny", base + (w / 10) + "x" + (h / 10) + ".jpg",
                "image_share", base + (w / 2) + "x" + (h / 2) + ".jpg", "image_type", "1", "id", id,
                "title", s(p, "title"), "dec", s(p, "dec"), "showtime", s(p, "showtime"), "author", s(p, "author"),
                "fav_count", favCount(p), "share_url", BASE + "/share/pic/" + id, "source", s(p, "source"),
                "location", location);
    }

    /**
     * Adds the extra favourites from this run to the picture's stored "fav" count.
     */
    private String favCount(JsonObject p) {
        Integer n = store.favourites.get(s(p, "id"));
        return String.valueOf(p.get("fav").getAsInt() + (n == null ? 0 : n));
    }

    private Reply sharePicture(String id) {
        JsonObject p = store.picture(id);
        if (p == null) {
            return Reply.text(404, "text/html; charset=utf-8", "<html><body>图片不存在</body></html>");
        }
        JsonObject o = pictureJson(p);
        // The share page shows the half-size image, with title, description and author escaped.
        return Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + esc(s(p, "title")) + "</title></head><body><img src=\"" + s(o, "image_touch_url") + "\" width=\"100%\"><h3>"
                + esc(s(p, "title")) + "</h3><p>" + esc(s(p, "dec")) + "</p><p>" + esc(s(p, "author")) + "</p></body></html>");
    }

    // ---- places ----

    /** The areas that have scenic spots, in data order. */
    private Reply scenicAreas() {
        // The set drops repeated area names and keeps the order in which each was first seen.
        Set<String> names = new LinkedHashSet<String>();
        for (JsonElement e : store.places) {
            if (e.getAsJsonObject().get("scenic").getAsBoolean()) {
                names.add(s(e.getAsJsonObject(), "area"));
            }
        }
        JsonArray area = array();
        for (String n : names) {
            area.add(obj("name", n));
        }
        return ok(obj("area", area));
    }

    /**
     * The scenic spots of one area, one entry per spot and article. The app sends either a menu
     * entry ("北京") or the province of its fix ("北京市"); both name the same area.
     */
    private Reply scenicList(Request r) {
        String name = r.p("areaName");
        if (name.isEmpty()) {
            return fail("缺少参数 areaName");
        }
        JsonArray list = array();
        for (JsonElement e : store.places) {
            JsonObject p = e.getAsJsonObject();
            String area = s(p, "area");
            // An area matches its bare name, or the name with the city or the province suffix
            // added. So a spot listed under an area and a request carrying that area plus either
            // suffix meet.
            if (p.get("scenic").getAsBoolean()
                    && (name.equals(area) || name.equals(area + "市") || name.equals(area + "省"))) {
                for (JsonElement id : p.getAsJsonArray("articles")) {
                    JsonObject a = store.article(id.getAsString());
                    if (a != null) {
                        // -1 leaves distance empty in lbsArticle. An article at two spots of the
                        // area appears twice, once per spot.
                        JsonObject o = lbsArticle(a, p, -1);
                        o.addProperty("isScenic", true);
                        list.add(o);
                    }
                }
            }
        }
        return ok(obj("coordinates", list));
    }

    /**
     * The places within distance of lat/lng, nearest first. The app sends distance as whole
     * kilometres (its radius steps 5, 10, 15, 20); a value ending in "m" is read as metres.
     */
    private Reply nearby(Request r) {
        // A trailing "m" or "km" is stripped before the check, and NaN as the fallback catches
        // both a missing and an unreadable value. An empty value gets the missing-parameter
        // message.
        for (String k : new String[] {"lat", "lng", "distance"}) {
            if (Double.isNaN(number(r.p(k).replaceAll("k?m$", ""), Double.NaN))) {
                return fail(r.p(k).isEmpty() ? "缺少参数 " + k : "参数不正确: " + k);
            }
        }
        double lat = number(r.p("lat"), 0);
        double lng = number(r.p("lng"), 0);
        String dist = r.p("distance");
        // A value ending in "m" but not "km" is metres. Otherwise "km" is dropped and the number
        // is multiplied by 1000, so "5" and "5km" give 5000, and "800m" gives 800.
        double limit = dist.endsWith("m") && !dist.endsWith("km")
                ? number(dist.substring(0, dist.length() - 1), 0)
                : number(dist.replaceAll("km$", ""), 0) * 1000;
        List<Object[]> found = new ArrayList<Object[]>();
        for (JsonElement e : store.places) {
            JsonObject p = e.getAsJsonObject();
            // The result is compared with a limit in metres, so Store.distance is used as metres.
            // Places with no articles are left out, whatever their distance.
            double m = Store.distance(lat, lng, d(p, "lat"), d(p, "lng"));
            if (m <= limit && p.getAsJsonArray("articles").size() > 0) {
                found.add(new Object[] {m, p});
            }
        }
        // Ascending by distance. Collections.sort is stable, so places at equal distance keep
        // their data order.
        Collections.sort(found, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] x, Object[] y) {
                return Double.compare((Double) x[0], (Double) y[0]);
            }
        });
        JsonArray coordinates = array();
        for (Object[] f : found) {
            double m = (Double) f[0];
            JsonObject p = (JsonObject) f[1];
            JsonArray list = array();
            for (JsonElement id : p.getAsJsonArray("articles")) {
                JsonObject a = store.article(id.getAsString());
                if (a != null) {
                    list.add(lbsArticle(a, p, m));
                }
            }
            // distance is rounded to whole metres and sent as a string. Each place lists only
            // articles the store can find.
            coordinates.add(obj("cid", s(p, "cid"), "coordinate", s(p, "name"), "lat", d(p, "lat"),
                    "lng", d(p, "lng"), "distance", String.valueOf(Math.round(m)), "article", list));
        }
        return ok(obj("coordinates", coordinates, "coordinate_count", coordinates.size()));
    }

    /**
     * A negative distance means none is known and gives an empty string. shareContent joins the
     * article title and the place name.
     */
    private JsonObject lbsArticle(JsonObject a, JsonObject p, double metres) {
        return obj("article_id", s(a, "article_id"), "cid", s(p, "cid"), "magazine_id", s(a, "magazine_id"),
                "titleimg", cover(a, 640, 400), "title", s(a, "title"), "author", s(a, "author"),
                "url", shareUrl(a), "shareurl", shareUrl(a), "coordinate", s(p, "name"),
                "img", cover(a, 320, 200), "shareContent", s(a, "title") + " · " + s(p, "name"),
                "shareImg", cover(a, 320, 200), "distance", metres < 0 ? "" : String.valueOf(Math.round(metres)),
                "lat", d(p, "lat"), "lng", d(p, "lng"));
    }

    // ---- buying ----

    private Reply discount() {
        // Missing start or end dates are sent as 0, and "now" lets the app compare against the
        // window itself.
        JsonObject dc = store.app.getAsJsonObject("discount");
        JsonArray save = array();
        for (JsonElement e : dc.getAsJsonArray("save")) {
            save.add(obj("discount", d(e.getAsJsonObject(), "discount"), "price", d(e.getAsJsonObject(), "price")));
        }
        return ok(obj("des", s(dc, "des"), "now", System.currentTimeMillis(), "start", time(s(dc, "start"), 0),
                "end", time(s(dc, "end"), 0), "save", save));
    }

    /**
     * Creates an unpaid order for the magazines given (ids separated by commas). The price is
     * computed here, with the best discount in force; nothing is marked paid.
     */
    private Reply makeOrder(Request r) {
        // The user must be in store.users. Unlike myMagazines, there is no separate check for an
        // empty id or "0".
        String uid = r.p("user_id");
        if (!store.users.containsKey(uid)) {
            return fail("请先登录");
        }
        String pay = r.p("pay");
        if (!"1".equals(pay) && !"2".equals(pay)) {
            return fail(pay.isEmpty() ? "缺少参数 pay" : "不支持的支付方式");
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        double total = 0;
        StringBuilder titles = new StringBuilder();
        // Ids are split on commas and trimmed, and blank pieces are skipped. An unknown, free or
        // already owned magazine fails the whole order before anything is stored. An id repeated
        // in the list is charged once per appearance.
        for (String id : r.p("magazine_id").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject m = store.magazine(id.trim());
            if (m == null) {
                return fail("杂志不存在: " + id.trim());
            }
            if (d(m, "price") == 0) {
                return fail("免费杂志无需购买: " + s(m, "magazine_title"));
            }
            if (store.owns(uid, s(m, "magazine_id"))) {
                return fail("已购买: " + s(m, "magazine_title"));
            }
            items.add(m);
            total += d(m, "price");
            titles.append(titles.length() == 0 ? "" : "、").append(s(m, "magazine_title"));
        }
        // Covers an empty magazine_id as well as one made only of commas.
        if (items.isEmpty()) {
            return fail("缺少参数 magazine_id");
        }
        // For example, magazines priced 6 and 8 give 14. With rules {price 10, discount 0.8} and
        // {price 20, discount 0.7} in force, the factor is 0.8 and total_fee is "11.20".
        total = total * bestDiscount(total);
        String fee = String.format("%.2f", total);
        // Local time to the second, then the order counter padded to four digits and advanced. For
        // example, counter 7 adds "0007". Past 9999 the counter just adds more digits.
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", store.nextOrder++);
        // magazine_id is kept as sent, untrimmed, and amount is echoed unchecked. The order stays
        // unpaid, since nothing here changes its state.
        JsonObject order = obj("order_id", no, "user_id", uid, "magazine_id", r.p("magazine_id"), "pay", pay,
                "amount", r.p("amount"), "total_fee", fee, "state", "unpaid");
        store.orders.add(order);
        JsonObject payInfo = store.app.getAsJsonObject("pay");
        // The payment fields come from the app data's pay object and the store's key pair. The
        // order number fills paynum, out_trade_no and order_id alike.
        return ok(obj("notify_url", BASE + "/cng/paynotify", "partner", s(payInfo, "partner"), "paynum", no,
                "seller", s(payInfo, "seller"), "out_trade_no", no, "order_id", no,
                "subject", "杂志订阅（" + items.size() + "本）", "body", titles.toString(), "total_fee", fee,
                "rsa", store.privateKey, "sign_type", "RSA", "alirsa", store.publicKey));
    }

    /** The factor of the best rule in force whose threshold the total reaches, else 1. */
    private double bestDiscount(double total) {
        // Unlike splash, a missing end counts as 0 here, so without an end date the window is
        // empty and no discount applies.
        JsonObject dc = store.app.getAsJsonObject("discount");
        long now = System.currentTimeMillis();
        double best = 1;
        if (time(s(dc, "start"), 0) <= now && now < time(s(dc, "end"), 0)) {
            for (JsonElement e : dc.getAsJsonArray("save")) {
                JsonObject rule = e.getAsJsonObject();
                // Of all the rules whose threshold the total reaches, the smallest factor wins. A
                // factor above 1 can never raise the price, because best starts at 1.
                if (total >= d(rule, "price")) {
                    best = Math.min(best, d(rule, "discount"));
                }
            }
        }
        return best;
    }

    // ---- feedback ----

    private Reply feedback(Request r) {
        // An empty contact is accepted. Only non-empty content is required.
        String content = r.p("content");
        String email = r.p("email");
        if (content.isEmpty()) {
            return fail("请填写反馈内容");
        }
        // The contact is an e-mail address or a phone number, as both feedback screens accept.
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && !email.matches("[0-9+\\- ]{5,20}")) {
            return fail("联系方式格式不正确");
        }
        store.feedback.add(obj("content", content, "email", email, "user_id", r.p("user_id"),
                "model", r.p("model"), "time", System.currentTimeMillis()));
        // The id is the new list length, so ids count up from 1 in arrival order.
        return ok(obj("feedback_id", store.feedback.size()));
    }

    // ---- small helpers ----

    static String missingOr(String value, String name, String unknown) {
        // Lets callers tell an absent parameter from one that names nothing known.
        return value.isEmpty() ? "缺少参数 " + name : unknown;
    }

    /**
     * Used both to read numbers and, with a NaN fallback, to test whether a parameter is numeric
     * at all.
     */
    static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A date "yyyy-MM-dd" in milliseconds, or the fallback when empty or unreadable. */
    static long time(String date, long otherwise) {
        // Dates are read at midnight in the default time zone.
        try {
            return date.isEmpty() ? otherwise : new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    static String esc(String s) {
        // "&" is replaced first; otherwise the "&" of each new entity would itself be escaped
        // again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String read(File f) throws IOException {
        // Reads the whole file as UTF-8 on each call, with no caching.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
