// Placeholder so that VideoOptionDialog (the edit screen's intro video, Gallery entry) compiles; the video
// issue writes this screen (pick a gallery video and trim it).
package com.app.shadow;

import androidx.appcompat.app.AppCompatActivity;

public class VideoActivity extends AppCompatActivity {
}
