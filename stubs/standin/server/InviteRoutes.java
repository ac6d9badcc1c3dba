// Part of the backend stand-in (see StandInServer): the routes of invite friends and share (J24, J25).
package standin.server;

final class InviteRoutes {

    private InviteRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
