package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Stand-in for AndroidX's FragmentActivity: its fragment manager gets the activity's resume, pause
 * and saved state; back goes to the back dispatcher first.
 */
public class FragmentActivity extends Activity {
    public final FragmentManager fragmentManager = new FragmentManager(this, null);
    public final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

    public final FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragments resume here, right after the activity; AndroidX resumes them later, from
        // onPostResume.
        fragmentManager.dispatchResume();
    }

    @Override
    public void onPause() {
        fragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.dispatchSave(outState);
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) super.onBackPressed();
    }
}
