/*
 * Copies the runtime-dex.jar asset into the app files directory through a _temp file. The copy
 * replaces the existing runtime-dex.jar only when the a.a results for the two files differ, and a
 * newly installed file is then made executable for all users. Returns false when opening or
 * copying the asset throws; otherwise it returns true.
 */
package org.egret.egretnativeandroid;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class RuntimeLoader {
    static boolean a(Context context) {
        b.a();

        String filesPath = context.getFilesDir().getAbsolutePath();
        String oldName = "runtime-dex.jar";
        File tempFile = new File(filesPath, oldName + "_temp");
        // A temp file left from an earlier run is removed so each copy starts from an empty file.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        try (InputStream is = context.getAssets().open(oldName);
             FileOutputStream os = new FileOutputStream(tempFile)) {
            byte[] data = new byte[1024];
            int len = is.read(data);
            while (len > 0) {
                os.write(data, 0, len);
                len = is.read(data);
            }
            os.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        String mdtemp = a.a(tempFile);
        File runtime = new File(filesPath, oldName);
        if (runtime.exists()) {
            String md = a.a(runtime);
            // Equal results keep the installed file and drop the copy. Otherwise the old file is
            // deleted so the rename below can take its place.
            if (md.equals(mdtemp)) {
                tempFile.delete();
                return true;
            } else {
                runtime.delete();
            }
        }
        tempFile.renameTo(runtime);
        runtime.setExecutable(true, false);
        return true;
    }
}
