package com.obnefen.volafox.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.achievement.AchievementActivity;
import com.obnefen.volafox.ui.crm.achievement.AchievementStatisticsDetailActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentPlanDetailActivity;
import com.obnefen.volafox.ui.home.bean.HomeMoneyBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.ui.home.bean.HomeTypeBean;
import com.obnefen.volafox.ui.home.msg.AdminDataMsgListActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgListActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgTypeListActivity;
import com.obnefen.volafox.ui.home.msg.SystemMsgListActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanDetailActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanItemBinder;
import com.obnefen.volafox.ui.home.plan.HomePlanListActivity;
import com.obnefen.volafox.ui.home.todo.TodoHelper;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页几种样式
 */
public class HomeTypeAdapter extends MultiItemTypeAdapter<HomeTypeBean> {

    /**
     * All wiring happens here, so the adapter is ready to use once it is constructed. Rows are
     * told apart only by getViewType on each bean, which is checked against 111, 222, 333, 444,
     * 555 and 666. A bean whose view type matches none of these values has no delegate among them.
     */
    public HomeTypeAdapter(Context context, List<HomeTypeBean> datas) {
        super(context, datas);
        //首页分类
        addItemViewDelegate(222, new ItemViewDelegate<HomeTypeBean>() {

            /**
             * 渲染头部
             */
            public void bindHeader(ViewHolder holder, HomeTypeBean homeTypeBean, int position){
                View v_line_head = holder.getView(R.id.space_top);
                View pline = holder.getView(R.id.header_line);
                View v_bg = holder.getView(R.id.tagview);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_more = holder.getView(R.id.tv_more);

                // The first row gets neither top spacing nor a divider, so the list starts flush.
                // A header at position 0 with headType 555 still takes this branch, because
                // position is tested first.
                if(position == 0){
                    v_line_head.setVisibility(View.GONE);
                    pline.setVisibility(View.GONE);
                } else if(homeTypeBean.getHeadType() == 555){//待办，头部不显示顶部间隔
                    v_line_head.setVisibility(View.GONE);
                    pline.setVisibility(View.VISIBLE);
                } else{
                    v_line_head.setVisibility(View.VISIBLE);
                    pline.setVisibility(View.VISIBLE);
                }

                tv_title.setText(homeTypeBean.getHeadTitle());
                // The "more" label is shown on every header, including head types that the click
                // handler does not route, such as 0.
                tv_more.setVisibility(View.VISIBLE);

                // Head types outside 333, 444, 555 and 666 leave the background as the layout or a
                // recycled view last set it, because the default branch does nothing.
                switch (homeTypeBean.getHeadType()){
                    case 333:
                        v_bg.setBackgroundColor(Color.parseColor("#ffb74d"));
                        break;
                    case 444:
                        v_bg.setBackgroundColor(Color.parseColor("#59c7f8"));
                        break;
                    case 555:
                        v_bg.setBackgroundColor(Color.parseColor("#ff685d"));
                        break;
                    case 666:
                        v_bg.setBackgroundColor(Color.parseColor("#84d75a"));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean isForViewType(HomeTypeBean item, int position) {
                return item.getViewType() == 222;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.home_item_header_layout;
            }

            @Override
            public void convert(ViewHolder holder, HomeTypeBean homeTypeBean, int position) {
                bindHeader(holder, homeTypeBean, position);
            }
        });


        //无数据
        addItemViewDelegate(111, new ItemViewDelegate<HomeTypeBean>() {
            @Override
            public boolean isForViewType(HomeTypeBean item, int position) {
                return item.getViewType() == 111;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.home_item_nodata_layout;
            }

            /**
             * 渲染无数据
             */
            public void bindNoData(ViewHolder holder, HomeTypeBean homeTypeBean, int position){
                // The image and hint come straight from the bean, so the bean must carry a valid
                // drawable resource id for the image.
                ImageView iv_nodata = holder.getView(R.id.iv_nodata);
                TextView tv_hint = holder.getView(R.id.tv_hint);
                iv_nodata.setImageResource(homeTypeBean.getNoDataResId());
                tv_hint.setText(homeTypeBean.getNoDataHint());
            }

            @Override
            public void convert(ViewHolder holder, HomeTypeBean homeTypeBean, int position) {
                bindNoData(holder, homeTypeBean, position);
            }
        });


        //业绩统计
        addItemViewDelegate(333, new ItemViewDelegate<HomeTypeBean>() {

            /**
             * 渲染业绩统计
             */
            public void bindMoney(ViewHolder holder, HomeTypeBean homeTypeBean, int position){
                // The six slots are gathered in layout order: left then right, for the top, center
                // and bottom rows. Money entry i is bound to slot i.
                ArrayList<HomeMoneyBean> list_money = homeTypeBean.getMoneyList();
                LinearLayout ll_customer = holder.getView(R.id.ll_customer);
                ArrayList<LinearLayout> list = new ArrayList<LinearLayout>();
                list.add((LinearLayout)holder.getView(R.id.ll_left_top));
                list.add((LinearLayout)holder.getView(R.id.ll_right_top));
                list.add((LinearLayout)holder.getView(R.id.ll_left_center));
                list.add((LinearLayout)holder.getView(R.id.ll_right_center));
                list.add((LinearLayout)holder.getView(R.id.ll_left_bottom));
                list.add((LinearLayout)holder.getView(R.id.ll_right_bottom));

                // The row is reset to GONE before the check so that a recycled view shown for an
                // earlier bean is hidden again. For example, 6 entries make it visible, while 4
                // entries leave it hidden.
                ll_customer.setVisibility(View.GONE);
                if(list_money.size() == 6){
                    ll_customer.setVisibility(View.VISIBLE);
                }

                for(int i = 0; i<list_money.size(); i++){
                    HomeMoneyBean money = list_money.get(i);
                    // Entries past the sixth are skipped. When there are fewer than six entries,
                    // this call does not touch the remaining slots.
                    if(i < list.size()){
                        LinearLayout lay_child = list.get(i);
                        // Each slot is expected to hold the count TextView as child 0 and the name
                        // TextView as child 1. A different child layout would fail these casts.
                        TextView tv_count = (TextView)lay_child.getChildAt(0);
                        TextView tv_name = (TextView)lay_child.getChildAt(1);
                        tv_count.setText(money.getStaticCount());
                        tv_name.setText(money.getStaticName());
                        // A new listener is created on every bind and holds this bean and this
                        // entry, so a click reads their values as they were at binding time.
                        lay_child.setOnClickListener(new StatisticsClickListener(homeTypeBean, money));
                    }
                }
            }

            @Override
            public boolean isForViewType(HomeTypeBean item, int position) {
                return item.getViewType() == 333;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.home_item_money_layout;
            }

            @Override
            public void convert(ViewHolder holder, HomeTypeBean homeTypeBean, int position) {
                bindMoney(holder, homeTypeBean, position);
            }
        });

        //消息提醒
        addItemViewDelegate(444, new ItemViewDelegate<HomeTypeBean>() {

            /**
             * 渲染消息
             */
            public void bindMsgWarn(ViewHolder holder, HomeTypeBean homeTypeBean, int position){
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_msg_icon);
                TextView tv_count = (TextView)holder.getView(R.id.tv_msg_count);
                TextView tv_name = (TextView)holder.getView(R.id.tv_msg_business_name);
                // The icon is looked up from the message type through HomeMsgTypeBean's static
                // mapping.
                iv_icon.setImageResource(HomeMsgTypeBean.getMsgTypeIcon(homeTypeBean.getMsgTypeBean().getMsgType()));
                int tipscounts = homeTypeBean.getMsgTypeBean().getMsgCount();
                // A count of zero hides the badge completely instead of showing "0".
                if(tipscounts == 0){
                    tv_count.setVisibility(View.GONE);
                } else{
                    tv_count.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the count into a String. Passing the int
                    // directly to TextView.setText would make it be read as a string resource id.
                    tv_count.setText(tipscounts + "");
                }

                tv_name.setText(homeTypeBean.getMsgTypeBean().getMsgTypeName());
            }

            @Override
            public boolean isForViewType(HomeTypeBean item, int position) {
                return item.getViewType() == 444;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.home_item_msg_warn_layout;
            }

            @Override
            public void convert(ViewHolder holder, HomeTypeBean homeTypeBean, int position) {
                bindMsgWarn(holder, homeTypeBean, position);
            }
        });


        //待办
        addItemViewDelegate(555, new ItemViewDelegate<HomeTypeBean>() {

            /**
             * 渲染待办
             */
            public void bindTodo(ViewHolder holder, HomeTypeBean homeTypeBean, int position){
                TodoHelper.bindTodoView(holder, homeTypeBean.getTodoBean(), position);
                View lineView = holder.getView(R.id.view_todo_line);
                // The divider shows only when the next row is also a to-do. For example, a to-do
                // at 5 followed by a to-do at 6 shows the line. The last to-do before a header, or
                // at the end of the list, hides it.
                HomeTypeBean nextType = getNextItem(position);
                if(nextType != null && nextType.getViewType() == 555){
                    lineView.setVisibility(View.VISIBLE);
                } else{
                    lineView.setVisibility(View.GONE);
                }
            }


            @Override
            public boolean isForViewType(HomeTypeBean item, int position) {
                return item.getViewType() == 555;
            }

            @Override
            public int getItemViewLayoutId() {
                return TodoHelper.getItemLayoutId();
            }

            @Override
            public void convert(ViewHolder holder, HomeTypeBean homeTypeBean, int position) {
                bindTodo(holder, homeTypeBean, position);
            }
        });


        //计划
        addItemViewDelegate(666, new ItemViewDelegate<HomeTypeBean>() {

            /**
             * 渲染计划
             */
            public void bindPlan(ViewHolder holder, HomeTypeBean homeTypeBean, int position){
                // Plan rows are bound entirely by HomePlanItemBinder, which also supplies the
                // layout.
                HomePlanItemBinder.bindPlan(holder, homeTypeBean.getPlanBean(), position);
            }

            @Override
            public boolean isForViewType(HomeTypeBean item, int position) {
                return item.getViewType() == 666;
            }

            @Override
            public int getItemViewLayoutId() {
                return HomePlanItemBinder.getLayoutRes();
            }

            @Override
            public void convert(ViewHolder holder, HomeTypeBean homeTypeBean, int position) {
                bindPlan(holder, homeTypeBean, position);
            }
        });

        // One listener serves every row. Statistics rows (333) fall through to the default branch
        // here and do nothing, because their cells carry their own listeners set in bindMoney.
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<HomeTypeBean>() {

            /**
             * 处理item点击事件
             * @param view  当前的itemView
             * @param holder   item的viewHolder
             * @param bean  数据
             * @param position   item的位置
             */
            public void handleItemClick(View view, RecyclerView.ViewHolder holder, HomeTypeBean bean, int position) {
                Intent intent;
                switch (bean.getViewType()) {
                    case 222:
                        // Header navigation by head type: 555 opens the generic business list for
                        // OA_TODO, with its business id resolved through BusinessRegistry. 444,
                        // 666 and 333 open their own list activities, and any other head type does
                        // nothing.
                        if (bean.getHeadType() == 555) {
                            BusinessNavigator.startListActivity(mContext, JYBusinessType.OA_TODO.getBusinessType()
                                    , BusinessRegistry.getBusinessIdByType(JYBusinessType.OA_TODO));
                        }else if (bean.getHeadType() == 444) {
                            intent = new Intent(mContext, HomeMsgTypeListActivity.class);
                            mContext.startActivity(intent);
                        }else if (bean.getHeadType() == 666) {
                            intent = new Intent(mContext, HomePlanListActivity.class);
                            mContext.startActivity(intent);
                        } else if (bean.getHeadType() == 333) {
                            intent = new Intent(mContext, AchievementActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 444:
                        // Message types 25 and 50 open dedicated list screens. Every other type
                        // opens HomeMsgListActivity and passes the type as the msgType extra.
                        int msgType = bean.getMsgTypeBean().getMsgType();
                        if(msgType == 25){
                            intent = new Intent(mContext, SystemMsgListActivity.class);
                            mContext.startActivity(intent);
                        }else if(msgType == 50){
                            intent = new Intent(mContext, AdminDataMsgListActivity.class);
                            mContext.startActivity(intent);
                        }else{
                            intent = new Intent(mContext, HomeMsgListActivity.class);
                            intent.putExtra("msgType", bean.getMsgTypeBean().getMsgType());
                            mContext.startActivity(intent);
                        }
                        break;

                    case 555:
                        TodoHelper.onTodoItemClick(mContext, view, position, bean.getTodoBean(), true);
                        break;

                    case 666:
                        // The planType string selects the detail screen. "0", "2" and any unlisted
                        // value all open HomePlanDetailActivity with dataId and currDate. "1" uses
                        // planDataId and currPlanTime, sent under the key currentDate. "3" uses
                        // the payment business id. A null planType throws NullPointerException,
                        // because Java's switch on a String dereferences it.
                        switch (bean.getPlanBean().getPlanType()) {
                            case "0":
                                intent = new Intent(mContext, HomePlanDetailActivity.class);
                                intent.putExtra("dataId", bean.getPlanBean().getDataId());
                                intent.putExtra("currDate", bean.getPlanBean().getCurrDate());
                                break;
                            case "1":
                                intent = new Intent(mContext, VisitPlanDetailActivity.class);
                                intent.putExtra("dataId", bean.getPlanBean().getPlanDataId());
                                intent.putExtra("currentDate", bean.getPlanBean().getCurrPlanTime());
                                // The visit-plan screen gets its business id from the registry
                                // entry for VISIT_PLAN, not from the plan bean.
                                intent.putExtra("BUSINESS_ID", BusinessRegistry.getEntryByType(JYBusinessType.VISIT_PLAN).getBusinessId());

                                break;

                            case "2":
                                intent = new Intent(mContext, HomePlanDetailActivity.class);
                                intent.putExtra("dataId", bean.getPlanBean().getDataId());
                                intent.putExtra("currDate", bean.getPlanBean().getCurrDate());
                                break;

                            case "3":
                                intent = new Intent(mContext, PaymentPlanDetailActivity.class);
                                intent.putExtra("BUSINESS_ID", bean.getPlanBean().getPaymentBusinessId());
                                intent.putExtra("dataId", bean.getPlanBean().getPlanDataId());

                                break;
                            default:
                                intent = new Intent(mContext, HomePlanDetailActivity.class);
                                intent.putExtra("dataId", bean.getPlanBean().getDataId());
                                intent.putExtra("currDate", bean.getPlanBean().getCurrDate());
                                break;
                        }

                        if (intent != null) {
                            mContext.startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HomeTypeBean bean, int position) {
                // Forwards to handleItemClick, which holds the routing.
                handleItemClick(view, holder, (HomeTypeBean) bean, position);
            }
        });
    }


    /**
     * 获取position 的下一条数据
     */
    private HomeTypeBean getNextItem(int position){
        // For example, with 4 items, position 3 gives nextPosition 4, which is greater than 3, so
        // the result is null, while position 2 returns item 3. An empty list returns null for
        // position 0.
        int nextPosition = position + 1;
        if(nextPosition > mDatas.size() - 1){
            return null;
        }else{
            return mDatas.get(nextPosition);
        }
    }


    /**
     * 统计图的点击事件
     */
    private class StatisticsClickListener implements View.OnClickListener{
        /**
         * The section bean supplies the date range and the user or department scope that every
         * cell in the grid shares.
         */
        private HomeTypeBean typeBean;
        /**
         * The single statistic entry behind the tapped cell, which supplies the title, type and
         * figures.
         */
        private HomeMoneyBean moneyBean;

        public StatisticsClickListener(HomeTypeBean typeBean, HomeMoneyBean moneyBean){
            this.typeBean = typeBean;
            this.moneyBean = moneyBean;
        }

        @Override
        public void onClick(View v) {
            // The detail screen receives the section's start and end times as beginDate and
            // endDate.
            Intent intent = new Intent(mContext, AchievementStatisticsDetailActivity.class);
            intent.putExtra("beginDate", typeBean.getStartTime());
            intent.putExtra("endDate", typeBean.getEndTime());
            // A filterType of 1 means department scope, sending deptId and deptIds. A non-empty
            // user id switches it to 2 and sends only userId.
            int filterType = 1;
            if(!TextUtils.isEmpty(typeBean.getUserId())){
                filterType = 2;
                intent.putExtra("userId", typeBean.getUserId());
            }else {
                intent.putExtra("deptId", typeBean.getDepartId());
                intent.putExtra("deptIds", typeBean.getDepartIds());
            }
            intent.putExtra("title", moneyBean.getStaticTitle());
            // An empty static type is sent as -1; otherwise it is parsed as an int, so "3" becomes
            // 3. A non-numeric string throws NumberFormatException when the cell is clicked.
            intent.putExtra("type", TextUtils.isEmpty(moneyBean.getStaticType()) ? -1 :Integer.parseInt(moneyBean.getStaticType()));
            intent.putExtra("businessId", moneyBean.getBusinessId());
            intent.putExtra("businessType", moneyBean.getBusinessType());
            intent.putExtra("filterType", filterType);

            // The left and right name and value pairs are passed on exactly as the entry holds
            // them.
            intent.putExtra("leftName", moneyBean.getStaticLeftName());
            intent.putExtra("leftValue", moneyBean.getStaticLeftCount());
            intent.putExtra("rightName", moneyBean.getStaticRightName());
            intent.putExtra("rightValue", moneyBean.getStaticRightCount());

            // The data type comes from the entry, not the section, so cells within one grid can
            // differ.
            intent.putExtra("dataType", moneyBean.getStaticDataType());

            mContext.startActivity(intent);
        }
    }



}
