/*
 * Shows one visit record, fetched with the businessId and dataId taken from the launching intent.
 * loadDetail posts the request, and its success callback fills in the header, the sign-in and
 * sign-out times and addresses, the photo groups, the summaries and the extra fields. It also
 * decides whether the sign-out button and the add-summary icon appear. showSignInfo stores
 * coordinates and addresses in fields that onClick later hands to SignMarkActivity, so the map
 * screen gets real values only after a load has succeeded. Two actions registered through helper
 * either close this screen or reload it.
 */
package com.obnefen.volafox.ui.visit.record;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.field.component.PictureField;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitRecordDetailActivity extends JYActivity implements View.OnClickListener {

    /**
     * Read from the "dataId" intent extra in onCreate, replacing this empty default (it becomes
     * null if the extra is absent). It is sent with each detail request and forwarded to the
     * sign-out and summary screens.
     */
    String dataId = "";
    /**
     * Set from topInfo on each successful load and used in the collapsed toolbar title, so the
     * title shows only "详情" until the first response arrives.
     */
    String dataName = "";
    ImageView imgAddSummary;
    /**
     * Holds isUseSignOut from the latest response; only the value 1 shows the sign-out button and
     * the sign-out photo area.
     */
    int useSignOut;
    /**
     * Read from the "BUSINESS_ID" extra, -1 when missing, and sent as a string parameter, so a
     * missing extra requests businessId "-1".
     */
    int businessId;

    @BindView(R.id.toolbar_tv_title)
    TextView mToolbarTvTitle;
    @BindView(R.id.toolbar_iv_more)
    ImageView mToolbarIvMore;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    @BindView(R.id.top_tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_plan_time)
    TextView tvPlanTime;
    @BindView(R.id.tv_plan_owner)
    TextView tvPlanOwner;
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_sign_out_date)
    TextView tvSignOutDate;
    @BindView(R.id.tv_sign_out_time)
    TextView tvSignOutTime;
    @BindView(R.id.tv_sign_in_display)
    TextView tvSignInDisplay;
    @BindView(R.id.tv_sign_out_display)
    TextView tvSignOutDisplay;
    @BindView(R.id.lin_sign)
    LinearLayout linSign;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    //日期
    @BindView(R.id.tv_sign_datetime)
    TextView tvSignDatetime;
    //地址
    @BindView(R.id.tv_sign_in_address)
    TextView tvSignInAddress;
    @BindView(R.id.tv_sign_in_address_other)
    TextView tvSignInAddressOther;
    //停留时间
    @BindView(R.id.tv_sign_stay)
    TextView tvSignStay;
    //签出地址
    @BindView(R.id.tv_sign_out_address)
    TextView tvSignOuAddress;

    /**
     * These layouts, and the RecyclerView, TextView and ImageViews below, are not bound by
     * ButterKnife; onCreate fills them with findTypedView, so they are null before onCreate runs.
     */
    LinearLayout linOther;
    LinearLayout linSignOut;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    LinearLayout linOutEmpty;
    LinearLayout linOut;
    LinearLayout linSignIn;
    LinearLayout linInEmpty;
    LinearLayout linOtherEmpty;

    private ImageView imgLocationSign;

    private RecyclerView summaryRecycle;
    private TextView summaryNoData;

    private CommonAdapter<JSONObject> summaryAdapter;
    /**
     * Backing list shared with summaryAdapter; showSummaries clears and refills this same
     * instance, so the adapter sees new rows without being rebuilt.
     */
    private ArrayList<JSONObject> summaries = new ArrayList<>();

    /**
     * These stay 0 until showSignInfo runs; after a load, a key missing from signInfo gives NaN,
     * because that is what optDouble returns for an absent key.
     */
    private double customerLat = 0;
    private double customerLng = 0;

    private double signLat = 0;
    private double signLng = 0;

    private double signOutLat = 0;
    private double signOutLng = 0;

    private String customerAddress = "";
    private String signAddress = "";
    private String signOutAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before the findTypedView lookups and
        // initViews, which dereference the views.
        setContentView(R.layout.activity_visit_record_detail);
        ButterKnife.bind(this);

        summaryRecycle = (RecyclerView) findTypedView(R.id.summary_recycle);
        summaryNoData = (TextView) findTypedView(R.id.tv_summary_no_data);
        linOther = (LinearLayout) findTypedView(R.id.lin_other);
        linSignOut = (LinearLayout) findTypedView(R.id.lin_sign_out);
        linOutEmpty = (LinearLayout) findTypedView(R.id.lin_out_empty);
        linSignIn = (LinearLayout) findTypedView(R.id.lin_sign_in);
        linInEmpty = (LinearLayout) findTypedView(R.id.lin_in_empty);
        linOtherEmpty = (LinearLayout) findTypedView(R.id.lin_other_empty);
        imgLocationSign = (ImageView) findTypedView(R.id.img_location_sign);
        imgAddSummary = (ImageView) findTypedView(R.id.img_add_summary);
        linOut = (LinearLayout) findTypedView(R.id.lin_out);

        // The extras are read before loadDetail because the request parameters use dataId and
        // businessId.
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        // initViews must run before loadDetail so summaryAdapter exists when the response reaches
        // showSummaries.
        initViews();
        loadDetail();
    }

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    /**
     * 设置标题状态
     */
    private void  updateToolbarStyle(AppBarLayout appBarLayout, int verticalOffset) {
        // The style flips at half the total scroll range. With a range of 400 the threshold is
        // 200: an offset of -150 gives 150, which keeps the white icons and an empty title, while
        // -250 switches to the orange icons and the name title. With a range of 0 or 1 the
        // threshold is 0, so the collapsed style is always used.
        int offsets = appBarLayout.getTotalScrollRange()/2;
        int offset = Math.abs(verticalOffset);
        // This runs on every offset change, so the title text and icons are reset on each scroll
        // event, not only when the threshold is crossed.
        if(offset < offsets) {
            mToolbarTvTitle.setText("");
            mToolbar.setNavigationIcon(R.drawable.icon_back_white);
            mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
            float alpha = 1f - (float)offset / offsets;

        } else {
            mToolbarTvTitle.setText(dataName + "详情");
            mToolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
            mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
            mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
            float alpha = (float)(offset-offsets)/(offsets);
        }
    }

    /**
     * back点击事件
     */
    private void onBackClick(View event) {
            finish();
    }

    /**
     * 刷新数据
     */
    private void onRefresh(Object obj) {
        // The posted object is ignored; the reload reruns the whole fill, which clears and redraws
        // the photo, field and summary areas.
        loadDetail();
    }

    /***
     * 关闭当前页
     *
     */
    private void onCloseDetail(Object event) {
        finish();
    }


    private void initViews() {
        // Cleared so the action bar shows no default title; the custom title TextView carries the
        // text instead.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // These three views are routed to onClick, which tells them apart by view id.
        imgAddSummary.setOnClickListener(this);
        llMark.setOnClickListener(this);
        imgLocationSign.setOnClickListener(this);
        // This must follow setSupportActionBar, otherwise getSupportActionBar would have no bar to
        // return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        mToolbar.setNavigationOnClickListener(view -> onBackClick(view));
        summaryAdapter = new CommonAdapter<JSONObject>(self(), R.layout.item_visit_summary, summaries) {
            @Override
            protected void convert(ViewHolder holder, JSONObject jsonObject, int position) {
                holder.setText(R.id.tv_add_time, jsonObject.optString("addTime"));
                TextView tvSummary = holder.getView(R.id.tv_summary);
                String summary = jsonObject.optString("summary");
                tvSummary.setText(summary);
                DialogUtils.bindCopyLongClick(self(), tvSummary, summary);

                View line = holder.getView(R.id.line);
                // The divider is hidden only on the last row. With 3 summaries, positions 0 and 1
                // show it and position 2 hides it.
                if (position == summaries.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        };
        summaryRecycle.setLayoutManager(new LinearLayoutManager(self()));
        summaryRecycle.setAdapter(summaryAdapter);

        mAppbarLayout.addOnOffsetChangedListener(
                (appBarLayout, verticalOffset) -> updateToolbarStyle(appBarLayout, verticalOffset));

        // Other screens can post these actions: the first finishes this activity and the second
        // reloads its data.
        helper.register("ACTION_CLOSE_VISIT_RECORD_DETAIL", o -> onCloseDetail(o));

        helper.register("ACTION_REFRESH_VISIT_RECORD_DETAIL", o -> onRefresh(o));
    }

    private void loadDetail() {
        // The more icon is hidden on every load, refreshes posted through the helper included.
        mToolbarIvMore.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // The result comes back asynchronously through ApiCallBack, so the views change after
        // loadDetail has returned.
        params.put("businessId", String.valueOf(businessId));
        params.put("dataId", dataId);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getVisitRecordDetail(params), new ApiCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                // A null body leaves every view as it was.
                if (data != null) {
                    try {
                        JSONObject json = new JSONObject(data);
                        JSONObject topInfo = json.optJSONObject("topInfo");
                        JSONObject signInfo = json.optJSONObject("signInfo");
                        dataName = topInfo.optString("dataName");
                        mTvName.setText(dataName);
                        mTvStatus.setVisibility(View.VISIBLE);

                        //拜访类型，0为计划拜访，其他为临时拜访
                        int visitType = topInfo.optInt("visitType");
                        // optInt returns 0 for a missing visitType, so a response without it is
                        // shown as a planned visit with planVisitTime.
                        if (visitType == 0) {
                            mTvStatus.setText("计划拜访");
                            tvPlanTime.setText("计划拜访时间: " + topInfo.optString("planVisitTime"));
                        } else {
                            mTvStatus.setText("临时拜访");
                            String signTime = signInfo.optString("signTime");
                            tvPlanTime.setText("签到时间: " + signTime);
                        }

                        String userId = SettingsPrefs.getUserInfo().getUserId();
                        String ownerId = topInfo.optString("ownerUserId");
                        // The add-summary icon is only made visible here, for the owner; the
                        // sign-out branch below can hide it again in the same load.
                        if (userId.equals(ownerId)) {
                            imgAddSummary.setVisibility(View.VISIBLE);
                        }
                        tvPlanOwner.setText("执行人: " + topInfo.optString("ownerUserName"));
                        showSignInfo(signInfo);

                        JSONArray summaryInfo = json.optJSONArray("summaryInfo");
                        showSummaries(summaryInfo);

                        JSONArray signImageInfo = json.optJSONArray("signImageInfo");
                        // Each photo container is emptied before rendering, so repeated loads do
                        // not stack duplicate picture groups.
                        linSignIn.removeAllViews();
                        if (signImageInfo.length() > 0) {
                            linInEmpty.setVisibility(View.GONE);
                            buildPictureGroup(signImageInfo).render(linSignIn, self());
                        } else {
                            linInEmpty.setVisibility(View.VISIBLE);
                        }

                        JSONArray signOutImageInfo = json.optJSONArray("signOutImageInfo");
                        linSignOut.removeAllViews();
                        if (signOutImageInfo.length() > 0) {
                            linOutEmpty.setVisibility(View.GONE);
                            buildPictureGroup(signOutImageInfo).render(linSignOut, self());
                        } else {
                            linOutEmpty.setVisibility(View.VISIBLE);
                        }

                        ArrayList<BaseFieldView> views = FieldFactory.createDataItems(json.optJSONArray("otherInfo"));
                        linOther.removeAllViews();
                        // FieldFactory's result is checked for null as well as emptiness; either
                        // case shows the empty placeholder.
                        if (views != null && views.size() > 0) {
                            linOtherEmpty.setVisibility(View.GONE);
                            for (int i = 0; i < views.size(); i++) {
                                views.get(i).render(linOther, self());
                            }
                        } else {
                            linOtherEmpty.setVisibility(View.VISIBLE);
                        }

                        // 是否启用签退，1为启用
                        useSignOut = json.optInt("isUseSignOut");
                        if (useSignOut == 1) {
                            flRight.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            linOut.setVisibility(View.VISIBLE);
                            // A non-empty signOutTime means the visit is already signed out: the
                            // button gets the signed icon and colour, and its click listener is
                            // removed.
                            if (!StringUtils.isEmpty(signInfo.optString("signOutTime"))) {
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_sign);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvRight.setCompoundDrawables(drawable, null, null, null);
                                tvRight.setText("已签退");
                                flRight.setOnClickListener(null);
                                flRight.setBackgroundColor(getResources().getColor(R.color.bg_sing_already_bg));
                            } else {
                                if (userId.equals(ownerId)) {
                                    tvRight.setText("拜访签退");
                                    // When the owner still has to sign out, the add-summary icon
                                    // shown above is hidden and the button opens
                                    // AddSignOutActivity.
                                    imgAddSummary.setVisibility(View.GONE);
                                    // The lambda captures topInfo and signInfo from this response,
                                    // so the extras reflect the load that set the listener.
                                    flRight.setOnClickListener(view -> {
                                        Intent intent = new Intent(self(), AddSignOutActivity.class);
                                        intent.putExtra("BUSINESS_ID", businessId);
                                        intent.putExtra("KEY_ADD_CUSTOMER_NAME", topInfo.optString("dataName"));
                                        intent.putExtra("DATA_ID", dataId);
                                        intent.putExtra("SIGN_TIME", signInfo.optString("signTime"));
                                        startActivity(intent);
                                    });
                                } else {
                                    tvRight.setText("暂未签退");
                                    flRight.setBackgroundColor(getResources().getColor(R.color.gray_normal_bg));
                                }
                            }

                        } else {
                            linOut.setVisibility(View.GONE);
                            flRight.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Expects a non-null array. In the empty branch the list is cleared but the adapter is not
     * notified; the hidden RecyclerView and the no-data text cover that case.
     */
    public void showSummaries(JSONArray summaryInfo) {
        summaries.clear();
        if (summaryInfo.length() > 0) {
            summaryRecycle.setVisibility(View.VISIBLE);
            summaryNoData.setVisibility(View.GONE);
            for (int i = 0; i < summaryInfo.length(); i++) {
                summaries.add(summaryInfo.optJSONObject(i));
            }
            summaryAdapter.notifyDataSetChanged();
        } else {
            summaryRecycle.setVisibility(View.GONE);
            summaryNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示签到签出信息
     */
    public void showSignInfo(JSONObject signInfo) {
            // This local shadows the signOutAddress field; the field itself is assigned at the end
            // of the method through this.
            String signOutAddress = signInfo.optString("signOutAddress");
            //signOutAddress为空
            if (StringUtils.isEmpty(signOutAddress)) {
                linSign.setVisibility(View.VISIBLE);
                rlSign.setVisibility(View.GONE);

            } else {
                linSign.setVisibility(View.GONE);
                rlSign.setVisibility(View.VISIBLE);

                String signOutTime = signInfo.optString("signOutTime");
                if (!StringUtils.isEmpty(signOutTime)) {
                    // The time string is split at index 11: the first 11 characters go to the date
                    // view and the rest to the time view, so a non-empty value shorter than 11
                    // characters throws StringIndexOutOfBoundsException.
                    tvSignOutDate.setText(signOutTime.substring(0, 11));
                    tvSignOutTime.setText(signOutTime.substring(11));
                }
                tvSignStay.setText(signInfo.optString("stayTimes"));
                tvSignOuAddress.setText(signInfo.optString("signOutAddress"));
            }

            String signTime = signInfo.optString("signTime");
            if (!StringUtils.isEmpty(signTime)) {
                tvSignDate.setText(signTime.substring(0, 11));
                tvSignTime.setText(signTime.substring(11));
            }

            // The full signTime is shown here, including when it is empty.
            tvSignDatetime.setText(signTime);
            tvSignInAddress.setText(signInfo.optString("signAddress"));
            tvSignInAddressOther.setText(signInfo.optString("signAddress"));

            // These fields keep the last loaded values for onClick, which sends them to
            // SignMarkActivity.
            customerLat = signInfo.optDouble("customerAddressLat");
            customerLng = signInfo.optDouble("customerAddressLng");
            signLat = signInfo.optDouble("signAddressLat");
            signLng = signInfo.optDouble("signAddressLng");
            signOutLat = signInfo.optDouble("signOutAddressLat");
            signOutLng = signInfo.optDouble("signOutAddressLng");
            signAddress = signInfo.optString("signAddress");
            // this is required here; without it the value would go to the local declared above and
            // the field would keep its old address.
            this.signOutAddress = signInfo.optString("signOutAddress");
            customerAddress = signInfo.optString("customerAddress");
    }

    /**
     * Each array element becomes one ShowPictureBean in array order, and the list is wrapped in
     * one PictureField that the caller renders into a container.
     */
    public PictureField buildPictureGroup(JSONArray jsonArray) {
        ArrayList<ShowPictureBean> picList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            picList.add(new ShowPictureBean(jsonArray.optJSONObject(i)));
        }

        PictureField field = new PictureField(picList, null, false);
        return field;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The location icon and the mark row lead to the same map screen.
            case R.id.img_location_sign:
            case R.id.ll_mark:
                // Before a load succeeds, these extras carry the defaults: 0 for the coordinates
                // and empty strings for the addresses.
                Intent intent = new Intent(self(), SignMarkActivity.class);
                intent.putExtra("customerLat", customerLat);
                intent.putExtra("customerLng", customerLng);
                intent.putExtra("signLat", signLat);
                intent.putExtra("signLng", signLng);
                intent.putExtra("signOutLat", signOutLat);
                intent.putExtra("signOutLng", signOutLng);
                intent.putExtra("customerAddress", customerAddress);
                intent.putExtra("signAddress", signAddress);
                intent.putExtra("signOutAddress", signOutAddress);
                startActivity(intent);
                break;
            case R.id.img_add_summary:
                // Only DATA_ID is passed to the summary screen; businessId is not sent.
                Intent summaryIntent = new Intent(self(), AddVisitSummaryActivity.class);
                summaryIntent.putExtra("DATA_ID", dataId);
                startActivity(summaryIntent);
                break;
        }
    }
}
