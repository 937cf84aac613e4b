/*
 * Builds a VideoPlayerView in a plain activity and gives it two video paths, starting at index 0.
 * Through the VideoView it holds, it checks that the first path is loaded, that a play-button
 * click leaves the view not playing, and that next moves to index 1 and loads the second path.
 */
package com.belvaren.ui.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.solbefen.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The legacy player view: a list of videos with play/pause and next/previous. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewJobTest {

    private static VideoView videoOf(VideoPlayerView view) {
        // The VideoView is taken as the first child of the container, so the test relies on the
        // view placing it there.
        return (VideoView) ((android.view.ViewGroup) view.findViewById(R.id.video_player_view_container)).getChildAt(0);
    }

    @Test
    public void playsTheListAndMovesThroughIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView view = new VideoPlayerView(activity);
        activity.setContentView(view);
        view.setVideoList(Arrays.asList("http://v.example/a.mp4", "http://v.example/b.mp4"), 0);
        assertEquals("http://v.example/a.mp4", shadowOf(videoOf(view)).getVideoPath());

        view.findViewById(R.id.iv_video_play_btn).performClick();
        assertFalse(view.isPlaying());
        // Runs the main-looper work posted by the play click before next is pressed.
        ShadowLooper.idleMainLooper();

        view.findViewById(R.id.next_video_iv).performClick();
        assertEquals(1, view.getPosition());
        assertEquals("http://v.example/b.mp4", shadowOf(videoOf(view)).getVideoPath());
    }
}
