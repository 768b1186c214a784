/*
 * Static helpers for a theme package that keep no state between calls. One gathers the preview
 * drawables named by numbered string resources into a ThemeData. The other writes this package's
 * name to a flag file on external storage.
 */
package com.zenrinor.theme.simple_outline;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ThemeUtils {

    public static ThemeData loadPreviews(Context context) {
        ThemeData themeData = new ThemeData();
        ArrayList<Integer> previewIds = new ArrayList<Integer>();
        int maxPreviews = 5;
        int minPreviews = 1;
        // Probes keys theme_preview_1 through theme_preview_5; getIdentifier returns 0 when
        // nothing matches, so a missing key or an unknown drawable name is skipped, leaving no gap
        // and possibly an empty list.
        for (int index = minPreviews; index <= maxPreviews; index++) {
            String key = "theme_preview_" + index;
            int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (resId != 0) {
                // The string resource holds the name of the preview drawable
                String preview = context.getString(resId);
                int drawableId = context.getResources().getIdentifier(preview, "drawable", context.getPackageName());
                if (drawableId != 0) {
                    previewIds.add(drawableId);
                }
            }
        }
        themeData.setPreviewIds(previewIds);
        return themeData;
    }

    public static void markThemeApplied(Context context) {
        // The folder sits at the external storage root and is created, with any parents, when
        // absent.
        File file = new File(Environment.getExternalStorageDirectory(), "zenrinor/");
        Log.d("ThemeUtils", "fileDir:" + file);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            File fileFlag = new File(file, "theme_apply.txt");
            // Opening the stream truncates any earlier flag, so the file ends up holding only the
            // latest package name.
            fileOutputStream = new FileOutputStream(fileFlag);
            fileOutputStream.write(context.getPackageName().getBytes());
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
