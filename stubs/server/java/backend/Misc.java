// Part of the stand-in for the app's backend server: notifications, KYC (the identity vendors
// behind it are a plain stand-in that approves a complete submission), chat REST and uploads,
// kard templates, support page, invitations, ads, Q5id and the telecom top-up (XBC) service.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.BackendServer.*;

final class Misc {
  private Misc() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    // notifications; "type" names the inbox category (ALL or empty: every one)
    s.on("GET", "lantarex/v1/api/notification/getAll", r -> {
      List<Row> l = notes(db, r);
      Collections.reverse(l);
      List<Row> out = new ArrayList<>();
      for (Row n : r.page(l, r.l("pageIndex"), r.l("pageSize"))) out.add(n.pick().with("createdDate", n.num("created"), "profileKard", sender(db, n),
          "data", Db.row("idTransaction", String.valueOf(n.num("refId")), "status", n.str("status"))));
      return okS(out);
    });
    s.on("POST", "lantarex/v1/api/notification/markAsRead", r -> {
      Row n = db.get("notifications", r.l("id"));
      if (n == null || n.num("fkUser") != r.uid()) return fail("not_found", "No such notification");
      n.with("isRead", 1, "isSeen", 1);
      // the app's markANotification reads the message, and takes only "Success"
      return okS(null).with("message", "Success");
    });
    s.on("POST", "lantarex/v1/api/notification/markAsRead/all", r -> {
      for (Row n : notes(db, r)) n.with("isRead", 1, "isSeen", 1);
      return okS(null).with("message", "Success");
    });
    s.on("DELETE", "lantarex/v1/api/notification/clearNotification", r -> {
      Row n = db.get("notifications", r.l("id"));
      if (n == null || n.num("fkUser") != r.uid()) return fail("not_found", "No such notification");
      db.t("notifications").remove(n.num("id"));
      return ok(null);
    });
    s.on("DELETE", "lantarex/v1/api/notification/clearAllNotification", r -> {
      for (Row n : notes(db, r)) db.t("notifications").remove(n.num("id"));
      return ok(null);
    });
    s.on("GET", "lantarex/v1/api/notification/getNumberUnreadMessage", r -> okS(db.where("notifications", n -> n.num("fkUser") == r.uid() && n.num("isRead") == 0).size()));
    // KYC
    s.on("POST", "lantarex/v1/kyc/verify/getStatus", r -> okS(List.of(Db.row("kycStatus", kyc(db, r.user)))));
    s.on("GET", "lantarex/v1/kyc/contacts/owner", r -> {
      if (r.user.get("kycSubmitted") == null) return okS(null);
      String st = r.user.str("kycStatus").equals("APPROVED_VERIFIED") ? "verified" : "pending", issue = r.user.str("kycDocIssue");
      List<Row> inc = new ArrayList<>();
      for (String t : new String[] {"cip-checks", "aml-checks", "kyc-document-checks"}) {
        boolean failed = t.startsWith("kyc") && !issue.isEmpty();
        inc.add(Db.row("type", t, "id", t + "-" + r.uid(), "attributes", Db.row("status", failed ? "failed" : st,
            "created-at", String.valueOf(r.user.num("kycSubmitted")), "exceptions", failed ? List.of(issue) : List.of())));
      }
      // the vendor asks for the documents again in a message of its own
      Row resubmit = issue.isEmpty() ? null : Db.row("englishContent", "Please send your document photos again: " + issue + ".",
          "spanishContent", "Envíe de nuevo las fotos de su documento: " + issue + ".");
      return okS(Db.row("included", inc, "resubmit", resubmit, "type", "contacts"));
    });
    for (String p : new String[] {"lantarex/v1/kyc/verify/requestjumio", "lantarex/v1/kyc/verify/requestPT", "lantarex/v1/kyc/verify/documents",
        "lantarex/v1/kyc/verify/requestScanIdology", "lantarex/v1/kyc/verify/requestManualIdologyQuestion", "lantarex/v1/kyc/verify/requestManualIdologyAns"})
      s.on("POST", p, r -> {
        if (p.endsWith("documents") && r.user.get("kycSubmitted") == null) return fail("kyc_not_requested", "No verification to add documents to");
        // the vendor reads the ID photos of a Prime Trust request: a front, and a different back unless it is a passport
        byte[] front = r.files.get("image"), back = r.files.get("backImage");
        String issue = !p.endsWith("requestPT") && !p.endsWith("documents") ? null : front == null ? "the front side is missing"
            : r.p("docType").equals("passport") ? null : back == null ? "the back side is missing" : Arrays.equals(front, back) ? "the back side repeats the front side" : null;
        String status = issue == null ? "PENDING" : "PENDING_DOCUMENT_CHECK";
        r.user.with("kycStatus", status, "kycSubmitted", System.currentTimeMillis(), "kycDocIssue", issue).remove("kycSeen");
        for (String k : new String[] {"firstName", "lastName", "gender", "city", "state", "country"}) if (r.has(k)) r.user.put(k, r.p(k));
        db.add("kyc", Db.row("fkUser", r.uid(), "fields", new LinkedHashMap<>(r.f),
            "files", new ArrayList<>(r.files.keySet())));
        kycNote(db, r.uid(), 54, "Verification received", issue == null ? "Your identity is being checked." : "Please send your document photos again: " + issue + ".", status);
        return okS(Db.row("kycStatus", status));
      });
    s.on("GET", "lantarex/v1/kyc/agreement/template", r -> okS("<p>By verifying your identity you agree that " + r.user.str("firstName")
        + "'s data is checked by our identity partners.</p>"));
    s.on("GET", "lantarex/accounts/get/countries", r -> {
      // the prepaid card's delivery form reads each country's states and their cities' names
      List<Row> l = countries();
      for (Row c : l) {
        List<Row> sts = new ArrayList<>();
        for (String[] st : states(c.num("id"))) sts.add(Db.row("abbreviation", st[0], "name", st[1], "cities", List.of(st[2].split(","))));
        c.with("abbreviation", c.str("iso2"), "states", sts);
      }
      return okS(l);
    });
    s.on("GET", "lantarex/countries", r -> okS(countries()));
    s.on("GET", "lantarex/countries/{}/states-and-cities", r -> {
      List<Row> l = new ArrayList<>();
      String[][] st = states(r.al(0));
      for (int i = 0; i < st.length; i++) {
        List<Row> cities = new ArrayList<>();
        if (!r.p("ignoreCity").equals("true")) for (String c : st[i][2].split(",")) cities.add(Db.row("id", cities.size() + 1, "name", c));
        l.add(Db.row("id", i + 1, "iso2", st[i][0], "name", st[i][1], "cities", cities));
      }
      return okS(l);
    });
    s.on("GET", "lantarex/api/q5id/check/enabled", r -> okS(true));
    s.on("GET", "lantarex/api/q5id/check/account_exist", r -> okS(r.user.get("q5id") != null));
    s.on("POST", "lantarex/api/q5id", r -> {
      r.user.put("q5id", r.jsonMap());
      return okS(null);
    });
    s.on("POST", "lantarex/api/q5id/verify", r -> r.user.get("q5id") == null ? fail("q5id_account_not_exist", "Not registered") : okS("verified"));
    // chat REST and uploads
    // one key for the whole app: every member derives a channel's message key from it
    String chatKey = UUID.randomUUID().toString().replace("-", "");
    s.on("GET", "chat/token", r -> {
      // an access token as Twilio's chat SDK reads it: a JWT whose claims carry grants.identity,
      // and the user's name for the chat service's profile
      Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
      String claims = Json.write(Db.row("grants", Db.row("identity", String.valueOf(r.uid())), "name", (r.user.str("firstName") + " " + r.user.str("lastName")).trim()));
      // Twilio's own access tokens are signed with HS256 using an API key secret, and their claims
      // include iss, sub and exp and a chat grant that names the service. This stub writes an
      // unsigned header with alg none and sets only grants.identity and a name. It puts the
      // session token where the signature would go.
      String jwt = b64.encodeToString("{\"alg\":\"none\"}".getBytes()) + "." + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + "." + r.session.str("token");
      return okS(Db.row("token", jwt, "identity", String.valueOf(r.uid()), "chatSecretKey", chatKey));
    });
    s.on("POST", "chat/user/create", r -> okS(db.add("chatUsers", Db.row("fkUser", r.uid(), "username", r.p("username"), "friendName", r.p("friendName"),
        "avatar", r.p("avatar"), "accountSid", "US" + db.next()))));
    s.on("POST", "chat/user/update", r -> {
      Row u = db.first("chatUsers", c -> c.str("accountSid").equals(r.p("accountSid")));
      if (u == null) return fail("not_found", "No such chat user");
      return okS(u.with("friendName", r.p("friendName"), "avatar", r.p("avatar")));
    });
    s.on("POST", "chat/user/delete", r -> {
      db.t("chatUsers").values().removeIf(c -> c.num("fkUser") == r.uid());
      return okS(null);
    });
    s.on("POST", "chat/group/delete", r -> okS(null));
    s.on("POST", "chat/member/update/role/owner", r -> okS(Db.row("memberSid", r.p("memberSid"), "role", "owner")));
    s.on("PUT", "chat/group/member/leave", r -> okS(Db.row("channelSid", r.p("channelSid"))));
    s.on("GET", "chat/getSecrectKey", r -> okS(Db.row("channelId", r.p("channelId"), "secretKey", channelKey(db, r.p("channelId")))));
    s.on("GET", "chat/getSecretKeys", r -> {
      List<Row> l = new ArrayList<>();
      for (Row k : db.t("channelKeys").values()) l.add(k.pick("channelId", "secretKey"));
      return okS(l);
    });
    s.on("POST", "chat/group/uploadFile", r -> okS(store(db, r, "file")));
    s.on("POST", "media/uploadFile", r -> okS(Db.row("url", store(db, r, "file"), "name", r.p("name"))));
    s.pub("GET", "files/{}", r -> db.get("files", r.al(0)) == null ? fail("not_found", "No such file") : db.get("files", r.al(0)).get("data"));
    s.pub("GET", "lantarex/kardtemplates", r -> {
      List<Row> l = new ArrayList<>();
      for (long id = 1; id <= 3; id++) {
        // one overlay and a name line (first and last name) per template
        List<Row> names = new ArrayList<>();
        for (String f : new String[] {"fname", "lname"})
          names.add(Db.row("id", names.size() + 1, "maxLength", 20, "profileFieldMap", f, "label", "", "opacity", "1", "fontface", "Poppins",
              "color", "#FFFFFF", "style", "bold", "size", 18, "marginL", 0, "marginR", 4, "marginB", 0, "marginT", 0, "alignment", "left",
              "lineBreak", 0, "valignment", "bottom", "positionX", 20, "positionY", 240, "height", 30, "width", 130,
              "dropShadow", Db.row("distance", 0, "spread", 0, "size", 0)));
        l.add(Db.row("id", id, "category", r.l("categorys"), "url", "", "overlays", List.of(Db.row("url", "")),
            "labelgroups", List.of(Db.row("valignment", "bottom", "positionX", 20, "positionY", 240, "alignment", "left", "direction", 0,
                "height", 30, "width", 260, "labels", names)), "labels", List.of()));
      }
      return ok(l);
    });
    for (String t : new String[] {"kard/builder/update", "original/image/kard", "filter/image/kard", "drop/image/kard"})
      s.pub("POST", "lantarex/kards/upload/" + t, r -> {
        Row k = db.get("kards", r.l("fkKard"));
        if (k == null || k.num("fkUser") != r.l("fkUser")) return env(200, "Success", List.of(Db.row("messages", "KARD_NOT_FOUND")));
        String url = store(db, r, "images");
        String key = t.startsWith("kard") ? "imageMedium" : t.startsWith("original") ? "originalImage" : t.startsWith("filter") ? "imageLarge" : "dropImage";
        k.put(key, url);
        if (key.equals("imageMedium")) k.with("imageSmall", url, "imageLarge", url);
        return env(200, "Success", List.of(Db.row("messages", "SUCCESS", "urlImage", url)));
      });
    s.on("GET", "lantarex/v1/app-templates/loadTemplate", r -> ok(Db.row("template", List.of(Db.row("template", "A", "idZoneG", 1)))));
    // support, invitations, ads
    s.on("GET", "lantarex/admin/support/getContact", r -> okS(Db.row("call", "+1 000 000 0000", "text", "+1 000 000 0001", "email", "support@app.example",
        "txtCallEnglish", "Call us", "txtCallSpanish", "Llámenos", "txtTextEnglish", "Text us", "txtTextSpanish", "Escríbanos")));
    s.on("GET", "visipay/api/bonus", r -> okS(Db.row("id", 1, "inviterAmount", 5.0, "inviteeAmount", 5.0, "amountCondition", 0.0,
        "purchasePlanCondition", false, "pointExchangeRate", 100, "type", r.p("bonusType"))));
    s.on("POST", "lantarex/v1/sendEmail/invite/installApp", r -> {
      int n = 0;
      for (String e : r.p("emails").split("[,; ]+"))
        if (e.contains("@")) { db.add("mails", Db.row("to", e, "from", r.uid(), "subject", "Invitation", "body", r.user.str("firstName") + " invites you")); n++; }
      return n == 0 ? fail("invalid_email", "No valid email") : okS(Db.row("rs", n + " invitation(s) sent"));
    });
    s.on("GET", "lantarex/api/google-ads", r -> okS(List.of(Db.row("id", 1, "adUnitID", "banner-market-top", "tenant", "greencom", "position", "top"))));
    // telecom top-up (XBC, the carrier's service): {code, data}; it serves mobile numbers only
    for (Object[] p : new Object[][] {{"1 GB", 5.0, "7"}, {"10 GB", 10.0, "30"}}) {
      Row plan = db.add("phonePlans", Db.row("planName", p[0], "charge", p[1], "duration", p[2], "currency", "USD", "planType", "bolton"));
      plan.with("planId", "P" + plan.num("id"), "emidaPlanId", "P" + plan.num("id"));
    }
    s.on("POST", "xbc/bolton/request", r -> mobile(r) ? Db.row("code", 200, "data", new ArrayList<>(db.t("phonePlans").values())) : noNumber());
    s.on("POST", "xbc/topup/request/minute", r -> mobile(r) ? Db.row("code", 200, "data", Db.row("code", db.add("storeCodes", Db.row("code",
        "XBC-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(), "kind", "MINUTES", "fkUser", r.uid(), "phone", r.p("phone_number"))).str("code"))) : noNumber());
    s.on("POST", "xbc/topupmin/kashkard", r -> xbcPay(db, r, r.d("amount")));
    s.on("POST", "xbc/bolton/buy", r -> {
      Row plan = db.first("phonePlans", p -> p.str("emidaPlanId").equals(r.p("emida_plan_id")));
      return plan == null ? Db.row("code", 404, "data", Db.row("message", "No such plan")) : xbcPay(db, r, plan.dbl("charge"));
    });
    // a store's terminal takes cash for the minutes code the app shows; the carrier pushes the top-up to the phone
    s.pub("POST", "xbc/topup/pay", r -> {
      Row c = db.first("storeCodes", x -> x.str("code").equals(r.p("code")) && x.str("kind").equals("MINUTES") && x.num("used") == 0), k = db.get("kards", r.l("fkKard"));
      if (c == null || k == null || k.num("isMerchant") != 1 || r.d("amount") <= 0) return Db.row("code", 400, "data", Db.row("message", "Unknown code, store or amount"));
      Row t = Wallet.ledger(db, c.num("fkUser"), k.num("fkUser"), "TOPUP", "Phone top-up " + c.str("phone") + " at " + k.str("name"), r.d("amount"), null, null, "COMPLETED");
      c.put("used", 1);
      Row data = Db.row("pushType", "32", "type", "topup-minute-by-cash", "transaction_id", String.valueOf(t.num("id")), "business_name", k.str("name"),
          "amount", String.valueOf(r.d("amount")), "phone_number", c.str("phone"));
      db.add("pushes", Db.row("fkUser", c.num("fkUser"), "data", data));
      return Db.row("code", 200, "data", data);
    });
    s.on("POST", "visipay/api/v2/genKashkardLoadQr", r -> {
      Row kk = Wallet.own(db, r, r.p("kashkardToken"));
      if (kk == null) return fail("invalid_account", "No such account");
      return Wallet.pin(r) ? ok(Wallet.storeCode(db, r, "LOAD", kk)) : Wallet.pinFail(r);
    });
  }

  static String kyc(Db db, Row u) {
    // The identity vendors' stand-in: a submission is approved once it has been seen pending.
    if (u.str("kycStatus").equals("PENDING") && u.get("kycSeen") != null) {
      u.put("kycStatus", "APPROVED_VERIFIED");
      kycNote(db, u.num("id"), 11, "Verification completed", "Your identity is verified.", "APPROVED_VERIFIED");
      db.add("pushes", Db.row("fkUser", u.num("id"), "data", Db.row("pushType", "26", "status", "Success", "message", "Your identity is verified.")));
    }
    if (u.str("kycStatus").equals("PENDING")) u.put("kycSeen", true);
    return u.str("kycStatus");
  }

  private static String[][] states(long country) {
    return country == 1 ? new String[][] {{"NY", "New York", "New York City,Buffalo"}, {"CA", "California", "Los Angeles,San Francisco"}}
        : new String[][] {{"NP", "New Providence", "Nassau"}};
  }

  /** A KYC notification (11: result, 54: pending) that carries the status it tells of. */
  private static void kycNote(Db db, long uid, int type, String title, String content, String status) {
    db.add("notifications", Db.row("fkUser", uid, "type", type, "title", title, "content", content, "refId", 0, "isRead", 0, "isSeen", 0, "status", status));
  }

  private static List<Row> countries() {
    return List.of(Db.row("id", 1, "name", "United States", "iso2", "US", "code", "US", "phoneCode", "+1"),
        Db.row("id", 2, "name", "Bahamas", "iso2", "BS", "code", "BS", "phoneCode", "+1242"));
  }

  /** The user's notifications in the category the request names. */
  private static List<Row> notes(Db db, Req r) {
    String category = r.p("type");
    return db.where("notifications", n -> n.num("fkUser") == r.uid()
        && (category.isEmpty() || category.equalsIgnoreCase("ALL") || category.equalsIgnoreCase(category(n.num("type")))));
  }

  /** The inbox category of a notification type, by what the app opens for it. */
  private static String category(long type) {
    if (type == 0 || type == 50) return "ORDER";
    if (type == 5 || type >= 15 && type <= 17 || type == 42 || type == 43 || type == 53 || type == 60) return "PAY_CARD";
    if (type >= 6 && type <= 9 || type >= 12 && type <= 14) return "GIFT_CARD";
    if (type >= 1 && type <= 4 || type == 11 || type == 54 || type == 55) return "PROFILE";
    return "PROMOTION";
  }

  /** The sender's kard of a connection request or its answer; the kard a shared-kard row (55) names. */
  private static Row sender(Db db, Row n) {
    Row q = n.num("type") == 1 || n.num("type") == 2 ? db.get("requests", n.num("refId")) : null;
    long from = q == null ? 0 : n.num("type") == 1 ? q.num("fromUser") : q.num("toUser");
    Row k = n.num("type") == 55 ? db.get("kards", n.num("refId")) : from == 0 ? null : Social.defaultKard(db, from);
    return k == null ? null : Db.row("id", k.num("id"), "fkProfile", k.num("fkUser"));
  }

  private static String channelKey(Db db, String channel) {
    Row k = db.first("channelKeys", c -> c.str("channelId").equals(channel));
    if (k == null) k = db.add("channelKeys", Db.row("channelId", channel, "secretKey", UUID.randomUUID().toString().replace("-", "")));
    return k.str("secretKey");
  }

  /** Keeps an uploaded file and gives the URL it is served from. */
  static String store(Db db, Req r, String part) {
    byte[] data = r.files.isEmpty() ? new byte[0] : r.files.getOrDefault(part, r.files.values().iterator().next());
    Row f = db.add("files", Db.row("data", data, "fkUser", r.user == null ? r.l("fkUser") : r.uid()));
    return "http://" + r.x.getRequestHeaders().getFirst("Host") + "/files/" + f.num("id");
  }

  private static boolean mobile(Req r) { return r.p("phone_number").matches("\\+?[0-9]{7,15}"); }

  private static Row noNumber() { return Db.row("code", 400, "data", Db.row("message", "A mobile number is needed")); }

  private static Row xbcPay(Db db, Req r, double amount) {
    if (!mobile(r)) return noNumber();
    Row kk = Wallet.own(db, r, r.p("kashkard_token"));
    if (kk == null) return Db.row("code", 404, "data", Db.row("message", "No such card"));
    if (amount <= 0 || kk.dbl("balance") < amount) return Db.row("code", 402, "data", Db.row("message", "Balance too low"));
    kk.put("balance", Db.round2(kk.dbl("balance") - amount));
    Row t = Wallet.ledger(db, r.uid(), 0, "TOPUP", "Phone top-up " + r.p("phone_number"), amount, kk, null, "COMPLETED");
    return Db.row("code", 200, "data", Db.row("transaction_id", t.num("id"), "phone_number", r.p("phone_number"), "amount", amount));
  }
}
