// Stand-in for opening a WeChat mini program, a service that is not rebuilt: it receives the
// program's id and path that the app asks WeChat to open, keeps the last one as WeChat would have it,
// and answers at once that the request was sent, as the SDK's send would.
package standin.wechat;

public final class WeChatMiniProgram {

    /** The last mini program WeChat was asked to open: its id and its path. */
    public static String lastId;
    public static String lastPath;

    private WeChatMiniProgram() {
    }

    public static boolean open(String id, String path) {
        lastId = id;
        lastPath = path;
        // Always true; the WeChat SDK's sendReq gives false when the request cannot be sent.
        return true;
    }
}
