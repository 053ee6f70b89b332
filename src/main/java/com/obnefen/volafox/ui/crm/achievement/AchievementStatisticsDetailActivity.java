/*
 * Shows a paged list of the records behind one achievement category, with left and right summary
 * figures above it. onCreate reads the category and filter values from the intent. initViews fills
 * in the summary and creates a JYListRefreshManager with the callbacks below. Through these
 * callbacks the manager fetches pages, gets the row layout and binds rows. Each page request posts
 * the same dates and filter as the overview screen plus page and pageSize. The parsed rows and the
 * server's total go back to the manager, and the business type decides both the row layout and
 * which JSON fields fill a row.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementStatisticsDetailActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLlayout;
    @BindView(R.id.tv_left_label)
    TextView tvLeftLabel;
    @BindView(R.id.tv_left_value)
    TextView tvLeftValue;
    @BindView(R.id.tv_right_label)
    TextView tvRightLabel;
    @BindView(R.id.tv_right_value)
    TextView tvRightValue;

    private String count;
    private String beginDate;
    private String endDate;

    /**
     * -999 stands for an absent extra. loadData sends it to the server unchanged, as the string
     * "-999".
     */
    private int businessId;
    private int businessType;
    /**
     * -1 stands for an absent type. loadData then sends an empty string instead of a number.
     */
    private int type;

    private String deptId;
    private String deptIds;
    private String dataType;

    private String userId;

    /**
     * Created in initViews. The request callbacks report each page's result to it through
     * loadDataSucess or loadDataFailure.
     */
    JYListRefreshManager<JSONObject> listManager;

    /**
     * Reused for every response. It is cleared each time, so it holds only the current page when
     * handed to the manager.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<JSONObject>();

    private int filterType = 1; //1为部门而筛选  2为人员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_achievement_detail_layout);
        // Read with getIntExtra, so the sending screen must put these values as int extras.
        businessId = getIntent().getIntExtra("businessId", -999);
        businessType = getIntent().getIntExtra("businessType", -999);
        count = getIntent().getStringExtra("count");
        beginDate = getIntent().getStringExtra("beginDate");
        endDate = getIntent().getStringExtra("endDate");
        type = getIntent().getIntExtra("type", -1);
        filterType = getIntent().getIntExtra("filterType", 1);
        if (filterType == 2) {
            userId = getIntent().getStringExtra("userId");
        } else {
            deptId = getIntent().getStringExtra("deptId");
            deptIds = getIntent().getStringExtra("deptIds");
        }
        deptId = getIntent().getStringExtra("deptId");
        deptIds = getIntent().getStringExtra("deptIds");
        dataType = getIntent().getStringExtra("dataType");
        initViews();
    }

    private void initViews() {
        setupToolbarTitle(getIntent().getStringExtra("title"));
        String leftName = getIntent().getStringExtra("leftName");
        String leftValue = getIntent().getStringExtra("leftValue");
        tvLeftLabel.setText(leftName);
        tvLeftValue.setText(leftValue);
        String rightName = getIntent().getStringExtra("rightName");
        String rightVaue = getIntent().getStringExtra("rightValue");
        // The right pair is hidden only when both texts are null or empty. INVISIBLE keeps their
        // space in the layout, and a single non-empty text still shows both views.
        if (TextUtils.isEmpty(rightName) && TextUtils.isEmpty(rightVaue)) {
            tvRightLabel.setVisibility(View.INVISIBLE);
            tvRightValue.setVisibility(View.INVISIBLE);
        } else {
            tvRightLabel.setVisibility(View.VISIBLE);
            tvRightValue.setVisibility(View.VISIBLE);
            tvRightLabel.setText(rightName);
            tvRightValue.setText(rightVaue);
        }

        listManager = new JYListRefreshManager<>(self(), recycle, createListCallbacks());
        listManager.setNoDataLayout(noDataLlayout, "无数据");

        listManager.loadFirstPageData();
    }

    private JYListRefreshManager.IJYListRefreshManager<JSONObject> createListCallbacks() {
        return new JYListRefreshManager.IJYListRefreshManager<JSONObject>() {
            @Override
            public int getItemLayoutId() {
                // Customer, order or contract, and payment each get a layout. Order and contract
                // share one because bindItem fills the same view ids for both. Any other type is
                // logged and the method returns 0.
                int id = 0;
                if (businessType == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
                    id = R.layout.item_trend_detail_customer;
                } else if (businessType == JYBusinessType.CRM_ORDER.getBusinessType()
                        || businessType == JYBusinessType.CRM_CONTRACT.getBusinessType()) {
                    id = R.layout.item_trend_detail_order;
                } else if (businessType == JYBusinessType.CRM_PAYMENT.getBusinessType()) {
                    id = R.layout.item_trend_detail_payment;
                } else {
                    AppLogger.logInfo("没有为该businessId，配置layout!  businessId = " + businessId);
                }
                return id;
            }

            @Override
            public void loadData(int page, int pagesize) {
                HashMap<String, String> map = new HashMap<>();
                // page and pageSize are the values the manager passes in, sent as decimal strings.
                map.put("page", "" + page);
                map.put("pageSize", "" + pagesize);
                // An absent type (-1) is sent as an empty string, not as "-1".
                map.put("type", type == -1 ? "" : String.valueOf(type));
                map.put("businessType", "" + businessType);
                map.put("businessId", "" + businessId);
                map.put("startTime", beginDate);
                map.put("endTime", endDate);
                map.put("achBusinessId", BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ACHIEVEMENT) + "");
                // Same filter rule as the overview screen: userId for filterType 2, otherwise the
                // department fields.
                if (filterType == 2) {
                    map.put("userId", userId);
                } else {
                    map.put("departId", deptId);
                    map.put("departIds", deptIds);
                }
                map.put("dataType", dataType);

                RequestLauncher.<String>postConvert(ServiceFactory.getAuthService()
                        .getAchievementCustomers(map), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String res) {
                        AppLogger.logMessage("业绩趋势统计详情接口：" + res.toString());
                        try {
                            JSONObject j = new JSONObject(res);
                            JSONArray jArray = j.optJSONArray("list");
                            dataList.clear();
                            // A response without a list array counts as a successful load with
                            // total 0 and no rows, not as a failure.
                            if (jArray == null) {
                                listManager.loadDataSucess(0, dataList);
                                return;
                            }
                            for (int i = 0, count = jArray.length(); i < count; i++) {
                                dataList.add(jArray.optJSONObject(i));
                            }
                            // total is read from the response and is 0 if absent. The manager
                            // receives it together with this page's rows.
                            int total = j.optInt("total");
                            listManager.loadDataSucess(total, dataList);
                        } catch (JSONException e) {
                            listManager.loadDataFailure();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listManager.loadDataFailure();
                    }
                });
            }


            // Chooses the JSON fields by business type. Each branch sets only view ids from the
            // layout that getItemLayoutId picked for that type. Payment rows show two labelled
            // amounts; order and contract rows show one.
            public void bindItem(ViewHolder holder, final JSONObject item, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                if (businessType == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
                    holder.setText(R.id.tv_name, item.optString("dataName"));
                    holder.setText(R.id.tv_date_time, item.optString("typeTimeStr"));
                    holder.setText(R.id.tv_person, item.optString("ownerUserName"));
                    // A customerType of 1 gets the company icon. Any other value, including a
                    // missing key read as 0, gets the personal icon.
                    if (item.optInt("customerType") == 1) {
                        tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_list_company_icon, 0, 0, 0);
                    } else {
                        tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_list_personal_icon, 0, 0, 0);
                    }
                } else if (businessType == JYBusinessType.CRM_ORDER.getBusinessType()) {
                    holder.setText(R.id.tv_name, item.optString("customerIdName"));
                    holder.setText(R.id.tv_order_number, item.optString("dataName"));
                    holder.setText(R.id.tv_title, item.optString("addOrderNumMoneyStrLable"));
                    // The amount string is shown as received, with the currency sign put in front.
                    holder.setText(R.id.tv_money, "¥" + item.optString("addOrderNumMoneyStr"));
                    holder.setText(R.id.tv_create, item.optString("typeTimeStr"));
                } else if (businessType == JYBusinessType.CRM_PAYMENT.getBusinessType()) {
                    holder.setText(R.id.tv_name, item.optString("customerIdName"));
                    holder.setText(R.id.tv_order_number, item.optString("dataName"));
                    holder.setText(R.id.tv_title_one, item.optString("receOrderMoneyStrLable"));
                    holder.setText(R.id.tv_payment_money, "¥" + item.optString("receOrderMoneyStr"));
                    holder.setText(R.id.tv_title_two, item.optString("waitOrderMoneyStrLable"));
                    holder.setText(R.id.tv_money, "¥" + item.optString("waitOrderMoneyStr"));
                    // Payment rows take their date from addTimeStr, while customer, order and
                    // contract rows use typeTimeStr.
                    holder.setText(R.id.tv_create, item.optString("addTimeStr"));
                } else if (businessType == JYBusinessType.CRM_CONTRACT.getBusinessType()) {
                    holder.setText(R.id.tv_name, item.optString("customerIdName"));
                    holder.setText(R.id.tv_order_number, item.optString("dataName"));
                    holder.setText(R.id.tv_title, item.optString("addOrderNumMoneyStrLable"));
                    holder.setText(R.id.tv_money, "¥" + item.optString("addOrderNumMoneyStr"));
                    holder.setText(R.id.tv_create, "" + item.optString("typeTimeStr"));
                } else {
                    AppLogger.logInfo("没有为该businessId，配置layout!  businessId = " + businessId);
                }
            }

            public void handleItemClick(View view, int position, JSONObject item) {
                // Navigates with the business type, business id and data id from the tapped row's
                // JSON, not with the values this screen was started with. Missing keys become 0 or
                // an empty string.
                BusinessNavigator.startDetailsActivityByName(self(), item.optInt("businessType"), item.optInt("businessId"), item.optString("dataId"));
            }

            @Override
            public void convert(ViewHolder holder, JSONObject obj, int position) {
                bindItem(holder, obj, position);
            }

            @Override
            public void onItemClick(View view, int position, JSONObject item) {
                handleItemClick(view, position, item);
            }
        };
    }

}
