package com.obnefen.volafox.utils.spring;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class SpringAnimator {

    /**
     * The listener writes spring.getCurrentValue(), narrowed to float, into the view's translationX. The view is
     * captured for the life of the listener.
     */
    public static void animateTranslationX(final View view, float from, float to, double tension, double friction) {
        Spring spring = SpringSystem.create().createSpring();
        spring.setCurrentValue(from);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                view.setTranslationX((float)spring.getCurrentValue());
            }
        });
        spring.setEndValue(to);
    }
}
