/*
 * Supplies the three onboarding pages to a pager, creating a new page fragment each time the pager
 * asks for a position. The count of 3 and the positions handled in getItem must be kept in step by
 * hand.
 */
package app.videolist;

import androidx.fragment.app.FragmentPagerAdapter;

public final class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    @Override
    public final int getCount() {
        // Page count; it must match the positions handled in getItem.
        return 3;
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position) {
        androidx.fragment.app.Fragment onBoardingThreeFragment;
        androidx.fragment.app.Fragment onBoardingTwoFragment;

        // Each call builds a fresh fragment. Any position outside 0 to 2 falls back to a new
        // first-page fragment.
        switch (position) {
            case 0:
                androidx.fragment.app.Fragment onBoardingOneFragment = new app.fragments.OnBoardingOneFragment();

                return onBoardingOneFragment;

            case 1:
                onBoardingTwoFragment = new app.fragments.OnBoardingTwoFragment();

                return onBoardingTwoFragment;

            case 2:
                onBoardingThreeFragment = new app.fragments.OnBoardingThreeFragment();

                return onBoardingThreeFragment;

            default:
                onBoardingThreeFragment = new app.fragments.OnBoardingOneFragment();

                return onBoardingThreeFragment;

        }
    }

    public OnBoardingPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
