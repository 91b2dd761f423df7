package com.ixridex.surahyaseenlocalized;

import android.app.ActionBar;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixridex.surahyaseenlocalized.listeners.ThemeListener;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

/**
 * Shows the theme names from the resources as a single-choice list, with the stored theme checked.
 * Names and ids come from two parallel resource arrays, so a list position is used as an index
 * into themeIds. Picking a theme saves its id, sets the shared reload flag, notifies every
 * registered ThemeListener, and closes the screen. The action bar home button returns to the
 * SurahYaseen activity.
 */
public class Themes extends ListActivity implements AdapterView.OnItemClickListener {
	
	private int[] themeIds = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Util.getInstance(getApplicationContext());
		
		// Loading Theme names and Ids
		String[] themes = getResources().getStringArray(R.array.themes);
		// The list position of each name must match the index of its id in this array. The click
		// and lookup code below depends on this.
		themeIds = getResources().getIntArray(R.array.themes_ids);
        
		// applying adapter, listener and item selection logic
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Themes.this, android.R.layout.simple_list_item_single_choice, themes);
		setListAdapter(adapter);
        ListView listView = getListView();
        listView.setItemsCanFocus(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);        
        listView.setOnItemClickListener(this);
        int id = PreferenceUtil.getSelectedTheme();
        // If the stored id is not in themeIds, getThemePosition returns 0, so the first theme
        // shows as checked.
        listView.setItemChecked(getThemePosition(id), true);
        
        //Set back button
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
				actionBar.setHomeButtonEnabled(true);
			}
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// CLEAR_TOP together with SINGLE_TOP brings an existing SurahYaseen instance to
				// the front and drops the activities above it, instead of creating a second
				// instance.
				Intent iVerseList = new Intent(Util.getContext(), SurahYaseen.class);
				iVerseList.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iVerseList.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(iVerseList);
				finish();
				break;
		}
		// Every menu item is reported as handled, even ids other than home.
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if(themeIds != null && themeIds.length > 0){
			// This assumes that position is a valid index into themeIds, meaning both resource
			// arrays have the same length.
			int themeId = themeIds[position];
			
			// Save selected theme id to preferences
			PreferenceUtil.saveSelectedTheme(themeId);
			
			// Finish activity
			Themes.this.finish();
			Util.RELOAD_DATA = true;
			
			// Notify listeners for theme change event
			if(Util.THEME_LISTENERS != null && Util.THEME_LISTENERS.size() > 0){
				// Listeners are called after finish(). This still reaches them because finish()
				// only queues the activity for closing.
				for(ThemeListener listener : Util.THEME_LISTENERS){
					if(listener != null){
						listener.themeChanged();
					}
				}
			}
		}
	}
	
	/**
	 * Does a linear search for the index of a theme id. It returns 0 when the id is absent or when
	 * themeIds is null or empty.
	 */
	private int getThemePosition(int id) {
		if(themeIds != null && themeIds.length > 0){
			for (int i = 0; i < themeIds.length; i++) {
				if (id == themeIds[i]) {
					return i;
				}
			}
		}
		
		return 0;
	}
}
