/*
 * Base row model: every search list entry carries a display title.
 */
package com.ixvevo.bucketlist.modules.search

open class ViewObject(val title: String)
