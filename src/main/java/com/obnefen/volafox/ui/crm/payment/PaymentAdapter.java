/*
 * Binds one payment record per list row and lets the user start the confirm-payment flow from rows
 * that allow it. convert hands each row to bindItemView. bindItemView fills the name, the amount
 * and two label/value lines, then picks the status badge, icon and amount colour from
 * recordStatus. The confirm button calls onConfirmClick, which reads relationValid and errMsg from
 * the owning PaymentDetailActivity when it is tapped. Those values therefore come from the latest
 * detail response, not from the state when the row was bound.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.PaymentDetailBean;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

class PaymentAdapter extends CommonAdapter<PaymentDetailBean.ListBean> {
    /**
     * Owning screen: it supplies relationValid, errMsg and the context used to launch the confirm
     * screen.
     */
    final PaymentDetailActivity activity;

    PaymentAdapter(PaymentDetailActivity activity, Context context, int layoutId, List<PaymentDetailBean.ListBean> mDatas) {
        super(context, layoutId, mDatas);
        this.activity = activity;
    }

    protected void bindItemView(ViewHolder holder, final PaymentDetailBean.ListBean item, int position) {
        ImageView ivData = (ImageView) holder.getView(R.id.iv_data);
        TextView tvGetMoney = (TextView) holder.getView(R.id.tv_get_money);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        final TextView tvTop = (TextView) holder.getView(R.id.tv_top);
        TextView tvBottom = (TextView) holder.getView(R.id.tv_bottom);
        tvName.setText(item.getBackMoney());
        tvMoney.setText(StringUtils.formatMoney(item.getBackMoneyValue() + ""));
        // When StringUtils.isEmpty reports the value empty, "" is printed after the label instead
        // of the raw value.
        String value = StringUtils.isEmpty(item.getMoneyTypeValue()) ? "" : item.getMoneyTypeValue();
        tvTop.setText(item.getMoneyType() + "：" + value);
        tvBottom.setText(item.getBackTime() + "：" + item.getBackTimeValue());

        // The confirm button appears only when confirmBtn is exactly 1, and its listener is
        // attached only in that case; a hidden button cannot be tapped.
        if (item.getConfirmBtn() == 1) {
            tvGetMoney.setVisibility(View.VISIBLE);
            tvGetMoney.setOnClickListener(v -> onConfirmClick(item, v));
        } else {
            tvGetMoney.setVisibility(View.GONE);
        }

        // Reset to visible on every bind because the unknown-status branch hides the badge, and a
        // reused row view would otherwise stay hidden.
        tvStatus.setVisibility(View.VISIBLE);
        // The amount's original colours are cached on the view itself the first time it is bound
        // and restored on every bind. A row view that is reused after showing a refunded record
        // therefore does not keep the gray amount.
        if (tvMoney.getTag(R.id.tv_money) == null) {
            tvMoney.setTag(R.id.tv_money, tvMoney.getTextColors());
        }
        tvMoney.setTextColor((ColorStateList) tvMoney.getTag(R.id.tv_money));
        // Status 2 is received (green badge), 3 is refunded (gray badge and gray amount) and 1 is
        // not yet received (blue border and payment_no_icon). Any other value hides the badge and
        // leaves the icon untouched.
        if (item.getRecordStatus() == 2 || item.getRecordStatus() == 3) {
            ivData.setImageResource(R.drawable.payment_ok_icon);
            if (item.getRecordStatus() == 2) {
                tvStatus.setText("已回款");
                tvStatus.setBackgroundResource(R.drawable.shape_round_green_bg);
            } else {
                tvStatus.setText("已退款");
                tvStatus.setBackgroundResource(R.drawable.shape_round_gray_bg);
                tvMoney.setTextColor(activity.getResources().getColor(R.color.font_color_gray));
            }

        } else if (item.getRecordStatus() == 1) {
            tvStatus.setText("未回款");
            tvStatus.setBackgroundResource(R.drawable.shape_round_blue_border);
            tvStatus.setTextColor(activity.getResources().getColor(R.color.flow_default_bg));
            ivData.setImageResource(R.drawable.payment_no_icon);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(ViewHolder holder, PaymentDetailBean.ListBean item, int position) {
        bindItemView(holder, item, position);
    }

    final void onConfirmClick(PaymentDetailBean.ListBean item, View v) {
        // A positive relationValid blocks confirmation: the user only sees errMsg, and the dialog
        // button does nothing, so no confirm screen opens.
        if (activity.relationValid > 0) {
            DialogUtils.showMessageDialog(activity.self(), "提示", activity.errMsg,
                    (dialog, which) -> ignoreDialog(dialog, which));
        } else {
            // The confirm screen gets the record id as a string and the record's received amount.
            Intent intent = new Intent(activity, PaymentPicActivity.class);
            intent.putExtra("isPaymentConfirm", true);
            intent.putExtra("dataId", item.getRecordId() + "");
            intent.putExtra("paymentMoney", item.getBackMoneyValue());
            activity.startActivity(intent);
        }
    }

    /**
     * Empty handler passed as the message dialog's button listener; tapping the button triggers no
     * action here.
     */
    static void ignoreDialog(DialogInterface dialog, int which) {
    }
}
