package com.alsavo.ui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DDScreenUtils {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    /** The screen's width in px. */
    public static int WIDTH = METRICS.widthPixels;

    public static int dpToPx(float dp) {
        return (int) (dp * METRICS.density + 0.5f);
    }

    /** A size given for a 320 px wide screen, scaled to this screen's width. */
    public static int to320(int size) {
        return size * WIDTH / 320;
    }
}
