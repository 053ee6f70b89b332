package com.obnefen.volafox.ui.oa.check.setting;

import android.content.DialogInterface;

/**
 * Confirm action of the delete-Wi-Fi dialog.
 */
class CheckSettingAnonTwoClickListener implements DialogInterface.OnClickListener {

	final int position;

	final WifiAdapter outer;

	CheckSettingAnonTwoClickListener(WifiAdapter wifiadapter, int position) {
		outer = wifiadapter;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The position comes from bind time. notifyDataSetChanged rebinds all rows so the later
		// positions stay aligned.
		outer.activity.wifiList.remove(position);
		outer.activity.wifiAdapter.notifyDataSetChanged();
	}
}
