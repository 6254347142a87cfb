package com.xh.abrustu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.xh.abrustu.math.R;
import com.xh.common.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded exercise lecture (.cwp) opened as the exercise screens open it: the player unpacks
 * it, plays its video, hides the controls while playing, and allows dragging only after the
 * lecture was played through once.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void exerciseLectureUnpacksPlaysAndUnlocksDraggingAfterOnePlay() throws Exception {
        File cwp = new File(app.getFilesDir(), "lecture/l1.cwp");
        zip(cwp, "course/notes.txt", "course/intro.mp4");
        Utils.startLecturePlayer(cwp.getPath(), "l1", 1, app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();
        ShadowVideoView video = shadowOf(videoOf(activity));
        // unpacking runs on its own thread and answers on the main looper
        for (long end = System.currentTimeMillis() + 5000;
             video.getVideoPath() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new File(app.getFilesDir(), "lecture/l1/course/intro.mp4").getAbsolutePath(), video.getVideoPath());
        // first play of an exercise lecture: the bar that can't be dragged
        assertEquals(View.VISIBLE, activity.findViewById(R.id.params1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.params).getVisibility());

        video.setDuration(125_000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("02:05", text(activity, R.id.end));
        assertEquals(125_000, ((SeekBar) activity.findViewById(R.id.bar)).getMax());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // the position is reported while playing; 3 s in, the controls hide
        videoOf(activity).seekTo(3_200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("00:03", text(activity, R.id.start1));
        assertEquals(View.GONE, activity.findViewById(R.id.parents).getVisibility());

        // played through: controls back, position reset, the draggable bar
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parents).getVisibility());
        assertEquals("00:00", text(activity, R.id.start));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.params).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.params1).getVisibility());
        controller.pause().stop().destroy();

        // the next time the lecture is draggable from the start; the unpacked folder is reused
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.params).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.params1).getVisibility());

        // a lecture that can't be unpacked: a message, and the player closes
        Utils.startLecturePlayer(new File(app.getFilesDir(), "lecture/l2.cwp").getPath(), "l2", 1, app);
        PlayerActivity broken = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (long end = System.currentTimeMillis() + 5000; !broken.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(broken.isFinishing());
        assertEquals("初始化失败，请联系运营人员", ShadowToast.getTextOfLatestToast());
    }

    private static VideoView videoOf(PlayerActivity activity) {
        View view = ((ViewGroup) activity.findViewById(R.id.player_view)).getChildAt(0);
        assertTrue(view instanceof VideoView);
        return (VideoView) view;
    }

    private static String text(PlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void zip(File file, String... names) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
    }
}
