// Part of the backend stand-in (see StandInServer): the routes of web pages' calls, links and push, clipboard codes, usage events (J37, J15, J38).
package standin.server;

final class WebRoutes {

    private WebRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
