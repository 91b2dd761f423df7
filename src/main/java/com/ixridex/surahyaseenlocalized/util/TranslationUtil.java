package com.ixridex.surahyaseenlocalized.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the verses that ship in the assets, one verse a line: the Arabic text of a surah in
 * quran/&lt;surah&gt;.txt and each translation in translation/&lt;id&gt;/&lt;surah&gt;.txt.
 */
public class TranslationUtil {
    public String[] getData(int surah) {
        return read("quran/" + surah + ".txt");
    }

    public String[] getTranslation() {
        return getTranslation(Util.SELECTED_TRANSLATION);
    }

    public String[] getTranslation2() {
        return getTranslation(Util.SELECTED_TRANSLATION2);
    }

    /**
     * Null for an empty slot (-1) or an id whose text does not ship.
     */
    private String[] getTranslation(int translationId) {
        if (translationId == -1) {
            return null;
        }
        return read("translation/" + translationId + "/" + Util.SELECTED_SURAH + ".txt");
    }

    private String[] read(String asset) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Util.getContext().getAssets().open(asset), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            Log.i("TranslationUtil", "No text for " + asset);
            return null;
        }
        return lines.toArray(new String[0]);
    }
}
