// Part of the stand-in for the app's backend server: kards, connections (konnect trades and
// connection requests), kollection tags and konnect zones.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Social {
  private Social() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    s.on("GET", "lantarex/kardview/medeck/user/{}/{}/{}", r -> ok(r.page(kards(db, db.where("kards", k -> k.num("fkUser") == r.al(0)), r.uid()), r.al(1), r.al(2))));
    s.on("GET", "lantarex/kards/get/single/kard/view/{}/{}", r -> ok(one(db, r.al(1), r.uid())));
    s.on("GET", "lantarex/kards/back/get/image/layer/{}/{}", r -> ok(one(db, r.al(1), r.uid())));
    s.on("GET", "lantarex/kards/back/business/kard/view/{}/{}/**", r -> ok(one(db, r.al(1), r.uid())));
    s.on("GET", "lantarex/localese/view/item/kard/{}/{}/{}/**", r -> {
      List<Row> l = new ArrayList<>();
      for (String id : r.a(2).split(",")) l.addAll(one(db, Db.toLong(id), r.uid()));
      return ok(l);
    });
    s.on("GET", "lantarex/konnect/accepted/me/{}/{}", r -> {
      // the caller's own kards traded with kard {idKard}
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("konnects", c -> c.num("fkUser") == r.uid())) {
        Row theirs = kardOr(db, c.num("fkFriendKard"), c.num("fkFriend")), mine = kardOr(db, c.num("fkKard"), r.uid());
        if (theirs != null && theirs.num("id") == r.al(1) && mine != null) l.add(kard(db, mine, r.uid()));
      }
      return ok(l);
    });
    s.on("GET", "lantarex/kardview/konnects/{}/{}/{}/{}/{}/{}", r -> ok(r.page(friends(db, r.uid(), ""), r.al(4), r.al(5))));
    s.on("POST", "lantarex/kardview/kollection/getFriend", r -> ok(r.page(friends(db, r.uid(), r.p("keyword")), r.l("pageIndex"), r.l("pageSize"))));
    s.on("GET", "lantarex/kardview/kollection/getFriendWithCard/{}/{}/{}/{}", r -> ok(r.page(payable(db, r.uid(), "KK"), r.al(2), r.al(3))));
    s.on("GET", "lantarex/kardview/kollection/getFriendWithVirtualCard/{}/{}/{}/{}", r -> ok(r.page(payable(db, r.uid(), "MC"), r.al(2), r.al(3))));
    s.on("GET", "chat/friends", r -> okS(r.page(friends(db, r.uid(), r.p("searchText")), r.l("page"), r.l("size"))));
    s.on("GET", "lantarex/konnect/view/mutual/friend/kard/{}/{}/**", r -> {
      Row k = db.get("kards", r.al(1));
      Set<Long> theirs = k == null ? Set.of() : friendIds(db, k.num("fkUser"));
      List<Row> l = new ArrayList<>();
      for (Row f : friends(db, r.uid(), "")) if (theirs.contains(f.num("fkUser"))) l.add(f);
      return ok(l);
    });
    for (String p : new String[] {"lantarex/kardview/konnect/search/kard", "lantarex/kardview/konnect/search/people/business/kard",
        "lantarex/kardview/people/kard/nearby", "lantarex/kardview/kollection/kard/search"})
      s.on("POST", p, r -> {
        String kw = (r.p("kardName") + r.p("keyword") + r.p("keyWordKardName")).toLowerCase();
        // filter 1: people only, 9: stores only (in the category asked for, if any); none: both
        Row cat = db.get("categories", r.l("categoryId"));
        List<Row> l = new ArrayList<>();
        for (Row k : db.where("kards", k -> k.num("fkUser") != r.uid() && k.str("name").toLowerCase().contains(kw) && (cat == null || k.str("categories").contains(cat.str("name")))
            && (r.l("filter") == 0 || (r.l("filter") == 9) == (k.num("isMerchant") == 1))))
          l.add(k.num("isMerchant") == 1 ? Zones.store(db, k, r) : kard(db, k, r.uid()));
        return ok(r.page(l, r.l("pageIndex"), r.l("pageSize")));
      });
    s.on("POST", "lantarex/konnect/add", r -> {
      Row k = db.get("kards", r.l("fkFriendKard"));
      if (k == null || k.num("fkUser") == r.uid()) return ok(List.of(Db.row("message", "INVALID_KARD")));
      return ok(List.of(Db.row("message", "SUCCESS", "idKonect", connect(db, r.uid(), r.l("fkKard"), k.num("fkUser"), k.num("id")).num("id"))));
    });
    s.on("POST", "lantarex/konnect/untrade/kard/trade", r -> {
      Row c = db.get("konnects", r.l("idKonnects"));
      if (c == null || c.num("fkUser") != r.uid()) return ok(List.of(Db.row("messages", "NOT_FOUND")));
      db.t("konnects").values().removeIf(x -> x.num("fkUser") == c.num("fkFriend") && x.num("fkFriend") == r.uid() || x == c);
      return ok(List.of(Db.row("messages", "SUCCESS")));
    });
    s.on("POST", "lantarex/v1/connection-request/connect", r -> {
      long to = r.has("toFkUser") ? r.l("toFkUser") : r.l("receiver");
      if (db.get("users", to) == null || to == r.uid()) return fail("user_not_exist", "No such user");
      if (friendIds(db, r.uid()).contains(to)) return fail("already_connected", "Already connected");
      Row q = db.add("requests", Db.row("fromUser", r.uid(), "toUser", to, "messages", r.p("messages"), "status", "PENDING"));
      Row n = notify(db, to, 1, "Connection request", r.user.str("firstName") + " wants to connect", q.num("id")), from = defaultKard(db, r.uid());
      // the friend-request push (55) names the sender's kard, which the app opens on a tap
      db.add("pushes", Db.row("fkUser", to, "data", Db.row("pushType", "55", "title", (r.user.str("firstName") + " " + r.user.str("lastName")).trim(),
          "message", n.str("content"), "idNotify", String.valueOf(n.num("id")), "fkKardRequest", String.valueOf(from == null ? -1 : from.num("id")))));
      return okS(Db.row("status", 200, "statusCode", "Success", "message", "", "extend", q.num("id")));
    });
    s.on("GET", "lantarex/v1/connection-request/connect", r -> {
      List<Row> l = db.where("requests", q -> (!r.has("receiver") || q.num("toUser") == r.l("receiver")) && (q.num("toUser") == r.uid() || q.num("fromUser") == r.uid())
          && (!r.has("status") || q.str("status").equalsIgnoreCase(r.p("status"))));
      if (r.p("onlyCount").equals("true")) return okS(l.size());
      List<Row> out = new ArrayList<>();
      for (Row q : l) out.add(q.pick("id", "messages", "status").with("createdDate", q.num("created"), "updatedDate", q.num("updated"),
          "fromUser", person(db, q.num("fromUser")), "toUser", person(db, q.num("toUser"))));
      out = r.page(out, r.l("pageIndex"), r.l("pageSize"));
      return okS(Db.row("content", out, "numberOfElements", out.size()));
    });
    for (String act : new String[] {"accept", "reject", "cancel"})
      s.on("PUT", "lantarex/v1/connection-request/connect/{}/" + act, r -> {
        Row q = db.get("requests", r.al(0));
        boolean mine = q != null && (act.equals("cancel") ? q.num("fromUser") : q.num("toUser")) == r.uid();
        if (!mine || q.str("status").equals("ACCEPTED")) return fail(mine ? "connection_is_accepted" : "connection_request_not_found", "No such pending request");
        if (!q.str("status").equals("PENDING")) return fail("connection_request_not_found", "No such pending request");
        q.with("status", act.equals("accept") ? "ACCEPTED" : act.equals("reject") ? "REJECTED" : "CANCELLED", "updated", System.currentTimeMillis());
        if (act.equals("accept")) {
          Row a = defaultKard(db, q.num("fromUser")), b = defaultKard(db, q.num("toUser"));
          connect(db, q.num("fromUser"), a == null ? 0 : a.num("id"), q.num("toUser"), b == null ? 0 : b.num("id"));
          notify(db, q.num("fromUser"), 2, "Connection accepted", r.user.str("firstName") + " accepted your request", q.num("id"));
        }
        return okS(Db.row("status", 200, "statusCode", "Success", "message", "", "extend", q.num("id")));
      });
    s.on("POST", "lantarex/konnect/list/audience", r -> {
      List<Row> l = new ArrayList<>();
      for (Row f : friends(db, r.uid(), "")) l.add(Db.row("kardID", f.num("fkKard"), "idUser", f.num("fkUser"), "kardname", f.str("name"),
          "imageSmall", f.str("imageSmall"), "isTradedWithLoginUser", 1));
      return okS(Db.row("totalKard", l.size(), "listKonnectCategory", r.page(l, r.l("pageIndex"), r.l("pageSize"))));
    });
    s.on("POST", "lantarex/konnect/NotAccepted/Accepted/share/kard/{}/{}/{}/{}/{}", r -> {
      // the user's own connections (the friend pickers), less the friend whose kard is to be shared
      List<Row> l = friends(db, r.uid(), r.p("keyword"));
      l.removeIf(f -> f.num("fkUser") == r.al(1));
      return ok(r.page(l, r.al(3), r.al(4)));
    });
    // kollection tags (decks)
    s.on("POST", "lantarex/tags/kards/created/add", r -> {
      if (r.p("tagsName").isBlank() || db.first("tags", t -> t.num("fkUser") == r.uid() && t.str("tagsName").equalsIgnoreCase(r.p("tagsName"))) != null)
        return okS(List.of(Db.row("messages", "EXIST")));
      return okS(List.of(Db.row("messages", String.valueOf(db.add("tags", Db.row("fkUser", r.uid(), "tagsName", r.p("tagsName"), "kards", new ArrayList<Long>())).num("id")))));
    });
    s.on("POST", "lantarex/tags/edit/delete/user/tagname", r -> {
      Row t = db.first("tags", x -> x.num("fkUser") == r.uid() && x.str("tagsName").equals(r.p("tagNameOld")));
      if (t == null) return okS(List.of(Db.row("messages", "NOT_FOUND")));
      if (r.p("tagNameNew").isBlank()) db.t("tags").remove(t.num("id"));
      else t.put("tagsName", r.p("tagNameNew"));
      return okS(List.of(Db.row("messages", "SUCCESS")));
    });
    s.on("GET", "lantarex/tags/all/user/deck/{}/{}", r -> {
      List<Row> l = new ArrayList<>();
      for (Row t : db.where("tags", x -> x.num("fkUser") == r.uid())) {
        List<Long> ks = tagKards(t);
        Row first = ks.isEmpty() ? null : db.get("kards", ks.get(0));
        l.add(Db.row("tagsId", t.num("id"), "tagsName", t.str("tagsName"), "countNumKard", ks.size(), "arrfkKard", join(ks),
            "imageSmall", first == null ? "" : first.str("imageSmall"), "imageSmallSecond", ""));
      }
      return ok(l);
    });
    s.on("POST", "lantarex/tags/get/kard/deck/listkard", r -> {
      List<Row> l = new ArrayList<>();
      for (String id : r.p("arrKard").split("[,; ]+")) {
        Row k = id.isEmpty() ? null : db.get("kards", Db.toLong(id));
        if (k != null) l.add(kard(db, k, r.uid()));
      }
      return ok(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    s.on("POST", "lantarex/tags/kards/save/setting/tags", r -> {
      Set<String> chosen = new HashSet<>(Arrays.asList(r.p("arrIdTags").split("[,; ]+")));
      for (Row t : db.where("tags", x -> x.num("fkUser") == r.uid())) {
        tagKards(t).remove(r.l("fkKard"));
        if (chosen.contains(String.valueOf(t.num("id")))) tagKards(t).add(r.l("fkKard"));
      }
      return okS(null);
    });
    s.on("POST", "lantarex/tag/remove/all/kard/in/tag", r -> {
      Row t = db.get("tags", r.l("tagId"));
      if (t == null || t.num("fkUser") != r.uid()) return fail("not_found", "No such tag");
      for (String id : r.p("listfkKardOld").split("[,; ]+")) tagKards(t).remove((Long) Db.toLong(id));
      for (String id : r.p("listfkKardNews").split("[,; ]+")) if (!id.isEmpty() && !tagKards(t).contains(Db.toLong(id))) tagKards(t).add(Db.toLong(id));
      return ok(List.of(Db.row("messages", "SUCCESS")));
    });
    s.on("POST", "lantarex/konnect/flages/kard/friend", r -> {
      if (db.first("flags", f -> f.num("fkUser") == r.uid() && f.num("fkFriendKard") == r.l("fkFriendKard")) != null) return okS(List.of(Db.row("messages", "EXIST")));
      db.add("flags", Db.row("fkUser", r.uid(), "fkFriendKard", r.l("fkFriendKard"), "options", r.p("options"), "description", r.p("description")));
      return okS(List.of(Db.row("messages", "SUCCESS")));
    });
    s.on("GET", "lantarex/localeze/rating/add/{}/{}/{}/{}", r -> {
      db.add("ratings", Db.row("fkUser", r.uid(), "fkKard", r.al(2), "rating", r.al(3)));
      return ok(null);
    });
  }

  static List<Row> one(Db db, long kardId, long viewer) {
    Row k = db.get("kards", kardId);
    return k == null ? List.of() : List.of(kard(db, k, viewer));
  }

  static Row connect(Db db, long a, long ka, long b, long kb) {
    db.t("konnects").values().removeIf(x -> x.num("fkUser") == a && x.num("fkFriend") == b || x.num("fkUser") == b && x.num("fkFriend") == a);
    db.add("konnects", Db.row("fkUser", b, "fkKard", kb, "fkFriend", a, "fkFriendKard", ka));
    return db.add("konnects", Db.row("fkUser", a, "fkKard", ka, "fkFriend", b, "fkFriendKard", kb));
  }

  static Set<Long> friendIds(Db db, long uid) {
    Set<Long> s = new LinkedHashSet<>();
    for (Row c : db.where("konnects", c -> c.num("fkUser") == uid)) s.add(c.num("fkFriend"));
    return s;
  }

  /** The kards the user traded with, as connected kards. */
  static List<Row> friends(Db db, long uid, String keyword) {
    List<Row> l = new ArrayList<>();
    for (Row c : db.where("konnects", c -> c.num("fkUser") == uid)) {
      Row k = kardOr(db, c.num("fkFriendKard"), c.num("fkFriend"));
      if (k != null && k.str("name").toLowerCase().contains(keyword.toLowerCase()))
        l.add(kard(db, k, uid).with("idKonnects", c.num("id"), "connectStatus", "CONNECTED", "isTraded", 1, "approved", 1));
    }
    return l;
  }

  /** The kard a connection names, or its user's default kard where it names none that exists. */
  private static Row kardOr(Db db, long kardId, long uid) {
    Row k = db.get("kards", kardId);
    return k != null ? k : defaultKard(db, uid);
  }

  private static List<Row> payable(Db db, long uid, String type) {
    List<Row> l = new ArrayList<>();
    for (Row f : friends(db, uid, ""))
      if (db.first("accounts", a -> a.num("fkUser") == f.num("fkUser") && a.str("accountType").equals(type)) != null) l.add(f.with("accountId", f.num("fkUser")));
    return l;
  }

  private static Row person(Db db, long uid) {
    Row u = db.get("users", uid);
    Row k = defaultKard(db, uid);
    return Db.row("id", uid, "fullName", u == null ? "" : (u.str("firstName") + " " + u.str("lastName")).trim(), "firstName", u == null ? "" : u.str("firstName"),
        "lastName", u == null ? "" : u.str("lastName"), "kardId", k == null ? -1 : k.num("id"));
  }

  static Row notify(Db db, long to, int type, String title, String content, long refId) {
    return db.add("notifications", Db.row("fkUser", to, "type", type, "title", title, "content", content, "refId", refId, "isRead", 0, "isSeen", 0));
  }

  @SuppressWarnings("unchecked")
  private static List<Long> tagKards(Row t) { return (List<Long>) t.get("kards"); }

  private static String join(List<Long> l) {
    StringBuilder b = new StringBuilder();
    for (Long x : l) b.append(b.length() == 0 ? "" : ",").append(x);
    return b.toString();
  }

  static Row newKard(Db db, Row user, String name, int type) {
    boolean first = defaultKard(db, user.num("id")) == null;
    return db.add("kards", Db.row("fkUser", user.num("id"), "name", name.trim(), "fkKardType", type, "isMyDefault", first ? 1 : 0));
  }

  static Row defaultKard(Db db, long uid) {
    return db.first("kards", k -> k.num("fkUser") == uid && k.num("isMyDefault") == 1);
  }

  /** A kard as the app's VSKard/ItemFullProperKard parsers read it, seen by the given user. */
  static Row kard(Db db, Row k, long viewer) {
    Row u = db.get("users", k.num("fkUser"));
    // the viewer's connection with the kard's owner: made, or a pending request either way
    Row c = db.first("konnects", x -> x.num("fkUser") == viewer && x.num("fkFriend") == k.num("fkUser"));
    Row q = db.first("requests", x -> x.str("status").equals("PENDING") && (x.num("fromUser") == viewer && x.num("toUser") == k.num("fkUser")
        || x.num("toUser") == viewer && x.num("fromUser") == k.num("fkUser")));
    String status = c != null ? "CONNECTED" : q == null ? "" : q.num("fromUser") == viewer ? "SENT" : "RECEIVED";
    Row v = k.pick().with("fkKard", k.num("id"), "idKards", k.num("id"), "kardName", k.str("name"), "connectStatus", status, "idRequest", q == null ? 0 : q.num("id"),
        "messageRequest", q == null ? "" : q.str("messages"), "receiveFriendRequest", u.num("receiveFriendRequest"),
        "fName", u.str("firstName"), "lName", u.str("lastName"), "email", u.str("email"), "phoneCell", u.str("phoneNumber"), "phone", u.str("phoneNumber"),
        "cityName", u.str("cityName"), "latitude", u.str("latitude"), "longitude", u.str("longitude"),
        "isMyDefault", k.num("fkUser") == viewer ? k.num("isMyDefault") : 0);
    return c == null ? v : v.with("idKonnects", c.num("id"), "isTraded", 1, "approved", 1);
  }

  static List<Row> kards(Db db, List<Row> ks, long viewer) {
    List<Row> l = new ArrayList<>();
    for (Row k : ks) l.add(kard(db, k, viewer));
    return l;
  }
}
