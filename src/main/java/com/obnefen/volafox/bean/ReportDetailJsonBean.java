/*
 * Models the detail of one report together with a page of its comments. The outer class holds the
 * comment list, the paging counters and an update message count, and the nested DataInfoBean holds
 * the report itself. Every member is a plain getter or setter, so no value is computed, checked or
 * linked to another here.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.comment.CommentBean;

import java.util.List;

public class ReportDetailJsonBean {

	/**
	 * Holds CommentBean objects from the ui.comment package, and stays null until setCommentList
	 * is called.
	 */
	private List<CommentBean> commentList;
	private DataInfoBean dataInfo;
	/**
	 * The paging counters are set one by one and never checked against commentList or against each
	 * other.
	 */
	private int page;
	private int pageSize;
	private int records;
	private int total;
	/**
	 * A primitive int, so an absent value reads as 0.
	 */
	private int updateMsgCount;

	public List<CommentBean> getCommentList() {
		return commentList;
	}

	public DataInfoBean getDataInfo() {
		return dataInfo;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getRecords() {
		return records;
	}

	public int getTotal() {
		return total;
	}

	public int getUpdateMsgCount() {
		return updateMsgCount;
	}

	public void setCommentList(List<CommentBean> commentList) {
		this.commentList = commentList;
	}

	public void setDataInfo(DataInfoBean dataInfo) {
		this.dataInfo = dataInfo;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUpdateMsgCount(int updateMsgCount) {
		this.updateMsgCount = updateMsgCount;
	}

	/**
	 * A static nested class, so it can be created on its own without an enclosing
	 * ReportDetailJsonBean.
	 */
	public static class DataInfoBean {
		private String addTime;
		/**
		 * The image keys are kept only as Strings, and no image is loaded here.
		 */
		private String approveHeadImageKey;
		private String approveName;
		/**
		 * commentCount is stored apart from the outer commentList, so it can differ from that
		 * list's size.
		 */
		private int commentCount;
		private String creatorHeadImageKey;
		private String creatorName;
		/**
		 * id, isRead and reportType are ints, so unset values read as 0; the code gives no meaning
		 * to any particular value.
		 */
		private int id;
		private int isRead;
		/**
		 * reportAbsentee through reportStirfry are plain Strings, stored and returned unchanged
		 * with no splitting or parsing.
		 */
		private String reportAbsentee;
		private String reportApproval;
		private String reportCreater;
		private String reportParticipants;
		private String reportStirfry;
		private int reportType;
		/**
		 * reportTypeName is stored apart from reportType, and nothing here keeps the two in step.
		 */
		private String reportTypeName;

		public String getAddTime() {
			return addTime;
		}

		public String getApproveHeadImageKey() {
			return approveHeadImageKey;
		}

		public String getApproveName() {
			return approveName;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public String getCreatorHeadImageKey() {
			return creatorHeadImageKey;
		}

		public String getCreatorName() {
			return creatorName;
		}

		public int getId() {
			return id;
		}

		public int getIsRead() {
			return isRead;
		}

		public String getReportAbsentee() {
			return reportAbsentee;
		}

		public String getReportApproval() {
			return reportApproval;
		}

		public String getReportCreater() {
			return reportCreater;
		}

		public String getReportParticipants() {
			return reportParticipants;
		}

		public String getReportStirfry() {
			return reportStirfry;
		}

		public int getReportType() {
			return reportType;
		}

		public String getReportTypeName() {
			return reportTypeName;
		}

		public void setAddTime(String addTime) {
			this.addTime = addTime;
		}

		public void setApproveHeadImageKey(String approveHeadImageKey) {
			this.approveHeadImageKey = approveHeadImageKey;
		}

		public void setApproveName(String approveName) {
			this.approveName = approveName;
		}

		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}

		public void setCreatorHeadImageKey(String creatorHeadImageKey) {
			this.creatorHeadImageKey = creatorHeadImageKey;
		}

		public void setCreatorName(String creatorName) {
			this.creatorName = creatorName;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIsRead(int isRead) {
			this.isRead = isRead;
		}

		public void setReportAbsentee(String reportAbsentee) {
			this.reportAbsentee = reportAbsentee;
		}

		public void setReportApproval(String reportApproval) {
			this.reportApproval = reportApproval;
		}

		public void setReportCreater(String reportCreater) {
			this.reportCreater = reportCreater;
		}

		public void setReportParticipants(String reportParticipants) {
			this.reportParticipants = reportParticipants;
		}

		public void setReportStirfry(String reportStirfry) {
			this.reportStirfry = reportStirfry;
		}

		public void setReportType(int reportType) {
			this.reportType = reportType;
		}

		public void setReportTypeName(String reportTypeName) {
			this.reportTypeName = reportTypeName;
		}

	}
}
