package app.videolist;

import androidx.fragment.app.h1_2;

/**
 * Onboarding pager with three fixed pages.
 */
public final class VideoPagerAdapter2 extends h1_2 {
    @Override
    public final int c() {
        // Page count; it must match the positions handled in f.
        return 3;
    }

    @Override
    public final androidx.fragment.app.i0_2 f(int position) {
        androidx.fragment.app.i0_2 onBoardingThreeFragment;
        androidx.fragment.app.i0_2 onBoardingTwoFragment;

        // A new fragment is built on every call.
        switch (position) {
            case 0:
                androidx.fragment.app.i0_2 onBoardingOneFragment = new app.fragments.OnBoardingOneFragment();

                return onBoardingOneFragment;

            case 1:
                onBoardingTwoFragment = new app.fragments.OnBoardingTwoFragment();

                return onBoardingTwoFragment;

            case 2:
                onBoardingThreeFragment = new app.fragments.OnBoardingThreeFragment();

                return onBoardingThreeFragment;

            default:
                // Any position outside 0 to 2 falls back to the first page.
                onBoardingThreeFragment = new app.fragments.OnBoardingOneFragment();

                return onBoardingThreeFragment;

        }
    }

    public VideoPagerAdapter2(androidx.fragment.app.b1_2 fragmentManager) {
        super(fragmentManager);
    }
}
