/*
 * Stores recipe details in a local SQLite table and reads them back as Detail objects. onCreate
 * builds the table with an autoincrement row key followed by the recipe id and six text columns.
 * Both read methods rely on that exact column order because they fetch values by position. Rows
 * are looked up and deleted by the recipe id column, which has no uniqueness constraint, so the
 * same recipe can be stored more than once unless callers check hasDetail before insertDetail.
 */
package com.elrivel.mixing.cakes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrivel.mixing.cakes.model.Detail;

import java.util.ArrayList;

public final class DetailDatabase extends SQLiteOpenHelper {
    public static final Companion Companion = new Companion();
    /**
     * Passed to SQLiteOpenHelper, which runs onUpgrade only when this number is higher than the
     * version already stored on the device.
     */
    private static int databaseVersion = 1;
    private static String databaseName = "madcake04202019";
    private static String detailTable = "tbl_detail";
    private static final String shoppingListTable = "tbl_shopping_list";

    /**
     * Holds the autoincrement primary key that SQLite generates; insertDetail never sets it, and
     * the readers load it from position 0.
     */
    private static String tblIdColumn = "tbl_id";
    private static String idColumn = "id";
    private static String nameColumn = "name";
    private static String imageColumn = "image";
    private static String timeColumn = "time";
    private static String descriptionColumn = "des";
    private static String ingredientsColumn = "detail_ingredient";
    private static String methodColumn = "method";

    public DetailDatabase(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * insert detail
     */
    public final void insertDetail(Detail detail) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(idColumn, detail.getId());
        values.put(nameColumn, detail.getName());
        values.put(imageColumn, detail.getImage());
        values.put(timeColumn, detail.getTimeDetail());
        values.put(descriptionColumn, detail.getDescription());
        values.put(ingredientsColumn, detail.getIngredients());
        values.put(methodColumn, detail.getMethod());
        // The row id that insert returns is discarded, and SQLite fills in tbl_id itself.
        db.insert(detailTable, null, values);
        db.close();
    }


    /**
     * check current detail is add to database or not
     */
    public final boolean hasDetail(String detailId) {
        SQLiteDatabase db = getWritableDatabase();
        // Matches on the recipe id string, not tbl_id, so any number of matching rows, duplicates
        // included, gives true.
        Cursor cursor = db.rawQuery("Select * from " + detailTable + " where " + idColumn + " = ?", new String[]{detailId});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * delete detail from db
     */
    public final void deleteDetail(String detailId) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this recipe id, so duplicates inserted earlier are all deleted at
        // once.
        db.delete(detailTable, idColumn + " = ?", new String[]{detailId});
        db.close();
    }

    /**
     * get all detail
     */
    public final ArrayList<Detail> getAllDetails() {
        ArrayList<Detail> detailArrayList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + detailTable;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, which skips the loop, so the caller gets an
        // empty list rather than null.
        if (cursor.moveToFirst()) {
            do {
                Detail detail = new Detail();
                // Indexes 0 to 7 follow the column order in onCreate: tbl_id, id, name, image,
                // time, des, detail_ingredient, method; reordering that statement would shift
                // every field.
                detail.setTblId(cursor.getInt(0));
                detail.setId(cursor.getString(1));
                detail.setName(cursor.getString(2));
                detail.setImage(cursor.getString(3));
                detail.setTimeDetail(cursor.getString(4));
                detail.setDescription(cursor.getString(5));
                detail.setIngredients(cursor.getString(6));
                detail.setMethod(cursor.getString(7));
                detailArrayList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return detailArrayList;
    }

    public final Detail getDetailById(String detailId) {
        SQLiteDatabase db = getWritableDatabase();
        // Created before the query, so an unknown id yields a blank Detail instead of null; with
        // duplicates, only the first returned row is copied.
        Detail detail = new Detail();
        Cursor cursor = db.rawQuery("SELECT * FROM " + detailTable + " where " + idColumn + " = ?", new String[]{detailId});
        if (cursor.moveToFirst()) {
            detail.setTblId(cursor.getInt(0));
            detail.setId(cursor.getString(1));
            detail.setName(cursor.getString(2));
            detail.setImage(cursor.getString(3));
            detail.setTimeDetail(cursor.getString(4));
            detail.setDescription(cursor.getString(5));
            detail.setIngredients(cursor.getString(6));
            detail.setMethod(cursor.getString(7));
        }
        cursor.close();
        return detail;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS keeps the statement from failing when the table is already present.
        String create_table = "CREATE TABLE IF NOT EXISTS " + detailTable + "(" + tblIdColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," + idColumn
                + " TEXT," + nameColumn + " TEXT," + imageColumn + " TEXT," + timeColumn + " TEXT," + descriptionColumn + " TEXT," + ingredientsColumn + " TEXT," + methodColumn + " TEXT)";
        sqLiteDatabase.execSQL(create_table);
   }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
