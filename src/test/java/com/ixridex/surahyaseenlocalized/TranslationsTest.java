/*
 * Drives the translation picker opened from the main screen's menu and checks its two-slot rule. A
 * tap fills SELECTED_TRANSLATION or SELECTED_TRANSLATION2, and -1 marks an empty slot. A third
 * choice is refused with a toast, and a second tap on a checked row empties its slot. The main
 * screen is paused before the picker opens, and the stored preferences and redrawn verse rows are
 * checked only after it resumes. The last test checks the alert text a failed download shows.
 */
package com.ixridex.surahyaseenlocalized;

import static com.ixridex.surahyaseenlocalized.TestApp.list;
import static com.ixridex.surahyaseenlocalized.TestApp.row;
import static com.ixridex.surahyaseenlocalized.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.ixridex.surahyaseenlocalized.adapters.TranslationsAdapter;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslationsTest {

    private ActivityController<SurahYaseen> main;
    /**
     * The picker and its list are opened fresh for each test by setUp.
     */
    private Translations translations;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        main = TestApp.start();
        // Pausing the main screen here matches it being covered by the picker, so the later resume
        // shows how it reacts to the choices.
        main.pause();
        translations = TestApp.open(main.get(), R.id.menu_translations, Translations.class).get();
        list = translations.getListView();
    }

    /**
     * Clicks the row for a translation id; the adapter maps the id to its position, and the id is
     * also passed as the row id.
     */
    private void tap(int translationId) {
        int position = ((TranslationsAdapter) list.getAdapter()).getItemPosition(translationId);
        list.performItemClick(null, position, translationId);
    }

    private boolean checked(int translationId) {
        return list.isItemChecked(((TranslationsAdapter) list.getAdapter()).getItemPosition(translationId));
    }

    @Test
    public void upToTwoAreChosenKeptAndShown() {
        // A new install offers 3 translations, with the TRANS_SAHIH_INTER row checked.
        assertEquals(3, list.getCount());
        assertTrue(checked(Util.TRANS_SAHIH_INTER));

        // Slot 1 is taken, so this pick lands in slot 2.
        tap(Util.TRANS_URDU_Maududi);
        assertEquals(Util.TRANS_URDU_Maududi, Util.SELECTED_TRANSLATION2);
        // Both slots are now full, so a third pick is refused: a toast explains it, its row stays
        // unchecked and neither slot changes.
        tap(Util.TRANS_TRANSLITERATION);
        assertEquals("Upto two translations can be selected at a time.", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(Util.TRANS_TRANSLITERATION));
        assertEquals(Util.TRANS_SAHIH_INTER, Util.SELECTED_TRANSLATION);
        assertEquals(Util.TRANS_URDU_Maududi, Util.SELECTED_TRANSLATION2);

        translations.onBackPressed();
        // Going back reports RESULT_OK to the main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(translations).getResultCode());
        main.resume();
        assertEquals(Util.TRANS_URDU_Maududi, PreferenceUtil.getSelectedTranslation2());
        // After resume the first verse row's second translation view shows the TRANS_URDU_Maududi
        // text.
        assertEquals("\u06a9\u060c \u06c1\u060c \u06cc\u060c \u0639\u060c \u0635", text(row(list(main.get()), 0), R.id.txtTranslation2));
    }

    @Test
    public void uncheckingFreesItsSlotForTheNextChoice() {
        // Tapping the checked TRANS_SAHIH_INTER row unchecks it and sets slot 1 to -1.
        tap(Util.TRANS_SAHIH_INTER);
        assertEquals(-1, Util.SELECTED_TRANSLATION);
        assertFalse(checked(Util.TRANS_SAHIH_INTER));
        // The freed slot 1 takes the next pick, and slot 2 reads -1.
        tap(Util.TRANS_TRANSLITERATION);
        assertEquals(Util.TRANS_TRANSLITERATION, Util.SELECTED_TRANSLATION);
        assertEquals(-1, Util.SELECTED_TRANSLATION2);
        translations.finish();
        main.resume();
        // With TRANS_TRANSLITERATION in slot 1, the first row's first translation view shows its
        // text.
        assertEquals("KafhayaAAaynsad", text(row(list(main.get()), 0), R.id.txtTranslation));
    }

    @Test
    public void uncheckingTheSecondSlotKeepsTheFirst() {
        // TRANS_NO_TRANS in slot 1 counts as a filled slot, so the pick goes to slot 2, and the
        // second tap empties only slot 2.
        Util.SELECTED_TRANSLATION = Util.TRANS_NO_TRANS;
        tap(Util.TRANS_URDU_Maududi);
        tap(Util.TRANS_URDU_Maududi);
        assertEquals(Util.TRANS_NO_TRANS, Util.SELECTED_TRANSLATION);
        assertEquals(-1, Util.SELECTED_TRANSLATION2);
    }

    @Test
    public void aFailedDownloadShowsItsMessage() {
        // A null message falls back to a fixed text, and any other message is shown as given.
        translations.showMessage(null, false);
        assertEquals("Some of the requested files were not downloaded successfully, please try again.", dialogMessage());
        translations.showMessage("Read timed out", false);
        assertEquals("Read timed out", dialogMessage());
    }

    /**
     * Reads the message of the most recently shown alert dialog.
     */
    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
