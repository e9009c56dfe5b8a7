/*
 * Sends invitation emails through InviteMailRepository and builds sorted email-contact lists from
 * the device address book, with a search over a caller-supplied list. Each public method launches
 * on ioScope and reports through LiveData: mLoading is set before work in sendMail and
 * readContacts and cleared after. Results go to sendMail, contactData or searchContactData. A
 * failed send posts the response message to mMessage instead.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import com.lantarex.item.ItemEmailContact
import com.lantarex.mvvm.repository.repo.InviteMailRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InviteMailViewModel(application: Application) : BaseViewModel(application) {

    private val inviteMailRepository = InviteMailRepository(application)

    /**
     * Starts false and is only set to true in this class, after a successful send.
     */
    val sendMail = MutableLiveData<Boolean>().apply { value = false }
    val contactData = MutableLiveData<ArrayList<ItemEmailContact>?>().apply { value = null }
    val searchContactData = MutableLiveData<ArrayList<ItemEmailContact>?>().apply { value = null }

    fun sendMail(listMail: String, fkUser: String, isInviteBusiness: Boolean, language: String) {
        // Set directly with value before launching, while later updates use postValue because they
        // run inside ioScope.
        mLoading.value = true
        ioScope.launch {
            val response =
                inviteMailRepository.sendEmail(listMail, fkUser, isInviteBusiness, language)
            mLoading.postValue(false)
            // On failure sendMail keeps its previous value and only the message is published.
            if (response.isSuccessful) {
                sendMail.postValue(true)
            } else {
                mMessage.postValue(response.message)
            }
        }
    }

    fun searchContacts(mail: String, contactsList: ArrayList<ItemEmailContact>) {
        ioScope.launch {
            val mData = withContext(ioContext) { searchData(mail, contactsList) }
            searchContactData.postValue(mData)
        }
    }

    private fun searchData(
        mail: String,
        contactsList: ArrayList<ItemEmailContact>
    ): ArrayList<ItemEmailContact> {
        val mList = ArrayList<ItemEmailContact>()
        val returnList = ArrayList<ItemEmailContact>()
        //add Filter
        for (c in contactsList) {
            val email = c.email
            if (email.contains(mail, true)) mList.add(c)
        }
        if (mList.isNotEmpty())
            // Returns a new list sorted by name ascending, leaving the caller's list unchanged.
            returnList.addAll(mList.sortedBy { it.name })
        return returnList
    }

    fun readContacts(context: Context, contactsList: ArrayList<ItemEmailContact>) {
        mLoading.value = true
        ioScope.launch {
            val mData = withContext(ioContext) { readData(context, contactsList) }
            mLoading.postValue(false)
            contactData.postValue(mData)
        }
    }

    private fun readData(
        context: Context,
        contactsList: ArrayList<ItemEmailContact>
    ): ArrayList<ItemEmailContact> {
        val mList = ArrayList<ItemEmailContact>()
        val returnList = ArrayList<ItemEmailContact>()
        val cr = context.contentResolver
        // A single query returns every contact, and the not-null assertion throws if the resolver
        // returns null.
        val cur: Cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)!!
        if (cur.count > 0) {
            while (cur.moveToNext()) {
                val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                // Email addresses are looked up only for contacts that have a phone number, so
                // email-only contacts never appear.
                if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    val selection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?"
                    val selectionArgs = arrayOf(id)
                    val emailCur = cr.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null, selection, selectionArgs, null
                    )
                    val contactUri: Uri =
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id.toLong())
                    // The photo URI is derived from the contact id whether or not the contact has
                    // a photo.
                    val photoUri: Uri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
                    while (emailCur?.moveToNext() == true) {
                        val email =
                            emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                        // Keeps an address only if it matches the platform email pattern and no
                        // entry in contactsList has exactly the same email, compared
                        // case-sensitively.
                        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()
                            && contactsList.stream().noneMatch { c -> c.email == email }
                        ) {
                            val name =
                                emailCur.getString(emailCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                            val photoUrl = photoUri.toString()
                            mList.add(ItemEmailContact(name, email, photoUrl))
                        }
                    }
                    // Each per-contact email cursor is closed before moving to the next contact.
                    emailCur?.close()
                }
            }
        }
        cur.close()
        if (mList.isNotEmpty())
            returnList.addAll(mList.sortedBy { it.name })
        return returnList
    }

}
