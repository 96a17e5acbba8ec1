/*
 * Onboarding page fragment that only inflates boarding_two_layout; onCreate adds nothing beyond
 * the superclass.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import videoplayer.movies.videoeditor.hd.R;

public final class OnBoardingTwoFragment extends Fragment {
    public OnBoardingTwoFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.boarding_two_layout, container, false);
    }
}
