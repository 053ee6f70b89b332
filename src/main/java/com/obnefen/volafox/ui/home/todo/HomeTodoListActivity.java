package com.obnefen.volafox.ui.home.todo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 待办列表页面
 */

public class HomeTodoListActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;

    @BindView(R.id.btn_todo)
    Button btn_todo;
    @BindView(R.id.btn_done)
    Button btn_done;

    @BindView(R.id.divider_left)
    View divider_left;
    @BindView(R.id.divider_right)
    View divider_right;


    /**
     * Built in initRefreshManager before the first load. loadData and topTabClick both use it, so
     * it must exist before either runs.
     */
    private JYListRefreshManager<HomeTodoBean> refreshManager;
    // 待办和已办tab: 678待办 789已办
    private int currentTab = 678;
    // 1是待办，2是已办
    private String dealStatus = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_todo_list_activity_layout);

        setupToolbarTitle("待办");
        initRefreshManager();
        // Must come after initRefreshManager, because the manager is created there.
        refreshManager.loadFirstPageData();
    }

    /**
     * 初始化刷新组件
     */
    private void initRefreshManager() {

        refreshManager = new JYListRefreshManager<>(self(), mRecyclerView, new JYListRefreshManager.IJYListRefreshManager<HomeTodoBean>() {
            @Override
            public void convert(ViewHolder holder, HomeTodoBean item, int position) {

                TodoHelper.bindTodoView(holder, item, position);
            }

            @Override
            public void loadData(int pageIndex, int pageSize) {
                // 待办审批列表、已办审批列表
                Map<String, String> map = new HashMap<>();
                // Page index and size come from the manager and are sent as strings. dealStatus is
                // read when the request is built, so the active tab decides which list is fetched.
                map.put("page", pageIndex + "");
                map.put("pageSize", pageSize + "");
                map.put("dealStatus", dealStatus);

                RequestLauncher.post(ServiceFactory.getService().listHomeTodos(map), new ApiCallBack<CommonListJsonBean<HomeTodoBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<HomeTodoBean> data) {
                        // Hands the server total and the items of this page to the manager.
                        refreshManager.loadDataSucess(data.getTotal(), data.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, and then the manager is told that this load
                        // failed.
                        refreshManager.loadDataFailure();
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position, HomeTodoBean item) {
                TodoHelper.onTodoItemClick(self(), view, position, item, false);
            }

            @Override
            public int getItemLayoutId() {

                return TodoHelper.getItemLayoutId();
            }
        });

    }

    @OnClick({R.id.btn_done, R.id.btn_todo})
    public void topTabClick(View v) {

        // A tap on the tab that is already selected returns at once without reloading. Only a real
        // switch breaks out to restyle and reload. For example, on the pending tab (678), tapping
        // btn_done sets 789, sets dealStatus to 2 and reloads page one.
        switch (v.getId()) {
            case R.id.btn_todo:
                if (currentTab != 678) {
                    currentTab = 678;
                    break;
                }
                return;
            case R.id.btn_done:
                if (currentTab != 789) {
                    currentTab = 789;
                    break;
                }
                return;
            // An id other than the two tabs leaves currentTab unchanged but still restyles the
            // tabs and reloads with the current tab.
            default:
                break;
        }

        // 改变tab选中状态的显示
        if (currentTab == 678) {
            dealStatus = "1";

            divider_left.setVisibility(View.VISIBLE);
            divider_right.setVisibility(View.INVISIBLE);

            btn_todo.setTextColor(getResources().getColor(R.color.font_color_org));
            btn_done.setTextColor(getResources().getColor(R.color.font_color_black));
        } else if (currentTab == 789) {

            dealStatus = "2";
            divider_left.setVisibility(View.INVISIBLE);
            divider_right.setVisibility(View.VISIBLE);

            btn_todo.setTextColor(getResources().getColor(R.color.font_color_black));
            btn_done.setTextColor(getResources().getColor(R.color.font_color_org));
        }

        // Restarts paging from the first page with the new dealStatus.
        refreshManager.loadFirstPageData();
    }

}
