package com.obnefen.volafox.ui.oa.check.setting;

import android.content.DialogInterface;

/**
 * Confirm action of the delete-address dialog.
 */
class CheckSettingAnonOneClickListener implements DialogInterface.OnClickListener {

	final int position;

	final CheckAddressAdapter outer;

	CheckSettingAnonOneClickListener(CheckAddressAdapter checkaddressadapter, int position) {
		outer = checkaddressadapter;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The position was captured when the row was bound. The full refresh below rebinds every
		// row, so the remaining rows get fresh positions.
		outer.activity.addressList.remove(position);
		outer.activity.addressAdapter.notifyDataSetChanged();
	}
}
