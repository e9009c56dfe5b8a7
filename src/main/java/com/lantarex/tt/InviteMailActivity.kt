/*
 * Collects email addresses, typed by the user or picked from contacts, into a list shown in a
 * RecyclerView, and sends them through the view model as one semicolon-joined string. onCreate
 * first builds the views and listeners in initData and then observes sendMail, whose true value
 * shows a dialog that closes the screen. Typed addresses go through validateEmail, which checks
 * for empty input, the email pattern and duplicates before prepending. The contacts path checks
 * READ_CONTACTS, asks for it with request code 4 when it is missing, and on grant opens the
 * selection screen with the current list; the list that comes back is passed to the adapter.
 */
package com.lantarex.tt

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantarex.adapter.InviteMailSendAdapter
import com.lantarex.globals.Constant
import com.lantarex.item.ItemEmailContact
import com.lantarex.mvvm.view.base.BaseActivity
import com.lantarex.mvvm.view.utils.CommonUtils
import com.lantarex.mvvm.viewmodel.InviteMailViewModel
import com.lantarex.tt.databinding.ActivityInviteMailBinding
import com.lantarex.utility.PermissionUtils
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.activity_invite_mail.*

class InviteMailActivity : BaseActivity<ActivityInviteMailBinding, InviteMailViewModel>(),
    View.OnClickListener {

    override fun getLayoutId(): Int? {
        return R.layout.activity_invite_mail
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): InviteMailViewModel {
        return ViewModelProvider(this).get(InviteMailViewModel::class.java)
    }

    override fun getEnableToolbar(): Boolean {
        return true
    }

    companion object {
        /**
         * Request code for the contact selection screen; onActivityResult only acts on results
         * that carry this code.
         */
        const val REQUEST_INVITE_MAIL = 2
        const val IS_INVITE_BUSINESS = "IS_INVITE_BUSINESS"
        /**
         * Extra key used both to send the current list to the selection screen and to read the
         * chosen list back.
         */
        const val MAIL_DATA = "mail_data"
    }

    // The same instance is handed to the adapter in initData, so addNewMail changes what the
    // adapter shows once it is notified.
    private var mMailList = ArrayList<ItemEmailContact>()

    private var mMailSendAdapter: InviteMailSendAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayBackArrow(true)
        val toolbarTitle =
            resources.getString(R.string.invite_your_friends)
        setTitle(toolbarTitle)

        initData()
        // Registered after initData so the views exist before any send result can show its dialog.
        setUpObserver()
    }

    private fun setUpObserver() {
        mViewModel?.sendMail?.observe(this, Observer { isSuccess ->
            if (isSuccess) {
                // Only a true value acts, and a false value is ignored; pressing the dialog button
                // finishes the activity.
                Utils.showAlertDialog(mContext, "", getString(R.string.invitations_sent_successfully), { dialog, which ->
                    finish()
                })
            }
        })
    }

    private fun initData() {
        hideKeyboard()

        edt_search.hint = getString(R.string.add_email)
        btn_add_mail.visibility = View.VISIBLE

        rcl_list_mail.layoutManager = LinearLayoutManager(mContext)
        mMailSendAdapter = InviteMailSendAdapter(mContext!!, mMailList)
        rcl_list_mail.adapter = mMailSendAdapter

        btn_add_mail.setOnClickListener(this)
        txt_send_mail.setOnClickListener(this)
        txt_my_contacts.setOnClickListener(this)

        edt_search.imeOptions = EditorInfo.IME_ACTION_DONE

        // Returning false leaves the default handling of the Done action in place after validation
        // runs.
        edt_search.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateEmail()
            }
            false
        }

        Utils.overrideFont(root_invite_mail, "fonts/Poppins-Regular.ttf")
        Utils.overrideFont(txt_my_contacts, "fonts/Poppins-Bold.ttf")
        Utils.overrideFont(txt_send_mail, "fonts/Poppins-Medium.ttf")
    }

    private fun validateEmail() {
        val email = edt_search.text.toString().trim()
        if (TextUtils.isEmpty(email)) {
            CommonUtils.showAlertDialog(mContext!!,
                mContext?.resources?.getString(R.string.title_error)!!,
                getString(R.string.enter_an_email))
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                CommonUtils.showAlertDialog(mContext!!,
                    mContext?.resources?.getString(R.string.title_error)!!,
                    getString(R.string.error_invalid_email))
            } else {
                if (!isExistedMail(email)) {
                    addNewMail(email)
                }
                edt_search.setText("")
            }
        }
        // Runs after every branch, so the keyboard is hidden whether or not an error dialog was
        // shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        hideKeyboard()
    }

    private fun isExistedMail(email: String): Boolean {
        for (item in mMailList) {
            if (item.email == email) {
                return true
            }
        }
        return false
    }

    private fun addNewMail(email: String) {
        // Inserting at index 0 puts the newest address at the top; the other two fields are left
        // as empty strings.
        mMailList.add(0, ItemEmailContact("", email, ""))
        mMailSendAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Ids are matched against com.lantarex.greencom.R, not the R of this package that
            // supplies the layout.
            com.lantarex.greencom.R.id.btn_add_mail -> {
                validateEmail()
            }
            com.lantarex.greencom.R.id.txt_send_mail -> {
                submitMailList()
            }
            com.lantarex.greencom.R.id.txt_my_contacts -> getContactPermission()
        }
    }

    private fun submitMailList() {
        if (mMailList.isNotEmpty()) {
            val mMailData = mMailList.map { it.email }

            val mails: String = TextUtils.join(";", mMailData)
            // Sends the joined addresses, Constant.uid as text, the IS_INVITE_BUSINESS extra
            // (false when absent) and the language code string.
            mViewModel?.sendMail(mails, Constant.uid.toString(),
                intent.getBooleanExtra(IS_INVITE_BUSINESS, false),getString(R.string.code_language))
        } else {
            CommonUtils.showAlertDialog(mContext!!,
                getString(R.string.text_error),
                getString(R.string.add_email_to_invite))
        }
    }

    private fun goToSelectContactActivity() {
        val intent = Intent(this, InviteSelectContactsActivity::class.java)
        intent.putParcelableArrayListExtra(MAIL_DATA, mMailList)
        startActivityForResult(intent, REQUEST_INVITE_MAIL)
    }

    private fun getContactPermission() {
        val packageManager = packageManager
        val permission = Manifest.permission.READ_CONTACTS
        val packageName = packageName
        // Asks the PackageManager about this package's own grant instead of going through
        // ActivityCompat.
        if (packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
            goToSelectContactActivity()
        } else {
            // Request code 4 must match the check in onRequestPermissionsResult, or the grant
            // would never open the selection screen.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 4)
        }
    }

    private fun openSetting() {
        //Open the specific App Info page:
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package:" URI with this app's package name, so the settings screen opens on
        // this app's details page.
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancelled selection, leaves the list unchanged; data is
        // assumed non-null once RESULT_OK arrives.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_INVITE_MAIL) {
            if (data!!.hasExtra(MAIL_DATA)) {
                val newList = data.getParcelableArrayListExtra<ItemEmailContact>(MAIL_DATA)
                mMailSendAdapter?.setItems(newList)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If READ_CONTACTS is denied, a dialog offers to open app settings, and cancel only closes
        // the dialog.
        if (4 == requestCode) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                            Manifest.permission.READ_CONTACTS)) {
                //Call next step
                goToSelectContactActivity()
            }else {
                //Show permission explanation dialog...
                CommonUtils.showAlertDialog(mContext!!,"", getString(R.string.open_setting_message), getString(R.string.open_setting), DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    openSetting()
                }, getString(R.string.cancel), { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                })
            }
        }
    }
}
