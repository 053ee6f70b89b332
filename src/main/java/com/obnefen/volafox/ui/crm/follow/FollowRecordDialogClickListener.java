package com.obnefen.volafox.ui.crm.follow;

import android.content.DialogInterface;

/**
 * 跟进记录列表对话框的点击监听器。
 */
final class FollowRecordDialogClickListener implements DialogInterface.OnClickListener {

    private final FollowRecordListActivity activity;

    private FollowRecordDialogClickListener(FollowRecordListActivity activity) {
        this.activity = activity;
    }

    /**
     * Constructor is private, so instances come only from this factory. Each click is forwarded to
     * the activity's filter handler.
     */
    public static DialogInterface.OnClickListener create(FollowRecordListActivity activity) {
        return new FollowRecordDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onFilterOptionSelected(dialog, which);
    }
}
