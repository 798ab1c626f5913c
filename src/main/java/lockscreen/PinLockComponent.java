package lockscreen;

import com.ixvevo.bucketlist.modules.lockscreen.PinLockActivity;

/**
 * Injects the members of PinLockActivity; implemented by the application's activity component.
 */
public interface PinLockComponent {
  /**
   * The parameter type picks the activity whose injected members are filled.
   */
  void injectPinLockActivity(PinLockActivity activity);
}
