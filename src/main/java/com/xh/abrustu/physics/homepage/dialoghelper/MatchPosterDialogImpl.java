/*
 * Reads a cached JSON list of match posters and shows them in a poster dialog. The chain continues
 * when that dialog is dismissed, or at once when there is nothing to show.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse;
import com.xh.abrustu.physics.competition.dialog.MatchPosterDialog;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.Utils;

import java.util.List;

public class MatchPosterDialogImpl extends AbstractDialogImp{


    public MatchPosterDialogImpl(DialogImp dialogImp, Fragment context) {
        super(dialogImp, context);
    }

    @Override
    public void showDialog() {
        String matchPosterStr = PaperDBManager.read("matchPoster");
        List<MatchPosterResponse> matchPosterList = null;
        // Malformed JSON is logged and leaves the list null, which the empty check below treats as
        // no posters.
        try {
            matchPosterList = new Gson().fromJson(matchPosterStr, new TypeToken<List<MatchPosterResponse>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (Utils.isListEmpty(matchPosterList)) {
            nextDialog();
            return;
        }

        MatchPosterDialog matchPosterDialog = new MatchPosterDialog();
        matchPosterDialog.setPosterList(matchPosterList);
        // Once the dialog is shown, dismissal is the only route to the next link.
        matchPosterDialog.setDismissListener(dialogInterface -> {
            nextDialog();
        });
        matchPosterDialog.show(((AppCompatActivity) activity).getSupportFragmentManager());
    }

}
