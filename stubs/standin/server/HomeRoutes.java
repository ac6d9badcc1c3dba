// Part of the backend stand-in (see StandInServer): the routes of Home: steps, step gold, gold balls, action balls, red packets (J3-J7).
package standin.server;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
