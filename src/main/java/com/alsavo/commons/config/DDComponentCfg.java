package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A component's look. Sizes are given for a 320 px wide screen.
 */
public class DDComponentCfg {
    public int height;
    public int itemHeight;
    public int marginLeft;
    public int marginTop;
    public ColorCfg textNorColor;
    public ColorCfg textCurColor;
    public ColorCfg bg;

    /**
     * A colour written as "#RRGGBB" or "#AARRGGBB".
     */
    public static class ColorCfg {
        public String color;

        public ColorCfg(String color) {
            this.color = color;
        }

        public int getColor() {
            return Color.parseColor(color);
        }

        public Drawable getDrawable(Context context) {
            return new ColorDrawable(getColor());
        }
    }
}
