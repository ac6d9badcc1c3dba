// Part of the backend stand-in (see StandInServer): the routes of fly banner, next-day stay, YLB banner, super gold, download tasks, clear memory (J34-J36).
package standin.server;

final class BonusRoutes {

    private BonusRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
