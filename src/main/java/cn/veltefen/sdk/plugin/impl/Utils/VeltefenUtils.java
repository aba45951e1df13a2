/*
 * Static Android helpers that copy text to the clipboard, encode a bitmap as JPEG bytes and read
 * the default display width.
 */
package cn.veltefen.sdk.plugin.impl.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

public class VeltefenUtils {

    public static boolean copy(Context context, String str) {
        try {
            // Any failure, including a null context or a missing clipboard service, is caught
            // below, so the caller only ever sees false.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, str));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the top of the 0 to 100 JPEG range; any exception during encoding
            // makes the method return null instead of bytes.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }

    public static int getDefaultDisplayWidth(Activity activity) {
        return ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }
}
