/*
 * Custom row view for a customer's phone entry: it inflates its own layout, lets ButterKnife wire
 * the phone text and divider, and holds a name and a comma-separated mobile string set by the
 * caller. Tapping the phone text builds one call option per number plus a copy option and hands
 * them, with the name and raw mobile string, to DialogUtils.showOptionsDialog; with no mobile it
 * shows a toast instead. The displayed text comes from setTvPhone and is independent of the stored
 * mobile.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;

/**
 * 客户详情
 */
public class CustomerDetailPhoneItem extends LinearLayout {

    /**
     * Kept from construction and used as the dialog's context, while the toast uses getContext().
     */
    private Context context;
    private String name;
    private String mobile;

    @BindView(R.id.customer_summary_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.customer_summary_line)
    View mLine ;

    public CustomerDetailPhoneItem(Context context) {
        this(context, null);
    }

    public CustomerDetailPhoneItem(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context=context;
        // Inflating with attachToRoot true adds the layout as a child of this view, and
        // ButterKnife binds from it, so mTvPhone and mLine are set only once this constructor has
        // run.
        ButterKnife.bind(this,LayoutInflater.from(context)
                .inflate(R.layout.customer_detail_phone_item, this, true));

    }

    public String getMobile(){
        return mobile ;
    }

    public String getName(){
        return name ;
    }

    @OnClick(R.id.customer_summary_tv_phone)
    public void onClick(){
        // A mobile that StringUtils.isEmpty reports as empty gets the no-number toast and no
        // dialog.
        if(StringUtils.isEmpty((CharSequence) mobile)){
            ToastUtils.showToastMessage(getContext(),"暂未填写手机号码");
        }else{
            if(!StringUtils.isEmpty((CharSequence) mobile)){
                // Example: "111,222" builds "呼叫 111,呼叫 222,复制", which splits into three options;
                // String.split drops trailing empty pieces, so "111," still yields one call
                // option, while "111,,222" yields an option with no number.
                String[] peoples = mobile.split(",");

                StringBuilder sb = new StringBuilder();
                for(int i = 0 ; i < peoples.length;i++){
                    String data = " ";
                    String people = "呼叫";
                    sb.append(people);
                    sb.append(data);
                    sb.append(peoples[i]);
                    sb.append(",");
                }
                sb.append("复制");

                String options = sb.toString();
                String[] split = options.split(",");
                // The raw mobile string, not the split options, is passed as the last argument;
                // name is null unless setName was called.
                DialogUtils.showOptionsDialog(context,name,split,mobile);
            }
        }

    }

    /**
     * status is a View visibility constant such as View.GONE, applied to the divider.
     */
    public void setLineVisible(int status) {
        mLine.setVisibility(status);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only changes the shown text; the numbers offered in the dialog come from setMobile.
     */
    public void setTvPhone(String mTvPhone) {
        this.mTvPhone.setText(mTvPhone);
    }


}
