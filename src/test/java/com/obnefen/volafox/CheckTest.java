package com.obnefen.volafox;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.check.CheckInActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Attendance: punches, outside punches, the plans' settings, statistics and records, from the apps grid. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest extends AppTest {

    /** The phone's id, as a device has one. */
    private static final String DEVICE = "9774d56d682e549c";

    public CheckTest() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void noFix() {
        LocationClient.setDeviceFix(null);
    }

    /** The phone's location source finds it here. */
    static void fixAt(double lat, double lng) {
        BDLocation fix = new BDLocation();
        fix.setLocType(61);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAddrStr("北京市海淀区中关村大街1号");
        LocationClient.setDeviceFix(fix);
    }

    /** The head office plan (u1's department) with its hours changed. */
    private static void hours(String on, String off) {
        JsonObject plan = server().records("attencePlan").get(0);
        plan.addProperty("onTime", on);
        plan.addProperty("offTime", off);
    }

    /** The punch screen, from the apps grid, with the day loaded. */
    static CheckInActivity punchScreen() {
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "考勤"));
        CheckInActivity punch = open(waitForStarted(CheckInActivity.class));
        waitFor("the day", () -> punch.findViewById(R.id.rl_check).getVisibility() == View.VISIBLE);
        return punch;
    }

    private static List<JsonObject> punches() {
        return server().records("attenceClock");
    }

    @Test
    public void punchInAtTheOfficeIsRecordedSignedAndShownOnTheDaysCards() {
        hours("23:59", "23:59");
        fixAt(39.9801, 116.3102);
        CheckInActivity screen = punchScreen();
        View page = screen.findViewById(R.id.viewpager);
        waitFor("the card to punch", () -> findText(page, "上班打卡") != null);
        page.findViewById(R.id.fl_check).performClick();
        waitFor("the punch", () -> punches().size() == 3);
        JsonObject punch = punches().get(0);
        assertEquals("in", punch.get("kind").getAsString());
        assertEquals(DEVICE, punch.get("deviceId").getAsString());
        assertEquals(1, punch.get("status").getAsInt());
        waitFor("the toast", () -> ShadowToast.showedToast("上班打卡成功"));
        String card = "上班打卡 " + punch.get("time").getAsString();
        waitFor("the day's card", () -> findText(screen.findViewById(R.id.recycle), card) != null);
        waitFor("the next card", () -> findText(page, "下班打卡") != null);
    }
}
