/*
 * Drives the attendance home screen: each refresh starts with a location fix. It then posts the
 * coordinates and the Wi-Fi MAC list to the server and rebuilds the header dates, the menu, the
 * swipeable check-in buttons and today's card list from the JSON reply. Tapping a check-in button
 * sets isRelocating and takes a fresh fix; when that fix arrives, the screen submits a clock-in
 * signed with an MD5 digest over the values it sends, then refreshes again. Location callbacks,
 * network callbacks and taps share the coordinates, planId, the type list and the timing fields. A
 * Handler serializes showing and hiding of one loading dialog, and refreshes recur on resume and
 * on a registered refresh action.
 */
package com.obnefen.volafox.ui.oa.check;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CheckTypeBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.base.JYAbstractViewPagerAdapter;
import com.obnefen.volafox.ui.oa.check.setting.CheckCaseListActivity;
import com.obnefen.volafox.ui.oa.check.setting.CheckSettingActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.DeviceUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.crypto.Md5Utils;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.utils.wifi.WifiHelper;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//考勤首页
public class CheckInActivity extends JYActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.viewpager)
    ViewPager vpCheck;  //底部打卡的翻页控件
    @BindView(R.id.recycle)
    RecyclerView recycle;  //考勤卡片列表
    @BindView(R.id.iv_menu)
    ImageView ivMenu; //右上角菜单

    @BindView(R.id.tv_setting_alright)
    TextView tvSettingAlright; //右上角设置
    @BindView(R.id.tv_menu)
    TextView tvMenu; //无上下班时间设置右上角'报表'
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate; //当前日期
    @BindView(R.id.tv_current_weekday)
    TextView tvCurrentWeekday; //当前星期
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;  //上下班时间
    @BindView(R.id.tv_not_setting)
    TextView tvNotSetting; //缺省显示
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck; //底部打卡
    @BindView(R.id.lin_not_setting)
    LinearLayout linNotSetting;//底部未启用考勤缺省显示
    @BindView(R.id.tv_empty_des)
    TextView tvEmptyDes; //考勤卡片为空显示
    @BindView(R.id.top_lay)
    RelativeLayout topLay; //顶部背景布局

    /**
     * Rebuilt in showCheckTypes on each reply that carries a non-empty type list; its pages come
     * from createPageView.
     */
    private JYAbstractViewPagerAdapter<CheckTypeBean> pagerAdapter;
    private JYLoadingDialog loadingDialog;
    /**
     * One entry per check-in type from the last reply, in reply order, so page index equals list
     * index; submitCheckIn and onNavBackClick read it through vpCheck.getCurrentItem(), so it must
     * stay in step with the adapter.
     */
    private ArrayList<CheckTypeBean> checkTypes = new ArrayList<>();
    /**
     * Written by PageChangeListener and reapplied after each rebuild, so a refresh keeps the user
     * on the same page.
     */
    private int currentPageIndex = 0; //当前页面的索引号
    /**
     * Overwritten by every createPageView call, so it holds the most recently inflated page, which
     * the ViewPager may have created for a neighbouring page rather than the visible one.
     */
    private View currentPageView = null; //当前页面的View
    private CommonAdapter<JSONObject> cardAdapter;//卡片列表适配器
    /**
     * Backing list shared with cardAdapter; it is changed in place and never replaced, because the
     * adapter keeps this same reference.
     */
    ArrayList<JSONObject> cardList = new ArrayList<>();
    /**
     * Rebuilt from scratch whenever a reply has isSet equal to 1, so repeated refreshes do not
     * stack duplicate entries.
     */
    private ArrayList<FunctionBean> menuFunctions = new ArrayList<>();  //菜单功能列表
    //计划ID,打卡提交时需要
    private int planId = 0;
    //当前纬度
    private double latitude;
    //当前经度
    private double longitude;
    /**
     * Copied from the reply's isPhoto field and handed to the outside check-in screen as the
     * isPhoto extra.
     */
    private int photoRequired;  //是否需要拍照
    /**
     * Created in onCreate; its MAC list feeds both the info request and the check-in digest.
     */
    private WifiHelper wifiHelper;  //WiFi 助手
    //定位组件
    private LocationHelper locationHelper = null;
    //是否需要重新定位,定位完成后提交打卡
    private boolean isRelocating = false;
    //自动刷新间隔时长,界面每恢复一次，就需要判断是否需要重新刷新
    private long refreshIntervalMs = 30 * 1000;
    //上次刷新时间,初始值为0
    private long lastRefreshTime = 0;
    //最小考勤间隔时间(秒),这里设为1分钟
    private long minCheckIntervalSeconds = 60;
    //上次打卡时间节点,初始为0,在打卡成功之后，需要更新该值
    private long lastCheckInTime = 0;
    //是否多个计划
    private int isMorePlan = 0;

    /**
     * These two codes let network callbacks ask for the loading dialog through the handler instead
     * of touching it directly.
     */
    private final int MSG_SHOW_LOADING = 1;
    private final int MSG_HIDE_LOADING = 2;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, and
     * show and hide requests run there in the order they were sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    showLoading();
                    break;
                case MSG_HIDE_LOADING:
                    hideLoading();
                    break;
            }
        }
    };


    /**
     * Order matters here: the refresh action is registered first. wifiHelper must exist before
     * startLocation can lead to requestCheckInfo, and initViews must create cardAdapter before any
     * reply reaches showCardList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_layout);
        helper.register("ACTION_REFRESH_CHECK_IN_ACTIVITY", this::onRefreshTimeout);
        //初始化Wifi助手
        wifiHelper = new WifiHelper(self());
        //根据当前时间设置顶部背景
        updateTopBackground();
        //初始化UI
        initViews();
        //启动考勤定位
        startLocation();
    }

    /**
     * Supplies a transparent colour resource as this screen's status bar colour.
     */
    @Override
    protected int getStatusBarColorRes() {
        return R.color.trans;
    }

    //距上次刷新超过自动刷新间隔时,重新定位刷新
    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.logMessage("onResume ");
        // A lastRefreshTime of 0 means no request has been sent yet, so the first resume after
        // onCreate does not locate twice; for example, a refresh at 45 seconds ago gives 45000 >
        // 30000 and relocates.
        long curTIme = System.currentTimeMillis();
        if (lastRefreshTime != 0 && curTIme - lastRefreshTime > refreshIntervalMs) {
            AppLogger.logMessage("onResume has refresh Data");
            startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first so a queued show cannot reopen the dialog after it is
        // hidden here.
        handler.removeCallbacksAndMessages(null);
        hideLoading();//释放时可能还在显示加载框
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_setting_alright, R.id.tv_menu, R.id.iv_menu})
    public void onClick(View view) {
        // tv_menu and the menu's recorder entry open the same statistics screen with admin set to
        // false. iv_menu builds a fresh popup from whatever menuFunctions holds at tap time, which
        // stays empty until a reply with isSet equal to 1 arrives.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setting_alright:
                startActivity(new Intent(self(), CheckSettingActivity.class));
                break;
            case R.id.tv_menu:
                Intent intent = new Intent(self(), CheckStatisticsActivity.class);
                intent.putExtra("admin", false);
                startActivity(intent);
                break;
            case R.id.iv_menu:
                JYMenuPopWindow menuPopWindow = new JYMenuPopWindow(self(), menuFunctions);
                menuPopWindow.setOnItemClick((parent, itemView, position, id) ->
                        onMenuItemClick(menuPopWindow, parent, itemView, position, id));
                menuPopWindow.showPopupWindow(ivMenu);
                break;
        }
    }

    //创建底部打卡翻页的页面View
    public View createPageView(final int position) {
        currentPageView = LayoutInflater.from(this).inflate(R.layout.item_bottom_check, null);
        TextView des = (TextView) currentPageView.findViewById(R.id.tv_check_des);
        FrameLayout flCheck = (FrameLayout) currentPageView.findViewById(R.id.fl_check);
        TextView tvOutStand = (TextView) currentPageView.findViewById(R.id.tv_check_out);
        ImageView ivRight = (ImageView) currentPageView.findViewById(R.id.iv_right_slide);
        ImageView ivLeft = (ImageView) currentPageView.findViewById(R.id.iv_left_slide);

        //设置考勤描述
        des.setText(checkTypes.get(position).getName());
        //根据状态设置左右切换箭头
        switch (checkTypes.get(position).getState()) {
            //第一个状态
            case 1:
                // State 1 marks the first of several pages: only the right arrow shows, and it
                // jumps to page 1.
                ivRight.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.GONE);
                ivRight.setOnClickListener(this::selectSecondPage);
                break;
            //第二个状态
            case 2:
                // State 2 marks the second page: only the left arrow shows, and it returns to page
                // 0.
                ivRight.setVisibility(View.GONE);
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setOnClickListener(this::selectFirstPage);
                break;
            //只有一种打卡类型,不显示箭头
            case 3:
                // State 3 is set for a lone type, and showCheckTypes also produces it for a third
                // type because states are i + 1.
                ivRight.setVisibility(View.GONE);
                ivLeft.setVisibility(View.GONE);
                break;
        }
        //设置外出办公
        if (checkTypes.get(position).getOutState() == 0) {
            // outState carries the reply's isOutside flag, the same for every page; 0 hides the
            // outside button with INVISIBLE, so it still keeps its layout space.
            tvOutStand.setVisibility(View.INVISIBLE);
            tvOutStand.setClickable(false);
        } else {
            tvOutStand.setVisibility(View.VISIBLE);
            tvOutStand.setClickable(true);
        }
        //已打卡时显示已打卡背景
        if (checkTypes.get(position).getType() == 7) {
            // Type 7 marks a type already checked; only the background changes here, and
            // onNavBackClick rejects taps on such a page.
            flCheck.setBackgroundResource(R.drawable.icon_hascheck_daka);
        }
        //配置打卡事件
        flCheck.setOnClickListener(this::onNavBackClick);
        //配置外出办公场景
        tvOutStand.setOnClickListener(this::onBackClick);
        return currentPageView;
    }

    //提交打卡
    private void submitCheckIn() {
        // The type is read from the pager's visible page at submit time, after the location fix,
        // not from the page that was tapped.
        int cardType = checkTypes.get(vpCheck.getCurrentItem()).getType();
        AppLogger.logMessage("当前打卡类型：" + checkTypes.get(vpCheck.getCurrentItem()).getName() + " type =" + cardType);

        //获取Wifi
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on when it is off before the MAC list is read, since that list feeds
        // both the digest and the wifiMacAddress parameter.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        String wifiMacAddress = wifiHelper.getWifiMacs();

        // One timestamp string goes into both the digest and the timestamp parameter, so the two
        // match.
        String timestamp = com.obnefen.volafox.utils.date.DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
        StringBuffer encodeDataBuffer = new StringBuffer();
        // The digest input joins planId, user id, latitude, longitude, Android id, device model,
        // timestamp and MAC list in that order, with no separators. With planId 12, user id 5 and
        // latitude 30.5, the input starts "12530.5", so changing the order or any value changes
        // encodeData.
        encodeDataBuffer.append(planId)
                .append(SettingsPrefs.getUserInfo().getUserId())
                .append(latitude)
                .append(longitude)
                .append(com.obnefen.volafox.utils.device.DeviceUtils.getAndroidId(JYApplication.getInstance()))
                .append(DeviceUtils.getDeviceModel())
                .append(timestamp)
                .append(wifiMacAddress);

        //对参数进行加密
        String encodeData = Md5Utils.md5(encodeDataBuffer.toString());

        // Every digest input except the user id is also sent as its own parameter, while cardType
        // is sent but not hashed.
        HashMap<String, String> params = new HashMap<>();
        params.put("planId", String.valueOf(planId));
        params.put("timestamp", timestamp);
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        params.put("deviceId", com.obnefen.volafox.utils.device.DeviceUtils.getAndroidId(JYApplication.getInstance()));
        params.put("phoneType", DeviceUtils.getDeviceModel());
        params.put("encodeData", encodeData); //加密信息
        params.put("wifiMacAddress", wifiMacAddress);
        params.put("cardType", String.valueOf(cardType)); //上下班卡片标记

        //请求考勤提交
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().clockAttence(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        String logText = "";
                        // Types 1, 3 and 5 get the going-to-work prefix and 2, 4 and 6 the
                        // off-work prefix; any other type, such as 7, leaves the toast with no
                        // prefix.
                        switch (cardType) {
                            case 1:
                            case 3:
                            case 5:
                                logText = getResources().getString(R.string.go_work);
                                break;

                            case 2:
                            case 4:
                            case 6:
                                logText = getResources().getString(R.string.off_work);
                                break;
                        }
                        // Clearing the flag before refreshing means the next fix taken by
                        // startLocation refreshes the screen instead of submitting again.
                        isRelocating = false;
                        requestCheckInfo();
                        ToastUtils.showToastMessage(getApplicationContext(), logText + getResources().getString(R.string.check_in_success));
                        // Stamped on success only, so a failed submit does not start the 60-second
                        // wait.
                        lastCheckInTime = System.currentTimeMillis(); //记录打卡时间,下次要间隔指定时间,才能打卡
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is also cleared on failure; otherwise the next refresh fix
                        // would submit a check-in.
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        isRelocating = false;
                        super.onError(e);
                    }
                });
    }

    //开始定位,定位成功后刷新考勤信息或提交打卡
    private void startLocation() {
        // The dialog is shown before the mock-location check, so that branch has to hide it again.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        //开启了模拟定位时不定位
        if (DeviceUtils.isMockLocationEnabled(self())) {
            // With mock location enabled no helper is created, so neither location callback runs
            // and nothing is refreshed or submitted.
            handler.sendEmptyMessage(MSG_HIDE_LOADING);
        } else {
            // A new helper is built on each call with the success callback; the field keeps only
            // the latest one, which onDestroy stops.
            locationHelper = new LocationHelper(self(), this::onLocationReceived);
            locationHelper.setErrorCallback(this::onLocateFailed);
        }
    }

    //定位失败回调
    void onLocateFailed(int errorCode, String errorText) {
        // Both paths that wait for a fix end here: isRelocating is reset so a later fix refreshes,
        // and the dialog is hidden.
        isRelocating = false;
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
        // Any other error code leaves the screen open with no message.
        if (errorCode == 1) {  //错误码为1时弹出提示框,确认后关闭页面
            DialogUtils.showMessageDialog(self(), "提示", errorText, this::onExitDialogClick);
        }
    }

    //定位成功回调
    void onLocationReceived(double lat, double lng, BDLocation bdLocation) {
        // These stored coordinates are what requestCheckInfo and submitCheckIn send; before the
        // first fix they are 0.
        longitude = lng;
        latitude = lat;
        AppLogger.logInfo("requestLocation getLocationCode latitude = " + latitude + " longitude = "
                + longitude + " city = " + bdLocation.getCity());
        //这个标记是在当前定位完成,是要先刷新界面还是提交打卡
        if (!isRelocating) {
            //请求考勤信息
            requestCheckInfo();
        } else {
            //发起打卡请求
            submitCheckIn();
        }
    }

    //提示框点击后关闭页面
    void onExitDialogClick(DialogInterface dialog, int which) {
        finish();
    }

    //打开外勤打卡页面
    void onBackClick(View view) {
        // Passes photoRequired so the outside check-in screen receives the reply's isPhoto value.
        Intent intent = new Intent(self(), CheckOutSideActivity.class);
        intent.putExtra("isPhoto", photoRequired);
        startActivity(intent);
    }

    //设置菜单项点击事件
    final void onMenuItemClick(JYMenuPopWindow menuPopWindow, AdapterView<?> adapter, View view, int position, long id) {
        // The item comes from the popup's adapter, built from menuFunctions; its funKey picks the
        // target, and an unknown key only dismisses the popup.
        FunctionBean functionBean = (FunctionBean) adapter.getItemAtPosition(position);
        menuPopWindow.dismiss();
        switch (functionBean.getFunKey()) {
            // statistic opens statistics without the admin extra, unlike recorder, which sets it
            // to false.
            case "statistic": //统计
                startActivity(new Intent(self(), CheckStatisticsActivity.class));
                break;

            case "recorder": //记录
                Intent intent = new Intent(self(), CheckStatisticsActivity.class);
                intent.putExtra("admin", false);
                startActivity(intent);
                break;

            case "setting": //设置
                // isMorePlan holds the value from the last reply with isSet equal to 1; a value of
                // 1 opens the plan list instead of the single-plan settings.
                if (isMorePlan == 1) {
                    //多个考勤设置
                    startActivity(new Intent(self(), CheckCaseListActivity.class));
                } else {
                    //单个考勤设置
                    startActivity(new Intent(self(), CheckSettingActivity.class));
                }
                break;
        }
    }

    //收到刷新通知时,距上次刷新未超过自动刷新间隔则重新定位刷新
    void onRefreshTimeout(Object data) {
        // Registered in onCreate for the refresh action. It relocates only when the last refresh
        // was within 30 seconds, the reverse window of onResume, and does nothing before the first
        // request; for example, a refresh 10 seconds ago gives 10000 <= 30000 and relocates.
        long curTIme = System.currentTimeMillis();
        if (lastRefreshTime != 0 && curTIme - lastRefreshTime <= refreshIntervalMs) {
            startLocation();
        }
    }

    //设置日期信息
    private void setDateTexts(String dateText, String weekdayText, String timeText) {
        // Values come straight from the reply and replace the local date that initViews set.
        tvCurrentDate.setText(dateText);
        tvCurrentWeekday.setText(weekdayText);
        tvCheckTime.setText(timeText);
    }

    //加载卡片列表数据
    private void showCardList(JSONArray cardArray) {
        // Clearing in place keeps the adapter's reference to this list valid.
        if (cardList.size() > 0) {
            cardList.clear();
        }

        // A null or empty array shows the empty text and hides the list.
        if (cardArray != null && cardArray.length() > 0) {
            tvEmptyDes.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            for (int i = 0; i < cardArray.length(); i++) {
                cardList.add(cardArray.optJSONObject(i));
            }
            cardAdapter.notifyDataSetChanged();
        } else {
            tvEmptyDes.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
        }
    }

    //加载已设置的签到列表
    private void showCheckTypes(JSONArray typeArray, int isOutside) {
        // With no types the pager is hidden, and the old types and adapter are left as they were.
        if (typeArray == null || typeArray.length() == 0) {
            vpCheck.setVisibility(View.INVISIBLE);
            return;
        } else {
            vpCheck.setVisibility(View.VISIBLE);
        }

        if (checkTypes.size() > 0) {
            checkTypes.clear();
        }

        for (int i = 0; i < typeArray.length(); i++) {
            int cardType = typeArray.optJSONObject(i).optInt("type");
            String name = typeArray.optJSONObject(i).optString("name");
            // For two types the states are 1 and 2, a lone type gets 3, and three types get 1, 2
            // and 3.
            int state = i + 1; //第一页为1,第二页为2
            //只有一种打卡类型时为3
            if (typeArray.length() == 1) {
                state = 3;
            }
            CheckTypeBean bean = new CheckTypeBean(state, name, cardType, isOutside);
            checkTypes.add(bean);
        }

        // A new listener and adapter are attached on every refresh; setCurrentItem then restores
        // the page the user was on.
        vpCheck.setOnPageChangeListener(new CheckInActivity.PageChangeListener());
        pagerAdapter = new JYAbstractViewPagerAdapter<CheckTypeBean>(checkTypes) {
            @Override
            public View createView(int position) {
                return createPageView(position);
            }
        };
        vpCheck.setAdapter(pagerAdapter);
        vpCheck.setCurrentItem(currentPageIndex);
    }

    /**
     * Records only the selected page into currentPageIndex, so showCheckTypes can restore it after
     * rebuilding the adapter; scroll events are ignored.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPageIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    //点击打卡
    void onNavBackClick(View view) {
        // Type 7 blocks the tap outright. Otherwise a tap is allowed once minCheckIntervalSeconds
        // have passed since the last successful check-in, and it arms isRelocating so the next
        // location fix submits.
        if (checkTypes.get(vpCheck.getCurrentItem()).getType() == 7) {//已经打卡完了。。
            ToastUtils.showToastMessage(self(), "已打上班卡，请勿重复打卡");
        } else {
            long curTime = System.currentTimeMillis();
            // Integer division truncates, so 59999 ms gives 59 seconds, still too soon; while
            // lastCheckInTime is still 0 the interval is huge, so the first tap passes.
            long inteval = (curTime - lastCheckInTime) / 1000; //转换成秒计
            if (inteval >= minCheckIntervalSeconds) {   //当两次打卡间隔小于minCheckIntervalSeconds秒时，提示过于频繁
                isRelocating = true;
                startLocation();
            } else {
                // For example, 20 seconds after a check-in the interval is 20, and the toast asks
                // the user to wait 40 more seconds.
                ToastUtils.showToastMessage(self(),
                        "请在" + (minCheckIntervalSeconds - inteval) + "秒后打卡");
            }
        }
    }

    /**
     * Arrow targets set in createPageView: the left arrow jumps to page 0 and the right arrow to
     * page 1.
     */
    void selectFirstPage(View view) {
        vpCheck.setCurrentItem(0);
    }

    void selectSecondPage(View view) {
        vpCheck.setCurrentItem(1);
    }

    /**
     * Shows a local date and weekday until a reply replaces them, builds cardAdapter over cardList
     * and sizes the list; it must run before the first reply reaches showCardList.
     */
    private void initViews() {
        // 显示当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String currentDate = format.format(new Date());
        tvCurrentDate.setText(currentDate);
        String weekName = DateUtils2.getShortWeekday(new Date());
        tvCurrentWeekday.setText(weekName);

        // Raw CommonAdapter, so convert receives plain Objects and casts them to JSONObject for
        // bindItem.
        cardAdapter = new CommonAdapter(self(), R.layout.item_check_in_layout, cardList) {
            protected void bindItem(ViewHolder holder, JSONObject jsonObject, int position) {
                TextView tvCheckType = ((TextView) holder.getView(R.id.tv_check_type));
                TextView tvCheckState = ((TextView) holder.getView(R.id.tv_check_state));
                TextView tvApprove = (TextView) holder.getView(R.id.tv_option);
                TextView tvApproveContent = (TextView) holder.getView(R.id.tv_option_content);
                View line = ((View) holder.getView(R.id.line));

                // The type label shows only the first character of the name, while the full name
                // goes to tv_content.
                tvCheckType.setText("" + jsonObject.optString("name").charAt(0));
                holder.setText(R.id.tv_content, jsonObject.optString("name"));
                tvCheckState.setText(jsonObject.optString("statusName"));
                // Status 1 colours the status text green; any other value, including a missing one
                // that reads as 0, colours it red.
                if (jsonObject.optInt("status") == 1) {
                    tvCheckState.setTextColor(getResources().getColor(R.color.state_green_bg));
                } else {
                    tvCheckState.setTextColor(getResources().getColor(R.color.process_line_red));
                }

                // A missing buka value counts as 0 and hides tv_option; a non-zero value shows it
                // and stores the card's JSON as its tag for a click handler to read, as
                // onApproveClick does.
                if (jsonObject.optInt("buka", 0) == 0) {
                    tvApprove.setVisibility(View.GONE);
                } else {
                    tvApprove.setTag(jsonObject);
                    tvApprove.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(jsonObject.optString("bukaData"))) {
                    tvApproveContent.setVisibility(View.VISIBLE);
                    tvApproveContent.setText(jsonObject.optString("bukaData"));
                } else {
                    tvApproveContent.setVisibility(View.GONE);
                }

                // The condition amounts to hiding the divider on the last row only: with three
                // cards, rows 0 and 1 show it and row 2 hides it.
                if (cardList.size() == 1 || (cardList.size() != 1 && position == cardList.size() - 1)) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                tvApprove.setOnClickListener(CheckInClickListener.create(CheckInActivity.this));
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object o, int i) {
                bindItem(viewHolder, (JSONObject) o, i);
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(cardAdapter);
        // Only the first row gets the 14 dp top gap.
        recycle.addItemDecoration(new TopSpaceDecoration(DisplayUtils.dp2px(self(), 14)));

        adjustRecycleHeight();
    }

    //补卡：打开审批新增页面
    void onApproveClick(View view) {
        // Expects the card JSON stored as the tag in bindItem; approveTypeId falls back to an
        // empty string when it is absent.
        JSONObject jsonTag = (JSONObject) view.getTag();
        // The business id is looked up from the approval business type and passed with that type
        // and approveTypeId to open the add screen.
        int businessId = BusinessRegistry.getBusinessIdByType(JYBusinessType.OA_APPROVE);
        BusinessNavigator.startAddActivityWithOwner(self(), JYBusinessType.OA_APPROVE.getBusinessType(), businessId, jsonTag.optString("approveTypeId", ""));
    }

    //请求考勤信息
    private void requestCheckInfo() {
        // Sends the current coordinates and MAC list; the reply rebuilds the header, the check-in
        // area, the menu, the pager and the card list.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        // lastRefreshTime is stamped when the request is dispatched, not when it answers, so the
        // 30-second windows in onResume and onRefreshTimeout count from the send.
        HashMap<String, String> params = new HashMap<>();
        String wifiMacAddress = wifiHelper.getWifiMacs();

        //参数
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        params.put("wifiMacAddress", wifiMacAddress);

        //检索考勤信息的回调
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().submitAttence(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String responseContent) {
                        if (responseContent != null) {
                            try {
                                AppLogger.logMessage("考勤首页接口：" + responseContent);
                                JSONObject object = new JSONObject(responseContent);
                                // workTime falls back to an empty string, while nowDate and
                                // dayOfWeek use optString's own default.
                                String clockin = object.optString("workTime", "");
                                String nowDate = object.optString("nowDate");
                                String nowweek = object.optString("dayOfWeek");
                                setDateTexts(nowDate, nowweek, clockin);

                                int isPlan = object.optInt("isPlan", 0);
                                // planId is replaced on every parsed reply and falls back to 0;
                                // the next submitCheckIn hashes and sends this value.
                                planId = object.optInt("planId", 0);
                                if (isPlan == 0) {     //隐藏页面底部考勤打卡按钮
                                    rlCheck.setVisibility(View.GONE);
                                    linNotSetting.setVisibility(View.VISIBLE); //这里是全局缺省显示
                                } else {
                                    cardList.clear();   //当显示打卡按钮时,清空上次数据
                                    rlCheck.setVisibility(View.VISIBLE);
                                    linNotSetting.setVisibility(View.GONE);
                                }

                                //根据isSet显示设置入口和菜单
                                int isSet = object.optInt("isSet", 0);
                                // isSet 1 shows the settings text and menu icon and rebuilds the
                                // two menu entries; otherwise only the report text shows, and
                                // isMorePlan keeps its last value.
                                if (isSet == 1) {
                                    isMorePlan = object.optInt("isMorePlan", 0); //多个考勤计划标记
                                    if (menuFunctions.size() > 0) {
                                        menuFunctions.clear();
                                    }
                                    tvNotSetting.setText(getResources().getText(R.string.check_not_setting));
                                    tvSettingAlright.setVisibility(View.VISIBLE);
                                    tvMenu.setVisibility(View.GONE);
                                    ivMenu.setVisibility(View.VISIBLE);
                                    menuFunctions.add(new FunctionBean("recorder", "记录"));
                                    menuFunctions.add(new FunctionBean("setting", "设置"));
                                } else {
                                    tvNotSetting.setText(getResources().getText(R.string.check_not_setting_fun));
                                    tvSettingAlright.setVisibility(View.GONE);
                                    tvMenu.setVisibility(View.VISIBLE);
                                    ivMenu.setVisibility(View.GONE);
                                }

                                // A missing isPhoto or isOutside reads as 0.
                                photoRequired = object.optInt("isPhoto");
                                int isOutside = object.optInt("isOutside"); //是否支持外勤打卡

                                //打卡类型
                                JSONArray sourceArray = object.optJSONArray("typeList");
                                // Types are shown before cards, and both are rebuilt on every
                                // successful parse, even when isPlan is 0.
                                showCheckTypes(sourceArray, isOutside);

                                //打卡卡片列表
                                JSONArray cardArray = object.optJSONArray("cardList");
                                showCardList(cardArray);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(MSG_HIDE_LOADING);
                            }
                            // Runs after the try block, so the dialog is hidden whether parsing
                            // succeeded or threw.
                            handler.sendEmptyMessage(MSG_HIDE_LOADING);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handler.sendEmptyMessage(MSG_HIDE_LOADING);
                    }
                });
        //记录最后一次刷新时间节点
        lastRefreshTime = System.currentTimeMillis();
    }

    //显示页面遮蔽层
    private void showLoading() {
        // The dialog is created once, with the application's current activity as its context, and
        // then reused; the isShowing check keeps a second show from stacking.
        if (self() != null && self() instanceof CheckInActivity) {
            if (loadingDialog == null) {
                loadingDialog = new JYLoadingDialog(JYApplication.getInstance().currentActivity);
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    //隐藏页面遮蔽层
    private void hideLoading() {
        if (self() != null && self() instanceof CheckInActivity) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    // Wrapped because hideLoading also runs from onDestroy, so an exception from
                    // dismiss during teardown is only printed.
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //根据屏幕高度设置RecyclerView的高度
    private void adjustRecycleHeight() {
        int screenHeight = com.obnefen.volafox.utils.device.DisplayUtils.getScreenHeight(self());
        int statusBarHeight = com.obnefen.volafox.utils.device.DisplayUtils.getStatusBarHeight(self());
        ViewGroup.LayoutParams layoutParams = recycle.getLayoutParams();
        // Height is screen height minus status bar minus a fixed 437 dp; for example, a 1920 px
        // screen, a 72 px status bar and density 3 (437 dp = 1311 px) give 537 px.
        layoutParams.height = screenHeight - statusBarHeight - DisplayUtils.dp2px(self(), 437);
        recycle.setLayoutParams(layoutParams);
    }

    //根据时间显示晚上和白天的图背景图
    private void updateTopBackground() {
        String currentTime = DateUtils2.formatDate(new Date(), "HH:mm:ss");
        // The HH:mm:ss string is compared as text with "18:00". "17:59:59" sorts before it and
        // gives the day image, while "18:00:00" shares the prefix but is longer, so it sorts after
        // and gives night. After midnight, "00:30:00" sorts before and shows day again.
        if (currentTime.compareTo("18:00") < 0) {
            topLay.setBackgroundResource(R.drawable.icon_check_day_bg);
        } else {
            topLay.setBackgroundResource(R.drawable.icon_check_night_bg);
        }
    }

    /**
     * Item decoration that adds topSpace above the row at layout position 0 and no extra space
     * above any other row.
     */
    class TopSpaceDecoration extends RecyclerView.ItemDecoration {

        private int topSpace;

        public TopSpaceDecoration(int topSpace) {
            this.topSpace = topSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            if (position == 0) {
                outRect.top = topSpace;
            } else {
                outRect.top = 0;
            }
        }
    }
}
