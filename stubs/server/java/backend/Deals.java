// Part of the stand-in for the app's backend server: gift cards (catalogue, purchase by money or
// points, sending to friends, history, wallet), coupons, specials, punch cards and event tickets
// in the wallet, their barcodes, and prepaid cards bought with points. The gift-card vendors
// (incomm, omni cards, the prepaid-card issuer) are plain stand-ins: a bought card gets a number
// and PIN from here. A sample catalogue and specials of the seeded store are laid out at start.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Deals {
  static final double POINT = Wallet.RATES.get("POINT");

  private Deals() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    Row store = db.first("kards", k -> k.num("isMerchant") == 1);
    long m = store.num("fkUser"), sk = store.num("id");
    Object[][] gifts = {{"Green Store eGift", 10.0, 200.0, 5.0, 1, 1, 0, "incomm"}, {"Green Store Gift Kard", 25.0, 25.0, 0.0, 1, 0, 1, "local"},
        {"Green Store Omni Card", 20.0, 100.0, 0.0, 2, 1, 1, "omni"}};
    for (Object[] g : gifts)
      db.add("gifts", Db.row("displayName", g[0], "minValue", g[1], "maxValue", g[2], "discount", g[3], "isGiftKard", g[4], "isOnlineRedemption", g[5],
          "isStoreRedemption", g[6], "vendor", g[7], "isPointRedeem", 1, "storeCashback", 2.0, "fkUser", m, "storeId", sk, "merchantName", store.str("name"),
          "currency", "USD", "mainTermsAndConditions", "Valid at " + store.str("name") + "; no cash value.", "usageInstructions", "Show the barcode at checkout."));
    Object[][] sp = {{"10% off everything", 1, 2, 10.0, 0.0, 0, 1}, {"$2 off", 1, 4, 0.0, 2.0, 0, 1}, {"Buy 2 get 1 coffee", 1, 3, 0.0, 0.0, 0, 0},
        {"Coffee punch kard", 3, 0, 0.0, 0.0, 5, 0}, {"Tasting night ticket", 5, 0, 0.0, 15.0, 0, 0}, {"Room upgrade", 4, 4, 0.0, 20.0, 0, 0}};
    for (Object[] x : sp)
      db.add("specials", Db.row("couponName", x[0], "categoryCard", x[1], "couponType", x[2], "campaignType", x[1], "percentOff", x[3], "maxOff", 50.0,
          "voucherAmount", x[4], "prices", x[4], "timeBuy", x[5], "weekly", x[6], "displayLevel", 2, "quantityBuy", 2, "quantitygift", 1, "idProduct", -1,
          "fkUser", m, "fkKard", sk, "campaignDetail", x[0] + " at " + store.str("name"), "conditions", "One per customer",
          "expireDate", iso(90), "startDate", iso(7)));
    // gift card catalogue
    s.on("POST", "lantarex/deals/getAllGiftkards", r -> {
      int t = r.i("type");
      return okS(r.page(gifts(db, g -> (t == 1 ? g.num("isStoreRedemption") == 1 : t == 2 ? g.num("isOnlineRedemption") == 1 : t != 3 || g.num("isPointRedeem") == 1)
          && match(g, r.p("keyword"))), r.l("pageIndex"), r.l("pageSize")));
    });
    s.on("GET", "lantarex/deals/getAllPromoGiftkardsByLocation/**", r -> {
      String[] a = (r.a(0) + "/ ").split("/");
      return ok(r.page(gifts(db, g -> g.num("isPointRedeem") == 1 && match(g, a.length > 4 ? a[4].trim() : "")), Db.toLong(a[2]), Db.toLong(a[3])));
    });
    s.on("GET", "lantarex/deals/getAllGiftkardsByMerchantCode/{}", r -> {
      Row g = db.get("gifts", r.al(0));
      return ok(gifts(db, x -> x.num("fkUser") == (g == null ? r.al(0) : g.num("fkUser"))));
    });
    s.on("GET", "lantarex/v1/giftCards", r -> {
      List<Row> l = gifts(db, g -> match(g, r.p("keyword")) && (!r.has("merchantId") || g.num("fkUser") == r.l("merchantId")));
      return okS(Db.row("total", l.size(), "data", r.page(l, r.l("pageIndex"), r.l("pageSize")), "pageIndex", r.l("pageIndex"), "pageSize", r.l("pageSize"),
          "totalPages", r.l("pageSize") <= 0 ? 1 : (l.size() + r.l("pageSize") - 1) / r.l("pageSize"), "orderBy", "name", "orderDirection", "ASC"));
    });
    s.on("GET", "lantarex/v1/giftCards/{}", r -> {
      // a store's page asks by its merchant's id for the store's variable-amount (incomm) card
      Row g = db.get("gifts", r.al(0)) != null ? db.get("gifts", r.al(0)) : db.first("gifts", x -> x.num("fkUser") == r.al(0) && x.str("vendor").equals("incomm"));
      return g == null ? fail("gift_kard_not_found", "No such gift card") : okS(gift(g));
    });
    s.on("GET", "lantarex/v2/giftkard/payment-info", r -> {
      Row g = db.get("gifts", r.l("giftKardId"));
      if (g == null) return fail("gift_kard_not_found", "No such gift card");
      double off = Db.round2(r.d("amount") * g.dbl("discount") / 100), after = Db.round2(r.d("amount") - off);
      return okS(Db.row("discount", g.dbl("discount"), "discountAmount", off, "priceAfterDiscount", after, "pointCashBack", Db.round2(after * g.dbl("storeCashback") / 100 * POINT)));
    });
    // buying, sending, holding
    s.on("POST", "lantarex/v2/payment/giftkard/bymoney", r -> buy(db, r, false));
    s.on("POST", "lantarex/v2/payment/giftkard/bypoint", r -> buy(db, r, true));
    s.on("POST", "lantarex/orderGiftcardOmni", r -> {
      r.f.put("pin", r.user.str("pinPass")); // the omni order carries no PIN
      return buy(db, r, false);
    });
    s.on("POST", "lantarex/deals/giveKardToFriend", r -> {
      Object c = give(db, r, r.l("idTransaction"), r.l("receiverKardId"), false);
      return ok(c instanceof Row ? Db.row("statusCode", 200) : Db.row("statusCode", 400, "error", Json.write(Db.row("message", c))));
    });
    s.on("POST", "lantarex/v2/giftkard/sendToFriend", r -> {
      Object c = give(db, r, r.l("idTransaction"), r.l("receiverKardId"), true);
      return c instanceof Row && ((Row) c).containsKey("statusCode") ? c : c instanceof Row ? okS(card(db, r, (Row) c)) : fail("send_gift_card_failed", (String) c);
    });
    s.on("GET", "lantarex/v1/giftCards/transactions/{}", r -> {
      Row c = db.get("giftcards", r.al(0));
      return c == null || c.num("fkUser") != r.uid() && c.num("fkSender") != r.uid() ? fail("gift_kard_not_found", "No such gift card") : okS(card(db, r, c));
    });
    s.on("POST", "lantarex/deals/getWalletDisplayByReceiverUserId", r -> {
      List<Row> l = new ArrayList<>();
      for (Row c : mine(db, r.uid())) if (match(db.get("gifts", c.num("fkGift")), r.p("keyword"))) l.add(card(db, r, c));
      return ok(Db.row("transDisplay", r.page(l, r.l("pageIndex"), r.l("pageSize"))));
    });
    s.on("GET", "lantarex/deal/get/giftKardsByUserAndMerchant/{}/{}", r -> {
      List<Row> l = new ArrayList<>();
      for (Row c : mine(db, r.uid())) if (db.get("gifts", c.num("fkGift")).num("fkUser") == r.al(1)) l.add(card(db, r, c));
      return okS(l);
    });
    s.on("GET", "lantarex/v2/giftkard/history", r -> {
      List<Row> l = new ArrayList<>();
      for (Row h : db.where("giftsends", h -> (h.num("fkFrom") == r.uid() || h.num("fkTo") == r.uid()) && h.str("gkNumber").contains(r.p("keySearch")))) {
        boolean sent = h.num("fkFrom") == r.uid();
        l.add(0, h.pick("gkNumber", "senderKardId", "receiverKardId", "gkValue", "gkImage").with("idHistoryTrans", h.num("id"), "senderUserId", h.num("fkFrom"),
            "receiverUserId", h.num("fkTo"), "createDate", h.num("created"), "type", sent ? "SEND" : "RECEIVE", "otherUserName", name(db, h.num(sent ? "fkTo" : "fkFrom"))));
      }
      return okS(Db.row("data", r.page(l, r.l("pageIndex"), r.l("pageSize")), "total", l.size(), "pageIndex", r.l("pageIndex"), "pageSize", r.l("pageSize"),
          "totalPages", r.l("pageSize") <= 0 ? 1 : (l.size() + r.l("pageSize") - 1) / r.l("pageSize")));
    });
    // prepaid cards bought with points
    s.on("GET", "lantarex/api/blackhawk/exchangePoint", r -> okS(Db.row("exchangePoint", POINT, "min", 10, "max", 500, "increase", 5)));
    s.on("POST", "lantarex/api/blackhawk/order", r -> {
      double amt = r.d("amount"), pts = r.d("point");
      if (r.d("exchangePoint") != POINT) return fail("exchange_point_changed", "The exchange rate changed");
      if (amt < 10 || amt > 500 || amt % 5 != 0) return fail("exceed_max_min_amount", "Amount out of range");
      if (pts != amt * POINT) return fail("amount_invalid", "Points do not match the amount");
      if (pts > r.user.dbl("points")) return fail("point_not_enough", "Not enough points");
      Shop.points(db, r.user, -pts, "Prepaid card " + r.p("bhCardType"));
      Row o = db.add("prepaid", Db.row("fkUser", r.uid(), "amount", amt, "points", pts, "cardType", r.p("bhCardType"), "address1", r.p("address1"),
          "city", r.p("city"), "country", r.p("country"), "status", "COMPLETED", "redeemCode", digits(12)));
      o.with("createdDate", o.num("created"), "updatedDate", o.num("created"), "bhRedeemCodeUrl", url(r, "barcode/" + o.str("redeemCode")));
      return okS(Db.row("transactionId", o.num("id")));
    });
    s.on("GET", "lantarex/api/blackhawk/transaction", r -> {
      Row o = db.get("prepaid", r.l("transactionId"));
      return o == null || o.num("fkUser") != r.uid() ? fail("not_found", "No such order") : okS(o);
    });
    // coupons, specials, punch kards, tickets
    s.on("POST", "lantarex/kards/business/list/special/merchant/kard", r -> ok(specials(db, r, x -> !r.p("isWeeklySpecial").equals("true") || x.num("weekly") == 1)));
    s.on("POST", "lantarex/kards/business/list/special/merchant/kard/with/displaylevel", r -> ok(specials(db, r, x -> x.num("displayLevel") <= Math.max(1, r.l("displayLevel")))));
    s.on("POST", "lantarex/kards/business/list/coupons/merchant/kard", r -> ok(specials(db, r, x -> x.num("categoryCard") == 1)));
    s.on("POST", "lantarex/special/add/to/my/wallet", r -> {
      Row x = db.get("specials", r.l("idSpecial"));
      if (x == null) return ok(Db.row("messages", "NOT_FOUND"));
      if (entry(db, r.uid(), x.num("id")) != null) return ok(Db.row("messages", "Exist"));
      db.add("wallet", Db.row("fkUser", r.uid(), "fkSpecial", x.num("id"), "currentBuy", 0L, "code", digits(8)));
      return ok(Db.row("messages", "SUCCESS"));
    });
    s.on("POST", "lantarex/special/campaign/coupon/wallet/user/all", r -> ok(r.page(wallet(db, r, x -> {
      long f = r.l("filter"), cat = x.num("categoryCard");
      return f == 2 ? cat == 6 : f == 3 ? cat == 1 && x.num("couponType") == 3 : f == 1 ? (cat == 1 || cat == 4) && x.num("couponType") != 3 : cat == 1 || cat == 4 || cat == 6;
    }), r.l("pageIndex"), r.l("pageSize"))));
    s.on("POST", "lantarex/special/campaign/punkkard/wallet/user/all", r -> ok(r.page(wallet(db, r, x -> x.num("categoryCard") == 3), r.l("pageIndex"), r.l("pageSize"))));
    s.on("POST", "lantarex/special/campaign/delete", r -> {
      Row e = entry(db, r.uid(), r.l("idCoupon"));
      if (e == null) return fail("not_found", "Not in your wallet");
      db.t("wallet").remove(e.num("id"));
      return ok(List.of(Db.row("messages", "SUCCESS")));
    });
    s.on("POST", "lantarex/special/campaign/coupon/user/redermp/campaign", r -> {
      // idCoupon names the wallet entry (the item's idCampaignSpecail, as in delete); for a gift card, its transaction
      Row e = entry(db, r.uid(), r.l("idCoupon")), c = db.get("giftcards", r.l("idCoupon"));
      if (e == null && c != null && c.num("fkUser") == r.uid()) return ok(List.of(Db.row("generationCode", c.str("cardNum"), "qrCode", url(r, "barcode/" + c.str("cardNum")))));
      return e == null ? fail("not_found", "Not in your wallet") : ok(List.of(code(r, e)));
    });
    s.on("GET", "lantarex/punk/campaign/punkkard/user/wallet/{}", r -> {
      Row e = entry(db, r.uid(), r.al(0));
      return ok(e == null ? List.of() : List.of(special(db, r, db.get("specials", e.num("fkSpecial")), e)));
    });
    s.on("POST", "lantarex/special/campaign/coupon/user/product", r -> {
      Set<String> ids = new HashSet<>(Arrays.asList(r.p("idProducts").split("[,\\[\\] ]+")));
      List<Row> l = wallet(db, r, x -> x.num("categoryCard") == 1 && x.num("fkUser") == r.l("fkMerchant") && (x.num("idProduct") == -1 || ids.contains(x.str("idProduct"))));
      l.forEach(c -> c.with("offerDetail", c.str("campaignDetail"), "imageProductPreview", c.str("imageShow")));
      return okS(l);
    });
    s.on("POST", "lantarex/special/buy/prepaid/deal", r -> {
      Row x = db.get("specials", r.l("idSpecial"));
      if (x == null) return ok(List.of(Db.row("messages", "NOT_FOUND")));
      Row t = Wallet.move(db, r, r.p("tokenString"), acct(db, x.num("fkUser")).str("tokenValue"), r.d("amount"), "PAYMENT", x.str("couponName"));
      if (Wallet.failed(t)) return t;
      if (entry(db, r.uid(), x.num("id")) == null) db.add("wallet", Db.row("fkUser", r.uid(), "fkSpecial", x.num("id"), "currentBuy", 0L, "code", digits(8)));
      return ok(List.of(Db.row("messages", "SUCCESS", "transactionId", t.num("id"))));
    });
    for (String p : new String[] {"add", "redeem"})
      s.on("POST", "lantarex/hoteletc/coupon/to/" + (p.equals("add") ? "wallet/add" : "redeem"), r -> {
        Row x = db.get("specials", r.l("idCoupons")), e = x == null ? null : entry(db, r.uid(), x.num("id"));
        if (x == null) return fail("not_found", "No such coupon");
        if (e == null) e = db.add("wallet", Db.row("fkUser", r.uid(), "fkSpecial", x.num("id"), "currentBuy", 0L, "code", digits(8)));
        if (p.equals("redeem")) e.put("redeemed", System.currentTimeMillis());
        return ok(List.of(special(db, r, x, e)));
      });
    s.on("GET", "lantarex/wallet/get/events/ticket/user/{}", r -> {
      List<Row> l = new ArrayList<>();
      for (Row e : db.where("wallet", e -> e.num("fkUser") == r.uid() && db.get("specials", e.num("fkSpecial")).num("categoryCard") == 5)) {
        Row x = db.get("specials", e.num("fkSpecial")), k = db.get("kards", x.num("fkKard"));
        l.add(Db.row("fkUser", r.uid(), "idEvents", x.num("id"), "idTicket", e.num("id"), "amount", x.dbl("voucherAmount"), "startDate", x.str("startDate"),
            "endDate", x.str("expireDate"), "dateCreated", String.valueOf(e.num("created")), "thumbnail", k.str("imageSmall"), "checkedTicket", e.get("redeemed") == null ? 0 : 1,
            "events", List.of(Db.row("idEvents", x.num("id"), "id", x.num("id"), "title", x.str("couponName"), "description", x.str("campaignDetail"),
                "venue_name", k.str("name"), "merchantName", k.str("name"), "fkKard", k.num("id"), "startDate", x.str("startDate"), "endDate", x.str("expireDate"),
                "costValue", x.dbl("voucherAmount"), "currency", "USD", "latitude", place(db, k).get("latitude"), "longitude", place(db, k).get("longitude"),
                "imageUrl", k.str("imageSmall")))));
      }
      return ok(l);
    });
    s.on("GET", "lantarex/wallet/get/events/ticket/qa/code/{}/{}/{}", r -> {
      Row e = entry(db, r.uid(), r.al(2));
      return e == null || e.num("fkSpecial") != r.al(1) ? fail("not_found", "No such ticket") : ok(List.of(code(r, e)));
    });
    s.pub("GET", "barcode/{}", r -> barcode(r.a(0)));
  }

  // ---- gift cards ----

  static boolean match(Row g, String kw) {
    return (g.str("displayName") + " " + g.str("merchantName")).toLowerCase().contains(kw.trim().toLowerCase());
  }

  private static List<Row> gifts(Db db, java.util.function.Predicate<Row> p) {
    List<Row> l = new ArrayList<>();
    for (Row g : db.where("gifts", p)) l.add(gift(g));
    return l;
  }

  /** A catalogue gift card as the app's ItemGift and GiftCard read it. */
  static Row gift(Row g) {
    String name = g.str("displayName");
    double min = g.dbl("minValue"), d = g.dbl("discount");
    return g.pick().with("idGiftItem", g.num("id"), "idGiftKard", g.num("id"), "nameGiftCard", name, "brand", g.str("merchantName"), "merchantId", g.num("fkUser"),
        "price", String.valueOf(min), "points", String.valueOf(min * POINT), "pointsToPrice", POINT, "fixedPrice", min == g.dbl("maxValue") ? 1 : 0,
        "fixedPoints", (long) (min * POINT), "giftKardDiscount", d, "giftkardDiscount", d, "storeDiscount", d, "termandCondition", g.str("mainTermsAndConditions"),
        "cashBackConfigs", List.of(Db.row("amount", 0.0, "valueCashBack", g.dbl("storeCashback"), "type", "PERCENT")), "isMobileRedemption", 1,
        "giftDescription", name + " from " + g.str("merchantName"), "typeMerchant", g.str("vendor"), "listAttribute", List.of(), "idZoneG", 1);
  }

  private static List<Row> mine(Db db, long uid) {
    return db.where("giftcards", c -> c.num("fkUser") == uid && c.dbl("cert_value") > 0);
  }

  /** A held gift card as the app's ItemGiftkardWallet, GiftCardDetailModel and GiftCardModel read it. */
  static Row card(Db db, Req r, Row c) {
    Row g = db.get("gifts", c.num("fkGift")), k = db.get("kards", g.num("storeId"));
    String img = k.str("imageSmall");
    return c.pick("cert_value", "purchase_value", "message", "delivery_date", "cardNum", "pin", "currency").with("idTransaction", c.num("id"), "id", c.num("id"),
        "idGiftItem", g.num("id"), "idGiftKard", g.num("id"), "merchantName", g.str("merchantName"), "giftCardName", g.str("displayName"), "name", g.str("displayName"),
        "imgCard", img, "imgThumbnail", img, "thumb", img, "thumbnail", img, "balance", String.valueOf(c.dbl("cert_value")), "cert_barcode_text", c.str("cardNum"),
        "cert_barcode_url", url(r, "barcode/" + c.str("cardNum")), "redeemedCode", c.str("cardNum"), "cert_terms_conditions", g.str("mainTermsAndConditions"),
        "cert_cashier_instructions", g.str("usageInstructions"), "dateTime", String.valueOf(c.num("created")), "isGiftKard", g.num("isGiftKard"), "type", g.num("isGiftKard"),
        "giftKardUserId", g.num("fkUser"), "cardNameSender", name(db, c.num("fkSender")), "cardNameReceiver", name(db, c.num("fkUser")), "isDelivery", 0,
        "location", List.of(place(db, k)),
        "times", 0, "maxValidAttempts", 5);
  }

  /** Buys a gift card with money from a card or with points; the receiver's kard decides who holds it. */
  private static Row buy(Db db, Req r, boolean byPoints) {
    Row g = db.get("gifts", r.has("giftId") ? r.l("giftId") : r.l("merchantTemplateId"));
    if (g == null) return fail("gift_kard_not_found", "No such gift card");
    double face = byPoints ? r.d("amountPointOrigin") / POINT : r.has("amountOrigin") ? r.d("amountOrigin") : r.d("amount"), paid = 0;
    if (face < g.dbl("minValue") || face > g.dbl("maxValue")) return fail("exceed_max_min_amount", "Amount out of range");
    Row rk = db.get("kards", r.l("receiverKardId")), t = null;
    if (byPoints) {
      if (r.d("amountPoint") <= 0 || r.d("amountPoint") > r.user.dbl("points")) return fail("point_not_enough", "Not enough points");
      if (!Wallet.pin(r)) return Wallet.pinFail(r);
      Shop.points(db, r.user, -r.d("amountPoint"), g.str("displayName"));
    } else {
      t = Wallet.move(db, r, r.p("sourceKashKardToken"), acct(db, g.num("fkUser")).str("tokenValue"), paid = r.d("amount"), "GIFT_CARD", g.str("displayName"));
      if (Wallet.failed(t)) return t;
      Shop.points(db, r.user, Db.round2(paid * g.dbl("storeCashback") / 100 * POINT), "Cash back");
    }
    Row c = db.add("giftcards", Db.row("fkUser", r.uid(), "fkGift", g.num("id"), "cert_value", face, "purchase_value", paid, "fkSender", r.uid(),
        "message", r.p("cert_message"), "delivery_date", r.p("deliveryDate"), "cardNum", digits(16), "pin", digits(4), "currency", "USD"));
    if (rk != null && rk.num("fkUser") != r.uid()) give(db, r, c.num("id"), rk.num("id"), false);
    return okS(Db.row("message", "SUCCESS", "amount", String.valueOf(face), "imagePaySuccess", db.get("kards", g.num("storeId")).str("imageSmall"),
        "idTransaction", String.valueOf(t == null ? c.num("id") : t.num("id")), "idGiftCardTransaction", c.num("id"), "limit", String.valueOf(Wallet.LIMIT),
        "times", 0, "maxValidAttempts", 5));
  }

  /** Hands a held card to the owner of a kard; gives the card, a PIN error envelope or an error text. */
  private static Object give(Db db, Req r, long cardId, long kardId, boolean pin) {
    Row c = db.get("giftcards", cardId), k = db.get("kards", kardId);
    if (c == null || c.num("fkUser") != r.uid()) return "You do not hold this gift card";
    if (k == null || k.num("fkUser") == r.uid()) return "No such friend";
    if (pin && !Wallet.pin(r)) return Wallet.pinFail(r);
    Row mine = Social.defaultKard(db, r.uid());
    c.with("fkUser", k.num("fkUser"), "fkSender", r.uid(), "message", r.has("cert_message") ? r.p("cert_message") : c.str("message"));
    db.add("giftsends", Db.row("fkFrom", r.uid(), "fkTo", k.num("fkUser"), "senderKardId", mine == null ? 0 : mine.num("id"), "receiverKardId", kardId,
        "gkNumber", c.str("cardNum"), "gkValue", c.dbl("cert_value"), "gkImage", card(db, r, c).str("imgCard"), "fkCard", cardId));
    Social.notify(db, k.num("fkUser"), 6, "Gift card received", r.user.str("firstName") + " sent you a gift card", cardId);
    return c;
  }

  // ---- specials in the wallet ----

  private static Row entry(Db db, long uid, long id) {
    return db.first("wallet", e -> e.num("fkUser") == uid && (e.num("id") == id || e.num("fkSpecial") == id));
  }

  /** A special, alone or as held in a wallet entry, as the app's ItemPunchWallet, Coupon and ItemCouponHotel read it. */
  static Row special(Db db, Req r, Row x, Row e) {
    Row k = db.get("kards", x.num("fkKard"));
    boolean held = e != null || entry(db, r.uid(), x.num("id")) != null;
    return x.pick().with("idCampaignSpecail", e == null ? x.num("id") : e.num("id"), "idCoupon", x.num("id"), "idCoupons", x.num("id"), "id", x.num("id"),
        "merchantName", k.str("name"), "imageKard", k.str("imageSmall"), "imageShow", k.str("imageSmall"), "imageUrl", k.str("imageSmall"), "logos", k.str("imageSmall"),
        "latitude", place(db, k).get("latitude"), "longitude", place(db, k).get("longitude"), "specailDetail", x.str("campaignDetail"), "description", x.str("campaignDetail"),
        "isGiftKard", x.num("categoryCard"), "type", x.num("couponType"), "inWallet", held, "isWallet", held ? "1" : "0",
        "currentBuy", e == null ? 0 : e.num("currentBuy"), "currentStamp", e == null ? 0 : e.num("currentBuy"), "numberStamp", x.num("timeBuy"),
        "location", List.of(place(db, k)));
  }

  /** Where a store is, as the app's location items (ItemGiftBusinessLocation, Location) read it. */
  static Row place(Db db, Row k) {
    Row u = db.get("users", k.num("fkUser"));
    return Db.row("optionLocation", (k.str("name") + ", " + u.str("address")).replaceAll(", $", ""), "latitude", u.str("latitude"), "longitude", u.str("longitude"),
        "logo", k.str("imageSmall"), "imageKard", k.str("imageSmall"));
  }

  private static List<Row> specials(Db db, Req r, java.util.function.Predicate<Row> p) {
    Row k = db.get("kards", r.l("fkKard"));
    List<Row> l = new ArrayList<>();
    for (Row x : db.where("specials", x -> (k == null || k.num("isMerchant") != 1 || x.num("fkKard") == k.num("id")) && p.test(x))) l.add(special(db, r, x, null));
    return l;
  }

  private static List<Row> wallet(Db db, Req r, java.util.function.Predicate<Row> p) {
    List<Row> l = new ArrayList<>();
    for (Row e : db.where("wallet", e -> e.num("fkUser") == r.uid() && e.get("redeemed") == null)) {
      Row x = db.get("specials", e.num("fkSpecial"));
      if (p.test(x) && (x.str("couponName") + x.str("campaignDetail")).toLowerCase().contains(r.p("keyword").toLowerCase())) l.add(special(db, r, x, e));
    }
    return l;
  }

  private static Row code(Req r, Row e) {
    return Db.row("generationCode", e.str("code"), "qrCode", url(r, "barcode/" + e.str("code")));
  }

  // ---- payments: what coupons and gift cards take off, and what a completed payment leaves ----

  /** The amount the coupons and gift cards sent with a payment (couponArray, giftKardArray) take off a total. */
  static double discount(Db db, Req r, long merchant, double total) {
    double off = 0;
    for (Row c : list(r, "couponArray")) {
      Row e = entry(db, r.uid(), c.num("idCouponsTransaction")), x = e == null ? null : db.get("specials", e.num("fkSpecial"));
      if (x == null || x.num("fkUser") != merchant) continue;
      off += x.num("couponType") == 2 ? Math.min(total * x.dbl("percentOff") / 100, x.dbl("maxOff")) : x.num("couponType") >= 4 ? x.dbl("voucherAmount") : 0;
    }
    for (Row g : list(r, "giftKardArray")) {
      Row c = db.get("giftcards", g.num("transId"));
      if (c != null && c.num("fkUser") == r.uid() && db.get("gifts", c.num("fkGift")).num("fkUser") == merchant)
        off += g.containsKey("amount") ? Math.min(g.dbl("amount"), c.dbl("cert_value")) : c.dbl("cert_value");
    }
    return Db.round2(Math.min(off, total));
  }

  /** After a payment at a merchant: uses up its coupons and gift-card value, stamps punch kards, donates to causes. */
  static List<Row> after(Db db, Req r, long merchant, double total, String cardToken) {
    double left = total;
    for (Row c : list(r, "couponArray")) {
      Row e = entry(db, r.uid(), c.num("idCouponsTransaction"));
      if (e != null && db.get("specials", e.num("fkSpecial")).num("fkUser") == merchant) e.put("redeemed", System.currentTimeMillis());
    }
    for (Row g : list(r, "giftKardArray")) {
      Row c = db.get("giftcards", g.num("transId"));
      if (c == null || c.num("fkUser") != r.uid() || left <= 0) continue;
      double use = Math.min(left, g.containsKey("amount") ? Math.min(g.dbl("amount"), c.dbl("cert_value")) : c.dbl("cert_value"));
      c.put("cert_value", Db.round2(c.dbl("cert_value") - use));
      left -= use;
    }
    for (Row e : db.where("wallet", e -> e.num("fkUser") == r.uid() && e.get("redeemed") == null)) {
      Row x = db.get("specials", e.num("fkSpecial"));
      if (x.num("categoryCard") == 3 && x.num("fkUser") == merchant) e.put("currentBuy", Math.min(x.num("timeBuy"), e.num("currentBuy") + 1));
    }
    return Causes.donate(db, r, cardToken, total, merchant);
  }

  static List<Row> list(Req r, String field) {
    Object o = r.p(field).startsWith("[") ? Json.parse(r.p(field)) : null;
    List<Row> l = new ArrayList<>();
    if (o instanceof List) for (Object x : (List<?>) o) if (x instanceof Map) l.add(row(x));
    return l;
  }

  @SuppressWarnings("unchecked")
  static Row row(Object o) {
    Row c = new Row();
    if (o instanceof Map) c.putAll((Map<String, Object>) o);
    return c;
  }

  // ---- small helpers ----

  /** The kash kard an account holder (merchant, project owner) is paid into, opened on first use. */
  static Row acct(Db db, long uid) {
    Row a = db.first("accounts", x -> x.num("fkUser") == uid && x.str("accountType").equals("KK"));
    Row u = db.get("users", uid) == null ? new Row() : db.get("users", uid);
    return a != null ? a : db.add("accounts", Db.row("fkUser", uid, "tokenValue", UUID.randomUUID().toString(), "accountType", "KK", "currency", "USD",
        "balance", 0.0, "defaultCard", 1, "firstName", u.str("firstName"), "lastName", u.str("lastName")));
  }

  static String name(Db db, long uid) {
    Row u = db.get("users", uid);
    return u == null ? "" : (u.str("firstName") + " " + u.str("lastName")).trim();
  }

  static String digits(int n) {
    StringBuilder b = new StringBuilder();
    Random rnd = new Random();
    while (b.length() < n) b.append(rnd.nextInt(10));
    return b.toString();
  }

  /** A date some days ahead as the app's specials carry it (yyyy-MM-dd'T'HH:mm:ss). */
  private static String iso(int days) { return java.time.LocalDateTime.now().plusDays(days).withNano(0).toString(); }

  static String url(Req r, String path) { return "http://" + r.x.getRequestHeaders().getFirst("Host") + "/" + path; }

  /** A PNG of bars drawn from the code's bits inside a 34 px quiet zone, served for barcode and QR images. */
  private static byte[] barcode(String code) throws java.io.IOException {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(code.length() * 9 + 68, 128, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < 128; y++) {
        int i = (x - 34) / 9, bit = (x - 34) % 9;
        boolean bar = x >= 34 && i < code.length() && y >= 34 && y < 94 && (bit == 0 || bit < 8 && (code.charAt(i) >> (bit - 1) & 1) == 1);
        img.setRGB(x, y, bar ? 0 : 0xFFFFFF);
      }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(img, "png", out);
    return out.toByteArray();
  }
}
