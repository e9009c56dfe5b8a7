// Part of the stand-in for the app's backend server: stores and products, carts, payment,
// orders and reward points. The catalogues of two sample stores, in two cities, are seeded at
// start; carts, orders and points come from what the app sends.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Shop {
  private Shop() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    Row merchant = db.add("users", Db.row("username", "store@app.example", "email", "store@app.example", "firstName", "Green", "lastName", "Store",
        "password", UUID.randomUUID().toString(), "kycStatus", "APPROVED_VERIFIED"));
    Row store = Social.newKard(db, merchant, "Green Store", 9).with("isMerchant", 1, "categories", "Food");
    db.add("categories", Db.row("id", 1L, "name", "Food", "enabled", true));
    // a second store, far from the first, in another category
    Row baker = db.add("users", Db.row("username", "bakery@app.example", "email", "bakery@app.example", "firstName", "Blue", "lastName", "Bakery",
        "password", UUID.randomUUID().toString(), "kycStatus", "APPROVED_VERIFIED", "latitude", "34.0522", "longitude", "-118.2437", "cityName", "Los Angeles",
        "address", "5 Sunset Boulevard", "phoneNumber", "+1 000 000 0005"));
    Row bakery = Social.newKard(db, baker, "Blue Bakery", 9).with("isMerchant", 1, "categories", "Bakery", "openHour", 25200, "closeHour", 68400, "idZoneG", 2L);
    db.add("locations", Db.row("fkKard", bakery.num("id"), "address", "5 Sunset Boulevard, Los Angeles"));
    db.add("categories", Db.row("id", 2L, "name", "Bakery", "enabled", true));
    String[][] items = {{"Coffee", "3.5"}, {"Sandwich", "6.0"}, {"Salad", "7.25"}, {"Croissant", "2.5"}, {"Bagel", "2.0"}};
    for (String[] it : items) {
      Row m = it[0].matches("Croissant|Bagel") ? baker : merchant, k = m == baker ? bakery : store;
      db.add("products", Db.row("idProducts", db.next(), "title", it[0], "description", it[0] + " from " + k.str("name"), "orig_price", Db.toDouble(it[1]),
          "discountPrice", Db.toDouble(it[1]), "discount", it[0].equals("Bagel") ? 20.0 : 0.0, "caskBackAmount", 5.0, "cashBackType", "PERCENT", "taxPercent", 0.0, "haveTax", false,
          "stockInUse", 100, "isPointRedeem", 1, "pointToPrice", 100.0, "fkUser", m.num("id"), "idKards", k.num("id"),
          "merchantName", k.str("name"), "idZoneG", m == baker ? 2 : 1, "listAttribute", List.of(), "categoryId", m == baker ? 2L : 1L));
    }
    s.on("GET", "lantarex/categories", r -> okS(Db.row("data", db.where("categories", c -> true))));
    s.on("GET", "lantarex/v1/api/system-categories", r -> {
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("categories", c -> c.str("name").toLowerCase().contains(r.p("keyword").toLowerCase()))) l.add(Db.row("id", c.num("id"), "categoryName", c.str("name")));
      return okS(Db.row("content", l));
    });
    s.on("GET", "lantarex/v2/products", r -> {
      String kw = r.p("keyword").toLowerCase();
      List<String> cats = Arrays.asList(r.p("category-ids").split(","));
      List<Row> l = db.where("products", p -> p.str("title").toLowerCase().contains(kw) && (!r.has("merchant-id") || p.num("fkUser") == r.l("merchant-id"))
          && (!r.has("category-ids") || cats.contains(p.str("categoryId"))));
      // sorted by the asked field, the largest first for DESC
      l.sort(Comparator.comparingDouble(p -> p.dbl(r.p("order-by"))));
      if (r.p("order-direction").equals("DESC")) Collections.reverse(l);
      return okS(Db.row("content", r.page(l, r.l("page-index"), r.l("page-size"))));
    });
    s.on("GET", "lantarex/v1/shopping-carts/{}/productInfo", r -> {
      Row p = product(db, r.al(0));
      return p == null ? fail("product_not_found", "No such product") : okS(p);
    });
    s.on("POST", "lantarex/v1/stores/getInfo", r -> {
      Row k = db.get("kards", r.l("idKardMerchant"));
      return k == null ? fail("store_not_found", "No such store") : okS(Social.kard(db, k, r.uid()).with("products", db.where("products", p -> p.num("idKards") == k.num("id"))));
    });
    s.on("POST", "lantarex/v1/stores/getKonnectZone", r -> {
      Row c = db.get("categories", r.l("categoryId"));
      List<Row> l = new ArrayList<>();
      for (Row k : db.where("kards", k -> k.num("isMerchant") == 1 && k.str("name").toLowerCase().contains(r.p("keyword").toLowerCase())
          && (c == null || k.str("categories").contains(c.str("name"))) && Zones.near(db, k, r.p("latitude"), r.p("longitude"), r.p("radius")))) {
        Row u = db.get("users", k.num("fkUser"));
        l.add(Zones.store(db, k, r).with("distanceUser", Offers.miles(r.d("latitude"), r.d("longitude"), u.dbl("latitude"), u.dbl("longitude"))));
      }
      return okS(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    // carts
    s.on("POST", "lantarex/v1/cart-items", r -> addItem(db, r));
    s.on("POST", "lantarex/v1/shopping-cart/item", r -> addItem(db, r));
    s.on("GET", "lantarex/v1/shopping-carts/quantity", r -> okS(count(db, r.uid())));
    s.on("GET", "lantarex/v1/shopping-cart/quantity", r -> okS(count(db, r.uid())));
    s.on("GET", "lantarex/v1/shopping-carts/{}", r -> okS(carts(db, r.uid())));
    s.on("PUT", "lantarex/v1/shopping-carts/{}", r -> {
      Row c = cart(db, r, r.al(0));
      if (c == null) return fail("cart_not_found", "No such cart");
      if (r.has("version") && r.l("version") != c.num("version")) return fail("cart_version_changed", "The cart changed");
      for (Row i : items(c)) if (i.num("id") == r.l("id")) i.put("quantity", r.l("quantity"));
      items(c).removeIf(i -> i.num("quantity") <= 0);
      c.put("version", c.num("version") + 1);
      return okS(carts(db, r.uid()));
    });
    s.on("DELETE", "lantarex/v1/cart-items/{}", r -> {
      for (Row c : db.where("carts", c -> c.num("fkUser") == r.uid()))
        if (items(c).removeIf(i -> i.num("id") == r.al(0))) c.put("version", c.num("version") + 1);
      db.t("carts").values().removeIf(c -> items(c).isEmpty());
      return okS(carts(db, r.uid()));
    });
    s.on("POST", "lantarex/v1/shopping-carts/validate/version", r -> {
      Row c = cart(db, r, r.l("cartId"));
      return c == null || c.num("version") != r.l("version") ? fail("cart_version_changed", "The cart changed") : okS(List.of());
    });
    s.on("POST", "lantarex/v2/payment/{}", r -> pay(db, r, cart(db, r, r.al(0))));
    s.on("POST", "lantarex/v1/cashback/{}", r -> {
      Row c = cart(db, r, r.al(0));
      return c == null ? fail("cart_not_found", "No such cart") : okS(Db.round2((double) cart(db, c).get("totalCashBachPoint")));
    });
    s.on("GET", "lantarex/v1/cashback/cashbackAmount", r -> okS(Db.round2(r.d("amount") * 0.05 * 100)));
    // orders
    s.on("GET", "lantarex/v1/order/{}/{}", r -> {
      // status 1: in progress, 2: completed, else all
      List<Row> l = db.where("orders", o -> o.num("fkUser") == r.uid() && (r.al(1) != 1 || !o.str("orderStatus").equals("COMPLETE"))
          && (r.al(1) != 2 || o.str("orderStatus").equals("COMPLETE")));
      Collections.reverse(l);
      return okS(l);
    });
    s.on("POST", "lantarex/v1/order/detail", r -> {
      Row o = db.first("orders", x -> x.num("fkUser") == r.uid() && x.str("orderNumber").equals(r.p("orderNumber")));
      return o == null ? fail("order_not_found", "No such order") : okS(o);
    });
    // the store's terminal scans the QR of an order: it is handed over, and its buyer is told
    s.pub("POST", "pos/pickup", r -> {
      Row k = db.get("kards", r.l("fkKard")), o = db.first("orders", x -> x.str("qrCode").equals(r.p("code")) && x.num("fkUser") > 0);
      if (k == null || o == null || o.num("idKards") != k.num("id") || o.str("orderStatus").equals("COMPLETE")) return fail("qr_code_invalid", "Unknown code or store");
      o.put("orderStatus", "COMPLETE");
      Social.notify(db, o.num("fkUser"), 39, "Order completed", "Your order " + o.str("orderNumber") + " at " + k.str("name") + " is complete", o.num("id"));
      return okS(o);
    });
    // points
    s.on("GET", "lantarex/point/get/point/level/{}", r -> {
      Row u = db.get("users", r.al(0));
      if (u == null) return fail("user_not_exist", "No such user");
      long total = 0;
      for (Row h : db.where("points", h -> h.num("fkUser") == r.al(0) && h.dbl("points") > 0)) total += h.num("points");
      return okS(List.of(Db.row("totalPoint", total, "currentPoint", (long) u.dbl("points"), "levelUser", 1 + total / 1000, "ranks", 0.0)));
    });
    s.on("GET", "lantarex/v1/api/pointType/getAllEnable", r -> okS(List.of(Db.row("id", 1, "type", "PURCHASE", "name", "Shopping",
        "description", "5% of each purchase back as points", "points", 5, "enable", 1, "maxAction", 0, "images", ""))));
    s.on("GET", "lantarex/v1/api/pointType/getDescription", r -> okS(Db.row("id", 1, "type", "PURCHASE", "name", "Points",
        "description", "Earn points when you shop; 100 points are worth 1 USD", "points", 100, "enable", 1)));
    s.on("GET", "lantarex/v1/api/pointType/{}/history", r -> {
      Map<String, List<Row>> byDay = new LinkedHashMap<>();
      // type 1: points earned, 2: spent on gift cards and products, 3: exchanged to cards; else all
      List<Row> l = db.where("points", h -> h.num("fkUser") == r.uid() && (r.l("type") < 1 || r.l("type") > 3 || r.l("type") == h.num("pointType")));
      Collections.reverse(l);
      for (Row h : l) byDay.computeIfAbsent(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(h.num("created"))), k -> new ArrayList<>()).add(h);
      List<Row> out = new ArrayList<>();
      byDay.forEach((d, hs) -> out.add(Db.row("day", hs.get(0).num("created") / 86400000 * 86400000, "data", hs)));
      return okS(r.page(out, r.l("page"), r.l("size")));
    });
    s.on("GET", "lantarex/v1/payment/getExchangeRate", r -> okS(Wallet.rate(r.p("fromCurrency"), r.p("toCurrency"))));
    s.on("POST", "lantarex/v2/payment/loading/card/byPoint", r -> {
      double pts = r.d("point");
      Row card = Wallet.own(db, r, r.p("cardToken"));
      if (card == null) return fail("invalid_account", "No such account");
      if (pts <= 0 || pts > r.user.dbl("points")) return fail("point_not_enough", "Not enough points");
      if (!Wallet.pin(r)) return Wallet.pinFail(r);
      double usd = Db.round2(pts / Wallet.RATES.get("POINT"));
      points(db, r.user, -pts, "Load card");
      card.put("balance", Db.round2(card.dbl("balance") + usd * Wallet.rate("USD", card.str("currency"))));
      Row t = Wallet.ledger(db, r.uid(), r.uid(), "LOAD", "Points to card", usd, null, card, "COMPLETED");
      return okS(Db.row("transactionId", t.num("id"), "amount", usd, "point", pts));
    });
  }

  static Row product(Db db, long id) { return db.first("products", p -> p.num("idProducts") == id || p.num("id") == id); }

  @SuppressWarnings("unchecked")
  private static List<Row> items(Row cart) { return (List<Row>) cart.get("items"); }

  private static Row cart(Db db, Req r, long id) {
    Row c = db.get("carts", id);
    return c != null && c.num("fkUser") == r.uid() ? c : null;
  }

  private static Row addItem(Db db, Req r) {
    Row p = product(db, r.l("idProducts"));
    if (p == null) return fail("product_not_found", "No such product");
    long q = Math.max(1, r.l("quantity"));
    if (q > p.num("stockInUse")) return fail("out_of_stock", "Not enough stock");
    Row c = db.first("carts", x -> x.num("fkUser") == r.uid() && x.num("fkMerchant") == p.num("fkUser"));
    if (c == null) c = db.add("carts", Db.row("fkUser", r.uid(), "fkMerchant", p.num("fkUser"), "idKards", p.num("idKards"), "version", 1L, "items", new ArrayList<Row>()));
    Row item = null;
    for (Row i : items(c)) if (i.num("idProducts") == p.num("idProducts") && i.str("selectedOption").equals(r.p("listAttribute"))) item = i;
    if (item == null) items(c).add(p.pick().with("id", db.next(), "quantity", q, "selectedOption", r.p("listAttribute"), "productId", p.num("idProducts")));
    else item.put("quantity", item.num("quantity") + q);
    c.put("version", c.num("version") + 1);
    return okS(count(db, r.uid()));
  }

  private static long count(Db db, long uid) {
    long n = 0;
    for (Row c : db.where("carts", c -> c.num("fkUser") == uid)) for (Row i : items(c)) n += i.num("quantity");
    return n;
  }

  private static List<Row> carts(Db db, long uid) {
    List<Row> l = new ArrayList<>();
    for (Row c : db.where("carts", c -> c.num("fkUser") == uid)) l.add(cart(db, c));
    return l;
  }

  /** A cart as the app's Cart model reads it, with its totals computed. */
  private static Row cart(Db db, Row c) {
    double sub = 0, vat = 0, points = 0;
    List<Row> out = new ArrayList<>();
    for (Row i : items(c)) {
      double line = i.dbl("discountPrice") * i.num("quantity");
      sub += line;
      vat += line * i.dbl("taxPercent") / 100;
      double cb = Db.round2(line * i.dbl("caskBackAmount") / 100 * Wallet.RATES.get("POINT"));
      points += cb;
      out.add(i.pick().with("cashBackPoint", cb, "final_price", Db.round2(i.dbl("discountPrice"))));
    }
    Row k = db.get("kards", c.num("idKards"));
    return Db.row("cartId", c.num("id"), "version", c.num("version"), "cartItems", out, "subTotal", Db.round2(sub), "vat", Db.round2(vat),
        "total", Db.round2(sub + vat), "totalCashBachPoint", points, "isVirtual", false,
        "merchant", Db.row("fkUser", c.num("fkMerchant"), "idKards", c.num("idKards"), "kardName", k == null ? "" : k.str("name"),
            "imageSmall", k == null ? "" : k.str("imageSmall"), "idZoneG", k == null ? 0 : k.num("idZoneG")));
  }

  private static Row pay(Db db, Req r, Row c) {
    if (c == null) return fail("cart_not_found", "No such cart");
    if (r.has("version") && r.l("version") != c.num("version")) return fail("cart_version_changed", "The cart changed");
    Row view = cart(db, c);
    double total = (double) view.get("total"), usePoints = Math.min(r.d("point"), r.user.dbl("points"));
    double cash = Db.round2(total - usePoints / Wallet.RATES.get("POINT") - Deals.discount(db, r, c.num("fkMerchant"), total));
    Object info = Json.parse(r.p("kardInfo").isEmpty() ? "{}" : r.p("kardInfo"));
    String token = info instanceof Map ? String.valueOf(((Map<?, ?>) info).get("cardToken")) : "";
    Row merchantAcc = Deals.acct(db, c.num("fkMerchant"));
    if (cash > 0) {
      Row t = Wallet.move(db, r, token, merchantAcc.str("tokenValue"), cash, "PAYMENT", "Order at " + ((Row) view.get("merchant")).str("kardName"));
      if (Wallet.failed(t)) return t;
    } else if (!Wallet.pin(r)) return Wallet.pinFail(r);
    if (usePoints > 0) points(db, r.user, -usePoints, "Paid with points");
    // the gift-card value used, read before Deals.after spends it
    double gk = 0;
    for (Row g : Deals.list(r, "giftKardArray")) gk += Math.min(g.dbl("amount"), db.get("giftcards", g.num("transId")) == null ? 0 : db.get("giftcards", g.num("transId")).dbl("cert_value"));
    List<Row> failed = Deals.after(db, r, c.num("fkMerchant"), total, token);
    points(db, r.user, (double) view.get("totalCashBachPoint"), "Cash back");
    for (Row i : items(c)) {
      Row p = product(db, i.num("idProducts"));
      if (p != null) p.put("stockInUse", p.num("stockInUse") - i.num("quantity"));
    }
    String number = "ORD" + db.next();
    List<Row> lines = new ArrayList<>();
    for (Row i : items(c))
      lines.add(Db.row("idProduct", i.num("idProducts"), "name", i.str("title"), "qty", i.num("quantity"), "unitPrice", i.dbl("discountPrice"),
          "originPriceWithOption", i.dbl("discountPrice"), "toltalPrice", Db.round2(i.dbl("discountPrice") * i.num("quantity"))));
    Row merchant = (Row) view.get("merchant");
    db.add("orders", Db.row("fkUser", r.uid(), "orderNumber", number, "merchanName", merchant.str("kardName"), "merchantImage", merchant.str("imageSmall"),
        "idKards", merchant.num("idKards"), "idMerchant", c.num("fkMerchant"), "orderAmountFormat", String.format("$%.2f", cash), "amountType", "USD",
        "deliverOption", new String[] {"", "PICKUP", "DELIVERY", "PAYNOW"}[(int) Math.max(0, Math.min(3, r.l("deliverOption")))], "deliveryInfo", r.p("deliveryInfo"),
        "orderStatus", "NEW", "qrCode", number, "orderDateFormat", new Date().toString(), "timestampCreatedOrder", System.currentTimeMillis(), "products", lines,
        "subToltal", view.get("subTotal"), "toltal", view.get("subTotal"), "tax", view.get("vat"), "amountGiftCardUsed", Db.round2(gk),
        "amountCouponUsed", Db.round2(total - usePoints / Wallet.RATES.get("POINT") - cash - gk), "amountPointUsed", Db.round2(usePoints / Wallet.RATES.get("POINT")),
        "pointUsed", (long) usePoints, "toltalFinal", cash, "paymentMethod", "", "isVirtual", false));
    db.t("carts").remove(c.num("id"));
    return okS(List.of(Db.row("imagePaySuccess", "", "donateFaileds", failed, "limit", Wallet.LIMIT, "orderNumber", number)));
  }

  static void points(Db db, Row u, double pts, String title) {
    if (pts == 0) return;
    u.put("points", Db.round2(u.dbl("points") + pts));
    Row h = db.add("points", Db.row("fkUser", u.num("id"), "userId", u.num("id"), "points", pts, "point", (long) pts, "money", Db.round2(pts / Wallet.RATES.get("POINT")),
        "title", title, "pointTypeName", title, "type", pts > 0 ? "EARN" : "REDEEM", "pointType", pts > 0 ? 1 : title.matches("(Load|Prepaid).*") ? 3 : 2,
        "balance", u.dbl("points"), "status", "COMPLETED"));
    h.put("createdDate", h.num("created"));
  }
}
