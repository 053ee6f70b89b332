/*
 * One callback method, handed both the FlowTagLayout itself and the selection list.
 */
package com.obnefen.volafox.widget.flowtag;

import java.util.List;

/**
 * 标签选中回调：selectedList 为当前选中标签的位置，按位置从小到大
 */
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
