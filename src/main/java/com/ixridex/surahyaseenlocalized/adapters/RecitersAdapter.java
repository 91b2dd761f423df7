/*
 * Builds the reciter list for the shared list adapter: a static helper fills one row per reciter
 * and hands the array to the varargs constructor of TranslationsAdapter, which supplies the
 * counting, ids and views.
 */
package com.ixridex.surahyaseenlocalized.adapters;

import android.content.Context;

import com.ixridex.surahyaseenlocalized.R;
import com.ixridex.surahyaseenlocalized.ds.Item;
import com.ixridex.surahyaseenlocalized.ds.ListItem;
import com.ixridex.surahyaseenlocalized.util.Util;

/**
 * The reciters, one reciter ListItem row each; a row's item id is its reciter id. Ids 15 and 16
 * recite a translation.
 */
public class RecitersAdapter extends TranslationsAdapter {

    public RecitersAdapter(Context context) {
        super(context, reciters(context));
    }

    /**
     * The array is sized by the last reciter id because each row is stored at index id - 1, so
     * reciter 16 lands at index 15 and a filled position plus one gives its id.
     */
    private static Item[] reciters(Context context) {
        Item[] rows = new Item[Util.RECITER_IBRAHIM_WALK_SAHIH_INTER];
        for (int id = Util.RECITER_ABDUL_BASIT_MURATTAL; id <= Util.RECITER_ABDUR_RAHMAN_AS_SUDAIS; id++) {
            rows[id - 1] = new ListItem(Util.getReciterName(id), "Arabic", id, true);
        }
        rows[Util.RECITER_SHAMSHAD_ALI_KHAN_URDU - 1] = new ListItem(context.getString(R.string.reciter_shamshad_ali_khan_urdu), "Urdu translation",
                Util.RECITER_SHAMSHAD_ALI_KHAN_URDU, true);
        rows[Util.RECITER_IBRAHIM_WALK_SAHIH_INTER - 1] = new ListItem(context.getString(R.string.reciter_ibrahim_walk_sahih_inter), "English translation",
                Util.RECITER_IBRAHIM_WALK_SAHIH_INTER, true);
        return rows;
    }
}
