/*
 * Base activity for the app's screens, wiring view binding, the status bar colour, the toolbar and
 * event cleanup. onCreate applies the status bar colour, setContentView binds views right after
 * inflation, and onDestroy drops the subscriptions held by helper. The toolbar helpers look up
 * tb_toolbar in the content view, so they must run after setContentView. addMenu inflates a menu
 * stub when the id still finds one, then sets its icon, text and listener.
 */
package com.obnefen.volafox.app;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.event.EventHelper;

/**
 * 所有界面的基类：绑定视图（ButterKnife）、状态栏颜色、标题栏（布局里 include 的 layout_toolbar）和事件监听。
 * 界面销毁时取消本界面注册的所有事件。
 */
public class JYActivity extends AppCompatActivity {

    /**
     * 事件收发，销毁时取消订阅
     */
    public EventHelper helper = new EventHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate, before the rest of a subclass's onCreate, so an
        // override of getStatusBarColorRes cannot rely on fields the subclass sets there.
        applyStatusBar();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops events from reaching this activity while it
        // is torn down.
        helper.unsubscribeAll();
        super.onDestroy();
    }

    public JYActivity self() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findTypedView(int id) {
        // The cast is unchecked: T is inferred from the assignment, and a wrong type throws
        // ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 状态栏颜色，子类可改
     */
    protected int getStatusBarColorRes() {
        return R.color.colorPrimaryDark;
    }

    /**
     * 设置状态栏颜色；透明时内容延伸到状态栏下面
     */
    protected void applyStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int colorRes = getStatusBarColorRes();
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
            // The test compares resource ids, so only android.R.color.transparent lays the content
            // out under the status bar.
            if (colorRes == android.R.color.transparent) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 标题栏返回键
     */
    private void onBackClick(View view) {
        closeActivity();
    }

    protected void closeActivity() {
        finish();
    }

    /**
     * 设置标题，并让标题栏左边的返回键关闭界面
     */
    public void setupToolbarTitle(String title) {
        // The content view must include a toolbar with id tb_toolbar; otherwise findTypedView
        // returns null and the next line throws.
        Toolbar toolbar = findTypedView(R.id.tb_toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.customer_back_arrow);
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    public void setupToolbarTitleRes(int titleRes) {
        setupToolbarTitle(getString(titleRes));
    }

    public void updateTitle(String title) {
        Toolbar toolbar = findTypedView(R.id.tb_toolbar);
        toolbar.setTitle(title);
    }

    public String getToolbarTitle() {
        Toolbar toolbar = findTypedView(R.id.tb_toolbar);
        // String.valueOf turns a null title into the text "null".
        return String.valueOf(toolbar.getTitle());
    }

    /**
     * 标题栏右边的按钮，文字或图标
     *
     * @return 按钮
     */
    public View addRightMenu(String text, Integer iconRes, View.OnClickListener listener) {
        return addMenu(R.id.ib_menu_right, text, iconRes, listener);
    }

    /**
     * 右边按钮左侧的第二个按钮
     */
    public View addLeftMenu(String text, Integer iconRes, View.OnClickListener listener) {
        return addMenu(R.id.ib_menu_left, text, iconRes, listener);
    }

    public void setLeftText(String text) {
        addMenu(R.id.ib_menu_left, text, null, null);
    }

    public void setLeftIcon(int iconRes) {
        addMenu(R.id.ib_menu_left, null, iconRes, null);
    }

    /**
     * 展开标题栏里的菜单占位（ViewStub），显示文字或图标；listener 为空时保留原来的点击事件
     */
    private View addMenu(int stubId, String text, Integer iconRes, View.OnClickListener listener) {
        // The first call finds the ViewStub and inflates it. If a later lookup returns a non-stub
        // view, that view is used as is.
        View menu = findTypedView(stubId);
        if (menu instanceof ViewStub) {
            menu = ((ViewStub) menu).inflate();
        }
        ImageButton ibMenu = findView(menu, R.id.ib_menu);
        TextView tvMenu = findView(menu, R.id.tv_menu);
        if (iconRes != null) {
            ibMenu.setImageResource(iconRes);
        }
        if (text != null) {
            tvMenu.setText(text);
        }
        // An icon wins over text: when iconRes is set the text view is hidden even if text was
        // given. With neither set, the text view shows whatever it already held.
        ibMenu.setVisibility(iconRes != null ? View.VISIBLE : View.GONE);
        tvMenu.setVisibility(iconRes != null ? View.GONE : View.VISIBLE);
        // A null listener keeps the click handlers set earlier. This is how setLeftText and
        // setLeftIcon change the look without dropping them.
        if (listener != null) {
            ibMenu.setOnClickListener(listener);
            tvMenu.setOnClickListener(listener);
        }
        return menu;
    }

}
