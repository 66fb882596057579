// Stand-in for the theartofdev image cropper: shows the picked image; OK (android.R.id.button1)
// returns it unchanged with RESULT_OK, back cancels.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getParcelableExtra(CropImage.EXTRA_URI);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // The library returns a parcelable ActivityResult extra; this puts the source Uri
            // under EXTRA_URI, which the stub's getActivityResult reads.
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_URI, uri));
            finish();
        });
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        image.setImageURI(uri);
        root.addView(ok);
        root.addView(image);
        setContentView(root);
    }
}
