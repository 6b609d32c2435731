package app.core.network.api.model;

import android.view.View;

import com.taltator.flitrack.vts.main.Activation;
import com.taltator.globalgps.vts.R;

/**
 * Run by the activation screen when the app is not activated yet.
 */
public class ActivationHelper {

    /**
     * Nothing is activated, so the server-name form is shown and focused: the user enters the
     * server name and the activation button starts the server lookup.
     */
    public static void check(Activation activation) {
        View panel = activation.findViewById(R.id.panel_server_name);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
        View serverNameField = activation.findViewById(R.id.edActivationKey);
        if (serverNameField != null) {
            serverNameField.requestFocus();
        }
    }
}
