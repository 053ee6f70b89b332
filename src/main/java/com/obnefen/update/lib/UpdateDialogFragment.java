/*
 * Dialog that shows release notes and starts the download. newInstance stores the values as
 * fragment arguments, so they survive re-creation. onCreateView reads them back, fills the text
 * and wires the buttons. The positive button sends the UPDATE action with the URL to
 * DownLoadIntentService. When isMust is 1, the close button is hidden and every way of dismissing
 * the dialog is blocked.
 */
package com.obnefen.update.lib;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class UpdateDialogFragment extends DialogFragment {

   public static UpdateDialogFragment newInstance(String desc, String lastVersion, String fileSize, String updateAddress, int isMust) {
      UpdateDialogFragment f = new UpdateDialogFragment();
      Bundle args = new Bundle();
      args.putString("FILE_SIZE", fileSize);
      args.putString("DESC", desc);
      args.putString("LAST_VERSION", lastVersion);
      args.putString("ADDRESS", updateAddress);
      args.putInt("IS_MUST", isMust);
      f.setArguments(args);
      return f;
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the UpdateAlertDialog theme.
      this.setStyle(2, R.Style.UpdateAlertDialog);
   }

   public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootLayout = inflater.inflate(R.LayoutRes2.dialog_update_layout,null);
      final Bundle args = this.getArguments();
      String lastVersion = args.getString("LAST_VERSION");
      String fileSize = args.getString("FILE_SIZE");
      String desc = args.getString("DESC");
      final String address = args.getString("ADDRESS");
      final int isMust = args.getInt("IS_MUST");
      final ImageView negativeButton = (ImageView)rootLayout.findViewById(R.IdRes.negativeButton);
      negativeButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            UpdateDialogFragment.this.dismiss();
         }
      });
      TextView positiveButton = (TextView)rootLayout.findViewById(R.IdRes.positiveButton);
      TextView textView = (TextView) rootLayout.findViewById(R.IdRes.tv_content);
      textView.setText(desc);
      // For a mandatory update, setCancelable(false) stops dismissal, touches outside are ignored
      // and the key listener consumes BACK, so only the download button remains.
      if (isMust == 1){
         negativeButton.setVisibility(View.GONE);
         this.setCancelable(false);
         this.getDialog().setCanceledOnTouchOutside(false);
         this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                  if (keyCode == KeyEvent.KEYCODE_BACK) {
                     return true;
                  }
                  return false;
            }
         });
      } else {
         negativeButton.setVisibility(View.VISIBLE);
         this.setCancelable(true);
      }
      positiveButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // For a mandatory update the dialog stays on screen while the download starts, so the
            // user cannot return to the app.
            if (isMust != 1){
               UpdateDialogFragment.this.dismiss();
            }
            Intent intent = new Intent(UpdateDialogFragment.this.getActivity(), DownLoadIntentService.class);
            intent.setAction("com.obnefen.service.DownLoadIntentService.UPDATE");
            intent.putExtra("URL", address);
            UpdateDialogFragment.this.getActivity().startService(intent);
         }
      });
      return rootLayout;
   }
}
