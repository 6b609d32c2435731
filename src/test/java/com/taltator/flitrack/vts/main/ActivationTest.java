/*
 * Covers the server-name activation screen. A known name leads to a login screen that names that
 * server. An empty name is refused at once, and an unknown name is refused after the server
 * lookup, with no activity started.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.taltator.flitrack.vts.AppTest;
import com.taltator.globalgps.vts.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ActivationTest extends AppTest {

    @Test
    public void knownServerNameOpensLoginConnectedToIt() {
        LoginActivity login = openLogin("DEMO");
        assertTrue(texts(login.getWindow().getDecorView()).contains("Connected to Fleet Portal Demo"));
    }

    @Test
    public void emptyOrUnknownServerNameIsRefused() {
        Activation activation = launch(Activation.class);
        EditText field = activation.findViewById(R.id.edActivationKey);
        click(activation.findViewById(R.id.btnActive));
        // The empty-name check shows its toast with no request, so no wait is needed.
        assertEquals("Please enter server name", ShadowToast.getTextOfLatestToast());

        type(field, "NOWHERE");
        click(activation.findViewById(R.id.btnActive));
        // The unknown name is refused only once the lookup answers, hence the wait.
        assertTrue(waitUntil(() -> "Invalid server name".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No activity was started, so the screen stays on activation.
        assertNull(shadowOf(activation).getNextStartedActivity());
    }
}
