// Part of the backend stand-in (see StandInServer): the routes of notifications and step reporting (J16).
package standin.server;

final class StepReportRoutes {

    private StepReportRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
