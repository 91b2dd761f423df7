/*
 * Starts the main verse screen under Robolectric and checks what a new install shows and does. The
 * checks cover the title and the 98 verse rows with their Arabic, translations, number, sizes and
 * colours. They also cover the verse a click selects and how it comes back in a new process, the
 * text a long press shares, and the two reminder alarms set on first start. Each test begins with
 * TestApp.reset, which clears the stored preferences and Util's static fields. Rows are read
 * through TestApp's list, row and text helpers: list idles the main looper first, and text gives
 * an empty string for any view that is not visible.
 */
package com.ixridex.surahyaseenlocalized;

import static com.ixridex.surahyaseenlocalized.TestApp.list;
import static com.ixridex.surahyaseenlocalized.TestApp.row;
import static com.ixridex.surahyaseenlocalized.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixridex.surahyaseenlocalized.adapters.AayaAdapter;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SurahYaseenTest {

    @Before
    public void setUp() throws Exception {
        // Without this, statics and saved preferences left by an earlier test in the same JVM
        // would change the defaults these assertions expect.
        TestApp.reset();
    }

    /** The README's start command runs this test, which prints what the screen shows. */
    @Test
    public void readsTheSurah() {
        // setup carries the activity through create, start and resume, so the list is filled
        // before it is read.
        SurahYaseen activity = Robolectric.buildActivity(SurahYaseen.class).setup().get();
        ListView list = list(activity);
        System.out.println("== " + activity.getTitle() + " ==");
        // Child views exist only for rows that are laid out, so this prints the visible rows, not
        // all 98.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = row(list, i);
            System.out.println(text(row, R.id.txtNumber) + " " + text(row, R.id.txtArabic).trim());
            for (int translation : new int[] {R.id.txtTranslation, R.id.txtTranslation2}) {
                // Hidden translation views come back from text as empty strings and are skipped.
                if (!text(row, translation).isEmpty()) {
                    System.out.println("    " + text(row, translation));
                }
            }
        }

        assertEquals("Maryam", activity.getTitle().toString());
        // getCount is the adapter's full count, unlike getChildCount above.
        assertEquals(98, list.getCount());
        View first = row(list, 0);
        TextView arabic = (TextView) first.findViewById(R.id.txtArabic);
        // Joined letter forms (presentation forms), not the stored letters
        assertTrue(arabic.getText().toString().matches("(?s).*[\uFE70-\uFEFC].*"));
        assertTrue(!arabic.getText().toString().contains("\u0643\u0653"));
        // The end marker takes the row's own background colour
        Spanned spanned = (Spanned) arabic.getText();
        // The last ForegroundColorSpan in the Arabic text is taken as the end marker.
        ForegroundColorSpan[] marker = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // This colour is the selected-row colour (see the click test below), and verse 1 is
        // selected on a new install because SELECTED_VERSE starts at 1.
        int selected = activity.getResources().getColor(R.color.chocolate_chapters_list_background);
        assertEquals(selected, marker[marker.length - 1].getForegroundColor());
        assertEquals("Kaf, Ha, Ya, 'Ayn, Sad", text(first, R.id.txtTranslation));
        // On a new install this row shows only the first translation view.
        assertEquals(View.GONE, first.findViewById(R.id.txtTranslation2).getVisibility());
        // The number field holds the verse number 1 between two marker characters.
        assertEquals("\uFD3E1\uFD3F", text(first, R.id.txtNumber));
        int font = activity.getResources().getColor(R.color.chocolate_font_color);
        assertEquals(font, arabic.getCurrentTextColor());
        // Sizes are compared as TextView reports them: 30 for the Arabic and 24 for the
        // translation.
        assertEquals(30f, arabic.getTextSize(), 0.01f);
        assertEquals(24f, ((TextView) first.findViewById(R.id.txtTranslation)).getTextSize(), 0.01f);
    }

    @Test
    public void selectedVerseIsKeptAndRestored() throws Exception {
        ActivityController<SurahYaseen> controller = Robolectric.buildActivity(SurahYaseen.class).setup();
        ListView list = list(controller.get());
        // Clicking position 4 selects verse 5, since positions start at 0 and verse numbers at 1.
        // The choice is in both Util and the preferences straight away.
        list.performItemClick(row(list, 4), 4, 4);
        assertEquals(5, Util.SELECTED_VERSE);
        assertEquals(5, PreferenceUtil.getSelectedVerse());
        AayaAdapter adapter = (AayaAdapter) list.getAdapter();
        int selected = controller.get().getResources().getColor(R.color.chocolate_chapters_list_background);
        // getColor gives a "#" string without the alpha byte: toHexString of an opaque colour has
        // eight digits starting with "ff", and substring(2) drops them. For example, 0xFF8B4513
        // gives "ff8b4513" and then "#8b4513".
        assertEquals("#" + Integer.toHexString(selected).substring(2), adapter.getColor(4));
        assertNotEquals(adapter.getColor(0), adapter.getColor(4));
        // The old screen is torn down fully before Util's statics are wiped.
        controller.pause().stop().destroy();

        // A new process reads the verse back from the preferences
        TestApp.newProcess();
        // Util's statics are back at their defaults here, so a selection of 4 can only come from
        // the stored verse 5.
        SurahYaseen again = Robolectric.buildActivity(SurahYaseen.class).setup().get();
        ListView restored = list(again);
        assertEquals(4, ((AayaAdapter) restored.getAdapter()).getSelected());
        // The list is scrolled so that the restored verse is the first one visible.
        assertEquals(4, restored.getFirstVisiblePosition());
    }

    @Test
    public void longPressSharesTheVerseWithItsTranslation() {
        SurahYaseen activity = Robolectric.buildActivity(SurahYaseen.class).setup().get();
        ListView list = list(activity);
        // The listener is called directly with row 0 rather than through a simulated long touch.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        // The send intent travels inside a chooser, so it is read back from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is one item per line: the verse's Arabic, its translation, a reference
        // built from the title and verse number, and the translation's name.
        assertEquals("\u0643\u0653\u0647\u064a\u0639\u0653\u0635\u0653\nKaf, Ha, Ya, 'Ayn, Sad\n[Maryam:1]\n[Translation - Saheeh International]",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void firstStartSetsBothReminderAlarms() {
        Robolectric.buildActivity(SurahYaseen.class).setup();
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Exactly two alarms are scheduled, and both the weekly and the daily times are stored on
        // first start.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(!PreferenceUtil.getWeeklyScheduleTime().isEmpty());
        assertTrue(!PreferenceUtil.getDailyScheduleTime().isEmpty());
    }
}
