package com.obnefen.volafox.ui.mine;

/**
 * Holds a ModifyPasswordActivity and hands each received value to its access$3900, unchanged.
 */
final class ModifyPasswordCallback implements rx.b.b {
  private final ModifyPasswordActivity activity;

  private ModifyPasswordCallback(ModifyPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    ModifyPasswordActivity.access$3900(activity, value);
  }

  public static rx.b.b create(ModifyPasswordActivity activity) {
    return new ModifyPasswordCallback(activity);
  }
}
