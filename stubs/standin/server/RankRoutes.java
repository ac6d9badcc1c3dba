// Part of the backend stand-in (see StandInServer): the routes of step ranking and gold ranking.
// Both rank the signed-in accounts whose count is above 0, most first (the earlier user first on a tie),
// list the top ones a page at a time (backend.json "rankings") and tell each user their own place.
package standin.server;

import static standin.server.Routes.loggedIn;
import static standin.server.Routes.map;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

final class RankRoutes {

    /** The goldType under which the app doubles a like's reward (StepRankActivity's double-coin dialog). */
    static final int LIKE_GOLD_TYPE = 30037;
    /** The claim (Account.claims) of today's like of a walker, by user id. */
    private static final String LIKE = "stepUp:";

    private RankRoutes() {
    }

    static void install(final StandInServer s) {
        final JsonNode config = s.config("rankings");
        final ToIntFunction<Account> steps = a -> a.steps;
        final ToIntFunction<Account> gold = a -> a.gold;

        // step ranking: today's steps, as the app reported or exchanged them, with today's likes
        s.route("/step/getStepRankList/v1", c -> {
            Account me = loggedIn(c);
            List<Account> ranked = ranked(s, steps);
            List<Object> list = new ArrayList<>();
            for (Account a : page(config, ranked, c)) {
                list.add(stepRow(s, me, a, ranked));
            }
            return map("list", list);
        });
        s.route("/step/getMyRank/v1", c -> {
            Account me = loggedIn(c);
            return stepRow(s, me, me, ranked(s, steps));
        });
        // a like, once a day for each walker, pays the liker gold that the app offers to double
        s.route("/step/up", c -> {
            Account me = loggedIn(c);
            Account walker = accounts(s).stream().filter(a -> a.userId == c.intParam("uid", 0) && a.ifFirstTime >= 0)
                    .findFirst().orElseThrow(() -> new StandInServer.Failure(StandInServer.ERROR, "没有这个用户"));
            if (liked(me, walker)) {
                throw new StandInServer.Failure(StandInServer.ERROR, "今天已经赞过了");
            }
            me.claims.put(LIKE + walker.userId, LocalDate.now());
            int reward = config.get("likeGold").asInt();
            me.addGold(reward, "点赞奖励");
            me.offerDouble(LIKE_GOLD_TYPE, reward);
            return reward;
        });

        // gold ranking: the gold the accounts hold
        s.route("/lieBao/getGoldRank", c -> {
            loggedIn(c);
            List<Account> ranked = ranked(s, gold);
            List<Object> list = new ArrayList<>();
            for (Account a : page(config, ranked, c)) {
                list.add(goldRow(a, ranked));
            }
            return list;
        });
        s.route("/lieBao/getMyGoldRank", c -> goldRow(loggedIn(c), ranked(s, gold)));
    }

    private static List<Account> accounts(StandInServer s) {
        return new ArrayList<>(new LinkedHashSet<>(s.accountsByToken.values()));
    }

    /** The signed-in accounts with a count above 0, most first. */
    private static List<Account> ranked(StandInServer s, ToIntFunction<Account> count) {
        List<Account> ranked = accounts(s);
        ranked.removeIf(a -> a.ifFirstTime < 0 || count.applyAsInt(a) <= 0);
        ranked.sort(Comparator.comparingInt(count).reversed().thenComparingInt(a -> a.userId));
        return ranked;
    }

    /** The page asked for (pageNum from 1) of the top of the ranking. */
    private static List<Account> page(JsonNode config, List<Account> ranked, StandInServer.Call c) {
        int size = config.get("pageSize").asInt();
        int top = Math.min(ranked.size(), config.get("top").asInt());
        int from = Math.min(top, (Math.max(1, c.intParam("pageNum", 1)) - 1) * size);
        return ranked.subList(from, Math.min(top, from + size));
    }

    /** A's place, from 1; -1 when A is not ranked. */
    private static int rank(Account a, List<Account> ranked) {
        int i = ranked.indexOf(a);
        return i < 0 ? -1 : i + 1;
    }

    private static boolean liked(Account me, Account walker) {
        return LocalDate.now().equals(me.claims.get(LIKE + walker.userId));
    }

    /** A walker as StepRankItemVo reads it, with today's likes and whether ME gave one. */
    private static Map<String, Object> stepRow(StandInServer s, Account me, Account a, List<Account> ranked) {
        int likes = 0;
        for (Account other : accounts(s)) {
            likes += liked(other, a) ? 1 : 0;
        }
        return map("uid", a.userId, "userName", a.nickname, "userImg", a.headurl, "stepNumDay", a.steps,
                "upNum", likes, "isUp", liked(me, a), "rank", rank(a, ranked));
    }

    /** An account as GoldRankItemVo reads it. */
    private static Map<String, Object> goldRow(Account a, List<Account> ranked) {
        return map("uid", a.userId, "userName", a.nickname, "headImg", a.headurl, "gold", a.gold, "rank", rank(a, ranked));
    }
}
