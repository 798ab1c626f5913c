/*
 * Wraps one inspiration so it can share a ViewObject list with ads.
 */
package com.ixvevo.bucketlist.modules.inspiration.collection

import com.ixvevo.bucketlist.entities.Inspiration

class InspirationViewObject(val inspiration: Inspiration) : ViewObject()
