/*
 * Presents customer categories as a selectable tree and posts the picked node back through an
 * event. start passes a mode string and a preselected id; onCreate builds the tree adapter and
 * then loads the categories. The load marks the node matching the preselected id, and a tap in the
 * tree replaces that choice, with both paths writing selectedNode. The confirm menu posts
 * selectedNode on one of two events, chosen by the mode, and closes the screen.
 */
package com.obnefen.volafox.ui.crm.customer.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.TreeNodeAdapter;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.TypeTreeBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.treeview.Node;
import com.obnefen.volafox.widget.treeview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerTypeListActivity extends JYActivity {
    @BindView(R.id.lv_tree)
    ListView lvTree;
    @BindView(R.id.empty_view)
    CommonLoadingDataPage emptyView;
    /**
     * Mode taken from the TYPE extra; "TYPE_ADD_OR_EDIT" selects the add/edit event, any other
     * value the filter event.
     */
    private String type = "";
    /**
     * Category id to preselect after loading; -1 when the caller passed none.
     */
    private int selectId = -1;
    private TreeListViewAdapter treeAdapter;
    private ArrayList<TypeTreeBean> treeData;
    /**
     * Current choice, set either by a tap or by a match on selectId; it stays null when neither
     * happened.
     */
    private Node selectedNode;

    public static void start(Context context, String type, int selectId) {
        Intent intent = new Intent(context, CustomerTypeListActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("SELECT_ID", selectId);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        // The same node goes to a different event depending on the mode, so add/edit screens and
        // filter screens each get only their own result.
        if (type.equals("TYPE_ADD_OR_EDIT")){
            helper.post("ACTION_SELECT_CUSTOMER_TYPE", selectedNode);
        }else {
            helper.post("ACTION_SELECT_CUSTOMER_TYPE_FILTER", selectedNode);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_type_list);
        setupToolbarTitle("客户分类");
        treeData = new ArrayList<>();
        type =getIntent().getStringExtra("TYPE");
        selectId =getIntent().getIntExtra("SELECT_ID",-1);
        addRightMenu("确定",null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });
        try {
            // The adapter wraps treeData, the same list that loadTypeTree later fills, with 0 as
            // the starting level.
            treeAdapter = new TreeNodeAdapter<>(lvTree, this, treeData, 0);
            treeAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    selectNode(node, position);
                }
            });
            lvTree.setAdapter(treeAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The load starts only after the adapter is attached, because its success callback
        // refreshes that adapter.
        loadTypeTree();
    }

    private void selectNode(Node node, int position) {
        // All states are cleared first, so only one node stays marked as selected before the list
        // redraws.
        treeAdapter.clearNodesState();
        node.setState(1);
        selectedNode = node;
        treeAdapter.notifyDataSetChanged();
    }

    public void loadTypeTree() {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestLauncher.post(ServiceFactory.getService().getCustomerTypes(params), new ApiCallBack<List<TypeTreeBean>>() {
            @Override
            public void onSuccess(List<TypeTreeBean> data) {
                // On an empty result treeData is not touched; only the empty view is shown.
                if (data.size() > 0) {
                    treeData.clear();
                    emptyView.setVisibility(View.GONE);
                    treeData.addAll(data);
                    //设置默认选中
                    int level=0;
                    // Only the first bean whose id equals selectId is marked, and the loop stops
                    // there; with no match, level stays 0.
                    for (int i = 0; i < treeData.size(); i++) {
                        AppLogger.logInfo("---------"+i+"----------"+treeData.get(i).toString());
                        TypeTreeBean bean = treeData.get(i);
                        if (bean.getId() == selectId) {
                            // An existing selectedNode is reused and only its id and name are
                            // overwritten.
                            if (selectedNode==null){
                                selectedNode = new Node();
                            }
                            selectedNode.setId(bean.getId());
                            selectedNode.setName(bean.getTitle());
                            bean.setState(1);
                            // The level handed to refreshList is one less than the match's level:
                            // a match at level 2 gives 1.
                            level=bean.getLevel()-1;
                            break;
                        }
                    }


                    treeAdapter.refreshList(treeData,level);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showError();
            }
        });
    }
}
