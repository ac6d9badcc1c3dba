// Part of the backend stand-in (see StandInServer): the routes of wallet and withdrawals (J19-J23).
package standin.server;

final class WalletRoutes {

    private WalletRoutes() {
    }

    static void install(final StandInServer s) {
    }
}
