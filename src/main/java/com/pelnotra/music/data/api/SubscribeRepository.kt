/*
 * Posts a subscription or a user registration as JSON to a backend and hands the parsed
 * UserResponse to a callback. Both public calls funnel into post, which makes the blocking request
 * on an IO thread and delivers the outcome on the main thread.
 */
package com.pelnotra.music.data.api

import android.content.Context
import com.google.gson.Gson
import com.pelnotra.music.data.network.model.SubscribeModel
import com.pelnotra.music.data.network.model.UserInfo
import com.pelnotra.music.data.network.model.UserResponse
import com.pelnotra.music.util.AppConstants
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL

/**
 * Backend client: POSTs the model as JSON to <base>users or <base>subscribe and reads a UserResponse.
 * The base URL is the system property backend.url (ending in "/"), read at each call.
 */
class SubscribeRepository(context: Context) : SubscribeDataSource {

    override fun subscribe(subscribeModel: SubscribeModel, callBack: SubscribeDataSource.SubscribeCallback) {
        post(AppConstants.SUBSCRIBE, subscribeModel, callBack)
    }

    fun registerUser(userInfo: UserInfo, callBack: SubscribeDataSource.SubscribeCallback) {
        post(AppConstants.USER_REGISTER, userInfo, callBack)
    }

    private fun post(path: String, body: Any, callBack: SubscribeDataSource.SubscribeCallback) {
        // subscribeOn applies to this callable wherever it sits in the chain, so the request runs
        // on the IO scheduler while observeOn moves both callbacks to the main thread.
        Single.fromCallable {
            val url = URL(System.getProperty("backend.url", "http://127.0.0.1:8089/") + path)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
                // An error status makes inputStream throw, and an empty body parses to null, which
                // the Single signals as an error; both cases reach onError.
                connection.inputStream.reader().use { Gson().fromJson(it, UserResponse::class.java) }
            } finally {
                connection.disconnect()
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callBack.onSuccess(it) },
                { throwable -> callBack.onError(throwable.message ?: "") }
            )
    }
}
