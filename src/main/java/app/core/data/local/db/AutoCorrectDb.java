package app.core.data.local.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltator.flitrack.vts.models.AutoCorrectItem;

import java.util.ArrayList;

/**
 * The logins remembered on this device, one row per user name. The login screen offers them as
 * user-name suggestions, and picking one fills in the saved password as well.
 */
public class AutoCorrectDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "auto_correct.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CREDENTIALS = "credentials";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";

    public AutoCorrectDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CREDENTIALS + " (" + KEY_USER_NAME + " TEXT PRIMARY KEY, "
                + KEY_PASSWORD + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CREDENTIALS);
        onCreate(db);
    }

    /**
     * Remembers the login. A user name saved before keeps one row and takes the new password.
     */
    public void saveCredentials(String userName, String password) {
        ContentValues values = new ContentValues();
        values.put(KEY_USER_NAME, userName);
        values.put(KEY_PASSWORD, password);
        getWritableDatabase().insertWithOnConflict(TABLE_CREDENTIALS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every remembered login, in user-name order. Empty when none was saved.
     */
    public ArrayList<AutoCorrectItem> getAllItems() {
        ArrayList<AutoCorrectItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CREDENTIALS, new String[]{KEY_USER_NAME, KEY_PASSWORD},
                null, null, null, null, KEY_USER_NAME);
        try {
            while (cursor.moveToNext()) {
                items.add(new AutoCorrectItem(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
