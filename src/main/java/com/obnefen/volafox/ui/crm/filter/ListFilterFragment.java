/*
 * Builds and runs a side filter panel for list screens. One of two setup methods fills the
 * parallel lists groups and groupChildren, and the adapter shows them as expandable groups. Each
 * tap stores one chosen FilterBean per group id in selectedFilters. The getters read that map, so
 * the host CommonListActivity can build its query when the filter or reset button calls
 * reloadList. The customer-type group has no inline options: tapping it opens
 * CustomerTypeListActivity, and the pick comes back through the event registered in initViews.
 * Expanding any other group collapses the rest.
 */
package com.obnefen.volafox.ui.crm.filter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.FilterBean;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.treeview.Node;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ListFilterFragment extends JYFragment {

    /**
     * groups and groupChildren stay parallel: groupChildren at index i holds the options of groups
     * at index i. Every setup step must add to both together, or the adapter pairs headers with
     * the wrong options.
     */
    public ArrayList<FilterBean> groups = new ArrayList<>();
    public ArrayList<ArrayList<FilterBean>> groupChildren = new ArrayList<>();
    /* 各筛选分组的 id */
    public static final String FILTER_COMMON = "444";           //常用筛选
    public static final String FILTER_TAG = "666";              //标签筛选
    public static final String FILTER_GROUP = "888";            //分组筛选
    public static final String FILTER_SHHFE_CREATOR = "903";    //发起人
    public static final String FILTER_SHHFE_TYPE = "901";       //审批类型
    public static final String FILTER_SHHFE_STATUS = "902";     //审批状态
    public static final String FILTER_SUBMIT_TIME = "904";      //提交时间
    public static final String FILTER_AfterSale_TYPE = "999";   //售后类型
    public static final String FILTER_WorkOrder_STATUS = "1099";   //工单阶段
    /*客户筛选*/
    public static final String FILTER_CUSTOMER_TYPE = "777";     //客户分类

    /* 用户到底选中的是哪些细分的筛选字段 */
    public HashMap<String, FilterBean> selectedFilters = new HashMap<>();

    /**
     * Set by ListFilterFragment_ViewBinding and null until then, which is why setupFilters checks
     * it before touching the view.
     */
    @BindView(R.id.expand_filter)
    ExpandableListView expandFilter;

    /**
     * Reads groups, groupChildren and selectedFilters live on each call. Ids are plain positions
     * and hasStableIds is false, so after the lists or selections change, the adapter must be told
     * through notifyDataSetChanged before rows redraw correctly.
     */
    private BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupChildren.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupChildren.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled header row when one is given and inflates a new one only when none
            // is.
            if (null == convertView) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.filter_list_item_parent_layout, parent, false);
            }
            TextView title = findView(convertView, R.id.filter_title);
            title.setText(groups.get(groupPosition).getName());

            TextView value = findView(convertView, R.id.filter_value);
            // The right-hand text shows the name of the option chosen in this group, found by
            // group id, or stays blank when nothing is chosen.
            FilterBean selected = selectedFilters.get(groups.get(groupPosition).getId());
            if (null != selected) {
                value.setText(selected.getName());
            } else {
                value.setText("");
            }

            if (isExpanded) {
                value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_icon_expanded, 0);
            } else {
                value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_icon_collapsed, 0);
            }
            // This runs after the expanded/collapsed icon is set, so for the customer-type group
            // it replaces that arrow. That group opens another screen instead of expanding.
            if (groups.get(groupPosition).getId().equals(FILTER_CUSTOMER_TYPE)) {
                value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_select_item_right, 0);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.filter_list_item_child_layout, parent, false);
            }

            TextView text1 = (TextView) findView(convertView, R.id.text1);
            FilterBean cur = groupChildren.get(groupPosition).get(childPosition);
            FilterBean selected = selectedFilters.get(groups.get(groupPosition).getId());
            // Compares ids rather than objects, so a matching option is highlighted even when the
            // stored FilterBean is a different instance, as with the ones built in
            // onCustomerTypeSelected.
            if (null != selected && selected.getId().equals(cur.getId())) {
                text1.setTextColor(getResources().getColor(R.color.font_color_org));
            } else {
                text1.setTextColor(getResources().getColor(R.color.font_color_black));
            }

            TextView childText = findView(convertView, R.id.text1);
            childText.setText(cur.getName());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for onChildClick to fire at all.
            return true;
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.filter_fragment_layout;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        expandFilter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Keeping one entry per group id means a new pick replaces the old one. Common and
                // tag filters also exclude each other: picking a tag after a common filter drops
                // the common entry, so getQueryId falls back to "0".
                String groupId = groups.get(groupPosition).getId();
                if (groupId.equals(FILTER_COMMON)) {
                    selectedFilters.remove(FILTER_TAG);
                }
                if (groupId.equals(FILTER_TAG)) {
                    selectedFilters.remove(FILTER_COMMON);
                }
                selectedFilters.put(groupId, groupChildren.get(groupPosition).get(childPosition));
                // Closing the group after a pick lets the header show the chosen value; the new
                // value appears once the list redraws.
                expandFilter.collapseGroup(groupPosition);
                // Returning false leaves the list's default click handling in place.
                return false;
            }
        });

        expandFilter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returns false from onFilterGroupClick, so the list still expands or collapses
                // the group itself.
                return onFilterGroupClick(parent, v, groupPosition, id);
            }
        });

        expandFilter.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                collapseOtherGroups(groupPosition);
            }
        });

        // The default indicator is hidden because getGroupView draws its own icons in the value
        // text.
        expandFilter.setGroupIndicator(null);
        expandFilter.setAdapter(adapter);

        ((JYActivity) getActivity()).helper.register("ACTION_SELECT_CUSTOMER_TYPE_FILTER", new Action1() {
            @Override
            public void call(Object o) {
                // Assumes the host is a JYActivity. The picker's result arrives as a plain Object
                // and is handled as a Node.
                onCustomerTypeSelected(o);
            }
        });
    }


    /**
     * Sets up approval-list filters in a fixed order: status, then type (only when there are at
     * least two), then creator (only when non-empty), then submit time. type is used as the key
     * into BusinessRegistry.getModelTypes(). selectedFilters is not cleared, so earlier picks keep
     * their group ids.
     */
    public void setupFilters(ArrayList<FilterBean> creators, int type) {

        groups.clear();
        groupChildren.clear();

        /* 审批状态 */
        groups.add(new FilterBean(FILTER_SHHFE_STATUS, "审批状态"));
        // These ids come back from getProceStatus: "0" pending, "1" approved, "2" rejected.
        ArrayList<FilterBean> status = new ArrayList<>();
        status.add(new FilterBean("0", "审批中"));
        status.add(new FilterBean("1", "通过"));
        status.add(new FilterBean("2", "驳回"));
        groupChildren.add(status);

        /* 审批类型 */
        String categoresStr = (String) BusinessRegistry.getModelTypes().get(type);
        if (!StringUtils.isEmpty((CharSequence) categoresStr)) {
            try {
                JSONArray categoresArray = new JSONArray(categoresStr);
                // With a one-element array the type group is left out, and getApproveTypeId then
                // returns its default "-1".
                if (categoresArray.length() > 1) {
                    // 有两个及以上审批类型时才显示审批类型。
                    ArrayList<FilterBean> categores = new ArrayList<>();
                    for (int i = 0; i < categoresArray.length(); i++) {
                        JSONObject obj = categoresArray.optJSONObject(i);
                        String id = obj.optString("id");
                        String name = obj.optString("name");
                        categores.add(new FilterBean(id, name));
                    }
                    groups.add(new FilterBean(FILTER_SHHFE_TYPE, "审批类型"));
                    groupChildren.add(categores);
                }
            } catch (JSONException e) {
                // Malformed JSON only skips the type group; the creator and time groups are still
                // added after it.
                e.printStackTrace();
            }
        }

        /* 发起人，有可能不存在 */
        if (null != creators && creators.size() != 0) {
            // The caller's list itself becomes this group's options.
            groups.add(new FilterBean(FILTER_SHHFE_CREATOR, "发起人"));
            groupChildren.add(creators);
        }

        /* 提交时间 */
        groups.add(new FilterBean(FILTER_SUBMIT_TIME, "提交时间"));
        // Ids "1" to "7" are what getApproveTime returns for these time ranges.
        ArrayList<FilterBean> date = new ArrayList<>();
        date.add(new FilterBean("1", "今天"));
        date.add(new FilterBean("2", "昨天"));
        date.add(new FilterBean("3", "过去7天"));
        date.add(new FilterBean("4", "本月"));
        date.add(new FilterBean("5", "上月"));
        date.add(new FilterBean("6", "本季度"));
        date.add(new FilterBean("7", "上季度"));
        groupChildren.add(date);

        // When called before the views are bound, this stops after filling the lists, so the
        // adapter shows them once it is attached.
        if (expandFilter == null) {
            return;
        }
        // 初始状态下全部展开再收起，然后展开第一组
        for (int i = 0; i < groups.size(); i++) {
            // Each expand also fires collapseOtherGroups, so after the loop every group is
            // collapsed. For three groups, all three end up closed and then only group 0 is
            // opened.
            expandFilter.expandGroup(i);
            expandFilter.collapseGroup(i);
        }
        if (groups.size() > 0) {
            expandFilter.expandGroup(0);
        }
    }

    /**
     * Sets up CRM-list filters. Each list is optional and is added only when non-empty, in a fixed
     * order: common, tag, group, after-sale, work order. The customer-type group follows when type
     * is 1. It uses expandFilter without a null check, so it must run after initViews has bound
     * the view.
     */
    public void setupCrmFilters(ArrayList<FilterBean> commonFilters, ArrayList<FilterBean> tagFilters, ArrayList<FilterBean> groupFilters, ArrayList<FilterBean> afterSaleFilters, ArrayList<FilterBean> WorkOrderFilters, int type)
    {
        groups.clear();
        groupChildren.clear();

        /* 常用筛选，有可能不存在 */
        if (null != commonFilters && commonFilters.size() != 0) {
            ArrayList<FilterBean> fb = new ArrayList<>();
            groups.add(new FilterBean(FILTER_COMMON, "常用筛选"));
            groupChildren.add(commonFilters);
        }

        /* 标签筛选 */
        if (null != tagFilters && tagFilters.size() != 0) {
            groups.add(new FilterBean(FILTER_TAG, "标签筛选"));
            groupChildren.add(tagFilters);
        }
        //分组筛选
        if (null != groupFilters && groupFilters.size() != 0) {
            groups.add(new FilterBean(FILTER_GROUP, "分组筛选"));
            groupChildren.add(groupFilters);
        }
        //售后类型筛选
        if (null != afterSaleFilters && afterSaleFilters.size() != 0) {
            groups.add(new FilterBean(FILTER_AfterSale_TYPE, "售后类型"));
            groupChildren.add(afterSaleFilters);
        }
        //工单阶段筛选
        if (null != WorkOrderFilters && WorkOrderFilters.size() != 0) {
            groups.add(new FilterBean(FILTER_WorkOrder_STATUS, "工单阶段"));
            groupChildren.add(WorkOrderFilters);
        }

        //客户分类筛选
        if (1 == type) {
            // An empty option list keeps groups and groupChildren aligned. Its value comes from
            // the picker screen, not from child rows.
            groups.add(new FilterBean(FILTER_CUSTOMER_TYPE, "客户分类"));
            ArrayList<FilterBean> customerTypeList = new ArrayList<>();
            groupChildren.add(customerTypeList);
        }

        // 初始状态下全部展开再收起，然后展开第一组
        for (int i = 0; i < groups.size(); i++) {
            expandFilter.expandGroup(i);
            expandFilter.collapseGroup(i);
        }
        if (groups.size() > 0) {
            expandFilter.expandGroup(0);
        }
        // Required because the adapter's ids are positions and the group lists were rebuilt above.
        adapter.notifyDataSetChanged();
    }


    /**
     * Keeps one group open at a time. When the customer-type group is the one expanding, other
     * groups are left as they are; that group has no rows to show.
     */
    private void collapseOtherGroups(int groupPosition) {
        //过滤客户分类
        if (!FILTER_CUSTOMER_TYPE.equals(groups.get(groupPosition).getId())) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (groupPosition == i) {
                    continue;
                }
                expandFilter.collapseGroup(i);
            }
        }
    }


    /**
     * True once any group has a pick, including one set by the customer-type picker.
     */
    public boolean hasSelectedFilters() {
        return null != selectedFilters && selectedFilters.size() > 0;
    }

    /**
     * Each getter returns the chosen option's id for one group, or a default when there is none.
     * The defaults are "0" for the common and group filters, "-1" for approval type, and "" for
     * the rest.
     */
    public String getQueryId() {
        FilterBean selected = selectedFilters.get(FILTER_COMMON);
        return null == selected ? "0" : ("" + selected.getId());
    }

    /**
     * Unlike the other getters, this returns the chosen tag's name rather than its id.
     */
    public String getLabelName() {
        FilterBean selected = selectedFilters.get(FILTER_TAG);
        return null == selected ? "" : selected.getName();
    }

    public String getGroupId() {
        FilterBean selected = selectedFilters.get(FILTER_GROUP);
        return selected == null ? "0" : selected.getId();
    }

    public String getUserIds() {
        FilterBean selected = selectedFilters.get(FILTER_SHHFE_CREATOR);
        return selected == null ? "" : selected.getId();
    }

    public String getApproveTypeId() {
        FilterBean selected = selectedFilters.get(FILTER_SHHFE_TYPE);
        return selected == null ? "-1" : selected.getId();
    }

    public String getProceStatus() {
        FilterBean selected = selectedFilters.get(FILTER_SHHFE_STATUS);
        return selected == null ? "" : selected.getId();
    }

    public String getApproveTime() {
        FilterBean selected = selectedFilters.get(FILTER_SUBMIT_TIME);
        return selected == null ? "" : selected.getId();
    }

    public String getServiceType() {
        FilterBean selected = selectedFilters.get(FILTER_AfterSale_TYPE);
        return selected == null ? "" : selected.getId();
    }

    public String getWorkOrderStage() {
        FilterBean selected = selectedFilters.get(FILTER_WorkOrder_STATUS);
        return selected == null ? "" : selected.getId();
    }

    public String getCustomerTypeId() {
        FilterBean selected = selectedFilters.get(FILTER_CUSTOMER_TYPE);
        return selected == null ? "" : selected.getId();
    }


    /**
     * The filter button reloads the host list using the current picks. Reset drops every pick,
     * collapses all groups and reloads, so each getter returns its default. Both cases assume the
     * host is a CommonListActivity.
     */
    @OnClick({R.id.btn_filter, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_filter:
                StringBuffer selectedFiltersTxt = new StringBuffer();
                FilterBean commonFilterBean = selectedFilters.get(FILTER_COMMON);
                if (null != commonFilterBean) {
                    selectedFiltersTxt.append("--常用" + "---" + commonFilterBean.getName());
                }
                FilterBean tagFilterBean = selectedFilters.get(FILTER_TAG);
                if (null != tagFilterBean) {
                    selectedFiltersTxt.append("--标签" + "---" + tagFilterBean.getName());
                }
                FilterBean groupFilterBean = selectedFilters.get(FILTER_GROUP);
                if (null != groupFilterBean) {
                    selectedFiltersTxt.append("--分组" + "---" + groupFilterBean.getName());
                }
                FilterBean afterSaleFilterBean = selectedFilters.get(FILTER_AfterSale_TYPE);
                if (null != afterSaleFilterBean) {
                    selectedFiltersTxt.append("--售后类型" + "---" + afterSaleFilterBean.getName());
                }
                FilterBean workOrderFilterBean = selectedFilters.get(FILTER_WorkOrder_STATUS);
                if (null != workOrderFilterBean) {
                    selectedFiltersTxt.append("--工单阶段" + "---" + workOrderFilterBean.getName());
                }

                ((CommonListActivity) getActivity()).reloadList();
                break;

            case R.id.btn_reset:
                // Replaces the map with a new empty one rather than clearing the old instance.
                selectedFilters = new HashMap<>();
                // As in the setup methods, expanding then collapsing each group leaves every group
                // closed.
                for (int i = 0; i < groups.size(); i++) {
                    expandFilter.expandGroup(i);
                    expandFilter.collapseGroup(i);
                }
                ((CommonListActivity) getActivity()).reloadList();
                break;
        }
    }


    /**
     * For the customer-type group, opens the picker, passing the current pick's id as an int, or
     * -1 when none is set. It returns false for every group, so the default expand and collapse
     * still run.
     */
    final boolean onFilterGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        String groupId = groups.get(groupPosition).getId();
        if (FILTER_CUSTOMER_TYPE.equals(groupId)) {
            int typeId = -1;
            if (selectedFilters.get(FILTER_CUSTOMER_TYPE) != null) {
                // The stored id is the text of node.getId() from onCustomerTypeSelected, so it
                // parses back to that number.
                typeId = Integer.parseInt(selectedFilters.get(FILTER_CUSTOMER_TYPE).getId());
            }
            CustomerTypeListActivity.start(getActivity(), "TYPE_FILTER", typeId);
        }
        return false;
    }

    private void onCustomerTypeSelected(Object typeNode) {
        Node node = (Node) typeNode;
        // Stores the picked node under the customer-type key, with its id turned into text. The
        // redraw then shows its name in that group's header.
        selectedFilters.put(FILTER_CUSTOMER_TYPE, new FilterBean(node.getId() + "", node.getName()));
        adapter.notifyDataSetChanged();
    }

}
