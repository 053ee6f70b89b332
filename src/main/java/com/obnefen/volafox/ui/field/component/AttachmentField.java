/*
 * Shows a titled vertical list of file attachments, built either from a ready list or from a JSON
 * field whose fieldValue array holds a name, size, suffix and key for each file. render inflates
 * the layout and binds each attachment to a row showing its file name and an icon chosen from its
 * name. It then adds the view to the parent. Tapping a row opens the download screen, with the
 * tapped bean passed as the DOWN_BEAN extra. The divider exists only after render has run.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.ui.field.activity.DownLoadFileActivity;
import com.obnefen.volafox.utils.file.FileTypeUtils;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttachmentField extends BaseFieldView {

   private RecyclerView recyclerView;
   private TextView titleView;
   private View divider;
   private CommonAdapter<ShowAttachmentBean> adapter;

   /**
    * The first constructor stores the caller's list reference rather than a copy, and the adapter
    * is built on whichever list this field holds.
    */
   private ArrayList<ShowAttachmentBean> attachments;
   private String title;

   public AttachmentField(ArrayList<ShowAttachmentBean> attachments, String title) {
      this.title = title;
      this.attachments = attachments;
   }

   public AttachmentField(JSONObject jsonObject) {
      super(jsonObject);
      title = jsonObject.optString("displayName");
      attachments = new ArrayList<>();
      // A missing fieldValue array leaves the attachments empty.
      JSONArray array = jsonObject.optJSONArray("fieldValue");
      for (int i=0; array != null && i<array.length(); i++){
         JSONObject obj = array.optJSONObject(i);
         ShowAttachmentBean attachmentBean = new ShowAttachmentBean();
         attachmentBean.setName(obj.optString("name"));
         attachmentBean.setSize(obj.optString("size"));
         attachmentBean.setSuffix(obj.optString("suffix"));
         attachmentBean.setKey(obj.optString("key"));
         // The file type is derived from the name entry, not from the suffix entry.
         attachmentBean.setFileType(FileTypeUtils.getFileType(obj.optString("name")));
         attachments.add(attachmentBean);
      }
   }

   /**
    * The null check covers calls made before render has inflated the layout; such calls are
    * dropped, not remembered for a later render.
    */
   public void setDividerVisibility(int visibility){
      if (divider != null) {
         divider.setVisibility(visibility);
      }
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_attachment_field, null);
      titleView = (TextView) rootView.findViewById(R.id.tv_name);
      // An empty title hides the title row; setText below still runs but has no visible effect.
      if (StringUtils.isEmpty(title)){
         titleView.setVisibility(View.GONE);
      }
      recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
      divider = rootView.findViewById(R.id.line);
      titleView.setText(title);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
      adapter = new CommonAdapter<ShowAttachmentBean>(this.context, R.layout.item_recycle_show_attachment, attachments) {
         @Override
         protected void convert(ViewHolder vh, ShowAttachmentBean item, int position) {
            TextView view = (TextView) vh.getView(R.id.tv_attachment_name);
            view.setText(item.getFileName());
            // The icon is looked up by the attachment's name. Its bounds are set to its minimum
            // size because setCompoundDrawables, unlike the WithIntrinsicBounds variant, does not
            // size the drawable itself.
            Drawable drawable = AttachmentField.this.context.getResources().getDrawable(FileUtils.getFileIconRes(item.getName()));
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null,null, null);
         }
      };
      recyclerView.setAdapter(adapter);
      // A negative position appends at the end, and a non-negative one inserts at that child
      // index, so the two-argument render, which passes -1, always appends.
      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
      adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ShowAttachmentBean>() {
         @Override
         public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, ShowAttachmentBean item, int position) {
            Intent intent = new Intent(AttachmentField.this.context, DownLoadFileActivity.class);
            // putExtra only accepts the bean if ShowAttachmentBean is Parcelable or Serializable,
            // so the download screen receives its own deserialized copy.
            intent.putExtra("DOWN_BEAN", item);
            AttachmentField.this.context.startActivity(intent);
         }
      });
   }
}
