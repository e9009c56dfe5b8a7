// Part of the stand-in for the app's backend server: wallet accounts (kash kards, credit cards,
// bank accounts, Mastercards, crypto), balances that move with top-up, send and withdraw, the
// transaction ledger, wallet PIN, rates, fees and limits. Card processors, bank transfers and
// crypto exchanges are plain stand-ins: an outside source always pays, an outside destination
// always receives. The bank link's sign-in page (its servers' stand-in), store terminals (pos/) and
// the push service's outbox (pushbox/) are answered here too.
package backend;

import java.util.*;

import static backend.BackendServer.*;

/**
 * Serves the wallet routes that routes registers. Each handler finds the caller's accounts through
 * own and books money as ledger entries. A transfer goes through hold, which checks the amount,
 * the limit, the PIN and the balance, writes a PENDING entry and takes the source side at once.
 * settle later credits the destination, debits the source if nothing was held, and marks the entry
 * COMPLETED. Cancelling a held entry gives the source its amount back. Accounts, entries, store
 * codes, mails and pushes live in shared Db tables, so each route sees the others' changes at
 * once.
 */
final class Wallet {
  static final Set<String> CRYPTO_ACTIVE = Set.of("BTC", "ETH");
  /** Units of each currency per US dollar. */
  static final Map<String, Double> RATES = Map.of("USD", 1.0, "EUR", 0.92, "BSD", 1.0, "POINT", 100.0,
      "BTC", 1 / 60000.0, "ETH", 1 / 3000.0, "ZVC", 1.0, "7UT", 1.0);
  static final double FEE = 0.01, LIMIT = 10000;
  private static final Set<String> OUTSIDE = Set.of("CC", "BA", "MC");

  private Wallet() { }

  static void routes(BackendServer s) {
    Db db = s.db;
    s.on("POST", "visipay/api/getAccounts", r -> {
      List<Row> l = new ArrayList<>();
      for (Row a : accounts(db, r.uid()))
        if (r.p("accountSpecification").equalsIgnoreCase("All") || r.p("accountSpecification").isEmpty()
            || a.str("accountType").equalsIgnoreCase(r.p("accountSpecification"))) l.add(Db.row("tokens", token(a)));
      return okS(l).with("accounts", l);
    });
    s.on("POST", "visipay/api/getDefaultKashKard", r -> {
      Row a = db.first("accounts", x -> x.num("fkUser") == r.uid() && x.str("accountType").equals("KK") && x.num("defaultCard") == 1);
      return a == null ? fail("no_default_card", "No default kash kard") : okS(null).with("accounts", List.of(Db.row("tokens", token(a))));
    });
    s.on("POST", "visipay/api/issueKashKard", r -> {
      String cur = r.p("currency").isEmpty() ? "USD" : r.p("currency");
      if (db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("accountType").equals("KK") && a.str("currency").equals(cur)) != null)
        return fail("card_type_issued_for_currency", "A kash kard in this currency exists");
      return okS(token(add(db, r, "KK", cur)));
    });
    s.on("POST", "visipay/api/RequestVirtualCard", r -> okS(token(add(db, r, "MC", "USD"))));
    s.on("POST", "visipay/api/addCreditCard", r -> {
      String n = r.p("cardNum").replaceAll("\\D", "");
      if (n.length() < 13 || n.length() > 19) return fail("invalid_card_number", "Invalid card number");
      if (!r.p("cVV").matches("\\d{3,4}")) return fail("invalid_cvv_code", "Invalid CVV");
      // month/year, or year-month as the add-card screen sends it
      if (!r.p("cardExpiry").matches("\\d{1,2}/?\\d{2,4}|\\d{4}-\\d{1,2}")) return fail("invalid_card_expiry", "Invalid expiry");
      if (db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("number").equals(n)) != null) return fail("card_existed", "Card exists");
      return okS(token(add(db, r, "CC", "USD").with("number", n, "last", n.substring(n.length() - 4), "cardExpiry", r.p("cardExpiry"))));
    });
    s.on("POST", "visipay/api/addBankAccount", r -> {
      Row bad = bankError(r);
      if (bad != null) return bad;
      if (db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("number").equals(r.p("accountNumber"))) != null)
        return fail("account_exists", "Account exists");
      return okS(token(bank(add(db, r, "BA", "USD"), r)));
    });
    s.on("GET", "visipay/api/bank-accounts/{}", r -> {
      Row a = own(db, r, r.a(0));
      // in the names the edit screen's BankAccountInfo reads
      return a == null ? fail("invalid_account", "No such account") : okS(a.pick("accountHolderType", "bankName",
          "accountNumber", "swiftCode", "iban", "address1", "city", "region", "postalCode")
          .with("firstName", a.str("accountName"), "accountAba", a.str("accountABA"), "state", a.str("stateCode"), "country", a.str("countryCode"),
              "accountType", a.str("bankAccountType"), "tokenValue", a.str("tokenValue")));
    });
    s.on("PUT", "visipay/api/bank-accounts/{}", r -> {
      Row a = own(db, r, r.a(0));
      Row bad = bankError(r);
      return a == null ? fail("invalid_account", "No such account") : bad != null ? bad : okS(token(bank(a, r)));
    });
    s.on("POST", "visipay/api/deleteCardByAccountToken", r -> {
      Row a = own(db, r, r.p("accountToken"));
      if (a == null) return fail("invalid_account", "No such account");
      if (a.dbl("balance") > 0 && !OUTSIDE.contains(a.str("accountType"))) return fail("balance_not_empty", "The card still holds money");
      db.t("accounts").remove(a.num("id"));
      return okS(null).with("token", r.session.str("token"), "loginTime", r.session.num("loginTime"), "loginExpiry", r.session.num("loginExpiry"));
    });
    s.on("DELETE", "visipay/api/credit-cards/{}", r -> {
      Row a = own(db, r, r.a(0));
      if (a == null) return fail("invalid_account", "No such account");
      db.t("accounts").remove(a.num("id"));
      return okS(null);
    });
    s.on("POST", "visipay/api/addCryptoAccounts", r -> {
      String cur = r.p("currency").toUpperCase();
      if (!RATES.containsKey(cur)) return fail("crypto_error", "Unknown currency");
      // The address is "w" plus 32 hex digits for any currency in RATES, unlike a real BTC or ETH
      // address, and no coin network is ever reached; the account holds only a balance number.
      Row a = add(db, r, cur, cur).with("walletAddress", "w" + UUID.randomUUID().toString().replace("-", ""));
      return okS(Db.row("cryptoAccount", a.pick("id", "accountType", "currency", "firstName", "lastName", "walletAddress")
          .with("userId", r.uid(), "groupAccountType", cur, "accountNumber", a.str("tokenValue"), "last4", a.str("last"))));
    });
    s.on("POST", "visipay/api/getMasterKashKardToken", r -> tokenOf(db, r, "masterKashKardToken"));
    s.on("POST", "visipay/api/getKashKardToken", r -> tokenOf(db, r, "kashKardToken"));
    s.on("POST", "visipay/api/getBalance", r -> {
      Row a = own(db, r, r.p("accountToken"));
      return a == null ? fail("invalid_account", "No such account") : okS(null).with("balance", a.dbl("balance"),
          "convertedBalance", usd(a), "currency", a.str("currency"), "time", System.currentTimeMillis());
    });
    s.on("POST", "visipay/api/getBalanceCrypto", r -> {
      Row a = own(db, r, r.p("tokenValue"));
      return a == null ? fail("invalid_account", "No such account") : okS(Db.row("balance", a.dbl("balance"), "convertedBalance", usd(a)));
    });
    s.on("POST", "visipay/api/getKeyQRCode", r -> {
      Row a = own(db, r, r.p("kardToken"));
      return a == null ? fail("invalid_account", "No such account") : ok("QR-" + a.str("tokenValue") + "-" + r.uid());
    });
    s.on("POST", "visipay/api/getRates", r -> okS(null).with("rate", rate("USD", r.p("currency").isEmpty() ? "USD" : r.p("currency"))));
    s.on("GET", "visipay/api/getFeeByType", r -> okS(String.valueOf(Db.round2(r.d("amount") * FEE))));
    s.on("POST", "visipay/api/getFeeByType", r -> okS(String.valueOf(r.p("type").equals("master_card_create") ? Cards.CREATE_FEE : Db.round2(r.d("amount") * FEE))));
    s.on("POST", "visipay/api/fee/crypto", r -> {
      String cur = r.p("cryptoCurrency").toUpperCase();
      if (!RATES.containsKey(cur)) return fail("create_quote_error", "Unknown currency");
      double usd = r.d("amount") > 0 ? r.d("amount") : r.d("unitCount") / RATES.get(cur), fee = Db.round2(usd * FEE);
      // selling crypto for the cash card: the fee and what is paid are in the coin, what is received in dollars
      if (r.p("type").endsWith("_sell")) return okS(Db.row("estimateFee", round(cur, usd * FEE * RATES.get(cur)), "estimateRate", RATES.get(cur),
          "feeCurrency", cur, "youPay", round(cur, usd * (1 + FEE) * RATES.get(cur)), "youReceive", Db.round2(usd)));
      return okS(Db.row("estimateFee", fee, "estimateRate", RATES.get(cur), "feeCurrency", "USD", "youPay", Db.round2(usd + fee),
          "youReceive", usd * RATES.get(cur)));
    });
    s.on("POST", "visipay/api/v2/fundKashKard", r -> {
      // the amount is in the currency sent; a load to or from a crypto account also pays the fee that fee/crypto estimates
      Row src = own(db, r, r.p("sourceAccount")), dst = own(db, r, r.p("kashKardToken"));
      double amount = src == null || r.p("currency").isEmpty() ? r.d("amount") : round(src.str("currency"), r.d("amount") * rate(r.p("currency"), src.str("currency")));
      double fee = src != null && dst != null && (crypto(src) || crypto(dst)) ? round(src.str("currency"), amount * FEE) : 0;
      if (fee > 0 && !OUTSIDE.contains(src.str("accountType")) && src.dbl("balance") < amount + fee) return fail("not_enough_money", "Balance too low");
      // from a bank account the load waits for the bank (ACH): pending until it settles
      boolean ach = src != null && src.str("accountType").equals("BA");
      Row out = ach ? hold(db, r, r.p("sourceAccount"), r.p("kashKardToken"), amount, "FUND", "Top up") : move(db, r, r.p("sourceAccount"), r.p("kashKardToken"), amount, "FUND", "Top up");
      if (failed(out)) return out;
      if (ach) out.put("subType", "ach_deposit");
      if (fee > 0) settle(db, ledger(db, r.uid(), 0, "FEE", "Crypto fee", fee, src, null, "PENDING"));
      Row kk = own(db, r, r.p("kashKardToken"));
      return okS(Db.row("transactionId", out.num("id"), "limit", LIMIT)).with("transactionId", out.num("id"),
          "balance", kk.dbl("balance"), "balanceConverted", usd(kk));
    });
    s.on("POST", "visipay/api/v2/kashkard/fund/via/primetrust", r -> {
      Row kk = own(db, r, r.p("cardToken"));
      if (kk == null) return fail("invalid_account", "No such account");
      if (!pin(r)) return pinFail(r);
      if (!r.p("type").equals("wire") && db.first("linkItems", x -> x.num("fkUser") == r.uid() && x.str("publicToken").equals(r.p("plaidPublicToken"))
          && x.str("accountId").equals(r.p("plaidAccountId"))) == null) return fail("ach_error", "The bank account is not linked");
      Row t = ledger(db, r.uid(), 0, "FUND", r.p("type").equals("wire") ? "Wire transfer" : "ACH transfer", r.d("amount"), null, kk, "PENDING")
          .with("subType", r.p("type").equals("wire") ? "wire_deposit" : "ach_deposit");
      Row res = Db.row("transactionId", String.valueOf(t.num("id")), "limit", LIMIT);
      // both wait for the bank: the card is credited when the transfer settles
      if (r.p("type").equals("wire")) res.put("wireInstructions", Db.row("reference", "T" + t.num("id"), "account-number", "000" + kk.num("id"),
          "credit-to", kk.str("firstName") + " " + kk.str("lastName"), "despository-bank-name", "Stand-in Bank", "routing-number", "000000000"));
      return okS(res);
    });
    // the bank link's own pages (its servers' stand-in): the user picks a bank and signs in there, and the page hands Link the connection
    s.pub("GET", "link/v2/stable/link.html", r -> ("<html><body><form method=\"post\" action=\"/link/connect\"><input type=\"hidden\" name=\"key\" value=\""
        + r.p("key") + "\"><input type=\"hidden\" name=\"link_session_id\" value=\"" + r.p("link_session_id") + "\">Bank <input name=\"institution\">"
        + " User <input name=\"username\"> Password <input name=\"password\" type=\"password\"><button>Continue</button></form></body></html>")
        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    s.pub("POST", "link/connect", r -> {
      Row owner = null;
      for (Row x : db.sessions.values()) if (("pk-" + x.str("apiKey")).equals(r.p("key"))) owner = x;
      // Any non-blank bank, user name and password pass, unlike a real bank sign-in, which checks
      // the credentials. The owner is whichever open session's apiKey, prefixed with "pk-", equals
      // the key the page was opened with.
      if (owner == null || r.p("institution").isBlank() || r.p("username").isBlank() || r.p("password").isBlank())
        return fail("INVALID_CREDENTIALS", "The bank refused the sign-in");
      // The linked account is always a verified checking account numbered "0000", with an id built
      // from the Db counter rather than one issued by a bank.
      Row item = db.add("linkItems", Db.row("fkUser", owner.num("uid"), "publicToken", "public-sandbox-" + UUID.randomUUID(), "accountId", "acc-" + db.next(),
          "institution", r.p("institution")));
      String accounts = Json.write(List.of(Db.row("id", item.str("accountId"), "meta", Db.row("name", r.p("institution") + " Checking", "number", "0000"),
          "type", "depository", "subtype", "checking", "verification_status", "verified")));
      String url = "plaidlink://connected?public_token=" + enc(item.str("publicToken")) + "&link_session_id=" + enc(r.p("link_session_id"))
          + "&institution_name=" + enc(r.p("institution")) + "&accounts=" + enc(accounts);
      return ("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url + "\"></head></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    });
    // the bank link's analytics collector and crash collector: they keep what the link uploads, and tests read it back
    s.pub("POST", "v1/batch", r -> {
      for (Object e : (List<?>) r.jsonMap().get("batch")) {
        Row event = new Row();
        event.putAll((Map<String, Object>) e);
        // The Authorization header is stored as the write key without any check, whereas a real
        // analytics collector refuses batches whose key it does not know.
        db.add("linkEvents", event.with("writeKey", r.x.getRequestHeaders().getFirst("Authorization"), "context", r.jsonMap().get("context")));
      }
      return Db.row("success", true, "stored", db.t("linkEvents").size());
    });
    s.pub("GET", "v1/batch", r -> ok(db.where("linkEvents", e -> true)));
    s.pub("POST", "sentry/api/{}/store", r -> {
      Row event = new Row();
      event.putAll(r.jsonMap());
      // sentry_key is stored but never checked, unlike Sentry, which refuses events sent with an
      // unknown key; any project name in the path is accepted.
      return Db.row("id", db.add("crashEvents", event.with("project", r.a(0), "sentryKey", r.p("sentry_key"))).str("event_id"));
    });
    s.pub("GET", "sentry/api/{}/events", r -> ok(db.where("crashEvents", e -> e.str("project").equals(r.a(0)))));
    s.on("POST", "lantarex/v2/payment/send/friend", r -> {
      Row to = db.first("accounts", a -> a.num("fkUser") == r.l("fkFriendId") && a.str("accountType").equals("KK") && a.num("defaultCard") == 1);
      if (to == null) return fail("no_default_card", "Friend has no kash kard");
      Row out = move(db, r, r.p("sourceKashKardToken"), to.str("tokenValue"), r.d("amount"), "SEND", r.p("nameCategory"));
      if (failed(out)) return out;
      Social.notify(db, to.num("fkUser"), 5, "Money received", r.user.str("firstName") + " sent you " + r.p("amount") + " " + r.p("currency"), out.num("id"));
      return okS(Db.row("transactionId", out.num("id"), "limit", LIMIT));
    });
    s.on("POST", "visipay/api/v2/kashkard/withdraw/to/bank", r -> {
      Row out = hold(db, r, r.p("srcToken"), r.p("destToken"), r.d("amount"), "WITHDRAW", "Withdraw to bank");
      if (failed(out)) return out;
      String country = own(db, r, r.p("destToken")).str("countryCode");
      out.with("subType", country.isEmpty() || country.equalsIgnoreCase("US") ? "wire_withdraw" : "wire_international_withdraw",
          "code", "withdraw_from_kk_to_ba", "confirmKey", UUID.randomUUID().toString());
      confirmMail(db, r, out);
      return okS(Db.row("transactionId", out.num("id"), "fundsTransferId", "F" + out.num("id"),
          "disbursementAuthorizationsId", "D" + out.num("id"), "startTime", out.num("timestamp"), "limit", LIMIT));
    });
    // the link in the withdrawal e-mail
    s.pub("GET", "withdrawals/{}/confirm", r -> {
      Row t = db.first("transactions", x -> x.str("confirmKey").equals(r.a(0)) && x.str("status").equals("PENDING"));
      if (t == null) return fail("transaction_not_pending", "This withdrawal is not waiting for confirmation");
      settle(db, t);
      return "<html><body>Withdrawal confirmed</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
    });
    // loads the named prepaid Mastercard from the default kash kard, the fee on top (the app sends no PIN here)
    s.on("POST", "visipay/api/mastercard/load", r -> {
      Row mc = own(db, r, r.p("cardToken")), kk = db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("accountType").equals("KK") && a.num("defaultCard") == 1);
      double amt = r.d("amount"), fee = Db.round2(amt * FEE);
      if (mc == null || mc.num("davinci") != 1) return fail("mastercard_not_existed", "No Mastercard");
      if (kk == null) return fail("no_default_card", "No default kash kard");
      if (amt <= 0 || Double.isNaN(amt)) return fail("amount_invalid", "Invalid amount");
      if (kk.dbl("balance") < amt + fee) return fail("not_enough_money", "Balance too low");
      Row out = ledger(db, r.uid(), r.uid(), "LOAD", "Load Mastercard", amt, kk, mc, "PENDING").with("fees", List.of(Db.row("amountFee", fee)));
      settle(db, out);
      kk.put("balance", Db.round2(kk.dbl("balance") - fee));
      return okS(Db.row("transactionId", String.valueOf(out.num("id")), "status", "COMPLETED", "limit", LIMIT));
    });
    s.on("POST", "visipay/api/v2/genWithdrawInStoreQrCode", r -> {
      Row a = own(db, r, r.p("kashKardToken"));
      if (a == null) return fail("invalid_account", "No such account");
      if (!pin(r)) return pinFail(r);
      if (a.dbl("balance") < r.d("amount")) return fail("not_enough_money", "Balance too low");
      a.put("balance", Db.round2(a.dbl("balance") - r.d("amount")));
      return okS(String.valueOf(ledger(db, r.uid(), 0, "WITHDRAW", "Withdraw in store", r.d("amount"), a, null, "COMPLETED")
          .with("subType", "cash_withdraw", "code", "withdraw_from_kk_at_store").num("id")));
    });
    s.on("POST", "visipay/api/v2/genQrCodeRefund", r -> {
      Row a = own(db, r, r.p("kashkardToken"));
      if (a == null) return fail("invalid_account", "No such account");
      return pin(r) ? okS(storeCode(db, r, "REFUND", a)) : pinFail(r);
    });
    s.on("POST", "reporting/transaction/loadPaymentTransactionsByToken", r -> {
      // the card screens name the states settled, pending and cancelled
      String state = Map.of("settled", "COMPLETED", "cancelled", "CANCELLED").getOrDefault(r.p("status").toLowerCase(), r.p("status"));
      List<Row> l = db.where("transactions", t -> t.str("tokens").contains("|" + r.p("accountToken") + "|")
          && (state.isEmpty() || state.equalsIgnoreCase("ALL") || t.str("status").equalsIgnoreCase(state)));
      Collections.reverse(l);
      return ok(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    s.on("POST", "reporting/transaction/loadByLantarexUserId", r -> {
      List<Row> l = db.where("transactions", t -> t.str("users").contains("|" + r.uid() + "|"));
      Collections.reverse(l);
      return okS(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    s.on("GET", "lantarex/api/v1/transactions", r -> {
      List<Row> l = new ArrayList<>();
      for (Row t : db.where("transactions", t -> t.str("users").contains("|" + r.uid() + "|")
          && (!r.has("fromDate") || t.num("timestamp") >= r.l("fromDate")) && (!r.has("toDate") || t.num("timestamp") <= r.l("toDate")))) {
        Row v = Cards.txn(t);
        if (r.p("status").isEmpty() || v.str("status").equalsIgnoreCase(r.p("status"))) l.add(0, v);
      }
      return okS(r.page(l, r.l("page"), r.l("pageSize")));
    });
    s.on("GET", "lantarex/api/v1/transactions/{}", r -> txn(db, r, r.al(0)) == null ? fail("not_found", "No transaction") : okS(Cards.txn(txn(db, r, r.al(0)))));
    s.on("POST", "lantarex/api/v1/transactions/{}/resend-withdrawal-email", r -> {
      Row t = txn(db, r, r.al(0)), bad = t == null ? fail("not_found", "No transaction") : unsettled(t);
      if (bad != null) return bad;
      confirmMail(db, r, t);
      return okS(Cards.txn(t));
    });
    s.on("POST", "reporting/transaction/{}/cancel", r -> {
      Row t = txn(db, r, r.al(0)), bad = t == null ? fail("not_found", "No transaction") : unsettled(t);
      if (bad != null) return bad;
      if (!Set.of("ach_deposit", "wire_deposit", "wire_withdraw", "wire_international_withdraw", "asset_withdraw").contains(t.str("subType")))
        return fail("transaction_cannot_be_cancelled", "This transaction cannot be cancelled");
      if (t.num("held") == 1) apply(db, t, "source", 1);
      t.with("status", "CANCELLED", "reason", "CANCELLED_BY_USER");
      return okS(null);
    });
    s.on("GET", "lantarex/api/v1/transaction/pending/amount", r -> {
      double sum = 0;
      for (Row t : db.where("transactions", t -> t.str("users").contains("|" + r.uid() + "|") && t.str("status").equals("PENDING")))
        sum += t.dbl("amount");
      // the pending amount is a wallet figure: success is status 0, as its caller reads it
      return okS(Db.round2(sum)).with("status", 0);
    });
    s.on("POST", "lantarex/wallet/updatePin", r -> {
      if (!r.user.str("pinPass").equals(r.p("pin"))) return fail("invalid_pin", "Wrong PIN");
      if (!r.p("new_pin").matches("\\d{4,6}")) return fail("invalid_new_pin", "PIN must have 4 to 6 digits");
      r.user.put("pinPass", r.p("new_pin"));
      return okS(null);
    });
    s.on("POST", "lantarex/accounts/validate/walletPin", r -> {
      r.f.put("pin", r.p("walletPin"));
      if (pin(r)) return ok("valid");
      // the check's callers read only its code: the refusal carries no result
      Row f = pinFail(r).with("result", null);
      return f.str("statusCode").equals("invalid_pin") ? f.with("statusCode", "invalid_wallet_pin") : f;
    });
    s.on("POST", "lantarex/wallet/send-otp-reset-wallet-pin", r -> {
      long wait = (r.user.num("otpAt") + 60000 - System.currentTimeMillis()) / 1000;
      if (wait > 0) return fail("invalid_remain_time", "Wait before asking again").with("result", Db.row("remainTime", wait));
      String otp = String.valueOf(100000 + new Random().nextInt(900000));
      r.user.with("otp", otp, "otpAt", System.currentTimeMillis(), "otpFails", 0);
      db.add("mails", Db.row("to", r.user.str("email"), "subject", "Wallet PIN code", "body", otp));
      return okS(Db.row("remainTime", 60));
    });
    s.on("PUT", "lantarex/wallet/wallet-pin", r -> {
      if (r.user.str("otp").isEmpty() || System.currentTimeMillis() - r.user.num("otpAt") > 600000) return fail("otp_code_expired", "The code expired");
      if (!r.user.str("otp").equals(r.p("otpCode"))) {
        r.user.put("otpFails", r.user.num("otpFails") + 1);
        if (r.user.num("otpFails") < 5)
          return fail("otp_code_invalid", "Wrong code").with("result", Db.row("times", r.user.num("otpFails"), "maxValidAttempts", 5));
        r.user.put("otp", "");
        db.sessions.values().removeIf(x -> x.num("uid") == r.uid());
        return fail("account_lockout_by_invalid_reset_wallet_pin", "Too many wrong codes");
      }
      if (!r.p("walletPin").matches("\\d{4,6}")) return fail("invalid_pin", "PIN must have 4 to 6 digits");
      r.user.with("pinPass", r.p("walletPin"), "otp", "", "pinFails", 0);
      return okS(Db.row("times", 0, "maxValidAttempts", 5));
    });
    s.on("POST", "visipay/api/getLimitInfo", r -> okS(limits(db, r.user)));
    s.on("GET", "visipay/api/getAllLimitInfo", r -> {
      // with the limits of each verification level: level 1 has a tenth of level 2's
      Row l = limits(db, r.user);
      for (int level = 1; level <= 2; level++) {
        String month = String.format("%.2f", level == 2 ? LIMIT : LIMIT / 10), day = String.format("%.2f", (level == 2 ? LIMIT : LIMIT / 10) / 10);
        l.with("kyc.level" + level + ".limit.daily", day, "kyc.level" + level + ".limit.monthly", month, "kyc.level" + level + ".limit.load", month,
            "kyc.level" + level + ".limit.wallet", month);
      }
      return okS(l);
    });
    // a store's terminal scans a code the app shows and hands over or takes the cash
    s.pub("POST", "pos/scan", r -> {
      Row c = db.first("storeCodes", x -> x.str("code").equals(r.p("code")) && x.num("used") == 0), k = db.get("kards", r.l("fkKard"));
      Row card = c == null ? null : db.first("accounts", a -> a.str("tokenValue").equals(c.str("token")));
      Row payer = db.first("accounts", a -> r.p("code").equals("QR-" + a.str("tokenValue") + "-" + a.num("fkUser")));
      if (payer != null && k != null && k.num("isMerchant") == 1) return charge(db, payer, k, r.d("amount"));
      if (card == null || k == null || k.num("isMerchant") != 1) return fail("invalid_code", "Unknown code or store");
      if (r.d("amount") <= 0 || r.d("amount") > LIMIT) return fail("amount_invalid", "Invalid amount");
      boolean load = c.str("kind").equals("LOAD");
      Row t = ledger(db, c.num("fkUser"), k.num("fkUser"), load ? "FUND" : "REFUND", (load ? "Cash load at " : "Refund from ") + k.str("name"),
          r.d("amount"), null, card, "PENDING").with("code", load ? "card_load_to_kk_via_cash_at_store" : "refund_to_kk");
      settle(db, t);
      c.put("used", 1);
      return okS(Db.row("transactionId", t.num("id"), "balance", card.dbl("balance")));
    });
    // the user's e-mail inbox (the mail service's stand-in)
    s.pub("GET", "mailbox/{}", r -> ok(db.where("mails", m -> m.str("to").equalsIgnoreCase(r.a(0)))));
    // the pushes sent to the user's phone (the push service's stand-in), oldest first
    s.pub("GET", "pushbox/{}", r -> ok(db.where("pushes", m -> m.num("fkUser") == r.al(0))));
  }

  static List<Row> accounts(Db db, long uid) { return db.where("accounts", a -> a.num("fkUser") == uid); }

  /** The account fields the app's LantaRexAccount / Tokens read. */
  static Row token(Row a) {
    return a.pick("tokenValue", "accountType", "tokenStatus", "currency", "accountStatus", "kashKardType", "firstName", "lastName",
        "cardExpiry", "balance", "walletAddress", "bankName", "last", "city", "state", "country", "zipCode")
        .with("moneyAccountId", a.num("id"), "accountId", a.num("id"), "defaultCard", a.num("defaultCard") == 1,
            "isDavinciCard", a.num("davinci") == 1, "disabled", false, "tenant", "greencom", "last4", a.str("last"), "timestamp", String.valueOf(a.num("created")));
  }

  static Row add(Db db, Req r, String type, String currency) {
    boolean first = db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("accountType").equals(type)) == null;
    String tok = UUID.randomUUID().toString();
    return db.add("accounts", Db.row("fkUser", r.uid(), "tokenValue", tok, "accountType", type, "tokenStatus", "ACTIVE",
        "accountStatus", "ACTIVE", "currency", currency, "kashKardType", r.p("accountType"), "balance", 0.0,
        "firstName", r.has("firstName") ? r.p("firstName") : r.user.str("firstName"), "lastName", r.has("lastName") ? r.p("lastName") : r.user.str("lastName"),
        "city", r.p("city"), "state", r.p("stateAbbr"), "country", r.p("countryAbbr"), "zipCode", r.p("zipCode"),
        "last", tok.substring(tok.length() - 4), "defaultCard", first ? 1 : 0));
  }

  private static Row bankError(Req r) {
    if (!r.p("accountNumber").matches("[0-9A-Za-z]{4,34}")) return fail("invalid_account_number", "Invalid account number");
    if (r.p("bankName").isBlank()) return fail("invalid_bank_name", "Bank name missing");
    if (r.p("accountName").isBlank()) return fail("invalid_account_name", "Account name missing");
    if (r.p("countryCode").length() != 2) return fail("invalid_country_code", "Invalid country");
    if (r.p("countryCode").equalsIgnoreCase("US") && !r.p("accountABA").matches("\\d{9}")) return fail("invalid_account_aba", "Invalid ABA");
    return null;
  }

  private static Row bank(Row a, Req r) {
    for (String k : new String[] {"accountHolderType", "accountName", "bankName", "accountNumber", "swiftCode", "iban", "countryCode",
        "address1", "city", "accountABA", "stateCode", "region", "postalCode"}) if (r.f.containsKey(k)) a.put(k, r.p(k));
    String n = r.p("accountNumber");
    return a.with("bankAccountType", r.p("accountType"), "number", n, "last", n.substring(Math.max(0, n.length() - 4)));
  }

  static Row own(Db db, Req r, String token) {
    return db.first("accounts", a -> a.num("fkUser") == r.uid() && (a.str("tokenValue").equals(token) || String.valueOf(a.num("id")).equals(token)));
  }

  private static Row tokenOf(Db db, Req r, String key) {
    Row a = own(db, r, r.p("accountId"));
    return a == null ? fail("invalid_account", "No such account") : okS(null).with(key, a.str("tokenValue"), "currency", a.str("currency"));
  }

  static double rate(String from, String to) {
    return RATES.getOrDefault(to.toUpperCase(), 1.0) / RATES.getOrDefault(from.toUpperCase(), 1.0);
  }

  /** An amount in the currency's smallest unit: cents, or 10^-8 of a crypto coin. */
  static double round(String currency, double v) {
    return Set.of("BTC", "ETH", "ZVC", "7UT").contains(currency) ? Math.round(v * 1e8) / 1e8 : Db.round2(v);
  }

  private static String enc(String v) { return java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8); }

  static boolean crypto(Row a) { return Set.of("BTC", "ETH", "ZVC", "7UT").contains(a.str("accountType")); }

  static double usd(Row a) { return Db.round2(a.dbl("balance") * rate(a.str("currency"), "USD")); }

  static boolean pin(Req r) {
    if (r.user.num("pinFails") >= 5) return false;
    boolean ok = !r.user.str("pinPass").isEmpty() && r.user.str("pinPass").equals(r.p("pin"));
    r.user.put("pinFails", ok ? 0 : r.user.num("pinFails") + 1);
    return ok;
  }

  static Row pinFail(Req r) {
    long left = Math.max(0, 5 - r.user.num("pinFails"));
    Row m = fail(left == 0 ? "pin_lockout" : "invalid_pin", "Wrong PIN");
    m.put("result", Db.row("times", r.user.num("pinFails"), "maxValidAttempts", 5));
    return m;
  }

  /**
   * Moves an amount (in the source's currency) from one of the user's accounts to any account.
   * Outside sources (cards, banks) always pay and outside destinations always receive.
   */
  static Row move(Db db, Req r, String fromToken, String toToken, double amount, String type, String title) {
    Row t = hold(db, r, fromToken, toToken, amount, type, title);
    if (!failed(t)) settle(db, t);
    return t;
  }

  /** As move, but the entry stays pending with the amount taken from the source until it is settled or cancelled. */
  static Row hold(Db db, Req r, String fromToken, String toToken, double amount, String type, String title) {
    Row from = own(db, r, fromToken), to = db.first("accounts", a -> a.str("tokenValue").equals(toToken));
    if (from == null || to == null) return fail("invalid_account", "No such account");
    if (amount <= 0 || Double.isNaN(amount)) return fail("amount_invalid", "Invalid amount");
    if (amount > LIMIT) return fail("exceed_limit", "Over the limit").with("result", Db.row("limit", LIMIT));
    if (!pin(r)) return pinFail(r);
    if (!outside(from) && from.dbl("balance") < amount) return fail("not_enough_money", "Balance too low");
    Row t = ledger(db, r.uid(), to.num("fkUser"), type, title, amount, from, to, "PENDING");
    apply(db, t, "source", -1);
    return t.with("held", 1);
  }

  /** An account whose money is held elsewhere (a bank, a credit card); a prepaid Mastercard holds its own. */
  static boolean outside(Row a) { return OUTSIDE.contains(a.str("accountType")) && a.num("davinci") != 1; }

  /** True for an error envelope rather than a stored row. */
  static boolean failed(Row x) { return x.containsKey("statusCode"); }

  static Row ledger(Db db, long uid, long otherUid, String type, String title, double amount, Row from, Row to, String status) {
    Row t = Db.row("transactionType", type, "title", title, "nameCategory", title, "amount", amount, "money", amount, "status", status,
        "timestamp", System.currentTimeMillis(), "users", "|" + uid + "|" + otherUid + "|",
        "tokens", "|" + (from == null ? "" : from.str("tokenValue")) + "|" + (to == null ? "" : to.str("tokenValue")) + "|",
        "source", side(from, amount, from == null ? "USD" : from.str("currency")),
        "dest", side(to, to == null || from == null ? amount : amount * rate(from.str("currency"), to.str("currency")), to == null ? "USD" : to.str("currency")),
        "fees", List.of(Db.row("amountFee", 0.0)));
    db.add("transactions", t);
    t.put("transactionId", t.num("id"));
    return t;
  }

  private static Row side(Row a, double amount, String cur) {
    return a == null ? Db.row("amount", amount, "currency", cur, "name", "Outside", "accountType", "EXTERNAL", "exchangeRate", rate("USD", cur))
        : Db.row("accountId", a.num("id"), "token", a.str("tokenValue"), "amount", round(cur, amount), "currency", cur,
            "name", a.str("firstName") + " " + a.str("lastName"), "accountType", a.str("accountType"), "exchangeRate", rate("USD", cur));
  }

  /** Applies a ledger entry to the balances of the accounts it names (the source only when not held) and marks it completed. */
  static void settle(Db db, Row t) {
    if (t.num("held") == 0) apply(db, t, "source", -1);
    apply(db, t, "dest", 1);
    t.put("status", "COMPLETED");
    Row to = db.get("accounts", ((Row) t.get("dest")).num("accountId"));
    if (to != null) t.put("balance", to.dbl("balance"));
  }

  /** Adds (sign 1) or takes (sign -1) one side's amount to or from its account, unless it is an outside one. */
  private static void apply(Db db, Row t, String side, int sign) {
    Row a = db.get("accounts", ((Row) t.get(side)).num("accountId"));
    if (a != null && !outside(a)) a.put("balance", round(a.str("currency"), a.dbl("balance") + sign * ((Row) t.get(side)).dbl("amount")));
  }

  /** The refusal for a transaction that is no longer pending, else null. */
  private static Row unsettled(Row t) {
    return t.str("status").equals("COMPLETED") ? fail("transaction_already_completed", "Already completed")
        : t.str("status").equals("CANCELLED") ? fail("transaction_already_rejected", "Already rejected") : null;
  }

  /** Mails the link that confirms a withdrawal; the next mail can be asked for after a minute. */
  private static void confirmMail(Db db, Req r, Row t) {
    db.add("mails", Db.row("to", r.user.str("email"), "subject", "Confirm your withdrawal", "body",
        "Confirm the withdrawal of " + t.dbl("amount") + ": " + Deals.url(r, "withdrawals/" + t.str("confirmKey") + "/confirm")));
    t.put("resendAt", System.currentTimeMillis() + 60000);
  }

  /** A store's terminal charging the card whose payment code (getKeyQRCode, shown as QR or sent by NFC) it read; the payer gets a push. */
  private static Row charge(Db db, Row card, Row store, double amount) {
    if (amount <= 0 || amount > LIMIT) return fail("amount_invalid", "Invalid amount");
    if (card.dbl("balance") < amount) return fail("not_enough_money", "Balance too low");
    Row t = ledger(db, card.num("fkUser"), store.num("fkUser"), "PAYMENT", "Payment at " + store.str("name"), amount, card,
        Deals.acct(db, store.num("fkUser")), "PENDING").with("code", "payment_from_kk_at_store");
    settle(db, t);
    db.add("pushes", Db.row("fkUser", card.num("fkUser"), "data", Db.row("pushType", "29", "message", "You paid " + amount + " at " + store.str("name"),
        "transactionId", String.valueOf(t.num("id")), "moneySpent", String.valueOf(amount), "merchantName", store.str("name"),
        "fkKardMerchant", String.valueOf(store.num("id")), "infoKard", card.str("accountType") + "-" + card.str("last"), "logo", store.str("imageSmall"))));
    return okS(Db.row("transactionId", t.num("id"), "balance", card.dbl("balance")));
  }

  /** A one-time code a store scans (pos/scan) to load cash onto the card or refund to it. */
  static String storeCode(Db db, Req r, String kind, Row card) {
    return db.add("storeCodes", Db.row("code", kind + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(), "kind", kind,
        "fkUser", r.uid(), "token", card.str("tokenValue"))).str("code");
  }

  private static Row txn(Db db, Req r, long id) {
    Row t = db.get("transactions", id);
    return t != null && t.str("users").contains("|" + r.uid() + "|") ? t : null;
  }

  /** Spending and loading limits for the month and day, by KYC level (the app's ItemKYCLimit). */
  static Row limits(Db db, Row u) {
    long now = System.currentTimeMillis(), day = 86400000L;
    double[] v = new double[5];
    for (Row t : db.where("transactions", t -> t.str("users").startsWith("|" + u.num("id") + "|") && now - t.num("timestamp") < 30 * day)) {
      boolean load = t.str("transactionType").equals("FUND"), pending = t.str("status").equals("PENDING"), today = now - t.num("timestamp") < day;
      v[load ? 2 : 0] += t.dbl("amount");
      if (!load && today) v[1] += t.dbl("amount");
      if (pending) v[load ? 3 : 4] += t.dbl("amount");
    }
    double month = u.str("kycStatus").equals("APPROVED_VERIFIED") ? LIMIT : LIMIT / 10, daily = month / 10;
    return Db.row("kyc.level1.limit.daily", String.format("%.2f", LIMIT / 100), "kyc.level2.limit.daily", String.format("%.2f", LIMIT / 10), "transactionPerMonth", v[0], "limitTransactionPerMonth", month, "transactionPerDay", v[1], "limitTransactionPerDay", daily,
        "loadPerMonth", v[2], "limitLoadPerMonth", month, "loadPendingPerMonth", v[3], "pendingTransactionPerDay", v[4],
        "pendingTransactionPerMonth", v[4], "remainingTransactionPerMonth", Math.max(0, month - v[0]),
        "remainingTransactionPerDay", Math.max(0, daily - v[1]), "loadRemainingPerMonth", Math.max(0, month - v[2]));
  }

}
