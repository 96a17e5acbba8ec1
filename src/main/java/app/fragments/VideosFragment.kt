/*
 * Gates the video library behind the media or storage read permission that fits the device's API
 * level, then builds a tabbed pager once any access exists. onViewCreated reads preferences,
 * routes every button to onClick, and either shows the content through showPermissionGrantedUi or
 * asks for permission. Answers come back through onRequestPermissionsResult from the system dialog
 * or through onActivityResult after the app settings screen, and both use
 * getStoragePermissionState to sort access into none, limited or full. isPagerSetUp and
 * isReceiverRegistered keep pager and receiver setup to one pass per view, and denial counters in
 * the "PlayerPreferences" file persist across launches. Sort choices go through a dialog whose
 * listeners write the same preferences, and onSortChanged pushes the result into the
 * activity-scoped view model.
 */
package app.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.databinding.FragmentMediaBinding
import app.listeners.VideoSortListener
import ads.ConnectivityReceiver
import app.core.callbacks.DialogDismissListener
import app.media.VideoListViewModel
import app.rating.SortConfirmListener
import app.rating.SortOrderClickListener
import app.rating.SortTypeClickListener
import app.util.AppUtils
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.activities.search.VideoSearchActivity
import videoplayer.movies.videoeditor.hd.adapter.ViewPagerAdapter
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass

class VideosFragment : Fragment(), View.OnClickListener, VideoSortListener {
    /**
     * Request code given to every requestPermissions call here; the denial handling in
     * onRequestPermissionsResult returns early unless a result carries this code.
     */
    val permissionRequestCode = 1
    /**
     * Sent with the app-details settings intent; onActivityResult reacts only to results carrying
     * this code, so other activity results leave the permission UI alone.
     */
    private val settingsRequestCode = 1001
    /**
     * Set after the automatic request in onViewCreated and after a denied result from settings;
     * while it is true, onViewCreated asks no more. onDestroyView does not reset it, so it lasts
     * as long as this fragment instance.
     */
    private var isPermissionRequested = false
    /**
     * True once showPermissionGrantedUi has built the pager and tabs. onDestroyView clears it, and
     * so do the permission results, so that the next showPermissionGrantedUi call builds them
     * again.
     */
    private var isPagerSetUp = false
    /**
     * Records whether networkChangeReceiver is registered, so that a rebuild unregisters it before
     * registering again and onDestroyView only unregisters a receiver that is really registered.
     */
    private var isReceiverRegistered = false
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var binding: FragmentMediaBinding
    lateinit var sharedPreferences: SharedPreferences
    /**
     * A single editor taken in onViewCreated and shared by every preference write in the fragment
     * outside the sort dialog; each put here is followed by apply.
     */
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var networkChangeReceiver: ConnectivityReceiver
    /**
     * The LiveData held by ConnectivityReceiver's companion; it is observed each time
     * showPermissionGrantedUi builds the pager.
     */
    private lateinit var networkChangeLiveData: MutableLiveData<Boolean>
    /**
     * Scoped to the host activity through activityViewModels, so other fragments of the same
     * activity see the same loading, empty, error, deleting and folderList values.
     */
    val viewModel: VideoListViewModel by activityViewModels()
    /**
     * Cleared to false in onDestroyView.
     */
    var isAttached = false

    companion object {
        /**
         * The no-access value of getStoragePermissionState; hasStoragePermission compares against
         * it, and the instance constants 1 and 2 below stand for full and limited access.
         */
        const val PERMISSION_NONE = 0
    }

    /**
     * Receives the choice confirmed in the sort dialog. The pair is built order first, then type:
     * type 2 with order 1 posts Pair(1, 2) to folderList.
     */
    override fun onSortChanged(sortType: Int, sortOrder: Int) {
        viewModel.folderList.value = Pair(sortOrder, sortType)
    }

    /**
     * Runs when the user comes back from the app settings screen opened by onClick. The permission
     * may have changed there, so the state is read again instead of relying on what onViewCreated
     * saw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reset on every activity result, whatever the request code, after onClick set it to true
        // before leaving for settings.
        app.adPrevented = false
        if (requestCode == settingsRequestCode) {
                val currentPermissionState = getStoragePermissionState()
                Log.d(TAG, "onActivityResult: currentPermissionState = $currentPermissionState")

                when (currentPermissionState) {
                    // Full access: the layoutForPermission row is hidden, loading starts, and
                    // isPagerSetUp is cleared before showPermissionGrantedUi so that the pager and
                    // receiver are set up again for the new access level.
                    PERMISSION_GRANTED -> {
                        binding.layoutForPermission.visibility = View.GONE
                        viewModel.startLoading()
                        isPagerSetUp = false
                        showPermissionGrantedUi()
                        Log.d(TAG, "onActivityResult: Permission granted: Allow All result")
                    }
                    // Limited access keeps layoutForPermission visible, marks the list empty
                    // through isEmpty and stores 3 under "permissionValueLimit" with the
                    // fragment's shared editor.
                    PERMISSION_LIMITED -> {
                        binding.layoutForPermission.visibility = View.VISIBLE
                        showPermissionGrantedUi()
                        isPagerSetUp = false
                        viewModel.startLoading()
                        viewModel.isEmpty.value = true
                        editor.putInt("permissionValueLimit", 3)
                        editor.apply()

                        Log.d(TAG, "onActivityResult: Permission granted: Limited Access result")

                    }
                    // Still no access after settings: the flag stops onViewCreated from raising
                    // the system dialog again for this fragment instance.
                    PERMISSION_NONE -> {
                        isPermissionRequested = true
                        Log.d(TAG, "onActivityResult: Permission denied result")
                    }
                    else -> {
                        isPermissionRequested = true
                        Log.d(TAG, "onActivityResult: Permission denied: else result")
                    }
                }

        }
    }

    /**
     * Values returned by getStoragePermissionState together with PERMISSION_NONE: 1 means full
     * access, 2 means limited access, which only API 34 and above can report.
     */
    private val PERMISSION_GRANTED = 1
    private val PERMISSION_LIMITED = 2
    /**
     * A public copy of PERMISSION_LIMITED, so it holds 2.
     */
    val limitedPermissionState = PERMISSION_LIMITED
    /**
     * Log tag for the calls in this class; showPermissionGrantedUi writes the same text as a
     * literal.
     */
    val TAG = "TAGS"
    /**
     * Set in onCreateView from the activity's Application; onClick sets its adPrevented flag
     * before the settings screen opens, and onActivityResult clears it again.
     */
    lateinit var app: MyApplicationClass

    /**
     * Dispatches on the clicked view's id; a null view or an id not listed here matches no branch
     * and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            // API 33 and above request READ_MEDIA_VIDEO and lower levels WRITE_EXTERNAL_STORAGE;
            // on API 34 this button asks only for READ_MEDIA_VIDEO, unlike the first request in
            // onViewCreated. The answer arrives in onRequestPermissionsResult under
            // permissionRequestCode.
            R.id.btnAllowVideoPermission -> {
                firebaseAnalytics.logEvent("VideosFragment_btnAllowVideoPermission", null)
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_VIDEO), permissionRequestCode)

                    }

                    else -> {
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
                    }
                }

            }

            // Opens this app's details page in system settings, where the user can grant the
            // permission by hand; the result comes back to onActivityResult under
            // settingsRequestCode.
            R.id.btnGoToSetting -> {
                firebaseAnalytics.logEvent("VideosFragment_click_btnGoToSetting", null)
                app.adPrevented = true
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" scheme URI carrying this app's package name picks which app's
                // details page opens.
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivityForResult(intent, settingsRequestCode)

            }

            // Builds the sort dialog from the stored choice. The current type and order are read
            // from preferences, the labels and radio buttons are set to match, each radio and its
            // row get click listeners, and OK hands everything to SortConfirmListener.
            R.id.btnSortList -> {
                firebaseAnalytics.logEvent("VideosFragment_click_btnSortList", null)
                val context = requireContext()
                // Stored before the dialog opens. This fragment's VideoSortListener callback is
                // onSortChanged.
                AppUtils.videoSortListener = this
                // A local copy that hides the field of the same name but opens the same
                // "PlayerPreferences" file; its editor is separate from the fragment's and is the
                // one given to every dialog listener.
                val sharedPreferences = context.getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit() // Get the SharedPreferences editor

                // Ref.IntRef is a mutable int box. The same two boxes go to every type and order
                // listener and to SortConfirmListener, so a change made through one of them is
                // seen by the others.
                var sortingTypeDefault = Ref.IntRef()
                var sortingOrderDefault = Ref.IntRef()

                // Missing keys give type 1 and order 1, which the checks below show as date with
                // the first order button checked.
                sortingTypeDefault.element = sharedPreferences.getInt("sortTypeVideo", 1)
                sortingOrderDefault.element = sharedPreferences.getInt("sortOrderVideo", 1)
                val builder = AlertDialog.Builder(context)
                val dialogView = LayoutInflater.from(context).inflate(R.layout.sort_video_list_layout,null)
                val radioButtonDate = dialogView.findViewById<RadioButton>(R.id.radioButtonDate)
                val radioButtonDateLayout = dialogView.findViewById<ConstraintLayout>(R.id.radioButtonDateLayout)
                val radioButtonNameLayout = dialogView.findViewById<ConstraintLayout>(R.id.radioButtonNameLayout)
                val radioButtonSizeLayout = dialogView.findViewById<ConstraintLayout>(R.id.radioButtonSizeLayout)
                val radioButtonLengthLayout = dialogView.findViewById<ConstraintLayout>(R.id.radioButtonLengthLayout)
                val radioButtonNewToOldLayout = dialogView.findViewById<ConstraintLayout>(R.id.radioButtonNewToOldLayout)
                val radioButtonOldToNewLayout = dialogView.findViewById<ConstraintLayout>(R.id.radioButtonOldToNewLayout)
                val radioButtonName = dialogView.findViewById<RadioButton>(R.id.radioButtonName)
                val radioButtonSize = dialogView.findViewById<RadioButton>(R.id.radioButtonSize)
                val radioButtonLength = dialogView.findViewById<RadioButton>(R.id.radioButtonLength)
                val radioButtonNewToOld = dialogView.findViewById<RadioButton>(R.id.radioButtonNewToOld)
                val radioButtonOldToNew = dialogView.findViewById<RadioButton>(R.id.radioButtonOldToNew)
                val OK_Button = dialogView.findViewById<TextView>(R.id.btnOK)
                val Cancel_Button = dialogView.findViewById<TextView>(R.id.btnCancel)
                val firstText = dialogView.findViewById<TextView>(R.id.firstText)
                val secondText = dialogView.findViewById<TextView>(R.id.secondText)
                // The two order labels follow the type: 1 uses the new/old texts, 2 the Z-A and
                // A-Z texts, 3 big/small and 4 long/short. A type outside 1 to 4 leaves both
                // labels as the layout inflated them.
                if (sortingTypeDefault.element == 1) {
                    firstText.text = context.getString(R.string.from_new_to_old)
                    secondText.text = context.getString(R.string.from_old_to_new)
                } else if (sortingTypeDefault.element == 2) {
                    firstText.text = context.getString(R.string.from_z_to_a)
                    secondText.text = context.getString(R.string.from_a_to_z)
                } else if (sortingTypeDefault.element == 3) {
                    firstText.text = context.getString(R.string.from_big_to_small)
                    secondText.text = context.getString(R.string.from_small_to_big)
                } else if (sortingTypeDefault.element == 4) {
                    firstText.text = context.getString(R.string.from_long_to_short)
                    secondText.text = context.getString(R.string.from_short_to_long)
                }

                // Eight combinations set the radios: the type picks which of date, name, size or
                // length is checked, and order 1 checks radioButtonNewToOld while order 2 checks
                // radioButtonOldToNew, whatever the type. Type 3 with order 2 checks size and
                // radioButtonOldToNew. Any other pair changes no radio state.
                val currentSortType = sortingTypeDefault.element
                val currentSortOrder = sortingOrderDefault.element
                if (currentSortType == 1 && currentSortOrder == 1) {
                    radioButtonDate.isChecked = true
                    radioButtonName.isChecked = false
                    radioButtonSize.isChecked = false
                    radioButtonLength.isChecked = false
                    radioButtonNewToOld.isChecked = true
                    radioButtonOldToNew.isChecked = false
                } else if (currentSortType == 1 && currentSortOrder == 2) {
                    radioButtonDate.isChecked = true
                    radioButtonName.isChecked = false
                    radioButtonSize.isChecked = false
                    radioButtonLength.isChecked = false
                    radioButtonNewToOld.isChecked = false
                    radioButtonOldToNew.isChecked = true
                } else if (currentSortType == 2 && currentSortOrder == 1) {
                    radioButtonDate.isChecked = false
                    radioButtonName.isChecked = true
                    radioButtonSize.isChecked = false
                    radioButtonLength.isChecked = false
                    radioButtonNewToOld.isChecked = true
                    radioButtonOldToNew.isChecked = false

                } else if (currentSortType == 2 && currentSortOrder == 2) {
                    radioButtonDate.isChecked = false
                    radioButtonName.isChecked = true
                    radioButtonSize.isChecked = false
                    radioButtonLength.isChecked = false
                    radioButtonNewToOld.isChecked = false
                    radioButtonOldToNew.isChecked = true

                } else if (currentSortType == 3 && currentSortOrder == 1) {
                    radioButtonDate.isChecked = false
                    radioButtonName.isChecked = false
                    radioButtonSize.isChecked = true
                    radioButtonLength.isChecked = false
                    radioButtonNewToOld.isChecked = true
                    radioButtonOldToNew.isChecked = false

                } else if (currentSortType == 3 && currentSortOrder == 2) {
                        radioButtonDate.isChecked = false
                        radioButtonName.isChecked = false
                        radioButtonSize.isChecked = true
                        radioButtonLength.isChecked = false
                        radioButtonNewToOld.isChecked = false
                        radioButtonOldToNew.isChecked = true

                } else if (currentSortType == 4 && currentSortOrder == 1) {
                        radioButtonDate.isChecked = false
                        radioButtonName.isChecked = false
                        radioButtonSize.isChecked = false
                        radioButtonLength.isChecked = true
                        radioButtonNewToOld.isChecked = true
                        radioButtonOldToNew.isChecked = false

                } else if (currentSortType == 4 && currentSortOrder == 2) {
                        radioButtonDate.isChecked = false
                        radioButtonName.isChecked = false
                        radioButtonSize.isChecked = false
                        radioButtonLength.isChecked = true
                        radioButtonNewToOld.isChecked = false
                        radioButtonOldToNew.isChecked = true

                }

                // Each type radio and its surrounding row get a SortTypeClickListener built from
                // the same views, context, type box and editor; only the option number differs, 16
                // to 19 for the radios and 20 to 23 for the rows.
                radioButtonDate.setOnClickListener(SortTypeClickListener(
                    option = 16,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences= editor,

                    ))


                radioButtonName.setOnClickListener(SortTypeClickListener(
                    option = 17,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences = editor,
                    ))

                radioButtonSize.setOnClickListener(SortTypeClickListener(
                    option = 18,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences = editor,
                ))

                radioButtonLength.setOnClickListener(SortTypeClickListener(
                    option = 19,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences = editor,
                ))

                // The order radios take option numbers 8 and 9 and their rows 10 and 11; all four
                // share the order box and the dialog's editor.
                radioButtonNewToOld.setOnClickListener(SortOrderClickListener(
                    option = 8,
                    newToOldRadioButton = radioButtonNewToOld,
                    oldToNewRadioButton = radioButtonOldToNew,
                    sortingOrderDefault = sortingOrderDefault,
                    preferences = editor,
                ))

                radioButtonOldToNew.setOnClickListener(SortOrderClickListener(
                    option = 9,
                    newToOldRadioButton = radioButtonNewToOld,
                    oldToNewRadioButton = radioButtonOldToNew,
                    sortingOrderDefault = sortingOrderDefault,
                    preferences = editor,

                ))

                radioButtonDateLayout.setOnClickListener(SortTypeClickListener(
                    option = 20,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences = editor,
                ))

                radioButtonNameLayout.setOnClickListener(SortTypeClickListener(
                    option = 21,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences = editor,
                ))

                radioButtonSizeLayout.setOnClickListener(SortTypeClickListener(
                    option = 22,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences = editor,
                ))

                radioButtonLengthLayout.setOnClickListener(SortTypeClickListener(
                    option = 23,
                    dateRadioButton = radioButtonDate,
                    nameRadioButton = radioButtonName,
                    sizeRadioButton = radioButtonSize,
                    lengthRadioButton = radioButtonLength,
                    firstTextView = firstText,
                    secondTextView = secondText,
                    context = context,
                    sortingTypeDefault = sortingTypeDefault,
                    preferences = editor,
                ))

                radioButtonNewToOldLayout.setOnClickListener(SortOrderClickListener(
                    option = 10,
                    newToOldRadioButton = radioButtonNewToOld,
                    oldToNewRadioButton = radioButtonOldToNew,
                    sortingOrderDefault = sortingOrderDefault,
                    preferences = editor,
                ))

                radioButtonOldToNewLayout.setOnClickListener(SortOrderClickListener(
                    option = 11,
                    newToOldRadioButton = radioButtonNewToOld,
                    oldToNewRadioButton = radioButtonOldToNew,
                    sortingOrderDefault = sortingOrderDefault,
                    preferences = editor,
                ))

                // The dialog is created and shown first, and OK and Cancel get their listeners
                // afterwards because SortConfirmListener and DialogDismissListener both need the
                // AlertDialog instance.
                builder.setView(dialogView)
                val alertDialog = builder.create()
                alertDialog.show()
                // OK receives the editor and both boxes, so it sees whatever the radio listeners
                // left in them, along with the dialog it is given.
                OK_Button.setOnClickListener(SortConfirmListener(
                    option = 2,
                    preferences = editor,
                    sortingTypeDefault= sortingTypeDefault,
                    sortingOrderDefault = sortingOrderDefault,
                    dialog = alertDialog,
                ))
                Cancel_Button.setOnClickListener(DialogDismissListener(alertDialog, 3))
            }

            // Flips the shared deleting value: null or false becomes true, and true becomes false.
            // The observer is then tied to the view lifecycle, so it stops when the view is
            // destroyed.
            R.id.btnSimpleLayout -> {
                firebaseAnalytics.logEvent("VideosFragment_click_btnSimpleLayout", null)
                viewModel.deleting.value = viewModel.deleting.value != true
                viewModel.deleting.observe(viewLifecycleOwner, Observer { isDeleting: Boolean ->
                    VideoFragmentCallback(this, 0).invoke(isDeleting)
                })

            }

            // Forces the soft keyboard up before the create-playlist dialog opens.
            R.id.btnAddPlayList -> {
                firebaseAnalytics.logEvent("VideosFragment_click_btnAddPlayList", null)
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                val context = requireContext()
                AppUtils.showCreatePlaylistDialog(context)
            }

            // Opens VideoSearchActivity with no extras.
            R.id.btnSearch -> {
                firebaseAnalytics.logEvent("VideosFragment_click_btnSearch", null)
                startActivity(Intent(requireContext(), VideoSearchActivity::class.java))
            }

            // Acts the same as btnGoToSetting, with its own analytics event, and its result also
            // arrives in onActivityResult under settingsRequestCode.
            R.id.settingLaunch -> {
                app.adPrevented = true
                firebaseAnalytics.logEvent("VideosFragment_click_settingLaunch", null)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivityForResult(intent, settingsRequestCode)
            }

        }
    }

    /**
     * Inflates R.layout.fragment_videos and binds it with FragmentMediaBinding. app is assigned
     * here, so it is ready before onViewCreated and any click can use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_videos, container, false)
        binding = FragmentMediaBinding.bind(view)
        app = requireActivity().application as MyApplicationClass
        return binding.root
    }

    /** The Videos tab's top native ad: hidden, loaded, and the interstitial preloaded. */
    @Suppress("UNCHECKED_CAST")
    fun hideNativeAd() {
        // lifecycleScope belongs to the fragment, not its view, so this coroutine is cancelled
        // when the fragment is destroyed. The object is cast to the suspend receiver type that
        // launch expects, which is why the unchecked-cast warning is suppressed.
        lifecycleScope.launch(block = HideNativeAdCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Starts LoadNativeAdCoroutine in the fragment's lifecycleScope, with the same unchecked cast
     * to a suspend CoroutineScope block as hideNativeAd.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadNativeAd() {
        lifecycleScope.launch(block = LoadNativeAdCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Starts ShowAdCoroutine the same way, so it is cancelled together with the fragment's
     * lifecycle.
     */
    @Suppress("UNCHECKED_CAST")
    fun showAd() {
        lifecycleScope.launch(block = ShowAdCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isAttached = false
        // The next view builds its own pager and registers the receiver again.
        if (isReceiverRegistered) requireContext().unregisterReceiver(networkChangeReceiver)
        isReceiverRegistered = false
        isPagerSetUp = false
    }

    /**
     * Handles the system dialog's answer in a fixed order: full READ_MEDIA_VIDEO on API 33 and
     * above first, then the user-selected grant on API 34 and above, then the legacy and denial
     * paths. The granted branches run before any request-code check.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.d(TAG, "onRequestPermissionsResult: result permission $permissions")

        // Full access: content shows, both permission layouts and the layoutForPermission row
        // hide, loading starts, and showPermissionGrantedUi builds the pager if it isn't built
        // yet.
        if (Build.VERSION.SDK_INT >= 33 && AppUtils.checkPermissionGranted(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
            binding.videoFragmentContent.visibility = View.VISIBLE
            binding.videoFragmentPermission.visibility = View.GONE
            binding.videoFragmentPermissionSetting.visibility = View.GONE
            binding.layoutForPermission.visibility = View.GONE
            viewModel.startLoading()
            showPermissionGrantedUi()
            Log.d(TAG, "onRequestPermissionsResult: result full granted")
        } else if (Build.VERSION.SDK_INT >= 34 && AppUtils.checkPermissionGranted(requireContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            // Partial access on API 34 and above: the row stays visible, the list is marked empty,
            // isPagerSetUp is cleared after showPermissionGrantedUi, and 3 is stored under
            // "permissionValueLimit".
            binding.layoutForPermission.visibility = View.VISIBLE
            showPermissionGrantedUi()
            viewModel.startLoading()
            viewModel.isEmpty.value = true
            isPagerSetUp = false
            editor.putInt("permissionValueLimit", 3)
            editor.apply()
            Log.d(TAG, "onRequestPermissionsResult: result partially granted")
        } else {
            // Reached when neither media branch applied. A granted READ_EXTERNAL_STORAGE only logs
            // here and then falls through to showPermissionGrantedUi at the end.
            val granted = AppUtils.checkPermissionGranted(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            if (granted) {
                Log.d(TAG, "onRequestPermissionsResult: result lower devices")
            } else {
                Log.d(TAG, "onRequestPermissionsResult: result deny")
                // Other request codes, and an empty result array as from a cancelled request,
                // leave the UI as it was.
                if (requestCode != permissionRequestCode || grantResults.isEmpty()) {
                    return
                }
                // API 34 and above take this branch, API 33 the next one. Lower levels continue to
                // the WRITE_EXTERNAL_STORAGE rationale checks below.
                if (Build.VERSION.SDK_INT >= 34) {
                    // Counts denials; once it reaches 2 the settings layout is shown
                    val permissionValueHigher = sharedPreferences.getInt("permissionValueHigher", 0)
                    // Trace: the first denial reads 0, shows the request layout and writes 1; the
                    // second reads 1 and writes 2; the third reads 2 and switches to the settings
                    // layout with hasError set. A stored value other than 0, 1 or 2 matches no
                    // branch and changes nothing.
                    when (permissionValueHigher) {
                        0 -> {
                            binding.videoFragmentPermission.visibility = View.VISIBLE
                            viewModel.startLoading()
                            // Access is checked again before counting, so the counter only goes up
                            // while getStoragePermissionState still reports none.
                            if (!hasStoragePermission()) {
                                editor.putInt("permissionValueHigher", 1)
                                editor.apply()
                            }
                        }
                        1 -> {
                            binding.videoFragmentPermission.visibility = View.VISIBLE
                            viewModel.startLoading()
                            if (!hasStoragePermission()) {
                                editor.putInt("permissionValueHigher", 2)
                                editor.apply()
                            }
                        }
                        // The counter is not reset here, so every later denial on API 34 and above
                        // goes straight to the settings layout.
                        2 -> {
                            binding.videoFragmentPermissionSetting.visibility = View.VISIBLE
                            binding.videoFragmentPermission.visibility = View.GONE
                            binding.layoutForPermission.visibility = View.GONE
                            viewModel.hasError.value = true
                        }
                    }
                    return
                }
                // On API 33, a false rationale after a denial means the system will not show the
                // dialog again, so only the settings layout is offered; a true rationale shows the
                // request layout once more.
                if (Build.VERSION.SDK_INT >= 33) {
                    val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)
                    if (shouldShowRationale) {
                        binding.videoFragmentPermission.visibility = View.VISIBLE
                        viewModel.startLoading()
                    } else {
                        binding.videoFragmentPermissionSetting.visibility = View.VISIBLE
                        binding.videoFragmentPermission.visibility = View.GONE
                        viewModel.hasError.value = true
                    }
                    return
                }
                // Below API 33 the rationale is checked for WRITE_EXTERNAL_STORAGE, the permission
                // this fragment requests on those levels.
                val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (shouldShowRationale) {
                    // hasStoragePermission checks WRITE_EXTERNAL_STORAGE at these levels, so this
                    // branch covers write access that is held while the read check above failed.
                    if (hasStoragePermission()) {
                        binding.videoFragmentPermission.visibility = View.VISIBLE
                        viewModel.startLoading()
                    } else {
                        // Counts denials; once it reaches 2 the settings layout is shown
                        val permissionValue = sharedPreferences.getInt("permissionValue", 0)
                        when (permissionValue) {
                            0 -> {
                                binding.videoFragmentPermission.visibility = View.VISIBLE
                                viewModel.startLoading()
                                if (!hasStoragePermission()) {
                                    editor.putInt("permissionValue", 1)
                                    editor.apply()
                                }
                            }
                            1 -> {
                                binding.videoFragmentPermission.visibility = View.VISIBLE
                                viewModel.startLoading()
                                if (!hasStoragePermission()) {
                                    editor.putInt("permissionValue", 2)
                                    editor.apply()
                                }
                            }
                            2 -> {
                                binding.videoFragmentPermissionSetting.visibility = View.VISIBLE
                                binding.videoFragmentPermission.visibility = View.GONE
                                viewModel.hasError.value = true
                            }
                        }
                    }
                    return
                }
                // No rationale and no access means the permission can only be granted from
                // settings; the counter goes back to 0 so a later run of the rationale path starts
                // counting again.
                if (!hasStoragePermission()) {
                    binding.videoFragmentPermissionSetting.visibility = View.VISIBLE
                    binding.videoFragmentPermission.visibility = View.GONE
                    viewModel.hasError.value = true
                    editor.putInt("permissionValue", 0)
                    editor.apply()
                    return
                }
            }
            // Reached only from the READ_EXTERNAL_STORAGE path: when that permission is granted,
            // or when the denial checks find storage access after all and don't return.
            showPermissionGrantedUi()
        }
    }




    /**
     * Preferences, the editor, analytics and the connectivity objects are set up before anything
     * else because the permission branch below and showPermissionGrantedUi use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = requireContext().getSharedPreferences(
            "PlayerPreferences",
            Context.MODE_PRIVATE
        )
        editor = sharedPreferences.edit()
        firebaseAnalytics = Firebase.analytics
        networkChangeReceiver = ConnectivityReceiver()
        networkChangeLiveData = ConnectivityReceiver.connectivityLiveData
        // Loading changes go to VideoFragmentCallback with selector 2 for as long as this view
        // lives.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading: Boolean ->
            VideoFragmentCallback(this, 2).invoke(isLoading)
        })

        // All seven buttons share this fragment as their click listener, and onClick tells them
        // apart by view id.
        binding.btnAllowVideoPermission.setOnClickListener(this)
        binding.btnGoToSetting.setOnClickListener(this)
        binding.btnSortList.setOnClickListener(this)
        binding.btnSimpleLayout.setOnClickListener(this)
        binding.btnAddPlayList.setOnClickListener(this)
        binding.btnSearch.setOnClickListener(this)
        binding.settingLaunch.setOnClickListener(this)

        // Access is already held: the layoutForPermission row shows only for limited access and
        // hides for full access before the content is revealed.
        if (hasStoragePermission()) {
            // Permission is already granted

            if (getStoragePermissionState() == PERMISSION_GRANTED) {
                binding.layoutForPermission.visibility = View.GONE
            } else if (getStoragePermissionState() == PERMISSION_LIMITED) {
                binding.layoutForPermission.visibility = View.VISIBLE
            } else {
                binding.layoutForPermission.visibility = View.GONE
            }

            showPermissionGrantedUi()
        } else {
                // Permission is not granted, handle accordingly.
                // Request the appropriate permission based on the SDK version.

                Log.d(TAG, "checkPermissionsAndSetUpUI: main request")
                // The "permissionValueLimited" flag defaults to false. When it is true, no request
                // is made and the view stays as inflated.
                val value = sharedPreferences.getBoolean("permissionValueLimited", false)
                Log.d(TAG, "checkPermissionsAndSetUpUI: value $value")
                if (value) {
                    Log.d(TAG, "checkPermissionsAndSetUpUI: main isLimitedAccess true")
                }
                else {
                    Log.d(TAG, "checkPermissionsAndSetUpUI: main request start")
                    // API 34 and above ask for READ_MEDIA_VIDEO and
                    // READ_MEDIA_VISUAL_USER_SELECTED together, which lets the user grant limited
                    // access; API 33 asks only for video, and lower levels ask for
                    // WRITE_EXTERNAL_STORAGE.
                    if (!isPermissionRequested) {
                        when {
                            Build.VERSION.SDK_INT >= 34 -> {
                                requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED), permissionRequestCode)

                            }

                            Build.VERSION.SDK_INT >= 33 -> {
                                requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_VIDEO), permissionRequestCode)
                            }

                            else -> {
                                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
                            }
                        }
                        // Set right after the request, so a new view created on the same fragment
                        // instance does not ask again.
                        isPermissionRequested = true
                    }
                }
        }
    }

    /**
     * True for full and for limited access, so limited access is enough for onViewCreated to skip
     * the request.
     */
    fun hasStoragePermission(): Boolean {
        return getStoragePermissionState() != PERMISSION_NONE
    }

    /**
     * Classifies the current grant by API level into 1 for full, 2 for limited and 0 for none.
     * Example: on API 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted, the video check fails
     * and the user-selected check passes, so the result is 2.
     */
    fun getStoragePermissionState(): Int {
        val context = requireContext()
        return when {
            Build.VERSION.SDK_INT >= 34-> {
                val readMediaVideoGranted = AppUtils.checkPermissionGranted(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                val readMediaVisualUserSelectedGranted =
                    AppUtils.checkPermissionGranted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
                val readMediaVisualUserSelectedGrantedDenied =
                    AppUtils.checkPermissionGranted(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED

                Log.d(TAG, "getStoragePermissionState: readMediaVideoGranted = $readMediaVideoGranted")
                Log.d(TAG, "getStoragePermissionState: readMediaVisualUserSelectedGranted = $readMediaVisualUserSelectedGranted")
                Log.d(TAG, "getStoragePermissionState: readMediaVisualUserSelectedGrantedDenied = $readMediaVisualUserSelectedGrantedDenied")

                // Full access is checked first, so when both media permissions are granted the
                // result is 1, not 2.
                if (readMediaVideoGranted) {
                    return PERMISSION_GRANTED
                }

                if (readMediaVisualUserSelectedGranted) {
                    return PERMISSION_LIMITED
                }

                return PERMISSION_NONE
            }

            // API 33 has no partial grant, so the result is either 1 or 0 from READ_MEDIA_VIDEO
            // alone.
            Build.VERSION.SDK_INT >= 33  -> {
                val readMediaVideoGranted = AppUtils.checkPermissionGranted(
                    context,
                    Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
                Log.d(
                    TAG,
                    "getStoragePermissionState: readMediaVideoGranted = $readMediaVideoGranted"
                )
                return if (readMediaVideoGranted)
                    PERMISSION_GRANTED
                else
                    PERMISSION_NONE
            }

            else -> {
                // Below API 33 the state follows WRITE_EXTERNAL_STORAGE alone, the permission
                // requested there.
                val writeExternalStorageGranted = AppUtils.checkPermissionGranted(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                Log.d(
                    TAG,
                    "getStoragePermissionState: writeExternalStorageGranted = $writeExternalStorageGranted"
                )
                return if (writeExternalStorageGranted)
                    PERMISSION_GRANTED
                else
                    PERMISSION_NONE
            }
        }
    }

    /**
     * Shows the content, search and sorting controls and hides both permission layouts, leaving
     * layoutForPermission to the caller. The first call after isPagerSetUp was cleared also starts
     * the network observer, registers the receiver and builds the pager and tabs.
     */
    private fun showPermissionGrantedUi() {
        Log.d("TAGS", "Function: VideosFragment permissionGranted")
        binding.videoFragmentContent.visibility = View.VISIBLE

        binding.btnSearch.visibility = View.VISIBLE
        binding.sortingGridLayout.visibility = View.VISIBLE

        binding.videoFragmentPermission.visibility = View.GONE
        binding.videoFragmentPermissionSetting.visibility = View.GONE


        if (!isPagerSetUp) {
            Log.d("TAGS", "Function: VideosFragment setPager")
            // Network changes go to VideoFragmentCallback with selector 3, tied to the view
            // lifecycle.
            networkChangeLiveData.observe(viewLifecycleOwner, Observer {
                VideoFragmentCallback(this, 3).invoke(it)
            })
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            // Unregistering first keeps a rebuild after a permission change from registering the
            // same receiver object twice; the filter listens for CONNECTIVITY_ACTION broadcasts.
            if (isReceiverRegistered) requireContext().unregisterReceiver(networkChangeReceiver)
            requireContext().registerReceiver(networkChangeReceiver, filter)
            isReceiverRegistered = true
            // The adapter gets childFragmentManager, so its pages are managed by this fragment's
            // own child fragment manager.
            val viewPagerAdapter = ViewPagerAdapter(requireContext(), childFragmentManager)
            binding.viewPager.adapter = viewPagerAdapter
            // Keeps two pages on each side of the current one alive instead of recreating them
            // when the user swipes.
            binding.viewPager.offscreenPageLimit = 2
            // setupWithViewPager fills the tabs from the adapter; the loop below then sets each
            // title again as a SpannableString, bold for the current page and normal for the
            // others.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            binding.tabLayout.setSelectedTabIndicator(R.drawable.custom_tab_indicator)
            for (i in 0 until binding.tabLayout.tabCount) {
                val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
                val adapter = binding.viewPager.adapter
                val pageTitle: CharSequence? = (adapter as ViewPagerAdapter).getPageTitle(i)
                tab?.setText(pageTitle)
                val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                val normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                if (i == binding.viewPager.currentItem) {
                    if (tab != null) {
                        val title = tab.text
                        if (title != null) {
                            val temp = SpannableString(title)
                            temp.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tab.setText(temp)
                        }
                    }
                } else {
                    if (tab != null) {
                        val title = tab.text
                        if (title != null) {
                            val temp = SpannableString(title)
                            temp.setSpan(StyleSpan(Typeface.NORMAL), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            tab.setText(temp)
                        }
                    }
                }
            }

            // Keeps the selected tab's title bold and returns the title of the tab being left to
            // normal; reselecting a tab changes nothing.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab?) {

                    // Change the font style for the selected tab
                    if (tab != null) {
                        val title = tab.text
                        // A title that is already a SpannableString gets the bold span added in
                        // place; any other text is wrapped in a new SpannableString first.
                        val spannableString = title as? SpannableString ?: SpannableString(title)
                        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, title?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tab.setText(spannableString)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                    // Change the font style back to normal for unselected tabs
                    if (tab != null) {
                        val title = tab.text
                        // A new copy of the plain text, so the bold span of the selection goes.
                        val spannableString = SpannableString(title.toString())
                        spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, title?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tab.setText(spannableString)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })

            binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
            // Marked only after every setup step has run, so later calls skip the whole block
            // until onDestroyView or a permission result clears the flag.
            isPagerSetUp = true
        }
    }

}
