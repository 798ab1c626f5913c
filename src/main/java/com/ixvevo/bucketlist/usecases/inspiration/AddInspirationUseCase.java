/*
 * Adds a curated inspiration to the user's bucket list as a reactive Completable. It rejects the
 * inspiration if a bucket with its UUID already exists, then fetches the feature image, converts
 * the inspiration into a timestamped bucket and upserts it. Finally it records the addition on the
 * inspiration. Each step starts only after the previous one succeeds, and any error ends the
 * chain.
 */
package com.ixvevo.bucketlist.usecases.inspiration;

import android.content.Context;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.entities.Bucket;
import com.ixvevo.bucketlist.entities.Inspiration;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;

import io.reactivex.Completable;

public class AddInspirationUseCase {
    private InspirationRepository inspirationRepository;
    private FirebaseStorageHelper firebaseStorageHelper;
    private BucketRepository bucketRepository;
    private CategoryRepository categoryRepository;
    private SchedulersProvider schedulers;

    public  AddInspirationUseCase(InspirationRepository inspirationRepository,
                                  FirebaseStorageHelper firebaseStorageHelper,
                                  BucketRepository bucketRepository,
                                  CategoryRepository categoryRepository,
                                  SchedulersProvider schedulers) {
        this.inspirationRepository = inspirationRepository;
        this.firebaseStorageHelper = firebaseStorageHelper;
        this.bucketRepository = bucketRepository;
        this.categoryRepository = categoryRepository;
        this.schedulers = schedulers;
    }

    public Completable execute(Context context, Inspiration inspiration) {
        // updateAddedToBucketListUsers is called while this chain is being assembled, but the
        // Completable it returns is subscribed only after the upsert completes.
        return bucketRepository
                .getById(inspiration.getUuid())
                .flatMap(opInspo -> {
                    // A bucket with the same UUID means the inspiration was already added.
                    // Throwing here turns the stream into an error carrying
                    // InspirationAlreadyAddedException, so no download or write happens.
                    if(opInspo.isPresent()) {
                        throw new InspirationAlreadyAddedException();
                    }
                    // A failed image download is replaced by an empty path, so the bucket is still
                    // saved instead of the whole add failing.
                    return firebaseStorageHelper.downloadImage(context,
                            inspiration.getFeatureImageUrl(), inspiration.getUuid())
                            .onErrorReturnItem("")
                            .observeOn(schedulers.io());
                })
                .observeOn(schedulers.io())
                .flatMapCompletable(imgPath -> {
                    Bucket bucket = inspiration.toBucket(categoryRepository);
                    // Created and modified dates both come from the clock at insert time, so a new
                    // bucket starts with them equal or a millisecond apart.
                    bucket.setCreatedDate(System.currentTimeMillis());
                    bucket.setModifiedDate(System.currentTimeMillis());
                    return bucketRepository.upsert(bucket, false);
                })
                .andThen(inspirationRepository.updateAddedToBucketListUsers(inspiration));
    }
    public static class InspirationAlreadyAddedException extends Exception {
        InspirationAlreadyAddedException() {
            super("This item already exists in your bucket list");
        }
    }
}
