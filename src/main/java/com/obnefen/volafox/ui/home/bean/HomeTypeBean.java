/*
 * Wraps one row of the home list, tagging it with a viewType code and carrying only the data that
 * kind of row needs. Because the constructor is private, callers must use the build factories, and
 * each factory picks a fixed code and fills only its own fields, leaving the rest null or 0.
 * getViewType then tells a consumer which getter holds the payload. The public setters can later
 * change any field, including viewType, with no check that the fields still match the code.
 */
package com.obnefen.volafox.ui.home.bean;

import java.util.ArrayList;

public class HomeTypeBean {
	/**
	 * No factory sets businessId; it is filled only through setBusinessId.
	 */
	private String businessId;
	private String departId;
	private String departIds;
	private String endTime;
	private String headTitle;
	private int headType;
	private ArrayList<HomeMoneyBean> moneyList;
	private HomeMsgTypeBean msgTypeBean;
	private String noDataHint;
	private int noDataResId;
	private int viewType;
	private HomePlanBean planBean;
	private String startTime;
	private HomeTodoBean todoBean;
	private String userId;

	/**
	 * Private, so every instance comes from a factory and always has a viewType set.
	 */
	private HomeTypeBean(int viewType) {
		this.viewType = viewType;
	}

	public static HomeTypeBean buildHeader(int headType, String title) {
		HomeTypeBean bean = new HomeTypeBean(222);
		bean.headType = headType;
		bean.headTitle = title;
		return bean;
	}

	public static HomeTypeBean buildMsg(HomeMsgTypeBean msgType) {
		HomeTypeBean bean = new HomeTypeBean(444);
		bean.msgTypeBean = msgType;
		return bean;
	}

	public static HomeTypeBean buildNoDataItem(int noDataResId, String noData) {
		// Only noDataResId and noDataHint are set, so getPlanBean, getTodoBean and the other
		// payload getters return null for this row.
		HomeTypeBean bean = new HomeTypeBean(111);
		bean.noDataResId = noDataResId;
		bean.noDataHint = noData;
		return bean;
	}

	public static HomeTypeBean buildPlan(HomePlanBean bean) {
		HomeTypeBean homeBean = new HomeTypeBean(666);
		homeBean.setPlanBean(bean);
		return homeBean;
	}

	public static HomeTypeBean buildTodo(HomeTodoBean todoBean) {
		HomeTypeBean bean = new HomeTypeBean(555);
		bean.setTodoBean(todoBean);
		return bean;
	}

	/**
	 * Stores the list reference as given, without copying, so later changes to the caller's list
	 * show up in this bean; a null list is stored as null.
	 */
	public static HomeTypeBean buildWeekMoney(String startTime, String endTime,
			String departId, String departIds, String userId,
			ArrayList<HomeMoneyBean> list) {
		HomeTypeBean bean = new HomeTypeBean(333);
		bean.moneyList = list;
		bean.startTime = startTime;
		bean.endTime = endTime;
		bean.departId = departId;
		bean.departIds = departIds;
		bean.userId = userId;
		return bean;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getDepartId() {
		return departId;
	}

	public String getDepartIds() {
		return departIds;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getHeadTitle() {
		return headTitle;
	}

	public int getHeadType() {
		return headType;
	}

	public ArrayList<HomeMoneyBean> getMoneyList() {
		return moneyList;
	}

	public HomeMsgTypeBean getMsgTypeBean() {
		return msgTypeBean;
	}

	public String getNoDataHint() {
		return noDataHint;
	}

	public int getNoDataResId() {
		return noDataResId;
	}

	public HomePlanBean getPlanBean() {
		return planBean;
	}

	public String getStartTime() {
		return startTime;
	}

	public HomeTodoBean getTodoBean() {
		return todoBean;
	}

	public String getUserId() {
		return userId;
	}

	public int getViewType() {
		return viewType;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public void setDepartIds(String departIds) {
		this.departIds = departIds;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHeadTitle(String headTitle) {
		this.headTitle = headTitle;
	}

	public void setHeadType(int headType) {
		this.headType = headType;
	}

	public void setMoneyList(ArrayList<HomeMoneyBean> moneyList) {
		this.moneyList = moneyList;
	}

	public void setMsgTypeBean(HomeMsgTypeBean msgTypeBean) {
		this.msgTypeBean = msgTypeBean;
	}

	public void setNoDataHint(String noDataHint) {
		this.noDataHint = noDataHint;
	}

	public void setNoDataResId(int noDataResId) {
		this.noDataResId = noDataResId;
	}

	public void setPlanBean(HomePlanBean planBean) {
		this.planBean = planBean;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTodoBean(HomeTodoBean todoBean) {
		this.todoBean = todoBean;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

}
