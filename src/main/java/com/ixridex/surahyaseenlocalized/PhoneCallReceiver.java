/*
 * Reacts to system and app broadcasts. A PHONE_STATE broadcast is passed to every registered
 * PhoneStateListener so it can pause playback. The DAILY_SCHEDULE and WEEKLY_SCHEDULE alarms first
 * initialise Util, then may show a reminder notification depending on preference flags, and then
 * schedule their next run. BOOT_COMPLETED schedules both alarms again, because alarms do not
 * survive a reboot.
 */
package com.ixridex.surahyaseenlocalized;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridex.surahyaseenlocalized.listeners.PhoneStateListener;
import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import java.util.Calendar;

/**
 * Broadcast receiver is used to keep the track of different phone events and perform the required actions.
 */
public class PhoneCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent){
		// Null intents or actions are ignored, so an unexpected broadcast does nothing.
		if(intent != null){
			String action = intent.getAction();
			if(action != null) {
				if(action.equals("android.intent.action.PHONE_STATE")){
					// Pause the playback
					Log.i("HolyQuranLite", "PhoneCallReceiver. Pausing the playback ...");
					// Listeners live in a shared static list, and null entries are skipped. An
					// empty or null list means no listener is notified.
					if(Util.PHONE_STATE_LISTENERS != null && Util.PHONE_STATE_LISTENERS.size() > 0){
						for(PhoneStateListener listener : Util.PHONE_STATE_LISTENERS){
							if(listener != null){
								listener.callReceived();
							}
						}
					}
				}					
				else if(action.equals("com.mobizfun.holyquranlite.DAILY_SCHEDULE")){
					Log.i("PhoneCallReceiver", "=======================================");
					// The next daily run is today at 21:00 plus 24 hours. A run firing on day D at
					// 21:00 therefore schedules day D+1 at 21:00.
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, 21);
					calendar.set(Calendar.MINUTE, 0);
					calendar.add(Calendar.HOUR, 24);
					
					// Initialize utility object
					Util.getInstance(context.getApplicationContext());
					
					// Check daily notification flag and issue notification if needed
					if(PreferenceUtil.isShowDailyNotification()){
						Util.triggerNotification(5419, "Al-Waqia Reminder", "Would you like to read Al-Waqia now?");
					}					
					
					// The next run is scheduled even when the notification preference is off, so
					// the daily chain is not broken.
					Util.scheduleDailyIfNeeded(calendar);
					Log.i("PhoneCallReceiver", "----------------------------------- + " + PreferenceUtil.getDailyScheduleTime());
				}
				else if(action.equals("com.mobizfun.holyquranlite.WEEKLY_SCHEDULE")){
					Log.i("PhoneCallReceiver", "=======================================");
					
					// Initialize utility object
					Util.getInstance(context.getApplicationContext());
					// The reminder appears only when the alarm fires on a Friday and the Friday
					// preference is set. On other days the alarm only reschedules itself.
					int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
					
					// Check day of week, whether Friday or not
					if(day == Calendar.FRIDAY && PreferenceUtil.isShowFridayNotification()){
						Util.triggerNotification(5409, "Al-Kahf Reminder", "Would you like to read Al-Kahf now?");
					}
					
					// Schedule Al-Kahf alarm for the next week
					Util.scheduleWeeklyIfNeeded(Util.getFridayCalender(true));
					Log.i("PhoneCallReceiver", "----------------------------------- + " + PreferenceUtil.getWeeklyScheduleTime());
				}
				
				else if(action.equals("android.intent.action.BOOT_COMPLETED")){
					// Initialize utility object
					Util.getInstance(context.getApplicationContext());
					// Reset alarm schedules on system boot
					scheduleReminders();
				}
			}
		}
	}

	/**
	 * Sets the Friday and the daily reminder alarms; SurahYaseen does it too on every start.
	 */
	public static void scheduleReminders() {
		Calendar weeklyCalendar = Util.getFridayCalender(false);
		Util.scheduleWeeklyIfNeeded(weeklyCalendar);

		Calendar dailyCalendar = Calendar.getInstance();
		dailyCalendar.set(Calendar.HOUR_OF_DAY, 21);
		dailyCalendar.set(Calendar.MINUTE, 0);
		Util.scheduleDailyIfNeeded(dailyCalendar);
	}
}
