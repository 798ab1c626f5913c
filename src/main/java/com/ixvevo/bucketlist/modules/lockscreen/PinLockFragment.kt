/*
 * Shows a four-dot PIN entry backed by a text field and hands each complete entry to
 * PinLockPresenter. onCreateView injects the prefs, inflates the binding and builds the presenter
 * with the mode argument. onViewCreated then wires the digit images and the text watcher.
 * onTextChanged fills one dot per typed character and calls verifyPin when the fourth arrives. The
 * presenter stays attached to this fragment until onDestroyView detaches it.
 */
package com.ixvevo.bucketlist.modules.lockscreen

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.databinding.PinLockBinding
import javax.inject.Inject

class PinLockFragment : BaseFragment(), TextWatcher {

    private lateinit var binding: PinLockBinding
    @Inject lateinit var evleniaSharedPrefs: EvleniaSharedPrefs

    private lateinit var presenter: PinLockPresenter
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The 300 ms delay leaves the fourth filled dot on screen briefly. Clearing fires
     * onTextChanged again, which resets every dot to unselected.
     */
    fun clearInputDelayed() {
        mainHandler.postDelayed({
            binding.text.setText("")
        }, 300L)
    }

    /**
     * Closes the host activity 300 ms later, on the main thread.
     */
    fun finishDelayed() {
        mainHandler.postDelayed({ requireActivity().finish() }, 300L)
    }

    private lateinit var imgDigits: Array<ImageView>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
    }

    fun bindViews(rootView: View) {
        // Order matters: dot i is filled while the text has more than i characters.
        imgDigits = arrayOf<ImageView>(
            binding.digit1,
            binding.digit2,
            binding.digit3,
            binding.digit4)

        binding.text.requestFocus()
        // The fragment itself is the watcher, and only onTextChanged does any work.
        binding.text.addTextChangedListener(this)
    }

    fun showMessage(textId: Int) {
        binding.messageText.setText(textId)
    }

    companion object {

        fun newInstance(mode: Int): Fragment = PinLockFragment().apply {
            arguments = Bundle().apply {
                putInt("mode", mode)
            }
        }
    }

    override fun afterTextChanged(s: Editable) { }
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        imgDigits.forEachIndexed { index, imageView ->
            val resId = if (index < text.length) R.drawable.ic_pin_code_selected_20
            else R.drawable.ic_pin_code_unselected_20
            imageView.setImageResource(resId)
        }

        // Only a length of exactly four triggers verification. After typing 1, 2 and 3, three dots
        // are filled; the fourth digit fills all dots and sends the whole entry.
        if (text.length == 4) presenter.verifyPin(text.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come before the presenter is built below, because the presenter takes
        // evleniaSharedPrefs.
        EvleniaApp.component().inject(this)
        binding = PinLockBinding.inflate(inflater, container, false)

        presenter = PinLockPresenter(evleniaSharedPrefs).apply {
            attach(this@PinLockFragment)

            // A missing argument bundle or key falls back to mode 0.
            val mode = arguments?.getInt("mode", 0) ?: 0
            setMode(mode)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }
}
