/*
 * Lists the products of a selection read-only, with count and price totals and an optional
 * discount footer. start puts the list and the money strings into an Intent. onCreate reads the
 * flags and the list and builds an adapter that fills one row per product. initView then wraps
 * that adapter, sums quantities and item totals, and adds the footer only when a discount string
 * was passed. The rows, the totals and the footer all read showMoneyType, which is 1 when prices
 * are shown. Tapping a row opens the product detail screen with the same price-visibility value.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowProductBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductDetailListActivity extends JYActivity {


    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    /**
     * Decides whether the footer's total-money row may show, and also decides whether the footer
     * divider line shows.
     */
    private boolean showTotalMoney;
    private boolean showSpecialMoney;
    /**
     * A value of 1 shows prices. Any other value hides the row price, the subtotal and the sum. It
     * defaults to 1 when the extra is absent.
     */
    int showMoneyType;

    /**
     * money, discount and totalMoney are printed exactly as passed. When money is empty, the
     * screen shows the computed sum instead.
     */
    public static void start(Context context, ArrayList<ShowProductBean> data, String money, String discount, String totalMoney, boolean showTotalMoney, boolean showSpecialMoney, int showMoney) {
        Intent intent = new Intent(context, ProductDetailListActivity.class);
        intent.putExtra("SELECT_LISTS", data);
        intent.putExtra("RECEIVE_MONEY", money);
        intent.putExtra("DISCOUNT", discount);
        intent.putExtra("TOTAL_MONEY", totalMoney);
        intent.putExtra("SHOW_TOTAL_MONEY", showTotalMoney);
        intent.putExtra("SHOW_SPECIAL_MONEY", showSpecialMoney);
        intent.putExtra("SHOW_MONEY", showMoney);
        context.startActivity(intent);
    }

    private ArrayList<ShowProductBean> selectList = new ArrayList<>();

    CommonAdapter<ShowProductBean> adapter;
    private LRecyclerViewAdapter wrapAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_list);

        setupToolbarTitleRes(R.string.product_detail_list_title);
        showTotalMoney = getIntent().getBooleanExtra("SHOW_TOTAL_MONEY", false);
        showSpecialMoney = getIntent().getBooleanExtra("SHOW_SPECIAL_MONEY", false);
        showMoneyType = getIntent().getIntExtra("SHOW_MONEY", 1);
        // Replaces the empty initial list. The extra must be present, because the adapter and
        // initView's loop both use this list directly.
        selectList = (ArrayList<ShowProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");
        adapter = new CommonAdapter<ShowProductBean>(this, R.layout.item_product_detial, selectList) {

            @Override
            protected void convert(ViewHolder holder, ShowProductBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, ShowProductBean bean, int position) {
                holder.setText(R.id.tv_product_name, bean.getDataName());
                final TextView tvProductPrice = (TextView) holder.getView(R.id.tv_product_price);
                final TextView tvItemSum = (TextView) holder.getView(R.id.tv_item_sum);
                TextView tvCount = (TextView) holder.getView(R.id.tv_count);

                // With prices hidden, a count of 3 shows as 数量   x3 instead of x3.
                if (showMoneyType != 1) {//不显示价格

                    tvProductPrice.setVisibility(View.GONE);
                    tvItemSum.setVisibility(View.GONE);
                    tvCount.setText("数量   x" + bean.getCount());

                } else {
                    tvProductPrice.setText("￥" + bean.getSellPrice());
                    tvItemSum.setText("小计:￥" + bean.getItemSum());
                    tvCount.setText("x" + bean.getCount());
                }

                ImageView imgProduct = (ImageView) holder.getView(R.id.img_product);
                // getIm_age decides whether the image view is visible. The picture itself comes
                // from getImageUrl, with a built-in product icon when that is empty.
                if(StringUtils.isEmpty(bean.getIm_age())){
                    imgProduct.setVisibility(View.GONE);
                }else{
                    imgProduct.setVisibility(View.VISIBLE);
                }
                LinearLayout linMemo = (LinearLayout) holder.getView(R.id.lin_memo);
                View line = holder.getView(R.id.line);
                if (StringUtils.isEmpty(bean.getImageUrl())) {
                    ImageLoader.load(imgProduct, R.drawable.icon_sale_product, null);
                } else {
                    ImageLoader.load(imgProduct, bean.getImageUrl(), null);
                }
                // The memo block and its divider line are always shown or hidden together.
                if (StringUtils.isEmpty(bean.getMemo())) {
                    linMemo.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    linMemo.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_memo, bean.getMemo());
                }
                // The listener is set again on every bind because rows are recycled. It captures
                // the current bean, so a reused row opens the right product.
                holder.getConvertView().setOnClickListener(view -> onItemClick(bean, view));

            }

        };


        initView();
    }

    void onItemClick(ShowProductBean bean, View convertView) {
        // Always uses the CRM product business id, together with the row's product id and this
        // screen's showMoneyType.
        ProductDetailActivity.start(ProductDetailListActivity.this.self(),
                BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_PRODUCT),
                bean.getProductId(),
                showMoneyType);
    }

    private void initView() {
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        recycle.setAdapter(wrapAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setPullRefreshEnabled(false);
        recycle.setLoadMoreEnabled(false);

        // Quantities and item totals are summed over every row. For example, two rows with counts
        // 2 and 3 give sumCount 5, and the format string receives 2 items and 5.
        BigDecimal initSalesFigure = BigDecimal.valueOf(0);
        int sumCount = 0;
        for (int i = 0; i < selectList.size(); i++) {
            sumCount += selectList.get(i).getCount();
            // The running total stays a BigDecimal. It is passed as a String into
            // DecimalUtils.add2 together with each item's sum figure.
            initSalesFigure = DecimalUtils.add2(String.valueOf(initSalesFigure), selectList.get(i).getItemSumFigure());
        }
        String sumData = getResources().getString(R.string.product_sum_type, "" + selectList.size(), sumCount + "");
        tvSumCount.setText(sumData);
        // A passed receive amount overrides the computed total. Otherwise the computed total is
        // rounded to scale 2 before it is displayed.
        if (StringUtils.isEmpty(getIntent().getStringExtra("RECEIVE_MONEY"))) {
            tvSumPrice.setText("合计: ￥" + DecimalUtils.roundToScale(initSalesFigure, 2));
        } else {
            tvSumPrice.setText("合计: ￥" + getIntent().getStringExtra("RECEIVE_MONEY"));
        }
        if (showMoneyType != 1) {//不显示价格
            tvSumPrice.setVisibility(View.GONE);
        }
        // Without a discount string the footer is never added, so neither the total money nor the
        // discount appears.
        if (StringUtils.isEmpty(getIntent().getStringExtra("DISCOUNT"))) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View pushFooter = View.inflate(self(), R.layout.bottom_product_detail_layout, null);

        View line = pushFooter.findViewById(R.id.line);
        LinearLayout linTotal = (LinearLayout) pushFooter.findViewById(R.id.lin_total);
        LinearLayout linDiscount = (LinearLayout) pushFooter.findViewById(R.id.lin_discount);
        TextView tvTotalMoney = (TextView) pushFooter.findViewById(R.id.tv_total_money);
        TextView tvDiscount = (TextView) pushFooter.findViewById(R.id.tv_discount);

        tvDiscount.setText(getIntent().getStringExtra("DISCOUNT") + "%");
        tvTotalMoney.setText("￥" + getIntent().getStringExtra("TOTAL_MONEY"));

        // The footer was inflated without a parent, so it is given full width explicitly.
        pushFooter.setLayoutParams(params);
        // The total row shows only when showTotalMoney is true and prices are shown. The discount
        // row depends only on showSpecialMoney. The divider hides only when showTotalMoney is
        // false. For example, showTotalMoney true with showMoneyType 0 hides the total row but
        // keeps the line.
        if (!showTotalMoney || showMoneyType != 1) {
            linTotal.setVisibility(View.GONE);
        }
        if (!showSpecialMoney) {
            linDiscount.setVisibility(View.GONE);
        }
        if (!showTotalMoney || showMoneyType != 1) {
            if (!showTotalMoney) {
                line.setVisibility(View.GONE);
            }

        }
        // The footer is added through the wrapping adapter, so it appears after the last product
        // row.
        wrapAdapter.addFooterView(pushFooter);
    }

}
