/*
 * Lets the user type a new base name for a file while the extension stays fixed, and reports the
 * outcome through a FileDownloadCallback. The caller must use the setters to supply the name,
 * type, file, title and callback before the view is created, because onCreateView reads them to
 * fill the input. Every edit passes through the text watcher, which strips the characters it
 * rejects and then checks the name against existing files. Confirm sends the rebuilt name, and
 * dismiss sends the file unchanged.
 */
package com.pelnotra.music.ui.home.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.databinding.InputBindingBase
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.files.callback.FileDownloadCallback
import com.pelnotra.music.util.FileUtils2
import java.io.File

class RenameDialogFragment : DialogFragment(), View.OnClickListener {

    private var binding: InputBindingBase? = null
    private var baseName: String? = null
    private var fileType: String? = null
    private var file: File? = null
    private var title: String? = null
    private var callback: FileDownloadCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the values passed through the setters across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_rename_dialog, container, false)
        binding?.clickListener = this
        // Removes the extension without regard to case, e.g. baseName "Song.MP3" with fileType
        // "mp3" gives "Song".
        val input = (baseName?.replace(".$fileType", "", true))
        binding?.actionText?.text = title
        binding?.input?.setText(input)
        // Places the cursor at the end of the prefilled text, or at 0 when no name was set.
        binding?.input?.setSelection(input?.length ?: 0)
        binding?.input?.addTextChangedListener(textWatcher)
        // Input is capped at 60 characters and is also passed through UnsupportedCharInputFilter.
        binding?.input?.filters = arrayOf(InputFilter.LengthFilter(60), UnsupportedCharInputFilter())
        return binding?.root
    }


    /**
     * Runs after every edit. When the text contains '/', '.' or '`', setText rewrites it without
     * them, which fires this watcher again, so validation happens on the second pass with the
     * cleaned text. Empty or whitespace-only input shows the empty-field error and disables the
     * primary action.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            val input = binding?.input?.text?.toString()?.trim()
            if (input != null && input.isNotEmpty()) {
                if (input.contains("/") || input.contains(".") || input.contains("`")) {
                    binding?.input?.setText(input.replace("/", "").replace(".", "").replace("`", ""))
                } else {
                    // Moves the cursor to the end of the trimmed text after each valid edit.
                    binding?.input?.setSelection(input.length)
                    binding?.inputLayout?.error = null
                    binding?.primaryText?.isEnabled = true
                    validateFileName()
                }
            } else {
                binding?.inputLayout?.error = getString(R.string.error_empty_field)
                binding?.primaryText?.isEnabled = false
            }

        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }
    }

    override fun onClick(clickedView: View?) {
        when (clickedView?.id) {
            R.id.dismiss -> {
                // Dismiss still passes the original file to the callback, so the caller continues
                // without a new name.
                callback?.onFileReady(file)
                dismissDialog()
            }
            R.id.confirm -> {
                confirmRename()
            }
        }
    }

    private fun confirmRename() {
        // Joins the trimmed input with the fixed type, e.g. input " track " with fileType "mp3"
        // gives "track.mp3".
        val filename = "${binding?.input?.text?.toString()?.trim().orEmpty()}.$fileType"
        callback?.onNamedFileReady(filename, file)
        dismissDialog()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Android requires requestFeature to run before the dialog content is set, which is why it
        // is done here rather than in onResume.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // These window settings are applied again on every resume: a 0.3 dim behind the dialog,
        // wrap-content size and centred placement. setCancelable(false) also stops the back press
        // from closing the dialog, so the user has to choose one of its buttons.
        val lp = dialog?.window?.attributes?.apply {
            this.dimAmount = 0.3f
        }
        lp?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCancelable(false)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.attributes = lp as WindowManager.LayoutParams
    }

    /**
     * When FileUtils2 reports that a file with the joined name already exists for the current
     * file, confirm is disabled and rename_error is shown. With no file set the check yields null,
     * and confirm stays enabled.
     */
    private fun validateFileName() {
        val filename = "${binding?.input?.text?.toString()?.trim().orEmpty()}.$fileType"
        val existsWithName = file?.let {
            FileUtils2.hasFileWithName(it, filename)
        }
        binding?.primaryText?.isEnabled = existsWithName == true
        if (existsWithName == true) {
            binding?.primaryText?.isEnabled = false
            binding?.inputLayout?.error = getString(R.string.rename_error)
        } else {
            binding?.inputLayout?.error = null
            binding?.primaryText?.isEnabled = true
        }
    }

    /**
     * name is the full file name, whose extension is stripped using fileType in onCreateView, and
     * fileType is added back on confirm.
     */
    fun setFileInfo(name: String, fileType: String) {
        this.baseName = name
        this.fileType = fileType
    }

    fun setFile(file: File?) {
        this.file = file
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setCallback(listener: FileDownloadCallback) {
        this.callback = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
