/*
 * Keeps the signed-in user's profile in process-wide mutable fields. onLoginResponse copies the
 * profile from a login response only when isLogin is false. A second response is therefore ignored
 * until onLogout resets the fields to their defaults.
 */
package vn.seldador.vtkara.ui.activity.login

import proto.mykara.Mykara.PBLoginResponse

object User {
    var dbId = 0
    var username = ""
    var displayName = ""
    var online = false
    var isLogin = false
    var avatar = ""
    var cover = ""
    var totalFollower = 0
    var totalFollowing = 0
    var viewersCount = 0
    var shareUrl = ""

    /**
     * These two fields are not copied from the login response, and onLogout resets only
     * unreadInbox.
     */
    var seenNotify = false
    var unreadInbox = 0

    fun onLoginResponse(user: PBLoginResponse) {
        if (!isLogin) {
            isLogin = true
            dbId = user.user.dbId
            username = user.user.username
            displayName = user.user.displayName
            online = user.user.online
            avatar = user.user.avatar
            cover = user.user.cover
            totalFollower = user.user.totalFollower
            totalFollowing = user.user.totalFollowing
            viewersCount = user.user.viewersCount
            shareUrl = user.user.shareUrl
        }
    }

    fun onLogout() {
        isLogin = false
        dbId = 0
        username = ""
        displayName = ""
        online = false
        avatar = ""
        cover = ""
        totalFollower = 0
        totalFollowing = 0
        viewersCount = 0
        shareUrl = ""

        unreadInbox = 0
    }
}
