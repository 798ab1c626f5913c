package app.res

/** The drawable drawn for a category whose own icon cannot be loaded. */
val ICON_SIZE: Int = R.drawable.ic_category

/** The image shown while a picture loads, and when it cannot be loaded. */
val DEFAULT_PLACEHOLDER: Int = R.drawable.placeholder_image
