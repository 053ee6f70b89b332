/*
 * Relays item clicks from a list to onMoreMenuItemClick on the report detail activity. The
 * JYMenuPopWindow captured at creation goes first, followed by the adapter view, the clicked view,
 * the position and the row id.
 */
package com.obnefen.volafox.ui.oa.report;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class ReportMenuItemClickListener implements AdapterView.OnItemClickListener
{
    private final ReportDetailActivity activity;
    private final JYMenuPopWindow window;

    private ReportMenuItemClickListener(ReportDetailActivity activity, JYMenuPopWindow window)
    {
        this.activity = activity;
        this.window = window;
    }

    public static AdapterView.OnItemClickListener create(ReportDetailActivity activity, JYMenuPopWindow window)
    {
        return new ReportMenuItemClickListener(activity, window);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.onMoreMenuItemClick(window, parent, view, position, id);

    }
}
