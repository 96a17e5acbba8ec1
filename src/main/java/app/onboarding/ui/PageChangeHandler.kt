/*
 * Reacts to ViewPager page selection on one of two screens, chosen by mode. In mode 0 it relabels
 * the onboarding next button and restyles three indicator views: the selected one is widened and
 * given the highlighted background, and the rest go through setFixedWidth. In any other mode it
 * switches which of two layouts in the videos fragment is visible, logs an analytics event for the
 * page, and rebuilds every tab title so only the selected tab is bold. The class holds only target
 * and mode; everything it changes lives on the target's views.
 */
package app.onboarding.ui

import videoplayer.movies.videoeditor.hd.adapter.ViewPagerAdapter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.fragments.VideosFragment
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.onBoarding.OnBoardingActivity

/**
 * Only onPageSelected reacts to position; the other two do nothing. Mode 0 requires target to be an
 * OnBoardingActivity and any other mode a VideosFragment, or the cast throws ClassCastException.
 */
class PageChangeHandler(val target: Any?, val mode: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    override fun onPageSelected(position: Int) {
        when (mode) {

            0 -> {
                (target as OnBoardingActivity).apply {
                    // Only the last onboarding page, position 2, shows the start label; 0, 1 and
                    // any other position show next.
                    val text =
                        if (position == 2) resources.getString(R.string.start) else resources.getString(
                            R.string.next
                        )
                    (binding.btnNext as TextView).setText(text)

                    when (position) {
                        // The selected indicator gets 30dp converted to pixels, e.g. 60 px at
                        // density 2.0, truncated by toInt; requestLayout is needed because
                        // changing layoutParams alone does not trigger a new measure pass.
                        0 -> {
                            (binding.view1 as View).layoutParams.width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                30f,
                                resources.displayMetrics
                            )
                                .toInt()
                            (binding.view1 as View).requestLayout()
                            // The two unselected indicators are passed to setFixedWidth, so every
                            // branch sets all three widths.
                            setFixedWidth(binding.view2 as View)
                            setFixedWidth(binding.view3 as View)

                        }
                        1 -> {
                            (binding.view2 as View).layoutParams.width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                30f,
                                resources.displayMetrics
                            )
                                .toInt()
                            (binding.view2 as View).requestLayout()
                            setFixedWidth(binding.view1 as View)
                            setFixedWidth(binding.view3 as View)
                        }
                        2 -> {
                            (binding.view3 as View).layoutParams.width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                30f,
                                resources.displayMetrics
                            )
                                .toInt()
                            (binding.view3 as View).requestLayout()
                            setFixedWidth(binding.view1 as View)
                            setFixedWidth(binding.view2 as View)


                        }
                        else -> {
                            // A position outside 0..2 widens nothing; all three indicators go
                            // through setFixedWidth.
                            setFixedWidth(binding.view1 as View)
                            setFixedWidth(binding.view2 as View)
                            setFixedWidth(binding.view3 as View)
                        }

                    }

                    // The selected indicator always gets bg_view_boarding; the others get
                    // bg_view2_boarding or bg_view3_boarding depending on position, and an unknown
                    // position gives all three bg_view_boarding.
                    when (position) {
                        0 -> {
                            (binding.view1 as View).setBackgroundResource(R.drawable.bg_view_boarding)
                            (binding.view2 as View).setBackgroundResource(R.drawable.bg_view2_boarding)
                            (binding.view3 as View).setBackgroundResource(R.drawable.bg_view3_boarding)
                        }
                        1 -> {
                            (binding.view1 as View).setBackgroundResource(R.drawable.bg_view2_boarding)
                            (binding.view2 as View).setBackgroundResource(R.drawable.bg_view_boarding)
                            (binding.view3 as View).setBackgroundResource(R.drawable.bg_view2_boarding)
                        }
                        2 -> {
                            (binding.view1 as View).setBackgroundResource(R.drawable.bg_view3_boarding)
                            (binding.view2 as View).setBackgroundResource(R.drawable.bg_view2_boarding)
                            (binding.view3 as View).setBackgroundResource(R.drawable.bg_view_boarding)
                        }
                        else -> {
                            (binding.view1 as View).setBackgroundResource(R.drawable.bg_view_boarding)
                            (binding.view2 as View).setBackgroundResource(R.drawable.bg_view_boarding)
                            (binding.view3 as View).setBackgroundResource(R.drawable.bg_view_boarding)
                        }

                    }

                }
            }
            else -> {
                (target as VideosFragment).apply {

                    // Position 0 shows the view pager layout, 2 shows the folder layout, and 1 or
                    // any other index hides both; each case logs its own event with no parameters.
                    when (position) {
                        0 -> {
                            firebaseAnalytics.logEvent("VideosFragment_video_viewPager", null)
                            binding.viewPagerLayout.visibility = View.VISIBLE
                            binding.folderLayout.visibility = View.GONE

                        }
                        2 -> {
                            firebaseAnalytics.logEvent("VideosFragment_video_Folder", null)
                            binding.viewPagerLayout.visibility = View.GONE
                            binding.folderLayout.visibility = View.VISIBLE
                        }
                        else -> {

                            firebaseAnalytics.logEvent("VideosFragment_video_Playlist", null)
                            binding.viewPagerLayout.visibility = View.GONE
                            binding.folderLayout.visibility = View.GONE

                        }
                    }


                    // Each pass restyles every tab, not just the newly selected one, so the
                    // previously bold tab is reset to normal.
                    for (i in 0 until binding.tabLayout.tabCount) {
                        val tab = binding.tabLayout.getTabAt(i)
                        // Titles come from the pager's adapter by tab index, which assumes tabs
                        // and pages line up; the casts throw ClassCastException unless the adapter
                        // is a ViewPagerAdapter and its title is a SpannableString.
                        val t = (binding.viewPager.adapter as ViewPagerAdapter).getPageTitle(i)

                        if (i == position) {

                            // A null tab at this index is skipped without error.
                            if (tab != null) {
                                // A new SpannableString is built each time so the span is attached
                                // to it rather than to the adapter's title object; the span covers
                                // the whole title, from 0 to its length.
                                val ss =
                                    SpannableString(t)
                                val boldSpan =
                                    StyleSpan(android.graphics.Typeface.BOLD)
                                ss.setSpan(
                                    boldSpan,
                                    0,
                                    (t as SpannableString).length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                tab.setText(ss)
                            }

                        } else {

                            if (tab != null) {
                                val ss =
                                    SpannableString(t)
                                // Unselected tabs get an explicit NORMAL style span instead of no
                                // span.
                                val nonBold =
                                    StyleSpan(android.graphics.Typeface.NORMAL)
                                ss.setSpan(
                                    nonBold,
                                    0,
                                    (t as SpannableString).length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                tab.setText(ss)
                            }
                        }
                    }
                }
            }
        }
    }
}
