/*
 * Shows the images from the LIST_IMG_SELECT extra as zoomable pages you can swipe through. It
 * opens at CURRENT_INDEX and titles each page as its position over the total. The pager adapter
 * reads selectedImages directly, and currentIndex follows the selected page, so the menu button
 * acts on the image on screen. A delete removes the entry from the list, posts its index under
 * DELETE_PICTURE_TO_FIELD and rebuilds the pages; removing the only image closes the screen, and
 * so does tapping a photo that is not zoomed in.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.image.options.ImageOptionsBuilder;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.photoview.PhotoView;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class DisplayImageActivity extends JYActivity {


    @BindView(R.id.vp_image_pick)
    ViewPager mViewPager;

    @BindView(R.id.ib_menu_right)
    ImageView ibMenuRight;

    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;

    /**
     * Shared with the adapter, which reads it on every page build, so any change to it must be
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ImageFile> selectedImages;
    /**
     * Index of the page on screen, kept in step by onPageSelected and read by the delete button.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispaly_img);
        setSupportActionBar(tbToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        tbToolbar.setNavigationIcon(R.drawable.icon_back_white);
        tbToolbar.setNavigationOnClickListener(this::onNavBackClick);
        ibMenuRight.setOnClickListener(this::onBackClick);
        // The list extra must be present, since size() is called on it just below without a check.
        selectedImages = getIntent().getParcelableArrayListExtra("LIST_IMG_SELECT");
        currentIndex = getIntent().getIntExtra("CURRENT_INDEX", 0);
        // Titles count from 1: index 0 of 3 images shows "1/3". Set as the activity's title, which the action bar
        // shows once the activity is created (a title set on the toolbar itself would give way to the label).
        setTitle((currentIndex + 1) + "/" + selectedImages.size());
        // A gap of 15 dp between pages, converted to pixels; at a density of 2.0 this is 30 px.
        mViewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int index) {
                        currentIndex = index;
                        // Same one-based position/total format as the first title, e.g. page index
                        // 2 of 5 shows 3/5.
                        tbToolbar.setTitle((currentIndex + 1) + "/" + selectedImages.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                }
        );
    }

    // Removes the shown image and notifies the field; an image still uploading is kept.
    void onBackClick(View view) {
        // Upload state 0 marks the image as still uploading (the id is the media store's, 0 for a photo just taken).
        if (selectedImages.get(currentIndex).getUploadStatus() == 0) {
            ToastUtils.showToastMessage(self(), "当前图片正在上传...");
            return;
        }
        // With one image left, removing it leaves no page to show, so the screen closes once the
        // index is posted.
        if (selectedImages.size() <= 1) {
            selectedImages.remove(currentIndex);
            helper.post("DELETE_PICTURE_TO_FIELD", currentIndex);
            finish();
        } else {
            selectedImages.remove(currentIndex);
            helper.post("DELETE_PICTURE_TO_FIELD", currentIndex);
            // Because getItemPosition returns POSITION_NONE, this rebuilds every page and the
            // removed one disappears. For example, removing index 1 of 3 leaves 2 images, index 1
            // now shows the former third, and the title reads 2/2.
            mViewPager.getAdapter().notifyDataSetChanged();
            mViewPager.setCurrentItem(currentIndex);
            updateTitle((currentIndex + 1) + "/" + selectedImages.size());
        }
    }

    void onNavBackClick(View view) {
        finish();
    }

    /**
     * Builds one PhotoView per page from selectedImages; the view itself is the page key, which
     * isViewFromObject matches by identity.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getItemPosition(final Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all of
            // them, which is how a deletion shifts the later images down.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final PhotoView iv = new PhotoView(DisplayImageActivity.this);
            iv.setOnClickListener(view -> onPhotoTap(iv, view));
            iv.enable();
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageFile file = selectedImages.get(position);
            // Loads the image from the file's path, with both memory and disk caching switched on.
            ImageLoader.load(iv, file.getPath(), new ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).build());
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return selectedImages.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        /**
         * A tap closes the preview only when the photo is not zoomed in; while it is zoomed, the
         * tap does nothing.
         */
        final void onPhotoTap(PhotoView mPhotoView, View view) {
            if (!mPhotoView.isZoonUp()) {
                finish();
            }
        }
    }


}
