// Part of the backend stand-in (see StandInServer): one user's state, kept in memory.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Account {
    public final int userId;
    public final String token;
    public String openId;
    public String nickname = "";
    public String headurl = "";
    public int sex;
    /** -1 while a guest; 1 right after the first WeChat sign-in, 0 on later ones (the app's isLogin is >= 0). */
    public int ifFirstTime = -1;
    public int newUser = 1;
    public long regdate;
    public int gold;
    /** Cash in yuan. */
    public double rmb;
    public boolean registerRewardTaken;
    public boolean registerSecondRewardTaken;

    Account(int userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /** The user as UserVo reads it. */
    Map<String, Object> userVo() {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("user_id", userId);
        u.put("token", token);
        u.put("nickname", nickname);
        u.put("headurl", headurl);
        u.put("if_first_time", ifFirstTime);
        u.put("newUser", newUser);
        u.put("regdate", regdate);
        u.put("sex", sex);
        u.put("invitationCode", Integer.toString(userId, 36).toUpperCase());
        return u;
    }
}
