/*
 * Checks the font settings screen opened from the main screen's menu. Its two seek bars start at
 * the stored sizes and their labels follow the bars. Save stores both sizes and finishes, and
 * Cancel finishes without storing. A resumed main screen then shows the saved sizes in its first
 * row.
 */
package com.ixridex.surahyaseenlocalized;

import static com.ixridex.surahyaseenlocalized.TestApp.list;
import static com.ixridex.surahyaseenlocalized.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FontSettingsTest {

    private ActivityController<SurahYaseen> main;

    @Before
    public void setUp() throws Exception {
        main = TestApp.start();
    }

    @Test
    public void saveStoresTheSizesAndTheListShowsThem() {
        // Pausing first mirrors the settings screen covering the main one, so main.resume() below
        // drives onResume as it would on a device.
        main.pause();
        FontSettings settings = TestApp.open(main.get(), R.id.menu_font_settings, FontSettings.class).get();
        SeekBar script = (SeekBar) settings.findViewById(R.id.prgBarScriptFont);
        SeekBar translation = (SeekBar) settings.findViewById(R.id.prgBarTranslationFont);
        // 30 and 24 are the sizes stored before any change.
        assertEquals(30, script.getProgress());
        assertEquals(24, translation.getProgress());
        assertEquals("30", ((TextView) settings.findViewById(R.id.txtScriptFontSizeValue)).getText().toString());

        script.setProgress(40);
        translation.setProgress(18);
        assertEquals("40", ((TextView) settings.findViewById(R.id.txtScriptFontSizeValue)).getText().toString());
        assertEquals("18", ((TextView) settings.findViewById(R.id.txtTranslationFontSizeValue)).getText().toString());
        settings.findViewById(R.id.btnSave).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(40, PreferenceUtil.getScriptFontSize());
        assertEquals(18, PreferenceUtil.getTranslationFontSize());

        // Rows are styled only when inflated, so the resumed screen must give the list its adapter
        // again before row 0 shows 40 and 18.
        main.resume();
        TextView arabic = (TextView) row(list(main.get()), 0).findViewById(R.id.txtArabic);
        assertEquals(40f, arabic.getTextSize(), 0.01f);
        TextView english = (TextView) row(list(main.get()), 0).findViewById(R.id.txtTranslation);
        assertEquals(18f, english.getTextSize(), 0.01f);
    }

    @Test
    public void cancelStoresNothing() {
        FontSettings settings = TestApp.open(main.get(), R.id.menu_font_settings, FontSettings.class).get();
        ((SeekBar) settings.findViewById(R.id.prgBarScriptFont)).setProgress(50);
        settings.findViewById(R.id.btnCancel).performClick();
        assertTrue(settings.isFinishing());
        // The bar was moved to 50, but the stored script size is still 30.
        assertEquals(30, PreferenceUtil.getScriptFontSize());
    }
}
