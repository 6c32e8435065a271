/*
 * Replacement for the app's own servers (a stand-in, not the product's server): the exchange
 * shop's hosts as com.zaltavio.network calls them: http://apicng.shop.example/shop/* (goods and
 * exchanges), http://apiuser.shop.example/user/* (points, coins, the exchange log and the
 * shipping address, which is the account's address kept by UserSite) and
 * http://user.shop.example/ (the region list). Goods come from stubs/data/shop.json; each user's
 * points ("credit") and coins ("dilibi") are kept on the account, 500 points to a coin.
 */
package stubserver;

import static stubserver.ReplacementServer.array;
import static stubserver.ReplacementServer.obj;
import static stubserver.Store.find;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ReplacementServer.Reply;
import stubserver.ReplacementServer.Request;

final class ShopSite implements ReplacementServer.Site {

    static final int POINTS_PER_COIN = 500;

    private final Store store;
    private final UserSite user;
    private final JsonArray goods;
    /** Each user's goods exchanges and points-to-coins exchanges, newest first. */
    private final Map<String, List<JsonObject>> goodsLog = new HashMap<String, List<JsonObject>>();
    private final Map<String, List<JsonObject>> coinLog = new HashMap<String, List<JsonObject>>();

    ShopSite(Store store, UserSite user) throws IOException {
        this.store = store;
        this.user = user;
        goods = store.read("shop.json").getAsJsonObject().getAsJsonArray("goods");
    }

    @Override
    public Reply handle(Request r) {
        if ("user.shop.example".equals(r.host)) {
            return "/Public/js/common/area.json".equals(r.path)
                    ? Reply.text(200, "application/json; charset=utf-8", store.regions) : null;
        }
        switch (r.path) {
            case "/shop/home": return home();
            case "/shop/goodsinfo": return goodsInfo(r);
            case "/shop/exchgoods": return exchangeGoods(r);
            case "/user/credit": return balances(r);
            case "/user/exchcredit": return exchangeCredit(r);
            case "/user/exchlog": return log(r);
            case "/user/address":
            case "/user/saveaddress": return user.handle(r);
            default: return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A goods record without its picture list, with today's date for the sale-price rule. */
    private static JsonObject goodsJson(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("img_list");
        o.addProperty("today", today());
        return o;
    }

    /** The sale price f_price applies on the days strictly between f_start and f_end. */
    static int priceOf(JsonObject g, String today) {
        String start = s(g, "f_start");
        String end = s(g, "f_end");
        boolean sale = !s(g, "f_price").isEmpty() && !start.isEmpty() && !end.isEmpty()
                && today.compareTo(start) > 0 && today.compareTo(end) < 0;
        return Integer.parseInt(sale ? s(g, "f_price") : s(g, "price"));
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private Reply home() {
        JsonArray list = array();
        for (JsonElement e : goods) {
            list.add(goodsJson(e.getAsJsonObject()));
        }
        return UserSite.ok(list);
    }

    private Reply goodsInfo(Request r) {
        JsonObject g = find(goods, "goods_id", r.p("goods_id"));
        if (g == null) {
            return UserSite.fail(UserSite.BAD_VALUE, "商品不存在");
        }
        JsonArray images = array();
        for (JsonElement url : g.getAsJsonArray("img_list")) {
            images.add(obj("goods_img", url.getAsString()));
        }
        return UserSite.ok(obj("goods_info", goodsJson(g), "img_list", images));
    }

    /** The user of the request, or null when user_id names no account. */
    private JsonObject account(Request r) {
        return store.users.get(r.p("user_id"));
    }

    private static JsonObject balancesJson(JsonObject u) {
        int credit = num(u, "credit");
        return obj("credit", String.valueOf(credit), "dilibi", String.valueOf(num(u, "dilibi")),
                "exch_dilibi", String.valueOf(credit / POINTS_PER_COIN));
    }

    private static Reply noUser(Request r) {
        boolean none = r.p("user_id").isEmpty() || "0".equals(r.p("user_id"));
        return UserSite.fail(none ? UserSite.NOT_LOGGED_IN : UserSite.NO_USER, none ? "用户未登录" : "用户不存在");
    }

    private Reply balances(Request r) {
        JsonObject u = account(r);
        return u == null ? noUser(r) : UserSite.ok(balancesJson(u));
    }

    /** Turns every whole 500 points into a coin; the rest of the points stay. */
    private Reply exchangeCredit(Request r) {
        JsonObject u = account(r);
        if (u == null) {
            return noUser(r);
        }
        int coins = num(u, "credit") / POINTS_PER_COIN;
        if (coins == 0) {
            return UserSite.fail(UserSite.BAD_VALUE, "积分不足" + POINTS_PER_COIN + "，不能兑换地理币");
        }
        u.addProperty("credit", num(u, "credit") - coins * POINTS_PER_COIN);
        u.addProperty("dilibi", num(u, "dilibi") + coins);
        entries(coinLog, s(u, "id")).add(0, obj("log", "使用" + coins * POINTS_PER_COIN + "积分兑换" + coins + "个地理币",
                "ex_time", now()));
        return UserSite.ok(balancesJson(u));
    }

    /** Exchanges coins for goods in stock, shipped to the user's saved address. */
    private Reply exchangeGoods(Request r) {
        JsonObject u = account(r);
        if (u == null) {
            return noUser(r);
        }
        JsonObject g = find(goods, "goods_id", r.p("goods_id"));
        if (g == null) {
            return UserSite.fail(UserSite.BAD_VALUE, "商品不存在");
        }
        JsonObject address = store.addresses.get(s(u, "id"));
        if (address == null || !s(address, "address_id").equals(r.p("address_id"))) {
            return UserSite.fail(UserSite.MISSING, "请先填写收货地址");
        }
        int stock = num(g, "stock");
        if (stock <= 0) {
            return UserSite.fail(UserSite.BAD_VALUE, "商品已售罄");
        }
        int price = priceOf(g, today());
        int coins = num(u, "dilibi");
        if (coins < price) {
            return UserSite.fail(UserSite.BAD_VALUE, "地理币不足");
        }
        u.addProperty("dilibi", coins - price);
        g.addProperty("stock", String.valueOf(stock - 1));
        entries(goodsLog, s(u, "id")).add(0, obj("log", "使用" + price + "个地理币兑换" + s(g, "goods_name")
                + "，寄往" + s(address, "address"), "ex_time", now()));
        return UserSite.ok(obj("dilibi", String.valueOf(coins - price)));
    }

    private Reply log(Request r) {
        JsonObject u = account(r);
        if (u == null) {
            return noUser(r);
        }
        JsonArray goodsLogs = array();
        for (JsonObject e : entries(goodsLog, s(u, "id"))) {
            goodsLogs.add(e);
        }
        JsonArray coinLogs = array();
        for (JsonObject e : entries(coinLog, s(u, "id"))) {
            coinLogs.add(e);
        }
        return UserSite.ok(obj("goods_log", goodsLogs, "dilibi_log", coinLogs));
    }

    private static List<JsonObject> entries(Map<String, List<JsonObject>> logs, String userId) {
        List<JsonObject> list = logs.get(userId);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            logs.put(userId, list);
        }
        return list;
    }
}
