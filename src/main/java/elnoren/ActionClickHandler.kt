/*
 * Turns a two-argument callback into a no-argument click handler by fixing a bucket uuid and a
 * name.
 */
package elnoren

import bucket.CategoryInfo

class ActionClickHandler(
    private val onClickAction: (String, String) -> Unit,
    private val categoryInfo: CategoryInfo,
    private val name: String
    ) {
    fun onClick() {
        onClickAction(categoryInfo.bucket.uuid, name)
    }
}
