package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Stand-in for AndroidX's FragmentActivity: p holds its fragment manager, which gets the
 * activity's resume, pause and saved state; k() is the back dispatcher.
 */
public class FragmentActivity extends Activity {
    public final FragmentController p = new FragmentController(new FragmentManager(this, null));
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

    public final OnBackPressedDispatcher k() {
        return backDispatcher;
    }

    @Override
    protected void onResume() {
        super.onResume();
        p.b().dispatchResume();
    }

    @Override
    public void onPause() {
        p.b().dispatchPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        p.b().dispatchSave(outState);
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) super.onBackPressed();
    }
}
