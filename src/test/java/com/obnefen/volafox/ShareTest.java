package com.obnefen.volafox;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.comment.label.SelectLabelActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share feed's jobs: post a share, its detail (like, readers, visible range, revoke) and its comments. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    /** The main screen logged in (colleagues synced), on its share feed with the first page loaded. */
    private static MainActivity feed() {
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_share).performClick();
        waitFor("the feed", () -> rows(main) > 0);
        return main;
    }

    private static int rows(MainActivity main) {
        LRecyclerView feed = main.findViewById(R.id.rc_share_list);
        return ((LRecyclerViewAdapter) feed.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The share screen from the feed's "+". */
    private static AddShareActivity addShare(MainActivity main) {
        main.findViewById(R.id.layout_addShare).performClick();
        ActivityController<AddShareActivity> share = start(waitForStarted(AddShareActivity.class));
        return share.get();
    }

    /** Picks a label in the label list the feed handed on. */
    private static void label(AddShareActivity share, String name) {
        share.findViewById(R.id.layout_share_labal).performClick();
        Intent request = waitForStarted(SelectLabelActivity.class);
        SelectLabelActivity labels = open(delivered(request));
        clickRow(findText(labels.findViewById(R.id.recycler_view), name));
        assertTrue(labels.isFinishing());
        shadowOf(share).receiveResult(request, shadowOf(labels).getResultCode(), delivered(shadowOf(labels).getResultIntent()));
    }

    @Test
    public void aShareWithALabelAndAVisibleRangeIsPostedAndShowsAtTheTopOfTheFeed() {
        MainActivity main = feed();
        AddShareActivity share = addShare(main);
        ((EditText) share.findViewById(R.id.edit_content)).setText("新品发布会的筹备经验");
        label(share, "喜报");
        assertEquals("喜报", ((TextView) share.findViewById(R.id.tv_share_label)).getText().toString());

        share.findViewById(R.id.tv_add_person).performClick();
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        clickRow(shown(people.findViewById(R.id.recycle), "市场部"));
        people.findViewById(R.id.tv_tab2).performClick();
        waitFor("the colleagues", () -> people.findViewById(R.id.recycler) != null);
        clickRow(shown(people.findViewById(R.id.recycler), "王强"));
        people.findViewById(R.id.btn_sure).performClick();
        RecyclerView range = share.findViewById(R.id.recycle_person);
        waitFor("the chosen range", () -> range.getAdapter().getItemCount() == 2);
        findText(share.getWindow().getDecorView(), "保存").performClick();
        waitFor("the share to be saved", share::isFinishing);

        JsonObject saved = server().records("shareApi").get(0);
        assertEquals("新品发布会的筹备经验", saved.get("content").getAsString());
        assertEquals("2", saved.get("tagId").getAsString());
        assertEquals("喜报", saved.get("tagName").getAsString());
        assertEquals("3", saved.get("deptIds").getAsString());
        assertEquals("u3", saved.get("relevantUserIds").getAsString());

        View feed = main.findViewById(R.id.rc_share_list);
        waitFor("the share at the top of the feed", () -> {
            RecyclerView.ViewHolder top = ((RecyclerView) feed).findViewHolderForAdapterPosition(1);
            return top != null && findText(top.itemView, "新品发布会的筹备经验") != null;
        });
    }
}
