/*
 * A section header row whose only data is its title.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets

class HeaderViewObject(title: String) : ViewObject(title)
