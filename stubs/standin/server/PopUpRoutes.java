// Part of the backend stand-in (see StandInServer): the routes of Home pop-ups: new-user gift, come-back reward, notice and small tasks, update.
// The new-user gift pays within HaoLiHelper's window only (until the midnight after registration,
// plus two days); a placement's random gold pays its "perDay" times a day.
package standin.server;

import static standin.server.Routes.known;
import static standin.server.Routes.loggedIn;
import static standin.server.Routes.map;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PopUpRoutes {

    private PopUpRoutes() {
    }

    static void install(final StandInServer s) {
        // the new-user gift: one bag a day from the day of registration; status 1 locked, 2 open, 3 taken
        s.route("/treasure/box/luxuryGifts", c -> {
            Account a = known(c);
            if (a.ifFirstTime < 0) {
                // a guest has no gift until registered
                return map("onOff", "off", "registerTime", 0);
            }
            List<Map<String, Object>> bags = new ArrayList<>();
            for (JsonNode bag : s.config("luxuryGifts")) {
                bags.add(map("id", bag.get("id").asInt(), "status", giftStatus(a, bag.get("id").asInt(), bags.size())));
            }
            return map("onOff", "on", "registerTime", a.regdate, "statusList", bags);
        });
        s.route("/treasure/box/luxuryGiftsAward", c -> {
            Account a = loggedIn(c);
            if (daysSinceRegistration(a) >= 3) {
                throw new StandInServer.Failure(StandInServer.ERROR, "新人豪礼已过期");
            }
            JsonNode gifts = s.config("luxuryGifts");
            for (int i = 0; i < gifts.size(); i++) {
                JsonNode bag = gifts.get(i);
                if (bag.get("id").asInt() == c.intParam("id", 0)) {
                    int status = giftStatus(a, bag.get("id").asInt(), i);
                    if (status != 2) {
                        throw new StandInServer.Failure(StandInServer.ERROR, status == 1 ? "还未到领取时间" : "已经领取过了");
                    }
                    a.claimed.add("luxuryGift:" + bag.get("id").asInt());
                    a.addRmb(bag.get("rmb").asDouble(), "新人豪礼");
                    return bag.get("rmb").asText();
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "no gift " + c.param("id"));
        });

        // the come-back reward: type 1 offers it, type 2 pays it; once a day
        s.route("/step/welcomeBack/draw", c -> {
            JsonNode offer = s.config("welcomeBack");
            int type = c.intParam("type", 0);
            if (type != 1 && type != 2) {
                throw new StandInServer.Failure(StandInServer.ERROR, "unknown type " + c.param("type"));
            }
            Account a = type == 2 ? loggedIn(c) : known(c);
            if (LocalDate.now().equals(a.claims.get("welcomeBack"))) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今天的回归奖励已领取");
            }
            if (type == 2) {
                a.claims.put("welcomeBack", LocalDate.now());
                a.addGold(offer.get("gold").asInt(), "回归奖励");
            }
            return map("type", type, "gold", offer.get("gold").asInt(), "second", offer.get("second").asInt());
        });

        // the Home notice of a page type; none when the page has no notice
        s.route("/notice/get", c -> {
            JsonNode notice = s.config("notices").get(String.valueOf(c.intParam("pageType", 0)));
            if (notice == null) {
                return null;
            }
            Map<String, Object> vo = s.json.convertValue(notice, Map.class);
            vo.put("imgUrl", s.baseUrl() + vo.get("imgUrl"));
            vo.put("actionUrl", s.baseUrl() + vo.get("actionUrl"));
            return vo;
        });
        // the notice's picture: a plain orange card
        s.route("/img/notice.png", c -> Routes.plainPicture(300, 400, 0xFF7A3D, null));

        // the update: the newest version when the app's is older, forced below the lowest usable one
        s.route("/setting/version", c -> {
            JsonNode latest = s.config("appVersion");
            int installed = c.intParam("appVersion", 0);
            if (installed >= latest.get("versionCode").asInt()) {
                return map("versionCode", installed, "versionName", c.param("appVersionName"), "forceUpdate", 0);
            }
            return map("versionCode", latest.get("versionCode").asInt(),
                    "versionName", latest.get("versionName").asText(),
                    "note", latest.get("note").asText(),
                    "downloadUrl", s.baseUrl() + "apk/" + latest.get("versionName").asText() + ".apk",
                    "forceUpdate", installed < latest.get("minVersionCode").asInt() ? 1 : 0);
        });
        s.route("/apk/" + s.config("appVersion").get("versionName").asText() + ".apk", c ->
                ("stand-in package of version " + s.config("appVersion").get("versionName").asText()).getBytes(StandardCharsets.UTF_8));

        // the random gold of a placement's reward, by its type code (the exit intercept's)
        s.route("/activity/book/getRandomGold", c -> {
            JsonNode reward = s.config("randomGold").get(String.valueOf(c.intParam("gold", 0)));
            if (reward == null) {
                throw new StandInServer.Failure(StandInServer.ERROR, "no reward of type " + c.param("gold"));
            }
            Account a = loggedIn(c);
            if (a.today("randomGold" + c.param("gold")) >= reward.get("perDay").asInt()) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今日奖励次数已用完");
            }
            a.countToday("randomGold" + c.param("gold"));
            a.addGold(reward.get("gold").asInt(), reward.get("name").asText());
            return reward.get("gold").asInt();
        });
    }

    /** Bag i opens on the i-th day after registration, until taken. */
    private static int giftStatus(Account a, int id, int i) {
        if (a.claimed.contains("luxuryGift:" + id)) {
            return 3;
        }
        return daysSinceRegistration(a) >= i ? 2 : 1;
    }

    private static long daysSinceRegistration(Account a) {
        LocalDate registered = Instant.ofEpochMilli(a.regdate).atZone(ZoneId.systemDefault()).toLocalDate();
        return ChronoUnit.DAYS.between(registered, LocalDate.now());
    }
}
