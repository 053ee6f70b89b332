/*
 * Shows a titled three-column grid of pictures, built either from a list handed in or from a JSON
 * array of url and suffix entries. render inflates the layout, sizes each cell from the screen
 * width minus the imageSize margin, and loads images through ImageLoader. Tapping a cell opens
 * ShowBigImageActivity at that position. divider and titleView exist only after render, so
 * setDividerVisibility before then does nothing.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.field.activity.ShowBigImageActivity;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.decoration.DividerGridItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PictureField extends BaseFieldView {

    private RecyclerView recyclerView;
    private CommonAdapter<ShowPictureBean> adapter;
    private ArrayList<ShowPictureBean> pictures;
    private TextView titleView;
    /**
     * Width in dp subtracted from the screen width before it is split into three cells: 35 by
     * default, or 65 for the first constructor when isAddInput is true.
     */
    private int imageSize;
    private String title;
    private View divider;

    public PictureField(ArrayList<ShowPictureBean> pictures, String title, boolean isAddInput) {
        this.title = title;
        // The given list is used directly, and it is also what the big image viewer receives.
        this.pictures = pictures;
        imageSize = 35;
        if (isAddInput) {
            imageSize = 65;
        }
    }

    public PictureField(JSONObject jsonObject) {
        super(jsonObject);
        this.title = jsonObject.optString("displayName");
        this.pictures = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("fieldValue");
        // The null check sits in the loop condition, so a missing fieldValue simply yields an
        // empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            pictures.add(new ShowPictureBean(array.optJSONObject(i).optString("url"), array.optJSONObject(i).optString("suffix")));
        }
        imageSize = 35;
    }

    public void setDividerVisibility(int visibility) {
        if (this.divider != null) {
            this.divider.setVisibility(visibility);
        }
    }

    @Override
    public void render(LinearLayout viewGroup, Context context, int index) {
        this.context = context;

        rootView = View.inflate(this.context, R.layout.item_show_picture, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_name);
        // An empty title hides the title row; the text is still set afterwards, but it is not
        // visible.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }
        divider = rootView.findViewById(R.id.line);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
        titleView.setText(title);

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3);
        recyclerView.setLayoutManager(layoutManager);

        // A raw CommonAdapter is used, so convert receives an Object and casts it to
        // ShowPictureBean before calling bindItem.
        adapter = new CommonAdapter(this.context, R.layout.item_recycle_show_picture, pictures) {

            protected void bindItem(ViewHolder holder, ShowPictureBean o, int position) {
                ViewGroup.LayoutParams params = holder.getConvertView().getLayoutParams();
                // The cell height is set only when the item view already has layout params.
                if (params != null) {
                    WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    // 每行三张，按屏幕宽度减去边距平分
                    params.height = (windowManager.getDefaultDisplay().getWidth() - DisplayUtils.dp2px(PictureField.this.context, imageSize)) / 3;
                }
                ImageView imageView = (ImageView) holder.getView(R.id.iv_show_pic);
                ImageLoader.load(imageView, o.getUrl(), null);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                bindItem(holder, (ShowPictureBean) o, position);
            }

        };
        recyclerView.setAdapter(adapter);
        // Grid lines are 2 dp wide in the bg_color colour.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(DisplayUtils.dp2px(this.context, 2.0F), this.context.getResources().getColor(R.color.bg_color)));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            public void handlePictureClick(View view, RecyclerView.ViewHolder holder, ShowPictureBean picture, int position) {
                Intent intent = new Intent(PictureField.this.context, ShowBigImageActivity.class);
                // The whole picture list goes to the viewer, along with the tapped index.
                intent.putExtra("LIST", PictureField.this.pictures);
                intent.putExtra("CURRENT_INDEX", position);
                PictureField.this.context.startActivity(intent);
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                handlePictureClick(view, holder, (ShowPictureBean) o, position);
            }
        });
        // A negative index appends the row; any other index inserts it at that position.
        if (index < 0) {
            viewGroup.addView(rootView);
        } else {
            viewGroup.addView(rootView, index);
        }
    }
}
