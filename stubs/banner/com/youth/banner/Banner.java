// Stand-in for Banner 1.4 (com.youth.banner, not served): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager with one ImageView per image, filled by the ImageLoader, that moves
 * to the next image every delay while the view is attached; a tap reports the image's index.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private ImageLoader imageLoader;
    private List<?> imageUrls = new ArrayList<>();
    private int delayTime = 2000;
    private OnBannerListener listener;
    private boolean started;

    /**
     * Paging goes on while a finger is on the pager, whereas Banner 1.4 pauses auto-play on touch
     * down and resumes it on release.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int next = (viewPager.getCurrentItem() + 1) % pageCount();
            // From the last page this jumps straight back to the first with no slide, whereas
            // Banner 1.4 pads the pager with copies of the edge images so that the wrap slides
            // like any other step.
            viewPager.setCurrentItem(next, next != 0);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * The app only asks for {@link BannerConfig#NOT_INDICATOR}, so no indicator is ever drawn.
     */
    public void setBannerStyle(int bannerStyle) {
    }

    public void setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            Constructor<? extends ViewPager.PageTransformer> constructor = transformer.getDeclaredConstructor();
            constructor.setAccessible(true);
            viewPager.setPageTransformer(true, constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + transformer.getName(), e);
        }
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * (Re)builds the pages from the current images and starts paging.
     */
    public void start() {
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            imageLoader.displayImage(getContext(), imageUrls.get(i), imageView);
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        started = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(autoPlay);
        if (started && delayTime > 0 && pageCount() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlay, delayTime);
        }
    }

    private int pageCount() {
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
