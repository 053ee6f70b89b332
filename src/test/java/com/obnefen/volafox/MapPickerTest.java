/*
 * Drives the delivery form's address map and the field punch screen's sign-in address list through
 * a run where the location fix fails and no address or nearby place comes back, and checks what
 * reaches the calling screen. Each test opens the picker from a form field, waits for the failure
 * toast and the marked-point label, then follows the result back to the caller. mapOf holds the
 * shared opening step. The tests depend on the order in which screens start and results are
 * delivered, because each one waits for the next started intent.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.field.activity.SearchAddressActivity;
import com.obnefen.volafox.ui.field.activity.SelectAddressActivity;
import com.obnefen.volafox.ui.field.activity.SignAddressListActivity;
import com.obnefen.volafox.ui.oa.check.CheckOutSideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.FormPickersTest.deliveryForm;
import static com.obnefen.volafox.FormPickersTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map pickers without a location source or a geocoder that finds anything (the stand-ins here): what the user
 * gets when the fix fails and no address or place comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPickerTest extends AppTest {

    /**
     * Taps the 送货地址 field's init view, waits for the SelectAddressActivity intent and asserts that
     * it names the form field sendAddress. It returns the controller, so a caller can either take
     * the activity or keep the controller to deliver results later.
     */
    private static ActivityController<SelectAddressActivity> mapOf(AddDeliveryActivity form) {
        field(form, "送货地址").findViewById(R.id.fl_init).performClick();
        Intent started = waitForStarted(SelectAddressActivity.class);
        assertEquals("sendAddress", started.getStringExtra("FIELD_NAME"));
        return start(started);
    }

    @Test
    public void markedPointComesBackToTheAddressFieldWhenNoAddressIsFound() {
        AddDeliveryActivity form = deliveryForm();
        SelectAddressActivity map = mapOf(form).get();
        // The label is read only after the failure toast and only once it starts with the
        // marked-point prefix, so point captures whatever text the map set for the bare point.
        waitFor("the failed fix", () -> ShadowToast.showedToast("定位失败"));
        TextView marked = map.findViewById(R.id.tv_location);
        waitFor("the point without an address", () -> marked.getText().toString().startsWith("当前标记地址("));
        String point = marked.getText().toString();

        // Confirming finishes the map. The form field must then show exactly the captured text,
        // make its detail row lin_add visible and move focus into the detail input.
        map.findViewById(R.id.btn_sure).performClick();
        assertTrue(map.isFinishing());
        View address = field(form, "送货地址");
        waitFor("the point on the form",
                () -> point.equals(((TextView) address.findViewById(R.id.tv_select_address)).getText().toString()));
        assertEquals(View.VISIBLE, address.findViewById(R.id.lin_add).getVisibility());
        assertTrue("the detail is typed next", address.findViewById(R.id.et_input_detail).hasFocus());
    }

    @Test
    public void placeSearchThatFindsNothingSaysSoAndLeavesTheMapAsItWas() {
        AddDeliveryActivity form = deliveryForm();
        ActivityController<SelectAddressActivity> map = mapOf(form);
        waitFor("the point without an address",
                () -> ((TextView) map.get().findViewById(R.id.tv_location)).getText().toString().startsWith("当前标记地址("));
        // The search button sits inside the right menu container, so the click goes to the nested
        // ib_menu view.
        map.get().findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        Intent started = waitForStarted(SearchAddressActivity.class);
        SearchAddressActivity search = open(started);

        ((EditText) search.findViewById(R.id.et_search)).setText("中关村大街1号");
        // When the geocoder finds nothing, the search screen shows the parse-error toast and its
        // result list stays at zero rows.
        search.findViewById(R.id.tv_search).performClick();
        waitFor("the answer", () -> ShadowToast.showedToast("地址解析错误,请手动选择"));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycle)).getAdapter().getItemCount());
        search.findViewById(R.id.tv_back).performClick();
        assertTrue(search.isFinishing());

        // Going back yields RESULT_CANCELED with no data. Delivering that to the map must leave
        // the map open with the marked-point label unchanged.
        shadowOf(map.get()).receiveResult(started, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(map.get().isFinishing());
        assertTrue(((TextView) map.get().findViewById(R.id.tv_location)).getText().toString().startsWith("当前标记地址("));
    }

    @Test
    public void signInAddressListOffersTheMarkedPointWhenNoPlaceIsNear() {
        PickerScreens.loggedInWithColleagues();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckOutSideActivity.class);
        intent.putExtra("isPhoto", 0);   // as the punch screen opens the field punch
        CheckOutSideActivity punch = open(intent);
        View address = field(punch, "打卡地址");
        waitFor("the failed fix", () -> ShadowToast.showedToast("定位失败"));
        // Before any address arrives, the punch field shows the locating placeholder. The same
        // text is passed on as the ADDRESS extra when the list opens.
        assertEquals("正在定位...", ((TextView) address.findViewById(R.id.tv_select)).getText().toString());

        address.performClick();
        Intent started = waitForStarted(SignAddressListActivity.class);
        assertEquals("正在定位...", started.getStringExtra("ADDRESS"));
        SignAddressListActivity places = open(started);
        RecyclerView rows = places.findViewById(R.id.recycle);
        // With no nearby places, the list settles at exactly one row, the marked point, with the
        // loading view hidden and that row preselected.
        waitFor("the marked point", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, places.findViewById(R.id.lin_loading).getVisibility());
        assertTrue("offered as chosen", rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).isSelected());

        findText(places.getWindow().getDecorView(), "确认").performClick();
        assertTrue(places.isFinishing());
        // A wait whose condition is already true gives the punch screen a turn to handle the
        // returned result before the field is read.
        waitFor("the screen", () -> true);
        // Confirming the marked point returns nothing that carries an address, so the field keeps
        // its placeholder.
        assertEquals("nothing with an address came back", "正在定位...",
                ((TextView) address.findViewById(R.id.tv_select)).getText().toString());
    }
}
