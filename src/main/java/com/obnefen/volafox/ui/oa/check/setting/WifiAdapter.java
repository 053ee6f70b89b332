/*
 * Binds each WifiBean into a row that shows the Wi-Fi name above its MAC, and wires the row's
 * delete icon. The icon's listener asks for confirmation through showDeleteWifiDialog. The same
 * listener class, given as the dialog's confirm action, removes the entry at the bound position
 * from the activity's wifiList and refreshes wifiAdapter.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.WifiBean;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

class WifiAdapter extends CommonAdapter {

	final CheckSettingActivity activity;

	WifiAdapter(CheckSettingActivity checksettingactivity, Context context, int layoutId, List datas) {
		super(context, layoutId, datas);
		activity = checksettingactivity;
	}

	final void showDeleteWifiDialog(int position, View view) {
		DialogUtils.showConfirmDialog(activity.self(), "提示", "您确认要删除该WIFI吗？", new CheckSettingAnonTwoClickListener(this, position));
	}

	protected void bindWifi(ViewHolder holder, WifiBean bean, int position) {
		holder.setText(R.id.tv_name, bean.getWifiName());
		holder.setText(R.id.tv_sub_name, bean.getWifiMac());
		final ImageView deleteView = holder.getView(R.id.iv_delete);
		// The position captured at bind time is the index the confirm action removes.
		deleteView.setOnClickListener(CheckSettingAnonTwoClickListener.create(this, position));
	}

	@Override
	protected void convert(ViewHolder viewholder, Object object, int position) {
		bindWifi(viewholder, (WifiBean) object, position);
	}
}
