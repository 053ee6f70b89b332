/*
 * Supplies the delivery-specific parts of the shared CRM edit screen: the toolbar title and the
 * two service calls the base class uses, one fetching editable fields and one submitting changes,
 * each taking a parameter map and emitting a String.
 */
package com.obnefen.volafox.ui.crm.delivery;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

public class EditDeliveryActivity extends JYEditCrmBaseActivity {
	@Override
	public void initView() {
		// The title reuses the customer edit string resource.
		setupToolbarTitleRes( R.string.crm_customers_edit_title);
	}

	@Override
	public void onFieldCreated(FieldRenderer field) {
		// Delivery fields need no extra setup.
	}

	@Override
	public Observable<String> createDetailCall(Map<String, String> param) {
		return ServiceFactory.getAuthService().modifyDeliveryFields(param);
	}

	@Override
	public Observable<String> createSubmitCall(Map<String, String> param) {
		return ServiceFactory.getAuthService().modifyDelivery(param);
	}

}
