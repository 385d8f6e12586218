/*
 * Shows a fixed credit message as a short Toast, using the context that AppContextProvider
 * supplies.
 */
package app.ui;

import android.widget.Toast;

/**
 * Shows a short credit Toast.
 */
public class ToastPopup {
    public static void show() {
        Toast.makeText(
            AppContextProvider.getContext(),
            "Mod by @SampleAuthor",
            Toast.LENGTH_SHORT
        ).show();
    }
}
