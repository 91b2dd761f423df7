/*
 * The launcher screen: the verses of the surah with up to two translations. It restores the stored
 * choices, keeps the selected verse, shares a verse on a long press, opens the settings screens
 * from its menu and stores what they changed when it comes back. Play downloads the recitation
 * when it is not yet on the device, then plays it verse by verse from the selected verse, each
 * verse followed by its translation recitation when one is downloaded; a phone call pauses it.
 */
package com.ixridex.surahyaseenlocalized;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixridex.surahyaseenlocalized.adapters.AayaAdapter;
import com.ixridex.surahyaseenlocalized.listeners.DownloadListner;
import com.ixridex.surahyaseenlocalized.listeners.PhoneStateListener;
import com.ixridex.surahyaseenlocalized.listeners.ThemeListener;
import com.ixridex.surahyaseenlocalized.util.DownloadTask;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class SurahYaseen extends Activity implements ThemeListener, PhoneStateListener, DownloadListner,
		MediaPlayer.OnCompletionListener {

	private ListView listView;
	private AayaAdapter adapter;
	private MediaPlayer mediaPlayer = null;
	/**
	 * The verse being played, and whether it is its translation recitation that plays.
	 */
	private int playingVerse;
	private boolean playingTranslation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surah_yaseen);

		// Initialize utility object and restore the stored choices
		Util.getInstance(getApplicationContext());
		PreferenceUtil.getSelectedTranslation();
		PreferenceUtil.getSelectedTranslation2();
		PreferenceUtil.getSelectedReciter();
		PreferenceUtil.getSelectedReciterTrans();

		setTitle(Util.getSurahName(Util.SELECTED_SURAH - 1));
		listView = (ListView) findViewById(R.id.lstVerses);
		adapter = new AayaAdapter(this, Util.SELECTED_SURAH);
		adapter.setSelected(Util.SELECTED_VERSE - 1);
		listView.setAdapter(adapter);
		listView.setSelection(Util.SELECTED_VERSE - 1);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Util.SELECTED_VERSE = position + 1;
				PreferenceUtil.saveSelectedVerse(Util.SELECTED_VERSE);
				adapter.setSelected(position);
				adapter.notifyDataSetChanged();
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_TEXT, adapter.getTranslation(position + 1));
				startActivity(Intent.createChooser(share, getString(R.string.share_verse)));
				return true;
			}
		});

		Util.THEME_LISTENERS.add(this);
		Util.PHONE_STATE_LISTENERS.add(this);

		PhoneCallReceiver.scheduleReminders();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Util.RECITER_CHANGED) {
			PreferenceUtil.saveSelectedReciter(Util.SELECTED_RECITER);
			PreferenceUtil.saveSelectedReciterTrans(Util.SELECTED_RECITER_TRANSLATION);
			Util.RECITER_CHANGED = false;
			// Reciters puts translation 105 into a slot when reciter 15 is chosen
			Util.TRANSLATION_CHANGED = true;
		}
		if (Util.TRANSLATION_CHANGED) {
			PreferenceUtil.saveSelectedTranslation(Util.SELECTED_TRANSLATION);
			PreferenceUtil.saveSelectedTranslation2(Util.SELECTED_TRANSLATION2);
			Util.TRANSLATION_CHANGED = false;
			reload();
		} else if (Util.RELOAD_DATA) {
			reload();
		}
	}

	@Override
	protected void onDestroy() {
		Util.THEME_LISTENERS.remove(this);
		Util.PHONE_STATE_LISTENERS.remove(this);
		stop();
		super.onDestroy();
	}

	/**
	 * The adapter styles a row only when it inflates it, so the list is given the adapter anew:
	 * new font sizes, colours and translations then show at once.
	 */
	private void reload() {
		adapter.reload();
		listView.setAdapter(adapter);
		listView.setSelection(Util.SELECTED_VERSE - 1);
	}

	@Override
	public void themeChanged() {
		reload();
	}

	@Override
	public void callReceived() {
		if (Util.isPlayBack && !Util.isPaused) {
			pause();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_play).setTitle(Util.isPlayBack && !Util.isPaused ? R.string.menu_pause : R.string.menu_play);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_play:
				if (Util.isPlayBack && !Util.isPaused) {
					pause();
				} else {
					play();
				}
				break;
			case R.id.menu_font_settings:
				startActivity(new Intent(this, FontSettings.class));
				break;
			case R.id.menu_reciters:
				startActivity(new Intent(this, Reciters.class));
				break;
			case R.id.menu_translations:
				startActivityForResult(new Intent(this, Translations.class), 0);
				break;
			case R.id.menu_themes:
				startActivity(new Intent(this, Themes.class));
				break;
		}
		return true;
	}

	/**
	 * Resumes a paused recitation; otherwise downloads it when it is not on the device yet, or
	 * plays it from the selected verse.
	 */
	private void play() {
		if (Util.isPaused && mediaPlayer != null) {
			mediaPlayer.start();
			Util.isPaused = false;
			invalidateOptionsMenu();
			return;
		}
		DownloadTask downloadTask = new DownloadTask(this, Util.SELECTED_SURAH, Util.SELECTED_RECITER, Util.SELECTED_RECITER_TRANSLATION);
		if (!downloadTask.isDownloadedFully()) {
			downloadTask.execute();
			return;
		}
		Util.isPlayBack = true;
		Util.isPaused = false;
		playingVerse = Util.SELECTED_VERSE;
		playingTranslation = false;
		playVerse();
	}

	private void pause() {
		mediaPlayer.pause();
		Util.isPaused = true;
		invalidateOptionsMenu();
	}

	private void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Util.isPlayBack = false;
		Util.isPaused = false;
		adapter.setHighlighted(-1);
		adapter.notifyDataSetChanged();
		invalidateOptionsMenu();
	}

	/**
	 * The file of the playing verse, named by the padded surah and verse as in the downloaded zip.
	 */
	private String verseFile() {
		return String.format(Locale.US, "%03d%03d.mp3", Util.SELECTED_SURAH, playingVerse);
	}

	private void playVerse() {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(this);
			}
			mediaPlayer.reset();
			mediaPlayer.setDataSource((playingTranslation ? Util.getAudioPathTranslation() : Util.getAudioPath()) + verseFile());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
			stop();
			return;
		}
		adapter.setHighlighted(playingVerse - 1);
		adapter.notifyDataSetChanged();
		listView.setSelection(playingVerse - 1);
		invalidateOptionsMenu();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!playingTranslation && new File(Util.getAudioPathTranslation() + verseFile()).exists()) {
			playingTranslation = true;
		} else {
			playingTranslation = false;
			playingVerse++;
		}
		if (playingVerse > Util.getVerseCount(Util.SELECTED_SURAH)) {
			stop();
		} else {
			playVerse();
		}
	}

	@Override
	public Context getContext() {
		// The download's progress dialog needs this activity
		return this;
	}

	@Override
	public void showMessage(String message, boolean isSuccess) {
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
		if (isSuccess) {
			play();
		}
	}

	@Override
	public void storageFull() {
		Toast.makeText(this, R.string.not_enough_space, Toast.LENGTH_LONG).show();
	}
}
