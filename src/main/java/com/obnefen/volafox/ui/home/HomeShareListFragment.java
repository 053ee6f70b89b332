/*
 * Shows a paged, refreshable list of shared posts fetched from the server, with the current user's
 * avatar in the header and a button that opens the add-share screen. initViews builds a
 * JYListRefreshManager whose callback supplies the row layout, binds each ShareJsonBean to a row,
 * opens a post on click and issues the paged request. A successful response records
 * lastRefreshTime and keeps the label list that addShare later passes on. The first page loads
 * from a two-second timer, again on the "ACTION_REFRESH_SHARE_LIST" event, and when the fragment
 * is shown more than a minute after the last successful load. All of these reloads go through
 * listManager, so initRefreshManager must run first.
 */
package com.obnefen.volafox.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.ShareJsonBean;
import com.obnefen.volafox.bean.ShareListJsonBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class HomeShareListFragment extends JYFragment {

    @BindView(R.id.rc_share_list)
    LRecyclerView rc_share_list;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage mLayoutNoData;

    /**
     * Created in initRefreshManager; every reload path dereferences it, so it stays null until
     * initViews has run.
     */
    JYListRefreshManager<ShareJsonBean> listManager;

    Toolbar toolbar;

    /** 标签列表 */
    private ArrayList<LabelBean> labelList;

    /**
     * Time in epoch millis of the last non-null successful response; 0 means no load has succeeded
     * yet, and refreshIfStale then skips the refresh.
     */
    private long lastRefreshTime = 0;

    /**
     * Handler for the "REFRESH_HEADER" event; the event object is ignored and user info is re-read
     * from SettingsPrefs at call time, so a changed head URL or name is picked up.
     */
    void loadUserIcon(View view, Object object) {
        ImageView userIcon = (ImageView) findView(view, R.id.iv_userIcon);
        ImageLoader.loadAvatar(getContext(), userIcon, SettingsPrefs.getUserInfo().getHeadUrl(), SettingsPrefs.getUserInfo().getName(), 1);
    }

    /**
     * The timer's Long tick selects this overload and helper events select the Object one; both
     * ignore the value and restart from the first page.
     */
    void reloadFirstPage(Long value) {
        listManager.loadFirstPageData();
    }

    void reloadFirstPage(Object value) {
        listManager.loadFirstPageData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_notice;
    }

    /**
     * 结合用户的部门+职务
     */
    public String joinDeptAndPosition(String deptName, String position) {
        // Both non-empty gives "dept/position", one non-empty gives that one, neither gives "";
        // e.g. ("Sales","Manager") -> "Sales/Manager", (null,"Manager") -> "Manager", ("Sales","")
        // -> "Sales" through the final return. TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
            return "";
        } else if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
            deptName += "/" + position;
            return deptName;
        } else if (TextUtils.isEmpty(deptName)) {
            if (!TextUtils.isEmpty(position)) {
                return position;
            } else {
                return "";
            }
        }
        // Reached only when deptName is non-empty and position is empty.
        return deptName;
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Must come before the event registrations below, because their handlers reload through
        // listManager.
        initRefreshManager();

        ImageView userIcon = (ImageView) findView(view, R.id.iv_userIcon);
        ImageLoader.loadAvatar(getContext(), userIcon, SettingsPrefs.getUserInfo().getHeadUrl(), SettingsPrefs.getUserInfo().getName(), 1);
        // The casts to JYActivity below require the host activity to be a JYActivity.
        toolbar = (Toolbar) findView(view, R.id.tb_toolbar);
        ((JYActivity) getActivity()).helper.register("ACTION_REFRESH_SHARE_LIST", o -> reloadFirstPage(o));

        // On API 21+ the toolbar is pushed down by a 23dp top margin, and its other margins are
        // set to 0; the cast requires the toolbar's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dp2px(getActivity(), 23.0F), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }


        ((JYActivity)getActivity()).helper.register("REFRESH_HEADER", o -> loadUserIcon(view, o));
    }


    @OnClick(R.id.layout_addShare)
    public void addShare(View view) {
        // Passes the labels from the most recent successful load, or null if none has succeeded
        // yet.
        Intent intent = new Intent(getActivity(), AddShareActivity.class);
        intent.putExtra("labelList", labelList);
        startActivity(intent);
    }


    void initRefreshManager(){
        listManager = new JYListRefreshManager<>(getActivity(), rc_share_list, new JYListRefreshManager.IJYListRefreshManager() {
            @Override
            public void convert(ViewHolder viewHolder, Object object, int position) {
                // The cast relies on the manager holding only the ShareJsonBean items that
                // loadData hands it.
                ShareJsonBean shareJsonBean = (ShareJsonBean) object;
                bindItemView(viewHolder, shareJsonBean, position);
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_share_list_layout;
            }

            @Override
            public void onItemClick(View view, int position, Object data) {
                ShareJsonBean shareJsonBean = (ShareJsonBean) data;
                onShareItemClick(view, position, shareJsonBean);
            }

            public void onShareItemClick(View view, int position, ShareJsonBean shareJsonBean) {
                // Opens the share detail through the OA_SHARE business type, keyed by the post's
                // data id.
                BusinessNavigator.startBusinessWithName(getActivity(), JYBusinessType.OA_SHARE, 0, shareJsonBean.getDataId());
            }


            public void bindItemView(ViewHolder viewHolder, ShareJsonBean dataBean, int position) {
                // Null holder or item leaves the row unbound rather than throwing.
                if (viewHolder == null) {
                    return;
                }
                if (dataBean == null) {
                    return;
                }
                ImageView userIcon = (ImageView) viewHolder.getView(R.id.iv_userIcon);
                ImageView fileLogo = (ImageView) viewHolder.getView(R.id.iv_fileLogo);
                TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                TextView deptName = (TextView) viewHolder.getView(R.id.tv_dept_name);
                TextView addTime = (TextView) viewHolder.getView(R.id.tv_addTime);
                TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
                TextView tv_share_label = (TextView) viewHolder.getView(R.id.tv_share_label);
                TextView watchTotal = (TextView) viewHolder.getView(R.id.share_watch_count);
                TextView loveTotal = (TextView) viewHolder.getView(R.id.share_love_count);
                TextView replyTotal = (TextView) viewHolder.getView(R.id.share_reply_count);

                tv_name.setText(dataBean.getUserName());
                deptName.setText(joinDeptAndPosition(dataBean.getDeptName(), dataBean.getPosition()));
                addTime.setText(DateUtils2.getRelativeTime(dataBean.getAddTime()));
                tv_content.setText(dataBean.getContent());

                String labelName = dataBean.getTagName();
                if (TextUtils.isEmpty(labelName)) {
                    tv_share_label.setVisibility(View.GONE);
                } else {
                    tv_share_label.setVisibility(View.VISIBLE);
                    tv_share_label.setText(labelName);
                }
                // Counts are turned into text by concatenating an empty string.
                watchTotal.setText(dataBean.getReadCount() + "");
                loveTotal.setText(dataBean.getUpCount() + "");
                replyTotal.setText(dataBean.getCommentCount() + "");

                ImageLoader.loadAvatar(getContext(), userIcon, dataBean.getHeadImageUrl(), dataBean.getUserName(), 1);

                // Reset to VISIBLE first because rows are recycled; otherwise a row once used for
                // a text-only post would keep its logo hidden.
                fileLogo.setVisibility(View.VISIBLE);
                // 0 is text only, 1 loads showValue as an image, 2 picks a file-type icon from
                // showValue, and any other value is treated like 0.
                switch (dataBean.getShowType()) {
                    case 0:
                        //纯文本
                        fileLogo.setVisibility(View.GONE);
                        break;
                    case 1:
                        //图片展示
                        ImageLoader.load(fileLogo, dataBean.getShowValue(), null);
                        break;
                    case 2:
                        fileLogo.setImageResource(FileUtils.getFileIconBigRes(dataBean.getShowValue()));
                        break;
                    default:
                        //纯文本
                        fileLogo.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void loadData(int start, int limit) {
                // The manager's start is sent unchanged as "page" and limit as "pageSize", both as
                // strings.
                Map<String, String> parameter = new HashMap<String, String>();
                parameter.put("page", start + "");
                parameter.put("pageSize", limit + "");
                RequestLauncher.postBackground(ServiceFactory.getService().listShares(parameter), new ApiCallBack<ShareListJsonBean>() {
                    @Override
                    public void onSuccess(ShareListJsonBean shareListJsonBean) {
                        // A null response updates nothing and reports neither success nor failure
                        // to listManager.
                        if (shareListJsonBean != null) {
                            lastRefreshTime = System.currentTimeMillis();
                            // The cast assumes getLabelList returns an ArrayList at runtime, which
                            // the intent extra in addShare then carries.
                            labelList = (ArrayList<LabelBean>) shareListJsonBean.getLabelList();
                            listManager.loadDataSucess(shareListJsonBean.getTotal(), shareListJsonBean.getDataList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The manager is told about the failure before the base callback handles
                        // the error.
                        listManager.loadDataFailure();
                        super.onError(e);
                    }
                });

            }
        });
        // Sets the view and message shown when the list comes back empty.
        listManager.setNoDataLayout(mLayoutNoData, "使用同事圈不但可以分享你的经验、知识和见解，还可以用来发布公司、部门内的通知、公告，进行企业文化宣传。");
        // Initial load: after two seconds the first page is requested on the main thread, and the
        // Long tick goes to the Long overload.
        Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> reloadFirstPage(tick));
    }

    public void refreshIfStale() {
        long now = System.currentTimeMillis();
        // Refreshes only after at least one success and more than 60,000 ms since it; e.g. last
        // 1,000,000 and now 1,045,000 gives 45,000, so no reload, while now 1,090,000 gives 90,000
        // and reloads.
        if (lastRefreshTime != 0 && (now - lastRefreshTime > 60 * 1000)) {
            listManager.loadFirstPageData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible checks staleness; hiding does nothing.
        if (!hidden) {
            refreshIfStale();
        }
    }
}
