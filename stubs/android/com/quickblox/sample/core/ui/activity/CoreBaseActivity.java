// Stand-in for the QuickBlox sample-core library: base of the app's screens.
package com.quickblox.sample.core.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CoreBaseActivity extends AppCompatActivity {
}
