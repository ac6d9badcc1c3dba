// Part of the backend stand-in (see StandInServer): the routes of Home: steps, step gold, gold balls, action balls, red packets.
package standin.server;

import static standin.server.Routes.known;
import static standin.server.Routes.loggedIn;
import static standin.server.Routes.map;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeRoutes {

    /** The goldType under which the app doubles a gold ball's reward (HomeFragment's double-coin dialog). */
    static final int BALL_GOLD_TYPE = 30034;

    /** What Home has given one account today; a new day starts afresh. */
    private static final class Today {
        final String day = LocalDate.now().toString();
        final long start = System.currentTimeMillis();
        int exchangedSteps;
        int stepGold;
        /** Gold balls taken in the current round, and in the whole day. */
        final Set<Integer> ballsTaken = new HashSet<>();
        int ballsToday;
        long ballsReadyAt;
        /** Gold of each red packet opened today, by its index. */
        final Map<Integer, Integer> packets = new HashMap<>();
        int yesterdayPacketGold;
    }

    private HomeRoutes() {
    }

    static void install(final StandInServer s) {
        final Map<Account, Today> days = new HashMap<>();
        final JsonNode stepGold = s.config("stepGold");
        final JsonNode walkBalls = s.config("walkBalls");
        final JsonNode packets = s.config("redPackets");

        // step gold: steps above those exchanged today, up to the day's maximum, make gold
        s.route("/step/initStepCompare", c -> {
            Account a = known(c);
            Today t = today(days, a);
            int stepOfOneGold = stepGold.get("stepOfOneGold").asInt();
            return map("dayNum", 0, "status", 0, "stepNumDay", a.steps, "stepNumCount", a.steps,
                    "exchangeStepNum", t.exchangedSteps, "stepOfOneGold", stepOfOneGold, "goldCount", t.stepGold,
                    "exchangeMaxStep", stepGold.get("exchangeMaxStep").asInt(), "initStep", 0,
                    "step1000", "每走<font color='#FF5A00'>1000</font>步可得<font color='#FF5A00'>"
                            + 1000 / stepOfOneGold + "</font>金币",
                    "stepDecrementCoefficient", map("dayNum", 0, "initStep", 0,
                            "proportion", stepGold.get("proportion").asDouble()));
        });
        s.route("/step/exchangeInfo", c -> exchangeable(stepGold, today(days, loggedIn(c)), c));
        s.route("/step/exchange", c -> {
            Account a = loggedIn(c);
            Today t = today(days, a);
            int stepOfOneGold = stepGold.get("stepOfOneGold").asInt();
            int gold = exchangeable(stepGold, t, c) / stepOfOneGold;
            if (gold <= 0) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今日步数已兑换");
            }
            t.exchangedSteps += gold * stepOfOneGold;
            t.stepGold += gold;
            a.steps = c.intParam("stepNum", a.steps);
            a.addGold(gold, "步数兑换");
            return map("gold", gold, "exchangeStepNum", t.exchangedSteps, "exchangeStepNumCurrent", gold * stepOfOneGold);
        });

        // floating gold balls: after each ball taken the rest ripen in countdownSeconds; type 2 speeds
        // them up; action balls (ballType 1) always show their links
        s.route("/step/stepRandomGold", c -> {
            Account a = c.intParam("type", 0) == 2 ? loggedIn(c) : known(c);
            Today t = today(days, a);
            if (c.intParam("type", 0) == 2) {
                t.ballsReadyAt = System.currentTimeMillis();
            }
            return map("type", c.intParam("type", 0), "second", secondsLeft(t.ballsReadyAt),
                    "currentDayCount", t.ballsToday, "list", balls(walkBalls, t));
        });
        s.route("/step/clickRandomGold", c -> {
            Account a = loggedIn(c);
            Today t = today(days, a);
            for (Map<String, Object> ball : balls(walkBalls, t)) {
                if (ball.get("id").equals(c.intParam("ballId", 0)) && ball.get("ballType").equals(0)) {
                    if (secondsLeft(t.ballsReadyAt) > 0) {
                        throw new StandInServer.Failure(StandInServer.ERROR, "金币还未成熟");
                    }
                    int gold = (Integer) ball.get("gold");
                    t.ballsTaken.add(c.intParam("ballId", 0));
                    t.ballsToday++;
                    if (balls(walkBalls, t).stream().noneMatch(b -> b.get("ballType").equals(0))) {
                        t.ballsTaken.clear();
                    }
                    t.ballsReadyAt = System.currentTimeMillis() + walkBalls.get("countdownSeconds").asLong() * 1000;
                    a.addGold(gold, "金币球");
                    a.offerDouble(BALL_GOLD_TYPE, gold);
                    return map("gold", gold);
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "金币球已领取");
        });

        // action entries of Home: the floating red bag's links, the top activity icon, the video-task ball
        // (their icons, plain pictures with the entry's name, at this server's address)
        s.route("/step/indexPageEntrance", c -> Routes.atThisAddress(s, s.config("floatingActions"), "icon"));
        s.route("/step/floatBallConfig", c -> map("channel", s.config("homeJump").get("channel").asText(),
                "configList", Routes.atThisAddress(s, s.config("homeJump").get("configList"), "icon")));
        Routes.icons(s, s.config("floatingActions"), "icon", "name", 165, 165);
        Routes.icons(s, s.config("homeJump").get("configList"), "icon", "name", 120, 120);
        s.route("/video/task/list", c -> {
            known(c);
            return s.config("videoTasks");
        });

        // the daily red packets: packet i opens from intervalSeconds * i after the day's start, once
        s.route("/openRedPacket/handle/info", c -> {
            Account a = known(c);
            Today t = today(days, a);
            String sort = c.param("sort");
            if (sort != null) {
                loggedIn(c);
                int i = sort.matches("\\d+") ? Integer.parseInt(sort) - 1 : -1;
                if (i < 0 || i >= packets.get("gold").size() || t.packets.containsKey(i)
                        || System.currentTimeMillis() < unlockAt(packets, t, i)) {
                    throw new StandInServer.Failure(StandInServer.ERROR, "福袋不能拆");
                }
                int gold = packets.get("gold").get(i).asInt();
                t.packets.put(i, gold);
                a.addGold(gold, "拆福袋");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < packets.get("gold").size(); i++) {
                long left = secondsLeft(unlockAt(packets, t, i));
                int status = t.packets.containsKey(i) ? 2 : left > 0 ? 1 : 0;
                list.add(map("rewardGold", packets.get("gold").get(i).asInt(), "showTime", left,
                        "sort", String.valueOf(i + 1), "status", status));
            }
            return map("list", list, "todayGold", String.valueOf(sum(t.packets.values())),
                    "userName", a.nickname, "yesterdayGold", String.valueOf(t.yesterdayPacketGold));
        });

        // the double-coin dialog chain, for every screen: the gold still waiting on Home today, and its switches
        s.route("/advertising/select/surplus/gold", c -> {
            Today t = today(days, known(c));
            int left = 0;
            for (Map<String, Object> ball : balls(walkBalls, t)) {
                left += ball.get("ballType").equals(0) ? (Integer) ball.get("gold") : 0;
            }
            for (int i = 0; i < packets.get("gold").size(); i++) {
                left += t.packets.containsKey(i) ? 0 : packets.get("gold").get(i).asInt();
            }
            return map("surplusGold", left);
        });
        s.route("/advertising/closeButton/Show", c -> s.config("doubleDialogCloseButton").asBoolean());
        s.route("/advertising/adDialogClickIsShow", c -> s.config("doubleDialogInterstitial").asBoolean());
    }

    private static Today today(Map<Account, Today> days, Account a) {
        Today t = days.get(a);
        if (t == null || !t.day.equals(LocalDate.now().toString())) {
            Today next = new Today();
            next.yesterdayPacketGold = t != null && t.day.equals(LocalDate.now().minusDays(1).toString())
                    ? sum(t.packets.values()) : 0;
            days.put(a, next);
            return next;
        }
        return t;
    }

    /** The steps of the request still to exchange today, up to the day's maximum. */
    private static int exchangeable(JsonNode stepGold, Today t, StandInServer.Call c) {
        int steps = Math.min(c.intParam("stepNum", 0), stepGold.get("exchangeMaxStep").asInt());
        return Math.max(0, steps - t.exchangedSteps);
    }

    /** Today's balls as WalkWaterEntity reads them: the gold balls not yet taken while the day allows, and the action balls. */
    private static List<Map<String, Object>> balls(JsonNode walkBalls, Today t) {
        List<Map<String, Object>> list = new ArrayList<>();
        int allowed = walkBalls.get("perDay").asInt() - t.ballsToday;
        for (JsonNode ball : walkBalls.get("balls")) {
            int id = ball.get("id").asInt();
            if (ball.path("ballType").asInt() != 0) {
                list.add(map("id", id, "gold", 0, "ballType", ball.get("ballType").asInt(), "configList", ball.get("configList")));
            } else if (!t.ballsTaken.contains(id) && allowed-- > 0) {
                list.add(map("id", id, "gold", ball.get("gold").asInt(), "ballType", 0, "ifShowVideo", ball.get("ifShowVideo").asInt()));
            }
        }
        return list;
    }

    private static long unlockAt(JsonNode packets, Today t, int i) {
        return t.start + i * packets.get("intervalSeconds").asLong() * 1000;
    }

    private static long secondsLeft(long at) {
        return Math.max(0, (at - System.currentTimeMillis() + 999) / 1000);
    }

    private static int sum(Iterable<Integer> values) {
        int sum = 0;
        for (int v : values) {
            sum += v;
        }
        return sum;
    }
}
