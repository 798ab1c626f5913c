/*
 * Loads the signed-in user's purchase history into a PurchasesHistoryActivity as soon as the view
 * is attached. With no user signed in, the view shows its empty state. Otherwise it shows a
 * progress dialog, subscribes to the purchases source, and binds the result or reports an error.
 */
package com.ixvevo.bucketlist.modules.settings.purchasehistory;

import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.base.BasePresenter;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;

import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

public class PurchasesHistoryPresenter extends BasePresenter<PurchasesHistoryActivity> {
    private static final String TAG = PurchasesHistoryPresenter.class.getSimpleName();

    private FirebasePurchases firebasePurchases;
    private FirebaseAuthentication firebaseAuthentication;

    public PurchasesHistoryPresenter(FirebaseAuthentication firebaseAuthentication, FirebasePurchases firebasePurchases) {
        this.firebasePurchases = firebasePurchases;
        this.firebaseAuthentication = firebaseAuthentication;
    }

    @Override
    public void attach(PurchasesHistoryActivity view) {
        super.attach(view);
        loadPurchasesHistory();
    }

    private void loadPurchasesHistory() {
        if (firebaseAuthentication.getUser() != null) {
            view.showProgressDialog();
            // The subscription is kept in disposables alongside the presenter's other
            // subscriptions.
            disposables.add(firebasePurchases.getPurchase()
                    .subscribe(purchasesMap -> {
                                // The map's values, not its keys, become the list handed to the
                                // view, in the map's iteration order.
                                view.bindPurchasesHistory(new ArrayList<>(purchasesMap.values()));
                                view.hideProgressDialog();
                            }, err -> {
                                // Both the success and error branches hide the progress dialog, so
                                // it does not stay open once the request emits or fails.
                                view.error(R.string.load_purchases_history_failed);
                                Timber.tag(TAG).e(err, "Load purchases history failed");
                                view.hideProgressDialog();
                            }
                    ));
        } else {
            view.showNoPurchasesHistory();
        }
    }
}
