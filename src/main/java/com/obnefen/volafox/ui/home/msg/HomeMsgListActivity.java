/*
 * Lists home messages of one msgType in pages, either with readStatus 0 or, in the copy opened
 * from the unread banner, with readStatus 1. onCreate checks the msgType extra, sets up the
 * toolbar and calls initList. initList's JYListRefreshManager callback loads pages from
 * listHomeMessages, binds rows and routes taps by optType. unreadCount is shared: page loads reset
 * it from the server, row taps lower it, and refreshUnreadView shows it in the banner. The banner
 * opens the unread-only copy for result 456, and any return from that copy reloads the first page.
 */
package com.obnefen.volafox.ui.home.msg;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.home.bean.HomeMsgBean;
import com.obnefen.volafox.ui.home.todo.StopTypeListActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class HomeMsgListActivity extends JYActivity {


    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    @BindView(R.id.empty_view)
    CommonLoadingDataPage empty_view;

    @BindView(R.id.tv_unread)
    TextView tv_unread;

    private JYListRefreshManager<HomeMsgBean> refreshManager;
    /**
     * Starts at 0, and is 1 when the screen was opened from the unread banner. It goes out with
     * every page request, hides the banner when it is 1, and decides whether the mark-all menu
     * appears.
     */
    private int readStatus = 0;
    /**
     * Replaced from msgCount on each successful page load, and lowered by one for each unread row
     * that is tapped.
     */
    private int unreadCount;
    /**
     * Read from the msgType extra in onCreate; -1 means the extra was missing.
     */
    private int msgType;

    void markAllRead(DialogInterface eDialog, int which) {
        // Only on success does this raise the refresh flag, close the screen with RESULT_OK and so
        // trigger the caller's first-page reload.
        RequestLauncher.post(ServiceFactory.getService().markAllMessagesRead(msgType), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                WorkH5Urls.markRefreshPending();
                ToastUtils.showToastMessage(self(), "操作成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    void showMarkAllReadDialog(View view) {
        DialogUtils.showConfirmDialog(self(), "提示", "确定将所有未读内容标记为已读吗？",
                (dialog, which) -> markAllRead(dialog, which));
    }

    private void initList() {
        refreshManager = new JYListRefreshManager<HomeMsgBean>(self(), recyclerView,
                new JYListRefreshManager.IJYListRefreshManager() {
                    public void handleClick(View v, int tag, HomeMsgBean data) {
                        // Here 1 is unread (bindItem shows the red point only for 1) and 2 is
                        // read. The row, the count and the banner change at once, before any
                        // server reply.
                        if (data.getReadStatus() == 1) {
                            data.setReadStatus(2);
                            unreadCount--;
                            refreshUnreadView();
                            refreshManager.notifyDataSetChanged();
                            // Messages of optType 3 send no markMessageRead request from this
                            // list; they only raise the refresh flag and hand msgId to the details
                            // screen.
                            if (data.getOptType() != 3) {
                                RequestLauncher.postBackground(ServiceFactory.getService().markMessageRead(data.getMsgId()),
                                        new ApiCallBack<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        WorkH5Urls.markRefreshPending();
                                    }
                                });
                            } else {
                                WorkH5Urls.markRefreshPending();
                            }
                        }
                        // optType picks the next screen: 1 the text screen, 2 an add screen, 3 a
                        // details screen, 4 a list and 6 StopTypeListActivity. Any other value
                        // does nothing beyond the read marking above.
                        switch (data.getOptType()) {
                            case 1:
                                Intent intent = new Intent(self(), HomeMsgTextActivity.class);
                                intent.putExtra("content", data.getContent());
                                startActivity(intent);
                                break;
                            case 2:
                                BusinessNavigator.startAddActivity(self(),
                                        data.getBusinessType(),
                                        data.getBusinessId(),
                                        0, data.getMsgId());
                                break;
                            case 3:
                                BusinessNavigator.startDetailsActivity(self(),
                                        data.getBusinessType(),
                                        data.getBusinessId(),
                                        data.getBusinessDataId(),
                                        0, data.getMsgId());
                                break;
                            case 4:
                                BusinessNavigator.startListActivity(self(),
                                        data.getBusinessType(), data.getBusinessId());
                                break;
                            case 6:
                                // msgId is turned into a String by concatenation, so 15 becomes
                                // "15".
                                StopTypeListActivity.start(self(), data.getMsgId() + "");
                                break;
                        }
                    }

                    public void bindItem(ViewHolder holder, HomeMsgBean data, int position) {
                        ImageView iv_userIcon = holder.getView(R.id.iv_userIcon);
                        TextView tv_title = holder.getView(R.id.tv_title);
                        TextView tv_content = holder.getView(R.id.tv_content);
                        TextView tv_time = holder.getView(R.id.tv_time);
                        View view_unread_point = holder.getView(R.id.view_unread_point);
                        if (data.getReadStatus() == 1) {
                            view_unread_point.setVisibility(View.VISIBLE);
                        } else {
                            view_unread_point.setVisibility(View.GONE);
                        }
                        tv_title.setText(data.getContent());
                        tv_content.setText(data.getRemark());
                        // ImageLoader gets both the head URL and the user name for the avatar.
                        ImageLoader.loadAvatar(HomeMsgListActivity.this,
                                iv_userIcon, data.getHeadUrl(),
                                data.getUserName(), 1);
                        tv_time.setText(data.getTimeStr());
                    }

                    @Override
                    public void convert(ViewHolder holder, Object item, int position) {
                        bindItem(holder, (HomeMsgBean) item, position);
                    }

                    @Override
                    public void loadData(int pageNo, int pageSize) {
                        Map<String, String> params = new HashMap<>();
                        // Unlike the admin report list, the page number goes under "page". This
                        // screen's readStatus and msgType go with every request.
                        params.put("page", "" + pageNo);
                        params.put("pageSize", "" + pageSize);
                        params.put("readStatus", "" + readStatus);
                        params.put("msgType", "" + msgType);
                        RequestLauncher.postBackground(ServiceFactory.getService().listHomeMessages(params),
                                new ApiCallBack<CommonListJsonBean<HomeMsgBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<HomeMsgBean> data) {
                                // The count and banner are updated before the rows, from each
                                // reply's msgCount, so any local decrements are overwritten on
                                // every load.
                                unreadCount = data.getMsgCount();
                                refreshUnreadView();
                                refreshManager.loadDataSucess(data.getTotal(), data.getList());
                            }

                            @Override
                            public void onError(Throwable e) {
                                refreshManager.loadDataFailure();
                                super.onError(e);
                            }
                        });
                    }

                    @Override
                    public int getItemLayoutId() {
                        return R.layout.home_msg_list_item_layout;
                    }

                    @Override
                    public void onItemClick(View v, int tag, Object item) {
                        handleClick(v, tag, (HomeMsgBean) item);
                    }

                });
        // The first load starts only after refreshManager is assigned, because the callbacks above
        // read that field.
        refreshManager.loadFirstPageData();
        refreshManager.setNoDataLayout(empty_view, "暂无数据");
    }

    void refreshUnreadView() {
        // With 3 unread and readStatus 0 the banner shows "3条未读消息". With 0 unread, or with
        // readStatus 1, it is hidden.
        if (unreadCount > 0 && readStatus != 1) {
            tv_unread.setText(unreadCount + "条未读消息");
            tv_unread.setVisibility(View.VISIBLE);
        } else {
            tv_unread.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 456 is the request code used in unReadClick. The list reloads whatever resultCode comes
        // back, so even leaving the unread screen with Back refreshes it.
        if (requestCode == 456) {
            refreshManager.loadFirstPageData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_msg_msglist_activity_layout);
        msgType = getIntent().getIntExtra("msgType", -1);
        // Without a msgType extra the screen closes at once and initList never runs.
        if (msgType == -1) {
            ToastUtils.showToastMessage(self(), "消息类型不正确");
            finish();
        } else {
            readStatus = getIntent().getIntExtra("readStatus", 0);
            setupToolbarTitle("消息");
            // Only the unread-only copy gets the mark-all-read menu.
            if (readStatus == 1) {
                addRightMenu("标为已读", null, view -> showMarkAllReadDialog(view));
            }
            initList();
        }
    }

    @OnClick(R.id.tv_unread)
    public void unReadClick(View view) {
        // Opens another instance of this activity in unread-only mode with the same msgType.
        Intent intent = new Intent(self(), HomeMsgListActivity.class);
        intent.putExtra("readStatus", 1);
        intent.putExtra("msgType", msgType);
        startActivityForResult(intent, 456);
    }
}
