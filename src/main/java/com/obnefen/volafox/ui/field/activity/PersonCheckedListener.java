/*
 * Hands each selection change from CheckPersonFragment to
 * SelectPersonActivity.setSelectedContacts, passing the raw HashSet as received, with no copying
 * or filtering.
 */
package com.obnefen.volafox.ui.field.activity;

import com.obnefen.volafox.ui.field.fragment.CheckPersonFragment;

import java.util.HashSet;

final class PersonCheckedListener implements CheckPersonFragment.SelectionListener {
  private final SelectPersonActivity activity;
  private PersonCheckedListener(SelectPersonActivity activity) {
    this.activity = activity;
  }

  public static CheckPersonFragment.SelectionListener create(SelectPersonActivity activity) {
    return new PersonCheckedListener(activity);
  }

  @Override
  public void onSelectionChanged(HashSet contacts) {
    activity.setSelectedContacts(contacts);
  }
}
