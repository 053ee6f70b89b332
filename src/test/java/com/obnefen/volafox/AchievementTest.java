package com.obnefen.volafox;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.achievement.AchievementActivity;
import com.obnefen.volafox.ui.crm.achievement.AchievementStatisticsActivity;
import com.obnefen.volafox.ui.crm.achievement.AchievementStatisticsDetailActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowDetailActivity;
import com.obnefen.volafox.ui.crm.follow.FollowRecordListActivity;
import com.obnefen.volafox.ui.crm.order.OrderDetailActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obnefen.volafox.PickerScreens.chooseInDialog;
import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sales performance (overview, trends, filters, the figures behind a trend and their records) and the follow-up reminders. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest extends AppTest {

    private static final DateTimeFormatter SLASHES = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** The performance screen as the apps grid opens it, with its overview loaded. */
    static AchievementActivity achievement() {
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(shown(main.findViewById(R.id.recycle), "销售业绩"));
        AchievementActivity screen = open(waitForStarted(AchievementActivity.class));
        waitFor("the overview", () -> ((RecyclerView) screen.findViewById(R.id.recycle)).getAdapter().getItemCount() == 8);
        return screen;
    }

    /** The overview row of a figure: its count text view. */
    private static TextView figure(AchievementActivity screen, String name) {
        return ((View) shown(screen.findViewById(R.id.recycle), name).getParent()).findViewById(R.id.tv_count);
    }

    private static String count(AchievementActivity screen, String name) {
        return figure(screen, name).getText().toString();
    }

    /** The trend card of a title on the trend tab. */
    private static View trend(AchievementActivity screen, String title) {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView list = screen.findViewById(R.id.recycle);
        View card = shown(list, title);
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        return card;
    }

    @Test
    public void overviewAndTrendsCountTheWeeksOrdersContractsAndPayments() {
        AchievementActivity screen = achievement();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        assertEquals(monday.format(SLASHES) + " - " + monday.plusDays(6).format(SLASHES),
                ((TextView) screen.findViewById(R.id.tv_date_filter)).getText().toString());
        assertEquals("示例贸易有限公司", ((TextView) screen.findViewById(R.id.tv_dept_filter)).getText().toString());
        assertEquals("2", count(screen, "新增订单"));
        assertEquals("8000.00", count(screen, "订单金额"));
        assertEquals("2", count(screen, "成交客户"));
        assertEquals("3000.00", count(screen, "待回款金额"));

        View card = trend(screen, "业绩金额");
        LineChart chart = card.findViewById(R.id.chart);
        int today = (int) java.time.temporal.ChronoUnit.DAYS.between(monday, LocalDate.now());
        assertEquals(8000f, ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getEntryForIndex(today).getY(), 0.01f);
        assertEquals(2000f, ((LineDataSet) chart.getLineData().getDataSetByIndex(2)).getEntryForIndex(today).getY(), 0.01f);
        assertEquals("a point a day of the week", 0f, ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getEntryForIndex(6 - today == 0 ? 0 : 6).getY(), 0.01f);

        TextView orders = card.findViewById(R.id.tv_line_one);
        assertEquals("订单金额", orders.getText().toString());
        orders.performClick();
        assertFalse("the line is switched off", chart.getLineData().getDataSetByIndex(0).isVisible());
        assertEquals(screen.getResources().getColor(R.color.font_color_gray), orders.getCurrentTextColor());
        orders.performClick();
        assertTrue(chart.getLineData().getDataSetByIndex(0).isVisible());
        assertEquals(screen.getResources().getColor(R.color.font_color_black), orders.getCurrentTextColor());
    }

    @Test
    public void dashboardPerformanceHeaderOpensThePerformance() {
        MainActivity main = LoginTest.loggedIn().get();
        waitFor("the dashboard", () -> findText(main.getWindow().getDecorView(), "本周业绩(本周)") != null);
        clickRow(findText(main.getWindow().getDecorView(), "本周业绩(本周)"));
        AchievementActivity screen = open(waitForStarted(AchievementActivity.class));
        assertEquals("1", count(screen, "新增合同"));
    }

    @Test
    public void aTrendsFiguresLeadToTheRecordsBehindThem() {
        AchievementActivity screen = achievement();
        trend(screen, "业绩金额").findViewById(R.id.tv_detail_data).performClick();
        AchievementStatisticsActivity statistics = open(waitForStarted(AchievementStatisticsActivity.class));
        RecyclerView figures = statistics.findViewById(R.id.recycle);
        TextView orders = shown(figures, "订单金额");
        assertEquals("8000.00", ((TextView) ((View) orders.getParent()).findViewById(R.id.tv_count)).getText().toString());

        clickRow(orders);
        AchievementStatisticsDetailActivity detail = open(waitForStarted(AchievementStatisticsDetailActivity.class));
        assertEquals("笔数", ((TextView) detail.findViewById(R.id.tv_left_label)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_left_value)).getText().toString());
        assertEquals("8000.00", ((TextView) detail.findViewById(R.id.tv_right_value)).getText().toString());
        LRecyclerView records = detail.findViewById(R.id.recycler_view);
        TextView order = shown(records, "DD19102");
        assertNotNull(findText((View) order.getParent(), "¥3000.00"));
        clickRow(order);
        Intent opened = waitForStarted(OrderDetailActivity.class);
        assertEquals("19102", opened.getStringExtra("dataId"));

        // a figure without money: its customers, and no right-hand pair
        trend(screen, "业绩数量").findViewById(R.id.tv_detail_data).performClick();
        AchievementStatisticsActivity counts = open(waitForStarted(AchievementStatisticsActivity.class));
        clickRow(shown(counts.findViewById(R.id.recycle), "成交客户"));
        AchievementStatisticsDetailActivity customers = open(waitForStarted(AchievementStatisticsDetailActivity.class));
        assertEquals(View.INVISIBLE, customers.findViewById(R.id.tv_right_label).getVisibility());
        TextView customer = shown(customers.findViewById(R.id.recycler_view), "上海明达贸易有限公司");
        assertNotNull(findText((View) customer.getParent().getParent(), "李娜"));
        clickRow(customer);
        assertEquals("2002", waitForStarted(CustomerDetailsActivity.class).getStringExtra("dataId"));
    }

    @Test
    public void followUpsFoundByKeywordOpenTheirCustomerOrThemselves() {
        FollowRecordListActivity list = PickerScreens.followRecords();
        ((EditText) list.findViewById(R.id.et_search)).setText("报价");
        waitFor("the keyword's records", () -> PickerScreens.rows(list) == 1);
        TextView content = shown(list.findViewById(R.id.recycler_view), "电话沟通报价细节");

        clickRow(content);
        Intent follow = waitForStarted(CustomerFollowDetailActivity.class);
        assertEquals("5001", follow.getStringExtra("dataId"));

        View row = content;
        while (row.findViewById(R.id.customer_rlayout_first) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.customer_rlayout_first).performClick();
        assertEquals("2001", waitForStarted(CustomerDetailsActivity.class).getStringExtra("dataId"));
    }
}
