package com.obnefen.volafox.ui.field.listener;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * Each field draws its own row into a container and can later write its value into request
 * parameters.
 */
public interface FieldRenderer {

   /**
    * 生成控件view，添加到布局
    * @param parent  装载字段的容器
    * @param context  上下文
    */
   void render(LinearLayout parent, Activity context);

   /**
    * 字段校验
    * 字段值填充到参数map
    * @param params  接口参数
    * @return  boolean 校验是否通过
    */
   boolean fillParams(Map<String, String> params);

   /**
    * 清除字段持有的context
    */
   void clear();
}
