// Part of the backend stand-in (see StandInServer): the routes of web pages' calls, links and push, clipboard codes, usage events.
// A read task is one of the stand-in's pages (its "#/Name"), paid once a day with the gold of
// backend.json "readTaskGold"; usage events and the reported install code are kept on the account.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class WebRoutes {

    private WebRoutes() {
    }

    static void install(final StandInServer s) {
        final Set<String> readToday = new HashSet<>();

        // a read-N-pages task done: its gold, once a day
        s.route("/v1/advertising/getGoldOfJumpTaoBao", c -> {
            Account a = Routes.loggedIn(c);
            String page = Routes.value(c.param("url"), "").replaceAll("^[^#]*#?/?", "").split("[?&]")[0];
            if (!s.config("readTaskGold").has(page)) {
                throw new StandInServer.Failure(StandInServer.ERROR, "不是阅读任务");
            }
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            if (!readToday.add(a.userId + " " + day + " " + page)) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今日已领取");
            }
            int gold = s.config("readTaskGold").get(page).asInt();
            a.addGold(gold, "阅读奖励");
            return gold;
        });

        // the install's code from the clipboard (WzmhUpdate-<code>)
        s.route("/hdt/info/reportHdtInfo", c -> {
            Account a = Routes.known(c);
            a.utmClick = Routes.value(c.param("utmClick"), a.utmClick);
            return Routes.map("utmClick", a.utmClick);
        });

        // usage events: ac is the kind, q the event's fields as JSON
        s.route("/event/v1/el", c -> {
            Account a = Routes.known(c);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("ac", Routes.value(c.param("ac"), "?"));
            try {
                event.putAll(s.json.readValue(Routes.value(c.param("q"), "{}"), Map.class));
            } catch (Exception e) {
                throw new StandInServer.Failure(StandInServer.ERROR, "q is not JSON");
            }
            a.events.add(event);
            return String.valueOf(a.events.size());
        });
    }
}
