// Part of the backend stand-in (see StandInServer): the routes of wallet and withdrawals.
// An option with "adIds" offers those quick tasks of "withdrawQuickTasks" (offer pages, as the
// high-reward offers) while its progress is not full; a task the app reported is then under review.
// A withdrawal takes the money off at once; the WeChat payout, a service that is not rebuilt, counts
// as arrived backend.json "withdrawArrivalSeconds" after it was asked for.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class WalletRoutes {

    private WalletRoutes() {
    }

    static void install(final StandInServer s) {
        // the balance and the ledgers, paged from page_no 0
        s.route("/home/data/v1/get/user/account", c -> wallet(s, Routes.loggedIn(c), "wallet"));
        s.route("/home/data/v1/get/user/payroll", c -> {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Map<String, Object> e : Routes.loggedIn(c).payroll) {
                if (e.get("type").equals(c.intParam("type", 0))) {
                    entries.add(e);
                }
            }
            int size = c.intParam("page_size", 10);
            int from = Math.min(entries.size(), c.intParam("page_no", 0) * size);
            return new ArrayList<>(entries.subList(from, Math.min(entries.size(), from + size)));
        });

        // the withdraw page, its binding, checks and submit, and the dividend page
        s.route("/home/data/v1/user/withdraw/page", c -> wallet(s, Routes.loggedIn(c), "wallet"));
        s.route("/share/withDraw/user/withdraw/page/share", c -> wallet(s, Routes.loggedIn(c), "share"));
        s.route("/withdraw/adTaskList", c -> {
            Account a = Routes.loggedIn(c);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (JsonNode t : s.config("withdrawQuickTasks")) {
                Map<String, Object> task = s.json.convertValue(t, Map.class);
                task.put("thirdAdLink", s.baseUrl() + task.get("thirdAdLink"));
                task.put("reStatus", a.claimed.contains("quickTask:" + task.get("thirdAdId")) ? 0 : 1);
                tasks.add(task);
            }
            return tasks;
        });
        s.route("/withdraw/reportBeforeDoTask", c -> {
            Account a = Routes.loggedIn(c);
            for (JsonNode t : s.config("withdrawQuickTasks")) {
                if (t.get("thirdAdId").asText().equals(c.param("adId"))) {
                    a.claimed.add("quickTask:" + c.param("adId"));
                    return c.param("adId");
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "unknown task " + c.param("adId"));
        });
        s.route("/home/data/v1/binding/idCardOrOpenId", c -> {
            Account a = Routes.loggedIn(c);
            int type = c.intParam("type", -1);
            String value = c.param(type == 0 ? "idcard" : "account");
            if (type < 0 || type > 2 || value == null || value.isEmpty()) {
                throw new StandInServer.Failure(StandInServer.ERROR, "绑定信息不全");
            }
            a.bindings.put(type, value);
            return "绑定成功";
        });
        s.route("/home/data/v1/user/withdraw/count", c -> {
            int times = 0;
            for (Map<String, Object> w : Routes.loggedIn(c).withdrawals) {
                if (today((Long) w.get("creatdate")) && Routes.money((Double) w.get("rmb")).equals(Routes.money(Double.parseDouble(c.param("rmb"))))) {
                    times++;
                }
            }
            return times < s.config("withdrawTimesPerAmount").asInt();
        });
        s.route("/home/data/v1/add/withdraw/rmb/new", c -> withdraw(s, c, "wallet"));
        s.route("/share/withDraw/add/withdraw/rmb/new/share", c -> withdraw(s, c, "share"));

        // the result page: the newest withdrawal, whichever screen asked for it, has arrived; its cards
        s.route("/home/data/v1/withdrawStatus", c -> {
            Account a = Routes.loggedIn(c);
            return !a.withdrawals.isEmpty() && arrival(s, a.withdrawals.get(0)) <= System.currentTimeMillis();
        });
        Routes.cards(s, "/v1/advertising/withdraw/cardList", "withdrawCards");

        // the withdrawal leaderboard by all money withdrawn, pages from 1
        s.route("/v1/withdrawal/rank", c -> {
            Account me = Routes.loggedIn(c);
            List<Account> ranked = new ArrayList<>(new LinkedHashSet<>(s.accountsByToken.values()));
            ranked.removeIf(a -> withdrawn(a) <= 0);
            ranked.sort((x, y) -> Double.compare(withdrawn(y), withdrawn(x)));
            int size = s.config("withdrawRankPageSize").asInt();
            int from = Math.min(ranked.size(), (Math.max(1, c.intParam("pageNum", 1)) - 1) * size);
            List<Object> page = new ArrayList<>();
            for (int i = from; i < Math.min(ranked.size(), from + size); i++) {
                page.add(rank(ranked.get(i), i + 1));
            }
            int mine = ranked.indexOf(me);
            return Routes.map("myRank", rank(me, mine < 0 ? -1 : mine + 1), "wcRankList", page);
        });

        // the watch-videos-to-withdraw card: 0 watch, 1 wait, 2 take the cash, 3 come back tomorrow
        s.route("/video/withdraw/select/info", c -> {
            Account a = Routes.loggedIn(c);
            Map<String, Object> info = s.json.convertValue(s.config("withdrawDay"), Map.class);
            info.put("currVideoNum", Math.min(watchedToday(a), (Integer) info.get("videoNum")));
            info.put("status", dayStatus(s, a));
            info.put("surplusTime", Math.max(0, (dayWait(s, a) + 999) / 1000));
            return Routes.map("flag", true, "info", info);
        });
        s.route("/video/withdraw/receive/rmb", c -> {
            Account a = Routes.loggedIn(c);
            if (dayStatus(s, a) != 2) {
                throw new StandInServer.Failure(StandInServer.ERROR, dayStatus(s, a) == 3 ? "今日已提现，明天再来哦~" : "请先看完视频");
            }
            double rmb = s.config("withdrawDay").get("rmb").asDouble();
            a.withdrawDayTaken = System.currentTimeMillis();
            a.addRmb(rmb, "每日提现");
            return Routes.money(rmb);
        });
    }

    /** The wallet of a kind ("wallet": the cash, "share": the dividends) as WalletAccountVo reads it, with its options. */
    private static Map<String, Object> wallet(StandInServer s, Account a, String kind) {
        List<Map<String, Object>> binding = new ArrayList<>();
        for (Integer type : a.bindings.keySet()) {
            binding.add(Routes.map("id", bindingId(a, type), "type", type));
        }
        List<Map<String, Object>> options = new ArrayList<>();
        for (JsonNode o : s.config("withdrawOptions").get(kind)) {
            Map<String, Object> option = s.json.convertValue(o, Map.class);
            option.put("allGold", goldEarned(a));
            option.put("progress", goldEarned(a) >= o.path("taskGold").asInt());
            option.put("is_withdraw", o.path("once").asBoolean() && withdrew(a, kind, o.get("id").asInt()) ? "0" : "1");
            options.add(option);
        }
        boolean pending = false;
        boolean withdrawnToday = false;
        for (Map<String, Object> w : a.withdrawals) {
            if (w.get("kind").equals(kind)) {
                pending |= arrival(s, w) > System.currentTimeMillis();
                withdrawnToday |= today((Long) w.get("creatdate"));
            }
        }
        return Routes.map("rmb", Routes.money(balance(a, kind)), "gold", String.valueOf(a.gold),
                "gold_rmb", s.config("goldPerRmb").asText(), "rate", s.config("goldPerRmb").asInt(),
                "toDayrmb", Routes.money(earned(a, true)), "sumRmb", Routes.money(earned(a, false)),
                "is_weixin", a.bindings.containsKey(2) ? "1" : "0", "binding", binding, "isModifyIdCard", 0,
                "is_withdraw", pending ? 1 : 0, "is_withdraw_today", withdrawnToday ? 1 : 0, "list", options);
    }

    /** Submits a withdrawal of the option withdraw_id to the WeChat binding id, checking what the page checks. */
    private static Object withdraw(StandInServer s, StandInServer.Call c, String kind) {
        Account a = Routes.loggedIn(c);
        JsonNode option = null;
        for (JsonNode o : s.config("withdrawOptions").get(kind)) {
            if (o.get("id").asInt() == c.intParam("withdraw_id", -1)) {
                option = o;
            }
        }
        String refused = null;
        if (option == null) {
            refused = "没有此提现金额";
        } else if (!a.bindings.containsKey(2) || c.intParam("id", -1) != bindingId(a, 2)) {
            refused = "请绑定微信！";
        } else if (option.path("once").asBoolean() && withdrew(a, kind, option.get("id").asInt())) {
            refused = "仅兑换一次！";
        } else if (goldEarned(a) < option.path("taskGold").asInt()) {
            refused = "未满足提现条件";
        } else if ("0".equals(option.path("identityType").asText()) && !a.bindings.containsKey(0)) {
            refused = "请先实名认证";
        } else if (option.get("rmb").asDouble() > balance(a, kind) + 0.001) {
            refused = "提现金额不能大于余额";
        } else if ((Integer) wallet(s, a, kind).get("is_withdraw_today") != 0) {
            refused = "今日已提现，明天再来哦~";
        }
        if (refused != null) {
            throw new StandInServer.Failure(StandInServer.ERROR, refused);
        }
        double rmb = option.get("rmb").asDouble();
        if (kind.equals("share")) {
            a.shareRmb -= rmb;
        } else {
            a.addRmb(-rmb, "提现");
        }
        a.withdrew(kind, option.get("id").asInt(), rmb);
        return Routes.map("time", new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(arrival(s, a.withdrawals.get(0)))));
    }

    private static Map<String, Object> rank(Account a, int rank) {
        return Routes.map("id", a.userId, "rank", rank, "nickname", a.nickname, "headUrl", a.headurl, "amount", Routes.money(withdrawn(a)));
    }

    private static int dayStatus(StandInServer s, Account a) {
        if (today(a.withdrawDayTaken)) {
            return 3;
        }
        return watchedToday(a) >= s.config("withdrawDay").get("videoNum").asInt() ? 2 : dayWait(s, a) > 0 ? 1 : 0;
    }

    /** Milliseconds until the next video may be watched. */
    private static long dayWait(StandInServer s, Account a) {
        long last = a.withdrawDayVideos.isEmpty() ? 0 : a.withdrawDayVideos.get(a.withdrawDayVideos.size() - 1);
        return last + s.config("withdrawDay").get("intervalTime").asLong() * 1000 - System.currentTimeMillis();
    }

    private static int watchedToday(Account a) {
        int n = 0;
        for (long t : a.withdrawDayVideos) {
            n += today(t) ? 1 : 0;
        }
        return n;
    }

    private static long arrival(StandInServer s, Map<String, Object> withdrawal) {
        return (Long) withdrawal.get("creatdate") + s.config("withdrawArrivalSeconds").asLong() * 1000;
    }

    private static boolean withdrew(Account a, String kind, int id) {
        for (Map<String, Object> w : a.withdrawals) {
            if (w.get("kind").equals(kind) && w.get("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static double withdrawn(Account a) {
        double sum = 0;
        for (Map<String, Object> w : a.withdrawals) {
            sum += (Double) w.get("rmb");
        }
        return sum;
    }

    private static double balance(Account a, String kind) {
        return kind.equals("share") ? a.shareRmb : a.rmb;
    }

    /** Cash paid in, today's or all of it. */
    private static double earned(Account a, boolean today) {
        double sum = 0;
        for (Map<String, Object> e : a.payroll) {
            if ((Double) e.get("rmb") > 0 && (!today || today((Long) e.get("creatdate")))) {
                sum += (Double) e.get("rmb");
            }
        }
        return sum;
    }

    /** All gold paid in: the task progress of the withdraw options. */
    private static int goldEarned(Account a) {
        int sum = 0;
        for (Map<String, Object> e : a.payroll) {
            sum += Math.max(0, (Integer) e.get("gold"));
        }
        return sum;
    }

    private static int bindingId(Account a, int type) {
        return a.userId * 10 + type;
    }

    private static boolean today(long time) {
        return LocalDate.now().equals(new Date(time).toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }
}
