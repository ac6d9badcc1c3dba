// Part of the backend stand-in (see StandInServer): the routes of invite friends and share.
// A user names the one who invited them by that user's invitation code; each sign-up pays the
// inviter (徒弟) and the inviter's inviter (徒孙) the rewards of backend.json "inviteRewardRmb" as
// cash, through the ledger. That income is the invite wallet, withdrawn by the options of
// "inviteWithdrawOptions". A user's own invitee, or theirs, cannot be bound as the user's inviter.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class InviteRoutes {

    /** One user's place among the invites: who invited them, what their friends brought, what they took out. */
    private static final class Invite {
        Account inviter;
        long boundAt;
        /** {day, level (1 徒弟, 2 徒孙), rmb, from}, newest first. */
        final List<Map<String, Object>> income = new ArrayList<>();
        /** As WithDrawRewordVo reads them, newest first. */
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        double withdrawn;
    }

    private InviteRoutes() {
    }

    static void install(final StandInServer s) {
        final Map<Account, Invite> invites = new HashMap<>();

        s.route("/loveStep/invite/friendsPage", c -> {
            Account a = Routes.loggedIn(c);
            Invite me = invite(invites, a);
            List<Account> friends = friends(invites, a, 1);
            List<String> heads = new ArrayList<>();
            for (Account f : friends.subList(0, Math.min(5, friends.size()))) {
                heads.add(f.headurl);
            }
            String today = day(System.currentTimeMillis());
            Map<String, Object> page = Routes.map("inviteRmb", Routes.money(balance(a, me)),
                    "inviteRmbTotal", Routes.money(income(me, null, 0, null)),
                    "todayIncome", Routes.money(income(me, today, 0, null)),
                    "apprenticeContribution", Routes.money(income(me, today, 1, null)),
                    "grandsonContribution", Routes.money(income(me, today, 2, null)),
                    "expectedAnnualIncome", Routes.money(income(me, today, 0, null) * 365),
                    "friendsCount", friends.size(), "headImgList", heads,
                    "ifShowInviteCode", me.inviter == null ? 1 : 0,
                    "showInvitePage", Routes.map("headImg", a.headurl, "nickName", a.nickname,
                            "invitationCode", a.invitationCode(),
                            "arCode", s.baseUrl() + s.config("invitePage").asText() + a.invitationCode()));
            if (me.inviter != null) {
                page.put("masterWorkerUserId", me.inviter.userId);
                page.put("masterWorkerName", me.inviter.nickname);
                page.put("masterWorkerHeadImg", me.inviter.headurl);
                page.put("masterWorkerInvitationCode", me.inviter.invitationCode());
                page.put("masterWorkerRmb", Routes.money(income(invite(invites, me.inviter), null, 0, a)));
            }
            return page;
        });

        // the inviter's code: first shown (whose it is), then bound
        s.route("/loveStep/invite/vilidate/inviteCode", c -> {
            Account inviter = owner(s, c.param("code"), Routes.loggedIn(c));
            return Routes.map("nickName", inviter.nickname, "headUrl", inviter.headurl);
        });
        s.route("/loveStep/invite/inputInvitationCode", c -> {
            Account a = Routes.loggedIn(c);
            Account inviter = owner(s, c.param("invitationCode"), a);
            Invite me = invite(invites, a);
            if (me.inviter != null) {
                throw new StandInServer.Failure(StandInServer.ERROR, "已经填写过邀请码");
            }
            for (Account up = inviter; up != null; up = invite(invites, up).inviter) {
                if (up == a) {
                    throw new StandInServer.Failure(StandInServer.ERROR, "不能填写好友的邀请码");
                }
            }
            me.inviter = inviter;
            me.boundAt = System.currentTimeMillis();
            JsonNode reward = s.config("inviteRewardRmb");
            for (int level = 1; inviter != null && level <= reward.size(); level++) {
                double rmb = reward.get(level - 1).asDouble();
                inviter.addRmb(rmb, level == 1 ? "徒弟贡献" : "徒孙贡献");
                Invite theirs = invite(invites, inviter);
                theirs.income.add(0, Routes.map("day", day(me.boundAt), "level", level, "rmb", rmb, "from", a));
                inviter = theirs.inviter;
            }
            return Routes.map("invitationCode", me.inviter.invitationCode());
        });

        // friends by tab: 1 徒弟, 2 徒孙, 3 徒弟 not yet active (fewer steps today than "inviteActiveSteps")
        s.route("/loveStep/invite/friendsList", c -> {
            int type = c.intParam("type", 1);
            int activeSteps = s.config("inviteActiveSteps").asInt();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Account f : friends(invites, Routes.loggedIn(c), type == 2 ? 2 : 1)) {
                if (type != 3 || f.steps < activeSteps) {
                    rows.add(Routes.map("userId", f.userId, "nickname", f.nickname,
                            "createTime", time(invites.get(f).boundAt), "treeAge", type == 2 ? 2 : 1,
                            "msg", String.format(Locale.US, "还差%d步", Math.max(0, activeSteps - f.steps))));
                }
            }
            return page(rows, c.intParam("pageNum", 1), 10);
        });

        // income by day, newest first
        s.route("/loveStep/payTribute/yield/detail", c -> {
            Invite me = invite(invites, Routes.loggedIn(c));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> in : me.income) {
                String d = (String) in.get("day");
                if (rows.isEmpty() || !d.equals(rows.get(rows.size() - 1).get("date"))) {
                    rows.add(Routes.map("date", d, "totalYield", Routes.money(income(me, d, 0, null)),
                            "discipleYield", Routes.money(income(me, d, 1, null)),
                            "discipleDiscipleYield", Routes.money(income(me, d, 2, null))));
                }
            }
            return rows;
        });

        // the invite wallet
        s.route("/loveStep/invite/friendsWithdrawalPage", c -> {
            Account a = Routes.loggedIn(c);
            return Routes.map("currenRmb", Routes.money(balance(a, invite(invites, a))), "headUrl", a.headurl,
                    "nickName", a.nickname, "userId", a.userId, "configList", s.config("inviteWithdrawOptions"));
        });
        s.route("/loveStep/invite/friendsWithdrawal", c -> {
            Account a = Routes.loggedIn(c);
            Invite me = invite(invites, a);
            for (JsonNode option : s.config("inviteWithdrawOptions")) {
                if (option.get("id").asInt() == c.intParam("id", -1)) {
                    double rmb = option.get("rmb").asDouble();
                    if (rmb > balance(a, me) + 1e-9) {
                        throw new StandInServer.Failure(StandInServer.ERROR, "余额不足");
                    }
                    // WeChat's payout is not rebuilt: the money leaves at once, and arrives as the wallet's do
                    a.addRmb(-rmb, "邀请收益提现");
                    a.withdrew("invite", option.get("id").asInt(), rmb);
                    me.withdrawn += rmb;
                    long now = System.currentTimeMillis();
                    me.withdrawals.add(0, Routes.map("createTime", time(now), "day", day(now),
                            "rmb", option.get("rmb").asText(), "status", 1));
                    return Routes.map("rmb", option.get("rmbResult").asText());
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "没有这个提现金额");
        });
        s.route("/loveStep/invite/withdrawalList", c -> page(invite(invites, Routes.loggedIn(c)).withdrawals,
                c.intParam("pageNum", 1), c.intParam("pageSize", 10)));
    }

    private static Invite invite(Map<Account, Invite> invites, Account a) {
        Invite i = invites.get(a);
        if (i == null) {
            i = new Invite();
            invites.put(a, i);
        }
        return i;
    }

    /** The signed-in user whose code this is; an unknown code or one's own is refused. */
    private static Account owner(StandInServer s, String code, Account me) {
        for (Account a : s.accountsByToken.values()) {
            if (a.ifFirstTime >= 0 && a.invitationCode().equalsIgnoreCase(Routes.value(code, "").trim())) {
                if (a == me) {
                    throw new StandInServer.Failure(StandInServer.ERROR, "不能填写自己的邀请码");
                }
                return a;
            }
        }
        throw new StandInServer.Failure(StandInServer.ERROR, "邀请码不存在");
    }

    /** The friends a user invited (level 1), or those their friends invited (level 2), newest first. */
    private static List<Account> friends(Map<Account, Invite> invites, Account a, int level) {
        List<Account> out = new ArrayList<>();
        for (Map.Entry<Account, Invite> e : invites.entrySet()) {
            Account up = e.getValue().inviter;
            if (level == 2 && up != null) {
                up = invites.get(up).inviter;
            }
            if (up == a) {
                out.add(e.getKey());
            }
        }
        out.sort((x, y) -> Long.compare(invites.get(y).boundAt, invites.get(x).boundAt));
        return out;
    }

    /** The income of one day (or all days), of one level (or 0: both), from one friend (or all). */
    private static double income(Invite me, String day, int level, Account from) {
        double sum = 0;
        for (Map<String, Object> in : me.income) {
            if ((day == null || day.equals(in.get("day"))) && (level == 0 || level == (int) in.get("level"))
                    && (from == null || from == in.get("from"))) {
                sum += (double) in.get("rmb");
            }
        }
        return sum;
    }

    /** What is left of the invite income: no more than the cash it was paid into. */
    private static double balance(Account a, Invite me) {
        return Math.max(0, Math.min(income(me, null, 0, null) - me.withdrawn, a.rmb));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int pageNum, int size) {
        int from = Math.max(0, (pageNum - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
