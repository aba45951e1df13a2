/*
 * Static Android helpers. They read assets, check for and launch other apps, open links, copy
 * text, keep strings in one private SharedPreferences file, read the own version code, and shrink
 * and PNG-encode bitmaps.
 */
package utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import common.CopyData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public class Util {

    private static final String LOCAL_STORAGE = "local_storage";
    private static final int THUMB_SIZE = 120;

    public static String readFileContentInAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset gives an empty string, which callers can't tell apart
            // from an empty file.
            return "";
        }
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name is answered false without asking the PackageManager.
        if (packageName == null || packageName.equals("")) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives a null intent, and the call then does nothing.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void goAppShop(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyToClipboard(Context context, CopyData copyData) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the text is used here; copyData.isSuccess is left untouched.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", copyData.text));
    }

    public static void setLocalStorage(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_STORAGE, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public static String getLocalStorage(Context context, String key) {
        // A missing key reads as an empty string, just like a stored empty value.
        return context.getSharedPreferences(LOCAL_STORAGE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Scales the bitmap so that its longer side is THUMB_SIZE, as WeChat wants small thumbnails.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 480×240 bitmap gives scale 0.25 and a 120×60 thumb, while a 40×20 one is
        // scaled up by 3 to 120×60.
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        // Math.max(1, …) keeps a thin image, such as 1000×2, from rounding a side to 0 (2 × 0.12 =
        // 0.24), which createScaledBitmap rejects.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        // createScaledBitmap may return the same object when the size is unchanged, so the source
        // is recycled only if it differs from the result.
        if (needRecycle && thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; with needRecycle set, the caller's
        // bitmap is recycled here and must not be used afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
