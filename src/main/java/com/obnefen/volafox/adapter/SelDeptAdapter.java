/*
 * Drives a department list for picking departments. Each row is indented or marked with a coloured
 * initial depending on how deep its path is. The check icon and text colour depend on the
 * department's state and on the adapter's level. At level 1 the icon is hidden for plain rows and
 * clicks on state-2 rows still go through; at other levels, state-2 rows show a disabled icon and
 * ignore clicks. Clicks are forwarded to an optional OnDeptClickListener.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.number.DisplayUtils;

import java.util.List;

/**
 * 通讯录部门选择列表适配器
 */
public class SelDeptAdapter extends RecyclerView.Adapter<SelDeptAdapter.DeptViewHolder> {

    private OnDeptClickListener deptClickListener;
    private List<JYDept> depts;
    private LayoutInflater inflater;
    /**
     * Eight colours used for top-level rows, picked by position % 8, so the colours repeat every
     * eight rows.
     */
    private String[] levelColors = new String[]{"#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7",
            "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4"};
    private Context context;
    /**
     * Defaults to 1. setLevel changes how state 2 is drawn and whether those rows accept clicks,
     * but rows already on screen update only when they are rebound.
     */
    private int level = 1;

    public interface OnDeptClickListener {
        void onDeptClick(JYDept dept, int position);
    }

    public SelDeptAdapter(Context context, List<JYDept> depts) {
        this.depts = depts;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public DeptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_dept_layout, parent, false);
        return new DeptViewHolder(itemView);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void onBindViewHolder(DeptViewHolder holder, final int position) {
        final JYDept dept = depts.get(position);
        // Shows the first character of the name, so the department name must not be empty.
        holder.tipText.setText(dept.getDeptName().charAt(0) + "");
        holder.nameText.setText(dept.getDeptName());

        // State 1 always shows the checked icon with the org colour, whatever the level.
        if (dept.getState() == 1) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.icon_check_dept);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_org));
        } else if (dept.getState() == 2 && level != 1) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.icon_disable_check);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_gray));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_black));
            // At level 1 a plain row has no icon at all. At other levels it shows the unchecked
            // icon.
            if (level == 1) {
                holder.stateIcon.setVisibility(View.GONE);
            } else {
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.drawable.icon_uncheck);
            }
        }

        int dividerStart = 20;
        int index = 0;
        String path = dept.getPath();
        if (!TextUtils.isEmpty(path)) {
            // Depth counts path segments beyond the first two. For example, "/a/b/c" splits into
            // four parts ("", "a", "b", "c"), giving index 2 and dividerStart 60.
            String[] paths = path.split("/");
            for (int i = 0; i < paths.length - 2; i++) {
                // The indent grows by 20 only for the first five levels, so it stops at 120 dp
                // however deep the path is.
                if (i < 5) {
                    dividerStart += 20;
                }
                index++;
            }
        }
        // Rows with depth 0, or with an empty path, show the coloured initial badge instead of the
        // indented arrow.
        if (index < 1) {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.tipText.setVisibility(View.VISIBLE);

            // mutate() gives this row its own drawable state, so recolouring it does not change
            // other views using the same resource.
            GradientDrawable myGrad = (GradientDrawable) context.getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
            myGrad.setColor(Color.parseColor(levelColors[position % 8]));
            myGrad.setStroke(DisplayUtils.dp2px(context, 1), Color.parseColor(levelColors[position % 8]));
            holder.tipText.setBackgroundDrawable(myGrad);
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.tipText.setVisibility(View.GONE);
            // Only the arrow is indented, by the depth-based dp value converted to pixels.
            holder.arrowIcon.setPadding(DisplayUtils.dp2px(context, dividerStart), 0, 0, 0);
        }
        // The lambda captures the bind-time position and the department object.
        holder.itemView.setOnClickListener(v -> onItemClick(dept, position, v));
    }

    final void onItemClick(JYDept dept, int position, View item) {
        if (deptClickListener != null) {
            // Mirrors the disabled styling: a state-2 row is ignored unless the level is 1.
            if (dept.getState() != 2 || level == 1)
                deptClickListener.onDeptClick(dept, position);
        }
    }

    public void setDeptClickListener(OnDeptClickListener deptClickListener) {
        this.deptClickListener = deptClickListener;
    }

    @Override
    public int getItemCount() {
        return depts.size();
    }


    class DeptViewHolder extends RecyclerView.ViewHolder {

        private TextView tipText;
        private ImageView arrowIcon;
        private TextView nameText;
        private ImageView stateIcon;
        /**
         * Duplicates the base class's itemView field with the same view.
         */
        private View itemView;

        public DeptViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.tipText = (TextView) itemView.findViewById(R.id.tv_tip);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_dept_name);
            this.stateIcon = (ImageView) itemView.findViewById(R.id.iv_state);
        }
    }
}
