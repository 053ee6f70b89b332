/*
 * Shows a paged list of reminder records for one message id, fetched from listUnfinishedMessages
 * and rendered through a JYListRefreshManager. onCreate reads the id from the intent, builds the
 * manager, then asks for the first page. The manager calls back into loadData for each page, and
 * into convert and onItemClick for rows. Each row shows dataName and addTime, and a tap opens the
 * business detail screen named by the row's businessType, businessId and businessDataId.
 */
package com.obnefen.volafox.ui.home.todo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StopTypeListActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    private String msgId = "";

    /**
     * Pairs with onCreate, which reads the same MSG_ID extra.
     */
    public static void start(Activity activity, String msgId) {
        Intent intent = new Intent(activity, StopTypeListActivity.class);
        intent.putExtra("MSG_ID", msgId);
        activity.startActivity(intent);
    }


    private void initRefreshManager() {
        // The anonymous callback reads msgId and refreshManager when it runs, not when it is
        // built, so both must be set before any page loads.
        refreshManager = new JYListRefreshManager<>(self(), recyclerView, new JYListRefreshManager.IJYListRefreshManager() {
            public void bindItem(ViewHolder holder, JSONObject jObject, int position) {
                holder.setText(R.id.tv_num, jObject.optString("dataName"));
                holder.setText(R.id.tv_time, jObject.optString("addTime"));
            }

            public void openBusinessDetail(View view, int position, JSONObject jObject) {
                BusinessNavigator.startDetailsActivityByName(self(), jObject.optInt("businessType"), jObject.optInt("businessId"), jObject.optString("businessDataId"));
            }

            @Override
            public void loadData(int pageIndex, int pageSize) {
                HashMap<String, String> map = new HashMap<>();
                // Page number and size are sent as strings because the request takes a string map.
                map.put("page", pageIndex + "");
                map.put("pageSize", pageSize + "");
                map.put("id", msgId);
                RequestLauncher.postConvert(ServiceFactory.getAuthService().listUnfinishedMessages(map), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            String title = jo.optString("title");
                            // The response may carry its own title; an empty or missing one keeps
                            // the title set in onCreate.
                            if (!TextUtils.isEmpty(title))
                                updateTitle(title);
                            JSONArray json = jo.optJSONArray("dataList");
                            ArrayList<JSONObject> array = new ArrayList<>();
                            // A missing dataList yields an empty page, and entries that are not
                            // objects are added as null.
                            if (json != null) {
                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject jObject = json.optJSONObject(i);
                                    array.add(jObject);
                                }
                            }
                            // total defaults to 0 when absent and is handed to the manager
                            // together with this page's rows.
                            int count = jo.optInt("total", 0);
                            refreshManager.loadDataSucess(count, array);
                        } catch (Exception e) {
                            refreshManager.loadDataFailure();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        refreshManager.loadDataFailure();
                    }
                });
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_layout_stop_type;
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                openBusinessDetail(view, position, (JSONObject) item);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                bindItem(holder, (JSONObject) item, position);
            }
        });
    }

    private JYListRefreshManager<JSONObject> refreshManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_refresh_recyclerview_activity);
        setupToolbarTitle("业务提醒");

        // Null when the activity was started without the extra, and in that case the request's id
        // entry is null.
        msgId = getIntent().getStringExtra("MSG_ID");
        // Must run before loadFirstPageData, which uses the manager assigned here.
        initRefreshManager();
        refreshManager.loadFirstPageData();
    }
}
