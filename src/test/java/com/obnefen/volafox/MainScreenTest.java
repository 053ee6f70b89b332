/*
 * Checks the main screen after logging in: the dashboard and the business registry it fills, the
 * apps grid, the shares feed with its paging and retry, the address book with its sync, search and
 * department filter, the my page, and the two push receivers. tab selects a bottom tab and returns
 * the same activity. Expected counts and names come from server() or from fixed seed counts, so a
 * change to the seed data changes these numbers.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.zxing.activity.CaptureActivity;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.home.HuaWeiPushReceiver;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.XiaoMiMessageReceiver;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's five tabs and the push messages that open a screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    private static MainActivity tab(ActivityController<MainActivity> main, int tab) {
        main.get().findViewById(tab).performClick();
        // The always-true wait gives the tab switch a pass before the caller reads the tab's
        // views.
        waitFor("the tab", () -> true);
        return main.get();
    }

    @Test
    public void dashboardShowsTheServersDataAndFillsTheRegistry() {
        MainActivity main = LoginTest.loggedIn().get();
        waitFor("the dashboard", () -> findText(main.getWindow().getDecorView(), "示例贸易有限公司") != null);
        View root = main.getWindow().getDecorView();
        // The week runs Monday to Sunday. previousOrSame keeps today if it is a Monday and
        // otherwise steps back; a Thursday, for example, maps to the Monday three days earlier,
        // and plusDays(6) reaches the Sunday.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // The shown amount must equal element 1 of AchievementTest.orders for that week with a
        // null third argument, formatted with two decimals.
        assertNotNull("week's order amount, summed from the server's orders of the week",
                findText(root, String.format("%.2f", AchievementTest.orders(monday, monday.plusDays(6), null)[1])));
        assertNotNull(findText(root, "本周业绩(本周)"));
        assertEquals("the seed's, the business search and the custom form", 14, BusinessRegistry.getCrmEntries().size());
        assertEquals("the statistics group and its report", 1, BusinessRegistry.getStatisticEntries().size());
        assertEquals("its two reports", 2, BusinessRegistry.getStatisticItems().size());
        // 101 is the customer type's business id, the same value customer list intents carry in
        // BUSINESS_ID.
        assertEquals(101, BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_CUSTOMER));

        // A dashboard quick entry starts its module list with BUSINESS_ID 102.
        findText(root, "订单").performClick();   // a quick entry
        Intent list = nextStarted();
        assertEquals(102, list.getIntExtra("BUSINESS_ID", 0));

        main.findViewById(R.id.toolbar_iv_add).performClick();
        // The add button opens a dialog whose recycler lists the types.
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.dic_recycle);
        assertEquals("同事圈 and the server's add-able types", 11, types.getAdapter().getItemCount());

        main.findViewById(R.id.toolbar_iv_camera).performClick();
        Intent scan = nextStarted();
        // The camera button starts the zxing CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void appsGridGroupsTheModulesAndOpensAModulesList() {
        MainActivity main = tab(LoginTest.loggedIn(), R.id.rb_application);
        View grid = main.findViewById(R.id.recycle);
        assertNotNull(findText(grid, "协同办公"));
        assertNotNull(findText(grid, "客户管理"));
        clickRow(findText(grid, "客户"));
        Intent list = waitForStarted(CustomerListActivity.class);
        // The grid tap passes the module's business id, 101, to the list.
        assertEquals(101, list.getIntExtra("BUSINESS_ID", 0));
    }

    @Test
    public void shareFeedLoadsPageByPageUntilTheLastPage() {
        MainActivity main = tab(LoginTest.loggedIn(), R.id.rb_share);
        LRecyclerView feed = main.findViewById(R.id.rc_share_list);
        RecyclerView.Adapter<?> rows = ((com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter)
                feed.getAdapter()).getInnerAdapter();
        waitFor("the first page", () -> rows.getItemCount() == 20);
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> rows.getItemCount() == 25);
        // Scrolling to the end again after the short second page must not add rows. After the
        // sleep and wait the count is still 25.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        sleep(300);
        waitFor("the list", () -> true);
        assertEquals("25 shares make two pages", 25, rows.getItemCount());
    }

    @Test
    public void aFailedPageIsAskedForAgainFromTheListsFooter() {
        MainActivity main = tab(LoginTest.loggedIn(), R.id.rb_share);
        LRecyclerView feed = main.findViewById(R.id.rc_share_list);
        RecyclerView.Adapter<?> rows = ((com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter)
                feed.getAdapter()).getInnerAdapter();
        waitFor("the first page", () -> rows.getItemCount() == 20);
        // Only the next shares request is refused. The scroll shows the message as a toast and
        // keeps the first 20 rows.
        server().refuseNext("/shareApi/list", "服务器繁忙");
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        waitFor("the refusal", () -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, rows.getItemCount());

        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        // The retry footer appears after a further scroll, and tapping it asks for the second page
        // again, which now succeeds.
        waitFor("the retry footer", () -> findText(feed, "网络不给力，点击重试") != null);
        findText(feed, "网络不给力，点击重试").performClick();
        waitFor("the second page", () -> rows.getItemCount() == 25);
    }

    @Test
    public void addressBookSyncsSearchesFiltersAndOpensAColleague() {
        MainActivity main = tab(LoginTest.loggedIn(), R.id.rb_address);
        View book = main.findViewById(R.id.fm_address);
        // The address tab syncs the directory into the local database. Both the six stored
        // contacts and a shown name are required before searching.
        waitFor("the synced colleagues", () -> DBManager.queryAllContact().size() == 6 && findText(book, "王强") != null);

        ((EditText) main.findViewById(R.id.et_search)).setText("李");
        // Searching by one character filters the shown names: one must go and one must stay.
        waitFor("the search", () -> findText(book, "王强") == null);
        assertNotNull(findText(book, "李娜"));
        ((EditText) main.findViewById(R.id.et_search)).setText("");

        book.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();   // departments
        PopupWindow depts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("the departments", () -> findText(depts.getContentView(), "技术部") != null);
        clickRow(findText(depts.getContentView(), "技术部"));
        // Choosing a department shows only its colleagues, so a colleague from elsewhere
        // disappears before the tap.
        waitFor("the department's colleagues", () -> findText(book, "李娜") == null);
        clickRow(findText(book, "王强"));
        waitForStarted(PersonDetailActivity.class);
    }

    @Test
    public void directorySyncsAgainOnlyWhenTheServersDirectoryChanged() {
        MainActivity main = tab(LoginTest.loggedIn(), R.id.rb_address);
        waitFor("the first sync", () -> DBManager.queryAllContact().size() == 6);
        // The sync time is stored as the text of a long number. Comparing it before and after a
        // refresh tells whether a full sync ran.
        String syncTime = SettingsPrefs.getSynTime();
        View book = main.findViewById(R.id.fm_address);
        book.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();   // departments
        PopupWindow depts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is dismissed but kept, so its content view can still be searched after the
        // directory changes.
        depts.dismiss();

        ((LRecyclerView) main.findViewById(R.id.recycler)).forceToRefresh();
        sleep(300);
        waitFor("an unchanged directory", () -> true);
        // With nothing changed on the server, a refresh leaves both the sync time and the six
        // contacts as they were.
        assertEquals(syncTime, SettingsPrefs.getSynTime());
        assertEquals(6, DBManager.queryAllContact().size());

        // Adding a colleague changes the server's directory, so the next refresh syncs again:
        // seven contacts and a later sync time.
        server().addColleague("u7", "孙丽", "S", 4, "技术部");
        ((LRecyclerView) main.findViewById(R.id.recycler)).forceToRefresh();
        waitFor("the changed directory", () -> DBManager.queryAllContact().size() == 7
                && Long.parseLong(SettingsPrefs.getSynTime()) > Long.parseLong(syncTime));
        book.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        // Reopening the departments after the sync must still list the new colleague's department.
        waitFor("the departments", () -> findText(depts.getContentView(), "技术部") != null);
        assertNotNull("the whole company still heads the list", findText(depts.getContentView(), "全公司"));
    }

    @Test
    public void myPageShowsTheProfileAndClearsTheCache() {
        MainActivity main = tab(LoginTest.loggedIn(), R.id.rb_mine);
        View page = main.findViewById(R.id.fm_my);
        waitFor("the profile", () -> findText(page, "张伟") != null && findText(page, "销售部-经理") != null);
        main.findViewById(R.id.home_my_tv_clear).performClick();
        waitFor("the cache to be cleared", () -> "清理缓存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushMessageOpensWhatItNamesAndIsMarkedRead() {
        ActivityController<MainActivity> main = LoginTest.loggedIn();
        Intent push = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        // The receiver reads this JSON from content. The resulting MainActivity intent, once
        // delivered, opens the customer list with id 101 and has message 301 marked read,
        // readStatus 2.
        push.putExtra("content", "{\"t\":1,\"o\":4,\"a\":101,\"b\":1,\"m\":301}");
        push.putExtra("description", "客户提醒");
        new XiaoMiMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        main.newIntent(waitForStarted(MainActivity.class));
        assertEquals(101, waitForStarted(CustomerListActivity.class).getIntExtra("BUSINESS_ID", 0));
        waitFor("the read mark", () -> server().message(301).get("readStatus").getAsInt() == 2);

        Intent opened = new Intent("com.huawei.android.push.intent.CLICK");
        opened.putExtra("msgData", "{\"t\":3,\"o\":1,\"a\":102,\"b\":2}");
        // A Huawei click carries its payload in msgData. With no message id in it, only the opened
        // list's BUSINESS_ID 102 is checked.
        new HuaWeiPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        main.newIntent(waitForStarted(MainActivity.class));
        assertEquals(102, nextStarted().getIntExtra("BUSINESS_ID", 0));
    }

    @Test
    public void pushServiceRegistrationsStoreThePushId() {
        Intent registered = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        registered.putExtra("regId", "mi-reg-1");
        // A registration carries an id instead of content, and each receiver stores it as the push
        // id, so the later one replaces the earlier.
        new XiaoMiMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), registered);
        assertEquals("mi-reg-1", SettingsPrefs.getPushId());

        Intent token = new Intent("com.huawei.android.push.intent.REGISTRATION");
        token.putExtra("token", "hw-token-1");
        new HuaWeiPushReceiver().onReceive(RuntimeEnvironment.getApplication(), token);
        assertEquals("hw-token-1", SettingsPrefs.getPushId());
    }
}
