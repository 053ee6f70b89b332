package com.obnefen.volafox.ui.home.todo;

import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

public class TodoListActivity extends CommonListActivity<HomeTodoBean> {

    @Override
    public void initSubviews() {
        mTvTitle.setText("待办");

        // rangeId is sent as the dealStatus filter on every page request.
        rangeId = 1;
        firstLoad = false;

        searchBtn.setVisibility(View.GONE);
    }

    @Override
    public void onFabClick() {

    }

    @Override
    public String getEmptyHint() {
        return getString(R.string.crm_no) + "待办"+ getString(R.string.crm_data);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<HomeTodoBean> createListCallback() {
        // This is the raw interface type, so convert and onItemClick receive Object and cast it to
        // HomeTodoBean.
        return new JYListRefreshManager.IJYListRefreshManager() {


            public void bindTodoItem(ViewHolder holder, HomeTodoBean m, int pos) {
                TodoHelper.bindTodoView(holder, m, pos);
            }


            @Override
            public int getItemLayoutId() {
                return TodoHelper.getItemLayoutId();
            }


            @Override
            public void loadData(int pageIndex, int pageSize) {
                Map<String, String> map = new HashMap<>();
                map.put("page", pageIndex + "");
                map.put("pageSize", pageSize + "");
                map.put("dealStatus", rangeId + "");
                // filterFragment is dereferenced on every load, so it must exist before the first
                // page is requested.
                map.put("queryId", filterFragment.getQueryId());
                RequestLauncher.postBackground(ServiceFactory.getService().listHomeTodoPage(map), new ApiCallBack<CommonListJsonBean<HomeTodoBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<HomeTodoBean> jsonBean) {
                        // A null body binds nothing and shows no failure, so the list stays as it
                        // was.
                        if (jsonBean != null)
                            bindListData(jsonBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The failure view is shown before the base error handler runs.
                        showLoadFailure();
                        super.onError(throwable);
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                openTodoDetail(view, position, (HomeTodoBean) item);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                bindTodoItem(holder, (HomeTodoBean) item, position);
            }

            public void openTodoDetail(View view, int position, HomeTodoBean jObject) {
                TodoHelper.onTodoItemClick(self(), view, position, jObject, false);
            }

        };
    }
}
