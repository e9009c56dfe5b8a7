// Part of the stand-in for the app's backend server: the in-memory store (named tables of rows,
// one id sequence) and the sessions handed out at sign-in.
package backend;

import java.util.*;
import java.util.function.Predicate;

final class Db {
  final Map<String, Row> sessions = new HashMap<>();
  private final Map<String, Map<Long, Row>> tables = new HashMap<>();
  private long seq = 100;

  Map<Long, Row> t(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

  Row get(String table, long id) { return t(table).get(id); }

  long next() { return ++seq; }

  Row add(String table, Row r) {
    if (!r.containsKey("id")) r.put("id", next());
    r.putIfAbsent("created", System.currentTimeMillis());
    t(table).put(r.num("id"), r);
    return r;
  }

  List<Row> where(String table, Predicate<Row> p) {
    List<Row> l = new ArrayList<>();
    for (Row r : t(table).values()) if (p.test(r)) l.add(r);
    return l;
  }

  Row first(String table, Predicate<Row> p) {
    for (Row r : t(table).values()) if (p.test(r)) return r;
    return null;
  }

  static Row row(Object... kv) { return new Row().with(kv); }

  static long toLong(Object o) {
    if (o instanceof Number) return ((Number) o).longValue();
    try { return (long) Double.parseDouble(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
  }

  static double toDouble(Object o) {
    if (o instanceof Number) return ((Number) o).doubleValue();
    try { return Double.parseDouble(String.valueOf(o).trim()); } catch (NumberFormatException e) { return 0; }
  }

  static double round2(double v) { return Math.round(v * 100) / 100.0; }
}

final class Row extends LinkedHashMap<String, Object> {
  Row with(Object... kv) {
    for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
    return this;
  }

  String str(String k) { Object o = get(k); return o == null ? "" : String.valueOf(o); }

  long num(String k) { return Db.toLong(get(k)); }

  double dbl(String k) { return Db.toDouble(get(k)); }

  /** A copy with only the given keys that are set (all keys when none are given). */
  Row pick(String... keys) {
    Row r = new Row();
    if (keys.length == 0) r.putAll(this);
    for (String k : keys) if (get(k) != null) r.put(k, get(k));
    return r;
  }
}
