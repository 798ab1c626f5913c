/*
 * Keeps a local Room copy of inspirations in step with either Firestore or the Realtime Database,
 * chosen at each call by remote flags. Reads run through willFetchFromFirebase, which decides
 * whether to pull a page from the remote store. Any pulled page is upserted locally, and callers
 * always get the local table back. Writes go to Room first and then to the remote store unless
 * local-only mode is on. The paging anchors and the Firestore request counter live in this
 * instance, so they reset with it.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.database.firebase.FirebaseInspirations
import com.ixvevo.bucketlist.database.firebase.FirestoreInspirations
import com.ixvevo.bucketlist.database.room.dao.InspirationDao
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.extensions.millisecsToHours
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class InspirationRepositoryImpl @Inject constructor(private val inspirationDao: InspirationDao,
                                                    private val firebaseInspirations: FirebaseInspirations,
                                                    private val firestoreInspirations: FirestoreInspirations,
                                                    private val sharedPrefs: EvleniaSharedPrefs,
                                                    private val remoteSharedPrefs: RemoteSharedPrefs,
                                                    private val schedulers: SchedulersProvider
                                                    ) : InspirationRepository {

    /**
     * Stays false until a remote hot fetch succeeds, so the first page is always requested from
     * the start even when Room already holds rows; after that, each fetch continues from the
     * oldest loaded row.
     */
    private var triggerHotAnchorFetch = false
    private var triggerNewAnchorFetch = false

    companion object {
        private const val TAG = "InspirationRepository"
        private const val MAX_FIRESTORE_SESSION_REQUEST_COUNT = 5
    }

    /**
     * Counts successful Firestore fetches for this instance only; Realtime Database fetches never
     * increment it.
     */
    private var firestoreRequestsCount = 0

    // -1 means no anchor yet, so the remote fetch starts from the beginning
    private fun getHotInspirationOldestValueLoaded(): Long {
        // While the flag is false this returns -1 whatever the local table holds.
        return if (triggerHotAnchorFetch) {
            // The anchor is the lowest count among the local rows: getNewInspirations() is ordered
            // by that count, lowest first. Upsert absorbs any overlaps.
            inspirationDao.getNewInspirations().firstOrNull()?.totalAddedToBucketsList?.toLong() ?: -1L
        } else {
            -1L
        }
    }

    /**
     * Takes the smallest non-null createdDate among the local rows, so rows without a date are
     * skipped; for dates 300, null and 100 it returns 100, and with no dated rows it returns -1.
     */
    private fun getNewInspirationOldestValueLoaded(): Long {
        return if (triggerNewAnchorFetch) {
            inspirationDao.getNewInspirations()
                    .mapNotNull { it.createdDate }
                    .sorted().firstOrNull() ?: -1L
        } else {
            -1L
        }
    }

    private fun saveToLocal(inspirations: List<Inspiration>) {
        // An empty page still runs the upsert and still stamps the fetch time.
        inspirationDao.upsert(*inspirations.map { it.toRoomEntity() }.toTypedArray())
        // willFetchFromFirebase compares against this timestamp.
        sharedPrefs.setLastTimeFetchInspirations(System.currentTimeMillis())
    }

    /**
     * Evaluated lazily, at subscription. Rules are checked in order and the first match wins:
     * local-only mode, then a short local table when not using Firestore, then the Firestore
     * session cap, then elapsed time.
     */
    private fun willFetchFromFirebase(): Single<Boolean> {
        return Single.fromCallable {
            if (remoteSharedPrefs.isUseLocalDatabaseOnly()) {
                Timber.tag(TAG).i("Skip fetch remote inspirations due to force use local database only")
                return@fromCallable false
            }

            val willUseFirestore = remoteSharedPrefs.willUseFirestore()
            if (!willUseFirestore
                    && inspirationDao.countAll() < remoteSharedPrefs.getMaxInspirationsForceRefetch()) {
                Timber.tag(TAG).i("Force fetch remote inspirations due to max inspirations force refetch")
                return@fromCallable true
            }

            if (willUseFirestore) {
                Timber.tag(TAG).i("Force fetch remote inspirations due to max firestore session request: $firestoreRequestsCount")
                // With the cap of 5, fetches are allowed while the counter is 0 to 4 and refused
                // from the fifth success onwards.
                return@fromCallable firestoreRequestsCount < MAX_FIRESTORE_SESSION_REQUEST_COUNT
            }

            val lastFetchTime = sharedPrefs.lastTimeFetchInspirations()
            // Example: if the elapsed milliseconds convert to 7 hours and the interval is 6, it
            // fetches; at exactly 6 it does not.
            return@fromCallable (
                    System.currentTimeMillis() - lastFetchTime
            ).millisecsToHours() > remoteSharedPrefs.getRefetchInspirationsInteval()
        }
    }

    /**
     * The lookup captures whether the row existed before the unconditional local upsert, so only
     * rows that are new locally are pushed remotely. When the filter drops the item, the
     * Completable just completes.
     */
    override fun add(inspiration: Inspiration): Completable = Single
            .fromCallable { Optional.of(inspirationDao.getById(inspiration.uuid)) }
            .doOnSuccess {
                inspirationDao.upsert(inspiration.toRoomEntity())
            }
            .filter {
                !it.isPresent() && !remoteSharedPrefs.isUseLocalDatabaseOnly()
            }
            .flatMapCompletable {
                if (remoteSharedPrefs.willUseFirestore()) {
                    firestoreInspirations.addOrUpdateInspiration(inspiration)
                } else {
                    firebaseInspirations.addOrUpdateInspiration(inspiration)
                }
            }

    /**
     * A local hit is returned without touching the network. A miss is fetched remotely and cached
     * through doOnSuccess, so the next call hits locally.
     */
    override fun getById(uuid: String): Single<Optional<Inspiration>> {
        return Single.fromCallable {
            Optional.of(inspirationDao.getById(uuid))
        }.flatMap { optional ->
            if (optional.isPresent()) {
                Single.just(Optional.of(optional.get()!!.toEntity()))
            } else {
                if (remoteSharedPrefs.willUseFirestore()) {
                    // observeOn moves the following upsert onto the io scheduler, off the remote
                    // callback thread.
                    firestoreInspirations.getInspiration(uuid).observeOn(schedulers.io())
                } else {
                    firebaseInspirations.getInspiration(uuid).observeOn(schedulers.io())
                }
            }
        }.doOnSuccess { optional ->
            if (optional.isPresent()) {
                inspirationDao.upsert(optional.get().toRoomEntity())
            }
        }
    }

    /**
     * Whatever the remote outcome, the result is the full local hot list, not just the fetched
     * page. A remote error propagates and skips the local read.
     */
    override fun getHotInspirations(): Single<List<Inspiration>> {
        return willFetchFromFirebase()
            .flatMap { willFetch ->
                if (willFetch) {
                    val latest = getHotInspirationOldestValueLoaded()

                    if (remoteSharedPrefs.willUseFirestore()) {
                        firestoreInspirations
                                .getHotInspirations(if (latest == -1L) Long.MAX_VALUE else latest)
                                .observeOn(schedulers.io()).doOnSuccess {
                                    saveToLocal(it)
                                    // Set only after the page is saved, so the next anchor is read
                                    // from rows that include it.
                                    triggerHotAnchorFetch = true
                                    firestoreRequestsCount++
                                }
                    } else {
                        // Unlike Firestore, the Realtime Database receives the raw -1 and an
                        // explicit page size.
                        firebaseInspirations.getHotInspirations(latest, remoteSharedPrefs.getInspirationsPerPage())
                                .observeOn(schedulers.io()).doOnSuccess {
                                    saveToLocal(it)
                                    triggerHotAnchorFetch = true
                                }
                    }
                } else {
                    Single.just(listOf<Inspiration>())
                }
            }
            .flatMap {
                getLocalHotInspirations()
            }
    }

    override fun getLocalHotInspirations(): Single<List<Inspiration>> = Single.fromCallable {
        inspirationDao.getHotInspirations().map { it.toEntity() }
    }

    override fun getLocalNewInspirations(): Single<List<Inspiration>> = Single.fromCallable {
        inspirationDao.getNewInspirations().map { it.toEntity() }
    }

    /**
     * Mirrors getHotInspirations, but it pages by createdDate and uses its own anchor flag.
     */
    override fun getNewInspirations(): Single<List<Inspiration>> {
        return willFetchFromFirebase()
            .flatMap { willFetch ->
                if (willFetch) {
                    val latest = getNewInspirationOldestValueLoaded()

                    if (remoteSharedPrefs.willUseFirestore()) {
                        firestoreInspirations
                                .getNewInspirations(if (latest == -1L) Long.MAX_VALUE else latest)
                                .observeOn(schedulers.io()).doOnSuccess {
                                    saveToLocal(it)
                                    triggerNewAnchorFetch = true
                                    firestoreRequestsCount++
                                }
                    } else {
                        firebaseInspirations.getNewInspirations(latest,
                                remoteSharedPrefs.getInspirationsPerPage())
                                .observeOn(schedulers.io()).doOnSuccess {
                                    saveToLocal(it)
                                    triggerNewAnchorFetch = true
                                }
                    }
                } else {
                    Single.just(listOf<Inspiration>())
                }
            }
            .flatMap {
                getLocalNewInspirations()
            }
    }

    override fun getRandomInspirations(): Single<List<Inspiration>> = Single.fromCallable {
        inspirationDao.getRandomInspirations().map { it.toEntity() }
    }

    /**
     * Both flags are read when this method is called, not when the result is subscribed. Because
     * the andThen argument is built eagerly, the remote Completable exists before the local delete
     * runs, though it is subscribed only after the delete completes.
     */
    override fun remove(uuid: String): Completable {
        if (remoteSharedPrefs.isUseLocalDatabaseOnly()) {
            Timber.tag(TAG).i("Skip remove remote inspirations due to force use local database only")
            return Completable.fromAction {
                inspirationDao.delete(uuid)
            }
        }

        return Completable
                .fromAction {
                    inspirationDao.delete(uuid)
                }
                .andThen(
                        if (remoteSharedPrefs.willUseFirestore()) {
                            firestoreInspirations.removeInspiration(uuid)
                        } else {
                            firebaseInspirations.removeInspiration(uuid)
                        }
                )
    }

    override fun search(query: String): Single<List<Inspiration>> {
        return Single.fromCallable {
            // Example: "bike" becomes "%bike%", so matches may sit anywhere in the searched text.
            val queryWrapped = "%$query%"
            inspirationDao.search(queryWrapped).map {
                it.toEntity()
            }
        }
    }

    override fun updateAddedToBucketListUsers(inspiration: Inspiration): Completable {
        // The count is bumped on the caller's object as soon as this method is called, before any
        // subscription, so a count of 4 becomes 5 even if the Completable never runs.
        inspiration.totalAddedToBucketsList++

        if (remoteSharedPrefs.isUseLocalDatabaseOnly()) {
            Timber.tag(TAG).i("Skip update added to bucket list users remote inspirations due to force use local database only")
            return Completable.fromAction {
                // Uses update, not upsert, as the row is expected to exist already.
                inspirationDao.update(inspiration.toRoomEntity())
            }
        }

        return Completable
                .fromAction {
                    inspirationDao.update(inspiration.toRoomEntity())
                }.andThen(
                        if (remoteSharedPrefs.willUseFirestore()) {
                            firestoreInspirations.addOrUpdateInspiration(inspiration)
                        } else {
                            firebaseInspirations.addOrUpdateInspiration(inspiration)
                        }
                )
    }
}
