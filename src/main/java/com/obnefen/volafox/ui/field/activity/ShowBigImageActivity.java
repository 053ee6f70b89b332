/*
 * Pages through a list of pictures full screen in a ViewPager, with the toolbar title showing
 * position and total. onCreate reads the list and start index from the intent, then initViews
 * builds the toolbar, loading dialog and adapter. The page listener keeps currentIndex and the
 * title in step with swiping. The right menu icon runs onBackClick, while saveToAlbum saves the
 * picture at currentIndex and posts message 0 so the handler dismisses the loading dialog.
 */
package com.obnefen.volafox.ui.field.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.image.options.ImageOptionsBuilder;
import com.obnefen.volafox.ui.base.JYAbstractViewPagerAdapter;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;
import com.obnefen.volafox.widget.photoview.PhotoView;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大图显示页
 *
 */
public class ShowBigImageActivity extends JYActivity {

	@BindView(R.id.vp_contains)
	ViewPager vpContains;
	@BindView(R.id.ib_menu_right)
	ImageView ibMenuRight;
	@BindView(R.id.tb_toolbar)
	Toolbar tbToolbar;

	private ArrayList<ShowPictureBean> pictures;

	private JYLoadingDialog loadingDialog;

	private int currentIndex;

	private JYAbstractViewPagerAdapter<ShowPictureBean> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_image_layout);
		ButterKnife.bind(this);
		// The list must be present, since initViews reads its size and the adapter pages over it;
		// the start index defaults to 0.
		pictures = (ArrayList<ShowPictureBean>) getIntent().getSerializableExtra("LIST");
		currentIndex = getIntent().getIntExtra("CURRENT_INDEX", 0);
		initViews();
		// Attached after initViews, so the initial setCurrentItem is not reported through
		// onPageSelected; initViews has already set the title for that index.
		vpContains.setOnPageChangeListener(new PageChangeListener());
	}

	@Override
	protected int getStatusBarColorRes() {
		return android.R.color.transparent;
	}

	void onBackClick(View view) {
		// loadingDialog is created in initViews, so this runs only after onCreate. The Observable
		// emits one empty string, maps it on an io thread and delivers the result to the action on
		// the main thread.
		loadingDialog.show();
		Observable.just("").map(ShowBigImageStringMapper.create(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ShowBigImageStringAction.getInstance());
	}

	/**
	 * 照片点击事件监听
	 * */
	void onPhotoClick(PhotoView photoView, View view) {
		//未放大时点击则退出
		if (!photoView.isZoonUp()) {
			finish();
		}
	}

	void onNavBackClick(View view) {

		finish();
	}

	static void ignore(Object param){
		//ignore
	}

	/**
	 * The picture saved is the one at currentIndex, the page on screen at that moment. Dismissal
	 * of the loading dialog is posted through handler on both the success path and the exception
	 * path, and the result is false if any step throws.
	 */
	Boolean saveToAlbum(String localPath) {
		boolean result = true;
		try {
			Bitmap bitmap = ImageLoader.getBitmap(this,pictures.get(currentIndex).getUrl());
			result = FileUtils.saveImageToGallery(this, bitmap);
			bitmap.recycle();
			handler.sendEmptyMessage(0);
			if (result) {
				ToastUtils.showToastText(this, "成功保存到相册");
			} else {
				ToastUtils.showToastText(this, "保存到相册失败！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
			handler.sendEmptyMessage(0);
			ToastUtils.showToastText(this, "保存到相册失败！");
			handler.sendEmptyMessage(0);
		}
		return result;
	}

	/**
	 * Created during construction on the main thread, so messages sent from any thread are handled
	 * on the main looper; what 0 dismisses the loading dialog only when it exists and is showing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}
	};

    public View createPageView(int i) {
        // Each page gets its own inflated layout, progress bar and PhotoView; the progress bar
        // stays visible until the image request ends either way.
        View view = LayoutInflater.from(this).inflate(R.layout.item_show_big_img, null);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

        progressBar.setVisibility(View.VISIBLE);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_view);
        photoView.setOnClickListener(ShowBigImagePhotoClickListener.create(this, photoView));
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ImageLoader.load(photoView, pictures.get(i).getUrl(),
                new ImageOptionsBuilder().cacheOnDisk(true).build(), new RequestListener() {

                    @Override
                    public boolean onException(Exception e, Object obj,
                                     Target target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its default failure handling after
                        // the progress bar is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object obj,
                                     Target target, boolean isFromMemoryCache,
                                     boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded image on the PhotoView itself.
                        return false;
                    }

                });
        return view;
    }

	/**
	 * 界面初始化
	 * */
	public void initViews(){

		//toolbar的title
		tbToolbar.setTitle(currentIndex + 1 + "/" + pictures.size());
		setSupportActionBar(tbToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tbToolbar.setNavigationIcon(R.drawable.icon_back_white);			// 设置返回按钮图标
		tbToolbar.setNavigationOnClickListener(ShowBigImageNavClickListener.create(this));      // 返回按钮监听

			// Created before the right menu listener is attached, so a click on that icon finds
			// the dialog already made.
			loadingDialog = new JYLoadingDialog(self());

		//右上角工具图标
		ibMenuRight.setOnClickListener(ShowBigImageClickListener.create(this));
		//ViewPager

		adapter = new JYAbstractViewPagerAdapter<ShowPictureBean>(
                pictures) {
            @Override
            public View createView(int i) {
                return ShowBigImageActivity.this.createPageView(i);
            }
        };
		// setCurrentItem follows setAdapter because the pager has no pages to select before the
		// adapter is attached.
		vpContains.setAdapter(adapter);
		vpContains.setCurrentItem(currentIndex);
	}

	// 供同包的监听器调用
	static Boolean accessSaveToAlbum(ShowBigImageActivity activity, String localPath) {
		// Each static access method only forwards to the matching instance method;
		// ShowBigImageNavClickListener, for one, goes through accessOnNavBackClick.
		return activity.saveToAlbum(localPath);
	}

	static void accessOnNavBackClick(ShowBigImageActivity activity, View view) {
		activity.onNavBackClick(view);
	}

	static void accessOnPhotoClick(ShowBigImageActivity activity, PhotoView photoView, View view) {
		activity.onPhotoClick(photoView, view);
	}

	static void accessOnBackClick(ShowBigImageActivity activity, View view) {
		activity.onBackClick(view);
	}

	static void accessIgnore(String param) {
		ignore(param);
	}

	/**
	 * ViewPager的监听，实现动态改变toolbar的信息
	 * */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			//滑动修改页码
			tbToolbar.setTitle(position + 1 + "/" + pictures.size());
			// currentIndex is what saveToAlbum reads. The title uses left-to-right arithmetic
			// before joining, e.g. position 2 of 5 pictures gives 2 + 1 = 3, then "3/5".
			currentIndex = position;
		}

	}

}
