// Stand-in for the rate dialog library's default texts, its R.string (library not served): the app's own strings.
package com.kobakei.ratethisapp;

import omq.downloader.video.socialmedia.R;

public class DefaultTexts {
    public static final int rta_dialog_title = R.string.rta_dialog_title;
    public static final int rta_dialog_message = R.string.rta_dialog_message;
    public static final int rta_dialog_cancel = R.string.rta_dialog_cancel;
    public static final int rta_dialog_no = R.string.rta_dialog_no;
    public static final int rta_dialog_ok = R.string.rta_dialog_ok;
}
