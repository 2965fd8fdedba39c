/*
 * The files are read from code_cache/secondary-dexes under the app's data directory. Only ".zip"
 * files are opened with DexFile, and each one's entries are added to one list in directory order.
 * A file that fails to load is logged and skipped, so the classes from the other files are still
 * returned.
 */
package com.renterio.memory.tool;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/** Lists the classes of the secondary dex files MultiDex installed (none when there are none). */
public class MultiDexUtils {
    public List<String> getLoadedExternalDexClasses(Context context) {
        List<String> classes = new ArrayList<>();
        // The folder under the app data directory where MultiDex places the secondary dex
        // archives.
        File dir = new File(context.getApplicationInfo().dataDir, "code_cache" + File.separator + "secondary-dexes");
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and the result is then
        // an empty list.
        if (files == null) {
            return classes;
        }
        for (File file : files) {
            if (!file.getName().endsWith(".zip")) {
                continue;
            }
            try {
                // Optimised output for each archive is written next to it, under the same path
                // with ".tmp" added.
                DexFile dexFile = DexFile.loadDex(file.getPath(), file.getPath() + ".tmp", 0);
                for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); ) {
                    classes.add(entries.nextElement());
                }
                dexFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return classes;
    }
}
