/*
 * Integer theme codes 1 through 7; AayaAdapter compares PreferenceUtil.getSelectedTheme() against
 * them, styling only CHOCOLATE.
 */
package com.ixridex.surahyaseenlocalized.ds;

public class Theme {
    public static final int GREEN = 1;
    public static final int BLUE = 2;
    public static final int BLACK_AND_WHITE = 3;
    public static final int CHOCOLATE = 4;
    public static final int PINK = 5;
    public static final int GOLDEN = 6;
    public static final int WHITE = 7;
}
