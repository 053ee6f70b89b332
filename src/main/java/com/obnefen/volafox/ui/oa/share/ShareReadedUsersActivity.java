package com.obnefen.volafox.ui.oa.share;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.fragment.UserListGirdFragment;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareReadedUsersActivity extends JYActivity {

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    private UserListGirdFragment readedFragment=new UserListGirdFragment();
    private UserListGirdFragment noReadFragment=new UserListGirdFragment();
    private UserListGirdFragment upFragment=new UserListGirdFragment();


    private UserListGirdFragment [] tabFragments={readedFragment,noReadFragment,upFragment};

    private String dataId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_readed_users_activity);
        setupToolbarTitle("阅读情况");
        dataId=getIntent().getStringExtra("dataId");
        if (TextUtils.isEmpty(dataId)) {
            ToastUtils.showToastMessage(self(), "数据错误,请重试");
            this.finish();
            return;
        }
        int selectTabPosition=getIntent().getIntExtra("selectTabPosition",0);
        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
        // Fragments restored after a recreation are replaced by this screen's own.
        for (android.support.v4.app.Fragment restored : getSupportFragmentManager().getFragments()) {
            ft.remove(restored);
        }
        ft.add(R.id.fragment_layout,readedFragment);
        ft.add(R.id.fragment_layout,noReadFragment);
        ft.add(R.id.fragment_layout,upFragment);
        ft.commit();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if(mTabLayout.getTabAt(selectTabPosition).isSelected()){
            switchTab(selectTabPosition);
        }else{
            mTabLayout.getTabAt(selectTabPosition).select();
        }
        loadReadStatus();
    }

    private void switchTab(int index){
        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if(index ==i){
                ft.show(tabFragments[i]);
            }else{
                ft.hide(tabFragments[i]);
            }
        }
        ft.commit();
    }


    void loadReadStatus(){
        RequestLauncher.postConvert(ServiceFactory.getAuthService().listShareReadUpUsers(this.dataId), new ApiCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                JSONObject dataJson=null;
                try {
                    dataJson=new JSONObject(data);
                    String readCount =dataJson.optString("readCount", "0");
                    String noReadCount =dataJson.optString("noReadCount", "0");
                    String upCount =dataJson.optString("upCount", "0");
                    mTabLayout.getTabAt(0).setText("已读"+"("+readCount+")");
                    mTabLayout.getTabAt(1).setText("未读"+"("+noReadCount+")");
                    mTabLayout.getTabAt(2).setText("赞"+"("+upCount+")");

                    JSONArray readUseridsJson=dataJson.optJSONArray("readUserList");
                    JSONArray noReadUseridsJson=dataJson.optJSONArray("noReadUserList");
                    JSONArray upUseridsJson=dataJson.optJSONArray("upUserList");
                    String readIds= JYContactUtil.getUserIds(readUseridsJson);
                    String noReadIds= JYContactUtil.getUserIds(noReadUseridsJson);
                    String upIds= JYContactUtil.getUserIds(upUseridsJson);
                    readedFragment.loadUsers(readIds);
                    noReadFragment.loadUsers(noReadIds);
                    upFragment.loadUsers(upIds);




                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
