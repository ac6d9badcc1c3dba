// Part of the backend stand-in (see StandInServer): the routes of settings, the server switch, the simple home.
package standin.server;

final class SettingRoutes {

    private SettingRoutes() {
    }

    static void install(final StandInServer s) {
        // the profile (UserInfoEditActivity): nickname, gender (1 man, 2 woman, absent: unchanged), birthday, avatar address
        s.route("/user/upUserInfo", c -> {
            Account a = Routes.loggedIn(c);
            String nickname = Routes.value(c.param("nickName"), "").trim();
            if (nickname.isEmpty()) {
                throw new StandInServer.Failure(StandInServer.ERROR, "请输入昵称");
            }
            a.nickname = nickname;
            a.headurl = Routes.value(c.param("headUrl"), a.headurl);
            a.sex = c.intParam("sex", a.sex);
            a.birthday = Long.parseLong(Routes.value(c.param("birthday"), String.valueOf(a.birthday)));
            return a.userVo();
        });

        // log out (Settings): the token signs no one in any more and the device starts again as a new guest;
        // the account stays with its WeChat identity, which finds it again at the next login
        s.route("/login/v1/logout", c -> {
            Account a = Routes.loggedIn(c);
            String device = Routes.value(c.param("phoneImei"), a.token);
            s.accountsByToken.values().removeIf(known -> known == a);
            s.accountsByDevice.remove(device);
            return s.guest(device).userVo();
        });
    }
}
