package purchases;

import com.tallatix.evlenia.iap.purchasehistory.PurchasesHistoryActivity;

/**
 * Injects the members of PurchasesHistoryActivity; implemented by the application's activity component.
 */
public interface PurchasesHistoryComponent {
  /**
   * The activity's injected members stay unset until this runs, so call it before touching them.
   */
  void injectPurchasesHistoryActivity(PurchasesHistoryActivity activity);
}
