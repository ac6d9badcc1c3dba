/*
 * Exercises the drink-water pages under Robolectric against the harness's server. The tests seed
 * that server's Account and read it back: drinks are arrays of time, cup number and gold, and
 * gold, payroll, cup theme and the request log show what the app sent. Each test gets a fresh
 * phone, logs in through MainActivity, and opens the drink page by its link, waiting until the
 * server's record reaches the button. Dialogs are found as Robolectric's latest shown dialog. The
 * test itself hands the page activity results, permission answers and a calendar provider.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.business.drink.activity.DrinkCurveActivity;
import com.elrivel.reward.business.drink.activity.DrinkSuccess2Activity;
import com.elrivel.reward.business.drink.view.DrinkCalendarDialog;
import com.elrivel.reward.business.drink.view.DrinkDanmuDialog;
import com.elrivel.reward.template.DoubleCoinBeforeDialog1;
import com.elrivel.reward.util.jump.FunJumpUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.Account;

/** Drink water: a cup and its gold, the refused early cup, the comment wall and the cup theme, the record. */
@RunWith(RobolectricTestRunner.class)
public class DrinkTest {

    /** Each test on a phone of its own: the stand-in keeps one guest account a device. */
    @Before
    public void newPhone() {
        AppHarness.newPhone();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failed one, so event bus state does not leak into the
        // next.
        AppHarness.releaseEventBus();
    }

    /**
     * Package-visible and static so other tests can share it: starts MainActivity and logs in on
     * the current phone.
     */
    static MainActivity loggedIn() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        return main;
    }

    /** Logged in, the drink link opens the drink page; it is ready once the stand-in's record shows on its button. */
    private static DrinkActivity openDrink(MainActivity main) throws Exception {
        // The link is routed from the current tab activity, and AppHarness.next takes the activity
        // it started.
        FunJumpUtils.jumpActivity(AppHarness.tab(main), "reward://drink?Login=1");
        DrinkActivity drink = AppHarness.next(DrinkActivity.class);
        TextView button = drink.findViewById(R.id.btn_drink);
        // Ready means the ad overlay is gone and the button no longer shows its first-cup label
        // written with a digit. Once the record has loaded, the label is the other first-cup
        // wording or a countdown.
        AppHarness.waitFor("the drink page", () -> drink.findViewById(R.id.rl_ad_root).getVisibility() == View.GONE
                && !"喝第1杯水".equals(button.getText().toString()));
        return drink;
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) throws Exception {
        // Only the latest dialog is examined, so a dialog of this type covered by a newer one is
        // never found; it must also be showing.
        AppHarness.waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCupDrunkPaysItsGoldAndOffersTheReminder() throws Exception {
        MainActivity main = loggedIn();
        DrinkActivity drink = openDrink(main);
        TextView button = drink.findViewById(R.id.btn_drink);
        assertEquals("喝第一杯水", button.getText().toString());

        AppHarness.click(button);
        DrinkSuccess2Activity success = AppHarness.next(DrinkSuccess2Activity.class);
        assertEquals("10金币", ((TextView) success.findViewById(R.id.tv_drink_gold)).getText().toString());
        Account account = AppHarness.account();
        // A fresh phone's account starts with no gold, so 10 is exactly one cup's pay.
        AppHarness.waitFor("the gold", () -> account.gold == 10);
        // With a single payment the entry at index 0 is the drink's.
        assertEquals("喝水打卡", account.payroll.get(0).get("name"));
        assertEquals(1, account.drinks.size());
        // the first cup is drunk and the next one counts down from the stand-in's interval
        AppHarness.waitFor("the countdown", () -> button.getText().toString().startsWith("等00:59:"));
        // The first cup_number under the grid is the first cup, which is drawn in the drunk colour
        // asserted next.
        TextView firstCup = drink.findViewById(R.id.grid_view).findViewById(R.id.cup_number);
        assertEquals(0xFFB7B7B7, firstCup.getCurrentTextColor());

        // closing the result page returns to the drink page (the host hands the result back)
        AppHarness.click(success.findViewById(R.id.close_layout));
        // The close tap only finishes the result page; nothing reaches the drink page yet.
        assertTrue(success.isFinishing());
        // Robolectric does not pass a finished activity's result back, so the test hands
        // RESULT_CANCELED with the success page's own intent to the drink page. That makes the
        // drink page run its result handling, which shows the gold dialog.
        shadowOf(drink).receiveResult(success.getIntent(), Activity.RESULT_CANCELED, null);
        Dialog gold = shownDialog(DoubleCoinBeforeDialog1.class);
        assertTrue(AppHarness.texts(gold.getWindow().getDecorView()).contains("恭喜获得10金币"));
        // Either of two close icons may be the visible one, so the wait accepts whichever appears;
        // the tap then goes to the surrounding rl_close layout.
        AppHarness.waitFor("the close button", () -> gold.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE
                || gold.findViewById(R.id.iv_close2).getVisibility() == View.VISIBLE);
        AppHarness.click(gold.findViewById(R.id.rl_close));

        // the reminder: the calendar permission, then the daily event in the phone's calendar
        HostCalendar phoneCalendar = Robolectric.setupContentProvider(HostCalendar.class, CalendarContract.AUTHORITY);
        Dialog calendar = shownDialog(DrinkCalendarDialog.class);
        AppHarness.click(calendar.findViewById(R.id.tv_can_hint));
        // The permission request recorded when the dialog's hint was tapped.
        ShadowActivity.PermissionsRequest asked = shadowOf(drink).getLastRequestedPermission();
        // Granting at the application level makes later permission checks pass as well as the
        // callback below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not answer permission requests by itself, so the callback is called
        // directly. The two GRANTED entries match the two permissions this flow is expected to ask
        // for.
        drink.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("添加日历提醒成功", ShadowToast.getTextOfLatestToast());
        // The first stored event repeats daily for 30 occurrences.
        assertEquals("FREQ=DAILY;COUNT=30", phoneCalendar.events.get(0).getAsString(CalendarContract.Events.RRULE));
    }

    /** The host's part: the phone's calendar, holding one calendar and keeping the events written to it. */
    public static class HostCalendar extends ContentProvider {
        /**
         * Event values in insert order; the test reads entry 0.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its uri, projection or selection, returns one row with _ID 1,
            // so the app always finds exactly calendar 1.
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{1L});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only an insert to exactly Events.CONTENT_URI is stored; inserts to other tables,
            // such as reminders, are answered but not kept.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                events.add(values);
            }
            // The returned id is the stored event count: the first event gets id 1. Other inserts
            // get the current count without adding anything.
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aCupBeforeTheStandInsIntervalIsRefused() throws Exception {
        MainActivity main = loggedIn();
        Account account = AppHarness.account();
        // A seeded cup: cup 1 with 10 gold, drunk ten minutes ago, so about 50 minutes of the hour
        // remain and the countdown reads 00:49 and some seconds.
        account.drinks.add(new long[]{System.currentTimeMillis() - 10 * 60 * 1000, 1, 10});
        DrinkActivity drink = openDrink(main);
        TextView button = drink.findViewById(R.id.btn_drink);
        AppHarness.waitFor("the countdown", () -> button.getText().toString().startsWith("等00:49:"));

        // the page's countdown ends before the stand-in's interval does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50));
        // After 50 minutes of main looper time, the page's own countdown is over and it offers the
        // second cup.
        AppHarness.waitFor("the second cup", () -> "喝第二杯水".equals(button.getText().toString()));
        // The log is cleared so the contains checks below see only this tap's requests.
        AppHarness.server().requested.clear();
        AppHarness.click(button);
        // The add request proves the tap reached the server.
        AppHarness.waitFor("the refused drink", () -> AppHarness.server().requested.contains("/drinkWater/add/info"));
        // Two more seconds of main looper time let any follow-up, such as a success page or a gold
        // request, surface before the test asserts none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("喝第二杯水", button.getText().toString());
        assertEquals(1, account.drinks.size());
        // The seeded cup went straight into the account and paid nothing, so any gold here would
        // come from the refused cup.
        assertEquals(0, account.gold);
        assertFalse(AppHarness.server().requested.contains("/drinkWater/add/gold"));
    }

    @Test
    public void theCommentWallShowsSendsAndLikesAndTheCupThemeIsKept() throws Exception {
        MainActivity main = loggedIn();
        DrinkActivity drink = openDrink(main);
        ViewGroup wall = drink.findViewById(R.id.sv_danmaku);
        // The wall shows a comment the server supplies, and the counter shows the server's four
        // comments.
        AppHarness.waitFor("the wall", () -> AppHarness.texts(wall).contains("喝水打卡第30天"));
        assertEquals("累计弹幕 4", ((TextView) drink.findViewById(R.id.drink_barrage_num)).getText().toString());

        AppHarness.click(drink.findViewById(R.id.iv_danmu_edit));
        Dialog send = shownDialog(DrinkDanmuDialog.class);
        ((EditText) send.findViewById(R.id.et_content)).setText("喝水真开心");
        AppHarness.click(send.findViewById(R.id.tv_send));
        // The sent comment appears on the wall without reopening the page.
        AppHarness.waitFor("my comment on the wall", () -> AppHarness.texts(wall).contains("喝水真开心"));

        long sent = System.currentTimeMillis();
        // The like tap must come over 1000 ms after the send tap. The seeded comment must also be
        // on screen at that moment, because the wall's children come and go as it scrolls.
        AppHarness.waitFor("a second between taps", () -> System.currentTimeMillis() - sent > 1000
                && comment(wall, "喝水打卡第30天") != null);
        // Looked up again right before the tap, because the view found in the wait may have
        // scrolled away.
        View liked = comment(wall, "喝水打卡第30天");
        AppHarness.click(liked.findViewById(R.id.barrage_praise_layout));
        // The like count changes on screen at once, before the like request is awaited.
        assertEquals("1", ((TextView) liked.findViewById(R.id.barrage_praise_num)).getText().toString());
        AppHarness.waitFor("the like", () -> AppHarness.server().requested.contains("/drinkWater/praise/bulletScreen"));

        RecyclerView themes = drink.findViewById(R.id.drink_theme_recycler);
        // Children follow the list order, so child 1 is the second theme.
        assertEquals("活力橙", ((TextView) themes.getChildAt(1).findViewById(R.id.drink_theme_text)).getText().toString());
        AppHarness.click(themes.getChildAt(1));
        Account account = AppHarness.account();
        // Choosing the second theme stores 2 as the account's cup.
        AppHarness.waitFor("the cup theme", () -> account.drinkCup == 2);

        // on the next open the stand-in still holds the comment, the like and the theme
        AppHarness.click(drink.findViewById(R.id.close_layout));
        DrinkActivity again = openDrink(main);
        ViewGroup wallAgain = again.findViewById(R.id.sv_danmaku);
        // 4 seeded comments plus the one sent make 5.
        assertEquals("累计弹幕 5", ((TextView) again.findViewById(R.id.drink_barrage_num)).getText().toString());
        AppHarness.waitFor("the kept comment and like", () -> comment(wallAgain, "喝水真开心") != null
                && comment(wallAgain, "喝水打卡第30天") != null);
        // The like survives reopening because the count comes from the server.
        assertEquals("1", ((TextView) comment(wallAgain, "喝水打卡第30天").findViewById(R.id.barrage_praise_num)).getText().toString());
        RecyclerView themesAgain = again.findViewById(R.id.drink_theme_recycler);
        // Both themes must be laid out before their children are read.
        AppHarness.waitFor("the themes", () -> themesAgain.getChildCount() == 2);
        assertEquals(View.GONE, themesAgain.getChildAt(0).findViewById(R.id.drink_theme_icon).getVisibility());
        // Only the chosen second theme shows its icon.
        assertEquals(View.VISIBLE, themesAgain.getChildAt(1).findViewById(R.id.drink_theme_icon).getVisibility());
    }

    /** The comment's view on the wall while it scrolls by. */
    private static View comment(ViewGroup wall, String text) {
        // Only children attached at this moment are scanned, so null means the comment is not on
        // screen now, not that it is missing.
        for (int i = 0; i < wall.getChildCount(); i++) {
            View item = wall.getChildAt(i);
            // Every child is expected to hold a barrage_text TextView.
            if (text.equals(((TextView) item.findViewById(R.id.barrage_text)).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void theRecordDrawsTheLastSevenDaysFromTheStandIn() throws Exception {
        MainActivity main = loggedIn();
        Account account = AppHarness.account();
        // One captured instant feeds both the seeded times and the expected labels, so they agree.
        long now = System.currentTimeMillis();
        // 24 × 3600 × 1000 = 86,400,000 ms.
        long day = 24 * 3600 * 1000L;
        for (int cup = 1; cup <= 3; cup++) {
            // Three cups, numbered 1 to 3, each worth 10 gold, one day ago.
            account.drinks.add(new long[]{now - day, cup, 10});
        }
        // One cup now, so today's count is 1.
        account.drinks.add(new long[]{now, 1, 10});
        DrinkActivity drink = openDrink(main);

        AppHarness.click(drink.findViewById(R.id.drink_record));
        DrinkCurveActivity record = AppHarness.next(DrinkCurveActivity.class);
        TextView date = record.findViewById(R.id.tv_date);
        TextView count = record.findViewById(R.id.tv_water_num);
        // today is the last day, chosen as the chart is drawn; a tap on the day before shows its cups
        String today = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(now));
        // Each poll takes a screenshot of the record before comparing the date label with today's,
        // in the label's MM-dd form.
        AppHarness.waitFor("the chart", () -> {
            AppHarness.screenshot(record, "drink-record");
            return today.equals(date.getText().toString());
        });
        assertEquals("1", count.getText().toString());
        View chart = record.findViewById(R.id.line_chart);
        // Taking the seven days as equal slots across the width, 11/14 = (5 + 0.5)/7 is the centre
        // of the sixth slot. With today as the seventh, that slot is yesterday.
        float x = chart.getWidth() * 11 / 14f;
        // Half the height keeps the touch inside the chart.
        float y = chart.getHeight() / 2f;
        // A down and an up at the same point and time make a single tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppHarness.screenshot(record, "drink-record");
        // Yesterday had three cups.
        assertEquals("3", count.getText().toString());
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(now - day)), date.getText().toString());
    }
}
