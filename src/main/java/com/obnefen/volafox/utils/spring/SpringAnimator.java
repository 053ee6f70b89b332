package com.obnefen.volafox.utils.spring;

import android.view.View;

import com.facebook.rebound.d;
import com.facebook.rebound.e;
import com.facebook.rebound.f;
import com.facebook.rebound.j;

public class SpringAnimator {

    /**
     * The listener writes spring.b(), narrowed to float, into the view's translationX. The view is
     * captured for the life of the listener.
     */
    public static void animateTranslationX(final View view, float from, float to, double tension, double friction) {
        e spring = j.c().b();
        spring.a(from);
        spring.a(f.a(tension, friction));
        spring.a(new d() {

            @Override
            public void a(e spring) {
                view.setTranslationX((float)spring.b());
            }
        });
        spring.b(to);
    }
}
