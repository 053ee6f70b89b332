/*
 * Adapts CheckRecordActivity to the recycler's OnItemClickListener, handing each clicked view and
 * its position unchanged to openDetail; the private constructor leaves create as the only way to
 * get one.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;


final class CheckRecordItemClickListener implements OnItemClickListener {

    private final CheckRecordActivity activity;

    private CheckRecordItemClickListener(CheckRecordActivity checkRecordActivity) {
        this.activity = checkRecordActivity;
    }

    public static OnItemClickListener create(CheckRecordActivity checkRecordActivity) {
        return new CheckRecordItemClickListener(checkRecordActivity);
    }

    @Override
    public void onItemClick(View view, int i) {
        this.activity.openDetail(view, i);
    }
}
