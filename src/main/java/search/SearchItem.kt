/*
 * Common base that gives every search list entry a display title.
 */
package search

abstract class SearchItem(val title: String)
