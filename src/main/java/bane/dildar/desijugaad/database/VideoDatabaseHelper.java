/*
 * Manages a SQLite database with two tables that share one six-column text schema: one holds the
 * video catalogue and the other holds favorites. Callers pass the table name to insertVideo,
 * hasVideoWithId and deleteVideos, while queryVideos reads fixed table names. Rows travel as
 * VideoItem objects in the column order idd, heading, title, subtitle, description, type, and
 * queryVideos reads them by that index. The insert, lookup and delete methods close the database
 * after each call, and the next getWritableDatabase reopens it. An upgrade from version 1 to 2
 * resets the seeded flag in shared preferences, so the catalogue screen fills the table again.
 */
package bane.dildar.desijugaad.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "VideoDatabase";
    /**
     * Going from 1 to 2 is the only step onUpgrade acts on, and that step changes no tables.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE_VIDEOS = "VideoDatabaseTable";
    private static final String TABLE_VIDEOS_FAV = "VideoDatabaseTableFav";
    /**
     * Kept so onUpgrade can reach shared preferences.
     */
    private Context context;

    public VideoDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Copies the asset of the same name into the app's databases directory in 1 KB chunks and
     * overwrites any file already there. Returns false when opening, reading or writing throws
     * IOException.
     */
    public Boolean copyDatabaseFromAssets(Context context) {

        int sdkVersion = Build.VERSION.SDK_INT;
        String outFileName;
        // From API 17 the directory comes from the application's data directory. Older releases
        // build the conventional per-package path from the package name.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            outFileName = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            outFileName = "/data/data/" + context.getPackageName() + "/databases/";
        }

        OutputStream outputStream;
        InputStream inputStream;
        byte[] buffer = new byte[1024];
        int read;

        try {

            inputStream = context.getAssets().open(DATABASE_NAME);
            outputStream = new FileOutputStream(outFileName + DATABASE_NAME);

            // Stops when read returns -1 at end of stream. Each pass writes only the bytes read,
            // so a 2,500-byte asset goes out as 1,024, 1,024 and 452.
            while ((read = inputStream.read(buffer)) > 0)

                outputStream.write(buffer, 0, read);

            // Close streams
            outputStream.close();
            outputStream.flush();
            inputStream.close();

            return true;
        } catch (IOException e) {

            e.printStackTrace();
            return false;
        }

    }

    /**
     * Both tables use this schema, and its column order is the index order that queryVideos reads.
     * There is no key or unique constraint, so the same idd can be stored more than once.
     */
    public String createTableSql(String tableName) {

        String CREATE_VIDEOS_TABLE = "CREATE TABLE " + tableName + "("
                + "idd TEXT,"
                + "heading TEXT,"
                + "title TEXT,"
                + "subtitle TEXT,"
                + "description TEXT,"
                + "type TEXT)";

        return CREATE_VIDEOS_TABLE;
    }

    /**
     * With fav "yes", returns every favorite row with all columns. Otherwise an empty title lists
     * the distinct titles under the heading, and a non-empty title returns full rows with that
     * title. fav and title must not be null, and no match gives an empty list.
     */
    public List<VideoItem> queryVideos(String fav, String heading, String title) {

        List<VideoItem> videoItems = new ArrayList<VideoItem>();
        VideoItem videoItem = null;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;

        if (fav.equals("yes")) {
            String selectQuery = "SELECT  * FROM " + "VideoDatabaseTableFav";
            cursor = db.rawQuery(selectQuery, null);
        } else {
            // An empty title selects the category listing. For example, heading "Comedy" with rows
            // titled A, A and B gives two items, A and B, and only their titles are set.
            if (title.equals(""))
                cursor = db.rawQuery("SELECT DISTINCT title FROM " + "VideoDatabaseTable"
                                + " WHERE " + "heading" + " =?",
                        new String[]{heading});
            else
                cursor = db.rawQuery("SELECT * FROM " + "VideoDatabaseTable"
                                + " WHERE " + "title" + " =?",
                        new String[]{title});
        }


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The loop runs only when the result has a first row. An empty result skips it and
            // returns the empty list.
            do {
                videoItem = new VideoItem();

                // Full rows are read by position 0 to 5, which matches the column order in
                // createTableSql.
                if (fav.equals("yes")) {

                    videoItem.setId(cursor.getString(0));
                    videoItem.setHeading(cursor.getString(1));
                    videoItem.setTitle(cursor.getString(2));
                    videoItem.setSubtitle(cursor.getString(3));
                    videoItem.setDescription(cursor.getString(4));
                    videoItem.setType(cursor.getString(5));
                } else {
                    if (title.equals("")) {
                        videoItem.setTitle(cursor.getString(0));
                    } else {
                        videoItem.setId(cursor.getString(0));
                        videoItem.setHeading(cursor.getString(1));
                        videoItem.setTitle(cursor.getString(2));
                        videoItem.setSubtitle(cursor.getString(3));
                        videoItem.setDescription(cursor.getString(4));
                        videoItem.setType(cursor.getString(5));
                    }
                }
                videoItems.add(videoItem);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return video list
        return videoItems;
    }

    /**
     * getWritableDatabase opens the database first, so this call can run onCreate or onUpgrade
     * just before closing.
     */
    public void closeDatabase() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.close();
    }

    /**
     * Adds one row without checking for an existing idd, so call hasVideoWithId first to avoid
     * duplicates. The database is closed afterwards.
     */
    public void insertVideo(String tableName, VideoItem videoItem) {

        SQLiteDatabase db = this.getWritableDatabase();

        // insert new video item values
        ContentValues values = new ContentValues();
        values.put("idd", videoItem.getId());
        values.put("heading", videoItem.getHeading());
        values.put("title", videoItem.getTitle());
        values.put("subtitle", videoItem.getSubtitle());
        values.put("description", videoItem.getDescription());
        values.put("type", videoItem.getType());
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * Returns true when at least one row in the named table has this idd. The id is bound as an
     * argument, but the table name is concatenated into the SQL.
     */
    public boolean hasVideoWithId(String videoTable, String videoId) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + videoTable + " WHERE " + "idd" + " =?",
                new String[]{videoId});
        boolean exists = (c.moveToFirst());
        c.close();
        db.close();
        return exists;

    }

    /**
     * With videoAction "yes", the whole table is emptied and videoId is ignored. Any other value
     * deletes only the rows whose idd matches. tableName is concatenated into the SQL.
     */
    public void deleteVideos(String tableName, String videoAction, String videoId) {

        SQLiteDatabase db = this.getWritableDatabase();

        if (videoAction.equals("yes")) {
            db.execSQL("delete from " + tableName);
        } else {
            db.delete(tableName, "idd = ?",
                    new String[]{videoId});
        }

        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL(createTableSql(TABLE_VIDEOS));
        sqLiteDatabase.execSQL(createTableSql(TABLE_VIDEOS_FAV));

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any other pair of versions changes nothing. The "false" value makes the catalogue screen
        // seed the table again on its next load, and commit writes it synchronously.
        if (newVersion == 2 && oldVersion == 1) {
            SharedPreferences prefs = context.getSharedPreferences("Video_Preferenece", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("key_pref_isDataSeeded", "false");
            editor.commit();
        }
    }

}
