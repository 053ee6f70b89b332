/*
 * Lets the user view and edit an attendance plan's settings: its name, participants, allowed
 * addresses and office Wi-Fi. loadSettings fetches the plan chosen by caseId and fills the shared
 * addressList and wifiList, along with the enable flags. Address and Wi-Fi results posted under
 * their keys append to those lists, and the row adapters' delete dialogs remove from them. Picking
 * a plan posts its id under ACTION_CHECK_TYPE, which reloads only when the id differs. The
 * toolbar's confirm button sends the lists through saveSettings and closes the page once the
 * request succeeds.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CheckAddressBean;
import com.obnefen.volafox.bean.WifiBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.oa.share.DisplayShareUsersActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckSettingActivity extends JYActivity {

	@BindView(R.id.tv_case)
	TextView tvCase;
	@BindView(R.id.tv_join_person)
	TextView tvJoinPerson;
	@BindView(R.id.recycle_address)
	RecyclerView recycleAddress;
	/**
	 * The delete listeners read and change this field and addressList directly.
	 */
	CommonAdapter<CheckAddressBean> addressAdapter;
	ArrayList<CheckAddressBean> addressList = new ArrayList<>();
	@BindView(R.id.lin_continue_address)
	LinearLayout linContinueAddress;
	@BindView(R.id.recycle_wifi)
	RecyclerView recycleWifi;
	CommonAdapter<WifiBean> wifiAdapter;
	@BindView(R.id.lin_continue_wifi)
	LinearLayout linContinueWifi;
	@BindView(R.id.sel_person_rl)
	RelativeLayout selPersonRl;
	@BindView(R.id.ll_address_setting)
	LinearLayout llAddressSetting;
	@BindView(R.id.ll_wifi_setting)
	LinearLayout llWifiSetting;
	@BindView(R.id.line)
	View line;
	ArrayList<WifiBean> wifiList = new ArrayList<>();

	/**
	 * 0 means no plan is chosen yet; loadSettings then adopts the first plan in the response.
	 */
	private int caseId = 0;// 方案id
	private JSONArray userList, deptList; // 参与人
	/**
	 * Stays null until a load parses it, and the plan picker does nothing while it is null or
	 * empty.
	 */
	private JSONArray planList = null;// 考勤方案列表
	/**
	 * Required before the address search screen can open; that click is ignored while this is
	 * null.
	 */
	private JSONArray rangeList;// 地址查询范围
	/**
	 * These flags decide both which sections are visible and which lists saveSettings sends.
	 */
	private int isEnableWifi = 0;// 是否开启WIFI 0不开启 1 开启
	private int isEnablePlace = 0;// 是否开启GPS 0不开启 1 开启

	/**
	 * Triggered by the confirm menu item; the page closes only after the save request succeeds.
	 */
	void onBackClick(View view) {
		saveSettings();
	}

	/**
	 * 接受搜索结果
	 *
	 */
	void onAddressResult(Object arg) {
		CheckAddressBean bean = (CheckAddressBean) arg;
		addAddress(bean);
	}

	private void addAddress(CheckAddressBean address) {
		addressList.add(address);
		addressAdapter.notifyDataSetChanged();
	}

	void onWifiListResult(Object arg) {
		@SuppressWarnings("unchecked")
		ArrayList<WifiBean> beans = (ArrayList<WifiBean>) arg;
		addWifis(beans);
	}

	/**
	 * Drops from the incoming list, in place, every entry whose MAC already appears in wifiList,
	 * then appends the rest, with one toast however many were dropped. For example, wifiList
	 * holding m1 and beans m1,m2 leaves beans as m2, warns once and appends m2. Removing through
	 * the iterator keeps the outer loop valid while entries are dropped.
	 */
	private void addWifis(ArrayList<WifiBean> beans) {
		boolean isIdentical = false;
		for (Iterator<WifiBean> iterator = beans.iterator(); iterator.hasNext();) {
			WifiBean bean = iterator.next();
			for (int i = 0; i < wifiList.size(); i++) {
				if (bean.getWifiMac().equals(wifiList.get(i).getWifiMac())) {
					iterator.remove();
					isIdentical = true;
					break;
				}
			}
		}
		if (isIdentical) {
			ToastUtils.showToastMessage(self(), "已添加相同MAC地址的WIFI，请勿重复添加");
		}

		wifiList.addAll(beans);
		wifiAdapter.notifyDataSetChanged();
	}

	void onCaseResult(Object arg) {
		Integer id = (Integer) arg;
		// The Integer is unboxed for the comparison; re-picking the current plan skips the reload,
		// which would otherwise replace the lists with the server's copies.
		if (id != caseId) {
			caseId = id;
			loadSettings();
		}
	}

	private void loadSettings() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("planId", "" + caseId);
		RequestLauncher.postConvert(ServiceFactory.getAuthService().getAttenceSettings(params), new ApiCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				if (!StringUtils.isEmpty((CharSequence) result)) {
					try {
						AppLogger.logMessage("考勤设置页面JSON = " + result.toString());
						JSONObject jsonObject = new JSONObject(result);

						rangeList = jsonObject.getJSONArray("rangeList");
						planList = jsonObject.getJSONArray("planList");
						// With no plan chosen, the first returned plan is adopted: caseId 0 and
						// planList [{id:7,name:"A"}] gives caseId 7 and label "A". Otherwise the
						// label becomes the name of the plan whose id matches caseId, and is left
						// unchanged if none matches.
						if (caseId == 0 && planList.length() > 0) {
							JSONObject object = planList.getJSONObject(0);
							caseId = object.optInt("id");
							tvCase.setText(object.optString("name"));
						} else {
							for (int i = 0; i < planList.length(); i++) {
								JSONObject object = planList.getJSONObject(i);
								if (object.optInt("id") == caseId) {
									tvCase.setText(object.optString("name"));
								}
							}
						}

						isEnableWifi = jsonObject.optInt("isEnableWifi", 0);
						isEnablePlace = jsonObject.optInt("isEnablePlace", 0);
						if (isEnablePlace == 1) {
							llAddressSetting.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
							// The server's list replaces the local one, including addresses
							// appended before the response arrived; when places are disabled, the
							// list is kept but hidden and not sent.
							if (addressList.size() > 0)
								addressList.clear();
							JSONArray jsonArray = jsonObject.getJSONArray("placeList");
							for (int i = 0; i < jsonArray.length(); i++) {
								CheckAddressBean checkAddressBean = CheckAddressBean.JsonToBean(jsonArray.getJSONObject(i));
								addressList.add(checkAddressBean);
							}
						} else {
							llAddressSetting.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
						}
						// The participant label lists department names first, then user names,
						// comma-separated: departments "A" and users "B","C" give "A,B,C".
						StringBuffer sb = new StringBuffer();
						// 部门展示
						deptList = jsonObject.getJSONArray("deptList");
						for (int i = 0; i < deptList.length(); i++) {
							JSONObject object = deptList.getJSONObject(i);
							sb.append(object.optString("name") + ",");
						}
						// 用户展示
						userList = jsonObject.getJSONArray("userList");
						for (int i = 0; i < userList.length(); i++) {
							JSONObject object = userList.getJSONObject(i);
							sb.append(object.optString("name") + ",");
						}
						// 去掉末尾的逗号，无参与人时为空
						tvJoinPerson.setText(sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "");

						if (isEnableWifi == 1) {
							llWifiSetting.setVisibility(View.VISIBLE);
							if (wifiList.size() > 0)
								wifiList.clear();
							JSONArray jsonArray = jsonObject.getJSONArray("macList");
							for (int i = 0; i < jsonArray.length(); i++) {
								WifiBean wifiBean = WifiBean.JsonToBean(jsonArray.getJSONObject(i), 1);
								wifiList.add(wifiBean);
							}
						} else {
							llWifiSetting.setVisibility(View.GONE);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						// A partly parsed response must not let a save send half-filled lists.
						isEnableWifi = 0;
						isEnablePlace = 0;
					}
					// Both adapters refresh even after a parse error, so any rows filled before it
					// are shown.
					addressAdapter.notifyDataSetChanged();
					wifiAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 保存设置
	 */
	private void saveSettings() {
		Map<String, String> params = new HashMap<String, String>();
		// planId is always sent, while each list is added only when its flag is 1, as a JSON array
		// string.
		params.put("planId", "" + caseId);
		if (isEnableWifi == 1)
			params.put("macAddress", buildWifiJson());
		if (isEnablePlace == 1)
			params.put("place", buildPlaceJson());
		RequestLauncher.postConvert(ServiceFactory.getAuthService().saveAttenceSettings(params), new ApiCallBack<String>() {

			@Override
			public void onSuccess(String str) {
				ToastUtils.showToastMessage(self(), "保存成功");
				// Posts the refresh key with true for its listeners, then closes this page.
				helper.post("ACTION_REFRESH_CHECK_IN_ACTIVITY", true);
				finish();
			}
		});
	}

	/** 提交的地址信息 */
	private String buildPlaceJson() {
		JSONArray jsonArray = new JSONArray();
		// Addresses are serialised in list order by CheckAddressBean.BeanToJson, and an empty list
		// yields "[]".
		for (int i = 0; i < addressList.size(); i++) {
			JSONObject json = CheckAddressBean.BeanToJson(addressList.get(i));
			jsonArray.put(json);
		}
		return jsonArray.toString();
	}

	/** 提交的WiFi参数 */
	private String buildWifiJson() {
		JSONArray jsonArray = new JSONArray();
		// Same shape as buildPlaceJson, using WifiBean.BeanToJson in list order.
		for (int i = 0; i < wifiList.size(); i++) {
			JSONObject json = WifiBean.BeanToJson(wifiList.get(i));
			jsonArray.put(json);
		}
		return jsonArray.toString();
	}

	@OnClick({ R.id.tv_case, R.id.lin_continue_address, R.id.lin_continue_wifi, R.id.sel_person_rl })
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.tv_case:// 选择考勤方案：选中的方案经 ACTION_CHECK_TYPE 回到本页
			// The picker needs plans from a completed load.
			if (planList == null || planList.length() == 0)
				return;
			String[] names = new String[planList.length()];
			for (int i = 0; i < names.length; i++)
				names[i] = planList.optJSONObject(i).optString("name");
			DialogUtils.showListDialog(self(), "考勤方案", names,
					(dialog, which) -> helper.post("ACTION_CHECK_TYPE", planList.optJSONObject(which).optInt("id")));
			break;
		case R.id.lin_continue_address:
			if (rangeList == null)
				return;
			intent = new Intent(this, SettingCheckAddressActivity.class);
			// The range list travels to the search screen as its JSON string.
			intent.putExtra("SEARCH_RANGELIST", rangeList.toString());
			break;
		case R.id.lin_continue_wifi:
			intent = new Intent(this, OfficeWifiListActivity.class);
			// Passes the current wifiList as parcelables.
			intent.putParcelableArrayListExtra("wifiList", wifiList);
			break;
		case R.id.sel_person_rl:// 选择参与人，点击，显示参与人列表
			// Returns when both lists are null, or when both exist and are empty; extras are added
			// only for the lists that are non-empty.
			if (userList == null && deptList == null || userList != null && userList.length() <= 0
					&& deptList != null && deptList.length() <= 0) {
				return;
			}
			intent = new Intent(self(), DisplayShareUsersActivity.class);
			if (userList != null && userList.length() > 0)
				intent.putExtra("DISPLAY_SHARE_USERLIST", userList.toString());
			if (deptList != null && deptList.length() > 0)
				intent.putExtra("DISPLAY_SHARE_DEPTLIST", deptList.toString());
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check_setting);
		setupToolbarTitle("考勤方案");
		// The confirm item saves the settings instead of simply leaving the page.
		addRightMenu("确定", null, view -> onBackClick(view));

		recycleAddress.setLayoutManager(new LinearLayoutManager(self()));
		recycleWifi.setLayoutManager(new LinearLayoutManager(self()));
		// The adapters are bound to the list fields before loadSettings, whose callback refreshes
		// them; both adapters use the same row layout.
		addressAdapter = new CheckAddressAdapter(this, self(), R.layout.item_check_address_setting_recycle, addressList);
		recycleAddress.setAdapter(addressAdapter);
		wifiAdapter = new WifiAdapter(this, self(), R.layout.item_check_address_setting_recycle, wifiList);
		recycleWifi.setAdapter(wifiAdapter);
		// A missing extra gives 0, so the first load picks the first plan returned.
		caseId = getIntent().getIntExtra("caseId", 0);
		loadSettings();
		// Results posted under these keys are routed to the handlers that update caseId and the
		// two lists.
		helper.register("ACTION_CHECK_TYPE", arg -> onCaseResult(arg));
		helper.register("ACTION_CHECK_ADDRESS_RESULT", arg -> onAddressResult(arg));
		helper.register("ACTION_CHECK_WIFI_RESULT", arg -> onWifiListResult(arg));
	}
}
