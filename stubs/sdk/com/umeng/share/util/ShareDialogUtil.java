/*
 * Stand-in for the Umeng share panel helper com.umeng.share.util.ShareDialogUtil, which no registry serves.
 * A sharing service: this plain stand-in hands the title, text and link to the system's share sheet
 * (ACTION_SEND) in place of Umeng's panel of platforms.
 */
package com.umeng.share.util;

import android.app.Activity;
import android.content.Intent;

public class ShareDialogUtil {

    /** type: the caller's kind of share ("2" the app itself); the system sheet shares every kind alike. */
    public static void shareDialog(Activity activity, String content, String url, String title, String type) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
