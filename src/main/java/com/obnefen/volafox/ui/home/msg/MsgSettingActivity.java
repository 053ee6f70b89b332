/*
 * Lists one switch per push-setting type, loaded from listUserPushSettings into msgSettings. That
 * same list backs the adapter. Toggling a switch writes isOpen on its bean, 1 for on and 2 for
 * off. The "保存" menu sends every bean's msgType and isOpen as a JSON array under "dataJson" to
 * savePushSettings, and closes the screen once the save succeeds.
 */
package com.obnefen.volafox.ui.home.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.MsgSettingBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：消息列表也设置
 */
public class MsgSettingActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_setting);
        setupToolbarTitle("设置");
        addRightMenu("保存", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the msgSettings list itself. loadSettings refills that list in place
        // and then notifies the adapter, so assigning the field a new list would leave the adapter
        // showing the old one.
        adapter = new CommonAdapter<MsgSettingBean>(this, R.layout.item_msg_setting, msgSettings) {
            protected void bindItem(ViewHolder holder, final MsgSettingBean bean, int position) {
                holder.setText(R.id.tv_type_name,bean.getName());

                final Switch  view_switch = (Switch)holder.getView(R.id.switch1);
                view_switch.setText(bean.getName());
                // Removes the listener before setChecked. Otherwise the listener left on a
                // recycled switch, still tied to a different bean, would fire and overwrite that
                // bean's isOpen.
                view_switch.setOnCheckedChangeListener(null);
                // Only 1 shows as checked. 2 and any other value show as unchecked, but a bean
                // holding, say, 0 keeps 0 until its switch is toggled.
                if(bean.getIsOpen()==1){
                    view_switch.setChecked(true);
                }else if(bean.getIsOpen()==2){
                    view_switch.setChecked(false);
                }else {
                    view_switch.setChecked(false);
                }

                view_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        onSwitchChanged(bean,buttonView,isChecked);
                    }
                });
            }

            private void onSwitchChanged(MsgSettingBean bean, CompoundButton buttonView, boolean isChecked) {
                // Maps the switch state back to the server's codes: checked becomes 1 and
                // unchecked becomes 2.
                if(isChecked){
                    bean.setIsOpen(1);
                }else {
                    bean.setIsOpen(2);
                }
            }

            @Override
            protected void convert(ViewHolder holder, MsgSettingBean item, int position) {
                bindItem(holder, item, position);
            }
        };

        recycle.setAdapter(adapter);

        loadSettings();
    }

    private CommonAdapter<MsgSettingBean> adapter;
    private ArrayList<MsgSettingBean> msgSettings = new ArrayList<>();

    private void onBackClick(View v) {
        saveSettings();
    }

    private void saveSettings() {
        HashMap<String, String> paramsMap = new HashMap<>();

        JSONArray dataJsonArray= new JSONArray();
        // With two settings this builds [{"msgType":a,"isOpen":1},{"msgType":b,"isOpen":2}]. A
        // JSONException drops only the entry that hit it.
        for (int i=0;i<msgSettings.size();i++){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msgType", msgSettings.get(i).getMsgType());
                jsonObject.put("isOpen", msgSettings.get(i).getIsOpen());
                dataJsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // If nothing has loaded, the value sent is "[]".
        paramsMap.put("dataJson",dataJsonArray.toString());

        // Only success is handled here, so the screen closes only after the server accepts the
        // save.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().savePushSettings(paramsMap), new ApiCallBack<String>() {

            @Override
            public void onSuccess(String bean) {
                ToastUtils.showToastMessage(self(), "保存成功");
                finish();
            }

        });
    }

    //读取列表设置 为 1 打开，为 2 关闭
    public void loadSettings(){
        // The response replaces the whole list instead of being appended to it.
        RequestLauncher.post(ServiceFactory.getService().listUserPushSettings(), new ApiCallBack<List<MsgSettingBean>>(){

            @Override
            public void onSuccess(List<MsgSettingBean> bean) {
                msgSettings.clear();
                msgSettings.addAll(bean);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
