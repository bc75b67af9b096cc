package com.pelnotra.music.ui.custom

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.OnPermissionCheckResult

class CheckPermissionFragmentHelper : Fragment()
{
    @Keep
    companion object
    {
        val TAG = CheckPermissionFragmentHelper::class.java.simpleName
        fun newInstance(@NonNull bus: Bus) = CheckPermissionFragmentHelper().apply { this.bus = bus }
    }

    lateinit var bus: Bus
    private var callerId = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = null

    // this event raises when permission dialog dismisses
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
    {
        // The bus is set only by newInstance(); a fragment recreated by the system has no bus, and
        // its result is dropped.
        if (this::bus.isInitialized && grantResults.isNotEmpty())
        {
            // The result counts as granted only if every permission was granted; the first
            // permission is named. If the grant and permission arrays differ in length, the result
            // counts as denied.
            if (grantResults.size == permissions.size)
                bus.post(
                    OnPermissionCheckResult(
                        permissionStatus = grantResults.all { it == PackageManager.PERMISSION_GRANTED },
                        permission = permissions[0],
                        caller = callerId
                    )
                )
            else
                bus.post(
                    OnPermissionCheckResult(
                        permissionStatus = false, permission = permissions[0], caller = callerId
                    )
                )
        }
    }

    // permissionCheck this is our initial function to call from activity or fragment to check permission
    fun permissionCheck(permission: Array<String>, caller: Int)
    {
        this.callerId = caller
        try
        {
            // With no attached activity nothing is posted, so the caller gets no result at all.
            activity?.let {
                //check all permission we need
                val reqPermissions = ArrayList<String>()
                for (per in permission)
                    // -1 is PackageManager.PERMISSION_DENIED; only permissions not yet granted are
                    // requested.
                    if (ContextCompat.checkSelfPermission(it, per) == -1)
                        reqPermissions.add(per)

                // request permissions
                if (reqPermissions.isNotEmpty())
                    // The request code is fixed, and onRequestPermissionsResult() does not check
                    // it.
                    requestPermissions(reqPermissions.toTypedArray(), 1000)
                else
                    bus.post(
                        OnPermissionCheckResult(
                            permissionStatus = true,
                            permission = "",
                            caller = callerId
                        )
                    )
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }
}
