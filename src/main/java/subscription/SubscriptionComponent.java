package subscription;

import com.tallatix.evlenia.iap.subscription.SubscriptionActivity;

/**
 * Injects the members of SubscriptionActivity; implemented by the application's activity component.
 */
public interface SubscriptionComponent {
  /**
   * Injected members stay unset until this runs, so call it before using them.
   */
  void injectSubscriptionActivity(SubscriptionActivity activity);
}
