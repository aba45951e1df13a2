/*
 * Stand-in for support-compat's ContextCompat (an AAR that no registry here serves): hands on to
 * the platform's Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
