/*
 * Exercises the custom form screens for one server-defined inspection form: its list, add, detail,
 * edit, invalidation, deletion, and picking a record into a plan. inspections and detail open the
 * list from the apps grid and then one record's detail. The private helpers drive the detail's
 * popup menu by the text of its rows, read the latest dialog message, and look records up in the
 * server's definedApi store. Tests wait with waitFor for asynchronous loads and check both the
 * screen text and the stored fields.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.legoform.AddLegoFormActivity;
import com.obnefen.volafox.ui.crm.legoform.EditLegoFormActivity;
import com.obnefen.volafox.ui.crm.legoform.LegoFormDetailActivity;
import com.obnefen.volafox.ui.crm.legoform.LegoFormListActivity;
import com.obnefen.volafox.ui.crm.legoform.LegoFormRelationListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom forms: the server's inspection form listed, added, shown, edited, set invalid, deleted and picked. */
@RunWith(RobolectricTestRunner.class)
public class LegoFormTest extends AppTest {

    /** The custom form's list as the apps grid opens it, with its first page. */
    static LegoFormListActivity inspections() {
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_application).performClick();
        // The apps grid lists the form under its own name, so the entry is found by that label.
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "设备巡检单"));
        LegoFormListActivity list = open(waitForStarted(LegoFormListActivity.class));
        // This waits only for a non-empty first page; tests that need the full count wait again
        // for three rows.
        waitFor("the first page", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() > 0);
        return list;
    }

    static LegoFormDetailActivity detail(LegoFormListActivity list, String name) {
        clickRow(PickerScreens.shown(list.findViewById(R.id.recycler_view), name));
        LegoFormDetailActivity detail = open(waitForStarted(LegoFormDetailActivity.class));
        // The header name is compared so the detail is known to have loaded the clicked record
        // before any assertion.
        waitFor("the detail", () -> name.equals(((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString()));
        return detail;
    }

    private static ListView moreMenu(LegoFormDetailActivity detail) {
        // The menu is taken from the latest popup window, so it must be read right after this
        // click.
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
    }

    /**
     * Collects the leading text of each menu row. When the more button is not visible, the list
     * stays empty, which is how a record without actions compares.
     */
    private static List<String> menuItems(LegoFormDetailActivity detail) {
        List<String> names = new ArrayList<>();
        if (detail.findViewById(R.id.toolbar_iv_more).getVisibility() == View.VISIBLE) {
            ListView menu = moreMenu(detail);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                names.add(firstText(menu.getAdapter().getView(i, null, menu)));
            }
            // Dismisses the popup so the menu is not left open when a test later taps an action.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        }
        return names;
    }

    /**
     * Descends through first children until it reaches a TextView, so a row laid out as nested
     * groups still yields its label; only the leading text is read, not all the text in the row.
     */
    private static String firstText(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : firstText(((android.view.ViewGroup) view).getChildAt(0));
    }

    /**
     * Builds each row view from the adapter to compare its label, then clicks that position. An
     * item missing from the menu fails the test with an AssertionError that names it.
     */
    private static void chooseInMenu(LegoFormDetailActivity detail, String item) {
        ListView menu = moreMenu(detail);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (item.equals(firstText(row))) {
                menu.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu");
    }

    /**
     * Reads the message of the latest dialog, which here is the confirmation shown before
     * invalidating or deleting.
     */
    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Searches the stored records linearly by id. null means the record is no longer held, which
     * the delete test relies on.
     */
    private static JsonObject stored(int id) {
        for (JsonObject record : server().records("definedApi")) {
            if (record.get("id").getAsInt() == id) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void listShowsTheFormsColumnsAndNarrowsByRangeAndState() {
        LegoFormListActivity list = inspections();
        LRecyclerView recycler = list.findViewById(R.id.recycler_view);
        // The unfiltered list holds three records.
        waitFor("all records", () -> ListTest.rows(recycler).getItemCount() == 3);
        assertEquals("全部巡检单", ((TextView) list.findViewById(R.id.toolbar_tv_title)).getText().toString());
        // rowOf widens the match to its whole row, so the following lookups stay inside that
        // record's row.
        View row = AfterSalesTest.rowOf(findText(recycler, "冷却塔季度巡检"));
        assertNotNull(findText(row, "XJ20261203001"));
        // The result column shows the option's name rather than its stored value.
        assertNotNull("an option shows its name", findText(row, "巡检结果：异常"));
        assertNotNull(findText(row, "巡检日期：2026-12-03"));

        TextView title = list.findViewById(R.id.toolbar_tv_title);
        title.performClick();
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_menu);
        // Position 1 of the range popup is chosen. Afterwards two rows remain, and the record that
        // anotherOwnersRecordOffersNoActions treats as another owner's is gone.
        ranges.performItemClick(ranges.getAdapter().getView(1, null, ranges), 1, 1);
        waitFor("mine", () -> ListTest.rows(recycler).getItemCount() == 2);
        assertNull(findText(recycler, "冷却塔季度巡检"));
    }

    @Test
    public void addFormComesFromTheServerAndTheListShowsTheNewRecord() {
        LegoFormListActivity list = inspections();
        list.findViewById(R.id.fab).performClick();
        AddLegoFormActivity form = open(waitForStarted(AddLegoFormActivity.class));
        View root = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "所属客户") != null);
        // The labels checked here come from the form definition the server returns, so a change to
        // that definition changes this list.
        for (String label : Arrays.asList("巡检编号", "巡检名称", "巡检日期", "巡检结果", "检查项数", "备注")) {
            assertNotNull(label, findText(root, label));
        }
        // Submitting the empty form is refused with the toast asking for the name.
        FormTest.submit(form);
        assertEquals("请输入巡检名称", ShadowToast.getTextOfLatestToast());
        FormTest.type(root, "巡检名称", "二号车间锅炉巡检");
        FormTest.choose(form, "巡检结果", "正常");
        FormTest.type(root, "检查项数", "15");
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Index 0 is read as the record just saved. The chosen option is stored as 1, the owner is
        // the logged-in user, and bid is checked again after an edit.
        JsonObject record = server().records("definedApi").get(0);
        assertEquals("108", record.get("bid").getAsString());
        assertEquals("二号车间锅炉巡检", record.get("dataName").getAsString());
        // The date was never typed, so inspectDate matching today's date shows that the form
        // defaults it.
        assertEquals("today's", LocalDate.now().toString(), record.get("inspectDate").getAsString());
        assertEquals("1", record.get("result").getAsString());
        assertEquals("15", record.get("checkCount").getAsString());
        assertEquals("u1", record.get("ownerUserId").getAsString());
        View recycler = list.findViewById(R.id.recycler_view);
        waitFor("the new record in the list", () -> findText(recycler, "二号车间锅炉巡检") != null);
    }

    @Test
    public void eachNewRecordGetsTheNextNumberOfTheDay() {
        LegoFormListActivity list = inspections();
        for (String name : Arrays.asList("二号车间锅炉巡检", "三号车间锅炉巡检")) {
            // The expected number is built before each add from the prefix, today's date in basic
            // ISO form, and the stored record count plus one, padded to three digits. For example,
            // three stored records give a number ending in 004, and the next add expects 005. The
            // form must show this number before anything is typed.
            String number = String.format("XJ%s%03d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                    server().records("definedApi").size() + 1);
            list.findViewById(R.id.fab).performClick();
            AddLegoFormActivity form = open(waitForStarted(AddLegoFormActivity.class));
            View root = form.getWindow().getDecorView();
            waitFor("the form with the next number", () -> findText(root, number) != null);
            FormTest.type(root, "巡检名称", name);
            FormTest.choose(form, "巡检结果", "正常");
            FormTest.submit(form);
            waitFor("the save", form::isFinishing);
            // Index 0 is read as the record just saved, and its stored number must equal the one
            // the form showed.
            assertEquals(number, server().records("definedApi").get(0).get("inspectNo").getAsString());
        }
    }

    @Test
    public void detailShowsTheRecordAndItsOwnerSetsItInvalidThenDeletesIt() {
        LegoFormListActivity list = inspections();
        LegoFormDetailActivity detail = detail(list, "一号车间空压机巡检");
        View root = detail.getWindow().getDecorView();
        assertEquals("北京新锐科技有限公司", ((TextView) detail.findViewById(R.id.tv_custom_number)).getText().toString());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_custom_owner)).getText().toString());
        assertNotNull(findText(root, "运行平稳"));
        assertNotNull(findText(root, "正常"));
        // The owner's record offers three actions.
        assertEquals(Arrays.asList("编辑", "作废", "删除"), menuItems(detail));

        // The invalidation is confirmed through the dialog; afterwards the stored status becomes 0
        // and the menu is reduced to delete.
        chooseInMenu(detail, "作废");
        assertEquals("确认作废当前设备巡检单？", message());
        AfterSalesTest.confirm();
        waitFor("the invalidation", () -> "作废成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored(17601).get("status").getAsString());
        // The menu is read again inside the wait because the detail reloads after the toast
        // appears.
        waitFor("an invalid record can only be deleted", () -> Collections.singletonList("删除").equals(menuItems(detail)));

        chooseInMenu(detail, "删除");
        assertEquals("删除后不可恢复，确认要删除当前设备巡检单吗？", message());
        AfterSalesTest.confirm();
        // After the delete the detail closes, the record is gone from the store, and the list
        // falls from three rows to two.
        waitFor("the delete", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored(17601));
        View recycler = list.findViewById(R.id.recycler_view);
        waitFor("the list without it", () -> findText(recycler, "一号车间空压机巡检") == null
                && ListTest.rows((LRecyclerView) recycler).getItemCount() == 2);
    }

    @Test
    public void anotherOwnersRecordOffersNoActions() {
        LegoFormDetailActivity detail = detail(inspections(), "冷却塔季度巡检");
        // For this record the more button is GONE, so no action can be reached.
        assertEquals(View.GONE, detail.findViewById(R.id.toolbar_iv_more).getVisibility());
        assertEquals("李娜", ((TextView) detail.findViewById(R.id.tv_custom_owner)).getText().toString());
    }

    @Test
    public void editLoadsTheRecordsValuesAndTheDetailShowsTheChange() {
        LegoFormDetailActivity detail = detail(inspections(), "一号车间空压机巡检");
        chooseInMenu(detail, "编辑");
        EditLegoFormActivity edit = open(waitForStarted(EditLegoFormActivity.class));
        View root = edit.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "备注") != null);
        // The edit form is filled from the stored record before anything is changed.
        assertEquals("一号车间空压机巡检", ((EditText) FormTest.field(root, "巡检名称").findViewById(R.id.et_input)).getText().toString());
        FormTest.type(root, "备注", "滤芯需下月更换");
        FormTest.choose(edit, "巡检结果", "异常");
        FormTest.submit(edit);
        waitFor("the save", edit::isFinishing);
        assertEquals("滤芯需下月更换", stored(17601).get("memo").getAsString());
        // Choosing the other option stores 2, where the add test's choice stored 1; bid keeps the
        // value it had when the record was added.
        assertEquals("2", stored(17601).get("result").getAsString());
        assertEquals("108", stored(17601).get("bid").getAsString());
        waitFor("the detail shows it", () -> findText(detail.getWindow().getDecorView(), "滤芯需下月更换") != null);
    }

    @Test
    public void aPlanLinksACustomFormRecordPickedFromThePickerList() {
        LoginTest.loggedIn();
        AddHomePlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), AddHomePlanActivity.class));
        plan.findViewById(R.id.item_plan_crm_relation).performClick();
        CRMSelectBusinessTypeActivity types = open(waitForStarted(CRMSelectBusinessTypeActivity.class));
        clickRow(PickerScreens.shown(types.findViewById(R.id.recycler_view), "设备巡检单"));
        // Checks the request code the type screen used to start the picker.
        assertEquals(533, shadowOf(types).getNextStartedActivityForResult().requestCode);
        LegoFormRelationListActivity picker = open(waitForStarted(LegoFormRelationListActivity.class));
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the records", () -> findText(rows, "冷却塔季度巡检") != null);
        assertNotNull(findText(rows, "2026-12-03"));
        clickRow(findText(rows, "冷却塔季度巡检"));
        // Tapping a row finishes the picker at once, with its result already set.
        assertTrue(picker.isFinishing());
        // Results are forwarded by hand because Robolectric does not deliver them. For the second
        // hop, the intent the plan actually started is reused instead of a new one.
        shadowOf(types).receiveResult(new Intent(types, LegoFormRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent,
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("设备巡检单 冷却塔季度巡检", ((TextView) plan.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }
}
