package com.xh.abrustu.math;

import com.xh.common.db.DBCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xh.abrustu.math.main.ui.impl.MainActivity;
import com.xh.abrustu.math.mine.ui.impl.AboutActivity;
import com.xh.abrustu.math.mine.ui.impl.ClearActivity;
import com.xh.abrustu.math.mine.ui.impl.QuestionViewTextSizeSettingActivity;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.QTQuestionView;
import com.xh.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The mine tab's settings from the math app's start: "关于" shows the app's version; "字体大小"
 * picks the biggest question text size and saves it, after which the questions that the question
 * views are given carry that size and the setting page opens on it again; "一键清理" deletes the
 * user's book cache, the books' hand-writing and lecture folders, the file cache and the logs, and
 * keeps the downloaded book itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MathApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MineSettingsFlowTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void textSizeAndClearCache() throws Exception {
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), ("userId=10001\nuserName=张小明\nuserType=1\nschoolId=9001\n"
                + "schoolName=实验小学\nenvironment=1\nschoolStage=2\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        idle();
        assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
        assertEquals("张小明", ((TextView) main.findViewById(com.xh.common.R.id.tv_name)).getText().toString());
        // About shows the running app's version, its BuildConfig's.
        main.findViewById(R.id.aboutCell).performClick();
        assertEquals("版本号：" + BuildConfig.VERSION_NAME,
                ((TextView) next(AboutActivity.class).findViewById(R.id.tv_version_code)).getText().toString());

        // Text size: the page opens on the normal size (19); the biggest (26) is previewed and saved.
        main.findViewById(R.id.fontSizeCell).performClick();
        Activity setting = next(QuestionViewTextSizeSettingActivity.class);
        assertTrue(((RadioButton) setting.findViewById(R.id.rb_normal_size)).isChecked());
        QTQuestionView preview = setting.findViewById(com.xh.abrutchrank.R.id.qt_question_view);
        assertEquals(19, preview.getQuestion().getTextSize());
        setting.findViewById(R.id.rb_biggest_size).performClick();
        assertEquals(26, preview.getQuestion().getTextSize());
        TextView save = setting.findViewById(com.xh.common.R.id.base_head_right_text);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        idle();
        assertTrue(setting.isFinishing());
        // A question built for a question view now carries the saved size.
        QuestionBean bean = new QuestionBean();
        bean.setQuestionId("mine-size-q");
        bean.setStemContent("1+1=?");
        assertEquals(26, TopicUtil.getQtQuestionForDoing(bean, new ArrayList<>()).getTextSize());
        // Opened again from the mine tab, the page shows the saved size.
        main.findViewById(R.id.fontSizeCell).performClick();
        setting = next(QuestionViewTextSizeSettingActivity.class);
        assertTrue(((RadioButton) setting.findViewById(R.id.rb_biggest_size)).isChecked());
        assertEquals(26, ((QTQuestionView) setting.findViewById(com.xh.abrutchrank.R.id.qt_question_view))
                .getQuestion().getTextSize());

        // Clearing: the cache folders the clear page sizes and deletes get a file each.
        File userDir = new File(com.xh.common.util.Utils.getExternalFilesDir(main));
        // Tests run before this one in the same JVM may have left files there: start empty.
        for (File dir : new File[]{new File(userDir, "cache"), new File(userDir, "fileCache"),
                new File(com.xh.common.util.LocalLogManager.getInstance().getDirPath())}) {
            deleteTree(dir);
        }
        File[] books = new File(userDir, "books").listFiles();
        for (File book : books == null ? new File[0] : books) {
            deleteTree(new File(book, "handWrite"));
            deleteTree(new File(book, "lecture"));
        }
        File bookCache = write(new File(userDir, "cache/book/b1/page.json"));
        File handWrite = write(new File(userDir, "books/b1/handWrite/q1.hw"));
        File lecture = write(new File(userDir, "books/b1/lecture/l1.mp4"));
        File bookDb = write(new File(userDir, "books/b1/book.db"));
        File fileCache = write(new File(userDir, "fileCache/img.png"));
        File log = write(new File(com.xh.common.util.LocalLogManager.getInstance().getDirPath(), "2026-12-14.log"));

        main.findViewById(R.id.clearCell).performClick();
        Activity clear = next(ClearActivity.class);
        Button button = clear.findViewById(R.id.btn_clear);
        assertTrue(button.isEnabled());
        TextView space = clear.findViewById(R.id.txt_can_clear_space);
        // Five cached files of 6 bytes; the downloaded book.db is not counted.
        assertEquals("30B", space.getText().toString());
        button.performClick();
        idle();
        assertFalse(new File(userDir, "cache").exists());
        assertFalse(handWrite.getParentFile().exists());
        assertFalse(lecture.getParentFile().exists());
        assertFalse(fileCache.exists());
        assertFalse(log.exists());
        assertFalse(bookCache.exists());
        assertTrue(bookDb.exists());
        assertEquals("0B", space.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals("无需清理", button.getText().toString());
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "cached".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static <T extends Activity> T next(Class<T> type) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
