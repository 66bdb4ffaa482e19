// Stand-in for Banner 1.4 (com.youth.banner, not served): only the members this app calls.
package com.youth.banner;

/**
 * Banner styles for {@link Banner#setBannerStyle(int)}.
 */
public class BannerConfig {
    /** No page indicator over the images. */
    public static final int NOT_INDICATOR = 0;
}
