package com.ixridex.surahyaseenlocalized;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixridex.surahyaseenlocalized.adapters.TranslationsAdapter;
import com.ixridex.surahyaseenlocalized.listeners.DownloadListner;
import com.ixridex.surahyaseenlocalized.util.Util;

/**
 * Shows the translations as a multi-choice list, limited to two, and mirrors the checked items
 * into Util.SELECTED_TRANSLATION and SELECTED_TRANSLATION2, where -1 means an empty slot. Each tap
 * sets TRANSLATION_CHANGED and compares the list's checked state with the two slots to decide
 * whether to fill a slot, clear a slot, or reject the tap. As a DownloadListner, it turns
 * storage-full and failure callbacks into dialogs and success callbacks into toasts.
 */
public class Translations extends ListActivity implements DownloadListner {
	
	/**
	 * These are dialog ids for showDialog and onCreateDialog. The storage and error ids are built in
	 * onCreateDialog.
	 */
	private final int DIALOG_STORAGE_MESSAGE = 3;
	private final int DIALOG_RETRY_MESSAGE = 4;
	private final int DIALOG_ERROR_MESSAGE = 5;
	
	private int transId;
	/**
	 * Holds the last text passed to showMessage.
	 */
	private String message;
	
	private ListView listView;
	private TranslationsAdapter adapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.translation_list);
    	
    	listView = getListView();
    	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    	
    	adapter = new TranslationsAdapter(getApplicationContext());
    	listView.setAdapter(adapter);
    	
    	// Both saved slots are restored as checked items. Any lookup failure is only printed, so
    	// the list still opens.
    	try {
			if (Util.SELECTED_TRANSLATION != -1) {
				int position = adapter.getItemPosition(Util.SELECTED_TRANSLATION);
				listView.setItemChecked(position, true);
			}
			   
	        if (Util.SELECTED_TRANSLATION2 != -1) {
				int position = adapter.getItemPosition(Util.SELECTED_TRANSLATION2);
				listView.setItemChecked(position, true);
			}
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
				
				transId = (int)adapter.getItemId(position);
				
				// Item id 0 changes no selection; the tap only refreshes the adapter below.
				if(transId != 0){
					Util.TRANSLATION_CHANGED = true;
					// if user wants to select more than two translations, then simply avoid that
					if(listView.getCheckedItemIds().length <= 2)
					{
						// If the item is now checked, the first matching case wins. With slots (3,
						// -1), tapping 7 stores 7 in slot 2. With slots (3, 7), tapping 9 shows a
						// toast and unchecks 9.
						if(listView.isItemChecked(position)) // user wants to check this item
						{
							// check if this translation is already selected then uncheck it
							if(Util.SELECTED_TRANSLATION == transId)
							{
								Util.SELECTED_TRANSLATION = -1;
								listView.setItemChecked(position, false);
							}
							else if(Util.SELECTED_TRANSLATION2 == transId)
							{
								Util.SELECTED_TRANSLATION2 = -1;
							}
							// This translation is not selected so first check whether any translation is selected or not
							// if not then select the current transaltion otherwise check if two translations are selected
							// then don't allow to select any more translations. (User should unselect at least one of them)
							else if(Util.SELECTED_TRANSLATION == -1)
							{
								Util.SELECTED_TRANSLATION = transId;
							}
							else if(Util.SELECTED_TRANSLATION2 == -1)
							{
								Util.SELECTED_TRANSLATION2 = transId;
							}
							else // can't select, because one user should unselect at least one translation.
							{
		    					Toast.makeText(getApplicationContext(), "Upto two translations can be selected at a time.",Toast.LENGTH_SHORT).show();
		    					listView.setItemChecked(position, false);
		    				}
						}
						else // user wants to uncheck this item
						{
							// When the tap unchecks an item, the matching slot is cleared, with
							// slot 1 checked first.
							if(Util.SELECTED_TRANSLATION == transId)
								Util.SELECTED_TRANSLATION = -1;
							else if(Util.SELECTED_TRANSLATION2 == transId)
								Util.SELECTED_TRANSLATION2 = -1;
						}
					
						Log.i("Translations", "Selected Translation 1 = " + Util.SELECTED_TRANSLATION + " Translaton 2 = " + Util.SELECTED_TRANSLATION2);
					}
					else // user tries to select more than two translations.
					{
						Toast.makeText(getApplicationContext(), "Upto two translations can be selected at a time.",Toast.LENGTH_SHORT).show();
						listView.setItemChecked(position, false);
					}
				}
				
				// The adapter is refreshed after every tap, including rejected taps and taps on id
				// 0.
				adapter.notifyDataSetChanged();
			}
		});
    	
    }
    
    @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_STORAGE_MESSAGE:
			dialog = new AlertDialog.Builder(Translations.this)
				.setIcon(R.mipmap.ic_launcher)
				.setTitle(R.string.app_name)
				.setMessage(R.string.not_enough_space)
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int whichButton) {
								removeDialog(DIALOG_STORAGE_MESSAGE);
							}
				
				}).setNegativeButton(R.string.btn_settings,
						new DialogInterface.OnClickListener() {
					
						public void onClick(DialogInterface dialog,	int which) {
							removeDialog(DIALOG_STORAGE_MESSAGE);
						}
						
						}).create();
			break;
		case DIALOG_ERROR_MESSAGE:
			dialog = new AlertDialog.Builder(Translations.this)
				.setIcon(R.mipmap.ic_launcher)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(R.string.btn_ok, null)
				.create();
			break;
		default:
			break;
		}
		return dialog;
	}
    
    @Override
	public void onBackPressed() {
    	// Always reports RESULT_OK to the caller when the user leaves with the back button.
    	setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public Context getContext() {
		// Gives download code this activity as its context, so dialogs can be shown from it.
		return this;
	}

	@Override
	public void storageFull() {
		showDialog(DIALOG_STORAGE_MESSAGE);
	}

	@Override
	public void showMessage(String message, boolean success) {
		// A null or empty failure message is replaced with a default retry text before the error
		// dialog is built anew with it and shown. Success messages are shown as they are, in a
		// short toast.
		this.message = message;
		if(success){
			Toast.makeText(Util.getContext(), message, Toast.LENGTH_SHORT).show();
		}
		else{
			if (this.message == null || this.message.length() == 0) {
				this.message = "Some of the requested files were not downloaded successfully, please try again.";
			}
			removeDialog(DIALOG_ERROR_MESSAGE);
			showDialog(DIALOG_ERROR_MESSAGE);
		}
	}
}
