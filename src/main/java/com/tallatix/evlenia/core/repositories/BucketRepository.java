package com.tallatix.evlenia.core.repositories;

import com.tallatix.evlenia.core.models.Bucket;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Repository for buckets. Methods taking a Continuation are suspend functions; their Object result
 * is either the value or the coroutine suspension marker.
 */
public interface BucketRepository {
    /**
     * Returns a Flow, so callers see later changes to the bucket and not just one read.
     */
    Flow observeBucket(String key);

    Object findByName(String key, Continuation continuation);

    /**
     * The boolean is passed through unchanged; its meaning lies with the implementation.
     */
    Object saveAll(List list, boolean flag, Continuation continuation);

    Object upsertBucket(Bucket bucket, boolean flag, Continuation continuation);

    Object insertBucket(Bucket bucket, Continuation continuation);

    Flow observeBucketsFiltered(Map map);

    Object deleteAll(Continuation continuation);

    Flow observeBucketsByOwner(String key, String key2);

    Object getBucketCount(String key, Continuation continuation);

    Object renameBucket(String key, Continuation continuation);

    Object deleteBuckets(List list, Continuation continuation);

    Object removeBucket(String key, Continuation continuation);

    Object deleteBucket(String key, Continuation continuation);

    Object fetchBucket(String key, Continuation continuation);
}
