/*
 * Relays department taps from the department selection adapter to the check-department fragment,
 * which toggles the tapped department at the given adapter position.
 */
package com.obnefen.volafox.ui.field.fragment;

import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.ui.home.mock.JYDept;

final class CheckDeptItemListener implements SelDeptAdapter.OnDeptClickListener {
    private final CheckDeptFragment fragment;

    private CheckDeptItemListener(CheckDeptFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the adapter's interface type, so callers never depend on this package-private class.
     */
    public static SelDeptAdapter.OnDeptClickListener create(CheckDeptFragment fragment) {
        return new CheckDeptItemListener(fragment);
    }

    @Override
    public void onDeptClick(JYDept jyDept, int position) {
        fragment.toggleDept(jyDept, position);
    }
}
