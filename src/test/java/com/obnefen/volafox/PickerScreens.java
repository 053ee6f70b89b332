package com.obnefen.volafox;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.crm.follow.FollowRecordListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** How the picker tests reach the screens that open the pickers, and read lists longer than the screen. */
final class PickerScreens {

    private PickerScreens() {
    }

    /** Logs in and waits for the address book sync that fills the colleagues the person pickers list. */
    static ActivityController<MainActivity> loggedInWithColleagues() {
        ActivityController<MainActivity> main = LoginTest.loggedIn();
        AppTest.waitFor("the synced colleagues", () -> DBManager.queryAllContact().size() == 6
                && DBManager.queryAllDept().size() == 4);
        return main;
    }

    /** The follow records list, opened from the apps grid, with this week's records loaded. */
    static FollowRecordListActivity followRecords() {
        MainActivity main = loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        AppTest.clickRow(shown(main.findViewById(R.id.recycle), "跟进记录"));
        FollowRecordListActivity list = AppTest.open(AppTest.waitForStarted(FollowRecordListActivity.class));
        AppTest.waitFor("this week's records", () -> rows(list) > 0);
        return list;
    }

    /** Rows of the follow records list. */
    static int rows(FollowRecordListActivity list) {
        LRecyclerView recycler = list.findViewById(R.id.recycler_view);
        return ((LRecyclerViewAdapter) recycler.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Scrolls a list until a row shows the text and returns that text view (waiting for rows still to come). */
    static TextView shown(RecyclerView list, String text) {
        int[] position = {0};
        TextView[] found = new TextView[1];
        AppTest.waitFor("a row showing " + text, () -> {
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();   // the adapter may come with the answer
            if (count > 0) {
                list.scrollToPosition(position[0]++ % count);
            }
            return (found[0] = AppTest.findText(list, text)) != null;
        });
        return found[0];
    }

    /** Taps an item of the latest list dialog. */
    static void chooseInDialog(int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) dialog).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }
}
