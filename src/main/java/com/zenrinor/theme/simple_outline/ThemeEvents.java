/*
 * Event name strings handed to the analytics tracker, as ZoomSliderPageListener does with
 * previewZoomSlider each time a page is selected.
 */
package com.zenrinor.theme.simple_outline;

public class ThemeEvents {

    /**
     * The string values, not the field names, are what get logged, so changing a value changes the
     * recorded event name.
     */
    public static String launcherExist = "theme_launcher_exist";
    public static String previewSlider = "theme_preview_slider";
    public static String previewZoom = "theme_preview_zoom";
    public static String previewZoomSlider = "theme_preview_zoom_slider";
    public static String downloadLocal = "theme_launcher_download_local";
    public static String downloadGp = "theme_launcher_download_gp";
    public static String downloaded = "theme_launcher_downloaded";
    public static String install = "theme_launcher_install";
    public static String download = "theme_launcher_download";
    public static String apply = "theme_launcher_apply";
    public static String errorNet = "theme_error_net";
    public static String errorSd = "theme_error_sd";

}
