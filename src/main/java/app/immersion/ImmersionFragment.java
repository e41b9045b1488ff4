/*
 * StatusBarHelper.init adds this fragment to an activity. The fragment creates an ImmersionManager
 * for its activity in onCreate and forwards resume, configuration change and destroy to it, each
 * after the matching Fragment superclass call.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment without a view that hands its activity's resume, configuration change and destroy to the
 * activity's {@link ImmersionManager}.
 */
public class ImmersionFragment extends Fragment {
    public static final String TAG = "app.immersion.ImmersionFragment";

    public ImmersionManager manager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before the later callbacks that use it.
        manager = new ImmersionManager(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        manager.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        manager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.onDestroy();
    }
}
