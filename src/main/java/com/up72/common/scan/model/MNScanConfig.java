/*
 * Holds every option for the scan screen as one serializable object that only the nested Builder
 * can create and fill. The Builder's setters write straight into a private instance and return the
 * Builder for chaining, and other code gets only getters, so once built the object is read-only to
 * it. Colors are kept as strings and parsed by the views that draw them, and sizes are plain ints
 * whose unit each reader decides. Fields that are never set keep Java defaults (false, 0, null),
 * except the laser style, which starts as Line.
 */
package com.up72.common.scan.model;

import java.io.Serializable;

/**
 * 扫码界面的配置，通过 Intent extra "INTENT_KEY_CONFIG_MODEL" 传给扫码界面
 */
public class MNScanConfig implements Serializable {
    /**
     * Fixed so Java serialization compares against this value instead of one computed from the
     * class shape.
     */
    private static final long serialVersionUID = 1L;

    public static final String INTENT_KEY_CONFIG_MODEL = "INTENT_KEY_CONFIG_MODEL";

    /**
     * 扫描线样式：线 / 网格
     */
    public enum LaserStyle {
        Line, Grid
    }

    private boolean showVibrate;
    private boolean showBeep;
    private boolean showPhotoAlbum;
    private boolean showLightController;
    private boolean supportZoom;
    private boolean fullScreenScan;
    private int activityOpenAnime;
    private int activityExitAnime;
    private String scanHintText;
    private String scanHintTextColor;
    /**
     * ViewfinderView reads this as dp; 0 or less there means 14dp.
     */
    private int scanHintTextSize;
    /**
     * Color string for the laser; ViewfinderView falls back to white when it is empty or does not
     * parse.
     */
    private String scanColor;
    private String bgColor;
    /**
     * Only Grid selects grid drawing in ViewfinderView; Line, or a null set through the Builder,
     * gives the single line or the line bitmap.
     */
    private LaserStyle laserStyle = LaserStyle.Line;
    /**
     * Number of grid columns; 0 or less makes ViewfinderView use 30.
     */
    private int gridScanLineColumn;
    /**
     * Height of the grid trail above the laser, used as pixels with no dp conversion; 0 or less
     * makes the grid reach from the frame top.
     */
    private int gridScanLineHeight;
    /**
     * Drawable resource for the laser line; 0 means none, so a plain bar is drawn.
     */
    private int lineBitmapResId;
    // 结果点：大小(dp)、圆角/边框宽度(dp)、边框颜色、点颜色
    private int resultPointWithdHeight;
    private int resultPointCorner;
    /**
     * ScanResultPointView uses this for the point border whenever a config is present, so leaving
     * it 0 draws points without a border.
     */
    private int resultPointStrokeWidth;
    private String resultPointStrokeColor;
    private String resultPointColor;
    private String statusBarColor;
    private boolean statusBarDarkMode;

    /**
     * Private so that instances only come from Builder.
     */
    private MNScanConfig() {
    }

    public boolean isShowVibrate() {
        return showVibrate;
    }

    public boolean isShowBeep() {
        return showBeep;
    }

    public boolean isShowPhotoAlbum() {
        return showPhotoAlbum;
    }

    public boolean isShowLightController() {
        return showLightController;
    }

    public boolean isSupportZoom() {
        return supportZoom;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public int getActivityOpenAnime() {
        return activityOpenAnime;
    }

    public int getActivityExitAnime() {
        return activityExitAnime;
    }

    public String getScanHintText() {
        return scanHintText;
    }

    public String getScanHintTextColor() {
        return scanHintTextColor;
    }

    public int getScanHintTextSize() {
        return scanHintTextSize;
    }

    public String getScanColor() {
        return scanColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public LaserStyle getLaserStyle() {
        return laserStyle;
    }

    public int getGridScanLineColumn() {
        return gridScanLineColumn;
    }

    public int getGridScanLineHeight() {
        return gridScanLineHeight;
    }

    public int getLineBitmapResId() {
        return lineBitmapResId;
    }

    public int getResultPointWithdHeight() {
        return resultPointWithdHeight;
    }

    public int getResultPointCorner() {
        return resultPointCorner;
    }

    public int getResultPointStrokeWidth() {
        return resultPointStrokeWidth;
    }

    public String getResultPointStrokeColor() {
        return resultPointStrokeColor;
    }

    public String getResultPointColor() {
        return resultPointColor;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isStatusBarDarkMode() {
        return statusBarDarkMode;
    }

    /**
     * Each Builder owns one config created up front; setters change it in place and return this so
     * calls can be chained.
     */
    public static class Builder {
        private final MNScanConfig config = new MNScanConfig();

        public Builder isShowVibrate(boolean showVibrate) {
            config.showVibrate = showVibrate;
            return this;
        }

        public Builder isShowBeep(boolean showBeep) {
            config.showBeep = showBeep;
            return this;
        }

        public Builder isShowPhotoAlbum(boolean showPhotoAlbum) {
            config.showPhotoAlbum = showPhotoAlbum;
            return this;
        }

        public Builder isShowLightController(boolean showLightController) {
            config.showLightController = showLightController;
            return this;
        }

        public Builder setSupportZoom(boolean supportZoom) {
            config.supportZoom = supportZoom;
            return this;
        }

        public Builder setFullScreenScan(boolean fullScreenScan) {
            config.fullScreenScan = fullScreenScan;
            return this;
        }

        public Builder setActivityOpenAnime(int anime) {
            config.activityOpenAnime = anime;
            return this;
        }

        public Builder setActivityExitAnime(int anime) {
            config.activityExitAnime = anime;
            return this;
        }

        public Builder setScanHintText(String text) {
            config.scanHintText = text;
            return this;
        }

        public Builder setScanHintTextColor(String color) {
            config.scanHintTextColor = color;
            return this;
        }

        public Builder setScanHintTextSize(int size) {
            config.scanHintTextSize = size;
            return this;
        }

        public Builder setScanColor(String color) {
            config.scanColor = color;
            return this;
        }

        public Builder setBgColor(String color) {
            config.bgColor = color;
            return this;
        }

        public Builder setLaserStyle(LaserStyle laserStyle) {
            config.laserStyle = laserStyle;
            return this;
        }

        public Builder setGridScanLineColumn(int column) {
            config.gridScanLineColumn = column;
            return this;
        }

        public Builder setGridScanLineHeight(int height) {
            config.gridScanLineHeight = height;
            return this;
        }

        public Builder setLineBitmapResId(int resId) {
            config.lineBitmapResId = resId;
            return this;
        }

        /**
         * Sets all five result point values together, so unwanted ones must still be passed: 0 for
         * withdHeight gives the 36dp default size, and null colors keep ScanResultPointView's
         * default fill and white border, drawn at whatever strokeWidth is given.
         */
        public Builder setResultPointConfigs(int withdHeight, int corner, int strokeWidth, String strokeColor, String color) {
            config.resultPointWithdHeight = withdHeight;
            config.resultPointCorner = corner;
            config.resultPointStrokeWidth = strokeWidth;
            config.resultPointStrokeColor = strokeColor;
            config.resultPointColor = color;
            return this;
        }

        /**
         * Color and dark-mode flag are always set as a pair.
         */
        public Builder setStatusBarConfigs(String color, boolean darkMode) {
            config.statusBarColor = color;
            config.statusBarDarkMode = darkMode;
            return this;
        }

        /**
         * Returns the Builder's own instance rather than a copy, so further setter calls on the
         * same Builder also change the returned config; use a new Builder for each separate
         * config.
         */
        public MNScanConfig builder() {
            return config;
        }
    }
}
