/*
 * Robolectric tests that open the app's web view screen from the apps tab and from the
 * data-analysis menu. They then act as the page's script by feeding bridge messages straight into
 * the web view client's URL hook. Replies are read back from the last JavaScript the shadow web
 * view evaluated: the JSON argument is cut out of that script and its responseId is checked. The
 * tests cover the title, the session header and server status codes, the URL filter, the popup
 * menu for outside pages, the date and department pickers, the native data list and the attendance
 * report. Each test builds its own screens through the helpers, so no test relies on another
 * running first.
 */
package com.obnefen.volafox;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;
import com.obnefen.volafox.ui.admindata.AdminDataListActivity;
import com.obnefen.volafox.ui.admindata.datalist.JYJsDataListActivity;
import com.obnefen.volafox.ui.base.webview.JYUrlFilter;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, the JS bridge its pages call, the native data list and the data-analysis menu. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTest {

    /** The apps grid's entry with this name, scrolled to and tapped. */
    private static void openApp(MainActivity main, String name) {
        // Selects the apps tab, then waits until the grid has an adapter with items, because the
        // loop below reads that item count.
        main.findViewById(R.id.rb_application).performClick();
        RecyclerView grid = main.findViewById(R.id.recycle);
        waitFor("the apps grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // A RecyclerView binds only the children near the visible range, so each pass scrolls one
        // position further and idles the main looper to lay out new rows. The loop stops once the
        // tile is bound or every position has been tried; if the tile is never found, clickRow
        // receives null.
        for (int i = 0; tile(grid, name) == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        clickRow(tile(grid, name));
    }

    /** The grid's tile with this name (a group's heading may carry the same name). */
    private static TextView tile(RecyclerView grid, String name) {
        // Searches only the attached children, not the whole adapter, which is why openApp scrolls
        // first. The first exact text match in child order wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children without a tv_name view yield null and are skipped by the check below.
            TextView tile = grid.getChildAt(i).findViewById(R.id.tv_name);
            if (tile != null && name.contentEquals(tile.getText())) {
                return tile;
            }
        }
        return null;
    }

    private static AdminDataListActivity dataAnalysis() {
        // Starts from a logged-in main screen that has colleagues. It then waits for the customer
        // report row to appear, so callers can click it at once.
        openApp(PickerScreens.loggedInWithColleagues().get(), "数据分析");
        AdminDataListActivity menu = open(waitForStarted(AdminDataListActivity.class));
        waitFor("the reports", () -> findText(menu.findViewById(R.id.recycle), "客户统计") != null);
        return menu;
    }

    /** The customer report page, opened from the data-analysis menu. */
    private static JYWebViewActivity report() {
        AdminDataListActivity menu = dataAnalysis();
        // The clicked row's text is the same title the report test later expects on the web view
        // screen.
        clickRow(findText(menu.findViewById(R.id.recycle), "客户统计"));
        return open(waitForStarted(JYWebViewActivity.class));
    }

    private static ShadowWebView page(JYWebViewActivity browser) {
        // The cast is needed because shadowOf chooses its overload by static type.
        return shadowOf((WebView) browser.findViewById(R.id.bridge_webView));
    }

    /** A page's bridge call, as its script sends it: a message list at the bridge's message address. */
    private static void call(JYWebViewActivity browser, String handler, String data, String callbackId) throws JSONException {
        // The data is passed as a JSON string, not a nested object, because every caller hands it
        // over already serialised.
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data);
        // Fire-and-forget calls pass null and carry no callbackId, so they get no answer to wait
        // for.
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        BridgeWebView webView = browser.findViewById(R.id.bridge_webView);
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "yy://message/" + Uri.encode(new JSONArray().put(message).toString()));
        ShadowLooper.idleMainLooper();
    }

    /** The answer the page's callback got last: the data of the response to callbackId. */
    private static JSONObject answer(JYWebViewActivity browser, String callbackId) throws JSONException {
        // String.valueOf turns a null script, before anything ran, into the text null instead of
        // failing. The wait ends once the last evaluated script mentions the callback id.
        waitFor("the answer", () -> String.valueOf(page(browser).getLastEvaluatedJavascript()).contains(callbackId));
        String script = page(browser).getLastEvaluatedJavascript();
        // Takes the text between the first '(' and the last ')', so a script like
        // fn({"responseId":"cb_1","responseData":"{\"dateType\":4}"}) yields the response object.
        JSONObject response = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals(callbackId, response.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time.
        return new JSONObject(response.getString("responseData"));
    }

    private static int status(String url, Map<String, String> headers) throws IOException {
        // Makes a real HTTP request with each header copied onto it; only the status code is read,
        // never the body.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(connection::setRequestProperty);
        return connection.getResponseCode();
    }

    @Test
    public void reportPageLoadsWithTheSessionAndSetsItsTitle() throws Exception {
        JYWebViewActivity browser = report();
        TextView title = browser.findViewById(R.id.tv_title);
        assertEquals("客户统计", title.getText().toString());
        assertEquals(server().url() + "/statisticsH5/customer", page(browser).getLastLoadedUrl());
        Map<String, String> headers = page(browser).getLastAdditionalHttpHeaders();
        assertEquals(com.obnefen.volafox.utils.account.SettingsPrefs.getSessionId(), headers.get("sessionId"));
        // Replays the page load with the same headers, which must return 200, and with none, which
        // must return 403.
        assertEquals(200, status(page(browser).getLastLoadedUrl(), headers));
        assertEquals("the page is the session's only", 403, status(page(browser).getLastLoadedUrl(), java.util.Collections.emptyMap()));
        // The function button stays hidden for a page on the app's own server.
        assertEquals("a trusted page has no browser menu", View.GONE, browser.findViewById(R.id.ib_fun).getVisibility());

        // setTitle has no callback. The later onReceivedTitle with the document's own title must
        // not overwrite the title it set.
        call(browser, "jy.navigation.setTitle", "{\"title\":\"本月客户\"}", null);
        assertEquals("本月客户", title.getText().toString());
        page(browser).getWebChromeClient().onReceivedTitle((WebView) browser.findViewById(R.id.bridge_webView), "客户统计");
        assertEquals("a title the page set stays", "本月客户", title.getText().toString());
    }

    @Test
    public void onlyTheAppsServersAndActionsAreTrusted() {
        // Accepts the app's server, a host under the configured domain and the tel: scheme.
        // Rejects an outside site, a host that only begins with the trusted name but lies in
        // another domain, and the empty string.
        assertTrue(JYUrlFilter.shouldLoadInApp(server().url() + "/statisticsH5/customer"));
        assertTrue(JYUrlFilter.shouldLoadInApp("https://crm.corp.example/page"));
        assertTrue(JYUrlFilter.shouldLoadInApp("tel:13800000003"));
        assertFalse(JYUrlFilter.shouldLoadInApp("http://www.tianyancha.com/"));
        assertFalse(JYUrlFilter.shouldLoadInApp("http://corp.example.evil.example/"));
        assertFalse(JYUrlFilter.shouldLoadInApp(""));
    }

    @Test
    public void anOutsidePageGetsNoSessionAndOffersTheBrowserMenu() {
        // This user has no colleagues. The outside page loads with no extra headers; a null map
        // and an empty map both pass.
        openApp(LoginTest.loggedIn().get(), "企业查询");
        JYWebViewActivity browser = open(waitForStarted(JYWebViewActivity.class));
        assertEquals("http://www.tianyancha.com/", page(browser).getLastLoadedUrl());
        Map<String, String> headers = page(browser).getLastAdditionalHttpHeaders();
        assertTrue(headers == null || headers.isEmpty());

        String[] items = {"刷新", "复制链接", "浏览器打开"};
        // Each pass idles to finish the previous item's work, reopens the popup because a click
        // dismisses it, checks the name at that index and clicks it.
        for (int item = 0; item < items.length; item++) {
            ShadowLooper.idleMainLooper();
            browser.findViewById(R.id.ib_fun).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = menu.getContentView().findViewById(R.id.lv_menu);
            assertEquals(items[item], ((com.obnefen.volafox.bean.FunctionBean) list.getAdapter().getItem(item)).getFunName());
            list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
            assertFalse(menu.isShowing());
        }
        // The three items produce exactly one reload, the URL on the clipboard with a toast, and
        // an ACTION_VIEW intent for the URL as the next started activity.
        assertEquals(1, page(browser).getReloadInvocations());
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.tianyancha.com/", clipboard.getText().toString());
        assertEquals("复制链接成功!", ShadowToast.getTextOfLatestToast());
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.tianyancha.com/", view.getDataString());
    }

    @Test
    public void pageAsksForADateRangeAndGetsTheChoice() throws Exception {
        JYWebViewActivity browser = report();
        // The page's selectedDateType 3 reaches the picker as SELECT_TYPE_DEFAULT. Picking the
        // month row and confirming answers cb_1 with dateType 4.
        call(browser, "jy.date.select", "{\"selectedDateType\":3}", "cb_1");
        Intent started = waitForStarted(SelectDateActivity.class);
        assertEquals(3, started.getIntExtra("SELECT_TYPE_DEFAULT", 0));
        SelectDateActivity picker = open(started);
        clickRow(shown(picker.findViewById(R.id.recycle), "本月"));
        picker.findViewById(R.id.iv_confirm).performClick();
        assertEquals(4, answer(browser, "cb_1").getInt("dateType"));
    }

    @Test
    public void pageAskingForSeveralDepartmentsGetsSeveralAndOneAskingForOneGetsOne() throws Exception {
        JYWebViewActivity browser = report();
        // selectDeptType 4 allows several departments, so two picks come back as two
        // comma-separated ids.
        call(browser, "jy.contact.choose", "{\"selectDeptType\":4}", "cb_2");
        SelectPersonActivity picker = open(waitForStarted(SelectPersonActivity.class));
        RecyclerView depts = picker.findViewById(R.id.recycle);
        clickRow(shown(depts, "销售部"));
        clickRow(shown(depts, "市场部"));
        picker.findViewById(R.id.btn_sure).performClick();
        String[] chosen = answer(browser, "cb_2").getString("deptIds").split(",");
        assertEquals(2, chosen.length);

        // selectDeptType 3 with preselected id "2" allows one department. Choosing another
        // replaces the preselection, so the answer holds only id "4".
        call(browser, "jy.contact.choose", "{\"selectDeptType\":3,\"selectedDeptIds\":\"2\"}", "cb_3");
        Intent started = waitForStarted(SelectPersonActivity.class);
        picker = open(started);
        depts = picker.findViewById(R.id.recycle);
        clickRow(shown(depts, "技术部"));   // one at a time: replaces the preselected one
        picker.findViewById(R.id.btn_sure).performClick();
        assertEquals("4", answer(browser, "cb_3").getString("deptIds"));
    }

    @Test
    public void pageOpensTheNativeDataListWhoseRowOpensTheRecord() throws Exception {
        JYWebViewActivity browser = report();
        // Opens the native list with the action path, business type and id, and a deal-status
        // filter. No callback id is sent.
        call(browser, "jy.intent.datalist",
                "{\"action\":\"/statisticsApi/customerList\",\"businessType\":1,\"businessId\":101,\"dealStatus\":\"1\"}", null);
        JYJsDataListActivity list = open(waitForStarted(JYJsDataListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The expected count comes from the server's customer records whose dealStatus is "1", so
        // the header label check follows the test data. Records without that field are skipped.
        long deals = server().records("customerApi").stream().filter(c -> c.has("dealStatus") && "1".equals(c.get("dealStatus").getAsString())).count();
        waitFor("the rows", () -> findText(list.findViewById(R.id.tv_top_label), "共" + deals + "家客户") != null);
        assertTrue(findText(list.getWindow().getDecorView(), "已成交客户") != null);
        TextView name = shown(rows, "北京新锐科技有限公司");
        assertTrue(findText(rows, "联系人：王明") != null);
        clickRow(name);
        Intent details = waitForStarted(CustomerDetailsActivity.class);
        // The detail screen receives the customer's record id as dataId.
        assertEquals("2101", details.getStringExtra("dataId"));
    }

    @Test
    public void dataAnalysisOpensAttendanceStatisticsAsAdmin() {
        AdminDataListActivity menu = dataAnalysis();
        clickRow(findText(menu.findViewById(R.id.recycle), "考勤统计"));
        Intent statistics = waitForStarted(CheckStatisticsActivity.class);
        // The attendance report opens with the admin extra set to true, and nothing else is
        // started after it.
        assertTrue(statistics.getBooleanExtra("admin", false));
        assertNull(nextStarted());
    }
}
