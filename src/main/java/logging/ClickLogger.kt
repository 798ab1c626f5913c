/*
 * Logs a tagged info line for each view click.
 */
package logging

import logging.AppLogger

object ClickLogger {
    @JvmStatic
    fun logClick(tag: String, viewName: String) = AppLogger.tag(tag).i("Click on $viewName")
}
