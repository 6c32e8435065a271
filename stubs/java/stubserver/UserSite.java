/*
 * Replacement for the app's own servers (a stand-in, not the product's server): the user host
 * http://user-api.example/ (user/* endpoints: accounts, sessions, addresses) and
 * http://user-web.example/ (the region list area.json).
 */
package stubserver;

import static stubserver.ReplacementServer.obj;
import static stubserver.Store.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.ReplacementServer.Reply;
import stubserver.ReplacementServer.Request;

final class UserSite implements ReplacementServer.Site {

    /** error_code values of refused requests. */
    static final int MISSING = 1001;
    static final int NO_USER = 1002;
    static final int WRONG_PASSWORD = 1003;
    static final int NAME_TAKEN = 1004;
    static final int EMAIL_TAKEN = 1005;
    static final int BAD_VALUE = 1006;
    static final int NOT_LOGGED_IN = 1007;

    private static final String[] ADDRESS_FIELDS = {
        "fullname", "mobile", "address", "province", "city", "county", "email", "tel", "postalcode"
    };

    private final Store store;

    UserSite(Store store) {
        this.store = store;
    }

    @Override
    public Reply handle(Request r) {
        if ("user-web.example".equals(r.host)) {
            if ("/Public/js/common/area.json".equals(r.path)) {
                return Reply.text(200, "application/json; charset=utf-8", store.regions);
            }
            return null;
        }
        switch (r.path) {
            case "/user/login": return login(r);
            case "/user/clientAuthLogin": return clientLogin(r);
            case "/user/register": return register(r);
            case "/user/logout": return logout(r);
            case "/user/doSendPassword": return sendPassword(r);
            case "/user/address": return address(r);
            case "/user/saveaddress": return saveAddress(r);
            default: return null;
        }
    }

    // ---- replies: result carries error_code and error_msg besides result_code and result_msg ----

    static Reply ok(JsonElement data) {
        JsonObject o = obj("result", obj("result_code", 1, "result_msg", "", "error_code", 0, "error_msg", ""));
        o.add("data", data);
        return Reply.json(o);
    }

    static Reply fail(int code, String msg) {
        return Reply.json(obj("result", obj("result_code", 0, "result_msg", msg, "error_code", code, "error_msg", msg)));
    }

    private JsonObject userJson(JsonObject u) {
        String id = s(u, "id");
        return obj("id", id, "user_name", s(u, "user_name"), "add", store.addresses.containsKey(id) ? 1 : 0,
                "blance", "0.00", "dilibi", 0);
    }

    /** The first of the named parameters that is empty, or null when all are given. */
    private static String missing(Request r, String... names) {
        for (String n : names) {
            if (r.p(n).isEmpty()) {
                return n;
            }
        }
        return null;
    }

    // ---- accounts ----

    /** Logs in by user name or email and password. */
    private Reply login(Request r) {
        String m = missing(r, "user_name", "password");
        if (m != null) {
            return fail(MISSING, m.equals("password") ? "请输入密码" : "请输入用户名");
        }
        JsonObject u = store.userByName(r.p("user_name"));
        if (u == null) {
            u = store.userByEmail(r.p("user_name"));
        }
        if (u == null) {
            return fail(NO_USER, "用户不存在");
        }
        if (!u.has("password") || !s(u, "password").equals(r.p("password"))) {
            return fail(WRONG_PASSWORD, "密码错误");
        }
        store.sessions.add(s(u, "id"));
        return ok(userJson(u));
    }

    /** Logs in a third-party identity, making its account the first time. */
    private Reply clientLogin(Request r) {
        String m = missing(r, "type", "type_uid");
        if (m != null) {
            return fail(MISSING, "缺少参数 " + m);
        }
        String auth = r.p("type") + ":" + r.p("type_uid");
        JsonObject u = null;
        for (JsonObject each : store.users.values()) {
            if (auth.equals(s(each, "auth"))) {
                u = each;
            }
        }
        if (u == null) {
            String base = r.p("nickname").isEmpty() ? "用户" + r.p("type") : r.p("nickname");
            String name = base;
            for (int i = 2; store.userByName(name) != null; i++) {
                name = base + i;
            }
            u = obj("id", String.valueOf(store.nextUserId++), "user_name", name, "email", "",
                    "mobile", "", "auth", auth);
            store.users.put(s(u, "id"), u);
        }
        u.addProperty("access_token", r.p("access_token"));
        store.sessions.add(s(u, "id"));
        return ok(userJson(u));
    }

    /** Makes an account; a taken user name or email is refused. The new user is logged in. */
    private Reply register(Request r) {
        String m = missing(r, "user_name", "password");
        if (m != null) {
            return fail(MISSING, m.equals("password") ? "请输入密码" : "请输入用户名");
        }
        String email = r.p("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(BAD_VALUE, "邮箱格式不正确");
        }
        if (r.p("password").length() < 6) {
            return fail(BAD_VALUE, "密码至少6位");
        }
        if (store.userByName(r.p("user_name")) != null) {
            return fail(NAME_TAKEN, "用户名已被注册");
        }
        if (store.userByEmail(email) != null) {
            return fail(EMAIL_TAKEN, "邮箱已被注册");
        }
        JsonObject u = obj("id", String.valueOf(store.nextUserId++), "user_name", r.p("user_name"),
                "password", r.p("password"), "email", email, "mobile", r.p("moblie"));
        store.users.put(s(u, "id"), u);
        store.sessions.add(s(u, "id"));
        return ok(userJson(u));
    }

    /** Ends the user's session. */
    private Reply logout(Request r) {
        String id = r.p("user_id");
        if (id.isEmpty() || "0".equals(id)) {
            return fail(NOT_LOGGED_IN, "用户未登录");
        }
        if (!store.users.containsKey(id)) {
            return fail(NO_USER, "用户不存在");
        }
        store.sessions.remove(id);
        return ok(obj("id", id));
    }

    /** Mails the password to the account's email (the mail is kept in the store's outbox). */
    private Reply sendPassword(Request r) {
        String email = r.p("email");
        if (email.isEmpty()) {
            return fail(MISSING, "请输入邮箱");
        }
        JsonObject u = store.userByEmail(email);
        if (u == null) {
            return fail(NO_USER, "该邮箱未注册");
        }
        if (!u.has("password")) {
            return fail(BAD_VALUE, "该账号使用第三方登录，没有密码");
        }
        store.outbox.add(obj("to", email, "subject", "找回密码",
                "body", s(u, "user_name") + "，您的密码是：" + s(u, "password")));
        // The app shows result_msg of a success, so this one carries a message.
        JsonObject o = obj("result", obj("result_code", 1, "result_msg", "密码已发送到邮箱 " + email,
                "error_code", 0, "error_msg", ""));
        o.add("data", obj("email", email));
        return Reply.json(o);
    }

    // ---- addresses ----

    private Reply address(Request r) {
        String id = r.p("user_id");
        if (!store.users.containsKey(id)) {
            return fail(id.isEmpty() || "0".equals(id) ? NOT_LOGGED_IN : NO_USER,
                    id.isEmpty() || "0".equals(id) ? "用户未登录" : "用户不存在");
        }
        return ok(addressJson(id));
    }

    /** Saves the user's one address; address_id, when given, must be the saved one. */
    private Reply saveAddress(Request r) {
        String id = r.p("user_id");
        if (!store.users.containsKey(id)) {
            return fail(id.isEmpty() || "0".equals(id) ? NOT_LOGGED_IN : NO_USER,
                    id.isEmpty() || "0".equals(id) ? "用户未登录" : "用户不存在");
        }
        String m = missing(r, "mobile", "province", "city", "address");
        if (m != null) {
            return fail(MISSING, "请填写" + label(m));
        }
        if (!r.p("mobile").matches("[0-9+\\- ]{5,20}")) {
            return fail(BAD_VALUE, "手机号码不正确");
        }
        if (!r.p("postalcode").isEmpty() && !r.p("postalcode").matches("\\d{6}")) {
            return fail(BAD_VALUE, "邮编应为6位数字");
        }
        JsonObject saved = store.addresses.get(id);
        String addressId = r.p("address_id");
        if (!addressId.isEmpty() && (saved == null || !addressId.equals(s(saved, "address_id")))) {
            return fail(BAD_VALUE, "地址不存在");
        }
        if (addressId.isEmpty()) {
            addressId = saved != null ? s(saved, "address_id") : String.valueOf(store.nextAddressId++);
        }
        JsonObject a = obj("address_id", addressId);
        for (String f : ADDRESS_FIELDS) {
            a.addProperty(f, r.p(f));
        }
        store.addresses.put(id, a);
        return ok(addressJson(id));
    }

    /** Every user's id and QR code; a user who saved no address gets an empty address_id. */
    private JsonObject addressJson(String id) {
        JsonObject saved = store.addresses.get(id);
        JsonObject o = obj("uid", id, "address_id", s(saved, "address_id"));
        for (String f : ADDRESS_FIELDS) {
            o.addProperty(f, s(saved, f));
        }
        o.addProperty("qrcode_url", "http://user-web.example/qrcode/" + id + "_300x300.png");
        return o;
    }

    private static String label(String field) {
        switch (field) {
            case "mobile": return "手机号码";
            case "province": return "省份";
            case "city": return "城市";
            default: return "详细地址";
        }
    }
}
