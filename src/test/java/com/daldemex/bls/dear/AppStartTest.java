package com.daldemex.bls.dear;

import static org.junit.Assert.assertEquals;

import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.ui.activity.splash.SplashActivity;

import org.junit.Test;

/**
 * The app's start, which is also the README's start command: the launcher activity of the
 * manifest, followed through the screens it opens (printed as "Screen: ...").
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void loggedOutStartGoesFromSplashToIndex() {
        // newInstall cleared the stored login, so this is a logged-out first start.
        assertEquals(SplashActivity.class, launch().getClass());
        waitFor(IndexActivity.class);
        // reached lists every screen opened, so any extra screen in between fails here.
        assertEquals("[SplashActivity, IndexActivity]", reached.toString());
    }
}
