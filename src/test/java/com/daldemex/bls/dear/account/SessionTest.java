/*
 * Checks how a start routes on the stored session. A signed-in start passes Splash, swaps the
 * token for a new one and lands on Home. An expired refresh token routes to Index and signs out,
 * both online and offline. `reached` accumulates the screens of every launch in order. Because one
 * test shortens the backend's refresh token lifetime, the @After method puts it back.
 */
package com.daldemex.bls.dear.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.daldemex.bls.dear.ui.activity.home.HomeActivity;
import com.daldemex.bls.dear.ui.activity.index.IndexActivity;
import com.daldemex.bls.dear.utils.AccountUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

public class SessionTest extends AccountTestBase {

    @After
    public void restoreTokenLifetime() {
        // 30 days in seconds (2,592,000), the lifetime restored for the other tests.
        BackendServer.refreshTokenSeconds = 30 * 24 * 3600;
    }

    @Test
    public void signedInStartRefreshesTheTokenAndGoesHome() {
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(HomeActivity.class);
        assertEquals("[SplashActivity, HomeActivity]", reached.toString());
        // A token different from the one signIn stored proves the start refreshed it.
        assertNotEquals(a.token, AccountUtils.getUserInfo_Token());
        assertTrue(AccountUtils.isLogin());
    }

    @Test
    public void expiredSessionGoesToIndex() {
        // A negative lifetime issues refresh tokens that are already expired.
        BackendServer.refreshTokenSeconds = -3600; // the refresh token ran out an hour ago
        Account a = newAccount();
        signIn(a);
        launch();
        waitFor(IndexActivity.class);
        assertFalse(AccountUtils.isLogin());

        // offline, no refresh is tried: the start reads the refresh token's exp itself
        signIn(a);
        // A null active network makes the app see itself as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        // `reached` keeps both launches, so four entries means the second start has routed too:
        // Splash and Index twice.
        waitUntil("a route", () -> reached.size() == 4);
        assertEquals("[SplashActivity, IndexActivity, SplashActivity, IndexActivity]", reached.toString());
        assertFalse(AccountUtils.isLogin());
    }
}
