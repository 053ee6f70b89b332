/*
 * Shows a quotation's stages as a vertical timeline and lets the user mark a later stage. The
 * quotation id arrives in the intent extra that start sets. loadPeriods fetches the stage array,
 * refills periods in place and refreshes the adapter. A row's change link builds a comma-separated
 * list of stage ids and opens QuotationSureFragment. When that dialog reports success through
 * onSureCompleted, the list reloads and an order stage also opens the order-creation screen.
 * Closing the screen posts a refresh tag through helper.
 */
package com.obnefen.volafox.ui.crm.quotation.option;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.order.AddOrderActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgTextActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价单阶段
 */
public class QuotationPeriodActivity extends JYActivity implements QuotationSureFragment.QuotationSureListener {

	@BindView(R.id.recycle)
	RecyclerView recycle;


	/**
	 * The adapter holds this same list, so loadPeriods must clear and refill it rather than
	 * replace it.
	 */
	ArrayList<JSONObject> periods = new ArrayList<>();

	private CommonAdapter<JSONObject> adapter;
	String quotationId;

	public static void start(Context context, String quotationId) {
		Intent intent = new Intent(context, QuotationPeriodActivity.class);
		intent.putExtra("QUOTATION_ID", quotationId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quotation_period);
		setupToolbarTitle("报价单阶段");
		quotationId = getIntent().getStringExtra("QUOTATION_ID");
		adapter = new CommonAdapter<JSONObject>(this, R.layout.item_quotation_period, periods) {
			@Override
			protected void convert(ViewHolder holder, JSONObject o, int position) {
				bindItem(holder, o, position);
			}

			protected void bindItem(ViewHolder holder, JSONObject item, final int position) {

				//设置名字
				holder.setText(R.id.tv_period, item.optString("name"));
				TextView tvChangePeriod = (TextView) holder.getView(R.id.tv_change_period);
				LinearLayout container = (LinearLayout) holder.getView(R.id.lin_container);
				ImageView dot = (ImageView) holder.getView(R.id.dot);
				View line = holder.getView(R.id.line);
				View lineBottom = holder.getView(R.id.line_bottom);

				// An isSign of 1 draws the checked dot; any other value, including a missing key
				// read as 0, draws the unchecked one.
				if (item.optInt("isSign") == 1) {
					dot.setImageResource(R.drawable.icon_period_checked);
				} else {
					dot.setImageResource(R.drawable.icon_period_uncheck);
				}

				// 最后一个阶段不显示连接线
				if (position == periods.size() - 1) {
					line.setVisibility(View.INVISIBLE);
				} else {
					// 已设置阶段的线
					if (item.optInt("isSign") == 1) {
						line.setVisibility(View.VISIBLE);
						line.setBackgroundResource(R.drawable.icon_line_org_vertical);
					} else {
						line.setVisibility(View.VISIBLE);
						line.setBackgroundResource(R.drawable.selector_line_wave_vertical);
					}
				}

				// 可编辑且不是初始阶段时才可更改阶段
				if (item.optInt("isCanEdit") == 1 && position != 0) {
					tvChangePeriod.setVisibility(View.VISIBLE);
				} else {
					tvChangePeriod.setVisibility(View.GONE);
				}

				// Rows are recycled, so memo views from a previously bound stage must be removed
				// before new ones are added.
				container.removeAllViews();
				final JSONArray array = item.optJSONArray("stageDetailList");
				// The bottom line shows only when a stage has no change entries.
				if (array != null && array.length() > 0) {
					lineBottom.setVisibility(View.GONE);
					for (int i = 0; i < array.length(); i++) {
						View view = LayoutInflater.from(self()).inflate(R.layout.item_period_memo, null);
						final TextView tvMemo = (TextView) view.findViewById(R.id.tv_memo);
						TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
						JSONObject detailItem = array.optJSONObject(i);
						// An entry without a memo shows its time inside the text and gets no arrow
						// and no click handler.
						if (StringUtils.isEmpty(detailItem.optString("memo"))) {
							tvTime.setVisibility(View.GONE);
							tvMemo.setText("于" + detailItem.optString("addTime") + "变更为本阶段");
							tvMemo.setCompoundDrawables(null, null, null, null);   //没有备注的不可以点击
						} else {
							Drawable drawableEdit = getResources().getDrawable(R.drawable.icon_right_more);
							// setCompoundDrawables draws with the drawable's current bounds, so
							// they must be set first or the arrow would not appear.
							drawableEdit.setBounds(0, 0, drawableEdit.getMinimumWidth(), drawableEdit.getMinimumHeight());
							tvMemo.setCompoundDrawables(null, null, drawableEdit, null);
							tvMemo.setText(detailItem.optString("memo"));
							tvTime.setVisibility(View.VISIBLE);
							tvTime.setText("变更时间:" + detailItem.optString("addTime"));

							tvMemo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									openMemoDetail(tvMemo, view);
								}
							});
						}
						container.addView(view);
					}

				} else {
					lineBottom.setVisibility(View.VISIBLE);
				}

				tvChangePeriod.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showSignDialog(position, view);
					}
				});


			}

			// Collects the ids of every unsigned stage before the tapped one, then the tapped
			// stage's id. For example, with five stages signed [1,1,0,0,0], tapping position 3
			// loops i over 0..2 and gives "id2,id3". Tapping the last position 4 lowers count to
			// 3, so the loop again covers 0..2 and gives "id2,id4".
			private void showSignDialog(int position, final View view) {
				StringBuilder stringBuilder = new StringBuilder();
				int count = position;
				if (position == periods.size() - 1) {
					count = position - 1;
				}
				for (int i = 0; i < count; i++) {
					if (periods.get(i).optInt("isSign") == 0) {
						stringBuilder.append(periods.get(i).optString("id") + ",");
					}
				}
				stringBuilder.append(periods.get(position).optString("id"));
				// The flag is true only when the tapped stage's key is "stage_order"; it travels
				// through the dialog and comes back in onSureCompleted.
				boolean isStageOrder = "stage_order".equals(periods.get(position).optString("key"));
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				QuotationSureFragment fragment = QuotationSureFragment.newInstance(quotationId, stringBuilder.toString(), isStageOrder);
				// The dialog reports a successful submission back to this activity's
				// onSureCompleted.
				fragment.setListener(QuotationPeriodActivity.this);
				transaction.add(fragment, "DIALOG");
				transaction.commit();
			}

			private void openMemoDetail(TextView tvMemo, View view) {
				HomeMsgTextActivity.start(self(), tvMemo.getText().toString());
			}

		};
		recycle.setLayoutManager(new LinearLayoutManager(this));
		recycle.setAdapter(adapter);

		loadPeriods();

	}

	private void loadPeriods() {
		HashMap<String, String> option = new HashMap<>();
		option.put("quotationId", quotationId);
		// The response is parsed before the list is cleared, so a JSONException leaves the current
		// stages shown.
		RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().listQuotationStages(option), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONArray jsonArray = new JSONArray(data);
					periods.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						periods.add(jsonArray.optJSONObject(i));
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void closeActivity() {
		// The refresh tag is posted before the base close runs.
		helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
		super.closeActivity();
	}

	@Override
	public void onSureCompleted(boolean isStageOrder) {
		// The stages reload after every confirmation; the order screen receives the quotation id
		// and the CRM order business id.
		loadPeriods();
		if (isStageOrder) {
			Intent intent = new Intent(this, AddOrderActivity.class);
			intent.putExtra("QUOTATION_TO_ORDER_ID", quotationId);
			intent.putExtra("BUSINESS_ID", BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ORDER));
			startActivity(intent);
		}
	}
}
