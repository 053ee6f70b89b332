/*
 * Shows the attendance plans returned by the server as a list and opens CheckSettingActivity for
 * the one tapped. onCreate sets the layout, builds the adapter over caseList, then requests the
 * plans. The success callback parses the planList array into CaseBeans, appends them to that same
 * list and notifies the adapter. onCaseClick passes the tapped plan's id as the caseId extra.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CaseBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤方案列表
 */
public class CheckCaseListActivity extends JYActivity {
    /**
     * Filled by CheckCaseListActivity_ViewBinding, which requires a RecyclerView with this id;
     * initRecycler dereferences it, so binding must happen before then.
     */
    @BindView(R.id.recycle)
    RecyclerView recycle;

    private CommonAdapter<CaseBean> adapter;
    /**
     * Backs the adapter directly: loadCases appends to this list and then calls
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private ArrayList<CaseBean> caseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_case_list);
        setupToolbarTitle("考勤方案");

        initRecycler();
        loadCases();
    }

    private void initRecycler() {
        adapter = new CommonAdapter<CaseBean>(self(), R.layout.item_check_case, caseList) {
            @Override
            protected void convert(ViewHolder viewHolder, CaseBean item, int position) {
                bindItem(viewHolder, item, position);
            }

            // Each row shows only the plan name; the id is used only when the row is tapped.
            protected void bindItem(ViewHolder holder, CaseBean bean, int position) {
                holder.setText(R.id.tv_case_name, bean.getName());
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(self()));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(CaseListItemClickListener.create(this));
    }

    @SuppressWarnings("unused")
    void onCaseClick(View v, RecyclerView.ViewHolder holder, CaseBean bean, int position) {
        Intent intent = new Intent(self(), CheckSettingActivity.class);
        intent.putExtra("caseId", bean.getId());
        startActivity(intent);
    }

    /**
     * 获取方案列表
     */
    private void loadCases() {
        HashMap<String, String> params = new HashMap<>();
        // planId is always sent as "0" for this list.
        params.put("planId", "0");
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getAttenceSettings(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty response leaves the list and adapter untouched.
                if (!StringUtils.isEmpty((CharSequence) data)) {
                    try {
                        AppLogger.logMessage("考勤方案页面JSON = " + data.toString());
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing planList throws and is caught below; inside each entry,
                        // optString and optInt give an empty name or id 0 for a missing key
                        // instead of throwing.
                        JSONArray jsonArray = jsonObject.getJSONArray("planList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CaseBean bean = new CaseBean();
                            bean.setName(jsonArray.getJSONObject(i).optString("name"));
                            bean.setId(jsonArray.getJSONObject(i).optInt("id"));
                            caseList.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

}
