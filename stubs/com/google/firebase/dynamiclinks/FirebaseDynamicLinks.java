// Stand-in for Firebase Dynamic Links (the service is closed, and the served SDK needs Google Play
// services): a built link is the long form made here, and a received link is read from the intent.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** The deep link an opened dynamic link carries ("link" parameter), or the opened URI itself; null data without one. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) return Tasks.forResult(null);
        String inner = data.isHierarchical() ? data.getQueryParameter("link") : null;
        // Any URI counts here; Firebase gives null for non-dynamic links.
        return Tasks.forResult(new PendingDynamicLinkData(inner != null ? Uri.parse(inner) : data));
    }
}
