// Part of the backend stand-in (see StandInServer): the routes of notifications and step reporting.
// The resident notification's entries are backend.json "sysEnt".info_icon_context (Routes' /sysEnt/getVal).
package standin.server;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

final class StepReportRoutes {

    private StepReportRoutes() {
    }

    static void install(final StandInServer s) {
        // the day of each account's last reported steps
        final Map<Account, String> reportedDays = new HashMap<>();

        // ReportStepInfoService: today's steps (currentStep) of the day they were counted (stepDay, yyyy-MM-dd);
        // they become the account's steps, which the step ranking reads. Within a day the count only grows.
        s.route("/step/postStepNum", c -> {
            Account a = Routes.loggedIn(c);
            String today = LocalDate.now().toString();
            if (!today.equals(c.param("stepDay"))) {
                throw new StandInServer.Failure(StandInServer.ERROR, "不是今天的步数");
            }
            int steps = c.intParam("currentStep", -1);
            if (steps < 0 || today.equals(reportedDays.get(a)) && steps < a.steps) {
                throw new StandInServer.Failure(StandInServer.ERROR, "步数不对");
            }
            a.steps = steps;
            reportedDays.put(a, today);
            return Routes.map("currentStep", steps, "stepDay", today);
        });
    }
}
