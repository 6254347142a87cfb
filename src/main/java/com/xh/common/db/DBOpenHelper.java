package com.xh.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.xh.abrustu.greendao.DaoMaster;
import com.xh.common.db.migration.MigrationHelper;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import org.greenrobot.greendao.database.Database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's local database: a fresh install gets the current schema and the platform
 * dictionary the app ships (assets/db/dictionary.tsv), an older one runs the migrations in order
 * from its stored version.
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    /** Lines "paramType TAB id TAB name" of table QUESTION_USER_TYPE_BEAN; '#' starts a comment line. */
    private static final String DICTIONARY_ASSET = "db/dictionary.tsv";

    private final Context context;

    public DBOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        List<QuestionUserTypeBean> entries = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DICTIONARY_ASSET), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] cells = line.split("\t");
                if (cells.length == 3 && !line.startsWith("#")) {
                    entries.add(new QuestionUserTypeBean(null, cells[0], Integer.parseInt(cells[1]), cells[2], 0));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("dictionary " + DICTIONARY_ASSET, e);
        }
        new DaoMaster(db).newSession().getQuestionUserTypeBeanDao().insertInTx(entries);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Every step works on the platform database: see onUpgrade(SQLiteDatabase, int, int).
        MigrationHelper.migrate((SQLiteDatabase) db.getRawDatabase(), oldVersion, newVersion);
    }
}
