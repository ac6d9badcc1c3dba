/*
 * Every field is public, static and not final, so any code may overwrite it, and readers see
 * whatever was assigned last. Nothing here synchronizes access.
 */
package com.elrivel.util;

/**
 * Server and page addresses plus a few shared run-time values. The URLs are compiled-in
 * placeholders: the real API and page servers are chosen on the server screen and loaded by
 * McnApplication.initServer(), which overwrites these fields.
 */
public class BaseConstants {

    /**
     * API base URL (Retrofit needs the trailing "/").
     */
    public static String BaseUrl = "http://localhost/";

    /**
     * Base of the H5 pages, without a trailing "/"; page paths are appended as "/#/...".
     */
    public static String TASK_URL_BASE = "http://localhost";

    /**
     * These page URLs are joined once, when the class is initialized, from the value TASK_URL_BASE
     * has at that moment. Assigning TASK_URL_BASE later leaves them unchanged unless they are
     * assigned too.
     */
    public static String ABOUT_US = TASK_URL_BASE + "/#/about";
    public static String CLOUD_AGREEMENT = TASK_URL_BASE + "/#/CostAgreement";
    /**
     * Share page; the caller appends the query ("userImg=...&invitationCode=...").
     */
    public static String SHARE = TASK_URL_BASE + "/#/IncomeShare?";
    public static String USER_AGREEMENT = TASK_URL_BASE + "/#/Agreement";
    public static String USER_AGREEMENT_CHECK = TASK_URL_BASE + "/#/AgreementCheck";
    public static String USER_PRIVACY = TASK_URL_BASE + "/#/Privacy";
    public static String USER_PRIVACY_CHECK = TASK_URL_BASE + "/#/PrivacyCheck";
    public static String ACTION_KANKAN = TASK_URL_BASE + "/#/kankan";
    public static String INVITE_RULER = TASK_URL_BASE + "/#/InviteRuler";
    public static String PLAY_RULER = TASK_URL_BASE + "/#/PlayRuler";

    /**
     * Prefix of an invitation code copied to the clipboard; the login screen strips it and submits
     * the rest.
     */
    public static String prefix = "邀请码:";

    /**
     * 珊瑚任务可打开总数, set from the server.
     */
    public static int allCountOfCoralOpen = 0;

    /**
     * Size of a 16:9 tile, three per row, computed by the home page.
     */
    public static float width16To9 = 0f;
    /**
     * Both tile sizes stay 0 until the home page computes them, so code reading them earlier gets
     * 0.
     */
    public static float height16To9 = 0f;

    /**
     * 视频广告是否已达每日上限, set from the server.
     */
    public static boolean isTopLimit = false;
}
