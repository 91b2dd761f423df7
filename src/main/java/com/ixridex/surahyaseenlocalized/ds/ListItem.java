/*
 * Builds one checkable row for a list of translations or reciters, showing a name and a translator
 * line. The check mark mirrors Util's global selections, so rows must be rebound after a selection
 * changes.
 */
package com.ixridex.surahyaseenlocalized.ds;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.ixridex.surahyaseenlocalized.R;
import com.ixridex.surahyaseenlocalized.adapters.TranslationsAdapter;
import com.ixridex.surahyaseenlocalized.util.Util;

public class ListItem implements Item {
    private final String name;
    private final String translator;
    private final int id;
    /**
     * Picks which pair of global selections decides the check mark; the three-argument constructor
     * leaves it false.
     */
    private boolean isReciter = false;

    public ListItem(String name, String translator, int id) {
        this.name = name;
        this.translator = translator;
        this.id = id;
    }

    public ListItem(String name, String translator, int id, boolean isReciter) {
        this.name = name;
        this.translator = translator;
        this.id = id;
        this.isReciter = isReciter;
    }

    /**
     * Returns the ordinal of TranslationsAdapter.RowType.LIST_ITEM, so an adapter can give this
     * row a different view type from other Item types.
     */
    @Override
    public int getViewType() {
        return TranslationsAdapter.RowType.LIST_ITEM.ordinal();
    }

    /**
     * Reuses convertView when given; its tag must be this class's ViewHolder, so only views
     * inflated here may be passed back in.
     */
    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_list_item, null);
            viewHolder = new ViewHolder();


            viewHolder.txtName = (CheckedTextView) convertView.findViewById(R.id.list_content1);
            viewHolder.txtTranslator = (TextView) convertView.findViewById(R.id.list_content2);


            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();


        // A row is checked when its id matches either of the two selection slots, so two rows can
        // be checked at once. The state is set in both branches because a recycled view may keep
        // an old check.
        if (isReciter) {
            if ((Util.SELECTED_RECITER == id) || (Util.SELECTED_RECITER_TRANSLATION == id)) {
                viewHolder.txtName.setChecked(true);
            } else {
                viewHolder.txtName.setChecked(false);
            }
        } else {
            if ((Util.SELECTED_TRANSLATION == id) || (Util.SELECTED_TRANSLATION2 == id)) {
                viewHolder.txtName.setChecked(true);
            } else {
                viewHolder.txtName.setChecked(false);
            }
        }

        viewHolder.txtName.setText(name);
        viewHolder.txtTranslator.setText(translator);

        return convertView;
    }

    @Override
    public int getId() {
        return id;
    }

    private static class ViewHolder {
        private CheckedTextView txtName;
        private TextView txtTranslator;
    }
}
