/*
 * Captures an address and coordinates at creation and, on click, passes them with the clicked view
 * to VisitPlanDetailActivity.openMap.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;

final class VisitPlanDetailMapClickListener implements View.OnClickListener {
    private final VisitPlanDetailActivity activity;
    private final double latitude;
    private final double longitude;
    private final String address;

    /**
     * Parameter order is address, latitude, longitude; create takes the same order.
     */
    private VisitPlanDetailMapClickListener(VisitPlanDetailActivity activity, String address, double latitude, double longitude) {
        this.activity = activity;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static View.OnClickListener create(VisitPlanDetailActivity activity, String address, double latitude, double longitude) {
        return new VisitPlanDetailMapClickListener(activity, address, latitude, longitude);
    }

    @Override
    public void onClick(View view) {
        // Values are fixed when the listener is built, so showing a different location needs a new
        // listener.
        this.activity.openMap(this.address, this.latitude, this.longitude, view);
    }
}
