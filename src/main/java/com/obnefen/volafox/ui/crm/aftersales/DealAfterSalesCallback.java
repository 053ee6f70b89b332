package com.obnefen.volafox.ui.crm.aftersales;

final class DealAfterSalesCallback implements rx.b.b {

    private final DealAfterSalesActivity activity;

    private DealAfterSalesCallback(DealAfterSalesActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b create(DealAfterSalesActivity activity) {
        return new DealAfterSalesCallback(activity);
    }

    /**
     * The selected object is passed on as it arrives, with no cast or null check.
     */
    @Override
    public void call(Object selected) {
        activity.setSelectedPersons(selected);
    }
}
