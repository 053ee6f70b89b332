/*
 * Forwards a view click to handleNodeClick on the key-node adapter, passing both the clicked view
 * and the node bean captured when the listener was made.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.obnefen.volafox.bean.HandleNodeBean;

/**
 * 点击处理节点
 */
final class HandleNodeClickListener implements View.OnClickListener {

    private final AfterSalesKeyNodeAdapter adapter;
    private final HandleNodeBean bean;

    private HandleNodeClickListener(AfterSalesKeyNodeAdapter adapter, HandleNodeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Each call returns a new listener, so every bean needs its own instance.
     */
    public static View.OnClickListener create(AfterSalesKeyNodeAdapter adapter, HandleNodeBean bean) {
        return new HandleNodeClickListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {
        adapter.handleNodeClick(bean, view);
    }
}
