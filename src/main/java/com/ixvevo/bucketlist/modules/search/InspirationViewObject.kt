/*
 * Wraps an Inspiration as a search item titled by its title.
 */
package com.ixvevo.bucketlist.modules.search

import com.ixvevo.bucketlist.entities.Inspiration

class InspirationViewObject(val inspiration: Inspiration) : ViewObject(inspiration.title)
