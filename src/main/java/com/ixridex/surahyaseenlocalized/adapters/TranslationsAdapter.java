/*
 * Serves a fixed list of Item rows to an Android list. The public constructor supplies the three
 * bundled translations, and a subclass may pass its own rows. Every row decides its own view, view
 * type and id, so the adapter only forwards calls by position. getItemPosition maps an id back to
 * a position.
 */
package com.ixridex.surahyaseenlocalized.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixridex.surahyaseenlocalized.ds.Item;
import com.ixridex.surahyaseenlocalized.ds.ListItem;
import com.ixridex.surahyaseenlocalized.util.Util;

import java.util.Arrays;
import java.util.List;

/**
 * The translations whose text ships with the app, one ListItem row each; a row's item id is its
 * translation id.
 */
public class TranslationsAdapter extends BaseAdapter {
    public enum RowType {
        LIST_ITEM
    }

    private LayoutInflater inflater;
    private List<Item> items;

    public TranslationsAdapter(Context context) {
        this(context,
                new ListItem(Util.getTranslationName(Util.TRANS_SAHIH_INTER), "English", Util.TRANS_SAHIH_INTER),
                new ListItem(Util.getTranslationName(Util.TRANS_TRANSLITERATION), "Arabic in Latin letters", Util.TRANS_TRANSLITERATION),
                new ListItem(Util.getTranslationName(Util.TRANS_URDU_Maududi), "Urdu", Util.TRANS_URDU_Maududi));
    }

    protected TranslationsAdapter(Context context, Item... rows) {
        inflater = LayoutInflater.from(context);
        // Arrays.asList keeps the rows in the order given and fixed in size, so positions never
        // shift after construction.
        items = Arrays.asList(rows);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Ids stay with their rows, since each row carries its own translation or reciter id.
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // Android needs every getItemViewType result to fall between 0 and this count minus one;
        // with the single LIST_ITEM value that range is just 0.
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(inflater, convertView);
    }

    /**
     * The list position of the row with this id, or -1 when no row has it.
     */
    public int getItemPosition(int id) {
        // This is a linear scan; when ids repeat, the first matching position wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
