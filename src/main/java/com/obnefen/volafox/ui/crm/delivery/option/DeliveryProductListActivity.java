/*
 * Shows a read-only list of delivery products passed in by Intent, with a count summary and
 * per-item quantities. start packs the list and display values into extras; onCreate reads them
 * and builds a CommonAdapter whose rows show name, subtotal, counts and memo. setupRecycler then
 * wraps that adapter in an LRecyclerViewAdapter with refresh and load-more turned off. Tapping a
 * row opens ProductDetailActivity for that product, passing the same money-visibility flag.
 */
package com.obnefen.volafox.ui.crm.delivery.option;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.DeliveryProductBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.product.ProductDetailActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;

public class DeliveryProductListActivity extends JYActivity {

    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;

    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Replaced in onCreate by the list from the SELECT_LISTS extra; the adapter and the summary
     * count both read this reference.
     */
    private ArrayList<DeliveryProductBean> selectList = new ArrayList<>();
    CommonAdapter<DeliveryProductBean> adapter;

    /**
     * A value of 1 means money is shown; any other value hides each row's subtotal and is
     * forwarded to the product detail screen.
     */
    int isShowMoney = 1;

    /**
     * The list travels as an ArrayList extra and is read back with getSerializableExtra, so its
     * elements must be serializable.
     */
    public static void start(Activity activity, ArrayList<DeliveryProductBean> list, String countStr, String totalMoney, String discount, String receiveMoney, int showMoney) {
        Intent intent = new Intent(activity, DeliveryProductListActivity.class);
        intent.putExtra("SELECT_LISTS", list);
        intent.putExtra("COUNT_STR", countStr);
        intent.putExtra("TOTAL_MONEY", totalMoney);
        intent.putExtra("RECEIVE_MONEY", receiveMoney);
        intent.putExtra("DISCOUNT", discount);
        intent.putExtra("IS_SHOW_MONEY", showMoney);
        activity.startActivity(intent);
    }

    private void setupRecycler() {
        // Must run after adapter is created in onCreate, because the wrapper takes that adapter
        // instance; pull and load-more are both disabled because the whole list arrives at once.
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recycle.setAdapter(recyclerAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setPullRefreshEnabled(false);
        recycle.setLoadMoreEnabled(false);
        // Kinds come from the list size and pieces from the COUNT_STR extra as given, e.g. three
        // products with COUNT_STR 10 show 共3种10件商品.
        tvSumCount.setText("共" + selectList.size() + "种" + getIntent().getStringExtra("COUNT_STR") + "件商品");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_sales_list);
        setupToolbarTitle("商品清单");
        selectList = (ArrayList<DeliveryProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");

        // Defaults to 1, so a launch without the extra shows money.
        isShowMoney = getIntent().getIntExtra("IS_SHOW_MONEY", 1);
        // The total price line is hidden whatever isShowMoney holds.
        tvSumPrice.setVisibility(View.GONE);

        adapter = new CommonAdapter<DeliveryProductBean>(this, R.layout.item_delivery_product_list, selectList) {
            private void openProductDetail(final DeliveryProductBean bean, final View parent) {
                // Looks up the product business id by type and passes isShowMoney, so the detail
                // screen follows the same money rule.
                ProductDetailActivity.start(self(), BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_PRODUCT), bean.getProductId(),isShowMoney);
            }

            @Override
            protected void convert(ViewHolder holder, DeliveryProductBean bean, int position) {
                bindItem(holder, bean, position);
            }

            protected void bindItem(ViewHolder holder, final DeliveryProductBean bean, int position) {
                holder.setText(R.id.tv_product_name, bean.getProductName());
                TextView tvItemSum = (TextView) holder.getView(R.id.tv_item_sum);
                if (isShowMoney != 1)
                    tvItemSum.setVisibility(View.GONE);
                tvItemSum.setText("￥" + bean.getSubtotal());
                holder.setText(R.id.tv_count, "数量: " + bean.getCount());
                holder.setText(R.id.tv_history_count, "历史发货数量  " +bean.getSentCount());
                ((TextView)holder.getView(R.id.tv_current_count)).setText("本次发货数量  " +bean.getSendCount());


                LinearLayout linlay = (LinearLayout) holder.getView(R.id.lin_memo);
                View line = holder.getView(R.id.line);

                if (StringUtils.isEmpty(bean.getMemo())) {
                    linlay.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    linlay.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_memo, bean.getMemo());
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductDetail(bean, v);
                    }
                });
            }
        };
        setupRecycler();
    }
}
