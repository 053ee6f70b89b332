/*
 * Shows one contact's details as field views built from the server response, and offers a toolbar
 * menu of actions that the server also sends. onCreate reads the contact, customer and business
 * ids from the intent and calls loadDetail. loadDetail renders the "fields" array into
 * linContainer and fills functions from the "functions" array. The toolbar button opens a popup of
 * those functions: "Modify" starts the edit screen and "Delete" sends the delete request. An
 * "ACTION_REFRESH_LINKMAN_DETAIL" event reloads the details and tells the contact list to refresh.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class LinkManDetailActivity extends JYActivity{

  @BindView(R.id.lin_container) LinearLayout linContainer;
  /**
   * Each successful loadDetail replaces this list instead of refilling it, because FieldFactory
   * returns a new list.
   */
  private ArrayList<BaseFieldView> fieldViews = new ArrayList<>();
  /**
   * Refilled in place from the latest detail response. The popup menu is built from it, so it
   * stays empty until the first response arrives.
   */
  private ArrayList<FunctionBean> functions = new ArrayList<>();

  private String linkManId; //联系人id
  private int businessId;
  private String customerId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_customer_info);
    ButterKnife.bind(this);
    setupToolbarTitleRes(R.string.crm_link_man_title);
    addRightMenu(null, R.drawable.icon_toolbar_more_gray, new View.OnClickListener() {
      @Override public void onClick(View v) {
        onNavBackClick(v);
      }
    });
    Intent intent = getIntent();
    linkManId = intent.getStringExtra("mLinkManId");
    customerId = intent.getStringExtra("customerId");
    // Defaults to -1 when the caller passed no business id, and loadDetail then sends "-1" as
    // text.
    businessId = intent.getIntExtra("BUSINESS_ID", -1);
    loadDetail();
    //监听更新详情通知
    helper.register("ACTION_REFRESH_LINKMAN_DETAIL", new Action1<Object>() {
      @Override public void call(Object o) {
        onRefreshEvent(o);
      }
    });
  }

  private void onNavBackClick(View v) {
    // The button does nothing when no functions have been loaded yet or the server sent none.
    if (functions.size() > 0) {
      onBackClick(v);
    }
  }

  private void onBackClick(View v) {
    final JYMenuPopWindow window = new JYMenuPopWindow(self(), functions);
    window.setOnItemClick(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onMenuItemClick(window, parent, view, position, id);
      }
    });
    window.showPopupWindow(v);
  }

  private void onMenuItemClick(JYMenuPopWindow window, AdapterView<?> parent, View view, int position, long id){
    FunctionBean funBean = (FunctionBean) parent.getItemAtPosition(position);
    window.dismiss();
    // Keys other than "Modify" and "Delete" only close the popup.
    switch (funBean.getFunKey()) {
      case "Modify":
        Intent intent = new Intent(LinkManDetailActivity.this, EditLinkManActivity.class);
        intent.putExtra("DATA_ID", linkManId);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("CUSTOMER_ID", customerId);
        startActivity(intent);
        break;
      case "Delete":
        deleteLinkMan();
        break;
    }
  }

  private void onRefreshEvent(Object o) {
    loadDetail();
    // 刷新联系人列表
    helper.post("ACTION_REFRESH_LINKMAN_LIST", "");
  }

  private void loadDetail(){
    Map<String, String> params = new HashMap<>();
    params.put("businessId", businessId + "");
    params.put("id", linkManId);
    params.put("customerId", customerId);
    RequestLauncher.postConvert(ServiceFactory.getAuthService().getLinkmanFieldsDetail(params), new ApiCallBack<String>() {
      @Override public void onSuccess(String s) {
        AppLogger.logInfo(s);
        try {
          JSONObject jsonObject = new JSONObject(s);
          fieldViews.clear();
          // Old views are removed before rendering, so repeated refreshes do not stack duplicate
          // fields in the container.
          linContainer.removeAllViews();
          JSONArray array = jsonObject.getJSONArray("fields");
          fieldViews = FieldFactory.createDataItems(array);
          for (int i = 0; i < fieldViews.size(); i++) {
            BaseFieldView fieldView = fieldViews.get(i);
            fieldView.render(linContainer, LinkManDetailActivity.this);
          }
          // "functions" is read after the fields are rendered. If it is missing, the JSONException
          // leaves the new fields shown and the previous functions list unchanged, because clear()
          // has not run yet.
          JSONArray functionArray = jsonObject.getJSONArray("functions");
          functions.clear();
          for (int i = 0; i < functionArray.length(); i++) {
            FunctionBean functionBean = new FunctionBean();
            // Each entry must be a JSON object. optString gives "" for a missing key instead of
            // null.
            JSONObject obj = (JSONObject) functionArray.get(i);
            functionBean.setFunKey(obj.optString("funKey"));
            functionBean.setFunName(obj.optString("funName"));
            functions.add(functionBean);
          }
        }catch (JSONException e){
          e.printStackTrace();
        }
      }
    });
  }

  private void deleteLinkMan(){
    Map<String, String> params = new HashMap<>();
    params.put("id", linkManId);
    RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteLinkman(params), new ApiCallBack<String>() {
      @Override public void onSuccess(String s) {
        ToastUtils.showToastMessage(getApplicationContext(), "删除联系人成功");
        // 删除后刷新列表
        helper.post("ACTION_REFRESH_LINKMAN_LIST", null);
        finish();
      }

      @Override public void onError(Throwable throwable) {
        super.onError(throwable);
        // The failure toast is shown after the base callback has done its own error handling.
        ToastUtils.showToastMessage(getApplicationContext(), "删除联系人失败");
      }
    });
  }
}
