/*
 * Covers the login screen's answers for the server's users. A correct password opens main on the
 * Dashboard. A wrong one shows the server's message and stays on login. A remembered name is
 * offered on the next visit. A licence warning must be acknowledged before main opens. Update and
 * block answers show dialogs whose button only leaves the screen.
 */
package com.taltator.flitrack.vts.main;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.flitrack.vts.extra.ReportConstants;
import com.taltator.flitrack.vts.models.AutoCorrectItem;
import com.taltator.globalgps.vts.R;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void rightPasswordOpensMainWithTheHomeScreen() {
        MainActivity main = loginAs("admin", "admin123");
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The home fragment in frame_container is identified by its tag,
        // ReportConstants.dashboard.
        assertEquals(ReportConstants.dashboard, home.getTag());
        assertEquals("Dashboard", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = openLogin("DEMO");
        signIn(login, "admin", "nope");
        // The dialog text is the server's message, and the screen must neither finish nor start
        // another activity.
        assertTrue(waitUntil(() -> dialogTexts().contains("Invalid user name or password"), 10000));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedLoginIsOfferedOnTheNextVisit() {
        LoginActivity login = openLogin("DEMO");
        // The remember box is ticked before signing in, so the credentials are stored for the next
        // visit.
        click(login.findViewById(R.id.checkbox_remember));
        signIn(login, "admin", "admin123");
        MainActivity main = follow(login, MainActivity.class, 10000);
        click(main.findViewById(R.id.txtLogout));
        // Confirms the logout dialog, which returns to a new LoginActivity.
        clickDialogButton(BUTTON_POSITIVE);
        LoginActivity next = follow(main, LoginActivity.class, 10000);

        AutoCompleteTextView name = next.findViewById(R.id.edUsername);
        type(name, "ad");
        ListAdapter offered = name.getAdapter();
        // Typing "ad" must offer exactly one remembered user. The adapter fills asynchronously, so
        // the test waits for the count.
        assertTrue(waitUntil(() -> offered.getCount() == 1, 5000));
        assertEquals("admin", ((AutoCorrectItem) offered.getItem(0)).getUserName());
    }

    @Test
    public void licenceWarningComesFirstAndItsOkOpensMain() {
        LoginActivity login = openLogin("DEMO");
        signIn(login, "viewer", "viewer123");
        assertTrue(waitUntil(() -> dialogTexts().contains("Your licence expires in 5 days. Please renew it."), 10000));
        assertTrue(dialogTexts().contains("Licence Warning"));
        // Main is not started until the warning's OK is pressed, which is why 1 s is enough for
        // the follow below.
        assertNull(shadowOf(login).getNextStartedActivity());
        clickDialogButton(BUTTON_POSITIVE);
        follow(login, MainActivity.class, 1000);
    }

    @Test
    public void updateAndBlockAnswersShowDialogsThatOnlyLeave() {
        LoginActivity login = openLogin("DEMO");
        signIn(login, "legacy", "legacy123");
        assertTrue(waitUntil(() -> dialogTexts().contains("Update required"), 10000));
        // Back is pressed on the dialog and its message is read afterwards, so the dialog must
        // survive a back press.
        shownDialog().onBackPressed();
        assertTrue(dialogTexts().contains("A new version of the app is available. Please update to continue."));
        clickDialogButton(BUTTON_POSITIVE);
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button starts a view intent whose data ends with the app's package id, and
        // the login screen finishes.
        assertTrue(store.getDataString().endsWith("id=com.taltator.globalgps.vts"));
        assertTrue(login.isFinishing());

        // The first login screen has finished, so a new one is launched for the blocked user.
        LoginActivity again = launch(LoginActivity.class);
        signIn(again, "blocked", "blocked123");
        assertTrue(waitUntil(() -> dialogTexts().contains("Account blocked"), 10000));
        shownDialog().onBackPressed();
        assertTrue(dialogTexts().contains("Your account is blocked. Please contact your administrator."));
        clickDialogButton(BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
        // The blocked dialog's button finishes the screen without starting any activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
