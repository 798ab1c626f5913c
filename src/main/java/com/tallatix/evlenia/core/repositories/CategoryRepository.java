package com.tallatix.evlenia.core.repositories;

import com.tallatix.evlenia.core.models.Category;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Repository for categories. Each method that takes a Continuation suspends and returns its result
 * as Object.
 */
public interface CategoryRepository {
    Object renameCategory(String key, String key2, Continuation continuation);

    Object insertCategory(Category category, Continuation continuation);

    Object deleteCategory(String key, Continuation continuation);

    Object deleteAll(Continuation continuation);

    Object getCategory(String key, Continuation continuation);

    Object saveAll(List list, boolean flag, Continuation continuation);

    Object fetchCategoryByName(String key, Continuation continuation);

    Object upsertCategory(Category category, boolean flag, Continuation continuation);

    /**
     * The two flags are passed straight to the implementation.
     */
    Object fetchCategories(boolean flag, boolean otherFlag, Continuation continuation);
}
