/*
 * Read-only screen that shows the invoice fields of one BillInfoBean passed in through the start
 * intent.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BillInfoBean;

/**
 * 一条公司抬头开票信息的详情：抬头、税号、开户账号、开户银行、公司地址和电话。
 */
public class BillInfoDetailActivity extends JYActivity {

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.tv_tax_num)
    TextView tvTaxNum;
    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;

    /**
     * Preferred way to open this screen: it stores the bean under the same "bean" key that
     * onCreate reads back.
     */
    public static void start(Context context, BillInfoBean billInfo) {
        Intent intent = new Intent(context, BillInfoDetailActivity.class);
        intent.putExtra("bean", billInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before any bound TextView is used, and the fields are filled
        // only once, here in onCreate.
        setContentView(R.layout.activity_bill_info_detail);
        setupToolbarTitle("开票信息");
        // Requires the "bean" extra set by start, and the cast expects a BillInfoBean.
        BillInfoBean billInfo = (BillInfoBean) getIntent().getSerializableExtra("bean");
        tvHeader.setText(billInfo.getInvoiceTitle());
        tvTaxNum.setText(billInfo.getTaxNumber());
        tvBankAccount.setText(billInfo.getAccountNumber());
        tvBankName.setText(billInfo.getBankName());
        tvCompanyAddress.setText(billInfo.getAddress());
        tvCompanyPhone.setText(billInfo.getPhone());
    }
}
