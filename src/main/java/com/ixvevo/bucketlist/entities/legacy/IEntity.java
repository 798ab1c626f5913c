package com.ixvevo.bucketlist.entities.legacy;

import java.util.Map;

/**
 * Base interface for entity classes that can be converted to a {@link Map}.
 */
public interface IEntity {
    /**
     * Each call builds the map from the entity's current fields, so callers should not expect
     * later changes to the entity to show up in an earlier result.
     */
    Map<String, Object> toMap();
}
