/*
 * A search result item that carries only a title and no entity.
 */
package com.ixvevo.bucketlist.modules.search

class HeaderViewObject(title: String) : ViewObject(title)
