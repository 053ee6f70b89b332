/*
 * Fills a four-column grid with business entries from BusinessRegistry, grouped under a full-width
 * heading for each non-empty group. The span lookup reads the same mData list the adapter shows,
 * so the grid layout and the content come from one source.
 */
package com.obnefen.volafox.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.HomeFunctionAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.utils.number.DisplayUtils;

import java.util.ArrayList;

public class HomeFunctionFragment extends JYFragment {

    @BindView(R.id.tb_toolbar)
    TextView tbToolbar;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    HomeFunctionAdapter mAdapter;

    private ArrayList<BusinessEntry> mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_function;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mData = new ArrayList<>();
        recycle.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // An entry with status 111 takes one of the four columns; any other status, such
                // as the 222 headings added in loadFunctions, spans the whole row.
                return mData.get(position).getStatus() == 111 ? 1 : 4;
            }
        });
        recycle.setLayoutManager(gridLayoutManager);
        mAdapter = new HomeFunctionAdapter(getActivity(), mData);
        recycle.setAdapter(mAdapter);

        // On API 21 and above the title is made 79dp tall with 16dp of left and 23dp of top
        // padding.
        if (Build.VERSION.SDK_INT >= 21) {
            LinearLayout.LayoutParams toolbarLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dp2px(79.0F));
            tbToolbar.setPadding(DisplayUtils.dp2px(16.0F), DisplayUtils.dp2px(23.0F), 0, 0);
            tbToolbar.setLayoutParams(toolbarLayout);
        }
        loadFunctions();
    }

    /**
     * Reloads the registry tables, then rebuilds mData from scratch as heading plus entries per
     * group, in a fixed group order; for example three OA entries and no CRM entries give one
     * heading followed by three tiles, and the CRM heading is left out.
     */
    public void loadFunctions() {
        BusinessRegistry.loadBusinessTables();
        mData.clear();
        if (BusinessRegistry.getOaEntries().size() > 0) {
            BusinessEntry bean = new BusinessEntry();
            bean.setStatus(222);
            bean.setBusinessName("协同办公");
            mData.add(bean);
            mData.addAll(BusinessRegistry.getOaEntries());
        }
        if (BusinessRegistry.getCrmEntries().size() > 0) {
            BusinessEntry bean = new BusinessEntry();
            bean.setStatus(222);
            bean.setBusinessName("客户管理");
            mData.add(bean);
            mData.addAll(BusinessRegistry.getCrmEntries());
        }
        if (BusinessRegistry.getOutsideEntries().size() > 0) {
            BusinessEntry bean = new BusinessEntry();
            bean.setStatus(222);
            bean.setBusinessName("外勤管理");
            mData.add(bean);
            mData.addAll(BusinessRegistry.getOutsideEntries());
        }
        if (BusinessRegistry.getStatisticEntries().size() > 0) {
            BusinessEntry bean = new BusinessEntry();
            bean.setStatus(222);
            bean.setBusinessName("数据分析");
            mData.add(bean);
            mData.addAll(BusinessRegistry.getStatisticEntries());
        }

        // One full notify after the rebuild, since items may have been added or removed anywhere.
        mAdapter.notifyDataSetChanged();
    }

}
