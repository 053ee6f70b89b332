package com.obnefen.volafox.ui.oa.check.setting;

import android.content.DialogInterface;
import android.view.View;

/**
 * Delete button of an address row, which asks for confirmation first, and the confirm action of
 * that delete-address dialog.
 */
class CheckSettingAnonOneClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

	/**
	 * The position is fixed when the listener is created. A row bound once keeps that index even if
	 * the list later shifts.
	 */
	final int position;

	final CheckAddressAdapter outer;

	CheckSettingAnonOneClickListener(CheckAddressAdapter checkaddressadapter, int position) {
		outer = checkaddressadapter;
		this.position = position;
	}

	public static View.OnClickListener create(CheckAddressAdapter outer, int position) {
		return new CheckSettingAnonOneClickListener(outer, position);
	}

	@Override
	public void onClick(View view) {
		outer.showDeleteAddressDialog(position, view);
	}

	public void onClick(DialogInterface dialog, int which) {
		// The position was captured when the row was bound. The full refresh below rebinds every
		// row, so the remaining rows get fresh positions.
		outer.activity.addressList.remove(position);
		outer.activity.addressAdapter.notifyDataSetChanged();
	}
}
