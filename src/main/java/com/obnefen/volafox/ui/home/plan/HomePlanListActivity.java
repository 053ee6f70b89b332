/*
 * Lists work plans one page at a time in a ViewPager whose pages come from
 * HomePlanViewPagerAdapter. Page 50000 is "today": the screen starts there and the toolbar's "今天"
 * button returns there. The activity listens for plan added and deleted events and asks the
 * current page to reload. The floating button opens AddHomePlanActivity.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;

/**
 * 工作计划列表
 */
public class HomePlanListActivity extends JYActivity {
    @BindView(R.id.viewpager_plan)
    ViewPager planViewPager;
    /**
     * 维护各个选项卡的viewpager
     */
    HomePlanViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_plan_list_activity_layout);
        setupToolbarTitle("工作计划");
        addRightMenu("今天", null, HomePlanListClickListener.create(this));
        viewPagerAdapter = new HomePlanViewPagerAdapter(getSupportFragmentManager(), planViewPager);
        planViewPager.setAdapter(viewPagerAdapter);
        // 50000 is the index that onBackClick also treats as today, so both must stay equal.
        planViewPager.setCurrentItem(50000);
        // Both registrations reload only the page the adapter reports as current.
        helper.register("ACTION_PLAN_ADD_SUCCESS", HomePlanListActivityObjectConsumer.create(this));
        helper.register("ACTION_PLAN_DELETE_SUCCESS", HomePlanListActivityDataConsumer.create(this));
    }

    /**
     * 回到今天
     */
    void onBackClick(View obj)
    {
        planViewPager.setCurrentItem(50000);
        // Marks the page reached after the jump as visible to the user.
        viewPagerAdapter.getCurrentFragment().setUserVisibleHint(true);
    }

    void onPlanAdded(Object obj)
    {
        // Reloads after a plan is created or edited elsewhere, passing true to loadIfReady.
        viewPagerAdapter.getCurrentFragment().loadIfReady(true);
    }

    void onPlanDeleted(Object obj)
    {
        viewPagerAdapter.getCurrentFragment().loadIfReady(true);
    }

    @OnClick({R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                startActivity(new Intent(self(), AddHomePlanActivity.class));
                break;
            default:
                break;
        }
    }
}
