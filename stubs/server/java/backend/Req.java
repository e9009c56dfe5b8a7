// Part of the stand-in for the app's backend server: one request, with its path arguments,
// query, form (URL-encoded or multipart), JSON body and the signed-in user.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Req {
  final String method;
  final List<String> seg;
  final List<String> args = new ArrayList<>();
  final Map<String, String> q, f = new LinkedHashMap<>();
  final Map<String, byte[]> files = new LinkedHashMap<>();
  final HttpExchange x;
  Object json;
  Row user, session;

  Req(HttpExchange x) throws IOException {
    this.x = x;
    method = x.getRequestMethod();
    List<String> s = BackendServer.segments(x.getRequestURI().getRawPath());
    // URLDecoder turns '+' into a space, as in form data. Escaping it first keeps a literal '+' in
    // path segments, where it carries no special meaning.
    s.replaceAll(p -> java.net.URLDecoder.decode(p.replace("+", "%2B"), StandardCharsets.UTF_8));
    if (!s.isEmpty() && s.get(0).equals("visikard")) s.set(0, "lantarex");
    seg = s;
    q = BackendServer.query(x.getRequestURI().getRawQuery());
    byte[] body = x.getRequestBody().readAllBytes();
    String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
    String text = new String(body, StandardCharsets.UTF_8).trim();
    if (ct.contains("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
    else if (text.startsWith("{") || text.startsWith("[")) json = Json.parse(text);
    else f.putAll(BackendServer.query(text));
  }

  /** Matches the path against a pattern: "{}" takes one segment, a trailing "**" any rest. */
  boolean match(String[] p) {
    args.clear();
    for (int i = 0; i < p.length; i++) {
      if (p[i].equals("**")) {
        args.add(String.join("/", seg.subList(Math.min(i, seg.size()), seg.size())));
        return true;
      }
      if (i >= seg.size()) return false;
      if (p[i].equals("{}")) args.add(seg.get(i));
      else if (!p[i].equals(seg.get(i))) return false;
    }
    return p.length == seg.size();
  }

  boolean authenticate(Db db) {
    session = db.sessions.get(String.valueOf(x.getRequestHeaders().getFirst("token")));
    if (session == null || !session.str("deviceId").equals(String.valueOf(x.getRequestHeaders().getFirst("deviceId")))) return false;
    user = db.get("users", session.num("uid"));
    return user != null;
  }

  long uid() { return user.num("id"); }

  /** A field from the form, else the JSON body, else the query. */
  String p(String k) {
    if (f.containsKey(k)) return f.get(k);
    if (json instanceof Map && ((Map<?, ?>) json).containsKey(k)) {
      Object v = ((Map<?, ?>) json).get(k);
      return v instanceof String ? (String) v : Json.write(v);
    }
    return q.getOrDefault(k, "");
  }

  boolean has(String k) { return !p(k).isEmpty(); }

  long l(String k) { return Db.toLong(p(k)); }

  int i(String k) { return (int) l(k); }

  double d(String k) { return Db.toDouble(p(k)); }

  String a(int n) { return args.get(n); }

  long al(int n) { return Db.toLong(args.get(n)); }

  @SuppressWarnings("unchecked")
  Map<String, Object> jsonMap() { return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<>(); }

  /** Page bounds from 1-based index fields (pageIndex/pageSize by default). */
  <T> List<T> page(List<T> all, long index, long size) {
    if (size <= 0) return all;
    int from = (int) Math.max(0, (Math.max(index, 1) - 1) * size);
    return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, (int) Math.min(all.size(), from + size)));
  }

  private void multipart(byte[] body, String boundary) {
    String all = new String(body, StandardCharsets.ISO_8859_1);
    for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
      int h = part.indexOf("\r\n\r\n");
      if (h < 0) continue;
      String head = part.substring(0, h);
      String data = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
      java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
      if (!n.find()) continue;
      if (head.contains("filename=")) files.put(n.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
      else f.put(n.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
    }
  }
}
