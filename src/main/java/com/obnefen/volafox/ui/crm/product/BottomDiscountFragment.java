/*
 * Shows a bottom sheet where the user edits a discounted total price and sees the matching
 * discount percentage update as they type. newInstance stores the starting discount, total,
 * original price and allowed decimal places in the arguments, and onCreateView reads them back
 * into the views and fields. A text watcher on the price field checks each edit and reverts to the
 * last accepted text when a check fails; otherwise it recomputes the discount as price × 100 ÷
 * original price. Confirming checks the price again and hands the discount text and price text to
 * the registered listener before dismissing.
 */
package com.obnefen.volafox.ui.crm.product;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;

import java.math.BigDecimal;

public class BottomDiscountFragment extends BottomSheetDialogFragment {

    private OnDiscountConfirmListener listener;

    /**
     * 优惠总金额监听
     */
    public interface OnDiscountConfirmListener {
        void onConfirm(String discount, String pricesum);
    }

    private int digit;
    private String originalPrice;//原始价格
    /**
     * Last price text that passed the length and decimal checks; the watcher restores it when an
     * edit is rejected.
     */
    private String previousPrice;

    public static BottomDiscountFragment newInstance(String discount, String totalPrice, String originalPrice, int digit) {
        BottomDiscountFragment f = new BottomDiscountFragment();
        Bundle args = new Bundle();
        args.putString("discount", discount);
        args.putString("totalPrice", totalPrice);
        args.putString("originalPrice", originalPrice);
        args.putInt("digit", digit);
        f.setArguments(args);
        return f;
    }

    /**
     * Hides the soft keyboard before dismissing; the state-loss variant lets the dismiss go
     * through even after the host has saved its state.
     */
    void onCancelClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
        dismissAllowingStateLoss();
    }

    /**
     * Rejects a trimmed price longer than 16 characters, then an empty, lone-point or zero value,
     * so "0.00" is refused as well as "0". On success the untrimmed field texts go to the
     * listener; if no listener is set the sheet stays open.
     */
    final void onSureClick(final EditText pricetv, final TextView discounttv, View view) {

        String price = pricetv.getText().toString().trim();
        if (price.length() > 16) {
            ToastUtils.showToastRes(getActivity(), R.string.money_field_to_long_text);
            return;
        }
        //折后价必须大于0
        if (StringUtils.isEmpty(price) || ".".equals(price) || new BigDecimal(price).doubleValue() == 0) {
            ToastUtils.showToastText(getActivity(), "折后价必须大于0");
            return;
        }

        if (listener != null) {
            listener.onConfirm(discounttv.getText().toString(), pricetv.getText().toString());
            dismissAllowingStateLoss();
        }
    }
    /**
     * 设置监听
     */
    public void setListener(OnDiscountConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // On Lollipop and later the dialog window gets a translucent status bar flag; older
        // versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_discount, container, false);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sureButton = (TextView) view.findViewById(R.id.tv_sure);
        TextView discounttv = (TextView) view.findViewById(R.id.et_discount);
        final EditText pricetv = (EditText) view.findViewById(R.id.et_discount_price);
        Bundle args = getArguments();
        // The price text is set before the watcher is attached below, so the discount shown at
        // start is the one passed in, not one recomputed from the price.
        pricetv.setText(args.getString("totalPrice"));
        previousPrice = args.getString("totalPrice");
        originalPrice = args.getString("originalPrice");
        discounttv.setText(args.getString("discount"));
        digit = args.getInt("digit");

        sureButton.setOnClickListener(DiscountFieldClickListener.create(this, pricetv, discounttv));
        // Calling setText inside this watcher to revert re-enters it with the restored text, which
        // then passes the checks and recomputes the discount.
        pricetv.addTextChangedListener(new MineTextWatcher(pricetv) {
            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 16) {
                    ToastUtils.showToastRes(getActivity(), R.string.money_field_to_long_text);
                    pricetv.setText(previousPrice);
                    return;
                }

                // Empty text or a lone decimal point counts as 0, so the derived discount becomes 0.
                String price = "0";
                if (!StringUtils.isEmpty(pricetv.getText().toString()) && !".".equals(pricetv.getText().toString())) {
                    price = pricetv.getText().toString();
                }
                //商品金额输入小数位数控制
                if (price.contains(".") && price.substring(price.indexOf(".")).length() > digit + 1) {
                    // The fraction part is measured including the point: with digit 2, "12.345"
                    // gives ".345", length 4 > 3, so the edit is rejected and the previous price
                    // restored.
                    ToastUtils.showToastText(getActivity(), "商品金额小数不能超过" + digit + "位");
                    pricetv.setText(previousPrice);
                    return;
                }

                // Only now, after every check has passed, does the text become the fallback for
                // later reverts.
                previousPrice = pricetv.getText().toString();

                // Example: original price "200" and price "150" give 150 × 100 ÷ 200 = 75 at scale
                // 2, shown as "75.0"; an empty field counts as 0 and gives 0.
                double discount = DecimalUtils.divideWithScale(Double.parseDouble(price) * 100,
                        Double.parseDouble(originalPrice), 2);
                discounttv.setText(String.valueOf(discount));
            }
        });

        cancelButton.setOnClickListener(DiscountClickListener.create(this));
        //设置编辑框光标永远在后面
        pricetv.setSelection(pricetv.getText().length());

        return view;
    }
}
