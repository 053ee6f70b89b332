/*
 * Renders a titled, horizontally scrolling row of business process nodes into a parent layout, and
 * opens BusinessProcessActivity when a node or the right-hand text is tapped. The constructor only
 * stores the node list and the ids. The render method does all the view work and stores the
 * Context that both click paths later use. It also binds each node through an anonymous
 * CommonAdapter over the same list object the constructor received. Every node and the right view
 * launch the same screen with the same two extras, so a launch does not depend on which node was
 * touched.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.ui.crm.order.BusinessProcessActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

public class ProcessFieldItem extends BaseFieldView {
    protected TextView titleView;
    protected String title;
    private TextView rightView;
    private RecyclerView recycleView;
    private CommonAdapter<BusinessProcessBean> processAdapter;
    /**
     * Kept by reference and handed straight to the adapter. Its size also decides which position
     * counts as the last node in bindProcessNode.
     */
    List<BusinessProcessBean> processes;
    /**
     * businessId and dataId are copied into every launch intent as the "BUSINESS_ID" and "dataId"
     * extras.
     */
    int businessId;
    String dataId;

    public ProcessFieldItem(String name, List<BusinessProcessBean> processes, int businessId, String dataId) {
        this.title = name;
        this.processes = processes;
        this.businessId = businessId;
        this.dataId = dataId;

    }

    /**
     * Used by the right-hand text view. It relies on context having been set by render, the only
     * place in this class that assigns it.
     */
    private void startProcessActivity(View view) {
        Intent intent = new Intent(context, BusinessProcessActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("dataId", dataId);
        context.startActivity(intent);
    }

    @Override
    public void render(LinearLayout parent, Context context, int index) {
        // Must be assigned before any click or bind, because both launch methods and the node text
        // colors read this field.
        this.context = context;
        rootView = View.inflate(context, R.layout.item_show_process, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_name);
        rightView = (TextView) rootView.findViewById(R.id.tv_right);

        titleView.setText(title);

        recycleView = (RecyclerView) rootView.findViewById(R.id.process_recycle);
        // Horizontal, not reversed, so list index 0 is the leftmost node.
        recycleView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        processAdapter = new CommonAdapter<BusinessProcessBean>(this.context, R.layout.item_process_layout, processes) {

            @Override
            protected void convert(ViewHolder holder, BusinessProcessBean bean, int position) {
                bindProcessNode(holder, bean, position);
            }

            // Styles one node in three steps. recordType picks which connector lines show, and
            // status picks the icon, line colors and text color. The position check at the end
            // then may replace the left line's background.
            protected void bindProcessNode(ViewHolder holder, BusinessProcessBean node, int index) {
                String title = node.getName();//业务流程名字
                int type = node.getStatus();// 0未开始 1进行中  2 已完成 3终止
                int recordType = node.getType();
                ImageView iv_node = holder.getView(R.id.iv_node);
                View line_left = holder.getView(R.id.line_left);
                View line_right = holder.getView(R.id.line_right);
                TextView node_name = holder.getView(R.id.node_name);

                node_name.setText(title);

                // recordType 0 shows both connectors, 1 hides the left one and 2 hides the right
                // one. Any other value keeps whatever visibility the reused holder already had.
                switch (recordType) {
                    case 0:
                        line_left.setVisibility(View.VISIBLE);
                        line_right.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        line_left.setVisibility(View.INVISIBLE);
                        line_right.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        line_left.setVisibility(View.VISIBLE);
                        line_right.setVisibility(View.INVISIBLE);
                        break;
                }

                // For example, status 1 gives the in-progress icon, an orange left line and a gray
                // right line. A status outside 0 to 3 leaves the previous icon and colors of a
                // reused holder in place.
                switch (type) {
                    case 0:
                        iv_node.setImageResource(R.drawable.icon_process_undo);
                        line_right.setBackgroundResource(R.color.process_line_gray);
                        line_left.setBackgroundResource(R.color.process_line_gray);
                        node_name.setTextColor(ProcessFieldItem.this.context.getResources().getColor(R.color.font_color_gray));
                        break;
                    case 1:
                        iv_node.setImageResource(R.drawable.icon_process_doing);
                        line_right.setBackgroundResource(R.color.process_line_gray);
                        line_left.setBackgroundResource(R.color.process_line_org);
                        node_name.setTextColor(ProcessFieldItem.this.context.getResources().getColor(R.color.font_color_org));
                        break;
                    case 2:
                        iv_node.setImageResource(R.drawable.icon_process_done);
                        line_right.setBackgroundResource(R.color.process_line_org);
                        line_left.setBackgroundResource(R.color.process_line_org);
                        node_name.setTextColor(ProcessFieldItem.this.context.getResources().getColor(R.color.font_color_org));
                        break;
                    case 3:
                        iv_node.setImageResource(R.drawable.icon_process_end);
                        line_right.setBackgroundResource(R.color.process_line_gray);
                        line_left.setBackgroundResource(R.color.process_line_org);
                        node_name.setTextColor(ProcessFieldItem.this.context.getResources().getColor(R.color.process_line_red));
                        break;
                    default:
                        break;
                }

                //首尾节点的样式处理
                if (index == 0 && recordType == 2) {
                    // Runs after the status switch, so this drawable replaces the left line color
                    // chosen there. Because of the else-if, a one-node list takes whichever branch
                    // its recordType matches.
                    line_left.setBackgroundResource(R.drawable.icon_process_line_end);
                } else if (index == processes.size() - 1 && recordType == 1) {
                    // Reached only for the last position, e.g. index 4 of a five-node list, and
                    // only when recordType is 1.
                    line_left.setBackgroundResource(R.drawable.icon_process_line_begin);
                }
                // Set on every bind because holders are reused; the new listener replaces the
                // previous one.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startProcessActivity(v);
                    }
                });
            }

            // The node click listener resolves to this method, not the outer one, because the
            // anonymous adapter is the nearest enclosing class that declares it.
            final void startProcessActivity(View view) {
                Intent intent = new Intent(ProcessFieldItem.this.context, BusinessProcessActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                intent.putExtra("dataId", dataId);
                ProcessFieldItem.this.context.startActivity(intent);
            }


        };
        recycleView.setAdapter(processAdapter);

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is created outside the adapter, so it calls the outer
                // startProcessActivity.
                startProcessActivity(v);
            }
        });


        // A negative index appends the row after the parent's existing children. Otherwise the row
        // is inserted at that position, e.g. 0 places it first.
        if (index < 0) {
            parent.addView(rootView);
        } else {
            parent.addView(rootView, index);
        }

    }
}
