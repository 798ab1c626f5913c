/*
 * Wraps IabHelper's callback-based in-app billing calls (setup, inventory queries, purchases and
 * consumption) in RxJava streams. A single IabHelper is held until dispose() sets it to null. Each
 * operation calls checkNotDisposed first, which throws IllegalStateException once the helper is
 * gone or has marked itself disposed. setUp returns at once when setup has already succeeded;
 * otherwise it runs startSetup and turns a failed IabResult into an error. consumePurchase(sku)
 * chains an inventory query into consumption of the purchase for that sku.
 */
package com.ixvevo.bucketlist.iap

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.ixvevo.bucketlist.R

import io.reactivex.Completable
import io.reactivex.Observable

import timber.log.Timber

class IapHelper(context: Context) {

  /**
   * Nullable so that dispose() can drop it. The license key comes from string resources.
   */
  private var iabHelper: IabHelper? = IabHelper(context,
      context.getString(R.string.base_64_license_key))

  private fun checkNotDisposed() {
    // Covers both cases: a helper nulled by dispose() and one that IabHelper itself flagged as
    // disposed.
    if (iabHelper == null || iabHelper!!.mDisposed) {
      throw IllegalStateException(
          "IabHelper was disposed of or not initialized, so it cannot be used.")
    }
  }

  private fun consumePurchase(inventory: Inventory, sku: String): Observable<Purchase> {
    // fromCallable defers the work until subscription, so the dispose check runs then, and a
    // thrown exception reaches the subscriber as onError.
    return Observable.fromCallable<Purchase> {
      checkNotDisposed()
      val purchase = inventory.getPurchase(sku)
      iabHelper!!.consume(purchase)
      Timber.tag(TAG).i("Consume purchase: " + purchase.sku)
      purchase
    }
  }

  private fun isSetupDone(): Boolean {
    // A null helper after dispose() counts as not set up.
    return iabHelper?.mSetupDone ?: false
  }

  fun consumePurchase(sku: String): Observable<Purchase> {
    // The consumption runs only after the inventory value arrives, using that inventory to find
    // the sku.
    return queryInventory().concatMap { inventory -> this.consumePurchase(inventory, sku) }
  }

  fun dispose() {
    iabHelper?.dispose()
    iabHelper = null
  }

  fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
    checkNotDisposed()
    return iabHelper!!.handleActivityResult(requestCode, resultCode, data)
  }

  fun purchaseItem(activity: Activity, sku: String, requestCode: Int): Observable<Purchase> {
    // Exceptions thrown inside this lambda, including the dispose check, are delivered as onError.
    return Observable.create { subscriber ->
      checkNotDisposed()
      iabHelper!!.launchPurchaseFlow(activity, sku, requestCode, object : IabHelper.OnIabPurchaseFinishedListener {
        override fun onIabPurchaseFinished(result: IabResult, purchase: Purchase?) {
          // A failed result ends the stream with an error, and the return skips onNext and
          // onComplete.
          if (result.isFailure) {
            val e = Exception(result.message)
            subscriber.onError(e)
            Timber.tag(TAG).e(e, "Purchase item $sku failed!")
            return
          }
          Timber.tag(TAG).i("Purchased item $sku success!")
          subscriber.onNext(purchase)
          subscriber.onComplete()
        }
      })
    }
  }

  fun queryInventory(): Observable<Inventory> {
    return Observable.fromCallable<Inventory> {
      checkNotDisposed()
      val inventory = iabHelper!!.queryInventory(true, null)
      Timber.tag(TAG).i("Query inventory: " + inventory.mPurchaseMap.size)
      inventory
    }
  }

  fun setUp(): Completable {
    return if (isSetupDone()) {
      Completable.complete()
    } else startSetup().concatMapCompletable { result ->
      Timber.tag(TAG).i("Set up IAP - " + result.isSuccess)
      if (result.isSuccess) {
        Completable.complete()
      } else Completable.error(Exception(result.message))
    }
  }

  fun startSetup(): Observable<IabResult> {
    return Observable.create { emitter ->
      try {
        checkNotDisposed()
        iabHelper!!.startSetup(object : IabHelper.OnIabSetupFinishedListener {
          override fun onIabSetupFinished(result: IabResult?) {
            // Emits exactly one result and completes, which is what setUp's concatMapCompletable
            // maps into success or error.
            emitter.onNext(result)
            emitter.onComplete()
          }
        })
      } catch (e: IllegalStateException) {
        // Routes the dispose check's exception to the stream instead of throwing it to the
        // subscriber.
        emitter.onError(e)
      }
    }
  }

  companion object {

    private const val TAG = "IapHelper"
  }
}
