package com.taltator.flitrack.vts.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void loginSessionLastsUntilLogoutWhichKeepsOnlyTheUserId() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        assertFalse(prefs.isLoggedIn());

        prefs.saveLoginSession("101", 1, "admin", "Admin", "11", "admin123", "Asia/Kolkata", 0L,
                "24", "dd-MM-yyyy", 1, true, false, false);
        AppPreferences reopened = new AppPreferences(RuntimeEnvironment.getApplication());
        assertTrue(reopened.isLoggedIn());
        assertEquals("admin", reopened.getUserName());
        assertEquals("admin123", reopened.getPassword());

        reopened.logout();
        AppPreferences afterLogout = new AppPreferences(RuntimeEnvironment.getApplication());
        assertFalse(afterLogout.isLoggedIn());
        assertEquals("", afterLogout.getPassword());
        assertEquals("101", afterLogout.getUserId());
    }
}
