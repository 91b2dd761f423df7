/*
 * Lets the user adjust the script and translation font sizes with two seek bars. Each bar starts
 * at the stored preference value, and each bar's label follows the bar while it is dragged.
 * Nothing is written until Save is pressed. Save stores both bar positions, raises the shared
 * Util.RELOAD_DATA flag and closes the screen. Cancel closes the screen without storing anything.
 */
package com.ixridex.surahyaseenlocalized;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

/**
 *  Activity used for managing font size settings 
 */
public class FontSettings extends Activity {
	
	private TextView txtScriptFontValue;
	private TextView txtTranslationFontValue;
	
	private SeekBar prgScript;
	private SeekBar prgTranslation;
	
	private Button btnSave;
	private Button btnCancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_settings);
		
		// Initialize utility object
		Util.getInstance(getApplicationContext());
		
		// Initialize UI components
		txtScriptFontValue = (TextView)findViewById(R.id.txtScriptFontSizeValue);
		txtTranslationFontValue = (TextView)findViewById(R.id.txtTranslationFontSizeValue);
		prgScript = (SeekBar)findViewById(R.id.prgBarScriptFont);
		prgTranslation = (SeekBar)findViewById(R.id.prgBarTranslationFont);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		
		// The stored sizes are used directly as seek bar progress, so a size of 18 puts the bar at
		// 18 and the label shows "18". A value above the bar's maximum is clamped by SeekBar.
		int scriptFont = PreferenceUtil.getScriptFontSize();
		int transFont = PreferenceUtil.getTranslationFontSize();
		
		// The labels are set by hand because the change listeners are attached only after
		// setProgress is called below.
		txtScriptFontValue.setText(scriptFont + "");
		txtTranslationFontValue.setText(transFont + "");
		prgScript.setProgress(scriptFont);
		prgTranslation.setProgress(transFont);
		
		// Set Listeners
		prgScript.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			// Only the label changes while dragging; the preference is untouched until Save.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtScriptFontValue.setText(progress + "");
			}
		});
		
		prgTranslation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtTranslationFontValue.setText(progress + "");
			}
		});
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The bar positions, not the label text, are what get persisted.
				PreferenceUtil.saveScriptFontSize(prgScript.getProgress());
				PreferenceUtil.saveTranslationFontSize(prgTranslation.getProgress());
				FontSettings.this.finish();
				// The flag is raised even though finish() was called first, because finish() does
				// not stop the rest of this handler from running.
				Util.RELOAD_DATA = true;
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				FontSettings.this.finish();
			}
		});
    }
}
