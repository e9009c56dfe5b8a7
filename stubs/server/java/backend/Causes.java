// Part of the stand-in for the app's backend server: cause2fund. Programs and their projects
// (a sample program of each seeded store is laid out at start), the causes a user picks to
// donate to when shopping, direct funding of a project, and the funders, partners, charts and
// history computed from the donations made.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Causes {
  private static final String[] COLORS = {"#4CAF50", "#2196F3", "#FF9800", "#9C27B0", "#F44336"};

  private Causes() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    // each program is run by its own store, whose user id the app asks the program's projects by (ownerId)
    Iterator<Row> stores = db.where("kards", k -> k.num("isMerchant") == 1).iterator();
    for (Object[] g : new Object[][] {{"Green Earth", "earth", "Local projects for a greener town", "Plant 1000 trees", 1000.0, "Clean the beach", 500.0},
        {"Blue River", "river", "Clean water for the river towns", "Clear the river banks", 800.0}}) {
      Row store = stores.next();
      Row prog = db.add("programs", Db.row("name", g[0], "idUsersMerchant", store.num("fkUser"), "email", g[1] + "@app.example", "phone", "+1 000 000 0002",
          "address", "1 Park Road", "summary", g[2], "owner", store.str("name"), "latitude", "40.7", "longitude", "-74.0"));
      for (int i = 3; i < g.length; i += 2)
        db.add("projects", Db.row("name", g[i], "fundingGoal", g[i + 1], "programId", prog.num("id"), "ownerId", store.num("fkUser"), "location", "New York",
            "latitude", "40.7", "longitude", "-74.0", "summary", g[i] + " with " + prog.str("name"), "coBenefits", "Cleaner air",
            "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + 180L * 86400000));
    }
    s.on("GET", "lantarex/v1/programs", r -> {
      List<Row> l = new ArrayList<>();
      for (Row p : db.where("programs", p -> (p.str("name") + " " + p.str("address")).toLowerCase().contains(r.p("nameOrLocation").toLowerCase()))) l.add(program(db, p));
      return okS(Db.row("total", l.size(), "data", r.page(l, r.l("page"), r.l("pageSize"))));
    });
    s.on("GET", "lantarex/v1/programs/{}", r -> db.get("programs", r.al(0)) == null ? fail("program_not_found", "No such program") : okS(program(db, db.get("programs", r.al(0)))));
    s.on("POST", "lantarex/v1/program-info-requests", r -> {
      Row p = db.get("programs", r.l("programId"));
      if (p == null) return fail("program_not_found", "No such program");
      if (!r.p("email").contains("@")) return fail("invalid_email", "Invalid email");
      db.add("mails", Db.row("to", p.str("email"), "from", r.p("email"), "subject", "Information request from " + r.p("name"), "body", r.p("message")));
      return okS("Your request was sent to " + p.str("name"));
    });
    s.on("GET", "lantarex/v1/projects", r -> {
      String kw = (r.p("projectNameSearch") + r.p("nameOrLocationSearch")).toLowerCase();
      List<Row> l = new ArrayList<>();
      for (Row p : db.where("projects", p -> (p.str("name") + " " + p.str("location")).toLowerCase().contains(kw) && (!r.has("ownerId") || p.num("ownerId") == r.l("ownerId"))))
        if (!r.has("fundingStatus") || project(db, p).str("fundingStatus").equals(r.p("fundingStatus"))) l.add(project(db, p));
      return okS(Db.row("total", l.size(), "data", r.page(l, r.l("page"), r.l("pageSize"))));
    });
    s.on("GET", "lantarex/v1/projects/{}", r -> db.get("projects", r.al(0)) == null ? fail("project_not_found", "No such project") : okS(project(db, db.get("projects", r.al(0)))));
    s.on("GET", "lantarex/v1/projects/{}/funders", r -> {
      Map<Long, Row> l = new LinkedHashMap<>();
      for (Row d : db.where("donations", d -> d.num("projectId") == r.al(0)))
        l.put(d.num("fkUser"), Db.row("fkUser", d.num("fkUser"), "name", Deals.name(db, d.num("fkUser")), "urlAvatar", db.get("users", d.num("fkUser")).str("photo")));
      return okS(new ArrayList<>(l.values()));
    });
    s.on("GET", "lantarex/v1/projects/{}/partners", r -> {
      Map<Long, Row> l = new LinkedHashMap<>();
      for (Row d : db.where("donations", d -> d.num("projectId") == r.al(0) && d.num("fkMerchant") > 0)) {
        Row k = db.first("kards", k2 -> k2.num("fkUser") == d.num("fkMerchant") && k2.num("isMerchant") == 1);
        l.put(d.num("fkMerchant"), Db.row("name", k == null ? Deals.name(db, d.num("fkMerchant")) : k.str("name"), "logo", k == null ? "" : k.str("imageSmall")));
      }
      return okS(Db.row("total", l.size(), "data", new ArrayList<>(l.values())));
    });
    // causes a user gives to when shopping
    s.on("GET", "lantarex/v1/users/{}/causes", r -> {
      List<Row> l = new ArrayList<>();
      for (Row c : db.where("causes", c -> c.num("fkUser") == r.uid()))
        if (db.get("projects", c.num("projectId")).str("name").toLowerCase().contains(r.p("projectNameSearch").toLowerCase())) {
          Row v = project(db, db.get("projects", c.num("projectId")));
          v.putAll(cause(db, c));
          l.add(v);
        }
      return okS(l);
    });
    s.on("GET", "lantarex/v1/causes", r -> {
      Row c = db.first("causes", x -> x.num("fkUser") == r.uid() && x.num("projectId") == r.l("projectId"));
      return okS(c == null ? null : cause(db, c));
    });
    s.on("POST", "lantarex/v1/causes", r -> {
      if (db.get("projects", r.l("projectId")) == null) return fail("project_not_found", "No such project");
      if (db.first("causes", x -> x.num("fkUser") == r.uid() && x.num("projectId") == r.l("projectId")) != null) return fail("cause_existed", "Already your cause");
      Row bad = set(r, Db.row("fkUser", r.uid(), "projectId", r.l("projectId")));
      return bad.containsKey("statusCode") ? bad : okS(cause(db, db.add("causes", bad)));
    });
    s.on("PUT", "lantarex/v1/causes/{}", r -> {
      Row c = db.get("causes", r.al(0));
      if (c == null || c.num("fkUser") != r.uid()) return fail("cause_not_found", "No such cause");
      Row bad = set(r, c);
      return bad.containsKey("statusCode") ? bad : okS(cause(db, c));
    });
    s.on("DELETE", "lantarex/v1/causes/{}", r -> {
      Row c = db.get("causes", r.al(0));
      if (c == null || c.num("fkUser") != r.uid()) return fail("cause_not_found", "No such cause");
      db.t("causes").remove(c.num("id"));
      return okS(cause(db, c));
    });
    s.on("POST", "lantarex/v2/fundProject", r -> {
      Row p = db.get("projects", r.l("idProject"));
      if (p == null) return fail("project_not_found", "No such project");
      double pts = r.d("points"), gk = 0;
      if (pts < 0 || pts > r.user.dbl("points")) return fail("point_not_enough", "Not enough points");
      List<Row> cards = new ArrayList<>();
      for (String id : r.p("gkTransactionIds").split("[,; \\[\\]]+")) {
        Row c = id.isEmpty() ? null : db.get("giftcards", Db.toLong(id));
        if (c != null && c.num("fkUser") == r.uid()) { cards.add(c); gk += c.dbl("cert_value"); }
      }
      Row t = null;
      if (r.d("amount") > 0) {
        // the app names no source when it pays from the user's own cash card
        Row kk = db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("accountType").equals("KK") && a.num("defaultCard") == 1);
        String from = r.has("sourceAccountToken") || kk == null ? r.p("sourceAccountToken") : kk.str("tokenValue");
        t = Wallet.move(db, r, from, Deals.acct(db, p.num("ownerId")).str("tokenValue"), r.d("amount"), "DONATION", "Donation to " + p.str("name"));
        if (Wallet.failed(t)) return t;
      } else if (!Wallet.pin(r)) return Wallet.pinFail(r);
      if (r.d("amount") + pts + gk <= 0) return fail("amount_invalid", "Nothing to give");
      Shop.points(db, r.user, -pts, "Donation to " + p.str("name"));
      for (Row c : cards) c.put("cert_value", 0.0);
      Row d = db.add("donations", Db.row("fkUser", r.uid(), "projectId", p.num("id"), "amount", Db.round2(r.d("amount") + pts / Deals.POINT + gk), "points", pts,
          "paid", r.d("amount"), "txId", t == null ? 0 : t.num("id"), "type", "DIRECT"));
      return okS(Db.row("transactionId", String.valueOf(t == null ? d.num("id") : t.num("id")), "limit", String.valueOf(Wallet.LIMIT), "times", 0, "maxValidAttempts", 5,
          "remainingFundAmount", String.valueOf(Math.max(0, Db.round2(p.dbl("fundingGoal") - funded(db, p.num("id")))))));
    });
    s.on("GET", "lantarex/v1/users/{}/causes/chart", r -> {
      long month = System.currentTimeMillis() - 30L * 86400000;
      Row all = chart(db, r.uid(), 0), last = chart(db, r.uid(), month);
      return okS(Db.row("all", all.get("items"), "month", last.get("items"), "sum", all.get("sum"), "sumMonth", last.get("sum")));
    });
    s.on("GET", "lantarex/v1/users/{}/causes/transactions", r -> {
      List<Row> l = new ArrayList<>();
      for (Row d : db.where("donations", d -> d.num("fkUser") == r.uid())) {
        Row p = db.get("projects", d.num("projectId"));
        l.add(0, Db.row("image", "", "name", p.str("name"), "idTransaction", String.valueOf(d.num("txId") == 0 ? d.num("id") : d.num("txId")), "amount", d.dbl("amount"),
            "amountPayment", d.dbl("paid"), "time", d.num("created"), "type", d.str("type")));
      }
      return okS(Db.row("data", r.page(l, r.l("pageIndex"), r.l("pageSize"))));
    });
  }

  /** Donates to the user's causes for a payment of a total at a merchant; gives the donations that failed. */
  static List<Row> donate(Db db, Req r, String cardToken, double total, long merchant) {
    List<Row> failed = new ArrayList<>();
    for (Row c : db.where("causes", c -> c.num("fkUser") == r.uid())) {
      Row p = db.get("projects", c.num("projectId"));
      double amt = c.str("type").equals("FIXED") ? c.dbl("amount") : c.str("type").equals("PERCENT") ? Db.round2(c.dbl("percent") / 100 * total)
          : total > 0 && total != Math.floor(total) ? Db.round2(Math.ceil(total) - total) : 0;
      if (amt <= 0) continue;
      Row t = Wallet.move(db, r, cardToken, Deals.acct(db, p.num("ownerId")).str("tokenValue"), amt, "DONATION", "Donation to " + p.str("name"));
      if (Wallet.failed(t)) failed.add(Db.row("projectName", p.str("name"), "statusCode", t.str("statusCode"), "limit", String.valueOf(Wallet.LIMIT)));
      else db.add("donations", Db.row("fkUser", r.uid(), "projectId", p.num("id"), "amount", amt, "paid", amt, "txId", t.num("id"), "fkMerchant", merchant, "type", "SHOPPING"));
    }
    return failed;
  }

  private static Row set(Req r, Row c) {
    String type = r.p("type").toUpperCase();
    if (!Set.of("FIXED", "PERCENT", "ROUND").contains(type)) return fail("invalid_type", "Type must be FIXED, PERCENT or ROUND");
    if (type.equals("FIXED") && r.d("amount") <= 0 || type.equals("PERCENT") && (r.l("percent") <= 0 || r.l("percent") > 100))
      return fail("invalid_amount", "Invalid amount or percent");
    return c.with("type", type, "amount", type.equals("FIXED") ? r.d("amount") : 0.0, "percent", type.equals("PERCENT") ? r.l("percent") : 0L);
  }

  private static Row cause(Db db, Row c) {
    return c.pick("id", "fkUser", "projectId", "type", "percent", "amount").with("projectName", db.get("projects", c.num("projectId")).str("name"));
  }

  static double funded(Db db, long project) {
    double sum = 0;
    for (Row d : db.where("donations", d -> d.num("projectId") == project)) sum += d.dbl("amount");
    return Db.round2(sum);
  }

  /** A project as the app's CFProjectModel reads it, with the funding computed from donations. */
  private static Row project(Db db, Row p) {
    double f = funded(db, p.num("id"));
    Row prog = db.get("programs", p.num("programId")), pic = Db.row("name", p.str("name"), "url", "");
    Row last = null;
    for (Row d : db.where("donations", d -> d.num("projectId") == p.num("id"))) last = d;
    return p.pick().with("projectId", p.num("id"), "projectName", p.str("name"), "merchantId", p.num("ownerId"), "merchantName", prog.str("owner"),
        "ownerName", Deals.name(db, p.num("ownerId")), "currentFunded", f, "currentFundedAmount", f, "fundingStatus", f >= p.dbl("fundingGoal") ? "FUNDED" : "RUNNING",
        "status", "ENABLED", "statusMerchant", "ACTIVE", "lastDonation", last == null ? null : last.num("created"), "banner", pic, "protocol", pic, "programLogo", pic,
        "mainPicture", pic, "pictures", List.of(pic));
  }

  private static Row program(Db db, Row p) {
    Row u = Db.row("name", p.str("name"), "url", "");
    return p.pick().with("logo", u, "protocol", u, "banner", u, "urlLogo", "", "urlProtocol", "", "urlWeb", "",
        "haveProject", db.first("projects", x -> x.num("programId") == p.num("id")) != null);
  }

  /** The user's donations per project since a time, with shares and colours. */
  private static Row chart(Db db, long uid, long since) {
    Map<Long, Double> by = new LinkedHashMap<>();
    double sum = 0;
    for (Row d : db.where("donations", d -> d.num("fkUser") == uid && d.num("created") >= since)) {
      by.merge(d.num("projectId"), d.dbl("amount"), Double::sum);
      sum += d.dbl("amount");
    }
    List<Row> l = new ArrayList<>();
    for (Map.Entry<Long, Double> e : by.entrySet())
      l.add(Db.row("name", db.get("projects", e.getKey()).str("name"), "total", Db.round2(e.getValue()), "percent", Db.round2(e.getValue() * 100 / sum),
          "color", COLORS[l.size() % COLORS.length]));
    return Db.row("items", l, "sum", Db.round2(sum));
  }
}
