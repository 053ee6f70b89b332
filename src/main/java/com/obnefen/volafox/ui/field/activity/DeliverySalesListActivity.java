/*
 * Shows the products chosen for one delivery, lets the user edit how many of each to send now, and
 * returns the list when confirmed. start passes the list and summary strings as extras; onCreate
 * builds a CommonAdapter over that list whose rows write edits straight back into the shared
 * products beans and refresh the summary line. toggleExpand flips a row's extra-field panel and
 * rebinds the list. The "确定" menu runs onBackClick, which checks every quantity against what is
 * still owed before posting the list and finishing.
 */
package com.obnefen.volafox.ui.field.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.DeliveryProductBean;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

public class DeliverySalesListActivity extends JYActivity {

    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    CommonAdapter<DeliveryProductBean> adapter;
    /**
     * Replaced in onCreate by the list passed in the intent; the adapter, summary and validation
     * all read this same list.
     */
    ArrayList<DeliveryProductBean> products = new ArrayList<>();

    /**
     * Opens the screen with request code 200; TOTAL_MONEY, RECEIVE_MONEY and DISCOUNT are stored
     * as extras but this class never reads them back.
     */
    public static void start(Activity activity ,ArrayList<DeliveryProductBean> products,String countStr,String SUM_MONEY ,String DISCOUNT,String RECEIVE_MONEY) {
        Intent detailIntent = new Intent(activity, DeliverySalesListActivity.class);
        detailIntent.putExtra("SELECT_LISTS", products);
        detailIntent.putExtra("COUNT_STR",countStr);
        detailIntent.putExtra("TOTAL_MONEY",SUM_MONEY);
        detailIntent.putExtra("RECEIVE_MONEY",RECEIVE_MONEY);
        detailIntent.putExtra("DISCOUNT", DISCOUNT);
        activity.startActivityForResult(detailIntent ,200);
    }

    /**
     * Rejects the first product whose quantity for this delivery exceeds count minus sentCount:
     * with count 10 and sentCount 4, a sendCount of 7 is over the remaining 6, so a toast names
     * that product and the screen stays open.
     */
    void onBackClick(View v) {

        for(int i = 0;i<products.size();i++){
            if(products.get(i).getSendCount()>(products.get(i).getCount()-products.get(i).getSentCount()))
            {ToastUtils.showToastMessage(self(), products.get(i).getProductName()+"的本次发货数量超出了应发货数量");
                return;}
        }
        // Only reached when every row passes, so the posted list never contains an over-limit
        // quantity.
        helper.post("ACTION_REFRESH_INFO_DELIVERY_PRODUCT",products);
        finish();
    }
    private LRecyclerViewAdapter recycleAdapter;

    /**
     * 展开或收起商品的附加字段
     */
    void toggleExpand(final DeliveryProductBean model,final View item) {
        // Expands only a collapsed row (-1) that has at least one extra field; any other case sets
        // -1, so a row without fields can never be marked expanded.
        if (model.getExpend() == -1&&model.getFieldList()!=null&&model.getFieldList().size()>0) {
            model.setExpend(1);

        } else {
            model.setExpend(-1);
        }
        // Rebinds every row, and convert then chooses the arrow icon and panel visibility from the
        // new expend value.
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts only products with a positive sendCount: sendCounts of 3, 0 and 5 give "2种8件".
     */
    private void updateSummary(ArrayList<DeliveryProductBean> list) {

        int countType =0;
        int countSum =0;
        for (int i = 0; i < list.size(); i++) {
            DeliveryProductBean entity = list.get(i);
            if(entity.getSendCount()>0) {
                countSum += entity.getSendCount();
                countType++;
            }
        }
        tvSumCount.setText("本次应发货共" + countType +"种"+countSum+"件");


    }

    private void initRecycle() {

        // Needs adapter to exist, which is why onCreate calls this after building it;
        // pull-to-refresh and load-more are off because the list is fixed.
        recycleAdapter = new LRecyclerViewAdapter(adapter);
        recycle.setAdapter(recycleAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setPullRefreshEnabled(false);
        recycle.setLoadMoreEnabled(false);
        // The first summary comes from the COUNT_STR extra; updateSummary recomputes it only after
        // the first quantity edit.
        tvSumCount.setText(getIntent().getStringExtra("COUNT_STR"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_sales_list);
        setupToolbarTitle("商品清单");
        // The lambda refers to onBackClick, which is declared in this class.
        addRightMenu("确定",null,v -> onBackClick(v));
                tvSumPrice.setVisibility(View.GONE);
        // The adapter below wraps this same list object, so edits made through row watchers are
        // visible to updateSummary and onBackClick.
        products = (ArrayList<DeliveryProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");
        adapter = new CommonAdapter<DeliveryProductBean>(this,  R.layout.item_delivery_sales, products) {
            /**
             * 绑定商品项
             *
             * @param holder ViewHolder
             * @param item   数据项
             * @param pos    数据索引
             */
            @Override
            protected void convert(ViewHolder holder, final DeliveryProductBean item, final int pos) {
                holder.setText(R.id.tv_product_name, item.getProductName());

                final TextView  tv_count = holder.getView(R.id.tv_count);
                final TextView tv_item_sum = holder.getView(R.id.tv_item_sum);
                final LinearLayout lin_top = holder.getView(R.id.lin_top);
                final ImageView img_arrow = holder.getView(R.id.img_arrow);
                if (item.getCo_unt() == null) {
                    tv_count.setVisibility(View.GONE);
                } else {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText("数量: " + item.getCount());
                }

                if (item.getSub_total() == null) {
                    tv_item_sum.setVisibility(View.GONE);
                } else {
                    tv_item_sum.setVisibility(View.VISIBLE);
                    tv_item_sum.setText("￥" + item.getSubtotal());
                }
                final RecyclerView recycle_other = holder.getView(R.id.recycle_other);
                final View line = holder.getView(R.id.line);
                // Rows with no extra fields hide the arrow, the panel and the divider line, and so
                // show no expand control.
                if(item.getFieldList()==null||item.getFieldList().size()<=0){
                    img_arrow.setVisibility(View.GONE);
                    recycle_other.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);

                }else{
                    // The nested list lays out each extra field as a name and value cell, two per
                    // row.
                    recycle_other.setLayoutManager(new GridLayoutManager(DeliverySalesListActivity.this, 2));
                    recycle_other.setAdapter(new CommonAdapter<ProductFieldBean>(self(),R.layout.item_product_dialog_layout,item.getFieldList()) {
                        @Override
                        protected void convert(ViewHolder holder, ProductFieldBean item, int pos) {
                            holder.setText(R.id.tv_name,item.getDisplayName());
                            holder.setText(R.id.tv_value,item.getValue());
                        }
                    });
                    // -1 means collapsed; any other value shows the panel with the expanded arrow
                    // icon.
                    if(item.getExpend()==-1){
                        recycle_other.setVisibility(View.GONE);
                        img_arrow.setImageResource(R.drawable.filter_icon_collapsed);
                        line.setVisibility(View.GONE);
                    }else{
                        recycle_other.setVisibility(View.VISIBLE);
                        img_arrow.setImageResource(R.drawable.filter_icon_expanded);
                        line.setVisibility(View.VISIBLE);
                    }
                }


                holder.setText(R.id.tv_history_count,"历史发货数量  "+item.getSentCount());

                final EditText currentCount = holder.getView(R.id.et_current_count);
                // Rows are recycled, so the watcher left by this view's previous item is removed
                // first; otherwise editing this row would also write into the earlier item's bean.
                Object oldWatcher = currentCount.getTag(R.id.et_current_count);
                if (oldWatcher instanceof TextWatcher) {
                    currentCount.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // The text is set before the new watcher is attached, so binding alone does not
                // change sendCount or trigger a summary update.
                currentCount.setText(""+item.getSendCount());
                // A row whose quantity is 0 when bound cannot take focus, so its quantity cannot
                // be typed in.
                if(item.getSendCount()==0){

                    currentCount.setFocusable(false);
                    currentCount.setClickable(false);
                    currentCount.setFocusableInTouchMode(false);
                }
                else{

                    currentCount.setFocusable(true);
                    currentCount.setClickable(true);
                    currentCount.setFocusableInTouchMode(true);}
                TextWatcher watcher = new MineTextWatcher(currentCount) {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        // Clearing the box stores 0 rather than leaving the previous quantity.
                        if(StringUtils.isEmpty(currentCount.getText().toString())){
                            item.setSendCount(0);

                        }
                        else
                            item.setSendCount(Integer.parseInt(currentCount.getText().toString()));

                        // Recomputes the totals over the whole list after every keystroke.
                        updateSummary(products);
                    }
                };
                currentCount.addTextChangedListener(watcher);
                // The watcher is kept in the view's tag under this id so the next bind of this
                // view can find and remove it.
                currentCount.setTag(R.id.et_current_count, watcher);

                if(item.getExpend()==-1) {
                }
                // Tapping the row header toggles this item's extra-field panel.
                lin_top.setOnClickListener(v -> toggleExpand(item, v));


            }
        };
        initRecycle();



    }
}
