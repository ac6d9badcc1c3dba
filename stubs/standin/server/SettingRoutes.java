// Part of the backend stand-in (see StandInServer): the routes of settings, the server switch, the simple home (J26, J27, J17).
package standin.server;

final class SettingRoutes {

    private SettingRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
