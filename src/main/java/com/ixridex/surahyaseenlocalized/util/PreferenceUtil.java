/*
 * Stores and reads the app's user settings as key/value pairs in one private SharedPreferences
 * file named by PREFS_PRIVATE, using a Context captured once when the class loads. Each setting
 * has a save or set method that writes one value and blocks on commit(), plus a get or is method
 * that reads it back with a built-in default. Several getters also copy the value they read into a
 * static field on Util, so other code can read those fields without touching preferences. If the
 * captured Context is null, every save does nothing and every getter returns a fixed fallback or
 * the Util field's current value.
 */
package com.ixridex.surahyaseenlocalized.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixridex.surahyaseenlocalized.ds.Theme;

public class PreferenceUtil {
	/**
	 * Every method opens this same file name in MODE_PRIVATE, so all settings share one
	 * preferences file that only this app can read.
	 */
	public static final String PREFS_PRIVATE = "PREFS_PRIVATE";
	/**
	 * The key strings are the identity of the stored data, so changing any of them makes
	 * previously saved values unreachable and the getter falls back to its default.
	 */
	public static final String KEY_SCRIPT = "com.ixridex.surahmaryamenglish.KEY_SCRIPT";
	public static final String KEY_SELECTED_SURAH = "com.ixridex.surahmaryamenglish.KEY_SELECTED_SURAH";
	public static final String KEY_SELECTED_RECITER = "com.ixridex.surahmaryamenglish.KEY_SELECTED_RECITER";
	public static final String KEY_SELECTED_RECITER_TRANS = "com.ixridex.surahmaryamenglish.KEY_SELECTED_RECITER_TRANS";

	public static final String KEY_THEME = "com.ixridex.surahmaryamenglish.KEY_THEME";

	public static final String KEY_SHOW_RATE = "com.ixridex.surahmaryamenglish.KEY_SHOW_RATE";

	public static final String KEY_SURAH_NAMES_LANGUAGE = "com.ixridex.surahmaryamenglish.KEY_SURAH_NAME_LANGUAGE";

	public static final String KEY_SELECTED_VERSE = "com.ixridex.surahmaryamenglish.KEY_SELECTED_VERSE";

	public static final String KEY_SCRIPT_FONT_SIZE = "com.ixridex.surahmaryamenglish.KEY_SCRIPT_FONT_SIZE";

    public static final String KEY_SELECTED_TRANSLATION = "com.ixridex.surahmaryamenglish.KEY_SELECTED_TRANSLATION";
    public static final String KEY_SELECTED_TRANSLATION2 = "com.ixridex.surahmaryamenglish.KEY_SELECTED_TRANSLATION2";

    public static final String KEY_TRANSLATION_FONT_SIZE = "com.ixridex.surahmaryamenglish.KEY_TRANSLATION_FONT_SIZE";

	public static final String KEY_RESUME_APP = "com.ixridex.surahmaryamenglish.KEY_RESUME_APP";
	public static final String KEY_IS_SHOW_FRIDAY_NOTIFICATION = "com.ixridex.surahmaryamenglish.KEY_IS_SHOW_FRIDAY_NOTIFICATION";

	public static final String KEY_IS_SHOW_DAILY_NOTIFICATION = "com.ixridex.surahmaryamenglish.KEY_IS_SHOW_DAILY_NOTIFICATION";
	public static final String KEY_TRANSLATION_FONT = "com.ixridex.surahmaryamenglish.KEY_TRANSLATION_FONT";

	/**
	 * Being static final, this is evaluated once when the class is first initialised; if
	 * Util.getContext() returns null at that moment, the field stays null for the life of the
	 * process and every method below becomes a no-op or returns its fallback.
	 */
	private static final Context context = Util.getContext();


	/**
	 * commit() writes to disk synchronously on the calling thread, and its boolean success result
	 * is ignored here and in every other save method.
	 */
	public static void saveSelectedTranslation(int selectedTranslation) {
		if(context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_SELECTED_TRANSLATION, selectedTranslation);
			prefsPrivateEditor.commit();
		}
	}

    /**
     * Reads the stored value, defaulting to Constants.DEFAULT_TRANSLATION, and also stores it in
     * Util.SELECTED_TRANSLATION; without a context it returns whatever that Util field already
     * holds.
     */
    public static int getSelectedTranslation() {
        if(context != null) {
            Util.SELECTED_TRANSLATION = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
                            KEY_SELECTED_TRANSLATION, Constants.DEFAULT_TRANSLATION);
        }

        return Util.SELECTED_TRANSLATION;
    }

    public static void saveSelectedTranslation2(int selectedTranslation) {
        if(context != null) {
            SharedPreferences prefsPrivate = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
            prefsPrivateEditor.putInt(KEY_SELECTED_TRANSLATION2, selectedTranslation);
            prefsPrivateEditor.commit();
        }
    }

    /**
     * The default when nothing has been saved is -1, unlike the first translation's constant
     * default; like the other caching getters, a null context returns the current
     * Util.SELECTED_TRANSLATION2 unchanged.
     */
    public static int getSelectedTranslation2() {
        if(context != null) {
            Util.SELECTED_TRANSLATION2 = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
                            KEY_SELECTED_TRANSLATION2, -1);
        }
        return Util.SELECTED_TRANSLATION2;
    }

    /**
     * There are two fallbacks: 30 when the key is absent, but 0 when there is no context at all,
     * so a caller can receive 0 as a font size.
     */
    public static int getScriptFontSize() {
        int result = 0;
        if (context != null) {
            result = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
                            KEY_SCRIPT_FONT_SIZE, 30);
        }

        return result;
    }

	public static void saveSelectedVerse(int verse) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_SELECTED_VERSE, verse);
			prefsPrivateEditor.commit();
		}
	}

	/**
	 * Defaults to verse 1 when nothing is saved, and refreshes Util.SELECTED_VERSE as a side
	 * effect, so calling it also resets that shared field to the stored value.
	 */
	public static int getSelectedVerse() {
		if (context != null) {
			Util.SELECTED_VERSE = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
							KEY_SELECTED_VERSE, 1);
		}

		return Util.SELECTED_VERSE;
	}
	/**
	 * Takes no argument and writes the literal 56 on every call; no method in this class reads
	 * KEY_SELECTED_SURAH back.
	 */
	public static void saveSelectedSurah() {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_SELECTED_SURAH, 56);
			prefsPrivateEditor.commit();
		}
	}

    public static void saveScriptFontSize(int size) {
        if (context != null) {
            SharedPreferences prefsPrivate = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
            prefsPrivateEditor.putInt(KEY_SCRIPT_FONT_SIZE, size);
            prefsPrivateEditor.commit();
        }
    }

	
	/**
	 * Defaults to Util.RECITER_AL_AFASY and caches the result in Util.SELECTED_RECITER; save and
	 * get must use the same key for a saved choice to survive restarts.
	 */
	public static int getSelectedReciter() {
		if (context != null) {
			Util.SELECTED_RECITER = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
							KEY_SELECTED_RECITER, Util.RECITER_AL_AFASY);
		}

		return Util.SELECTED_RECITER;
	}

	public static void saveSelectedReciter(int selectedReciter) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_SELECTED_RECITER, selectedReciter);
			prefsPrivateEditor.commit();
		}
	}
	
	/**
	 * Same read-and-cache pattern as the reciter getter, but for the translation reciter,
	 * defaulting to Constants.DEFAULT_TRANSLATION_RECITER and mirrored into
	 * Util.SELECTED_RECITER_TRANSLATION.
	 */
	public static int getSelectedReciterTrans() {
		if (context != null) {
			Util.SELECTED_RECITER_TRANSLATION = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
							KEY_SELECTED_RECITER_TRANS, Constants.DEFAULT_TRANSLATION_RECITER);
		}
		
		return Util.SELECTED_RECITER_TRANSLATION;
	}

	public static void saveSelectedReciterTrans(
			int selectedReciterTrans) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_SELECTED_RECITER_TRANS, selectedReciterTrans);
			prefsPrivateEditor.commit();
		}
	}
	
	/**
	 * The two fallbacks differ: with no context the result stays Theme.GREEN, while with a context
	 * but no saved value getInt returns Theme.CHOCOLATE.
	 */
	public static int getSelectedTheme() {
		int result = Theme.GREEN;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
							KEY_THEME, Theme.CHOCOLATE);
		}

		return result;
	}

	public static void saveSelectedTheme( int theme) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_THEME, theme);
			prefsPrivateEditor.commit();
		}
	}
	
	/**
	 * As with the theme, the fallback depends on the path: Util.SCRIPT_WITH_TASHKEEL when there is
	 * no context, Util.SCRIPT_INDO_PAK when the key is absent.
	 */
	public static int getSelectedScript() {
		int result = Util.SCRIPT_WITH_TASHKEEL;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
							KEY_SCRIPT, Util.SCRIPT_INDO_PAK);
		}

		return result;
	}

	public static void saveSelectedScript(int script) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_SCRIPT, script);
			prefsPrivateEditor.commit();
		}
	}

	/**
	 * No context yields Util.LANGUAGE_ARABIC; a missing key yields Util.LANGUAGE_ENGLISH.
	 */
	public static int getSurahNamesLanguage() {
		int result = Util.LANGUAGE_ARABIC;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE)
					.getInt(KEY_SURAH_NAMES_LANGUAGE, Util.LANGUAGE_ENGLISH);
		}
		return result;
	}

	/**
	 * Named set rather than save, but it writes through the same commit() path as every other save
	 * method.
	 */
	public static void setSurahNamesLanguage(int language) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putInt(KEY_SURAH_NAMES_LANGUAGE, language);
			prefsPrivateEditor.commit();
		}
	}

    /**
     * Defaults to 24 when unset and 0 when there is no context, mirroring getScriptFontSize.
     */
    public static int getTranslationFontSize() {
        int result = 0;
        if (context != null) {
            result = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
                            KEY_TRANSLATION_FONT_SIZE, 24);
        }

        return result;
    }

    public static void saveTranslationFontSize(int size) {
        if (context != null) {
            SharedPreferences prefsPrivate = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
            prefsPrivateEditor.putInt(KEY_TRANSLATION_FONT_SIZE, size);
            prefsPrivateEditor.commit();
        }
    }

    /**
     * Returns 0 both when the key is absent and when there is no context, so a stored 0 cannot be
     * told apart from no stored value.
     */
    public static int getFont() {
        int result = 0;
        if (context != null) {
            result = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getInt(
                    KEY_TRANSLATION_FONT, 0);
        }

        return result;
    }

    public static void saveFont(int font) {
        if (context != null) {
            SharedPreferences prefsPrivate = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
            prefsPrivateEditor.putInt(KEY_TRANSLATION_FONT, font);
            prefsPrivateEditor.commit();
        }
    }

	/**
	 * Callers must handle two empty results: null when there is no context, and an empty string
	 * when no path has been saved.
	 */
	public static String getCustomStoragePath() {
		String result = null;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE).getString(
							"custom_storage_path", "");
		}

		return result;
	}

	/**
	 * The key is a bare literal rather than a constant, so it must match the getter's literal
	 * exactly or saved paths will not be found.
	 */
	public static void saveCustomStoragePath(String path) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putString("custom_storage_path", path);
			prefsPrivateEditor.commit();
		}
	}
	
	/**
	 * The stored flag is read back by getShowRate.
	 */
	public static void setShowRate( boolean showRate) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putBoolean(KEY_SHOW_RATE, showRate);
			prefsPrivateEditor.commit();

		}
	}



    /**
     * Returns true both when nothing is stored and when there is no context, so the flag is on
     * until setShowRate(false) is committed.
     */
    public static boolean getShowRate() {
        boolean result = true;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE)
					.getBoolean(KEY_SHOW_RATE, true);
		}
        return result;
    }

	/**
	 * A missing key reads as true, but a null context gives false, so the two fallbacks disagree.
	 */
	public static boolean isShowFridayNotification() {
		boolean result = false;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE)
					.getBoolean(KEY_IS_SHOW_FRIDAY_NOTIFICATION, true);
		}
		return result;
	}

    /**
     * Persists the flag that isShowFridayNotification reads; nothing is written when there is no
     * context.
     */
    public static void setIsShowFridayNotification(boolean show) {
        if (context != null) {
            SharedPreferences prefsPrivate = context
                    .getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
            prefsPrivateEditor.putBoolean(KEY_IS_SHOW_FRIDAY_NOTIFICATION, show);
            prefsPrivateEditor.commit();
        }
    }

	/**
	 * Same default rules as the Friday flag: true when unset, false without a context.
	 */
	public static boolean isShowDailyNotification() {
		boolean result = false;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE)
					.getBoolean(KEY_IS_SHOW_DAILY_NOTIFICATION, true);
		}
		return result;
	}

	public static void setIsShowDailyNotification(boolean show) {
		if (context != null) {
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putBoolean(KEY_IS_SHOW_DAILY_NOTIFICATION, show);
			prefsPrivateEditor.commit();
		}
	}
	/**
	 * The time string is stored and returned as is, with no parsing or format check; the result is
	 * null without a context and an empty string when unset.
	 */
	public static String getWeeklyScheduleTime() {
		String result = null;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE,
							Context.MODE_PRIVATE).
							getString("com.ixridex.surahmaryamenglish.weekly_schedule_time", "");
		}

		return result;
	}

	public static void saveWeeklyScheduleTime(String time) {
		if (context != null) {
            // Logs the incoming value at info level before saving, including when it is null.
            Log.i("PreferenceUtil", "time "+time);
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE,
							Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putString("com.ixridex.surahmaryamenglish.weekly_schedule_time", time);
			prefsPrivateEditor.commit();
		}
	}

	/**
	 * Same shape as the weekly getter but under its own literal key, so the two schedule times are
	 * stored independently.
	 */
	public static String getDailyScheduleTime() {
		String result = null;
		if (context != null) {
			result = context
					.getSharedPreferences(PREFS_PRIVATE,
							Context.MODE_PRIVATE).
							getString("com.ixridex.surahmaryamenglish.daily_schedule_time", "");
		}

		return result;
	}

	public static void saveDailyScheduleTime(String time) {
		if (context != null) {
            // Logged under the same tag and text as the weekly save, so log lines alone do not
            // show which schedule was written.
            Log.i("PreferenceUtil", "time "+time);
			SharedPreferences prefsPrivate = context
					.getSharedPreferences(PREFS_PRIVATE,
							Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
			prefsPrivateEditor.putString("com.ixridex.surahmaryamenglish.daily_schedule_time", time);
			prefsPrivateEditor.commit();
		}
	}
}
