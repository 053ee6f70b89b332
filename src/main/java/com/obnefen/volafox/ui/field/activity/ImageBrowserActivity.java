/*
 * A full-screen pager over the picked images, where the user toggles selection of the current
 * image up to maxNumber. start packs the lists and counts into the intent and launches with
 * request code 2, and onCreate reads them back. showCurrent keeps the title page number and the
 * check box in step with currentIndex. onSelectClick changes selectedImages and selectedCount
 * together. onBackClick returns both with RESULT_OK; onNavBackClick finishes without setting a
 * result.
 */
package com.obnefen.volafox.ui.field.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.image.options.ImageOptionsBuilder;
import com.obnefen.volafox.ui.base.JYAbstractViewPagerAdapter;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 选图预览：左右滑动查看图片，勾选框选中或取消当前图片。
 * "确定" 把选择（RESULT_SELECT_IMAGE、ImageBrowserSelectedNumber）交回 ImagePickActivity（请求码 2），返回键不改选择。
 */
public class ImageBrowserActivity extends JYActivity {

    @BindView(R.id.vp_image_pick)
    ViewPager mViewPager;
    @BindView(R.id.cbx)
    TextView mSelectView;

    private int maxNumber;
    private int currentIndex;
    /**
     * Kept apart from selectedImages.size() but moved in step with it; it starts from the caller's
     * count.
     */
    private int selectedCount;
    private ArrayList<ImageFile> images;
    private ArrayList<ImageFile> selectedImages;

    /**
     * context 必须是 Activity，结果在它的 onActivityResult 里以请求码 2 返回
     */
    public static void start(Context context, int maxNumber, int position, ArrayList<ImageFile> images, ArrayList<ImageFile> selectedImages, int selectedCount) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra("MAX_NUMBER", maxNumber);
        intent.putExtra("CURRENT_INDEX", position);
        intent.putParcelableArrayListExtra("LIST_IMG", images);
        intent.putParcelableArrayListExtra("LIST_IMG_SELECT", selectedImages);
        intent.putExtra("ImageBrowserSelectedNumber", selectedCount);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        // The cap falls back to 12 when MAX_NUMBER is absent.
        maxNumber = getIntent().getIntExtra("MAX_NUMBER", 12);
        currentIndex = getIntent().getIntExtra("CURRENT_INDEX", 0);
        selectedCount = getIntent().getIntExtra("ImageBrowserSelectedNumber", 0);
        images = getIntent().getParcelableArrayListExtra("LIST_IMG");
        selectedImages = getIntent().getParcelableArrayListExtra("LIST_IMG_SELECT");

        // images must be non-null here; with no LIST_IMG extra, size() throws.
        setupToolbarTitle((currentIndex + 1) + "/" + images.size());
        Toolbar toolbar = findTypedView(R.id.tb_toolbar);
        toolbar.setNavigationOnClickListener(ImageBrowserNavClickListener.create(this));
        addLeftMenu("确定(" + selectedCount + "/" + maxNumber + ")", null, ImageBrowserClickListener.create(this));
        mSelectView.setOnClickListener(this::onSelectClick);

        mViewPager.setAdapter(new JYAbstractViewPagerAdapter<ImageFile>(images) {
            @Override
            public View createView(int position) {
                PhotoView photoView = new PhotoView(ImageBrowserActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.load(photoView, images.get(position).getPath(), new ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).build());
                return photoView;
            }
        });
        // The start page is set before the listener is added, so onPageSelected does not fire for
        // it and the explicit showCurrent call below draws the first state.
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showCurrent();
            }
        });
        showCurrent();
    }

    /**
     * 标题页码和当前图片的勾选状态（按路径比较）
     */
    private void showCurrent() {
        updateTitle((currentIndex + 1) + "/" + images.size());
        mSelectView.setSelected(selectedImages.contains(images.get(currentIndex)));
    }

    /**
     * 勾选或取消当前图片，选满 maxNumber 张后不能再选
     */
    private void onSelectClick(View view) {
        ImageFile image = images.get(currentIndex);
        // Removing is always allowed. Adding is refused only at the cap. Example: with maxNumber 9
        // and selectedCount 9, a toast appears and nothing changes.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
            selectedCount--;
        } else if (selectedCount < maxNumber) {
            selectedImages.add(image);
            selectedCount++;
        } else {
            ToastUtils.showToastMessage(self(), "最多只能选" + maxNumber + "张图片");
            return;
        }
        showCurrent();
        // The confirm text is rebuilt on each change, for example "(3/9)" after three of nine are
        // chosen.
        setLeftText("确定(" + selectedCount + "/" + maxNumber + ")");
    }

    /**
     * 确定：把选择交回选图页
     */
    void onBackClick(View view) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("RESULT_SELECT_IMAGE", selectedImages);
        data.putExtra("ImageBrowserSelectedNumber", selectedCount);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, so the caller's selection
     * stays as it was.
     */
    void onNavBackClick(View view) {
        finish();
    }
}
