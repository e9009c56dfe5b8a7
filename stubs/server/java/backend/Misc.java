// Part of the stand-in for the app's backend server.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Misc {
  private Misc() { }

  static void routes(BackendServer s) {
    Db db = s.db;
  }
}
