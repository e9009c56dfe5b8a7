/*
 * Collects face and palm image bytes into one shared data model, serializes it to JSON and hands
 * it to the repository either to verify or to register an account. Results go back to the UI
 * through LiveData fields. Face bytes are loaded from a file path in the inherited I/O scope, and
 * palm bytes are set directly. Both must be in the model before handleQ5IDVerifyAndRegisterAccount
 * is called: verification needs palm bytes, and registration needs face and palm bytes. Each
 * network call sets the loading flag directly and clears it with postValue once the response
 * arrives.
 */
package com.lantarex.mvvm.viewmodel

import android.app.Application
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.databind.ObjectMapper
import com.lantarex.mvvm.repository.model.Q5idDataModel
import com.lantarex.mvvm.repository.repo.Q5idAuthenticationRepository
import com.lantarex.utility.BitmapUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class Q5idAuthenticationViewModel(application: Application) : BaseViewModel(application) {

    private val q5idAuthenticationRepository = Q5idAuthenticationRepository(application)

    /**
     * Stores the path as given, with no check, and always signals success.
     */
    fun saveImageFacePathString(imageFacePath: String) {
        ioScope.launch {
            imageFacePathString = imageFacePath
            saveImageFacePathSuccess.postValue(true)
        }
    }

    fun saveFaceByteDataToModel(newPath: String) {
        // An empty path skips everything, so saveFaceByteDataSuccess is never posted and observers
        // wait indefinitely.
        if (!TextUtils.isEmpty(newPath)) {
            ioScope.launch {
                val faceByteArrayData = withContext(ioContext) {
                    getImageFaceByteArrayData(newPath)
                }
                // faceBytes is only filled after decoding finishes. Callers should wait for
                // saveFaceByteDataSuccess before verifying or registering, or they may find it
                // still null.
                q5idDataModel.faceBytes = faceByteArrayData
                saveFaceByteDataSuccess.postValue(true)
            }
        }
    }

    // Decodes the image file and compresses it at full quality
    private fun getImageFaceByteArrayData(newPath: String): ByteArray {
        val bitmapImage = BitmapFactory.decodeFile(newPath)
        return BitmapUtils.getByteArrayOutputStream(bitmapImage, 100).toByteArray()
    }

    fun savePalmByteDataToModel(palmByteArrayData: ByteArray?) {
        q5idDataModel.palmBytes = palmByteArrayData
    }

    /**
     * When the required bytes are missing, nothing is sent and no LiveData is posted, so the UI
     * gets no result.
     */
    fun handleQ5IDVerifyAndRegisterAccount(authentication: Boolean) {
        val objectMapper = ObjectMapper()
        if (authentication) {
            if (q5idDataModel.palmBytes != null) {
                try {
                    val json = objectMapper.writeValueAsString(q5idDataModel)
                    verifyQ5idAccountAsync(json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (q5idDataModel.faceBytes != null && q5idDataModel.palmBytes != null) {
                try {
                    val json = objectMapper.writeValueAsString(q5idDataModel)
                    registerQ5idAccountAsync(json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getStatusQ5idFeatureEnableAsync() {
        // Uses value, not postValue, so this must be called on the main thread. The coroutine
        // later clears it with postValue.
        mLoading.value = true
        ioScope.launch {
            val response = q5idAuthenticationRepository.getStatusQ5idFeatureEnableAsync()
            mLoading.postValue(false)
            if (response.isSuccessful) {
                val result = response.result
                // A successful response with a null result leaves enableQ5idFeature unchanged.
                if (result != null) {
                    enableQ5idFeature.postValue(result)
                }
            } else {
                mMessage.postValue(response.message ?: "")
            }
        }
    }

    private fun verifyQ5idAccountAsync(params: RequestBody) {
        mLoading.value = true
        ioScope.launch {
            val response = q5idAuthenticationRepository.verifyQ5idAccountAsync(params)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                // A successful HTTP response still fails unless statusCode equals "Success"
                // ignoring case. For example, "SUCCESS" posts true and "Failed" posts false.
                if(response.statusCode.equals("Success", true))
                    verifyQ5idAccountSuccess.postValue(true)
                else
                    verifyQ5idAccountSuccess.postValue(false)
            } else {
                verifyQ5idAccountSuccess.postValue(false)
            }
        }
    }

    private fun registerQ5idAccountAsync(params: RequestBody) {
        mLoading.value = true
        ioScope.launch {
            val response = q5idAuthenticationRepository.registerQ5idAccountAsync(params)
            mLoading.postValue(false)
            if (response.isSuccessful) {
                registerQ5idAccountSuccess.postValue(true)
            } else {
                // A null statusCode is posted as an empty string, so observers always receive a
                // non-null value.
                errorStatusRegisterQ5idAccount.postValue(response.statusCode ?: "")
            }
        }
    }

    var enableQ5idFeature = MutableLiveData<Boolean>()
    var q5idAccountExisted = MutableLiveData<Boolean>()
    var registerQ5idAccountSuccess = MutableLiveData<Boolean>()
    var verifyQ5idAccountSuccess = MutableLiveData<Boolean>()
    var imageFacePathString = ""
    /**
     * Shared across calls: face and palm bytes accumulate here and stay in place after a request.
     */
    var q5idDataModel = Q5idDataModel()
    var saveFaceByteDataSuccess = MutableLiveData<Boolean>()
    var saveImageFacePathSuccess = MutableLiveData<Boolean>()
    var errorStatusRegisterQ5idAccount = MutableLiveData<String>()
}
