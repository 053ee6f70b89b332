/*
 * Checks the person picker in its one-choice modes, used by the follow records filter and the
 * owner field, and in the mixed mode used for share visibility, where departments and colleagues
 * are ticked together. Each test reaches its screen through PickerScreens, which waits for the
 * synced colleagues. It then taps in the picker, confirms, and reads the calling screen, because
 * the picker's result can only be seen there.
 */
package com.obnefen.volafox;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.crm.follow.FollowRecordListActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obnefen.volafox.PickerScreens.chooseInDialog;
import static com.obnefen.volafox.PickerScreens.followRecords;
import static com.obnefen.volafox.PickerScreens.rows;
import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The colleague and department picker, with the lists and fields that wait for its result. */
@RunWith(RobolectricTestRunner.class)
public class PeoplePickerTest extends AppTest {

    /**
     * Opens the picker from the list's filter, which first asks in a dialog; in the tests below
     * item 0 leads to the department list and item 1 to the colleague list.
     */
    private static SelectPersonActivity filterBy(FollowRecordListActivity list, int mode) {
        list.findViewById(R.id.tv_dept_filter).performClick();
        chooseInDialog(mode);
        return open(waitForStarted(SelectPersonActivity.class));
    }

    /** Rows of a department list that show the ticked mark. */
    private static int countTicked(RecyclerView depts) {
        int ticked = 0;
        for (int i = 0; i < depts.getAdapter().getItemCount(); i++) {
            // A row's view holder exists only while the row is laid out, so each row is scrolled
            // to before it is read.
            depts.scrollToPosition(i);
            waitFor("the row", () -> true);
            ImageView mark = depts.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_state);
            // A ticked row is recognised by the drawable resource its mark was made from, which
            // Robolectric records.
            if (shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.icon_check_dept) {
                ticked++;
            }
        }
        return ticked;
    }

    @Test
    public void followRecordsFilteredByAPickedDepartmentShowItsColleaguesOnly() {
        FollowRecordListActivity list = followRecords();
        assertEquals("this week's records of the whole company", 3, rows(list));

        SelectPersonActivity picker = filterBy(list, 0);
        RecyclerView depts = picker.findViewById(R.id.recycle);
        assertEquals("the company and its three departments", 4, depts.getAdapter().getItemCount());
        clickRow(shown(depts, "销售部"));
        clickRow(shown(depts, "技术部"));   // one department at a time: the second replaces the first
        // 部门(1) after two taps shows that only one department is held.
        assertEquals("部门(1)", ((TextView) picker.findViewById(R.id.tv_select_count)).getText().toString());
        picker.findViewById(R.id.btn_sure).performClick();
        assertTrue(picker.isFinishing());

        // After confirming, the list reloads to the one record of 技术部, and the filter label shows
        // the department's name.
        waitFor("the department's records", () -> rows(list) == 1);
        assertEquals("技术部", ((TextView) list.findViewById(R.id.tv_dept_filter)).getText().toString());
        assertNotNull(shown(list.findViewById(R.id.recycler_view), "王强"));
    }

    @Test
    public void followRecordsFilteredByAPickedColleagueShowTheirRecordsOnly() {
        FollowRecordListActivity list = followRecords();
        SelectPersonActivity picker = filterBy(list, 1);
        RecyclerView people = picker.findViewById(R.id.recycler);
        assertEquals("every colleague of the company", 6, people.getAdapter().getItemCount());

        picker.findViewById(R.id.iv_dept).performClick();   // narrow the list to one department
        // The department list sits in a popup window, found as the latest one Robolectric
        // recorded.
        RecyclerView depts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_dept);
        clickRow(shown(depts, "销售部"));
        // 销售部 holds 3 of the 6 colleagues, and 王强, whose record the department test found under
        // 技术部, is not among them.
        waitFor("the department's colleagues", () -> people.getAdapter().getItemCount() == 3);
        assertNull(findText(people, "王强"));

        clickRow(shown(people, "黄磊"));
        clickRow(shown(people, "李娜"));   // one colleague at a time: the second replaces the first
        assertEquals("人员(1)", ((TextView) picker.findViewById(R.id.tv_select_count)).getText().toString());
        picker.findViewById(R.id.btn_sure).performClick();

        waitFor("the colleague's records", () -> rows(list) == 1);
        // The filter label now shows the colleague's name instead of a department.
        assertEquals("李娜", ((TextView) list.findViewById(R.id.tv_dept_filter)).getText().toString());
        assertNotNull(shown(list.findViewById(R.id.recycler_view), "上门拜访，确认采购需求"));
    }

    @Test
    public void shareVisibilityTakesDepartmentsAndColleaguesTogether() {
        // In this picker the count label reports departments and colleagues together.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_share).performClick();
        main.findViewById(R.id.layout_addShare).performClick();
        AddShareActivity share = open(waitForStarted(AddShareActivity.class));
        share.findViewById(R.id.tv_add_person).performClick();
        SelectPersonActivity picker = open(waitForStarted(SelectPersonActivity.class));
        TextView count = picker.findViewById(R.id.tv_select_count);

        RecyclerView depts = picker.findViewById(R.id.recycle);
        clickRow(shown(depts, "销售部"));
        clickRow(shown(depts, "市场部"));
        assertEquals("部门(2)、人员(0)", count.getText().toString());
        clickRow(shown(depts, "示例贸易有限公司"));   // the company takes its departments in
        // Worked through: 销售部 and 市场部 give 部门(2), and the company replaces both with itself,
        // giving 部门(1); the two taps after it untick the company and tick 市场部, leaving one
        // department.
        assertEquals("部门(1)、人员(0)", count.getText().toString());
        clickRow(shown(depts, "示例贸易有限公司"));
        clickRow(shown(depts, "市场部"));

        // The second tab lists colleagues, so its list is looked up again after the switch.
        picker.findViewById(R.id.tv_tab2).performClick();
        waitFor("the colleagues", () -> picker.findViewById(R.id.recycler) != null);
        RecyclerView people = picker.findViewById(R.id.recycler);
        clickRow(shown(people, "王强"));
        clickRow(shown(people, "李娜"));
        // Two colleagues plus the one department give 部门(1)、人员(2).
        assertEquals("部门(1)、人员(2)", count.getText().toString());
        picker.findViewById(R.id.tv_tab1).performClick();   // the departments keep what was ticked
        waitFor("the departments", () -> picker.findViewById(R.id.recycle) != null);
        // Exactly one department row still shows the tick after switching back.
        assertEquals(1, countTicked(picker.findViewById(R.id.recycle)));
        picker.findViewById(R.id.btn_sure).performClick();

        RecyclerView chosen = share.findViewById(R.id.recycle_person);
        // The share form receives three entries, one for each department or colleague chosen.
        waitFor("the chosen range", () -> chosen.getAdapter().getItemCount() == 3);
        assertNotNull(findText(chosen, "王强"));
        assertNotNull(findText(chosen, "李娜"));
        assertNotNull(findText(chosen, "市场部"));
        clickRow(findText(chosen, "市场部"));   // a tap takes one out of the range
        waitFor("the range without it", () -> chosen.getAdapter().getItemCount() == 2);
        assertNull(findText(chosen, "市场部"));
    }

    @Test
    public void ownerFieldTakesOneColleagueStartingFromTheUser() {
        AddDeliveryActivity form = FormPickersTest.deliveryForm();
        // The form fills the owner with the logged-in user, and the picker opens with that owner
        // already counted.
        assertEquals("the user by default", "张伟", FormPickersTest.value(form, "负责人"));
        FormPickersTest.field(form, "负责人").performClick();
        SelectPersonActivity picker = open(waitForStarted(SelectPersonActivity.class));
        TextView count = picker.findViewById(R.id.tv_select_count);
        assertEquals("the owner so far is ticked", "人员(1)", count.getText().toString());

        clickRow(shown(picker.findViewById(R.id.recycler), "李娜"));
        // Tapping another colleague replaces the owner instead of adding one, so the count stays
        // 人员(1).
        assertEquals("人员(1)", count.getText().toString());
        picker.findViewById(R.id.btn_sure).performClick();
        waitFor("the new owner", () -> "李娜".equals(FormPickersTest.value(form, "负责人")));
    }
}
