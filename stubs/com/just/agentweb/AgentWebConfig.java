// Stands in for AgentWeb 4.x (com.just.agentweb.AgentWebConfig), which no registry serves: the one
// member WebSiteActivity calls.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {
    /** Deletes what the app's cache folder holds, as AgentWeb does. */
    public static void clearDiskCache(Context context) {
        clear(context.getCacheDir());
    }

    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            clear(file);
            file.delete();
        }
    }
}
