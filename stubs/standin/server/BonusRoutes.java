// Part of the backend stand-in (see StandInServer): the routes of fly banner, next-day stay, YLB banner, super gold, download tasks, clear memory.
package standin.server;

import static standin.server.Routes.known;
import static standin.server.Routes.loggedIn;
import static standin.server.Routes.map;
import static standin.server.Routes.value;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

final class BonusRoutes {

    private BonusRoutes() {
    }

    static void install(final StandInServer s) {
        // the fly banner (FlyAdModelView): today's videos against the daily cap, and the cooldown after each
        s.route("/shanHu/getFeiMaConfig", c -> {
            Map<String, Object> config = s.json.convertValue(s.config("flyBanner"), Map.class);
            config.put("goNum", known(c).today("fly"));
            config.put("countDown", flyCountDown(s, known(c)));
            return config;
        });
        s.route("/shanHu/addFeiMaGoldNew", c -> {
            Account a = loggedIn(c);
            JsonNode fly = s.config("flyBanner");
            if (a.today("fly") >= fly.get("numUpper").asInt()) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今日已到达任务上限, 请明天再来");
            }
            if (flyCountDown(s, a) > 0) {
                throw new StandInServer.Failure(StandInServer.ERROR, "金币还未刷新, 请耐心等待");
            }
            a.countToday("fly");
            a.flyPaidAt = System.currentTimeMillis();
            a.addGold(fly.get("gold").asInt(), "看视频赚金币");
            return map("reward", fly.get("gold").asInt(), "waitTime", 0);
        });
        s.route("/shanHu/feiMaQuicken", c -> {
            Account a = loggedIn(c);
            if (flyCountDown(s, a) <= 0) {
                throw new StandInServer.Failure(StandInServer.ERROR, "金币已刷新");
            }
            a.flyPaidAt = 0;
            return map("countDown", 0);
        });

        // the next-day stay reward (StayHelper): each app opened from the welfare page pays once
        s.route("/v1/task/dowloadAward", c -> {
            Account a = loggedIn(c);
            String pkgName = value(c.param("pkgName"), "");
            if (pkgName.isEmpty() || !a.claimed.add("stay:" + pkgName.split(",")[0])) {
                throw new StandInServer.Failure(StandInServer.ERROR, "该应用已领取过奖励");
            }
            int gold = s.config("sysEnt").get("key_award_download_config").get("reward").asInt();
            a.addGold(gold, "试玩奖励");
            return map("reward", gold, "pkgName", pkgName, "waitTime", s.config("stayWaitTime").asInt());
        });

        // the YLB banner (YlbHelper): an app installed from the banner, then opened, pays once; a few a day
        s.route("/read/task/youliangbaoConfing", c -> {
            Map<String, Object> config = s.json.convertValue(s.config("ylb"), Map.class);
            config.put("surplusTimes", Math.max(0, s.config("ylb").get("allLimit").asInt() - known(c).today("ylb")));
            return config;
        });
        s.route("/read/task/youliangbaoReward", c -> {
            Account a = loggedIn(c);
            JsonNode ylb = s.config("ylb");
            if (a.today("ylb") >= ylb.get("allLimit").asInt()) {
                throw new StandInServer.Failure(910223, "今日次数已用完");
            }
            if (!a.claimed.add("ylb:" + value(c.param("name"), ""))) {
                throw new StandInServer.Failure(910222, "该应用已领取过奖励");
            }
            a.countToday("ylb");
            a.addGold(ylb.get("gold").asInt(), "试玩奖励");
            return ylb.get("gold").asInt();
        });

        // super gold (SuperGoldHelper): Home reads the offer; the task itself stays off in the app
        // (VideoAdQueue.isSuperGoldAd is false), as do the download tasks (nothing creates
        // DownloadTaskDialog), so /super/gold/awardGoldPlus and /v1/task/* downloads have no route
        s.route("/super/gold/windowIsShow", c -> s.config("superGold"));

        // clear memory (ClearSpeedActivity): the clearings that pay today
        s.route("/weal/task/getClearMemoryConfig", c -> clearMemory(s, loggedIn(c)));
        s.route("/weal/task/getClearMemoryReward", c -> {
            Account a = loggedIn(c);
            if ((int) clearMemory(s, a).get("surplusTimes") <= 0) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今日已领取清理奖励");
            }
            a.countToday("clear");
            a.addGold(s.config("clearMemory").get("gold").asInt(), "清理加速");
            return clearMemory(s, a);
        });
    }

    /** Seconds until the fly banner pays again; 0 at the daily cap, where the cap itself stops it. */
    private static int flyCountDown(StandInServer s, Account a) {
        JsonNode fly = s.config("flyBanner");
        if (a.flyPaidAt == 0 || a.today("fly") >= fly.get("numUpper").asInt()) {
            return 0;
        }
        long left = fly.get("timeInterval").asInt() - (System.currentTimeMillis() - a.flyPaidAt) / 1000;
        return (int) Math.max(0, left);
    }

    private static Map<String, Object> clearMemory(StandInServer s, Account a) {
        JsonNode clear = s.config("clearMemory");
        return map("gold", clear.get("gold").asInt(), "surplusTimes", Math.max(0, clear.get("timesPerDay").asInt() - a.today("clear")));
    }
}
