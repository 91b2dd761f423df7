/*
 * Central holder of app-wide state and helpers: current script, surah, verse, reciter,
 * translation, repeat and playback settings, the shared listener lists and the chosen storage
 * location all live in public static fields that other code reads and writes. getInstance must run
 * once before most other methods, because it stores the application context that they use for
 * resources and system services, creates the listener lists and loads script and verse from
 * PreferenceUtil. Storage is chosen by getSelectedStorage, which probes for a marker file, and
 * each path helper builds on getRoot of that choice. The rest maps ids to display names, reads and
 * unzips files, schedules weekly and daily alarms and posts reminder notifications keyed by the
 * same request codes 5409 and 5419.
 */
package com.ixridex.surahyaseenlocalized.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.ixridex.surahyaseenlocalized.PhoneCallReceiver;
import com.ixridex.surahyaseenlocalized.R;
import com.ixridex.surahyaseenlocalized.SurahYaseen;
import com.ixridex.surahyaseenlocalized.listeners.DownloadListner;
import com.ixridex.surahyaseenlocalized.listeners.PhoneStateListener;
import com.ixridex.surahyaseenlocalized.listeners.ThemeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Util class is a singleton class
 * it provides utility function that are used application wise
 */

public class Util {

    public static final String TAG = "Holy Quran";

    public static final int DOWNLOAD_ERROR_COUNT_LIMIT = 3;

    public static final int LANGUAGE_ARABIC = 1;
    public static final int LANGUAGE_ENGLISH = 2;

    /**
     * Null until the first getInstance call, which creates each list only if it is still null, so
     * a list assigned earlier is kept.
     */
    public static ArrayList<PhoneStateListener> PHONE_STATE_LISTENERS = null;
    public static ArrayList<ThemeListener> THEME_LISTENERS = null;
    public static ArrayList<DownloadListner> DOWNLOAD_LISTENERS = null;

    public static boolean THEME_CHANGED = true;
    public static boolean RELOAD_DATA = false;
    public static boolean TRANSLATION_CHANGED = false;
    public static boolean RECITER_CHANGED = false;

    /**
     * -1 means storage has not been resolved yet; getSelectedStorage caches its answer here, and
     * getRoot(-1) matches no case and returns null.
     */
    public static int SELECTED_STORAGE = -1;

    public static boolean IS_SDCARD_FULL = false;

    /**
     * These values are the cases of getRoot and also the probing order of getSelectedStorage:
     * bound first, then unbound, then custom.
     */
    public static final int STORAGE_BOUND = 0;
    public static final int STORAGE_UNBOUND = 1;
    public static final int STORAGE_CUSTOM = 2;

    public static boolean isPlayBack = false;
    public static boolean isPaused = false;
    public static boolean shouldPlaybackOnRotate = true;

    public static final int REPEAT_BY_AYA = 0;
    public static final int REPEAT_BY_SURAH = 1;

    public static final int SCRIPT_WITH_TASHKEEL = 1;
    public static final int SCRIPT_WITHOUT_TASHKEEL = 2;
    public static final int SCRIPT_IMAGES = 3;
    public static final int SCRIPT_INDO_PAK = 4;
    public static final int SCRIPT_USMANI = 5;

    public static final int TRANS_NO_TRANS = 1;
    public static final int TRANS_SAHIH_INTER = 2;
    public static final int TRANS_SHAKIR = 3;
    public static final int TRANS_MOHSIN_KHAN = 4;
    public static final int TRANS_YUSUF_ALI = 5;
    public static final int TRANS_PTCKTHALL = 6;
    public static final int TRANS_NOTES = 7;
    public static final int TRANS_TRANSLITERATION = 8;
    public static final int TRANS_URDU = 9;
    public static final int TRANS_TAFSIR_ALJALAIN = 10;
    public static final int TRANS_DR_GHALI = 11;
    public static final int TRANS_FARSI = 12;
    public static final int TRANS_ABUL_ALA_MAUDUDI = 26;
    public static final int TRANS_Efendi_Nahi = 30;
    public static final int TRANS_Feti_Mehdiu = 31;
    public static final int TRANS_Sherif_Ahmeti = 32;
    public static final int TRANS_At_Mensur = 33;
    public static final int TRANS_TAFSIR_AL_MAYSIR = 34;
    public static final int TRANS_Muhammed_Sadiq_Muhammed_Sani = 35;
    public static final int TRANS_Mammadaliyev_Bunyadov = 36;
    public static final int TRANS_Musayev = 37;
    public static final int TRANS_Zohurul_Hoque = 38;
    public static final int TRANS_Muhiuddin_Khan = 39;
    public static final int TRANS_Besim_Korkut = 40;
    public static final int TRANS_Mustafa_Mlivo = 41;
    public static final int TRANS_Tzvetan = 42;
    public static final int TRANS_Ma_Jian = 43;
    public static final int TRANS_Ma_Jian_TRADITONAL = 44;
    public static final int TRANS_Hrbek = 44;
    public static final int TRANS_Nykl = 45;
    public static final int TRANS_Maldives = 46;
    public static final int TRANS_Keyzer = 47;
    public static final int TRANS_Leemhuis = 48;
    public static final int TRANS_Siregar = 48;
    public static final int TRANS_Ahmed_Ali = 49;
    public static final int TRANS_Ahmed_Raza_Khan = 50;
    public static final int TRANS_Arberry = 51;
    public static final int TRANS_Daryabadi = 52;
    public static final int TRANS_Itani = 53;
    public static final int TRANS_Qarai = 54;
    public static final int TRANS_Qaribullah = 55;
    public static final int TRANS_Sarwar = 56;
    public static final int TRANS_Wahiduddin = 57;
    public static final int TRANS_Hamidullah = 58;
    public static final int TRANS_Abu_Rida = 59;
    public static final int TRANS_Bubenheim = 60;
    public static final int TRANS_Khoury = 61;
    public static final int TRANS_Zaidan = 62;
    public static final int TRANS_Gumi = 63;
    public static final int TRANS_Farooq_Khan_Muhammad_Ahmed = 64;
    public static final int TRANS_Suhel_Farooq_Khan_Saifur_Rahman = 65;
    public static final int TRANS_Bahasa_Indonesia = 66;
    public static final int TRANS_Quraish_Shihab = 67;
    public static final int TRANS_INDO_Tafsir_Jalalayn = 68;
    public static final int TRANS_Piccardo = 69;
    public static final int TRANS_Japanese = 70;
    public static final int TRANS_Korean = 71;
    public static final int TRANS_Burhan_Muhammad_Amin = 72;
    public static final int TRANS_Basmeih = 73;
    public static final int TRANS_Cheriyamundam_Parappoor = 74;
    public static final int TRANS_Karakunnu_Vanidas = 75;
    public static final int TRANS_Einar_Berg = 76;
    public static final int TRANS_Mahdi_Elahi = 77;
    public static final int TRANS_Ansarian = 78;
    public static final int TRANS_Ayati = 79;
    public static final int TRANS_Abolfazl = 80;
    public static final int TRANS_Khorramdel = 81;
    public static final int TRANS_Khorramshahi = 82;
    public static final int TRANS_Sadeqi = 83;
    public static final int TRANS_Fooladvand = 84;
    public static final int TRANS_Mojtabavi = 85;
    public static final int TRANS_Moezzi = 86;
    public static final int TRANS_Shirazi = 87;
    public static final int TRANS_Bielawskiego = 88;
    public static final int TRANS_El_Hayek = 89;
    public static final int TRANS_Grigore = 90;
    public static final int TRANS_Abu_Adel = 91;
    public static final int TRANS_Ministry_Awqaf_Egypt = 92;
    public static final int TRANS_Amroti = 93;
    public static final int TRANS_Abduh = 94;
    public static final int TRANS_Bornez = 95;
    public static final int TRANS_Al_Barwani = 96;
    public static final int TRANS_Knut = 97;
    public static final int TRANS_AbdolMohammad = 98;
    public static final int TRANS_Jan_Turst_Foundation = 99;
    public static final int TRANS_Yakub = 100;
    public static final int TRANS_THAI_King_Fahad_Quran_Complex = 101;
    public static final int TRANS_Abdulbaki = 102;
    public static final int TRANS_URDU_Maududi = 103;
    public static final int TRANS_URDU_Ahmed_Raza_Khan = 104;
    public static final int TRANS_Jalandhry = 105;
    public static final int TRANS_Junagarhi = 106;
    public static final int TRANS_Muhammad_Saleh = 107;
    public static final int TRANS_Muhammad_Sodik = 108;



    public static final int RECITER_ABDUL_BASIT_MURATTAL = 1;
    public static final int RECITER_HUDHAIFY = 2;
    public static final int RECITER_SHEIKH_HUSARY = 3;
    public static final int RECITER_AL_AFASY = 4;
    public static final int RECITER_SAOOD_SHURAIM = 5;
    public static final int RECITER_ABU_BAKR_ASH_SHATREE = 6;
    public static final int RECITER_ABDULLAH_BASFAR = 7;
    public static final int RECITER_GHAMDI = 8;
    public static final int RECITER_MAHIR_AL_MUAYQALI = 9;
    public static final int RECITER_MINSHAWI = 10;
    public static final int RECITER_MUHAMMAD_JIBREEL = 11;
    public static final int RECITER_MUHAMMAD_AYYOUB = 12;
    public static final int RECITER_MUHAMMAD_AL_TABLAWAY = 13;
    public static final int RECITER_ABDUR_RAHMAN_AS_SUDAIS = 14;
    public static final int RECITER_SHAMSHAD_ALI_KHAN_URDU = 15;
    public static final int RECITER_IBRAHIM_WALK_SAHIH_INTER = 16;

    public static boolean LANDSCAPE_MODE_MESSAGE_SHOWN = false;

    public static int SCRIPT = SCRIPT_USMANI;

    /**
     * Defaults until other code assigns them; the constructor replaces SCRIPT and SELECTED_VERSE
     * with the stored preferences.
     */
    public static int SELECTED_VERSE = 1;
    public static int SELECTED_RECITER = RECITER_AL_AFASY;
    public static int SELECTED_RECITER_TRANSLATION = -1;
    /**
     * Used as a folder name by getAudioPath and getAudioPathTranslation, so with the default
     * reciter 4 and surah 19 the audio folder is root + "4/19/".
     */
    public static int SELECTED_SURAH = 19;
    public static int SELECTED_TRANSLATION = TRANS_SAHIH_INTER;
    public static int SELECTED_TRANSLATION2 = TRANS_URDU;

    public static int REPEAT_COUNT = 1;
    public static int REPEAT_BY = REPEAT_BY_AYA;
    public static int REPEATED = 0;


    /**
     * Application context set once by the constructor; getRoot and getVersionName check it for
     * null, while the resource, system-service and alarm helpers use it directly and so need
     * getInstance to have run first.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * The single instance built by getInstance; its only job is to run the constructor's setup
     * once.
     */
    private static Util instance = null;
    /**
     * Appended to each storage root by getRoot, so changing it moves every path this class builds.
     */
    public static String ROOT_DIRECTORY = "Holy_Quran";


    private Util(Context context) {
        Util.context = context;

        // Each list is created only when absent, so entries added before this point are not
        // dropped.
        if(THEME_LISTENERS== null)
            THEME_LISTENERS = new ArrayList<>();

        if(DOWNLOAD_LISTENERS== null)
            DOWNLOAD_LISTENERS = new ArrayList<>();

        if(PHONE_STATE_LISTENERS==null)
            PHONE_STATE_LISTENERS = new ArrayList<>();

        // SCRIPT and SELECTED_VERSE come from saved preferences; the other selections keep their
        // field defaults here.
        SCRIPT = PreferenceUtil.getSelectedScript();
        SELECTED_VERSE = PreferenceUtil.getSelectedVerse();

        // Only when no marker file is found in any storage does the app fall back to app-specific
        // external storage and create the folder and marker there, so the next probe in
        // getSelectedStorage finds it.
        if(Util.getSelectedStorage() == -1) {

            Util.SELECTED_STORAGE = Util.STORAGE_BOUND;

            String location = Util.getRoot(Util.SELECTED_STORAGE);
            if(location!=null) {
                File dir = new File(location);
                if (!dir.exists())
                    dir.mkdirs();
                // getRoot ends with a separator, so plain concatenation gives
                // ".../Holy_Quran/holyquran.txt", the same marker path getSelectedStorage probes
                // for.
                File file = new File(location + "holyquran.txt");
                try {
                    // createNewFile returns false without error when the marker already exists;
                    // the result is ignored, and an IOException only gets printed, leaving the
                    // marker missing.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                Log.e("Util", "Storage path not found");
            }
        }
    }



    /**
     * @param context
     * You need to give the context for the Application
     * @return
     * Instance of Util
     */
    public static Util getInstance(Context context) {
        // Built on the first call only; later calls ignore their argument and return the same
        // instance. The application context is stored rather than the one passed in.
        if (instance == null) {
            instance = new Util(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @param storage
     * Storage type, one of STORAGE_BOUND, STORAGE_UNBOUND or STORAGE_CUSTOM
     * @see #getSelectedStorage()
     */
    public static String getRoot(int storage) {
        // Stays null when context is unset, when the chosen storage is not usable or when storage
        // matches no case, so callers must check for null.
        String folder = null;
        if(context!=null) {
            switch (storage) {
                case STORAGE_BOUND:{
					// getExternalFilesDir returns null when shared storage is not available, which
					// leaves folder null for this case.
					if(context.getExternalFilesDir(null)!=null){
						folder = context.getExternalFilesDir(null) + File.separator +
                            ROOT_DIRECTORY + File.separator;
					}
					break;
                }
                case STORAGE_UNBOUND:{
					String state = Environment.getExternalStorageState();
					// The public external directory is used only while the medium is mounted; any
					// other state leaves folder null.
					if (Environment.MEDIA_MOUNTED.equals(state)) {
						folder = Environment.getExternalStorageDirectory() + File.separator + ROOT_DIRECTORY + File.separator;
					}
                    break;
                }
                case STORAGE_CUSTOM:{
                    // The saved custom path is joined as given with no separator added, so it must
                    // already end with one; string concatenation means this case never yields
                    // null.
                    folder = PreferenceUtil.getCustomStoragePath() + ROOT_DIRECTORY + File.separator;
                    break;
                }
            }
        }
        return folder;
    }

    /**
     *
     * Save the value that which storage will be used
     */
    public static int getSelectedStorage() {
        // Each probe runs only while nothing is resolved, so the first storage holding
        // holyquran.txt wins and is cached; a cached value, including one set by the constructor,
        // skips all probes.
        if(SELECTED_STORAGE == -1) {
            String location = getRoot(STORAGE_BOUND);

            if(location!=null){
				File file = new File(location+"holyquran.txt");
				if(file.exists())
					SELECTED_STORAGE = STORAGE_BOUND;
			}
        }

		if(SELECTED_STORAGE==-1){
			String location = getRoot(STORAGE_UNBOUND);
			if(location!=null){
				File file = new File(location+"holyquran.txt");
				if(file.exists())
					SELECTED_STORAGE = STORAGE_UNBOUND;
			}
		}
        
        if(SELECTED_STORAGE==-1){
            String location = getRoot(STORAGE_CUSTOM);
            if(location!=null){
                File file = new File(location+"holyquran.txt");
                if(file.exists())
                    SELECTED_STORAGE = STORAGE_CUSTOM;
            }
        }

        // Can still be -1 when no storage holds the marker; getRoot then returns null and the path
        // helpers log and return null.
        return SELECTED_STORAGE;
    }

    /**
     * Gives full path for the Images directory.
     * It also creates the directory after retrieving the storage preference.
     * @return
     * Full path for the Images File.
     */
    public static String getImagesPath() {
        String path = null;
        // The root is resolved twice, once for the null check and once to build "data/" under it;
        // the folder is created on demand.
        if(getRoot(getSelectedStorage())!=null) {
            path = getRoot(getSelectedStorage()) + "data" + File.separator;
            File dir = new File(path);
            if(!dir.exists())
                dir.mkdirs();
        }else{
            Log.i("Holy QuranUtil", "Images Path is null "+ path);
        }
        return path;
    }

    /**
     * Gives full path for the Reciter's audio directory.
     * It also creates the directory after retrieving the storage preference.
     * @return
     * Full path for the Reciter's audio File.
     */
    public static String getReciterPath() {
        // Uses the current SELECTED_RECITER; the overload below takes any reciter id.
        return getReciterPath(SELECTED_RECITER);
    }

    public static String getReciterPath(int selectedReciter) {
        String path = null;
        if(getRoot(getSelectedStorage())!=null) {
            // The reciter's numeric id is the folder name, so reciter 4 maps to root + "4/",
            // created if missing.
            path = getRoot(getSelectedStorage()) + selectedReciter + File.separator;
            File dir = new File(path);
            if(!dir.exists())
                dir.mkdirs();
        }else{
            Log.e("Holy QuranUtil", "Reciter Path is null "+path);
        }
        return path;
    }



    /**
     * @return
     * Gives full path for the Selected Surah audio directory.
     * It also creates the directory after retrieving the storage preference.
     */
    public static String getAudioPath() {
        // Only the root folder is created here; the reciter and surah subfolders appended below
        // are left for the caller to create.
        String path = getRoot(getSelectedStorage());
        if(path!=null) {
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            path += SELECTED_RECITER + File.separator + SELECTED_SURAH + File.separator;
        }else{
            Log.e("Holy QuranUtil", "Audio Path is null "+path);
        }
        return path;
    }
    public static String getAudioPathTranslation() {
        String path = getRoot(getSelectedStorage());
        if (path != null) {
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            // Same layout as getAudioPath but keyed by SELECTED_RECITER_TRANSLATION, whose default
            // -1 gives root + "-1/19/" until it is set.
            path += SELECTED_RECITER_TRANSLATION + File.separator + SELECTED_SURAH + File.separator;
        } else {
            Log.e("Holy QuranUtil", "Audio Path is null " + path);
        }
        return path;
    }

    /**
     * Gives full path for the Bookmarks directory.
     * It also creates the directory after retrieving the storage preference.
     * @return Gives full path for the Bookmarks directory.
     */
    public static String getBookmarksPath() {
        // As with the audio paths, only the root is created; the "bookmarks/" folder returned is
        // not.
        String path = getRoot(getSelectedStorage());
        if(path!=null) {
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();
            path += "bookmarks" + File.separator;
        }else{
            Log.e("Holy QuranUtil", "Bookmarks Path is null "+path);
        }
        return path;

    }

    public static String getSurahName(int arrayLocation) {
        String name = null;
        String [] surahs = context.getResources().getStringArray(R.array.surahs);
        if(surahs!=null && surahs.length>0) {
            // arrayLocation is a zero-based index into the surahs array, unlike getVerseCount
            // which takes a one-based surah number; an index outside the array throws.
            name = surahs[arrayLocation];
        }
        return name;
    }

    public static String getSelectedTranslationName() {
        return getTranslationName(SELECTED_TRANSLATION);
    }

    public static String getSelectedTranslation2Name() {
        return getTranslationName(SELECTED_TRANSLATION2);
    }

    /**
     * Ids 1 to 9 read localized string resources; most later ids return fixed names in their own
     * script; any id without a case, including unknown ones, returns the "select translation"
     * prompt instead of null.
     */
    public static String getTranslationName(int translationId){
        String name = null;
        switch(translationId){
            case TRANS_NO_TRANS:{
                name = context.getResources().getString(R.string.trans_no_trans);
                break;
            }case TRANS_SAHIH_INTER:{
                name = context.getResources().getString(R.string.trans_sahih_inter);
                break;
            }case TRANS_SHAKIR:{
                name = context.getResources().getString(R.string.trans_shakir);
                break;
            }case TRANS_MOHSIN_KHAN:{
                name = context.getResources().getString(R.string.trans_mohsin_khan);
                break;
            }case TRANS_YUSUF_ALI:{
                name = context.getResources().getString(R.string.trans_yusuf_ali);
                break;
            }case TRANS_PTCKTHALL:{
                name = context.getResources().getString(R.string.trans_pickthall);
                break;
            }case TRANS_NOTES:{
                name = context.getResources().getString(R.string.trans_notes);
                break;
            }case TRANS_TRANSLITERATION:{
                name = context.getResources().getString(R.string.trans_transliteration);
                break;
            }case TRANS_URDU:{
                name = context.getResources().getString(R.string.trans_urdu);
                break;
            }case TRANS_TAFSIR_ALJALAIN:{
                name = "\u062a\u0641\u0633\u064a\u0631 \u0627\u0644\u062c\u0644\u0627\u0644\u064a\u0646";
                break;
            }case TRANS_DR_GHALI:{
                name = "Dr. Ghali";
                break;
            }case TRANS_ABUL_ALA_MAUDUDI:{
                name = "Maududi";
                break;
            }case TRANS_Efendi_Nahi:{
                name = "Efendi Nahi";
                break;
            }case TRANS_At_Mensur:{
                name = "At Mensur";
                break;
            }case TRANS_TAFSIR_AL_MAYSIR:{
                name = "\u062a\u0641\u0633\u064a\u0631 \u0627\u0644\u0645\u06cc\u0633\u0631";
                break;
            }case TRANS_Muhammed_Sadiq_Muhammed_Sani:{
                name = "\u1233\u12f2\u1245 & \u1233\u1292 \u1210\u1262\u1265";
                break;
            }case TRANS_Mammadaliyev_Bunyadov:{
                name = "Məmmədəliyev & Bünyadov";
                break;
            }case TRANS_Zohurul_Hoque:{
                name = "জহুরুল হক";
                break;
            }case TRANS_Muhiuddin_Khan:{
                name = "মুহিউদ্দীন খান";
                break;
            }case TRANS_Besim_Korkut:{
                name = "Korkut";
                break;
            }case TRANS_Tzvetan: {
                name = "Теофанов";
                break;
            }case TRANS_Ma_Jian:{
                name = "Ma Jian";
                break;
            }case TRANS_Ma_Jian_TRADITONAL:{
                name = "Ma Jian (Traditional)";
                break;
            }case TRANS_Keyzer:{
                name = "Keyzer";
                break;
            }case TRANS_Ahmed_Ali:{
                name = "Ahmed Ali";
                break;
            }case TRANS_Ahmed_Raza_Khan:{
                name = "Ahmed Raza Khan";
                break;
            }case TRANS_Arberry:{
                name = "Arberry";
                break;

            }case TRANS_Daryabadi:{
                name = "Daryabadi";
                break;
            }case TRANS_Itani:{
                name = "Itani";
                break;
            }case TRANS_Qarai:{
                name = "Qarai";
                break;
            }case TRANS_Qaribullah:{
                name = "Qaribullah & Darwish";
                break;
            }case TRANS_Sarwar:{
                name = "Sarwar";
                break;
            }case TRANS_Wahiduddin:{
                name = "Wahiduddin Khan";
                break;
            }case TRANS_Hamidullah:{
                name = "Hamidullah";
                break;
            }case TRANS_Abu_Rida:{
                name = "Abu Rida";
                break;
            }case TRANS_Bubenheim:{
                name = "Bubenheim & Elyas";
                break;
            }case TRANS_Khoury:{
                name = "Khoury";
                break;
            }case TRANS_Zaidan:{
                name = "Zaidan";
                break;
            }case TRANS_Farooq_Khan_Muhammad_Ahmed:{
                name = "\u095e\u093e\u0930\u0942\u0958 \u0959\u093e\u0928 & \u0905\u0939\u092e\u0926";
                break;
            }case TRANS_Suhel_Farooq_Khan_Saifur_Rahman:{
                name = "\u095e\u093e\u0930\u0942\u0958 \u0959\u093e\u0928 & \u0928\u0926\u0935\u0940";
                break;
            }case TRANS_Bahasa_Indonesia:{
                name = "Bahasa Indonesia";
                break;
            }case TRANS_Quraish_Shihab:{
                name = "Quraish Shihab";
                break;
            }case TRANS_INDO_Tafsir_Jalalayn:{
                name = "Tafsir Jalalayn";
                break;
            }case TRANS_Piccardo:{
                name = "Piccardo";
                break;
            }case TRANS_Basmeih:{
                name = "Basmeih";
                break;
            }case TRANS_Karakunnu_Vanidas:{
                name = "\u0d15\u0d3e\u0d30\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d4d & \u0d0e\u0d33\u0d2f\u0d3e\u0d35\u0d42\u0d30\u0d4d";
                break;
            }case TRANS_Einar_Berg:{
                name = "Einar Berg";
                break;
            }case TRANS_Shirazi:{
                name = "\u0645\u06a9\u0627\u0631\u0645 \u0634\u06cc\u0631\u0627\u0632\u06cc";
                break;
            }case TRANS_El_Hayek:{
                name = "El-Hayek";
                break;
            }case TRANS_Ministry_Awqaf_Egypt:{
                name = "Аль-Мунтахаб";
                break;
            }case TRANS_Amroti:{
                name = "\u0627\u0645\u0631\u0648\u067d\u064a";
                break;
            }case TRANS_Bornez:{
                name = "Bornez";
                break;
            }case TRANS_Knut:{
                name = "Bernström";
                break;
            }case TRANS_Jan_Turst_Foundation:{
                name = "ஜான் டிரஸ்ட்";
                break;
            }case TRANS_Abdulbaki:{
                name = "Abdulbakî Gölpınarlı";
                break;
            }case TRANS_URDU_Maududi:{
                name = "\u0627\u0628\u0648\u0627\u0644\u0627\u0639\u0644\u06cc \u0645\u0648\u062f\u0648\u062f\u06cc";
                break;
            }case TRANS_URDU_Ahmed_Raza_Khan:{
                name = "\u0627\u062d\u0645\u062f \u0631\u0636\u0627 \u062e\u0627\u0646";
                break;
            }case TRANS_Jalandhry:{
                name = "\u062c\u0627\u0644\u0646\u062f\u06c1\u0631\u06cc";
                break;
            }
            default:{
                name = context.getResources().getString(R.string.select_translation);
                break;
            }
        }
        return name;
    }

    /**
     * Only reciter ids 1 to 14 have names here; any other id, including
     * RECITER_SHAMSHAD_ALI_KHAN_URDU and RECITER_IBRAHIM_WALK_SAHIH_INTER, gets the "select
     * reciter" prompt.
     */
    public static String getReciterName(int selectedReciter) {
        String name = null;
        switch(selectedReciter){
            case RECITER_ABDUL_BASIT_MURATTAL:{
                name = context.getResources().getString(R.string.reciter_abdul_basit_murattal);
                break;
            }case RECITER_HUDHAIFY:{
                name = context.getResources().getString(R.string.reciter_hudhaify);
                break;
            }case RECITER_SHEIKH_HUSARY:{
                name = context.getResources().getString(R.string.reciter_sheikh_husary);
                break;
            }case RECITER_AL_AFASY:{
                name = context.getResources().getString(R.string.reciter_al_afasy);
                break;
            }case RECITER_SAOOD_SHURAIM:{
                name = context.getResources().getString(R.string.reciter_saood_shuraim);
                break;
            }case RECITER_ABU_BAKR_ASH_SHATREE:{
                name = context.getResources().getString(R.string.reciter_abu_bakr_ash_shatree);
                break;
            }case RECITER_ABDULLAH_BASFAR:{
                name = context.getResources().getString(R.string.reciter_abdullah_basfar);
                break;
            }case RECITER_GHAMDI:{
                name = context.getResources().getString(R.string.reciter_ghamdi);
                break;
            }case RECITER_MAHIR_AL_MUAYQALI:{
                name = context.getResources().getString(R.string.reciter_mahir_al_muayqali);
                break;
            }case RECITER_MINSHAWI:{
                name = context.getResources().getString(R.string.reciter_minshawi);
                break;
            }case RECITER_MUHAMMAD_JIBREEL:{
                name = context.getResources().getString(R.string.reciter_muhammad_jibreel);
                break;
            }case RECITER_MUHAMMAD_AYYOUB:{
                name = context.getResources().getString(R.string.reciter_muhammad_ayyoub);
                break;
            }case RECITER_MUHAMMAD_AL_TABLAWAY:{
                name = context.getResources().getString(R.string.reciter_mohammad_al_tablaway);
                break;
            }case RECITER_ABDUR_RAHMAN_AS_SUDAIS:{
                name = context.getResources().getString(R.string.reciter_abdur_rahman_as_sudais);
                break;
            }
            default:{
                name = context.getResources().getString(R.string.select_reciter);
                break;
            }
        }

        return name;
    }

    public static String getShortString(String str, int num){
        // Keeps num - 3 characters and adds "...", so the result is exactly num long: a
        // 20-character name with num 15 becomes 12 characters plus "...". num must be at least 3
        // for a longer string, or substring throws; null and short strings come back unchanged.
        if(str!=null && str.length()>num)
            return str.substring(0, num-3) + "...";
        return str;
    }

    public static String getShortString(String str){
        // 15 is the default display width.
        return getShortString(str, 15);
    }

    public static String[] loadDescription() {
        // Needs getInstance first, since the resource array is read through the stored context.
        return context.getResources().getStringArray(R.array.ya_seen_desc);
    }

    public static String readFile(File file){
        // Any error is printed and swallowed, so a missing file gives "" and a failed read returns
        // whatever was read before the failure.
        StringBuilder stringBuilder = new StringBuilder("");

        try {
            byte [] readBytes = new byte[4096];
            FileInputStream fileInputStream = new FileInputStream(file);
            try{
                int read;
                while((read = fileInputStream.read(readBytes))!=-1){
                    // Each chunk of up to 4096 bytes is decoded on its own with the platform
                    // default charset and appended in order.
                    stringBuilder.append(new String(readBytes, 0, read));
                }
            }catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether or not reading failed; a failed open
                // skips this block, since the outer catch handles it.
                if(fileInputStream!=null){
                    try {fileInputStream.close();}
                    catch (Exception e) {e.printStackTrace();}
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    public static int getVerseCount(int selectedSurah) {
        int count = -1;
        int [] verseCount = context.getResources().getIntArray(R.array.verse_count);
        if(verseCount!=null && verseCount.length>0)
            count = verseCount[selectedSurah-1];
        return count;
    }

    public static boolean isNetworkAvailable(){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // True whenever the system reports any active network; the network's connection state is
        // not checked.
        return activeNetwork != null;
    }

    public static final int APP_STORE_ID = 1;

    public static String getVersionName(Class clazz) {
        String result = null;
        if(context!=null){
            try{
                // The package name is taken from a component for the given class, then its
                // versionName is looked up; an unknown package or a null context leaves the result
                // null.
                ComponentName comp = new ComponentName(context,clazz);
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(),0);
                result =pinfo.versionName;
            }catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }

    public static final int CODE_JUMP = 3683;

    public static boolean unzip(String zipPath, String folder){

        boolean success = false;
        // Copies each entry through an 8 KB buffer and returns true only if the whole archive was
        // read without an exception.
        int BUFFER_SIZE = 8192;
        try (FileInputStream fin = new FileInputStream(zipPath);
             ZipInputStream zin = new ZipInputStream(fin))
        {
            byte [] buffer = new byte[BUFFER_SIZE];
            ZipEntry ze = null;
            // Canonical root with a trailing separator, so the prefix check below cannot match a
            // sibling folder that only starts with the same name.
            String targetRoot = new File(folder).getCanonicalPath() + File.separator;
            while ((ze = zin.getNextEntry()) != null) {

                // folder is joined to the entry name with no separator added, so it must end with
                // one; otherwise entry "a.mp3" under ".../4" becomes ".../4a.mp3", fails the
                // prefix check and is skipped.
                File outFile = new File(folder+ze.getName());
                // Skip entries that would be written outside the target folder
                if (!outFile.getCanonicalPath().startsWith(targetRoot)) {
                    zin.closeEntry();
                    continue;
                }

                // A folder entry becomes a folder; a file entry gets its parent folders first.
                if (ze.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // Entries can arrive without a separate folder entry before them, so the parent
                // folders are created for each file; an existing file at the same path is
                // overwritten.
                outFile.getParentFile().mkdirs();

                try (FileOutputStream fout = new FileOutputStream(outFile)) {
                    synchronized (buffer) {
                        int count;
                        while ((count = zin.read(buffer)) != -1)
                        {
                            fout.write(buffer, 0, count);
                        }
                    }
                }

                // Closing the entry moves the stream to the next one; skipped entries are closed
                // before continue for the same reason.
                zin.closeEntry();
            }

            // Reached only when every entry was handled; any exception skips it and success stays
            // false. The streams are closed either way.
            success = true;
        }
        catch(Exception e)
        {
            Log.e("Decompress", "unzip", e);
        }

        return success;
    }

    public static boolean deleteDownloadFile(int surahNo,  int selectedReciter){
        boolean deleted = false;
        // The marker lives at reciter folder + surah number + "/download.txt", for example root +
        // "4/36/download.txt"; getReciterPath creates the reciter folder as a side effect.
        File file = new File(getReciterPath(selectedReciter)+surahNo+"/download.txt");

        if(file.exists()){
            deleted = file.delete();
        }

        // False both when the file was absent and when the delete failed.
        return deleted;
    }


    public static void scheduleWeeklyIfNeeded(Calendar _week){

        // Minutes precision only, and month names follow the default locale; the same pattern
        // writes the saved time and parses it back, so both must stay in step.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        Calendar calendarBefore = null;
        // An empty saved time means nothing has been scheduled yet.
        if(!PreferenceUtil.getWeeklyScheduleTime().equals("")) {

            try {
                Date dateTimeBefore = format.parse(PreferenceUtil.getWeeklyScheduleTime());

                calendarBefore = Calendar.getInstance();
                calendarBefore.setTime(dateTimeBefore);
            } catch (ParseException e) {
                // An unparsable saved time leaves calendarBefore null, which is treated like no
                // saved time and reschedules.
                e.printStackTrace();
            }
        }
        Calendar calendarNow = Calendar.getInstance();
        // A new alarm is set only when none is saved or the saved time has passed; while a future
        // alarm is pending this call does nothing, even if _week differs.
        if(calendarBefore==null ||  calendarNow.getTimeInMillis() > calendarBefore.getTimeInMillis()){

            String date = format.format(_week.getTime());
            Log.i("Util", "Scheduling for date = "+date);
            // The new time is saved before the alarm is set, so the next call sees it as pending
            // until it passes.
            PreferenceUtil.saveWeeklyScheduleTime(date);
            Intent intent = new Intent(context, PhoneCallReceiver.class);
            intent.setAction("com.mobizfun.holyquranlite.WEEKLY_SCHEDULE");

            AlarmManager am =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Request code 5409 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so setting
            // it again replaces the earlier weekly alarm instead of adding a second one;
            // triggerNotification maps 5409 to the weekly reminder.
            PendingIntent sender = PendingIntent.getBroadcast(context, 5409,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // RTC_WAKEUP fires at wall-clock time and wakes the device; the alarm fires once, and
            // a later call must schedule the next one.
            am.set(AlarmManager.RTC_WAKEUP, _week.getTimeInMillis(), sender);
        }
    }

    /**
     * Same rules as scheduleWeeklyIfNeeded, but with its own saved daily time, action and request
     * code 5419, so daily and weekly alarms never replace each other.
     */
    public static void scheduleDailyIfNeeded(Calendar _day){

        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
        Calendar calendarBefore = null;
        if(!PreferenceUtil.getDailyScheduleTime().equals("")) {

            try {
                Date dateTimeBefore = format.parse(PreferenceUtil.getDailyScheduleTime());

                calendarBefore = Calendar.getInstance();
                calendarBefore.setTime(dateTimeBefore);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar calendarNow = Calendar.getInstance();
        if(calendarBefore==null || calendarNow.getTimeInMillis() > calendarBefore.getTimeInMillis()){
            String date = format.format(_day.getTime());
            PreferenceUtil.saveDailyScheduleTime(date);
            Intent intent = new Intent(context, PhoneCallReceiver.class);
            intent.setAction("com.mobizfun.holyquranlite.DAILY_SCHEDULE");

            AlarmManager am =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            PendingIntent sender = PendingIntent.getBroadcast(context, 5419,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            am.set(AlarmManager.RTC_WAKEUP, _day.getTimeInMillis(), sender);
        }
    }

    public static void triggerNotification(int requestCode, String title, String message) {

		long when = Calendar.getInstance().getTimeInMillis();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(context, SurahYaseen.class);
		
		// 5409 and 5419 are the weekly and daily alarm request codes; any other code opens the
		// activity with no "reminder" extra.
		if(requestCode == 5409){
			notificationIntent.putExtra("reminder", "weekly");
		}else if(requestCode == 5419){
			notificationIntent.putExtra("reminder", "daily");
		}
		// Masks the clock to its low 28 bits, at most 268435455, so the value always fits a
		// positive int; a fresh request code per call keeps each notification's PendingIntent and
		// extras separate.
		int iUniqueId = (int) (System.currentTimeMillis() & 0xfffffffL);

		PendingIntent contentIntent = PendingIntent.getActivity(context, iUniqueId,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		// Tapping opens SurahYaseen with the reminder extra, and setAutoCancel removes the
		// notification after the tap.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setTicker("Holy Quran Lite - "+title)
				.setWhen(when)
				.setContentTitle("Holy Quran Lite - "+title)
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();

		// The request code doubles as the notification id, so a new weekly or daily reminder
		// replaces the previous one of the same kind.
		notificationManager.notify(requestCode, notification);
	}

	public static int orient;
	/**For Setting the calender for friday
	 * @param weekWise use to get the calendar for the friday of the next week
	 * @return Calendar object
	 */
	public static Calendar getFridayCalender(boolean weekWise){
		Calendar friday= Calendar.getInstance();
		// Time is fixed at 15:00 today before the day offset is added; seconds and milliseconds
		// keep their current values.
		friday.set(Calendar.HOUR_OF_DAY, 15);
		friday.set(Calendar.MINUTE,0);
		int day = friday.get(Calendar.DAY_OF_WEEK);
		// Adds whole days in hours to reach Friday: on Wednesday 48 hours gives Friday 15:00, on
		// Saturday 144 hours gives next Friday.
		switch (day){
			case Calendar.SUNDAY:
				friday.add(Calendar.HOUR, 120);
				break;
			case Calendar.MONDAY:
				friday.add(Calendar.HOUR, 96);
				break;
			case Calendar.TUESDAY:
				friday.add(Calendar.HOUR, 72);
				break;
			case Calendar.WEDNESDAY:
				friday.add(Calendar.HOUR, 48);
				break;
			case Calendar.THURSDAY:
				friday.add(Calendar.HOUR, 24);
				break;
			case Calendar.FRIDAY: {
				// On a Friday the result is today at 15:00 even if that hour has passed, unless
				// weekWise moves it a full week ahead.
				if(weekWise){
					friday.add(Calendar.HOUR, 168);
				}
				break;
			}
			case Calendar.SATURDAY:
				friday.add(Calendar.HOUR, 144);
				break;
		}
		return friday;
	}
}
