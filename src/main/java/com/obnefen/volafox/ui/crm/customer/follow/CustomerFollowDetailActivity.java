/*
 * Shows one customer follow-up record with its comments in a paging list. The record id comes from
 * the "dataId" extra. Each page request returns the record, the total comment count and one page
 * of comments, and the record is drawn as the list header. Comment rows, item taps and new
 * comments go through CommentViewHelper, and an "ACTION_COMMENT_CHANGE" event reloads from the
 * first page.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerFollowDetailBean;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentViewHelper;
import com.obnefen.volafox.ui.field.component.AttachmentField;
import com.obnefen.volafox.ui.field.component.PictureField;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.LinkUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomerFollowDetailActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;

    /**
     * Owns paging for the list; its loadData callback fires the request and reports back through
     * loadDataSucess or loadDataFailure.
     */
    private JYListRefreshManager<CommentBean> listRefreshManager;
    CommentViewHelper commentPresenter;
    private String dataId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_follow_detail);
        // Read before initRefreshManager, since both the request and CommentViewHelper take this
        // id.
        dataId = getIntent().getStringExtra("dataId");
        initHeader();
        initRefreshManager();
        // The manager must exist first; loading the first page also builds the header.
        listRefreshManager.loadFirstPageData();
        helper.register("ACTION_COMMENT_CHANGE", this::onCommentChanged);
    }

    private void initHeader() {
        setupToolbarTitle("跟进动态详情");
        findTypedView(R.id.addComment).setOnClickListener(this::onAddCommentClick);
    }

    private void initRefreshManager() {
        listRefreshManager = new JYListRefreshManager<CommentBean>(this, mRecyclerView, new JYListRefreshManager.IJYListRefreshManager<CommentBean>() {
            @Override
            public void convert(ViewHolder holder, CommentBean commentBean, int position) {
                commentPresenter.bindComment(holder, commentBean, position);
            }

            @Override
            public int getItemLayoutId() {
                return CommentViewHelper.getLayoutId();
            }

            @Override
            public void onItemClick(View view, int position, CommentBean commentBean) {
                commentPresenter.showCommentMenu(commentBean);
            }

            @Override
            public void loadData(int pageIndex, int pageSize) {
                Map<String, String> params = new HashMap<>();
                // Every page request repeats the record id, so the record data comes back with
                // each page.
                params.put("id", dataId);
                params.put("page", pageIndex + "");
                params.put("pageSize", pageSize + "");
                RequestLauncher.post(ServiceFactory.getService().getCustomerFeedDetail(params), new ApiCallBack<CustomerFollowDetailBean>() {
                    @Override
                    public void onSuccess(CustomerFollowDetailBean detailBean) {
                        // A null body leaves the list as it is; neither success nor failure is
                        // reported.
                        if (detailBean != null) {
                            // The header is rebuilt on each page; createHeaderView returns null
                            // once a header exists, having updated that one in place.
                            listRefreshManager.addHeader(createHeaderView(detailBean.getDataInfo(), detailBean.getRecords()));
                            listRefreshManager.loadDataSucess(detailBean.getTotal(), detailBean.getCommentList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listRefreshManager.loadDataFailure();
                    }
                });
            }
        });
        // Created after the manager but before the first load in onCreate, so convert and
        // onItemClick find it set; "2" and dataId are passed as given.
        commentPresenter = new CommentViewHelper(self(), "2", dataId);
    }

    private View createHeaderView(final CustomerFollowDetailBean.DataInfoBean follow, int commentCount) {
        boolean hasHeader = true;
        // The first call inflates a new header; later calls find the existing one and rewrite its
        // contents.
        View headerView = listRefreshManager.getLAdapter().getHeaderView();
        if (headerView == null) {
            hasHeader = false;
            headerView = getLayoutInflater().inflate(R.layout.customer_follow_detail_head_view, null);
        }
        ImageView iv = (ImageView) findView(headerView, R.id.iv_icon);
        TextView nameTv = (TextView) findView(headerView, R.id.tv_name);
        TextView labelTv = (TextView) findView(headerView, R.id.tv_label);
        TextView dateTv = (TextView) findView(headerView, R.id.tv_date);
        TextView tvComment = (TextView) findView(headerView, R.id.tv_comment);
        LinearLayout picturesLayout = (LinearLayout) findView(headerView, R.id.pictures_layout);
        LinearLayout greenLineLayout = (LinearLayout) findView(headerView, R.id.green_line_layout);
        LinearLayout filesLayout = (LinearLayout) findView(headerView, R.id.files_layout);
        LinearLayout redLineLayout = (LinearLayout) findView(headerView, R.id.red_line_layout);
        TextView commentTv = (TextView) findView(headerView, R.id.tv_comment_count);

        ImageLoader.loadAvatar(this, iv, follow.getAvatar(), follow.getUserName(), 1);
        nameTv.setText(follow.getUserName());
        String labelName = follow.getLabelName();
        if (TextUtils.isEmpty(labelName)) {
            labelTv.setVisibility(View.GONE);
        } else {
            labelTv.setVisibility(View.VISIBLE);
            labelTv.setText(labelName);
        }
        dateTv.setText(follow.getAddTime());
        tvComment.setText(follow.getContent());
        LinkUtils.linkify(tvComment, follow.getContent(), true);
        DialogUtils.bindCopyLongClick(self(), tvComment, follow.getContent());
        // Tapping the avatar opens the page of the user who added the record.
        iv.setOnClickListener(v -> openPersonDetail(follow, v));
        ArrayList<ShowPictureBean> pictures = (ArrayList<ShowPictureBean>) follow.getImages();
        // Pictures and files are emptied and redrawn on each rebuild, or hidden when the list is
        // null or empty.
        if (pictures != null && pictures.size() != 0) {
            picturesLayout.removeAllViews();
            PictureField pictureField = new PictureField(pictures, "", false);
            pictureField.render(picturesLayout, this);
            pictureField.setDividerVisibility(View.GONE);
            picturesLayout.setVisibility(View.VISIBLE);
        } else {
            picturesLayout.setVisibility(View.GONE);
        }
        ArrayList files = (ArrayList) follow.getFiles();
        if (files != null && files.size() != 0) {
            filesLayout.removeAllViews();
            // The title shows the count, e.g. three files give "附件(3)".
            AttachmentField field = new AttachmentField(files, "附件(" + files.size() + ")");
            field.render(filesLayout, this);
            filesLayout.setVisibility(View.VISIBLE);
            field.setDividerVisibility(View.GONE);
            // The green line follows the file section's visibility; redLineLayout is looked up but
            // left as it is.
            greenLineLayout.setVisibility(View.VISIBLE);
        } else {
            filesLayout.setVisibility(View.GONE);
            greenLineLayout.setVisibility(View.GONE);
        }

        commentTv.setText("评论(" + commentCount + ")");
        // The no-comments hint shows only when the total is 0.
        findView(headerView, R.id.tv_no_data).setVisibility(commentCount == 0 ? View.VISIBLE : View.GONE);
        // Returns the view only when it was just inflated; otherwise null, since the existing
        // header was updated in place.
        return hasHeader ? null : headerView;
    }

    void onAddCommentClick(View v) {
        commentPresenter.startNewComment();
    }

    void openPersonDetail(CustomerFollowDetailBean.DataInfoBean dataInfo, View v) {
        Intent intent = new Intent(self(), PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID", dataInfo.getAddUserId());
        startActivity(intent);
    }

    void onCommentChanged(Object rEvent) {
        // Any comment change reloads from page one, which also refreshes the comment count in the
        // header.
        listRefreshManager.loadFirstPageData();
    }
}
