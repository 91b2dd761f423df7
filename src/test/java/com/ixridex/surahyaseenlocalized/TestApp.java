package com.ixridex.surahyaseenlocalized;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Test helpers: a new install's state, the verse list and its rows, and a screen opened from the
 * main menu.
 */
final class TestApp {

    /**
     * Util and PreferenceUtil keep static state that outlives one test: this puts it back to a new
     * install's.
     */
    static void reset() throws Exception {
        // As in the app, PreferenceUtil first loads in Util's constructor, with Util's context
        Util.getInstance(RuntimeEnvironment.getApplication());
        // PreferenceUtil captured the context of the first test's application for good
        Field prefs = PreferenceUtil.class.getDeclaredField("context");
        prefs.setAccessible(true);
        ((Context) prefs.get(null)).getSharedPreferences(PreferenceUtil.PREFS_PRIVATE, Context.MODE_PRIVATE).edit().clear().commit();
        newProcess();
    }

    /**
     * A new install, started: the main screen, set up and shown.
     */
    static ActivityController<SurahYaseen> start() throws Exception {
        reset();
        return Robolectric.buildActivity(SurahYaseen.class).setup();
    }

    /**
     * Util's static state as a new process finds it; the stored preferences stay.
     */
    static void newProcess() throws Exception {
        Field instance = Util.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field context = Util.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, null);
        Util.PHONE_STATE_LISTENERS = null;
        Util.THEME_LISTENERS = null;
        Util.DOWNLOAD_LISTENERS = null;
        Util.RELOAD_DATA = false;
        Util.TRANSLATION_CHANGED = false;
        Util.RECITER_CHANGED = false;
        Util.SELECTED_STORAGE = -1;
        Util.isPlayBack = false;
        Util.isPaused = false;
        Util.SELECTED_VERSE = 1;
        Util.SELECTED_RECITER = Util.RECITER_AL_AFASY;
        Util.SELECTED_RECITER_TRANSLATION = -1;
        Util.SELECTED_TRANSLATION = Util.TRANS_SAHIH_INTER;
        Util.SELECTED_TRANSLATION2 = Util.TRANS_URDU;
    }

    static ListView list(SurahYaseen activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) activity.findViewById(R.id.lstVerses);
    }

    static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Picks the menu item on the main screen and starts the screen that it asks for.
     */
    static <T extends Activity> ActivityController<T> open(SurahYaseen main, int menuItem, Class<T> screen) {
        shadowOf(main).clickMenuItem(menuItem);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
