/*
 * Binds the seven view fields of CheckRecordDetailActivity from a root view by id and clears them
 * again. The constructor looks up each view as required with its expected type. unbind nulls every
 * field and drops the target, so it can run only once.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CheckRecordDetailActivity_ViewBinding<T extends CheckRecordDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CheckRecordDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail, naming the field from
        // the quoted text.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
        target.recordTypeTv = Utils.findRequiredViewAsType(source, R.id.record_type_tv, "field 'recordTypeTv'", TextView.class);
        target.recordCountTv = Utils.findRequiredViewAsType(source, R.id.record_count_tv, "field 'recordCountTv'", TextView.class);
        target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'recordTimeTv'", TextView.class);
        target.recordDateTv = Utils.findRequiredViewAsType(source, R.id.record_date_tv, "field 'recordDateTv'", TextView.class);
        target.recordTitleLl = Utils.findRequiredViewAsType(source, R.id.record_title_ll, "field 'recordTitleLl'", LinearLayout.class);
        target.noDataLlayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle = null;
        target.recordTypeTv = null;
        target.recordCountTv = null;
        target.recordTimeTv = null;
        target.recordDateTv = null;
        target.recordTitleLl = null;
        target.noDataLlayout = null;

        this.target = null;
    }
}
