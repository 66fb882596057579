/*
 * Robolectric tests for videos, both as chat attachments (picked, trimmed, previewed, sent and
 * played) and as profile videos (recorded or picked, played back and uploaded). Helpers feed the
 * platform shadows what the screens read: per-path metadata and a frame, a camera with a 480p
 * camcorder profile, and permissions. Robolectric records started activities instead of running
 * them, so each result is handed back by hand with receiveResult, in the order the screens were
 * stacked. press simulates holding the capture button and writes a file at the path the app stored
 * in ShadowApp.recordedVideoPath. FailingRecorder replaces MediaRecorder in one test so that start
 * and stop throw.
 */
package com.app.shadow.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.shadow.R;
import com.app.shadow.ShadowApp;
import com.app.shadow.TestSupport;
import com.app.shadow.VideoActivity;
import com.app.shadow.adapter.ChatAdapter;
import com.app.shadow.chat.ui.ChatActivity;
import com.app.shadow.chat.ui.ChatVideoTrimmerActivity;
import com.app.shadow.chat.video.FFmpegPreviewAddPostActivity;
import com.app.shadow.server.Store;
import com.app.shadow.views.videoRecording.CameraUploadActivity;
import com.app.shadow.views.videoRecording.RecordedVideoPlayActivity;
import com.app.shadow.views.videoRecording.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends TestSupport {

    /**
     * Runs before every test, so each screen that checks the processor sees x86_64.
     */
    @Before
    public void x86Device() {
        // the host's processor; FFmpegAndroid asks the ARM one through a native library that isn't here
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
    }

    /** A video file the platform can read a frame from, as the preview's thumbnail needs. */
    private static String playable(String path) {
        // Registers a 320x240 size and a 2000 ms duration for the path. It also registers a blank
        // 320x240 frame at 1,000,000 microseconds, meaning one second in. MediaMetadataRetriever
        // returns these only for this exact path; an unregistered path yields no frame, which
        // aVideoThatGivesNoThumbnailIsStillSent relies on.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return path;
    }

    /**
     * setLength gives a temporary .mp4 of exactly the given size in bytes, so size checks see that
     * many bytes. The content is not a decodable video.
     */
    private static File video(long bytes) throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(bytes);
        }
        return file;
    }

    /** Hands the result to the activity that started `started` for a result, as the system does. */
    private static void answer(Activity caller, Intent started, int resultCode, Intent data) {
        // The result goes to the caller's onActivityResult for that started intent.
        shadowOf(caller).receiveResult(started, resultCode, data);
        waitFor(() -> true);
    }

    private static void touch(View view, int action) {
        // One event at (0,0) with the same down time and event time; only its action matters to
        // the views touched here.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
        waitFor(() -> true);
    }

    @Test
    public void aVideoFromTheGalleryIsTrimmedPreviewedAndSentInTheChat() throws Exception {
        Store.Account ann = ChatTest.user(store, "Ann"), ben = ChatTest.user(store, "Ben");
        Intent chatIntent = ChatTest.openChat(ann, ben);
        // Storage read permission is granted before the chat screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity chat = ChatTest.chatScreen(chatIntent);
        chat.findViewById(R.id.button_chat_attachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), gallery.getComponent().getClassName());

        VideoActivity picker = Robolectric.buildActivity(VideoActivity.class, gallery).setup().get();
        // VideoActivity starts its picker as soon as it is built. The picker is answered with a
        // 2048-byte file.
        Intent pick = shadowOf(picker).getNextStartedActivity();
        answer(picker, pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video(2048))));
        Intent trim = shadowOf(picker).getNextStartedActivity();
        ChatVideoTrimmerActivity trimmer = Robolectric.buildActivity(ChatVideoTrimmerActivity.class, trim).setup().get();
        // Saving in the trimmer finishes it. Its result goes back to the picker, which then
        // finishes, and the picker's result goes back to the chat.
        trimmer.findViewById(R.id.tv_save).performClick();
        assertTrue(trimmer.isFinishing());
        answer(picker, trim, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        assertTrue(picker.isFinishing());
        answer(chat, gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent previewIntent = shadowOf(chat).getNextStartedActivity();
        // The preview reads a frame from the path it is given, so metadata is registered for that
        // exact path before the screen is built.
        playable(previewIntent.getStringExtra("path"));
        FFmpegPreviewAddPostActivity preview = Robolectric.buildActivity(FFmpegPreviewAddPostActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.mute).performClick();
        assertEquals("Volume is off", ShadowToast.getTextOfLatestToast());
        // ffmpeg can't run here: the original file is uploaded
        preview.findViewById(R.id.play_next).performClick();
        waitFor(preview::isFinishing);
        // The preview's result goes back to the chat, which must then show one sent message.
        answer(chat, previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        waitFor(() -> ChatTest.adapter(chat).getCount() == 1);

        ChatActivity benChat = ChatTest.chatScreen(ChatTest.openChat(ben, ann));
        waitFor(() -> ChatTest.adapter(benChat).getCount() == 1);
        View row = ChatTest.row(benChat, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_relative_layout_left).getVisibility());
        row.performClick();
        Intent play = shadowOf(benChat).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The receiver's play intent points at a file of 2048 bytes, the same size as the picked
        // clip, so it was sent unchanged.
        assertEquals(2048, new File(Uri.parse(play.getStringExtra("video_url")).getPath()).length());
    }

    @Test
    public void aPreviewOfTwentyFiveMegabytesIsRefused() throws Exception {
        // 25,000 × 1024 = 25,600,000 bytes. The preview must refuse the file with a toast and stay
        // open.
        Intent intent = new Intent().putExtra("cropped", "false").putExtra("path", playable(video(25_000L * 1024).getPath()));
        FFmpegPreviewAddPostActivity preview = Robolectric.buildActivity(FFmpegPreviewAddPostActivity.class, intent).setup().get();
        preview.findViewById(R.id.play_next).performClick();
        assertEquals("File is too large", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }

    /** A device with one camera facing the given way, which records 480p. */
    private static void device(int facing) {
        // Camera 0 gets the given facing and a QUALITY_480P profile. The numbers follow
        // ShadowCamcorderProfile.createProfile's argument order.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(60, 2, 2, 2, 1000000, 30, 640, 480, 2, 96000, 44100, 1));
    }

    private static void grantRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Presses the capture button and writes what the recorder would have written. */
    private static File press(CameraUploadActivity camera) throws Exception {
        // Pressing down starts recording. The test then writes 4096 bytes at the path the app
        // stored, creating the parent directory first, so deletion can be checked later.
        touch(camera.findViewById(R.id.picture), MotionEvent.ACTION_DOWN);
        File recorded = new File(ShadowApp.recordedVideoPath);
        recorded.getParentFile().mkdirs();
        Files.write(recorded.toPath(), new byte[4096]);
        return recorded;
    }

    @Test
    public void aRecordedProfileVideoOfElevenSecondsIsPlayedBackAndUploaded() throws Exception {
        Store.Account ann = store.addAccount("USER", "annvideo", "annvideo@example.com", "secret1");
        prefs().save("user_id", ann.userId);
        grantRecording();
        device(Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraUploadActivity camera = Robolectric.buildActivity(CameraUploadActivity.class).setup().get();
        // The screen is told its preview surface exists, since recording needs it.
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
        View record = camera.findViewById(R.id.picture);

        File recorded = press(camera);
        // The recording is placed under the app's Android/data directory.
        assertTrue(recorded.getParentFile().getPath().endsWith("/Android/data/com.app.shadow"));
        touch(record, MotionEvent.ACTION_UP);
        // Releasing right away is under the ten-second minimum. It must give a toast and delete
        // the file.
        assertEquals("Video length should be more than 10 seconds", ShadowToast.getTextOfLatestToast());
        assertFalse(recorded.exists());

        press(camera);
        // Sleeps 11.5 seconds of real time, past the ten-second minimum, so releasing the button
        // opens the playback screen.
        Thread.sleep(11_500);
        touch(record, MotionEvent.ACTION_UP);
        Intent playBack = shadowOf(camera).getNextStartedActivity();
        assertEquals(RecordedVideoPlayActivity.class.getName(), playBack.getComponent().getClassName());

        RecordedVideoPlayActivity player = Robolectric.buildActivity(RecordedVideoPlayActivity.class, playBack).setup().get();
        // ffmpeg can't run here: the recording is uploaded as it is
        ShadowToast.reset();
        player.findViewById(R.id.btn_upload).performClick();
        assertEquals("Video uploaded successfully", waitForToast());
        assertTrue(player.isFinishing());
        // The upload stores a URL on the account, and the player screen must open with it.
        assertNotNull(ann.videoUrl);
        Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("video_url", ann.videoUrl)).setup();
    }

    @Test
    public void aProfileVideoFromTheGalleryIsUploaded() throws Exception {
        Store.Account ann = store.addAccount("USER", "anngallery", "anngallery@example.com", "secret1");
        prefs().save("user_id", ann.userId);
        VideoActivity picker = Robolectric.buildActivity(VideoActivity.class).setup().get();
        answer(picker, shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video(3000))));
        Intent playBack = shadowOf(picker).getNextStartedActivity();
        RecordedVideoPlayActivity player = Robolectric.buildActivity(RecordedVideoPlayActivity.class, playBack).setup().get();
        player.findViewById(R.id.btn_upload).performClick();
        assertEquals("Video uploaded successfully", waitForToast());
        // The upload is read back through its URL and must be the full 3000 bytes.
        try (InputStream stored = new URL(ann.videoUrl).openStream()) {
            assertEquals(3000, stored.readAllBytes().length);
        }
    }

    @Test
    public void aFrontCameraOnlyDeviceAsksForTheCameraThenRecords() throws Exception {
        device(Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraUploadActivity camera = Robolectric.buildActivity(CameraUploadActivity.class).setup().get();
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
        // With nothing granted, opening the surface requests permissions with code 123. The grant
        // is reported back under the same code.
        assertEquals(123, shadowOf(camera).getLastRequestedPermission().requestCode);
        grantRecording();
        camera.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        touch(camera.findViewById(R.id.picture), MotionEvent.ACTION_DOWN);
        // The close button is hidden while recording, which shows the press started a recording.
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.close).getVisibility());
    }

    @Test
    public void leavingWhileRecordingEndsTheRecordingAndBackOnTheScreenItRecordsAgain() throws Exception {
        grantRecording();
        device(Camera.CameraInfo.CAMERA_FACING_BACK);
        ActivityController<CameraUploadActivity> screen = Robolectric.buildActivity(CameraUploadActivity.class).setup();
        CameraUploadActivity camera = screen.get();
        SurfaceTexture texture = new SurfaceTexture(0);
        camera.onSurfaceTextureAvailable(texture, 480, 800);
        File recorded = press(camera);
        // the home button: the screen stops and its preview surface goes
        screen.pause().stop();
        camera.onSurfaceTextureDestroyed(texture);
        // Stopping mid-recording deletes the partial file and resets the stored path to an empty
        // string.
        assertFalse(recorded.exists());
        assertEquals("", ShadowApp.recordedVideoPath);
        // After returning to the screen with a new surface, a second press must start recording
        // again.
        screen.restart().resume();
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
        press(camera);
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.close).getVisibility());
    }

    /** A recorder whose first start fails and whose stop finds no valid data, as devices report. */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * Static, so the counts are shared by every instance and persist until reset; the test
         * that installs this shadow resets them first.
         */
        static int starts, releases;

        @Implementation
        protected void start() {
            // starts is compared before it is incremented, so only the first call throws and later
            // calls start normally.
            if (starts++ == 0) throw new IllegalStateException("start failed");
            super.start();
        }

        @Implementation
        protected void stop() {
            // Every stop throws, as if the recording held no valid data.
            throw new RuntimeException("stop failed");
        }

        @Implementation
        protected void release() {
            // Counts each release before delegating, so the test can tell that a failed start or
            // stop still released the recorder.
            releases++;
            super.release();
        }
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void aRecorderThatFailsIsReleasedAndATooShortClipIsDropped() throws Exception {
        // Resets the static counters so the counts asserted below start from zero.
        FailingRecorder.starts = FailingRecorder.releases = 0;
        grantRecording();
        device(Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraUploadActivity camera = Robolectric.buildActivity(CameraUploadActivity.class).setup().get();
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
        touch(camera.findViewById(R.id.picture), MotionEvent.ACTION_DOWN);
        // The failed first start must release the recorder once and leave the close button
        // visible. The press is then lifted.
        assertEquals(1, FailingRecorder.releases);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.close).getVisibility());
        touch(camera.findViewById(R.id.picture), MotionEvent.ACTION_UP);

        // The second start succeeds but stop throws. The recorder must still be released, making
        // two releases, and the clip's file and stored path must be cleared.
        File recorded = press(camera);
        touch(camera.findViewById(R.id.picture), MotionEvent.ACTION_UP);
        assertEquals(2, FailingRecorder.releases);
        assertFalse(recorded.exists());
        assertEquals("", ShadowApp.recordedVideoPath);
    }

    @Test
    public void aVideoThatGivesNoThumbnailIsStillSent() throws Exception {
        // No metadata is registered for this path, so no thumbnail frame can be read. The preview
        // must still finish with a video_url in its result.
        Intent intent = new Intent().putExtra("cropped", "false").putExtra("path", video(2048).getPath());
        FFmpegPreviewAddPostActivity preview = Robolectric.buildActivity(FFmpegPreviewAddPostActivity.class, intent).setup().get();
        preview.findViewById(R.id.play_next).performClick();
        waitFor(preview::isFinishing);
        assertNotNull(shadowOf(preview).getResultIntent().getStringExtra("video_url"));
    }
}
