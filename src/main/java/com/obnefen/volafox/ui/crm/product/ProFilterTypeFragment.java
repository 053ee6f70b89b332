/*
 * Shows product types in a drawer list, one level of the type tree at a time. loadProductTypes
 * fetches the flat list into allTypes and shows the top level (pid 0) below a synthetic first row.
 * selectType moves down into a type's children, and the back button moves up to the parent level.
 * selectedType records the level on screen, and a pid of -1 marks the top. Picking a type with no
 * children, or any first row, broadcasts ACTION_CLOSE_DRAWER so the hosting activity closes the
 * drawer and filters by that type. initRecycler must run before loadProductTypes, because the
 * callback fills the lists it creates.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.ProductTypeBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProFilterTypeFragment extends JYFragment {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.filter_back)
    ImageButton ibBack;

    CommonAdapter<ProductTypeBean> productTypeAdapter;
    /**
     * Placeholder with id 0 and pid -1; onClick treats pid -1 as meaning the top level is shown.
     */
    ProductTypeBean selectedType=new ProductTypeBean("分类",0,-1);
    /**
     * Full flat list from the server, where each type points to its parent by pid; displayTypes is
     * the list the adapter holds, so it is only changed in place.
     */
    ArrayList<ProductTypeBean> allTypes;
    private ArrayList<ProductTypeBean> displayTypes;
    private void initRecycler() {
        allTypes = new ArrayList<ProductTypeBean>();
        displayTypes = new ArrayList<ProductTypeBean>();
        productTypeAdapter = new CommonAdapter<ProductTypeBean>(getActivity(),R.layout.item_product_type_filter,displayTypes) {
            @Override
            protected void convert(ViewHolder holder, final ProductTypeBean itemData, final int position) {
                final TextView topTitle= (TextView) holder.getView(R.id.filter_title);
                // Row 0 is always the synthetic header row, so its compound drawable is removed.
                if(position==0){
                    topTitle.setCompoundDrawables(null,null,null,null);
                }
                topTitle.setText(itemData.getTitle());
                // position is captured so selectType can recognise the header row.
                topTitle.setOnClickListener(view -> selectType(itemData, position, view));
            }
        };
        recycle.setAdapter(productTypeAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    // show the children of the clicked type, or close the drawer when it has none
    void selectType(ProductTypeBean itemData, int position, View view) {
        ArrayList<ProductTypeBean> children = new ArrayList<ProductTypeBean>();
        // For row 0 the position check rejects every type, so children stays empty and the click
        // falls to the broadcast with the header's id (0 at the top level).
        for (int j = 0; j < allTypes.size(); j++) {
            if (position!=0&&allTypes.get(j).getPid() == itemData.getId()) {
                children.add(allTypes.get(j));
            }
        }
        if(children.size()>0){
            selectedType = itemData;
            displayTypes.clear();
            displayTypes.addAll(children);
            // The header takes the parent's id and pid, so picking it later filters by the parent
            // itself.
            displayTypes.add(0,new ProductTypeBean("全部" + itemData.getTitle(),itemData.getId(),itemData.getPid()));
            productTypeAdapter.notifyDataSetChanged();
        }else{
            // A type without children keeps the current level shown for the next opening.
            Intent sendAction = new Intent(ProductCheckListActivity.ACTION_CLOSE_DRAWER);
            // The activity reads this extra with a default of 0.
            sendAction.putExtra("productType",itemData.getId());
            getActivity().sendBroadcast(sendAction);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pro_filter_type;
    }

    @Override
    protected void initViews( View view, Bundle savedInstanceState) {
        initRecycler();
        loadProductTypes();
    }

    public void loadProductTypes() {
        HashMap<String, String> options = new HashMap<String, String>();
        // options is empty, so the request carries no parameters.
        RequestLauncher.post(ServiceFactory.getService().getProductTypes(options), new ApiCallBack<List<ProductTypeBean>>() {
            @Override
            public void onSuccess(final List<ProductTypeBean> rsp) {
                AppLogger.logInfo(rsp.toString());
                allTypes.clear();
                allTypes.addAll(rsp);
                // Header for the top level, with id 0 and pid -1, the same values as the initial
                // selectedType.
                displayTypes.add(new ProductTypeBean("全部种类",0,-1));
                for (int i = 0; i < allTypes.size(); i++) {
                    // Top-level types are those whose pid is 0.
                    if (allTypes.get(i).getPid() == 0) {
                        displayTypes.add(allTypes.get(i));
                    }
                }
                productTypeAdapter.notifyDataSetChanged();
            }



        });
    }


    // go up one level, or close the drawer when already at the top
    @OnClick(R.id.filter_back)
    public void onClick() {
        // Example: after opening type id 5 with pid 0, back lists every type with pid 0. No type
        // has id 0, so cur stays the placeholder and the next back closes the drawer.
        if(selectedType.getPid()!=-1){
            displayTypes.clear();
            // cur stays this placeholder when no type matches the parent id, which moves the view
            // back to the top level with pid -1.
            ProductTypeBean cur = new ProductTypeBean("分类",0,-1);
            for (int j = 0; j < allTypes.size(); j++) {
                // Types that share selectedType's pid are its siblings, which are the children of
                // its parent.
                if ( selectedType.getPid() == allTypes.get(j).getPid()) {
                    displayTypes.add(allTypes.get(j));
                }
                if(selectedType.getPid()==allTypes.get(j).getId()){
                    cur.setId(allTypes.get(j).getId());
                    cur.setPid(allTypes.get(j).getPid());
                    cur.setTitle(allTypes.get(j).getTitle());
                }
            }
            selectedType=cur;
            // The header is added only when the level has rows to show.
            if(displayTypes.size()>0){
                displayTypes.add(0,new ProductTypeBean("全部" + selectedType.getTitle(),selectedType.getId(),selectedType.getPid()));
            }
            productTypeAdapter.notifyDataSetChanged();
        }else {
            // No productType extra is sent, so the activity's default of 0 clears the type filter.
            Intent sendAction = new Intent(ProductCheckListActivity.ACTION_CLOSE_DRAWER);
            getActivity().sendBroadcast(sendAction);
        }

    }

}
