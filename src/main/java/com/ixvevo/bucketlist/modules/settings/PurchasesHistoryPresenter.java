/*
 * Loads the signed-in user's purchase history when the activity attaches and hands it to that
 * activity. With no signed-in user, it shows the empty state and makes no request. Otherwise it
 * shows a progress dialog, fetches purchases by user id, and hides the dialog on both success and
 * failure.
 */
package com.ixvevo.bucketlist.modules.settings;

import com.google.firebase.auth.FirebaseUser;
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

    public PurchasesHistoryPresenter(FirebaseAuthentication firebaseAuthentication,
                                     FirebasePurchases firebasePurchases) {
        this.firebasePurchases = firebasePurchases;
        this.firebaseAuthentication = firebaseAuthentication;
    }

    private void loadPurchasesHistory() {
        FirebaseUser firebaseUser = firebaseAuthentication.getUser();
        if (firebaseUser != null) {
            view.showProgressDialog();
            // The subscription is added to the inherited disposables so it is tracked with the
            // presenter's other work.
            disposables.add(firebasePurchases.getPurchase(firebaseUser.getUid())
                    .subscribe((Map purchasesMap) -> {
                        // Only the map's values are shown. Keys are dropped, and the list follows
                        // the map's iteration order.
                        view.bindPurchasesHistory(new ArrayList<>(purchasesMap.values()));
                        view.hideProgressDialog();
                    }, throwable -> {
                        // On failure the view gets a message resource, the error is logged under
                        // this class's tag, and the dialog is hidden.
                        view.error(R.string.load_purchases_history_failed);
                        Timber.tag(TAG).e(throwable, "loadPurchasesHistory: " + throwable.getMessage());
                        view.hideProgressDialog();
                    }));
        } else {
            view.showNoPurchasesHistory();
        }
    }

    @Override
    public void attach(PurchasesHistoryActivity view) {
        super.attach(view);
        // Every attach starts a new load, so reattaching fetches the history again.
        loadPurchasesHistory();
    }
}
