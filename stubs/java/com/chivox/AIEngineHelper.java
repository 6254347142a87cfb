package com.chivox;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Chivox SDK's resource helper (the SDK is a native engine with a cloud service,
 * not available here).
 */
public class AIEngineHelper {

    /**
     * Copies the asset name into the app's files folder, unless it is there already (or always,
     * with overwrite), and returns the copy's path. The path is returned even when the app ships
     * no such asset; the stand-in engine does not read it.
     */
    public static String extractResourceOnce(Context context, String name, boolean overwrite) {
        File target = new File(context.getFilesDir(), name);
        if (target.exists() && !overwrite) return target.getAbsolutePath();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (IOException e) {
            Log.w("AIEngineHelper", "no asset " + name + ": " + e.getMessage());
        }
        return target.getAbsolutePath();
    }
}
