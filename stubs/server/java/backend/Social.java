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
    return k.pick().with("fkKard", k.num("id"), "idKards", k.num("id"), "kardName", k.str("name"),
        "fName", u.str("firstName"), "lName", u.str("lastName"), "email", u.str("email"), "phoneCell", u.str("phoneNumber"),
        "cityName", u.str("cityName"), "latitude", u.str("latitude"), "longitude", u.str("longitude"),
        "isMyDefault", k.num("fkUser") == viewer ? k.num("isMyDefault") : 0);
  }

  static List<Row> kards(Db db, List<Row> ks, long viewer) {
    List<Row> l = new ArrayList<>();
    for (Row k : ks) l.add(kard(db, k, viewer));
    return l;
  }
}
