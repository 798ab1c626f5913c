package base

/**
 * A presenter bound to one screen: attachView gives it the screen, logout lets it go and stops
 * its work.
 */
interface BaseView {
    /**
     * The view is typed Any, so no screen type is checked at compile time.
     */
    fun attachView(view: Any)

    fun logout()
}
