/*
 * Static helpers that build and show the app's common dialogs: confirm and message alerts, list
 * menus, date and time pickers, a year/month/day wheel picker, a file picker and an
 * attachment-type menu. Most list menus go through showListDialog with a small listener class that
 * holds the values the menu needs and hands the click to a private static handler here. The wheel
 * pickers read three static lists that initDateData fills on a background thread, so that call
 * must finish before the pickers have data. Handlers copy text to the clipboard, open the dialer,
 * SMS or a map app, or start picker activities.
 */
package com.obnefen.volafox.utils.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.activity.NormalFilePickActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.DeviceUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.filepicker.controller.DialogSelectionListener;
import com.obnefen.volafox.widget.filepicker.model.DialogProperties;
import com.obnefen.volafox.widget.filepicker.view.FilePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;

import org.litepal.R;

/**
 * 
 * @ClassName: DialogUtils
 * @Description: 公用的dialog封装
 */
public class DialogUtils {

    /**
     * Year labels "1900" to "2099", one per wheel row. Row index is year minus 1900, so it stays
     * empty until initDateData's thread publishes it.
     */
    private static volatile ArrayList<String> years = new ArrayList<String>();
    /**
     * For each year row, the twelve month labels "1" to "12". The outer index matches years and
     * the inner index is month minus 1.
     */
    private static volatile ArrayList<ArrayList<String>> months = new ArrayList<ArrayList<String>>();
    /**
     * For each year and month, the day labels from "1" to that month's last day. It is indexed as
     * days[year - 1900][month - 1][day - 1].
     */
    private static volatile ArrayList<ArrayList<ArrayList<String>>> days = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Set when a build thread starts and never cleared in this class, so at most one thread is
     * ever started. It is read and written only inside the synchronized initDateData.
     */
    private static boolean dateDataLoading = false;

    /**
     * Builds the year, month and day label lists on a new thread and returns at once. Callers must
     * not expect the lists to be filled when it returns. It is synchronized so two callers cannot
     * both pass the flag check and start two threads.
     */
    public static synchronized void initDateData() {
        // Starts a build only if none has started yet and at least one list is still empty. A call
        // after the lists are filled does nothing.
        if (!dateDataLoading && (years.size() <= 0 || months.size() <= 0 || days.size() <= 0)) {
            dateDataLoading = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Fills local lists first, so the shared volatile fields are never seen half
                    // built.
                    ArrayList<String> newYears = new ArrayList<String>();
                    ArrayList<ArrayList<String>> newMonths = new ArrayList<ArrayList<String>>();
                    ArrayList<ArrayList<ArrayList<String>>> newDays = new ArrayList<ArrayList<ArrayList<String>>>();
                    // Outer loop runs 200 times, i from 1900 to 2099. Year rows and month rows are
                    // appended in step, so index k of each list refers to year 1900 + k.
                    for (int i = 1900; i < 2100; i++) {
                        newYears.add(i + "");
                        ArrayList<String> month = new ArrayList<String>();
                        ArrayList<ArrayList<String>> day = new ArrayList<ArrayList<String>>();
                        for (int j = 1; j < 13; j++) {
                            month.add(j + "");
                            ArrayList<String> d = new ArrayList<String>();
                            // Each month gets its own day list. Its length comes from
                            // DateUtils2.getMaxDayOfMonth for that year and month, and labels run
                            // from "1" up to that count.
                            int maxDayOfMonth = DateUtils2.getMaxDayOfMonth(i, j);
                            for (int m = 1; m <= maxDayOfMonth; m++) {
                                d.add(m + "");
                            }
                            day.add(d);
                        }
                        newDays.add(day);
                        newMonths.add(month);
                    }
                    // Each field is swapped in only after all three lists are complete. Readers of
                    // the volatile fields see either the old empty lists or the full new ones.
                    days = newDays;
                    months = newMonths;
                    years = newYears;
                }
            }.start();
        }
    }

    /**
     *
     * 显示日期对话框
     *
     * @Title: showDatePicker
     * @param year
     * @param month
     * @param day
     * @param manager
     * @param listener
     */
    public static void showDatePicker(int year, int month, int day, FragmentManager manager, DatePickerDialog.OnDateSetListener listener) {
        // Passes year, month and day straight to DatePickerDialog.newInstance without shifting
        // them. The listener receives the chosen date from that dialog.
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(listener, year, month, day, false);
        // Limits the picker to years 1900 to 2100, about the same span the wheel lists cover.
        datePickerDialog.setYearRange(1900, 2100);
        datePickerDialog.setCloseOnSingleTapDay(false);
        // The fixed tag names the fragment in the given FragmentManager.
        datePickerDialog.show(manager, "DATE_PICKER_TAG");
    }

    /**
     *
     * 显示时间对话框
     *
     * @Title: showTimePicker
     * @param hourOfDay
     * @param minute
     * @param manager
     * @param listener
     */
    public static void showTimePicker(int hourOfDay, int minute, FragmentManager manager, TimePickerDialog.OnTimeSetListener listener) {
        // Hour and minute go unchanged to TimePickerDialog.newInstance. The listener gets the
        // chosen time.
        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(listener, hourOfDay, minute, false, false);
        timePickerDialog.setVibrate(false);
        timePickerDialog.setCloseOnSingleTapMinute(false);
        timePickerDialog.show(manager, "TIME_PICKER_TAG");
    }

    /**
     *
     * 显示文件选择对话框
     *
     * @Title: showFilePicker
     * @param activity
     * @param listener
     */
    public static void showFilePicker(final Activity activity, DialogSelectionListener listener) {
        // Selection settings are set as raw numbers on DialogProperties, and the rest of the
        // defaults stay as they are.
        final DialogProperties properties = new DialogProperties();
        properties.selection_mode = 1;
        properties.selection_type = 0;
        // 创建文件对话框对象
        final FilePickerDialog selectFileDialog = new FilePickerDialog(activity, properties);
        // Title and button captions are fixed literals, not string resources.
        selectFileDialog.setTitle("\u9009\u62e9\u6587\u4ef6");
        selectFileDialog.setPositiveBtnName("\u786e\u5b9a");
        selectFileDialog.setNegativeBtnName("\u53d6\u6d88");
        // The listener receives the chosen paths when the positive button is pressed.
        selectFileDialog.setDialogSelectionListener(listener);
        selectFileDialog.show();
    }

    /**
     *
     * 显示附件选择
     *
     * @Title: showAttachmentPicker
     * @param context
     * @param maxNumber
     * @param helper
     */
    public static void showAttachmentPicker(final Context context, final int maxNumber, final EventHelper helper) {
        // Shows a three-item menu. The clicked index picks one of three attachment sources, and
        // maxNumber limits how many files the first two may return.
        String title = "\u8bf7\u9009\u62e9\u7c7b\u578b";
        String[] items = new String[] {
                "\u6587\u6863",
                "\u56fe\u7247",
                "\u6587\u4ef6"
        };
        showListDialog(context, title, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 opens NormalFilePickActivity, index 1 opens ImagePickActivity in
                // attachment mode, and index 2 opens the file-picker dialog. Any other index does
                // nothing.
                if (which == 0) {
                    Intent intent = new Intent(context, NormalFilePickActivity.class);
                    // The two activities read the limit under different extra keys,
                    // MAX_NUMBER_FILE here and MAX_NUMBER below.
                    intent.putExtra("MAX_NUMBER_FILE", maxNumber);
                    context.startActivity(intent);
                } else if (which == 1) {
                    Intent intent = new Intent(context, ImagePickActivity.class);
                    intent.putExtra("MAX_NUMBER", maxNumber);
                    intent.putExtra("TYPE_ATTACHMENT", true);
                    context.startActivity(intent);
                } else if (which == 2) {
                    // The cast needs context to be an Activity, or ClassCastException is thrown.
                    // Only this branch needs that, because FilePickerDialog is built from an
                    // Activity.
                    showFilePicker((Activity) context, new DialogSelectionListener() {
                        @Override
                        public void onSelectedFilePaths(String[] files) {
                            // Wraps each chosen path in a NormalFile. If no path is chosen the
                            // list is empty and is still posted.
                            ArrayList list = new ArrayList<>();
                            for (String filePath : files) {
                                File file = new File(filePath);
                                list.add(new NormalFile(file));
                            }
                            // The result goes back through EventHelper under the
                            // SELECT_ATTACHMENT_TO_FIELD key and not as a return value. Results
                            // from the two activities are not handled here.
                            helper.post("SELECT_ATTACHMENT_TO_FIELD", list);
                        }
                    });
                }
            }
        });
    }

    /**
     *
     * 列表对话框
     *
     * @Title: showListDialog
     * @param context
     * @param title
     * @param items 选择项
     * @param listener 选择事件的监听器
     */
    public static void showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        // Shared base for every menu here. The AlertDialog list passes the clicked row index as
        // which, counting from 0, and closes itself after a row is clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, listener);
        builder.create().show();
    }

    /**
     *
     * 确定取消对话框
     *
     * @Title: showConfirmDialog
     * @param context
     * @param title
     * @param message
     * @param positive
     */
    public static void showConfirmDialog(Context context, String title, String message, final DialogInterface.OnClickListener positive) {
        // The cancel button gets a null listener, so pressing it just closes the dialog. Button
        // captions come from string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        builder.setPositiveButton(com.jiaying.jxtpro.R.string.dialog_ensure, positive);
        builder.setNegativeButton(com.jiaying.jxtpro.R.string.dialog_cancel, null);
        builder.create().show();
    }

    /**
     *
     * 确定取消对话框
     *
     * @Title: showConfirmDialogWithCancel
     * @param context
     * @param title
     * @param message
     * @param positive
     * @param cancel
     */
    public static void showConfirmDialogWithCancel(Context context, String title, String message, final DialogInterface.OnClickListener positive, final DialogInterface.OnClickListener cancel) {
        // Same as showConfirmDialog, except the caller gets a callback when cancel is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        builder.setPositiveButton(com.jiaying.jxtpro.R.string.dialog_ensure, positive);
        builder.setNegativeButton(com.jiaying.jxtpro.R.string.dialog_cancel, cancel);
        builder.create().show();
    }

    /**
     *
     * 自定义确定取消对话框
     *
     * @Title: showCustomConfirmDialog
     * @param context
     * @param title
     * @param message
     * @param cancel
     * @param ensure
     * @param positive
     * @param negative
     */
    public static void showCustomConfirmDialog(Context context, String title, String message, String cancel, String ensure, final DialogInterface.OnClickListener positive, final DialogInterface.OnClickListener negative) {
        // Button captions are the caller's strings. ensure labels the positive button and cancel
        // labels the negative one.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        builder.setPositiveButton(ensure, positive);
        builder.setNegativeButton(cancel, negative);
        builder.create().show();

    }

    public static void showContactOptions(final Context context,
            final String phone,
            final String address,
            final String name,
            final double latitude,
            final double longitude) {
        // The app name is passed to the map apps as the source of the request.
        String appName = context.getResources().getString(R.string.app_name);
        // An empty title is passed, and the list rows alone describe the choices.
        String title = "";
        String[] items = new String[] {
                "\u547c\u53eb",
                "\u590d\u5236\u6536\u8d27\u4fe1\u606f",
                "\u8df3\u8f6c\u5230\u5730\u56fe"
        };
        // ContactOptionListener keeps all the values so onContactOptionClick can use them when a
        // row is clicked.
        showListDialog(context, title, items, ContactOptionListener.create(phone, context, name, address, appName, latitude, longitude));
    }

    /**
     *
     * 电话选项
     *
     * @param context
     * @param title
     * @param phone
     */
    public static void showPhoneOptions(final Context context, String title, final String phone) {
        // Row order fixes the index that onPhoneOptionClick switches on: 0 dials, 1 copies and 2
        // writes an SMS.
        String[] items = new String[] {
                "\u62e8\u6253\u7535\u8bdd",
                "\u590d\u5236",
                "\u53d1\u9001\u77ed\u4fe1"
        };
        showListDialog(context, title, items, PhoneOptionListener.create(phone, context));
    }

    public static void showMapOptions(final Context context,
            final String address,
            final double latitude,
            final double longitude) {
        // Used only by the map app's URI as the source name.
        String appName = context.getResources().getString(R.string.app_name);
        String[] items = new String[] {
                "\u590d\u5236",
                "\u8df3\u8f6c\u5230\u5730\u56fe\u5e94\u7528"
        };
        // Index 0 copies the address and index 1 opens a map app, as handled by onMapOptionClick.
        showListDialog(context, "", items, MapOptionListener.create(context, address, latitude, longitude, appName));
    }

    /**
     * Any index other than 0 counts as the map choice. Two map packages are tried in a fixed
     * order, and the first one installed wins.
     */
    private static void onMapOptionClick(Context context, String address, double latitude, double longitude, String appName, DialogInterface dialog, int which) {
        if (which == 0) {
            // The address is copied as it stands. With coordinates 31.2 and 121.5 the clipboard
            // still holds only the address text.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(address);
            ToastUtils.showToastMessage(context, "\u590d\u5236\u6210\u529f");
        } else {
            // The first package is preferred even when the second is also installed.
            if (DeviceUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
                try {
                    // The coordinates are joined as "lat,lng", for example "31.2,121.5". The
                    // address is URI-encoded for the title and content, and the app name is
                    // appended as is.
                    String baiduStr = "intent://map/marker?location=" + latitude + "," + longitude + "&title=" + Uri.encode(address) + "&content=" + Uri.encode(address) + "&src=" + appName + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    AppLogger.logInfo(baiduStr);
                    // Intent.getIntent parses the intent: URI and can throw on bad syntax. That
                    // case, and a failed start, fall to the catch, which shows the same toast as
                    // having no map app.
                    Intent baiduintent = Intent.getIntent(baiduStr);
                    context.startActivity(baiduintent);
                } catch (Exception e) {
                    ToastUtils.showToastMessage(context, "\u672a\u68c0\u6d4b\u5230\u5730\u56fe\u5e94\u7528");
                    e.printStackTrace();
                }
            } else if (DeviceUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                try {
                    // This URI passes lat and lon as separate parameters and the encoded address
                    // as the point name.
                    String amapStr = "androidamap://viewMap?sourceApplication=" + appName + "&poiname=" + Uri.encode(address) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0";
                    Intent amapintent = Intent.getIntent(amapStr);
                    context.startActivity(amapintent);
                } catch (Exception e) {
                    ToastUtils.showToastMessage(context, "\u672a\u68c0\u6d4b\u5230\u5730\u56fe\u5e94\u7528");
                    e.printStackTrace();
                }
            } else {
                // Shown when neither package is installed, so the user gets feedback instead of
                // nothing.
                ToastUtils.showToastMessage(context, "\u672a\u68c0\u6d4b\u5230\u5730\u56fe\u5e94\u7528");
            }
        }
    }

    /**
     * 消息提示对话框
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     */
    public static void showMessageDialog(Context context, String title, String message, final DialogInterface.OnClickListener listener) {
        // Has only a positive button. A null listener just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("\u786e\u5b9a", listener);
        builder.create().show();
    }

    /**
     *
     * 长按复制
     *
     * @Title: bindCopyLongClick
     * @param context
     * @param view
     * @param text
     */
    public static void bindCopyLongClick(Context context, TextView view, String text) {
        // Long clicks must be enabled, or the listener is never called.
        view.setLongClickable(true);
        view.setOnLongClickListener(CopyLongClickListener.create(context, text, view));
    }

    /**
     * Opens a one-row menu whose title is the text itself. Choosing the row copies the text
     * through CopyTextListener.
     */
    private static boolean onCopyLongClick(Context context, String text, TextView view, View v) {
        String[] items = new String[] {
                "\u590d\u5236\u5185\u5bb9"
        };
        String title = text;
        showListDialog(context, title, items, CopyTextListener.create(view, text, context));
        // Returning false tells Android the long click was not consumed, so other long-click
        // handling on the view can still run.
        return false;
    }

    /**
     * Shows a two-level wheel picker over the shared year and month lists. It reads them as they
     * are at call time, so initDateData must have finished first.
     */
    public static void showYearMonthPicker(Context context, OptionsPickerView.OnOptionsSelectListener listener, int year, int month) {
        OptionsPickerView pickerView = new OptionsPickerView<String>(context);
        pickerView.setTitle("\u9009\u62e9\u65f6\u95f4");
        // Passes null for the third level, so only year and month wheels show.
        pickerView.setPicker(years, months, null, true);
        pickerView.setCyclic(false, false, false);
        pickerView.setCancelable(true);
        // Turns the date into wheel indexes. For example, 2024 and 3 select rows 124 and 2. A year
        // outside 1900 to 2099 gives an index outside the list.
        pickerView.setSelectOptions(year - 1900, month - 1);
        pickerView.setOnoptionsSelectListener(listener);
        pickerView.show();
    }

    /**
     * Like showYearMonthPicker, but with a day wheel whose row counts follow the chosen month.
     */
    public static void showYearMonthDayPicker(Context context, OptionsPickerView.OnOptionsSelectListener listener, int year, int month, int day) {
        OptionsPickerView pickerView = new OptionsPickerView<String>(context);
        pickerView.setTitle("\u9009\u62e9\u65f6\u95f4");
        pickerView.setPicker(years, months, days, true);
        pickerView.setCyclic(false, false, false);
        pickerView.setCancelable(true);
        // For example, 2024-03-15 selects rows 124, 2 and 14.
        pickerView.setSelectOptions(year - 1900, month - 1, day - 1);
        pickerView.setOnoptionsSelectListener(listener);
        pickerView.show();
    }

    /**
     *
     * 选项对话框：复制内容（附带说明），或拨打选项中的号码
     *
     */
    public static void showOptionsDialog(Context context, String title, String[] items, String text) {
        // The dialog title is passed as the listener's text and the caller's text as its label.
        // With title "A" and text "B", copying gives "A(B)".
        showListDialog(context, title, items, ListOptionListener.create(items, context, title, text));
    }

    /**
     *
     * 复制内容选项点击
     *
     * @Title: onCopyTextClick
     * @param view
     * @param text
     * @param context
     * @param dialog
     * @param which
     */
    private static void onCopyTextClick(TextView view, String text, Context context, DialogInterface dialog, int which) {
        // Closes the menu before acting.
        dialog.dismiss();
        switch (which) {
            case 0:
                // The clipboard comes from the view's context, while the toast uses the passed
                // context. Only index 0 does anything.
                ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(text);
                ToastUtils.showToastMessage(context, "\u5185\u5bb9\u590d\u5236\u6210\u529f");
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 dials, 1 copies and 2 opens an SMS to phone. Any other index does nothing.
     */
    private static void onPhoneOptionClick(String phone, Context context, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Dials only the part before the first comma. For example, "5551234,88" dials
                // "5551234". Reassigning the parameter affects this case only.
                if (phone.contains(",")) {
                    phone = phone.substring(0, phone.indexOf(","));
                }
                Uri telUri = Uri.parse("tel:" + phone);
                context.startActivity(new Intent(Intent.ACTION_DIAL, telUri));
                break;
            case 1:
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full phone string, comma part included.
                clipboardManager.setText(phone);
                ToastUtils.showToastMessage(context, "\u590d\u5236\u6210\u529f");
                break;
            case 2:
                // ACTION_SENDTO with an smsto: URI opens a message to the full phone string.
                Uri smsUri = Uri.parse("smsto:" + phone);
                context.startActivity(new Intent(Intent.ACTION_SENDTO, smsUri));
                break;
        }
    }

    /**
     * Index 0 dials, 1 copies the contact details, and any other index opens a map app in the same
     * order as onMapOptionClick.
     */
    private static void onContactOptionClick(String phone,
            final Context context,
            final String name,
            final String address,
            String appName,
            double latitude,
            double longitude,
            DialogInterface dialog,
            int which) {
        // Unlike onPhoneOptionClick, phone is dialed exactly as given, with no comma handling.
        if (which == 0) {
            Uri telUri = Uri.parse("tel:" + phone);
            context.startActivity(new Intent(Intent.ACTION_DIAL, telUri));
        } else if (which == 1) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is name, three spaces, phone, a line break, then address. For
            // example: "Li   555\nMain St".
            clipboardManager.setText(name + "   " + phone + "\n" + address);
            ToastUtils.showToastMessage(context, "\u590d\u5236\u6210\u529f");
        } else {
            if (DeviceUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
                try {
                    // This marker URI is built from the address and app name. Latitude and
                    // longitude are used only in the second app's URI.
                    String baiduStr = "intent://map/marker?title=" + Uri.encode(address) + "&content=" + Uri.encode(address) + "&src=" + appName + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    AppLogger.logInfo(baiduStr);
                    Intent baiduintent = Intent.getIntent(baiduStr);
                    context.startActivity(baiduintent);
                } catch (Exception e) {
                    ToastUtils.showToastMessage(context, "\u672a\u68c0\u6d4b\u5230\u5730\u56fe\u5e94\u7528");
                    e.printStackTrace();
                }
            } else if (DeviceUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                try {
                    String amapStr = "androidamap://viewMap?sourceApplication=" + appName + "&poiname=" + Uri.encode(address) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0";
                    Intent amapintent = Intent.getIntent(amapStr);
                    context.startActivity(amapintent);
                } catch (Exception e) {
                    ToastUtils.showToastMessage(context, "\u672a\u68c0\u6d4b\u5230\u5730\u56fe\u5e94\u7528");
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToastMessage(context, "\u672a\u68c0\u6d4b\u5230\u5730\u56fe\u5e94\u7528");
            }
        }
    }

    /**
     * Chooses the action from the clicked item's text, not its position. One fixed literal copies,
     * and every other item is treated as a number to dial.
     */
    private static void onListOptionClick(String[] items, Context context, String text, String label, DialogInterface dialog, int which) {
        // Dereferences items[which], so items must be the same array shown in the dialog.
        switch (items[which]) {
            case "\u590d\u5236":
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                StringBuilder content = new StringBuilder(text);
                // The label is added in parentheses only when it is not empty. With text "T" and
                // label "L" the copy is "T(L)", and with an empty label it is just "T".
                if (!StringUtils.isEmpty((CharSequence) label)) {
                    content.append("(").append(label).append(")");
                }
                clipboardManager.setText(content.toString());
                ToastUtils.showToastMessage(context, "\u590d\u5236\u6210\u529f");
                break;
            // For example, an item "AB5551234" dials tel:5551234. An item shorter than two
            // characters makes substring throw.
            default:
                // 其余选项为号码项，去掉前两个字符后拨号
                Uri telUri = Uri.parse("tel:" + items[which].substring(2));
                context.startActivity(new Intent(Intent.ACTION_DIAL, telUri));
                break;
        }
    }

    /**
     * Holds the copy menu's view, text and context, and sends each click to onCopyTextClick.
     */
    static final class CopyTextListener implements DialogInterface.OnClickListener {
        private final TextView view;
        private final String text;
        private final Context context;

        private CopyTextListener(TextView view, String text, Context context) {
            this.view = view;
            this.text = text;
            this.context = context;
        }

        public static DialogInterface.OnClickListener create(TextView view, String text, Context context) {
            return new CopyTextListener(view, text, context);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.onCopyTextClick(view, text, context, dialog, which);
        }
    }

    /**
     * Holds the values bindCopyLongClick needs and hands each long click to onCopyLongClick,
     * returning its result.
     */
    static final class CopyLongClickListener implements View.OnLongClickListener {
        private final Context context;
        private final String text;
        private final TextView view;

        private CopyLongClickListener(Context context, String text, TextView view) {
            this.context = context;
            this.text = text;
            this.view = view;
        }

        public static View.OnLongClickListener create(Context context, String text, TextView view) {
            return new CopyLongClickListener(context, text, view);
        }

        @Override
        public boolean onLongClick(View v) {
            return DialogUtils.onCopyLongClick(context, text, view, v);
        }
    }

    /**
     * Keeps the contact's phone, name, address, app name and coordinates from showContactOptions
     * until a row is clicked.
     */
    static final class ContactOptionListener implements DialogInterface.OnClickListener {
        private final String phone;
        private final Context context;
        private final String name;
        private final String address;
        private final String appName;
        private final double latitude;
        private final double longitude;

        private ContactOptionListener(String phone, Context context, String name, String address, String appName, double latitude, double longitude) {
            this.phone = phone;
            this.context = context;
            this.name = name;
            this.address = address;
            this.appName = appName;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public static DialogInterface.OnClickListener create(String phone, Context context, String name, String address, String appName, double latitude, double longitude) {
            return new ContactOptionListener(phone, context, name, address, appName, latitude, longitude);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.onContactOptionClick(phone, context, name, address, appName, latitude, longitude, dialog, which);
        }
    }

    /**
     * Keeps the shown items array, so onListOptionClick can look up the clicked row's text by
     * index.
     */
    static final class ListOptionListener implements DialogInterface.OnClickListener {
        private final String[] items;
        private final Context context;
        private final String text;
        private final String label;

        private ListOptionListener(String[] items, Context context, String text, String label) {
            this.items = items;
            this.context = context;
            this.text = text;
            this.label = label;
        }

        public static DialogInterface.OnClickListener create(String[] items, Context context, String text, String label) {
            return new ListOptionListener(items, context, text, label);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.onListOptionClick(items, context, text, label, dialog, which);
        }
    }

    /**
     * Keeps showMapOptions' address, coordinates and app name, and hands each click to
     * onMapOptionClick.
     */
    static final class MapOptionListener implements DialogInterface.OnClickListener {
        private final Context context;
        private final String address;
        private final double latitude;
        private final double longitude;
        private final String appName;

        private MapOptionListener(Context context, String address, double latitude, double longitude, String appName) {
            this.context = context;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.appName = appName;
        }

        public static DialogInterface.OnClickListener create(Context context, String address, double latitude, double longitude, String appName) {
            return new MapOptionListener(context, address, latitude, longitude, appName);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.onMapOptionClick(context, address, latitude, longitude, appName, dialog, which);
        }
    }

    /**
     * Keeps the phone string and context from showPhoneOptions, and hands each click to
     * onPhoneOptionClick.
     */
    static final class PhoneOptionListener implements DialogInterface.OnClickListener {
        private final String phone;
        private final Context context;

        private PhoneOptionListener(String phone, Context context) {
            this.phone = phone;
            this.context = context;
        }

        public static DialogInterface.OnClickListener create(String phone, Context context) {
            return new PhoneOptionListener(phone, context);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DialogUtils.onPhoneOptionClick(phone, context, dialog, which);
        }
    }
}
