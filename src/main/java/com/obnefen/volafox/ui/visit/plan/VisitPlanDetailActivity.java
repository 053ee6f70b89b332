package com.obnefen.volafox.ui.visit.plan;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.AddSignOutActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one visit plan, loaded by dataId, businessId and currentDate. The more-menu is
 * built from the server's "functions" list, and the sign-in/sign-out buttons follow the plan
 * status.
 */
public class VisitPlanDetailActivity extends JYActivity {
	@BindView(R.id.top_tv_name)
	TextView mTvName;
	@BindView(R.id.top_tv_status)
	TextView mTvStatus;
	@BindView(R.id.top_tv_address)
	TextView mTvAddress;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.toolbar_tv_title)
	TextView mToolbarTvTitle;
	@BindView(R.id.appbar_layout)
	AppBarLayout mAppbarLayout;
	@BindView(R.id.field_layout)
	LinearLayout mFieldLayout;
	@BindView(R.id.toolbar_iv_more)
	ImageView mToolbarIvMore;

	private String dataId = "";
	private int businessId;
	ArrayList<FunctionBean> functions = new ArrayList<>();
	int status = 1;
	String customerName = "";
	/**
	 * 0 means a single plan: Modify and Cancel skip the choice dialog and use option 0.
	 */
	int repeatType = 0;

	//	签到 签退的UI展示
	LinearLayout signInLayout;
	LinearLayout signOutLayout;
	View signInLine;
	View signOutLine;
	/**
	 * Holds the server's isUseSignOut value (1 = used) and is passed on to the editor.
	 */
	int hasSignOut;
	String currentDate;
	@BindView(R.id.tv_owner)
	TextView tvOwner;
	@BindView(R.id.tv_plan_date)
	TextView tvPlanDate;
	@BindView(R.id.tv_visit_target)
	TextView tvVisitTarget;
	@BindView(R.id.tv_visit_lastdate)
	TextView tvVisitLastdate;
	@BindView(R.id.tv_add_date)
	TextView tvAddDate;
	@BindView(R.id.tv_visit_record)
	TextView tvVisitRecord;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_sign_time)
	TextView tvSignTime;
	@BindView(R.id.tv_sign_out_time)
	TextView tvSignOutTime;
	@BindView(R.id.fl_left)
	FrameLayout flLeft;
	@BindView(R.id.fl_right)
	FrameLayout flRight;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit_plan_detail);

		// These four views are looked up here; the binding class does not set them.
		signInLayout = (LinearLayout) findTypedView(R.id.lin_sign);
		signOutLayout = (LinearLayout) findTypedView(R.id.lin_sign_out);
		signInLine = findTypedView(R.id.line_sign);
		signOutLine = findTypedView(R.id.line_sign_out);

		dataId = getIntent().getStringExtra("dataId");
		// -1 when the extra is absent; it is then sent as "-1" in the detail request.
		businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
		currentDate = getIntent().getStringExtra("currentDate");

		initToolbar();
		loadPlanDetail();

		// Event names must match the posting side character for character.
		helper.register("ACTION_REFRESH_DETIAL_PLAN", o -> loadPlanDetail());

		helper.register("CLOSE_VISIT_PLAN_DETAIL", this::onPlanChanged);

	}

	/**
	 * The title switches at half the scroll range. With a range of 400, |offset| under 200 gives
	 * the empty title and white icons, and 200 or more gives "<customerName>详情" with orange icons.
	 */
	private void updateToolbarByOffset(AppBarLayout appbar, int offset) {
		// 获取appbar的高度
		int totalScrollRange = appbar.getTotalScrollRange();
		totalScrollRange = totalScrollRange / 2;
		offset = Math.abs(offset);
		if (offset < totalScrollRange) {
			mToolbarTvTitle.setText("");
			mToolbar.setNavigationIcon(R.drawable.icon_back_white);
			mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
			float a1 = 1 - (float) offset / totalScrollRange;
		} else {
			mToolbarTvTitle.setText(customerName + "详情");
			mToolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
			mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
			mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
			float a1 = (float) (offset - totalScrollRange) / totalScrollRange;
		}
	}


	//	关闭详情并刷新计划列表
	private void onPlanChanged(Object o) {
		finish();
		helper.post("ACTION_REFRESH_LIST_PLAN", "");
	}

	@Override
	protected int getStatusBarColorRes() {
		return android.R.color.transparent;
	}

	@OnClick(R.id.toolbar_iv_more)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toolbar_iv_more:
				showMoreMenu();
				break;

		}
	}

	private void showMoreMenu() {
		// Uses functions as last loaded; before the first response arrives this is the empty
		// initial list.
		final JYMenuPopWindow menuPopWindow = new JYMenuPopWindow(self(), functions);
		menuPopWindow.setOnItemClick((parent, view, position, id) -> onMenuItemClick(menuPopWindow, parent, view, position, id));
		menuPopWindow.showPopupWindow(mToolbarIvMore);
	}

	final void onMenuItemClick(JYMenuPopWindow menuPopWindow, AdapterView parent, View view, int position, long id) {
		// The item is resolved through the adapter, so position must index the list the popup was
		// built from.
		FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
		menuPopWindow.dismiss();
		switch (function.getFunKey()) {
			case "Delete":
				if (repeatType == 0) {
					deletePlan(0);
					break;
				}
				deletePlan(0);
				break;
			case "Modify": {
				if (repeatType == 0) {
					editPlan(0);
					break;
				}
				// The dialog index (0 or 1) becomes optType 1 or 2 in the called method.
				String[] items = {"仅编辑当前计划", "编辑当前及其以后计划"};
				DialogUtils.showListDialog(self(), "", items, (dialog, which) -> editPlan(which));
				break;
			}
			case "Cancel": {
				if (repeatType == 0) {
					cancelPlan(0);
					break;
				}
				String[] items = {"取消当前计划", "取消以后计划"};
				DialogUtils.showListDialog(self(), "", items, (dialog, which) -> cancelPlan(which));
				break;
			}
			default:
				break;
		}
	}

	/**
	 * optType is option + 1 as a string: 0 gives "1" (current plan only) and 1 gives "2" (current
	 * and later plans).
	 */
	private void cancelPlan(int option) {
		HashMap<String, String> params = new HashMap<>();
		params.put("dataId", dataId);
		params.put("currDate", currentDate);
		params.put("optType", String.valueOf(option + 1));
		RequestLauncher.postConvert(ServiceFactory.getAuthService().cancelVisitPlan(params), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				ToastUtils.showToastMessage(self(), "取消成功");
				// Both events are posted before finish so the list screens reload.
				helper.post("ACTION_REFRESH_LIST_PLAN", "");
				helper.post("ACTION_PLAN_ADD_SUCCESS", null);
				finish();
			}
		});
	}

	private void editPlan(int option) {
		Intent intent = new Intent(self(), EditVisitPlanActivity.class);
		intent.putExtra("HAS_SIGN_OUT", hasSignOut);
		intent.putExtra("DATA_ID", dataId);
		intent.putExtra("CURRENT_DATE", currentDate);
		// Sent as an int, while the cancel and delete requests send optType as a string.
		intent.putExtra("TYPE_OPT", option + 1);
		startActivity(intent);
	}

	private void deletePlan(int option) {
		HashMap<String, String> params = new HashMap<>();
		params.put("dataId", dataId);
		params.put("currDate", currentDate);
		params.put("optType", String.valueOf(option + 1));
		RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteVisitPlan(params), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				ToastUtils.showToastMessage(self(), "删除成功");
				helper.post("ACTION_REFRESH_LIST_PLAN", "");
				helper.post("ACTION_PLAN_ADD_SUCCESS", null);
				finish();
			}
		});
	}

	private void initToolbar() {
		mToolbar.setTitle("");
		setSupportActionBar(mToolbar);
		getSupportActionBar().a(true);
		mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
		mToolbar.setNavigationOnClickListener(v -> finish());
		mAppbarLayout.a(this::updateToolbarByOffset);
	}

	/**
	 * Also runs on every refresh event. It overwrites functions, customerName, repeatType,
	 * hasSignOut and status each time.
	 */
	private void loadPlanDetail() {
		Map<String, String> params = new HashMap<>();
		params.put("businessId", String.valueOf(businessId));
		params.put("currentDate", currentDate);
		params.put("dataId", dataId);

		RequestLauncher.postConvert(ServiceFactory.getAuthService().getVisitPlanDetail(params), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				AppLogger.logInfo(data);
				try {
					if (data != null) {

						JSONObject json = new JSONObject(data);
						// 客户功能权限(动态更多菜单)
						functions = GsonUtils.fromJsonList(json.optString("functions"), FunctionBean.class);
						// The more button is hidden when the server grants no functions, so an
						// empty menu is never shown.
						if (functions.size() < 1) {
							mToolbarIvMore.setVisibility(View.GONE);
						} else {
							mToolbarIvMore.setVisibility(View.VISIBLE);
						}

						//客户姓名
						customerName = json.optString("customerName");
						mTvName.setText(customerName);

//						状态名称
						if (!StringUtils.isEmpty(json.optString("statusName"))) {
							mTvStatus.setVisibility(View.VISIBLE);
							mTvStatus.setText(json.optString("statusName"));
						}

						final String customerAddress =   json.optString("customerAddress");
						// Defaults to 0.0 when absent and is passed unchanged to the navigation
						// dialog.
						double latitude = json.optDouble("customerAddressLat", 0.0);
						double longitude = json.optDouble("customerAddressLng", 0.0);

						repeatType = json.optInt("repeatType");
						mTvAddress.setText(customerAddress);
						if (StringUtils.isEmpty(customerAddress)) {
							// INVISIBLE keeps the row's space, and no navigation click is attached
							// for an empty address.
							mTvAddress.setVisibility(View.INVISIBLE);
						} else {
							mTvAddress.setOnClickListener(v -> DialogUtils.showMapOptions(self(), customerAddress, latitude, longitude));
						}

						// 负责人
						tvOwner.setText(json.optString("ownerUserName"));
						// 拜访计划时间
						tvPlanDate.setText(json.optString("planVisitDate"));
						// 拜访目的的内容
						tvVisitTarget.setText(json.optString("visitTargetName"));
						// 上次拜访时间
						tvVisitLastdate.setText(json.optString("lastVisitDate"));
						// 添加时间
						tvAddDate.setText(json.optString("addTime"));
						// 拜访记录的信息
						String visitRecordInfo = json.optString("visitRecordInfo");
						// The click handler below branches on this displayed text, so changing the
						// fallback string changes which branch runs.
						String visitText = StringUtils.isEmpty(visitRecordInfo) ? "查看详情" : visitRecordInfo;
						tvVisitRecord.setText(visitText);
						tvVisitRecord.setOnClickListener(v -> {
							if ("查看详情".equals(tvVisitRecord.getText().toString())) {
								BusinessNavigator.startBusinessWithName(self(), JYBusinessType.VISIT_RECORD,
										BusinessRegistry.getBusinessIdByType(JYBusinessType.VISIT_RECORD), json.optString("visitRecordId"));
							} else {
								ToastUtils.showToastMessage(self(), "暂无拜访记录");
							}
						});

//						是否签退   1为使用
						hasSignOut = json.optInt("isUseSignOut");
						// This visibility is only a starting point; the status switch further down
						// overrides it for statuses 1, 3 and 4.
						if (hasSignOut == 1) {
							flRight.setVisibility(View.VISIBLE);
							flLeft.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
							tvSignOutTime.setText(json.optString("signOutTime"));
						} else {
							flLeft.setVisibility(View.VISIBLE);
							flRight.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
						}

						String signInTime = json.optString("signInTime");
						// The sign-in and sign-out rows are only turned visible here, never hidden
						// again.
						if (!StringUtils.isEmpty(signInTime)) {
							signInLayout.setVisibility(View.VISIBLE);
							signInLine.setVisibility(View.VISIBLE);
							tvSignTime.setText(signInTime);
						}

						String signOutTimetime = json.optString("signOutTime");
						if (!StringUtils.isEmpty(signOutTimetime)) {
							signOutLayout.setVisibility(View.VISIBLE);
							signOutLine.setVisibility(View.VISIBLE);
							tvSignOutTime.setText(signOutTimetime);
						}

						Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_detail_sign);
						// setCompoundDrawables draws using the drawable's own bounds, so these
						// must be set first.
						drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
						status = json.optInt("status");
						// Statuses used here: 1 = can sign in, 2 = signed in and out, 3/4 = no
						// buttons, 5 = signed in and awaiting sign-out. Any other value keeps the
						// layout chosen from isUseSignOut.
						switch (status) {
							case 1: {
								// 仅当天的计划可以签到
								Date d = new Date();
								// Today's date is formatted in the device time zone; currentDate
								// must use the same yyyy-MM-dd form to match.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								String data1 = sdf.format(d);
								if (currentDate.equals(data1)) {
									flLeft.setVisibility(View.VISIBLE);
								} else {
									flLeft.setVisibility(View.GONE);
								}

								tvLeft.setText("立即签到");
								flLeft.setBackgroundColor(getResources().getColor(R.color.colorAccent));
								flRight.setVisibility(View.GONE);
								line.setVisibility(View.GONE);
								break;
							}

							case 2:
								tvLeft.setText("已签到");
								flLeft.setBackgroundColor(getResources().getColor(R.color.bg_sing_already_bg));
								tvLeft.setCompoundDrawables(drawableLeft, null, null, null);

								tvRight.setText("已签退");
								flRight.setBackgroundColor(getResources().getColor(R.color.bg_sing_already_bg));
								tvRight.setCompoundDrawables(drawableLeft, null, null, null);

								break;
							case 3:
							case 4: {
								flRight.setVisibility(View.GONE);
								flLeft.setVisibility(View.GONE);
								line.setVisibility(View.GONE);
								break;
							}
							case 5:
								tvLeft.setText("已签到");
								flLeft.setBackgroundColor(getResources().getColor(R.color.bg_sing_already_bg));
								tvLeft.setCompoundDrawables(drawableLeft, null, null, null);

								tvRight.setText("拜访签退");
								flRight.setBackgroundColor(getResources().getColor(R.color.colorAccent));
								break;
						}
						// 签到按钮
						flLeft.setOnClickListener(v -> {
							Intent intent = new Intent(self(), AddSignInActivity.class);
							// Uses the visit-record business id, not the businessId this screen
							// was opened with.
							intent.putExtra("BUSINESS_ID", BusinessRegistry.getEntryByType(JYBusinessType.VISIT_RECORD).getBusinessId());
							intent.putExtra("KEY_ADD_CUSTOMER_NAME", json.optString("customerName"));
							intent.putExtra("KEY_ADD_CUSTOMER_ID", json.optString("customerId"));
							intent.putExtra("PLAN_ID", json.optString("id"));
							intent.putExtra("PLAN_SIGN_TIME", json.optString("planVisitDate"));
							startActivity(intent);
							finish();
						});

						// 签退按钮
						flRight.setOnClickListener(v -> {
							Intent intent = new Intent(self(), AddSignOutActivity.class);
							intent.putExtra("BUSINESS_ID", BusinessRegistry.getEntryByType(JYBusinessType.VISIT_RECORD).getBusinessId());
							intent.putExtra("KEY_ADD_CUSTOMER_NAME", json.optString("customerName"));
							intent.putExtra("KEY_ADD_CUSTOMER_ID", json.optString("customerId"));
							intent.putExtra("PLAN_ID", json.optString("id"));
							intent.putExtra("CURRENT_DATE", currentDate);
							startActivity(intent);
							finish();
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Adds nothing beyond the base callback; a failed load leaves the fields as they were.
			@Override
			public void onError(Throwable error) {
				super.onError(error);
			}
		});
	}

}
