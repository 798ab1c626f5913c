/*
 * Hosts the backup screen: newIntent builds the intent that starts this activity, and onCreate
 * hides the inherited toolbar and shows a single backup fragment, placed without animation and
 * tagged "BackupFragment".
 */
package com.ixvevo.bucketlist.modules.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvevo.bucketlist.base.SingleFragmentActivity;

public class BackupActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BackupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customToolbar.setVisibility(View.GONE);
        setFragmentWithoutAnimation(BackupFragment.newInstance(), "BackupFragment", false);
    }
}
