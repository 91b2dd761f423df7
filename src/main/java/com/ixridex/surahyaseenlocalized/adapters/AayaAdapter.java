/*
 * Adapts a surah's verses into list rows, each with the verse script, a number, and up to two
 * optional translation lines. The constructor calls reload, which fetches the verse array and both
 * translation arrays from a TranslationUtil; getView then reads those arrays by row position. The
 * selected and highlighted positions are shared by getColor and setBackground, which pick the
 * text-fragment color and the row background. Callers that change the selection or highlight must
 * refresh the list themselves, since the setters only store the index. getTranslation builds a
 * shareable 1-based verse string from the same arrays.
 */
package com.ixridex.surahyaseenlocalized.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixridex.surahyaseenlocalized.R;
import com.ixridex.surahyaseenlocalized.ds.Theme;
import com.ixridex.surahyaseenlocalized.util.ArabicUtilities;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.TranslationUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

public class AayaAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context = null;
    /**
     * Verse text, indexed from 0; its length is the row count, so both translation arrays, when
     * non-empty, are read with the same indices.
     */
    private String[] data = null;
    private String[] translation = null;
    private String[] translation2 = null;
    private TranslationUtil translationUtil = null;
    /**
     * Row index of the selected verse; -1 matches no row, so no row gets the selected styling.
     */
    private int selected = -1;
    private int surah;
    /**
     * Row index of the highlighted verse; -1 matches no row. Selected takes priority when both
     * equal the same position.
     */
    private int highlighted = -1;

    /**
     * The surah is passed to TranslationUtil.getData on every reload, so it decides which verse
     * text this adapter holds.
     */
    public AayaAdapter(Context c, int surah) {
        this.surah = surah;
        inflater = LayoutInflater.from(c);
        context = c;
        translationUtil = new TranslationUtil();
        reload();
    }


    /**
     * Refetches the first translation, the second translation and the verse text for this
     * adapter's surah, then clears the shared Util.RELOAD_DATA flag. It does not notify the list,
     * so the caller must trigger a redraw.
     */
    public void reload() {
        translation = translationUtil.getTranslation();
        translation2 = translationUtil.getTranslation2();
        data = translationUtil.getData(surah);
        Util.RELOAD_DATA = false;
    }


    /**
     * Takes a 1-based verse number, so verse 3 reads data[2]. Only one translation is appended:
     * the first when non-empty, otherwise the second, followed by a surah:verse tag and the
     * translation's name. With both empty the verse text alone is returned. The surah name comes
     * from Util.SELECTED_SURAH, not from this adapter's surah field.
     */
    public String getTranslation(int verse) {
        String s = data[verse - 1];
        if (translation != null && translation.length > 0) {
            s += "\n" + translation[verse - 1];
            s += "\n[" + Util.getSurahName(Util.SELECTED_SURAH - 1) + ":" + verse + "]";
            s += "\n[Translation - " + Util.getSelectedTranslationName() + "]";
        } else if (translation2 != null && translation2.length > 0) {
            s += "\n" + translation2[verse - 1];
            s += "\n[" + Util.getSurahName(Util.SELECTED_SURAH - 1) + ":" + verse + "]";
            s += "\n[Translation - " + Util.getSelectedTranslation2Name() + "]";
        }
        return s;
    }

    /**
     * The row count follows the verse array only; translations shorter than this would fail in
     * getView.
     */
    public int getCount() {
        return data.length;
    }

    public Object getItem(int position) {
        return data[position];
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: fonts, sizes and theme colors are applied only when a view is first
     * inflated, while text, visibility, gravity and background are reset on every call because a
     * recycled view may still hold another verse's state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aaya_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.txtVerse = (TextView) convertView.findViewById(R.id.txtArabic);
            viewHolder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            viewHolder.txtTranslation = (TextView) convertView.findViewById(R.id.txtTranslation);
            viewHolder.txtTranslation2 = (TextView) convertView.findViewById(R.id.txtTranslation2);
            viewHolder.txtName1 = (TextView) convertView.findViewById(R.id.txtTranslationName);
            viewHolder.txtName2 = (TextView) convertView.findViewById(R.id.txtTranslation2Name);

            // The Arabic typeface and the font-size preferences are read once per new view, so
            // changing them affects only views inflated afterwards.
            viewHolder.txtVerse.setTypeface(ArabicUtilities.getFace(context));
            viewHolder.txtVerse.setTextSize(PreferenceUtil.getScriptFontSize());
            viewHolder.txtTranslation.setTextSize(PreferenceUtil.getTranslationFontSize());
            viewHolder.txtTranslation2.setTextSize(PreferenceUtil.getTranslationFontSize());
            viewHolder.txtNumber.setTypeface(ArabicUtilities.getFace(context));
            convertView.setTag(viewHolder);

            // Only the CHOCOLATE theme sets text colors; under any other theme the layout's
            // default colors stay.
            switch (PreferenceUtil.getSelectedTheme()) {
               
                case Theme.CHOCOLATE:
                    viewHolder.txtVerse.setTextColor(context.getResources().getColor(R.color.chocolate_font_color));
                    viewHolder.txtNumber.setTextColor(context.getResources().getColor(R.color.chocolate_font_color));
                    viewHolder.txtTranslation.setTextColor(context.getResources().getColor(R.color.chocolate_font_color));
                    viewHolder.txtTranslation2.setTextColor(context.getResources().getColor(R.color.chocolate_font_color));
                    viewHolder.txtName1.setTextColor(context.getResources().getColor(R.color.chocolate_font_color));
                    viewHolder.txtName2.setTextColor(context.getResources().getColor(R.color.chocolate_font_color));
                    break;
                
                
                
            }
        } else viewHolder = (ViewHolder) convertView.getTag();

        // Builds HTML: a leading non-breaking space, the verse, and an escaped fragment whose
        // color comes from getColor for this row, so it follows the selected and highlighted
        // state.
        String text = "&nbsp;" + data[position] + "<font color='" + getColor(position) + "'> \u0627\u0644\u0645 </font>";
        // The verse markup is always reshaped before Html.fromHtml, unlike the tafsir text below,
        // which is reshaped only on old API levels.
        text = ArabicUtilities.reshapeSentence(text);
        viewHolder.txtVerse.setText(Html.fromHtml(text));
        // An empty or null translation array hides the line; a null entry hides it for that verse
        // alone.
        if (translation != null && translation.length > 0) {
            if (translation[position] != null) {
                viewHolder.txtTranslation.setVisibility(View.VISIBLE);
                // The three listed translations are set right-aligned; every other translation is
                // set left-aligned, overriding any gravity left on a recycled view.
                if ((Util.SELECTED_TRANSLATION == Util.TRANS_Jalandhry) || (Util.SELECTED_TRANSLATION == Util.TRANS_FARSI) || (Util.SELECTED_TRANSLATION == Util.TRANS_TAFSIR_ALJALAIN))
                    viewHolder.txtTranslation.setGravity(Gravity.RIGHT);
                else viewHolder.txtTranslation.setGravity(Gravity.LEFT);
                // Only the tafsir is rendered as HTML with the trailing colored fragment; other
                // translations are set as plain text.
                if (Util.SELECTED_TRANSLATION == Util.TRANS_TAFSIR_ALJALAIN) {
                    String trans = "&nbsp;" + translation[position] + "<font color='" + getColor(position) + "'> \u0627\u0644\u0645 </font>";
                    // Reshaping is applied only below Honeycomb (API 11); on newer levels the
                    // markup goes straight to Html.fromHtml.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                        trans = ArabicUtilities.reshapeSentence(trans);
                    viewHolder.txtTranslation.setText(Html.fromHtml(trans));
                } else
                    viewHolder.txtTranslation.setText(translation[position]);
            } else {
                viewHolder.txtTranslation.setVisibility(View.GONE);
            }
        } else {
            viewHolder.txtTranslation.setVisibility(View.GONE);
        }

        // Same rules as the first translation, keyed on Util.SELECTED_TRANSLATION2, so both lines
        // can show at once.
        if (translation2 != null && translation2.length > 0) {
            if (translation2[position] != null) {
                viewHolder.txtTranslation2.setVisibility(View.VISIBLE);
                if ((Util.SELECTED_TRANSLATION2 == Util.TRANS_Jalandhry) || (Util.SELECTED_TRANSLATION2 == Util.TRANS_FARSI) || (Util.SELECTED_TRANSLATION2 == Util.TRANS_TAFSIR_ALJALAIN))
                    viewHolder.txtTranslation2.setGravity(Gravity.RIGHT);
                else viewHolder.txtTranslation2.setGravity(Gravity.LEFT);
                if (Util.SELECTED_TRANSLATION2 == Util.TRANS_TAFSIR_ALJALAIN) {
                    String trans = "&nbsp;" + translation2[position] + "<font color='" + getColor(position) + "'> \u0627\u0644\u0645 </font>";
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                        trans = ArabicUtilities.reshapeSentence(trans);
                    viewHolder.txtTranslation2.setText(Html.fromHtml(trans));
                } else
                    viewHolder.txtTranslation2.setText(translation2[position]);
            } else {
                viewHolder.txtTranslation2.setVisibility(View.GONE);
            }
        } else {
            viewHolder.txtTranslation2.setVisibility(View.GONE);
        }

        // Shows the 1-based verse number between two escaped characters; row 0 shows 1.
        viewHolder.txtNumber.setText("\uFD3E" + (position + 1) + "\uFD3F");
        // Applied after the text so the background reflects the current selected and highlighted
        // indices on every bind.
        setBackground(convertView, position);
        return convertView;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setHighlighted(int highlighted) {
        this.highlighted = highlighted;
    }

    public int getHighlighted() {
        return highlighted;
    }


    private static class ViewHolder {
        private TextView txtVerse;
        private TextView txtNumber;
        private TextView txtTranslation;
        private TextView txtTranslation2;
        private TextView txtName1;
        private TextView txtName2;
    }

    /**
     * Returns a "#rrggbb" string for the row: the selected color first, then the highlighted
     * color, otherwise one color for even rows and another for odd rows. Only the CHOCOLATE theme
     * assigns a color here.
     */
    public String getColor(int position) {
        int color = 0;
        if (position % 2 == 0) {
            
            if (PreferenceUtil.getSelectedTheme() == Theme.CHOCOLATE) {
                if (position == selected) {
                    color = Util.getContext().getResources().getColor(R.color.chocolate_chapters_list_background);
                } else if (position == highlighted)
                    color = Util.getContext().getResources().getColor(R.color.chocolate_verse_list_background);
                else color = Util.getContext().getResources().getColor(R.color.chocolate_verse_background);
            } 
            
        } else {
           
            if (PreferenceUtil.getSelectedTheme() == Theme.CHOCOLATE) {
                if (position == selected) {
                    color = Util.getContext().getResources().getColor(R.color.chocolate_chapters_list_background);
                } else if (position == highlighted)
                    color = Util.getContext().getResources().getColor(R.color.chocolate_verse_list_background);
                else color = Util.getContext().getResources().getColor(R.color.chocolate_hizb_list_background);
            } 
        }
        // Integer.toHexString of an opaque ARGB int gives eight digits, and substring(2) drops the
        // alpha pair: 0xFF8B4513 becomes "ff8b4513", then "#8b4513".
        return "#" + Integer.toHexString(color).substring(2);
    }

    /**
     * Mirrors getColor's order, selected then highlighted then even or odd row, but sets drawable
     * selectors; under themes other than CHOCOLATE it leaves the background unchanged.
     */
    private void setBackground(View v, int position) {
        if (position % 2 == 0) {
            
            if (PreferenceUtil.getSelectedTheme() == Theme.CHOCOLATE) {
                if (position == selected) {
                    v.setBackgroundResource(R.drawable.selector_chocolate_selected);
                } else if (position == highlighted)
                    v.setBackgroundResource(R.drawable.selector_chocolate_highlighted);
                else v.setBackgroundResource(R.drawable.selector_chocolate_verse_background);
            } 
        } else {
            
            if (PreferenceUtil.getSelectedTheme() == Theme.CHOCOLATE) {
                if (position == selected) {
                    v.setBackgroundResource(R.drawable.selector_chocolate_selected);
                } else if (position == highlighted)
                    v.setBackgroundResource(R.drawable.selector_chocolate_highlighted);
                else v.setBackgroundResource(R.drawable.selector_chocolate_verse_background_alternative);
            } 
        }
    }
}
