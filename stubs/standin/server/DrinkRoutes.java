// Part of the backend stand-in (see StandInServer): the routes of drink water (J28).
package standin.server;

final class DrinkRoutes {

    private DrinkRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
