/*
 * Shows a paged list of report detail rows fetched from a caller-given URL, each row drawn by a
 * binder chosen from the business type. start packs the URL, type, id and a JSON filter into the
 * intent, and onCreate reads them back and picks the binder. If the type is 0 or has no binder,
 * onCreate finishes at once. For each page, the list manager calls loadData, which posts page,
 * pageSize and every key of the filter, then hands the parsed rows and total back to the manager.
 * Tapping a row opens the detail screen for that row's dataId.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.content.Context;
import android.content.Intent;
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
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计报表的详情数据列表
 */
public class JYJsDataListActivity extends JYActivity {

	@BindView(R.id.recycler_view) LRecyclerView recyclerView;

	@BindView(R.id.no_data_llayout) CommonLoadingDataPage noDataLlayout;

	private int businessType;
	private int businessId;
	private String actionUrl;

	JYListRefreshManager<JSONObject> listManager;
	/**
	 * Stays null for business types with no binder. onCreate returns before the list is built in
	 * that case, so the callbacks below never run with a null binder.
	 */
	DataItemBinder itemRenderer = null ;

	/**
	 * jsonData should be a JSON object string, because its keys become extra POST parameters in
	 * every page request.
	 */
	public final static void start(Context ctx, String actionUrl, int businessType, int businessId, String jsonData) {
		Intent intent = new Intent(ctx, JYJsDataListActivity.class);
		intent.putExtra("BUSINESS_TYPE", businessType);
		intent.putExtra("BUSINESS_ID", businessId);
		intent.putExtra("actionUrl", actionUrl);
		intent.putExtra("jsonData", jsonData);
		ctx.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_js_data_list_layout);

		businessType = getIntent().getIntExtra("BUSINESS_TYPE", 0);
		businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
		actionUrl = getIntent().getStringExtra("actionUrl");
		String jsonData = getIntent().getStringExtra("jsonData");

		itemRenderer = createRenderer();

		if (businessType == 0 || itemRenderer == null) {
			AppLogger.logInfo("JYJsDataListActivity - 统计报表的详情数据列表 - 参数传入错误 - mBusinessType " + businessType + " ---- 无处理layoutId ");
			finish();
			return;
		}

		setupToolbarTitle("统计数据");
		setupList(jsonData);
		// The first page request starts only after setupList has created listManager.
		listManager.loadFirstPageData();
	}

	private void setupList(final String jsonData) {

		listManager = new JYListRefreshManager<JSONObject>(self(), recyclerView,
				new JYListRefreshManager.IJYListRefreshManager() {

					//跳转
					public void openDetails(View itemView, int position, JSONObject data) {
						BusinessNavigator.startDetailsActivityByName(self(),
								businessType,
								businessId,
								data.optString("dataId"));
					}

					//init
					public void bindItem(ViewHolder holder, JSONObject item, int position) {
						itemRenderer.bindItem(holder, item, position);
					}

					//data
					@Override
					public void loadData(int pageIndex, int pageRows) {

						HashMap params = new HashMap();
						params.put("page", ""+pageIndex);
						params.put("pageSize", ""+pageRows);

						//拼装其他参数
						try {
							// Filter keys are copied after the paging keys, so a page or pageSize
							// key in jsonData overwrites them. Null or malformed JSON is only
							// logged, and the request goes out with the paging keys alone.
							JSONObject paramsObj = new JSONObject(jsonData);
							Iterator<String> keys = paramsObj.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								params.put(key, paramsObj.optString(key, ""));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						RequestLauncher.postConvert(ServiceFactory.getAuthService().postToUrl(actionUrl, params), new ApiCallBack<String>() {

							@Override
							public void onSuccess(String s) {
								try {
									JSONObject sObj = new JSONObject(s);

									// The response key read here is "topLable". When it is
									// non-empty, both the label and its divider line become
									// visible above the list.
									String topLabel = sObj.optString("topLable");
									if (!TextUtils.isEmpty(topLabel)) {
										TextView tvTopLabel = findTypedView(R.id.tv_top_label);
										tvTopLabel.setText(topLabel);
										tvTopLabel.setVisibility(View.VISIBLE);
										findTypedView(R.id.line_top_label).setVisibility(View.VISIBLE);
									}

									String title = sObj.optString("title") ;
									if (!TextUtils.isEmpty(title)) {
										updateTitle(title);
									}

									// A missing dataList yields an empty page, and a missing total
									// defaults to 0.
									JSONArray array = sObj.optJSONArray("dataList");
									ArrayList<JSONObject> arrays = new ArrayList<>();
									if (array != null) {
										for (int i = 0; i < array.length(); i++) {
											arrays.add(array.optJSONObject(i));
										}
									}
									int total = sObj.optInt("total", 0);
									listManager.loadDataSucess(total, arrays);
								} catch (Exception e) {
									// Any parse failure, such as a body that is not JSON, is
									// reported to the manager as a failed load.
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

					@Override
					public int getItemLayoutId() {
						return itemRenderer.getLayoutId();
					}

					// Casts the row to JSONObject and delegates to the bindItem declared in this
					// callback, which forwards to the chosen binder.
					@Override
					public void convert(ViewHolder holder, Object entity, int position) {
						bindItem(holder, (JSONObject) entity, position);
					}

					@Override
					public void onItemClick(View view, int position, Object item) {
						openDetails(view, position, (JSONObject) item);
					}
				});
		listManager.setNoDataLayout(noDataLlayout, getResources().getString(R.string.string_search_filter_nothing));

	}

	private DataItemBinder createRenderer() {
		DataItemBinder binder = null ;
		// Customer types get CustomerItemBinder, contracts and orders share OrderItemBinder, and
		// any other type leaves the result null.
		switch (JYBusinessType.getBusinessTypeEnum(businessType)) {
			case CRM_CUSTOMER: 			//客户
				binder = new CustomerItemBinder();
				break;
			case CRM_CONTRACT: 			//合同
			case CRM_ORDER: 			//销售单
				binder = new OrderItemBinder();
				break ;
		}
		return binder ;
	}
}
