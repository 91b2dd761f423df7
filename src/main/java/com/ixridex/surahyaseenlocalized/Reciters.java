/*
 * Shows the list of reciters and highlights the current choices. It keeps two separate shared
 * selections in Util: one for the main reciter and one for the translation reciter. Tapping an
 * item updates one of these selections, marks the reciter as changed, and closes the screen.
 */
package com.ixridex.surahyaseenlocalized;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixridex.surahyaseenlocalized.adapters.RecitersAdapter;
import com.ixridex.surahyaseenlocalized.util.Util;

/**
 * Class is used for selecting reciter
 */
public class Reciters extends ListActivity{
	
	private ListView listView;
	private RecitersAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set layout
		setContentView(R.layout.reciter_list);
		
		// get listview object reference from the layout and define its choice mode
		listView = getListView();
		// Multiple choice mode is used so that both the main reciter and the translation reciter
		// can be shown as checked at the same time.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		
		// Create reciters list adapter and apply to the List view
		adapter = new RecitersAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		
		// A lookup failure while restoring the checked items is only printed, so the list still
		// opens with nothing checked.
		try {
			if (Util.SELECTED_RECITER != -1) {
				int position = adapter.getItemPosition(Util.SELECTED_RECITER);
				listView.setItemChecked(position, true);
			}
			
			if (Util.SELECTED_RECITER_TRANSLATION != -1) {
				int position = adapter.getItemPosition(Util.SELECTED_RECITER_TRANSLATION);
				listView.setItemChecked(position, true);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// List view selection listener.
		// When ever a user press a particular item, the reciter will be automatically selected.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
				// The change flag is set on every tap, including a tap on the reciter that is
				// already selected.
				Util.RECITER_CHANGED = true;
				int reciterId = (int)adapter.getItemId(position);
				// Id 15 goes into the translation reciter slot. If the translation id 105 is not
				// in either translation slot, it is placed in the first slot, unless the first
				// slot holds 8, in which case it goes in the second slot.
				if(reciterId == Util.RECITER_SHAMSHAD_ALI_KHAN_URDU) {
					Util.SELECTED_RECITER_TRANSLATION = reciterId;
					if(Util.SELECTED_TRANSLATION != Util.TRANS_Jalandhry && Util.SELECTED_TRANSLATION2 != Util.TRANS_Jalandhry) {
						if(Util.SELECTED_TRANSLATION != Util.TRANS_TRANSLITERATION) {
							Util.SELECTED_TRANSLATION = Util.TRANS_Jalandhry;
						} else {
							Util.SELECTED_TRANSLATION2 = Util.TRANS_Jalandhry;
						}
					}
				} else {
					// Any other id replaces the main reciter, and the translation reciter is left
					// as it was.
					Util.SELECTED_RECITER = reciterId;
				}
				
				Reciters.this.finish();			
				
				Log.i("Reciters", "Selected Reciter = " + Util.SELECTED_RECITER);
	        }
		});
	}
}
