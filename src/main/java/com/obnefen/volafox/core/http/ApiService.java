/*
 * Declares the backend HTTP contract for the app as a Retrofit interface, where each method maps
 * to one route and Retrofit generates the code that encodes arguments and returns an RxJava 1
 * Observable. Nearly every call is a form-encoded POST whose arguments come either from one Map
 * expanded by @FieldMap or from individual @Field values. Responses take two shapes: a ResultMode
 * wrapper converted into beans, or the raw body as a String that the caller parses. No request is
 * sent until the returned Observable is subscribed, and each new subscription sends its own
 * request. Two methods differ from this pattern: a streaming GET and a POST whose URL is supplied
 * at call time.
 */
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

import rx.Observable;

/**
 * Retrofit接口方法声明接口
 */
public interface ApiService
{

    /**
     * Each params entry becomes one url-encoded form field. Retrofit throws
     * IllegalArgumentException while building the call if the map, any key or any value is null,
     * so callers must remove empty filters first. The converted result is a ResultMode holding a
     * CommonListJsonBean page of OrderListBean items. Most list routes below use this same
     * wrapper.
     */
    @FormUrlEncoded
    @POST("/orderApi/list")
    Observable<ResultMode<CommonListJsonBean<OrderListBean>>> listOrders(@FieldMap Map<String, String> params);

    /**
     * The reply text is returned unparsed, so status checks and JSON parsing happen in the
     * subscriber. Every other Observable<String> method in this interface behaves the same way.
     */
    @FormUrlEncoded
    @POST("/orderApi/detail")
    Observable<String> getOrderDetail(@FieldMap Map<String, String> params);

    /**
     * The map is forwarded unchanged, so the caller that fills it alone decides which form keys
     * the server receives.
     */
    @FormUrlEncoded
    @POST("/orderApi/add")
    Observable<String> addOrder(@FieldMap Map<String, String> params);
    
    /**
     * This posts to fieldsModify, which is a separate route from modify below. Both methods take
     * the same map type, so swapping one call for the other still compiles but reaches a different
     * server action.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsModify")
    Observable<String> modifyOrderFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/orderApi/modify")
    Observable<String> modifyOrder(@FieldMap Map<String, String> params);

    /**
     * This is one of several relationDatas routes: payment, invoice, customer, defined, linkman,
     * contract, quotation, work order and delivery each have one. They all share this signature,
     * so the path prefix is the only thing that selects the resource.
     */
    @FormUrlEncoded
    @POST("/orderApi/relationDatas")
    Observable<String> getOrderRelationDatas(@FieldMap Map<String, String> params);
    
    @FormUrlEncoded
    @POST("/orderApi/delete")
    Observable<String> deleteOrder(@FieldMap Map<String, String> params);

    /**
     * Invalidation and deletion use separate routes, so marking an order invalid never goes
     * through deleteOrder.
     */
    @FormUrlEncoded
    @POST("/orderApi/setInvalid")
    Observable<String> setOrderInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/list")
    Observable<ResultMode<CommonListJsonBean<PaymentListBean>>> listPayments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/relationDatas")
    Observable<String> getPaymentRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Unlike the order detail, the payment detail is converted into a PaymentDetailBean. If the
     * JSON shape changes, the conversion failure arrives through onError instead of in the
     * caller's parsing code.
     */
    @FormUrlEncoded
    @POST("/paymentApi/detail")
    Observable<ResultMode<PaymentDetailBean>> getPaymentDetail(@FieldMap Map<String, String> params);

    /**
     * This second payment detail route stays raw text. It is a separate request, and nothing here
     * derives it from getPaymentDetail or links it to that call.
     */
    @FormUrlEncoded
    @POST("/paymentApi/baseDetail")
    Observable<String> getPaymentBaseDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/paymentAndPlanfieldsAdd")
    Observable<String> addPaymentAndPlanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/addPaymentAndPlan")
    Observable<String> addPaymentAndPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/savePaymentPlan")
    Observable<String> savePaymentPlan(@FieldMap Map<String, String> params);


    /**
     * saveConfirmMoney and confirmPaymentMoney below post to different routes, so choosing one
     * does not trigger the other.
     */
    @FormUrlEncoded
    @POST("/paymentApi/saveConfirmMoney")
    Observable<String> saveConfirmMoney(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/planfieldsAdd")
    Observable<String> addPaymentPlanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/planfieldsModify")
    Observable<String> modifyPaymentPlanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/paymentPlanDetail")
    Observable<String> getPaymentPlanDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/moneyConfirm")
    Observable<String> confirmPaymentMoney(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/updatePaymentPic")
    Observable<String> updatePaymentPicture(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/delConfirmRecord")
    Observable<String> deleteConfirmRecord(@FieldMap Map<String, String> params);

    /**
     * Cancelling and stopping a payment are distinct endpoints that take the same map shape. The
     * interface keeps no state, so the caller decides which one applies.
     */
    @FormUrlEncoded
    @POST("/paymentApi/cancelPayment")
    Observable<String> cancelPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/stopPayment")
    Observable<String> stopPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/paymentApi/getRelationMoney")
    Observable<String> getPaymentRelationMoney(@FieldMap Map<String, String> params);

    /**
     * Invoice lists use the shared page wrapper with InvoiceListBean items, so paging fields are
     * read the same way as for orders and payments.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/list")
    Observable<ResultMode<CommonListJsonBean<InvoiceListBean>>> listInvoices(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/add")
    Observable<String> addInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/relationDatas")
    Observable<String> getInvoiceRelationDatas(@FieldMap Map<String, String> params);

    /**
     * The money and payment data for an invoice is converted into an InvoiceBackBean, while the
     * other invoice reads in this block return raw text.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/getMoneyAndPayment")
    Observable<ResultMode<InvoiceBackBean>> getInvoiceMoneyAndPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/fieldsModify")
    Observable<String> modifyInvoiceFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/modify")
    Observable<String> modifyInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/delete")
    Observable<String> deleteInvoice(@FieldMap Map<String, String> params);

    @POST("/messageApi/userPushSetList")
    Observable<ResultMode<List<MsgSettingBean>>> listUserPushSettings();

    @FormUrlEncoded
    @POST("/undoneApi/remindUndoneMake")
    Observable<String> remindUndoneMake(@Field("rowId") int todoId);

    /**
     * 终止流程
     */
    @FormUrlEncoded
    @POST("/undoneApi/stopWorkFlow")
    Observable<ResultMode<String>> stopWorkFlow(@Field("rowId") int todoId, @Field("msgId") int msgId);


    /**
     * The three ints are posted as businessId, rowId and msgId. Primitives cannot be null, so
     * every field is always present, and a zero is sent literally as "0" rather than being
     * omitted.
     */
    @FormUrlEncoded
    @POST("/definedApi/fieldsAdd")
    Observable<String> addDefinedFields(@Field("businessId") int businessId,
                                 @Field("rowId") int todoId, @Field("msgId") int msgId);

    @FormUrlEncoded
    @POST("/invoiceApi/fieldsAdd")
    Observable<String> addInvoiceFields(@Field("businessId") int businessId,
                                 @Field("rowId") int todoId, @Field("msgId") int msgId,
                                 @Field("relBusinessType") String relBusinessType,
                                 @Field("relDataId") String relDataId);

    /**
     * businessDataId is a String while the other two ids are ints. A null businessDataId is simply
     * left out of the form body.
     */
    @FormUrlEncoded
    @POST("/undoneApi/remindUndone")
    Observable<String> remindUndone(@Field("rowId") int todoId, @Field("businessId") int businessId, @Field("businessDataId") String businessDataId);

    /**
     * uploadType and fileSize are sent as decimal text. fileSize is a long, so a size such as
     * 3000000000 bytes, which is above Integer.MAX_VALUE, keeps its full value on the client side.
     */
    @FormUrlEncoded
    @POST("/aliyun/aliyunClientGrant")
    Observable<ResultMode<AliyunGrantBean>> grantAliyunClient(@Field("uploadType") int uploadType,
                                                       @Field("fileSize") long fileSize);


    @FormUrlEncoded
    @POST("/undoneApi/continueApprove")
    Observable<ResultMode<String>> continueApprove(@Field("rowId") int todoId, @Field("dealUserId") String dealUserId);

    /**
     * The argument named pictureKeys is posted as the single form field fileKey. The path has no
     * leading slash, so Retrofit resolves it against the base URL's own path rather than the host
     * root.
     */
    @FormUrlEncoded
    @POST("aliyunApi//downLoadFileByKey")
    Observable<ResultMode<String>> downloadFileByKey(@Field("fileKey") String pictureKeys);

    /**
     * businessId is a String here, unlike the int businessId in the defined and contract field
     * calls. A null value drops that field, while rowId and msgId are always sent.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/fieldsAdd")
    Observable<String> addDeliveryFields(@Field("businessId") String businessId,
                                  @Field("rowId") int todoId, @Field("msgId") int msgId);

    @FormUrlEncoded
    @POST("/contractApi/fieldsAddCopy")
    Observable<String> copyContractFields(@Field("id") String id,
                                   @Field("businessId") int businessId,
                                   @Field("rowId") int todoId, @Field("msgId") int msgId);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String filePathUrl, @Header("Referer") String key);

    @FormUrlEncoded
    @POST
    Observable<String> postToUrl(@Url String reportImgThumUrl, @FieldMap Map<String, String> params);


    /**
     * Sign-in uses the same form-map path as data calls, and the reply stays raw text for the
     * caller to interpret.
     */
    @FormUrlEncoded
    @POST("/login/clientLogin")
    Observable<String> clientLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/stopData")
    Observable<String> stopContractData(@FieldMap Map<String, String> params);

    /**
     * Stopping, regaining and invalidating a contract are three independent routes. The client
     * tracks no state between them, so ordering them is the caller's responsibility.
     */
    @FormUrlEncoded
    @POST("/contractApi/regainData")
    Observable<String> regainContractData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/setInvalid")
    Observable<String> setContractInvalid(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/contractApi/list")
    Observable<ResultMode<CommonListJsonBean<ContactListBean>>> listContracts(@FieldMap Map<String, String> params);

    /**
     * Shares use their own ShareListJsonBean instead of the generic page wrapper, so the paging
     * and item fields are whatever that bean declares.
     */
    @FormUrlEncoded
    @POST("/shareApi/list")
    Observable<ResultMode<ShareListJsonBean>> listShares(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shareApi/detail")
    Observable<ResultMode<ShareDetailJsonBean>> getShareDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shareApi/addShare")
    Observable<ResultMode<String>> addShare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/indexApi/index")
    Observable<String> getHomeIndex(@FieldMap Map<String, String> params);

    /**
     * The undoneApi/index route is also used by listHomeTodoPage with the identical result type.
     */
    @FormUrlEncoded
    @POST("/undoneApi/index")
    Observable<ResultMode<CommonListJsonBean<HomeTodoBean>>> listHomeTodos(@FieldMap Map<String, String> params);

    /**
     * This method produces exactly the same request as listHomeTodos for an identical map. Any
     * difference between the two lies only in the params each caller supplies.
     */
    @FormUrlEncoded
    @POST("/undoneApi/index")
    Observable<ResultMode<CommonListJsonBean<HomeTodoBean>>> listHomeTodoPage(@FieldMap Map<String, String> params);

    /**
     * This is the map-based transfer. saveTodoTransferNoFlow posts to a different route with
     * explicit rowId, msgId and dealUserId fields.
     */
    @FormUrlEncoded
    @POST("/undoneApi/saveTransfer")
    Observable<ResultMode<String>> saveTodoTransfer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/undoneApi/dealAudit")
    Observable<ResultMode<String>> dealTodoAudit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/undoneApi/businessBaseDetail")
    Observable<String> getTodoBusinessDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/messageApi/index")
    Observable<ResultMode<ArrayList<HomeMsgTypeBean>>> listHomeMsgTypes(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/messageApi/msgTypeList")
    Observable<ResultMode<CommonListJsonBean<HomeMsgBean>>> listHomeMessages(@FieldMap Map<String, String> params);

    /**
     * The team and operate message lists each put their own item bean inside the shared page
     * wrapper, so the list UI can reuse its paging logic across message kinds.
     */
    @FormUrlEncoded
    @POST("/teamApi/getTeamMsgList")
    Observable<ResultMode<CommonListJsonBean<SystemMsgBean>>> listTeamMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/operateMsgApi/operateMsgList")
    Observable<ResultMode<CommonListJsonBean<AdminDataMsgBean>>> listOperateMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/planApi/savePlanInfo")
    Observable<String> savePlanInfo(@FieldMap Map<String, String> params);

    /**
     * Creating and updating a plan are separate routes. updatePlan does not fall back to
     * savePlanInfo when the plan is missing.
     */
    @FormUrlEncoded
    @POST("/planApi/updatePlan")
    Observable<String> updatePlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/list")
    Observable<ResultMode<CommonListJsonBean<ReportListItemBean>>> listReports(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/add")
    Observable<String> addReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/modify")
    Observable<String> modifyReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/detail")
    Observable<String> getReportDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/list")
    Observable<ResultMode<CommonListJsonBean<ApproveListItemBean>>> listApproves(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/getApproveNext")
    Observable<String> getNextApprove(@FieldMap Map<String, String> params);

    /**
     * Adding an approval returns a typed ResultMode<String>, whereas addReport above returns raw
     * text, so their success checks are written differently.
     */
    @FormUrlEncoded
    @POST("/approveApi/add")
    Observable<ResultMode<String>> addApprove(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/setInvalid")
    Observable<String> setInvoiceInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/invoiceApi/detail")
    Observable<String> getInvoiceDetail(@FieldMap Map<String, String> params);

    
    /*----------------------productList start------------------------------*/
    
    @FormUrlEncoded
    @POST("/orderApi/productPageList")
    Observable<ResultMode<ProductListsResult>> listOrderProducts(@FieldMap Map<String, String> params);

    /**
     * Product types come as a List placed directly inside ResultMode, without the page wrapper
     * used by the product list above, so the response has no page fields.
     */
    @FormUrlEncoded
    @POST("/orderApi/getProductTypes")
    Observable<ResultMode<List<ProductTypeBean>>> getProductTypes(@FieldMap Map<String, String> params);
    
    
    /*----------------------productList end------------------------------*/


    @FormUrlEncoded
    @POST("/customerApi/relationDatas")
    Observable<String> getCustomerRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/detail")
    Observable<String> getDefinedDetail(@FieldMap Map<String, String> params);

    /**
     * Defined forms are listed as LegoFormListBean items inside the shared page wrapper.
     */
    @FormUrlEncoded
    @POST("/definedApi/list")
    Observable<ResultMode<CommonListJsonBean<LegoFormListBean>>> listDefinedForms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/add")
    Observable<String> addDefined(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/fieldsModify")
    Observable<String> modifyDefinedFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/modify")
    Observable<String> modifyDefined(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/relationDatas")
    Observable<String> getDefinedRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/definedApi/delete")
    Observable<String> deleteDefined(@FieldMap Map<String, String> params);

    /**
     * Invalidating a defined record uses its own route, distinct from deleteDefined above.
     */
    @FormUrlEncoded
    @POST("/definedApi/setInvalid")
    Observable<String> setDefinedInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/add")
    Observable<String> addLinkman(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/fieldsModify")
    Observable<String> modifyLinkmanFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/modify")
    Observable<String> modifyLinkman(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/fieldsDetail")
    Observable<String> getLinkmanFieldsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/delete")
    Observable<String> deleteLinkman(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/linkmanApi/relationDatas")
    Observable<String> getLinkmanRelationDatas(@FieldMap Map<String, String> params);

    /**
     * The linkman list converts to a single CustomerLinkmanBean, not to a page or a List, so
     * callers read the items from inside that bean.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/list")
    Observable<ResultMode<CustomerLinkmanBean>> listLinkmen(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/add")
    Observable<String> addContract(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/detail")
    Observable<String> getContractDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/fieldsModify")
    Observable<String> modifyContractFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/modify")
    Observable<String> modifyContract(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/relationDatas")
    Observable<String> getContractRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/contractApi/delete")
    Observable<String> deleteContract(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/undoneApi/againCommitAudit")
    Observable<ResultMode<String>> recommitTodoAudit(@Field("rowId") int todoId);

    /**
     * This sends the same three numeric fields as addDefinedFields, but to the contract route.
     */
    @FormUrlEncoded
    @POST("/contractApi/fieldsAdd")
    Observable<String> addContractFields(@Field("businessId") int businessId,
                                  @Field("rowId") int todoId, @Field("msgId") int msgId);

    /**
     * transferUserId goes out as dealUserId, the same wire name that continueApprove and
     * continueWorkFlow use for their user argument.
     */
    @FormUrlEncoded
    @POST("/undoneApi/saveTransferNoFlow")
    Observable<ResultMode<String>> saveTodoTransferNoFlow(@Field("rowId") int todoId,
                                                   @Field("msgId") int msgId,
                                                   @Field("dealUserId") String transferUserId);

    /**
     * This route takes the same two fields as continueApprove but posts under undoneApi, a
     * separate endpoint.
     */
    @FormUrlEncoded
    @POST("/undoneApi/continuewWorkFlow")
    Observable<ResultMode<String>> continueWorkFlow(@Field("rowId") int todoId, @Field("dealUserId") String dealUserId);

    
    /*----------------------order start------------------------------*/
    
    @FormUrlEncoded
    @POST("/orderApi/fieldsAdd")
    Observable<String> addOrderFields(@Field("businessId") String businessId);

    /**
     * id and businessId are both Strings, and a null value is dropped from the form rather than
     * sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsAddCopy")
    Observable<String> copyOrderFields(@Field("id") String id, @Field("businessId") String businessId);
    
    /*----------------------order end------------------------------*/

    /*----------------------customer feed start------------------------------*/
    
    @FormUrlEncoded
    @POST("/customerFeedApi/list")
    Observable<ResultMode<CustomerFollowListJsonBean>> listCustomerFeeds(@FieldMap Map<String, String> params);

    /*----------------------customer feed end------------------------------*/
    

    @FormUrlEncoded
    @POST("/login/clientCheckLogin")
    Observable<String> checkClientLogin(@FieldMap Map<String, String> params);

    /**
     * Checking and allowing a client login are separate requests. This interface keeps nothing
     * between them, so the caller must carry any value the check returns into the allow call.
     */
    @FormUrlEncoded
    @POST("/login/clientAllow")
    Observable<String> allowClientLogin(@FieldMap Map<String, String> params);
    
    /*----------------------attence start------------------------------*/

    @FormUrlEncoded
    @POST("/attenceApi/attenceSet")
    Observable<String> getAttenceSettings(@FieldMap Map<String, String> params);

    /**
     * Settings are read through getAttenceSettings and written here as a map. The two calls share
     * no state inside this interface.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attenceSetSave")
    Observable<String> saveAttenceSettings(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/getAllPlanWiFi")
    Observable<String> getAllPlanWifi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attence")
    Observable<String> submitAttence(@FieldMap Map<String, String> params);

    /**
     * clockAttence and submitAttence post to different routes with the same map signature, so the
     * route alone decides which server action runs.
     */
    @FormUrlEncoded
    @POST("/attenceApi/attenceClock")
    Observable<String> clockAttence(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/outside")
    Observable<String> submitOutsideAttence(@FieldMap Map<String, String> params);
    
    @FormUrlEncoded
    @POST("/attenceApi/outsideClock")
    Observable<String> clockOutside(@FieldMap Map<String, String> params);

    /**
     * Clock records come back as raw text, not as a paged bean, so the caller also parses any
     * paging fields itself.
     */
    @FormUrlEncoded
    @POST("/attenceApi/clockRecordList")
    Observable<String> listClockRecords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/outsideClockDetail")
    Observable<String> getOutsideClockDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attenceStatistics")
    Observable<String> getAttenceStatistics(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/attenceApi/attenceStatisticsDetail")
    Observable<String> getAttenceStatisticsDetail(@FieldMap Map<String, String> params);
    
    /*----------------------attence end------------------------------*/

    /*----------------------achievement start------------------------------*/

    @FormUrlEncoded
    @POST("/achievementApi/getStatInfo")
    Observable<String> getAchievementStatInfo(@FieldMap Map<String, String> params);

    /**
     * Each achievement query returns raw text from its own route, and none of the three calls
     * depends on another.
     */
    @FormUrlEncoded
    @POST("/achievementApi/getCustomers")
    Observable<String> getAchievementCustomers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/achievementApi/getAllInfo")
    Observable<String> getAchievementAllInfo(@FieldMap Map<String, String> params);
    
    /*----------------------achievement end------------------------------*/

    /*----------------------quotation start------------------------------*/

    @FormUrlEncoded
    @POST("/quotationApi/list")
    Observable<ResultMode<CommonListJsonBean<QuotationListBean>>> listQuotations(@FieldMap Map<String, String> params);

    /**
     * Quotation creation follows the add, fieldsModify and modify route pattern used by orders and
     * contracts, with each route taking a plain map.
     */
    @FormUrlEncoded
    @POST("/quotationApi/add")
    Observable<String> addQuotation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/fieldsModify")
    Observable<String> modifyQuotationFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/modify")
    Observable<String> modifyQuotation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/relationDatas")
    Observable<String> getQuotationRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/detail")
    Observable<String> getQuotationDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/setInvalid")
    Observable<String> setQuotationInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/delete")
    Observable<String> deleteQuotation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/quotationStageList")
    Observable<String> listQuotationStages(@FieldMap Map<String, String> params);

    /**
     * Signing a stage posts the caller's map to stageSign. Stage data itself is read through
     * listQuotationStages.
     */
    @FormUrlEncoded
    @POST("/quotationApi/stageSign")
    Observable<String> signQuotationStage(@FieldMap Map<String, String> params);

    /*----------------------quotation end------------------------------*/
    

    @FormUrlEncoded
    @POST("/approveApi/deliverApprove")
    Observable<ResultMode<String>> deliverApprove(@FieldMap Map<String, String> params);

    /**
     * Dealing with and delivering an approval both return typed ResultMode<String>, unlike the
     * raw-text approval reads further down.
     */
    @FormUrlEncoded
    @POST("/approveApi/dealApprove")
    Observable<ResultMode<String>> dealApprove(@FieldMap Map<String, String> params);

    /**
     * Login history converts into a HistoryRecordJsonBean rather than the shared page wrapper.
     */
    @FormUrlEncoded
    @POST("/loginLogApi/list")
    Observable<ResultMode<HistoryRecordJsonBean>> listLoginLogs(@FieldMap Map<String, String> params);

    /**
     * Logout is a form POST like login. The reply is raw text, and this interface clears nothing
     * locally.
     */
    @FormUrlEncoded
    @POST("/login/clientLoginOut")
    Observable<String> clientLogout(@FieldMap Map<String, String> params);
    /*-----------------------visit plan start-------------------------------*/
    
    @FormUrlEncoded
    @POST("/visitPlanApi/list")
    Observable<String> listVisitPlans(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/add")
    Observable<String> addVisitPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/detail")
    Observable<String> getVisitPlanDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/delete")
    Observable<String> deleteVisitPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/cancel")
    Observable<String> cancelVisitPlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitPlanApi/modify")
    Observable<String> modifyVisitPlan(@FieldMap Map<String, String> params);

    /**
     * modifyVisitPlanPage and modifyVisitPlan post to different routes with the same map
     * signature.
     */
    @FormUrlEncoded
    @POST("/visitPlanApi/modifyPage")
    Observable<String> modifyVisitPlanPage(@FieldMap Map<String, String> params);
    
    /*-----------------------visit plan end-------------------------------*/

    /*-----------------------visit record start---------------------------*/
    
    @FormUrlEncoded
    @POST("/visitRecordApi/list")
    Observable<ResultMode<CommonListJsonBean<VisitRecordBean>>> listVisitRecords(@FieldMap Map<String, String> params);

    /**
     * addVisitRecordPage and addVisitRecord are distinct routes, and neither calls the other.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/addPage")
    Observable<String> addVisitRecordPage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/add")
    Observable<String> addVisitRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/detail")
    Observable<String> getVisitRecordDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/visitRecordApi/addSummary")
    Observable<String> addVisitRecordSummary(@FieldMap Map<String, String> params);

    /**
     * The nearby-customer lookup returns raw text. Whatever location values it needs must be
     * placed in the map as strings.
     */
    @FormUrlEncoded
    @POST("/visitRecordApi/getNearCustomers")
    Observable<String> getNearCustomers(@FieldMap Map<String, String> params);

    /*-----------------------visit record end---------------------------*/

    /*-----------------------patrol start---------------------------*/

    @FormUrlEncoded
    @POST("/visitPatrolApi/getCurrVisitPoints")
    Observable<String> getCurrentVisitPoints(@FieldMap Map<String, String> params);
    
    /*-----------------------patrol end---------------------------*/

    /*-----------------------customer user start---------------------------*/

    @FormUrlEncoded
    @POST("/customerUserApi/update")
    Observable<String> updateCustomerUser(@FieldMap Map<String, String> params);
    
    /*-----------------------customer user end---------------------------*/

    /*-----------------------my info start---------------------------*/

    @FormUrlEncoded
    @POST("/myInfoApi/checkCaptchaIsRight")
    Observable<String> checkCaptchaIsRight(@FieldMap Map<String, String> params);

    /**
     * Sending a code and checking the captcha are separate calls. The interface does not enforce
     * their order.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/sendCodeMsg")
    Observable<String> sendCodeMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/myInfoApi/editPwdAjax")
    Observable<String> editPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/myInfoApi/editAjax")
    Observable<String> editMyInfo(@FieldMap Map<String, String> params);

    /**
     * The body is url-encoded text, so any value identifying the image must be a string entry in
     * the map. This method sends no multipart or binary part.
     */
    @FormUrlEncoded
    @POST("/myInfoApi/uploadHeadImgAjax")
    Observable<String> uploadHeadImage(@FieldMap Map<String, String> params);
    
    /*-----------------------my info end---------------------------*/

    /*-----------------------crm common start---------------------------*/

    @FormUrlEncoded
    @POST("crmCommon/getDataByKeyword")
    Observable<String> getDataByKeyword(@FieldMap Map<String, String> params);
    /*-----------------------crm common end---------------------------*/

    /*-----------------------message start---------------------------*/

    @FormUrlEncoded
    @POST("/messageApi/savePushSet")
    Observable<String> savePushSettings(@FieldMap Map<String, String> params);

    /**
     * msgType is a primitive int, so it is always sent, and 0 goes out as "0".
     */
    @FormUrlEncoded
    @POST("/messageApi/allMarkRead")
    Observable<ResultMode<String>> markAllMessagesRead(@Field("msgType") int msgType);
    /*-----------------------message end---------------------------*/

    /**
     * 删除计划
     */
    @FormUrlEncoded
    @POST("/planApi/deletePlan")
    Observable<ResultMode<String>> deletePlan(@Field("dataId") int dataId,
                                       @Field("optType") int optType,
                                       @Field("currDate") String currDate);

    /**
     * delayTime is sent exactly as the caller formats it. Nothing here parses or checks the
     * string, and a null value omits the field.
     */
    @FormUrlEncoded
    @POST("/undoneApi/delayTodo")
    Observable<ResultMode<String>> delayTodo(@Field("rowId") int todoId,
                                      @Field("delayTime") String delayTime);


    /**
     * This is the linkman counterpart of addOrderFields, sending businessId as its only form
     * field.
     */
    @FormUrlEncoded
    @POST("/linkmanApi/fieldsAdd")
    Observable<String> addLinkmanFields(@Field("businessId") String businessId);

    /**
     * isUp is a String sent unchanged, so the caller must pass the exact value the server expects.
     * A null value omits the field.
     */
    @FormUrlEncoded
    @POST("/shareApi/thumbsUpOrDown")
    Observable<ResultMode<String>> thumbsUpOrDown(@Field("dataId") String dataId,
                                           @Field("isUp") String isUp);


    /**
     * The feed detail is converted into a CustomerFollowDetailBean, while addCustomerFeed and
     * listCustomerFeedItems stay raw text.
     */
    @FormUrlEncoded
    @POST("/customerFeedApi/detail")
    Observable<ResultMode<CustomerFollowDetailBean>> getCustomerFeedDetail(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/myInfoApi/index")
    Observable<String> getMyInfo(@FieldMap Map<String, String> params);


    /*-----------------------afterSales start---------------------------*/

    @FormUrlEncoded
    @POST("/workOrderApi/list")
    Observable<ResultMode<CommonListJsonBean<AfterSalesBean>>> listWorkOrders(@FieldMap Map<String, String> params);

    /**
     * Unlike most other fieldsAdd calls, the work order variant takes a whole map instead of
     * explicit fields.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/fieldsAdd")
    Observable<String> addWorkOrderFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/add")
    Observable<String> addWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/detail")
    Observable<String> getWorkOrderDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/setInvalid")
    Observable<String> setWorkOrderInvalid(@FieldMap Map<String, String> params);

    /**
     * Activating a work order is its own route, separate from modify and from the close and finish
     * calls below.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/activationWorkOrder")
    Observable<String> activateWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/delete")
    Observable<String> deleteWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/addRecord")
    Observable<String> addWorkOrderRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/fieldsModify")
    Observable<String> modifyWorkOrderFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/modify")
    Observable<String> modifyWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/turnOver")
    Observable<String> turnOverWorkOrder(@FieldMap Map<String, String> params);

    /**
     * Closing and finishing a work order are distinct endpoints with identical signatures, so
     * picking the wrong one still compiles.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/closeWorkOrder")
    Observable<String> closeWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/finishWorkOrder")
    Observable<String> finishWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/reminders")
    Observable<String> remindWorkOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/workOrderApi/relationDatas")
    Observable<String> getWorkOrderRelationDatas(@FieldMap Map<String, String> params);

    /**
     * Product search for work orders returns raw text instead of the typed product page returned
     * by listProducts.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/searchProduct")
    Observable<String> searchWorkOrderProduct(@FieldMap Map<String, String> params);
    /*-----------------------afterSales end---------------------------*/

    /*-----------------------customer detail start---------------------------*/

    @FormUrlEncoded
    @POST("/customerApi/getCutomerTypes")
    Observable<ResultMode<List<TypeTreeBean>>> getCustomerTypes(@FieldMap Map<String, String> params);

    /**
     * This sits in the customer detail block but posts to the deliveryApi add route.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/add")
    Observable<String> addDelivery(@FieldMap Map<String, String> params);

    /*-----------------------customer detail end---------------------------*/


    /*-----------------------delivery start---------------------------*/

    @FormUrlEncoded
    @POST("/deliveryApi/list")
    Observable<ResultMode<CommonListJsonBean<DeliveryListBean>>> listDeliveries(@FieldMap Map<String, String> params);

    /**
     * Delivery edits use the same fieldsModify and modify pair as the other resources.
     */
    @FormUrlEncoded
    @POST("/deliveryApi/fieldsModify")
    Observable<String> modifyDeliveryFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/modify")
    Observable<String> modifyDelivery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/relationDatas")
    Observable<String> getDeliveryRelationDatas(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/detail")
    Observable<String> getDeliveryDetail(@FieldMap Map<String, String> params);

    /**
     * This is placed among delivery calls but posts under orderApi.
     */
    @FormUrlEncoded
    @POST("/orderApi/deliveryOrder")
    Observable<String> deliverOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/setInvalid")
    Observable<String> setDeliveryInvalid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/deliveryApi/delete")
    Observable<String> deleteDelivery(@FieldMap Map<String, String> params);
    /*-----------------------delivery end---------------------------*/


    /*-----------------------order start---------------------------*/

    @FormUrlEncoded
    @POST("/customerConsigneeApi/add")
    Observable<String> addConsignee(@FieldMap Map<String, String> params);

    /**
     * Uses the same route as listConsignees but returns the raw text, so the same request can be
     * consumed either way.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/list")
    Observable<String> listConsigneeData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerConsigneeApi/delete")
    Observable<String> deleteConsignee(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerConsigneeApi/defaultSet")
    Observable<String> setDefaultConsignee(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerConsigneeApi/modify")
    Observable<String> modifyConsignee(@FieldMap Map<String, String> params);

    /**
     * Uses the same route as listConsigneeData with the reply converted into a
     * List<ConsigneesBean>, so the two methods differ only in conversion.
     */
    @FormUrlEncoded
    @POST("/customerConsigneeApi/list")
    Observable<ResultMode<List<ConsigneesBean>>> listConsignees(@FieldMap Map<String, String> params);

    /**
     * Shares its route with listCustomerInvoices, which converts the reply into a
     * List<BillInfoBean>.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/list")
    Observable<String> listCustomerInvoiceData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/add")
    Observable<String> addCustomerInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/delete")
    Observable<String> deleteCustomerInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/defaultSet")
    Observable<String> setDefaultCustomerInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerInvoiceApi/modify")
    Observable<String> modifyCustomerInvoice(@FieldMap Map<String, String> params);

    /**
     * The typed twin of listCustomerInvoiceData. A conversion failure here reaches onError,
     * whereas the raw variant would still deliver the text.
     */
    @FormUrlEncoded
    @POST("/customerInvoiceApi/list")
    Observable<ResultMode<List<BillInfoBean>>> listCustomerInvoices(@FieldMap Map<String, String> params);


    /*-----------------------order end---------------------------*/


    /*-----------------------invoice start---------------------------*/

    @FormUrlEncoded
    @POST("/invoiceApi/receiptFieldsAdd")
    Observable<String> addReceiptFields(@FieldMap Map<String, String> params);

    /**
     * Saving and modifying receipt info use separate routes with the same map type.
     */
    @FormUrlEncoded
    @POST("/invoiceApi/saveReceiptInfo")
    Observable<String> saveReceiptInfo(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("/invoiceApi/modifyReceiptInfo")
    Observable<String> modifyReceiptInfo(@FieldMap Map<String, String> params);
    /*-----------------------invoice end---------------------------*/


    @FormUrlEncoded
    @POST("/customerFeedApi/feedList")
    Observable<String> listCustomerFeedItems(@FieldMap Map<String, String> params);


    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @FormUrlEncoded
    @POST("messageApi/noEndListAjax")
    Observable<String> listUnfinishedMessages(@FieldMap Map<String, String> params);

    /**
     * dataId is a primitive and is always sent. This marks one message, while markAllMessagesRead
     * works by msgType.
     */
    @FormUrlEncoded
    @POST("/messageApi/markRead")
    Observable<ResultMode<String>> markMessageRead(@Field("dataId") int dataId);


    /*-----------------------approve start---------------------------*/
    @FormUrlEncoded
    @POST("/approveApi/fieldsAdd")
    Observable<String> addApproveFields(@Field("businessId") int businessId, @Field("approveType") String approveType);

    /**
     * A null lastSynTime is skipped by Retrofit, so the request then carries no form fields at
     * all.
     */
    @FormUrlEncoded
    @POST("/colleagueApi/userList")
    Observable<ResultMode<JYSyncBean>> listColleagueUsers(@Field("lastSynTime") String lastSynTime);

    /**
     * Both values are sent as given. Nothing here joins or splits multiple cc users.
     */
    @FormUrlEncoded
    @POST("/reportApi/addCcUser")
    Observable<String> addReportCcUser(@Field("reportId") String reportId,
                                @Field("ccUser") String ccUser);
    /*-----------------------approve end---------------------------*/

    @FormUrlEncoded
    @POST("/customerFeedApi/add")
    Observable<String> addCustomerFeed(@FieldMap Map<String, String> params);

    /**
     * The plan detail is converted into a HomePlanDetailBean, and dataId is always present because
     * it is a primitive.
     */
    @FormUrlEncoded
    @POST("/planApi/detail")
    Observable<ResultMode<HomePlanDetailBean>> getPlanDetail(@Field("dataId") int dataId);

    /**
     * The form field is spelled bussinessId, not the businessId used by the fields calls. Changing
     * the annotation text would send a different field name.
     */
    @FormUrlEncoded
    @POST("/approveApi/processInfo")
    Observable<String> getApproveProcessInfo(@Field("bussinessId") int bussinessId, @Field("dataId") String dataId);

    @FormUrlEncoded
    @POST("/shareApi/delete")
    Observable<String> deleteShare(@Field("dataId") String dataId);

    @FormUrlEncoded
    @POST("/approveApi/copyApprove")
    Observable<String> copyApprove(@Field("approveId") String approveId, @Field("copyApproveUser") String copyApproveUser);

    @FormUrlEncoded
    @POST("/productApi/list")
    Observable<ResultMode<CommonListJsonBean<ProductListBean>>> listProducts(@FieldMap Map<String, String> params);

    /**
     * This uses the same bussinessId spelling and field pair as getApproveProcessInfo.
     */
    @FormUrlEncoded
    @POST("/workOrderApi/getWorkOrderComments")
    Observable<String> getWorkOrderComments(@Field("bussinessId") int bussinessId, @Field("dataId") String dataId);


    @FormUrlEncoded
    @POST("/shareApi/readUpUserList")
    Observable<String> listShareReadUpUsers(@Field("dataId") String dataId);

    /**
     * This is the quotation counterpart of copyOrderFields, with the same id and businessId String
     * fields.
     */
    @FormUrlEncoded
    @POST("/quotationApi/fieldsAddCopy")
    Observable<String> copyQuotationFields(@Field("id") String id, @Field("businessId") String businessId);

    @FormUrlEncoded
    @POST("/productApi/detail")
    Observable<String> getProductDetail(@FieldMap Map<String, String> params);

    /**
     * The visible range is converted into a ShareVisibleRangeBean and keyed only by dataId.
     */
    @FormUrlEncoded
    @POST("/shareApi/visibleRange")
    Observable<ResultMode<ShareVisibleRangeBean>> getShareVisibleRange(@Field("dataId") String dataId);

    /**
     * This posts id and businessId to a route distinct from both fieldsAdd and fieldsAddCopy under
     * orderApi.
     */
    @FormUrlEncoded
    @POST("/orderApi/fieldsAddToOrder")
    Observable<String> addFieldsToOrder(@Field("id") String id, @Field("businessId") String businessId);


    @FormUrlEncoded
    @POST("/customerApi/detail")
    Observable<ResultMode<CustomerDetailBean>> getCustomerDetail(@FieldMap Map<String, String> params);

    /**
     * Only beginTime is sent, and a null value leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("/planApi/list")
    Observable<String> listPlans(@Field("beginTime") String beginTime);

    @FormUrlEncoded
    @POST("/customerApi/delete")
    Observable<String> deleteCustomer(@FieldMap Map<String, String> params);

    /**
     * The report is identified by reportId alone.
     */
    @FormUrlEncoded
    @POST("/reportApi/delete")
    Observable<String> deleteReport(@Field("reportId") String reportId);

    @FormUrlEncoded
    @POST("/customerGroupApi/list")
    Observable<String> listCustomerGroups(@FieldMap Map<String, String> params);

    /**
     * modifyReportField sends id, while addReportField below sends type. They are separate routes.
     */
    @FormUrlEncoded
    @POST("/reportApi/modifyField")
    Observable<String> modifyReportField(@Field("id") String id);

    @FormUrlEncoded
    @POST("/customerApi/groupSet")
    Observable<String> setCustomerGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/reportApi/addField")
    Observable<String> addReportField(@Field("type") String type);

    /**
     * The customer transfer posts a map under customerUserApi, not under customerApi.
     */
    @FormUrlEncoded
    @POST("/customerUserApi/transfer")
    Observable<String> transferCustomerUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/detail")
    Observable<String> getApproveDetail(@Field("approveId") String approveId);

    /**
     * Processes arrive as a List directly inside ResultMode, with no page wrapper.
     */
    @FormUrlEncoded
    @POST("/processApi/getProcessList")
    Observable<ResultMode<List<BusinessProcessBean>>> listBusinessProcesses(@FieldMap Map<String, String> params);

    /**
     * Deleting an approval needs only approveId, the same key used by getApproveDetail and
     * warnApprove.
     */
    @FormUrlEncoded
    @POST("/approveApi/deleteApprove")
    Observable<String> deleteApprove(@Field("approveId") String approveId);

    @FormUrlEncoded
    @POST("/commentApi/add")
    Observable<String> addComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/approveApi/approveWarn")
    Observable<String> warnApprove(@Field("approveId") String approveId);

    /**
     * Comment add and delete both take plain maps, so the caller supplies every identifying key.
     */
    @FormUrlEncoded
    @POST("/commentApi/delete")
    Observable<String> deleteComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/quotationApi/fieldsAdd")
    Observable<String> addQuotationFields(@Field("businessId") String businessId);


    /**
     * Customer field setup takes a whole map, unlike the single-field quotation variant above.
     */
    @FormUrlEncoded
    @POST("/customerApi/fieldsAdd")
    Observable<String> addCustomerFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/add")
    Observable<String> addCustomer(@FieldMap Map<String, String> params);

    /**
     * fieldsDetail is a read route, separate from the fieldsModify write below.
     */
    @FormUrlEncoded
    @POST("/customerApi/fieldsDetail")
    Observable<String> getCustomerFieldsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/fieldsModify")
    Observable<String> modifyCustomerFields(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/customerApi/modify")
    Observable<String> modifyCustomer(@FieldMap Map<String, String> params);

    /**
     * The customer list uses the shared page wrapper with CustomerListBean items, like orders and
     * payments.
     */
    @FormUrlEncoded
    @POST("/customerApi/list")
    Observable<ResultMode<CommonListJsonBean<CustomerListBean>>> listCustomers(@FieldMap Map<String, String> params);

}
