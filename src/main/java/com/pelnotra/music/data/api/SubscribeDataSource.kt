package com.pelnotra.music.data.api

import com.pelnotra.music.data.network.model.SubscribeModel
import com.pelnotra.music.data.network.model.UserResponse

interface SubscribeDataSource {
    fun subscribe(subscribeModel: SubscribeModel, callBack: SubscribeCallback)

    /** Results arrive on the main thread; callers that don't care override nothing. */
    interface SubscribeCallback {
        fun onSuccess(response: UserResponse) {}

        // SubscribeRepository passes an empty string when the failure has no message.
        fun onError(message: String) {}
    }
}
