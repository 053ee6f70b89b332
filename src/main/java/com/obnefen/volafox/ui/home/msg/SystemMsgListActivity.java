/*
 * Shows system messages page by page through JYListRefreshManager. Each row shows a title, a
 * summary, the send time, an optional cover sized to half its width, and a dot when status is 1.
 * Tapping a row opens a detail page in JYWebViewActivity. When a loaded page holds at least one
 * message with status 1, it calls WorkH5Urls.markRefreshPending, and HomeMsgTypeListActivity
 * checks WorkH5Urls.refreshPending in onResume to decide whether to reload.
 */
package com.obnefen.volafox.ui.home.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.home.bean.SystemMsgBean;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class SystemMsgListActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_recyclerview_activity);
        setupToolbarTitle("系统消息");
        initList();
    }

    private JYListRefreshManager<SystemMsgBean> refreshManager;

    private void initList() {
        refreshManager = new JYListRefreshManager<>(self(), recyclerView, new JYListRefreshManager.IJYListRefreshManager() {
            @Override
            public int getItemLayoutId() {
                return R.layout.system_msg_list_item_layout;
            }

            @Override
            public void loadData(int dateLength, int pageOffset) {
                // The first argument is sent as pageNum and the second as pageSize, so (1, 10)
                // sends pageNum "1" and pageSize "10".
                Map paramsMap = new HashMap();
                paramsMap.put("pageNum", dateLength+"");
                paramsMap.put("pageSize",pageOffset+"");

                RequestLauncher.postBackground(ServiceFactory.getService().listTeamMessages(paramsMap), new ApiCallBack<CommonListJsonBean<SystemMsgBean>>() {

                    @Override
                    public void onSuccess(CommonListJsonBean<SystemMsgBean> bean) {
                        // The server's total and the page are handed to the manager before the
                        // scan. The null check in the loop condition stops it at once when the
                        // list is absent, and the break sets the flag only once per page.
                        refreshManager.loadDataSucess(bean.getTotal(), bean.getList());
                        for (int i = 0;bean.getList() != null &&i<bean.getList().size();i++){
                            if(bean.getList().get(i).getStatus()==1) {
                                WorkH5Urls.markRefreshPending();
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the manager learns of the failure before the base callback's error
                        // handling runs.
                        refreshManager.loadDataFailure();
                        super.onError(e);
                    }

                });
            }

            public void openDetail(View itemView, final int position, final SystemMsgBean item) {
                Intent intent = new Intent(self(), JYWebViewActivity.class);
                // The detail address is a fixed path plus the message id, so id 42 ends in
                // "dataId=42". The result then passes through WorkH5Urls.server.
                String url = WorkH5Urls.server("http://work.example//teamH5/getDetail?dataId=" + item.getId());
                intent.putExtra("url", url);
                startActivity(intent);
            }

            public void bindItem(ViewHolder holder, SystemMsgBean bean, int position) {
                TextView tv_time = holder.getView(R.id.tv_time);
                ImageView iv_msg_icon = holder.getView(R.id.iv_msg_icon);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_more = holder.getView(R.id.tv_more);
                tv_more.setText("查看详情");
                //判断未读的消息
                if(bean.getStatus()==1) {
                    // Unread rows get a 5dp dot drawn to the right of "查看详情".
                    Drawable drawable= getResources().getDrawable(R.drawable.shape_round_unread_msg);
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(self(), 5), DisplayUtils.dp2px(self(), 5));
                    tv_more.setCompoundDrawables(null, null, drawable, null);
                }else {
                    // Clearing the drawable is needed because a recycled row may still show the
                    // dot from an unread message.
                    tv_more.setCompoundDrawables(null, null, null, null);
                }

                tv_title.setText(bean.getTitle());
                tv_content.setText(bean.getSummary());

                tv_time.setText(bean.getSendTime());

                //封面等比例缩放
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_msg_icon.getLayoutParams();
                // The cover height is half of the screen width less 32dp. On a 1080px screen at
                // density 3, 32dp is 96px, so the width is 984 and the height is 492.
                if(params!=null){
                    WindowManager wm = (WindowManager) self().getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth() - DisplayUtils.dp2px(self(), 32);
                    int height = width/2;
                    params.height=height;
                }
                // The cover is hidden when the image URL is null or empty, but load is still
                // called with that URL.
                holder.setVisible(R.id.iv_msg_icon,!TextUtils.isEmpty(bean.getImgUrl()));
                ImageLoader.load(iv_msg_icon,bean.getImgUrl(),null);
            }

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                bindItem(holder, (SystemMsgBean) item, position);
            }

            @Override
            public void onItemClick(View view, int position, Object item) {
                openDetail(view, position, (SystemMsgBean) item);
            }

        });
        refreshManager.loadFirstPageData();
    }


}
