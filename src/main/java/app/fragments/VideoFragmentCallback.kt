/*
 * Handles one boolean callback whose meaning depends on caseId, so a single class serves several
 * storage-permission callbacks in VideosFragment. Case 0 swaps the layout icon, and case 1 toggles
 * permission prompts by API level and current permission state. Case 2 either starts observing the
 * view model's hasError with a case-1 instance or asks for permission again. Any other id fetches
 * remote flags when the flag is true. Because case 2 wires up case 1, case 1 runs on each hasError
 * emission.
 */
package app.fragments

import android.os.Build
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.ads.RemoteFlags
import videoplayer.movies.videoeditor.hd.R

/**
 * caseId is fixed at construction. 0, 1 and 2 have their own branches, and every other value falls
 * through to else.
 */
class VideoFragmentCallback(private val fragment: VideosFragment, private val caseId: Int) : (Boolean) -> Unit {

    override fun invoke(hasPermission: Boolean) {
        when (caseId) {
            0 -> {
                // The flag only chooses between two drawables, and nothing else changes.
                if (hasPermission) {
                    fragment.binding.layoutIcon.setImageResource(R.drawable.simple_laylout_video)
                } else {
                    fragment.binding.layoutIcon.setImageResource(R.drawable.video_simple_laout)
                }
            }
            1 -> {
                // When case 2 registers this instance, the flag is the hasError value, while
                // hasStoragePermission() is checked separately.
                if (hasPermission) {
                    if (fragment.hasStoragePermission()) {
                        // Below API 34 only videoFragmentPermissionSetting is toggled. From API 34 on,
                        // layoutForPermission shows only when the state equals
                        // limitedPermissionState.
                        if (Build.VERSION.SDK_INT < 34) { // 14
                            fragment.binding.videoFragmentPermissionSetting.visibility = View.GONE
                        } else if (fragment.getStoragePermissionState() == fragment.limitedPermissionState) {
                            fragment.binding.layoutForPermission.visibility = View.VISIBLE
                        } else {
                            fragment.binding.layoutForPermission.visibility = View.GONE
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < 34) { // 14
                            fragment.binding.videoFragmentPermissionSetting.visibility = View.VISIBLE
                        } else if (fragment.getStoragePermissionState() == fragment.limitedPermissionState) {
                            fragment.binding.layoutForPermission.visibility = View.VISIBLE
                        } else {
                            fragment.binding.layoutForPermission.visibility = View.GONE
                        }
                    }
                } else {
                    // When the flag is false, held permission hides videoFragmentPermission on every API
                    // level. Only the missing-permission path branches by version.
                    if (fragment.hasStoragePermission()) {
                        fragment.binding.videoFragmentPermission.visibility = View.GONE
                    } else {
                        if (Build.VERSION.SDK_INT < 34) { // 14
                            fragment.binding.videoFragmentPermission.visibility = View.VISIBLE
                        } else if (fragment.getStoragePermissionState() == fragment.limitedPermissionState) {
                            fragment.binding.layoutForPermission.visibility = View.VISIBLE
                        } else {
                            fragment.binding.layoutForPermission.visibility = View.GONE
                        }
                    }
                }
            }
            2 -> {
                if (hasPermission) {
                    // Each call adds another observer, which LiveData drops when the view
                    // lifecycle is destroyed. LiveData also delivers the current value at
                    // registration if one is set.
                    fragment.viewModel.hasError.observe(fragment.viewLifecycleOwner, Observer<Boolean>(VideoFragmentCallback(fragment, 1)))
                } else {
                    // When permission denied, request permission again
                    val permissionIncoming = fragment.sharedPreferences.getInt("permissionValueLimit", 0)
                    Log.d(fragment.TAG, "onViewCreated: call request when deny ")

                    if (permissionIncoming != 3) {
                        // API 33 and up asks for READ_MEDIA_VIDEO, and older versions ask for
                        // WRITE_EXTERNAL_STORAGE. The answer returns to the fragment under
                        // permissionRequestCode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 33
                            Log.d(fragment.TAG, "onViewCreated: call request dialog ")
                            fragment.requestPermissions(
                                arrayOf("android.permission.READ_MEDIA_VIDEO"),
                                fragment.permissionRequestCode
                            )
                        } else {
                            fragment.requestPermissions(
                                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                                fragment.permissionRequestCode
                            )
                        }
                    }
                }
            }
            else -> {
                // A false flag does nothing in this branch.
                if (hasPermission) {
                    Log.d("TAGS", "setPager: observe")
                    val remoteFlags: RemoteFlags = RemoteFlags.initializer.getRemoteFlags(fragment.requireContext())
                    fragment.requireContext()
                    // fetchAndActivate runs asynchronously, and the listener receives the same
                    // RemoteFlags instance with case 3. Any follow-up work therefore happens after
                    // this method has returned.
                    remoteFlags.config.fetchAndActivate().addOnCompleteListener(RemoteFlagsFetchListener(fragment, 3, remoteFlags))
                }
            }
        }
    }
}
