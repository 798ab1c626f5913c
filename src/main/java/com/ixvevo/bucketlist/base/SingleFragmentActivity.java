package com.ixvevo.bucketlist.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ixvevo.bucketlist.R;

/**
 * An activity that shows one fragment in its container, under a toolbar that subclasses may hide.
 */
public abstract class SingleFragmentActivity extends BaseActivity {
    protected Toolbar customToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // Also becomes the support action bar, so title and menu items go into it. Subclasses may
        // hide it through this field.
        customToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(customToolbar);
    }
}
