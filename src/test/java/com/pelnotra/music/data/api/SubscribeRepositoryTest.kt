/*
 * Sends one subscribe request through SubscribeRepository to a local server reached via the
 * backend.url property and checks the recorded path and JSON body. It then idles the main looper
 * until the success callback hands back a reply whose res is 1.
 */
package com.pelnotra.music.data.api

import android.os.Looper
import backend.BackendServer
import com.pelnotra.music.data.network.model.SubscribeModel
import com.pelnotra.music.data.network.model.UserResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscribeRepositoryTest {
    @Test
    fun subscribeReachesTheBackend() {
        val backend = BackendServer(0)
        System.setProperty("backend.url", "http://127.0.0.1:${backend.port}/")
        try {
            val model = SubscribeModel().apply { device_id = "device-1"; subscribe = 1 }
            // Set only by onSuccess; it stays null otherwise and the final assert fails.
            var reply: UserResponse? = null
            SubscribeRepository(RuntimeEnvironment.getApplication()).subscribe(model,
                object : SubscribeDataSource.SubscribeCallback {
                    override fun onSuccess(response: UserResponse) {
                        reply = response
                    }
                })
            assertEquals("/subscribe {\"device_id\":\"device-1\",\"subscribe\":1}",
                backend.requests.poll(10, TimeUnit.SECONDS))
            val end = System.currentTimeMillis() + 10000
            // The main looper is idled until the reply arrives, for at most 10 seconds.
            while (reply == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            assertEquals(1, reply?.res)
        } finally {
            System.clearProperty("backend.url")
            backend.stop()
        }
    }
}
