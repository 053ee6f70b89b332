package com.obnefen.volafox.ui.oa.check.setting;

import android.content.DialogInterface;
import android.view.View;

/**
 * Delete button of a Wi-Fi row, which asks for confirmation first, and the confirm action of that
 * delete-Wi-Fi dialog.
 */
class CheckSettingAnonTwoClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

	/**
	 * The position is fixed when the listener is created. A row bound once keeps that index even if
	 * the list later shifts.
	 */
	final int position;

	final WifiAdapter outer;

	CheckSettingAnonTwoClickListener(WifiAdapter wifiadapter, int position) {
		outer = wifiadapter;
		this.position = position;
	}

	public static View.OnClickListener create(WifiAdapter outer, int position) {
		return new CheckSettingAnonTwoClickListener(outer, position);
	}

	@Override
	public void onClick(View view) {
		outer.showDeleteWifiDialog(position, view);
	}

	public void onClick(DialogInterface dialog, int which) {
		// The position comes from bind time. notifyDataSetChanged rebinds all rows so the later
		// positions stay aligned.
		outer.activity.wifiList.remove(position);
		outer.activity.wifiAdapter.notifyDataSetChanged();
	}
}
