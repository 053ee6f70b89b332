/*
 * Map-loaded callback that keeps the activity and the coordinate list built in drawRecordMarkers,
 * and hands that list to fitMapToMarkers once the map has finished loading.
 */
package com.obnefen.volafox.ui.visit.realtime;

import com.baidu.mapapi.map.BaiduMap;

import java.util.List;

final class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
  private final VisitRealTimeActivity activity;

  private final List list;

  private MapLoadedCallback(VisitRealTimeActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }

  public static BaiduMap.OnMapLoadedCallback create(VisitRealTimeActivity activity, List list) {
    return new MapLoadedCallback(activity, list);
  }

  @Override
  public void onMapLoaded() {
    activity.fitMapToMarkers(list);
  }
}
