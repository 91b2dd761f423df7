/*
 * Drives the reminder receiver with broadcasts and checks, through Robolectric's shadows, the
 * notification it posts, the alarm it schedules and the time it stores. A daily broadcast reminds
 * and sets the next day's alarm, while a weekly one reminds only on Fridays and sets next week's.
 * Turned-off reminders still keep their alarms, a stored future time is left alone, and a boot
 * sets both alarms. Times are compared as strings formatted to the minute.
 */
package com.ixridex.surahyaseenlocalized;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixridex.surahyaseenlocalized.util.PreferenceUtil;
import com.ixridex.surahyaseenlocalized.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallReceiverTest {

    /**
     * Minute precision lets expected times built from the current clock match the stored ones even
     * when the seconds differ.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void broadcast(String action) {
        // setPackage keeps the broadcast inside the app, and idling the main looper lets the
        // receiver run before the asserts.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The coming Friday at 15:00, or the one after when today is Friday and weekWise is set. */
    private Calendar friday(boolean weekWise) {
        Calendar friday = Calendar.getInstance();
        friday.set(Calendar.HOUR_OF_DAY, 15);
        friday.set(Calendar.MINUTE, 0);
        // On a Wednesday both flags give the coming Friday; on a Friday, false keeps today at
        // 15:00 and true moves seven days ahead.
        if (weekWise || friday.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
            do {
                friday.add(Calendar.DAY_OF_MONTH, 1);
            } while (friday.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY);
        }
        return friday;
    }

    @Test
    public void dailyAlarmRemindsOpensTheAppAndSetsTheNextOne() throws Exception {
        broadcast("com.mobizfun.holyquranlite.DAILY_SCHEDULE");
        Notification notification = notification(5419);
        assertEquals("Holy Quran Lite - Al-Waqia Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Would you like to read Al-Waqia now?", notification.extras.getString(Notification.EXTRA_TEXT));

        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 21);
        next.set(Calendar.MINUTE, 0);
        next.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(format.format(next.getTime()), PreferenceUtil.getDailyScheduleTime());
        // The stored time and the scheduled alarm both fall on tomorrow at 21:00.
        assertEquals(format.format(next.getTime()), format.format(alarms().get(0).triggerAtTime));

        // Sending the notification's pending intent shows where a tap leads: the verse screen,
        // whose extra tells which reminder opened it.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SurahYaseen.class.getName(), opened.getComponent().getClassName());
        assertEquals("daily", opened.getStringExtra("reminder"));
    }

    @Test
    public void weeklyAlarmRemindsOnFridaysAndSetsNextWeeksAlarm() {
        broadcast("com.mobizfun.holyquranlite.WEEKLY_SCHEDULE");
        boolean friday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        // A notification is expected only when the test runs on a Friday, while the next alarm is
        // set either way.
        assertEquals(friday, notification(5409) != null);
        assertEquals(format.format(friday(true).getTime()), PreferenceUtil.getWeeklyScheduleTime());
        assertEquals(1, alarms().size());
    }

    @Test
    public void remindersStayQuietWhenTurnedOffButKeepTheirAlarms() {
        Util.getInstance(app);
        PreferenceUtil.setIsShowDailyNotification(false);
        PreferenceUtil.setIsShowFridayNotification(false);
        broadcast("com.mobizfun.holyquranlite.DAILY_SCHEDULE");
        broadcast("com.mobizfun.holyquranlite.WEEKLY_SCHEDULE");
        assertNull(notification(5419));
        assertNull(notification(5409));
        // Both alarms are still scheduled, although neither notification was shown.
        assertEquals(2, alarms().size());
    }

    @Test
    public void pendingAlarmIsKeptAndAPassedOneReplaced() throws Exception {
        Util.getInstance(app);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        PreferenceUtil.saveDailyScheduleTime(format.format(later.getTime()));
        broadcast("com.mobizfun.holyquranlite.DAILY_SCHEDULE");
        assertEquals(format.format(later.getTime()), PreferenceUtil.getDailyScheduleTime());
        // A stored time two days ahead is kept, and no alarm is scheduled.
        assertEquals(0, alarms().size());

        // A time long past makes the receiver schedule a fresh alarm.
        PreferenceUtil.saveDailyScheduleTime("01-Jan-2020 21:00");
        broadcast("com.mobizfun.holyquranlite.DAILY_SCHEDULE");
        assertEquals(1, alarms().size());
    }

    /** After a reboot: a new process, in which nothing has set Util up yet */
    @Test
    public void bootSetsBothAlarmsAgain() {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(2, alarms().size());
        // The weekly time is this Friday's 15:00 when today is Friday and otherwise the coming
        // Friday's; the daily time is today at 21:00.
        assertEquals(format.format(friday(false).getTime()), PreferenceUtil.getWeeklyScheduleTime());
        Calendar daily = Calendar.getInstance();
        daily.set(Calendar.HOUR_OF_DAY, 21);
        daily.set(Calendar.MINUTE, 0);
        assertEquals(format.format(daily.getTime()), PreferenceUtil.getDailyScheduleTime());
    }
}
