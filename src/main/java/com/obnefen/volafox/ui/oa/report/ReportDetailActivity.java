/*
 * Shows one report's detail screen: a collapsing toolbar, a header filled from the report's fields
 * and creator data, and a paged comment list below it. onCreate reads the report id, registers
 * handlers on helper, sets up the toolbar, the person-picker handler and the list manager, then
 * starts the first load. Each successful load rebuilds the header, the comment page and the
 * functions list that feeds the overflow menu (Modify, Delete, CopyTo). Copying goes from the menu
 * to SelectPersonActivity, returns through a registered action into a confirm dialog, and ends
 * with a request that reloads the first page.
 */
package com.obnefen.volafox.ui.oa.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.bean.ReportDetailJsonBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.field.component.PersonField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailActivity extends JYActivity {

    /**
     * Report id from the "dataId" extra; it is sent with every detail, delete and copy-to request,
     * and onCreate finishes the screen when it is empty.
     */
    private String dataId;
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;
    @BindView(R.id.toolbar_iv_more) ImageView mToolbarIvMore;

    CommentViewHelper commentPresenter;
    /**
     * Menu entries kept after filtering the server's functions; each successful load clears and
     * refills the list, and showMoreMenu builds its popup from it.
     */
    private ArrayList<FunctionBean> functions = new ArrayList<>();

    private JYListRefreshManager<CommentBean> refreshManager;
    /**
     * Set from each load response and passed to EditReportActivity as a String extra.
     */
    private int reportType;
    /**
     * Comma-joined ids from the "reportStirfry" person field, set in buildHeaderView; it stays
     * null until a load has rendered that field.
     */
    private String copyToUserIds;

    @Override protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    /**
     * Click handler for the more icon, wired in initToolbar; it opens the overflow menu.
     */
    void onBackClick(View view) {
        showMoreMenu();
    }

    void openCreatorDetail(ReportDetailJsonBean.DataInfoBean bean, View view) {
        Intent intent = new Intent(self(), PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID", bean.getReportCreater());
        startActivity(intent);
    }

    /**
     * Closes the popup first, then acts on the entry's funKey; any key other than the three below
     * does nothing.
     */
    final void onMoreMenuItemClick(JYMenuPopWindow menuPopWindow, AdapterView<?> parent, View view, int position,
                                   long id) {
        FunctionBean functionBean = (FunctionBean) parent.getItemAtPosition(position);
        menuPopWindow.dismiss();
        switch (functionBean.getFunKey()) {
            case "Modify":
                Intent intent = new Intent(self(), EditReportActivity.class);
                intent.putExtra("DATA_ID", dataId);
                // reportType goes out as a String, while BUSINESS_ID is forwarded as an int that
                // defaults to 0.
                intent.putExtra("reportType", reportType + "");
                intent.putExtra("BUSINESS_ID", getIntent().getIntExtra("BUSINESS_ID", 0));
                startActivity(intent);
                break;
            case "Delete":
                confirmDelete();
                break;

            case "CopyTo":
                // Looks up the current copy-to contacts in the local database by the ids gathered
                // in buildHeaderView and sets each one's state to 467. showCopyToDialog later
                // leaves contacts with that state out of the names it lists.
                ArrayList<JYContact> addressSelectedFieldPersons = (ArrayList<JYContact>) DBManager.queryContactByUserIds(
                        copyToUserIds);
                if (addressSelectedFieldPersons != null && addressSelectedFieldPersons.size() > 0) {
                    for (int i = 0; i < addressSelectedFieldPersons.size(); i++) {
                        addressSelectedFieldPersons.get(i).setState(467);
                    }
                }
                // "copyto" matches the suffix of the action name that registerSelectPersonAction
                // listens on.
                Intent intent1 = new Intent(self(), SelectPersonActivity.class);
                intent1.putExtra("TYPE_FIELD_NAME", "copyto");
                intent1.putExtra("ADDRESS_SELECTED_PERSON", addressSelectedFieldPersons);
                self().startActivity(intent1);
                break;
        }
    }

    /**
     * 确认将选中的人员添加为抄送人
     *
     * @param object 选中人员的集合
     */
    private void showCopyToDialog(Object object) {
        // Gets the set of people chosen in the picker; a null or empty set returns without any
        // dialog.
        HashSet<JYContact> contactSelectedHashSet = (HashSet<JYContact>) object;
        if (contactSelectedHashSet == null || contactSelectedHashSet.size() == 0) {
            return;
        }
        StringBuffer stringBufferId = new StringBuffer();
        StringBuffer stringBufferName = new StringBuffer();
        // Every selected id goes into the request, but only contacts whose state is not 467 are
        // named. Example: existing A (state 467) plus new B and C gives ids "A,B,C" and the names
        // "B、C".
        for (JYContact user : contactSelectedHashSet) {
            stringBufferId.append(user.getUserId()).append(",");
            if (user.getState() != 467) {  //只显示新添加的人员
                stringBufferName.append(user.getUserName());
                stringBufferName.append("、");//分割
            }
        }
        // Removes the trailing comma; the set is non-empty here, so at least one comma exists.
        stringBufferId.deleteCharAt(stringBufferId.length() - 1);
        // The name buffer is empty when every selected contact already had state 467, so the trim
        // is guarded.
        if (stringBufferName.length() > 0) {
            stringBufferName.deleteCharAt(stringBufferName.length() - 1);
        }
        DialogUtils.showConfirmDialog(self(), "提示", "确定将此报告抄送给" + stringBufferName.toString() + "吗?",
                (dialog, which) -> submitCopyTo(stringBufferId, dialog, which));
    }

    /**
     * Posts the comma-joined ids for this report; on success it shows a toast and reloads the
     * first page so the header shows the new copy-to list.
     */
    void submitCopyTo(StringBuffer stringBufferId, DialogInterface dialog, int which) {
        RequestLauncher.postConvert(ServiceFactory.getAuthService().addReportCcUser(dataId, stringBufferId.toString()),
                new ApiCallBack<String>() {
                    @Override public void onSuccess(String result) {
                        ToastUtils.showToastMessage(self(), "添加抄送人成功");
                        refreshManager.loadFirstPageData();
                    }
                });
    }

    /**
     * Handler for "ACTION_REFRESH_DETAILS_ACTIVITYS"; it ignores the payload and reloads the first
     * page.
     */
    void refreshListOnCopyTo(Object object) {
        refreshManager.loadFirstPageData();
    }


    /**
     * Handler for "ACTION_COMMENT_CHANGE"; it ignores the payload and reloads the first page.
     */
    private void refreshListOnRefresh(Object object) {
        refreshManager.loadFirstPageData();
    }

    /**
     * The navigation icon finishes the screen and the more icon opens the menu; an offset listener
     * switches the title and icons as the app bar collapses.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findTypedView(R.id.toolbar);
        final TextView tv_title = (TextView) findTypedView(R.id.toolbar_tv_title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.customer_details_back_white); //自定义toolbar返回按钮样式
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        mToolbarIvMore.setOnClickListener(this::onBackClick);
        AppBarLayout appBarLayout = (AppBarLayout) findTypedView(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int abs = Math.abs(verticalOffset);
                float alpha;
                // Past half the scroll range the title appears and the icons switch to orange;
                // below half they switch back to white. Example: range 400 and offset -250 give
                // abs 250 ≥ 200, so the orange branch runs.
                if (abs >= totalScrollRange / 2) {
                    tv_title.setText("报告详情");
                    tv_title.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    toolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mToolbarIvMore.setImageResource((R.drawable.icon_toolbar_more_orange));
                    //从totalScrollRange/2-totalScrollRange的偏移量对应的透明度变化为 0-1

                    alpha = (float) (abs - totalScrollRange / 2) / (totalScrollRange / 2);
                } else {
                    tv_title.setText("");
                    toolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mToolbarIvMore.setImageResource((R.drawable.icon_toolbar_more_white));
                    //从0-totalScrollRange/2的偏移量对应的透明度变化为 1-0
                    alpha = 1 - (float) abs / (totalScrollRange / 2);
                }
            }
        });
    }

    /**
     * The list manager calls loadData for each page, binds each comment row through
     * commentPresenter, and opens the comment menu when a row is clicked.
     */
    private void initRecyclerView() {
        refreshManager = new JYListRefreshManager<>(this, mRecyclerView,
                new JYListRefreshManager.IJYListRefreshManager<CommentBean>() {
                    @Override public int getItemLayoutId() {
                        return CommentViewHelper.getLayoutId();
                    }

                    @Override public void convert(ViewHolder holder, CommentBean commentBean, int position) {
                        commentPresenter.bindComment(holder, commentBean, position);
                    }

                    @Override public void onItemClick(View v, int position, CommentBean commentBean) {
                        commentPresenter.showCommentMenu(commentBean);
                    }

                    // Every page requests the whole report detail with the page number and size
                    // added; BUSINESS_ID defaults to 0.
                    @Override public void loadData(int page, int pageSize) {
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("dataId", dataId);
                        paramsMap.put("businessId", getIntent().getIntExtra("BUSINESS_ID", 0) + "");
                        paramsMap.put("page", String.valueOf(page));
                        paramsMap.put("pageSize", String.valueOf(pageSize));

                        RequestLauncher.postConvert(ServiceFactory.getAuthService().getReportDetail(paramsMap),
                                new ApiCallBack<String>() {
                                    @Override public void onSuccess(String result) {
                                        // The add-comment button only becomes visible after a
                                        // successful response.
                                        findTypedView(R.id.addComment).setVisibility(View.VISIBLE);
                                        try {
                                            Gson gson = new GsonBuilder().setDateFormat(
                                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").serializeNulls().create();
                                            ReportDetailJsonBean reportDetailJsonBean = gson.fromJson(result,
                                                    ReportDetailJsonBean.class);

                                            // A positive updateMsgCount sets WorkH5Urls'
                                            // pending-refresh flag.
                                            if (reportDetailJsonBean.getUpdateMsgCount() > 0) {
                                                WorkH5Urls.markRefreshPending();
                                            }
                                            // The same response is parsed again as raw JSON
                                            // because the field list and the functions are read as
                                            // JSONArray for FieldFactory and the menu filter.
                                            JSONObject jsonObject = new JSONObject(result);
                                            JSONArray dataInfo = jsonObject.optJSONObject("dataInfo").optJSONArray(
                                                    "list");
                                            JSONArray functionsArray = jsonObject.optJSONObject("dataInfo").optJSONArray(
                                                    "functions");
                                            functions.clear();
                                            reportType = reportDetailJsonBean.getDataInfo().getReportType();

                                            String reportCreater = reportDetailJsonBean.getDataInfo().getReportCreater();
                                            int isRead = reportDetailJsonBean.getDataInfo().getIsRead();
                                            // Delete is kept only when the viewer created the
                                            // report, and Modify only when the viewer created it
                                            // and isRead is 0; CopyTo is kept for everyone and
                                            // other keys are dropped. Example: a non-creator sent
                                            // all three keys keeps only CopyTo.
                                            for (int i = 0; i < functionsArray.length(); i++) {
                                                FunctionBean functionBean = new FunctionBean();
                                                functionBean.setFunKey(functionsArray.optJSONObject(i).optString("funKey"));
                                                functionBean.setFunName(functionsArray.optJSONObject(i).optString("funName"));

                                                if ("Delete".equals(functionBean.getFunKey()) && reportCreater.equals(
                                                        JYApplication.getInstance().userId)) {
                                                    functions.add(functionBean);
                                                }
                                                if ("Modify".equals(functionBean.getFunKey()) && reportCreater.equals(
                                                        JYApplication.getInstance().userId) && isRead == 0) {
                                                    functions.add(functionBean);
                                                }

                                                if ("CopyTo".equals(functionBean.getFunKey())) {
                                                    functions.add(functionBean);
                                                }
                                            }
                                            // The more icon is hidden when no entries remain, so
                                            // an empty menu cannot be opened.
                                            if (functions.size() < 1) {
                                                mToolbarIvMore.setVisibility(View.GONE);
                                            } else {
                                                mToolbarIvMore.setVisibility(View.VISIBLE);
                                            }

                                            // buildHeaderView returns a view only on the first
                                            // load; later loads update the existing header in
                                            // place and pass null here.
                                            refreshManager.addHeader(
                                                    buildHeaderView(reportDetailJsonBean.getDataInfo(), dataInfo));
                                            refreshManager.loadDataSucess(reportDetailJsonBean.getTotal(),
                                                    reportDetailJsonBean.getCommentList());
                                        } catch (JSONException e) {
                                            // A JSON parse error marks the page load as failed.
                                            e.printStackTrace();
                                            refreshManager.loadDataFailure();
                                        }
                                    }

                                    @Override public void onError(Throwable e) {
                                        super.onError(e);
                                        refreshManager.loadDataFailure();
                                    }
                                });
                    }
                });
        // Built after the manager, with dataId already set; it is used only from the row callbacks
        // and the add-comment click.
        commentPresenter = new CommentViewHelper(self(), "4", dataId);
    }

    /**
     * A new popup is built from the current functions list each time it opens, so it reflects the
     * latest load.
     */
    private void showMoreMenu() {
        JYMenuPopWindow menuPopWindow = new JYMenuPopWindow(self(), functions);
        menuPopWindow.setOnItemClick(
                (parent, view, position, id) -> onMoreMenuItemClick(menuPopWindow, parent, view, position, id));
        menuPopWindow.showPopupWindow(mToolbarIvMore);
    }

    /**
     * Asks for confirmation, then deletes. On success it posts the OA report business's refresh
     * action with an empty payload, shows a toast and finishes.
     */
    private void confirmDelete() {
        DialogUtils.showConfirmDialog(self(), "提示", "删除后不可恢复，确认要删除当前报告吗？", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteReport(dataId),
                        new ApiCallBack<String>() {
                            @Override public void onSuccess(String result) {
                                helper.post(WorkH5Urls.getRefreshAction(
                                        BusinessRegistry.getBusinessIdByType(JYBusinessType.OA_REPORT)), "");
                                ToastUtils.showToastMessage(self(), "删除成功");
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Reuses the adapter's header view if one exists, otherwise inflates a new one. The avatar,
     * title, status and time views are looked up on the activity, while the comment tag, field
     * container, count and empty hint come from the header view.
     */
    public View buildHeaderView(ReportDetailJsonBean.DataInfoBean dataInfoBean, JSONArray jsonArray) {
        View localHeaderView = refreshManager.getLAdapter().getHeaderView();
        boolean headerInited = false;
        if (localHeaderView == null) {
            headerInited = true;
            localHeaderView = getLayoutInflater().inflate(R.layout.report_detail_header_layout, null);
        }
        findView(localHeaderView, R.id.view_comment_tag).setVisibility(View.VISIBLE);
        ImageView ivHeadIcon = (ImageView) findTypedView(R.id.iv_userIcon);
        TextView tv_title = (TextView) findTypedView(R.id.top_tv_name);
        TextView tv_state = (TextView) findTypedView(R.id.top_tv_status);

        TextView tv_addTime = (TextView) findTypedView(R.id.tv_addTime);
        TextView tv_comment_count = (TextView) findView(localHeaderView, R.id.tv_comment_count);

        LinearLayout ll_note = (LinearLayout) findView(localHeaderView, R.id.layout_report_field);
        //报告字段
        if (jsonArray != null) {
            // The container is cleared before rendering so repeated loads do not stack duplicate
            // fields.
            ll_note.removeAllViews();
            ArrayList<BaseFieldView> viewLists = FieldFactory.createDataItems(jsonArray);
            for (int i = 0; i < viewLists.size(); i++) {
                BaseFieldView fieldView = viewLists.get(i);
                // The person field named "reportStirfry" supplies the ids that the CopyTo menu
                // uses later.
                if ("fieldPerson".equals(fieldView.getFieldType()) && "reportStirfry".equals(
                        fieldView.getFieldName())) {
                    copyToUserIds = JYContactUtil.getUserIds(((PersonField) fieldView).getContacts());
                }
                fieldView.render(ll_note, self());
            }
        }

        ImageLoader.loadAvatar(this, ivHeadIcon, dataInfoBean.getCreatorHeadImageKey(), dataInfoBean.getCreatorName(), 1);
        ivHeadIcon.setOnClickListener(v -> openCreatorDetail(dataInfoBean, v));
        tv_title.setText(dataInfoBean.getCreatorName() + " · " + dataInfoBean.getReportTypeName());
        tv_addTime.setText(DateUtils2.getRelativeTime(dataInfoBean.getAddTime()));
        tv_state.setVisibility(View.VISIBLE);
        // isRead 0 shows "awaiting review by" the approver; any other value shows "reviewed by"
        // the approver.
        if (dataInfoBean.getIsRead() == 0) {
            tv_state.setText("待" + dataInfoBean.getApproveName() + "审阅");
        } else {
            tv_state.setText(dataInfoBean.getApproveName() + "已审阅");
        }
        tv_comment_count.setText("评论(" + dataInfoBean.getCommentCount() + ")");
        // The no-comments hint shows only when the comment count is 0.
        findView(localHeaderView, R.id.tv_no_data).setVisibility(
                dataInfoBean.getCommentCount() == 0 ? View.VISIBLE : View.GONE);
        // 表头已存在时返回 null
        return headerInited ? localHeaderView : null;
    }

    /**
     * Receives the contacts chosen in the picker for the "copyto" field and passes them to
     * showCopyToDialog.
     */
    void registerSelectPersonAction() {
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_copyto", this::showCopyToDialog);
    }

    @OnClick(R.id.addComment)
    public void onAddComment(View view) {
        commentPresenter.startNewComment();
    }

    /**
     * Order matters: dataId must be set before initRecyclerView, because commentPresenter and
     * loadData both use it, and refreshManager must exist before loadData is called. The handlers
     * are registered only after the empty-id check passes.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detail_activity);
        dataId = getIntent().getStringExtra("dataId");
        if (TextUtils.isEmpty(dataId)) {
            ToastUtils.showToastMessage(self(), "数据错误,请重试");
            finish();
            return;
        }
        helper.register("ACTION_COMMENT_CHANGE", this::refreshListOnRefresh);
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", this::refreshListOnCopyTo);

        initToolbar();
        registerSelectPersonAction();
        initRecyclerView();
        refreshManager.loadData();
    }

}
