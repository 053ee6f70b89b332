/*
 * Row labelled with the display name and a fixed details text; tapping it opens the web view
 * screen on the product intro page built from the url given through setUrl.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Intent;

import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;

import org.json.JSONObject;

public class DetailLinkField extends ClickableField {

   private String url;

   public DetailLinkField(JSONObject jsonObject) {
      super(jsonObject);
      name = jsonObject.optString("displayName");
      content = "查看详情";
   }

   @Override
   protected void onViewAttached() {

   }

   public void setUrl(String url) {
      this.url = url;
   }

   @Override
   protected void onItemClicked() {
      // Uses whatever url holds at tap time, which is null if setUrl was never called.
      Intent intent = new Intent(context, JYWebViewActivity.class);
      intent.putExtra("title", "商品介绍");
      intent.putExtra("url", WorkH5Urls.getProductIntroUrl(url));
      context.startActivity(intent);
   }
}
