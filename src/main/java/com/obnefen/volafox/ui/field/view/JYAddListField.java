/*
 * Keeps a list of payment plans in a RecyclerView, seeded with one trailing "add" row, and sends
 * them as a JSON array when the form is submitted. inflate must run first: it sets the context,
 * builds the list and adapter, and registers handlePlanResult for the
 * "ACTION_REFRESH_PAYMENT_ADD_ACTIVITY" action. Tapping a row opens AddPaymentPlanActivity and
 * records in planType whether an add or an edit is pending. The returning bean then goes to
 * addPlan or updatePlan according to that flag. fillParams sends the planJson of every non-add row
 * under the field's name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.PaymentPlanBean;
import com.obnefen.volafox.ui.crm.payment.AddPaymentPlanActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field for adding, editing and deleting a list of payment plans.
 */
public class JYAddListField extends BaseFieldView {

    private enum PLAN_TYPE {PLAN_ADD, PLAN_MODIFY}

    /**
     * Written by openPlanEditor and read by handlePlanResult, so a returning result is applied as
     * an add or an edit according to the row tapped most recently.
     */
    private PLAN_TYPE planType = PLAN_TYPE.PLAN_ADD;

    private RecyclerView planList;

    /**
     * The same list instance is given to the adapter, so every change here must be followed by an
     * adapter notify call before it shows.
     */
    ArrayList<PaymentPlanBean> planList2;
    CommonAdapter<PaymentPlanBean> adapter;

    /**
     * Counts up on each added plan and is never reset or lowered after a delete, so ids given out
     * by one field instance do not repeat.
     */
    private int nextPlanId = 0;


    /**
     * Sent to the editor only for new plans, and stays null until setFieldJson is called.
     */
    private String fieldJson;

    final void openPlanEditor(View view, RecyclerView.ViewHolder vh, PaymentPlanBean planBean, int position) {
        // a click on an open swipe menu only closes it
        if (!isSwipeOpen()) {
            // For the add row the editor gets isAdd true and the field-level JSON. For an existing
            // plan it gets that plan's id and its own fields JSON, so the editor can start from
            // the plan's current values.
            Intent intent = new Intent(context, AddPaymentPlanActivity.class);
            intent.putExtra("isAddPaymentOrder", true);
            if (planBean.isAdd()) {
                planType = PLAN_TYPE.PLAN_ADD;
                intent.putExtra("isAdd", true);
                intent.putExtra("fieldJson", fieldJson);
            } else {
                planType = PLAN_TYPE.PLAN_MODIFY;
                // This id is what updatePlan later matches with equals when the edited plan comes
                // back.
                intent.putExtra("planId", planBean.getPlanId());
                intent.putExtra("isAdd", false);
                intent.putExtra("fieldJson", planBean.getFieldsJSON());
            }
            context.startActivity(intent);
        }
    }

    /**
     * The new plan gets the next value of an ever-increasing counter as its planId, then goes just
     * above the add row. Example: [add] gives id "0", then [p0, add] gives id "1". An empty list inserts
     * nothing, but the adapter is still refreshed.
     */
    private void addPlan(PaymentPlanBean planBean) {
        if (planList2 != null && planList2.size() > 0) {
            // insert before the trailing "add" row
            planBean.setPlanId("" + (nextPlanId++));
            planList2.add(planList2.size() - 1, planBean);
        }
        adapter.notifyDataSetChanged();
    }

    void handlePlanResult(Object obj) {
        // The delivered object must be a PaymentPlanBean, or the cast throws ClassCastException.
        PaymentPlanBean paymentPlanBean = (PaymentPlanBean) obj;
        if (planType == PLAN_TYPE.PLAN_ADD) {
            AppLogger.logMessage("测试回款单回款计划添加：" + paymentPlanBean.getMoney() + " " + paymentPlanBean.getType());
            addPlan((PaymentPlanBean) obj);
        } else {
            AppLogger.logMessage("测试回款单回款计划更新：" + paymentPlanBean.getMoney() + " " + paymentPlanBean.getType());
            updatePlan((PaymentPlanBean) obj);
        }
    }


    private void initRecycler() {
        planList.setNestedScrollingEnabled(false);
        planList2 = new ArrayList<PaymentPlanBean>();
        // Seeds the list with a single add row, so addPlan always finds a non-empty list and
        // inserts in front of that row.
        planList2.add(createEmptyPlan());

        adapter = new PaymentPlanAdapter(context, R.layout.item_add_data_layout, planList2);
        adapter.setOnItemClickListener(this::openPlanEditor);
        planList.setLayoutManager(new LinearLayoutManager(context));
        planList.setAdapter(adapter);


    }

    /**
     * Rows of the plan list: the add row, or one plan with a swipe-to-delete button.
     */
    class PaymentPlanAdapter extends CommonAdapter<PaymentPlanBean> {
        PaymentPlanAdapter(Context context, int layoutId, List<PaymentPlanBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, PaymentPlanBean s, int position) {
            bindItem(holder, s, position);
        }

        protected void bindItem(ViewHolder holder, PaymentPlanBean planBean, final int position) {
            // The shared field is reassigned on every bind, so it holds the view of the row bound
            // most recently.
            swipeMenuView = holder.getView(R.id.swipe_menu_view);
            Button btnRight = holder.getView(R.id.btn_delete);
            LinearLayout addLayout = holder.getView(R.id.ll_add);
            LinearLayout dataLayout = holder.getView(R.id.ll_data);
            ImageView dataIcon = holder.getView(R.id.iv_data);
            TextView nameText = holder.getView(R.id.tv_data_name);
            TextView moneyText = holder.getView(R.id.tv_data_money);

            TextView topText = holder.getView(R.id.tv_text_top);
            TextView bottomText = holder.getView(R.id.tv_text_bottom);
            TextView tvPlanAdd = holder.getView(R.id.tv_add_plan);
            dataIcon.setImageResource(R.drawable.payment_no_icon);
            // The add row has swipe turned off, so its delete button cannot be revealed. Its label
            // comes from the field model's display name.
            if (planBean.isAdd()) {
                swipeMenuView.setSwipeEnable(false);
                dataLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
                tvPlanAdd.setText(getFieldModel().getDisplayName());
            } else {
                swipeMenuView.setSwipeEnable(true);
                dataLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);
                nameText.setText(planBean.getName());
                moneyText.setText(planBean.getMoney());
                topText.setText(planBean.getType());
                bottomText.setText(planBean.getTime());
                // The position is captured at bind time. The range-change notify in deletePlan
                // rebinds the rows after a removed one, so their listeners get the shifted
                // positions.
                btnRight.setOnClickListener(v -> deletePlan(position, v));
            }
        }


        final void deletePlan(int position, View v) {
            planList2.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }

    }

    /**
     * The matching bean is updated field by field in place, so the adapter keeps the same object.
     * If no id matches, the list is left unchanged but still refreshed.
     */
    private void updatePlan(PaymentPlanBean planBean) {
        if (planList2 != null && planList2.size() > 0) {
            for (int i = 0; i < planList2.size(); i++) {
                PaymentPlanBean planBean2 = planList2.get(i);
                if (planBean2.getPlanId().equals(planBean.getPlanId())) {
                    planBean2.setName(planBean.getName());
                    planBean2.setMoney(planBean.getMoney());
                    planBean2.setType(planBean.getType());
                    planBean2.setTime(planBean.getTime());
                    planBean2.setFieldArr(planBean.getFieldArr());
                    planBean2.setFieldsJSON(planBean.getFieldsJSON());
                    planBean2.setPlanJson(planBean.getPlanJson());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private PaymentPlanBean createEmptyPlan() {
        PaymentPlanBean planBean = new PaymentPlanBean();
        planBean.setAdd(true);
        return planBean;
    }

    private boolean isSwipeOpen() {
        // With an empty or null list this returns false without calling closeAll.
        return planList2 != null && planList2.size() > 0 ? SwipeMenuView.closeAll(planList) : false;
    }

    @Override
    public void clear() {
        super.clear();
    }

    SwipeMenuView swipeMenuView;

    @Override
    public void inflate(LinearLayout arrayContainer, Context context1, int paramIndex) {
        this.context = context1;
        itemView = View.inflate(context1, R.layout.item_add_list_data, null);
        planList = (RecyclerView) itemView.findViewById(R.id.recycle_view);

        ((JYActivity) context).helper.register("ACTION_REFRESH_PAYMENT_ADD_ACTIVITY", this::handlePlanResult);

        initRecycler();
        // A negative index appends the view at the end of the container; any other value inserts
        // it at that position.
        if (paramIndex < 0) {
            arrayContainer.addView(itemView);
        } else {
            arrayContainer.addView(itemView, paramIndex);
        }
    }

    public void setFieldJson(String fieldJson) {
        this.fieldJson = fieldJson;
    }

    @Override
    public boolean fillParams(Map<String, String> paramHashMap) {
        JSONArray array = new JSONArray();
        if (planList2 != null && planList2.size() > 0) {
            try {
                for (int i = 0; i < planList2.size(); i++) {
                    PaymentPlanBean planBean = planList2.get(i);
                    // The add row is skipped. If one plan's JSON fails to parse, the loop stops
                    // there, and only the plans already put into the array are sent.
                    if (!planBean.isAdd())
                        array.put(new JSONObject(planBean.getPlanJson()));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // An entry is always written, as "[]" when no plans exist, and true is always returned, so
        // this field never blocks submission.
        paramHashMap.put(field.getFieldName(), array.toString());
        return true;
    }


}
