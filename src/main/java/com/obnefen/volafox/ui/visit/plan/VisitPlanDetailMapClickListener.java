package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

/**
 * Captures one address and its coordinates at creation, so a tap opens the map for those stored
 * values.
 */
final class VisitPlanDetailMapClickListener implements View.OnClickListener {
    private final VisitPlanAddressAdapter adapter;
    private final double latitude;
    private final double longitude;
    private final String address;

    /**
     * The parameter order is address, then latitude, then longitude. Swapping the two doubles
     * compiles silently.
     */
    private VisitPlanDetailMapClickListener(VisitPlanAddressAdapter visitPlanAddressAdapter, String address, double latitude, double longitude) {
        this.adapter = visitPlanAddressAdapter;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static View.OnClickListener create(VisitPlanAddressAdapter visitPlanAddressAdapter, String address, double latitude, double longitude) {
        return new VisitPlanDetailMapClickListener(visitPlanAddressAdapter, address, latitude, longitude);
    }

    @Override
    public void onClick(View view) {
        this.adapter.openMap(this.address, this.latitude, this.longitude, view);
    }
}
