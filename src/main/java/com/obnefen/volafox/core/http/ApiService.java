package com.obnefen.volafox.core.http;

import com.obnefen.volafox.bean.AfterSalesBean;
import com.obnefen.volafox.bean.AliyunGrantBean;
import com.obnefen.volafox.bean.ApproveListItemBean;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.bean.ContactListBean;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.bean.CustomerFollowDetailBean;
import com.obnefen.volafox.bean.CustomerFollowListJsonBean;
import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.bean.CustomerListBean;
import com.obnefen.volafox.bean.DeliveryListBean;
import com.obnefen.volafox.bean.InvoiceBackBean;
import com.obnefen.volafox.bean.InvoiceListBean;
import com.obnefen.volafox.bean.LegoFormListBean;
import com.obnefen.volafox.bean.MsgSettingBean;
import com.obnefen.volafox.bean.OrderListBean;
import com.obnefen.volafox.bean.PaymentDetailBean;
import com.obnefen.volafox.bean.PaymentListBean;
import com.obnefen.volafox.bean.ProductListBean;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.bean.ProductTypeBean;
import com.obnefen.volafox.bean.QuotationListBean;
import com.obnefen.volafox.bean.ReportListItemBean;
import com.obnefen.volafox.bean.ResultMode;
import com.obnefen.volafox.bean.ShareDetailJsonBean;
import com.obnefen.volafox.bean.ShareListJsonBean;
import com.obnefen.volafox.bean.ShareVisibleRangeBean;
import com.obnefen.volafox.bean.TypeTreeBean;
import com.obnefen.volafox.bean.VisitRecordBean;
import com.obnefen.volafox.ui.home.bean.AdminDataMsgBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.ui.home.bean.HomePlanDetailBean;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.ui.home.bean.SystemMsgBean;
import com.obnefen.volafox.ui.home.mock.JYSyncBean;
import com.obnefen.volafox.ui.mine.bean.HistoryRecordJsonBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.b_2;

/**
 * Retrofit接口方法声明接口
 */
public interface ApiService
{

    @FormUrlEncoded
    @POST("/orderApi/list")
    b_2<ResultMode<CommonListJsonBean<OrderListBean>>> listOrders(@FieldMap Map<String, String> params);

    /**
     * A String return hands the body to the caller unparsed, unlike the ResultMode endpoints that
     * declare a bean type.
     */
    @FormUrlEncoded
    @POST("/orderApi/detail")
    b_2<String> getOrderDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/orderApi/add")
    b_2<String> addOrder(@FieldMap Map<String, String> params);
    
    @FormUrlEncoded
    @POST("/orderApi/fieldsModify")
    b_2<String> modifyOrderFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/orderApi/modify")
    b_2<String> modifyOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/orderApi/relationDatas")
    b_2<String> getOrderRelationDatas(@FieldMap Map<String, String> params);
    
    @FormUrlEncoded
    @POST("/orderApi/delete")
    b_2<String> deleteOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/orderApi/setInvalid")
    b_2<String> setOrderInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/list")
    b_2<ResultMode<CommonListJsonBean<PaymentListBean>>> listPayments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/relationDatas")
    b_2<String> getPaymentRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Parsed into PaymentDetailBean. getPaymentBaseDetail below returns its body as a raw String.
     */
    @FormUrlEncoded
    @POST("/paymentApi/detail")
    b_2<ResultMode<PaymentDetailBean>> getPaymentDetail(@FieldMap Map<String, String> params);

    /**
     * Raw String body, unlike the parsed getPaymentDetail.
     */
    @FormUrlEncoded
    @POST("/paymentApi/baseDetail")
    b_2<String> getPaymentBaseDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/paymentAndPlanfieldsAdd")
    b_2<String> addPaymentAndPlanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/addPaymentAndPlan")
    b_2<String> addPaymentAndPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/savePaymentPlan")
    b_2<String> savePaymentPlan(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/paymentApi/saveConfirmMoney")
    b_2<String> saveConfirmMoney(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/planfieldsAdd")
    b_2<String> addPaymentPlanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/planfieldsModify")
    b_2<String> modifyPaymentPlanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/paymentPlanDetail")
    b_2<String> getPaymentPlanDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/moneyConfirm")
    b_2<String> confirmPaymentMoney(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/updatePaymentPic")
    b_2<String> updatePaymentPicture(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/delConfirmRecord")
    b_2<String> deleteConfirmRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/cancelPayment")
    b_2<String> cancelPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/stopPayment")
    b_2<String> stopPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/getRelationMoney")
    b_2<String> getPaymentRelationMoney(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/list")
    b_2<ResultMode<CommonListJsonBean<InvoiceListBean>>> listInvoices(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/add")
    b_2<String> addInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/relationDatas")
    b_2<String> getInvoiceRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Parsed as a single InvoiceBackBean.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/getMoneyAndPayment")
    b_2<ResultMode<InvoiceBackBean>> getInvoiceMoneyAndPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/fieldsModify")
    b_2<String> modifyInvoiceFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/modify")
    b_2<String> modifyInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/delete")
    b_2<String> deleteInvoice(@FieldMap Map<String, String> params);

    @POST("/messageApi/userPushSetList")
    b_2<ResultMode<List<MsgSettingBean>>> listUserPushSettings();

    @FormUrlEncoded
    @POST("/undoneApi/remindUndoneMake")
    b_2<String> remindUndoneMake(@Field("rowId") int todoId);

    /**
     * 终止流程
     */
    @FormUrlEncoded
    @POST("/undoneApi/stopWorkFlow")
    b_2<ResultMode<String>> stopWorkFlow(@Field("rowId") int todoId, @Field("msgId") int msgId);


    /**
     * All three values are ints, so every key is always present, with 0 sent as "0".
     */
    @FormUrlEncoded
    @POST("/definedApi/fieldsAdd")
    b_2<String> addDefinedFields(@Field("businessId") int businessId,
                                 @Field("rowId") int todoId, @Field("msgId") int msgId);

    /**
     * The three int fields always go out. relBusinessType and relDataId are Strings, and a null
     * one is left out of the body rather than sent empty. For example, with relDataId null the
     * body holds businessId, rowId, msgId and relBusinessType only.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/fieldsAdd")
    b_2<String> addInvoiceFields(@Field("businessId") int businessId,
                                 @Field("rowId") int todoId, @Field("msgId") int msgId,
                                 @Field("relBusinessType") String relBusinessType,
                                 @Field("relDataId") String relDataId);

    /**
     * rowId and businessId are ints and always sent. businessDataId is dropped from the body when
     * null.
     */
    @FormUrlEncoded
    @POST("/undoneApi/remindUndone")
    b_2<String> remindUndone(@Field("rowId") int todoId, @Field("businessId") int businessId, @Field("businessDataId") String businessDataId);

    /**
     * fileSize is a long, so sizes past 2147483647 bytes fit. It is written as decimal text;
     * 3000000000 bytes goes out as "3000000000".
     */
    @FormUrlEncoded
    @POST("/aliyun/aliyunClientGrant")
    b_2<ResultMode<AliyunGrantBean>> grantAliyunClient(@Field("uploadType") int uploadType,
                                                       @Field("fileSize") long fileSize);


    /**
     * Sends the same two keys as continueWorkFlow; only the path differs. A null dealUserId is
     * omitted.
     */
    @FormUrlEncoded
    @POST("/undoneApi/continueApprove")
    b_2<ResultMode<String>> continueApprove(@Field("rowId") int todoId, @Field("dealUserId") String dealUserId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL including any
     * path segments that URL carries. The leading-slash paths elsewhere replace that path instead,
     * so adding or removing the slash changes where the request goes. The form key is fileKey even
     * though the Java parameter is pictureKeys.
     */
    @FormUrlEncoded
    @POST("aliyunApi//downLoadFileByKey")
    b_2<ResultMode<String>> downloadFileByKey(@Field("fileKey") String pictureKeys);

    /**
     * businessId is a String here, unlike the int businessId in addDefinedFields and
     * addContractFields. When it is null it is omitted; rowId and msgId always go.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/fieldsAdd")
    b_2<String> addDeliveryFields(@Field("businessId") String businessId,
                                  @Field("rowId") int todoId, @Field("msgId") int msgId);

    /**
     * id is a String and is omitted when null. businessId, rowId and msgId are ints and are always
     * sent.
     */
    @FormUrlEncoded
    @POST("/contractApi/fieldsAddCopy")
    b_2<String> copyContractFields(@Field("id") String id,
                                   @Field("businessId") int businessId,
                                   @Field("rowId") int todoId, @Field("msgId") int msgId);

    @GET
    @Streaming
    b_2<ResponseBody> downloadFile(@Url String filePathUrl, @Header("Referer") String key);

    /**
     * The whole target comes from reportImgThumUrl, so it resolves against the base URL only when
     * it is relative. Params go in the form body. Retrofit form-encodes each key and value itself,
     * so callers pass raw, unencoded strings.
     */
    @FormUrlEncoded
    @POST
    b_2<String> postToUrl(@Url String reportImgThumUrl, @FieldMap Map<String, String> params);


    /**
     * Every value goes in the POST form body, not in the URL query.
     */
    @FormUrlEncoded
    @POST("/login/clientLogin")
    b_2<String> clientLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/stopData")
    b_2<String> stopContractData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/regainData")
    b_2<String> regainContractData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/setInvalid")
    b_2<String> setContractInvalid(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/contractApi/list")
    b_2<ResultMode<CommonListJsonBean<ContactListBean>>> listContracts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shareApi/list")
    b_2<ResultMode<ShareListJsonBean>> listShares(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shareApi/detail")
    b_2<ResultMode<ShareDetailJsonBean>> getShareDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shareApi/addShare")
    b_2<ResultMode<String>> addShare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/indexApi/index")
    b_2<String> getHomeIndex(@FieldMap Map<String, String> params);

    /**
     * Same path and same parsed type as listHomeTodoPage below. Both send whatever params the
     * caller supplies, so a change to /undoneApi/index affects both methods.
     */
    @FormUrlEncoded
    @POST("/undoneApi/index")
    b_2<ResultMode<CommonListJsonBean<HomeTodoBean>>> listHomeTodos(@FieldMap Map<String, String> params);

    /**
     * Twin of listHomeTodos: the request and the parsed type are identical.
     */
    @FormUrlEncoded
    @POST("/undoneApi/index")
    b_2<ResultMode<CommonListJsonBean<HomeTodoBean>>> listHomeTodoPage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/undoneApi/saveTransfer")
    b_2<ResultMode<String>> saveTodoTransfer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/undoneApi/dealAudit")
    b_2<ResultMode<String>> dealTodoAudit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/undoneApi/businessBaseDetail")
    b_2<String> getTodoBusinessDetail(@FieldMap Map<String, String> params);

    /**
     * The list type is declared as ArrayList, not List. Callers that use it as an ArrayList depend
     * on this declaration.
     */
    @FormUrlEncoded
    @POST("/messageApi/index")
    b_2<ResultMode<ArrayList<HomeMsgTypeBean>>> listHomeMsgTypes(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/messageApi/msgTypeList")
    b_2<ResultMode<CommonListJsonBean<HomeMsgBean>>> listHomeMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/teamApi/getTeamMsgList")
    b_2<ResultMode<CommonListJsonBean<SystemMsgBean>>> listTeamMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/operateMsgApi/operateMsgList")
    b_2<ResultMode<CommonListJsonBean<AdminDataMsgBean>>> listOperateMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/planApi/savePlanInfo")
    b_2<String> savePlanInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/planApi/updatePlan")
    b_2<String> updatePlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/list")
    b_2<ResultMode<CommonListJsonBean<ReportListItemBean>>> listReports(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/add")
    b_2<String> addReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/modify")
    b_2<String> modifyReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/detail")
    b_2<String> getReportDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/list")
    b_2<ResultMode<CommonListJsonBean<ApproveListItemBean>>> listApproves(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/getApproveNext")
    b_2<String> getNextApprove(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/add")
    b_2<ResultMode<String>> addApprove(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/setInvalid")
    b_2<String> setInvoiceInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/detail")
    b_2<String> getInvoiceDetail(@FieldMap Map<String, String> params);

    
    /*----------------------productList start------------------------------*/
    
    @FormUrlEncoded
    @POST("/orderApi/productPageList")
    b_2<ResultMode<ProductListsResult>> listOrderProducts(@FieldMap Map<String, String> params);

    /**
     * The data is a plain List inside ResultMode, not a CommonListJsonBean page, so no paging
     * wrapper is expected.
     */
    @FormUrlEncoded
    @POST("/orderApi/getProductTypes")
    b_2<ResultMode<List<ProductTypeBean>>> getProductTypes(@FieldMap Map<String, String> params);
    
    
    /*----------------------productList end------------------------------*/


    @FormUrlEncoded
    @POST("/customerApi/relationDatas")
    b_2<String> getCustomerRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/detail")
    b_2<String> getDefinedDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/list")
    b_2<ResultMode<CommonListJsonBean<LegoFormListBean>>> listDefinedForms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/add")
    b_2<String> addDefined(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/fieldsModify")
    b_2<String> modifyDefinedFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/modify")
    b_2<String> modifyDefined(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/relationDatas")
    b_2<String> getDefinedRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/delete")
    b_2<String> deleteDefined(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/setInvalid")
    b_2<String> setDefinedInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/add")
    b_2<String> addLinkman(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/fieldsModify")
    b_2<String> modifyLinkmanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/modify")
    b_2<String> modifyLinkman(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/fieldsDetail")
    b_2<String> getLinkmanFieldsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/delete")
    b_2<String> deleteLinkman(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/relationDatas")
    b_2<String> getLinkmanRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Parsed as a single CustomerLinkmanBean, not a CommonListJsonBean page.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/list")
    b_2<ResultMode<CustomerLinkmanBean>> listLinkmen(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/add")
    b_2<String> addContract(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/detail")
    b_2<String> getContractDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/fieldsModify")
    b_2<String> modifyContractFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/modify")
    b_2<String> modifyContract(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/relationDatas")
    b_2<String> getContractRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/delete")
    b_2<String> deleteContract(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/undoneApi/againCommitAudit")
    b_2<ResultMode<String>> recommitTodoAudit(@Field("rowId") int todoId);

    /**
     * All ints: businessId, rowId and msgId are always sent.
     */
    @FormUrlEncoded
    @POST("/contractApi/fieldsAdd")
    b_2<String> addContractFields(@Field("businessId") int businessId,
                                  @Field("rowId") int todoId, @Field("msgId") int msgId);

    /**
     * The form key is dealUserId even though the parameter is transferUserId. A null
     * transferUserId leaves that key out, while rowId and msgId still go.
     */
    @FormUrlEncoded
    @POST("/undoneApi/saveTransferNoFlow")
    b_2<ResultMode<String>> saveTodoTransferNoFlow(@Field("rowId") int todoId,
                                                   @Field("msgId") int msgId,
                                                   @Field("dealUserId") String transferUserId);

    /**
     * Same keys as continueApprove but a different path.
     */
    @FormUrlEncoded
    @POST("/undoneApi/continuewWorkFlow")
    b_2<ResultMode<String>> continueWorkFlow(@Field("rowId") int todoId, @Field("dealUserId") String dealUserId);

    
    /*----------------------order start------------------------------*/
    
    @FormUrlEncoded
    @POST("/orderApi/fieldsAdd")
    b_2<String> addOrderFields(@Field("businessId") String businessId);

    /**
     * Both values are Strings, so a null id or businessId is left out of the form.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsAddCopy")
    b_2<String> copyOrderFields(@Field("id") String id, @Field("businessId") String businessId);
    
    /*----------------------order end------------------------------*/

    /*----------------------customer feed start------------------------------*/
    
    @FormUrlEncoded
    @POST("/customerFeedApi/list")
    b_2<ResultMode<CustomerFollowListJsonBean>> listCustomerFeeds(@FieldMap Map<String, String> params);

    /*----------------------customer feed end------------------------------*/
    

    @FormUrlEncoded
    @POST("/login/clientCheckLogin")
    b_2<String> checkClientLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/login/clientAllow")
    b_2<String> allowClientLogin(@FieldMap Map<String, String> params);
    
    /*----------------------attence start------------------------------*/

    @FormUrlEncoded
    @POST("/attenceApi/attenceSet")
    b_2<String> getAttenceSettings(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attenceSetSave")
    b_2<String> saveAttenceSettings(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/getAllPlanWiFi")
    b_2<String> getAllPlanWifi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attence")
    b_2<String> submitAttence(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attenceClock")
    b_2<String> clockAttence(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/outside")
    b_2<String> submitOutsideAttence(@FieldMap Map<String, String> params);
    
    @FormUrlEncoded
    @POST("/attenceApi/outsideClock")
    b_2<String> clockOutside(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/clockRecordList")
    b_2<String> listClockRecords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/outsideClockDetail")
    b_2<String> getOutsideClockDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attenceStatistics")
    b_2<String> getAttenceStatistics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attenceStatisticsDetail")
    b_2<String> getAttenceStatisticsDetail(@FieldMap Map<String, String> params);
    
    /*----------------------attence end------------------------------*/

    /*----------------------achievement start------------------------------*/

    @FormUrlEncoded
    @POST("/achievementApi/getStatInfo")
    b_2<String> getAchievementStatInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/achievementApi/getCustomers")
    b_2<String> getAchievementCustomers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/achievementApi/getAllInfo")
    b_2<String> getAchievementAllInfo(@FieldMap Map<String, String> params);
    
    /*----------------------achievement end------------------------------*/

    /*----------------------quotation start------------------------------*/

    @FormUrlEncoded
    @POST("/quotationApi/list")
    b_2<ResultMode<CommonListJsonBean<QuotationListBean>>> listQuotations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/add")
    b_2<String> addQuotation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/fieldsModify")
    b_2<String> modifyQuotationFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/modify")
    b_2<String> modifyQuotation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/relationDatas")
    b_2<String> getQuotationRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/detail")
    b_2<String> getQuotationDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/setInvalid")
    b_2<String> setQuotationInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/delete")
    b_2<String> deleteQuotation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/quotationStageList")
    b_2<String> listQuotationStages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/stageSign")
    b_2<String> signQuotationStage(@FieldMap Map<String, String> params);

    /*----------------------quotation end------------------------------*/
    

    @FormUrlEncoded
    @POST("/approveApi/deliverApprove")
    b_2<ResultMode<String>> deliverApprove(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/dealApprove")
    b_2<ResultMode<String>> dealApprove(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/loginLogApi/list")
    b_2<ResultMode<HistoryRecordJsonBean>> listLoginLogs(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/login/clientLoginOut")
    b_2<String> clientLogout(@FieldMap Map<String, String> params);
    /*-----------------------visit plan start-------------------------------*/
    
    @FormUrlEncoded
    @POST("/visitPlanApi/list")
    b_2<String> listVisitPlans(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/add")
    b_2<String> addVisitPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/detail")
    b_2<String> getVisitPlanDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/delete")
    b_2<String> deleteVisitPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/cancel")
    b_2<String> cancelVisitPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/modify")
    b_2<String> modifyVisitPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/modifyPage")
    b_2<String> modifyVisitPlanPage(@FieldMap Map<String, String> params);
    
    /*-----------------------visit plan end-------------------------------*/

    /*-----------------------visit record start---------------------------*/
    
    @FormUrlEncoded
    @POST("/visitRecordApi/list")
    b_2<ResultMode<CommonListJsonBean<VisitRecordBean>>> listVisitRecords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/addPage")
    b_2<String> addVisitRecordPage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/add")
    b_2<String> addVisitRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/detail")
    b_2<String> getVisitRecordDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/addSummary")
    b_2<String> addVisitRecordSummary(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/getNearCustomers")
    b_2<String> getNearCustomers(@FieldMap Map<String, String> params);

    /*-----------------------visit record end---------------------------*/

    /*-----------------------patrol start---------------------------*/

    @FormUrlEncoded
    @POST("/visitPatrolApi/getCurrVisitPoints")
    b_2<String> getCurrentVisitPoints(@FieldMap Map<String, String> params);
    
    /*-----------------------patrol end---------------------------*/

    /*-----------------------customer user start---------------------------*/

    @FormUrlEncoded
    @POST("/customerUserApi/update")
    b_2<String> updateCustomerUser(@FieldMap Map<String, String> params);
    
    /*-----------------------customer user end---------------------------*/

    /*-----------------------my info start---------------------------*/

    @FormUrlEncoded
    @POST("/myInfoApi/checkCaptchaIsRight")
    b_2<String> checkCaptchaIsRight(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/myInfoApi/sendCodeMsg")
    b_2<String> sendCodeMessage(@FieldMap Map<String, String> params);

    /**
     * Values travel in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/editPwdAjax")
    b_2<String> editPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/myInfoApi/editAjax")
    b_2<String> editMyInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/myInfoApi/uploadHeadImgAjax")
    b_2<String> uploadHeadImage(@FieldMap Map<String, String> params);
    
    /*-----------------------my info end---------------------------*/

    /*-----------------------crm common start---------------------------*/

    @FormUrlEncoded
    @POST("crmCommon/getDataByKeyword")
    b_2<String> getDataByKeyword(@FieldMap Map<String, String> params);
    /*-----------------------crm common end---------------------------*/

    /*-----------------------message start---------------------------*/

    @FormUrlEncoded
    @POST("/messageApi/savePushSet")
    b_2<String> savePushSettings(@FieldMap Map<String, String> params);

    /**
     * msgType is an int, so it is always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("/messageApi/allMarkRead")
    b_2<ResultMode<String>> markAllMessagesRead(@Field("msgType") int msgType);
    /*-----------------------message end---------------------------*/

    /**
     * 删除计划
     */
    @FormUrlEncoded
    @POST("/planApi/deletePlan")
    b_2<ResultMode<String>> deletePlan(@Field("dataId") int dataId,
                                       @Field("optType") int optType,
                                       @Field("currDate") String currDate);

    /**
     * rowId is always sent. delayTime is a String and is dropped when null.
     */
    @FormUrlEncoded
    @POST("/undoneApi/delayTodo")
    b_2<ResultMode<String>> delayTodo(@Field("rowId") int todoId,
                                      @Field("delayTime") String delayTime);


    /**
     * businessId is a String and is omitted when null, so the body can be empty.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/fieldsAdd")
    b_2<String> addLinkmanFields(@Field("businessId") String businessId);

    /**
     * isUp is a String, so the caller decides its exact text. A null isUp or dataId is omitted.
     */
    @FormUrlEncoded
    @POST("/shareApi/thumbsUpOrDown")
    b_2<ResultMode<String>> thumbsUpOrDown(@Field("dataId") String dataId,
                                           @Field("isUp") String isUp);


    @FormUrlEncoded
    @POST("/customerFeedApi/detail")
    b_2<ResultMode<CustomerFollowDetailBean>> getCustomerFeedDetail(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/myInfoApi/index")
    b_2<String> getMyInfo(@FieldMap Map<String, String> params);


    /*-----------------------afterSales start---------------------------*/

    @FormUrlEncoded
    @POST("/workOrderApi/list")
    b_2<ResultMode<CommonListJsonBean<AfterSalesBean>>> listWorkOrders(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/fieldsAdd")
    b_2<String> addWorkOrderFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/add")
    b_2<String> addWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/detail")
    b_2<String> getWorkOrderDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/setInvalid")
    b_2<String> setWorkOrderInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/activationWorkOrder")
    b_2<String> activateWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/delete")
    b_2<String> deleteWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/addRecord")
    b_2<String> addWorkOrderRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/fieldsModify")
    b_2<String> modifyWorkOrderFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/modify")
    b_2<String> modifyWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/turnOver")
    b_2<String> turnOverWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/closeWorkOrder")
    b_2<String> closeWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/finishWorkOrder")
    b_2<String> finishWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/reminders")
    b_2<String> remindWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/relationDatas")
    b_2<String> getWorkOrderRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/searchProduct")
    b_2<String> searchWorkOrderProduct(@FieldMap Map<String, String> params);
    /*-----------------------afterSales end---------------------------*/

    /*-----------------------customer detail start---------------------------*/

    @FormUrlEncoded
    @POST("/customerApi/getCutomerTypes")
    b_2<ResultMode<List<TypeTreeBean>>> getCustomerTypes(@FieldMap Map<String, String> params);

    /**
     * Posts to deliveryApi, although it sits among the customer detail calls.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/add")
    b_2<String> addDelivery(@FieldMap Map<String, String> params);

    /*-----------------------customer detail end---------------------------*/


    /*-----------------------delivery start---------------------------*/

    @FormUrlEncoded
    @POST("/deliveryApi/list")
    b_2<ResultMode<CommonListJsonBean<DeliveryListBean>>> listDeliveries(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/fieldsModify")
    b_2<String> modifyDeliveryFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/modify")
    b_2<String> modifyDelivery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/relationDatas")
    b_2<String> getDeliveryRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/detail")
    b_2<String> getDeliveryDetail(@FieldMap Map<String, String> params);

    /**
     * Posts to orderApi, although it sits among the delivery calls.
     */
    @FormUrlEncoded
    @POST("/orderApi/deliveryOrder")
    b_2<String> deliverOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/setInvalid")
    b_2<String> setDeliveryInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/delete")
    b_2<String> deleteDelivery(@FieldMap Map<String, String> params);
    /*-----------------------delivery end---------------------------*/


    /*-----------------------order start---------------------------*/

    @FormUrlEncoded
    @POST("/customerConsigneeApi/add")
    b_2<String> addConsignee(@FieldMap Map<String, String> params);

    /**
     * Shares /customerConsigneeApi/list with listConsignees. This method returns the raw body as a
     * String, while the other parses it into List<ConsigneesBean>. A change to the response must
     * suit both readers.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/list")
    b_2<String> listConsigneeData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerConsigneeApi/delete")
    b_2<String> deleteConsignee(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerConsigneeApi/defaultSet")
    b_2<String> setDefaultConsignee(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerConsigneeApi/modify")
    b_2<String> modifyConsignee(@FieldMap Map<String, String> params);

    /**
     * Parsed counterpart of listConsigneeData on the same path. The response must fit
     * ResultMode<List<ConsigneesBean>>.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/list")
    b_2<ResultMode<List<ConsigneesBean>>> listConsignees(@FieldMap Map<String, String> params);

    /**
     * Shares /customerInvoiceApi/list with listCustomerInvoices. This method returns the raw
     * String, while the other parses it into List<BillInfoBean>.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/list")
    b_2<String> listCustomerInvoiceData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/add")
    b_2<String> addCustomerInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/delete")
    b_2<String> deleteCustomerInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/defaultSet")
    b_2<String> setDefaultCustomerInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/modify")
    b_2<String> modifyCustomerInvoice(@FieldMap Map<String, String> params);

    /**
     * Parsed counterpart of listCustomerInvoiceData on the same path.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/list")
    b_2<ResultMode<List<BillInfoBean>>> listCustomerInvoices(@FieldMap Map<String, String> params);


    /*-----------------------order end---------------------------*/


    /*-----------------------invoice start---------------------------*/

    @FormUrlEncoded
    @POST("/invoiceApi/receiptFieldsAdd")
    b_2<String> addReceiptFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/saveReceiptInfo")
    b_2<String> saveReceiptInfo(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/invoiceApi/modifyReceiptInfo")
    b_2<String> modifyReceiptInfo(@FieldMap Map<String, String> params);
    /*-----------------------invoice end---------------------------*/


    @FormUrlEncoded
    @POST("/customerFeedApi/feedList")
    b_2<String> listCustomerFeedItems(@FieldMap Map<String, String> params);


    /**
     * Relative path with no leading slash: it resolves against the full base URL, path segments
     * included. The "/messageApi/..." calls around it replace the base path instead. Adding a
     * slash changes the target whenever the base URL has a path.
     */
    @FormUrlEncoded
    @POST("messageApi/noEndListAjax")
    b_2<String> listUnfinishedMessages(@FieldMap Map<String, String> params);

    /**
     * dataId is an int and always sent.
     */
    @FormUrlEncoded
    @POST("/messageApi/markRead")
    b_2<ResultMode<String>> markMessageRead(@Field("dataId") int dataId);


    /*-----------------------approve start---------------------------*/
    @FormUrlEncoded
    @POST("/approveApi/fieldsAdd")
    b_2<String> addApproveFields(@Field("businessId") int businessId, @Field("approveType") String approveType);

    /**
     * When lastSynTime is null the key is omitted and the form body is empty.
     */
    @FormUrlEncoded
    @POST("/colleagueApi/userList")
    b_2<ResultMode<JYSyncBean>> listColleagueUsers(@Field("lastSynTime") String lastSynTime);

    /**
     * Both keys are Strings; a null one is left out.
     */
    @FormUrlEncoded
    @POST("/reportApi/addCcUser")
    b_2<String> addReportCcUser(@Field("reportId") String reportId,
                                @Field("ccUser") String ccUser);
    /*-----------------------approve end---------------------------*/

    @FormUrlEncoded
    @POST("/customerFeedApi/add")
    b_2<String> addCustomerFeed(@FieldMap Map<String, String> params);

    /**
     * dataId is an int and always sent.
     */
    @FormUrlEncoded
    @POST("/planApi/detail")
    b_2<ResultMode<HomePlanDetailBean>> getPlanDetail(@Field("dataId") int dataId);

    /**
     * The form key is bussinessId, which is a separate key from the businessId sent by most other
     * calls. Changing the annotation value changes what the server receives.
     */
    @FormUrlEncoded
    @POST("/approveApi/processInfo")
    b_2<String> getApproveProcessInfo(@Field("bussinessId") int bussinessId, @Field("dataId") String dataId);

    @FormUrlEncoded
    @POST("/shareApi/delete")
    b_2<String> deleteShare(@Field("dataId") String dataId);

    /**
     * Both keys are Strings; a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("/approveApi/copyApprove")
    b_2<String> copyApprove(@Field("approveId") String approveId, @Field("copyApproveUser") String copyApproveUser);

    @FormUrlEncoded
    @POST("/productApi/list")
    b_2<ResultMode<CommonListJsonBean<ProductListBean>>> listProducts(@FieldMap Map<String, String> params);

    /**
     * Uses the same bussinessId form key as getApproveProcessInfo, not businessId.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/getWorkOrderComments")
    b_2<String> getWorkOrderComments(@Field("bussinessId") int bussinessId, @Field("dataId") String dataId);


    @FormUrlEncoded
    @POST("/shareApi/readUpUserList")
    b_2<String> listShareReadUpUsers(@Field("dataId") String dataId);

    /**
     * Same two String keys as copyOrderFields, posted to quotationApi.
     */
    @FormUrlEncoded
    @POST("/quotationApi/fieldsAddCopy")
    b_2<String> copyQuotationFields(@Field("id") String id, @Field("businessId") String businessId);

    @FormUrlEncoded
    @POST("/productApi/detail")
    b_2<String> getProductDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shareApi/visibleRange")
    b_2<ResultMode<ShareVisibleRangeBean>> getShareVisibleRange(@Field("dataId") String dataId);

    /**
     * Same id and businessId keys as copyOrderFields, but a different orderApi path.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsAddToOrder")
    b_2<String> addFieldsToOrder(@Field("id") String id, @Field("businessId") String businessId);


    @FormUrlEncoded
    @POST("/customerApi/detail")
    b_2<ResultMode<CustomerDetailBean>> getCustomerDetail(@FieldMap Map<String, String> params);

    /**
     * beginTime is the only key. When it is null the form body is empty.
     */
    @FormUrlEncoded
    @POST("/planApi/list")
    b_2<String> listPlans(@Field("beginTime") String beginTime);

    @FormUrlEncoded
    @POST("/customerApi/delete")
    b_2<String> deleteCustomer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/delete")
    b_2<String> deleteReport(@Field("reportId") String reportId);

    @FormUrlEncoded
    @POST("/customerGroupApi/list")
    b_2<String> listCustomerGroups(@FieldMap Map<String, String> params);

    /**
     * The only form key is "id".
     */
    @FormUrlEncoded
    @POST("/reportApi/modifyField")
    b_2<String> modifyReportField(@Field("id") String id);

    @FormUrlEncoded
    @POST("/customerApi/groupSet")
    b_2<String> setCustomerGroup(@FieldMap Map<String, String> params);

    /**
     * The only form key is "type".
     */
    @FormUrlEncoded
    @POST("/reportApi/addField")
    b_2<String> addReportField(@Field("type") String type);

    @FormUrlEncoded
    @POST("/customerUserApi/transfer")
    b_2<String> transferCustomerUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/detail")
    b_2<String> getApproveDetail(@Field("approveId") String approveId);

    /**
     * A plain List inside ResultMode, with no CommonListJsonBean paging wrapper.
     */
    @FormUrlEncoded
    @POST("/processApi/getProcessList")
    b_2<ResultMode<List<BusinessProcessBean>>> listBusinessProcesses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/deleteApprove")
    b_2<String> deleteApprove(@Field("approveId") String approveId);

    @FormUrlEncoded
    @POST("/commentApi/add")
    b_2<String> addComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/approveWarn")
    b_2<String> warnApprove(@Field("approveId") String approveId);

    @FormUrlEncoded
    @POST("/commentApi/delete")
    b_2<String> deleteComment(@FieldMap Map<String, String> params);

    /**
     * businessId is a String; null sends an empty form.
     */
    @FormUrlEncoded
    @POST("/quotationApi/fieldsAdd")
    b_2<String> addQuotationFields(@Field("businessId") String businessId);


    @FormUrlEncoded
    @POST("/customerApi/fieldsAdd")
    b_2<String> addCustomerFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/add")
    b_2<String> addCustomer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/fieldsDetail")
    b_2<String> getCustomerFieldsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/fieldsModify")
    b_2<String> modifyCustomerFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/modify")
    b_2<String> modifyCustomer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/list")
    b_2<ResultMode<CommonListJsonBean<CustomerListBean>>> listCustomers(@FieldMap Map<String, String> params);

}
