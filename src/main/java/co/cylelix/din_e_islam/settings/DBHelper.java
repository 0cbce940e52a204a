/*
 * Stores tasbih entries, each a name and a count, in one SQLite table behind a single shared
 * helper obtained through getInstance. The table is created on first open and dropped and
 * recreated on any version change, so an upgrade discards stored rows. Add, list, update and
 * delete each get the writable database themselves, and the list is sorted by count, highest
 * first.
 */
package co.cylelix.din_e_islam.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.cylelix.din_e_islam.Models.TasbihModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

 public static final String DATABASE_NAME = "my_din_e_islam_database";

 public static final String TASBIH_TABLE = "tasbih_table";

 public static final String TASBIH_ID = "tasbih_id";
 public static final String TASBIH_NAME  ="tasbih_name";
 public static final String TASBIH_COUNT = "tasbih_count";


 public static final int DATABASE_VERSION = 1;

 /**
  * AUTOINCREMENT keeps a deleted id from being handed out again; name and count may not be null.
  */
 public static final String TASBIH_TABLE_CREATE_SCRIPT = "CREATE TABLE "
         + TASBIH_TABLE + " ("
         + TASBIH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TASBIH_NAME
         + " TEXT NOT NULL, " + TASBIH_COUNT
         + " INTEGER NOT NULL);";


 /**
  * Private so every caller goes through getInstance and shares one helper.
  */
 private DBHelper(Context context) {
  super(context, DATABASE_NAME, null, DATABASE_VERSION);
 }

 @Override
 public void onCreate(SQLiteDatabase db) {
  db.execSQL(TASBIH_TABLE_CREATE_SCRIPT);
 }

    private static DBHelper mInstance = null;
    public static synchronized DBHelper getInstance(Context ctx) {

        if (mInstance == null) {
            // Keeping the application context rather than the caller's stops the singleton from
            // holding an activity alive.
            mInstance = new DBHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }

 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  // Drop older table if existed.
  db.execSQL("DROP TABLE IF EXISTS " + TASBIH_TABLE);
  // Create tables again.
  onCreate(db);
 }

 // Inserting a new tasbih record.
    public long addNewTasbih(TasbihModel tasbih) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TASBIH_NAME, tasbih.getTasbih_name());
        values.put(TASBIH_COUNT, tasbih.getTasbih_count());
        // The table assigns the id, so the model's id is ignored; insert returns the new row id,
        // or -1 if the insert failed.
        long row_id = db.insert(TASBIH_TABLE, null, values);
        db.close();
        return row_id;
    }

    // Get all tasbih records, highest count first.
    public List<TasbihModel> getAllTasbih() {
        List<TasbihModel> tasbihList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT  * FROM "
                + TASBIH_TABLE+" ORDER BY "+TASBIH_COUNT+" DESC", null);

        // On an empty table moveToFirst returns false, the loop is skipped, and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                TasbihModel tasbih = new TasbihModel();
                tasbih.setTasbih_id(cursor.getInt(cursor.getColumnIndex(TASBIH_ID)));
                tasbih.setTasbih_name(cursor.getString(cursor.getColumnIndex(TASBIH_NAME)));
                tasbih.setTasbih_count(cursor.getInt(cursor.getColumnIndex(TASBIH_COUNT)));
                tasbihList.add(tasbih);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return tasbihList;
    }

    // Updating a tasbih record.
    public void updateTasbih(TasbihModel tasbih) {
        ContentValues values = new ContentValues();
        values.put(TASBIH_NAME, tasbih.getTasbih_name());
        values.put(TASBIH_COUNT, tasbih.getTasbih_count());
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are matched by id only; a model whose id matches no row changes nothing.
        db.update(TASBIH_TABLE, values, TASBIH_ID + " = ?", new String[] { String.valueOf(tasbih.getTasbih_id()) });
    }

    // Deleting a tasbih record.
    public void deleteTasbih(TasbihModel Tasbih) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the passed model's id is used to select the row to remove.
        db.delete(TASBIH_TABLE, TASBIH_ID + " = ?", new String[] { String.valueOf(Tasbih.getTasbih_id()) });
        db.close();
    }
}
