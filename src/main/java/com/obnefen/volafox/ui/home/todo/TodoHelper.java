package com.obnefen.volafox.ui.home.todo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.event.EventBus;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.HashSet;

public class TodoHelper {

    public static int getItemLayoutId() {
        return R.layout.home_item_todo_layout;
    }

    public static int getTodoIconRes(int businessType) {
        JYBusinessType stage = JYBusinessType.getBusinessTypeEnum(businessType);
        int iconRes = R.drawable.todo_icon_lego_form;
        switch (stage) {

            case CRM_CONTRACT:  //合同
                iconRes = R.drawable.todo_icon_contract;
                break;
            case CRM_ORDER:
                iconRes = R.drawable.todo_icon_order;
                break;
            case CRM_PAYMENT: //回款
                iconRes = R.drawable.todo_icon_back_money;
                break;
            case CRM_INVOICE: //发票
                iconRes = R.drawable.todo_icon_invoice;
                break;
            case CRM_QUOTATION: //报价单
                iconRes = R.drawable.todo_icon_quotaion;
                break;
            case CRM_DELIVERY: //发货单
                iconRes = R.drawable.todo_icon_delivery;
                break;
            case OA_APPROVE:
                iconRes = R.drawable.todo_icon_approve;
                break;
            case CRM_PAYMENT_PLAN: //回款计划
                iconRes = R.drawable.todo_icon_payment_plan;
                break;
            case CRM_AFTER_SALES:
                iconRes = R.drawable.todo_icon_aftersales;
                break;
        }
        return iconRes;
    }

    public static void startTransferSelect(Context context, int optType, int dataId, boolean isCurrList) {
        // The context must be a JYActivity, because its EventHelper holds the handler registered
        // below.
        EventHelper helper = ((JYActivity) context).helper;

        Intent intent = new Intent(context, SelectPersonActivity.class);
        String typeFieldName = "HOME_TODO_SELECT_PERSON_ITEM_CLICK";
        intent.putExtra("TYPE_FIELD_NAME", typeFieldName);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
        context.startActivity(intent);
        // This is the type field name with an ACTION_SELECT_PERSON_TO_FIELD_ prefix, and it is the
        // key for both unregistering and registering.
        String action = "ACTION_SELECT_PERSON_TO_FIELD_HOME_TODO_SELECT_PERSON_ITEM_CLICK";

        // Unregistering first drops a handler left under the same key from an earlier pick;
        // startActivity does not wait for the new screen, so the handler is in place before the
        // picker can report anything.
        helper.unregister(action);
        helper.register(action, TodoSelectPersonAction.create(helper, action, context, optType, dataId, isCurrList));
    }

    /**
     * Example: optType 1 with a dealUserId opens that person's detail, while optType 1 with an
     * empty dealUserId falls to the switch and starts the transfer picker; types 2 and 3 open the
     * add and detail screens, and any other type opens details like 3.
     */
    public static void onTodoItemClick(Context context, View view, int position, HomeTodoBean jObject, boolean isCurrList) {
        // 已有处理人时打开其个人详情
        if ((jObject.getOptType() == 1 || jObject.getOptType() == 4) && !TextUtils.isEmpty(jObject.getDealUserId())) {
            Intent intent = new Intent(context, PersonDetailActivity.class);
            intent.putExtra("KEY_CONTACT_USER_ID", jObject.getDealUserId());
            context.startActivity(intent);
        } else {
            switch (jObject.getOptType()) {
                case 1:
                    startTransferSelect(context, 1, jObject.getDataId(), isCurrList);

                    break;
                case 2:
                    BusinessNavigator.startAddActivity(context, jObject.getBusinessType(), jObject.getBusinessId(), jObject.getDataId() ,0);
                    break;
                case 3:
                    BusinessNavigator.startDetailsActivity(context, jObject.getBusinessType(), jObject.getBusinessId(), jObject.getBusinessDataId(),jObject.getDataId() ,0);
                    break;
                case 4:
                    startTransferSelect(context, 4, jObject.getDataId(), isCurrList);
                    break;

                default:
                    BusinessNavigator.startDetailsActivity(context, jObject.getBusinessType(), jObject.getBusinessId(), jObject.getBusinessDataId(), jObject.getDataId(),0);
                    break;

            }
        }
    }


    public static void bindTodoView(ViewHolder holder, HomeTodoBean m, int pos) {
        ImageView ivTypeIcon = (ImageView) holder.getView(R.id.iv_todo_type_icon);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_todo_title);
        TextView tvOvertime = (TextView) holder.getView(R.id.tv_overtime_tag);
        TextView tvDataID = (TextView) holder.getView(R.id.tv_back_id);


        ivTypeIcon.setImageResource(getTodoIconRes(m.getBusinessType()));
        tvTitle.setText(m.getContent());
        tvDataID.setText(m.getHintContent());

        String overDay = m.getOverDay();
        // Visibility is set in both branches because holders are reused, so a tag shown for one
        // row would otherwise stay on a later row with no overDay; TextUtils.isEmpty treats null
        // like an empty string.
        if(TextUtils.isEmpty(overDay)) {
            tvOvertime.setVisibility(View.GONE);
        } else {
            tvOvertime.setVisibility(View.VISIBLE);
            tvOvertime.setText(overDay);
        }
    }


    /**
     * Only optType 1 (continueApprove) and 4 (continueWorkFlow) send a request, with modelId and
     * the contact's user id as arguments; any other value does nothing.
     */
    static void submitTodoOperation(int optType, int modelId, JYContact selectContact, Context context, boolean isCurrList, DialogInterface dialog, int which) {
        if (optType == 1) {
            RequestLauncher.post(ServiceFactory.getService().continueApprove(modelId, selectContact.getUserId()), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String sda) {
                    ToastUtils.showToastMessage(context, "操作成功");
                    // On success the pending-refresh mark is always set, but the home refresh
                    // signal goes out only when isCurrList is true.
                    WorkH5Urls.markRefreshPending();
                    if (isCurrList)
                        EventBus.getInstance().postSignal("KEY_FORCE_REFRESH_HOME_DATA");
                }
            });
        } else if (optType == 4) {
            RequestLauncher.post(ServiceFactory.getService().continueWorkFlow(modelId, selectContact.getUserId()), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToastMessage(context, "操作成功");
                    WorkH5Urls.markRefreshPending();
                    if (isCurrList)
                        EventBus.getInstance().postSignal("KEY_FORCE_REFRESH_HOME_DATA");
                }
            });

        }
    }

    static void confirmTransfer(EventHelper dispatcher, String action, final Context context, int optType, final int modelId, final boolean isCurrList, Object o) {
        // Unregistering on the first result makes the handler run once per startTransferSelect
        // call.
        dispatcher.unregister(action);
        // The selection must be a HashSet of JYContact; null or an empty set ends the flow with no
        // dialog, after the handler is already removed.
        HashSet<JYContact> set = (HashSet<JYContact>) o;
        if (set != null && set.size() > 0) {
            // The item goes to only one contact; when several are selected, HashSet iteration
            // order decides which.
            final JYContact selectContact = set.iterator().next();
            DialogUtils.showConfirmDialog(context, "提示", "确认转交给" + selectContact.getUserName() + "来处理吗？", ContactClickListener.create(optType, modelId, selectContact, context, isCurrList));
        }
    }
}
