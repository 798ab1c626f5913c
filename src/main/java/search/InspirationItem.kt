/*
 * Wraps an inspiration as a search list entry that takes the inspiration's title.
 */
package search

import com.tallatix.evlenia.core.models.Inspiration

class InspirationItem(val inspiration: Inspiration) : SearchItem(inspiration.title)
