// Part of the backend stand-in (see StandInServer): one user's state, kept in memory.
package standin.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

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
    /** Birthday in milliseconds, 0 when not set (the profile screen sets it). */
    public long birthday;

    /** What is bound for withdrawals (/home/data/v1/binding/idCardOrOpenId), by type: 0 ID card, 1 Alipay, 2 WeChat. */
    public final Map<Integer, String> bindings = new HashMap<>();
    /** Every withdrawal, newest first (kind, id of the option, rmb, creatdate), whichever screen asked for it. */
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    /** Dividend (fission) money in yuan, which /share/withDraw/* pays out. */
    public double shareRmb;
    /** When the videos of the daily withdraw card were watched, and when its cash was last taken. */
    public final List<Long> withdrawDayVideos = new ArrayList<>();
    public long withdrawDayTaken;

    /** Days signed in a row, up to the last sign-in (MineRoutes). */
    public int signDays;
    /** The day each once-a-day or once-a-run reward was last taken, by name ("signIn", "useTimeBox1", ...). */
    public final Map<String, LocalDate> claims = new HashMap<>();

    /** The usage events the app sent (/event/v1/el): "ac" and the event's fields, oldest first. */
    public final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    /** The install's code the app found in the clipboard and reported (/hdt/info/reportHdtInfo). */
    public String utmClick;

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

    /** The code a friend enters to name this user as the one who invited them. */
    public String invitationCode() {
        return Integer.toString(userId, 36).toUpperCase();
    }

    /** Rewards paid once only, by name (such as "stay:" + package). */
    public final Set<String> claimed = new HashSet<>();
    /** When the fly banner last paid, for its cooldown; 0 once sped up. */
    public long flyPaidAt;
    /** Today's runs of each daily-limited task, by name; they start again each day. */
    private final Map<String, Integer> todayCounts = new HashMap<>();
    private String countsDay = "";

    /** How often the task ran today. */
    public int today(String task) {
        if (!LocalDate.now().toString().equals(countsDay)) {
            todayCounts.clear();
            countsDay = LocalDate.now().toString();
        }
        return todayCounts.getOrDefault(task, 0);
    }

    /** One more run of the task today. */
    public void countToday(String task) {
        todayCounts.put(task, today(task) + 1);
    }

    /** Each cup of water drunk (/drinkWater/add/info), oldest first: {time in ms, cup id, gold paid for it}. */
    public final List<long[]> drinks = new ArrayList<>();
    /** The cup theme chosen (/drinkWater/change/cup/info); 0 until one is. */
    public int drinkCup;

    /** Writes down a withdrawal that a screen asked for (kind: "wallet", "share", ...), newest first. */
    public void withdrew(String kind, int id, double rmb) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("kind", kind);
        w.put("id", id);
        w.put("rmb", rmb);
        w.put("creatdate", System.currentTimeMillis());
        withdrawals.add(0, w);
    }

    /** The meters walked toward the welfare red packet (TaskRoutes), paid by its tasks. */
    public int meters;

    /** The new-user pop-up's picture, which a guest taps to log in: this server's /img/newUser.png (Routes). */
    String defaultImage = "";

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
        u.put("invitationCode", invitationCode());
        u.put("birthday", birthday);
        u.put("defaultImage", defaultImage);
        MineRoutes.userSignIn(this, u);
        return u;
    }
}
