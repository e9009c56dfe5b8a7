// Part of the stand-in for the app's backend server: the feed (status posts and photo posts
// on a kard's timeline), likes, comments, reposts, hiding and deleting, and photo uploads.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Feed {
  private Feed() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    s.on("POST", "lantarex/news/thread/add/status", r -> okS(List.of(Db.row("messages", "SUCCESS",
        "idNews", post(db, r, "THOUGHT", r.p("comments"), List.of()).num("id")))));
    s.on("POST", "lantarex/backkard/media/photo/save/status", r -> {
      List<String> urls = new ArrayList<>();
      for (int i = 1; i <= 5; i++) if (r.has("urlImage" + i)) urls.add(r.p("urlImage" + i));
      return okS(List.of(Db.row("messages", "SUCCESS", "idNews", post(db, r, "PHOTO", r.p("mediaDescription"), urls).num("id"))));
    });
    s.on("POST", "lantarex/backkard/ios/media/save/status", r -> {
      r.f.put("fkKard", r.p("kardId"));
      return okS(List.of(Db.row("messages", "SUCCESS", "idNews", post(db, r, "VIDEO", r.p("description"), List.of(Misc.store(db, r, "file"))).num("id"))));
    });
    // the app reads the stored picture's address, which it then saves as urlImage1, from "messages"
    s.on("POST", "lantarex/backkard/media/photo/upload", r -> okS(List.of(Db.row("messages", Misc.store(db, r, "file"), "fileName", r.p("fileName")))));
    s.on("POST", "lantarex/news/feed/home/screen/activity/feed/user", r -> {
      Set<Long> who = Social.friendIds(db, r.uid());
      who.add(r.uid());
      String kw = r.p("keyword").toLowerCase();
      return okS(r.page(view(db, db.where("posts", p -> who.contains(p.num("fkUser")) && !hidden(p, r.uid()) && p.str("text").toLowerCase().contains(kw)), r.uid()),
          r.l("pageIndex"), r.l("pageSize")));
    });
    s.on("GET", "lantarex/backkard/activity/all/{}/{}/{}/{}", r -> okS(r.page(view(db, kardPosts(db, r.al(1), null, r.uid()), r.uid()), r.al(2), r.al(3))));
    s.on("GET", "lantarex/backkard/though/back/kard/{}/{}/{}/{}", r -> okS(r.page(view(db, kardPosts(db, r.al(1), "THOUGHT", r.uid()), r.uid()), r.al(2), r.al(3))));
    s.on("GET", "lantarex/backkard/media/{}/{}/{}/{}/{}", r -> okS(r.page(view(db, kardPosts(db, r.al(1), "PHOTO", r.uid()), r.uid()), r.al(3), r.al(4))));
    s.on("GET", "lantarex/backkard/activity/get/by/{}/{}", r -> okS(view(db, one(db, r.al(1)), r.uid())));
    s.on("GET", "lantarex/backkard/media/view/by/{}/{}", r -> okS(view(db, one(db, r.al(1)), r.uid())));
    s.on("POST", "lantarex/news/feed/adv/home/screen/activity", r -> okS(r.page(view(db, db.where("posts", p -> promoted(db, p) && !hidden(p, r.uid())), r.uid()),
        r.l("pageIndex"), r.l("pageSize"))));
    s.on("GET", "lantarex/news/feed/adv/back/business/kard/{}/{}/{}/{}", r -> okS(r.page(view(db, db.where("posts", p -> promoted(db, p) && p.num("fkKard") == r.al(1)), r.uid()),
        r.al(2), r.al(3))));
    // likes
    s.on("GET", "lantarex/news/like/{}/{}/{}", r -> like(db, r, r.al(2), true));
    s.on("GET", "lantarex/news/unlike/{}/{}/{}", r -> like(db, r, r.al(2), false));
    s.on("POST", "lantarex/backkard/addmedia/like", r -> like(db, r, r.l("fkMedia"), true));
    s.on("POST", "lantarex/backkard/media/unlike", r -> like(db, r, r.l("fkMedia"), false));
    s.on("GET", "lantarex/news/get/list/like/{}/{}/{}", r -> okS(people(db, r.al(0), "likes")));
    s.on("GET", "lantarex/backkard/get/like/media/{}/{}/{}", r -> okS(people(db, r.al(0), "likes")));
    // comments
    s.on("POST", "lantarex/news/feed/newsresponse/add", r -> comment(db, r, r.l("idNews"), r.p("comment")));
    s.on("POST", "lantarex/backkard/media/comment/add", r -> comment(db, r, r.l("fkMedia"), r.p("mediaComment")));
    s.on("GET", "lantarex/backkard/though/getallcomments/{}/{}/{}", r -> okS(people(db, r.al(0), "comments")));
    s.on("GET", "lantarex/backkard/media/getallcomments/{}/{}/{}", r -> okS(people(db, r.al(0), "comments")));
    // reposts
    s.on("POST", "lantarex/news/feed/repost/add/feed", r -> repost(db, r, r.l("fkNews")));
    s.on("POST", "lantarex/news/media/repost/add/media", r -> repost(db, r, r.l("fkMedia")));
    s.on("GET", "lantarex/news/feed/repost/getlist/{}/{}/{}", r -> okS(people(db, r.al(0), "reposts")));
    s.on("GET", "lantarex/news/media/repost/getlist/{}/{}/{}", r -> okS(people(db, r.al(0), "reposts")));
    // hide and delete
    s.on("GET", "lantarex/news/hideupdate/{}/{}", r -> hide(db, r, r.al(1)));
    s.on("POST", "lantarex/back/kard/media/set/hide/media", r -> hide(db, r, r.l("fkMedia")));
    s.on("POST", "lantarex/backkard/delete/thread/user/news", r -> delete(db, r, r.l("fkNew")));
    s.on("POST", "lantarex/backkard/media/delete/mediaId", r -> delete(db, r, r.l("mediaId")));
  }

  private static Row post(Db db, Req r, String type, String text, List<String> urls) {
    Row k = db.get("kards", r.l("fkKard"));
    long kard = k != null && k.num("fkUser") == r.uid() ? k.num("id") : Social.defaultKard(db, r.uid()).num("id");
    return add(db, r.uid(), kard, type, text, urls).with("optionalLocation", r.p("optionalLocation"), "latitude", r.p("latitude"), "longitude", r.p("longitude"));
  }

  static Row add(Db db, long uid, long kard, String type, String text, List<String> urls) {
    return db.add("posts", Db.row("fkUser", uid, "fkKard", kard, "type", type, "text", text, "urls", urls,
        "likes", new ArrayList<Long>(), "comments", new ArrayList<Row>(), "reposts", new ArrayList<Long>(), "hiddenFor", new ArrayList<Long>()));
  }

  /** A post on a merchant's kard, shown as a promoted status. */
  static boolean promoted(Db db, Row p) {
    Row k = db.get("kards", p.num("fkKard"));
    return k != null && k.num("isMerchant") == 1;
  }

  static List<Row> one(Db db, long id) {
    Row p = db.get("posts", id);
    return p == null ? List.of() : List.of(p);
  }

  private static List<Row> kardPosts(Db db, long kard, String type, long viewer) {
    return db.where("posts", p -> (p.num("fkKard") == kard || p.num("repostfkKard") == kard) && (type == null || p.str("type").equals(type)) && !hidden(p, viewer));
  }

  @SuppressWarnings("unchecked")
  /** Times as the app reads them: "yyyy-MM-dd HH:mm:ss" in the server's zone. */
  private static String at(long ms) { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

  static <T> List<T> list(Row p, String k) { return (List<T>) p.get(k); }

  private static boolean hidden(Row p, long uid) { return list(p, "hiddenFor").contains(uid); }

  /** Posts, newest first, as the app's timeline items read them. */
  static List<Row> view(Db db, List<Row> posts, long viewer) {
    List<Row> l = new ArrayList<>();
    for (Row p : posts) {
      Row k = db.get("kards", p.num("fkKard")), u = db.get("users", p.num("fkUser"));
      List<String> urls = list(p, "urls");
      // the app's media types (0 a status, 3 a photo, 1 a video); a merchant's post is promoted (-1 a status, -2 media)
      int media = p.str("type").equals("PHOTO") ? 3 : p.str("type").equals("VIDEO") ? 1 : 0, key = !promoted(db, p) ? 0 : media == 0 ? -1 : -2;
      Row v = Db.row("idNews", p.num("id"), "fkUser", p.num("fkUser"), "fkKard", p.num("fkKard"), "fkMeKard", p.num("fkKard"),
          "kardName", k == null ? "" : k.str("name"), "fullName", (u.str("firstName") + " " + u.str("lastName")).trim(),
          "imageSmall", k == null ? "" : k.str("imageSmall"), "comment", p.str("text"), "title", p.str("text"), "mediaDesc", p.str("text"),
          "postType", p.str("type"), "keyType", key, "key_type", key, "mediaType", media, "mediaId", p.num("id"),
          "countLike", list(p, "likes").size(), "numberOfLike", list(p, "likes").size(), "isLike", list(p, "likes").contains(viewer) ? 1 : 0,
          "countResponse", list(p, "comments").size(), "numberOfComment", list(p, "comments").size(), "countRepost", list(p, "reposts").size(),
          "allowComment", 1, "isPrivate", 0, "flgRead", 1, "optionalLocation", p.str("optionalLocation"),
          "datecreated", at(p.num("created")), "postDate", at(p.num("created")), "timeServer", at(System.currentTimeMillis()),
          "thumbMedia", urls.isEmpty() ? "" : urls.get(0));
      v.with("url", v.get("thumbMedia"), "thumbnail", v.get("thumbMedia"), "urlFilemp4", v.get("thumbMedia"));
      // the first picture is the thumbnail; imageUrl1 to imageUrl4 are the ones after it
      for (int i = 1; i < urls.size(); i++) v.put("imageUrl" + i, urls.get(i));
      if (p.get("repostOf") != null) v.with("repostName", p.str("repostName"), "repostKard", p.str("repostKard"), "repostfkKard", p.num("repostfkKard"));
      l.add(0, v);
    }
    return l;
  }

  static Row like(Db db, Req r, long id, boolean on) {
    Row p = db.get("posts", id);
    if (p == null) return fail("news_not_found", "No such post");
    List<Long> likes = list(p, "likes");
    likes.remove(r.uid());
    if (on) {
      likes.add(r.uid());
      if (p.num("fkUser") != r.uid()) push(db, p, 2, 6, r.user.str("firstName") + " likes your post", r);
    }
    return okS(Db.row("success", true, "countLike", likes.size()));
  }

  static Row comment(Db db, Req r, long id, String text) {
    Row p = db.get("posts", id);
    if (p == null) return fail("news_not_found", "No such post");
    if (text.isBlank()) return fail("comment_empty", "Empty comment");
    Row c = Db.row("idNewsResponse", db.next(), "fkNews", id, "fkUser", r.uid(), "comment", text, "created", System.currentTimeMillis());
    list(p, "comments").add(c);
    if (p.num("fkUser") != r.uid()) push(db, p, 1, 5, r.user.str("firstName") + ": " + text, r);
    return okS(List.of(Db.row("messages", "SUCCESS", "idNewsResponse", c.num("idNewsResponse"))));
  }

  /**
   * Activity on a post goes to its owner as a push of the app's types for it (a thought's or a
   * media's: comments 1 and 5, others 2 and 6), whose tap opens the post; the inbox's types name
   * no post, so it gets no row.
   */
  private static void push(Db db, Row p, int thought, int media, String message, Req r) {
    db.add("pushes", Db.row("fkUser", p.num("fkUser"), "data", Db.row("pushType", String.valueOf(p.str("type").equals("THOUGHT") ? thought : media),
        "idNews", String.valueOf(p.num("id")), "message", message, "senderName", (r.user.str("firstName") + " " + r.user.str("lastName")).trim())));
  }

  private static Row repost(Db db, Req r, long id) {
    Row p = db.get("posts", id);
    if (p == null) return fail("news_not_found", "No such post");
    list(p, "reposts").add(r.uid());
    Row k = Social.defaultKard(db, r.uid());
    Row copy = db.add("posts", p.pick("type", "text", "urls").with("fkUser", p.num("fkUser"), "fkKard", p.num("fkKard"), "repostOf", id,
        "repostName", r.user.str("firstName"), "repostKard", k.str("name"), "repostfkKard", k.num("id"), "reposter", r.uid(),
        "likes", new ArrayList<Long>(), "comments", new ArrayList<Row>(), "reposts", new ArrayList<Long>(), "hiddenFor", new ArrayList<Long>()));
    return okS(List.of(Db.row("messages", "SUCCESS", "idNews", copy.num("id"))));
  }

  /** People who liked, commented on or reposted a post, as the app's people lists read them. */
  static List<Row> people(Db db, long id, String what) {
    Row p = db.get("posts", id);
    List<Row> l = new ArrayList<>();
    if (p == null) return l;
    for (Object o : list(p, what)) {
      Row c = o instanceof Row ? (Row) o : Db.row("fkUser", o);
      Row u = db.get("users", c.num("fkUser")), k = Social.defaultKard(db, c.num("fkUser"));
      l.add(c.pick().with("idNews", id, "fkNews", id, "fullName", (u.str("firstName") + " " + u.str("lastName")).trim(), "fkKard", k == null ? 0 : k.num("id"),
          "kardName", k == null ? "" : k.str("name"), "imageSmall", k == null ? "" : k.str("imageSmall"), "isLike", 1,
          "datecreated", at(c.num("created")), "timeServer", at(System.currentTimeMillis())));
    }
    return l;
  }

  private static Row hide(Db db, Req r, long id) {
    Row p = db.get("posts", id);
    if (p == null) return fail("news_not_found", "No such post");
    list(p, "hiddenFor").add(r.uid());
    return okS(List.of(Db.row("messages", "SUCCESS")));
  }

  private static Row delete(Db db, Req r, long id) {
    Row p = db.get("posts", id);
    if (p == null || p.num("fkUser") != r.uid() && p.num("reposter") != r.uid()) return fail("news_not_found", "No such post of yours");
    db.t("posts").remove(id);
    return okS(List.of(Db.row("messages", "SUCCESS")));
  }
}
