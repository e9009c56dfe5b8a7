// Part of the stand-in for the app's backend server: entertainment offers. The outside offers
// service (BASE_ENTERTAINMENT_URL: categories, merchant offers, redemption) is a plain stand-in
// with a small catalogue laid out at start; it answers bare JSON and checks the token the backend
// hands out at sign-in. The backend's own part keeps the offers a user saves and their reports.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Offers {
  private Offers() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    // the ids and group names of the service's top categories, as the app's category bar knows them
    Object[][] cats = {{25L, "Dining", 0L}, {251L, "Pizza", 25L}, {27L, "Shopping & Services", 0L}, {26L, "Things To Do", 0L}};
    for (Object[] c : cats) db.add("offerCategories", Db.row("id", c[0], "name", c[1], "parentId", c[2], "groupName", c[2].equals(0L) ? "Category" : "SubCategory"));
    Object[][] ms = {{"Luigi's Pizza", 251L, 40.71, -74.0, "2 for 1 pizza"}, {"Corner Books", 27L, 40.73, -73.99, "20% off one book"}, {"City Cinema", 26L, 40.75, -73.98, "Free popcorn"}};
    for (Object[] m : ms) {
      Row r = db.add("offerMerchants", Db.row("merchantName", m[0], "categoryId", m[1], "latitude", m[2], "longitude", m[3], "merchantPhone", "+1 000 000 0100",
          "address", "10 Main St", "city", "New York", "state", "NY", "zipCode", "10001", "country", "US"));
      for (String kind : new String[] {"", " (weekday)"})
        db.add("offers", Db.row("endecaKey", "EK" + db.next(), "fkMerchant", r.num("id"), "offerTextShort", m[4] + kind, "offerTextLong", m[4] + kind + " at " + m[0],
            "validQualifier", "Once per visit", "value", "Up to $20", "editionIds", List.of("ED1"), "offerType", "COUPON", "offerPrice", 0.0,
            "expireDate", String.valueOf(System.currentTimeMillis() + 365L * 86400000), "createDate", String.valueOf(System.currentTimeMillis())));
    }
    // the outside offers service
    s.pub("POST", "entertainment/categories/all", r -> {
      if (vendorUser(db, r) == null) return fail("invalid_token", "Invalid token");
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("offerCategories", c -> true)) {
        long n = db.where("offers", o -> { Row m = db.get("offerMerchants", o.num("fkMerchant")); return inCat(db, m, c.num("id")); }).size();
        Row p = db.get("offerCategories", c.num("parentId"));
        l.add(c.pick("id", "name", "groupName", "parentId").with("offerCount", n, "parent", p == null ? null : p.str("name")));
      }
      return l;
    });
    s.pub("POST", "entertainment/offers/merchantsoffers", r -> {
      String uuid = vendorUser(db, r);
      if (uuid == null) return fail("invalid_token", "Invalid token");
      Row at = Deals.row(r.jsonMap().get("searchLocation"));
      List<Long> ids = new ArrayList<>();
      for (Row c : Deals.list(r, "category")) ids.add(c.num("id"));
      String kw = r.p("keywordSearch").toLowerCase();
      List<Row> found = new ArrayList<>();
      for (Row m : db.where("offerMerchants", m -> ids.isEmpty() || ids.stream().anyMatch(id -> inCat(db, m, id)))) {
        double d = miles(Db.toDouble(at.get("latitude")), Db.toDouble(at.get("longitude")), m.dbl("latitude"), m.dbl("longitude"));
        if ((r.l("searchRadius") <= 0 || d <= r.l("searchRadius")) && !offers(db, m, uuid, o -> (m.str("merchantName") + " " + o.str("offerTextLong")).toLowerCase().contains(kw)).isEmpty())
          found.add(m.with("distance", d));
      }
      if (r.p("sortBy").toLowerCase().contains("dist")) found.sort(Comparator.comparingDouble(m -> m.dbl("distance")));
      return page(db, found, uuid, r.i("startRecIndex"), r.i("limitPerPage"), r.p("firstOfferOnly").equals("true"), o -> (o.str("offerTextLong")).toLowerCase().contains(kw)
          || db.get("offerMerchants", o.num("fkMerchant")).str("merchantName").toLowerCase().contains(kw));
    });
    s.pub("POST", "entertainment/offers/endecaKeys", r -> {
      String uuid = vendorUser(db, r);
      if (uuid == null) return fail("invalid_token", "Invalid token");
      Set<String> keys = new HashSet<>(Arrays.asList(r.p("endecaKeys").split("[,; ]+")));
      List<Row> found = db.where("offerMerchants", m -> !offers(db, m, uuid, o -> keys.contains(o.str("endecaKey"))).isEmpty());
      return page(db, found, uuid, 0, 0, false, o -> keys.contains(o.str("endecaKey")));
    });
    s.pub("POST", "entertainment/coupons/mobile", r -> {
      String uuid = vendorUser(db, r);
      Row o = offer(db, r);
      if (uuid == null || o == null) return fail("invalid_offer", "No such offer");
      if (redeemed(db, uuid, o)) return fail("offer_already_redeemed", "Offer already redeemed");
      Row v = Deals.row(r.jsonMap().get("voucher")), red = db.add("redemptions", Db.row("uuid", uuid, "endecaKey", o.str("endecaKey"), "code", Deals.digits(10)));
      return Db.row("validationCode", red.str("code"), "merchantName", db.get("offerMerchants", o.num("fkMerchant")).str("merchantName"),
          "redemptionDate", String.valueOf(red.num("created")), "expiryDate", String.valueOf(red.num("created") + 15 * 60000L),
          "voucher", v.isEmpty() ? null : Deals.url(r, "barcode/" + red.str("code")));
    });
    s.pub("POST", "entertainment/coupons/mobile/redeemable", r -> {
      String uuid = vendorUser(db, r);
      Row o = offer(db, r);
      return uuid != null && o != null && !redeemed(db, uuid, o);
    });
    // the backend's part
    s.on("GET", "lantarex/api/v1/entertainments/rules-of-use", r -> okS("<p>Each offer can be redeemed once at the " + db.t("offerMerchants").size()
        + " participating merchants. Show the validation code to the merchant within 15 minutes of redeeming.</p>"));
    s.on("GET", "lantarex/api/v1/entertainments/offers", r -> {
      Map<String, Row> by = new LinkedHashMap<>();
      for (Row o : db.where("savedOffers", o -> o.num("fkUser") == r.uid())) {
        Row m = by.computeIfAbsent(o.str("merchantName"), k -> Deals.row(o.get("merchant")).with("merchantName", k, "offers", new ArrayList<Row>(), "totalOfferCount", 0L));
        m.with("totalOfferCount", m.num("totalOfferCount") + 1);
        Row at = Deals.row(m.get("geoPoint"));
        rows(m).add(o.pick("offerTextShort", "offerTextLong", "validQualifier", "redeemable").with("endecaKey", o.str("offerEndecaKey"),
            "distance", miles(r.d("latitude"), r.d("longitude"), Db.toDouble(at.get("latitude")), Db.toDouble(at.get("longitude")))));
      }
      return okS(r.page(new ArrayList<>(by.values()), r.l("page"), r.l("offset")));
    });
    s.on("GET", "lantarex/api/v1/entertainments/offers/merchants", r -> {
      List<Row> l = new ArrayList<>();
      for (Row o : db.where("savedOffers", o -> o.num("fkUser") == r.uid() && o.str("merchantName").equalsIgnoreCase(r.p("merchant-name"))))
        l.add(o.pick("offerTextShort", "offerTextLong").with("endecaKey", o.str("offerEndecaKey")));
      return okS(l);
    });
    s.on("POST", "lantarex/api/v1/entertainments/offers", r -> {
      if (r.p("offerEndecaKey").isEmpty()) return fail("invalid_offer", "No offer key");
      if (saved(db, r, r.p("offerEndecaKey")) != null) return fail("offer_saved", "Offer already saved");
      Row o = db.add("savedOffers", new Row().with("fkUser", r.uid(), "redeemable", true));
      for (String k : new String[] {"merchantName", "offerTextShort", "offerTextLong", "offerEndecaKey", "validQualifier"}) o.put(k, r.p(k));
      o.put("merchant", r.jsonMap().get("merchant"));
      return okS(view(o));
    });
    s.on("DELETE", "lantarex/api/v1/entertainments/offers/{}", r -> {
      Row o = saved(db, r, r.a(0));
      if (o == null) return fail("offer_not_found", "Offer not saved");
      db.t("savedOffers").remove(o.num("id"));
      return okS(view(o));
    });
    s.on("PUT", "lantarex/api/v1/entertainments/offers/{}/redeemable/{}", r -> {
      Row o = saved(db, r, r.a(0));
      if (o == null) return fail("offer_not_found", "Offer not saved");
      o.put("redeemable", r.a(1).equals("true"));
      return okS(view(o));
    });
    s.on("POST", "lantarex/api/v1/entertainments/report", r -> {
      Row rep = db.add("offerReports", new Row().with("fkUser", r.uid()));
      rep.putAll(r.jsonMap());
      db.add("mails", Db.row("to", "support@app.example", "subject", "Offer report: " + r.p("reportType"), "body", r.p("merchantName") + " " + r.p("offerID")));
      return okS(true);
    });
  }

  /** The offers service user (uuid) whose token, handed out at sign-in, the request carries. */
  private static String vendorUser(Db db, Req r) {
    for (Row ses : db.sessions.values())
      if (ses.str("apiKey").equals(r.p("theToken")) && !ses.str("apiKey").isEmpty()) return "U" + ses.num("uid");
    return null;
  }

  /** A merchant of a sub-category is one of its top category too. */
  private static boolean inCat(Db db, Row m, long cat) {
    Row c = db.get("offerCategories", m.num("categoryId"));
    return m.num("categoryId") == cat || c != null && c.num("parentId") == cat;
  }

  private static boolean redeemed(Db db, String uuid, Row o) {
    return db.first("redemptions", x -> x.str("uuid").equals(uuid) && x.str("endecaKey").equals(o.str("endecaKey"))) != null;
  }

  private static Row offer(Db db, Req r) {
    String key = Deals.row(r.jsonMap().get("offer")).str("endecaKey");
    return db.first("offers", o -> o.str("endecaKey").equals(key));
  }

  private static List<Row> offers(Db db, Row m, String uuid, java.util.function.Predicate<Row> p) {
    List<Row> l = new ArrayList<>();
    for (Row o : db.where("offers", o -> o.num("fkMerchant") == m.num("id") && p.test(o))) {
      int used = redeemed(db, uuid, o) ? 1 : 0; // each offer redeems once per user
      l.add(o.pick().with("redeemable", used == 0, "availability", Db.row("available", 1 - used, "used", used), "category", db.get("offerCategories", m.num("categoryId")).str("name"),
          "offerPhone", m.str("merchantPhone"), "offerAddress", address(m), "distance", m.dbl("distance"), "geoPoint", Db.row("latitude", m.dbl("latitude"), "longitude", m.dbl("longitude"))));
    }
    return l;
  }

  @SuppressWarnings("unchecked")
  private static List<Row> rows(Row m) { return (List<Row>) m.get("offers"); }

  private static Row address(Row m) { return m.pick("address", "city", "state", "zipCode", "country"); }

  /** Merchants from an offset, as the service's MerChantOffer; an empty page has no merchantResults. */
  private static Row page(Db db, List<Row> found, String uuid, int start, int limit, boolean first, java.util.function.Predicate<Row> p) {
    List<Row> out = new ArrayList<>();
    long count = 0;
    for (int i = 0; i < found.size(); i++) {
      Row m = found.get(i);
      List<Row> os = offers(db, m, uuid, p);
      count += os.size();
      if (i < start || limit > 0 && out.size() >= limit) continue;
      Row c = db.get("offerCategories", m.num("categoryId"));
      out.add(Db.row("merchantId", "M" + m.num("id"), "merchantName", m.str("merchantName"), "merchantAddress", address(m), "merchantPhone", m.str("merchantPhone"),
          "geoPoint", Db.row("latitude", m.dbl("latitude"), "longitude", m.dbl("longitude")), "merchantCategory", c.str("name"),
          "firstCategory", c.num("parentId") == 0 ? c.str("name") : db.get("offerCategories", c.num("parentId")).str("name"),
          "secondCategory", c.str("name"), "cuisineType", "", "logoPath", "", "stubCopy", "", "googlePlaceID", "", "googleRating", "", "startDate", String.valueOf(m.num("created")),
          "totalOfferCount", os.size(), "offers", first ? os.subList(0, 1) : os));
    }
    return out.isEmpty() ? Db.row("totalOfferCount", count) : Db.row("totalOfferCount", count, "merchantResults", out);
  }

  private static Row saved(Db db, Req r, String key) {
    return db.first("savedOffers", o -> o.num("fkUser") == r.uid() && o.str("offerEndecaKey").equals(key));
  }

  private static Row view(Row o) { return o.pick("id", "merchantName", "offerTextShort", "offerTextLong", "offerEndecaKey", "validQualifier", "merchant"); }

  static double miles(double la1, double lo1, double la2, double lo2) {
    double dl = Math.toRadians(la2 - la1), dn = Math.toRadians(lo2 - lo1);
    double a = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dn / 2), 2);
    return Db.round2(3959 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
  }
}
