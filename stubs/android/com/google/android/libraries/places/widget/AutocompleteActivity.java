// Stand-in for Google Places: the autocomplete screen, built in code. The place is typed in the
// field (id android.R.id.edit); OK (android.R.id.button1) returns it with RESULT_OK.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("Search a place");
        input.setSingleLine(true);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_TEXT, text));
            finish();
        });
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }
}
