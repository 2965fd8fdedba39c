package com.renterio.memory.tool;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.calrinia.common.library.util.LogUtil;

import dalvik.system.DexFile;

/**
 * Lists the classes of the secondary dex files that MultiDex extracted and installed
 * (code_cache/secondary-dexes/*.zip); empty when the app has a single dex.
 */
public class MultiDexUtils {

    public List<String> getLoadedExternalDexClasses(Context context) {
        List<String> classNames = new ArrayList<>();
        File[] files = new File(context.getApplicationInfo().dataDir, "code_cache/secondary-dexes").listFiles();
        if (files == null)
            return classNames;
        for (File file : files) {
            if (!file.getName().endsWith(".zip"))
                continue;
            try {
                DexFile dexFile = DexFile.loadDex(file.getPath(), file.getPath() + ".tmp", 0);
                for (Enumeration<String> entries = dexFile.entries(); entries.hasMoreElements(); )
                    classNames.add(entries.nextElement());
                dexFile.close();
            } catch (Exception e) {
                LogUtil.e("MultiDexUtils", e.toString());
            }
        }
        return classNames;
    }
}
