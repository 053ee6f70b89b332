/*
 * Exercises the visit screens against the test server. plans() logs in with the colleague sync,
 * opens 拜访计划 from the apps tab and waits for a known customer of today; detail() then opens one
 * plan from that list. Forms are driven through their labelled rows and pickers, and menu entries
 * through the popup list. Outcomes are read from the server's visitPlan, visitRecord and oss
 * records. Location tests set a device fix through CheckTest.fixAt, which noFix clears after every
 * test. The record, near-customer and live-map tests start from the apps grid instead of the plan
 * list.
 */
package com.obnefen.volafox;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.plan.SelectPlanRepeatTypeActivity;
import com.obnefen.volafox.ui.visit.plan.AddVisitPlanActivity;
import com.obnefen.volafox.ui.visit.plan.EditVisitPlanActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanListActivity;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.AddSignOutActivity;
import com.obnefen.volafox.ui.visit.record.VisitRecordDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer visits: the plans' calendar and list, adding, the detail with its edit, cancel and delete. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest extends AppTest {

    /**
     * Today as text (zero-padded year, month and day joined by hyphens), matched against stored
     * plan and record dates. It is taken once, when the class loads.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

    @After
    public void noFix() {
        // Runs after each test, so a location fix set by one test does not carry into the next.
        com.baidu.location.LocationClient.setDeviceFix(null);
    }

    /** The visit plans, from the apps grid, with today's plans shown. */
    static VisitPlanListActivity plans() {
        // Apps are reached through the rb_application tab, and the entry row is found in that
        // tab's recycle list.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "拜访计划"));
        VisitPlanListActivity plans = open(waitForStarted(VisitPlanListActivity.class));
        // This customer is the user's own plan for today, so its row marks the list as loaded.
        waitFor("today's plans", () -> findText(plans.findViewById(R.id.linear_list), "北京新锐科技有限公司") != null);
        return plans;
    }

    /** A plan's detail for today, opened from the list. */
    private static VisitPlanDetailActivity detail(VisitPlanListActivity plans, String customer) {
        clickRow(findText(plans.findViewById(R.id.linear_list), customer));
        VisitPlanDetailActivity detail = open(waitForStarted(VisitPlanDetailActivity.class));
        // 未拜访 on the detail marks the plan as loaded and not yet visited. Callers must pass a plan
        // still unvisited, or the wait fails.
        waitFor("the plan", () -> findText(detail.getWindow().getDecorView(), "未拜访") != null);
        return detail;
    }

    /** The select row (CommSelectView) a label belongs to. */
    private static View row(View label) {
        View row = label;
        // Climbs from the label through its parents. The label must sit inside a CommSelectView;
        // otherwise the climb reaches a parent that is not a view, or null, and throws.
        while (!(row instanceof com.obnefen.volafox.widget.view.CommSelectView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps an entry of the detail's menu. */
    private static void menu(VisitPlanDetailActivity detail, String entry) {
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        // The menu opens as a popup, and the latest popup window of the application is taken to be
        // it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_menu);
        // The first matching entry is clicked and the search stops. A name with no entry raises an
        // AssertionError that names it.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(((com.obnefen.volafox.bean.FunctionBean) items.getAdapter().getItem(i)).getFunName())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    private static JsonObject plan(int id) {
        // Linear search over the stored plans by id. It returns null when no plan has that id, so
        // reads chained on the result then throw a NullPointerException.
        for (JsonObject plan : server().records("visitPlan")) {
            if (plan.get("id").getAsInt() == id) {
                return plan;
            }
        }
        return null;
    }

    @Test
    public void calendarListsTheDaysPlansOfTheUserOrOfAPickedColleague() {
        VisitPlanListActivity plans = plans();
        View list = plans.findViewById(R.id.linear_list);
        // List rows carry the address after an 地址: prefix.
        assertNotNull(findText(list, "地址:北京市海淀区中关村大街1号"));
        assertTrue("李娜's plan is hers", findText(list, "天津海川机械有限公司") == null);

        // The left toolbar button opens the colleague picker. After one colleague is picked, the
        // list must swap the user's plan for hers.
        plans.findViewById(R.id.ib_menu_left).findViewById(R.id.ib_menu).performClick();
        com.obnefen.volafox.ui.field.activity.SelectPersonActivity picker =
                open(waitForStarted(com.obnefen.volafox.ui.field.activity.SelectPersonActivity.class));
        clickRow(PickerScreens.shown(picker.findViewById(R.id.recycler), "李娜"));
        picker.findViewById(R.id.btn_sure).performClick();
        waitFor("her plans", () -> findText(plans.findViewById(R.id.linear_list), "天津海川机械有限公司") != null);
        assertTrue(findText(plans.findViewById(R.id.linear_list), "北京新锐科技有限公司") == null);
    }

    @Test
    public void addedPlanWithACustomerAndADailyRepeatIsSavedAndListed() {
        VisitPlanListActivity plans = plans();
        // The fab opens the add form. The customer, the repeat and the date are each set through
        // their own screen or dialog before saving.
        plans.findViewById(R.id.fab).performClick();
        AddVisitPlanActivity add = open(waitForStarted(AddVisitPlanActivity.class));
        // The tap goes to the CommSelectView row that holds the label, found by row().
        row(findText(add.findViewById(R.id.lin_container), "客户")).performClick();
        CustomerRelationListActivity customers = open(waitForStarted(CustomerRelationListActivity.class));
        View rows = customers.getWindow().getDecorView();
        waitFor("the customers", () -> findText(rows, "河北恒达建材有限公司") != null);
        clickRow(findText(rows, "河北恒达建材有限公司"));
        waitFor("the customer", () -> findText(add.findViewById(R.id.lin_container), "河北恒达建材有限公司") != null);

        row(findText(add.findViewById(R.id.lin_container), "重复频率")).performClick();
        android.content.Intent repeatIntent = waitForStarted(SelectPlanRepeatTypeActivity.class);
        // The repeat screen is opened from the delivered form of its intent, and its result is
        // handed back by hand below.
        SelectPlanRepeatTypeActivity repeat = open(delivered(repeatIntent));
        clickRow(findText(repeat.getWindow().getDecorView(), "每天重复"));
        // Choosing 每天重复 brings up a dialog whose btn_confirm must be tapped before the screen's
        // own 确定.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        findText(repeat.getWindow().getDecorView(), "确定").performClick();
        // The repeat screen runs apart from the form, so its result intent is fed to the form with
        // receiveResult against the same starting intent. The form's 不重复 text vanishing shows the
        // result took.
        shadowOf(add).receiveResult(repeatIntent, android.app.Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        waitFor("the repeat", () -> findText(add.findViewById(R.id.lin_container), "不重复") == null);

        FormPickersTest.field(add, "拜访日期").performClick();
        waitFor("the date dialog", () -> add.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG") != null);
        View dates = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG")).getView();
        LocalDate today = LocalDate.now();
        ((android.widget.DatePicker) dates.findViewById(R.id.date_picker)).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        dates.findViewById(R.id.btn_confirm).performClick();
        add.findViewById(R.id.btn_sure).performClick();
        waitFor("the plan saved (" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", add::isFinishing);
        // The new plan is expected first in the stored list, carrying customer 2103, owner u1,
        // repeat 1 and today's date.
        JsonObject plan = server().records("visitPlan").get(0);
        assertEquals("2103", plan.get("customerId").getAsString());
        assertEquals("u1", plan.get("ownerUserId").getAsString());
        assertEquals("1", plan.get("repeatType").getAsString());
        assertEquals(TODAY, plan.get("planVisitDate").getAsString());
        // Back on the plan list, the new customer must appear once the form closes.
        waitFor("the new plan on the list", () -> findText(plans.findViewById(R.id.linear_list), "河北恒达建材有限公司") != null);
    }

    /** Edits the plan's sign-in time to 14:30 for the day (option 0) or the days from it on (1): the detail closes. */
    private static void signInAtHalfPastTwo(VisitPlanDetailActivity detail, int option) {
        menu(detail, "编辑");
        PickerScreens.chooseInDialog(option);
        EditVisitPlanActivity edit = open(waitForStarted(EditVisitPlanActivity.class));
        ((android.widget.CompoundButton) edit.findViewById(R.id.sc_switch)).setChecked(true);
        FormPickersTest.field(edit, "计划签到时间").performClick();
        waitFor("the time dialog", () -> edit.getSupportFragmentManager().findFragmentByTag("TIME_PICKER_TAG") != null);
        View times = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("TIME_PICKER_TAG")).getView();
        // The dialog's time_picker is a container whose first child is the TimePicker; setHour and
        // setMinute then give 14:30.
        TimePicker clock = (TimePicker) ((ViewGroup) times.findViewById(R.id.time_picker)).getChildAt(0);
        clock.setHour(14);
        clock.setMinute(30);
        times.findViewById(R.id.btn_confirm).performClick();
        edit.findViewById(R.id.btn_sure).performClick();
        waitFor("the edit saved (" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", edit::isFinishing);
        // Saving the edit must close both the edit form and the plan detail behind it.
        waitFor("the detail closed", detail::isFinishing);
    }

    /** The plan's detail opened again from the list once the list has reloaded (its rows are new ones). */
    private static VisitPlanDetailActivity reopened(VisitPlanListActivity plans, TextView before) {
        // A reload replaces the row views. A row for the same customer that is a different object
        // from the one seen before shows the list has reloaded.
        waitFor("the list reloaded", () -> {
            TextView row = findText(plans.findViewById(R.id.linear_list), "北京新锐科技有限公司");
            return row != null && row != before;
        });
        VisitPlanDetailActivity detail = detail(plans, "北京新锐科技有限公司");
        // The detail shows the time with seconds, so 14:30 is looked for as 14:30:00.
        waitFor("the changed time on the detail", () -> findText(detail.getWindow().getDecorView(), "14:30:00") != null);
        return detail;
    }

    @Test
    public void editedSignInTimeOfTheDayShowsOnTheDetail() {
        VisitPlanListActivity plans = plans();
        TextView row = findText(plans.findViewById(R.id.linear_list), "北京新锐科技有限公司");
        signInAtHalfPastTwo(detail(plans, "北京新锐科技有限公司"), 0);   // 仅编辑当前计划
        reopened(plans, row);
        // Option 0 changes only today's plan, so the stored series 23001 must keep its 09:30
        // sign-in time.
        assertEquals("the series keeps its time", "09:30", plan(23001).get("signInTime").getAsString());
    }

    @Test
    public void editingThisAndTheFollowingDaysClosesTheDetailAndTheListShowsTheEditedPlan() {
        VisitPlanListActivity plans = plans();
        TextView row = findText(plans.findViewById(R.id.linear_list), "北京新锐科技有限公司");
        signInAtHalfPastTwo(detail(plans, "北京新锐科技有限公司"), 1);   // 编辑当前及其以后计划
        reopened(plans, row);
        // Option 1 ends the old series: record 23001 gains an endDate, while the reloaded list
        // still shows the customer with the new time.
        assertTrue("the old series ends", plan(23001).has("endDate"));
    }

    @Test
    public void aRepeatedPlanIsCancelledForTheDayAndDeletedForTheDay() {
        VisitPlanListActivity plans = plans();
        VisitPlanDetailActivity detail = detail(plans, "北京新锐科技有限公司");
        // Cancelling with option 0 closes the detail and marks the day 已取消 in the list. The day is
        // stored as the first entry of the plan's cancelled array.
        menu(detail, "取消");
        PickerScreens.chooseInDialog(0);   // 取消当前计划
        waitFor("the detail closed", detail::isFinishing);
        waitFor("the day cancelled", () -> findText(plans.findViewById(R.id.linear_list), "已取消") != null);
        assertEquals(TODAY, plan(23001).getAsJsonArray("cancelled").get(0).getAsString());

        clickRow(findText(plans.findViewById(R.id.linear_list), "北京新锐科技有限公司"));
        VisitPlanDetailActivity again = open(waitForStarted(VisitPlanDetailActivity.class));
        waitFor("the cancelled day", () -> findText(again.getWindow().getDecorView(), "已取消") != null);
        // Deleting a day of a repeated plan adds one entry to skipped and leaves no endDate, and
        // the row then disappears from today's list.
        menu(again, "删除");   // a repeated plan loses this day only
        waitFor("the day deleted", () -> plan(23001).getAsJsonArray("skipped").size() == 1);
        assertTrue("the series goes on", !plan(23001).has("endDate"));
        waitFor("the list without it", () -> findText(plans.findViewById(R.id.linear_list), "北京新锐科技有限公司") == null);
    }

    /** Taps the view, or the nearest one around it that takes taps. */
    private static void tapped(View view) {
        // Climbs the parents until it finds a view with a click listener. If there is none up to
        // the top, the climb ends in a failed cast or a null parent.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The located address of a sign-in or sign-out form, and the form saved. */
    private static void locatedAndSaved(android.app.Activity form, String address) {
        View field = FormPickersTest.field(form, address);
        // The save waits until the located address is shown on the given field.
        waitFor("the located address", () -> findText(field, "北京市海淀区中关村大街1号") != null);
        form.findViewById(R.id.btn_sure).performClick();
        // The latest toast, read when the wait starts, goes into its description.
        waitFor("the form saved (" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", form::isFinishing);
    }

    @Test
    public void signInAtThePlansCustomerThenSignOutFromTheList() {
        // This fix is the one these tests expect to turn into the address they wait for on the
        // sign-in form.
        CheckTest.fixAt(39.9801, 116.3102);
        VisitPlanListActivity plans = plans();
        VisitPlanDetailActivity detail = detail(plans, "北京新锐科技有限公司");
        tapped(findText(detail.getWindow().getDecorView(), "立即签到"));
        AddSignInActivity signIn = open(waitForStarted(AddSignInActivity.class));
        waitFor("the form", () -> findText(signIn.getWindow().getDecorView(), "北京新锐科技有限公司") != null);
        locatedAndSaved(signIn, "签到地址");
        // The new record is read first in the stored list, and must tie to customer 2101 and plan
        // 23001.
        JsonObject record = server().records("visitRecord").get(0);
        assertEquals("2101", record.get("customerId").getAsString());
        assertEquals("23001", record.get("planId").getAsString());
        assertTrue("the place signed at " + record, record.toString().contains("北京市海淀区中关村大街1号"));

        // Back on the plan list, the row reads 拜访中 and offers 拜访签退, which is tapped through its
        // clickable parent.
        View list = plans.findViewById(R.id.linear_list);
        waitFor("the visit under way", () -> findText(list, "拜访中") != null);
        tapped(findText(list, "拜访签退"));
        AddSignOutActivity signOut = open(waitForStarted(AddSignOutActivity.class));
        waitFor("the form", () -> findText(signOut.getWindow().getDecorView(), "签退地址") != null);
        locatedAndSaved(signOut, "签退地址");
        // record is the object read before the sign-out, so the assertion expects the sign-out
        // time to be written onto that same stored object.
        assertTrue(record.has("signOutTime"));
        waitFor("the visit done", () -> findText(list, "已拜访") != null);
    }

    @Test
    public void signInPhotoIsTakenWithTheCameraAndStampedWithThePlace() throws java.io.IOException {
        FilesTest.deviceWithUploads();
        CheckTest.fixAt(39.9801, 116.3102);
        VisitPlanDetailActivity detail = detail(plans(), "北京新锐科技有限公司");
        tapped(findText(detail.getWindow().getDecorView(), "立即签到"));
        AddSignInActivity signIn = open(waitForStarted(AddSignInActivity.class));
        View address = FormPickersTest.field(signIn, "签到地址");
        waitFor("the located address", () -> findText(address, "北京市海淀区中关村大街1号") != null);
        // The wait runs until 2.5 s have passed from here, a margin over the two seconds the place
        // takes to reach the photo field.
        long stamped = System.currentTimeMillis() + 2500;   // the place reaches the photo field two seconds later
        waitFor("the place for the stamp", () -> System.currentTimeMillis() > stamped);
        FormPickersTest.field(signIn, "拍照").findViewById(R.id.ib_add_picture).performClick();
        FilesTest.takePhoto(signIn, android.graphics.Color.BLUE);
        android.support.v7.widget.RecyclerView pictures = signIn.findViewById(R.id.recycle_picture);
        // The photo counts as uploaded when the single picture row hides its view_layer overlay.
        waitFor("the photo uploaded", () -> pictures.getChildCount() == 1
                && pictures.getChildAt(0).findViewById(R.id.view_layer).getVisibility() == View.GONE);

        // the stamp drawn on the photo before its upload holds the place (the pixels are not drawn under this host)
        Object field = null;
        // The form's private fields list is read by reflection. The loop keeps the last
        // PictureFieldView it finds, and field stays null if there is none.
        for (Object one : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(signIn, "fields")) {
            field = one instanceof com.obnefen.volafox.ui.field.view.PictureFieldView ? one : field;
        }
        com.obnefen.volafox.bean.WatermarkBean stamp = org.robolectric.util.ReflectionHelpers.getField(field, "watermark");
        assertEquals("北京市海淀区中关村大街1号", stamp.getLocation());
        assertEquals("北京新锐科技有限公司", stamp.getCompany());
        signIn.findViewById(R.id.btn_sure).performClick();
        waitFor("the form saved", signIn::isFinishing);
        // signImages is JSON array text, and its first imageKey must equal the key of the first
        // stored upload.
        String signImages = server().records("visitRecord").get(0).get("signImages").getAsString();
        assertEquals("the uploaded photo", server().records("oss").get(0).get("key").getAsString(), new com.google.gson.Gson()
                .fromJson(signImages, com.google.gson.JsonArray.class).get(0).getAsJsonObject().get("imageKey").getAsString());
    }

    @Test
    public void aNewSignInWhileAVisitIsNotSignedOutLeadsToThatVisit() {
        // An open record (signed in at 08:00 today, no sign-out) is stored first for the user, at
        // another customer.
        JsonObject open = new JsonObject();
        open.addProperty("ownerUserId", "u1");
        open.addProperty("customerId", "2102");
        open.addProperty("dataName", "天津海川机械有限公司");
        open.addProperty("planDate", TODAY);
        open.addProperty("signInTime", "08:00");
        server().records("visitRecord").add(0, open);
        // The id is set after the add, on the same object that went into the list, so the stored
        // record carries 23501.
        open.addProperty("id", 23501);
        CheckTest.fixAt(39.9801, 116.3102);
        VisitPlanDetailActivity detail = detail(plans(), "北京新锐科技有限公司");
        tapped(findText(detail.getWindow().getDecorView(), "立即签到"));
        AddSignInActivity signIn = open(waitForStarted(AddSignInActivity.class));
        View field = FormPickersTest.field(signIn, "签到地址");
        waitFor("the located address", () -> findText(field, "北京市海淀区中关村大街1号") != null);
        signIn.findViewById(R.id.btn_sure).performClick();
        waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the question must lead to the open visit's record, 23501.
        dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        android.content.Intent visit = waitForStarted(VisitRecordDetailActivity.class);
        assertEquals("23501", visit.getStringExtra("dataId"));
        // The count stays at 2 with the record added above, so the accepted question saved no new
        // sign-in.
        assertEquals("no new record", 2, server().records("visitRecord").size());
    }

    @Test
    public void recordsListARecordsDetailItsMapMarkerAndAVisitSummary() {
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "拜访记录"));
        com.obnefen.volafox.ui.visit.record.VisitRecordListActivity records = open(waitForStarted(com.obnefen.volafox.ui.visit.record.VisitRecordListActivity.class));
        waitFor("the records", () -> findText(records.getWindow().getDecorView(), "北京新锐科技有限公司") != null);
        clickRow(findText(records.getWindow().getDecorView(), "北京新锐科技有限公司"));
        VisitRecordDetailActivity detail = open(waitForStarted(VisitRecordDetailActivity.class));
        View root = detail.getWindow().getDecorView();
        // The address appears with its place name in brackets, and its presence marks the record
        // as loaded.
        waitFor("the record", () -> findText(root, "北京市海淀区中关村大街1号(中关村广场)") != null);

        detail.findViewById(R.id.img_location_sign).performClick();
        android.content.Intent marker = waitForStarted(com.obnefen.volafox.ui.visit.record.SignMarkActivity.class);
        // The marker screen is started with the sign latitude; the doubles are compared within
        // 1e-6.
        assertEquals(39.9801, marker.getDoubleExtra("signLat", 0), 1e-6);
        open(marker);

        detail.findViewById(R.id.img_add_summary).performClick();
        com.obnefen.volafox.ui.visit.record.AddVisitSummaryActivity summary = open(waitForStarted(com.obnefen.volafox.ui.visit.record.AddVisitSummaryActivity.class));
        ((android.widget.EditText) summary.findViewById(R.id.tv_summary)).setText("客户同意下月试用");
        // 保存 must close the summary screen, after which the text appears on the record's detail.
        findText(summary.getWindow().getDecorView(), "保存").performClick();
        waitFor("the summary saved", summary::isFinishing);
        waitFor("the summary on the detail", () -> findText(root, "客户同意下月试用") != null);
    }

    @Test
    public void signInAtANearbyCustomerFoundFromTheLocation() {
        CheckTest.fixAt(39.9801, 116.3102);
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "拜访记录"));
        com.obnefen.volafox.ui.visit.record.VisitRecordListActivity records = open(waitForStarted(com.obnefen.volafox.ui.visit.record.VisitRecordListActivity.class));
        waitFor("the records", () -> findText(records.getWindow().getDecorView(), "北京新锐科技有限公司") != null);
        // The records list's fab opens a sign-in form, whose customer is then picked from those
        // near the fix.
        records.findViewById(R.id.fab).performClick();
        AddSignInActivity signIn = open(waitForStarted(AddSignInActivity.class));
        View address = FormPickersTest.field(signIn, "签到地址");
        waitFor("the located address", () -> findText(address, "北京市海淀区中关村大街1号") != null);
        FormPickersTest.field(signIn, "拜访客户").performClick();
        android.content.Intent started = waitForStarted(com.obnefen.volafox.ui.visit.record.NearCustomerActivity.class);
        // The near-customer screen is started with the fix's latitude.
        assertEquals(39.9801, started.getDoubleExtra("lat", 0), 1e-6);
        com.obnefen.volafox.ui.visit.record.NearCustomerActivity near = open(started);
        View list = near.getWindow().getDecorView();
        waitFor("the customers near", () -> findText(list, "北京新锐科技有限公司") != null);
        assertNotNull("some twenty metres away", findText(list, "0.02公里"));
        clickRow(findText(list, "北京新锐科技有限公司"));
        findText(list, "确认").performClick();
        // 确认 must close the screen at once, with no wait. The toast text goes into the message in
        // case it does not.
        assertTrue("chosen (" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", near.isFinishing());
        waitFor("the customer on the form", () -> findText(FormPickersTest.field(signIn, "拜访客户"), "北京新锐科技有限公司") != null);
        signIn.findViewById(R.id.btn_sure).performClick();
        waitFor("the form saved (" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", signIn::isFinishing);
        assertEquals("2101", server().records("visitRecord").get(0).get("customerId").getAsString());
        // The stored record carries the nearby customer 2101 and visit type 2.
        assertEquals(2, server().records("visitRecord").get(0).get("visitType").getAsInt());
    }

    @Test
    public void liveMapListsTheStaffsVisitsOfToday() {
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "实时位置"));
        com.obnefen.volafox.ui.visit.realtime.VisitRealTimeActivity live = open(waitForStarted(com.obnefen.volafox.ui.visit.realtime.VisitRealTimeActivity.class));
        View root = live.getWindow().getDecorView();
        waitFor("today's visits", () -> findText(root, "北京新锐科技有限公司") != null && findText(root, "天津海川机械有限公司") != null);
        assertNotNull(findText(root, "执行人: 李娜"));
        clickRow(findText(root, "天津海川机械有限公司"));
        // A tap on a customer without an address is answered by this toast.
        assertEquals("该客户没有添加地址", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        live.findViewById(R.id.lin_users).performClick();   // the filter drawer: one colleague
        com.obnefen.volafox.ui.field.activity.SelectPersonActivity picker =
                open(waitForStarted(com.obnefen.volafox.ui.field.activity.SelectPersonActivity.class));
        clickRow(PickerScreens.shown(picker.findViewById(R.id.recycler), "李娜"));
        picker.findViewById(R.id.btn_sure).performClick();
        // The drawer shows the picked name in tv_select_user_text, and the list changes only after
        // btn_filter is tapped.
        waitFor("the colleague picked", () -> "李娜".equals(((TextView) live.findViewById(R.id.tv_select_user_text)).getText().toString()));
        live.findViewById(R.id.btn_filter).performClick();
        waitFor("her visits only", () -> findText(root, "北京新锐科技有限公司") == null);
        assertNotNull(findText(root, "天津海川机械有限公司"));

        live.findViewById(R.id.btn_reset).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();   // a tap a frame later (the drawer's clicks are debounced)
        live.findViewById(R.id.lin_dept).performClick();   // or one department
        com.obnefen.volafox.ui.field.activity.SelectPersonActivity depts =
                open(waitForStarted(com.obnefen.volafox.ui.field.activity.SelectPersonActivity.class));
        // The department picker lists its rows under recycle, not recycler as the colleague picker
        // does.
        clickRow(PickerScreens.shown(depts.findViewById(R.id.recycle), "销售部"));
        depts.findViewById(R.id.btn_sure).performClick();
        waitFor("the department picked", () -> "销售部".equals(((TextView) live.findViewById(R.id.tv_select_dept_text)).getText().toString()));
        live.findViewById(R.id.btn_filter).performClick();
        waitFor("the department's visits", () -> findText(root, "北京新锐科技有限公司") != null);
        // The department filter brings back the visits of both customers.
        assertNotNull(findText(root, "天津海川机械有限公司"));
    }

    @Test
    public void theCustomersAddressOpensTheMapAppOnThePhoneWithThePoint() {
        android.content.pm.PackageInfo baiduMap = new android.content.pm.PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        baiduMap.applicationInfo = new android.content.pm.ApplicationInfo();
        baiduMap.applicationInfo.packageName = "com.baidu.BaiduMap";
        // Installing a package under the map app's name lets the app find that app on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        VisitPlanDetailActivity detail = detail(plans(), "北京新锐科技有限公司");
        detail.findViewById(R.id.top_tv_address).performClick();
        PickerScreens.chooseInDialog(1);   // 跳转到地图应用
        android.content.Intent map = nextStarted();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        // The started intent must be bound to that package, and its data URI must hold the point
        // as location=39.98,116.31.
        assertTrue(map.getData().toString(), map.getData().toString().contains("location=39.98,116.31"));
    }
}
