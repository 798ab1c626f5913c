// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served here): granted permissions are
// reported at once; the others are asked for through a headless fragment and reported when Android answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final FragmentManager fragmentManager;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        List<Permission> granted = new ArrayList<>();
        for (String p : permissions) {
            if (isGranted(p)) granted.add(new Permission(p, true, false));
            else missing.add(p);
        }
        if (missing.isEmpty()) return Observable.fromIterable(granted);
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        // The request starts here, when requestEach is called, while RxPermissions starts it only
        // when the Observable is subscribed.
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        // Already granted permissions are emitted first and then the rest as Android answers,
        // while RxPermissions emits in the order the permissions were passed.
        return Observable.fromIterable(granted).concatWith(fragment.results);
    }

    /** Asks Android for the permissions once it is attached, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions = new String[0];
        final PublishSubject<Permission> results = PublishSubject.create();
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onStart() {
            super.onStart();
            if (permissions.length > 0) {
                String[] asked = permissions;
                permissions = new String[0];
                launcher.launch(asked);
            }
        }

        private void onResult(Map<String, Boolean> answer) {
            for (Map.Entry<String, Boolean> e : answer.entrySet()) {
                boolean ok = Boolean.TRUE.equals(e.getValue());
                results.onNext(new Permission(e.getKey(), ok, !ok && shouldShowRequestPermissionRationale(e.getKey())));
            }
            results.onComplete();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
