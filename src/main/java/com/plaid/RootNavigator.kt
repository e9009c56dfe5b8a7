package com.plaid

/**
 * Told by the web flow when the Link page opens and when the user exits it.
 */
interface RootNavigator {
    fun onLinkOpened()

    fun onLinkExited()
}
