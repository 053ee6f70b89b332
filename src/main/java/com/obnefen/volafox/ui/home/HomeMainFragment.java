/*
 * Shows the home screen: a toolbar titled with the enterprise name, a row of shortcut entries, a
 * four-column list of sections built from one home-index response, and a bottom-sheet grid of
 * function entries opened from the add icon. On startup the cached home info is rendered first.
 * loadNetData then posts the push id and, on success, stores parts of the response in prefs,
 * reloads BusinessRegistry, rebuilds homeItems through showHomeData and refills functionList. The
 * refreshing flag keeps a single request in flight. refreshData uses WorkH5Urls.refreshPending and
 * lastRefreshTime to decide whether showing the fragment again should start a new load.
 */
package com.obnefen.volafox.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.activity.CaptureActivity;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.home.bean.HomeMoneyBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.ui.home.bean.HomePlanBean;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.ui.home.bean.HomeTypeBean;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.PushUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.device.DeviceUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeMainFragment extends JYFragment {
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.toolbar_tv_title)
	TextView mToolbarTvTitle;
	@BindView(R.id.toolbar_iv_add)
	ImageView toolbar_iv_add;
	@BindView(R.id.toolbar_iv_camera)
	ImageView toolbar_iv_camera;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.appbar_layout)
	AppBarLayout mAppbarLayout;
	@BindView(R.id.layout_top_action)
	LinearLayout layout_top_action;

	private RecyclerView dicRecyclerView;
	private BottomSheetDialog dicDialog;
	private CommonAdapter<JSONObject> functionAdapter;
	/**
	 * Rows of the home list, shared by homeAdapter and the span lookup; showHomeData clears and
	 * refills it on every render.
	 */
	ArrayList<HomeTypeBean> homeItems = new ArrayList<>();
	private HomeTypeAdapter homeAdapter;
	/**
	 * Backing list of functionAdapter, refilled from BusinessRegistry.getExtraItems after each
	 * successful load.
	 */
	private ArrayList<JSONObject> functionList = new ArrayList<JSONObject>();
	/**
	 * Zero means no showing has been timed yet, so the first refreshData call skips the 60-second
	 * check and only records the time.
	 */
	private long lastRefreshTime=0;//上次刷新时间
	/**
	 * True while a home-index request is in flight; loadNetData ignores calls until onSuccess or
	 * onError clears it.
	 */
	private boolean refreshing = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_main;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		BusinessRegistry.loadModelTypes();
		initDicDialog();//功能信息
		initRecyclerView();//加载界面列表
		((JYActivity) getActivity()).helper.register("KEY_FORCE_REFRESH_HOME_DATA", this::onForceRefresh);
		// Runs after both init steps because the success callback uses homeAdapter,
		// functionAdapter and swipeRefreshLayout.
		loadNetData();
	}

	void reloadData() {
		loadNetData();
	}

	void openBusiness(int businessType, int businessId, String businessName, View view) {
		BusinessNavigator.startListActivity(getActivity(), businessType, businessId, businessName);
	}

	void onScanClick(View view) {
		// Without camera access the scan screen is not opened, and a toast asks the user to grant
		// the camera permission.
		if (DeviceUtils.isCameraAvailable()) {
			Intent i = new Intent(this.getActivity(), CaptureActivity.class);
			startActivityForResult(i, 99);
		} else {
			ToastUtils.showToastText(getActivity(), "请打开此应用的摄像头权限！");
		}
	}

	/**
	 * 功能项点击事件
	 */
	void onFunctionItemClick(View view, RecyclerView.ViewHolder viewHolder, JSONObject objectJsonObject, int postion) {
		// Dismissing first also triggers collapseSheet through the dismiss listener; optInt yields
		// 0 for a missing businessType or businessId.
		dicDialog.dismiss();
		BusinessNavigator.startBusinessWithLabels(getActivity(),
				objectJsonObject.optInt("businessType"),
				objectJsonObject.optInt("businessId"));
	}

	/**
	 * 强制刷新
	 */
	void onForceRefresh(Object data) {
		// refreshData loads at once while WorkH5Urls.refreshPending is true; otherwise it applies
		// the 60-second rule.
		WorkH5Urls.markRefreshPending();
		refreshData();
	}

	/**
	 * 显示首页数据
	 */
	private void showHomeData(final JSONObject response) {
		// optString gives an empty string when eprName is absent, so the title is cleared rather
		// than left unchanged.
		String eprName = response.optString("eprName");
		mToolbarTvTitle.setText(eprName);
		JSONArray indexArray = response.optJSONArray("indexModule");//快捷入口
		if (indexArray != null) {
			for (int i = 0; i < indexArray.length(); i++) {
				JSONObject jsonObject = indexArray.optJSONObject(i);
				// Entry i is written to child i of layout_top_action, so the layout needs at least
				// as many TextView children as indexModule has entries.
				TextView itemView = (TextView) layout_top_action.getChildAt(i);
				final int businessId = jsonObject.optInt("businessId");
				final String businessName = jsonObject.optString("businessName");
				final int businessType = jsonObject.optInt("businessType");
				itemView.setText(businessName);
				itemView.setCompoundDrawablesWithIntrinsicBounds(0, JYBusinessType.getBusinessNavIcon(businessType), 0, 0);
				// The captured finals give each shortcut its own business values, not those of the
				// last loop pass.
				itemView.setOnClickListener(view -> openBusiness(businessType, businessId, businessName, view));
			}
			// The shortcut array is cached together with the enterprise name only when indexModule
			// is present.
			AppCachePrefs.saveHomeIndex(eprName, indexArray);
		}
		// The list is rebuilt from scratch: weekly results, messages, pending work and plans, each
		// led by a header built with its own number (333, 444, 555, 666).
		homeItems.clear();//数据清空
		final JSONObject statistics = response.optJSONObject("statisticsMap");//本周业绩
		if (statistics != null) {
			String dataRangeName = statistics.optString("dataRangeName");//获取业绩周期
			// The weekly section is added only with a non-empty dataRangeName, so a statisticsMap
			// without it produces neither a header nor a money row.
			if (!TextUtils.isEmpty(dataRangeName)) {
				homeItems.add(HomeTypeBean.buildHeader(333, "本周业绩(" + dataRangeName + ")"));
				ArrayList<HomeMoneyBean> list = GsonUtils.fromJsonList(statistics.optString("statisticsList"), HomeMoneyBean.class);
				homeItems.add(HomeTypeBean.buildWeekMoney(statistics.optString("startTime"), statistics.optString("endTime"),
						statistics.optString("departId"), statistics.optString("departIds"), statistics.optString("userId"), list));
			}
		}
		homeItems.add(HomeTypeBean.buildHeader(444, "消息中心"));
		ArrayList<HomeMsgTypeBean> msgList = GsonUtils.fromJsonList(response.optString("msgList"), HomeMsgTypeBean.class);//消息中心
		if (msgList == null || msgList.size() == 0) {
			homeItems.add(HomeTypeBean.buildNoDataItem(R.drawable.home_item_icon_nodata_msg, "什么消息都没有..."));
		} else {
			for (int i = 0; i < msgList.size(); i++) {
				HomeMsgTypeBean item = msgList.get(i);
				homeItems.add(HomeTypeBean.buildMsg(item));
			}
		}
		homeItems.add(HomeTypeBean.buildHeader(555, "待处理工作"));
		ArrayList<HomeTodoBean> todoList = GsonUtils.fromJsonList(response.optString("todoList"), HomeTodoBean.class);//获取首页待处理工作
		if (todoList == null || todoList.size() == 0) {
			homeItems.add(HomeTypeBean.buildNoDataItem(R.drawable.home_item_icon_nodata_todo, "棒棒哒！工作都完成了"));
		} else {
			for (int i = 0; i < todoList.size(); i++) {
				HomeTodoBean item = todoList.get(i);
				homeItems.add(HomeTypeBean.buildTodo(item));
			}
		}
		homeItems.add(HomeTypeBean.buildHeader(666, "近期工作计划"));
		ArrayList<HomePlanBean> planList = GsonUtils.fromJsonList(response.optString("planList"), HomePlanBean.class);//获取首页工作计划
		if (planList == null || planList.size() == 0) {
			homeItems.add(HomeTypeBean.buildNoDataItem(R.drawable.home_item_icon_nodata_plan, "您还没有工作计划哦！现在添加"));
		} else {
			for (int i = 0; i < planList.size(); i++) {
				HomePlanBean item = planList.get(i);
				homeItems.add(HomeTypeBean.buildPlan(item));
			}
		}
		// A full notify is used because the whole row list was replaced.
		homeAdapter.notifyDataSetChanged();
	}

	private void initDicDialog() {
		// Fills the grid with the registry's current items so the sheet has entries before the
		// first network load.
		functionList.addAll(BusinessRegistry.getExtraItems());//加入已有的表单
		dicDialog = new BottomSheetDialog(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.bottom_select_dic_layout, null);
		dicDialog.setContentView(view);
		// The behavior is taken from the content view's parent, the sheet container that wraps the
		// inflated layout.
		final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
		dicDialog.setOnDismissListener(dialog -> collapseSheet(behavior, dialog));
		dicRecyclerView = (RecyclerView) dicDialog.findViewById(R.id.dic_recycle);
		functionAdapter = new CommonAdapter<JSONObject>(getActivity(), R.layout.item_function_layout, functionList) {
			@Override
			protected void convert(ViewHolder holder, JSONObject jsonObject, int position) {
				// With three columns, positions 0 to 2 form the first row, so only that row shows
				// the top spacer.
				holder.setVisible(R.id.space_top, position < 3);
				holder.setText(R.id.tv_name, jsonObject.optString("businessName"));
				holder.setImageResource(R.id.iv_img, JYBusinessType.getFunctionIcon(jsonObject.optInt("businessType")));
			}
		};
		functionAdapter.setOnItemClickListener(this::onFunctionItemClick);
		dicRecyclerView.setAdapter(functionAdapter);
		dicRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
	}

	@OnClick(R.id.toolbar_iv_add)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toolbar_iv_add:
				// Rebinds before showing so the grid reflects functionList as last refilled by
				// loadNetData.
				functionAdapter.notifyDataSetChanged();
				dicDialog.show();
				break;
			default:
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads are considered only when the fragment becomes visible, not when it is hidden.
		if (!hidden) {
			refreshData();
		}
	}

	public void refreshData() {
		AppLogger.logTraceWithCallDepth("-HomeMainFragment--refreshData--", 3);
		if (WorkH5Urls.refreshPending) {
			AppLogger.logDebug("---HomeMainFragment---refreshData--根据刷新标识刷新数据---");
			// The flag is cleared before loading, so a pending refresh is consumed by a single
			// showing.
			WorkH5Urls.refreshPending = false;
			loadNetData();
			lastRefreshTime = System.currentTimeMillis();
		} else {
			long currentTime = System.currentTimeMillis();
			// Example: lastRefreshTime 1,000,000 and now 1,090,000 gives 90,000 ms > 60,000, so it
			// loads; 30,000 ms would not. The time is stored on every call, so showings under 60 s
			// apart never reload.
			if (lastRefreshTime != 0) {
				if ((currentTime - lastRefreshTime) > 60 * 1000) {//如果上次跟新事件不为0 并超过60秒
					AppLogger.logDebug("---HomeMainFragment---refreshData--超过60秒自动刷新数据---");
					loadNetData();
				}
			}
			lastRefreshTime = currentTime;//保存刷新时间
		}
	}

	public void loadNetData() {
		if (!refreshing) {
			refreshing = true;
			Map<String, String> params = new HashMap<>();
			// When no push id is stored, registration is attempted and the pushId param is then
			// read again.
			if(TextUtils.isEmpty(SettingsPrefs.getPushId())){
				PushUtils.registerPush();//没有pushid就进行注册
			}
			params.put("pushId", SettingsPrefs.getPushId());
			RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().getHomeIndex(params), new ApiCallBack<String>() {//获取页面首页数据
				@Override
				public void onSuccess(String response) {
					try {
						AppLogger.logInfo("----------getNetData 前-----" + System.currentTimeMillis());
						JSONObject jsonObject = new JSONObject(response);
						// The response lists are stored in prefs before BusinessRegistry reloads
						// its tables and model types.
						SettingsPrefs.setCardJson(jsonObject.optString("cardArray", ""));
						AppCachePrefs.setFunctionList(jsonObject.optString("tableList"));//保存功能信息
						AppCachePrefs.setAddFunctionList(jsonObject.optString("tableAdd"));
						AppCachePrefs.setPlanList(jsonObject.optString("planList"));
						BusinessRegistry.loadBusinessTables();//重置功能表单
						BusinessRegistry.loadModelTypes();
						// getInt throws when dataLevel is missing or not numeric, which skips
						// rendering and lands in the catch.
						BusinessRegistry.setSelectedTab(jsonObject.getInt("dataLevel"));
						AppCachePrefs.setVisitTargetList(jsonObject.optString("visitTarget"));

						showHomeData(jsonObject);//显示返回的数据
						((MainActivity) getActivity()).refreshFunctions();

						// The flag and spinner are cleared only after rendering; any exception
						// above reaches the catch, which clears them as well.
						refreshing = false;
						swipeRefreshLayout.setRefreshing(false);//设置为下拉刷新状态停止

						// Refilled after the registry reload so the add sheet shows the items from
						// this response.
						functionList.clear();
						functionList.addAll(BusinessRegistry.getExtraItems());//重置功能表单
						functionAdapter.notifyDataSetChanged();
						AppLogger.logInfo("----------getNetData 后-----" + System.currentTimeMillis());
					} catch (Exception e) {
						e.printStackTrace();
						// Resetting here lets a later pull-to-refresh retry after a malformed
						// response.
						refreshing = false;
						swipeRefreshLayout.setRefreshing(false);
					}

				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					// A network failure also resets the flag and spinner so the next request is
					// not blocked.
					refreshing = false;
					swipeRefreshLayout.setRefreshing(false);
				}
			});
		}
	}

	/**
	 * 初始化列表
	 */
	private void initRecyclerView() {
		recyclerView.setHasFixedSize(true);
		// Four spans per row: rows whose view type is 444 take one span, so four sit side by side,
		// and every other row takes the full width.
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (homeItems.get(position).getViewType() == 444) return 1;
				return 4;
			}
		});
		recyclerView.setLayoutManager(manager);
		homeAdapter = new HomeTypeAdapter(getActivity(), homeItems);
		recyclerView.setAdapter(homeAdapter);
		((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
		toolbar_iv_camera.setOnClickListener(this::onScanClick);
		mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// The threshold is half the scroll range. With a range of 200, an offset of -60
				// (<100) keeps white text and icons, while -150 switches to the orange set.
				int totalScrollRange = appBarLayout.getTotalScrollRange() / 2;
				if (Math.abs(verticalOffset) < totalScrollRange) {
					mToolbarTvTitle.setTextColor(getResources().getColor(R.color.white));
					toolbar_iv_camera.setImageResource(R.drawable.home_icon_scan_login);
					toolbar_iv_add.setImageResource(R.drawable.icon_header_add);
				} else {
					mToolbarTvTitle.setTextColor(getResources().getColor(R.color.font_color_org));
					toolbar_iv_camera.setImageResource(R.drawable.home_icon_scan_login_org);
					toolbar_iv_add.setImageResource(R.drawable.icon_header_add_org);
				}
			}
		});
		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#fd7748"), Color.parseColor("#fcb539"),
				Color.parseColor("#8fdd77"), Color.parseColor("#65d2f2"));
		swipeRefreshLayout.setOnRefreshListener(this::reloadData);
		// The spinner stays on until the first loadNetData call finishes, successfully or not.
		swipeRefreshLayout.setRefreshing(true);// 第一次进入刷新

		// Renders the cached home info at once so the list is filled while the request runs; it
		// must follow setAdapter because showHomeData notifies homeAdapter.
		showHomeData(AppCachePrefs.getHomeInfo());//显示首页信息
	}

	/**
	 * 弹窗关闭时将底部面板恢复为折叠状态
	 */
	static void collapseSheet(BottomSheetBehavior behavior, DialogInterface dialog) {
		behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
	}
}
