/*
 * Row view for one reply under a comment. It inflates its own layout into itself and binds the
 * child views. bind then fills the avatar, names, date and linked text from a CommentReplyBean.
 * Tapping the row reports the parent comment and the reply to the listener from
 * setOnItemClickListener, while the avatar gets its own listener built for this view and reply.
 */
package com.obnefen.volafox.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.text.LinkUtils;

public class SecondCommentView extends LinearLayout {

    @BindView(R.id.layout_main)
    View mLayout;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_to_name)
    TextView mTvToName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_comment)
    TextView mTvComment;

    /**
     * Must be set before the row is tapped, because the row's click handler calls it directly.
     */
    private OnReplyClickListener replyListener;

    public SecondCommentView(Context context) {
        this(context, null);
    }

    public SecondCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, the layout's children are added to this LinearLayout and the
        // returned view is this object, so ButterKnife binds against the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_reply_layout, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Opens PersonDetailActivity for the reply's author, passing the author's id under
     * "KEY_CONTACT_USER_ID".
     */
    void openPersonDetail(CommentReplyBean item, View view) {
        Intent intent = new Intent(getContext(), PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID", item.getUserId());
        getContext().startActivity(intent);
    }

    public void bind(final CommentBean comment, final CommentReplyBean item) {
        // A null reply leaves the row's earlier content and listeners untouched.
        if (item != null) {
            ImageLoader.loadAvatar(getContext(), mIvIcon, item.getHeadImageUrl(), item.getUserName(), 1);
            mTvName.setText(item.getUserName());
            mTvToName.setText(item.getReplyToUserName());
            mTvDate.setText(item.getAddTime());
            mTvComment.setText(item.getContent());
            mLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyListener.onReplyClick(comment, item);
                }
            });
            mIvIcon.setOnClickListener(SecondCommentClickListener.create(this, item));
            LinkUtils.linkify(mTvComment, item.getContent(), true);
        }
    }

    public void setOnItemClickListener(OnReplyClickListener listener) {
        replyListener = listener;
    }

    public interface OnReplyClickListener {
        void onReplyClick(CommentBean comment, CommentReplyBean reply);
    }
}
