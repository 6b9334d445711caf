/*
 * The wallet area of the server replacement (see Store): an account's wallet as the app's payment
 * stand-in leaves it (nothing is ever paid in, so the balance and coupons stay 0 and a
 * withdrawal is refused for want of balance; the green peas are those claimed for tasks, see
 * GreenPea), the cards and accounts bound to it, and its withdrawal records (none); the
 * account's real-name authentication, and the look-up of a bank card's issuer by its number.
 * Real name: the real service checks the identity number with a government register, which
 * cannot be had here; this one takes a well-formed 18-digit identity number (a real date of
 * birth and the GB 11643 check digit) that no other account has authenticated, with a name, a
 * phone and the three ID pictures, and refuses anything else. A card's issuer comes from the
 * card-number prefixes (BINs) the platform keeps, which tests put in with Store.addCardIssuer;
 * an account number failing the Luhn check or of no known issuer is not found.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Wallet {

    private final Store store;
    private final GreenPea greenPea;
    /** The cards bound (CardInfo's fields, plus userId), in the order they were bound. */
    private final List<JSONObject> cards = new ArrayList<>();
    /** Each account's real-name record (RealNameInfo's fields), by user id. */
    private final Map<Long, JSONObject> realNames = new LinkedHashMap<>();
    /** The card issuers (CardInfo's bankName, cardType, province, city, logo) by card-number prefix. */
    private final Map<String, JSONObject> issuers = new LinkedHashMap<>();
    private long nextCardId = 1;

    Wallet(Store store, GreenPea greenPea) {
        this.store = store;
        this.greenPea = greenPea;
    }

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("wallet/myWallet", this::wallet);
        r.put("wallet/myCards", this::myCards);
        r.put("wallet/bindCard", this::bindCard);
        r.put("wallet/queryWithRecord", this::records);
        r.put("wallet/withdrawApply", this::withdraw);
        r.put("wallet/unBindCard", this::unbindCard);
        r.put("wallet/queryCardInfoAccurate", this::cardIssuer);
        r.put("wallet/queryRealName", this::realName);
        r.put("wallet/realNameAuthentication", this::authenticate);
    }

    synchronized void addIssuer(String prefix, JSONObject issuer) {
        issuers.put(prefix, issuer);
    }

    private List<JSONObject> cardsOf(long userId) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject c : cards) {
            if (c.getLongValue("userId") == userId) {
                of.add(c);
            }
        }
        return of;
    }

    /** wallet/myWallet: "info" is the caller's WalletInfo: the real name, no money or coupons, the green peas claimed; the cards bound. */
    private synchronized JSONObject wallet(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject info = new JSONObject();
        info.put("name", realNames.containsKey(id) ? realNames.get(id).getString("name") : store.user(id).getString("nickName"));
        info.put("coupon", 0);
        info.put("greenPea", greenPea.balance(id));
        info.put("cardNum", cardsOf(id).stream().filter(c -> c.getIntValue("type") == 3).count());
        info.put("alipayNum", cardsOf(id).stream().filter(c -> c.getIntValue("type") == 1).count());
        info.put("canWithdrawMoney", 0);
        info.put("money", 0);
        info.put("identityAuthStatus", realNames.containsKey(id) ? 1 : 0);
        JSONObject reply = AppServer.ok();
        reply.put("info", info);
        return reply;
    }

    /** wallet/myCards: the caller's cards of "type" (0 all); the first is the default. */
    private synchronized JSONObject myCards(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long type = p.getLong("type", 0);
        JSONArray of = new JSONArray();
        for (JSONObject c : cardsOf(id)) {
            if (type == 0 || c.getIntValue("type") == type) {
                of.add(c);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("cards", of);
        reply.put("defaultCardId", of.isEmpty() ? 0 : of.getJSONObject(0).getLongValue("id"));
        return reply;
    }

    /** wallet/bindCard: binds the card "info" (an account, and its holder's name: the caller's real name when not given); its id. */
    private synchronized JSONObject bindCard(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject card = JSON.parseObject(String.valueOf(p.get("info")));
        if (card != null && (card.getString("cardName") == null || card.getString("cardName").isEmpty()) && realNames.containsKey(id)) {
            card.put("cardName", realNames.get(id).getString("name"));
        }
        if (card == null || card.getString("account") == null || card.getString("account").isEmpty()
                || card.getString("cardName") == null || card.getString("cardName").isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "account and name required");
        }
        long cardId = nextCardId++;
        card.put("id", cardId);
        card.put("userId", id);
        cards.add(card);
        JSONObject reply = AppServer.ok();
        reply.put("cardId", cardId);
        return reply;
    }

    /** wallet/unBindCard: the caller's card "cardId" is unbound; another's or none is refused. */
    private synchronized JSONObject unbindCard(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        long cardId = p.getLong("cardId", -1);
        if (!cards.removeIf(c -> c.getLongValue("id") == cardId && c.getLongValue("userId") == id)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "no such card");
        }
        return AppServer.ok();
    }

    /** Whether a card number passes the Luhn check (its last digit checks the others). */
    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** wallet/queryCardInfoAccurate: "info", the issuer of card "account" (the longest known prefix), for a Luhn-valid number. */
    private synchronized JSONObject cardIssuer(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        String account = String.valueOf(p.get("account"));
        JSONObject issuer = null;
        if (account.matches("[0-9]{12,19}") && luhn(account)) {
            for (int end = account.length(); issuer == null && end > 0; end--) {
                issuer = issuers.get(account.substring(0, end));
            }
        }
        if (issuer == null) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "未查询到该银行卡的信息");
        }
        JSONObject reply = AppServer.ok();
        reply.put("info", issuer);
        return reply;
    }

    /** wallet/queryRealName: "statuts" 1 with the caller's record under "info" once authenticated, else 0. */
    private synchronized JSONObject realName(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("statuts", realNames.containsKey(id) ? 1 : 0);
        reply.put("info", realNames.get(id));
        return reply;
    }

    /** Whether an identity number is well formed: 17 digits of region, a real birth date and sequence, and the GB 11643 check character. */
    private static boolean isIdentityNumber(String number) {
        if (number == null || !number.matches("[1-9][0-9]{16}[0-9Xx]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(number.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    /**
     * wallet/realNameAuthentication: the caller's RealNameInfo ("info"): a name of two characters
     * or more, a phone, the three ID pictures and a well-formed identity number that no other
     * account holds; an account authenticated already is refused.
     */
    private synchronized JSONObject authenticate(AppServer.Params p) {
        long id = store.caller(p);
        if (id < 0) {
            return Store.notSignedIn();
        }
        if (realNames.containsKey(id)) {
            return AppServer.fail(Store.ERR_EXISTS, "已完成实名认证");
        }
        JSONObject info = JSON.parseObject(String.valueOf(p.get("info")));
        if (info == null || info.getString("name") == null || info.getString("name").trim().length() < 2
                || info.getString("phone") == null || info.getString("phone").isEmpty()) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请填写姓名和手机号");
        }
        if (info.getLongValue("picture_front") <= 0 || info.getLongValue("picture_back") <= 0 || info.getLongValue("picture_handler") <= 0) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "请上传证件照片");
        }
        String number = info.getString("cardNumber");
        if (!isIdentityNumber(number)) {
            return AppServer.fail(Store.ERR_BAD_REQUEST, "身份证号码有误");
        }
        for (JSONObject other : realNames.values()) {
            if (other.getString("cardNumber").equalsIgnoreCase(number)) {
                return AppServer.fail(Store.ERR_EXISTS, "该身份证号码已被其他账号认证");
            }
        }
        info.put("identityAuthStatus", 1);
        realNames.put(id, info);
        return AppServer.ok();
    }

    /** wallet/queryWithRecord: the caller's withdrawals; nothing was ever withdrawn. */
    private JSONObject records(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("records", new JSONArray());
        return reply;
    }

    /** wallet/withdrawApply: refused, as the wallet holds no money to withdraw. */
    private JSONObject withdraw(AppServer.Params p) {
        if (store.caller(p) < 0) {
            return Store.notSignedIn();
        }
        return AppServer.fail(Store.ERR_BAD_REQUEST, "余额不足");
    }
}
