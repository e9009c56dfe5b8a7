// Part of the stand-in for the app's backend server: konnect zones (the zone a user joins, its
// categories and what each lists: gift cards, coupons, products, stores, people, media), merchant
// and special lists, store pages (classification, locations), merchant banners, sharing kards,
// the promoted statuses of merchants (likes and comments on their posts), and Google's Places API
// (autocomplete, details) for the stores' cities. The seeded store gets its place, zone,
// locations and two promoted posts at start.
package backend;

import java.util.*;
import java.util.function.Predicate;

import static backend.BackendServer.*;

final class Zones {
  private Zones() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    Row store = db.first("kards", k -> k.num("isMerchant") == 1), m = db.get("users", store.num("fkUser"));
    m.with("latitude", "40.7128", "longitude", "-74.0060", "cityName", "New York", "address", "1 Green Street", "phoneNumber", "+1 000 000 0004");
    store.with("idZoneG", 1L, "caskBackAmount", 5.0, "cashBackType", "PERCENT", "storeDiscount", 0.0, "taxPercent", 0.0, "openHour", 28800, "closeHour", 72000, "knZone", true);
    Row zone = db.add("zones", Db.row("id", 1L, "name", store.str("name") + " zone", "fkUser", m.num("id"), "fkKard", store.num("id"), "bannerUrl", ""));
    Object[][] cats = {{1, "Gift cards"}, {2, "Coupons"}, {3, "Products"}, {5, "Stores"}, {6, "People"}, {101, "Photos"}, {100, "Videos"}};
    for (Object[] c : cats) db.add("zoneCategories", Db.row("groupID", zone.num("id"), "konnectType", c[0], "konnectGroup", 1, "name", c[1], "imageUrl", "", "url", "", "linkApplication", ""));
    // the zone's web page, opened in the app's web view (type 11)
    db.add("zoneCategories", Db.row("groupID", zone.num("id"), "konnectType", 11, "konnectGroup", 1, "name", "Website", "imageUrl", "", "url", "zones/" + zone.num("id") + "/page", "linkApplication", ""));
    for (String a : new String[] {"1 Green Street, New York", "20 Harbor Road, New York"}) db.add("locations", Db.row("fkKard", store.num("id"), "address", a));
    Feed.add(db, m.num("id"), store.num("id"), "THOUGHT", "Fresh coffee every morning at " + store.str("name"), List.of());
    Feed.add(db, m.num("id"), store.num("id"), "PHOTO", "Our new salad bar", List.of(""));
    // konnect zones
    s.on("GET", "lantarex/kardview/konnect/zone/user/switch/{}/{}/{}/{}/switch", r -> {
      if (db.get("zones", r.al(2)) == null) return ok(List.of(Db.row("messages", "NOT_FOUND")));
      if (r.al(3) == 1) r.user.put("zone", r.al(2));
      else if (r.user.num("zone") == r.al(2)) r.user.remove("zone");
      return ok(List.of(Db.row("messages", "SUCCESS")));
    });
    s.on("GET", "lantarex/kardview/konnect/zone/user/{}/{}/{}/{}/home", r -> {
      Row z = db.get("zones", r.user.num("zone"));
      if (z == null) return fail("konnect_zone_not_active_or_expired", "No konnect zone");
      Row k = db.get("kards", z.num("fkKard"));
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("zoneCategories", c -> c.num("groupID") == z.num("id"))) l.add(c.pick().with("id", c.num("id"), "url", c.str("url").isEmpty() ? "" : Deals.url(r, c.str("url"))));
      return okS(List.of(Db.row("idZoneG", z.num("id"), "bannerUrl", z.str("bannerUrl"), "merchantName", k.str("name"), "fkUser", z.num("fkUser"), "fkKard", k.num("id"),
          "listKonnectCatgory", l)));
    });
    s.pub("GET", "zones/{}/page", r -> {
      Row z = db.get("zones", r.al(0)), k = z == null ? null : db.get("kards", z.num("fkKard"));
      if (k == null) return fail("not_found", "No such zone");
      StringBuilder page = new StringBuilder("<html><body><h3>" + z.str("name") + "</h3><p>Open " + k.num("openHour") + ":00 to " + k.num("closeHour") + ":00</p>");
      for (Row a : db.where("locations", a -> a.num("fkKard") == k.num("id"))) page.append("<p>").append(a.str("address")).append("</p>");
      return page.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    });
    s.on("POST", "lantarex/kardview/konnect/category/view/list/info", r -> {
      List<Row> stores = db.where("kards", k -> k.num("isMerchant") == 1 && (db.get("zones", r.l("groupID")) == null || k.num("idZoneG") == r.l("groupID")));
      Set<Long> ids = new HashSet<>(), users = new HashSet<>();
      for (Row k : stores) { ids.add(k.num("id")); users.add(k.num("fkUser")); }
      List<Row> l = new ArrayList<>();
      switch (r.i("konnectType")) {
        // the zone's gift card screen reads these with Gson, which takes listAttribute as text and needs an image
        case 1: for (Row g : db.where("gifts", g -> ids.contains(g.num("storeId")))) l.add(Deals.gift(g).with("listAttribute", "[]", "imgCard", "")); break;
        case 2: for (Row x : db.where("specials", x -> ids.contains(x.num("fkKard")) && x.num("categoryCard") != 3 && x.num("categoryCard") != 5)) l.add(Deals.special(db, r, x, null)); break;
        case 3: l = db.where("products", p -> ids.contains(p.num("idKards"))); break;
        case 6: case 7:
          Set<Long> seen = new HashSet<>();
          for (Row c : db.where("konnects", c -> ids.contains(c.num("fkFriendKard")) && seen.add(c.num("fkUser"))))
            if (Social.defaultKard(db, c.num("fkUser")) != null) l.add(Social.kard(db, Social.defaultKard(db, c.num("fkUser")), r.uid()));
          break;
        case 100: case 101:
          for (Row v : Feed.view(db, db.where("posts", p -> ids.contains(p.num("fkKard")) && !Feed.<String>list(p, "urls").isEmpty()), r.uid()))
            l.add(media(v));
          break;
        default: for (Row k : stores) l.add(store(db, k, r));
      }
      return okS(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    s.on("POST", "lantarex/kardview/konnect/category/konnect/group", r -> {
      Row z = db.get("zones", r.l("idKonnectgroup"));
      Set<Long> seen = new HashSet<>();
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("konnects", c -> (z == null || c.num("fkFriendKard") == z.num("fkKard")) && seen.add(c.num("fkUser")))) {
        Row k = Social.defaultKard(db, c.num("fkUser"));
        if (k != null && k.str("name").toLowerCase().contains(r.p("kardName").toLowerCase())) l.add(Social.kard(db, k, r.uid()));
      }
      return ok(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    s.on("GET", "lantarex/kardview/konnect/zonecategory/media/list/like/{}/{}/{}", r -> okS(r.page(Feed.people(db, r.al(0), "likes"), r.al(1), r.al(2))));
    s.on("GET", "lantarex/kardview/konnect/zonecategory/media/list/comment/{}/{}/{}", r -> {
      List<Row> l = Feed.people(db, r.al(0), "comments");
      l.forEach(c -> c.with("description", c.str("comment"), "date", c.str("datecreated")));
      return okS(r.page(l, r.al(1), r.al(2)));
    });
    // the media screens read these two results as the word SUCCESS
    s.on("POST", "lantarex/kardview/konnect/category/media/comment/add", r -> word(Feed.comment(db, r, r.l("fkId"), r.p("desc"))));
    s.on("GET", "lantarex/kardview/konnect/category/media/like/unlike/{}/{}", r -> {
      Row p = db.get("posts", r.al(1));
      return word(Feed.like(db, r, r.al(1), p == null || !Feed.<Long>list(p, "likes").contains(r.uid())));
    });
    // merchants, specials, store pages
    s.on("GET", "lantarex/kardview/konnects/merchant/kard/{}/{}/{}/{}/{}/{}/{}/{}", r -> {
      Row c = db.get("categories", r.al(2));
      return ok(r.page(stores(db, r, k -> (c == null || k.str("categories").contains(c.str("name"))) && near(db, k, r.a(3), r.a(4), r.a(5))), r.al(6), r.al(7)));
    });
    s.on("POST", "lantarex/kardview/konnects/merchant/kard/special", r -> ok(r.page(stores(db, r, k -> k.str("name").toLowerCase().contains(r.p("keyword").toLowerCase())
        && db.first("specials", x -> x.num("fkKard") == k.num("id")) != null), r.l("pageIndex"), r.l("pageSize"))));
    for (String[] p : new String[][] {{"kardview/konnects/merchant/business/kard/fighters", "fighters"}, {"kfhetc/searchcarardview/konnects/merchant/business/kard/hooters", "hooters"},
        {"kardview/konnects/merchant/business/kard/mlb", "mlb"}})
      s.on("POST", "lantarex/" + p[0], r -> ok(r.page(stores(db, r, k -> k.str("categories").toLowerCase().contains(p[1])
          && k.str("name").toLowerCase().contains(r.p("keyword").toLowerCase())), r.l("pageIndex"), r.l("pageSize"))));
    s.on("GET", "lantarex/kardview/merchant/ads/home/{}/{}/{}/{}/special", r -> {
      List<Row> l = new ArrayList<>();
      for (Row x : db.where("specials", x -> x.num("weekly") == 1)) {
        Row k = db.get("kards", x.num("fkKard"));
        l.add(Db.row("idBannerAd", x.num("id"), "name", x.str("couponName"), "imageUrl", k.str("imageSmall"), "fkKard", k.num("id"), "fkKardType", k.num("fkKardType"),
            "bannerType", "SPECIAL", "latitude", m(db, k).str("latitude"), "longitude", m(db, k).str("longitude"), "idinvitationcode", ""));
      }
      return ok(l);
    });
    s.on("GET", "lantarex/business/kard/get/dafault/image/category", r -> {
      Row icons = new Row();
      for (String c : new String[] {"food", "coffee", "cstore", "entertainment", "nightLife", "shopping", "otherBusiness"}) {
        Row k = db.first("kards", x -> x.num("isMerchant") == 1 && x.str("categories").toLowerCase().contains(c.toLowerCase()));
        icons.with(c + "Icon", k == null ? "" : k.str("imageSmall"), c + "Image", k == null ? "" : k.str("imageMedium"));
      }
      return ok(List.of(icons));
    });
    s.on("GET", "lantarex/v1/stores/classification", r -> {
      Row k = db.get("kards", r.l("merchantId"));
      long mu = k == null ? r.l("merchantId") : k.num("fkUser");
      List<Row> gs = db.where("gifts", g -> g.num("fkUser") == mu);
      return okS(Db.row("merchantClassification", gs.stream().anyMatch(g -> g.str("vendor").equals("incomm")) ? "incomm" : gs.isEmpty() ? "store" : "local",
          "haveRangeGK", gs.stream().anyMatch(g -> g.dbl("minValue") < g.dbl("maxValue")) ? 1 : 0));
    });
    s.on("GET", "lantarex/v1/businessLocation/{}", r -> okS(locations(db, k -> k.num("idZoneG") == r.al(0))));
    s.on("GET", "lantarex/v1/businessLocation/redeemableLocationMerchant/{}", r -> okS(locations(db, k -> k.num("fkUser") == r.al(0))));
    s.on("GET", "lantarex/v1/shopping-tabs/categories", r -> {
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("categories", c -> c.str("name").toLowerCase().contains(r.p("q").toLowerCase()))) l.add(Db.row("id", c.num("id"), "categoryName", c.str("name")));
      return okS(l);
    });
    // Google's Places web API (autocomplete, details), answered from the places kept here: the stores' cities
    s.pub("GET", "maps/api/place/autocomplete/json", r -> {
      // Like the autocomplete call, the key parameter is never read here, whereas Google's Places
      // web service answers REQUEST_DENIED to a request without a valid key.
      List<Row> l = new ArrayList<>();
      // Each prediction here carries only place_id, reference and description, while Google's
      // predictions also carry fields such as terms, types and structured_formatting.
      for (Row p : places(db)) if (p.str("description").toLowerCase().contains(r.p("input").toLowerCase())) l.add(p.pick("place_id", "reference", "description"));
      // An input that matches no city still gives status OK with an empty predictions list in this
      // stub, unlike Google's autocomplete, which answers ZERO_RESULTS when nothing matches.
      return Db.row("status", "OK", "predictions", l);
    });
    s.pub("GET", "maps/api/place/details/json", r -> {
      // The place is looked up only by the reference parameter and the key is ignored, whereas
      // Google's details call is made with place_id and refuses a request without a valid key.
      for (Row p : places(db))
        if (p.str("reference").equals(r.p("reference")))
          return Db.row("status", "OK", "result", Db.row("formatted_address", p.str("description"), "geometry", Db.row("location", Db.row("lat", p.dbl("lat"), "lng", p.dbl("lng"))),
              "address_components", List.of(Db.row("long_name", p.str("city"), "short_name", p.str("city"), "types", List.of("locality")),
                  Db.row("long_name", "United States", "short_name", "US", "types", List.of("country")))));
      return Db.row("status", "NOT_FOUND");
    });
    // kards: tips, audience, sharing
    s.on("GET", "lantarex/konnect/get/tip/trick/kard", r -> {
      Row k = db.first("kards", x -> x.num("isMerchant") == 1);
      return ok(k == null ? List.of() : List.of(Social.kard(db, k, r.uid())));
    });
    s.on("POST", "lantarex/konnect/accepted/traded/this/kard/audience", r -> {
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("konnects", c -> c.num("fkFriendKard") == r.l("fkKard"))) {
        Row k = db.get("kards", c.num("fkKard"));
        if (k == null) k = Social.defaultKard(db, c.num("fkUser"));
        if (k != null && k.str("name").toLowerCase().contains(r.p("keyword").toLowerCase())) l.add(Social.kard(db, k, r.uid()));
      }
      return ok(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    for (String p : new String[] {"konnect/share/kard/friend/kard/add", "konnect/share/kard/me/add", "localese/konnect/share/kard/business", "events/ful/share/kard/events"})
      s.on("POST", "lantarex/" + p, r -> {
        String what = r.has("businessName") ? r.p("businessName") : r.has("titleName") ? r.p("titleName") : db.get("kards", r.l("fkKardShare") + r.l("fkKard")) == null
            ? "a kard" : db.get("kards", r.l("fkKardShare") + r.l("fkKard")).str("name");
        int n = 0;
        for (String f : r.p("listfkFriend").split("[,; ]+"))
          if (db.get("users", Db.toLong(f)) != null && Db.toLong(f) != r.uid()) {
            // the app's type for a kard to open from the inbox (55: its front)
            Social.notify(db, Db.toLong(f), 55, "Kard shared", r.user.str("firstName") + " shared " + what + " with you", r.l("fkKardShare") + r.l("fkKard") + r.l("itemId"));
            n++;
          }
        db.add("shares", Db.row("fkUser", r.uid(), "what", what, "friends", r.p("listfkFriend"), "kards", r.p("listfkFriendKard")));
        return ok(List.of(Db.row("messages", n > 0 ? "SUCCESS" : "NO_FRIEND", "count", n)));
      });
    // promoted statuses of merchants
    for (String t : new String[] {"feed", "media"}) {
      s.on("GET", "lantarex/news/promote/status/like/" + t + "/merchant/{}/{}", r -> Feed.like(db, r, r.al(1), true));
      s.on("GET", "lantarex/news/promote/status/unlike/" + t + "/merchant/{}/{}", r -> Feed.like(db, r, r.al(1), false));
      s.on("GET", "lantarex/news/tab/merchant/status/" + t + "/{}/{}", r -> ok(Feed.view(db, Feed.one(db, r.al(1)), r.uid())));
      s.on("POST", "lantarex/news/add/comment/promote/status/" + t, r -> Feed.comment(db, r, r.l(t.equals("feed") ? "fkNews_Arm" : "fkMedia_Arm"), r.p("contents")));
      s.on("GET", "lantarex/news/list/comment/promote/status/" + t + "/merchant/{}/{}/{}", r -> okS(r.page(Feed.people(db, r.al(0), "comments"), r.al(1), r.al(2))));
      s.on("GET", "lantarex/news/list/promote/status/like/" + t + "/merchant/{}/{}/{}", r -> okS(r.page(Feed.people(db, r.al(0), "likes"), r.al(1), r.al(2))));
    }
  }

  private static Row m(Db db, Row k) { return db.get("users", k.num("fkUser")); }

  private static Row word(Row answer) { return Integer.valueOf(200).equals(answer.get("status")) ? okS("SUCCESS") : answer; }

  /** The cities of the stores kept here, one place each, as Google's Places API names them. */
  private static List<Row> places(Db db) {
    Map<String, Row> l = new LinkedHashMap<>();
    for (Row k : db.where("kards", k -> k.num("isMerchant") == 1)) {
      Row u = m(db, k);
      l.putIfAbsent(u.str("cityName"), Db.row("place_id", "city" + u.num("id"), "reference", "city" + u.num("id"), "description", u.str("cityName") + ", USA",
          "city", u.str("cityName"), "lat", u.str("latitude"), "lng", u.str("longitude")));
    }
    return new ArrayList<>(l.values());
  }

  static boolean near(Db db, Row k, String lat, String lng, String radius) {
    double d = Offers.miles(Db.toDouble(lat), Db.toDouble(lng), m(db, k).dbl("latitude"), m(db, k).dbl("longitude"));
    return Db.toDouble(radius) <= 0 || Db.toDouble(lat) == 0 && Db.toDouble(lng) == 0 || d <= Db.toDouble(radius);
  }

  /** A merchant's store as the app's KonnectZoneModel and ItemLocaleze read it. */
  static Row store(Db db, Row k, Req r) {
    Row u = m(db, k), c = db.first("konnects", x -> x.num("fkUser") == r.uid() && x.num("fkFriendKard") == k.num("id"));
    double sum = 0;
    List<Row> rs = db.where("ratings", x -> x.num("fkKard") == k.num("id"));
    for (Row x : rs) sum += x.dbl("rating");
    List<Row> cats = new ArrayList<>();
    for (Row x : db.where("categories", x -> k.str("categories").contains(x.str("name")))) cats.add(Db.row("id", x.num("id"), "name", x.str("name")));
    return Social.kard(db, k, r.uid()).with("id", k.num("id"), "itemId", String.valueOf(k.num("id")), "businessName", k.str("name"), "name", k.str("name"),
        "address", u.str("address"), "houseAddress", u.str("address"), "city", u.str("cityName"), "cityAddress", u.str("cityName"), "phone", u.str("phoneNumber"),
        "lat", u.str("latitude"), "lng", u.str("longitude"), "categoryName", cats.isEmpty() ? "" : cats.get(0).str("name"), "categoryId", cats.isEmpty() ? 0 : cats.get(0).num("id"),
        "categories", cats, "imageUrl", k.str("imageSmall"), "imageKard", k.str("imageSmall"), "iconUrl", k.str("imageSmall"), "logo", k.str("imageSmall"), "isMerchant", 1,
        "isKnZone", 1, "konnectLabel", 1, "isTraded", c == null ? 0 : 1, "approved", c == null ? 0 : 1, "idKonnects", c == null ? 0 : c.num("id"),
        "starRank", rs.isEmpty() ? 0.0 : Db.round2(sum / rs.size()), "countRating", rs.size(), "countSpecial", db.where("specials", x -> x.num("fkKard") == k.num("id")).size(),
        "distanceUser", 0.0, "instantCashback", 0, "cashbackMax", 0, "idLocation", 0);
  }

  private static List<Row> stores(Db db, Req r, Predicate<Row> p) {
    List<Row> l = new ArrayList<>();
    for (Row k : db.where("kards", k -> k.num("isMerchant") == 1 && p.test(k))) l.add(store(db, k, r));
    return l;
  }

  private static List<Row> locations(Db db, Predicate<Row> stores) {
    List<Row> l = new ArrayList<>();
    for (Row a : db.where("locations", a -> stores.test(db.get("kards", a.num("fkKard"))))) l.add(a.pick("id", "address"));
    return l;
  }

  /** A merchant's photo or video post as the app's MediaCategoryItem and ItemMediaKonnectZone read it. */
  private static Row media(Row v) {
    return Db.row("id", v.num("idNews"), "title", v.str("comment"), "imageUrl", v.str("thumbMedia"), "thumbnail", v.str("thumbMedia"), "fileMp4", "", "isLink", 0, "listKard", "",
        "mediaType", v.num("mediaType"), "countLikes", v.num("countLike"), "countComments", v.num("numberOfComment"), "isLike", v.num("isLike"),
        "merchantName", v.str("kardName"), "dateCreated", v.str("datecreated"), "fkUser", v.num("fkUser"));
  }
}
