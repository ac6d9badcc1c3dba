// Part of the backend stand-in (see StandInServer): the routes of welfare, timed reading, video and high-reward tasks (J31-J33).
package standin.server;

final class TaskRoutes {

    private TaskRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
