/*
 * Paged product list built on CommonListActivity that asks the server for products of one product
 * type. The filter drawer reports a new type by broadcast; the receiver stores it, swaps the
 * filter icon and reloads the list. In select mode a tap returns the product's id and name,
 * otherwise it opens the product's detail screen. The receiver is registered in initSubviews and
 * unregistered in onDestroy.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.ProductListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品全部列表
 * 包括商品筛选列表
 */
public class ProductListActivity extends CommonListActivity<ProductListBean> {

    /**
     * Cached so addFilterFragment reuses one instance instead of adding a second one.
     */
    private ProFilterTypeFragment filterFragment2;


    /**
     * "0" means no type filter; it is sent as productTypeId and shows the unfiltered icon.
     */
    private String productType = "0";

    private BroadcastReceiver drawerCloseReceiver = new BroadcastReceiver() {//关闭弹出框
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string has to match the one registered in setupViews.
            if (intent.getAction().equals("com.obnefen.volafox.ui.crm.product.ACTION_CLOSE_DRAWER")) {
                if (mDrawerLayout != null) {
                    // A missing extra counts as 0, which clears the filter.
                    int proTypeId = intent.getIntExtra("productType", 0);
                    productType = String.valueOf(proTypeId);

                    if (productType.equals("0")) {
                        filterBtn.setImageResource(R.drawable.icon_filter_un);
                    } else {
                        filterBtn.setImageResource(R.drawable.icon_filter);
                    }
                    //刷新
                    reloadList();

                }
            }
        }
    };

    private void setupViews() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnefen.volafox.ui.crm.product.ACTION_CLOSE_DRAWER");
        registerReceiver(drawerCloseReceiver, filter);
    }

    @Override
    public void initSubviews() {
        mTvTitle.setText("商品");
        mFab.setVisibility(View.GONE);
        setupViews();

        // Fixed to 0; it is sent as queryId with every page request.
        rangeId = 0;
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<ProductListBean> createListCallback() {

        return new JYListRefreshManager.IJYListRefreshManager() {
            @Override
            public void loadData(int page, int pageSize) {

                // Each load sends the current productType, so a reload after a filter change gets
                // only that type.
                Map<String, String> params = new HashMap<>();
                params.put("productTypeId", productType);
                params.put("page", "" + page);
                params.put("pageSize", "" + pageSize);

                // 其他参数
                params.put("businessId", "" + businessId);
                params.put("queryId", "" + rangeId);
                params.put("dataRange", "0");

                //发起请求
                RequestLauncher.post(
                        ServiceFactory.getService().listProducts(params),
                        new ApiCallBack<CommonListJsonBean<ProductListBean>>() {

                            @Override
                            public void onSuccess(CommonListJsonBean<ProductListBean> data) {
                                // A null response leaves the list unchanged.
                                if (data != null) {
                                    bindListData(data);
                                }
                            }

                            @Override
                            public void onError(Throwable ex) {
                                // The failure state is shown first, then the base callback handles
                                // the error.
                                showLoadFailure();
                                super.onError(ex);
                            }
                        });
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                bindItem(holder, (ProductListBean) o, position);
            }

            @Override
            public void onItemClick(View view, int position, Object model) {
                openProduct(view, position, (ProductListBean) model);
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_commodity_list;
            }

            public void bindItem(ViewHolder holder, ProductListBean item, int position) {

                // A missing holder or item makes the row binding a no-op.
                if (holder == null || item == null) {
                    return;
                }

                ImageView ivIcon = (ImageView) holder.getView(R.id.commodity_list_iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.commodity_list_tv_name);
                TextView tvPrice = (TextView) holder.getView(R.id.commodity_list_tv_price);

                if (!StringUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.load(ivIcon, item.getImageUrl(), null);
                } else {
                    ImageLoader.load(ivIcon, R.drawable.icon_sale_product, null);
                }
                tvName.setText(item.getDataName());
                tvPrice.setText(StringUtils.formatMoney(item.getSellPrice()));
            }

            public void openProduct(View view, int position, ProductListBean item) {
                // Select mode ends the screen with the picked product; otherwise navigation opens
                // its detail page.
                if (selectMode) {

                    finishWithResult(businessId, item.getProductId(), item.getDataName());
                } else {
                    // 跳转
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_PRODUCT, businessId, item.getProductId());
                }
            }

        };
    }

    @Override
    public void onFabClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in initSubviews, so it must be unregistered here to avoid leaking the
        // receiver.
        unregisterReceiver(drawerCloseReceiver);//因为这里做了一个注册类的动作，所以要在onDestroy()里面取消下这个注册
    }

    @Override
    public String getEmptyHint() {
        // Builds the empty-list message from two string resources around the business type name.
        return this.getString(R.string.crm_no) + businessTypeName + this.getString(R.string.crm_data);
    }

    @Override
    protected void addFilterFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (filterFragment2 == null) {
            // Looks in the fragment manager first so a fragment that already exists is reused.
            filterFragment2 = (ProFilterTypeFragment) fragmentManager.findFragmentById(R.id.customer_right_filter);
        }
        if (filterFragment2 == null) {
            filterFragment2 = new ProFilterTypeFragment();
            transaction.add(R.id.customer_right_filter, filterFragment2);
        }
        // The transaction is committed even when nothing was added, which does nothing.
        transaction.commit();
    }
}
