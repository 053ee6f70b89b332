/*
 * Shows one product's details. start packs the business id, record id and price-visibility flag
 * into an Intent, and onCreate reads them back, sets up a collapsing toolbar and requests the
 * detail from the server. On success, the response's dataInfo object fills the header with the
 * name, the listed or delisted status and a background. Its list array is turned into field views
 * that are rendered in order into mFieldLayout. businessName is set by the request callback and
 * read by the scroll listener for the collapsed title.
 */
package com.obnefen.volafox.ui.crm.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductDetailBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.field.component.DetailLinkField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductDetailActivity extends JYActivity {

    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;

    @BindView(R.id.toolbar_tv_title)
    TextView mToolbarTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.app_bar_iv_background)
    ImageView mIvBackground;
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    @BindView(R.id.top_tv_status)
    TextView mTvTopStatus;

    /**
     * 列表数据id
     */
    private String dataId = "";

    private String businessName = "";
    private int businessId = -1;

    /**
     * Sent as isShowMoney. onCreate replaces this initial 0 with the extra, which defaults to 1
     * when it is absent.
     */
    private int showMoney = 0;


    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    /**
     * These extra keys must match the ones read in onCreate. showMoney is passed unchanged into
     * the detail request.
     */
    public static void start(Activity activity, int businessId, String dataId,int showMoney) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("dataId", dataId);
        intent.putExtra("IS_SHOW_MONEY", showMoney);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // If the extra is missing, getStringExtra returns null and replaces the empty default.
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        showMoney = getIntent().getIntExtra("IS_SHOW_MONEY",1);
        initToolbar();
        loadDetail();
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.icon_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The toolbar style switches at half of the collapse range. With a total scroll range of
        // 400, offsets 0–199 keep an empty title and a white back icon, and from 200 on the title
        // shows businessName plus 详情 with an orange icon.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int half = totalScrollRange / 2;
                // AppBarLayout reports zero or negative offsets while collapsing, so the absolute
                // value is compared.
                int verticalOffset = Math.abs(i);
                if (verticalOffset < half) {
                    mToolbarTvTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    float fraction = 1 - (float) verticalOffset / (float) half;

                } else {
                    float fraction = (float) (verticalOffset - half) / half;
                    mToolbarTvTitle.setText(businessName + "详情");
                    mToolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                }
            }
        });
    }


    /**
     * 加载商品数据
     */
    private void loadDetail() {
        // All values are sent as strings. businessId is -1 when the extra was absent.
        Map<String, String> map = new HashMap<>();
        map.put("businessId", businessId + "");
        map.put("id", dataId);
        map.put("isShowMoney", showMoney + "");
        // The response body arrives as a raw JSON string and is parsed by hand below.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getProductDetail(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String resultJson) {
                try {
                    if (resultJson != null) {
                        JSONObject js = new JSONObject(resultJson);
                        // getJSONObject throws JSONException when dataInfo is missing, which skips
                        // all header and field rendering and only prints the trace.
                        ProductDetailBean detailBean = new Gson().fromJson(js.getJSONObject("dataInfo").toString(), ProductDetailBean.class);
                        if (detailBean != null) {
                            businessName = detailBean.getBusinessName();
                            mTvName.setText(detailBean.getProductName());
                            mTvTopStatus.setVisibility(View.VISIBLE);
                            if (detailBean.getIsShelves() == 0) {//是否上架 (0:上架    不是0:下架)
                                mTvTopStatus.setText("已上架");
                                mIvBackground.setImageResource(R.drawable.home_top_bg);
                            } else {
                                mTvTopStatus.setText("已下架");
                                mIvBackground.setImageResource(R.drawable.commodity_detail_top_background_gray);
                            }
                            // getJSONArray throws JSONException when list is absent, which lands
                            // in the catch below after the header is already filled.
                            JSONArray jsonArray = js.getJSONArray("list");
                            if (jsonArray != null) {
                                // Fields are appended in array order without clearing mFieldLayout
                                // first, so each load adds to whatever the layout already holds.
                                ArrayList<BaseFieldView> dataList = FieldFactory.createDataItems(jsonArray);
                                for (int i = 0; i < dataList.size(); i++) {
                                    BaseFieldView baseFieldView = dataList.get(i);
                                    // A field reporting fieldRichText is cast to DetailLinkField
                                    // and gets dataId through setUrl before it renders.
                                    if ("fieldRichText".equals(baseFieldView.getFieldType())){
                                        ((DetailLinkField)baseFieldView).setUrl(dataId);
                                    }
                                    baseFieldView.render(mFieldLayout, ProductDetailActivity.this);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged. The screen keeps whatever was set before the
                    // error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error handling is left entirely to ApiCallBack's default behaviour.
                super.onError(e);
            }

        });

    }
}
