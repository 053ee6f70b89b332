/*
 * Lists the labels passed in the launching intent under "labelList" and returns the tapped one to
 * the caller. onCreate sets the layout and title and then calls initLabelList, which reads the
 * extra, builds the adapter and sets its item click. A tap puts that label under "selectedLabel",
 * sets RESULT_OK and finishes; closing the screen without a tap never calls setResult, so the
 * caller gets RESULT_CANCELED.
 */
package com.obnefen.volafox.ui.comment.label;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectLabelActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ArrayList<LabelBean> labels;

    private void initLabelList() {
        labels = (ArrayList) getIntent().getSerializableExtra("labelList");

        // The adapter and the click handler index the same labels list, so a position means the
        // same label in both.
        CommonAdapter adapter = new CommonAdapter<LabelBean>(self(), R.layout.simple_list_item, labels) {
            @Override
            protected void convert(ViewHolder holder, LabelBean entity, int pos) {
                TextView tv1 = holder.getView(R.id.text1);
                tv1.setText(labels.get(pos).getName());
                // Each row shows the label icon on its left side only.
                tv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.label_item_icon, 0, 0, 0);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                Intent intent = new Intent();
                // The cast selects the Serializable putExtra overload, so LabelBean objects must
                // be serializable at run time.
                intent.putExtra("selectedLabel", (Serializable) labels.get(position));
                setResult(RESULT_OK, intent);
                SelectLabelActivity.this.finish();
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_activity);
        setupToolbarTitle("选择标签");

        initLabelList();
    }

}
