/*
 * Opens the theme picker from the main screen's menu under Robolectric. It checks that a tap
 * stores the theme, calls the registered theme listeners and closes the picker, and that the home
 * button returns to the main screen. Each test starts from a new install through TestApp.start,
 * and the main screen it builds is itself one of the theme listeners.
 */
package com.ixridex.surahyaseenlocalized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    private ActivityController<SurahYaseen> main;

    @Before
    public void setUp() throws Exception {
        main = TestApp.start();
    }

    @Test
    public void tapSavesTheThemeAndTellsTheListeners() {
        // Storing 99, an id the picker does not offer, before opening it tests the fallback
        // checked below.
        PreferenceUtil.saveSelectedTheme(99);
        Themes themes = TestApp.open(main.get(), R.id.menu_themes, Themes.class).get();
        ListView list = themes.getListView();
        // an id that is not offered shows the first theme checked
        assertTrue(list.isItemChecked(0));
        // A one-element array lets the lambda set a flag, since a lambda can only capture
        // effectively final locals.
        final boolean[] told = {false};
        // THEME_LISTENERS is non-null here only because the main screen has been set up; TestApp
        // resets it to null.
        Util.THEME_LISTENERS.add(() -> told[0] = true);
        list.performItemClick(null, 0, 0);
        // Row 0 carries theme id 4, so the stored theme is 4 and not the position 0.
        assertEquals(4, PreferenceUtil.getSelectedTheme());
        assertTrue(told[0]);
        assertTrue(themes.isFinishing());
        // SurahYaseen is a listener too: it reloaded, which clears the flag
        assertFalse(Util.RELOAD_DATA);
    }

    @Test
    public void homeReturnsToTheMainScreen() {
        Themes themes = TestApp.open(main.get(), R.id.menu_themes, Themes.class).get();
        themes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent intent = shadowOf(themes).getNextStartedActivity();
        assertEquals(SurahYaseen.class.getName(), intent.getComponent().getClassName());
        // Only these two flags are masked and compared, so any other flags on the intent don't
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertTrue(themes.isFinishing());
    }
}
