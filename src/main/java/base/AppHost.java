package base;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base activity of the app's screens.
 */
public class AppHost extends FragmentActivity {

    // Nástrojová lišta slúži ako action bar
    public final void setToolbar(MaterialToolbar toolbar) {
        setActionBar(toolbar);
    }
}
