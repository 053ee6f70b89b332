/*
 * Maps integer business-type ids to enum constants, each carrying a home-screen function icon, a
 * bottom-navigation icon and up to four Activity classes for the add, list, detail and
 * related-list screens. Callers pass a raw id to the static helpers. getBusinessTypeEnum resolves
 * it through a SparseArray filled on first use from values(), and falls back to TYPE_NOT_FOUND.
 * createIntent then picks one class by BusinessIntentType and wraps it in an explicit Intent,
 * returning null when the id is unknown or the screen is not declared. The icon helpers use the
 * same lookup with their own fallbacks.
 */
package com.obnefen.volafox.config;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.admindata.AdminDataListActivity;
import com.obnefen.volafox.ui.crm.achievement.AchievementActivity;
import com.obnefen.volafox.ui.crm.aftersales.AddAfterSalesActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesDetailActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesListActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesRelationListActivity;
import com.obnefen.volafox.ui.crm.contract.AddContractActivity;
import com.obnefen.volafox.ui.crm.contract.ContractDetailActivity;
import com.obnefen.volafox.ui.crm.contract.ContractListActivity;
import com.obnefen.volafox.ui.crm.contract.ContractRelationListActivity;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.bill.BillListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.ConsigneeListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowDetailActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryDetailActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryListActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryRelationListActivity;
import com.obnefen.volafox.ui.crm.follow.FollowRecordListActivity;
import com.obnefen.volafox.ui.crm.invoice.AddInvoiceActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceDetailActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceListActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceRelationListActivity;
import com.obnefen.volafox.ui.crm.legoform.AddLegoFormActivity;
import com.obnefen.volafox.ui.crm.legoform.LegoFormDetailActivity;
import com.obnefen.volafox.ui.crm.legoform.LegoFormListActivity;
import com.obnefen.volafox.ui.crm.legoform.LegoFormRelationListActivity;
import com.obnefen.volafox.ui.crm.linkman.AddLinkManActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkManDetailActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkManRelationListActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkmanListActivity;
import com.obnefen.volafox.ui.crm.order.AddOrderActivity;
import com.obnefen.volafox.ui.crm.order.OrderDetailActivity;
import com.obnefen.volafox.ui.crm.order.OrderListActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.crm.payment.AddPaymentActivity;
import com.obnefen.volafox.ui.crm.payment.AddPaymentPlanActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentDetailActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentListActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentPlanDetailActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentRelationListActivity;
import com.obnefen.volafox.ui.crm.product.ProductDetailActivity;
import com.obnefen.volafox.ui.crm.product.ProductListActivity;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.ui.crm.quotation.AddQuotationActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationDetailActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationListActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationRelationListActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanListActivity;
import com.obnefen.volafox.ui.home.todo.TodoListActivity;
import com.obnefen.volafox.ui.oa.approve.AddApproveActivity;
import com.obnefen.volafox.ui.oa.approve.ApproveDetailActivity;
import com.obnefen.volafox.ui.oa.approve.ApproveListActivity;
import com.obnefen.volafox.ui.oa.check.CheckInActivity;
import com.obnefen.volafox.ui.oa.report.AddReportActivity;
import com.obnefen.volafox.ui.oa.report.ReportDetailActivity;
import com.obnefen.volafox.ui.oa.report.ReportListActivity;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;
import com.obnefen.volafox.ui.oa.share.ShareDetailActivity;
import com.obnefen.volafox.ui.visit.plan.AddVisitPlanActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanListActivity;
import com.obnefen.volafox.ui.visit.realtime.VisitRealTimeActivity;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.VisitRecordDetailActivity;
import com.obnefen.volafox.ui.visit.record.VisitRecordListActivity;
import com.obnefen.volafox.utils.AppLogger;

/**
 * Ids need not follow declaration order, but each must be unique: the lookup map is keyed by id,
 * so of two constants sharing an id only the later one in declaration order could be found.
 */
public enum JYBusinessType {
    // 未找到的业务功能
    TYPE_NOT_FOUND(-668),



    // 客户管理
    CRM_CUSTOMER(1, R.drawable.home_f_icon_customer, R.drawable.home_nav_icon_customer_selector,
			AddCustomerActivity.class, CustomerListActivity.class,
			CustomerDetailsActivity.class,CustomerRelationListActivity.class),
    CRM_ORDER(2,  R.drawable.home_f_icon_order, R.drawable.home_nav_icon_order_selector ,
			AddOrderActivity.class, OrderListActivity.class,
			OrderDetailActivity.class,OrderRelationListActivity.class),
    CRM_CONTRACT(3,  R.drawable.home_f_icon_contract, R.drawable.home_nav_icon_contract_selector,
			AddContractActivity.class, ContractListActivity.class,
			ContractDetailActivity.class,ContractRelationListActivity.class),
    CRM_PAYMENT(4,  R.drawable.home_f_icon_payment, R.drawable.home_nav_icon_payment_selector ,
			AddPaymentActivity.class, PaymentListActivity.class,
			PaymentDetailActivity.class,PaymentRelationListActivity.class),
    CRM_INVOICE(5,  R.drawable.home_f_icon_invoice, R.drawable.home_nav_icon_invoice_selector,
			AddInvoiceActivity.class, InvoiceListActivity.class,
			InvoiceDetailActivity.class,InvoiceRelationListActivity.class),
	/**
	 * Declared between ids 5 and 6 yet given ids 21 and 22; only the id matters for lookup, while
	 * declaration order sets the order of values().
	 */
	CRM_QUOTATION(21, R.drawable.home_f_icon_quotation, R.drawable.home_nav_icon_quotation_selector,
			AddQuotationActivity.class, QuotationListActivity.class,
			QuotationDetailActivity.class, QuotationRelationListActivity.class),
    CRM_DELIVERY(22, R.drawable.home_f_icon_delivery, R.drawable.home_nav_icon_delivery_selector,
			AddDeliveryActivity.class, DeliveryListActivity.class,
			DeliveryDetailActivity.class, DeliveryRelationListActivity.class),
    /**
     * No add screen and a nav icon of 0, so getAddIntent(context, 6) logs and returns null, and
     * getBusinessNavIcon(6) returns 0.
     */
    CRM_PRODUCT(6, R.drawable.home_f_icon_product, 0,
            null, ProductListActivity.class,
            ProductDetailActivity.class, ProductRelationListActivity.class),
    /**
     * Also has nav icon 0, so it resolves to no navigation icon rather than to the fallback that
     * unknown ids get.
     */
    CRM_LINKMAN(7, R.drawable.home_f_icon_linkman, 0,
            AddLinkManActivity.class, LinkmanListActivity.class,
            LinkManDetailActivity.class, LinkManRelationListActivity.class),
    /**
     * Its nav selector is also the fallback getBusinessNavIcon returns for unknown ids.
     */
    CRM_LEGO_FORM(8, R.drawable.home_f_icon_lego_form, R.drawable.home_nav_icon_lego_form_selector,
			AddLegoFormActivity.class, LegoFormListActivity.class,
			LegoFormDetailActivity.class, LegoFormRelationListActivity.class),
	//跟进记录
	CRM_CUSTOMER_FOLLOW(-3, 0, 0,null, null,
			CustomerFollowDetailActivity.class,null),
	//客户收货地址
	CRM_CUSTOMER_CONSIGNEE(-8, R.drawable.icon_customer_consignee, 0,null, null,
			ConsigneeListOptionActivity.class,null),
	//客户开票信息
	CRM_CUSTOMER_BILL(-9, R.drawable.icon_customer_bill_info, 0,null, null,
			BillListOptionActivity.class,null),
    // 销售业绩
	CRM_ACHIEVEMENT(16, R.drawable.home_f_icon_achievement, R.drawable.home_nav_icon_achievement_selector ,
			null, AchievementActivity.class,
			null, null),
	// 查询
	CRM_BUSINESS_SEARCH(-10, R.drawable.home_f_icon_business, 0,
			null,null,null,null),
	// 跟进提醒
	CRM_FOLLOWUP(23, R.drawable.home_f_icon_followup, R.drawable.home_nav_icon_followup_selector,
			null, FollowRecordListActivity.class,
			CustomerFollowDetailActivity.class, null),
	// 售后
	CRM_AFTER_SALES(24, R.drawable.home_f_icon_aftersales, R.drawable.home_nav_icon_aftersales_selector,
			AddAfterSalesActivity.class, AfterSalesListActivity.class,
			AfterSalesDetailActivity.class, AfterSalesRelationListActivity.class),
    // 工作分享
    OA_SHARE(-1, R.drawable.home_f_icon_work_share, 0,
			AddShareActivity.class, null, ShareDetailActivity.class,null),
	// 待办
	OA_TODO(-11, R.drawable.home_f_icon_todo, 0,
			null, TodoListActivity.class, null,null),
	// 计划
	OA_PLAN(-2, R.drawable.home_f_icon_work_plan, 0,
			AddHomePlanActivity.class, HomePlanListActivity.class, null,null),
	// 员工
    OA_PERSONNEL(9, 0, R.drawable.home_nav_icon_personnel_selector,
			null, null, null,null),
	// 审批
	OA_APPROVE(10, R.drawable.home_f_icon_approve, R.drawable.home_nav_icon_approve_selector,
			AddApproveActivity.class, ApproveListActivity.class,
			ApproveDetailActivity.class,null),
	// 日报
	OA_REPORT(11, R.drawable.home_f_icon_report, R.drawable.home_nav_icon_report_selector ,
			AddReportActivity.class, ReportListActivity.class,
			ReportDetailActivity.class,null),
	// 考勤
	OA_ATTENDANCE(12,  R.drawable.home_f_icon_attendance, R.drawable.home_nav_icon_attendance_selector,
			null, CheckInActivity.class, null,null),
	//后台数据
	OA_ADMINDATA(-100,  R.drawable.home_f_icon_data, R.drawable.home_nav_icon_data_selector,
			null, AdminDataListActivity.class, null,null),
	// 拜访计划
	VISIT_PLAN(13, R.drawable.home_f_icon_visit_plan, R.drawable.home_nav_icon_visit_plan_selector ,
			AddVisitPlanActivity.class, VisitPlanListActivity.class,
			VisitPlanDetailActivity.class, null),
	// 拜访记录
	VISIT_RECORD(14, R.drawable.home_f_icon_visit_record, R.drawable.home_nav_icon_visit_record_selector ,
			AddSignInActivity.class, VisitRecordListActivity.class,
			VisitRecordDetailActivity.class, null),
	// 实时定位
	VISIT_LOCATION(15, R.drawable.home_f_icon_visit_location, 0,
			null, VisitRealTimeActivity.class, null, null),

	// 回款计划
	CRM_PAYMENT_PLAN(-200, 0, 0,
			AddPaymentPlanActivity.class, null, PaymentPlanDetailActivity.class,null),


    /**
     * The semicolon closes the constant list; a constant declared with nulls, such as
     * CRM_BUSINESS_SEARCH with all four classes null, makes every intent helper return null for
     * its id.
     */
    ;

    /**
     * Lookup key used by getBusinessTypeEnum; set in the constructor.
     */
    private int businessType;// 业务功能类型
    /**
     * Drawable resource id; it is 0 when the constant has no function icon, and getFunctionIcon
     * passes that 0 through.
     */
    private int functionIcon;// 业务功能图标
    /**
     * It is 0 when no navigation icon is declared; only an unknown id, not a 0 here, triggers the
     * fallback in getBusinessNavIcon.
     */
    private int navIcon;// 底部导航图标
    /**
     * A null in any of the four class fields means that screen is not declared, and createIntent
     * logs and returns null for it.
     */
    private Class<?> addCls;// 新建
    private Class<?> listCls;// 列表
    private Class<?> detailsCls;// 详情
    private Class<?> relationListCls;// 相关列表

    /**
     * Id-to-constant cache filled lazily by getBusinessTypeEnum on a lookup when it is empty. It
     * is public and mutable, and it is refilled only while its size is 0, so removing some entries
     * without emptying it leaves those ids resolving to TYPE_NOT_FOUND.
     */
    public static SparseArray<JYBusinessType> mBusinessTypeMap = new SparseArray<>();// 业务功能类型
    /**
     * Used by TYPE_NOT_FOUND, which therefore has both icons at 0 and all four classes null.
     */
    private JYBusinessType(int businessType) {
        setBusinessType(businessType);
    }

    /**
     * Any of the class arguments may be null and either icon may be 0; nothing is checked here.
     */
    private JYBusinessType(int businessType, int functionIcon, int navIcon,
						   Class<?> addCls, Class<?> listCls, Class<?> detailsCls, Class<?> relationListCls) {
        setBusinessType(businessType);
        setFunctionIcon(functionIcon);
        setNavIcon(navIcon);
        setAddCls(addCls);
        setListCls(listCls);
        setDetailsCls(detailsCls);
        setRelationListCls(relationListCls);
    }

    /**
     * 创建 意图：添加、列表、详情、相关列表
     */
    enum BusinessIntentType {
        /**
         * Each value selects one of the four class fields in createIntent.
         */
        Add, List, Details, RelationList
    }

    /**
     * 创建意图
     */
    @SuppressWarnings("rawtypes")
    private static Intent createIntent(Context context, BusinessIntentType intentType, int businessType) {
        // Stays null unless a class is found, so null is the result for both unknown ids and
        // undeclared screens.
        Intent result = null;
        // An unknown id has already been logged inside getBusinessTypeEnum, so this method adds no
        // second log line for it.
        JYBusinessType tmpBusinessType = getBusinessTypeEnum(businessType);
        if (tmpBusinessType != TYPE_NOT_FOUND) {
            Class toClass = null;
            switch (intentType) {
                case Add:
                    toClass = tmpBusinessType.getAddCls();
                    break;
                case List:
                    toClass = tmpBusinessType.getListCls();
                    break;
                case Details:
                    toClass = tmpBusinessType.getDetailsCls();
                    break;
                case RelationList:
                    toClass = tmpBusinessType.getRelationListCls();
                    break;
                // Reached only if BusinessIntentType gains a value with no case here; toClass then
                // stays null and the request is logged as undeclared.
                default:

                    break;
            }
            // Logs the constant name and intent type, for example CRM_PRODUCT and Add, then
            // returns null.
            if (toClass == null) {
                AppLogger.logWithCallDepth("业务功能: " + tmpBusinessType + " 的" + intentType + "界面没有声明", 6);
            } else {
                // An explicit Intent naming the Activity class; no extras or flags are set here.
                result = new Intent(context, toClass);
            }
        }
        return result;
    }

    /**
     * 获取添加意图
     */
    public static Intent getAddIntent(Context context, int businessType) {
        // For example, getAddIntent(context, 1) returns an Intent for AddCustomerActivity, while
        // getAddIntent(context, 16) returns null because CRM_ACHIEVEMENT has no add screen.
        return createIntent(context, BusinessIntentType.Add, businessType);
    }

    /**
     * 获取列表意图
     */
    public static Intent getListIntent(Context context, int businessType) {
        // OA_SHARE (-1) has no list screen, so this returns null for it.
        return createIntent(context, BusinessIntentType.List, businessType);
    }

    /**
     * 获取详情意图
     */
    public static Intent getDetailsIntent(Context context, int businessType) {
        // CRM_FOLLOWUP (23) and CRM_CUSTOMER_FOLLOW (-3) both resolve to
        // CustomerFollowDetailActivity here.
        return createIntent(context, BusinessIntentType.Details, businessType);
    }

    /**
     * 获取相关列表意图
     */
    public static Intent getRelationListIntent(Context context, int businessType) {
        // Every OA and VISIT constant leaves this class null, so all of them return null here.
        return createIntent(context, BusinessIntentType.RelationList, businessType);
    }



    /**
     * 业务功能图标
     */
    public static int getFunctionIcon(int businessType) {
        JYBusinessType tmpBusinessType = getBusinessTypeEnum(businessType);
        // Unknown ids and ids whose constant declares no function icon, such as 9 (OA_PERSONNEL),
        // both yield 0.
        return tmpBusinessType != TYPE_NOT_FOUND ? tmpBusinessType.getFunctionIcon() : 0;
    }

    /**
     * 底部导航图标
     */
    public static int getBusinessNavIcon(int businessType) {
        JYBusinessType tmpBusinessType = getBusinessTypeEnum(businessType);
        // Unknown ids, including -668, get the lego-form selector as a fallback, while a known id
        // whose navIcon is 0, such as 6, returns 0.
        return tmpBusinessType != TYPE_NOT_FOUND ? tmpBusinessType.getNavIcon() : R.drawable.home_nav_icon_lego_form_selector;
    }

    /**
     * 业务功能类型枚举
     */
    public static JYBusinessType getBusinessTypeEnum(int businessType) {
        // Fills the cache from values() on the first call; each constant is put under its own id,
        // so TYPE_NOT_FOUND is stored under -668 too.
        if (mBusinessTypeMap.size() == 0) {
            JYBusinessType[] businesses = JYBusinessType.values();
            for (int i = 0; i < businesses.length; i++) {
                mBusinessTypeMap.put(businesses[i].getBusinessType(), businesses[i]);
            }
        }
        // Because -668 is a key, looking it up returns TYPE_NOT_FOUND without the log line below,
        // though callers still treat it as unknown.
        JYBusinessType result = mBusinessTypeMap.get(businessType);
        // SparseArray.get returns null for a missing key; the miss is logged and mapped to
        // TYPE_NOT_FOUND, so callers compare against that constant instead of null.
        if (result == null) {
            AppLogger.logWithCallDepth("业务功能类型为 " + businessType + " 的没有声明", 6);
            result = TYPE_NOT_FOUND;
        }
        return result;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////下面为get/set方法，上面为关键代码///////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////

    public int getBusinessType() {
        return businessType;
    }

    /**
     * Setters change the single shared enum constant, so every caller sees the change; changing
     * businessType after the map is filled leaves the constant under its old key.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getFunctionIcon() {
        return functionIcon;
    }

    public void setFunctionIcon(int functionIcon) {
        this.functionIcon = functionIcon;
    }

    public int getNavIcon() {
        return navIcon;
    }

    public void setNavIcon(int navIcon) {
        this.navIcon = navIcon;
    }

    public Class<?> getAddCls() {
        return addCls;
    }

    /**
     * A class set here replaces the add screen for every later getAddIntent call with this id.
     */
    public void setAddCls(Class<?> addCls) {
        this.addCls = addCls;
    }

    public Class<?> getListCls() {
        return listCls;
    }

    public void setListCls(Class<?> listCls) {
        this.listCls = listCls;
    }

    public Class<?> getDetailsCls() {
        return detailsCls;
    }

    public void setDetailsCls(Class<?> detailsCls) {
        this.detailsCls = detailsCls;
    }

    public Class<?> getRelationListCls() {
        return relationListCls;
    }

    public void setRelationListCls(Class<?> relationListCls) {
        this.relationListCls = relationListCls;
    }
}
