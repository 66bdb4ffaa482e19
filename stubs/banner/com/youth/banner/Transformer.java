// Stand-in for Banner 1.4 (com.youth.banner, not served): only the members this app calls.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page animations for {@link Banner#setBannerAnimation(Class)}.
 */
public class Transformer {

    /** Plain slide: pages move side by side with no extra effect. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    private static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0f);
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
