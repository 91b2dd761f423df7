/*
 * Holds app-wide constants: an application identifier plus default translation and reciter IDs.
 */
package com.ixridex.surahyaseenlocalized.util;

public class Constants {
    public static final String APPLICATION_ID = "com.ixridex.surahmaryamenglish";

    public static final int DEFAULT_TRANSLATION = 2;

    public static final int DEFAULT_TRANSLATION_RECITER = 16;
}
