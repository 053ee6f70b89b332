/*
 * Shows a calendar pager above a list of visit plans for one owner and date, both fetched from the
 * server. Every load builds a map of currentDate and ownerId and goes through loadPlanList. Its
 * response updates the calendar through calendarBuilder. Depending on the ChooseMode and on the
 * expanded or collapsed view mode, it also rebuilds the plan list fragment from the returned data.
 * Calendar clicks, month paging, the today button, a subordinate filter and two registered actions
 * all feed this one path, sharing state such as ui, clickDate, tmpMonth and dataJson.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.calendarview.CalendarView;
import com.obnefen.volafox.widget.calendarview.CalendarViewBuilder;
import com.obnefen.volafox.widget.calendarview.CalendarViewPagerLisenter;
import com.obnefen.volafox.widget.calendarview.CustomViewPagerAdapter;
import com.obnefen.volafox.widget.calendarview.bean.CustomDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanListActivity extends JYActivity {
	/**
	 * The three calendar pages created by calendarBuilder in onCreate and handed to the pager
	 * adapter.
	 */
	private CalendarView[] calendarViews;
	private CalendarViewBuilder calendarBuilder = new CalendarViewBuilder();
	private CustomDate selectedDate = new CustomDate();

	/**
	 * Values of viewMode: expanded means the plan list is shown below the calendar, collapsed
	 * means it is hidden; they choose argument 1 or 0 for the builder's update calls.
	 */
	private final int modeExpanded = 101, modeCollapsed = 102;
	private int viewMode;
	private int pager = 0;

	/**
	 * Month of the last page seen by changeDate, as a string; null means the next page change only
	 * records its month without loading, as after a reset to today or an INIT_VIEW response.
	 */
	private String tmpMonth = null;
	private CalendarViewPagerLisenter lisenter;

	/**
	 * ui is the owner id whose plans are loaded, the logged-in user unless a subordinate was
	 * picked; clickDate is the selected date handed to the fragment.
	 */
	public String ui = "", clickDate = "";

	@BindView(R.id.tv_date)
	TextView tv_date;
	@BindView(R.id.re_clickLative)
	RelativeLayout re_clickLative;
	@BindView(R.id.vp_calendar)
	ViewPager vp_calendar;
	@BindView(R.id.linear_list)
	LinearLayout linear_list;
	@BindView(R.id.fab)
	FloatingActionButton fab;
	@BindView(R.id.btnChange)
	ImageView btnChange;
	@BindView(R.id.tv_today)
	TextView tv_today;
	private ArrayList<JSONObject> jsonItems;
	/**
	 * Raw dataList string of the last response, passed unparsed to the fragment.
	 */
	private String dataJson;
	/**
	 * One-shot flag set by loadToday so that the page change caused by jumping back to today does
	 * not start a second load.
	 */
	private boolean isSkipChange;
	private ArrayList<String> dateList;
	private String requestDate;

	//是否启用签退
	private int USE_SIGN_OUT = 0;
	private VisitPlanListFragment fragment;
	private int businessId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit_plan_list);
		// -1 when the launching intent carries no business id; it is only passed on to the add
		// screen and the fragment.
		businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
		setupToolbarTitle("拜访计划");

		jsonItems = new ArrayList<>();
		calendarViews = calendarBuilder.createMassCalendarViews(this, 3, new CalendarCallBack());
		setupCalendarPager();

		linear_list.setVisibility(View.GONE);

		ui = SettingsPrefs.getUserInfo().getUserId();
		tv_date.setOnClickListener(this::onNavigationClick);
		// The filter button appears for tab 3, or for tab 2 when the user's department id is not
		// "0"; openPersonSelector repeats the tab 2 check and also rejects an empty id.
		if (BusinessRegistry.getSelectedTab() == 3 ||
				(BusinessRegistry.getSelectedTab() == 2 && !"0".equals(SettingsPrefs.getUserInfo().getDeptId())))
			addLeftMenu(null, R.drawable.icon_filter_un, this::onFilterClick);

		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = simpleDateFormat.format(date);
		clickDate = currentDate;
		// This map is also captured by the person-selection handler registered below, which
		// overwrites its entries for each later request.
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("currentDate", currentDate);
		maps.put("ownerId", ui);
		viewMode = modeExpanded;
		loadPlanList(maps, ChooseMode.INIT_VIEW);

		tv_today.setOnClickListener(this::onNavBackClick);

		fab.setOnClickListener(this::onBackClick);

		helper.register("ACTION_SELECT_PERSON_TO_FIELD_PLAN",
				s -> onPersonsSelected(maps, requestDate, s));
		helper.register("ACTION_REFRESH_LIST_PLAN", this::resetToToday);
	}

	void onBackClick(View v) {
		Intent intent = new Intent(self(), AddVisitPlanActivity.class);
		intent.putExtra("HAS_SIGN_OUT", USE_SIGN_OUT);
		intent.putExtra("BUSINESS_ID", businessId);
		startActivityForResult(intent, 100);
	}

	void resetToToday(Object v) {
		loadToday();
	}

	/**
	 * 选择下属
	 */
	@SuppressWarnings("unchecked")
	void onPersonsSelected(HashMap maps, String currentDate, Object s) {
		// One request is sent per selected contact, and ui ends at whichever contact the set
		// yields last, since HashSet iteration order is unspecified.
		HashSet<JYContact> positions = (HashSet<JYContact>) s;
		for (JYContact item : positions) {
			ui = item.getUserId();
			maps.put("currentDate", currentDate);
			maps.put("ownerId", ui);
			viewMode = modeExpanded;
			loadPlanList(maps, ChooseMode.INIT_VIEW);
		}
		// The filter icon switches to its active form only when at least one person was chosen.
		if (positions.size() > 0) {
			setLeftIcon(R.drawable.icon_filter);
		}
	}

	void onNavBackClick(View v) {
		loadToday();
	}

	void onFilterClick(View v) {
		openPersonSelector(BusinessRegistry.getSelectedTab());
	}

	class CalendarCallBack implements CalendarView.CallBack {
		@Override
		public void changeDate(CustomDate date) {
			// Consumes the flag set by loadToday: that page change neither compares months nor
			// loads, but its month is still recorded below.
			if (isSkipChange) {
				isSkipChange = !isSkipChange;
			} else if (tmpMonth != null && !tmpMonth.equals("" + date.getMonth())) {
				HashMap<String, String> maps = new HashMap<String, String>();
				maps.put("currentDate", date.year + "-" + date.getMonthStr() + "-" + date.getDayStr());
				maps.put("ownerId", ui);
				selectedDate = date;
				loadPlanList(maps, ChooseMode.NONE);
				clickDate = date.showDateFormat();
			}
			tmpMonth = "" + date.getMonth();
			tv_date.setText(date.year + "年" + date.month + "月");
		}

		@Override
		public void clickDate(CustomDate date) {
			HashMap<String, String> maps = new HashMap<String, String>();
			maps.put("currentDate", date.year + "-" + date.getMonthStr() + "-" + date.getDayStr());
			maps.put("ownerId", ui);
			viewMode = modeExpanded;
			tmpMonth = "" + date.getMonth();
			tv_date.setText(date.year + "年" + date.month + "月");
			Date newDate = new Date(System.currentTimeMillis());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = simpleDateFormat.format(newDate);
			clickDate = date.showDateFormat();
			// The today button is disabled and unselected when the clicked date string equals
			// today's yyyy-MM-dd string, and enabled otherwise.
			if (currentDate.equals(clickDate)) {
				tv_today.setSelected(false);
				tv_today.setClickable(false);
			} else {
				tv_today.setClickable(true);
				tv_today.setSelected(true);
			}
			loadPlanList(maps, ChooseMode.CLICK_VIEW);
		}

		@Override
		public void onMesureCellHeight(int cellSpace) {

		}
	}

	private void setupCalendarPager() {
		CustomViewPagerAdapter vpAdapter = new CustomViewPagerAdapter<>(calendarViews, new TouchStatusListener());
		vp_calendar.setAdapter(vpAdapter);
		vp_calendar.setCurrentItem(498);
		// ViewPager treats limits below 1 as 1, so the neighbouring pages are still kept.
		vp_calendar.setOffscreenPageLimit(0);
		// The listener holds the current page position and the latest date list, and every
		// calendar update call reads its position.
		lisenter = new CalendarViewPagerLisenter(vpAdapter);
		vp_calendar.setOnPageChangeListener(lisenter);
	}

	class TouchStatusListener implements CalendarView.OnTouchStatusListener {
		@Override
		public void statusChange(boolean statusChange) {
			// true expands, redrawing in mode 1 and rebuilding the list fragment; false collapses,
			// redrawing in mode 0 and hiding the list.
			if (statusChange) {
				viewMode = modeExpanded;
				calendarBuilder.updateSwtichCalendar(1, dateList, lisenter.getPosition());
				linear_list.setVisibility(View.VISIBLE);
				showPlanFragment();
			} else {
				viewMode = modeCollapsed;
				calendarBuilder.updateSwtichCalendar(0, dateList, lisenter.getPosition());
				linear_list.setVisibility(View.GONE);
			}
		}
	}

	void onNavigationClick(View v) {
		// Toggles on the list's current visibility; the expand branch relies on showPlanFragment
		// to make the list visible.
		if (linear_list.getVisibility() == View.VISIBLE) {
			linear_list.setVisibility(View.GONE);
			viewMode = modeCollapsed;
			calendarBuilder.updateSwtichCalendar(0, dateList, lisenter.getPosition());
		} else {
			viewMode = modeExpanded;
			calendarBuilder.updateSwtichCalendar(1, dateList, lisenter.getPosition());
			showPlanFragment();
		}
	}

	private void loadToday() {
		// Resets the owner to the logged-in user, dropping any subordinate filter, and reloads
		// today in INIT_VIEW mode.
		ui = SettingsPrefs.getUserInfo().getUserId();
		Date newDate = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = simpleDateFormat.format(newDate);
		clickDate = currentDate;
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("currentDate", currentDate);
		maps.put("ownerId", ui);
		viewMode = modeExpanded;
		// Set before the calendar is moved back so that changeDate skips the page change this move
		// may cause.
		isSkipChange = true;
		loadPlanList(maps, ChooseMode.INIT_VIEW);
		tmpMonth = null;
		calendarBuilder.backTodayCalendarViews();
		tv_today.setSelected(false);
		tv_today.setClickable(false);
	}

	/**
	 * Tells the response handler how to redraw: INIT_VIEW clears and expands, CLICK_VIEW keeps the
	 * current mode, NONE is used for month paging and keeps selectedDate.
	 */
	private enum ChooseMode {
		INIT_VIEW,

		CLICK_VIEW,

		NONE
	}

	public void openPersonSelector(int selectTab) {
		// The owner currently on screen is passed as the preselected person.
		ArrayList<JYContact> mSelectedPerson = new ArrayList<>();
		mSelectedPerson.add(new JYContact(ui));
		// Tab 3 selects from everyone; tab 2 limits the choice to the user's department and does
		// nothing when that id is empty or "0"; other tabs open nothing.
		switch (selectTab) {
			case 3:
				Intent intent = new Intent(this, SelectPersonActivity.class);
				intent.putExtra("TYPE_FIELD_NAME", "PLAN");
				intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
				intent.putExtra("ADDRESS_SELECTED_PERSON", mSelectedPerson);
				startActivity(intent);
				break;
			case 2:
				if (StringUtils.isEmpty(SettingsPrefs.getUserInfo().getDeptId()) || "0".equals(SettingsPrefs.getUserInfo().getDeptId()))
					break;
				Intent intent2 = new Intent(this, SelectPersonActivity.class);
				intent2.putExtra("TYPE_FIELD_NAME", "PLAN");
				intent2.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
				intent2.putExtra("ADDRESS_SELECT_PERSON_INDEPT", SettingsPrefs.getUserInfo().getDeptId() + "");
				intent2.putExtra("ADDRESS_SELECTED_PERSON", mSelectedPerson);
				startActivity(intent2);
				break;
		}

	}

	public void loadPlanList(HashMap<String, String> maps, final ChooseMode mode) {
		// Recorded before the request is sent, so handlers that fire before the response still see
		// the date last asked for.
		requestDate = maps.get("currentDate");
		RequestLauncher.postConvert(ServiceFactory.getAuthService().listVisitPlans(maps), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					jsonItems.clear();
					JSONArray dateArray = json.optJSONArray("dateList");
					dataJson = json.optString("dataList");
					USE_SIGN_OUT = json.optInt("isUseSignOut");

					// A fresh list for each response, because the listener and the calendar
					// builder are handed this reference.
					dateList = new ArrayList<>();
					for (int i = 0; i < dateArray.length(); i++) {
						dateList.add(dateArray.getString(i));
					}
					lisenter.setDateList(dateList);
					switch (mode) {
						case INIT_VIEW:
							// Cleared again so that the first page change after a fresh load only
							// records its month.
							tmpMonth = null;
							calendarBuilder.clearSwtichCalendar(1, dateList, lisenter.getPosition());
							showPlanFragment();
							break;
						case CLICK_VIEW:
							// A click keeps whichever mode is current, hiding the list when
							// collapsed.
							if (viewMode == modeCollapsed) {
								calendarBuilder.updateSwtichCalendar(0, dateList, lisenter.getPosition());
								linear_list.setVisibility(View.GONE);
							} else {
								calendarBuilder.updateSwtichCalendar(1, dateList, lisenter.getPosition());
								showPlanFragment();
							}
							break;
						// Month paging: collapsed mode only redraws, while expanded mode redraws
						// around the selectedDate set in changeDate and rebuilds the list.
						default:
							jsonItems.clear();
							if (viewMode == modeCollapsed) {
								calendarBuilder.updateSwtichCalendar(0, dateList, lisenter.getPosition());
							} else if (viewMode == modeExpanded) {
								calendarBuilder.updateSwtichCalendarForDate(1, dateList, lisenter.getPosition(), selectedDate);
								showPlanFragment();
							}
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}


	public void showPlanFragment() {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Showing the list always counts as expanded mode, whatever the caller had set.
		viewMode = modeExpanded;
		// A new fragment replaces the previous one on every call, carrying the latest response
		// data and clicked date as arguments.
		fragment = new VisitPlanListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("JSON_DATA", dataJson);
		bundle.putInt("USE_SIGN_OUT", USE_SIGN_OUT);
		bundle.putInt("BUSINESS_ID", businessId);
		bundle.putString("CLICK_DATE_STR", clickDate);
		fragment.setArguments(bundle);

		transaction.replace(R.id.linear_list, fragment);
		transaction.commit();
		linear_list.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
