/*
 * Shows one after-sales work order: reads its ids from the launching Intent, posts a detail
 * request, and rebuilds the header, product list, approval record, dynamic fields, handler
 * avatars, process records and bottom action bar from the JSON reply. The fields filled in by
 * loadDetail (order number, stage, owner, flags, rowId) are shared state. Menu actions, stage
 * buttons and the Intents that open the edit, deal, record and node screens all read it later.
 * Close, finish and remind reload the detail on success, while delete posts a refresh action and
 * finishes. As the app bar collapses past half its scroll range, the toolbar switches from white
 * to orange styling with a title.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.AfterSalesDetailBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.crm.base.ApproveFlowHelper;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.field.component.ProductListField;
import com.obnefen.volafox.ui.home.todo.JYTodoAction;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 售后工单详情
 */
public class AfterSalesDetailActivity extends JYActivity {

	@BindView(R.id.recycler_record)
	RecyclerView recyclerRecord;
	@BindView(R.id.top_tv_name)
	TextView topTvName;
	@BindView(R.id.top_tv_status)
	TextView topTvStatus;
	@BindView(R.id.tv_work_owner)
	TextView tvOrderOwner;
	@BindView(R.id.tv_process_more)
	TextView tvProcessMore;

	@BindView(R.id.ll_stage)
	LinearLayout llStage;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_iv_more)
	ImageView toolbarIvMore;
	@BindView(R.id.appbar_layout)
	AppBarLayout appbarLayout;
	@BindView(R.id.toolbar_tv_title)
	TextView toolbarTvTitle;
	@BindView(R.id.app_bar_iv_background)
	ImageView appBarIvBackground;
	@BindView(R.id.field_layout)
	LinearLayout fieldLayout;

	/**
	 * Raw "stageList" JSON string from the reply, forwarded unparsed to the node and record
	 * screens.
	 */
	private String stage;
	/**
	 * Sent as "id" in the detail request but as "dataId" in every other request and Intent.
	 */
	String dataId;
	/**
	 * -1 when the launching Intent carries no BUSINESS_ID.
	 */
	int businessId;
	/**
	 * Menu entries from the reply's "functions"; an empty list hides the more icon.
	 */
	private ArrayList<FunctionBean> functions = new ArrayList<>();
	/**
	 * Empty until the first successful load, so the collapsed title reads just "详情" before then.
	 */
	private String businessName = "";
	private int showStatus;

	/**
	 * 1 offers the close-order button set and 2 the mark-complete set; only 1 lets handleItemClick
	 * offer the remind dialog.
	 */
	int isOwnerUser = 0;// 0 时不显示底部功能区

	private int isApprove, isFinish;//是否正在审批中， 1：是，0：否
	private String currStageName;
	/**
	 * rowId and msgId come from the Intent; a rowId of 0 is replaced by the reply's rowId on load.
	 */
	private int workorderStage, rowId, msgId;

	private String customerId, customerName;
	String ownerUserId;
	/**
	 * Null until a load succeeds; sent as "dataName" by close, finish and remind.
	 */
	String workOrderNum = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_aftersales);
		// Binding must run before initView, which touches the bound toolbar and app bar views.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected int getStatusBarColorRes() {
		return android.R.color.transparent;
	}

	private void initView() {
		// Extras are read before loadDetail runs, because the request parameters come from these
		// fields.
		dataId = getIntent().getStringExtra("dataId");
		businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
		showStatus = getIntent().getIntExtra("showStatus", -1);//待办入口，待办状态
		rowId = getIntent().getIntExtra("KEY_ROW_ID", 0);
		msgId = getIntent().getIntExtra("KEY_MSG_ID", 0);

		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(R.drawable.customer_details_back_white);
		toolbar.setNavigationOnClickListener(v -> finish());
		appbarLayout.addOnOffsetChangedListener((appBarLayout, newOffset) -> updateToolbarByOffset(appBarLayout, newOffset));
		// helper is inherited from JYActivity; the callback reloads the detail whenever this
		// action name is delivered.
		helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", o -> loadDetail());
		if (showStatus != -1) {//待办入口、待办状态  设置底图
			updateStatusBackground(showStatus);
		}
		loadDetail();
	}

	@OnClick({R.id.toolbar_iv_more, R.id.tv_process_more})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toolbar_iv_more:
				showMoreMenu();
				break;
			case R.id.tv_process_more://查看更多处理节点
				openHandleNodes();
				break;
		}
	}

	/**
	 * Posts businessId, id, rowId and msgId and, on success, refreshes every section from the
	 * reply. Errors fall through to ApiCallBack's default handling.
	 */
	void loadDetail() {
		Map<String, String> params = new HashMap<>();
		params.put("businessId", String.valueOf(businessId));
		params.put("id", dataId);
		params.put("rowId", String.valueOf(rowId));
		params.put("msgId", String.valueOf(msgId));
		RequestLauncher.postConvert(ServiceFactory.getAuthService().getWorkOrderDetail(params), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					// A null body or a reply without "dataInfo" leaves the screen as it was.
					if (response == null) {
						return;
					}
					JSONObject result = new JSONObject(response);
					JSONObject object = result.optJSONObject("dataInfo");//详情信息
					if (object == null) {
						return;
					}

					workOrderNum = object.optString("num");//工单号
					isApprove = object.optInt("isApprove", 0);//是否正在审批中， 1：是，0：否
					isFinish = object.optInt("isFinish", 0);
					customerId = object.optString("customerId");
					customerName = object.optString("customerName");
					ownerUserId = object.optString("ownerUserId");//负责人Id

					topTvName.setText(workOrderNum);

					// A non-zero rowId from the Intent is kept; only 0 is replaced by the reply's
					// value.
					if (0 == rowId) {
						rowId = result.optInt("rowId", 0);
					}

					ArrayList<FunctionBean> funBeans = GsonUtils.fromJsonList(result.optString("funList"), FunctionBean.class);

					LinearLayout layout = (LinearLayout) findTypedView(R.id.layout_flow_action);
					String delayTime = result.optString("delayTime");

					// The flow buttons get the reply's rowId directly, not the rowId field.
					JYTodoAction.initFlowFunActionButton(self(), layout, funBeans, businessId, dataId, result.optInt("rowId"), result.optInt("auditRowId"), result.optInt("makeRowId"), delayTime);

					// Gson parses the same dataInfo object that the optString reads above used.
					AfterSalesDetailBean bean = new Gson().fromJson(object.toString(), AfterSalesDetailBean.class);

					stage = result.optString("stageList");
					workorderStage = bean.getWorkorderStage();//	当前工单阶段
					functions = GsonUtils.fromJsonList(result.optString("functions"), FunctionBean.class);

					if (functions.size() < 1) {
						toolbarIvMore.setVisibility(View.GONE);
					} else {
						toolbarIvMore.setVisibility(View.VISIBLE);
					}
					if (bean != null) {
						businessName = bean.getBusinessName();

						// showStatus 3 both hides the stage name below and selects the void
						// background.
						int status = object.optInt("showStatus", -1);//状态 3 时不显示阶段名称
						currStageName = bean.getWorkorderStageName();

						if (!TextUtils.isEmpty(currStageName)
								&& status != 3) {
							topTvStatus.setVisibility(View.VISIBLE);
							topTvStatus.setText(bean.getWorkorderStageName());
						} else {
							topTvStatus.setVisibility(View.INVISIBLE);
						}

						tvOrderOwner.setText(bean.getOwnerUser());
						// The field area is cleared and rebuilt on each load. The order of
						// additions below sets the on-screen order: products, approval item,
						// dynamic fields, handlers.
						fieldLayout.removeAllViews();

						//字段
						JSONArray products = object.optJSONArray("productList");
						new ProductListField(object.optString("productFiledName"), products).render(fieldLayout, self());

						// A preset row showing "待我审核" in light blue; showApproveRecord receives it
						// along with the full reply.
						CommonDetailItem commentDetailItem = new CommonDetailItem(self());
						commentDetailItem.setContentText("待我审核");
						commentDetailItem.setTitleText("审核记录");
						commentDetailItem.setContentTextColor(Color.parseColor("#81d4fa"));
						fieldLayout.addView(commentDetailItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						ApproveFlowHelper.showApproveRecord(self(), result, businessId, dataId, null, commentDetailItem);//审核记录 

						JSONArray array = result.optJSONArray("fieldList");
						//字段展示
						if (array != null) {
							ArrayList<BaseFieldView> data = FieldFactory.createDataItems(array);
							for (int i = 0; i < data.size(); i++) {
								data.get(i).render(fieldLayout, AfterSalesDetailActivity.this);
							}
						}

						updateStatusBackground(status);//刷新底图

						showHandlers(object);

						//处理记录处理节点
						showProcessRecords(result.optJSONArray("recordList"));

						// Stored before the bottom bar is built because handleItemClick and the
						// Intents read it afterwards.
						isOwnerUser = object.optInt("isOwnerUser", 0);
						if (0 != isOwnerUser) {
							loadStageButtons(isOwnerUser);//底部功能区
						} else {
							llStage.setVisibility(View.GONE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}
		});

	}

	/**
	 * The threshold is half the total scroll range. With a range of 400 the threshold is 200: an
	 * offset of -150 keeps the white style, and -250 switches to the orange style titled
	 * businessName + "详情". With a range below 2 the threshold is 0, so the collapsed style applies
	 * at every offset.
	 */
	void updateToolbarByOffset(AppBarLayout appBarLayout, int offset) {
		int maxScrollSize = appBarLayout.getTotalScrollRange() / 2;
		float percentage = (float) Math.abs(offset) / maxScrollSize;

		if (Math.abs(offset) < maxScrollSize) {
			toolbarTvTitle.setText("");
			toolbar.setNavigationIcon(R.drawable.customer_details_back_white);
			toolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_white);

			float alpha = (float) 1.0 - percentage;// 0 变 1
		} else {
			toolbarTvTitle.setText(businessName + "详情");
			toolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
			toolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
			toolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);

			float alpha = (float) (Math.abs(offset) - maxScrollSize) / maxScrollSize;//  1 变 0
		}
	}

	/**
	 * Status 1 to 4 each pick their own image; any other value, including -1, falls back to the
	 * gray image.
	 */
	private void updateStatusBackground(int status) {//更新顶部背景
		switch (status) {
			case 1:
				appBarIvBackground.setImageResource(R.drawable.work_order_success);
				break;
			case 2:
				appBarIvBackground.setImageResource(R.drawable.work_order_ok);
				break;
			case 3:
				appBarIvBackground.setImageResource(R.drawable.work_order_void);
				break;
			case 4:
				appBarIvBackground.setImageResource(R.drawable.work_order_return);
				break;
			default: //默认
				appBarIvBackground.setImageResource(R.drawable.aftersales_detail_top_background_gray);
				break;
		}
	}

	/**
	 * Builds the popup from the functions of the last load and anchors it to the more icon.
	 */
	private void showMoreMenu() {
		JYMenuPopWindow popupWindow = new JYMenuPopWindow(self(), functions);
		popupWindow.setOnItemClick(AfterSalesMenuItemClickListener.create(this, popupWindow));
		popupWindow.showPopupWindow(toolbarIvMore);
	}

	/**
	 * Dispatches on funKey after dismissing the popup. Unknown keys only close the popup, and
	 * delete asks for confirmation first.
	 */
	void onMenuItemClick(JYMenuPopWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
		FunctionBean bean = (FunctionBean) parent.getItemAtPosition(position);
		popupWindow.dismiss();
		switch (bean.getFunKey()) {
			case "Modify": //编辑
				goEdit();
				break;
			case "Delete": //删除
				DialogUtils.showConfirmDialog(self(), "提示", "确定要删除工单吗？", (dialog, id1) -> deleteOrder());
				break;
			case "SetInvalid": //作废
			case "Activation": //激活
				// Both keys open the same deal screen, with the function name as title and the key
				// as HANDLE_TYPE.
				startDealActivity(bean.getFunName(), bean.getFunKey());
				break;
		}
	}

	private void startDealActivity(String title, String handleType) {
		Intent intent = new Intent(self(), DealAfterSalesActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("dataId", dataId);
		intent.putExtra("BUSINESS_ID", businessId);
		intent.putExtra("HANDLE_TYPE", handleType);
		intent.putExtra("workOrderStage", workorderStage);
		intent.putExtra("workOrderNum", workOrderNum);
		startActivity(intent);
	}

	private void goEdit() {
		Intent intent = new Intent(self(), EditAfterSalesActivity.class);
		// This screen reads the id under "DATA_ID", unlike the "dataId" key used elsewhere.
		intent.putExtra("DATA_ID", dataId);
		intent.putExtra("BUSINESS_ID", businessId);
		intent.putExtra("customerId", customerId);
		intent.putExtra("customerName", customerName);
		startActivity(intent);
	}

	/**
	 * On success, shows a toast, posts the business's refresh action so other screens can update,
	 * and closes this one.
	 */
	void deleteOrder() {
		HashMap<String, String> params = new HashMap<>();
		params.put("dataId", dataId);
		RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteWorkOrder(params), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				ToastUtils.showToastMessage(self(), "删除成功");
				helper.post(WorkH5Urls.getRefreshAction(businessId), "");
				finish();
			}
		});
	}

	/**
	 * Unlike delete, a successful close keeps the screen open and reloads the detail to show the
	 * new state.
	 */
	void closeOrder() {
		HashMap params = new HashMap<>();
		params.put("dataId", dataId);
		params.put("businessId", businessId + "");
		params.put("dataName", workOrderNum);
		RequestLauncher.postConvert(ServiceFactory.getAuthService().closeWorkOrder(params), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				ToastUtils.showToastMessage(self(), "关闭成功");
				helper.post(WorkH5Urls.getRefreshAction(businessId), "");
				loadDetail();
			}
		});
	}

	/**
	 * Marks the order finished and sends the owner, rowId and msgId along; on success it posts the
	 * refresh action and reloads.
	 */
	void submitOrder() {
		HashMap params = new HashMap<>();
		params.put("dataId", dataId);
		params.put("businessId", businessId + "");
		params.put("dataName", workOrderNum);
		params.put("ownerUserId", ownerUserId);// 负责人Id
		params.put("rowId", rowId + "");
		params.put("msgId", msgId + "");

		RequestLauncher.postConvert(ServiceFactory.getAuthService().finishWorkOrder(params), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String response) {

				ToastUtils.showToastMessage(self(), "提交成功");
				helper.post(WorkH5Urls.getRefreshAction(businessId), "");
				loadDetail();
			}
		});
	}

	private void showProcessRecords(JSONArray array) throws JSONException {
		// A null or empty list returns before touching tvProcessMore or the adapter, so both keep
		// their earlier state.
		if (null == array || array.length() <= 0) {//无处理记录
			return;
		}
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			list.add(object);
		}
		tvProcessMore.setVisibility(View.VISIBLE);
		recyclerRecord.setLayoutManager(new LinearLayoutManager(self()));
		// A new adapter replaces the old one on each load, built over a snapshot of the records.
		CommonAdapter adapter = new CommonAdapter<JSONObject>(self(), R.layout.work_order_item_handle_node_layout, list) {
			@Override
			protected void convert(ViewHolder holder, JSONObject item, int position) {
				bindView(holder, item, position);
			}

			protected void bindView(ViewHolder holder, JSONObject object, int position) {
				// Every row gets the same click listener built from this activity, whatever its
				// position.
				holder.getConvertView().setOnClickListener(AfterSalesDetailMoreClickListener.create(AfterSalesDetailActivity.this));

				TextView tvDate = holder.getView(R.id.tv_deal_date);
				TextView tvTime = holder.getView(R.id.tv_deal_time);
				View lineTop = holder.getView(R.id.process_line_top);//中间线
				View lineBottom = holder.getView(R.id.process_line_bottom);//中间线

				ImageView ivIcon = (ImageView) holder.getView(R.id.iv_userIcon);
				TextView tvName = (TextView) holder.getView(R.id.tv_name);
				TextView tvSuggest = (TextView) holder.getView(R.id.tv_suggest);

				// A missing or 0 addTime (optLong defaults to 0) marks a pending node: the date is
				// hidden and the time slot reads "待处理".
				if (0 != object.optLong("addTime")) {//处理时间
					tvDate.setVisibility(View.VISIBLE);
					//处理日期
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(object.optLong("addTime"));//单位：毫秒
					StringBuffer date = new StringBuffer();
					// Calendar.MONTH is zero-based, hence +1; an addTime on 5 March at 09:07 local
					// time shows "03/05" and "09:07".
					date.append(formatTwoDigits(calendar.get(Calendar.MONTH) + 1));
					date.append("/");
					date.append(formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
					tvDate.setText(date.toString());
					//处理时间
					date.delete(0, date.length());
					date.append(formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
					date.append(":");
					date.append(formatTwoDigits(calendar.get(Calendar.MINUTE)));
					tvTime.setText(date.toString());
				} else {
					tvDate.setVisibility(View.GONE);
					tvTime.setText("待处理");
				}

				// The timeline connectors hide the top line on the first row and the bottom line
				// on the last; a single record hides both.
				if (position == 0) {//处理节点线控制
					lineTop.setVisibility(View.INVISIBLE);
				} else {
					lineTop.setVisibility(View.VISIBLE);
				}

				if (position == list.size() - 1) {
					lineBottom.setVisibility(View.INVISIBLE);
				} else {
					lineBottom.setVisibility(View.VISIBLE);
				}

				String headImage = object.optString("headImageUrl");//头像
				String name = object.optString("userName");//名字
				String suggest = object.optString("remarks");//意见
				String stage = object.optString("stageName");
				ImageLoader.loadAvatar(self(), ivIcon, headImage, name, 2);
				tvName.setText(name);
				if (!TextUtils.isEmpty(stage)) {
					// A non-empty stage name is appended in blue parentheses after the user's
					// name.
					SpannableString string = new SpannableString("(" + stage + ")");
					ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4fc3f7"));
					string.setSpan(span, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvName.append(string);
				}
				holder.setVisible(R.id.tv_suggest, !TextUtils.isEmpty(suggest));
				// Multi-line remarks keep only their first line, and "..." is added when that line
				// is under 8 characters: "同意\n见附件" becomes "同意...". Single-line remarks are left
				// untouched.
				if (!TextUtils.isEmpty(suggest) && suggest.contains("\n")) {
					suggest = suggest.substring(0, suggest.indexOf("\n"));//截取第一个换行符的内容
					if (suggest.length() < 8) {
						suggest += "...";
					}
				}
				tvSuggest.setText(suggest);
			}
		};
		recyclerRecord.setAdapter(adapter);
	}

	/**
	 * Inflates a separate handler block and appends it to fieldLayout. An absent or empty
	 * handleList adds nothing.
	 */
	private void showHandlers(JSONObject object) throws JSONException {
		JSONArray arrays = object.optJSONArray("handleList");//处理人
		if (null == arrays || arrays.length() <= 0) {
			return;
		}
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < arrays.length(); i++) {
			JSONObject jsonObject = arrays.optJSONObject(i);
			list.add(jsonObject);
		}
		View view = View.inflate(self(), R.layout.show_handler_layout, null);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
		// Missing "title" and "lable" keys fall back to the default heading and tip.
		tvName.setText(object.optString("title", "当前处理人"));
		tvTips.setText(object.optString("lable", "（点击头像可催办或查看详情资料）"));
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_person);

		recyclerView.setAdapter(new CommonAdapter<JSONObject>(self(), R.layout.handler_layout, list) {
			@Override
			protected void convert(ViewHolder holder, JSONObject item, int position) {
				bindItem(holder, item, position);
			}

			protected void bindItem(ViewHolder holder, JSONObject object, int position) {
				ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
				ivHead.setVisibility(View.VISIBLE);
				ImageLoader.loadAvatar(mContext, ivHead, object.optString("headImageKey"), object.optString("userName"), 1);

				holder.setText(R.id.tv_name, object.optString("userName"));

				ImageButton ibEdit = (ImageButton) holder.getView(R.id.home_my_ib_edit);
				// Status 1 shows the edit button, and the same status is handed to the click
				// listener.
				int status = object.optInt("status", 0); //1: 处理中
				if (status == 1) {
					ibEdit.setVisibility(View.VISIBLE);
				} else {
					ibEdit.setVisibility(View.GONE);
				}

				// The row's JSON is kept as the view tag, so handleItemClick can read it back from
				// the clicked view.
				holder.getConvertView().setTag(object);
				holder.getConvertView().setOnClickListener(AfterSalesItemClickListener.create(AfterSalesDetailActivity.this, status));
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(self(), LinearLayoutManager.HORIZONTAL, false));
		fieldLayout.addView(view);
	}

	/**
	 * 处理人点击：查看资料，或选择催办
	 */
	void handleItemClick(int status, View v) {
		final JSONObject jsonObject = (JSONObject) v.getTag();
		int isWarn = jsonObject.optInt("isWarn", 0); //1：可催办 0：不可催办

		// The profile opens when the handler is at status 1, when isOwnerUser is anything but 1,
		// or when isWarn is 0. Only otherwise is the details/remind list offered.
		if (status == 1 || isOwnerUser != 1 || isWarn == 0) {//查看人资料
			Intent intent = new Intent(self(), PersonDetailActivity.class);
			intent.putExtra("KEY_CONTACT_USER_ID", jsonObject.optString("userId"));
			startActivity(intent);
		} else {//催办任务
			DialogUtils.showListDialog(self(), "", new String[]{"详情", "催办"}, AfterSalesDialogJsonListener.create(this, jsonObject));
		}
	}

	/**
	 * which 0 opens the profile. which 1 builds the remind request, which is only handed to a
	 * confirmation dialog rather than launched here.
	 */
	void onHandlerDialogClick(JSONObject jsonObject, DialogInterface dialog, int which) {
		if (which == 0) {//查看人员详情
			Intent intent = new Intent(self(), PersonDetailActivity.class);
			intent.putExtra("KEY_CONTACT_USER_ID", jsonObject.optString("userId"));
			startActivity(intent);
		} else if (which == 1) {//催办操作
			HashMap<String, String> params = new HashMap<>();
			params.put("dataId", dataId);
			params.put("userIds", jsonObject.optString("userId"));
			params.put("businessId", "" + businessId);
			params.put("dataName", workOrderNum);
			params.put("ownerUserId", ownerUserId);
			showConfirmDialog("确认要催办么？", ServiceFactory.getAuthService().remindWorkOrder(params));
		}
	}

	/**
	 * Posts the given request. A non-null reply shows its "msg" as a toast and then reloads, even
	 * when the reply is not valid JSON.
	 */
	void executeWithDialog(Observable observable, DialogInterface dialog, int which) {//发送催办请求
		RequestLauncher.postConvert(observable, new ApiCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				if (response != null) {
					try {
						JSONObject result = new JSONObject(response);
						ToastUtils.showToastText(self(), result.optString("msg"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					loadDetail();
				}
			}
		});
	}

	private void showConfirmDialog(String content, Observable observable) {
		// Wraps the request in a listener so the request runs from the dialog's confirm action.
		DialogUtils.showConfirmDialog(self(), "提示", content, AfterSalesDialogConfirmListener.create(this, observable));
	}

	/**
	 * Passes the state of the last load; before any load these are the field defaults, such as a
	 * null stage.
	 */
	public void openHandleNodes() {
		//打开处理步骤
		Intent intent = new Intent(self(), AfterSalesHandleNodeActivity.class);
		intent.putExtra("BUSINESS_ID", businessId);
		intent.putExtra("dataId", dataId);

		intent.putExtra("stage", stage);
		intent.putExtra("currStageId", workorderStage);//当前工单阶段

		intent.putExtra("isOwnerUser", isOwnerUser);
		intent.putExtra("isFinish", isFinish);
		intent.putExtra("workOrderNum", workOrderNum);//工单号
		intent.putExtra("ownerUserId", ownerUserId);//负责人Id
		intent.putExtra("currStageName", currStageName);//当前阶段名称

		intent.putExtra("rowId", rowId);
		intent.putExtra("msgId", msgId);

		startActivity(intent);
	}

	/**
	 * Pads 0 to 9 with a leading zero, so 7 gives "07" and 12 gives "12".
	 */
	public String formatTwoDigits(final int number) {
		return number < 10 ? "0" + number : String.valueOf(number);
	}

	void onStageClick(View view) {//底部功能区点击
		// The tag is the button JSON set in loadStageButtons, and its type selects the action.
		switch (((JSONObject) view.getTag()).optInt("type")) {
			case 1: { //填写记录
				Intent intent = new Intent(self(), AddHandleRecordActivity.class);
				intent.putExtra("stage", stage);
				intent.putExtra("currStageId", workorderStage);
				intent.putExtra("dataId", dataId);
				intent.putExtra("isFinish", isFinish);
				intent.putExtra("currStageName", currStageName);
				startActivity(intent);
				break;
			}
			case 2: { //工单转派
				Intent intent = new Intent(self(), DealAfterSalesActivity.class);
				intent.putExtra("title", "转派");
				intent.putExtra("dataId", dataId);
				intent.putExtra("BUSINESS_ID", businessId);
				intent.putExtra("HANDLE_TYPE", "1");
				intent.putExtra("isApprove", isApprove);
				intent.putExtra("isOwnerUser", isOwnerUser);
				intent.putExtra("workOrderNum", workOrderNum);
				intent.putExtra("ownerUserId", ownerUserId);
				intent.putExtra("rowId", rowId);
				intent.putExtra("msgId", msgId);
				startActivity(intent);
				break;
			}
			case 3: { //关闭工单
				// isFinish 0 picks the plain close tip; any other value picks the finished-order
				// tip.
				String tip = isFinish == 0 ? getResources().getString(R.string.work_order_close_tip)
						: getResources().getString(R.string.work_order_close_tip_finish);
				DialogUtils.showConfirmDialog(self(), "提示", tip, (dialog, which) -> closeOrder());
				break;
			}
			case 4: //标记完成
				DialogUtils.showConfirmDialog(self(), "提示", "确认已经完成了吗？", (dialog, which) -> submitOrder());
				break;
			default:
				break;
		}
	}

	/**
	 * Type 1 builds fill record, transfer and close; type 2 builds fill record, transfer and mark
	 * complete. Any other type hides the bar. Some "type" values are JSON strings, which optInt
	 * parses to their numbers.
	 */
	private void loadStageButtons(int type) throws JSONException {//底部功能区
		JSONArray array;
		switch (type) {
			case 1:
				array = new JSONArray("[{\"id\":\"1\",\"type\":1,\"name\":\"填写记录\"},{\"id\":\"2\",\"type\":2,\"name\":\"工单转派\"},{\"id\":3,\"type\":\"3\",\"name\":\"关闭工单\"}]");
				break;
			case 2:
				array = new JSONArray("[{\"id\":\"1\",\"type\":1,\"name\":\"填写记录\"},{\"id\":\"2\",\"type\":2,\"name\":\"工单转派\"},{\"id\":4,\"type\":\"4\",\"name\":\"标记完成\"}]");
				break;
			default:
				AppLogger.logInfo("参数错误 type = " + type);
				llStage.setVisibility(View.GONE);
				return;
		}

		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			list.add(object);
		}

		llStage.setVisibility(View.VISIBLE);
		llStage.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			JSONObject object = list.get(i);
			View view = View.inflate(self(), R.layout.work_stage_layout, null);
			// Zero width with weight 1 makes every button take an equal share of the bar.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			view.setLayoutParams(params);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			int id = 0;
			final int iconType = object.optInt("type");
			if (iconType == 1) { //填写记录
				id = R.drawable.icon_stage_edit;
			} else if (iconType == 2) { //工单转派
				id = R.drawable.icon_stage_to;
			} else if (iconType == 3) { //关闭工单
				id = R.drawable.icon_stage_end;
			} else if (iconType == 4) {//标记完成
				id = R.drawable.icon_stage_ok;
			}
			Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(self(), id);
			// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
			// applied first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvName.setCompoundDrawables(drawable, null, null, null);
			tvName.setText(object.optString("name"));
			view.setTag(object);
			view.setOnClickListener(v -> onStageClick(v));

			llStage.addView(view);

			//添加分割线
			if (i >= 0 && i < list.size() - 1) {
				View lineView = new View(self());
				lineView.setBackgroundColor(Color.parseColor("#dedede"));
				llStage.addView(lineView, new LinearLayout.LayoutParams(DisplayUtils.dp2px(0.5f), DisplayUtils.dp2px(13)));
			}
		}
	}
}
