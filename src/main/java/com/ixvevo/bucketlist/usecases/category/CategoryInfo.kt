/*
 * Pairs a category with its achieved and total bucket counts.
 */
package com.ixvevo.bucketlist.usecases.category

import com.ixvevo.bucketlist.entities.Category

data class CategoryInfo(
    val category: Category,
    val achieved: Int,
    val total: Int)
