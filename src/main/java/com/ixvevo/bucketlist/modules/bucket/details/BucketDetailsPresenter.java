/*
 * Drives the bucket details screen: it loads one bucket, keeps it in mBucket, and turns user edits
 * into repository writes whose results are sent back to the attached activity. attach must run
 * before any update call, because it builds the update, feature-image and privacy use cases those
 * calls rely on. loadBucket must have delivered a bucket before any edit, since the edits read and
 * change mBucket directly. Results of every stream are observed on the Android main thread, and
 * every subscription is added to the inherited disposables container. Date and category edits are
 * shown on screen first and rolled back in their error handlers if the write fails.
 */
package com.ixvevo.bucketlist.modules.bucket.details;

import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.base.BasePresenter;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.entities.Bucket;
import com.ixvevo.bucketlist.entities.Category;
import com.ixvevo.bucketlist.entities.TodoItem;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.usecases.bucket.DeleteBucketFeatureImageUseCase;
import com.ixvevo.bucketlist.usecases.bucket.DeleteBucketUseCase;
import com.ixvevo.bucketlist.usecases.bucket.UpdateBucketFeatureImageUseCase;
import com.ixvevo.bucketlist.usecases.bucket.UpdateBucketFeatureImageUseCaseImpl;
import com.ixvevo.bucketlist.usecases.bucket.UpdateBucketUseCase;
import com.ixvevo.bucketlist.usecases.bucket.UpdatePrivacyUseCase;
import com.ixvevo.bucketlist.utils.Optional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import timber.log.Timber;

public class BucketDetailsPresenter extends BasePresenter<BucketDetailsActivity> {
    private static final String TAG = BucketDetailsPresenter.class.getSimpleName();
    private BucketRepository mBucketRepository;
    private UpdateBucketUseCase mUpdateBucketUseCase;
    private UpdateBucketFeatureImageUseCase mUpdateFeatureImageUseCase;
    private UpdatePrivacyUseCase mUpdatePrivacyUseCase;
    /**
     * Captured once in the constructor. onBucketLoaded checks privacy only when this snapshot is
     * non-null, while updatePrivacy reads the current user again.
     */
    private FirebaseUser mUser;
    private FirebaseAuthentication mFirebaseAuthentication;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds whatever onBucketLoaded received from getSafely. The update methods and
     * removeFeatureImage dereference it, so they need a bucket that has been loaded.
     */
    private Bucket mBucket;
    private InspirationRepository mInspirationRepository;
    private FirebaseStorageHelper mFirebaseStorageHelper;

    public BucketDetailsPresenter(InspirationRepository inspirationRepository,
                                  FirebaseStorageHelper firebaseStorageHelper,
                                  FirebaseAuthentication firebaseAuthentication,
                                  FirebaseAnalytics firebaseAnalytics,
                                  BucketRepository bucketRepository) {
        mInspirationRepository = inspirationRepository;
        mFirebaseStorageHelper = firebaseStorageHelper;
        mFirebaseAuthentication = firebaseAuthentication;
        mFirebaseAnalytics = firebaseAnalytics;
        mBucketRepository = bucketRepository;
        mUser = firebaseAuthentication.getUser();
    }

    /**
     * The use cases are built here rather than in the constructor because each one takes the view.
     * Calling an update method before attach would dereference a null use case.
     */
    @Override
    public void attach(BucketDetailsActivity view) {
        super.attach(view);
        mUpdateBucketUseCase = new UpdateBucketUseCase(view, mBucketRepository, mInspirationRepository,
                mFirebaseAuthentication, mFirebaseStorageHelper, mFirebaseAnalytics);
        mUpdateFeatureImageUseCase = new UpdateBucketFeatureImageUseCaseImpl(view, mBucketRepository);
        mUpdatePrivacyUseCase = new UpdatePrivacyUseCase(view, mInspirationRepository, mFirebaseStorageHelper);
    }

    /**
     * Builds a new DeleteBucketUseCase on each call and gives it mUpdatePrivacyUseCase, so attach
     * must have run first. Progress is shown on subscribe. On completion the progress is hidden
     * and the activity closes; on error the progress is hidden and the throwable's message is
     * shown.
     */
    public void deleteBucket() {
        DeleteBucketUseCase deleteBucketUseCase = new DeleteBucketUseCase(mBucketRepository, mFirebaseAuthentication, mUpdatePrivacyUseCase);
        Disposable disposable = deleteBucketUseCase.execute(mBucket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onDeleteBucketSubscribe)
                .subscribe(this::onDeleteBucketComplete, this::onDeleteBucketError);
        disposables.add(disposable);
    }

    public Bucket getBucket() {
        return mBucket;
    }

    /**
     * Fetches the bucket on the io scheduler and passes the same id on to onBucketLoaded, so the
     * privacy lookup uses the same id. Load errors are only logged, and the screen is not bound.
     */
    public void loadBucket(String bucketId) {
        Disposable disposable = mBucketRepository.getById(bucketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> this.onBucketLoaded(bucketId, optional), BucketDetailsPresenter::logLoadBucketError);
        disposables.add(disposable);
    }

    /**
     * Runs synchronously: the use case gets only the bucket's uuid, and the view is rebound from
     * mBucket right after, so a bucket must already be loaded.
     */
    public void removeFeatureImage() {
        DeleteBucketFeatureImageUseCase deleteBucketFeatureImageUseCase = new DeleteBucketFeatureImageUseCase(view);
        deleteBucketFeatureImageUseCase.execute(mBucket.getUuid());
        view.bindBucket(mBucket);
    }

    /**
     * Flips the flag and stamps the modified time before the write. The button and the success
     * message change at once, without waiting for the repository. For example, an achieved bucket
     * becomes unachieved and shows R.string.unachieved_bucket.
     */
    public void updateAchieveStatus() {
        mBucket.setAchieved(!mBucket.isAchieved());
        mBucket.setModifiedDate(System.currentTimeMillis());
        Disposable disposable = mBucketRepository.upsert(mBucket, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAchieveStatusUpdated, this::onAchieveStatusError);
        disposables.add(disposable);
        view.updateAchieveButton(mBucket.isAchieved());
        view.succeed(mBucket.isAchieved() ? R.string.congrats_achieved_bucket : R.string.unachieved_bucket);
    }

    /**
     * The old value is saved before the change so the error callback can restore both mBucket and
     * the view. For example, with a saved 1000 ms and a new date of 5000 ms, a failed write calls
     * setAchievedDate(1000) and rebinds new Date(1000).
     */
    public void updateAchievedDate(Date date) {
        long initialDateMillis = mBucket.getAchievedDate();
        mBucket.setAchievedDate(date.getTime());
        view.bindAchievedDate(date);
        updateBucket(() -> logAchievedDateUpdate(date),
                () -> onAchievedDateUpdateError(initialDateMillis),
                false);
    }

    /**
     * Follows the same pattern as the date updates. The lambda keeps the previous category, and
     * onCategoryUpdateError restores it to both mBucket and the view.
     */
    public void updateCategory(Category category) {
        Category initialCategory = mBucket.getCategory();
        mBucket.setCategory(category);
        view.bindCategory(category);
        updateBucket(() -> logCategoryUpdate(category),
                () -> this.onCategoryUpdateError(initialCategory),
                false);
    }

    /**
     * The use case emits the stored image path, which onFeatureImageUpdated ignores; it rebinds
     * the view from mBucket instead.
     */
    public void updateFeatureImage(Uri imageUri) {
        Disposable disposable = mUpdateFeatureImageUseCase.execute(mBucket.getUuid(), imageUri)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeatureImageUpdated, this::onFeatureImageUpdateError);
        disposables.add(disposable);
    }

    /**
     * Reads the user again instead of using mUser. If nobody is signed in, it reports the
     * not-author error and starts no work. The progress shown here is hidden by both the success
     * and the error callback.
     */
    public void updatePrivacy(boolean isPrivate) {
        FirebaseUser user = mFirebaseAuthentication.getUser();
        if (user == null) {
            view.error(R.string.you_are_not_original_author_of_the_bucket);
            return;
        }
        view.showProgress(R.string.updating_bucket_privacy);
        Disposable disposable = mUpdatePrivacyUseCase.execute(mBucket, isPrivate, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> this.onPrivacyUpdated(isPrivate), this::onPrivacyUpdateError);
        disposables.add(disposable);
    }

    public void updateTargetDate(Date date) {
        long initialDateMillis = mBucket.getTargetDate();
        mBucket.setTargetDate(date.getTime());
        view.bindTargetDate(date);
        updateBucket(() -> logTargetDateUpdate(date),
                () -> onTargetDateUpdateError(initialDateMillis),
                false);
    }

    /**
     * Matches items by index, not by object identity, and copies only the checked flag onto the
     * first match. If no index matches, the list is unchanged but the bucket is still written.
     */
    public void updateTodoItem(TodoItem todoItem) {
        //update todo list inline
        for (TodoItem item : mBucket.getTodoList()) {
            if (item.getIndex() == todoItem.getIndex()) {
                item.setChecked(todoItem.isChecked());
                break;
            }
        }
        //update bucket on store
        updateBucket(() -> logTodoItemUpdate(todoItem),
                this::onTodoItemUpdateError,
                false);
    }

    /**
     * Shared write path for the four edits above. It passes mBucket, false and the caller's flag
     * to the update use case, runs onSuccess on completion, and on error runs onFailure before
     * logging. All four callers pass false for isNotChangeModifiedDate.
     */
    private void updateBucket(Runnable onSuccess, Runnable onFailure, boolean isNotChangeModifiedDate) {
        Disposable disposable = mUpdateBucketUseCase.execute(mBucket, false, isNotChangeModifiedDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess::run,
                        throwable -> runAndLogUpdateBucketError(onFailure, throwable)
                );
        disposables.add(disposable);
    }


    private static void logLoadBucketError(Throwable throwable) throws Exception {
        Timber.tag(TAG).e(throwable, "Load bucket failed");
    }

    /**
     * Runs the caller's rollback first, then logs the throwable under TAG.
     */
    private static void runAndLogUpdateBucketError(Runnable onFailure, Throwable it) throws Exception {
        onFailure.run();
        Timber.tag(TAG).e(it, "Update bucket failed");
    }

    void onDeleteBucketSubscribe(Disposable disposable) throws Exception {
        view.showProgress(R.string.deleting_bucket);
    }

    void onDeleteBucketComplete() throws Exception {
        view.hideProgress();
        view.finish();
    }

    void onDeleteBucketError(Throwable throwable) throws Exception {
        view.hideProgress();
        view.error(throwable.getMessage());
    }

    /**
     * Binds whatever getSafely returns, so the view is bound even when the Optional is empty.
     * Privacy is looked up only when a user was captured at construction and the bucket is
     * present.
     */
    void onBucketLoaded(String bucketId, Optional<Bucket> it) throws Exception {
        mBucket = it.getSafely();
        view.bindBucket(mBucket);
        if (mUser != null && it.isPresent()) {
            loadBucketPrivacy(bucketId);
        }
    }

    void onBucketPrivacyLoaded(Boolean it) throws Exception {
        view.bindPrivacy(it);
    }

    void onBucketPrivacyError(Throwable throwable) throws Exception {
        view.error(R.string.load_bucket_privacy_failed);
        Timber.tag(TAG).e(throwable, "Load bucket privacy failed");
    }

    /**
     * Runs after a successful write. The button was already set in updateAchieveStatus, so this
     * rebinds it from the current value of mBucket.
     */
    void onAchieveStatusUpdated() throws Exception {
        view.updateAchieveButton(mBucket.isAchieved());
    }

    void onAchieveStatusError(Throwable throwable) throws Exception {
        view.error(R.string.update_bucket_failed);
        Timber.tag(TAG).e(throwable, "Update bucket achieve status failed");
    }

    void logAchievedDateUpdate(Date date) {
        Timber.tag(TAG).i("Update achieved date: " + date.getTime() + ", bucket: " + mBucket);
    }

    void onAchievedDateUpdateError(long initialDateMillis) {
        view.error(R.string.update_achieved_date_failed);
        mBucket.setAchievedDate(initialDateMillis);
        view.bindAchievedDate(new Date(initialDateMillis));
    }

    void logCategoryUpdate(Category category) {
        Timber.tag(TAG).i("Update category: " + category + ", bucket: " + mBucket);
    }

    void onCategoryUpdateError(Category initialCategory) {
        view.bindCategory(initialCategory);
        view.error(R.string.update_bucket_category_failed);
        mBucket.setCategory(initialCategory);
    }

    void onFeatureImageUpdated(String imagePath) throws Exception {
        view.bindBucket(mBucket);
    }

    void onFeatureImageUpdateError(Throwable throwable) throws Exception {
        view.error(R.string.update_feature_image_failed);
        Timber.tag(TAG).e(throwable, "Update feature image for bucket failed");
    }

    void onPrivacyUpdated(boolean isPrivate) throws Exception {
        view.hideProgress();
        view.bindPrivacy(isPrivate);
    }

    /**
     * Hides progress first in every case. The two failure types declared by the privacy use case
     * get their own messages, and any other throwable gets the general privacy failure message.
     */
    void onPrivacyUpdateError(Throwable throwable) throws Exception {
        view.hideProgress();
        if (throwable instanceof UpdatePrivacyUseCase.NotAuthorizedUserException) {
            view.error(R.string.you_are_not_original_author_of_the_bucket);
        } else if (throwable instanceof UpdatePrivacyUseCase.NotFoundInspirationException) {
            view.error(R.string.cannot_retrieve_empty_inspiration);
        } else {
            view.error(R.string.update_bucket_privacy_failed);
        }
    }

    void logTargetDateUpdate(Date date) {
        Timber.tag(TAG).i("Update target date: " + date.getTime() + ", bucket: " + mBucket);
    }

    /**
     * Works like onAchievedDateUpdateError, but for the target date: it writes the saved millis
     * back into mBucket and rebinds the view with them.
     */
    void onTargetDateUpdateError(long initialDateMillis) {
        view.error(R.string.update_target_date_failed);
        mBucket.setTargetDate(initialDateMillis);
        view.bindTargetDate(new Date(initialDateMillis));
    }

    void logTodoItemUpdate(TodoItem todoItem) {
        Timber.tag(TAG).i("Update todo item: " + todoItem + ", bucket: " + mBucket);
    }

    void onTodoItemUpdateError() {
        view.error(R.string.update_todo_list_failed);
    }

    /**
     * Treated as private when no inspiration exists for this id: publishing adds the inspiration
     * and making it private removes it. For example, a missing entry gives true.
     */
    private void loadBucketPrivacy(String bucketId) {
        // The map runs after observeOn, so the Optional-to-Boolean conversion happens on the main
        // thread; true means private.
        disposables.add(
                mInspirationRepository.getById(bucketId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(someoneInspiration -> !someoneInspiration.isPresent())
                        .subscribe(this::onBucketPrivacyLoaded, this::onBucketPrivacyError)
        );
    }

}
