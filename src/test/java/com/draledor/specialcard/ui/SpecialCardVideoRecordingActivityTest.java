/*
 * Opens the recording screen through its route with a type of 2 and starts recording. It then runs
 * seven seconds of looper time. After that the screen must have finished by itself with RESULT_OK
 * and a "path" extra that names an .mp4 file under DST_MEDIA.
 */
package com.draledor.specialcard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.cityTong.Screen;
import com.draledor.specialcard.SpecialCardTestBase;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The walking video: seven seconds from the camera, handed back as a file path. */
public class SpecialCardVideoRecordingActivityTest extends SpecialCardTestBase {

    @Test
    public void recordingStopsAfterSevenSecondsAndHandsBackTheFile() throws Exception {
        Bundle type = new Bundle();
        type.putInt("type", 2);
        Activity screen = Screen.open("/buscard/SpecialCardVideoRecordingActivity", type);
        Button start = screen.findViewById(R.id.btn_start);
        start.performClick();

        assertEquals("老年卡年检", ((TextView) screen.findViewById(R.id.base_toolbar_tv)).getText().toString());
        // The start button is already disabled right after the click, while the recording is still
        // running.
        assertFalse(start.isEnabled());
        // idleFor moves the main looper's clock forward, so work posted seven seconds ahead runs
        // without real waiting; the finish and the result are checked only after that.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("path");
        assertTrue(path, path.contains("DST_MEDIA") && path.endsWith(".mp4"));
    }
}
