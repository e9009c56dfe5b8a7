// Part of the stand-in for the app's backend server.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Shop {
  private Shop() { }

  static void routes(BackendServer s) {
    Db db = s.db;
  }
}
