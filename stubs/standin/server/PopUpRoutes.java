// Part of the backend stand-in (see StandInServer): the routes of Home pop-ups: new-user gift, come-back reward, notice and small tasks, update (J10-J14).
package standin.server;

final class PopUpRoutes {

    private PopUpRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
