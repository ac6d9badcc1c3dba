/*
 * Adds a repeating event with an alert to the device calendar through the CalendarContract
 * provider. addEventToCalendar first gets a calendar id, taking the first calendar listed or
 * creating a local one as a sync adapter. It then inserts the event, then a reminder tied to the
 * new event's id, which it reads from the returned URI. Any exception, including the
 * SecurityException thrown without calendar permission, ends in false instead of reaching the
 * caller.
 */
package com.elrivel.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Writes repeating reminders into the system calendar (needs READ_CALENDAR and WRITE_CALENDAR).
 */
public class CalendarReminderUtils {

    /**
     * Name, account and display name of the local calendar created when none exists. The account
     * name also serves as the owner and goes into the sync-adapter URI.
     */
    private static final String CALENDARS_NAME = "reward";
    private static final String CALENDARS_ACCOUNT_NAME = "reward@local";
    private static final String CALENDARS_DISPLAY_NAME = "reward";

    /**
     * 添加日历提醒: an event starting today at hour:00 (local time), lasting one hour, repeating
     * by rrule (e.g. "FREQ=DAILY"), with an alert at its start. Returns false when it could not be
     * written (no permission, no calendar).
     */
    public static boolean addEventToCalendar(Context context, int hour, String rrule, String title, String description) {
        try {
            long calendarId = checkAndAddCalendarAccount(context);
            // A negative id means neither finding nor creating a calendar worked.
            if (calendarId < 0) {
                return false;
            }
            Calendar start = Calendar.getInstance();
            // The start is today at the given hour even when that hour has passed. Called at 15:30
            // with hour 9, the event starts today at 09:00:00.000, and the rule repeats from
            // there.
            start.set(Calendar.HOUR_OF_DAY, hour);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            // DTSTART is in UTC millis; EVENT_TIMEZONE below gives the zone the repetition
            // follows.
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            // A repeating event takes a duration instead of an end time.
            event.put(CalendarContract.Events.DURATION, "PT1H");
            // The rule is stored as given; nothing here checks its syntax.
            event.put(CalendarContract.Events.RRULE, rrule);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }

            ContentValues reminder = new ContentValues();
            // A last path segment that is not a number throws NumberFormatException, which the
            // catch below turns into false.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // 0 minutes means the alert fires at the event's start.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // A failed reminder insert returns false but does not remove the event already
            // inserted above.
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Id of the first calendar on the device; a local calendar is created when there is none.
     * -1 if that fails.
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Any calendar counts, including those of synced accounts; the first row the provider
        // returns is used.
        long id = findCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    private static long findCalendarAccount(Context context) {
        // With no selection or sort order, the provider's default order decides which calendar
        // comes first. A null cursor is not closed by try-with-resources and gives -1.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return -1;
    }

    private static long addCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        // ACCOUNT_TYPE_LOCAL marks a calendar that is not synced to any server.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF2196F3);
        // Owner access lets events be written into this calendar.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Only a sync adapter may create a calendar.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        // The new calendar's id is the last path segment of the returned URI.
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }
}
