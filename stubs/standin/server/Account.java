// Part of the backend stand-in (see StandInServer): one user's state, kept in memory.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Account {
    public final int userId;
    public final String token;
    public String openId;
    public String nickname = "";
    public String headurl = "";
    public int sex;
    /** -1 while a guest; 1 right after the first WeChat sign-in, 0 on later ones (the app's isLogin is >= 0). */
    public int ifFirstTime = -1;
    public int newUser = 1;
    public long regdate;
    public int gold;
    /** Cash in yuan. */
    public double rmb;
    public boolean registerRewardTaken;
    public boolean registerSecondRewardTaken;
    /** Today's steps, as the app last reported or exchanged them; the step ranking reads them. */
    public int steps;
    /** The gold (type 0) and cash (type 1) ledger, newest first, as WalletGoldItemVo reads it. */
    public final List<Map<String, Object>> payroll = new ArrayList<>();

    Account(int userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** Rewards open to doubling (/home/data/v1/task/doubleSignGold), by goldType. */
    final Map<Integer, Integer> doubles = new HashMap<>();

    /** Pays gold (or takes it back, when negative) and writes it in the ledger. */
    public void addGold(int amount, String name) {
        gold += amount;
        payroll.add(0, entry(0, name, amount, 0));
    }

    /** Pays cash in yuan (or takes it back, when negative) and writes it in the ledger. */
    public void addRmb(double amount, String name) {
        rmb += amount;
        payroll.add(0, entry(1, name, 0, amount));
    }

    private static Map<String, Object> entry(int type, String name, int gold, double rmb) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("type", type);
        e.put("name", name);
        e.put("gold", gold);
        e.put("rmb", rmb);
        e.put("creatdate", System.currentTimeMillis());
        return e;
    }

    /** A reward that the double-coin chain may pay once more, by the goldType the app will send. */
    public void offerDouble(int goldType, int gold) {
        doubles.put(goldType, gold);
    }

    /** The new-user gift bags taken, by id. */
    final Set<Integer> luxuryGiftsTaken = new HashSet<>();
    /** The small tasks (/v1/task/taskReceive) paid, by task id: each pays once. */
    final Set<String> tasksTaken = new HashSet<>();
    /** The day (yyyy-MM-dd) the come-back reward was last paid. */
    String welcomeBackDay = "";

    /** The user as UserVo reads it. */
    Map<String, Object> userVo() {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_id", userId);
        u.put("token", token);
        u.put("nickname", nickname);
        u.put("headurl", headurl);
        u.put("if_first_time", ifFirstTime);
        u.put("newUser", newUser);
        u.put("regdate", regdate);
        u.put("sex", sex);
        u.put("invitationCode", Integer.toString(userId, 36).toUpperCase());
        return u;
    }
}
