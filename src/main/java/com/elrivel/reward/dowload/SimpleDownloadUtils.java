// Stand-in: the download library this set up is not in this build, so there is nothing to start.
package com.elrivel.reward.dowload;

import android.content.Context;

/**
 * Sets up file downloading once, when the main page opens.
 */
public class SimpleDownloadUtils {

    /**
     * The body is empty, so a call has no effect and needs no particular thread or timing.
     */
    public static void initDownload(Context context) {
    }
}
