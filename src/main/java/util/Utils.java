package util;

import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small helpers shared by the dashboard fragments and their callbacks.
 */
public class Utils {

    /**
     * True when the view's text is exactly value.
     */
    public static boolean isEmptyText(TextView textView, String value) {
        return textView.getText().toString().equals(value);
    }

    /**
     * Shows the string as a short toast. A fragment no longer attached to its activity (the reply
     * came after it was closed) shows nothing.
     */
    public static void showToast(Fragment fragment, int stringResId) {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(stringResId), Toast.LENGTH_SHORT).show();
        }
    }
}
