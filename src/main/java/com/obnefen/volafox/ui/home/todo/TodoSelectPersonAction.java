package com.obnefen.volafox.ui.home.todo;

import android.content.Context;

import com.obnefen.volafox.core.event.EventHelper;

import rx.functions.Action1;

final class TodoSelectPersonAction implements Action1<Object> {
  private final EventHelper dispatcher;
  private final String action;
    private final Context context;
    private final int optType;
    private final int modelId;
    private final boolean isCurrList;
  private TodoSelectPersonAction(EventHelper dispatcher, String action, Context context, int optType, int modelId, boolean isCurrList) {
    this.dispatcher = dispatcher;
    this.action = action;
    this.context = context;
    this.optType = optType;
    this.modelId = modelId;
    this.isCurrList = isCurrList;
  }

  public static Action1 create(EventHelper dispatcher, String action, Context context, int optType, int modelId, boolean isCurrList) {
    return new TodoSelectPersonAction(dispatcher, action, context, optType, modelId, isCurrList);
  }

  /**
   * Hands off to confirmTransfer, which unregisters this handler before doing anything else.
   */
  @Override public void call(Object selected) {
      TodoHelper.confirmTransfer(dispatcher, action, context, optType, modelId, isCurrList,selected);
  }
}
