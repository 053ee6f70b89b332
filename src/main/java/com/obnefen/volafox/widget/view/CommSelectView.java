/*
 * A selection row whose title floats up and shrinks, like a form hint, whenever the selection text
 * holds content, and whose tap calls an optional listener. initView inflates the layout and wires
 * the click and the text watcher; the watcher then drives expand and unExpand, with isExpend
 * keeping either from repeating.
 */
package com.obnefen.volafox.widget.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.number.DisplayUtils;

public class CommSelectView extends FrameLayout {

    private String title;
    private TextView mTitleText;
    private TextView mSelectView;
    /**
     * True while the title is in its raised, shrunken state.
     */
    private boolean isExpend = false;
    private boolean isMust;
    private OnClickItemCallBack listener;

    public interface OnClickItemCallBack {
        void onClickCallBack();
    }

    public void setOnCallBackListener(OnClickItemCallBack listener) {
        this.listener = listener;
    }

    /**
     * This constructor skips initView, so no layout is inflated and both text views stay null.
     */
    public CommSelectView(Context context) {
        super(context);
    }

    public CommSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CommSelectView(Context context, String title, boolean isMust) {
        super(context);
        this.title = title;
        this.isMust = isMust;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = inflate(context, R.layout.item_common_select_layout, this);
        mTitleText = (TextView) rootView.findViewById(R.id.tv_name);
        mSelectView = (TextView) rootView.findViewById(R.id.tv_select);

        mTitleText.setText(title);
        // Only required rows keep the drawables the layout places around the title.
        if (!isMust) {
            mTitleText.setCompoundDrawables(null, null, null, null);
        }

        setOnClickListener(v-> {
            if (listener != null) {
                listener.onClickCallBack();
            }
        });

        mSelectView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted: setSelectText("A") gives 1 and
                // raises the title, setSelectText("") gives 0 and lowers it, and an edit that only
                // deletes also gives 0.
                if (count > 0 && !isExpend) {
                    expand(mTitleText);
                } else if (count <= 0 && isExpend) {
                    unExpand(mTitleText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A top-left pivot makes the 0.8 scale shrink toward the start edge, keeping the raised
        // title left-aligned.
        ViewCompat.setPivotX(mTitleText, 0f);
        ViewCompat.setPivotY(mTitleText, 0f);
    }


    /**
     * Animates over 100 ms to 80% size and 22 dp up; the flag changes at once, before the
     * animation finishes.
     */
    public void expand(View view) {
        ViewCompat.animate(view).alpha(1f).scaleX(0.8f).scaleY(0.8f)
                .translationY(-DisplayUtils.dp2px(getContext(), 22f)).translationX(0f).setDuration(100L);
        isExpend = true;
    }
    public void unExpand(View view) {
        ViewCompat.animate(view).alpha(1f).scaleX(1f).scaleY(1f)
                .translationY(0f).setDuration(100L);
        isExpend = false;
    }
    public String getTextStr() {
        return mSelectView.getText().toString();
    }

    public void setSelectText(String text) {
        // Covers the null view left by the context-only constructor.
        if (mSelectView != null) {
            mSelectView.setText(text);
        }
    }
}
