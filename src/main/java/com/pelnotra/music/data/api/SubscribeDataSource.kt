package com.pelnotra.music.data.api

import com.pelnotra.music.data.network.model.SubscribeModel

interface SubscribeDataSource {
    fun subscribe(subscribeModel: SubscribeModel, callBack: SubscribeCallback)

    interface SubscribeCallback
}
