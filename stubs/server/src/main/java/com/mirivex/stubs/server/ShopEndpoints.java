// Stand-in for the app's backend: the endpoints of one area (scanning, shop, orders and points), with its seed data.
package com.mirivex.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The shop (ShopHome, ShopClassList, ShopGoodsDetails, CartList, ConfirmOrder, SelectAddress,
 * Addaddress), my orders (OrderListFragment, OrderDetails) and the points shop (JifenShop,
 * JifenShopDetails, BuyMemberList). Seed: see "_about_shop" in seed/shop.json. Browsing the goods
 * needs no login; the cart, addresses, orders and points are the logged-in user's.
 * Paths the first commit has no request for: add_order and pay (ConfirmOrderActivity and
 * OrderDetailsActivity were written after their siblings) and the goods' detail page (web_url).
 */
final class ShopEndpoints {

    /** Order status -> its text (OrderListDetailBean statusstr). */
    private static final String[] STATUS = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};

    private ShopEndpoints() {
    }

    static void register(BackendServer s) throws IOException {
        s.store().merge("/seed/shop.json");
        goods(s);
        cart(s);
        addresses(s);
        orders(s);
        points(s);
    }

    // ---- goods ----

    private static void goods(BackendServer s) {
        Store store = s.store();

        // ShopHomeBean: the banner, the points goods, and the four shelves in the home's order
        s.on("/portal/goods/goods_index", req -> {
            JsonArray slides = new JsonArray();
            for (JsonElement e : store.list("shop_slides")) {
                JsonObject slide = new JsonObject();
                slide.addProperty("image", s.url(e.getAsJsonObject().get("image").getAsString()));
                slides.add(slide);
            }
            JsonArray integral = new JsonArray();
            for (JsonObject g : pointsGoods(store)) {
                JsonObject item = new JsonObject();
                item.add("credit", g.get("credit"));
                item.addProperty("imgurl", s.url(g.get("image").getAsString()));
                item.add("title", g.get("name"));
                integral.add(item);
            }
            JsonArray classes = new JsonArray();
            for (JsonElement e : store.list("shop_classes")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                for (JsonObject g : inClass(store, c.get("id").getAsInt())) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "name", "price", "market_price", "introduction"}) {
                        item.add(key, g.get(key));
                    }
                    item.addProperty("image", s.url(g.get("image").getAsString()));
                    item.add("nums", g.get("views"));
                    goods.add(item);
                }
                JsonObject shelf = new JsonObject();
                shelf.add("name", c.get("name"));
                shelf.addProperty("image", s.url(c.get("image").getAsString()));
                shelf.add("goods", goods);
                classes.add(shelf);
            }
            JsonObject data = new JsonObject();
            data.add("slidelist", slides);
            data.add("integral", integral);
            data.add("classlist", classes);
            return BackendServer.ok(data);
        });

        // ShopClassBean: a shelf's goods (0: the points goods), sorted by price, then by sales
        // (ordertypepay / ordertypenum: 1 high to low, 2 low to high), paged
        s.on("/portal/goods/goods_list_byclassid", req -> {
            int classid = req.intParam("classid", -1);
            List<JsonObject> goods = classid == 0 ? pointsGoods(store) : inClass(store, classid);
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
            Comparator<JsonObject> bySales = Comparator.comparingInt(g -> g.get("sales").getAsInt());
            goods.sort(("2".equals(req.param("ordertypepay")) ? byPrice : byPrice.reversed())
                    .thenComparing("2".equals(req.param("ordertypenum")) ? bySales : bySales.reversed()));
            JsonArray rows = new JsonArray();
            for (JsonObject g : page(goods, req)) {
                JsonObject row = new JsonObject();
                row.add("id", g.get("id"));
                row.add("name", g.get("name"));
                row.addProperty("image", s.url(g.get("image").getAsString()));
                row.add("price", g.get("price"));
                row.add("nums", g.get("sales"));
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });

        // GoodsDetailsBean: data.info; cart is the number of rows in the user's cart (0 without a login)
        s.on("/portal/goods/goods_info", req -> {
            JsonObject g = store.find("shop_goods", "id", req.param("id"));
            if (g == null) {
                return BackendServer.fail("商品不存在");
            }
            JsonObject user = store.userByToken(req.param("token"));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"name", "price", "introduction", "brand"}) {
                info.add(key, g.get(key));
            }
            info.add("nums", g.get("sales"));
            info.addProperty("image", s.url(g.get("image").getAsString()));
            JsonArray pictures = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("imagearr")) {
                pictures.add(s.url(p.getAsString()));
            }
            info.add("imagearr", pictures);
            info.addProperty("web_url", s.url("/portal/goods/web/" + g.get("id").getAsString()));
            info.addProperty("cart", user == null ? 0 : mine(store, "shop_carts", user).size());
            JsonObject data = new JsonObject();
            data.add("info", info);
            return BackendServer.ok(data);
        });

        // the goods' detail page that goods_info's web_url names
        s.onPrefix("/portal/goods/web/", req -> {
            JsonObject g = store.find("shop_goods", "id", req.path().substring(req.path().lastIndexOf('/') + 1));
            if (g == null) {
                return new BackendServer.Reply(404, "text/plain", new byte[0]);
            }
            return BackendServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + g.get("name").getAsString() + "</title></head><body><h3>" + g.get("name").getAsString()
                    + "</h3><p>" + g.get("introduction").getAsString() + "</p><img src=\""
                    + s.url(g.get("image").getAsString()) + "\" width=\"100%\"></body></html>");
        });
    }

    // ---- cart ----

    private static void cart(BackendServer s) {
        Store store = s.store();

        // one more of the goods: a new row, or one added to the row the goods already has
        s.onUser("/portal/goods/add_shoppingcart", (req, user) -> {
            JsonObject g = store.find("shop_goods", "id", req.param("gid"));
            if (g == null) {
                return BackendServer.fail("商品不存在");
            }
            int num = Math.max(req.intParam("num", 1), 1);
            synchronized (store) {
                JsonObject row = cartRow(store, user, g.get("id").getAsString());
                if (row != null) {
                    row.addProperty("num", row.get("num").getAsInt() + num);
                } else {
                    row = new JsonObject();
                    row.add("user_id", user.get("id"));
                    row.add("good_id", g.get("id"));
                    row.addProperty("num", num);
                    store.add("shop_carts", row);
                }
            }
            return BackendServer.answer(1, "添加成功", null);
        });

        // MyCartListBean: the user's cart rows with their goods
        s.onUser("/portal/goods/my_shoppingcart", (req, user) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : mine(store, "shop_carts", user)) {
                JsonObject g = store.find("shop_goods", "id", row.get("good_id").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("good_id", row.get("good_id"));
                item.add("name", g.get("name"));
                item.addProperty("image", s.url(g.get("image").getAsString()));
                item.add("price", g.get("price"));
                item.add("num", row.get("num"));
                rows.add(item);
            }
            return BackendServer.ok(rows);
        });

        // the quantity of the goods (gid) in the user's cart
        s.onUser("/portal/goods/updata_cart_goods_num", (req, user) -> {
            int num = req.intParam("num", 0);
            if (num < 1) {
                return BackendServer.fail("数量不能小于1");
            }
            JsonObject row = cartRow(store, user, req.param("gid"));
            if (row == null) {
                return BackendServer.fail("购物车里没有这件商品");
            }
            row.addProperty("num", num);
            return BackendServer.answer(1, "修改成功", null);
        });

        // the cart rows by id, comma-joined (the app sends no token here)
        s.on("/portal/goods/delete_my_shoppingcart", req -> {
            List<String> ids = Arrays.asList(req.param("id", "").split(","));
            int removed = 0;
            synchronized (store) {
                JsonArray rows = store.list("shop_carts");
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (ids.contains(rows.get(i).getAsJsonObject().get("id").getAsString())) {
                        rows.remove(i);
                        removed++;
                    }
                }
            }
            return removed == 0 ? BackendServer.fail("删除失败") : BackendServer.answer(1, "删除成功", null);
        });
    }

    // ---- addresses ----

    private static void addresses(BackendServer s) {
        Store store = s.store();

        // MyAddresListBean: the user's addresses
        s.onUser("/portal/goods/my_user_access", (req, user) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject a : mine(store, "shop_addresses", user)) {
                JsonObject row = a.deepCopy();
                row.remove("user_id");
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });

        s.onUser("/portal/goods/add_user_access", (req, user) -> {
            JsonObject a = new JsonObject();
            a.add("user_id", user.get("id"));
            if (!fill(store, user, a, req)) {
                return BackendServer.fail("添加失败");
            }
            store.add("shop_addresses", a);
            return BackendServer.answer(1, "添加成功", null);
        });

        s.onUser("/portal/goods/edit_user_access", (req, user) -> {
            JsonObject a = mineById(store, "shop_addresses", user, req.param("id"));
            if (a == null || !fill(store, user, a, req)) {
                return BackendServer.fail("修改失败");
            }
            return BackendServer.answer(1, "修改成功", null);
        });

        s.onUser("/portal/goods/delete_user_access", (req, user) -> {
            JsonObject a = mineById(store, "shop_addresses", user, req.param("id"));
            if (a == null) {
                return BackendServer.fail("删除失败");
            }
            store.list("shop_addresses").remove(a);
            return BackendServer.answer(1, "删除成功", null);
        });
    }

    /** Writes the address fields of the request; a new default (type 1) unmarks the user's others. */
    private static boolean fill(Store store, JsonObject user, JsonObject a, Request req) {
        for (String key : new String[]{"username", "tel", "region", "address"}) {
            if (req.param(key, "").trim().isEmpty()) {
                return false;
            }
            a.addProperty(key, req.param(key).trim());
        }
        int type = req.intParam("type", 0) == 1 ? 1 : 0;
        if (type == 1) {
            for (JsonObject other : mine(store, "shop_addresses", user)) {
                other.addProperty("type", 0);
            }
        }
        a.addProperty("type", type);
        return true;
    }

    // ---- orders ----

    private static void orders(BackendServer s) {
        Store store = s.store();

        // OrderListDetailBean: data.list, newest first; status 0 all, else that status
        s.onUser("/portal/goods/order_list", (req, user) -> {
            int status = req.intParam("status", 0);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject o : mine(store, "shop_orders", user)) {
                if (status == 0 || o.get("status").getAsInt() == status) {
                    orders.add(0, o);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : page(orders, req)) {
                JsonObject row = new JsonObject();
                row.add("order_id", o.get("id"));
                row.add("order_sn", o.get("order_sn"));
                row.add("status", o.get("status"));
                row.addProperty("statusstr", STATUS[o.get("status").getAsInt()]);
                row.add("shop", o.get("shop"));
                JsonArray goods = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("image", s.url(g.get("image").getAsString()));
                    goods.add(g);
                }
                row.add("goods", goods);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return BackendServer.ok(data);
        });

        // cancel an unpaid order (5), or confirm receipt of a shipped one (4)
        s.onUser("/portal/goods/change_order_status", (req, user) -> {
            JsonObject o = mineById(store, "shop_orders", user, req.param("id"));
            if (o == null) {
                return BackendServer.fail("订单不存在");
            }
            int from = o.get("status").getAsInt();
            int to = req.intParam("status", 0);
            if (!(from == 1 && to == 5 || from == 3 && to == 4)) {
                return BackendServer.fail("订单状态已变，请刷新");
            }
            o.addProperty("status", to);
            return BackendServer.answer(1, to == 5 ? "订单已取消" : "已确认收货", null);
        });

        // a finished order (completed or cancelled) leaves the list
        s.onUser("/portal/goods/delete_order", (req, user) -> {
            JsonObject o = mineById(store, "shop_orders", user, req.param("id"));
            if (o == null || o.get("status").getAsInt() < 4) {
                return BackendServer.fail("订单未完成，不能删除");
            }
            store.list("shop_orders").remove(o);
            return BackendServer.answer(1, "删除成功", null);
        });

        // ConfirmOrderActivity: gid and num comma-joined, one to one, and the consignee; a new
        // unpaid order, data {order_sn, order_id}
        s.onUser("/portal/goods/add_order", (req, user) -> {
            String[] gids = req.param("gid", "").split(",");
            String[] nums = req.param("num", "").split(",");
            if (gids.length != nums.length || req.param("gid", "").isEmpty()) {
                return BackendServer.fail("请选择商品");
            }
            JsonObject o = new JsonObject();
            o.add("user_id", user.get("id"));
            o.addProperty("status", 1);
            o.addProperty("shop", "学习商城");
            for (String key : new String[]{"username", "tel", "region", "address"}) {
                if (req.param(key, "").isEmpty()) {
                    return BackendServer.fail("请添加收货地址");
                }
                o.addProperty(key, req.param(key));
            }
            JsonArray goods = new JsonArray();
            for (int i = 0; i < gids.length; i++) {
                JsonObject g = store.find("shop_goods", "id", gids[i].trim());
                int num;
                try {
                    num = Integer.parseInt(nums[i].trim());
                } catch (NumberFormatException e) {
                    num = 0;
                }
                if (g == null || num < 1) {
                    return BackendServer.fail("商品不存在");
                }
                JsonObject item = new JsonObject();
                item.add("good_id", g.get("id"));
                item.add("name", g.get("name"));
                item.add("image", g.get("image"));
                item.add("price", g.get("price"));
                item.addProperty("num", num);
                goods.add(item);
            }
            o.add("goods", goods);
            synchronized (store) {
                store.add("shop_orders", o);
                o.addProperty("order_sn", "SO" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
                        + String.format("%04d", o.get("id").getAsInt()));
            }
            JsonObject data = new JsonObject();
            data.add("order_sn", o.get("order_sn"));
            data.add("order_id", o.get("id"));
            return BackendServer.answer(1, "下单成功", data);
        });

        // the billing stand-in: the payment is not completed, so the order stays unpaid
        s.onUser("/portal/goods/pay", (req, user) -> {
            JsonObject o = store.find("shop_orders", "order_sn", req.param("order_sn"));
            if (o == null || !o.get("user_id").getAsString().equals(user.get("id").getAsString())) {
                return BackendServer.fail("订单不存在");
            }
            return BackendServer.fail("支付未完成，订单待付款");
        });
    }

    // ---- points ----

    private static void points(BackendServer s) {
        Store store = s.store();

        // ShopListBean: the points goods, 10 a page
        s.onUser("/user/Credit/index", (req, user) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject g : page(pointsGoods(store), req)) {
                JsonObject row = new JsonObject();
                row.add("id", g.get("id"));
                row.add("title", g.get("name"));
                row.add("credit", g.get("credit"));
                row.addProperty("imgurl", s.url(g.get("image").getAsString()));
                rows.add(row);
            }
            return BackendServer.ok(rows);
        });

        // ShopDetailsBean: one points goods
        s.onUser("/user/Credit/detail", (req, user) -> {
            JsonObject g = pointsGood(store, req.param("id"));
            if (g == null) {
                return BackendServer.fail("商品不存在");
            }
            JsonObject data = new JsonObject();
            data.add("info", g.get("credit_info"));
            data.add("title", g.get("name"));
            data.addProperty("imgurl", s.url(g.get("image").getAsString()));
            data.add("credit", g.get("credit"));
            data.add("buy_num", g.get("buy_num"));
            return BackendServer.ok(data);
        });

        // num of the goods for its credit each, taken from the user's points when they cover it
        s.onUser("/user/Credit/exchange", (req, user) -> {
            JsonObject g = pointsGood(store, req.param("id"));
            if (g == null) {
                return BackendServer.fail("商品不存在");
            }
            int num = Math.max(req.intParam("num", 1), 1);
            int cost = g.get("credit").getAsInt() * num;
            synchronized (store) {
                int integral = user.get("integral").getAsInt();
                if (integral < cost) {
                    return BackendServer.fail("积分不足，还差" + (cost - integral) + "积分");
                }
                user.addProperty("integral", integral - cost);
                g.addProperty("buy_num", g.get("buy_num").getAsInt() + num);
                JsonObject exchange = new JsonObject();
                exchange.add("user_id", user.get("id"));
                exchange.add("good_id", g.get("id"));
                exchange.addProperty("num", num);
                exchange.addProperty("credit", cost);
                exchange.addProperty("date", LocalDate.now().toString());
                store.add("shop_credit_exchanges", exchange);
            }
            return BackendServer.answer(1, "兑换成功", null);
        });
    }

    // ---- helpers ----

    private static List<JsonObject> inClass(Store store, int classid) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : store.list("shop_goods")) {
            if (e.getAsJsonObject().get("classid").getAsInt() == classid) {
                goods.add(e.getAsJsonObject());
            }
        }
        return goods;
    }

    private static List<JsonObject> pointsGoods(Store store) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : store.list("shop_goods")) {
            if (e.getAsJsonObject().get("credit").getAsInt() > 0) {
                goods.add(e.getAsJsonObject());
            }
        }
        return goods;
    }

    private static JsonObject pointsGood(Store store, String id) {
        JsonObject g = store.find("shop_goods", "id", id);
        return g != null && g.get("credit").getAsInt() > 0 ? g : null;
    }

    /** The user's items of a per-user collection, in their order. */
    static List<JsonObject> mine(Store store, String name, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : store.list(name)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(user.get("id").getAsString())) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static JsonObject mineById(Store store, String name, JsonObject user, String id) {
        for (JsonObject item : mine(store, name, user)) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject cartRow(Store store, JsonObject user, String goodId) {
        for (JsonObject row : mine(store, "shop_carts", user)) {
            if (row.get("good_id").getAsString().equals(goodId)) {
                return row;
            }
        }
        return null;
    }

    /** The page `page` (from 1) of `number` items (10 when not sent). */
    private static List<JsonObject> page(List<JsonObject> items, Request req) {
        int page = Math.max(req.intParam("page", 1), 1);
        int number = Math.max(req.intParam("number", 10), 1);
        int from = Math.min((page - 1) * number, items.size());
        return items.subList(from, Math.min(from + number, items.size()));
    }
}
