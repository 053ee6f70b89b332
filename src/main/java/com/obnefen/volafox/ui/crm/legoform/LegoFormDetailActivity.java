/*
 * Detail screen for a record of a configurable-form business, opened with dataId and BUSINESS_ID
 * extras. loadDetail fetches the record, then fills the header, approval record, flow buttons and
 * generated field views, and stores the functions list that feeds the toolbar's more menu. Menu
 * items lead to a delete or invalidate confirmation or to the edit screen. Invalidation and the
 * shared refresh action both call loadDetail again, while deletion posts the business refresh
 * action and closes the screen. Static helpers let package callback classes reach private
 * handlers.
 */
package com.obnefen.volafox.ui.crm.legoform;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.bean.LegoFormDetailBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.ApproveFlowHelper;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.home.todo.JYTodoAction;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 乐高模式业务的详情页面
 */
public class LegoFormDetailActivity extends JYActivity {

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;

    @BindView(R.id.toolbar_tv_title)
    TextView mToolbarTvTitle;

    @BindView(R.id.toolbar_iv_more)
    ImageView mToolbarIvMore;

    @BindView(R.id.top_tv_name)
    TextView mTvName; // 名称

    @BindView(R.id.top_tv_status)
    TextView mTvStatus; // 状态

    @BindView(R.id.tv_custom_number)
    TextView mTvCustomNumber; // 客户编号

    @BindView(R.id.tv_custom_owner)
    TextView mTvCustomOwner; // 归属者

    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;

    /**
     * Set to -1 when the launching intent has no BUSINESS_ID extra.
     */
    private int businessId;

    /**
     * onCreate overwrites this with the intent extra, which is null if that extra is absent.
     */
    private String dataId = "";

    /**
     * Filled by each successful load and used in the collapsed toolbar title, so it stays empty
     * until the first load.
     */
    private String businessName = "";

    /**
     * Starts empty and is replaced on each successful load; showMoreMenu builds its popup from it.
     */
    private ArrayList<FunctionBean> functions = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lego_form_detail);

        // Read before loadDetail, which sends it as the id field and hands it to the approval and
        // flow helpers.
        dataId = getIntent().getStringExtra("dataId");

        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);

        initToolbar();
        loadDetail();

        //注册
        /*刷新整个页面*/
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", DetailActivityCallback.create(this));

    }

    /**
     * ButterKnife routes the more-icon click here; any other id falls through to the empty
     * default.
     */
    @OnClick({R.id.toolbar_iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
            default:
                break;
        }
    }

    private void initToolbar() {
        // The empty toolbar title leaves the visible title to mToolbarTvTitle, which the offset
        // listener fills once the bar is at least half collapsed.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The switch point is half the total scroll range. Example: a range of 400 gives
                // 200, so offsets 0 to 199 show the white expanded style and offsets of 200 or
                // more show the title and orange icons.
                int maxCollapsedHeight = appBarLayout.getTotalScrollRange() / 2;
                int offset = Math.abs(verticalOffset);
                if (offset < maxCollapsedHeight) {
                    mToolbarTvTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                    float alpha = 1.0f - (float) offset / maxCollapsedHeight;
                } else {
                    // businessName is empty until a load succeeds, so before that the title is
                    // only the suffix.
                    mToolbarTvTitle.setText(businessName + "详情");
                    mToolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                    float alpha = (float) (offset - maxCollapsedHeight) / maxCollapsedHeight;
                }
            }
        });
    }

    private void loadDetail() {
        Map<String, String> form = new HashMap<>();
        // businessId and bid carry the same value. rowId and msgId come from the intent and
        // default to 0 when absent.
        form.put("businessId", String.valueOf(businessId));
        form.put("id", dataId);
        form.put("bid", String.valueOf(businessId));
        form.put("rowId", String.valueOf(getIntent().getIntExtra("KEY_ROW_ID", 0)));
        form.put("msgId", String.valueOf(getIntent().getIntExtra("KEY_MSG_ID", 0)));
        Observable<String> observable = ServiceFactory.getAuthService().getDefinedDetail(form);
        RequestLauncher.postConvert(observable, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A null payload leaves the screen as it was.
                    if (data != null) {
                        JSONObject json = new JSONObject(data);

                        // 审批消息 下拉界面
                        ApproveFlowHelper.showApproveRecord(self(), json, businessId, dataId);

                        // The flow buttons are built from funList, which is separate from the
                        // functions list that drives the more menu.
                        ArrayList<FunctionBean> functionBeens = GsonUtils.fromJsonList(json.optString("funList"), FunctionBean.class);
                        LinearLayout flowFunAction = (LinearLayout) findTypedView(R.id.layout_flow_action);
                        JYTodoAction.initFlowFunActionButton(self(), flowFunAction, functionBeens,
                                businessId, dataId,
                                json.optInt("rowId"),
                                json.optInt("auditRowId"),
                                json.optInt("makeRowId"),
                                json.optString("delayTime"));


                        // getJSONObject throws when dataInfo is missing, and the catch below skips
                        // every later step; the optString reads above return a default rather than
                        // throw.
                        JSONObject dataInfo = json.getJSONObject("dataInfo");
                        LegoFormDetailBean detailBean = new Gson().fromJson(dataInfo.toString(), LegoFormDetailBean.class);

                        if (detailBean != null) {
                            ApproveFlowHelper.setupProcessLayout(self(), detailBean.getIsProcess(),
                                    detailBean.getProcess(), businessId, dataId);
                            functions = GsonUtils.fromJsonList(json.optString("functions"), FunctionBean.class);
                            // The more icon is hidden when no functions came back, so showMoreMenu
                            // can only be reached with at least one entry.
                            if (functions.size() < 1) {
                                mToolbarIvMore.setVisibility(View.GONE);
                            } else {
                                mToolbarIvMore.setVisibility(View.VISIBLE);
                            }

                            businessName = detailBean.getBusinessName();
                            mTvName.setText(detailBean.getDataName());
                            // Status is hidden on every load.
                            mTvStatus.setVisibility(View.GONE);
                            if (StringUtils.isEmpty(detailBean.getCustomerName())) {
                                mTvCustomNumber.setVisibility(View.GONE);
                            } else {
                                mTvCustomNumber.setVisibility(View.VISIBLE);
                                mTvCustomNumber.setText(detailBean.getCustomerName());
                            }
                            mTvCustomOwner.setText(detailBean.getOwnerUser());

                            // getJSONArray throws when fieldList is missing, so the null check
                            // below never sees that case. Old field views are cleared first so
                            // that a reload does not stack a second set.
                            JSONArray fieldsArray = json.getJSONArray("fieldList");
                            mFieldLayout.removeAllViews();
                            if (fieldsArray != null) {
                                ArrayList<BaseFieldView> fields = FieldFactory.createDataItems(fieldsArray);
                                for (int i = 0; i < fields.size(); i++) {
                                    fields.get(i).render(mFieldLayout, LegoFormDetailActivity.this);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    // JSON errors are only printed; views already set earlier in this pass keep
                    // their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors get only the base callback's handling; the screen keeps its previous
                // content.
                super.onError(throwable);
            }
        });
    }

    private void showMoreMenu() {
        // A new popup is built on each tap from the current functions list, and the item listener
        // keeps it so the handler can dismiss it.
        JYMenuPopWindow popWindow = new JYMenuPopWindow(self(), functions);
        popWindow.setOnItemClick(MenuItemClickListener.create(this, popWindow));
        popWindow.showPopupWindow(mToolbarIvMore);
    }

    final void onMenuItemClick(JYMenuPopWindow popWindow, AdapterView adapterView, View view, int position, long id) {
        // Adapter items are FunctionBean entries; the popup closes before any action, and an
        // unknown funKey only closes it.
        FunctionBean functionBean = (FunctionBean) adapterView.getItemAtPosition(position);
        popWindow.dismiss();
        switch (functionBean.getFunKey()) {
            case "Delete": {
                // The name in the message comes from BusinessRegistry by businessId, not from the
                // loaded businessName.
                DialogUtils.showConfirmDialog(self(),
                        "提示", "删除后不可恢复，确认要删除当前" + BusinessRegistry.getEntryById(businessId).getBusinessName() + "吗？",
                        ConfirmDialogListener.create(LegoFormDetailActivity.this));
                break;
            }
            case "SetInvalid": {
                DialogUtils.showConfirmDialog(self(),
                        "提示", "确认作废当前" + BusinessRegistry.getEntryById(businessId).getBusinessName() + "？",
                        DeleteDialogListener.create(LegoFormDetailActivity.this));
                break;
            }
            case "Modify": {
                // The edit screen receives BUSINESS_ID and DATA_ID, unlike this screen, which
                // reads the key dataId.
                Intent intent = new Intent(LegoFormDetailActivity.this, EditLegoFormActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                intent.putExtra("DATA_ID", dataId);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    final void onDeleteConfirmed(DialogInterface dialogInterface, int which) {
        // The button index is not checked, so any button wired to this listener deletes.
        deleteData();
    }

    /**
     * Private; reached from outside through the static onInvalidConfirmed.
     */
    private void onInvalidConfirmed(DialogInterface dialogInterface, int which) {
        // As with deletion, the pressed button index is not checked.
        invalidateData();
    }

    private void onRefresh(Object data) {
        // The posted value is ignored; every refresh reloads the whole detail.
        loadDetail();
    }

    // 供本包内的回调类调用私有方法
    static void onRefresh(LegoFormDetailActivity activity, Object data) {
        activity.onRefresh(data);
    }

    /**
     * Static bridge that lets package classes call the private onInvalidConfirmed.
     */
    static void onInvalidConfirmed(LegoFormDetailActivity activity, DialogInterface dialogInterface, int which) {
        activity.onInvalidConfirmed(dialogInterface, which);
    }

    /**
     * 作废当前数据
     */
    private void invalidateData() {
        // Sends the same id, bid and businessId fields that loadDetail sends.
        HashMap params = new HashMap();
        params.put("id", dataId);
        params.put("bid", businessId + "");
        params.put("businessId", businessId + "");
        Observable requestObservable = ServiceFactory.getAuthService().setDefinedInvalid(params);
        RequestLauncher.postConvert(requestObservable, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The screen stays open and reloads so the record's new state and functions show.
                loadDetail();
                ToastUtils.showToastMessage(self(), "作废成功");
            }
        });
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        HashMap params = new HashMap();
        params.put("id", dataId);
        params.put("bid", businessId + "");
        params.put("businessId", businessId + "");
        Observable requestObservable = ServiceFactory.getAuthService().deleteDefined(params);
        RequestLauncher.postConvert(requestObservable, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Screens listening on this business's refresh action are told before this one
                // closes; there is no reload, since the screen finishes.
                helper.post(WorkH5Urls.getRefreshAction(businessId), "");
                ToastUtils.showToastMessage(self(), "删除成功");
                finish();
            }
        });
    }

}
