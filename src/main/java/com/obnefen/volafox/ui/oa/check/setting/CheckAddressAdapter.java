/*
 * Binds each CheckAddressBean into an address row of the settings activity and wires the row's
 * delete icon. The icon's listener opens a confirmation dialog through showDeleteAddressDialog.
 * The same listener class, given as the dialog's confirm action, removes the entry at that
 * position from the activity's addressList and refreshes addressAdapter, so the adapter must be
 * built with the activity that owns that list.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CheckAddressBean;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

class CheckAddressAdapter extends CommonAdapter {

	final CheckSettingActivity activity;

	CheckAddressAdapter(CheckSettingActivity checksettingactivity, Context context, int layoutId, List datas) {
		super(context, layoutId, datas);
		activity = checksettingactivity;
	}
	
	final void showDeleteAddressDialog(int position, View view) {
		DialogUtils.showConfirmDialog(activity.self(), "提示", "您确认要删除该地址吗？", new CheckSettingAnonOneClickListener(this, position));
	}

	protected void bindAddress(ViewHolder holder, CheckAddressBean bean, int position) {
		// When only one of the name and POI address is non-empty, both lines show it; otherwise
		// the name goes on top and the POI below. For example, name "" and POI "X Road" gives "X
		// Road" on both lines.
		if (TextUtils.isEmpty(bean.getAddressName()) && !TextUtils.isEmpty(bean.getPoiAddress())) {
			holder.setText(R.id.tv_name, bean.getPoiAddress());
			holder.setText(R.id.tv_sub_name, bean.getPoiAddress());
		} else if (TextUtils.isEmpty(bean.getPoiAddress()) && !TextUtils.isEmpty(bean.getAddressName())) {
			holder.setText(R.id.tv_name, bean.getAddressName());
			holder.setText(R.id.tv_sub_name, bean.getAddressName());
		} else {
			holder.setText(R.id.tv_name, bean.getAddressName());
			holder.setText(R.id.tv_sub_name, bean.getPoiAddress());
		}

		final ImageView deleteView = holder.getView(R.id.iv_delete);
		// The position captured here at bind time is the index the confirm action later removes.
		deleteView.setOnClickListener(CheckSettingAnonOneClickListener.create(this, position));
	}

	@Override
	protected void convert(ViewHolder holder, Object object, int position) {
		// The cast assumes the list holds only CheckAddressBean items.
		bindAddress(holder, (CheckAddressBean) object, position);
	}
}
