/*
 * Fills one comment row of a list and handles its taps: the avatar opens the person detail screen,
 * the add icon and the Reply menu option open AddCommentActivity in reply mode, and the Delete
 * option removes the comment or reply on the server. The helper keeps the host activity, module
 * and dataId from its constructor, and every launched editor and every delete request carries
 * module so the server knows which kind of record the comments belong to. A successful delete
 * posts ACTION_COMMENT_CHANGE on the shared EventBus for subscribers, while a failed one only
 * shows a toast.
 */
package com.obnefen.volafox.ui.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.event.EventBus;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.component.AttachmentField;
import com.obnefen.volafox.ui.field.component.PictureField;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.LinkUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentViewHelper {

    private String module;
    private Activity activity;
    private String dataId;

    public CommentViewHelper(Activity activity, String module, String dataId) {
        this.module = module;
        this.activity = activity;
        this.dataId = dataId;
    }

    /**
     * Only the author's user id is handed to PersonDetailActivity, under KEY_CONTACT_USER_ID; the
     * tapped view is not read.
     */
    private void openPersonDetail(CommentBean bean, View view) {
        Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID", bean.getUserId());
        activity.startActivity(intent);
    }

    /**
     * Flag "reply" sets this apart from startNewComment's "comment"; parentId is always a
     * top-level comment id, and replyTo / replyToName name the user being answered.
     */
    private void startReplyActivity(String parentId, String replyTo, String replyToName) {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra("flag", "reply");
        intent.putExtra("dataId", dataId);
        intent.putExtra("parentId", parentId);
        intent.putExtra("replyTo", replyTo);
        intent.putExtra("replyToName", replyToName);
        intent.putExtra("module", module);
        getActivity().startActivity(intent);
    }

    /**
     * Row layout whose ids bindComment looks up, so adapters must inflate this layout for
     * bindComment to find its views.
     */
    public static int getLayoutId() {
        return R.layout.item_comment_list_layout;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * One listener is shared by every SecondCommentView built in bindComment, and it passes the
     * parent comment together with the tapped reply to the menu.
     */
    public SecondCommentView.OnReplyClickListener secondCommentListener = new SecondCommentView.OnReplyClickListener() {
        @Override
        public void onReplyClick(CommentBean bean, CommentReplyBean replyBean) {
            showCommentMenu(bean, replyBean);
        }
    };

    /**
     * Menu for the top-level comment itself, where the comment's own author is the reply target.
     */
    public void showCommentMenu(CommentBean bean) {
        showCommentMenu(bean, null);
    }

    /**
     * With reply null, the comment's text, author and IsCanDel flag are used; otherwise the
     * reply's text, author and flag replace them. commentId stays the top-level comment id either
     * way, so answering a reply still files the new reply under that comment.
     */
    public void showCommentMenu(final CommentBean bean, final CommentReplyBean reply) {
        String text = bean.getContent();
        final String commentId = bean.getId() + "";
        String replyTo = "";
        String replyToName = "";
        int canDel = bean.getIsCanDel();

        if (reply == null) {
            replyTo = bean.getUserId();
            replyToName = bean.getUserName();
        } else {
            text = reply.getContent();
            replyTo = reply.getUserId();
            replyToName = reply.getUserName();
            canDel = reply.getIsCanDel();
        }

        // A flag of 0 skips the menu and opens the reply editor at once; any other value shows a
        // two-item list titled with the comment text.
        if (canDel == 0) {
            startReplyActivity(commentId, replyTo, replyToName);
        } else {
            // Copies are made because the anonymous listener can only capture effectively final
            // locals.
            final String finalWhoTo = replyTo;
            final String finalWhoToName = replyToName;
            DialogUtils.showListDialog(getActivity(), text, new String[]{"回复", "删除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index in the items array, so 0 is Reply and 1 is Delete.
                    if (which == 0) {
                        //回复
                        startReplyActivity(commentId, finalWhoTo, finalWhoToName);
                    } else if (which == 1) {
                        //删除
                        Map<String, String> params = new HashMap<>();

                        // This local dataId hides the field and names the item to delete. For
                        // comment 12 alone it sends dataId "12" and parentId ""; for reply 30
                        // under comment 12 it sends dataId "30" and parentId "12".
                        String actualId = "", dataId = "";
                        dataId = bean.getId() + "";
                        if (reply != null) {
                            actualId = bean.getId() + "";
                            dataId = reply.getId() + "";
                        }

                        params.put("dataId", dataId);
                        params.put("parentId", actualId);
                        params.put("module", module);

                        // The delete call goes through the authenticated service, and its outcome
                        // comes back only through the callback below.
                        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteComment(params), new ApiCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.showToastMessage(getActivity(), "删除成功");
                                if (reply == null) {
                                    EventBus.getInstance().post("ACTION_COMMENT_CHANGE", "");
                                } else {
                                    EventBus.getInstance().post("ACTION_COMMENT_CHANGE", "");
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // The base class handling runs first, then the failure toast is
                                // shown.
                                super.onError(error);
                                ToastUtils.showToastMessage(getActivity(), "删除失败");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns without touching the row when holder or bean is null. Each section sets visibility
     * in both branches and clears its container before filling it, because holders are reused and
     * would otherwise keep the previous comment's pictures, files or replies.
     */
    public void bindComment(ViewHolder holder, final CommentBean bean, int position) {
        if (holder == null || bean == null) return;
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivAddComment = holder.getView(R.id.iv_add_comment);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvFirstComment = holder.getView(R.id.tv_comment);
        LinearLayout picturesLayout = holder.getView(R.id.pictures_layout);
        LinearLayout attachmentsLayout = holder.getView(R.id.files_layout);
        LinearLayout secondCommentContainer = holder.getView(R.id.comments_layout);
        LinearLayout secondCommentOutContainer = holder.getView(R.id.comments_out_layout);

        ImageLoader.loadAvatar(activity, ivIcon, bean.getHeadImageUrl(), bean.getUserName(), 1);
        tvName.setText(bean.getUserName() + bean.getDeptPosition());
        // The add icon always answers the top-level author, with the comment id as parent.
        ivAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startReplyActivity(bean.getId() + "", bean.getUserId(), bean.getUserName());
            }
        });
        ivIcon.setOnClickListener((v) -> {
            openPersonDetail(bean, v);
        });
        tvDate.setText(bean.getAddTime());
        tvFirstComment.setText(bean.getContent());
        // Runs after setText so the link spans are applied to the text just shown.
        LinkUtils.linkify(tvFirstComment, bean.getContent(), true);

        //图片处理
        ArrayList<ShowPictureBean> pictureBeanList = (ArrayList) bean.getImages();
        // A null or empty list hides the pictures area instead of leaving a blank layout.
        if (pictureBeanList == null || pictureBeanList.size() == 0) {
            picturesLayout.setVisibility(View.GONE);
        } else {
            // Old thumbnails are removed before PictureField renders into the layout, and its
            // divider is hidden inside the row.
            picturesLayout.removeAllViews();
            PictureField pictureField = new PictureField(pictureBeanList, "", true);
            pictureField.render(picturesLayout, getActivity());
            pictureField.setDividerVisibility(View.GONE);
            picturesLayout.setVisibility(View.VISIBLE);
        }

        //附件处理
        ArrayList<ShowAttachmentBean> attachmentBeanList = (ArrayList) bean.getFiles();
        if (attachmentBeanList == null || attachmentBeanList.size() == 0) {
            attachmentsLayout.setVisibility(View.GONE);
        } else {
            // The same clear, render and hide-divider steps as for pictures, applied to
            // attachments.
            attachmentsLayout.removeAllViews();
            AttachmentField attachmentField = new AttachmentField(attachmentBeanList, "");
            attachmentField.render(attachmentsLayout, getActivity());
            attachmentField.setDividerVisibility(View.GONE);
            attachmentsLayout.setVisibility(View.VISIBLE);
        }

        List<CommentReplyBean> replyList = bean.getReplyList();
        if (replyList == null || replyList.size() == 0) {
            // Only the outer container is hidden here; the inner one is cleared the next time
            // replies are shown.
            secondCommentOutContainer.setVisibility(View.GONE);
        } else {
            secondCommentContainer.removeAllViews();
            // One SecondCommentView per reply, added in list order, each bound to the parent
            // comment so the menu can build the delete parameters.
            for (CommentReplyBean reply : replyList) {
                SecondCommentView view = new SecondCommentView(getActivity());
                view.bind(bean, reply);
                view.setOnItemClickListener(secondCommentListener);
                secondCommentContainer.addView(view);
            }
            secondCommentOutContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flag "comment" with no parentId or replyTo extras opens the editor for a new top-level
     * comment on dataId.
     */
    public void startNewComment() {
        Intent intent = new Intent(getActivity(), AddCommentActivity.class);
        intent.putExtra("flag", "comment");
        intent.putExtra("dataId", dataId);
        intent.putExtra("module", module);
        getActivity().startActivity(intent);
    }
}
