/*
 * Shows a bottom sheet for editing one product line (sale price, discount percentage, quantity,
 * subtotal and memo) next to the product's image, name, cost and a grid of extra fields. The
 * product and decimal count come from the arguments; onCreateDialog builds the content through
 * setupContent, and onStart expands the sheet. Watchers on price and discount, and updateSum for
 * quantity, write into the product and call recalculateItemSum, which sets subtotal = quantity ×
 * price × discount ÷ 100, while editing the subtotal back-solves the discount. Confirm copies the
 * fields into the product and passes it to the listener.
 */
package com.obnefen.volafox.ui.crm.product;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.number.ParseUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.plusreduce.MineTextWatcher;
import com.obnefen.volafox.widget.plusreduce.PlusReduceView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.math.BigDecimal;

public class BottomEditProductFragment extends BottomSheetDialogFragment {


    /**
     * Read from the arguments in setupContent and then changed in place by the watchers and by
     * onSureClick; it is the object handed to the listener.
     */
    private ProductListsResult.ProductBean product;//外界传过来的商品
    private OnProductEditListener listener;
    private CommonAdapter<ProductFieldBean> fieldAdapter;

    /**
     * Taken from the content's parent at the end of setupContent, so it stays null until the
     * dialog is created; onStart checks for that.
     */
    private BottomSheetBehavior bottomSheetBehavior;// 用于展开面板
    /**
     * Replaced by the argument value in setupContent; Bundle.getInt gives 0 when the key is
     * absent.
     */
    private int digit = 2;//小数位数
    public interface OnProductEditListener {
        void onProductEdited(ProductListsResult.ProductBean p);
    }

    public static BottomEditProductFragment newInstance(ProductListsResult.ProductBean product, int digit) {
        BottomEditProductFragment f = new BottomEditProductFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", product);
        args.putInt("DIGIT", digit);//小数位数
        f.setArguments(args);
        return f;
    }

    void onCancelClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity());
        dismissAllowingStateLoss();
    }

    /**
     * 确定
     */

    final void onSureClick(final EditText itemSum,EditText memo,final EditText price,EditText discount,PlusReduceView plusReduceView,View view) {
        // Only the subtotal text is length-checked. The steps after it overwrite the product: memo
        // and sale price as typed, discount parsed from its field with the product's current
        // discount as the fallback, count from the quantity view, and item sum formatted from the
        // subtotal text, empty counting as 0. The subtotal is taken as typed rather than
        // recomputed, so a hand-edited subtotal wins. If no listener is set the sheet stays open.
        KeyboardUtils.hideKeyboard(getActivity());

        if (itemSum.getText().toString().trim().length() > 16) {
            ToastUtils.showToastRes(getActivity(), R.string.money_field_to_long_text);
            return;
        }

        //1.商品备注
         product.setMemo(memo.getText().toString());
        //2.商品价格
        product.setSellPrice(price.getText().toString());
        //3.商品折扣
        product.setDiscout(ParseUtils.parseFloatOrDefault(discount.getText().toString(), product.getDiscout()));
        //4.商品数量
        product.setCount(plusReduceView.getCount());
        //5.总价
        product.setItemSum(DecimalUtils.formatThousands(new BigDecimal(StringUtils.isEmpty(itemSum.getText().toString()) ? "0" : itemSum.getText().toString()),digit));


        if (listener != null) {
            listener.onProductEdited(product);
            dismissAllowingStateLoss();
        }
    }

    /**
     *              数量
     */
    void updateSum(PlusReduceView plusReduceView, EditText itemSum, TextView rmb) {

        // Applies a new quantity: the count goes into the product, the item sum is recomputed, and
        // both the subtotal field and the ￥ label are refreshed from it.
        product.setCount(plusReduceView.getCount());
        recalculateItemSum(product);

        itemSum.setText(product.getItemSumFigure());
        rmb.setText("￥" + product.getItemSum());

    }

    //创建视图内容的方法
    public void setupContent(BottomSheetDialog dialog) {
        // Inflated with no parent because the dialog attaches the view at the end of this method.
        View contentView = View.inflate(getContext(), R.layout.bottom_edit_product_layout, null);

        ImageView productPhoto = (ImageView) contentView.findViewById(R.id.iv_product);//商品图片
        TextView productName = (TextView) contentView.findViewById(R.id.tv_product_name);//商品名称
        TextView rmb = (TextView) contentView.findViewById(R.id.tv_sum);// ￥ 1230.07
        EditText productNote = (EditText) contentView.findViewById(R.id.et_memo);// /商品备注
        Button btnfinish = (Button) contentView.findViewById(R.id.btn_sure);// 确定
        ImageView dismiss = (ImageView) contentView.findViewById(R.id.iv_dismiss);//关闭

        TextView stockPrice = (TextView) contentView.findViewById(R.id.tv_cost_price);// 成本  库存:1230.07
        TextView priceName = (TextView) contentView.findViewById(R.id.tv_price_name);// 销售价名称
        final EditText tvStockPrice = (EditText) contentView.findViewById(R.id.et_price);// 销售价

        TextView discountName = (TextView) contentView.findViewById(R.id.tv_discount_name);// 优惠类型名称
        final EditText discount = (EditText) contentView.findViewById(R.id.et_discount);// 优惠


        TextView numberName = (TextView) contentView.findViewById(R.id.tv_count_name);// 数量名称
        final PlusReduceView plusReduceView = (PlusReduceView) contentView.findViewById(R.id.plus_reduce_view);// 数量

        TextView priceNumberName = (TextView) contentView.findViewById(R.id.tv_subtotal_name);// 小计名称
        final EditText tvprice = (EditText) contentView.findViewById(R.id.et_sum);// 小计


        // Arguments are read here, so setArguments must have run, as newInstance does, before the
        // dialog is created.
        product = (ProductListsResult.ProductBean) getArguments().getSerializable("bean");
        digit = getArguments().getInt("DIGIT");

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle);

        //1.设置layoutManager
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        //2.设置adapter
        fieldAdapter = new CommonAdapter<ProductFieldBean>(getActivity(),
                R.layout.item_product_dialog_layout,
                product.getFieldList()) {

            // Each extra field shows its display name and value in one cell of the two-column
            // grid.
            protected void bindField(ViewHolder holder,final ProductFieldBean field, int position) {

                holder.setText(R.id.tv_name, field.getDisplayName());
                holder.setText(R.id.tv_value, field.getValue());

            }
            @Override
            protected void convert(ViewHolder holder, ProductFieldBean item, int position) {
                bindField(holder,item,position);
            }
        };
        recyclerView.setAdapter(fieldAdapter);

        // The image view is shown only when the product has an image field; an empty URL then
        // loads the default product drawable.
        if(product.getIm_age() == null){
            productPhoto.setVisibility(View.GONE);
        }else{
            productPhoto.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(product.getImageUrl())) {
                ImageLoader.load(productPhoto, R.drawable.icon_sale_product,null);
            } else {
                ImageLoader.load(productPhoto, product.getImageUrl(),null);
            }
        }
        productName.setText(product.getDataName());

        //成本价
        ProductFieldBean   name = product.getCost_price();
        if(name == null){
            // INVISIBLE rather than GONE keeps the row's space in the layout when there is no cost
            // field.
            stockPrice.setVisibility(View.INVISIBLE);
        }else{
            stockPrice.setVisibility(View.VISIBLE);
            SpannableString labelPrice = new SpannableString(name.getDisplayName() + ":  " + name.getValue());
            // The colour span starts one character after the display name, just past the colon:
            // for name "Cost" and value "10" the text "Cost:  10" is coloured from index 5 to 9,
            // covering the two spaces and the value.
            labelPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_org)), name.getDisplayName().length() + 1, labelPrice.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            stockPrice.setText(labelPrice);

        }
        //销售价名字
        ProductFieldBean   sell_price = product.getSell_price();
        if(sell_price != null){
            priceName.setText(sell_price.getDisplayName());
        }

        //销售价
        tvStockPrice.setText(product.getSellPrice());

        //优惠
        ProductFieldBean   dis_count = product.getDis_count();
        // Without a discount field both the label and the input are hidden but keep their space;
        // the input's text is still read on confirm.
        if(dis_count == null){
            discountName.setVisibility(View.INVISIBLE);
            discount.setVisibility(View.INVISIBLE);
        }else{
            discountName.setVisibility(View.VISIBLE);
            discount.setVisibility(View.VISIBLE);
            discountName.setText(dis_count.getDisplayName());
            discount.setText(product.getDiscout()+"");
        }
        //商品备注字段不显示就隐藏;
        if(product.getMe_mo() == null){
            productNote.setVisibility(View.GONE);
        }else{
            productNote.setText(product.getMemo());
        }
        //数量

        plusReduceView.setText(product.getCount());
        //小计
        tvprice.setText(product.getItemSumFigure());
        // A product arriving without an item sum gets one computed from its price, discount and
        // count before the subtotal and ￥ label are filled.
        if(StringUtils.isEmpty(product.getItemSum())){
            recalculateItemSum(product);
        }
        tvprice.setText(product.getItemSumFigure());
        rmb.setText("￥" + product.getItemSum());

        btnfinish.setOnClickListener(EditProductFieldsClickListener.create(this, tvprice, productNote,
               tvStockPrice,discount,plusReduceView));

        // On focus loss an empty price or subtotal becomes "0" and an empty discount becomes
        // "100", which leaves the price unreduced.
        setupFocusDefaults(tvStockPrice, "0", "0");//销售价
        setupFocusDefaults(discount, "100", "0");//优惠
        setupFocusDefaults(tvprice, "0", "0");//总价


        //销售价监听
        tvStockPrice.addTextChangedListener(new MineTextWatcher(discount) {//
            @Override
            public void afterTextChanged(Editable s) {

                // The length check runs whether or not the field has focus; an over-long price is
                // replaced by the stored sell price.
                if (tvStockPrice.getText().toString().length() > 16) {
                    ToastUtils.showToastRes(getActivity(), R.string.money_field_to_long_text);
                    tvStockPrice.setText(product.getSellPrice());
                    return;
                }
                // Only edits made while the field has focus reach the product, so text set by code
                // does not feed back into the model.
                if (tvStockPrice.isFocused()) {
                    String price = tvStockPrice.getText().toString();
                    if (StringUtils.isEmpty(price) || ".".equals(price)) {
                        price = "0";
                    }
                  //商品金额输入小数位数控制
                    if (price.contains(".") && price.substring(price.indexOf(".")).length() > digit + 1) {
                        ToastUtils.showToastText(getActivity(), "商品金额小数不能超过" + digit + "位");
                        tvStockPrice.setText(product.getSellPrice());
                        return;
                    }

                    // Example: price 50, discount 80 and count 3 give 50 × 0.8 = 40 per item and
                    // 120 in total, formatted with digit decimals. Setting the subtotal field here
                    // does not trigger its back-solve, since that field has no focus.
                    product.setSellPrice(price);
                    recalculateItemSum(product);//根据数据更新界面
                    tvprice.setText(product.getItemSumFigure());
                    rmb.setText("￥" + product.getItemSum());
                }
            }
        });
        //优惠监听
        discount.addTextChangedListener(new MineTextWatcher(discount) {//
            @Override
            public void afterTextChanged(Editable s) {

                if (discount.isFocused()) {
                    // Text that does not parse, such as an empty field, counts as a 0 discount
                    // here, so the subtotal drops to 0 while the field is empty.
                    product.setDiscout(ParseUtils.parseFloatOrDefault(discount.getText().toString(), 0));
                    recalculateItemSum(product);//根据数据更新界面
                    tvprice.setText(product.getItemSumFigure());
                    rmb.setText("￥" + product.getItemSum());
                }

            }
        });




        //数量监听
        plusReduceView.setOnTextChangeListener(ProductTextChangeListener.create(this, plusReduceView, tvprice, rmb));
        //小计监听
        tvprice.addTextChangedListener(new MineTextWatcher(tvprice) {//
            @Override
            public void afterTextChanged(Editable s) {
                // Editing the subtotal back-solves the discount as subtotal × 100 ÷ (count ×
                // price): subtotal 120 with count 3 and price 50 gives 80. Writing the discount
                // field skips its watcher's update because that field lacks focus, so the
                // product's discount and item sum change only when confirm reads the fields.
                if (tvprice.isFocused()) {
                    String price = "0";
                    if (!StringUtils.isEmpty(tvprice.getText().toString()) && !".".equals(tvprice.getText().toString())) {
                        price = tvprice.getText().toString();
                    }
                    //商品金额输入小数位数控制
                    if (price.contains(".") && price.substring(price.indexOf(".")).length() > digit + 1) {
                        // With digit 2, "9.999" leaves ".999", length 4 > 3, so the subtotal field
                        // is reset to the product's stored figure.
                        ToastUtils.showToastText(getActivity(), "商品金额小数不能超过" + digit + "位");
                        tvprice.setText(product.getItemSumFigure());
                        return;
                    }
                    rmb.setText("￥" + DecimalUtils.formatThousands(new BigDecimal(price), digit));

                    double xs = DecimalUtils.divideWithScale(Double.parseDouble(price) * 100,
                            product.getCount()*Double.parseDouble(product.getSellPrice()), 2);
                    discount.setText(""+xs);

                }

            }
        });

        //关闭
        dismiss.setOnClickListener(EditProductFragmentClickListener.create(this));
        //设置编辑框光标永远在后面
        tvStockPrice.setSelection(tvStockPrice.getText().toString().length());

        dialog.setContentView(contentView);
        // The content only has a parent once setContentView has attached it, so this lookup must
        // come after that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
    }

    /**
     * Installs a focus-loss listener on the given field: empty text becomes the first default,
     * text equal to "0" after trimming becomes the second, and other text is left alone.
     */
    public void setupFocusDefaults(final EditText discount, final String discountdefaults, final String s) {
        discount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtils.isEmpty(discount.getText().toString())) {
                        discount.setText(discountdefaults);

                    } else if ("0".equals(discount.getText().toString().trim())) {

                        discount.setText(s);
                    }
                }
            }
        });
    }


    public void recalculateItemSum(ProductListsResult.ProductBean product) {

        // The discount percentage becomes a factor, which is multiplied by the sale price per item
        // and then by the count; the result is formatted with digit decimals into the product's
        // item sum and logged.
        double xs = DecimalUtils.divide2(product.getDiscout(),100d);
        BigDecimal discountSum = DecimalUtils.multiply2(product.getSellPrice(), String.valueOf(xs));

        BigDecimal itemSum = DecimalUtils.multiply2(product.getCount()+"", String.valueOf(discountSum));
        product.setItemSum(DecimalUtils.formatThousands(itemSum,digit));
        AppLogger.logInfo(product.getItemSum()+"------------------");
    }


    public void setListener(OnProductEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content is attached to the dialog directly by setupContent instead of being returned
        // from onCreateView.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setupContent(dialog);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expands the sheet fully each time the fragment starts, so the whole form shows instead
        // of the collapsed peek height.
        if (bottomSheetBehavior != null) bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

}
