// Part of the backend stand-in (see StandInServer): the routes of Mine: daily sign-in, use-time boxes, Mine extras.
package standin.server;

import static standin.server.Routes.known;
import static standin.server.Routes.loggedIn;
import static standin.server.Routes.map;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MineRoutes {

    /** The goldType under which the app doubles the sign-in rewards (MineTopMarkEnterHelp). */
    static final int SIGN_IN_GOLD_TYPE = 20008;
    /** The random-gold type code of the sign-in "再领一次" (TemplateManager, SignInTemplateAgainBtn). */
    static final int SIGN_IN_AGAIN = -7;

    /** backend.json "signIn": the gold of each day of a week, the boxes, the again reward. */
    private static JsonNode signIn;

    private MineRoutes() {
    }

    static void install(final StandInServer s) {
        signIn = s.config("signIn");

        // daily sign-in: a week of days, boxes opened by the days signed in a row
        s.route("/mcn/signIn/client/select/info", c -> {
            Account a = loggedIn(c);
            int days = streak(a);
            boolean today = signedToday(a);
            int weekStart = (today ? days - 1 : days) / 7 * 7;
            List<Map<String, Object>> week = new ArrayList<>();
            for (int day = weekStart + 1; day <= weekStart + 7; day++) {
                int type = day <= days ? 2 : !today && day == days + 1 ? 3 : day % 7 == 0 ? 1 : 0;
                week.add(map("id", day, "name", "第" + day + "天", "backgroundImgUrl", "",
                        "rewardGold", dayGold(day), "backgroundType", type));
            }
            List<Map<String, Object>> boxes = new ArrayList<>();
            for (JsonNode box : signIn.get("boxes")) {
                int open = boxTaken(a, box) ? 1 : days >= box.get("openCondition").asInt() ? 0 : 2;
                boxes.add(map("id", box.get("id").asInt(), "name", box.get("name").asText(), "backgroundImgUrl", "",
                        "openCondition", box.get("openCondition").asInt(),
                        "rewardMaxGold", box.get("rewardMaxGold").asInt(), "openStatus", open));
            }
            return map("signInType", signIn.get("signInType").asInt(), "signInList", week, "boxList", boxes);
        });
        s.route("/home/data/v1/task/signV1", c -> {
            Account a = loggedIn(c);
            if (signedToday(a)) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今日已签到");
            }
            a.signDays = streak(a) + 1;
            a.claims.put("signIn", LocalDate.now());
            int gold = dayGold(a.signDays);
            a.addGold(gold, "签到奖励");
            return map("award", gold, "type", 0);
        });
        s.route("/mcn/signIn/signBoxAward", c -> {
            Account a = loggedIn(c);
            for (JsonNode box : signIn.get("boxes")) {
                if (box.get("id").asText().equals(c.param("goldType"))) {
                    if (boxTaken(a, box)) {
                        throw new StandInServer.Failure(StandInServer.ERROR, "宝箱已领取");
                    }
                    if (streak(a) < box.get("openCondition").asInt()) {
                        throw new StandInServer.Failure(StandInServer.ERROR, "连续签到天数不足");
                    }
                    a.claims.put("signBox" + box.get("id").asInt(), LocalDate.now());
                    a.addGold(box.get("gold").asInt(), box.get("name").asText());
                    return box.get("gold").asInt();
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "no box " + c.param("goldType"));
        });
        // the sign-in's "再领一次" in the double-coin chain, once a day after signing in; other type codes
        // go to the route installed before this one
        final StandInServer.Route randomGold = s.routes.get("/activity/book/getRandomGold");
        s.route("/activity/book/getRandomGold", c -> {
            if (c.intParam("gold", 0) != SIGN_IN_AGAIN) {
                if (randomGold == null) {
                    throw new StandInServer.Failure(StandInServer.ERROR, "no reward of type " + c.param("gold"));
                }
                return randomGold.answer(c);
            }
            Account a = loggedIn(c);
            if (!signedToday(a) || LocalDate.now().equals(a.claims.get("signInAgain"))) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今日已领取");
            }
            a.claims.put("signInAgain", LocalDate.now());
            int gold = signIn.get("againGold").asInt();
            a.addGold(gold, "签到再领");
            a.offerDouble(SIGN_IN_GOLD_TYPE, gold);
            return gold;
        });

        // use-time treasure boxes: the app counts its time in use, each box is taken once a day
        s.route("/treasure/box/treasureBox", c -> {
            Account a = known(c);
            List<Map<String, Object>> boxes = new ArrayList<>();
            for (JsonNode box : s.config("useTimeBoxes")) {
                boxes.add(map("id", box.get("id").asInt(), "time", box.get("time").asInt(),
                        "status", LocalDate.now().equals(a.claims.get("useTimeBox" + box.get("id").asInt())) ? 1 : 0));
            }
            return map("onOff", "on", "list", boxes);
        });
        s.route("/treasure/box/award", c -> {
            Account a = loggedIn(c);
            for (JsonNode box : s.config("useTimeBoxes")) {
                if (box.get("id").asInt() == c.intParam("id", -1)) {
                    if (LocalDate.now().equals(a.claims.get("useTimeBox" + c.param("id")))) {
                        throw new StandInServer.Failure(StandInServer.ERROR, "宝箱已领取");
                    }
                    a.claims.put("useTimeBox" + c.param("id"), LocalDate.now());
                    a.addGold(box.get("gold").asInt(), "时长宝箱");
                    return box.get("gold").asInt();
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "no box " + c.param("id"));
        });

        // the Home card grid
        Routes.cards(s, "/v1/advertising", "homeCards");

        // the hot actions (sysEnt key_my_active_centre): each icon a plain picture of its colour, at this server's address
        final StandInServer.Route setting = s.routes.get("/sysEnt/getVal");
        s.route("/sysEnt/getVal", c -> "key_my_active_centre".equals(c.param("key"))
                ? Routes.atThisAddress(s, s.config("sysEnt").get("key_my_active_centre"), "image") : setting.answer(c));
        Routes.icons(s, s.config("sysEnt").get("key_my_active_centre"), "image", null, 132, 132);
    }

    /** The sign-in part of the user as UserVo reads it: signed in today, and the gold of today's sign-in. */
    static void userSignIn(Account a, Map<String, Object> u) {
        boolean today = signedToday(a);
        u.put("if_sign_in", today ? 1 : 0);
        u.put("award", String.valueOf(dayGold(today ? a.signDays : streak(a) + 1)));
        u.put("awardType", 0);
    }

    private static boolean signedToday(Account a) {
        return LocalDate.now().equals(a.claims.get("signIn"));
    }

    /** The days signed in a row, today's included once signed; a day missed starts them again. */
    private static int streak(Account a) {
        LocalDate last = a.claims.get("signIn");
        return last != null && !last.isBefore(LocalDate.now().minusDays(1)) ? a.signDays : 0;
    }

    private static int dayGold(int day) {
        return signIn.get("days").get((day - 1) % 7).asInt();
    }

    /** A box is taken once in a run of days signed in a row. */
    private static boolean boxTaken(Account a, JsonNode box) {
        LocalDate taken = a.claims.get("signBox" + box.get("id").asInt());
        return taken != null && streak(a) > 0 && taken.isAfter(a.claims.get("signIn").minusDays(a.signDays));
    }
}
