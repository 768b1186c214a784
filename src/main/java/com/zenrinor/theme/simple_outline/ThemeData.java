/*
 * Carries the preview drawable ids that ThemeUtils.loadPreviews collects, alongside a static store
 * link.
 */
package com.zenrinor.theme.simple_outline;

import java.util.ArrayList;

public class ThemeData {

    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.zenrinor.launcher";


    /**
     * Drawable resource ids in load order; null until set.
     */
    private ArrayList previewIds;

    public ArrayList getPreviewIds() {
        return previewIds;
    }

    public void setPreviewIds(ArrayList previewIds) {
        this.previewIds = previewIds;
    }

}
