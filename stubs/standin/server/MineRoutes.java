// Part of the backend stand-in (see StandInServer): the routes of Mine: daily sign-in, use-time boxes, Mine extras (J8, J9, J18).
package standin.server;

final class MineRoutes {

    private MineRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
