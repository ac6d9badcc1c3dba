// Part of the backend stand-in (see StandInServer): the answer of each path, computed from the
// account and the request; fixed configuration comes from backend.json. Nothing in the app earns
// dividends (a server-side task), so a new account is granted "registerShareRmb" of them at its
// registration, as it is granted the register red packet; /share/withDraw/* pays them out.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class Routes {

    private Routes() {
    }

    static void install(final StandInServer s) {
        // start
        s.route("/user/get/token/test", c -> known(c).userVo());
        s.route("/home/data/v1/get/user/token", c -> known(c).userVo());
        s.route("/setting/appConfig", c -> {
            Map<String, Object> config = s.json.convertValue(s.config("appConfig"), Map.class);
            config.put("serverTime", String.valueOf(System.currentTimeMillis()));
            return config;
        });
        s.route("/setting/new/getAdDataList", c -> s.config("adIdList"));
        s.route("/home/data/v2/get/splashBgTime", c -> map("newUser", known(c).newUser,
                "splashBgTime", s.config("splashBgTime").asText()));

        // WeChat sign-in and the register reward
        s.route("/login/v1/weixin", c -> {
            String openId = c.param("openid");
            if (openId == null || openId.isEmpty()) {
                throw new StandInServer.Failure(StandInServer.ERROR, "no WeChat identity");
            }
            Account a = s.signIn(known(c), openId);
            if (a.ifFirstTime == 1) {
                a.shareRmb = s.config("registerShareRmb").asDouble();
            }
            a.nickname = value(c.param("nickname"), a.nickname);
            a.headurl = value(c.param("headimgurl"), a.headurl);
            a.sex = c.intParam("sex", a.sex);
            return a.userVo();
        });
        s.route("/v1/newRegister/getRegisterRewardConfig", c -> s.config("registerDialog"));
        s.route("/user/getUserCustomTab", c -> map("goTab", s.config("registerGoTab").asText()));
        s.route("/v1/task/taskReceive", c -> {
            Account a = loggedIn(c);
            if ("301".equals(c.param("taskId"))) {
                double rmb = a.registerRewardTaken ? 0 : s.config("registerRewardRmb").asDouble();
                a.registerRewardTaken = true;
                a.addRmb(rmb, "新人红包");
                return map("gold", 0, "title", "新人红包", "rmb", rmb);
            }
            // 302 notifications turned on, 303 login from the new-user pop-up: each pays once
            JsonNode task = s.config("taskRewards").get(value(c.param("taskId"), ""));
            if (task != null) {
                if (!a.claimed.add("task:" + c.param("taskId"))) {
                    throw new StandInServer.Failure(StandInServer.ERROR, "已经领取过了");
                }
                a.addGold(task.get("gold").asInt(), task.get("title").asText());
                return map("gold", task.get("gold").asInt(), "title", task.get("title").asText(), "rmb", 0);
            }
            throw new StandInServer.Failure(StandInServer.ERROR, "unknown task " + c.param("taskId"));
        });
        s.route("/v1/newRegister/registerSecondReward", c -> {
            Account a = loggedIn(c);
            double rmb = a.registerSecondRewardTaken ? 0 : s.config("registerSecondRewardRmb").asDouble();
            a.registerSecondRewardTaken = true;
            a.addRmb(rmb, "新人红包");
            return map("rmb", rmb);
        });
        // the new-user pop-up's picture (the user answer's defaultImage), which a guest taps to log in
        s.route("/img/newUser.png", c -> plainPicture(600, 760, 0xFFD54F, "登录领新人红包"));

        // server settings by key, shared by many screens: backend.json "sysEnt"
        s.route("/sysEnt/getVal", c -> {
            JsonNode value = s.config("sysEnt").get(value(c.param("key"), ""));
            if (value == null) {
                throw new StandInServer.Failure(StandInServer.ERROR, "no setting " + c.param("key"));
            }
            return value;
        });

        // the double-coin chain (VideoAdDialogUseManager1, TemplateManager): the reward a route offered
        // under this goldType (Account.offerDouble) is paid once more
        s.route("/home/data/v1/task/doubleSignGold", c -> {
            Account a = known(c);
            Integer gold = a.doubles.remove(c.intParam("goldType", 0));
            if (gold == null) {
                throw new StandInServer.Failure(StandInServer.ERROR, "nothing to double");
            }
            a.addGold(gold, "翻倍奖励");
            return map("award", gold, "type", 0);
        });

        // each group of routes
        HomeRoutes.install(s);
        PopUpRoutes.install(s);
        MineRoutes.install(s);
        WalletRoutes.install(s);
        InviteRoutes.install(s);
        SettingRoutes.install(s);
        DrinkRoutes.install(s);
        RankRoutes.install(s);
        TaskRoutes.install(s);
        BonusRoutes.install(s);
        WebRoutes.install(s);
        StepReportRoutes.install(s);
    }

    /** The account of the request's token (or device); a request without one is refused as a bad token. */
    static Account known(StandInServer.Call c) {
        if (c.account == null) {
            throw new StandInServer.Failure(10086, "token invalid");
        }
        return c.account;
    }

    static Account loggedIn(StandInServer.Call c) {
        Account a = known(c);
        if (a.ifFirstTime < 0) {
            throw new StandInServer.Failure(StandInServer.ERROR, "请先登录");
        }
        return a;
    }

    static String value(String given, String fallback) {
        return given == null || given.isEmpty() ? fallback : given;
    }

    /** A sum of money as the app shows it: yuan with two decimals. */
    static String money(double rmb) {
        return String.format(Locale.ROOT, "%.2f", rmb);
    }

    /**
     * Cards as MineAdConfigVo reads them, from backend.json: each one's icon is a plain picture of its colour with
     * its name, served here.
     */
    static void cards(final StandInServer s, String path, String config) {
        s.route(path, c -> atThisAddress(s, s.config(config), "icon"));
        icons(s, s.config(config), "icon", "name", 480, 160);
    }

    /**
     * Items of backend.json whose field names a picture path here, as their VO reads them: that field at this
     * server's address (its port is free, so per answer).
     */
    static List<Map<String, Object>> atThisAddress(StandInServer s, JsonNode items, String field) {
        List<Map<String, Object>> vos = new ArrayList<>();
        for (JsonNode item : items) {
            Map<String, Object> vo = s.json.convertValue(item, Map.class);
            vo.put(field, s.baseUrl() + vo.get(field));
            vos.add(vo);
        }
        return vos;
    }

    /** Serves each item's picture (its field, a path here) as a plain picture of its colour, with its word field or none. */
    static void icons(StandInServer s, JsonNode items, String field, String word, int width, int height) {
        for (JsonNode item : items) {
            s.route("/" + item.get(field).asText(), c -> plainPicture(width, height,
                    Integer.parseInt(item.get("colour").asText(), 16), word == null ? null : item.get(word).asText()));
        }
    }

    /**
     * A plain picture of one colour, as PNG bytes: the art of pictures the server hands out. A picture that is all
     * of a card or button carries its word (or null) in its middle, in dark grey.
     */
    static byte[] plainPicture(int width, int height, int rgb, String word) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        if (word != null) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(new Color(0x333333));
            g.setFont(wordFont().deriveFont(Font.BOLD, Math.min(height / 3f, width * 0.8f / word.length())));
            FontMetrics m = g.getFontMetrics();
            g.drawString(word, (width - m.stringWidth(word)) / 2, (height - m.getHeight()) / 2 + m.getAscent());
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new StandInServer.Failure(StandInServer.ERROR, String.valueOf(e));
        }
        return png.toByteArray();
    }

    private static Font wordFont;

    /** The font of the pictures' words: Android's fallback font (Chinese) that Robolectric's graphics bring, else the system's. */
    private static synchronized Font wordFont() {
        if (wordFont == null) {
            wordFont = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
            try (InputStream in = Routes.class.getResourceAsStream("/fonts/DroidSansFallback.ttf")) {
                if (in != null) {
                    wordFont = Font.createFont(Font.TRUETYPE_FONT, in);
                }
            } catch (FontFormatException | IOException e) {
                // the system's font, then
            }
        }
        return wordFont;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
