/*
 * Shows a frameless dialog listing stored invoice and company details from a BillInfoBean that
 * newInstance puts into the arguments. onCreateView fills six text fields, with a placeholder for
 * each empty one, and the close icon dismisses the dialog. onStart then sizes the window to a
 * fraction of the screen width.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.utils.text.StringUtils;

public class FragmentBillInfoDialog extends DialogFragment {

    public static FragmentBillInfoDialog newInstance(BillInfoBean bean) {
        FragmentBillInfoDialog dialog = new FragmentBillInfoDialog();
        Bundle args = new Bundle();
        // onCreateView reads the bean back under this same "BEAN" key, so the dialog must be built
        // through this factory.
        args.putSerializable("BEAN", bean);
        dialog.setArguments(args);
        return dialog;
    }

    private void onCloseClicked(View view) {
        // Dismissing while allowing state loss lets the close icon work even after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Normal_Alert_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own size attributes are not applied; the
        // window size is set in onStart instead.
        View view = inflater.inflate(R.layout.dialog_bill_info_detail, null);

        BillInfoBean bean = (BillInfoBean) getArguments().getSerializable("BEAN");

        TextView header = (TextView) view.findViewById(R.id.tv_header);
        TextView taxCode = (TextView) view.findViewById(R.id.tv_tax_num);
        TextView bankCount = (TextView) view.findViewById(R.id.tv_bank_account);
        TextView bankName = (TextView) view.findViewById(R.id.tv_bank_name);
        TextView phoneNum = (TextView) view.findViewById(R.id.tv_company_phone);
        TextView address = (TextView) view.findViewById(R.id.tv_company_address);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);

        // Each field falls back to the same placeholder text when its value is empty.
        header.setText(StringUtils.isEmpty(bean.getInvoiceTitle()) ? "未填写" : bean.getInvoiceTitle());
        taxCode.setText(StringUtils.isEmpty(bean.getTaxNumber()) ? "未填写" : bean.getTaxNumber());
        bankCount.setText(StringUtils.isEmpty(bean.getAccountNumber()) ? "未填写" : bean.getAccountNumber());
        bankName.setText(StringUtils.isEmpty(bean.getBankName()) ? "未填写" : bean.getBankName());
        phoneNum.setText(StringUtils.isEmpty(bean.getPhone()) ? "未填写" : bean.getPhone());
        address.setText(StringUtils.isEmpty(bean.getAddress()) ? "未填写" : bean.getAddress());

        close.setOnClickListener(v -> onCloseClicked(v));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, so the window is only resized when a dialog exists.
        if (dialog != null) {
            DisplayMetrics metricsB = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metricsB);
            // Width is 80% of the screen, truncated: for example, a 1080-pixel-wide display gives
            // a 864-pixel dialog, with height fitting the content.
            dialog.getWindow().setLayout((int) (metricsB.widthPixels * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
