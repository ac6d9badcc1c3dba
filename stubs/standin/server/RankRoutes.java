// Part of the backend stand-in (see StandInServer): the routes of step ranking and gold ranking (J29, J30).
package standin.server;

final class RankRoutes {

    private RankRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
