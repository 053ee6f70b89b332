/*
 * Dialog that asks for a memo before stages are marked. newInstance packs the quotation id, the
 * comma-separated stage ids and the order-stage flag into arguments, and onCreateView reads them
 * back and wires the buttons. Confirm dismisses the dialog and sends the memo with the ids to the
 * server; on success the listener from setListener receives the flag. Cancel only dismisses.
 */
package com.obnefen.volafox.ui.crm.quotation.option;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;

import java.util.HashMap;

/**
 * 报价单阶段确认标记弹框
 */
public class QuotationSureFragment extends DialogFragment {


	interface QuotationSureListener {
		void onSureCompleted(boolean isStageOrder);
	}

	private EditText memoInput;
	private String quotationId = "";
	private String stageIds = "";
	private boolean isStageOrder = false;
	private QuotationSureListener listener;

	public static QuotationSureFragment newInstance(String quotationId, String stageId, boolean isStageOrder) {
		QuotationSureFragment quotationSureFragment = new QuotationSureFragment();
		Bundle bundle = new Bundle();
		bundle.putString("QUOTATION_ID", quotationId);
		bundle.putString("STAGE_ID", stageId);
		// The flag is stored under "STAGE_ORDER_ID", and onCreateView must read it with the same
		// key.
		bundle.putBoolean("STAGE_ORDER_ID", isStageOrder);
		quotationSureFragment.setArguments(bundle);
		return quotationSureFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Normal_Alert_Dialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_quotaion_sure_dailog, null);
		memoInput = (EditText) view.findViewById(R.id.et_memo);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

		Bundle arguments = getArguments();
		// Arguments are read here rather than in onCreate, so the fields keep their empty defaults
		// until the view is built.
		quotationId = arguments.getString("QUOTATION_ID");
		stageIds = arguments.getString("STAGE_ID");
		isStageOrder = arguments.getBoolean("STAGE_ORDER_ID");
		// The memo is limited to 300 characters at input time.
		InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(300)};
		memoInput.setFilters(filters);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCancelClicked(view);
			}
		});

		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSureClicked(view);
			}
		});

		return view;
	}

	private void onSureClicked(View view) {
		// The dialog closes before the request is sent; the result arrives only through the
		// listener.
		dismissAllowingStateLoss();
		submitMemo();
	}

	final void onCancelClicked(View view) {
		dismissAllowingStateLoss();
	}

	private void submitMemo() {
		HashMap<String, String> option = new HashMap<>();
		option.put("quotationId", quotationId);
		option.put("stageIds", stageIds);
		option.put("memo", memoInput.getText().toString());
		RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().signQuotationStage(option), new ApiCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				// Without a listener a successful submission is not reported, so the period list
				// would not reload.
				if (listener != null) {
					listener.onSureCompleted(isStageOrder);
				}
			}
		});
	}

	public void setListener(QuotationSureListener listener) {
		this.listener = listener;
	}
}
