// Part of the backend stand-in (see StandInServer): the routes of drink water. An account drinks
// the day's cups in order, the next one intervalSeconds after the last (backend.json "drinkWater"),
// and the gold of each cup drunk is paid once. The comment wall is shared by all accounts; each
// account may like a comment once.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DrinkRoutes {

    private DrinkRoutes() {
    }

    static void install(final StandInServer s) {
        final JsonNode config = s.config("drinkWater");
        final JsonNode gold = config.get("cupGold");
        final List<Map<String, Object>> wall = new ArrayList<>();
        final Map<String, Set<Integer>> likes = new HashMap<>();
        for (JsonNode seed : config.get("bulletScreen")) {
            addComment(wall, likes, 0, seed.get("nickName").asText(), seed.get("comment").asText());
        }

        s.route("/drinkWater/select/info", c -> {
            Account a = Routes.loggedIn(c);
            int drunk = on(a, LocalDate.now()).size();
            long wait = waitSeconds(config, a);
            List<Map<String, Object>> notices = new ArrayList<>();
            for (JsonNode n : config.get("notices")) {
                notices.add(Routes.map("id", notices.size() + 1, "showTime", n.get("showTime").asText(),
                        "content", n.get("content").asText()));
            }
            JsonNode chosen = cup(config, a);
            int selectNum = 0;
            List<Map<String, Object>> styles = new ArrayList<>();
            for (JsonNode cup : config.get("cups")) {
                selectNum = cup == chosen ? styles.size() : selectNum;
                Map<String, Object> vo = s.json.convertValue(cup, Map.class);
                vo.put("status", cup == chosen ? 1 : 0);
                styles.add(vo);
            }
            return Routes.map("id", drunk + 1, "intervalTime", drunk >= gold.size() ? 0 : wait,
                    "status", drunk >= gold.size() ? 2 : wait > 0 ? 1 : 0,
                    "list", cups(gold, drunk), "imageList", config.get("imageList"),
                    "waterNotice", Routes.map("showNum", Math.min(drunk, notices.size() - 1), "noticeList", notices),
                    "style", Routes.map("selectNum", selectNum, "configList", styles),
                    "bulletScreenNum", wall.size());
        });
        s.route("/drinkWater/add/info", c -> {
            Account a = Routes.loggedIn(c);
            int drunk = on(a, LocalDate.now()).size();
            int cup = c.intParam("id", 0);
            if (drunk >= gold.size()) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今天的水已喝完，明日再来");
            }
            if (cup != drunk + 1) {
                throw new StandInServer.Failure(StandInServer.ERROR, "请喝第" + (drunk + 1) + "杯水");
            }
            if (waitSeconds(config, a) > 0) {
                throw new StandInServer.Failure(StandInServer.ERROR, "还没到喝水时间");
            }
            a.drinks.add(new long[]{System.currentTimeMillis(), cup, 0});
            return cups(gold, cup).get(cup - 1);
        });
        s.route("/drinkWater/add/gold", c -> {
            Account a = Routes.loggedIn(c);
            int cup = c.intParam("id", 0);
            for (long[] drink : on(a, LocalDate.now())) {
                if (drink[1] == cup && drink[2] == 0) {
                    drink[2] = gold.get(cup - 1).asInt();
                    a.addGold((int) drink[2], "喝水打卡");
                    a.offerDouble(config.get("doubleGoldType").asInt(), (int) drink[2]);
                    return cups(gold, cup).get(cup - 1);
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "这杯水没有可领的金币");
        });
        s.route("/drinkWater/change/cup/info", c -> {
            Account a = Routes.loggedIn(c);
            for (JsonNode cup : config.get("cups")) {
                if (cup.get("cupId").asInt() == c.intParam("cupId", -1)) {
                    a.drinkCup = cup.get("cupId").asInt();
                    return Routes.map("cupId", a.drinkCup);
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "没有这个杯子");
        });

        // the comment wall
        s.route("/drinkWater/select/bulletScreen", c -> {
            Account a = Routes.loggedIn(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : wall) {
                Set<Integer> by = likes.get(comment.get("bulletScreenId"));
                Map<String, Object> vo = new LinkedHashMap<>(comment);
                vo.put("praiseNum", by.size());
                vo.put("praised", by.contains(a.userId));
                list.add(vo);
            }
            JsonNode cup = cup(config, a);
            return Routes.map("bulletScreenFontColor", cup.get("bulletScreenFontColor").asText(),
                    "bulletScreenBgColor", cup.get("bulletScreenBgColor").asText(), "bulletScreenList", list);
        });
        s.route("/drinkWater/add/bulletScreen/info", c -> {
            Account a = Routes.loggedIn(c);
            String comment = Routes.value(c.param("comment"), "").trim();
            if (comment.isEmpty() || comment.length() > 30) {
                throw new StandInServer.Failure(StandInServer.ERROR, "弹幕为1到30个字");
            }
            return addComment(wall, likes, a.userId, a.nickname, comment);
        });
        s.route("/drinkWater/praise/bulletScreen", c -> {
            Account a = Routes.loggedIn(c);
            Set<Integer> by = likes.get(c.param("bulletScreenId"));
            if (by == null) {
                throw new StandInServer.Failure(StandInServer.ERROR, "没有这条弹幕");
            }
            if (!by.add(a.userId)) {
                throw new StandInServer.Failure(StandInServer.ERROR, "已经赞过了");
            }
            return by.size();
        });

        // the record: today's cups and the cups drunk on each of the last 7 days, oldest first
        s.route("/drinkWater/select/report", c -> {
            Account a = Routes.loggedIn(c);
            List<Map<String, Object>> report = new ArrayList<>();
            for (int back = 6; back >= 0; back--) {
                LocalDate day = LocalDate.now().minusDays(back);
                report.add(Routes.map("date", day.format(DateTimeFormatter.ofPattern("MM-dd")), "drinkNum", on(a, day).size()));
            }
            return Routes.map("reportList", report, "infoList", cups(gold, on(a, LocalDate.now()).size()));
        });
    }

    /** The cups of a day as DrinkItemVo reads them; status 1 for those drunk. */
    private static List<Map<String, Object>> cups(JsonNode gold, int drunk) {
        List<Map<String, Object>> cups = new ArrayList<>();
        for (int i = 0; i < gold.size(); i++) {
            cups.add(Routes.map("id", i + 1, "rewardGold", gold.get(i).asInt(), "status", i < drunk ? 1 : 0));
        }
        return cups;
    }

    /** The account's drinks on a day. */
    private static List<long[]> on(Account a, LocalDate day) {
        List<long[]> drinks = new ArrayList<>();
        for (long[] drink : a.drinks) {
            if (Instant.ofEpochMilli(drink[0]).atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) {
                drinks.add(drink);
            }
        }
        return drinks;
    }

    /** Seconds until the next cup may be drunk today. */
    private static long waitSeconds(JsonNode config, Account a) {
        List<long[]> today = on(a, LocalDate.now());
        if (today.isEmpty()) {
            return 0;
        }
        long left = today.get(today.size() - 1)[0] + config.get("intervalSeconds").asLong() * 1000 - System.currentTimeMillis();
        return Math.max(0, (left + 999) / 1000);
    }

    /** The account's cup theme; the first until it chooses one. */
    private static JsonNode cup(JsonNode config, Account a) {
        for (JsonNode cup : config.get("cups")) {
            if (cup.get("cupId").asInt() == a.drinkCup) {
                return cup;
            }
        }
        return config.get("cups").get(0);
    }

    private static Map<String, Object> addComment(List<Map<String, Object>> wall, Map<String, Set<Integer>> likes,
                                                  int userId, String nickName, String comment) {
        String id = String.valueOf(wall.size() + 1);
        Map<String, Object> vo = Routes.map("bulletScreenId", id, "userid", String.valueOf(userId),
                "nickName", nickName, "headUrl", "", "comment", comment, "type", "text");
        wall.add(vo);
        likes.put(id, new HashSet<Integer>());
        return vo;
    }
}
