/*
 * Drives the work-plan screens under Robolectric, starting from a logged-in main screen and
 * checking both the screens and what the fake server recorded. Helpers open the plan list from the
 * dashboard, find the visible week page's RecyclerView and read its row titles. They also walk the
 * add form through its repeat, reminder and linked-record pickers, handing each picker's result
 * back by hand through the shadow activities' for-result queues. The list reloads asynchronously,
 * so each read goes through waitFor and finds the shown list again rather than keeping a
 * reference. The tests cover adding, editing one day, deleting, and refusing a plan with no
 * content.
 */
package com.obnefen.volafox;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanDetailActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanListActivity;
import com.obnefen.volafox.ui.home.plan.SelectPlanRepeatTypeActivity;
import com.obnefen.volafox.ui.home.plan.SelectPlanWarnTimeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work plans: the week's list by day, adding with repeat rule, reminder and linked record, detail, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest extends AppTest {

    /** The plan list, opened from the dashboard's 近期工作计划 header. */
    private static HomePlanListActivity plans() {
        // Each call logs in afresh; the dashboard row is found by its visible header text, so the
        // list opens the way a user reaches it.
        MainActivity main = LoginTest.loggedIn().get();
        RecyclerView dashboard = main.findViewById(R.id.fm_main).findViewById(R.id.recycler_view);
        clickRow(PickerScreens.shown(dashboard, "近期工作计划"));
        HomePlanListActivity plans = open(waitForStarted(HomePlanListActivity.class));
        // Returns only once some week page's list is visible, so callers can read rows at once;
        // that list may still have no rows.
        waitFor("this week's plans", () -> shownList(plans) != null);
        return plans;
    }

    /** The week page's plan list, once it has loaded (another page's list is not shown). */
    private static RecyclerView shownList(HomePlanListActivity plans) {
        // The pager keeps several pages built at once, each with a list under the same id, so
        // every match is gathered and the visible one is chosen; null means no page's list is
        // shown yet.
        List<View> lists = new ArrayList<>();
        collect(plans.findViewById(R.id.viewpager_plan), lists);
        for (View list : lists) {
            if (list.isShown()) {
                return (RecyclerView) list;
            }
        }
        return null;
    }

    /**
     * A depth-first search by id that does not descend into a match, so each branch yields at most
     * its outermost plan list.
     */
    private static void collect(View view, List<View> lists) {
        if (view.getId() == R.id.recycle_plan) {
            lists.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** The titles of the week's plans, in the list's order (read again from the start when the list reloads meanwhile). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The count is fixed at the start; if the adapter's count changes while rows are scrolled
        // into view, the partial read is dropped and the whole list is read again by recursion.
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Rows off screen have no view holder, so each position is scrolled to and waited for
            // before its title is read.
            list.scrollToPosition(i);
            // Copied into an effectively final local so the lambda can capture it.
            int position = i;
            waitFor("the row", () -> list.getAdapter().getItemCount() != count || list.findViewHolderForAdapterPosition(position) != null);
            if (list.getAdapter().getItemCount() != count) {
                return titles(list);
            }
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_plan_title)).getText().toString());
        }
        return titles;
    }

    /** The result a finished screen handed back, delivered to the screen that asked for it. */
    private static void deliverResult(android.app.Activity from, android.app.Activity to) {
        // getNextStartedActivityForResult pops the oldest request that `to` started for a result,
        // so that request must still be queued; the pickers are opened with peek for this reason.
        ShadowActivity.IntentForResult request = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), delivered(shadowOf(from).getResultIntent()));
    }

    /** Adds a weekly plan (Monday to Friday, the picker's default) reminded an hour ahead, linked to a customer. */
    private static void addWeeklyPlan(HomePlanListActivity plans, String content, boolean linked) {
        plans.findViewById(R.id.fab).performClick();
        AddHomePlanActivity plan = open(waitForStarted(AddHomePlanActivity.class));
        ((EditText) plan.findViewById(R.id.edit_content)).setText(content);

        plan.findViewById(R.id.item_plan_repeat).performClick();
        // peek leaves the form's request on the queue, so deliverResult can pop it once the repeat
        // screen has finished.
        SelectPlanRepeatTypeActivity repeat = open(delivered(shadowOf(plan).peekNextStartedActivityForResult().intent));
        clickRow(findText(repeat.findViewById(R.id.recycler_view), "每周重复"));
        // The week-day sheet is a dialog fragment that is added asynchronously, so its tag is
        // polled before its sure button is pressed.
        waitFor("the week sheet", () -> repeat.getSupportFragmentManager().findFragmentByTag("PlanRepeatBottomSheetFragment") != null);
        ((DialogFragment) repeat.getSupportFragmentManager().findFragmentByTag("PlanRepeatBottomSheetFragment"))
                .getDialog().findViewById(R.id.tv_sure).performClick();   // Monday to Friday, as it starts
        findText(repeat.getWindow().getDecorView(), "确定").performClick();
        deliverResult(repeat, plan);
        // Confirms that the untouched default reached the form: every one week, days Monday to
        // Friday.
        assertEquals("每1周 星期一、星期二、星期三、星期四、星期五重复",
                ((TextView) plan.findViewById(R.id.item_plan_repeat)).getText().toString());

        plan.findViewById(R.id.item_plan_warn_time).performClick();
        SelectPlanWarnTimeActivity warn = open(delivered(shadowOf(plan).peekNextStartedActivityForResult().intent));
        clickRow(findText(warn.findViewById(R.id.recycler_view), "提前1小时"));
        deliverResult(warn, plan);
        assertEquals("提前1小时", ((TextView) plan.findViewById(R.id.item_plan_warn_time)).getText().toString());

        if (linked) {
            link(plan);
        }
        // The finishing screen together with the toast shows that the save went through.
        findText(plan.getWindow().getDecorView(), "保存").performClick();
        waitFor("the plan saved", plan::isFinishing);
        assertEquals("计划添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Links a customer picked by type, then from the customers' picker list. */
    private static void link(AddHomePlanActivity plan) {
        plan.findViewById(R.id.item_plan_crm_relation).performClick();
        CRMSelectBusinessTypeActivity types = open(waitForStarted(CRMSelectBusinessTypeActivity.class));
        waitFor("the types", () -> findText(types.findViewById(R.id.recycler_view), "客户") != null);
        clickRow(findText(types.findViewById(R.id.recycler_view), "客户"));
        // This pops the types screen's own request to the customer picker, leaving the form's
        // request to the types screen for deliverResult below.
        assertEquals(533, shadowOf(types).getNextStartedActivityForResult().requestCode);
        CustomerRelationListActivity picker = open(waitForStarted(CustomerRelationListActivity.class));
        View list = picker.findViewById(R.id.recycle);
        waitFor("the customers", () -> findText(list, "天津海川机械有限公司") != null);
        clickRow(findText(list, "天津海川机械有限公司"));
        assertTrue(picker.isFinishing());
        // The picker's result goes to the types screen first, which then finishes with its own
        // result; deliverResult reads that second result, so this order is needed.
        shadowOf(types).receiveResult(new Intent(types, CustomerRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        deliverResult(types, plan);
        assertEquals("客户 天津海川机械有限公司", ((TextView) plan.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }

    /**
     * Returns the title repeated as often as it occurs, so size() is its count; for titles [a, b,
     * a] and a, the result is [a, a], of size 2.
     */
    private static List<String> times(List<String> titles, String title) {
        return Collections.nCopies(Collections.frequency(titles, title), title);
    }

    @Test
    public void aWeeklyPlanIsAddedWithReminderAndLinkedRecordAndShowsOnEachOfItsDays() {
        HomePlanListActivity plans = plans();
        addWeeklyPlan(plans, "整理客户拜访记录", true);

        // The assertions fix how the form's picks are encoded in the planApi record: repeat type 2
        // with weekDays 1 to 5, the one-hour reminder as aheadType 6 with aheadNum 60, and the
        // linked record's type and name.
        JsonObject saved = server().records("planApi").get(0);
        assertEquals(2, saved.get("repeatType").getAsInt());
        assertEquals("1,2,3,4,5", saved.get("weekDays").getAsString());
        assertEquals(6, saved.get("aheadType").getAsInt());
        assertEquals(60, saved.get("aheadNum").getAsInt());
        assertEquals("客户", saved.get("businessName").getAsString());
        assertEquals("天津海川机械有限公司", saved.get("businessDataName").getAsString());
        waitFor("the week reloaded", () -> titles(shownList(plans)).contains("整理客户拜访记录"));
        // A Monday-to-Friday plan appears once for each working day in the seven days shown, so
        // its title occurs exactly five times.
        assertEquals("any seven days hold five working days", 5, times(titles(shownList(plans)), "整理客户拜访记录").size());

        HomePlanDetailActivity detail = detail(plans, "整理客户拜访记录");
        assertEquals("提前1小时提醒", ((TextView) detail.findViewById(R.id.item_plan_warn_time)).getText().toString());
        assertEquals("每1周的 星期一、星期二、星期三、星期四、星期五 重复", ((TextView) detail.findViewById(R.id.item_plan_repeat)).getText().toString());
        assertEquals("客户 天津海川机械有限公司", ((TextView) detail.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }

    /** Opens the more menu of a plan's detail and taps an item of it. */
    private static void menu(HomePlanDetailActivity detail, String item) {
        // The menu button sits inside the right toolbar slot; the popup it shows is taken as the
        // application's latest popup window.
        detail.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(R.id.lv_menu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each item whose function name matches is clicked; performItemClick needs an item
            // view, so one is built from the adapter.
            if (((FunctionBean) items.getAdapter().getItem(i)).getFunName().equals(item)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
    }

    /** A plan's detail, opened from its first row in the week. */
    private static HomePlanDetailActivity detail(HomePlanListActivity plans, String content) {
        // A one-element array lets the waitFor lambda record the index it finds, since a captured
        // local must be effectively final; the index is that of the first row with the title.
        int[] at = {-1};
        // The shown list is found again on every poll, because a reload can replace it.
        waitFor("a row showing " + content, () -> shownList(plans) != null && (at[0] = titles(shownList(plans)).indexOf(content)) >= 0);
        RecyclerView list = shownList(plans);
        list.scrollToPosition(at[0]);
        waitFor("the row", () -> list.findViewHolderForAdapterPosition(at[0]) != null);
        list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        HomePlanDetailActivity detail = open(waitForStarted(HomePlanDetailActivity.class));
        // The detail loads its plan asynchronously; waiting for the content text makes sure the
        // plan has arrived before callers read its other fields.
        waitFor("the plan's detail", () -> content.contentEquals(((TextView) detail.findViewById(R.id.tv_content)).getText()));
        return detail;
    }

    @Test
    public void oneDayOfARepeatingPlanIsEditedThenPlansAreDeletedForADayOrFromADayOn() {
        HomePlanListActivity plans = plans();
        addWeeklyPlan(plans, "整理客户拜访记录", false);
        // Waits for all five occurrences, not just one, so the edit starts from the full week.
        waitFor("the week reloaded", () -> times(titles(shownList(plans)), "整理客户拜访记录").size() == 5);

        HomePlanDetailActivity detail = detail(plans, "整理客户拜访记录");
        menu(detail, "编辑");
        // Choice 0 edits only the current occurrence; the edit form then opens with optType 1.
        PickerScreens.chooseInDialog(0);   // 仅编辑当前计划
        Intent editing = waitForStarted(AddHomePlanActivity.class);
        assertEquals(1, editing.getIntExtra("optType", 0));
        AddHomePlanActivity edit = open(editing);
        assertEquals("整理客户拜访记录", ((EditText) edit.findViewById(R.id.edit_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_content)).setText("提交拜访周报");
        findText(edit.getWindow().getDecorView(), "保存").performClick();
        waitFor("the plan edited", edit::isFinishing);
        assertEquals("计划编辑成功", ShadowToast.getTextOfLatestToast());
        // Saving the edit also closes the detail it was opened from.
        assertTrue("the detail closes", detail.isFinishing());
        waitFor("the edited day", () -> titles(shownList(plans)).contains("提交拜访周报"));
        // Editing one occurrence detaches it: four days keep the old title, and the edited plan is
        // shown as not repeating.
        assertEquals("the other days keep the plan", 4, times(titles(shownList(plans)), "整理客户拜访记录").size());

        HomePlanDetailActivity once = detail(plans, "提交拜访周报");
        assertEquals("不重复", ((TextView) once.findViewById(R.id.item_plan_repeat)).getText().toString());
        menu(once, "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the plan deleted", once::isFinishing);
        assertEquals("计划删除成功", ShadowToast.getTextOfLatestToast());
        waitFor("the week without it", () -> shownList(plans) != null && !titles(shownList(plans)).contains("提交拜访周报"));

        HomePlanDetailActivity weekly = detail(plans, "整理客户拜访记录");
        menu(weekly, "删除");
        // Choice 1 deletes this occurrence and every later one, and a confirm dialog follows;
        // detail opened the first row with the title, so none should remain in the week.
        PickerScreens.chooseInDialog(1);   // 删除当前及其以后全部计划
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the plans from that day on deleted", () -> !titles(shownList(plans)).contains("整理客户拜访记录"));
    }

    @Test
    public void aPlanWithoutContentIsNotSaved() {
        HomePlanListActivity plans = plans();
        plans.findViewById(R.id.fab).performClick();
        AddHomePlanActivity plan = open(waitForStarted(AddHomePlanActivity.class));
        findText(plan.getWindow().getDecorView(), "保存").performClick();
        // An empty content is refused with a toast while the form stays open.
        assertEquals("请填写计划内容", ShadowToast.getTextOfLatestToast());
        // The pause and an always-true wait give any late save time to run, so the checks below
        // would see a request sent after the toast.
        sleep(300);
        waitFor("the screen", () -> true);
        assertFalse(plan.isFinishing());
        // The fake server holds one seeded plan, so a count of one means nothing was posted.
        assertEquals("the seed's plan only", 1, server().records("planApi").size());
    }
}
