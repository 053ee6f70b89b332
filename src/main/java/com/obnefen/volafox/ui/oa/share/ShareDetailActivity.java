/*
 * Shows one colleague-circle share, picked by the dataId intent extra, as a refreshable list: the
 * header holds the post and the items are its comments. onCreate checks dataId, listens for
 * comment changes, builds the list manager and comment helper in initListManager, then starts
 * loading. Each successful page response refreshes the header through buildHeaderView and hands
 * that page of comments to the manager. The like count is kept in upCount. The server value sets
 * it, the love button changes it before the request returns, a failed request puts it back, and
 * every change is redrawn by posting ACTION_CHANGE_LOVE_COUNT on helper. When the server allows
 * deletion, a revoke menu appears; after confirmation it deletes the share and closes the screen.
 */
package com.obnefen.volafox.ui.oa.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShareDetailJsonBean;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.ui.field.component.AttachmentField;
import com.obnefen.volafox.ui.field.component.PictureField;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.LinkUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 同事圈分享详情页面
 */
public class ShareDetailActivity extends JYActivity {

    /**
     * Filled in by ShareDetailActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;

    /**
     * Created in initListManager. It must exist before loadData runs or buildHeaderView reads its
     * adapter's header.
     */
    private JYListRefreshManager<CommentBean> listRefreshManager;
    /**
     * Read once in onCreate; if it is empty, the activity finishes before any listener or list is
     * set up.
     */
    private String dataId;
    /**
     * The local like count. buildHeaderView sets it from the server on every header build, and
     * onLoveClick moves it by one per click.
     */
    private int upCount;//点赞次数

    /**
     * Built at the end of initListManager with "1" and dataId; the list callbacks use it to show
     * comment menus and bind comment rows, and onAddComment uses it to start a new comment.
     */
    CommentViewHelper commentPresenter;


    /*撤回当前分享*/
    private void onBackClick(View mv){
        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteShare(dataId), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToastMessage(self(), "撤回成功");
                        helper.post("ACTION_REFRESH_SHARE_LIST", "");
                        ShareDetailActivity.this.finish();
                    }


                });
            }
        };
        DialogUtils.showConfirmDialog(self(), "提示", "撤回后不可恢复，确认要撤回当前分享吗？", deleteListener);
    }


    /**
     * Redraws from the upCount field, not from the message body, so anyone posting
     * ACTION_CHANGE_LOVE_COUNT must update upCount first.
     */
    private void showUpCount(TextView upCountView, Object o) {
        setCountText(upCountView, "赞", upCount);
    }

    /**
     * Clearing first lets a reused header be refilled without stacking text; for label "赞" and
     * count 3 the result is "赞 3", with only "赞 " colored.
     */
    private void setCountText(TextView view, String label, int count) {
        view.setText("");
        view.append(createHighlightText(label + " "));
        view.append(count + "");
    }

    /**
     * One listener is shared by the four count views and tells them apart by view id.
     * Visible-range opens DisplayShareUsersActivity; read, unread and like open
     * ShareReadedUsersActivity on tabs 0, 1 and 2.
     */
    private View.OnClickListener countClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays 0, the read tab, for any id not matched below.
            int selectTabPosition = 0;
            if (v.getId()==R.id.tv_relevantCount){//可见范围
                Intent intent = new Intent(self(), DisplayShareUsersActivity.class);
                intent.putExtra("dataId", dataId);
                startActivity(intent);
            }else{//已读、未读、赞
                switch (v.getId()){
                    case R.id.tv_readCount:
                        selectTabPosition = 0;
                        break;
                    case R.id.tv_noReadCount:
                        selectTabPosition = 1;
                        break;
                    case R.id.tv_upCount:
                        selectTabPosition = 2;
                        break;
                }
                Intent intent = new Intent(self(), ShareReadedUsersActivity.class);
                intent.putExtra("dataId", dataId);
                intent.putExtra("selectTabPosition", selectTabPosition);
                startActivity(intent);
            }
        }
    };


    /**
     * Only the author's userId is passed to the profile screen, under KEY_CONTACT_USER_ID.
     */
    private void openPersonDetail(ShareDetailJsonBean.DataInfoBean dataInfo, View v) {
        Intent intent = new Intent(self(), PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID", dataInfo
                .getUserId());
        startActivity(intent);
    }

    /**
     * Any ACTION_COMMENT_CHANGE message reloads from the first page, whatever its body.
     */
    private void reloadComments(Object o) {
        listRefreshManager.loadFirstPageData();
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the label, such as the count in
     * setCountText, out of the color span.
     */
    private SpannableString createHighlightText(String label) {
        SpannableString spanString = new SpannableString(label);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources()
                .getColor(R.color.font_color_click));
        spanString.setSpan(span, 0, spanString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }


    /**
     * Created at most once and kept, so repeated page loads never add a second revoke menu.
     */
    View revokeView;
    /**
     * isCanDel 1 adds the menu the first time; any other value hides a menu already added.
     */
    private void updateRevokeButton(int isCanDel){
//        isCanDel: 是否能删除，0否 1是
        if (isCanDel==1){//可以删除
            if (revokeView==null){
                revokeView=addRightMenu("撤回", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick(v);
                    }
                });
            }
        }else{//不可删除
            if (revokeView!=null){
                revokeView.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Wires the list manager's callbacks: clicks open the comment menu, rows are bound by
     * commentPresenter, and loadData requests one page of the share detail for dataId.
     */
    private void initListManager() {
        listRefreshManager = new JYListRefreshManager<CommentBean>(
                ShareDetailActivity.this, mRecyclerView,
                new JYListRefreshManager.IJYListRefreshManager() {
                    @Override
                    public void onItemClick(View v, int position, Object data) {

                        // Every list item is taken to be a CommentBean; the cast fails on anything
                        // else.
                        onCommentClick(v, position, (CommentBean) data);
                    }

                    private void onCommentClick(View v, int position,
                                                CommentBean data) {
                        commentPresenter.showCommentMenu(data);

                    }

                    @Override
                    public void convert(ViewHolder holder, Object data, int position) {
                        onCommentBind(holder, (CommentBean) data, position);

                    }

                    private void onCommentBind(ViewHolder holder,
                                               CommentBean data, int position) {
                        commentPresenter.bindComment(holder, data, position);

                    }

                    @Override
                    public int getItemLayoutId() {

                        return CommentViewHelper.getLayoutId();
                    }

                    @Override
                    public void loadData(int page, int pageSize) {

                        // Values are sent as strings, so page 2 with pageSize 20 becomes "2" and
                        // "20".
                        Map map = new HashMap();
                        map.put("dataId", dataId);
                        map.put("page", page + "");
                        map.put("pageSize", pageSize + "");
                        RequestLauncher.post(ServiceFactory.getService().getShareDetail(map),
                                new ApiCallBack<ShareDetailJsonBean>() {

                                    @Override
                                    public void onSuccess(
                                            ShareDetailJsonBean data) {
                                        // The add-comment entry is shown only after a load
                                        // succeeds.
                                        findTypedView(R.id.addComment).setVisibility(View.VISIBLE);
                                        // Each successful page, including later pages and reloads,
                                        // refreshes the header from the dataInfo that came with
                                        // it.
                                        listRefreshManager.addHeader(buildHeaderView(data
                                                .getDataInfo()));
                                        listRefreshManager
                                                .loadDataSucess(data.getTotal(),
                                                        data.getCommentList());

                                        // The revoke menu follows the deletion permission in the
                                        // latest response.
                                        updateRevokeButton(data.getDataInfo().getIsCanDel());

                                        if(data.getUpdateMsgCount()>0){
                                            WorkH5Urls.markRefreshPending();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // After the base handling, the manager is told the load
                                        // failed.
                                        super.onError(e);
                                        listRefreshManager
                                                .loadDataFailure();
                                    }
                                });

                    }
                });
        // Built after the manager, which is safe only because the manager's callbacks reach
        // commentPresenter after loading starts, and onCreate calls loadData only after this
        // method returns.
        commentPresenter = new CommentViewHelper(self(),
                "1", dataId);

    }

    /**
     * Reuses the adapter's existing header, or inflates a new one on the first call, and then
     * refills every field from dataInfo. Because the view may be reused, each optional section
     * sets its visibility in both branches.
     */
    public View buildHeaderView(final ShareDetailJsonBean.DataInfoBean dataInfo) {

        View headerView = null;
        boolean isNewView = false;
        {
            View oldHeader = listRefreshManager.getLAdapter().getHeaderView();
            if (oldHeader == null) {
                headerView = getLayoutInflater().inflate(
                        R.layout.share_detail_header_layout, null);
                isNewView = true;
            } else {
                isNewView = false;
                headerView = oldHeader;
            }
        }

        findView(headerView, R.id.view_comment_line).setVisibility(View.VISIBLE);
        findView(headerView, R.id.view_comment_tag).setVisibility(View.VISIBLE);
        ImageView userIconView = (ImageView) findView(headerView,
                R.id.iv_userIcon);
        TextView userNameView = (TextView) findView(headerView, R.id.tv_name);
        TextView userPhoneView = (TextView) findView(headerView,
                R.id.tv_dept_name);
        TextView addTimeView = (TextView) findView(headerView, R.id.tv_addTime);
        TextView contentView = (TextView) findView(headerView, R.id.tv_content);
        TextView commentCountView = (TextView) findView(headerView,
                R.id.tv_comment_count);
        TextView tvShareLabel = (TextView) findView(headerView,
                R.id.tv_share_label);
        LinearLayout layoutImages = (LinearLayout) findView(headerView,
                R.id.layout_images);
        LinearLayout layoutFile = (LinearLayout) findView(headerView,
                R.id.layout_file);
        TextView tvFileCount = (TextView) findView(headerView,
                R.id.tv_file_count);
        LinearLayout layoutAttach = (LinearLayout) findView(headerView,
                R.id.layout_file_root);

        ImageLoader.loadAvatar(this, userIconView, dataInfo.getHeadImageUrl(),
                dataInfo.getUserName(), 0);

        userIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonDetail(dataInfo, v);
            }

        });

        userNameView.setText(dataInfo.getUserName());
        userPhoneView.setText(dataInfo.getDeptAndPosition());
        addTimeView.setText(dataInfo.getAddTime());
        String tagName = dataInfo.getTagName();
        // Both branches set visibility, so a reused header never keeps a label from an earlier
        // load.
        if (TextUtils.isEmpty(tagName)) {
            tvShareLabel.setVisibility(View.GONE);
        } else {
            tvShareLabel.setVisibility(View.VISIBLE);
            tvShareLabel.setText(tagName);
        }
        contentView.setText(dataInfo.getContent());
        // The content is set first and then linkified; a long press copies the raw content, not
        // the styled text.
        LinkUtils.linkify(contentView, dataInfo.getContent(), true);
        DialogUtils.bindCopyLongClick(self(), contentView, dataInfo.getContent());

        // For example, a commentCount of 5 shows "评论(5)", and the no-data hint appears only when
        // the count is 0.
        commentCountView.setText("评论(" + dataInfo.getCommentCount() + ")");

        findView(headerView, R.id.tv_no_data).setVisibility(
                dataInfo.getCommentCount() == 0 ? View.VISIBLE : View.GONE);

        ArrayList<ShowPictureBean> images = (ArrayList<ShowPictureBean>) dataInfo
                .getImages();//显示图片的字段

        // A null or empty list hides the block. Otherwise old pictures are removed first, so a
        // reused header does not repeat them, and then PictureField renders into the layout.
        if (images == null || images.size() == 0) {
            layoutImages.setVisibility(View.GONE);
        } else {
            layoutImages.removeAllViews();
            PictureField lifePictureField = new PictureField(images, "", false);
            lifePictureField.render(layoutImages, this);
            lifePictureField.setDividerVisibility(View.GONE);
            layoutImages.setVisibility(View.VISIBLE);
        }

        ArrayList files = (ArrayList) dataInfo.getFiles();//File字段
        // An empty or null list hides layoutFile, while a non-empty one clears layoutAttach and
        // shows a count, for example "附件(2)" for two files.
        if (files == null || files.size() == 0) {
            layoutFile.setVisibility(View.GONE);
        } else {
            layoutAttach.removeAllViews();
            tvFileCount.setText("附件(" + files.size() + ")");
            AttachmentField lifeFileField = new AttachmentField(files, "");
            lifeFileField.render(layoutAttach, this);
            lifeFileField.setDividerVisibility(View.GONE);
            layoutFile.setVisibility(View.VISIBLE);
        }

        {
            // ibtn_love is looked up in the activity, not the header, and its selected state
            // follows the server's isUp.
            findTypedView(R.id.ibtn_love).setSelected(dataInfo.isUp());
            TextView relevantCountView = (TextView) findView(headerView, R.id.tv_relevantCount);
            TextView readCountView = (TextView) findView(headerView, R.id.tv_readCount);
            TextView noReadCountView = (TextView) findView(headerView, R.id.tv_noReadCount);
            final TextView upCountView = (TextView) findView(headerView, R.id.tv_upCount);


            // Replaces any local count with the server value each time the header is built.
            this.upCount = dataInfo.getUpCount();
            // Unregistering first leaves exactly one listener after repeated header builds, and
            // that listener points at the current upCountView.
            helper.unregister("ACTION_CHANGE_LOVE_COUNT");
            helper.register("ACTION_CHANGE_LOVE_COUNT", new Action1() {
                @Override
                public void call(Object msgBody) {
                    showUpCount(upCountView, msgBody);
                }
            });
            setCountText(relevantCountView, "可见范围", dataInfo.getRelevantCount());
            setCountText(readCountView, "已读", dataInfo.getReadCount());
            setCountText(noReadCountView, "未读", dataInfo.getNoReadCount());
            setCountText(upCountView, "赞", dataInfo.getUpCount());
            relevantCountView.setOnClickListener(countClickListener);
            readCountView.setOnClickListener(countClickListener);
            noReadCountView.setOnClickListener(countClickListener);
            upCountView.setOnClickListener(countClickListener);
        }

        // 已有头部时只刷新内容，返回 null 避免重复添加
        return isNewView ? headerView : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_detail);
        setupToolbarTitle("同事圈详情");
        this.dataId = getIntent().getStringExtra("dataId");
        if (TextUtils.isEmpty(this.dataId)) {
            ToastUtils.showToastMessage(self(), "数据错误,请重试");
            this.finish();
            return;
        }
        helper.register("ACTION_COMMENT_CHANGE", new Action1() {
            @Override
            public void call(Object o) {
                reloadComments(o);
            }
        });

        initListManager();
        listRefreshManager.loadData();
    }

    @OnClick(R.id.addComment)
    public void onAddComment(View v) {
        commentPresenter.startNewComment();
    }

    /**
     * The UI changes before the request returns. A selected button means unlike ("0") and an
     * unselected one means like ("1"); the selection flips, upCount moves by one, and a redraw is
     * posted. For example, selected with upCount 4 becomes unselected with 3, and action "0" is
     * sent.
     */
    @OnClick(R.id.ibtn_love)
    public void onLoveClick(final View v) {
        final String loveAction = v.isSelected() ? "0" : "1";
        v.setSelected(!v.isSelected());
        if("0".equals(loveAction)){
            this.upCount--;
        }else if("1".equals(loveAction)){
            this.upCount++;
        }
        helper.post("ACTION_CHANGE_LOVE_COUNT", null);
        RequestLauncher.postBackground(ServiceFactory.getService().thumbsUpOrDown(this.dataId, loveAction), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if("0".equals(loveAction)){
                    ToastUtils.showToastMessage(self(), "取消点赞成功");
                }else if("1".equals(loveAction)){
                    ToastUtils.showToastMessage(self(), "点赞成功");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Flips the selection back and undoes the count change: a failed "0" adds 1 and a
                // failed "1" subtracts 1. It then posts again so the view shows the restored
                // number.
                v.setSelected(!v.isSelected());
                upCount += "0".equals(loveAction) ? 1 : -1;
                helper.post("ACTION_CHANGE_LOVE_COUNT", null);
                if("0".equals(loveAction)){
                    ToastUtils.showToastMessage(self(), "取消点赞失败");
                }else if("1".equals(loveAction)){
                    ToastUtils.showToastMessage(self(), "点赞失败");
                }
            }
        });
    }
}
