// Part of the stand-in for the app's backend server: the premium Mastercard (submission, e-mail
// and phone checks, card details page, lock, transactions) and the davinci card (create, detail,
// PIN, transactions, fees); paying a merchant by air-pay QR code or NFC, and with points; crypto
// withdrawal and wire-transfer instructions. The card issuers, the crypto network and the
// merchant's terminal are plain stand-ins: a card gets its number here, an outside wallet always
// receives, and the terminal opens unpaid orders through pos/order.
package backend;

import java.util.*;

import static backend.BackendServer.*;

final class Cards {
  private Cards() { }

  /** What the issuer charges for a new virtual Mastercard (fee type master_card_create). */
  static final double CREATE_FEE = 5.0;
  private static final java.text.SimpleDateFormat ISO = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

  static void routes(BackendServer s) {
    Db db = s.db;
    Row store = db.first("kards", k -> k.num("isMerchant") == 1);
    db.add("airpay", Db.row("fkUser", store.num("fkUser"), "fkKard", store.num("id"), "code", "AP" + store.num("id")));
    // premium Mastercard
    s.on("GET", "visipay/api/premium/mastercard/check-existed", r -> okS(premium(db, r) != null));
    s.on("GET", "visipay/api/premium/mastercard/verify", r -> {
      Row p = apply(r);
      return okS(Db.row("isCreatedByOtherTenant", false, "isSubmitted", p.get("email") != null, "isVerifiedEmail", p.get("emailOk") != null,
          "isVerifiedPhoneNumber", p.get("phoneOk") != null, "previousSubmittedEmail", p.get("email"), "previousSubmittedPhone", p.get("phone")));
    });
    s.on("POST", "visipay/api/premium/mastercard/create", r -> {
      if (!r.p("email").contains("@")) return fail("email_invalid", "A valid e-mail is needed");
      if (!r.p("phoneNumber").matches("\\+?[0-9 ]{6,}")) return fail("invalid_phone_number_for_country_code_phone_number", "A valid phone is needed");
      Row p = apply(r);
      if (!r.p("email").equals(p.str("email"))) p.remove("emailOk");
      if (!r.p("phoneNumber").equals(p.str("phone"))) p.remove("phoneOk");
      p.with("email", r.p("email"), "phone", r.p("phoneNumber"));
      return okS("submitted");
    });
    for (String k : new String[] {"email", "phone"}) {
      s.on("POST", "visipay/api/premium/mastercard/request-" + (k.equals("email") ? "email-verification" : "phone-number-verification"), r -> {
        Row p = apply(r);
        if (p.get(k) == null) return fail("not_submitted", "Submit the card request first");
        p.put(k + "Otp", Deals.digits(6));
        db.add(k.equals("email") ? "mails" : "sms", Db.row("to", p.str(k), "subject", "Card verification code", "body", p.str(k + "Otp")));
        return okS(p.str(k).replaceAll("(?<=.{2}).(?=.{3})", "*"));
      });
      s.on("POST", "visipay/api/premium/mastercard/verify-" + (k.equals("email") ? "email" : "phone-number"), r -> {
        Row p = apply(r);
        if (p.str(k + "Otp").isEmpty() || !p.str(k + "Otp").equals(r.p(k.equals("email") ? "emailOtp" : "phoneNumberOtp"))) return fail(k.equals("email") ? "invalid_attribute_email_otp" : "invalid_attribute_phone_number_otp", "Wrong code");
        p.with(k + "Ok", true, k + "Otp", "");
        if (p.get("emailOk") != null && p.get("phoneOk") != null && premium(db, r) == null)
          card(Wallet.add(db, r, "MC", "USD")).with("premium", 1, "email", p.str("email"));
        return okS(null);
      });
    }
    // the texts a phone received (the carrier's stand-in), oldest first
    s.pub("GET", "smsbox/{}", r -> ok(db.where("sms", m -> m.str("to").replaceAll("\\D", "").equals(r.a(0).replaceAll("\\D", "")))));
    s.on("GET", "visipay/api/premium/mastercard/card-info", r -> {
      Row c = premium(db, r);
      return c == null ? fail("no_mastercard", "No premium card") : okS(Db.row("status", c.str("cardStatus"), "lastFour", c.str("last"), "nameOnCard", c.str("nameOnCard")));
    });
    s.on("GET", "visipay/api/premium/mastercard/card-view-url", r -> {
      Row c = premium(db, r);
      if (c == null) return fail("no_mastercard", "No premium card");
      c.put("viewKey", UUID.randomUUID().toString());
      return okS(Deals.url(r, "card-view/" + c.str("viewKey")));
    });
    s.pub("GET", "card-view/{}", r -> {
      Row c = db.first("accounts", a -> a.str("viewKey").equals(r.a(0)) && !r.a(0).isEmpty());
      if (c == null) return fail("not_found", "Link expired");
      c.put("viewKey", "");
      return ("<html><body><h3>" + c.str("nameOnCard") + "</h3><p>" + c.str("cardNumber") + "</p><p>Valid thru " + c.str("cardExpiry") + " CVV " + c.str("cvv")
          + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    });
    s.on("POST", "visipay/api/premium/mastercard/lock", r -> {
      Row c = premium(db, r);
      if (c == null) return fail("no_mastercard", "No premium card");
      c.put("cardStatus", r.p("isLock").equals("true") ? "Deactivated" : "Activated");
      return okS(null);
    });
    s.on("POST", "reporting/transaction/getExternalPrimetrustTransactions", r -> {
      if (Wallet.own(db, r, r.p("accountToken")) == null) return fail("invalid_account", "No such account");
      List<Row> l = new ArrayList<>();
      for (Row t : ledger(db, r.p("accountToken"), 0, Long.MAX_VALUE)) l.add(txn(t));
      return okS(r.page(l, r.l("pageIndex"), r.l("pageSize")));
    });
    // davinci card
    s.on("POST", "visipay/api/mastercard/create", r -> {
      if (davinci(db, r) != null) return fail("master_card_existed", "You already have this card");
      // the issuing fee is taken from the default kash kard
      Row kk = db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("accountType").equals("KK") && a.num("defaultCard") == 1);
      if (kk == null || kk.dbl("balance") < CREATE_FEE) return fail("not_enough_money", "Not enough money for the fee");
      kk.put("balance", Db.round2(kk.dbl("balance") - CREATE_FEE));
      Wallet.ledger(db, r.uid(), 0, "PAYMENT", "Mastercard issuing fee", CREATE_FEE, kk, null, "COMPLETED");
      Calendar y = Calendar.getInstance();
      card(Wallet.add(db, r, "CC", "USD")).with("davinci", 1, "cardExpiry", String.format("%d-%02d", y.get(Calendar.YEAR) + 3, y.get(Calendar.MONTH) + 1));
      return okS(Db.row("type", "CREATE_CARD", "response", 1, "emptyData", false, "errorNumber", 0, "errorDisplay", 0, "errorDescription", ""));
    });
    s.on("GET", "lantarex/api/mastercard/detail", r -> {
      Row c = davinci(db, r);
      r.f.put("pin", r.p("walletPin"));
      if (c == null) return fail("mastercard_not_existed", "No Mastercard");
      return Wallet.pin(r) ? okS(Db.row("cardType", "MasterCard", "cardHolderName", c.str("nameOnCard"), "cardNumber", c.str("cardNumber"),
          "expiryDate", c.str("cardExpiry"), "cvv", c.str("cvv"))) : Wallet.pinFail(r).with("statusCode", "invalid_wallet_pin");
    });
    s.on("POST", "visipay/api/mastercard/pin/update", r -> {
      Row c = Wallet.own(db, r, r.p("cardToken"));
      // a card the user pays with (not a bank account or an outside credit card)
      if (c == null || c.str("accountType").equals("BA") || c.str("accountType").equals("CC") && c.num("davinci") != 1) return fail("invalid_account", "No such card");
      if (!r.p("newPIN").matches("\\d{4}")) return fail("invalid_pin", "The card PIN has 4 digits");
      c.put("cardPin", r.p("newPIN"));
      return okS("PIN changed");
    });
    s.on("GET", "visipay/api/davinci/transactions/fees", r -> {
      Calendar c = Calendar.getInstance();
      c.set(Calendar.DAY_OF_MONTH, 1);
      long month = c.getTimeInMillis();
      c.set(Calendar.DAY_OF_YEAR, 1);
      return okS(Db.row("feeOfMonth", fees(db, r.p("cardToken"), month), "feeOfYear", fees(db, r.p("cardToken"), c.getTimeInMillis())));
    });
    s.on("GET", "visipay/api/davinci/transactions", r -> {
      if (Wallet.own(db, r, r.p("cardToken")) == null) return fail("invalid_account", "No such card");
      List<Row> l = new ArrayList<>();
      for (Row t : ledger(db, r.p("cardToken"), r.l("startTime"), r.has("endTime") ? r.l("endTime") : Long.MAX_VALUE)) {
        boolean out = ((Row) t.get("source")).str("token").equals(r.p("cardToken"));
        String amt = String.format("%.2f", (out ? -1 : 1) * t.dbl("amount")), at = ISO.format(new Date(t.num("timestamp")));
        Row other = (Row) t.get(out ? "dest" : "source");
        l.add(Db.row("authAmount", amt, "authDate", at, "postAmount", amt, "postDate", at, "localAmount", amt, "currency", "USD", "description", t.str("title"),
            "merchantName", other.str("name"), "txnType", t.str("transactionType").equals("LOAD") ? "TxhValueLoad" : t.str("transactionType"), "reference", "T" + t.num("id"), "uid", String.valueOf(t.num("id")),
            "inserted", at, "utcinserted", at, "utcpostDate", at, "purse", "USD", "reversal", t.str("status").equals("CANCELLED") ? "1" : "0", "comment", "",
            "cardholderadj", "0", "customerServiceReason", "", "responseReason", t.str("status").equals("COMPLETED") ? "Completed OK" : t.str("status"), "tolerance", "0"));
      }
      return okS(l);
    });
    // paying merchants: air-pay QR codes, NFC, points
    s.pub("POST", "pos/order", r -> {
      Row k = db.get("kards", r.l("fkKard"));
      if (k == null || k.num("isMerchant") != 1 || r.d("amount") <= 0) return fail("invalid_order", "Merchant kard and amount needed");
      String n = "POS" + db.next();
      return okS(db.add("orders", Db.row("orderNumber", n, "qrCode", n, "idMerchant", k.num("fkUser"), "fkKard", k.num("id"), "subTotal", r.d("amount"),
          "orderAmount", r.d("amount"), "vat", 0.0, "taxPercent", 0.0, "orderStatus", "UNPAID", "orderType", "POS", "products", List.of())));
    });
    s.on("GET", "lantarex/api/v1/qr-codes/{}", r -> {
      Row a = db.first("airpay", x -> x.str("code").equals(r.a(0))), o = unpaid(db, r.a(0)), k = db.get("kards", Db.toLong(r.a(0)));
      Row merchant = a != null ? db.get("kards", a.num("fkKard")) : o != null ? db.get("kards", o.num("fkKard")) : k != null && k.num("isMerchant") == 1 ? k : null;
      if (merchant == null) return fail("qr_code_invalid", "Unknown code");
      Row res = Db.row("merchantId", merchant.num("fkUser"), "merchantName", merchant.str("name"), "airPayTypeEnum", o != null ? "UNPAID_ORDER_QR_CODE"
          : a != null ? "MERCHANT_QR_CODE" : "MERCHANT_DETAIL", "airPayConfigurationId", a == null ? null : a.num("id"));
      if (o != null) res.with("orderId", String.valueOf(o.num("id")), "order", o.pick().with("id", String.valueOf(o.num("id")), "orderDate", o.num("created"),
          "merchantImage", merchant.str("imageSmall")));
      return okS(res);
    });
    s.on("POST", "lantarex/v2/payment/air-pay", r -> {
      Row info = Deals.row(Json.parse(r.p("kardInfo").isEmpty() ? "{}" : r.p("kardInfo"))), o = db.get("orders", r.l("orderId"));
      if (r.has("orderId") && (o == null || !o.str("orderStatus").equals("UNPAID"))) return fail("order_not_found", "No unpaid order");
      Row k = db.first("kards", x -> x.num("fkUser") == r.l("fkMerchantId") && x.num("isMerchant") == 1);
      if (k == null) return fail("merchant_not_found", "No such merchant");
      Row p = pay(db, r, k, o != null ? o.dbl("subTotal") : r.d("amountOrigin"), info.str("cardToken"), o);
      return bad(p) ? p : okS(List.of(p));
    });
    s.on("POST", "lantarex/v1/payment/process/nfc", r -> {
      Row info = Deals.row(Json.parse(r.p("kardInfo").isEmpty() ? "{}" : r.p("kardInfo"))), o = unpaid(db, info.str("orderID"));
      if (r.p("nfcToken").isEmpty()) return fail("token_nfc_invalid", "No NFC data");
      if (o == null) return okS(List.of(Db.row("status", "1", "statusCode", "order_not_found", "limit", String.valueOf(Wallet.LIMIT))));
      Row p = pay(db, r, db.get("kards", o.num("fkKard")), o.dbl("subTotal"), info.str("cardToken"), o);
      return okS(List.of(bad(p) ? Db.row("status", "1", "statusCode", p.str("statusCode"), "limit", String.valueOf(Wallet.LIMIT)) : p));
    });
    s.on("GET", "lantarex/products/wallete/shop/getall/**", r -> {
      String[] a = r.a(0).split("/");
      return ok(r.page(db.where("products", x -> x.num("isPointRedeem") == 1 && x.str("title").toLowerCase().contains(r.p("keyword").toLowerCase())),
          a.length > 2 ? Db.toLong(a[2]) : 1, a.length > 3 ? Db.toLong(a[3]) : 0));
    });
    s.on("POST", "lantarex/v1/payment/process/point", r -> byPoints(db, r, false));
    s.on("POST", "lantarex/v2/payment/process/point-with-delivery-info", r -> byPoints(db, r, true));
    // crypto and wire transfers
    s.on("POST", "visipay/api/v2/crypto-accounts/{}/withdraw", r -> {
      Row a = Wallet.own(db, r, r.a(0));
      double amt = r.d("amount");
      if (a == null || !Wallet.RATES.containsKey(a.str("accountType"))) return fail("crypto_error", "No such crypto account");
      if (r.p("external-wallet-address").length() < 20) return fail("invalid_wallet_address", "Invalid wallet address");
      if (amt <= 0) return fail("amount_invalid", "Invalid amount");
      if (!Wallet.pin(r)) return Wallet.pinFail(r);
      if (a.dbl("balance") < amt) return fail("not_enough_money", "Balance too low");
      a.put("balance", Wallet.round(a.str("currency"), a.dbl("balance") - amt));
      Row t = Wallet.ledger(db, r.uid(), 0, "WITHDRAW", "Withdraw to " + r.p("external-wallet-address"), amt, a, null, "COMPLETED")
          .with("subType", "asset_withdraw", "code", "withdraw_from_" + a.str("accountType").toLowerCase() + "_to_external");
      return okS(Db.row("transactionId", String.valueOf(t.num("id")), "times", 0, "maxValidAttempts", 5));
    });
    s.on("GET", "visipay/api/v2/fund-kashkard-primetrust", r -> {
      Row kk = db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("accountType").equals("KK") && a.num("defaultCard") == 1);
      if (kk == null) return fail("no_default_card", "No default kash kard");
      boolean intl = !r.p("location").isEmpty() && !r.p("location").equalsIgnoreCase("US");
      return okS(Db.row("transactionId", null, "wireInstructions", Db.row("reference", "U" + r.uid() + "-K" + kk.num("id"), "account-number", "000" + kk.num("id"),
          "credit-to", kk.str("firstName") + " " + kk.str("lastName"), "despository-bank-name", "Stand-in Bank", "routing-number", "000000000",
          "swift-code", intl ? "STNDUS33" : "", "bank-address", "1 Bank Street, New York", "bank-phone", "+1 000 000 0003",
          "beneficiary-address", r.user.str("address"), "location", intl ? "INTERNATIONAL" : "US")));
    });
  }

  private static boolean bad(Row p) { return Integer.valueOf(1).equals(p.get("status")); }

  private static Row apply(Req r) {
    if (r.user.get("premiumApply") == null) r.user.put("premiumApply", new Row());
    return (Row) r.user.get("premiumApply");
  }

  private static Row premium(Db db, Req r) {
    return db.first("accounts", a -> a.num("fkUser") == r.uid() && a.str("accountType").equals("MC") && a.num("premium") == 1);
  }

  private static Row davinci(Db db, Req r) {
    return db.first("accounts", a -> a.num("fkUser") == r.uid() && a.num("davinci") == 1);
  }

  /** Gives a new Mastercard account its number, expiry, CVV and holder name (the issuer's stand-in). */
  private static Row card(Row a) {
    // The number is "5" followed by fifteen random digits, with no Luhn check digit, so it usually
    // fails the Luhn check that every number a real Mastercard issuer hands out passes.
    String n = "5" + Deals.digits(15);
    Calendar c = Calendar.getInstance();
    return a.with("cardNumber", n, "last", n.substring(12), "cvv", Deals.digits(3), "cardStatus", "Activated",
        "cardExpiry", String.format("%02d/%02d", c.get(Calendar.MONTH) + 1, (c.get(Calendar.YEAR) + 3) % 100), "nameOnCard", (a.str("firstName") + " " + a.str("lastName")).trim());
  }

  private static Row unpaid(Db db, String code) {
    return code.isEmpty() ? null : db.first("orders", o -> o.str("orderStatus").equals("UNPAID") && (o.str("qrCode").equals(code) || String.valueOf(o.num("id")).equals(code)));
  }

  private static List<Row> ledger(Db db, String token, long from, long to) {
    List<Row> l = db.where("transactions", t -> t.str("tokens").contains("|" + token + "|") && t.num("timestamp") >= from && t.num("timestamp") <= to);
    Collections.reverse(l);
    return l;
  }

  private static double fees(Db db, String token, long since) {
    double f = 0;
    for (Row t : ledger(db, token, since, Long.MAX_VALUE)) for (Object fee : (List<?>) t.get("fees")) f += ((Row) fee).dbl("amountFee");
    return Db.round2(f);
  }

  /** The app's names of the ledger's transaction types. */
  private static final Map<String, String> TYPES = Map.of("FUND", "CardLoadTransaction", "LOAD", "CardLoadTransaction", "WITHDRAW", "WithdrawTransaction",
      "SEND", "MoneyTransferTransaction", "PAYMENT", "ExternalPaymentTransaction", "TOPUP", "ExternalPaymentTransaction", "REFUND", "RefundTransaction",
      "DONATION", "DonateTransaction");

  /** A ledger entry as the app's TransactionModel reads it. */
  static Row txn(Row t) {
    Row src = (Row) t.get("source"), dst = (Row) t.get("dest");
    String[] users = t.str("users").split("\\|");
    return Db.row("id", String.valueOf(t.num("id")), "transactionId", String.valueOf(t.num("id")), "createdDate", t.num("timestamp"),
        "srcLantarexId", users.length > 1 ? Db.toLong(users[1]) : 0, "destLantarexId", users.length > 2 ? Db.toLong(users[2]) : 0,
        "src", Db.row("name", src.str("name"), "last4", src.str("token").length() > 4 ? src.str("token").substring(src.str("token").length() - 4) : "", "accountTypeEnum", src.str("accountType")),
        "dest", Db.row("name", dst.str("name"), "last4", dst.str("token").length() > 4 ? dst.str("token").substring(dst.str("token").length() - 4) : "", "accountTypeEnum", dst.str("accountType")),
        "amount", t.dbl("amount"), "currencyAmount", t.dbl("amount"), "fee", 0.0, "pointAmount", 0.0, "giftCardAmount", 0.0,
        "transactionType", TYPES.getOrDefault(t.str("transactionType"), t.str("transactionType")), "type", t.str("subType"),
        "description", t.str("code").isEmpty() ? t.str("title") : t.str("code"), "transactionReason", t.str("reason"), "merchantName", dst.str("name"),
        "status", Map.of("COMPLETED", "SUCCESS", "CANCELLED", "FAILED").getOrDefault(t.str("status"), t.str("status")),
        "currency", src.str("currency"), "resendTime", Math.max(0, (t.num("resendAt") - System.currentTimeMillis()) / 1000));
  }

  /** Pays a merchant's store a subtotal from a card, with the coupons, gift cards and points sent; records or settles the order. */
  private static Row pay(Db db, Req r, Row store, double subtotal, String token, Row order) {
    long m = store.num("fkUser");
    double pts = Math.max(0, Math.min(r.d("point"), r.user.dbl("points"))), off = Deals.discount(db, r, m, subtotal);
    double cash = Db.round2(Math.max(0, subtotal - off - pts / Deals.POINT));
    if (subtotal <= 0) return fail("amount_invalid", "Invalid amount");
    Row t = null;
    if (cash > 0) {
      t = Wallet.move(db, r, token, Deals.acct(db, m).str("tokenValue"), cash, "PAYMENT", "Payment at " + store.str("name"));
      if (Wallet.failed(t)) return t;
    } else if (!Wallet.pin(r)) return Wallet.pinFail(r);
    Shop.points(db, r.user, -pts, "Paid with points");
    Shop.points(db, r.user, Db.round2(cash * store.dbl("caskBackAmount") / 100 * Deals.POINT), "Cash back");
    List<Row> failed = Deals.after(db, r, m, subtotal, token);
    if (order == null) order = db.add("orders", Db.row("orderNumber", "ORD" + db.next(), "idMerchant", m, "fkKard", store.num("id"), "subTotal", subtotal,
        "orderAmount", subtotal, "orderType", "AIR_PAY", "products", List.of()));
    String id = String.valueOf(t == null ? order.num("id") : t.num("id"));
    order.with("fkUser", r.uid(), "orderStatus", "COMPLETED", "qrCode", order.str("orderNumber"), "merchanName", store.str("name"), "pointUsed", (long) pts,
        "paymentMethod", t == null ? "POINT" : "CARD", "orderAmountFormat", String.format("$%.2f", subtotal), "amount", subtotal);
    Row kk = Wallet.own(db, r, token);
    return Db.row("status", "0", "statusCode", "Success", "message", "SUCCESS", "transactionID", id, "transactionId", id, "transId", id, "amount", String.valueOf(cash),
        "originalAmount", subtotal, "remainingValue", kk == null ? null : kk.dbl("balance"), "balance", kk == null ? null : String.valueOf(kk.dbl("balance")),
        "imageKard", store.str("imageSmall"), "typeKard", kk == null ? "" : kk.str("accountType"), "imagePaySuccess", store.str("imageSmall"),
        "merchantName", store.str("name"), "fkKardMerchant", store.num("id"), "orderNumber", order.str("orderNumber"), "points", (long) pts,
        "userInfo", Accounts.info(r.user), "donateFaileds", failed, "fee", 0.0, "limit", String.valueOf(Wallet.LIMIT), "times", 0, "maxValidAttempts", 5);
  }

  /** Buys products with points only (productInfoArray of productId and quantity). */
  private static Row byPoints(Db db, Req r, boolean pin) {
    double pts = 0;
    List<Row> items = Deals.list(r, "productInfoArray");
    for (Row i : items) {
      Row p = Shop.product(db, i.num("productId"));
      if (p == null || p.num("isPointRedeem") != 1 || p.num("stockInUse") < Math.max(1, i.num("quantity"))) return fail("product_has_been_changed", "The product changed");
      pts += p.dbl("discountPrice") * p.dbl("pointToPrice") * Math.max(1, i.num("quantity"));
    }
    if (items.isEmpty()) return fail("product_not_found", "No products");
    if (pts > r.user.dbl("points")) return fail("point_not_enough", "Not enough points");
    if (pin && !Wallet.pin(r)) return Wallet.pinFail(r);
    Shop.points(db, r.user, -pts, "Products with points");
    for (Row i : items) {
      Row p = Shop.product(db, i.num("productId"));
      p.put("stockInUse", p.num("stockInUse") - Math.max(1, i.num("quantity")));
    }
    Row o = db.add("orders", Db.row("fkUser", r.uid(), "orderNumber", "ORD" + db.next(), "orderStatus", "COMPLETED", "orderType", "POINT", "pointUsed", (long) pts,
        "deliverOption", r.p("deliverOption"), "deliveryInfo", r.p("deliveryInfo"), "products", items, "amount", pts / Deals.POINT,
        "orderAmountFormat", String.format("%.0f points", pts)));
    o.put("qrCode", o.str("orderNumber"));
    return okS(List.of(Db.row("message", "SUCCESS", "transactionId", String.valueOf(o.num("id")), "idTransaction", String.valueOf(o.num("id")),
        "amount", String.valueOf((long) pts), "imagePaySuccess", "", "limit", String.valueOf(Wallet.LIMIT), "times", 0, "maxValidAttempts", 5)));
  }
}
