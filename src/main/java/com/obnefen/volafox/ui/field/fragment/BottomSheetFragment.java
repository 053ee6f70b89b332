/*
 * Shows a bottom sheet of tag options with a title and a confirm button, and reports the chosen
 * option indexes to a listener. The title, options and check mode travel in the fragment arguments
 * set by newInstance and are read back in onCreateView. In check mode 1, a tag tap reports at once
 * when a listener is set; otherwise taps only store the selection until confirm is pressed. The
 * listener is set by the caller and is not part of the arguments.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.FlowTagAdapter;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.flowtag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    private String title = "";
    private ArrayList<FlowOptionBean> options;
    private FlowTagAdapter<FlowOptionBean> adapter;
    private FlowTagLayout tagLayout;

    private List<Integer> selectedIndexes = null;
    private OnSheetConfirmListener confirmListener;

    public interface OnSheetConfirmListener {
        void onConfirm(List<Integer> selectedIndexes);
    }

    /**
     * mode is boxed and stored as a Serializable Integer. onCreateView reads it back with getInt,
     * which defaults to 1 only if the key is missing.
     */
    public static BottomSheetFragment newInstance(String title, ArrayList<FlowOptionBean> list, int mode) {
        BottomSheetFragment fragment = new BottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putSerializable("list",list);
        bundle.putSerializable("mode",mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate fragments, so all state
     * comes from the arguments.
     */
    public BottomSheetFragment() {
    }

    /**
     * Without a listener, or before any tag has been tapped, confirm just closes the sheet. The
     * sheet is dismissed before the listener runs.
     */
    void onConfirmClicked(View v) {
        if (null == confirmListener || null == selectedIndexes) {
            dismissAllowingStateLoss();
            return;
        }
        dismissAllowingStateLoss();
        confirmListener.onConfirm(selectedIndexes);

    }

    /**
     * With no listener set, single mode falls through and only stores the list, just as the other
     * modes do.
     */
    final void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
        AppLogger.logInfo(selectedList + "");

        // single check mode confirms immediately
        if (null != confirmListener && tagLayout.getmTagCheckMode() == 1) {
            dismissAllowingStateLoss();
            confirmListener.onConfirm(selectedList);
            return;
        }

        // The tag layout's list object is stored as it is and reported on confirm.
        selectedIndexes = selectedList;
    }

    public void setOnSheetConfirmListener(OnSheetConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // On API 21 and later, the dialog window gets a translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        title = getArguments().getString("title");
        options = (ArrayList<FlowOptionBean>) getArguments().getSerializable("list");
        adapter = new FlowTagAdapter<>(getActivity());
        tagLayout = (FlowTagLayout) view.findViewById(R.id.flow);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);

        titleView.setText(title);
        sureView.setOnClickListener(this::onConfirmClicked);

        int mode = getArguments().getInt("mode", 1);
        tagLayout.setTagCheckedMode(mode);
        tagLayout.setAdapter(adapter);
        tagLayout.setOnTagSelectListener(this::onTagSelected);
        adapter.addItems(options);

        return view;
    }

}
