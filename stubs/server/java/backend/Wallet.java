// Part of the stand-in for the app's backend server.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Wallet {
  private Wallet() { }

  static final Set<String> CRYPTO_ACTIVE = Set.of("BTC", "ETH");

  static void routes(BackendServer s) {
    Db db = s.db;
  }
}
