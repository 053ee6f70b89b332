package com.obnefen.volafox.widget.filepicker.model;

/**
 * FilePickerDialog 的选择设置
 */
public class DialogProperties {

    public static final int SINGLE_MODE = 0;
    public static final int MULTI_MODE = 1;

    public static final int FILE_SELECT = 0;
    public static final int DIR_SELECT = 1;
    public static final int FILE_AND_DIR_SELECT = 2;

    /**
     * 单选 SINGLE_MODE / 多选 MULTI_MODE
     */
    public int selection_mode = SINGLE_MODE;
    /**
     * 可选文件 FILE_SELECT / 文件夹 DIR_SELECT / 都可选 FILE_AND_DIR_SELECT
     */
    public int selection_type = FILE_SELECT;
}
