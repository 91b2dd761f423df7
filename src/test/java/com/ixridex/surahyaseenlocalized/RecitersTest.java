/*
 * Drives the reciter picker opened from the main screen's menu under Robolectric and checks what a
 * tap writes into Util's static selection fields and what ends up in PreferenceUtil. Each test
 * starts from a new install through TestApp.start, so no earlier choice changes which rows start
 * checked. The stored values are checked only after the main screen pauses and resumes around the
 * tap, which is also when RECITER_CHANGED is found cleared again.
 */
package com.ixridex.surahyaseenlocalized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ixridex.surahyaseenlocalized.adapters.RecitersAdapter;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecitersTest {

    /**
     * The main screen stays alive for the whole test so it can be paused and resumed around a pick
     * made in the reciter screen.
     */
    private ActivityController<SurahYaseen> main;

    @Before
    public void setUp() throws Exception {
        // Clears the stored preferences and Util's static fields, then builds the main screen;
        // without it a reciter saved by an earlier test would change which rows start checked.
        main = TestApp.start();
    }

    /**
     * Opens a fresh reciter screen from the menu and clicks the row for the given reciter id. The
     * adapter maps the id to its list position, and the id is also passed as the row id. Returns
     * the screen it opened.
     */
    private Reciters tap(int reciterId) {
        Reciters reciters = TestApp.open(main.get(), R.id.menu_reciters, Reciters.class).get();
        ListView list = reciters.getListView();
        int position = ((RecitersAdapter) list.getAdapter()).getItemPosition(reciterId);
        list.performItemClick(null, position, reciterId);
        return reciters;
    }

    @Test
    public void tapChoosesTheReciterAndItIsKept() {
        Reciters reciters = TestApp.open(main.get(), R.id.menu_reciters, Reciters.class).get();
        ListView list = reciters.getListView();
        RecitersAdapter adapter = (RecitersAdapter) list.getAdapter();
        // The list holds 16 rows; on a new install the RECITER_AL_AFASY and
        // RECITER_IBRAHIM_WALK_SAHIH_INTER rows start checked and RECITER_GHAMDI does not.
        assertEquals(16, list.getCount());
        assertTrue(list.isItemChecked(adapter.getItemPosition(Util.RECITER_AL_AFASY)));
        assertTrue(list.isItemChecked(adapter.getItemPosition(Util.RECITER_IBRAHIM_WALK_SAHIH_INTER)));
        assertFalse(list.isItemChecked(adapter.getItemPosition(Util.RECITER_GHAMDI)));

        // Pausing first lets the later resume act as the return to the main screen after the pick.
        main.pause();
        list.performItemClick(null, adapter.getItemPosition(Util.RECITER_GHAMDI), Util.RECITER_GHAMDI);
        // One tap both records the choice and closes the picker.
        assertTrue(reciters.isFinishing());
        assertTrue(Util.RECITER_CHANGED);
        assertEquals(Util.RECITER_GHAMDI, Util.SELECTED_RECITER);
        // Picking a recitation reciter leaves the translation reciter as it was.
        assertEquals(Util.RECITER_IBRAHIM_WALK_SAHIH_INTER, Util.SELECTED_RECITER_TRANSLATION);

        main.resume();
        // By resume the main screen has handled the change, so the flag reads false.
        assertFalse(Util.RECITER_CHANGED);
        assertEquals(Util.RECITER_GHAMDI, PreferenceUtil.getSelectedReciter());
        assertEquals(Util.RECITER_IBRAHIM_WALK_SAHIH_INTER, PreferenceUtil.getSelectedReciterTrans());
    }

    @Test
    public void urduReciterTakesTheTranslationSlotAndBringsTranslation105() {
        // slot 1 free of 8: 105 goes there
        tap(Util.RECITER_SHAMSHAD_ALI_KHAN_URDU);
        // The Urdu reciter goes into the translation-reciter field, and the main reciter keeps its
        // default.
        assertEquals(Util.RECITER_SHAMSHAD_ALI_KHAN_URDU, Util.SELECTED_RECITER_TRANSLATION);
        assertEquals(Util.RECITER_AL_AFASY, Util.SELECTED_RECITER);
        assertEquals(105, Util.SELECTED_TRANSLATION);
        // The stored translation is checked only after the main screen pauses and resumes.
        main.pause().resume();
        assertEquals(105, PreferenceUtil.getSelectedTranslation());

        // slot 1 holds 8: 105 goes to slot 2
        Util.SELECTED_TRANSLATION = Util.TRANS_TRANSLITERATION;
        // A second slot of -1 counts as empty, so the tap has somewhere to put 105.
        Util.SELECTED_TRANSLATION2 = -1;
        tap(Util.RECITER_SHAMSHAD_ALI_KHAN_URDU);
        assertEquals(Util.TRANS_TRANSLITERATION, Util.SELECTED_TRANSLATION);
        assertEquals(105, Util.SELECTED_TRANSLATION2);

        // 105 already chosen: the slots stay
        Util.SELECTED_TRANSLATION = Util.TRANS_SAHIH_INTER;
        // Here 105 already sits in slot 2 from the step above, and slot 1 holds another
        // translation; the tap must neither move 105 nor add it again.
        tap(Util.RECITER_SHAMSHAD_ALI_KHAN_URDU);
        assertEquals(Util.TRANS_SAHIH_INTER, Util.SELECTED_TRANSLATION);
        assertEquals(105, Util.SELECTED_TRANSLATION2);
    }
}
