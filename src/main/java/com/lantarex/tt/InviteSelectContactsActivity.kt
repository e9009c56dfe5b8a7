/*
 * Lets the user choose contacts by email, search them and hand the chosen ones back to the calling
 * screen. Emails passed in under "mail_data" go to the view model's readContacts, and the
 * contactData result becomes the full list that every search starts from. Search text reaches
 * searchContacts, which shows the full list again for an empty query or asks the view model to
 * filter it, with matches arriving through searchContactData. The adapter shares the selected
 * list, reports the selection count for the button label, and the add button returns that
 * selection without duplicate emails under RESULT_OK.
 */
package com.lantarex.tt

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantarex.adapter.EmailContactAdapter
import com.lantarex.item.ItemEmailContact
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.viewmodel.InviteMailViewModel
import com.lantarex.tt.databinding.ActivityInviteSelectContactsBinding
import com.lantarex.utility.Utils

class InviteSelectContactsActivity : BaseActivity<ActivityInviteSelectContactsBinding, InviteMailViewModel>(), View.OnClickListener, EmailContactAdapter.OnSelectFriendListener {

    private var mContactsList: ArrayList<ItemEmailContact> = ArrayList()
    var mContactAdapter: com.lantarex.adapter.EmailContactAdapter? = null
    /**
     * Full contact list from contactData; searches filter this list, and an empty query shows it
     * again, so search results must never be written here.
     */
    private var mRootContactsList: ArrayList<ItemEmailContact> = ArrayList()
    /**
     * Emails received under "mail_data" and forwarded to readContacts; stays empty when the extra
     * is absent or null.
     */
    private var mInputMail: ArrayList<ItemEmailContact> = ArrayList()
    /**
     * This same list instance is given to the adapter in initView, and removeDuplicateMail builds
     * the returned result from it.
     */
    private var mContactsSelectedList: ArrayList<ItemEmailContact> = ArrayList()

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_select_contacts
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    override fun getViewModel(): InviteMailViewModel {
        return ViewModelProvider(this,
        ).get(InviteMailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        val title = resources.getString(R.string.add_friend_to_send)
        setTitle(title)
        // getData must run before readContacts so mInputMail is filled, and initView before the
        // observers so the adapter exists when data arrives; LiveData hands its latest value to a
        // newly added observer, so observing after readContacts still delivers its result.
        getData()
        initView()
        readContacts()
        setUpObserver()
    }

    private fun setUpObserver() {
        // A fresh full list replaces the root list and the displayed rows; null or empty hides the
        // RecyclerView.
        mViewModel?.contactData?.observe(this){
            if (!it.isNullOrEmpty()) {
                showContactList()
                mRootContactsList = it
                mContactAdapter?.clearAndAddData(it)
            } else {
                hideContactList()
            }
        }
        // Search matches are only displayed and never stored in mRootContactsList, so clearing the
        // query can restore the full list.
        mViewModel?.searchContactData?.observe(this){
            if (!it.isNullOrEmpty()) {
                showContactList()
                mContactAdapter?.clearAndAddData(it)
            } else {
                hideContactList()
            }
        }
    }

    private fun showContactList() {
        findViewById<RecyclerView>(R.id.rcl_list_contacts).visibility = View.VISIBLE
    }

    private fun hideContactList() {
        findViewById<RecyclerView>(R.id.rcl_list_contacts).visibility = View.GONE
    }

    private fun getData() {
        if (intent.hasExtra("mail_data")) {
            mInputMail = intent.getParcelableArrayListExtra<ItemEmailContact>("mail_data") ?: ArrayList()
        }
    }

    private fun initView() {
        findViewById<EditText>(R.id.edt_search).hint = getString(R.string.search_by_email)
        findViewById<RecyclerView>(R.id.rcl_list_contacts).layoutManager = LinearLayoutManager(mContext)
        mContactAdapter = mContactsList.let {
            com.lantarex.adapter.EmailContactAdapter(this, this,
                it,
                mContactsSelectedList
            )
        }
        findViewById<RecyclerView>(R.id.rcl_list_contacts).adapter = mContactAdapter
        hideKeyboard()
        findViewById<TextView>(R.id.txt_add_selected_contact).setOnClickListener(this)

        // The keyboard search action runs the search and returns true to consume it; any other
        // action returns false so default handling goes on.
        findViewById<EditText>(R.id.edt_search).setOnEditorActionListener { _, actionID, event ->
            var result: Boolean
            if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                result = true
                val inputContent = findViewById<EditText>(R.id.edt_search).text.toString()
                searchContacts(inputContent.trim())
            } else {
                result = false
            }
            return@setOnEditorActionListener result
        }
        // Every edit also searches, so the IME search action repeats the query already run here.
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val inputContent = p0.toString()
                searchContacts(inputContent.trim())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        Utils.overrideFont(findViewById<ConstraintLayout>(R.id.root_invite_mail), "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(findViewById<TextView>(R.id.txt_add_selected_contact),"fonts/Poppins-Medium.ttf")
    }

    private fun readContacts() {
        mViewModel?.readContacts(this, mInputMail)
    }

    private fun searchContacts(mail: String) {
        // The query is trimmed by both callers, so "  " becomes "" and shows the full list locally
        // without calling the view model.
        if (TextUtils.isEmpty(mail)) {
            showContactList()
            mContactAdapter?.clearAndAddData(mRootContactsList)
        } else {
            mViewModel?.searchContacts(mail, mRootContactsList)
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            com.lantarex.greencom.R.id.txt_add_selected_contact -> {
                val returnIntent = Intent()
                val mailList = removeDuplicateMail()
                // Uses the same "mail_data" key that getData reads.
                returnIntent.putParcelableArrayListExtra("mail_data", mailList)
                setResult(RESULT_OK, returnIntent);
                finish()
            }
        }
    }

    // Keeps only the first selected contact for each email address
    private fun removeDuplicateMail() : java.util.ArrayList<ItemEmailContact> {
        // HashSet.add returns false for an email already seen, so for [a@x, b@x, a@x] the result
        // is [a@x, b@x]; null emails share one key, so only the first contact with a null email is
        // kept.
        val set: HashSet<String?> = HashSet()
        val newList: java.util.ArrayList<ItemEmailContact> = java.util.ArrayList()

        for (mail in mContactsSelectedList) {
            if (set.add(mail.email)) {
                newList.add(mail)
            }
        }
        return newList
    }

    /**
     * Called by the adapter with the current selection count: 0 shows the plain label, 3 shows the
     * label followed by " (3)".
     */
    override fun onCountSelectFriend(number: Int) {
        if (number == 0) {
            findViewById<TextView>(R.id.txt_add_selected_contact).text = getString(R.string.label_add)
        } else {
            findViewById<TextView>(R.id.txt_add_selected_contact).text = getString(R.string.label_add) + " (" + number + ")"
        }
    }
}
