/*
 * Compound view that inflates the comment, reject and agree buttons into itself and binds them
 * with ButterKnife; callers reach them through the package-visible fields.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;

public class CommonDetailButtons extends LinearLayout {

    @BindView(R.id.common_detail_btn_comment)
    TextView mBtnComment;
    @BindView(R.id.common_detail_btn_reject)
    TextView mBtnReject;
    @BindView(R.id.common_detail_btn_agree)
    TextView mBtnAgree;

    public CommonDetailButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the layout is added under this LinearLayout and the
        // returned view is this layout, so binding against it finds the button ids.
        View view = LayoutInflater.from(context).inflate(R.layout.common_detail_buttons, this, true);
        ButterKnife.bind(this, view);
    }
}
