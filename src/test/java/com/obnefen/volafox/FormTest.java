/*
 * Robolectric tests for the server-built customer forms: the company and personal add forms, the
 * record's read-only detail view, the edit form and the voice bar. The helpers work as follows:
 * companyForm reaches the company form through the list's add button and the type picker. field
 * finds a row as the direct child of the view with id lin_container. type writes into et_input,
 * and choose picks one option in the bottom sheet tagged "TAG". pickPlace posts a place as the
 * address list would, and submit taps confirm. Each test fills a form through these helpers, then
 * checks either the toast for a refused value or the record the test server stored under
 * customerApi.
 */
package com.obnefen.volafox;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.EditCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerInfoActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Server-driven forms: the add screen builds, checks and sends every field type; the record's fields read-only; edit. */
@RunWith(RobolectricTestRunner.class)
public class FormTest extends AppTest {

    /**
     * Every editable field of the server's company-customer form, one of each type the engine knows but the product
     * list, which a new customer, who bought nothing, is not offered.
     */
    private static final List<String> EDITABLE = Arrays.asList("客户名称", "联系人", "联系电话", "客户地址", "备注", "员工人数",
            "折扣率", "持股比例(%)", "授信额度(人民币/元)", "客户编号", "客户级别", "客户分组", "所属行业", "成立日期", "协作人", "负责人",
            "拜访地址", "附近客户", "上级客户", "附件", "门头照片", "服务期", "收货信息", "开票信息", "意向产品", "待发货产品",
            "添加回款计划", "客户分类", "对接人");

    /** The company-customer form as the list's add button and the type picker open it. */
    static AddCustomerActivity companyForm(CustomerListActivity list) {
        // fab opens the customer-type picker, not the form itself.
        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = open(waitForStarted(OASelectTypeActivity.class));
        clickRow(findText(types.getWindow().getDecorView(), "企业客户"));
        AddCustomerActivity form = open(waitForStarted(AddCustomerActivity.class));
        // Waits on the 对接人 label so the server's field list has been built before any row is
        // looked up.
        waitFor("the form", () -> findText(form.findViewById(R.id.lin_container), "对接人") != null);
        return form;
    }

    /** The form's row of a field, found by its label. */
    static View field(View root, String label) {
        waitFor("the field " + label, () -> findText(root, label) != null);   // forms load after the screen opens
        View view = findText(root, label);
        // Unlike FormPickersTest.field, this compares the parent's id rather than a view found
        // from an activity. It therefore works from any root view, on the add, edit and detail
        // screens alike.
        while (((View) view.getParent()).getId() != R.id.lin_container) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Works only on input rows, which hold et_input.
     */
    static void type(View root, String label, String text) {
        ((EditText) field(root, label).findViewById(R.id.et_input)).setText(text);
    }

    /** Picks an option of a single-choice field in its bottom sheet. */
    static void choose(AppCompatActivity form, String label, String option) {
        field(form.getWindow().getDecorView(), label).performClick();
        // The option sheet is a DialogFragment under the tag "TAG". Its dialog is read only after
        // the fragment has been added.
        waitFor("the options", () -> form.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        Dialog sheet = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
        findText(sheet.getWindow().getDecorView(), option).performClick();
        // Picking a single-choice option closes the sheet. Waiting for the tag to disappear
        // confirms the choice was taken before the test goes on.
        waitFor("the choice", () -> form.getSupportFragmentManager().findFragmentByTag("TAG") == null);
    }

    /** A place picked for the located visit address (no location comes here), as the address list posts it. */
    static void pickPlace(View root) {
        // Its coordinates reach the stored record as visitAddressLat 39.98 and visitAddressLng
        // 116.31.
        PoiInfo place = new PoiInfo();
        place.name = "中关村广场";
        place.address = "北京市海淀区中关村大街28号";
        place.location = new LatLng(39.98, 116.31);
        // The event name is the click-location action plus the field key visitAddress, which
        // routes the place to that field.
        new EventHelper().post("ACTION_CLICK_LOCATION_ADDRESS_visitAddress", place);
        TextView shown = field(root, "拜访地址").findViewById(R.id.tv_select);
        // The field shows the place name first, so startsWith checks it without relying on the
        // rest of the text.
        waitFor("the place", () -> shown.getText().toString().startsWith("中关村广场"));
    }

    /** Taps the confirm button (its listener takes one tap a frame). */
    static void submit(AppCompatActivity form) {
        form.findViewById(R.id.btn_sure).performClick();
        // The always-true wait gives the helper one pass after the tap. That way back-to-back
        // submit calls each count as a separate tap.
        waitFor("the tap", () -> true);
    }

    private static String value(View root, String label) {
        // Reads tv_content, the view read-only rows use; editable rows keep their value in
        // et_input or tv_select instead.
        return String.valueOf(((TextView) field(root, label).findViewById(R.id.tv_content)).getText());
    }

    @Test
    public void addFormBuildsEveryEditableTypeAndTheServerStoresWhatItCollects() {
        CustomerListActivity list = ListTest.customerList();
        // Expected number: KH, today's date as yyyyMMdd, then the count of stored records plus
        // one, padded to three digits. For example, with 4 records already stored the suffix is
        // 005. It is computed before the form opens.
        String number = String.format("KH%s%03d", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()),
                server().records("customerApi").size() + 1);
        AddCustomerActivity form = companyForm(list);
        View root = form.getWindow().getDecorView();
        LinearLayout container = form.findViewById(R.id.lin_container);
        assertEquals("新增企业客户", form.getToolbarTitle());
        // 29 labels plus the header and the flow's field make 31 children.
        assertEquals("the card-scan header, the flow's field and one row a field", EDITABLE.size() + 2, container.getChildCount());
        // Child 1 sits right under the header and shows the source customer's name. That name
        // comes back as sourceIdName.
        assertEquals("the flow's field on top", "北京远景科技有限公司",
                ((TextView) container.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        for (String label : EDITABLE) {
            assertNotNull(label, findText(container, label));
        }
        // Some select fields arrive with a value already chosen by the server.
        assertEquals("preset options", "华北区", ((TextView) field(root, "客户分组").findViewById(R.id.tv_select)).getText().toString());
        assertEquals("the signed-in user owns it", "张伟", ((TextView) field(root, "负责人").findViewById(R.id.tv_select)).getText().toString());

        type(root, "客户名称", "新锐测试科技有限公司");
        type(root, "联系人", "钱七");
        type(root, "联系电话", "13812345678");
        type(root, "备注", "年底前回访");
        // A negative count is sent as typed, as the stored staffCount of -120 shows.
        type(root, "员工人数", "-120");
        // Two decimals are the most the discount check allows; the refusal test shows 0.855 being
        // refused.
        type(root, "折扣率", "0.85");
        type(root, "持股比例(%)", "12.5");
        type(root, "授信额度(人民币/元)", "50000.00");
        type(root, "对接人", "孙八");
        choose(form, "客户级别", "重点客户");
        pickPlace(root);
        submit(form);

        waitFor("the save", form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server().records("customerApi").get(0);
        // Each pair is a stored key and its expected string, with null meaning the key is absent.
        // Fields left untouched still arrive, for example groupId 11, industry 21,23 and an empty
        // payment-plan list sent as []. 重点客户 is stored as level 1, and the company form as
        // customerType 1.
        String[][] expected = {{"dataName", "新锐测试科技有限公司"}, {"customerType", "1"}, {"linkmanName", "钱七"},
                {"linkmanPhone", "13812345678"}, {"memo", "年底前回访"}, {"staffCount", "-120"}, {"discountRate", "0.85"},
                {"shareRatio", "12.5"}, {"creditMoney", "50000.00"}, {"customerNo", number}, {"level", "1"},
                {"groupId", "11"}, {"industry", "21,23"}, {"foundDate", "2020-05-01"}, {"partners", "u2"},
                {"ownerUserId", "u1"}, {"visitAddressLat", "39.98"}, {"visitAddressLng", "116.31"},
                {"serviceTimeStart", "2026-01-01"}, {"serviceTimeEnd", "2026-12-31"}, {"consignee", null},
                {"invoice", null}, {"productOption", null},
                {"paymentPlans", "[]"}, {"customerTypeId", "3"}, {"contactName", "孙八"}, {"sourceId", "2001"},
                {"sourceIdName", "北京远景科技有限公司"}, {"rowId", null}};
        for (String[] pair : expected) {
            // A key missing from the record is compared as null.
            assertEquals(pair[0], pair[1], stored.has(pair[0]) ? stored.get(pair[0]).getAsString() : null);
        }

        View rows = list.findViewById(R.id.recycler_view);
        // The list that opened the form shows the new name once the form has finished.
        waitFor("the list to show the new customer", () -> findText(rows, "新锐测试科技有限公司") != null);
    }

    @Test
    public void emptyRequiredAndMalformedValuesAreRefusedBeforeAnythingIsSent() {
        AddCustomerActivity form = companyForm(ListTest.customerList());
        View root = form.getWindow().getDecorView();
        // Counts the stored customers first, so the refusals below can be shown to send nothing.
        int before = server().records("customerApi").size();
        // The visit address is set up front, so none of the refusals below reports it.
        pickPlace(root);

        // Each submit reports one problem: the empty name, then the unset level, then each
        // malformed number in field order.
        submit(form);
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        type(root, "客户名称", "恒通测试有限公司");
        submit(form);
        assertEquals("请选择客户级别", ShadowToast.getTextOfLatestToast());
        choose(form, "客户级别", "普通客户");
        // 1-2 is not a whole number.
        type(root, "员工人数", "1-2");
        submit(form);
        assertEquals("请输入正确员工人数", ShadowToast.getTextOfLatestToast());
        type(root, "员工人数", "12");
        type(root, "折扣率", "0.855");
        submit(form);
        assertEquals("请输入正确的折扣率(2位小数)", ShadowToast.getTextOfLatestToast());
        // Clearing the discount lets the check move past it, so an empty optional number passes.
        type(root, "折扣率", "");
        // Two dots make the credit limit malformed.
        type(root, "授信额度(人民币/元)", "1.5.0");
        submit(form);
        assertEquals("请输入正确的授信额度(2位小数)", ShadowToast.getTextOfLatestToast());
        type(root, "授信额度(人民币/元)", "");
        // The pause and the always-true wait give any request the refusals might have sent time to
        // arrive before the count is compared.
        sleep(300);
        waitFor("the screen", () -> true);
        assertEquals("nothing was sent", before, server().records("customerApi").size());

        type(root, "备注", "先记下的备注");
        // Only the next add request is refused. The form shows the server's message as a toast and
        // stays open.
        server().refuseNext("/customerApi/add", "客户名称已存在");
        submit(form);
        waitFor("the refusal", () -> "客户名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // the remark typed into a failed form comes back when the form is opened again
        Intent again = new Intent(form.getIntent());
        // A copy of the first intent reopens the same form type with the same extras.
        AddCustomerActivity reopened = open(again);
        waitFor("the form", () -> findText(reopened.findViewById(R.id.lin_container), "对接人") != null);
        assertEquals("先记下的备注", ((EditText) field(reopened.getWindow().getDecorView(), "备注")
                .findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void personalCustomerFromTheDashboardsAddSheetComesAsABareFieldList() {
        MainActivity main = LoginTest.loggedIn().get();
        waitFor("the dashboard", () -> findText(main.getWindow().getDecorView(), "示例贸易有限公司") != null);
        // The toolbar add button opens a dialog whose dic_recycle list holds the kinds of record
        // that can be added.
        main.findViewById(R.id.toolbar_iv_add).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.dic_recycle);
        waitFor("the add sheet", () -> findText(sheet, "客户") != null);
        clickRow(findText(sheet, "客户"));
        OASelectTypeActivity types = open(waitForStarted(OASelectTypeActivity.class));
        assertEquals("选择客户类型", types.getToolbarTitle());
        // The personal type opens the same add screen with a shorter field list.
        clickRow(findText(types.getWindow().getDecorView(), "个人客户"));
        AddCustomerActivity form = open(waitForStarted(AddCustomerActivity.class));
        View root = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "手机") != null);
        assertEquals("新增个人客户", form.getToolbarTitle());
        // Three children in all, against the company form's header plus one row for each field.
        assertEquals("no card-scan header", 3, ((ViewGroup) form.findViewById(R.id.lin_container)).getChildCount());

        type(root, "客户姓名", "周六");
        type(root, "手机", "13600000006");
        submit(form);
        waitFor("the save", form::isFinishing);
        JsonObject stored = server().records("customerApi").get(0);
        assertEquals("周六", stored.get("dataName").getAsString());
        // The personal form is stored as customerType 2, and its mobile number goes to phone
        // rather than linkmanPhone.
        assertEquals("2", stored.get("customerType").getAsString());
        assertEquals("13600000006", stored.get("phone").getAsString());
    }

    @Test
    public void customerInfoShowsEveryReadOnlyTypeAndEditSendsTheChangesToModify() {
        LoginTest.loggedIn();
        // as the customer's detail screen opens its full record
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
        intent.putExtra("customerId", "2101");
        // customerId is a string extra while BUSINESS_ID is an int.
        intent.putExtra("BUSINESS_ID", 101);
        CustomerInfoActivity info = open(intent);
        View root = info.getWindow().getDecorView();
        // The record's name shows once its fields have loaded.
        waitFor("the record's fields", () -> findText(root, "北京新锐科技有限公司") != null);

        assertEquals("13700000101", value(root, "联系电话"));
        assertEquals("重点客户", value(root, "客户级别"));
        assertEquals("华北区", value(root, "客户分组"));
        assertEquals("制造软件", value(root, "所属行业"));
        assertEquals("张伟", value(root, "负责人"));
        // Several collaborators are joined by a comma with no space.
        assertEquals("陈静,李娜", value(root, "协作人"));
        assertEquals("北京市海淀区中关村大街1号", value(root, "客户地址"));
        // The visit-address row shows the place name in tv_address rather than tv_content.
        assertEquals("中关村广场", ((TextView) field(root, "拜访地址").findViewById(R.id.tv_address)).getText().toString());
        assertEquals("北京远景科技有限公司", value(root, "上级客户"));
        // The record's one photo gives one child in the row's recycle list.
        assertEquals(1, ((ViewGroup) field(root, "门头照片").findViewById(R.id.recycle)).getChildCount());
        assertNotNull(findText(field(root, "附件"), "合作协议.pdf"));
        assertNotNull(findText(field(root, "往来统计"), "0.00"));
        assertEquals("查看详情", value(root, "客户介绍"));
        assertEquals("初步报价", value(root, "报价阶段"));
        // The intended products are summed into one line: 1 kind with a total quantity of 2.
        assertEquals("共1种产品，总数量2", value(root, "意向产品"));
        assertNotNull(findText(field(root, "服务期"), "2026年12月31日"));
        assertNotNull(findText(field(root, "收货信息"), "刘洋"));
        assertEquals("北京新锐科技有限公司", value(root, "开票信息"));
        assertEquals("2", value(root, "待发货产品"));
        assertNotNull(findText(field(root, "已购产品"), "工业路由器R100"));
        assertEquals("50000.00", value(root, "授信额度"));
        assertEquals("KH20260101001", value(root, "客户编号"));

        // 编辑 opens EditCustomerActivity with the record's values already filled in.
        findText(root, "编辑").performClick();
        EditCustomerActivity edit = open(waitForStarted(EditCustomerActivity.class));
        View form = edit.getWindow().getDecorView();
        waitFor("the fields to modify", () -> findText(form, "客户级别") != null);
        assertEquals("北京新锐科技有限公司", ((EditText) field(form, "客户名称").findViewById(R.id.et_input)).getText().toString());
        assertEquals("重点客户", ((TextView) field(form, "客户级别").findViewById(R.id.tv_select)).getText().toString());
        assertEquals("制造软件", ((TextView) field(form, "所属行业").findViewById(R.id.tv_select)).getText().toString());
        // 客户编号 stays a tv_content row on the edit form, so value can still read it there.
        assertEquals("a read-only field among them", "KH20260101001", value(form, "客户编号"));

        type(form, "客户名称", "北京新锐科技股份有限公司");
        // choose works on the edit screen as well, since it only needs the activity's decor view
        // and its fragment manager.
        choose(edit, "客户级别", "一般客户");
        submit(edit);
        waitFor("the save", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server().records("customerApi").get(0);
        assertEquals("北京新锐科技股份有限公司", stored.get("dataName").getAsString());
        // 一般客户 is stored as level 3. 所属行业 was not touched, yet it is still sent as 21,23.
        assertEquals("3", stored.get("level").getAsString());
        assertEquals("21,23", stored.get("industry").getAsString());
        // The detail screen underneath refreshes after the save, so the root captured before
        // editing now shows the new name.
        waitFor("the fields shown again", () -> findText(root, "北京新锐科技股份有限公司") != null);
        assertEquals("一般客户", value(root, "客户级别"));
    }

    @Test
    public void voiceInputListensOnAFormAndLeavesItWorking() {
        AddCustomerActivity form = companyForm(ListTest.customerList());
        View root = form.getWindow().getDecorView();
        // layout_voice is the voice bar, and layout_keyboard is the view whose height change
        // signals the keyboard.
        View voice = form.findViewById(R.id.layout_voice);
        View keyboardLayout = form.findViewById(R.id.layout_keyboard);
        EditText name = field(root, "客户名称").findViewById(R.id.et_input);
        // The name field takes focus before the keyboard is simulated.
        name.requestFocus();

        // the keyboard comes up: the layout gets shorter, the voice bar takes the confirm button's place
        keyboardLayout.layout(0, 0, keyboardLayout.getWidth(), keyboardLayout.getHeight() - 200);
        // A shrink of 200 pixels counts as the keyboard showing. Confirm becomes INVISIBLE,
        // keeping its space, rather than GONE.
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.btn_sure).getVisibility());

        // The session ends with a no-sound toast carrying error code -1.
        voice.performClick();
        waitFor("the session to end", () -> "没有听到声音（错误码：-1）".equals(ShadowToast.getTextOfLatestToast()));
        // When the session ends, the wave hides and the talk icon comes back.
        assertEquals("wave hidden again", View.GONE, voice.findViewById(R.id.lin_wave).getVisibility());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.iv_xun_talk).getVisibility());
        // The failed session writes nothing into the focused field.
        assertEquals("", name.getText().toString());

        // Growing the layout back by 200 counts as the keyboard hidden: the voice bar hides and
        // confirm shows again.
        keyboardLayout.layout(0, 0, keyboardLayout.getWidth(), keyboardLayout.getHeight() + 200);
        assertEquals(View.INVISIBLE, voice.getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_sure).getVisibility());
        name.setText("语音测试有限公司");
        choose(form, "客户级别", "重点客户");
        pickPlace(root);
        submit(form);
        waitFor("the save", form::isFinishing);
        // The form still saves normally after the voice session.
        assertEquals("语音测试有限公司", server().records("customerApi").get(0).get("dataName").getAsString());
    }
}
