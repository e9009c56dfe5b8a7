/*
 * Collects a repeated four-digit card PIN, compares it with the passcode handed in through
 * setPasscode, and asks the activity-shared MasterCardViewModel to change the PIN for the card
 * token read from the activity intent. Typing is mirrored by a row of dot images, and the continue
 * button is enabled only at exactly four characters. On a match, onClick hides the keyboard and
 * calls changePin. The observer set up in initView then shows a success dialog that finishes the
 * activity. On a mismatch, a dialog clears the field and all dots.
 */
package com.lantarex.mvvm.view.fragment

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lantarex.fragments.BaseFragment
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.MasterCardViewModel
import com.lantarex.tt.R
import com.lantarex.utility.Utils

class ConfirmPinChangeMasterCardFragment : BaseFragment(), View.OnClickListener {
    /**
     * Matches the four dot images and four digit views collected in initView.
     */
    private val MAX_LENGTH_PIN = 4
    private val mArrayDot = ArrayList<ImageView>()
    /**
     * Obtained from the activity's ViewModelProvider, so every fragment of the same activity
     * shares this instance and its changePin data.
     */
    private var mViewModel: MasterCardViewModel? = null
    /**
     * Left empty unless the intent carries "change_pin"; while empty, a matching PIN sends no
     * request.
     */
    private var cardToken: String = ""
    /**
     * The PIN to be matched, supplied from outside through setPasscode; it stays empty until then.
     */
    private var mPasscode: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(activity!!).get(MasterCardViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_pin_change_master_card, container, false)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        getData()
    }

    /**
     * Focuses the PIN field, wires the click handlers and the result observer, sets the screen
     * texts, and binds the dot row to the typed text.
     */
    private fun initView(view: View) {
        showKeyboard()
        requireView().findViewById<RelativeLayout>(R.id.root_view).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_pin_continue).setOnClickListener(this)
        setUpObserver()
        requireView().findViewById<TextView>(R.id.tv_update_pin).text = this.getString(R.string.txt__confirm_new_pin)
        requireView().findViewById<TextView>(R.id.btn_pin_continue).text = resources.getText(R.string.txt_change)
        getData()
        // Starts disabled and dimmed to half opacity; the text watcher below restores it only when
        // the length reaches MAX_LENGTH_PIN.
        requireView().findViewById<TextView>(R.id.btn_pin_continue).isEnabled = false
        requireView().findViewById<TextView>(R.id.btn_pin_continue).alpha = 0.5f
        val arrayList = ArrayList<View>()
        arrayList.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_1))
        arrayList.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_2))
        arrayList.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_3))
        arrayList.add(view.findViewById(com.lantarex.greencom.R.id.tv_pin_4))
        // Cleared before filling so that a recreated view does not append a second set of dots to
        // the list.
        mArrayDot.clear()
        mArrayDot.add(view.findViewById<ImageView>(com.lantarex.greencom.R.id.iv_dot_1))
        mArrayDot.add(view.findViewById<ImageView>(com.lantarex.greencom.R.id.iv_dot_2))
        mArrayDot.add(view.findViewById<ImageView>(com.lantarex.greencom.R.id.iv_dot_3))
        mArrayDot.add(view.findViewById<ImageView>(com.lantarex.greencom.R.id.iv_dot_4))

        // Moving the cursor to the end on every tap keeps new digits appended after the existing
        // ones.
        requireView().findViewById<EditText>(R.id.edt_update_pin).setOnClickListener {
            requireView().findViewById<EditText>(R.id.edt_update_pin).setSelection(
                requireView().findViewById<EditText>(
                    R.id.edt_update_pin
                ).length()
            )
        }
        requireView().findViewById<EditText>(R.id.edt_update_pin).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val obj = editable.toString()
                val length = obj.length
                var i: Int
                // Reset the dots past the entered length
                if (length < mArrayDot.size) {
                    // Example with two digits and four dots: i starts at 2, becomes 3 and 4, and
                    // indexes 2 and 3 are reset to the empty dot; with four digits this block is
                    // skipped.
                    i = length
                    do {
                        i++
                        mArrayDot[i-1].setImageResource(R.drawable.update_pin_dot)
                    } while (i < mArrayDot.size)
                }
                // Fill one dot per entered digit
                val length2 = obj.length
                // For two digits, i becomes 1 and 2, filling indexes 0 and 1; an empty field fills
                // none, so the reset above has cleared every dot.
                if (length2 > 0) {
                    i = 0
                    do {
                        i++
                        mArrayDot[i-1].setImageResource(R.drawable.black_dot)
                    } while (i < length2)
                }
                // Only an exact length of four enables the button; any shorter text dims it again.
                if (obj.length == MAX_LENGTH_PIN) {
                    requireView().findViewById<TextView>(R.id.btn_pin_continue).isEnabled = true
                    requireView().findViewById<TextView>(R.id.btn_pin_continue).alpha = 1.0f
                } else {
                    requireView().findViewById<TextView>(R.id.btn_pin_continue).isEnabled = false
                    requireView().findViewById<TextView>(R.id.btn_pin_continue).alpha = 0.5f
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int ) {
            }
        })

        Utils.overrideFont(requireView().findViewById(R.id.root_view), "fonts/Poppins-Regular.ttf");
        Utils.overrideFont(requireView().findViewById(R.id.btn_pin_continue), "fonts/Poppins-Medium.ttf");
        Utils.overrideFont(requireView().findViewById(R.id.tv_update_pin), "fonts/Poppins-Medium.ttf");
    }


    //Show Keyboard Pin Code
    private fun showKeyboard() {
        requireView().findViewById<EditText>(R.id.edt_update_pin).requestFocus()
        // The cast assumes an attached activity; showSoftInput then forces the keyboard open for
        // the focused PIN field.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(requireView().findViewById(R.id.edt_update_pin), InputMethodManager.SHOW_FORCED)
    }

    private fun getData() {
        // Reads the token only when the extra is present; a present but null extra falls back to
        // an empty string.
        if (activity?.intent?.hasExtra("change_pin")!!) {
            cardToken = activity?.intent!!.getStringExtra("change_pin") ?: ""
        }
    }

    private fun validatePin() : Boolean {
        val passCode = mPasscode
        val strPassword = requireView().findViewById<EditText>(R.id.edt_update_pin).text.toString()
        // The typed text is trimmed before comparison, and case is ignored; mPasscode itself is
        // not trimmed.
        return strPassword.trim().equals(passCode,ignoreCase = true)
    }

    /**
     * Must be called before the continue button is pressed, otherwise the typed PIN is compared
     * with an empty passcode.
     */
    fun setPasscode(passcode: String){
        mPasscode = passcode
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.root_view -> {
                showKeyboard()
            }
            com.lantarex.greencom.R.id.btn_pin_continue ->{
                if(validatePin()){
                    // With no card token, the click does nothing further and shows no message.
                    if(cardToken.isNotEmpty()){
                        // Hide the keyboard before submitting the new PIN
                        val inputManager: InputMethodManager =
                            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // currentFocus may be null, which makes the binder null as well.
                        val view: View? = activity?.currentFocus
                        val binder: IBinder? = view?.windowToken
                        inputManager.hideSoftInputFromWindow(binder, 0)

                        // Sends the trimmed PIN; the result arrives through the changePin observer
                        // set up in setUpObserver.
                        mViewModel?.changePin(cardToken,requireView().findViewById<EditText>(R.id.edt_update_pin).text.toString().trim())
                    }
                }else{
                    // Clearing the field also fires the text watcher, which dims the button; the
                    // loop then sets all four dots to the empty image.
                    CommonUtils.showAlertDialog(requireActivity(),"",getString(R.string.msg_confirm_pin_not_match)) { _, _ ->
                        requireView().findViewById<EditText>(R.id.edt_update_pin).text.clear()
                        val length: Int = mArrayDot.size
                        var i: Int
                        if (length > 0) {
                            i = 0
                            do {
                                i++
                                mArrayDot[i - 1].setImageResource(R.drawable.update_pin_dot)
                            } while (i < length)
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses the view's lifecycle owner, so the observer is removed when this view is destroyed; a
     * false result is ignored and leaves the screen as it is.
     */
    private fun setUpObserver() {
        mViewModel?.let {
            // The view is the lifecycle owner, so the observer lives only as long as this view.
            // Only a true result acts.
            it.changePin?.observe(viewLifecycleOwner, Observer { isUpdatePin ->
                if(isUpdatePin){
                    // Confirming the success dialog finishes the whole activity, not only this
                    // fragment.
                    CommonUtils.showAlertDialog(requireActivity(),"",getString(R.string.change_pin_success)) { _, _ ->
                        requireActivity().finish()
                    }
                }
            })}
    }




}
