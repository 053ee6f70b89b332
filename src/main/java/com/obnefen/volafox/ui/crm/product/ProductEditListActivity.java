/*
 * Shows the products already chosen for an order so the user can edit, delete or add lines, set a
 * whole-order discount and confirm. The chosen list arrives as an intent extra and is the same
 * list the adapter draws, so each change edits it and then calls notifyDataSetChanged. Each add,
 * edit or delete recomputes the count and total text and sets discountPercent back to "100". The
 * total TextView also acts as state: its text, with the leading currency sign and the commas
 * removed, is parsed for the discount dialog, the confirm check and the profit figure. Confirming
 * posts the list with its discount, the price text and the profit through helper, then closes the
 * screen.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.bean.TotalProductBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductEditListActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_sum_count)
    TextView tvSumCount;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Replaced in onCreate by the list from the intent; the adapter keeps that list object, so
     * later edits must go to it and not to a new list.
     */
    ArrayList<ProductListsResult.ProductBean> selectedProducts = new ArrayList<>();

    CommonAdapter<ProductListsResult.ProductBean> productAdapter;

    /**
     * "100" means no discount; onCreate shows the computed total only in that case and otherwise
     * shows discountPrice.
     */
    String discountPercent = "100";//初始化折扣

    /**
     * Number of decimal places used for every money string; onCreate reads it from the intent with
     * a default of 2.
     */
    int digit;//金额精度

    /**
     * Set from the first product only; when false the total label loses its drawable and
     * onBackClick does nothing.
     */
    private boolean hasSpecialPrice = false;

    /**
     * @param originDatas     已经选择的商品
     * @param disCountPercent 折扣率
     * @param disTotalPrice   优惠总价
     */
    public static void start(Context context, ArrayList<ProductListsResult.ProductBean> originDatas, String disCountPercent, String disTotalPrice, int digit, int businessId) {
        // Extra keys must match the ones onCreate reads back; digit and businessId go in as ints.
        Intent starter = new Intent(context, ProductEditListActivity.class);
        starter.putExtra("SELECT_LISTS", originDatas);
        starter.putExtra("DISCOUNT_PERCENT", disCountPercent);
        starter.putExtra("DISCOUNT_PRICE", disTotalPrice);
        starter.putExtra("DIGIT", digit);
        starter.putExtra("BUSINESS_ID", businessId);
        context.startActivity(starter);
    }

    /**
     * 点击总价，弹出优惠设置框
     */
    void onBackClick(View v) {
        if (hasSpecialPrice) {
            // Undiscounted sum, e.g. "￥1,234.50" loses its commas to give "￥1234.50", then
            // substring(1) drops the sign to give "1234.50".
            String subPrice = formatTotalPriceText(this.selectedProducts).replace(",", "").substring(1);
            // Takes the figure on screen, which may already be discounted, so the dialog opens
            // with the current discounted price next to the plain subtotal.
            String disPrice = tvSumPrice.getText().toString().substring(1).replace(",", "");

            BottomDiscountFragment dialog = BottomDiscountFragment.newInstance(discountPercent, disPrice, subPrice, digit);
            dialog.show(getSupportFragmentManager(), "TAG");
            // The dialog's result comes back through setDiscount, which updates both the label and
            // the stored values.
            dialog.setListener((fac, disTotalPrice) -> setDiscount(fac, disTotalPrice));
        }
    }

    void setDiscount(String fac, String disTotalPrice) {
        // Stores the values as well as showing them, because onClick posts discountPrice and
        // discountPercent and does not read them back from the dialog.
        tvSumPrice.setText("￥" + DecimalUtils.formatThousands(Double.parseDouble(disTotalPrice), digit));
        this.discountPrice = disTotalPrice;
        this.discountPercent = fac;
    }


    void onNavBackClick(View v) {
        // Passes the current list and the business id, or -1 if none was given, to the picker;
        // added products come back through onActivityResult.
        ProductCheckListActivity.startForSelect(this, selectedProducts, getIntent().getIntExtra("BUSINESS_ID", -1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit_list);
        setupToolbarTitleRes(R.string.product_edit_list_title);
        addRightMenu(null, R.drawable.icon_add, v -> onNavBackClick(v));

        // Unchecked cast of the serialized extra; from here on this list backs the adapter.
        selectedProducts = (ArrayList<ProductListsResult.ProductBean>) getIntent().getSerializableExtra("SELECT_LISTS");

        digit = getIntent().getIntExtra("DIGIT", 2);

        if (selectedProducts != null && selectedProducts.size() > 0) {
            // Only the first product's special money is checked.
            hasSpecialPrice = selectedProducts.get(0).getSpecial_Money() != null;
            if (!hasSpecialPrice) {
                tvSumPrice.setCompoundDrawables(null, null, null, null);
            }
        }

        // An empty or missing extra keeps the defaults "100" and "0".
        if (!StringUtils.isEmpty(getIntent().getStringExtra("DISCOUNT_PERCENT"))) {
            this.discountPercent = getIntent().getStringExtra("DISCOUNT_PERCENT");
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("DISCOUNT_PRICE"))) {
            this.discountPrice = getIntent().getStringExtra("DISCOUNT_PRICE");
        }

        tvSumCount.setText(formatCountText(selectedProducts));
        if ("100".equals(discountPercent)) {
            tvSumPrice.setText(formatTotalPriceText(selectedProducts));
        } else {
            // A discounted total is shown as the stored string with the sign added and is not
            // reformatted with commas.
            tvSumPrice.setText("￥" + this.discountPrice);
        }
        productAdapter = new CommonAdapter<ProductListsResult.ProductBean>(this, R.layout.item_edit_product_list, selectedProducts) {

            /**
             * 绑定各个控件的内容
             */
            @Override
            protected void convert(ViewHolder holder, ProductListsResult.ProductBean productBean, final int position) {

                bindItem(holder, productBean, position);
            }

            // Fills one row: name, price, "x" plus count, memo and line sum, with a default image
            // when the URL is empty.
            protected void bindItem(ViewHolder holder, ProductListsResult.ProductBean productBean, final int position) {

                ImageView ivProductAvatar = holder.getView(R.id.img_product);

                holder.setText(R.id.tv_product_name, productBean.getDataName());
                holder.setText(R.id.tv_product_price, StringUtils.formatMoney(productBean.getSellPrice()));
                holder.setText(R.id.tv_count, "x" + productBean.getCount());

                TextView tvMemo = holder.getView(R.id.tv_memo);
                View llView = holder.getView(R.id.line);
                tvMemo.setText(productBean.getMemo());

                final TextView tvItemSum = holder.getView(R.id.tv_item_sum);

                ImageView ivDelete = holder.getView(R.id.iv_delete);

                LinearLayout linMemo = holder.getView(R.id.lin_memo);

                tvItemSum.setText(String.format(getResources().getString(R.string.product_item_sum), productBean.getItemSum()));

                if (StringUtils.isEmpty(productBean.getImageUrl())) {
                    ImageLoader.load(ivProductAvatar, R.drawable.icon_sale_product, null);
                } else {
                    ImageLoader.load(ivProductAvatar, productBean.getImageUrl(), null);
                }

                // The memo row and its divider line are shown or hidden together.
                if (StringUtils.isEmpty(productBean.getMemo())) {
                    linMemo.setVisibility(View.GONE);
                    llView.setVisibility(View.GONE);
                } else {
                    llView.setVisibility(View.VISIBLE);
                    linMemo.setVisibility(View.VISIBLE);
                }

                // The position is captured when the row is bound; every change calls
                // notifyDataSetChanged, so rows are bound again and the index stays current.
                ivDelete.setOnClickListener(v -> confirmDelete(position, v));
            }
        };
        productAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                showEditDialog(view, holder, (ProductListsResult.ProductBean) o, position);
            }

            public void showEditDialog(View view, RecyclerView.ViewHolder holder, ProductListsResult.ProductBean o, int position) {
                // Opens the editor on the item in selectedProducts at that position rather than on
                // the object handed to the click listener.
                BottomEditProductFragment dialog = BottomEditProductFragment.newInstance(selectedProducts.get(position), digit);
                dialog.show(getSupportFragmentManager(), "TAG");
                dialog.setListener(productBean -> replaceItem(position, productBean));
            }
        });
        initRecycler();
        // Tapping the total opens the discount dialog when hasSpecialPrice is true.
        tvSumPrice.setOnClickListener(v -> onBackClick(v));
    }

    final void confirmDelete(final int position, View v) {
        DialogUtils.showConfirmDialog(
                self(),
                "提示",
                "确定删除当前商品？",
                (dialog, which) -> removeItem(position, dialog, which)
        );
    }

    /**
     * After the removal the total is rebuilt from the remaining lines and discountPercent goes
     * back to "100", because the old discount was based on the old sum.
     */
    void removeItem(int position, DialogInterface dialog, int which) {
        selectedProducts.remove(position);
        productAdapter.notifyDataSetChanged();
        tvSumPrice.setText(formatTotalPriceText(selectedProducts));
        discountPercent = "100";
        tvSumCount.setText(formatCountText(selectedProducts));
    }

    /**
     * Swaps the edited bean in at the same index and then recomputes count and total as removeItem
     * does.
     */
    final void replaceItem(int position, ProductListsResult.ProductBean productBean) {
        selectedProducts.set(position, productBean);
        productAdapter.notifyDataSetChanged();
        tvSumCount.setText(formatCountText(selectedProducts));
        tvSumPrice.setText(formatTotalPriceText(selectedProducts));
        discountPercent = "100";
    }

    private void initRecycler() {
        recycle.setAdapter(productAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Number of lines plus total quantity, e.g. two lines with counts 3 and 2 give "2" and "5" to
     * the format string.
     */
    public String formatCountText(ArrayList<ProductListsResult.ProductBean> datas) {
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            count += datas.get(i).getCount();
        }
        return String.format(getResources().getString(R.string.product_sum_type_text), "" + datas.size(), "" + count);
    }

    /**
     * Adds up each line's item sum as a BigDecimal through string conversion; an empty list gives
     * 0.
     */
    public String formatTotalPriceText(ArrayList<ProductListsResult.ProductBean> datas) {

        BigDecimal bigDecimal = BigDecimal.valueOf(0);
        for (int i = 0; i < datas.size(); i++) {
            ProductListsResult.ProductBean productBean = datas.get(i);
            bigDecimal = DecimalUtils.add2(String.valueOf(bigDecimal), productBean.getItemSumFigure());
        }

        return "￥" + DecimalUtils.formatThousands(bigDecimal, digit);
    }

    /**
     * Profit is the shown total, discounted if a discount is set, minus the sum of count times
     * cost price, e.g. "￥1,000.00" with 2 × 300 cost gives 400.
     */
    public String formatProfitText(ArrayList<ProductListsResult.ProductBean> datas) {
        BigDecimal bigDecimal = BigDecimal.valueOf(0);
        for (int i = 0; i < datas.size(); i++) {
            ProductListsResult.ProductBean productBean = datas.get(i);
            bigDecimal = DecimalUtils.add2(String.valueOf(bigDecimal), String.valueOf(DecimalUtils.multiply2(String.valueOf(productBean.getCount()), productBean.getCostPrice())));
        }

        BigDecimal maoli = DecimalUtils.subtract2(tvSumPrice.getText().toString().substring(1).replace(",", ""), String.valueOf(bigDecimal));
        return DecimalUtils.formatThousands(maoli, digit).replace(",", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Accepts only request code 1 with RESULT_OK and a non-null Intent.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<ProductListsResult.ProductBean> addData = (List<ProductListsResult.ProductBean>) data.getSerializableExtra("SELECT_LISTS");

            // Added products are appended as they are, with no merging into existing lines.
            selectedProducts.addAll(addData);
            productAdapter.notifyDataSetChanged();
            tvSumCount.setText(formatCountText(selectedProducts));
            tvSumPrice.setText(formatTotalPriceText(selectedProducts));
            discountPercent = "100";
        }

    }

    /**
     * Used only when discountPercent is not "100"; setDiscount overwrites it.
     */
    private String discountPrice = "0";

    @OnClick(R.id.btn_sure)
    public void onClick() {

        // Checks that the list is not empty, then that the shown total, parsed without sign and
        // commas, is above zero.
        if (selectedProducts.size() < 1) {
            ToastUtils.showToastMessage(self(), "请选择商品");
        } else if (Double.parseDouble(tvSumPrice.getText().toString().substring(1).replace(",", "")) <= 0) {
            ToastUtils.showToastMessage(self(), "总金额不能小于0");
        } else {
            TotalProductBean bean = new TotalProductBean();
            bean.setDatas(selectedProducts);
            bean.setDisTotalPrice(discountPrice);
            bean.setDisPercent(discountPercent);
            // The three posts happen before finish so receivers get the list, the price text and
            // the profit together.
            helper.post("PRODUCT_RESULT", bean);
            helper.post("PRICE_ACTION", tvSumPrice.getText().toString());
            helper.post("MAO_LI_ACTION", formatProfitText(selectedProducts));
            finish();
        }

    }
}
