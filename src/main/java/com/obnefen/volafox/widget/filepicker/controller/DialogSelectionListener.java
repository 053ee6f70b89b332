/*
 * Callback type; FilePickerDialog passes an empty array when nothing was ticked.
 */
package com.obnefen.volafox.widget.filepicker.controller;

/**
 * FilePickerDialog 点确定后回调选中文件的绝对路径
 */
public interface DialogSelectionListener {

    void onSelectedFilePaths(String[] files);
}
