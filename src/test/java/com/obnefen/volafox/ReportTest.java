/*
 * Drives the work-report screens, starting from the apps tab of a main screen logged in with
 * colleagues synced. reports opens the list and waits for the three seeded reports, and detail
 * opens one by title. The helpers menu, confirm and pick handle the detail's popup menu, its
 * confirmation dialog and the person picker, in the order each action raises them. Results are
 * checked both on screen and in the server's reportApi and commentApi records, looked up by id
 * through report.
 */
package com.obnefen.volafox;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.ui.comment.AddCommentActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.report.AddReportActivity;
import com.obnefen.volafox.ui.oa.report.EditReportActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.ui.oa.report.ReportDetailActivity;
import com.obnefen.volafox.ui.oa.report.ReportListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Work reports: the list, writing one of a chosen type, the detail with comments and copy-to, editing, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTest {

    /** The report list as the apps grid opens it, with every report the user takes part in. */
    static ReportListActivity reports() {
        // loggedInWithColleagues returns a controller, and get() gives its started MainActivity.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(shown(main.findViewById(R.id.recycle), "工作报告"));
        ReportListActivity list = open(waitForStarted(ReportListActivity.class));
        // The list starts with three reports. Later tests expect 4 after adding one and 2 after
        // deleting one.
        waitFor("the reports", () -> rows(list) == 3);
        return list;
    }

    private static int rows(ReportListActivity list) {
        return ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row of a report in the list. */
    private static View row(ReportListActivity list, String title) {
        // View.findViewById searches the view itself and its descendants. The loop therefore stops
        // at the first ancestor of the title whose subtree holds a tv_report_status, which is the
        // whole row.
        View view = shown(list.findViewById(R.id.recycler_view), title);
        while (view.findViewById(R.id.tv_report_status) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    static ReportDetailActivity detail(ReportListActivity list, String title) {
        clickRow(shown(list.findViewById(R.id.recycler_view), title));
        ReportDetailActivity detail = open(waitForStarted(ReportDetailActivity.class));
        // The header name is empty until the detail has loaded, so its first character marks the
        // load.
        waitFor("the detail", () -> text(detail.findViewById(R.id.top_tv_name)).length() > 0);
        return detail;
    }

    /** Picks an item of the detail's more menu; answers how many items it offered. */
    private static int menu(ReportDetailActivity detail, String item) {
        // Every menu entry whose getFunName equals item is clicked, not only the first. The entry
        // count is then returned, which lets a test assert how many entries a report offers.
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        // The menu is read as the latest popup window Robolectric recorded, so this must follow
        // the click directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        try {
            ListView menu = popup.getContentView().findViewById(R.id.lv_menu);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (item.equals(((FunctionBean) menu.getAdapter().getItem(i)).getFunName())) {
                    menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                }
            }
            return menu.getAdapter().getCount();
        } finally {
            // Runs even when a click or cast throws, so no test leaves the popup showing.
            if (popup.isShowing()) {
                popup.dismiss();   // a menu left open follows its anchor for ever
            }
        }
    }

    private static void confirm() {
        // Waits until the latest dialog is showing before pressing its positive button. The cast
        // expects a support AlertDialog.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pick(String name) {
        // The picker must already have been started by the caller's last action. Picking taps one
        // row by name, then confirms with btn_sure.
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        clickRow(shown(people.findViewById(R.id.recycler), name));
        people.findViewById(R.id.btn_sure).performClick();
    }

    private static JsonObject report(int id) {
        // A linear search of the server's records, returning null when the id is gone. The delete
        // test relies on that null.
        for (JsonObject report : server().records("reportApi")) {
            if (report.get("id").getAsInt() == id) {
                return report;
            }
        }
        return null;
    }

    /**
     * Each row's status text names the reviewer and whether they have reviewed the report. The
     * label tv_report_label is visible on a report copied to the user and gone on the user's own
     * report.
     */
    @Test
    public void theListShowsWhoReviewsAndWhatIsCopiedToTheUser() {
        ReportListActivity list = reports();
        assertEquals("全部报告", text(list.findViewById(R.id.toolbar_tv_title)));
        assertEquals("待张伟审阅", text(row(list, "李娜的日报").findViewById(R.id.tv_report_status)));
        View copied = row(list, "黄磊的日报");
        assertEquals("李娜已审阅", text(copied.findViewById(R.id.tv_report_status)));
        assertEquals(View.VISIBLE, copied.findViewById(R.id.tv_report_label).getVisibility());
        assertEquals(View.GONE, row(list, "张伟的周报").findViewById(R.id.tv_report_label).getVisibility());
    }

    @Test
    public void aReportOfTheChosenTypeGoesToItsReviewer() {
        ReportListActivity list = reports();
        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = open(waitForStarted(OASelectTypeActivity.class));
        clickRow(findText(types.getWindow().getDecorView(), "周报"));
        AddReportActivity form = open(waitForStarted(AddReportActivity.class));
        View root = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "本周完成工作") != null);
        ((EditText) FormTest.field(root, "本周完成工作").findViewById(R.id.et_input)).setText("签约两家新客户");
        FormTest.field(root, "审阅人").findViewById(R.id.tv_add_person).performClick();
        pick("赵敏");
        waitFor("the reviewer", () -> findText(root, "赵敏") != null);
        FormTest.submit(form);

        waitFor("the report to be saved", form::isFinishing);
        JsonObject saved = server().records("reportApi").get(0);
        assertEquals(2, saved.get("reportType").getAsInt());
        assertEquals("u6", saved.getAsJsonObject("values").get("reportApproval").getAsString());
        assertEquals("签约两家新客户", saved.getAsJsonObject("values").get("content").getAsString());
        waitFor("the list with it", () -> rows(list) == 4);
    }

    @Test
    public void theReviewerReadsCommentsAndCopiesTheReport() {
        ReportListActivity list = reports();
        ReportDetailActivity detail = detail(list, "李娜的日报");
        assertEquals("李娜 · 日报", text(detail.findViewById(R.id.top_tv_name)));
        // Opening another's report as its reviewer turns the status to reviewed.
        assertEquals("read by opening it", "张伟已审阅", text(detail.findViewById(R.id.top_tv_status)));
        assertNotNull(findText(detail.findViewById(R.id.recycler_view), "拜访客户两家"));
        assertEquals("评论(0)", text(detail.findViewById(R.id.tv_comment_count)));

        detail.findViewById(R.id.addComment).performClick();
        AddCommentActivity comment = open(waitForStarted(AddCommentActivity.class));
        ((EditText) comment.findViewById(R.id.et_content)).setText("报价今天发出");
        findText(comment.getWindow().getDecorView(), "保存").performClick();
        waitFor("the comment", () -> "评论(1)".equals(text(detail.findViewById(R.id.tv_comment_count))));
        // Comments on reports are stored with module "4".
        assertEquals("4", server().records("commentApi").get(0).get("module").getAsString());
        assertNotNull(shown(detail.findViewById(R.id.recycler_view), "报价今天发出"));

        // Another's report offers only the copy entry, so the count is 1. The copied colleague is
        // stored by user id in values.reportStirfry.
        assertEquals("another's report is only copied on", 1, menu(detail, "抄送"));
        pick("王强");
        confirm();
        waitFor("the copy", () -> "u3".equals(report(19601).getAsJsonObject("values").get("reportStirfry").getAsString()));
        waitFor("the detail with him", () -> findText(detail.findViewById(R.id.recycler_view), "王强") != null);

        // Copying again without choosing anyone still raises the confirm dialog, and its message
        // then carries no name.
        menu(detail, "抄送");
        open(waitForStarted(SelectPersonActivity.class)).findViewById(R.id.btn_sure).performClick();
        waitFor("the dialog for those already copied", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "确定将此报告抄送给吗?".equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message))));
    }

    /**
     * The writer edits the report while it is unread. The edit keeps the stored reviewer, and the
     * open detail refreshes to show the new text. Deleting then closes the detail and leaves two
     * rows.
     */
    @Test
    public void theWriterEditsAnUnreadReportAndDeletesIt() {
        ReportListActivity list = reports();
        ReportDetailActivity detail = detail(list, "张伟的周报");
        menu(detail, "编辑");
        EditReportActivity edit = open(waitForStarted(EditReportActivity.class));
        View root = edit.getWindow().getDecorView();
        waitFor("the edit form", () -> findText(root, "下周工作计划") != null);
        EditText done = FormTest.field(root, "本周完成工作").findViewById(R.id.et_input);
        assertEquals("完成季度回款统计", done.getText().toString());
        done.setText("完成季度回款统计和对账");
        edit.findViewById(R.id.btn_sure).performClick();
        waitFor("the change", edit::isFinishing);
        assertEquals("完成季度回款统计和对账", report(19602).getAsJsonObject("values").get("content").getAsString());
        assertEquals("the reviewer stays", "u6", report(19602).getAsJsonObject("values").get("reportApproval").getAsString());
        waitFor("the detail with it", () -> findText(detail.findViewById(R.id.recycler_view), "完成季度回款统计和对账") != null);

        menu(detail, "删除");
        confirm();
        waitFor("the deletion", detail::isFinishing);
        assertNull(report(19602));
        waitFor("the list without it", () -> rows(list) == 2);
    }
}
