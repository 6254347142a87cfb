package com.xh.abrustu.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.abrustu.biology.BiologyApplication;
import com.xh.abrustu.chemistry.ChemistryApplication;
import com.xh.abrustu.chinese.ChineseApplication;
import com.xh.abrustu.chinesebasic.ChineseBasicApplication;
import com.xh.abrustu.english.EnglishApplication;
import com.xh.abrustu.englishword.EnglishWordApplication;
import com.xh.abrustu.math.MathApplication;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.main.service.MainService;
import com.xh.common.base.BrushActivityLifecycleManager;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.science.DoExerciseScienceActivity;
import com.xh.common.socketv2.SocketManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.OnClickHelper;
import com.xh.common.util.TimeUtil;
import com.xh.stubserver.Json;
import com.xh.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The audition of a match from each subject app's start: the platform's match message opens the
 * reminder, "进入赛事" the app's own audition (sea election) of match mt1 (math's is chinese's);
 * answering first asks for the commitment letter, signed on its pad (its 承诺书 then shows it with the
 * stored signing date); then the two drawn questions
 * are answered, the audition history uploads the local game and the rank list ranks it among the
 * stand-in's results. The message of the closed points match mt3 opens its detail, whose 榜单
 * lists the round's places computed from the stand-in's stored results, and whose schedule leads
 * to the round's report card and its answered questions, each on physics's own question view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhysicsApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class CompetitionAuditionFlowTest {

    private static final String PUSH = "com.xh.push.message.trans.com.xh.abrustu";
    private StubServer server;
    private String gameTime; // the live game's time, the sum of its questions' times
    private static long clock; // the last test's end: each test's clock goes on from it, as a device's does, since the app's double-tap guards keep their last tap in static fields

    @Before
    public void startServer() throws Exception { // each app starts from the data file's state
        SystemClock.setCurrentTimeMillis(clock + 2000);
        System.setProperty("xh.server.port", "0");
        System.setProperty("xh.socket.port", "0");
        server = new StubServer().start();
        DBCore.close(); // an earlier test's app in this JVM may still hold its database open
        SocketManager.getInstance().stopSocketConnect(); // ... and its match socket, to the earlier stand-in's port
        Field last = OnClickHelper.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0); // the click guard is static, but each test's clock starts again: each app starts with no click
    }
    @After
    public void stopServer() {
        clock = SystemClock.uptimeMillis();
        server.stop();
    }

    @Test public void physics() throws Exception { audition("physics"); }
    @Test @Config(application = BiologyApplication.class) public void biology() throws Exception { audition("biology"); }
    @Test @Config(application = ChemistryApplication.class) public void chemistry() throws Exception { audition("chemistry"); }
    @Test @Config(application = ChineseBasicApplication.class) public void chinesebasic() throws Exception { audition("chinesebasic"); }
    @Test @Config(application = EnglishApplication.class) public void english() throws Exception { audition("english"); }
    @Test @Config(application = EnglishWordApplication.class) public void englishword() throws Exception { audition("englishword"); }
    @Test @Config(application = MathApplication.class) public void math() throws Exception { audition("math"); }

    @Test
    public void closedMatchRank() throws Exception {
        server.store().upsert("matches", o -> Json.eq(o, "matchId", "mt3"), Json.obj("matchQualificationDtoList",
                JsonParser.parseString("[{\"type\":1,\"min\":-999999,\"max\":100}]"))); // no lower bound
        FragmentActivity main = start("physics");
        push(main, "mt3", 1);
        Activity detail = open("physics", "competition.activity.MatchDetailActivity").get();
        TextView integrity = detail.findViewById(R.id.txt_integrity);
        waitFor(() -> integrity.length() > 0); // the match is in (iv_state shows before it): 比赛结束, its 榜单
        assertEquals("诚信分≤100", integrity.getText().toString());
        settle();
        detail.findViewById(R.id.iv_state).performClick();
        Activity rank = open("physics", "competition.activity.CptMatchRankActivity").get();
        waitFor(() -> "2".contentEquals(((TextView) rank.findViewById(R.id.tv_my_rank)).getText()));
        assertEquals(R.mipmap.saishi_bangdan_two, shadowOf(((ImageView) rank.findViewById(R.id.iv_user_rank)).getDrawable()).getCreatedFromResId());
        RecyclerView rows = find(rank.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rows.getChildCount() > 3); // the three places, then the list's end
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) names.append(((TextView) rows.getChildAt(i).findViewById(R.id.item_study_student_name)).getText()).append(' ');
        assertEquals("赵磊 李小红 王芳 ", names.toString()); // 95; then 88 in 90 s before 88 in 100 s
        tick();
        detail.findViewById(R.id.txt_competition).performClick(); // the schedule's round, its report card, its answered questions
        Activity schedule = open("physics", "competition.activity.CompetitionActivity").get();
        RecyclerView rounds = find(schedule.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rounds.getChildCount() > 0);
        settle();
        rounds.getChildAt(0).performClick();
        Activity card = open("physics", "competition.view.CptReportCardActivity").get();
        settle();
        card.findViewById(R.id.iv_answer_question_detail).performClick();
        Activity questions = open("physics", "competition.activity.CptQuestionListActivity").get();
        waitFor(() -> find(questions.getWindow().getDecorView(), com.xh.abrustu.physics.competition.dialog.CptQuestionContentView.class) != null);
        View row = find(questions.getWindow().getDecorView(), com.xh.abrustu.physics.competition.dialog.CptQuestionContentView.class);
        waitFor(() -> "第1题".contentEquals(((TextView) row.findViewById(R.id.txt_topic_index)).getText())); // the merged question's content
        push(main, "mt4", 2); // the closed knockout mt4, which he won (80 to 70): its 榜单 badges him first
        Activity knockout = open("physics", "competition.activity.MatchDetailActivity").get();
        waitFor(() -> "比赛结束".contentEquals(((TextView) knockout.findViewById(R.id.txt_round)).getText()));
        settle();
        knockout.findViewById(R.id.iv_state).performClick();
        Activity weed = open("physics", "competition.activity.CptWeedMatchRankActivity").get();
        waitFor(() -> "李小红".contentEquals(((TextView) weed.findViewById(R.id.tv_name_one)).getText()));
        assertEquals(R.mipmap.saishi_bangdan_one, shadowOf(((ImageView) weed.findViewById(R.id.iv_user_rank)).getDrawable()).getCreatedFromResId());
    }

    /**
     * mt3 under way in its second round of two scenes, the student out after the first round's only
     * scene: the detail names the scene he was not promoted to, the second round's first.
     */
    @Test
    public void eliminatedMatchDetail() throws Exception {
        server.store().upsert("matches", o -> Json.eq(o, "matchId", "mt3"), Json.obj("matchStatus", 2, "nowRound", 2,
                "endTime", 1893457000000L, "promotionStatus", 2, "statusRoundNumber", 1, "statusSceneNumber", 1,
                "matchRoundResponseList", JsonParser.parseString("[{\"roundNumber\":1,\"roundName\":\"第一轮\",\"matchType\":1,"
                        + "\"nowScene\":1,\"difficultyScoreDtoList\":[{\"difficulty\":1,\"score\":5}],\"startTime\":1757000000000,"
                        + "\"endTime\":1760000000000,\"matchSceneResponseList\":[{\"sceneNumber\":1,\"sceneStartTime\":1757000000000,"
                        + "\"sceneEndTime\":1760000000000}]},{\"roundNumber\":2,\"roundName\":\"第二轮\",\"matchType\":1,\"nowScene\":1,"
                        + "\"difficultyScoreDtoList\":[{\"difficulty\":1,\"score\":5}],\"startTime\":1765000000000,"
                        + "\"endTime\":1893457000000,\"matchSceneResponseList\":[{\"sceneNumber\":1,\"sceneStartTime\":1765000000000,"
                        + "\"sceneEndTime\":1893456000000},{\"sceneNumber\":2,\"sceneStartTime\":1893456000000,"
                        + "\"sceneEndTime\":1893457000000}]}]")));
        push(start("physics"), "mt3", 1);
        Activity detail = open("physics", "competition.activity.MatchDetailActivity").get();
        waitFor(() -> "未晋级".contentEquals(((TextView) detail.findViewById(R.id.txt_state)).getText()));
        assertEquals("，未晋级第二轮第一场", ((TextView) detail.findViewById(R.id.txt_end)).getText().toString()); // not 第一轮第二场
    }

    /**
     * The live points match mt5 of chinese, whose scene starts in a moment, and the knockout mt6,
     * under way with late entry: 进入参赛 on the detail opens the match screen, which lines up and is paired
     * with the robot (the knockout shows it as the opponent) over the socket, and its game draws the
     * match's two questions; the first, left by the home key, counts wrong and the second is answered
     * right (1 right, 5.0), the game is uploaded, and the round on the match's schedule opens the
     * report card computed from it.
     */
    @Test @Config(application = ChineseApplication.class)
    public void liveMatches() throws Exception {
        System.setProperty("xh.socket.robotWaitMs", "300");
        FragmentActivity main = start("chinese");
        for (com.google.gson.JsonElement m : server.store().collection("matches")) {
            if (Json.eq(m.getAsJsonObject(), "matchId", "mt5")) { // a first entrant (no status yet) may enter a scene about to start
                m.getAsJsonObject().getAsJsonArray("matchRoundResponseList").get(0).getAsJsonObject().getAsJsonArray("matchSceneResponseList")
                        .get(0).getAsJsonObject().addProperty("sceneStartTime", System.currentTimeMillis() + 8000);
            }
        }
        Activity card = live("chinese", main, "mt5", 1, "competition.view.CptReportCardActivity");
        waitFor(() -> "1".contentEquals(((TextView) card.findViewById(R.id.tv_right_count)).getText())); // the first, left by the home key, counts wrong
        assertEquals("5.0", ((TextView) card.findViewById(R.id.tv_score)).getText().toString()); // 5 points a question
        assertEquals("排名：1", ((TextView) card.findViewById(R.id.tv_rank)).getText().toString());
        settle();
        card.findViewById(R.id.iv_answer_question_detail).performClick(); // the questions of the game played
        Activity questions = open("chinese", "competition.activity.CptQuestionListActivity").get();
        waitFor(() -> find(questions.getWindow().getDecorView(), com.xh.abrustu.chinese.competition.dialog.CptQuestionContentView.class) != null);
        View answered = find(questions.getWindow().getDecorView(), com.xh.abrustu.chinese.competition.dialog.CptQuestionContentView.class);
        waitFor(() -> find(answered, EditText.class) != null && "4".contentEquals(find(answered, EditText.class).getText())); // the blank holds his answer
        Activity knockout = live("chinese", main, "mt6", 2, "competition.view.CptKnockoutReportCardActivity");
        RecyclerView players = find(knockout.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> players.getChildCount() == 2); // the student, then the robot
        System.clearProperty("xh.socket.robotWaitMs");
    }

    /** The same two matches from physics' start, whose game leads to physics' own settlement screen (see live). */
    @Test
    public void liveMatchesPhysics() throws Exception {
        System.setProperty("xh.socket.robotWaitMs", "300");
        FragmentActivity main = start("physics");
        Activity card = live("physics", main, "mt5", 1, "competition.view.CptReportCardActivity");
        waitFor(() -> "2".contentEquals(((TextView) card.findViewById(R.id.tv_right_count)).getText()));
        Activity knockout = live("physics", main, "mt6", 2, "competition.view.CptKnockoutReportCardActivity");
        RecyclerView players = find(knockout.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> players.getChildCount() == 2);
        System.clearProperty("xh.socket.robotWaitMs");
    }

    /**
     * The live points match mt5 from the english app's start, played on english's own exercise
     * screen and uploaded; once the match has ended, the detail's 榜单 opens english's match rank,
     * which lists the student by the school and class his upload stored.
     */
    @Test @Config(application = EnglishApplication.class)
    public void englishLiveMatchRank() throws Exception {
        System.setProperty("xh.socket.robotWaitMs", "300");
        Activity rank = live("english", start("english"), "mt5", 1, "competition.activity.CptMatchRankActivity");
        RecyclerView rows = find(rank.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.item_student_name) != null); // the rows, not the empty view shown while loading
        assertEquals("李小红", ((TextView) rows.getChildAt(0).findViewById(R.id.item_student_name)).getText().toString());
        assertEquals("1", ((TextView) rank.findViewById(R.id.tv_my_rank)).getText().toString());
        assertEquals(gameTime, ((TextView) rank.findViewById(R.id.tv_my_time)).getText().toString());
        System.clearProperty("xh.socket.robotWaitMs");
    }

    /**
     * The knockout mt6 from the biology app's start, on biology's own screens: the match screen pairs
     * the student with the robot, the exercise screen (biology's title, header and question views)
     * draws the match's two questions, the game is uploaded and the round opens the knockout report card.
     */
    @Test @Config(application = BiologyApplication.class)
    public void biologyLiveMatch() throws Exception {
        System.setProperty("xh.socket.robotWaitMs", "300");
        live("biology", start("biology"), "mt6", 2, "competition.view.CptKnockoutReportCardActivity");
        System.clearProperty("xh.socket.robotWaitMs");
    }

    private Activity live(String subject, FragmentActivity main, String matchId, int type, String reportCard) throws Exception {
        push(main, matchId, type);
        ActivityController<? extends Activity> detailController = open(subject, "competition.activity.MatchDetailActivity");
        Activity detail = detailController.get();
        waitFor(() -> detail.findViewById(R.id.iv_state).getVisibility() == View.VISIBLE
                && "进入参赛".contentEquals(((TextView) detail.findViewById(R.id.txt_state)).getText())); // once the match has loaded
        settle();
        detail.findViewById(R.id.iv_state).performClick();
        ActivityController<? extends Activity> matchController = open(subject, "competition.view.CptMatchActivity");
        Activity match = matchController.get();
        Activity exercise = open(subject, "competition.activity.CptExerciseActivity").get();
        assertEquals(R.mipmap.img_pk_big_zero_red, shadowOf(((ImageView) match.findViewById(R.id.iv_5_seconds_count_down))
                .getDrawable()).getCreatedFromResId()); // the five-second countdown ends on zero
        if (type == 2) assertEquals("机器人", ((TextView) match.findViewById(R.id.tv_opponent_name)).getText().toString());
        matchController.pause().stop().destroy(); // finished on the game's start, it hears no later match's socket
        String[] answers = {"4", "日月"};
        for (int i = 0; i < 2; i++) {
            if (i == 0 && matchId.equals("mt5") && subject.equals("chinese")) { // home pressed on the first question: it counts as wrong
                exercise.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                shadowOf(Looper.getMainLooper()).idle();
            }
            View science = find(exercise.findViewById(R.id.questionView), com.xh.abrustu.chinese.competition.view.CptScienceQuestionView.class);
            assertTrue(((TextView) ((ViewGroup) science).getChildAt(1)).getText().toString().contains(i == 0 ? "几画" : "哪两个字"));
            find(science, EditText.class).setText(answers[i]);
            exercise.findViewById(R.id.submitImage).performClick();
            settle();
            Thread.sleep(1000); // the submit button takes one tap in two seconds
        }
        waitFor(() -> !server.store().find("games", g -> Json.eq(g, "matchId", matchId)).isEmpty());
        JsonObject result = server.store().find("matchResults", o -> Json.eq(o, "matchId", matchId)).get(0);
        assertEquals(9002, Json.num(result, "schoolId", 0)); // the student's school and class, which the ranks group by
        assertEquals(901, Json.num(result, "classId", 0));
        long ms = 0;
        for (com.google.gson.JsonElement q : server.store().find("games", g -> Json.eq(g, "matchId", matchId)).get(0).getAsJsonArray("questions")) ms += Json.num(q.getAsJsonObject(), "timeConsuming", 0);
        gameTime = TimeUtil.getFormatTimeLength3(ms / 1000);
        if (subject.equals("physics")) { // the settlement screen: the round's rank, settled by the upload, lists its places
            Activity settlement = open(subject, "competition.view.CptSettlementActivity").get();
            waitFor(() -> find(settlement.findViewById(R.id.layout_container), RecyclerView.class) != null
                    && find(settlement.findViewById(R.id.layout_container), RecyclerView.class).getChildCount() > 0);
            View mine = find(settlement.findViewById(R.id.layout_container), RecyclerView.class).getChildAt(0); // his row, the knockout's winner under no "第0场失败"
            assertEquals("李小红", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
            if (type == 1) assertEquals("三年级一班 " + gameTime, ((TextView) mine.findViewById(R.id.tv_class_or_school)).getText() + " "
                    + ((TextView) mine.findViewById(R.id.tv_answer_time)).getText());
            settlement.findViewById(R.id.iv_close).performClick(); // back on the detail
        }
        if (subject.equals("english")) { // the match ends; back on the detail, its 榜单 opens the match rank
            server.store().upsert("matches", o -> Json.eq(o, "matchId", matchId), Json.obj("endTime", System.currentTimeMillis() - 1000));
            detailController.pause().resume();
            waitFor(() -> "比赛结束".contentEquals(((TextView) detail.findViewById(R.id.txt_round)).getText()));
            settle();
            detail.findViewById(R.id.iv_state).performClick();
            return open(subject, reportCard).get();
        }
        detailController.pause().resume(); // back on the detail, which loads again: played, its schedule shows
        waitFor(() -> detail.findViewById(R.id.txt_competition).getVisibility() == View.VISIBLE);
        settle();
        detail.findViewById(R.id.txt_competition).performClick();
        Activity schedule = open(subject, "competition.activity.CompetitionActivity").get();
        RecyclerView rounds = find(schedule.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rounds.getChildCount() > 0);
        settle();
        rounds.getChildAt(0).performClick();
        return open(subject, reportCard).get();
    }

    private void audition(String subject) throws Exception {
        FragmentActivity main = start(subject);
        push(main, "mt1", 5);
        String own = subject.equals("math") ? "chinese" : subject; // math has no audition screens of its own
        ActivityController<? extends Activity> seaController = open(own, "competition.view.SeaElectionDetailActivity");
        Activity sea = seaController.get();
        waitFor(() -> "进行中".contentEquals(((TextView) sea.findViewById(R.id.tv_status)).getText()));
        // Not signed yet: answering opens the commitment letter; a stroke on the pad signs it.
        tick();
        sea.findViewById(R.id.iv_answer_question).performClick();
        Activity letter = open(own, "competition.activity.CommitmentLetterActivity").get();
        waitFor(() -> ((TextView) letter.findViewById(R.id.commitmentWordText)).getText().length() > 0);
        letter.findViewById(R.id.signatureThumb).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.handWritingView) != null);
        tick(); // the pad's dialog laid out
        View pad = ShadowDialog.getLatestDialog().findViewById(R.id.handWritingView);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, actions[i], 40 + 60 * i, 50 + 20 * i, 0));
        tick(); // the pad takes the stroke on the next frame
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        waitFor(() -> letter.findViewById(R.id.submitImage).isEnabled());
        assertEquals("", ((TextView) letter.findViewById(R.id.createTimeText)).getText().toString()); // no time until it is stored
        letter.findViewById(R.id.submitImage).performClick();
        waitFor(letter::isFinishing);
        JsonObject signed = server.store().findOne("commitments", "studentId", "10009");
        assertEquals("mt1", Json.str(signed, "matchId"));
        assertTrue(Json.str(signed, "url").contains("signature"));
        seaController.pause().resume(); // back on the audition, whose 承诺书 shows the signed letter with its stored date
        settle();
        sea.findViewById(R.id.iv_commitment).performClick();
        Activity read = open(own, "competition.activity.CommitmentLetterActivity").get();
        String day = "签字时间：" + new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(Json.num(signed, "createTime", 0)));
        waitFor(() -> day.contentEquals(((TextView) read.findViewById(R.id.createTimeText)).getText()));
        // Signed: answering draws the first book's questions; both answered right.
        seaController.pause().resume(); // back on the audition, which loads again
        settle();
        sea.findViewById(R.id.iv_answer_question).performClick();
        Activity exercise = open(null, DoExerciseScienceActivity.class.getName()).get();
        // The draft pad: a stroke is kept when it closes, and once cleared it reopens empty.
        ViewGroup content = exercise.findViewById(android.R.id.content);
        View draftButton = content.getChildAt(content.getChildCount() - 1);
        HandWritingView draft = content.findViewById(R.id.widget_hw_pad);
        draftButton.performClick();
        tick();
        for (int i = 0; i < 3; i++) draft.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, actions[i], 40 + 60 * i, 50 + 20 * i, 0));
        tick();
        content.findViewById(R.id.widget_hw_close).performClick();
        draftButton.performClick();
        tick();
        assertTrue(draft.getStrokes().length() > 0);
        content.findViewById(R.id.widget_hw_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_judge_sure).performClick();
        content.findViewById(R.id.widget_hw_close).performClick();
        draftButton.performClick();
        tick();
        assertEquals("", draft.getStrokes());
        content.findViewById(R.id.widget_hw_close).performClick();
        for (int i = 0; i < 2; i++) { // submit, then on to the next question
            View question = exercise.findViewById(R.id.brush_exercise_question);
            boolean cake = find(question, TextView.class).getText().toString().contains("蛋糕");
            find(question, EditText.class).setText(cake ? "1/4" : "五分之三");
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
            exercise.findViewById(R.id.brush_exercise_submit).performClick();
        }
        assertEquals(1, DBUtil.getStudentGameTable().queryAll().size());
        StudentGameBean game = DBUtil.getStudentGameTable().queryAll().get(0);
        assertEquals("mt1", game.getMatchId());
        assertEquals(2, game.getRight());
        // The audition history lists the local game; its state button uploads it.
        seaController.pause().resume(); // back on the audition, which loads again
        settle();
        sea.findViewById(R.id.tv_match_history).performClick();
        Activity history = open(own, "competition.activity.CptAuditionHistoryActivity").get();
        RecyclerView rows = find(history.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.txt_state) != null);
        rows.getChildAt(0).findViewById(R.id.txt_state).performClick();
        waitFor(() -> DBUtil.getStudentGameTable().load(game.getKId()).getStatus() == 5);
        JsonObject result = server.store().findOne("auditionGames", "studentId", "10009");
        assertEquals(2, Json.num(result, "questionRight", 0));
        assertEquals(game.getScore(), Json.dbl(result, "questionScores", -1), 0.001);
        // The rank, once the audition has ended: third, behind the stand-in's two stored results (95 and 80).
        server.store().upsert("matches", o -> Json.eq(o, "matchId", "mt1"), Json.obj("matchStatus", 3));
        tick();
        sea.findViewById(R.id.tv_check_rank).performClick();
        Activity rank = open(own, "competition.activity.CptAuditionRankActivity").get();
        waitFor(() -> "3".contentEquals(((TextView) rank.findViewById(R.id.tv_my_rank)).getText()));
        assertEquals(String.valueOf(game.getScore()), ((TextView) rank.findViewById(R.id.tv_my_score)).getText().toString());
        assertEquals(R.mipmap.saishi_bangdan_three, shadowOf(((ImageView) rank.findViewById(R.id.iv_user_rank)).getDrawable()).getCreatedFromResId());
    }

    /** Signs student 10009 in and follows the app's start (welcome, splash; math's is its main screen) to the main screen. */
    private static FragmentActivity start(String subject) throws Exception {
        File user = new File(RuntimeEnvironment.getApplication().getFilesDir(), "flow-user.properties");
        Files.write(user.toPath(), "userId=10009\nuserName=李小红\nuserType=1\nschoolId=9002\nenvironment=1\nschoolStage=2\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("xuehai.user.file", user.getAbsolutePath());
        UserManager.getInstance().refreshUser();
        String first = "com.xh.abrustu." + subject + (subject.equals("math") ? ".main.ui.impl.MainActivity" : ".main.ui.impl.WelcomeActivity");
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), first)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        FragmentActivity main = (FragmentActivity) open(null, first).get();
        if (!subject.equals("math")) {
            Activity splash = open(subject, "main.ui.impl.SplashActivity").get();
            if (splash.getIntent().getBooleanExtra("hasHp", false)) { // the day's red package: open it, then enter
                splash.findViewById(R.id.redPackageCenter).performClick();
                waitFor(() -> splash.findViewById(R.id.layout_red_package_open).getVisibility() == View.VISIBLE);
                splash.findViewById(R.id.layout_red_package_open).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // else the countdown
            main = (FragmentActivity) open(subject, "main.ui.impl.MainActivity").get();
        }
        Intent service; // the main screen's service, which uploads games
        do service = shadowOf(main).getNextStartedService(); while (!MainService.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(MainService.class, service).create();
        return main;
    }

    /** The platform's message of a match about to start; "进入赛事" on its reminder enters the match. */
    private static void push(FragmentActivity main, String matchId, int matchType) throws Exception {
        String message = new JSONObject().put("type", 1).put("matchId", matchId).put("matchName", "数学挑战赛")
                .put("matchType", matchType).put("startTime", System.currentTimeMillis() + 600_000).toString();
        main.sendBroadcast(new Intent(PUSH).putExtra(PUSH, new JSONObject().put("payload",
                new JSONObject().put("payload", message).toString()).toString()));
        FragmentActivity top = (FragmentActivity) BrushActivityLifecycleManager.getInstance().getCurrentActivity(); // the reminder's screen
        waitFor(() -> top.getSupportFragmentManager().findFragmentByTag("CptAlertDialogFragment") != null);
        tick();
        ((DialogFragment) top.getSupportFragmentManager().findFragmentByTag("CptAlertDialogFragment"))
                .getDialog().findViewById(R.id.tv_cpt_alert_enter).performClick();
    }

    /** Lets the stand-in answer (1.5 s), then the clicks' guard take the next click. */
    private static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
        tick();
    }

    /** Lets the clicks' guard (one accepted click per half second) take the next one. */
    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /** Builds the screen (com.xh.abrustu.subject.name) from the intent that started it. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> open(String subject, String name) throws Exception {
        String screen = subject == null ? name : "com.xh.abrustu." + subject + "." + name;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.equals(next.getComponent().getClassName()))
                return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(screen), next).setup();
        }
        throw new AssertionError(screen + " was not started");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
