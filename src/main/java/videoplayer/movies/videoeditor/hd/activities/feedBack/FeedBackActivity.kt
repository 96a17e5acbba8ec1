/*
 * Shows a feedback form where the user marks an issue or a suggestion, types a description,
 * attaches images or videos, and hands it all to an email app. onCreate inflates the layout,
 * checks the views it needs and sends most clicks to onClick, which acts on the view id. Attaching
 * runs a permission check, then openFilePicker, then onActivityResult, which passes each returned
 * URI to handleSelectedUri; that method fills selectedUris and the preview list. Sending reads
 * issueType and selectedUris, adds up the attachment sizes and opens a chooser only if the total
 * is within the limit.
 */
package videoplayer.movies.videoeditor.hd.activities.feedBack

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.videolist.IssueMediaAdapter
import app.feedback.ActionClickListener
import app.feedback.FeedBackResetTask
import ads.BaseActivity
import databinding.FeedBackBinding
import app.support.ViewBindings
import videoplayer.movies.videoeditor.hd.R
import videoplayer.movies.videoeditor.hd.ads.MyApplicationClass
import java.io.FileInputStream
import java.io.IOException

class FeedBackActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: FeedBackBinding

    lateinit var firebaseAnalytics: FirebaseAnalytics

    lateinit var app: MyApplicationClass

    /**
     * Holds 1 for an issue and 2 for a suggestion; the radio handlers set it and the send handler
     * uses it to choose the email subject.
     */
    var issueType = 1

    /**
     * Holds the attachments accepted by handleSelectedUri in the order picked. The send handler
     * copies them into EXTRA_STREAM, and the preview adapter is built on this same list.
     */
    val selectedUris = ArrayList<Uri>()

    /**
     * Must match the code checked in onRequestPermissionsResult, or a grant would not open the
     * picker.
     */
    val permissionRequestCode: Int = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        val rootView = layoutInflater.inflate(R.layout.activity_feed_back, null, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById(id, rootView)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each cast assumes the layout's view type; a different type throws ClassCastException
        // here rather than later.
        val addAnotherIssueLayout = requireView(R.id.btnAddAnotherIssue) as ConstraintLayout
        val backButton = requireView(R.id.btnBack) as ImageView
        val crossButton = requireView(R.id.btnCross) as ImageView
        val issueImageVideoButton = requireView(R.id.btnIssueImageVideo) as ConstraintLayout
        val sendButton = requireView(R.id.btnSend) as MaterialButton
        // These views are not passed to the binding but are still looked up, so a layout that
        // lacks any of them fails at startup.
        requireView(R.id.constraintLayout2) as ConstraintLayout
        requireView(R.id.imageView2) as ImageView
        requireView(R.id.imageView3) as ImageView
        requireView(R.id.imageView4) as ImageView
        requireView(R.id.issueImage) as ImageView
        requireView(R.id.issueImageVideo) as ConstraintLayout
        requireView(R.id.issueVideo) as VideoView
        val issueImageLayout = requireView(R.id.layoutIssueImage) as ConstraintLayout
        requireView(R.id.materialCardViewIssue) as MaterialCardView
        requireView(R.id.radioGroup) as RadioGroup
        val radioIssue = requireView(R.id.radioIssue) as RadioButton
        val radioSuggestion = requireView(R.id.radioSuggestion) as RadioButton
        val recyclerIssues = requireView(R.id.recyclerIssues) as RecyclerView
        val reportEncounter = requireView(R.id.reportEncounter) as MaterialCardView
        requireView(R.id.textView2) as TextView
        requireView(R.id.topConstraintLayout) as ConstraintLayout
        val userIssues = requireView(R.id.userIssues) as EditText
        val divider = requireView(R.id.view)

        val rootLayout = rootView as ConstraintLayout
        binding = FeedBackBinding(
            rootLayout, addAnotherIssueLayout, backButton, crossButton,
            issueImageVideoButton, sendButton, issueImageLayout, radioIssue,
            radioSuggestion, recyclerIssues, reportEncounter, userIssues, divider
        )
        // The binding's root and the content view are the same inflated tree, so binding fields
        // refer to views on screen.
        setContentView(rootLayout)

        firebaseAnalytics = Firebase.analytics
        app = application as MyApplicationClass

        val sharedPreferences = getSharedPreferences("PlayerPreferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // The key defaults to true, so the report card shows unless "feedBack" has been stored as
        // false.
        if (sharedPreferences.getBoolean("feedBack", true)) {
            binding.reportEncounter.visibility = View.VISIBLE
        } else {
            binding.reportEncounter.visibility = View.GONE
        }

        // The close button gets its own listener with the editor; every other button below goes
        // through onClick.
        binding.crossButton.setOnClickListener(ActionClickListener(this, 0, editor))
        binding.backButton.setOnClickListener(this)
        binding.radioIssue.setOnClickListener(this)
        binding.radioSuggestion.setOnClickListener(this)
        binding.issueImageVideoButton.setOnClickListener(this)
        binding.addAnotherIssueLayout.setOnClickListener(this)
        binding.sendButton.setOnClickListener(this)
    }

    /**
     * Handles clicks by view id; an id not listed, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSend -> {
                firebaseAnalytics.logEvent("FeedBackActivity_click_btnSend", null)
                val textView = binding.userIssues
                val inputText = textView.text.toString()
                val message = getString(R.string.enter_text)

                // Only an empty string is rejected; text made only of spaces still goes on to
                // build the email.
                if (inputText.isEmpty()) {
                    // Show a toast message if the input is empty
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    return
                }

                // Email setup
                val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                }

                val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        if (issueType == 1) {
                            "${getString(R.string.app_name)} - Feedback"
                        } else {
                            "${getString(R.string.app_name)} - Suggestion"
                        }
                    )
                    putExtra(Intent.EXTRA_TEXT, inputText)
                    selector = selectorIntent
                }

                // The send intent gets this copy of the list, so later changes to selectedUris do
                // not affect it.
                val uriArrayList = ArrayList<Uri>(selectedUris)
                val context: Context = applicationContext

                // Calculate total size of selected files
                var totalFileSize = 0L
                // A URI whose descriptor or file descriptor is null adds 0; one that throws
                // IOException is logged and left out of the total but is still attached.
                for (uri in selectedUris) {
                    try {
                        val fileSize = context.contentResolver.openFileDescriptor(uri, "r")?.use { parcelFileDescriptor ->
                            parcelFileDescriptor.fileDescriptor?.let { fileDescriptor ->
                                FileInputStream(fileDescriptor).channel.size()
                            } ?: 0L
                        } ?: 0L
                        totalFileSize += fileSize
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // Attach files to email intent
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList)
                // Without this grant the receiving email app could not read the content URIs it is
                // given.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // Convert total size to MB
                val totalFileSizeInMB = totalFileSize.toDouble() / (1024 * 1024)

                try {
                    // Show error message if files exceed size limit
                    if (totalFileSizeInMB > 26.0) {
                        Toast.makeText(this, R.string.large_file, Toast.LENGTH_LONG).show()
                        return
                    }

                    // Send Email
                    startActivity(Intent.createChooser(shareIntent, "Send Email"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // This button and the image/video button below do the same thing. Without permission
            // they only ask for it, and onRequestPermissionsResult opens the picker after a full
            // grant. With permission the picker opens at once.
            R.id.btnAddAnotherIssue ->  {
                firebaseAnalytics.logEvent("FeedBackActivity_click_btnAddAnotherIssue", null)
                if (!hasMediaPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On API 33 and above the two media permissions are requested; below that
                        // the storage permission is requested.
                        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES), permissionRequestCode)
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), permissionRequestCode)
                    }
                } else {
                    openFilePicker()
                    // The flag on the application object is set each time the picker is opened,
                    // here and after a granted request.
                    app.adPrevented = true
                }
            }
            R.id.btnIssueImageVideo ->  {
                firebaseAnalytics.logEvent("FeedBackActivity_click_btnIssueImageVideo", null)
                if (!hasMediaPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES), permissionRequestCode)
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), permissionRequestCode)
                    }
                } else {
                    openFilePicker()
                    app.adPrevented = true
                }
            }
            // The two radio buttons are checked and unchecked by hand here, and the hint changes
            // to match the chosen type.
            R.id.radioSuggestion -> {
                firebaseAnalytics.logEvent("FeedBackActivity_click_radioSuggestion", null)
                issueType = 2
                binding.radioIssue.isChecked = false
                binding.radioSuggestion.isChecked = true
                val textView = binding.userIssues
                textView.setHint(R.string.tell_us_how_would_you_like_us_to_improve)
            }
            R.id.radioIssue -> {
                firebaseAnalytics.logEvent("FeedBackActivity_click_radioIssue", null)
                issueType = 1
                binding.radioIssue.isChecked = true
                binding.radioSuggestion.isChecked = false
                val textView = binding.userIssues
                textView.setHint(R.string.describe_the_issue_you_have_encountered_here)
            }
            R.id.btnBack -> {
                firebaseAnalytics.logEvent("FeedBackActivity_click_btnBack", null)
                onBackPressed()
            }
        }
    }



    fun hasMediaPermission(): Boolean {
        // API 34 needs only READ_MEDIA_VISUAL_USER_SELECTED, and API 33 needs both media
        // permissions. Levels above 34 check as 34 does, and those below 33 READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Only this screen's request code is handled. An empty result array, as from a cancelled
     * request, does nothing. A single denied entry also means no picker.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty()) {
                var allPermissionsGranted = true
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false
                        break
                    }
                }
                if (allPermissionsGranted) {
                    app.adPrevented = true
                    openFilePicker()
                }
            }
        }
    }

    /**
     * Asks for openable image or video content with multiple selection allowed. The result comes
     * back to onActivityResult under request code 1001.
     */
    fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/* video/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        startActivityForResult(intent, 1001)
    }

    /**
     * A URI with no MIME type is skipped completely. Otherwise the empty placeholder is swapped
     * for the preview and the add-another button, and the file is sized.
     */
    fun handleSelectedUri(uri: Uri) {
        val mimeType = contentResolver.getType(uri)
        if (mimeType != null) {
            binding.issueImageVideoButton.visibility = View.GONE
            binding.issueImageLayout.visibility = View.VISIBLE
            binding.addAnotherIssueLayout.visibility = View.VISIBLE


            // fileSize stays 0 if the query returns null or no row, so such a file passes the size
            // check below.
            var fileSize = 0L
            val context: Context = applicationContext
            val projection = arrayOf(MediaStore.MediaColumns.SIZE)
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                val sizeColumn = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
                if (cursor.moveToFirst()) {
                    fileSize = cursor.getLong(sizeColumn)
                }
            }

            // Convert file size to MB
            val fileSizeInMB = fileSize.toDouble() / (1024 * 1024)
            // A single file over 26 MB is refused with a toast and never added; the files already
            // chosen stay.
            if (fileSizeInMB > 26) {
                Toast.makeText(this, R.string.large_file, Toast.LENGTH_LONG).show()
            } else {
                selectedUris.add(uri)
            }
            // A new horizontal layout manager and adapter are set on every call, so the list
            // always shows all of selectedUris, including earlier picks.
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerIssues.layoutManager = layoutManager
            val adapter = IssueMediaAdapter(selectedUris)
            binding.recyclerIssues.adapter = adapter

        }
    }

    /**
     * Multiple selections arrive in clipData, one URI per item; a single pick may come only as
     * data. Each URI goes through handleSelectedUri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            data?.let {
                val clipData = it.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        handleSelectedUri(clipData.getItemAt(i).uri)
                    }
                } else it.data?.let { uri ->
                    handleSelectedUri(uri)
                }
            }
            // After 1500 ms a reset task runs with DEFAULT_CODE when the pick succeeded, or
            // DEFAULT_CODE + 1 for a cancelled pick or any other request code.
            Handler().postDelayed(FeedBackResetTask(this, DEFAULT_CODE), 1500)
        } else {
            Handler().postDelayed(
                FeedBackResetTask(this, DEFAULT_CODE + 1),
                1500
            )
        }
    }
    companion object {
        /**
         * The code passed to FeedBackResetTask after a successful pick; one more than this marks
         * any other result.
         */
        const val DEFAULT_CODE = 0
    }
}
