// Stand-in for the shop server, which can't be had here: its endpoints and rules, on the state of stubs/data/shop.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

class Shop {
    static final Gson GSON = new Gson();
    final JsonObject db;
    final Map<String, String> sms = new HashMap<>();
    private final Map<String, Long> smsTime = new HashMap<>();
    private final String base;
    private int seq;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    Shop(String json, String base) {
        this.base = base;
        db = JsonParser.parseString(json.replace("\"@/", "\"" + base + "/")).getAsJsonObject();
        long t = now();
        for (JsonObject tag : all("tags")) {
            tag.addProperty("start_timestamp", t + num(tag, "start"));
            tag.addProperty("end_timestamp", t + num(tag, "end"));
        }
        for (String k : new String[]{"cart", "favorites"}) db.add(k, new JsonArray());
    }

    // ---- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    List<JsonObject> all(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> l = all(name);
        l.removeIf(p.negate());
        return l;
    }

    JsonObject find(String name, String key, Object value) {
        List<JsonObject> l = where(name, o -> str(o, key).equals(String.valueOf(value)));
        return l.isEmpty() ? null : l.get(0);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double dbl(Map<String, String> f, String k) {
        try {
            return Double.parseDouble(f.getOrDefault(k, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(Map<String, String> f, String k) {
        return (int) dbl(f, k);
    }

    static double dbl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int num(JsonObject o, String k) {
        return (int) dbl(o, k);
    }

    static JsonElement value(String v) {
        return JsonParser.parseString(v.matches("-?\\d{1,9}") ? v : GSON.toJson(v));
    }

    static JsonObject page(List<JsonObject> l, int page, String listKey) {
        int from = Math.min(l.size(), (Math.max(page, 1) - 1) * 10);
        return obj("status", 0, "total", l.size(), listKey, l.subList(from, Math.min(l.size(), from + 10)));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    String img(String rgb) {
        return base + "/img/" + rgb + ".png";
    }

    // ---- views

    int stock(JsonObject g) {
        int n = 0;
        for (JsonElement s : g.getAsJsonArray("skus")) n += num(s.getAsJsonObject(), "goods_num");
        return n;
    }

    JsonObject goods(int id) {
        return find("goods", "id", id);
    }

    JsonObject goodsView(JsonObject g) {
        JsonObject v = g.deepCopy(), b = find("brands", "brand_id", num(g, "brand_id"));
        JsonObject c = find("countries", "id", num(g, "country_id"));
        String pic = str(g, "pic");
        v.remove("skus");
        v.addProperty("goods_id", num(g, "id"));
        for (String k : new String[]{"main_picture", "main_picture_450", "main_picture_230", "main_picture_75", "image"}) {
            v.addProperty(k, pic);
        }
        for (String k : new String[]{"repertory", "sale_num", "goods_num"}) v.addProperty(k, stock(g));
        if (!v.has("status")) v.addProperty("status", 1);
        if (!v.has("is_limit")) v.addProperty("is_limit", 0);
        if (!v.has("is_global")) v.addProperty("is_global", 2);
        v.addProperty("check_status", 2);
        v.addProperty("brand_name", b == null ? "" : str(b, "brand_name"));
        v.addProperty("brand_explain", b == null ? "" : str(b, "brand_explain"));
        v.addProperty("country_icon", c == null ? "" : str(c, "icon"));
        v.addProperty("country_img", c == null ? "" : str(c, "icon"));
        return v;
    }

    List<JsonObject> goodsViews(Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : where("goods", p)) l.add(goodsView(g));
        return l;
    }

    JsonObject tagView(JsonObject t) {
        JsonObject v = t.deepCopy();
        long start = num(t, "start_timestamp"), end = num(t, "end_timestamp"), now = now();
        v.remove("goods");
        v.addProperty("system_timestamp", now);
        v.addProperty("system_time", now);
        v.addProperty("app_end_time", end);
        v.addProperty("tag_status", 1);
        v.addProperty("t_tag_status", now < start ? 0 : now < end ? 1 : 2);
        v.addProperty("tag_start_time", time(start));
        v.addProperty("tag_end_time", time(end));
        v.addProperty("add_time", time(start));
        v.addProperty("tag_add_time", time(start));
        v.addProperty("tag_add_user", 1);
        v.addProperty("tag_img_app", str(t, "tag_img"));
        v.addProperty("tag_type", str(t, "kind").equals("brand") ? 2 : 1);
        return v;
    }

    /** Goods of the tags of one kind that haven't ended (and, if running, have started), with the tag's fields. */
    List<JsonObject> tagGoods(String kind, boolean running) {
        List<JsonObject> l = new ArrayList<>();
        long now = now();
        for (JsonObject t : where("tags", t -> str(t, "kind").equals(kind) && num(t, "end_timestamp") > now
                && (!running || num(t, "start_timestamp") <= now))) {
            for (JsonElement id : t.getAsJsonArray("goods")) {
                JsonObject v = goodsView(goods(id.getAsInt()));
                for (Map.Entry<String, JsonElement> e : tagView(t).entrySet()) v.add(e.getKey(), e.getValue());
                l.add(v);
            }
        }
        return l;
    }

    JsonObject userView(JsonObject u, int status) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.addProperty("status", status);
        return v;
    }

    String owner(Map<String, String> f, String userKey) {
        if (num(f, userKey) > 0) return "u" + num(f, userKey);
        String s = f.getOrDefault("session_id", "");
        return s.isEmpty() ? null : "s" + s;
    }

    List<JsonObject> cartRows(String owner) {
        return where("cart", r -> str(r, "owner").equals(owner) && num(r, "one") == 0);
    }

    List<JsonObject> chosenRows(int userId, String cartIds) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : cartIds.split(",")) {
            JsonObject r = find("cart", "cid", id.trim());
            if (r != null && str(r, "owner").equals("u" + userId)) l.add(r);
        }
        return l;
    }

    JsonObject cartItem(JsonObject r) {
        JsonObject v = goodsView(goods(num(r, "goods_id")));
        int amount = num(r, "amount");
        double price = dbl(v, "sale_price");
        JsonObject sku = sku(goods(num(r, "goods_id")), num(r, "sku_id"));
        v.addProperty("cid", num(r, "cid"));
        v.addProperty("sku_id", num(r, "sku_id"));
        v.addProperty("goods_num", sku == null ? 0 : num(sku, "goods_num"));
        v.addProperty("goods_price", price);
        v.addProperty("amount", amount);
        v.addProperty("total_price", price * amount);
        v.addProperty("shop_id", 1);
        v.addProperty("is_flash", tagGoods("limit", true).stream().anyMatch(t -> num(t, "id") == num(r, "goods_id")) ? 1 : 0);
        return v;
    }

    static JsonObject sku(JsonObject g, int skuId) {
        if (g != null) for (JsonElement s : g.getAsJsonArray("skus")) {
            if (num(s.getAsJsonObject(), "id") == skuId) return s.getAsJsonObject();
        }
        return null;
    }

    JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonArray items = new JsonArray();
        double total = 0;
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject().deepCopy(), g = goods(num(i, "goods_id"));
            i.addProperty("goods_title", str(g, "goods_name"));
            i.addProperty("goods_img_230", str(g, "pic"));
            i.addProperty("total_price", dbl(i, "price") * num(i, "amount"));
            total += dbl(i, "price") * num(i, "amount");
            count += num(i, "amount");
            items.add(i);
        }
        v.remove("items");
        v.add("goodsItem", items);
        v.addProperty("goodsCnt", count);
        v.addProperty("total_price", total + dbl(o, "express_price"));
        v.addProperty("cancel_price", 0);
        JsonObject a = find("addresses", "id", num(o, "addr_id"));
        if (a != null) {
            v.addProperty("consignee", str(a, "consignee"));
            v.addProperty("mobile_phone", str(a, "mobile_phone"));
            v.addProperty("address", str(a, "province_name") + " " + str(a, "city_name") + " "
                    + str(a, "area_name") + " " + str(a, "address"));
        }
        return v;
    }

    /**
     * Sends no text message: the six-digit code is only printed to standard output and kept in sms
     * for register and findPWD to match, whereas a real shop server would deliver it to the phone.
     */
    void sendSms(String phone) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        sms.put(phone, code);
        smsTime.put(phone, now());
        System.out.println("[shop server] SMS code for " + phone + ": " + code);
    }

    // ---- pages

    String page(String path, Map<String, String> f) {
        JsonObject pages = db.getAsJsonObject("pages");
        String name = path.startsWith("app/") ? path.substring(4) : "";
        if (pages.has(name)) return html(name, pages.get(name).getAsString());
        if (path.equals("goods/AppItemDesc")) {
            JsonObject g = goods(num(f, "goods_id"));
            if (g == null) return html("Goods", "<p>No such goods.</p>");
            JsonObject v = goodsView(g);
            return html(str(g, "goods_name"), "<h3>" + str(g, "goods_name") + "</h3><p>" + str(v, "brand_name")
                    + ": " + str(v, "brand_explain") + "</p><img src=\"" + str(g, "pic") + "\" width=\"100%\">");
        }
        // Unlike a real payment page, this one takes no payment: it only shows the order's amount
        // and links back into the app, and it changes no order.
        if (path.equals("app/pay")) {
            JsonObject o = find("orders", "order_id", f.getOrDefault("order_id", ""));
            return html("Payment", o == null ? "<p>No such order.</p>" : "<h3>Order " + str(o, "order_id")
                    + "</h3><p>Amount: " + dbl(orderView(o), "total_price") + "</p><p>Not paid: this stand-in takes no payment.</p>"
                    + "<p><a href=\"exampleapp://orderlist\">My orders</a></p><p><a href=\"exampleapp://index\">Home</a></p>");
        }
        return null;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body>" + body + "</body></html>";
    }

    // ---- endpoints

    JsonElement call(String path, Map<String, String> f) {
        int uid = num(f, "user_id");
        JsonObject user = find("users", "user_id", uid);
        switch (path) {
            case "goods/CategoryGoods": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : all("categories")) {
                    List<JsonObject> g = goodsViews(x -> num(x, "ctg1_id") == num(c, "id"));
                    if (g.size() < 2) continue; // a home block shows two goods
                    l.add(obj("id", num(c, "id"), "category_name", str(c, "category_name"), "goodsItem", g.subList(0, Math.min(6, g.size()))));
                }
                return GSON.toJsonTree(l);
            }
            case "goods/Category": {
                JsonArray l = new JsonArray();
                for (JsonObject c : all("categories")) {
                    JsonObject v = c.deepCopy();
                    v.addProperty("parent_id", 0);
                    v.addProperty("depth", 1);
                    for (JsonElement ch : v.getAsJsonArray("children")) {
                        ch.getAsJsonObject().addProperty("parent_id", num(c, "id"));
                        ch.getAsJsonObject().addProperty("depth", 2);
                        ch.getAsJsonObject().addProperty("status", 1);
                    }
                    v.addProperty("status", 1);
                    l.add(v);
                }
                return l;
            }
            case "goods/childCategory": {
                JsonObject c = find("categories", "id", num(f, "parent_id"));
                return c == null ? new JsonArray() : c.get("children");
            }
            case "goods/brandInfo": {
                JsonObject b = find("brands", "brand_id", num(f, "brand_id"));
                if (b == null) throw new Fail(1, "no such brand");
                JsonObject v = b.deepCopy();
                v.addProperty("brand_logos", str(b, "brand_logo"));
                return v;
            }
            case "goods/countryBrand": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : all("countries")) {
                    List<JsonObject> b = where("brands", x -> num(x, "country_id") == num(c, "id"));
                    for (JsonObject x : b) x.addProperty("brand_logos", str(x, "brand_logo"));
                    l.add(obj("country_id", num(c, "id"), "country_name", str(c, "name"), "brandItem", b));
                }
                return GSON.toJsonTree(l);
            }
            case "goods/brandGoods":
                return page(goodsViews(g -> num(g, "brand_id") == num(f, "brand_id")), num(f, "page"), "list");
            case "goods/AppItemInfo": {
                JsonObject g = goods(num(f, "goods_id"));
                if (g == null) throw new Fail(1, "no such goods");
                JsonObject v = goodsView(g), b = find("brands", "brand_id", num(g, "brand_id"));
                v.addProperty("question_img", img("dddddd"));
                return obj("info", v, "image", List.of(obj("goods_pic_450", str(g, "pic")), obj("goods_pic_450", img("cccccc"))),
                        "stock", g.get("skus"), "brand", List.of(obj("brand_explain", b == null ? "" : str(b, "brand_explain"))));
            }
            case "app/brand": {
                List<JsonObject> l = all("brands");
                for (JsonObject b : l) b.addProperty("status", 1);
                return GSON.toJsonTree(l);
            }
            case "app/country":
                return db.get("countries");
            case "app/region":
                return obj("status", 0, "data", db.get("regions"));
            case "app/appVersion":
                return obj("status", 0, "data", db.get("version"));
            case "search/appGoods": {
                String kw = f.getOrDefault("keyword", "").toLowerCase();
                double min = dbl(f, "minPrice"), max = dbl(f, "maxPrice");
                List<JsonObject> l = goodsViews(g -> true);
                l.removeIf(g -> !(str(g, "goods_name") + " " + str(g, "brand_name")).toLowerCase().contains(kw)
                        || num(f, "country_id") > 0 && num(g, "country_id") != num(f, "country_id")
                        || num(f, "ctg1_id") > 0 && num(g, "ctg1_id") != num(f, "ctg1_id")
                        || num(f, "ctg2_id") > 0 && num(g, "ctg2_id") != num(f, "ctg2_id")
                        || num(f, "brand_id") > 0 && num(g, "brand_id") != num(f, "brand_id")
                        || num(f, "sale_num") == 1 && num(g, "sale_num") < 1
                        || min > 0 && dbl(g, "sale_price") < min || max > 0 && dbl(g, "sale_price") > max);
                String[] order = f.getOrDefault("order_by", "").trim().split("\\s+");
                if (!order[0].isEmpty()) {
                    Comparator<JsonObject> c = Comparator.comparingDouble(g -> dbl(g, order[0]));
                    l.sort(order.length > 1 && order[1].equalsIgnoreCase("desc") ? c.reversed() : c);
                }
                return page(l, num(f, "page"), "list");
            }
            case "tag/tagGoods":
                return GSON.toJsonTree(tagGoods("day", true));
            case "tag/limitGoods":
                return GSON.toJsonTree(tagGoods("limit", false));
            case "tag/hotGoods": {
                JsonObject t = find("tags", "tag_id", num(f, "tag_id"));
                if (t == null) throw new Fail(1, "no such tag");
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement id : t.getAsJsonArray("goods")) {
                    JsonObject v = goodsView(goods(id.getAsInt()));
                    v.addProperty("tag_id", num(t, "tag_id"));
                    v.addProperty("tag_name", str(t, "tag_name"));
                    l.add(v);
                }
                return obj("goodsList", l, "tagInfo", tagView(t));
            }
            case "tag/BrandTag": {
                List<JsonObject> l = new ArrayList<>();
                long now = now();
                for (JsonObject t : where("tags", t -> str(t, "kind").equals("brand") && num(t, "end_timestamp") > now)) l.add(tagView(t));
                return GSON.toJsonTree(l);
            }
            case "system/Picbar":
                return GSON.toJsonTree(where("banners", b -> num(b, "cate_id") == num(f, "cat_id")
                        && num(b, "picbar_type") == num(f, "picbar_type")));

            // ---- cart and orders
            case "order/cartAdd": {
                JsonObject g = goods(num(f, "goods_id")), sku = sku(g, num(f, "sku_id"));
                String owner = owner(f, "user_id");
                int n = Math.max(1, num(f, "num")), one = num(f, "one") == 1 ? 1 : 0;
                if (g == null || g.has("status") && num(g, "status") != 1) return obj("status", 5000);
                if (sku == null || owner == null) return obj("status", 4000);
                List<JsonObject> rows = one == 1 ? List.of() : where("cart", r -> str(r, "owner").equals(owner)
                        && num(r, "one") == 0 && num(r, "sku_id") == num(sku, "id"));
                JsonObject row = rows.isEmpty() ? null : rows.get(0);
                int have = row == null ? 0 : num(row, "amount");
                if (have + n > num(sku, "goods_num")) return obj("status", 3000);
                if (row == null) {
                    row = obj("cid", ++seq, "owner", owner, "goods_id", num(g, "id"), "sku_id", num(sku, "id"), "one", one);
                    db.getAsJsonArray("cart").add(row);
                }
                row.addProperty("amount", have + n);
                return obj("status", 0, "data", "", "cart_id", str(row, "cid"));
            }
            case "order/cartOperate": {
                String owner = owner(f, "user_id");
                List<JsonObject> rows = cartRows(owner);
                rows.removeIf(r -> num(r, "sku_id") != num(f, "sku_id"));
                if (rows.isEmpty()) return obj("status", -1);
                JsonObject row = rows.get(0), sku = sku(goods(num(row, "goods_id")), num(row, "sku_id"));
                int amount = num(row, "amount") + ("del".equals(f.get("operate")) ? -1 : 1) * Math.max(1, num(f, "num"));
                if (amount > num(sku, "goods_num")) return obj("status", 3000);
                if (amount > 0) row.addProperty("amount", amount);
                else db.getAsJsonArray("cart").remove(row);
                return obj("status", 0);
            }
            case "order/cartDel": {
                JsonObject row = find("cart", "cid", num(f, "id"));
                if (row == null || !str(row, "owner").equals(owner(f, "user_id"))) return obj("status", -1);
                db.getAsJsonArray("cart").remove(row);
                return obj("status", 0);
            }
            case "order/cartCache":
                return obj("status", 0, "data", cartRows(owner(f, "user_id")).stream().mapToInt(r -> num(r, "amount")).sum());
            case "app/CartList": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject r : cartRows(owner(f, "user_id"))) items.add(cartItem(r));
                return obj("cartitems", items, "cartcount", items.stream().mapToInt(i -> num(i, "amount")).sum(),
                        "cartprice", items.stream().mapToDouble(i -> dbl(i, "total_price")).sum());
            }
            case "app/CartOrder": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject r : chosenRows(uid, f.getOrDefault("cartIds", ""))) items.add(cartItem(r));
                if (items.stream().anyMatch(i -> num(i, "is_limit") == 1 && num(i, "amount") > 1)) return obj("status", -10);
                return obj("status", items.isEmpty() ? -1 : 0, "orderitems", items,
                        "ordercount", items.stream().mapToInt(i -> num(i, "amount")).sum(),
                        "orderprice", items.stream().mapToDouble(i -> dbl(i, "total_price")).sum());
            }
            case "order/orderSave": {
                int buyer = num(f, "buyer_id");
                List<JsonObject> rows = chosenRows(buyer, f.getOrDefault("cartIds", ""));
                JsonObject a = find("addresses", "id", num(f, "addr_id"));
                if (rows.isEmpty()) throw new Fail(1, "no goods chosen");
                if (a == null || num(a, "user_id") != buyer || num(a, "status") != 0) throw new Fail(1, "no such address");
                JsonArray items = new JsonArray();
                for (JsonObject r : rows) {
                    JsonObject g = goods(num(r, "goods_id")), sku = sku(g, num(r, "sku_id"));
                    if (num(r, "amount") > num(sku, "goods_num")) throw new Fail(3000, "out of stock: " + str(g, "goods_name"));
                    items.add(obj("goods_id", num(g, "id"), "sku_id", num(sku, "id"), "amount", num(r, "amount"), "price", dbl(g, "sale_price")));
                }
                for (JsonObject r : rows) {
                    JsonObject sku = sku(goods(num(r, "goods_id")), num(r, "sku_id"));
                    sku.addProperty("goods_num", num(sku, "goods_num") - num(r, "amount"));
                    db.getAsJsonArray("cart").remove(r);
                }
                String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", db.getAsJsonArray("orders").size() + 1);
                JsonObject o = obj("order_id", id, "user_id", buyer, "status", 10, "pay_type", 1, "ctime", time(now()),
                        "addr_id", num(a, "id"), "buyer_name", f.getOrDefault("buyer_name", ""), "remark", f.getOrDefault("order_remark", ""),
                        "express_price", 0, "items", items);
                db.getAsJsonArray("orders").add(o);
                return obj("order_id", id, "pay_type", num(o, "pay_type"), "total_price", dbl(orderView(o), "total_price"));
            }
            case "app/orderList": {
                int s = num(f, "status");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : where("orders", o -> num(o, "user_id") == uid)) {
                    int os = num(o, "status");
                    if (s == 0 || s == os || s == 101 && os >= 20 && os < 40 || s == 102 && os >= 40) l.add(0, orderView(o));
                }
                return page(l, num(f, "page"), "data");
            }
            case "app/orderInfo": {
                JsonObject o = find("orders", "order_id", f.getOrDefault("order_id", ""));
                if (o == null) throw new Fail(1, "no such order");
                return obj("data", orderView(o));
            }
            case "app/orderCancel": {
                JsonObject o = find("orders", "order_id", f.getOrDefault("order_id", ""));
                if (o == null || num(o, "user_id") != uid || num(o, "status") != 10) return obj("status", 0);
                o.addProperty("status", -1);
                o.addProperty("cancel_remark", f.getOrDefault("remark", ""));
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject(), sku = sku(goods(num(i, "goods_id")), num(i, "sku_id"));
                    sku.addProperty("goods_num", num(sku, "goods_num") + num(i, "amount"));
                }
                return obj("status", 1);
            }
            case "app/returnOrder": {
                List<JsonObject> l = where("returns", r -> num(r, "user_id") == uid);
                for (JsonObject r : l) {
                    JsonObject g = goods(num(r, "goods_id"));
                    r.addProperty("goods_title", str(g, "goods_name"));
                    r.addProperty("goods_img", str(g, "pic"));
                }
                return page(l, num(f, "page"), "data");
            }
            case "app/nationalPayment": {
                JsonObject o = find("orders", "order_id", f.getOrDefault("order_id", ""));
                if (o == null || num(o, "status") != 10) return obj("status", -1);
                return obj("status", 0, "data", base + "/app/pay?order_id=" + str(o, "order_id"));
            }

            // ---- account
            case "app/logon": {
                JsonObject u = find("users", "mobile", f.getOrDefault("username", ""));
                if (u == null) return obj("status", 4);
                if (!str(u, "password").equalsIgnoreCase(f.getOrDefault("password", ""))) return obj("status", 5);
                String guest = "s" + f.getOrDefault("kergo_uniq", "");
                for (JsonObject r : all("cart")) if (str(r, "owner").equals(guest)) r.addProperty("owner", "u" + num(u, "user_id"));
                return userView(u, 0);
            }
            case "app/userInfo":
                return user == null ? obj("status", 4) : userView(user, 0);
            case "app/userEdit":
            case "app/userCard":
                if (user == null) return obj("status", -1);
                for (String k : new String[]{"header_img", "birthday", "nickname", "realname", "card", "card_face_img", "card_back_img"}) {
                    if (f.containsKey(k)) user.addProperty(k, f.get(k));
                }
                return obj("status", 0);
            case "app/password":
                if (user == null) return obj("status", -1);
                if (!str(user, "password").equalsIgnoreCase(f.getOrDefault("password", ""))) return obj("status", 5);
                user.addProperty("password", f.getOrDefault("new_password", "").toLowerCase());
                return obj("status", 0);
            case "app/user_captcha": {
                String phone = f.getOrDefault("address", "");
                if (find("users", "mobile", phone) != null) return obj("status", -1, "msg", "already registered");
                if (now() - smsTime.getOrDefault(phone, 0L) < 60) return obj("status", 0, "msg", "retry later");
                sendSms(phone);
                return obj("status", 1, "msg", "sent");
            }
            case "app/register": {
                String phone = f.getOrDefault("username", "");
                if (find("users", "mobile", phone) != null) return obj("status", -1);
                if (!f.getOrDefault("mobileCode", "").equals(sms.get(phone))) return obj("status", 7);
                sms.remove(phone);
                int id = all("users").stream().mapToInt(u -> num(u, "user_id")).max().orElse(0) + 1;
                db.getAsJsonArray("users").add(obj("user_id", id, "mobile", phone, "password", md5(f.getOrDefault("password", "")),
                        "nickname", phone, "realname", "", "birthday", "", "header_img", "", "card", "", "card_face_img", "", "card_back_img", ""));
                return obj("status", 1);
            }
            case "app/findPwdMobile": {
                String phone = f.getOrDefault("telphone", "");
                if (find("users", "mobile", phone) == null) return obj("status", -2);
                sendSms(phone);
                return obj("status", 1);
            }
            case "app/findPWD": {
                String phone = f.getOrDefault("telphone", ""), pwd = f.getOrDefault("password", "");
                JsonObject u = find("users", "mobile", phone);
                if (u == null) return obj("status", -2);
                if (!f.getOrDefault("mobileCode", "").equals(sms.get(phone))) return obj("status", -3);
                if (pwd.length() < 6 || pwd.length() > 16) return obj("status", -4);
                sms.remove(phone);
                u.addProperty("password", md5(pwd));
                return obj("status", 1);
            }

            // ---- addresses and favourites
            case "user/userAddress":
                return obj("status", 0, "data", where("addresses", a -> num(a, "user_id") == uid && num(a, "status") == 0));
            case "user/userAddress_add": {
                if (user == null) return obj("status", -1);
                List<JsonObject> mine = where("addresses", a -> num(a, "user_id") == uid && num(a, "status") == 0);
                if (mine.size() >= 10) return obj("status", -10);
                JsonObject a = obj("id", all("addresses").stream().mapToInt(x -> num(x, "id")).max().orElse(0) + 1,
                        "user_id", uid, "is_default", mine.isEmpty() ? 1 : 0, "status", 0);
                for (String k : new String[]{"consignee", "mobile_phone", "province_id", "province_name", "city_id", "city_name",
                        "area_id", "area_name", "address"}) {
                    a.add(k, value(f.getOrDefault(k, "")));
                }
                db.getAsJsonArray("addresses").add(a);
                return obj("status", 0);
            }
            case "user/userAddress_update": {
                JsonObject a = find("addresses", "id", num(f, "id"));
                if (a == null || num(a, "user_id") != uid) return obj("status", -1);
                for (Map.Entry<String, String> e : f.entrySet()) {
                    if (!e.getKey().matches("params\\[\\w+]")) continue;
                    String k = e.getKey().substring(7, e.getKey().length() - 1);
                    if (k.equals("is_default") && num(f, e.getKey()) == 1) {
                        for (JsonObject x : where("addresses", x -> num(x, "user_id") == uid)) x.addProperty("is_default", 0);
                    }
                    a.add(k, value(e.getValue()));
                }
                return obj("status", 0);
            }
            case "user/favorite": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject fav : where("favorites", x -> num(x, "user_id") == uid)) {
                    JsonObject v = goodsView(goods(num(fav, "goods_id")));
                    v.addProperty("fid", num(fav, "fid"));
                    v.addProperty("sku_id", num(fav, "sku_id"));
                    l.add(v);
                }
                return obj("data", obj("num", l.size(), "list", l));
            }
            case "user/favoriteAdd": {
                JsonObject g = goods(num(f, "goods_id"));
                if (user == null || g == null) return obj("status", -1);
                List<JsonObject> had = where("favorites", x -> num(x, "user_id") == uid && num(x, "goods_id") == num(g, "id"));
                if (!had.isEmpty()) return obj("status", 1, "data", num(had.get(0), "fid"));
                int fid = all("favorites").stream().mapToInt(x -> num(x, "fid")).max().orElse(0) + 1;
                int skuId = num(f, "sku_id") > 0 ? num(f, "sku_id") : num(g.getAsJsonArray("skus").get(0).getAsJsonObject(), "id");
                db.getAsJsonArray("favorites").add(obj("fid", fid, "user_id", uid, "goods_id", num(g, "id"), "sku_id", skuId));
                return obj("status", 0, "data", fid);
            }
            case "user/favoriteDel": {
                List<JsonObject> had = where("favorites", x -> num(x, "user_id") == uid && num(x, "fid") == num(f, "id"));
                if (had.isEmpty()) return obj("status", -1);
                db.getAsJsonArray("favorites").remove(had.get(0));
                return obj("status", 0, "data", num(f, "id"));
            }
            default:
                return null;
        }
    }
}
