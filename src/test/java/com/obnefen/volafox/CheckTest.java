/*
 * Robolectric tests that drive the app's attendance screens from the main screen's apps grid
 * against a fake server whose record lists ("attencePlan", "attenceClock") the tests edit
 * beforehand and read afterwards. Each test logs in through PickerScreens, sets a location fix
 * through the static device fix on LocationClient, opens screens with open and waitForStarted, and
 * waits on views, toasts or record counts. The helpers fixAt, hours, punchScreen, menu and
 * headOfficePlan build the shared starting points. The tests expect the seeded server to hold two
 * punches and each new punch to land at index 0.
 */
package com.obnefen.volafox;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.admindata.AdminDataListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.approve.AddApproveActivity;
import com.obnefen.volafox.ui.oa.check.CheckInActivity;
import com.obnefen.volafox.ui.oa.check.CheckOutDetailActivity;
import com.obnefen.volafox.ui.oa.check.CheckOutSideActivity;
import com.obnefen.volafox.ui.oa.check.setting.AddCheckWifiActivity;
import com.obnefen.volafox.ui.oa.check.setting.CheckCaseListActivity;
import com.obnefen.volafox.ui.oa.check.setting.CheckSettingActivity;
import com.obnefen.volafox.ui.oa.check.setting.OfficeWifiListActivity;
import com.obnefen.volafox.ui.oa.check.setting.SettingCheckAddressActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckRecordDetailActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticTypeActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;
import com.obnefen.volafox.ui.oa.share.DisplayShareUsersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance: punches, outside punches, the plans' settings, statistics and records, from the apps grid. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest extends AppTest {

    /** The phone's id, as a device has one. */
    private static final String DEVICE = "9774d56d682e549c";

    /**
     * JUnit 4 builds a new instance for each test method, so every test starts with the secure
     * Android id set to DEVICE; the punch tests compare a record's deviceId against it.
     */
    public CheckTest() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /**
     * The device fix is static state on LocationClient, so without this reset a later test that
     * never calls fixAt would still see the previous test's position.
     */
    @After
    public void noFix() {
        LocationClient.setDeviceFix(null);
    }

    /** The phone's location source finds it here. */
    static void fixAt(double lat, double lng) {
        // Builds a located result with the given coordinates and a fixed Beijing street address,
        // province, city and district, then installs it as the fix the app's location client
        // reports; outside punches and their record detail must show this same address text.
        BDLocation fix = new BDLocation();
        fix.setLocType(61);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAddrStr("北京市海淀区中关村大街1号");
        com.baidu.location.Address address = new com.baidu.location.Address();
        address.address = "北京市海淀区中关村大街1号";
        address.province = "北京市";
        address.city = "北京市";
        address.district = "海淀区";
        fix.setAddr(address);
        LocationClient.setDeviceFix(fix);
    }

    /** The head office plan (u1's department) with its hours changed. */
    private static void hours(String on, String off) {
        // Edits the first plan record in place, so the app sees the new hours on its next fetch;
        // callers set them before punchScreen so the loaded day already uses them.
        JsonObject plan = server().records("attencePlan").get(0);
        plan.addProperty("onTime", on);
        plan.addProperty("offTime", off);
    }

    /** The punch screen, from the apps grid, with the day loaded. */
    static CheckInActivity punchScreen() {
        // Logs in, switches to the applications tab, taps the attendance tile and waits until
        // tv_check_time has text, which is the sign that the day's data has arrived and the punch
        // card can be used.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "考勤"));
        CheckInActivity punch = open(waitForStarted(CheckInActivity.class));
        waitFor("the day", () -> ((TextView) punch.findViewById(R.id.tv_check_time)).getText().length() > 0);
        return punch;
    }

    /**
     * Returns the server's live list, so a size check inside waitFor sees punches posted after the
     * call.
     */
    private static List<JsonObject> punches() {
        return server().records("attenceClock");
    }

    @Test
    public void punchInAtTheOfficeIsRecordedSignedAndShownOnTheDaysCards() {
        // With both times at 23:59, a punch made during the test comes before the start time and
        // counts as on time, which is status 1 below.
        hours("23:59", "23:59");
        // These coordinates match the latitude the head office plan stores for its place (39.9801
        // in the map test), so the punch counts as inside the range.
        fixAt(39.9801, 116.3102);
        CheckInActivity screen = punchScreen();
        View page = screen.findViewById(R.id.viewpager);
        waitFor("the card to punch", () -> findText(page, "上班打卡") != null);
        page.findViewById(R.id.fl_check).performClick();
        // The seeded two punches plus this one make three, and the new record is read from index
        // 0.
        waitFor("the punch", () -> punches().size() == 3);
        JsonObject punch = punches().get(0);
        assertEquals("in", punch.get("kind").getAsString());
        assertEquals(DEVICE, punch.get("deviceId").getAsString());
        assertEquals(1, punch.get("status").getAsInt());
        waitFor("the toast", () -> ShadowToast.showedToast("上班打卡成功"));
        // The day's card label is the punch kind followed by the time the server stored.
        String card = "上班打卡 " + punch.get("time").getAsString();
        waitFor("the day's card", () -> findText(screen.findViewById(R.id.recycle), card) != null);
        // Once the in-punch is recorded, the view pager's page changes to the off-duty card.
        waitFor("the next card", () -> findText(page, "下班打卡") != null);
    }

    /** The punch card of the screen's page. */
    private static void punch(CheckInActivity screen) {
        // Taps the punch button of the page the view pager currently holds; that page decides
        // whether the punch is an in- or off-duty one.
        screen.findViewById(R.id.viewpager).findViewById(R.id.fl_check).performClick();
    }

    /** The text box of a form's field. */
    static EditText edit(View field) {
        // Searches depth first and returns the field itself if it is a text box, otherwise the
        // first EditText among its descendants, or null when the subtree has none.
        if (field instanceof EditText) {
            return (EditText) field;
        }
        if (field instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) field).getChildCount(); i++) {
                EditText found = edit(((android.view.ViewGroup) field).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps an entry of the punch screen's menu. */
    private static void menu(CheckInActivity screen, int entry) {
        // Opens the popup menu, takes the latest popup window from Robolectric's application
        // shadow and clicks the row at position entry by asking the adapter for that row's view;
        // callers use 0 for records and 1 for settings.
        screen.findViewById(R.id.iv_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_menu);
        items.performItemClick(items.getAdapter().getView(entry, null, items), entry, entry);
    }

    @Test
    public void punchesOutsideThePlacesAreRefusedUnlessOnAnOfficeWifiAndAreLateOrEarlyByThePlansHours() {
        // A start of 00:00 makes any in-punch late (status 3), and an end of 23:59 makes any
        // off-duty punch early (status 4).
        hours("00:00", "23:59");
        fixAt(39.9901, 116.3302);   // some two kilometres from the office
        CheckInActivity screen = punchScreen();
        punch(screen);
        // A refused punch posts nothing, so the count stays at the seeded two.
        waitFor("the refusal", () -> ShadowToast.showedToast("您不在考勤范围内，请使用外勤打卡"));
        assertEquals(2, punches().size());

        // Making the office network's MAC appear in the Wi-Fi scan lets the app accept the punch
        // although the position is outside the plan's places.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new java.util.ArrayList<>(Collections.singletonList(
                ShadowScanResult.newInstance("总部办公室", "a:1b:2c:3d:4e:5f", "", -40, 2412))));
        // Clears the screen's time of the last attempt, so the wait between punches shown in
        // aPunchTooSoonAfterTheLastOneWaits does not block this one.
        ReflectionHelpers.setField(screen, "lastCheckInTime", 0L);
        punch(screen);
        waitFor("the punch on the office Wi-Fi", () -> punches().size() == 3);
        JsonObject in = punches().get(0);
        // The scan result gives the first octet as "a", while the record holds "0a", the form the
        // office Wi-Fi is stored in.
        assertEquals("the MAC as the app pads it", "0a:1b:2c:3d:4e:5f", in.get("wifiMacAddress").getAsString());
        assertEquals("late", 3, in.get("status").getAsInt());
        // The day's card must now carry the late label.
        PickerScreens.shown(screen.findViewById(R.id.recycle), "迟到");

        // Cleared again so the off-duty punch right after the in-punch is not told to wait.
        ReflectionHelpers.setField(screen, "lastCheckInTime", 0L);
        waitFor("the off-duty card", () -> findText(screen.findViewById(R.id.viewpager), "下班打卡") != null);
        punch(screen);
        // Two seeded punches plus the in- and off-duty punches make four.
        waitFor("the off-duty punch", () -> punches().size() == 4);
        assertEquals("off", punches().get(0).get("kind").getAsString());
        assertEquals("left early", 4, punches().get(0).get("status").getAsInt());
        PickerScreens.shown(screen.findViewById(R.id.recycle), "早退");
    }

    @Test
    public void aPunchTooSoonAfterTheLastOneWaits() {
        hours("23:59", "23:59");
        fixAt(39.9801, 116.3102);
        CheckInActivity screen = punchScreen();
        punch(screen);
        waitFor("the punch", () -> punches().size() == 3);
        waitFor("the off-duty card", () -> findText(screen.findViewById(R.id.viewpager), "下班打卡") != null);
        punch(screen);
        // A second tap right after a recorded punch only shows a toast with the seconds left to
        // wait.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("请在\\d+秒后打卡"));
        // Waiting half a second and checking the count proves the refused tap did not post a punch
        // later on.
        sleep(500);
        assertEquals(3, punches().size());
    }

    @Test
    public void aMissedPunchOpensANewApprovalOfThePlansType() {
        // With both times at 00:00, both of the day's punch times have passed whenever the test
        // runs, so the cards show missed punches with an option to apply.
        hours("00:00", "00:00");
        fixAt(39.9801, 116.3102);
        CheckInActivity screen = punchScreen();
        View cards = screen.findViewById(R.id.recycle);
        waitFor("the missed cards", () -> findText(cards, "上班打卡") != null);
        // The apply option sits on the card two levels above the label text.
        TextView apply = (TextView) ((View) findText(cards, "上班打卡").getParent().getParent()).findViewById(R.id.tv_option);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        Intent approval = waitForStarted(AddApproveActivity.class);
        // The approval screen must receive the business type, id and type id that the app passes
        // for a missed punch of this plan.
        assertEquals(10, approval.getIntExtra("BUSINESS_TYPE", 0));
        assertEquals(112, approval.getIntExtra("BUSINESS_ID", 0));
        assertEquals("23", approval.getStringExtra("BUSINESS_TYPE_ID"));
    }

    @Test
    public void mockLocationBlocksPunchingBeforeAndroid6Only() {
        fixAt(39.9801, 116.3102);
        // Turning on the mock location setting is what the app checks before it asks for the day.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 1);
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "考勤"));
        Intent started = waitForStarted(CheckInActivity.class);
        int sdk = Build.VERSION.SDK_INT;
        // Android 6 is API 23, so setting SDK_INT to 22 makes the screen behave as on an older
        // release; the finally block restores the real value so later code and tests are
        // unaffected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            CheckInActivity blocked = open(started);
            AlertDialog dialog = null;
            // Keeps the last AlertDialog among all the dialogs shown, which is the mock location
            // warning.
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                dialog = shown instanceof AlertDialog ? (AlertDialog) shown : dialog;
            }
            assertTrue(dialog.isShowing());
            // Waiting and then running the main looper gives any pending request time to finish;
            // the empty date proves that no day was asked for while the warning is shown.
            sleep(300);
            ShadowLooper.idleMainLooper();
            assertEquals("no day asked for", "", ((TextView) blocked.findViewById(R.id.tv_check_time)).getText().toString());
            // The warning's positive button must lead to the developer settings, where the mock
            // location setting can be turned off.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, nextStarted().getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Reopened with the real SDK level, the same intent loads the day even though mock
        // location is still allowed.
        CheckInActivity screen = open(started);
        waitFor("the day on Android 6 and later", () -> ((TextView) screen.findViewById(R.id.tv_check_time)).getText().length() > 0);
    }

    @Test
    public void outsidePunchWithItsAddressAndPhotoIsRecordedAndItsDetailOpensFromTheRecords() throws java.io.IOException {
        // Sets up the device and server through FilesTest so that the photo taken below can be
        // uploaded.
        FilesTest.deviceWithUploads();
        // This is the same position that the in-office punch refuses, yet the outside punch goes
        // through.
        fixAt(39.9901, 116.3302);
        CheckInActivity screen = punchScreen();
        screen.findViewById(R.id.viewpager).findViewById(R.id.tv_check_out).performClick();
        CheckOutSideActivity outside = open(waitForStarted(CheckOutSideActivity.class));
        View address = FormPickersTest.field(outside, "打卡地址");
        waitFor("the located address",
                () -> "北京市海淀区中关村大街1号".equals(((TextView) address.findViewById(R.id.tv_select)).getText().toString()));
        // A non-empty checkDate on the screen shows that its page has been loaded.
        waitFor("the page", () -> !"".equals(ReflectionHelpers.getField(outside, "checkDate")));
        edit(FormPickersTest.field(outside, "打卡说明")).setText("拜访客户");
        FormPickersTest.field(outside, "添加图片").findViewById(R.id.ib_add_picture).performClick();
        FilesTest.takePhoto(outside, android.graphics.Color.GREEN);   // the camera only
        android.support.v7.widget.RecyclerView pictures = outside.findViewById(R.id.recycle_picture);
        // A photo counts as uploaded once its overlay view_layer is gone.
        waitFor("the photo uploaded", () -> pictures.getChildCount() == 1
                && pictures.getChildAt(0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
        findText(outside.getWindow().getDecorView(), "提交").performClick();
        // The latest toast is put into the wait's message, so a timeout shows why the punch was
        // not posted.
        waitFor("the outside punch (" + ShadowToast.getTextOfLatestToast() + ")", () -> punches().size() == 3);
        JsonObject punch = punches().get(0);
        assertEquals("outside", punch.get("kind").getAsString());
        assertEquals("拜访客户", punch.get("remark").getAsString());
        assertEquals(1, punch.getAsJsonArray("images").size());
        waitFor("the screen to close", outside::isFinishing);
        // The punch screen's day must now show the outside card with the stored time.
        PickerScreens.shown(screen.findViewById(R.id.recycle), "外勤打卡 " + punch.get("time").getAsString());

        menu(screen, 0);   // 记录
        CheckStatisticsActivity month = open(waitForStarted(CheckStatisticsActivity.class));
        android.support.v7.widget.RecyclerView rows = month.findViewById(R.id.recycle);
        waitFor("the month", () -> rows.getAdapter() != null);
        View outsideRow = PickerScreens.shown(rows, "外勤");
        // Climbs from the label up to the row that holds the type's count.
        while (outsideRow.findViewById(R.id.tv_type_count) == null) {
            outsideRow = (View) outsideRow.getParent();
        }
        assertEquals("1次", ((TextView) outsideRow.findViewById(R.id.tv_type_count)).getText().toString());
        clickRow(outsideRow);
        CheckRecordDetailActivity days = open(waitForStarted(CheckRecordDetailActivity.class));
        String card = "外勤 " + punch.get("time").getAsString() + " 北京市海淀区中关村大街1号";
        waitFor("the day's outside card", () -> findText(days.findViewById(R.id.recycle), card) != null);
        View tag = findText(days.findViewById(R.id.recycle), card);
        // Climbs from the card text up to the first view that takes clicks, which is the view that
        // opens the detail.
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        CheckOutDetailActivity detail = open(waitForStarted(CheckOutDetailActivity.class));
        waitFor("the detail", () -> findText(detail.getWindow().getDecorView(), "拜访客户") != null);
        assertNotNull(findText(detail.getWindow().getDecorView(), "北京市海淀区中关村大街1号"));
    }

    /** The settings of the plan 总部考勤, from the punch screen's menu (u1 sets two plans). */
    private static CheckSettingActivity headOfficePlan() {
        // Fixing the position at the office before the screen opens keeps the punch screen's day
        // loading the same way it does in the punch tests.
        fixAt(39.9801, 116.3102);
        menu(punchScreen(), 1);   // 设置
        CheckCaseListActivity plans = open(waitForStarted(CheckCaseListActivity.class));
        waitFor("the plans", () -> findText(plans.getWindow().getDecorView(), "总部考勤") != null);
        clickRow(findText(plans.getWindow().getDecorView(), "总部考勤"));
        return open(waitForStarted(CheckSettingActivity.class));
    }

    @Test
    public void plansListAPlansSettingsChooseAnotherPlanAndAnAddressOnTheMapIsSaved() {
        CheckSettingActivity settings = headOfficePlan();
        View root = settings.getWindow().getDecorView();
        waitFor("the plan's settings", () -> findText(root, "中关村广场") != null);
        assertEquals("总部考勤", ((TextView) settings.findViewById(R.id.tv_case)).getText().toString());
        // The members row joins the plan's department and colleague with a comma.
        assertEquals("销售部,王强", ((TextView) settings.findViewById(R.id.tv_join_person)).getText().toString());
        // The plan's Wi-Fi is read back in its padded two-digit form.
        assertNotNull("the office Wi-Fi read back", findText(root, "0a:1b:2c:3d:4e:5f"));

        settings.findViewById(R.id.tv_case).performClick();
        // The second entry in the plan dialog switches the screen to the other plan, whose Wi-Fi
        // section is hidden.
        PickerScreens.chooseInDialog(1);
        waitFor("the other plan", () -> findText(root, "望京SOHO") != null);
        assertEquals("市场部考勤", ((TextView) settings.findViewById(R.id.tv_case)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_wifi_setting).getVisibility());

        settings.findViewById(R.id.lin_continue_address).performClick();
        SettingCheckAddressActivity map = open(waitForStarted(SettingCheckAddressActivity.class));
        // Confirming the map point and then the dialog closes the map and adds the marked address
        // to the plan.
        map.findViewById(R.id.btn_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(map.isFinishing());
        waitFor("the new address", () -> findText(root, "当前标记地址") != null);
        findText(root, "确定").performClick();
        waitFor("the settings saved", settings::isFinishing);
        // The other plan is the second record, and saving gives its place list a second entry
        // whose latitude is that of the fix, 39.9801.
        JsonObject plan = server().records("attencePlan").get(1);
        assertEquals(2, plan.getAsJsonArray("placeList").size());
        JsonObject place = plan.getAsJsonArray("placeList").get(1).getAsJsonObject();
        assertEquals("39.9801", place.get("lat").getAsString());
        assertEquals("100", place.get("range").getAsString());
    }

    @Test
    public void theMembersRowListsThePlansMembers() {
        CheckSettingActivity settings = headOfficePlan();
        // Waiting for the members text ensures the plan's members are loaded before the row is
        // tapped.
        waitFor("the members", () -> ((TextView) settings.findViewById(R.id.tv_join_person)).getText().length() > 0);
        settings.findViewById(R.id.sel_person_rl).performClick();
        DisplayShareUsersActivity members = open(waitForStarted(DisplayShareUsersActivity.class));
        waitFor("the plan's department and colleague", () -> findText(members.findViewById(R.id.recycle_dept), "销售部") != null
                && findText(members.getWindow().getDecorView(), "王强") != null);
    }

    @Test
    public void officeWifiListWithoutAConnectionTakesAnAddedWifiIntoThePlan() {
        CheckSettingActivity settings = headOfficePlan();
        View root = settings.getWindow().getDecorView();
        waitFor("the plan's Wi-Fi", () -> findText(root, "0a:1b:2c:3d:4e:5f") != null);
        settings.findViewById(R.id.lin_continue_wifi).performClick();
        // The list is opened from the intent that the settings screen started, after passing it
        // through delivered.
        OfficeWifiListActivity wifis = open(delivered(waitForStarted(OfficeWifiListActivity.class)));
        View list = wifis.getWindow().getDecorView();
        waitFor("the other plans' Wi-Fi", () -> findText(list, "1c:2d:3e:4f:5a:6b") != null);
        // No Wi-Fi is connected in the test, so the list shows no row for a current connection.
        assertNull("no current Wi-Fi", findText(list, "当前连接的WIFI"));
        View own = findText(list, "0a:1b:2c:3d:4e:5f");
        // Climbs from the MAC text up to the row that holds the tick.
        while (own.findViewById(R.id.iv_state) == null) {
            own = (View) own.getParent();
        }
        assertTrue("the plan's own is ticked", own.findViewById(R.id.iv_state).isSelected());

        wifis.findViewById(R.id.fab).performClick();
        AddCheckWifiActivity add = open(waitForStarted(AddCheckWifiActivity.class));
        edit(FormPickersTest.field(add, "WIFI名称")).setText("会议室");
        edit(FormPickersTest.field(add, "MAC地址")).setText("3e:4f:5a:6b:7c:8d");
        add.findViewById(R.id.btn_sure).performClick();
        assertTrue(add.isFinishing());
        waitFor("the added Wi-Fi", () -> findText(list, "3e:4f:5a:6b:7c:8d") != null);
        // Ticking the added network and confirming hands the chosen networks back to the settings
        // screen.
        clickRow(findText(list, "3e:4f:5a:6b:7c:8d"));
        findText(list, "确定").performClick();
        assertTrue(wifis.isFinishing());
        android.support.v7.widget.RecyclerView planWifis = settings.findViewById(R.id.recycle_wifi);
        // The list offers both the plan's own network and the new one, but the own one is refused
        // as a duplicate, so the plan ends with two networks.
        waitFor("the Wi-Fi on the plan", () -> planWifis.getAdapter().getItemCount() == 2);
        assertTrue("the plan's own once", ShadowToast.showedToast("已添加相同MAC地址的WIFI，请勿重复添加"));
        findText(root, "确定").performClick();
        waitFor("the settings saved", settings::isFinishing);
        JsonObject plan = server().records("attencePlan").get(0);
        // The saved plan keeps its own network first and puts the new one at index 1.
        assertEquals(2, plan.getAsJsonArray("macList").size());
        assertEquals("3e:4f:5a:6b:7c:8d", plan.getAsJsonArray("macList").get(1).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void statisticsOfTheMonthByTypeAndByPerson() {
        // Copies the first seeded punch, drops its id and dates it today, then inserts it at the
        // front so it falls in this month and counts as late.
        JsonObject late = server().records("attenceClock").get(0).deepCopy();
        late.remove("id");
        late.addProperty("date", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        server().records("attenceClock").add(0, late);   // 李娜 came late today
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.recycle);
        waitFor("the apps grid", () -> grid.getAdapter().getItemCount() > 0);
        // Scrolling to the end lets the grid lay out the last tiles, where the analysis tile is.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // The one-element array lets the lambda keep the found tile; the loop keeps the last child
        // whose name matches.
        TextView[] tile = new TextView[1];
        waitFor("the analysis tile", () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView name = grid.getChildAt(i).findViewById(R.id.tv_name);
                tile[0] = name != null && "数据分析".equals(name.getText().toString()) ? name : tile[0];
            }
            return tile[0] != null;
        });
        clickRow(tile[0]);
        AdminDataListActivity analysis = open(waitForStarted(AdminDataListActivity.class));
        waitFor("the reports", () -> findText(analysis.getWindow().getDecorView(), "考勤统计") != null);
        clickRow(findText(analysis.getWindow().getDecorView(), "考勤统计"));
        CheckStatisticsActivity month = open(waitForStarted(CheckStatisticsActivity.class));
        android.support.v7.widget.RecyclerView rows = month.findViewById(R.id.recycle);
        waitFor("the company's month", () -> rows.getAdapter() != null);
        PickerScreens.shown(rows, "迟到");
        // The company's month shows the company name in the header.
        assertEquals("示例贸易有限公司", ((TextView) month.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the late row lists the people who were late, and tapping a person opens that
        // person's month on the same statistics screen.
        clickRow(findText(rows, "迟到"));
        CheckStatisticTypeActivity type = open(waitForStarted(CheckStatisticTypeActivity.class));
        waitFor("the people late", () -> findText(type.getWindow().getDecorView(), "李娜") != null);
        clickRow(findText(type.getWindow().getDecorView(), "李娜"));
        CheckStatisticsActivity person = open(waitForStarted(CheckStatisticsActivity.class));
        waitFor("her month", () -> "李娜".equals(((TextView) person.findViewById(R.id.tv_name)).getText().toString()));
        // The person's month names the plan the person follows and counts the single late day.
        assertEquals("总部考勤", ((TextView) person.findViewById(R.id.tv_check_case)).getText().toString());
        assertNotNull(findText(person.findViewById(R.id.recycle), "1次"));
    }
}
