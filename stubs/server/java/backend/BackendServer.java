// Stand-in for the app's own backend server (the REST gateway behind LantarexProperties: the
// lantarex/, visikard/, visipay/api/, reporting/ and user/api/ services, plus its chat, media,
// telecom top-up, offers and log endpoints). In memory, JDK HTTP server only; every answer is
// computed from what was stored or sent. Card processors, bank links, KYC and gift-card vendors,
// the entertainment offers service and merchant terminals behind it are plain stand-ins inside
// the handlers.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public final class BackendServer {
  interface H { Object run(Req r) throws Exception; }

  private record Route(String method, String[] pattern, boolean auth, H h) {
    boolean literal() { return !String.join("/", pattern).matches(".*[{*].*"); }
  }

  final Db db = new Db();
  private final List<Route> routes = new ArrayList<>();
  private final HttpServer http;

  private BackendServer(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
    http.setExecutor(Executors.newCachedThreadPool());
    http.createContext("/", this::serve);
    Accounts.routes(this);
    Wallet.routes(this);
    Social.routes(this);
    Feed.routes(this);
    Shop.routes(this);
    Misc.routes(this);
    Deals.routes(this);
    Causes.routes(this);
    Offers.routes(this);
    Cards.routes(this);
    Zones.routes(this);
  }

  /** Starts a server on the port (0 = any free one). */
  public static BackendServer start(int port) throws IOException {
    BackendServer s = new BackendServer(port);
    s.http.start();
    return s;
  }

  /** The base URL to give the app as the system property lantarex.baseUrl. */
  public String baseUrl() {
    return "http://localhost:" + http.getAddress().getPort() + "/";
  }

  public void stop() {
    http.stop(0);
    ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
  }

  public static void main(String[] args) throws IOException {
    BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Backend stand-in at " + s.baseUrl());
  }

  /** Registers a route that needs the headers token and deviceId of a signed-in session. */
  void on(String method, String pattern, H h) { add(method, pattern, true, h); }

  /** Registers a route open without a session. */
  void pub(String method, String pattern, H h) { add(method, pattern, false, h); }

  private void add(String method, String pattern, boolean auth, H h) {
    routes.add(new Route(method, segments(pattern).toArray(new String[0]), auth, h));
  }

  static List<String> segments(String path) {
    List<String> l = new ArrayList<>();
    for (String p : path.split("/")) if (!p.isEmpty()) l.add(p);
    return l;
  }

  // ---- envelope ----

  static Row ok(Object result) { return env(200, "OK", result); }

  static Row okS(Object result) { return env(200, "Success", result); }

  static Row fail(String code, String message) {
    Row m = env(1, code, null);
    m.put("message", message);
    m.put("error", Db.row("message", message));
    return m;
  }

  static Row env(int status, String code, Object result) {
    Row m = new Row();
    m.put("status", status);
    m.put("statusCode", code);
    m.put("message", "");
    m.put("result", result);
    return m;
  }

  // ---- dispatch ----

  private static final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();

  /** How many requests the stand-ins of this JVM are answering now (tests wait for them). */
  public static int serving() { return serving.get(); }

  private void serve(HttpExchange x) throws IOException {
    serving.incrementAndGet();
    try { answer(x); } finally { serving.decrementAndGet(); }
  }

  private void answer(HttpExchange x) throws IOException {
    Object body;
    int httpStatus = HttpURLConnection.HTTP_OK;
    try {
      Req r = new Req(x);
      Route route = null;
      // A route without path arguments wins over one that takes the same segment as an argument.
      for (Route rt : routes)
        if (rt.method.equals(r.method) && (route == null || rt.literal()) && r.match(rt.pattern)) {
          route = rt;
          if (rt.literal()) break;
        }
      if (route != null) r.match(route.pattern);
      if (route == null) {
        System.err.println("backend: no route for " + r.method + " " + x.getRequestURI());
        httpStatus = HttpURLConnection.HTTP_NOT_FOUND;
        body = env(404, "not_found", null);
      } else {
        synchronized (db) {
          if (route.auth && !r.authenticate(db)) body = fail("invalid_token_or_device_id", "Invalid token or device id");
          else body = route.h.run(r);
        }
        // the outside offers service answers bare JSON, so it refuses with an HTTP error
        if (r.seg.get(0).equals("entertainment") && body instanceof Map && ((Map<?, ?>) body).containsKey("statusCode")) httpStatus = HttpURLConnection.HTTP_BAD_REQUEST;
      }
      if (body instanceof Map && ((Map<?, ?>) body).containsKey("status") && !((Map<?, ?>) body).containsKey("trace")) {
        @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) body;
        // The wallet services (visipay, reporting) answer success with status 0.
        if (m.get("status").equals(200) && r.seg.size() > 0 && (r.seg.get(0).equals("visipay") || r.seg.get(0).equals("reporting")))
          m.put("status", 0);
        m.put("trace", Db.row("traceId", UUID.randomUUID().toString(), "appPlatform", x.getRequestHeaders().getFirst("app-platform"),
            "appVersion", x.getRequestHeaders().getFirst("appVersion")));
      }
    } catch (Exception e) {
      e.printStackTrace();
      body = fail("bad_request", String.valueOf(e));
    }
    byte[] out = body instanceof byte[] ? (byte[]) body : Json.write(body).getBytes(StandardCharsets.UTF_8);
    String type = body instanceof byte[] ? java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(out)) : "application/json;charset=UTF-8";
    x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
    x.sendResponseHeaders(httpStatus, out.length);
    try (OutputStream os = x.getResponseBody()) { os.write(out); }
  }

  static Map<String, String> query(String q) {
    Map<String, String> m = new LinkedHashMap<>();
    if (q == null) return m;
    for (String kv : q.split("&")) {
      if (kv.isEmpty()) continue;
      int e = kv.indexOf('=');
      m.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
    }
    return m;
  }

  private static String dec(String s) {
    try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
  }
}
