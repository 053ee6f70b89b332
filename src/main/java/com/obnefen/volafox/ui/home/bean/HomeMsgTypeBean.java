/*
 * Describes a home-screen message category with its count and display name, and maps category
 * codes to drawable icons. getMsgTypeIcon takes a code such as the value of msgType and returns
 * the matching drawable resource id, so a row can show an icon from the type alone.
 */
package com.obnefen.volafox.ui.home.bean;

import com.google.gson.annotations.SerializedName;
import com.jiaying.jxtpro.R;

public class HomeMsgTypeBean {
	
	public final static int MSG_TYPE_SHARE = 20;// '业务共享',
	public final static int MSG_TYPE_APPROVE = 21;// '审批',
	public final static int MSG_TYPE_REPORT = 22;// '工作报告',
	public final static int MSG_TYPE_CUSTOMER_FOLLOW = 23;// '客户跟进',
	public final static int MSG_TYPE_WARN = 24;// '客户提醒',
	public final static int MSG_TYPE_JY_SYSTEM = 25; // '系统提醒',
	public final static int MSG_TYPE_CRM_NOTICE = 26;// 'crm通知'
	public final static int MSG_TYPE_COMMENT = 27;// '评论提醒'
	public final static int MSG_TYPE_ADMIN_DATA = 50;

	private int msgCount;
	private int msgType;
	/**
	 * Gson reads and writes this field under the JSON name typeName rather than msgTypeName.
	 */
	@SerializedName("typeName")
	private String msgTypeName;

	/**
	 * Static, so it can be called with any code without a bean. A code with no matching case, such
	 * as 0 or 99, returns 0, the value Android uses for no resource.
	 */
	public static int getMsgTypeIcon(int msgType) {
		int iconResId = 0;
		switch (msgType) {
		case MSG_TYPE_SHARE:
			iconResId = R.drawable.msg_icon_share;
			break;

		case MSG_TYPE_APPROVE:
			iconResId = R.drawable.msg_icon_approve;
			break;

		case MSG_TYPE_REPORT:
			iconResId = R.drawable.msg_icon_report;
			break;

		case MSG_TYPE_CUSTOMER_FOLLOW:
			iconResId = R.drawable.msg_icon_follow;
			break;

		case MSG_TYPE_WARN:
			iconResId = R.drawable.msg_icon_crm_warn;
			break;
		case MSG_TYPE_CRM_NOTICE:
			iconResId = R.drawable.msg_icon_crm;
			break;
		case MSG_TYPE_JY_SYSTEM:
			iconResId = R.drawable.app_sys_msg_volafox;
			break;
		case MSG_TYPE_COMMENT:
			iconResId = R.drawable.msg_icon_comment;
			break;
		// Falls into default, which only breaks, so the admin-data icon set here is still the
		// value returned.
		case MSG_TYPE_ADMIN_DATA:
			iconResId = R.drawable.msg_icon_admin_data;
		default:
			break;
		}
		return iconResId;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getMsgTypeName() {
		return msgTypeName;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setMsgTypeName(String msgTypeName) {
		this.msgTypeName = msgTypeName;
	}

}
