/*
 * Drives the sales-performance screens under Robolectric and checks the figures they show against
 * the records the test server holds. achievement() opens the screen through the apps grid and
 * waits for its eight overview rows. figure, count and ratio walk from a row's label to its
 * sibling views, and trend switches to the second tab to find one card. records and orders
 * recompute expected counts and sums from server().records for a day range and owner, so most
 * assertions follow whatever the server holds rather than fixed numbers. customPeriod drives the
 * date picker and calls pickDay once per end of the period, begin before end, before a test reads
 * the refreshed filter text.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.achievement.AchievementActivity;
import com.obnefen.volafox.ui.crm.achievement.AchievementStatisticsActivity;
import com.obnefen.volafox.ui.crm.achievement.AchievementStatisticsDetailActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowDetailActivity;
import com.obnefen.volafox.ui.crm.follow.FollowRecordListActivity;
import com.obnefen.volafox.ui.crm.order.OrderDetailActivity;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Formats both ends of a period as the filter text shows them: year, then zero-padded month
     * and day, separated by slashes. The two ends are joined by " - ".
     */
    private static final DateTimeFormatter SLASHES = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** The performance screen as the apps grid opens it, with its overview loaded. */
    static AchievementActivity achievement() {
        // Starts from the logged-in main screen. rb_application switches it to the apps grid, and
        // the row labelled with the performance title is then clicked.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(shown(main.findViewById(R.id.recycle), "销售业绩"));
        // Under Robolectric the click only records the intent to start the screen, so the intent
        // is fetched and opened here to get a live activity.
        AchievementActivity screen = open(waitForStarted(AchievementActivity.class));
        // The overview fills in asynchronously. Callers rely on all eight rows being bound,
        // because figure looks rows up by their label.
        waitFor("the overview", () -> ((RecyclerView) screen.findViewById(R.id.recycle)).getAdapter().getItemCount() == 8);
        return screen;
    }

    /** The overview row of a figure: its count text view. */
    private static TextView figure(AchievementActivity screen, String name) {
        // Goes from the label's text view to its parent row and finds tv_count there. The label
        // and the count must therefore share one parent.
        return ((View) shown(screen.findViewById(R.id.recycle), name).getParent()).findViewById(R.id.tv_count);
    }

    private static String count(AchievementActivity screen, String name) {
        return figure(screen, name).getText().toString();
    }

    private static TextView ratio(AchievementActivity screen, String name) {
        // tv_radio is looked up in the parent of the count view, so it must sit in the same group
        // as tv_count.
        return ((View) figure(screen, name).getParent()).findViewById(R.id.tv_radio);
    }

    /** The trend card of a title on the trend tab. */
    private static View trend(AchievementActivity screen, String title) {
        ((TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Tab 1 is the trend tab, and the list with id recycle is read after selecting it.
        RecyclerView list = screen.findViewById(R.id.recycle);
        View card = shown(list, title);
        // Climbs from the title text to the list's direct child. Later lookups of the chart and
        // its buttons then stay within that one card and cannot reach another card's views with
        // the same ids.
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** A module's records the server holds added from..to by an owner (by anyone for null): their number and the sum of an amount. */
    private static double[] records(String module, String money, LocalDate from, LocalDate to, String owner) {
        // figures[0] is the record count and figures[1] the summed amount. Doubles hold both so
        // that one array returns them.
        double[] figures = new double[2];
        for (JsonObject record : server().records(module)) {
            // Records without addTime are skipped. Because && binds tighter than ||, a null owner
            // matches every dated record, while a given owner also requires a matching
            // ownerUserId.
            if (record.has("addTime") && (owner == null || record.has("ownerUserId") && owner.equals(record.get("ownerUserId").getAsString()))) {
                // Only the first ten characters are parsed, as an ISO date. A value like
                // yyyy-MM-dd HH:mm:ss keeps its yyyy-MM-dd part, and the range check is inclusive
                // at both ends.
                LocalDate day = LocalDate.parse(record.get("addTime").getAsString().substring(0, 10));
                if (!day.isBefore(from) && !day.isAfter(to)) {
                    figures[0]++;
                    // Every matching record must carry the money field; otherwise get returns null
                    // and getAsDouble throws.
                    figures[1] += record.get(money).getAsDouble();
                }
            }
        }
        return figures;
    }

    static double[] orders(LocalDate from, LocalDate to, String owner) {
        // Order count and orderMoney total for the range, optionally for one owner.
        return records("orderApi", "orderMoney", from, to, owner);
    }

    /** A figure's ratio to the days before as the overview shows it: a rise (or none) red with its percent, a fall green. */
    private static void assertRatio(AchievementActivity screen, String name, double now, double before) {
        // Percent change, rounded to a whole number. A zero base counts as 100 for any rise and 0
        // otherwise. For example, now 4000 and before 5000 gives round(-1000*100/5000) = -20.
        int percent = before == 0 ? (now > 0 ? 100 : 0) : (int) Math.round((now - before) * 100 / before);
        // The text shows only the magnitude, so -20 appears as 20%. The sign is carried by the
        // colour checked next.
        assertEquals(Math.abs(percent) + "%", ratio(screen, name).getText().toString());
        // A change of zero counts as a rise and expects the rise colour.
        assertEquals(screen.getResources().getColor(percent >= 0 ? R.color.check_time_abnormal : R.color.state_green_bg),
                ratio(screen, name).getCurrentTextColor());
    }

    /** Picks a day in the year-month-day wheels a custom period date opens. */
    private static void pickDay(TextView date, LocalDate day) {
        date.performClick();
        // The date view's click must leave the wheel picker as the latest dialog.
        OptionsPickerView<?> wheels = (OptionsPickerView<?>) ShadowDialog.getLatestDialog();
        // Wheel indexes are zero-based: year Y maps to Y-1900, month m to m-1 and day d to d-1.
        // For example, the 15th of March maps to month 2 and day 14.
        wheels.setSelectOptions(day.getYear() - 1900, day.getMonthValue() - 1, day.getDayOfMonth() - 1);
        wheels.findViewById(R.id.btn_confirm).performClick();
        // Waiting for the dialog to close before returning keeps the next pickDay from acting on
        // this dialog.
        waitFor("the wheels to close", () -> !wheels.isShowing());
    }

    @Test
    public void overviewAndTrendsCountTheWeeksOrdersContractsAndPayments() {
        AchievementActivity screen = achievement();
        // The default period is the current Monday-to-Sunday week. previousOrSame keeps today when
        // today is a Monday.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        assertEquals(monday.format(SLASHES) + " - " + monday.plusDays(6).format(SLASHES),
                ((TextView) screen.findViewById(R.id.tv_date_filter)).getText().toString());
        assertEquals("示例贸易有限公司", ((TextView) screen.findViewById(R.id.tv_dept_filter)).getText().toString());
        // The fixed figures below depend on the test server's records for the current week.
        assertEquals("2", count(screen, "新增订单"));
        assertEquals("8000.00", count(screen, "订单金额"));
        assertEquals("2", count(screen, "成交客户"));
        assertEquals("3000.00", count(screen, "待回款金额"));

        View card = trend(screen, "业绩金额");
        LineChart chart = card.findViewById(R.id.chart);
        // today is the day's index in the week, 0 for Monday through 6 for Sunday, matching the
        // chart's one entry per day.
        int today = (int) java.time.temporal.ChronoUnit.DAYS.between(monday, LocalDate.now());
        assertEquals(8000f, ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getEntryForIndex(today).getY(), 0.01f);
        assertEquals(2000f, ((LineDataSet) chart.getLineData().getDataSetByIndex(2)).getEntryForIndex(today).getY(), 0.01f);
        // Checks a day other than today: index 6, or index 0 when today is Sunday (6 - 6 == 0).
        // That day must be zero, which shows there is one point per weekday.
        assertEquals("a point a day of the week", 0f, ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getEntryForIndex(6 - today == 0 ? 0 : 6).getY(), 0.01f);

        TextView orders = card.findViewById(R.id.tv_line_one);
        assertEquals("订单金额", orders.getText().toString());
        // The first click on the legend label hides the line and greys the label, and the second
        // click restores both, so the two clicks must stay paired.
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
        // The dashboard header loads after the main screen appears, so the test waits for its text
        // before clicking it.
        waitFor("the dashboard", () -> findText(main.getWindow().getDecorView(), "本周业绩(本周)") != null);
        clickRow(findText(main.getWindow().getDecorView(), "本周业绩(本周)"));
        AchievementActivity screen = open(waitForStarted(AchievementActivity.class));
        assertEquals("1", count(screen, "新增合同"));
    }

    @Test
    public void aDashboardTileCountsTheWeeksRecordsAndListsThem() {
        View dashboard = LoginTest.loggedIn().get().getWindow().getDecorView();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // The expected tile is recomputed from the server's orders for this week and formatted
        // with two decimals. That text is also how the tile is found, and its parent is clicked.
        double[] week = orders(monday, monday.plusDays(6), null);
        String amount = String.format("%.2f", week[1]);
        waitFor("the week's order amount", () -> findText(dashboard, amount) != null);
        ((View) findText(dashboard, amount).getParent()).performClick();
        AchievementStatisticsDetailActivity detail = open(waitForStarted(AchievementStatisticsDetailActivity.class));
        // The left value shows the order count as a whole number, so the double is cast to int.
        assertEquals(String.valueOf((int) week[0]), ((TextView) detail.findViewById(R.id.tv_left_value)).getText().toString());
        LRecyclerView records = detail.findViewById(R.id.recycler_view);
        // The record list fills asynchronously. Its row count must equal the week's order count
        // before the order numbers are looked up.
        waitFor("the week's orders", () -> ListTest.rows(records).getItemCount() == (int) week[0]);
        assertNotNull(shown(records, "DD19101"));
        assertNotNull(shown(records, "DD19102"));
    }

    /** Picks its own period (自定义) in the date filter. */
    private static void customPeriod(AchievementActivity screen, LocalDate from, LocalDate to) {
        screen.findViewById(R.id.tv_date_filter).performClick();
        // The picker must be started with SELECT_TYPE_DEFAULT set to 3, and that is checked before
        // it is opened.
        Intent started = waitForStarted(SelectDateActivity.class);
        assertEquals(3, started.getIntExtra("SELECT_TYPE_DEFAULT", 0));
        SelectDateActivity picker = open(started);
        RecyclerView periods = picker.findViewById(R.id.recycle);
        clickRow(shown(periods, "自定义"));
        // The begin and end date views are found through the row holding the separator text
        // between them.
        View panel = (View) shown(periods, "至").getParent();
        pickDay(panel.findViewById(R.id.tv_begin_date), from);
        pickDay(panel.findViewById(R.id.tv_end_date), to);
        // Confirming hands control back to the performance screen. Callers then wait for the
        // filter text or a toast rather than reading it at once.
        picker.findViewById(R.id.iv_confirm).performClick();
    }

    @Test
    public void aCustomPeriodEndingBeforeItStartsIsRefused() {
        // A period whose end lies three days before its start must be refused with a toast and not
        // applied.
        customPeriod(achievement(), LocalDate.now(), LocalDate.now().minusDays(3));
        waitFor("the refusal", () -> "结束日期不能早于开始日期".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCustomPeriodComparesWithTheDaysBeforeItAndAColleagueNarrowsTheFigures() {
        AchievementActivity screen = achievement();
        // from is nine days back, so the period from..today spans ten days inclusive, the same
        // length as the comparison range.
        LocalDate from = LocalDate.now().minusDays(9);
        customPeriod(screen, from, LocalDate.now());

        waitFor("the period's figures", () -> ((TextView) screen.findViewById(R.id.tv_date_filter)).getText().toString()
                .equals(from.format(SLASHES) + " - " + LocalDate.now().format(SLASHES)));
        // against the ten days before: the orders the server holds then and one payment of 4000.00
        double[] orders = orders(from, LocalDate.now(), null);
        // before covers from-10 through from-1, the ten days just before the period.
        double[] before = orders(from.minusDays(10), from.minusDays(1), null);
        assertEquals(String.format("%.2f", orders[1]), count(screen, "订单金额"));
        assertRatio(screen, "订单金额", orders[1], before[1]);
        assertRatio(screen, "新增订单", orders[0], before[0]);
        // Payments use backMoney as their amount, and the same ten-day windows as the orders.
        assertRatio(screen, "回款金额", records("paymentApi", "backMoney", from, LocalDate.now(), null)[1],
                records("paymentApi", "backMoney", from.minusDays(10), from.minusDays(1), null)[1]);

        screen.findViewById(R.id.tv_dept_filter).performClick();
        // Option 1 of the dialog the filter opens leads to the colleague picker.
        chooseInDialog(1);
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        clickRow(shown(people.findViewById(R.id.recycler), "李娜"));
        people.findViewById(R.id.btn_sure).performClick();
        waitFor("her figures", () -> "李娜".equals(((TextView) screen.findViewById(R.id.tv_dept_filter)).getText().toString()));
        // After the colleague is picked, the figures narrow to owner u4, while the custom period
        // stays in the date filter.
        assertEquals(String.format("%.2f", orders(from, LocalDate.now(), "u4")[1]), count(screen, "订单金额"));
        assertEquals(String.format("%.2f", records("paymentApi", "backMoney", from, LocalDate.now(), "u4")[1]), count(screen, "回款金额"));
        assertEquals(from.format(SLASHES) + " - " + LocalDate.now().format(SLASHES),
                ((TextView) screen.findViewById(R.id.tv_date_filter)).getText().toString());
    }

    @Test
    public void aTrendsFiguresLeadToTheRecordsBehindThem() {
        AchievementActivity screen = achievement();
        trend(screen, "业绩金额").findViewById(R.id.tv_detail_data).performClick();
        AchievementStatisticsActivity statistics = open(waitForStarted(AchievementStatisticsActivity.class));
        RecyclerView figures = statistics.findViewById(R.id.recycle);
        TextView orders = shown(figures, "订单金额");
        assertEquals("8000.00", ((TextView) ((View) orders.getParent()).findViewById(R.id.tv_count)).getText().toString());

        // Clicking the figure's row opens its detail, with the count on the left and the amount on
        // the right.
        clickRow(orders);
        AchievementStatisticsDetailActivity detail = open(waitForStarted(AchievementStatisticsDetailActivity.class));
        assertEquals("笔数", ((TextView) detail.findViewById(R.id.tv_left_label)).getText().toString());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_left_value)).getText().toString());
        assertEquals("8000.00", ((TextView) detail.findViewById(R.id.tv_right_value)).getText().toString());
        LRecyclerView records = detail.findViewById(R.id.recycler_view);
        TextView order = shown(records, "DD19102");
        // Record rows show amounts with the yuan sign and two decimals.
        assertNotNull(findText((View) order.getParent(), "¥3000.00"));
        clickRow(order);
        Intent opened = waitForStarted(OrderDetailActivity.class);
        // The order detail receives the shown number's digits without its DD prefix as dataId.
        assertEquals("19102", opened.getStringExtra("dataId"));

        // a figure without money: its customers, and no right-hand pair
        trend(screen, "业绩数量").findViewById(R.id.tv_detail_data).performClick();
        AchievementStatisticsActivity counts = open(waitForStarted(AchievementStatisticsActivity.class));
        clickRow(shown(counts.findViewById(R.id.recycle), "成交客户"));
        AchievementStatisticsDetailActivity customers = open(waitForStarted(AchievementStatisticsDetailActivity.class));
        // For a count-only figure the right label is INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, customers.findViewById(R.id.tv_right_label).getVisibility());
        TextView customer = shown(customers.findViewById(R.id.recycler_view), "上海明达贸易有限公司");
        // The owner's name sits two levels above the customer name's view in the row.
        assertNotNull(findText((View) customer.getParent().getParent(), "李娜"));
        clickRow(customer);
        assertEquals("2002", waitForStarted(CustomerDetailsActivity.class).getStringExtra("dataId"));
    }

    @Test
    public void followUpsFoundByKeywordOpenTheirCustomerOrThemselves() {
        FollowRecordListActivity list = PickerScreens.followRecords();
        ((EditText) list.findViewById(R.id.et_search)).setText("报价");
        // Typing the keyword narrows the list, which must settle on exactly one row before the row
        // is read.
        waitFor("the keyword's records", () -> PickerScreens.rows(list) == 1);
        TextView content = shown(list.findViewById(R.id.recycler_view), "电话沟通报价细节");

        // Tapping the content opens the follow-up itself, while the row's customer area opens the
        // customer.
        clickRow(content);
        Intent follow = waitForStarted(CustomerFollowDetailActivity.class);
        assertEquals("5001", follow.getStringExtra("dataId"));

        View row = content;
        // Climbs from the content text to the first ancestor holding customer_rlayout_first, so
        // that the click lands on the same row's customer area.
        while (row.findViewById(R.id.customer_rlayout_first) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.customer_rlayout_first).performClick();
        assertEquals("2001", waitForStarted(CustomerDetailsActivity.class).getStringExtra("dataId"));
    }
}
