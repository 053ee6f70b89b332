package com.obnefen.volafox.ui.crm.customer.bill;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * Renders each invoice entry of BillListOptionActivity and routes its buttons back to that
 * activity. bindItem sets the title, shows the tax number line only when one exists, picks the
 * checked or unchecked icon from isDefault, and attaches new listeners that carry the row's bean.
 * The icon and the set-default text both lead to the same confirmation, and edit opens
 * EditBillInfoActivity for the owner's customer.
 */
class BillOptionAdapter extends CommonAdapter<BillInfoBean> {

    BillOptionAdapter(BillListOptionActivity billListOptionActivity, Context context, int layoutId, List<BillInfoBean> datas) {
        super(context, layoutId, datas);
        this.owner=billListOptionActivity;
    }
    final BillListOptionActivity owner;

    /**
     * The numeric id becomes a string by concatenation, the form the confirm methods take.
     */
    final void onSetDefaultClick(final BillInfoBean infoBean, View view) {
        owner.confirmSetDefault(infoBean.getId() + "");
    }

    final void onSetDefaultIconClick(BillInfoBean infoBean, View view) {
        owner.confirmSetDefault(infoBean.getId() + "");
    }

    final void onDeleteClick(BillInfoBean infoBean, View view) {
        owner.confirmDelete(infoBean.getId() + "");
    }

    final void onEditClick(BillInfoBean infoBean, View view) {
        EditBillInfoActivity.start(owner.self(), owner.customerId, infoBean);
    }

    protected void bindItem(ViewHolder holder, BillInfoBean infoBean, int position) {
        holder.setText(R.id.tv_bill_header, infoBean.getInvoiceTitle());
        TextView taxNumView = (TextView)holder.getView(R.id.tv_tax_num);
        // An empty or missing tax number hides the line. The else branch must set VISIBLE again,
        // because a recycled row may have been hidden for an earlier entry.
        if(StringUtils.isEmpty(infoBean.getTaxNumber())){
            taxNumView.setVisibility(View.GONE);
        }
        else{
            taxNumView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tax_num, "税号: " + infoBean.getTaxNumber());
        }
        ImageView selectView = (ImageView)holder.getView(R.id.iv_select);
        // Only isDefault 1 shows the checked icon; any other value shows the unchecked one.
        if(infoBean.getIsDefault() == 1) {
            selectView.setImageResource(R.drawable.icon_crm_checked);
        } else {
            selectView.setImageResource(R.drawable.icon_crm_uncheck);
        }
        TextView editView = (TextView)holder.getView(R.id.tv_edit);
        TextView deleteView = (TextView)holder.getView(R.id.tv_delete);
        TextView setDefaultView = (TextView)holder.getView(R.id.tv_set_default);
        // Listeners are created on every bind, so a recycled view always acts on the bean it
        // currently shows.
        editView.setOnClickListener(BillItemEditClickListener.create(this, infoBean));
        deleteView.setOnClickListener(BillItemDeleteClickListener.create(this, infoBean));
        selectView.setOnClickListener(BillItemSetDefaultIconClickListener.create(this, infoBean));
        setDefaultView.setOnClickListener(BillItemSetDefaultClickListener.create(this, infoBean));
    }

    @Override
    protected void convert(ViewHolder viewHolder, BillInfoBean item, int position) {
        bindItem(viewHolder, item, position);
    }
}
