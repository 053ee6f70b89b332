/*
 * Robolectric tests cover the follow-record list's period picker and the date-then-time dialogs
 * behind date fields. periodOf opens SelectDateActivity from the list's date filter and checks
 * which period is preselected. pickDay turns the year, month and day wheels by index.
 * pickDateThenTime sets the DatePicker, confirms, then sets and confirms the TimePicker, finding
 * both dialogs by their fragment tags. Periods are computed relative to today, so the expected
 * filter text follows the current date.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.customer.follow.AddCustomerFollowActivity;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.crm.follow.FollowRecordListActivity;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.followRecords;
import static com.obnefen.volafox.PickerScreens.rows;
import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The period picker of the follow records and the date and time dialogs of a date field. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest extends AppTest {

    private static SelectDateActivity periodOf(FollowRecordListActivity list) {
        list.findViewById(R.id.tv_date_filter).performClick();
        Intent started = waitForStarted(SelectDateActivity.class);
        // The list hands the picker its current period as SELECT_TYPE_DEFAULT, expected to be 3; a
        // missing extra would read as 0.
        assertEquals("the list's period is preselected", 3, started.getIntExtra("SELECT_TYPE_DEFAULT", 0));
        return open(started);
    }

    /** Picks a day in the year-month-day wheels a custom range date opens. */
    private static void pickDay(TextView date, LocalDate day) {
        date.performClick();
        OptionsPickerView<?> wheels = (OptionsPickerView<?>) ShadowDialog.getLatestDialog();
        // Wheel indices count years from 1900 and months and days from zero, so 2027-01-08 becomes
        // 127, 0 and 7.
        wheels.setSelectOptions(day.getYear() - 1900, day.getMonthValue() - 1, day.getDayOfMonth() - 1);
        wheels.findViewById(R.id.btn_confirm).performClick();
        waitFor("the wheels to close", () -> !wheels.isShowing());
    }

    private static String dateFilter(FollowRecordListActivity list) {
        return ((TextView) list.findViewById(R.id.tv_date_filter)).getText().toString();
    }

    @Test
    public void followRecordsOfACustomPeriod() {
        FollowRecordListActivity list = followRecords();
        SelectDateActivity picker = periodOf(list);
        RecyclerView periods = picker.findViewById(R.id.recycle);
        clickRow(shown(periods, "自定义"));
        View panel = shown(periods, "至");
        TextView begin = ((View) panel.getParent()).findViewById(R.id.tv_begin_date);
        TextView end = ((View) panel.getParent()).findViewById(R.id.tv_end_date);
        // The range runs from 70 to 50 days before today. Confirming with only the start set shows
        // a toast and leaves the picker open.
        LocalDate from = LocalDate.now().minusDays(70);
        LocalDate to = LocalDate.now().minusDays(50);

        pickDay(begin, from);
        assertEquals(from.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), begin.getText().toString());
        picker.findViewById(R.id.iv_confirm).performClick();
        assertEquals("您还没有设置结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        pickDay(end, to);
        picker.findViewById(R.id.iv_confirm).performClick();
        assertTrue(picker.isFinishing());

        DateTimeFormatter slashes = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        // Exactly one record, the one shown as 寄送样品, falls in that range, and the filter shows
        // both ends in yyyy/MM/dd joined by " - ".
        waitFor("the period's records", () -> rows(list) == 1);
        assertEquals("the period as the server took it", from.format(slashes) + " - " + to.format(slashes), dateFilter(list));
        assertNotNull(shown(list.findViewById(R.id.recycler_view), "寄送样品"));
    }

    @Test
    public void followRecordsOfAPresetPeriod() {
        FollowRecordListActivity list = followRecords();
        SelectDateActivity picker = periodOf(list);
        clickRow(shown(picker.findViewById(R.id.recycle), "昨天"));
        picker.findViewById(R.id.iv_confirm).performClick();

        // A preset day range has the same start and end, so yesterday appears twice in the filter
        // text.
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        waitFor("yesterday's records", () -> dateFilter(list).equals(yesterday + " - " + yesterday));
        assertEquals("nobody followed up yesterday", 0, rows(list));
    }

    /** Picks a day in the date dialog and then a time in the time dialog it leads to. */
    private static void pickDateThenTime(FragmentActivity follow, int year, int month, int day, int hour, int minute) {
        waitFor("the date dialog", () -> follow.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG") != null);
        View dates = ((DialogFragment) follow.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG")).getView();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        dates.findViewById(R.id.btn_confirm).performClick();
        waitFor("the time dialog", () -> follow.getSupportFragmentManager().findFragmentByTag("TIME_PICKER_TAG") != null);
        View times = ((DialogFragment) follow.getSupportFragmentManager().findFragmentByTag("TIME_PICKER_TAG")).getView();
        // The TimePicker itself is the first child of the time_picker container.
        TimePicker clock = (TimePicker) ((ViewGroup) times.findViewById(R.id.time_picker)).getChildAt(0);
        clock.setHour(hour);
        clock.setMinute(minute);
        times.findViewById(R.id.btn_confirm).performClick();
        // The time dialog's fragment being gone marks the end of both dialogs.
        waitFor("the dialogs to close", () -> follow.getSupportFragmentManager().findFragmentByTag("TIME_PICKER_TAG") == null);
    }

    @Test
    public void nextFollowUpTimeIsPickedAsADateThenATime() {
        PickerScreens.loggedInWithColleagues();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCustomerFollowActivity.class);
        intent.putExtra("BUSINESS_ID", -3);   // as the customer's follow records list opens it
        intent.putExtra("KEY_ADD_CUSTOMER_ID", "2001");
        intent.putExtra("KEY_ADD_CUSTOMER_NAME", "北京远景科技有限公司");
        AddCustomerFollowActivity follow = open(intent);
        ((EditText) follow.findViewById(R.id.et_content)).setText("约定下周演示");
        View times = follow.findViewById(R.id.layout_time);

        follow.findViewById(R.id.iv_setting_time).performClick();
        pickDateThenTime(follow, 2027, 1, 8, 15, 30);
        // The first pick shows without seconds; the second pick, made from the field itself, shows
        // seconds, and the saved record keeps that form.
        assertNotNull(findText(times, "2027-01-08 15:30"));

        View field = findText(times, "下次跟进时间");
        // The label is climbed from until the direct child of layout_time, so the whole field row
        // takes the click.
        while (field.getParent() != times) {
            field = (View) field.getParent();
        }
        field.performClick();   // the field itself picks again
        pickDateThenTime(follow, 2027, 1, 9, 10, 0);
        assertNotNull(findText(times, "2027-01-09 10:00:00"));

        findText(follow.getWindow().getDecorView(), "保存").performClick();
        waitFor("the saved record", () -> follow.isFinishing());
        // The saved follow-up is the first record in the server's customerFeedApi list.
        JsonObject saved = server().records("customerFeedApi").get(0).getAsJsonObject();
        assertEquals("约定下周演示", saved.get("content").getAsString());
        assertEquals("2027-01-09 10:00:00", saved.get("nextFollowupTime").getAsString());
    }

    @Test
    public void dateFieldWithTheWeekdayShowsTheDayOfThePickedDate() {
        AddDeliveryActivity form = FormPickersTest.deliveryForm();
        FormPickersTest.field(form, "预计送达").performClick();
        pickDateThenTime(form, 2027, 1, 8, 15, 30);
        // The weekday is formatted with the default locale's "E" pattern, with GregorianCalendar's
        // zero-based month (0 is January), rather than hard-coded.
        String weekday = new SimpleDateFormat("E").format(new GregorianCalendar(2027, 0, 8).getTime());
        assertEquals("2027/01/08 " + weekday + " 15:30", FormPickersTest.value(form, "预计送达"));
    }
}
