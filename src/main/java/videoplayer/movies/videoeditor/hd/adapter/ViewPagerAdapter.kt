/*
 * Supplies a pager with a fixed set of fragment pages and their localized tab titles. The page and
 * its title are both picked by a switch on the same position, so each page stays paired with its
 * title.
 */
package videoplayer.movies.videoeditor.hd.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.fragments.FolderViewPagerFragment
import app.fragments.PlayListViewPagerFragment
import app.fragments.VideoListFragment
import videoplayer.movies.videoeditor.hd.R

/**
 * The three pages of the Videos tab: 0 videos, 1 playlists, 2 folders.
 */
class ViewPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int = 3

    /**
     * Any position other than 1 or 2, including 0, falls to the video list. getPageTitle uses the
     * same fallback, so the two switches must change together.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        1 -> PlayListViewPagerFragment()
        2 -> FolderViewPagerFragment()
        else -> VideoListFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = context.getString(
        when (position) {
            1 -> R.string.tab_playlists
            2 -> R.string.tab_folders
            else -> R.string.tab_videos
        }
    )
}
