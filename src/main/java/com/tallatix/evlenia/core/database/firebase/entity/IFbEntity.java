/*
 * Contract for Firebase records that can convert themselves into an entity of type T.
 */
package com.tallatix.evlenia.core.database.firebase.entity;

public interface IFbEntity<T> {
    T convertToEntity();
}
