// Part of the backend stand-in (see StandInServer): the routes of welfare, timed reading, video and high-reward tasks.
// A task of the welfare list (backend.json "welfareTasks", paid in meters toward its red packet) or
// of the home dialog's reading tasks ("readTasks", paid in gold) starts (status 2) when the app
// reports it opened; it is done (3) when its reading time has passed and the app reports 3, or, for a
// task with "doneWhen", once the ledger shows that reward after the start; its reward is paid once a
// day (4). The high-reward offers are "highRewardOffers"; their cash-out waits for the real name.
package standin.server;

import static standin.server.Routes.known;
import static standin.server.Routes.loggedIn;
import static standin.server.Routes.map;
import static standin.server.Routes.value;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TaskRoutes {

    private TaskRoutes() {
    }

    static void install(final StandInServer s) {
        // each account's tasks of today, by "family user task day": {status, when started}
        final Map<String, long[]> progress = new HashMap<>();

        // the welfare list and the meter page: the meters, the red packet they lead to, the tasks
        final JsonNode welfare = s.config("welfareTasks");
        s.route("/welfare/withdraw/list", c -> {
            Account a = known(c);
            return map("currMeter", a.meters, "needMeter", welfare.get("needMeter").asInt(),
                    "rmb", welfare.get("rmb").asText(), "ifShowShanHu", false,
                    "list", tasks(s, progress, "welfare", welfare.get("tasks"), a));
        });
        s.route("/welfare/withdraw/receive/rmb", c -> {
            Account a = loggedIn(c);
            int need = welfare.get("needMeter").asInt();
            if (a.meters < need) {
                throw new StandInServer.Failure(StandInServer.ERROR, "还差" + (need - a.meters) + "米才能提现");
            }
            a.meters -= need;
            a.addRmb(welfare.get("rmb").asDouble(), "里程红包");
            return welfare.get("rmb").asText();
        });
        // the reading tasks at the bottom of the home reward dialog
        s.route("/read/task/mainPageList", c -> tasks(s, progress, "read", s.config("readTasks"), known(c)));

        for (final String family : new String[] {"welfare", "read"}) {
            final String prefix = family.equals("welfare") ? "/welfare/withdraw" : "/read/task";
            final JsonNode list = family.equals("welfare") ? welfare.get("tasks") : s.config("readTasks");
            s.route(prefix + "/upTaskStatus", c -> {
                Account a = loggedIn(c);
                JsonNode task = task(list, c.param("taskId"));
                int status = status(progress, family, task, a);
                if (status == 4) {
                    throw new StandInServer.Failure(StandInServer.ERROR, "任务奖励已领取");
                }
                String key = key(family, task, a);
                if (c.intParam("taskStatus", 0) == 2 && status < 2) {
                    progress.put(key, new long[] {2, System.currentTimeMillis()});
                } else if (c.intParam("taskStatus", 0) == 3 && status == 2
                        && System.currentTimeMillis() - progress.get(key)[1] >= readingMillis(task)) {
                    progress.get(key)[0] = 3;
                } else if (c.intParam("taskStatus", 0) != 2 && c.intParam("taskStatus", 0) != 3) {
                    throw new StandInServer.Failure(StandInServer.ERROR, "unknown status " + c.param("taskStatus"));
                }
                return status(progress, family, task, a);
            });
            s.route(prefix + "/getTaskReward", c -> {
                Account a = loggedIn(c);
                JsonNode task = task(list, c.param("taskId"));
                int status = status(progress, family, task, a);
                if (status != 3) {
                    throw new StandInServer.Failure(StandInServer.ERROR, status == 4 ? "任务奖励已领取" : "任务还未完成");
                }
                progress.get(key(family, task, a))[0] = 4;
                int award = task.get("award").asInt();
                if (family.equals("welfare")) {
                    a.meters += award;
                } else {
                    a.addGold(award, task.get("name").asText());
                }
                return map("type", 1, "num", award, "rmb", 0);
            });
        }

        // the high-reward offers: the offers with the user's cash-out state, a tap on one, the real name
        s.route("/withDrawTask/getTask", c -> {
            Account a = known(c);
            Map<String, Object> page = s.json.convertValue(s.config("highRewardOffers"), Map.class);
            List<Map<String, Object>> offers = new ArrayList<>();
            for (Map<String, Object> offer : (List<Map<String, Object>>) page.get("taskAdList")) {
                offer.put("thirdAdLink", s.baseUrl() + offer.get("thirdAdLink"));
                offer.put("flag", a.claimed.contains("offer:" + offer.get("thirdAdId")) ? "1" : "0");
                offers.add(offer);
            }
            page.put("taskAdList", offers);
            page.put("withdrawStatus", 0);
            page.put("idCardStatus", a.bindings.containsKey(0) ? 2 : 0);
            return page;
        });
        s.route("/withDrawTask/saveClickAdInfo", c -> {
            Account a = loggedIn(c);
            for (JsonNode offer : s.config("highRewardOffers").get("taskAdList")) {
                if (offer.get("thirdAdId").asText().equals(c.param("adId"))) {
                    a.claimed.add("offer:" + c.param("adId"));
                    return c.param("adId");
                }
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "unknown offer " + c.param("adId"));
        });
        s.route("/home/data/v1/binding/idCardOrOpenIdByWithDrawTask", c -> {
            Account a = loggedIn(c);
            if (!a.bindings.containsKey(2)) {
                throw new StandInServer.Failure(StandInServer.ERROR, "请绑定微信账号!");
            }
            if (value(c.param("username"), "").isEmpty() || value(c.param("idcard"), "").isEmpty()) {
                throw new StandInServer.Failure(StandInServer.ERROR, "请输入真实姓名和身份证号");
            }
            a.bindings.put(0, c.param("idcard"));
            return "绑定成功";
        });
    }

    /** The tasks of a family as FuLiTaskItemVo reads them, each with the account's status, links on this server. */
    private static List<Map<String, Object>> tasks(StandInServer s, Map<String, long[]> progress, String family, JsonNode list, Account a) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (JsonNode task : list) {
            Map<String, Object> t = s.json.convertValue(task, Map.class);
            t.put("status", status(progress, family, task, a));
            if (task.get("url").asText().startsWith("#")) {
                t.put("url", s.baseUrl() + task.get("url").asText());
            }
            tasks.add(t);
        }
        return tasks;
    }

    private static JsonNode task(JsonNode list, String id) {
        for (JsonNode task : list) {
            if (task.get("id").asText().equals(id)) {
                return task;
            }
        }
        throw new StandInServer.Failure(StandInServer.ERROR, "unknown task " + id);
    }

    private static String key(String family, JsonNode task, Account a) {
        return family + " " + a.userId + " " + task.get("id").asInt() + " " + LocalDate.now();
    }

    /** 1 not started today, 2 started, 3 done, 4 paid; a "doneWhen" task is done once that reward is in the ledger after its start. */
    private static int status(Map<String, long[]> progress, String family, JsonNode task, Account a) {
        long[] p = progress.get(key(family, task, a));
        if (p == null) {
            return 1;
        }
        for (Map<String, Object> e : a.payroll) {
            if (p[0] == 2 && e.get("name").equals(task.path("doneWhen").asText()) && (Long) e.get("creatdate") >= p[1]) {
                p[0] = 3;
            }
        }
        return (int) p[0];
    }

    /** The least time the task's articles take: each article waits the stopTime of its rule, the last rule for the rest. */
    private static long readingMillis(JsonNode task) {
        JsonNode rules = task.path("detail");
        long seconds = 0;
        for (int i = 0; i < task.path("articleTimes").asInt() && rules.size() > 0; i++) {
            seconds += rules.get(Math.min(i, rules.size() - 1)).get("stopTime").asLong();
        }
        return seconds * 1000;
    }
}
