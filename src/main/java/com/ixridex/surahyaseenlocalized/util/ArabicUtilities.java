package com.ixridex.surahyaseenlocalized.util;

import android.content.Context;
import android.graphics.Typeface;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Typeface and letter shaping for the Arabic script.
 */
public class ArabicUtilities {
    private static Typeface face = null;

    /**
     * The typeface for Arabic text, made once and shared by every row.
     */
    public static Typeface getFace(Context context) {
        if (face == null) {
            face = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        }
        return face;
    }

    /**
     * Turns Arabic letters into their joined presentation forms; every other character, markup
     * included, is left as it is. On a shaping error the sentence is returned unchanged.
     */
    public static String reshapeSentence(String sentence) {
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(sentence);
        } catch (ArabicShapingException e) {
            e.printStackTrace();
            return sentence;
        }
    }
}
