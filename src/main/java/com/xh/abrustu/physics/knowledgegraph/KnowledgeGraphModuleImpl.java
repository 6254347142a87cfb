/*
 * Implements the knowledge-graph navigation entry points: each method builds an explicit Intent
 * for one of two activities, adds string-keyed extras and starts it from the given Activity. The
 * two point-detail overloads first check ModuleConfigManager and, when the module is closed, show
 * a permission toast and navigate nowhere; the study-info methods have no such check.
 */
package com.xh.abrustu.physics.knowledgegraph;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.KnowledgePointDetailActivity2;
import com.xh.abrustu.physics.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrutchrank.R;
import com.xh.common.module.KnowledgeGraphModule;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.module.impl.BaseModuleImpl;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.StringUtils;

public class KnowledgeGraphModuleImpl extends BaseModuleImpl implements KnowledgeGraphModule {

    @Override
    public void jump2KnowledgePointDetailActivity(Activity activity, String nodeId, int gameSource,
                                                  int subjectId) {
        AppMethodBeat.i(5728);
        // Closed module: the toast is shown and no activity starts.
        if (!ModuleConfigManager.getInstance().isKnowledgeOpen()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5728);
            return;
        }


        // Extra keys must match what KnowledgePointDetailActivity2 reads; this overload sends no
        // KEY_STUDENT_ID.
        Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
        intent.putExtra("KEY_NODE_ID", nodeId);
        intent.putExtra("KEY_GAME_SOURCE", gameSource);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        AppMethodBeat.o(5728);
    }

    /**
     * Not gated by the knowledge switch. gameId goes in as a long and studentId as an int, so the
     * receiver must read them with getLongExtra and getIntExtra; the wrong getter returns its
     * default.
     */
    @Override
    public void jump2MyStudyInfoActivity(Activity activity, long gameId, String bookId, int gameType, int subjectId, int studentId, String studentName) {
        AppMethodBeat.i(5729);
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        intent.putExtra("KEY_GAME_ID", gameId);
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_GAME_TYPE", gameType);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        intent.putExtra("KEY_STUDENT_ID", studentId);
        intent.putExtra("KEY_STUDENT_NAME", studentName);
        activity.startActivity(intent);
        AppMethodBeat.o(5729);
    }

    /**
     * Differs from the first overload by argument order: a student id sits between gameSource and
     * subjectId, and only here is it sent as KEY_STUDENT_ID.
     */
    @Override
    public void jump2KnowledgePointDetailActivity(Activity activity, String nodeId, int gameSource,
                                                  int studentId, int subjectId) {
        AppMethodBeat.i(5730);
        if (!ModuleConfigManager.getInstance().isKnowledgeOpen()) {
            CustomToastUtil.showInfoToast(StringUtils.loadStringRes(R.string.no_permission_hint));
            AppMethodBeat.o(5730);
            return;
        }

        Intent intent = new Intent(activity, KnowledgePointDetailActivity2.class);
        intent.putExtra("KEY_NODE_ID", nodeId);
        intent.putExtra("KEY_GAME_SOURCE", gameSource);
        intent.putExtra("KEY_STUDENT_ID", studentId);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        AppMethodBeat.o(5730);
    }

    @Override
    public void startMyStudyInfo(Activity activity) {
        // Starts the study info screen with no extras, so each key lookup there finds nothing.
        AppMethodBeat.i(5731);
        Intent intent = new Intent(activity, MyStudyInfoActivity.class);
        activity.startActivity(intent);
        AppMethodBeat.o(5731);
    }
}
