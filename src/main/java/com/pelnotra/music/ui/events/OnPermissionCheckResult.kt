/*
 * Carries a Boolean status, a permission string and an integer caller code.
 */
package com.pelnotra.music.ui.events

class OnPermissionCheckResult(val permissionStatus: Boolean, val permission: String, val caller: Int)
