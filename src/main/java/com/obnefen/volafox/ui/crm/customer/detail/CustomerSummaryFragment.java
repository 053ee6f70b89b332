/*
 * Shows a customer's summary as a list of relation rows and up to three contact rows, built from
 * the bean lists the host passes to showRelations and showLinkmen. The customer id and name must
 * be set through setCustomerInfo before any tap. The relation rows, the contact details shortcut
 * and the web search all read those two fields. Tapping a relation row branches on its business
 * type to a consignee list, a bill list, a web search or a generic relation list. Tapping the
 * contact details text opens the full contact list.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.customer.bill.BillListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.ConsigneeListOptionActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkmanListActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.List;

/**
 * 描述：客户资料摘要信息
 */
public class CustomerSummaryFragment extends JYFragment {

    @BindView(R.id.customer_summary_tv_contact_details)
    TextView mTvContactDetails;
    @BindView(R.id.relation_layout)
    LinearLayout mLayout;
    @BindView(R.id.customer_detail_linkman_layout)
    LinearLayout mLinkmanLayout;
    @BindView(R.id.customer_detail_phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.line_linkman)
    View line_linkman;

    /**
     * Both fields stay null until setCustomerInfo runs, and every navigation in this fragment
     * reads them.
     */
    private String customerId;
    private String customerName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_summary;
    }

    @Override
    protected void initViews(View view, Bundle savedInstance) {

    }

    public void setCustomerInfo(String customerId, String customerName){
        this.customerId = customerId;
        this.customerName = customerName;
    }

    /**
     * Rebuilds the relation rows, one clickable item per bean, and stores each bean as its row's
     * tag for RelationClickListener. An empty list leaves any rows already in the layout
     * untouched, because removeAllViews only runs inside the non-empty branch.
     */
    public void showRelations(List<CustomerDetailBean.ProfilesBean.RelationsBean> beans){

        if(!beans.isEmpty()){
            mLayout.removeAllViews();
            for (final CustomerDetailBean.ProfilesBean.RelationsBean bean : beans) {
                CommonDetailItem item = new CommonDetailItem(getActivity());
                item.setTitleText(bean.getBusinessName());
                // Bill rows that carry a tax number get two lines. Every other row is forced to a
                // single line of plain value text.
                if(bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER_BILL.getBusinessType() &&
                        !StringUtils.isEmpty((CharSequence) bean.getTaxNumber())){
                    String value = bean.getValue() + "\n" + bean.getTaxNumber();
                    SpannableString spannableString = new SpannableString(value);
                    // The span starts just after the value and runs to the end of the text. The
                    // newline and tax number are drawn at 12 dp, while the value keeps the default
                    // size. For example, value "ABC" and tax "123" give "ABC\n123" with length 7,
                    // so the span covers 3 to 7.
                    int valueLength = bean.getValue().length();
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), valueLength, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item.setContentText(spannableString);
                } else {
                    item.setContentSingleLine();
                    item.setContentText(bean.getValue());
                }
                // The click listener casts this tag back to a RelationsBean, so the tag must be
                // the bean itself.
                item.setTag(bean);
                item.setOnClickListener(new RelationClickListener());
                item.setBackgroundResource(R.drawable.list_item_bg_selector);
                mLayout.addView(item);
            }
        }
    }

    /**
     * Replaces the contact rows with at most the first three contacts and shows the contacts
     * section and its divider; an empty list hides both instead. The phone layout is cleared first
     * in both cases, so old rows never survive a refresh.
     */
    public void showLinkmen(List<CustomerDetailBean.ProfilesBean.LinkmanBean> beans){
        mPhoneLayout.removeAllViews();
        if(!beans.isEmpty()) {
            line_linkman.setVisibility(View.VISIBLE);
            mLinkmanLayout.setVisibility(View.VISIBLE);
            int sizes = beans.size();
            for (int i = 0; i < sizes; i++) {
                // Caps the list at three rows. With five contacts, only indices 0, 1 and 2 are
                // built, and index 2, equal to min(5, 3) - 1, hides its divider. With two
                // contacts, index 1 hides it.
                if (i >= 3) break;
                CustomerDetailPhoneItem item = new CustomerDetailPhoneItem(getActivity());
                CustomerDetailBean.ProfilesBean.LinkmanBean bean = beans.get(i);
                item.setName(bean.getLinkmanName());
                // setMobile receives the phone before the null check below, so it can receive
                // null. The null is then replaced with an empty string on the bean itself, which
                // changes the caller's data.
                item.setMobile(bean.getLinkmanPhone());
                if (bean.getLinkmanPhone() == null) {
                    bean.setLinkmanPhone("");
                }
                // Only the first comma-separated number is shown, so name "A" with phone "111,222"
                // becomes "A(111)". An empty phone splits into one empty string, so no brackets
                // are added.
                String[] arLinkmanPhone = bean.getLinkmanPhone().split(",");
                StringBuilder sb = new StringBuilder(bean.getLinkmanName());
                if (arLinkmanPhone != null && arLinkmanPhone.length > 0
                        && !StringUtils.isEmpty((CharSequence) arLinkmanPhone[0])) {
                    sb.append("(").append(arLinkmanPhone[0]).append(")");
                }
                item.setTvPhone(sb.toString());
                // The last shown entry hides its divider.
                if(i == Math.min(sizes, 3) - 1) item.setLineVisible(View.GONE);
                mPhoneLayout.addView(item);
            }
        } else {
            mLinkmanLayout.setVisibility(View.GONE);
            line_linkman.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a relation row tap by the business type of the bean stored in the row's tag.
     * Consignee and bill types open their option lists for this customer. Any type other than
     * those and the search type opens the generic relation list with the row's business id and
     * name.
     */
    private class RelationClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // The cast relies on showRelations having set the bean as the row's tag.
            CustomerDetailBean.ProfilesBean.RelationsBean bean = (CustomerDetailBean.ProfilesBean.RelationsBean) view.getTag();
            AppLogger.logMessage("SummaryDetailOnclickListener type = " + bean.getBusinessType() +  " id = " + bean.getBusinessId());
            if(bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER_CONSIGNEE.getBusinessType())
               ConsigneeListOptionActivity.start(getActivity(), customerId);
             else if(bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER_BILL.getBusinessType())
                BillListOptionActivity.start(getActivity(), customerId);
            else if(bean.getBusinessType() == JYBusinessType.CRM_BUSINESS_SEARCH.getBusinessType()){
                // With a null or empty customer name, a search-type tap does nothing.
                if(!TextUtils.isEmpty(customerName))
                openWebSearch(bean.getBusinessName(), customerName);
            }
            else
                BusinessNavigator.startRelationListActivity(getActivity(), bean.getBusinessType(),
                        bean.getBusinessId(), customerId, bean.getBusinessId(), 1, false,
                        bean.getBusinessName(), false);
        }
    }

    /**
     * Opens the full contact list with the customer id and name as extras; both are null if
     * setCustomerInfo has not run.
     */
    @OnClick({R.id.customer_summary_tv_contact_details})
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), LinkmanListActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("customerName", customerName);
        startActivity(intent);
    }

    /**
     * The customer name is encoded and appended to the search path.
     */
    private void openWebSearch(String title, String name){
        // The row's business name becomes the web view title. Uri.encode percent-escapes the name,
        // so spaces and non-ASCII characters survive in the path; for example, a space becomes
        // %20.
        Intent intent = new Intent(getActivity(), JYWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", "http://www.tianyancha.com/search/" + Uri.encode(name));
        startActivity(intent);
    }
}
