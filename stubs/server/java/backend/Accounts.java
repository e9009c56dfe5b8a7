// Part of the stand-in for the app's backend server: accounts, sign-in sessions, profile and
// the settings read right after sign-in.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Accounts {
  private Accounts() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    s.pub("POST", "lantarex/v1/accounts/checkExistEmailAndPhone", r -> ok(Db.row(
        "email", byEmail(db, r.p("email")) != null ? "1" : "0",
        "phone", !r.p("phone").isEmpty() && db.first("users", u -> u.str("phoneNumber").equals(r.p("phone").replaceAll("[^0-9+]", ""))) != null ? "1" : "0")));
    s.pub("POST", "lantarex/v1/accounts/signup", r -> {
      String email = r.p("email").trim();
      String message = "Success";
      if (email.isEmpty() || r.p("password").isEmpty()) message = "Invalid data";
      else if (byEmail(db, email) != null) message = "EMAIL EXITS";
      else if (!r.p("phone").isEmpty() && db.first("users", u -> u.str("phoneNumber").equals(r.p("phone"))) != null)
        message = "Number Phone Exits";
      if (!message.equals("Success")) return ok(List.of(Db.row("messageLogin", message)));
      Row u = db.add("users", Db.row("username", email, "email", email, "password", r.p("password"), "pinPass", r.p("pin"),
          "firstName", r.p("firstName"), "middleName", "", "lastName", r.p("lastName"), "phoneNumber", r.p("phone"),
          "lantarexId", db.next(), "kycStatus", "NOT_VERIFIED", "enabled", 1, "gender", 0, "points", 0.0,
          "push", Db.row("messages", 1, "commentThread", 1, "mentionComment", 1, "tradeKard", 1, "tradeAccept", 1,
              "commentMedia", 1, "threads", 1, "reward", 1),
          "paymentMobile", "none", "settingConnection", 2, "privateMode", 0, "friendRequestNotify", 1,
          "receiveFriendRequest", 1));
      Row k = Social.newKard(db, u, r.p("name").isEmpty() ? r.p("firstName") + " " + r.p("lastName") : r.p("name"), 1);
      k.with("layer", r.p("layer"), "textLabel", r.p("TextLabel"), "fkLantarexTemplates", r.l("fkLantarexTemplates"));
      return ok(List.of(Db.row("messageLogin", message, "fkKard", k.num("id"), "username", email, "email", email,
          "idUsers", u.num("id"), "numberPoint", 0)));
    });
    s.pub("POST", "lantarex/accounts/login/app", r -> {
      Row u = byEmail(db, r.p("username"));
      if (u == null) return fail("user_not_exist", "User does not exist");
      if (!u.str("password").equals(r.p("password"))) return fail("incorrect_login_password", "Incorrect username or password");
      String token = UUID.randomUUID().toString();
      long now = System.currentTimeMillis();
      Row session = Db.row("uid", u.num("id"), "deviceId", r.p("deviceId"), "deviceToken", r.p("deviceToken"),
          "token", token, "loginSession", UUID.randomUUID().toString(), "apiKey", UUID.randomUUID().toString(),
          "loginTime", now, "loginExpiry", now + 30L * 24 * 3600 * 1000);
      db.sessions.put(token, session);
      Row kard = Social.defaultKard(db, u.num("id"));
      Row info = info(u).with("idUsers", u.num("id"), "fkKard", kard == null ? -1 : kard.num("id"),
          "fkKardType", kard == null ? -1 : kard.num("fkKardType"), "inviteCode", "U" + u.num("id"));
      return ok(session.pick("token", "deviceId", "loginSession", "apiKey", "loginTime", "loginExpiry").with("accountInfo", info));
    });
    s.pub("POST", "user/api/forgotPassword", r -> {
      Row u = byEmail(db, r.p("email"));
      if (u == null) return fail("user_not_existed", "User does not exist");
      // recovery mails the account a new password
      u.put("password", UUID.randomUUID().toString().substring(0, 8));
      db.add("mails", Db.row("to", u.str("email"), "subject", "Your new password", "body", u.str("password")));
      return okS(null);
    });
    s.pub("POST", "lantarex/v1/accounts/forgotWalletPin", r -> byEmail(db, r.p("email")) == null
        ? fail("user_not_existed", "User does not exist") : okS(null));
    s.pub("POST", "logs/gelf", r -> ok(null));
    s.on("POST", "lantarex/accounts/change/password/user", r -> {
      if (!r.user.str("password").equals(r.p("oldPassword"))) return fail("incorrect_password", "Old password is incorrect");
      if (r.p("newPassword").isEmpty()) return fail("invalid_password", "New password is empty");
      r.user.put("password", r.p("newPassword"));
      return okS(null);
    });
    // Sign-in logs out first, with or without a session.
    s.pub("POST", "lantarex/session/user/logout/app", r -> {
      if (r.authenticate(db)) db.sessions.remove(r.session.str("token"));
      return okS(null);
    });
    s.on("POST", "lantarex/session/set/gps/lacation/add/citiname", r -> {
      r.user.with("latitude", r.d("latitude"), "longitude", r.d("longitude"), "cityName", r.p("cityname"));
      return okS(null);
    });
    s.on("GET", "user/api/getMyInfoRefresh", r -> okS(info(r.user)));
    s.on("GET", "lantarex/api/v1/entertainments/token", r -> okS(Db.row("theToken", r.session.str("apiKey"),
        "uuid", "U" + r.uid(), "apiKey", r.session.str("apiKey"))));
    s.on("POST", "lantarex/v1/accounts/{}", r -> {
      if (r.al(0) != r.uid()) return fail("invalid_user", "Not your account");
      if (!r.p("phone").isEmpty() && db.first("users", u -> u != r.user && u.str("phoneNumber").equals(r.p("phone"))) != null)
        return fail("phone_exist", "Phone number exists");
      String[][] map = {{"firstName", "firstName"}, {"lastName", "lastName"}, {"phone", "phoneNumber"}, {"gender", "gender"},
          {"birthDay", "birthdate"}, {"city", "city"}, {"country", "country"}, {"island", "island"}, {"pobox", "pobox"},
          {"settlement", "settlement"}, {"state", "state"}, {"streetAddress", "address"}, {"zipCode", "zipCode"},
          {"province", "province"}};
      for (String[] m : map) if (!r.p(m[0]).isEmpty()) r.user.put(m[1], m[1].equals("gender") ? (Object) r.l(m[0]) : r.p(m[0]));
      r.user.put("lastChanged", System.currentTimeMillis());
      return okS(info(r.user));
    });
    s.on("GET", "lantarex/accounts/user/profile/default/{}", r -> ok(List.of(Db.row("notification",
        db.where("notifications", n -> n.num("fkUser") == r.al(0) && n.num("isRead") == 0).size()))));
    s.pub("GET", "lantarex/profiles/avatar/{}", r -> {
      Row u = db.get("users", r.al(0)), k = u == null ? null : Social.defaultKard(db, u.num("id"));
      String url = k != null && !k.str("imageMedium").isEmpty() ? k.str("imageMedium") : u == null ? "" : u.str("photo");
      Row f = url.contains("/files/") ? db.get("files", Db.toLong(url.substring(url.lastIndexOf('/') + 1))) : null;
      return f == null ? fail("not_found", "No avatar") : f.get("data");
    });
    s.on("GET", "lantarex/profiles/user/info/{}", r -> {
      Row u = db.get("users", r.al(0));
      return u == null ? fail("user_not_exist", "User does not exist")
          : ok(List.of(Db.row("idUsers", u.num("id"), "fname", u.str("firstName"), "lname", u.str("lastName"), "email", u.str("email"))));
    });
    s.on("GET", "lantarex/accounts/get/setting/push/notification/{}", r -> {
      Row u = db.get("users", r.al(0));
      return ok(List.of(((Row) u.get("push")).pick().with("fkUser", u.num("id"))));
    });
    s.on("POST", "lantarex/accounts/post/push/notification/setting", r -> {
      Row push = (Row) r.user.get("push");
      for (String k : new String[] {"messages", "tradeKard", "tradeAccept", "reward"})
        if (r.has(k)) push.put(k, r.i(k));
      // one switch for comments on posts and on media
      if (r.has("commentFeed")) push.with("commentThread", r.i("commentFeed"), "commentMedia", r.i("commentFeed"));
      return ok(List.of(push.pick().with("fkUser", r.uid())));
    });
    s.on("GET", "lantarex/v1/paymentVerification/getConfig", r -> okS(settings(r.user)));
    s.on("POST", "lantarex/v1/paymentVerification/save", r -> {
      if (r.has("paymentMobile")) r.user.put("paymentMobile", r.p("paymentMobile"));
      return okS(settings(r.user));
    });
    s.on("GET", "lantarex/v1/user-setting", r -> okS(settings(r.user)));
    s.on("POST", "lantarex/v1/user-setting/save", r -> {
      r.user.put("settingConnection", r.l("settingConnection"));
      for (String k : new String[] {"privateMode", "friendRequestNotify", "receiveFriendRequest"})
        if (r.has(k)) r.user.put(k, r.l(k));
      return okS(settings(r.user));
    });
    s.on("POST", "lantarex/wallet/getPin", r -> okS(r.user.str("pinPass")));
    s.on("POST", "visipay/api/getDecimalPlaces", r -> ok(Db.row("BTC", 8, "ETH", 8, "ZVC", 2, "7UT", 2)));
    s.on("GET", "visipay/api/external/payment/primetrust/key", r -> okS(Db.row("key", "pk-" + r.session.str("apiKey"), "env", "sandbox")));
    s.on("GET", "visipay/crypto-currencies/toggle-settings", r -> {
      List<Row> l = new ArrayList<>();
      for (String c : new String[] {"BTC", "ETH", "ZVC", "7UT"})
        if (!r.p("active").equals("true") || Wallet.CRYPTO_ACTIVE.contains(c)) l.add(Db.row("currency", c, "active", Wallet.CRYPTO_ACTIVE.contains(c)));
      return okS(l);
    });
    s.on("GET", "visipay/api/kount/data-collector", r -> okS(Db.row("merchantId", 100000, "serverUrl", "TEST")));
  }

  static Row byEmail(Db db, String email) {
    return email.isEmpty() ? null : db.first("users", u -> u.str("email").equalsIgnoreCase(email) || u.str("username").equalsIgnoreCase(email));
  }

  /** The profile fields the app's UserInfo reads. */
  static Row info(Row u) {
    return u.pick("id", "username", "email", "firstName", "middleName", "lastName", "created", "lastChanged", "enabled",
        "lantarexId", "merchantId", "phoneNumber", "kycStatus", "gender", "birthdate", "address", "zipCode", "city", "state",
        "country", "photo", "imageMedium", "island", "pobox", "settlement", "province").with("pinPass", u.str("pinPass").isEmpty() ? "" : "1");
  }

  static Row settings(Row u) {
    return u.pick("paymentMobile", "settingConnection", "privateMode", "friendRequestNotify", "receiveFriendRequest").with("id", u.num("id"), "fkUser", u.num("id"));
  }
}
