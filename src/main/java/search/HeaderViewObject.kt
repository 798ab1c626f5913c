/*
 * A section heading entry in the search list that holds only its title.
 */
package search

class HeaderViewObject(title: String) : SearchItem(title)
