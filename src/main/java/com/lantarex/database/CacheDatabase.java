/*
 * Keeps an app's local SQLite data in one database file: cached API responses, queued video posts,
 * one-to-one and group chat records, chat friends, unknown friends, image URLs per item id and a
 * destination table. getInstance(Context) must run first; it builds the helper, opens the database
 * and sets the singleton that getInstance() hands out. Every table method locks the shared
 * lockObject, reopens the connection through openDatabase, works on the static database field and
 * closes it again. Some methods call others while holding the lock, which Java allows because a
 * thread may re-enter a monitor it already holds. Raising the schema version drops every table and
 * builds them again empty.
 */
package com.lantarex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lantarex.item.ItemChatFriend;
import com.lantarex.item.ItemChatHistory;
import com.lantarex.item.ItemConversationHistory;
import com.lantarex.item.ItemGChatHistory;
import com.lantarex.item.ItemGroupChatMessage;
import com.lantarex.item.ItemInvalidFriends;
import com.lantarex.services.VideoPostParams;
import com.lantarex.tt.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * All state lives in static fields, so every instance works on the same connection, helper and
 * lock, and the methods behave the same whichever instance is used.
 */
public class CacheDatabase {

    public static final String TAG = "CacheDatabase";
    /**
     * Log tag used only by getAllChatFriends when it logs each friend row it reads.
     */
    private static final String TAG_CHAT_FRIENDS = "ChatFriends";
    /**
     * The single monitor around all database work; openDatabase and closeDatabase reassign and
     * close the shared connection, so any use of database outside this lock could find it closed
     * under it.
     */
    private static final Object lockObject = new Object();
    /**
     * File name given to SQLiteOpenHelper, which keeps the database in the app's private databases
     * folder.
     */
    static final String DATABASE_NAME = "CacheDatabase.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; a higher value runs
     * onUpgrade, which drops all tables, so raising it wipes every cached and chat row.
     */
    static final int DATABASE_VERSION = 16;

    /**
     * Created once by getInstance(Context) and then kept; openDatabase asks it for a connection
     * before each operation.
     */
    private static DbHelper dbOpenHelper;
    /**
     * Shared connection, replaced by openDatabase and closed by closeDatabase around every
     * operation; it is only valid between those two calls inside the lock.
     */
    private static SQLiteDatabase database;
    /**
     * Null until getInstance(Context) has run.
     */
    private static CacheDatabase instance;

    /**
     * Builds everything on the first call only; later calls ignore the context and return the
     * existing instance. The database is opened here eagerly, which also runs onCreate or
     * onUpgrade if needed.
     */
    public static CacheDatabase getInstance(Context ct) {
        if (instance == null) {
            instance = new CacheDatabase();
            dbOpenHelper = new DbHelper(ct);
            database = dbOpenHelper.getWritableDatabase();
        }
        return instance;
    }

    /**
     * Returns null if getInstance(Context) has not run yet, so callers of this variant depend on
     * that earlier call.
     */
    public static CacheDatabase getInstance() {
        return instance;
    }


    /**
     * Creates and migrates the schema; SQLiteOpenHelper calls onCreate for a new file and
     * onUpgrade when the stored version is lower than DATABASE_VERSION.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            // The null factory makes SQLite return its standard cursors.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * The statements run in order inside one try, so an exception stops the remaining CREATE
         * statements and is only printed; the helper still counts the database as created.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // The UNIQUE key with ON CONFLICT REPLACE keeps at most one row per request key: a
                // second insert with the same key deletes the old row and stores the new one.
                db.execSQL("CREATE TABLE IF NOT EXISTS CacheRequestTable ( _id INTEGER PRIMARY KEY, "
                        + "c_request_cache_content TEXT, "
                        + "c_request_cache_key TEXT, " + "c_request_cache_time TEXT, "
                        + "UNIQUE(c_request_cache_key) ON CONFLICT REPLACE)");

                // Only the _id primary key constrains this table; saveVideoCache sets _id itself
                // from the notification id instead of letting SQLite choose it.
                db.execSQL("CREATE TABLE IF NOT EXISTS VideoCacheTable ( _id INTEGER PRIMARY KEY, "
                        + "c_video_cache_kard_id TEXT, "
                        + "c_video_cache_description TEXT, "
                        + "c_video_cache_upload_time INTEGER, "
                        + "c_video_cache_file_path TEXT, "
                        + "c_video_cache_location TEXT )");

                // One row per API type; a new insert for a type replaces the previous row.
                db.execSQL("CREATE TABLE IF NOT EXISTS KardCacheTable ( _id INTEGER PRIMARY KEY, "
                        + "c_kard_cache_api_type INTEGER , "
                        + "c_kard_cache_api_content TEXT , "
                        + "c_kard_cache_api_last_update TEXT, "
                        + "UNIQUE(c_kard_cache_api_type) ON CONFLICT REPLACE)");

                // One row per feed id. Within this class only the reset methods touch this table,
                // deleting all its rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS FeedCacheTable ( _id INTEGER PRIMARY KEY, "
                        + "c_feed_cache_feed_id INTEGER , "
                        + "c_feed_cache_feed_user INTEGER , "
                        + "UNIQUE(c_feed_cache_feed_id) ON CONFLICT REPLACE)");

                // These tables come from the string constants further down; they use CREATE TABLE
                // without IF NOT EXISTS, which is fine here because onCreate only runs on an empty
                // file or after onUpgrade has dropped them.
                db.execSQL(  CREATE_TABLE_CONVERSATION_HISTORY);
                db.execSQL( CREATE_TABLE_CHAT_HISTORY);
                db.execSQL(CREATE_TABLE_CHAT_FRIENDS);
                db.execSQL(CREATE_TABLE_CHAT_GROUP);
                db.execSQL(CREATE_TABLE_INVALID_FRIENDS);
                db.execSQL(CREATE_TABLE_CROSSWALK);
                db.execSQL(CREATE_TABLE_GCHAT_HISTORY);
                db.execSQL(CREATE_TABLE_KONNECT_HOTEL_SEARCH_DETINATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Ignores the old and new version numbers: any upgrade drops all twelve tables created by
         * onCreate and rebuilds them empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // IF EXISTS lets the drop succeed even when a table was never created, for example
            // after a failed onCreate.
            db.execSQL("DROP TABLE IF EXISTS CacheRequestTable");
            db.execSQL("DROP TABLE IF EXISTS VideoCacheTable");
            db.execSQL("DROP TABLE IF EXISTS KardCacheTable");
            db.execSQL("DROP TABLE IF EXISTS FeedCacheTable");
            db.execSQL("DROP TABLE IF EXISTS ConversationHistory");
            db.execSQL("DROP TABLE IF EXISTS ChatHistory");
            db.execSQL("DROP TABLE IF EXISTS ChatFriends");
            db.execSQL("DROP TABLE IF EXISTS ChatGroup");
            db.execSQL("DROP TABLE IF EXISTS InvalidFriends");
            db.execSQL("DROP TABLE IF EXISTS Crosswalk");
            db.execSQL("DROP TABLE IF EXISTS GroupChatHistory");
            db.execSQL("DROP TABLE IF EXISTS DetinationTable");
            // Rebuilding through onCreate keeps the upgraded schema the same as on a fresh
            // install.
            onCreate(db);
        }
    }

    //-------------------------- Reset ---------------------------------------
    public void reset() {
        // Clears the request, kard, feed, video and destination tables but leaves every chat table
        // alone. Each inner reset method takes the same lock again and opens and closes the
        // connection itself; the final closeDatabase here runs after they have already closed it.
        synchronized (lockObject) {
            openDatabase();

            // KardCacheTable and FeedCacheTable are cleared here and again by resetRequestCache;
            // the second delete finds them already empty.
            resetKardContentCache();
            resetRequestCache();
            resetVideoCache();
            resetKonnectHotelSearchDetination();

            closeDatabase();
        }
    }

    /**
     * 10 * 60000 ms is 600000 ms, which is ten minutes.
     */
    public static final long REQUEST_DEFAULT_REFRESH_TIME = 10 * 60000; // in ms

    /**
     * Table holding one cached response per request key, written by saveRequestCacheResult and
     * read by getRequestCacheResult.
     */
    static final String REQUEST_CACHE_TABLE_NAME = "CacheRequestTable";
    static final String C_REQUEST_CACHE_CONTENT = "c_request_cache_content";
    static final String C_REQUEST_CACHE_KEY = "c_request_cache_key";
    /**
     * Holds the save time in epoch milliseconds stored as decimal text.
     */
    static final String C_REQUEST_CACHE_TIME = "c_request_cache_time";

    /**
     * Clears more than the request table: the kard and feed caches are emptied in the same locked
     * section.
     */
    public void resetRequestCache() {
        synchronized (lockObject) {
            openDatabase();
            database.delete(REQUEST_CACHE_TABLE_NAME, null, null);
            database.delete(KARD_CACHE_TABLE_NAME, null, null);
            database.delete(FEED_CACHE_TABLE, null, null);
            closeDatabase();
        }
    }

    // ----------------- Clear Request cache row by key ----------------------------------
    public void clearRequestCacheRows(String key) {
        // Deletes the row whose key matches exactly; because the key is UNIQUE at most one row
        // goes. A key with no row deletes nothing and raises no error.
        synchronized (lockObject) {
            openDatabase();
            database.delete(REQUEST_CACHE_TABLE_NAME,
                    C_REQUEST_CACHE_KEY + "=?", new String[]{key});
            closeDatabase();
        }
    }

    /**
     * Closes the shared connection after every operation; an exception is printed and swallowed,
     * and the next operation reopens through openDatabase.
     */
    private void closeDatabase() {
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SQLiteOpenHelper returns its open database or opens it again if it was closed, so this is
     * what makes the close-after-each-call pattern work. On failure the exception is only printed
     * and database keeps its previous value, so the following query runs on that object.
     */
    private void openDatabase() {
        try {
            database = dbOpenHelper.getWritableDatabase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Stores an API result under a unique key, replacing any previous result for that key.
     * Only results that look like a JSON object, a JSON array, a "c(...);" callback, a URL
     * or the string "null" are stored.
     *
     * @param apiResult          result returned by the API; must not be null
     * @param colRequestCacheKey key identifying the request; must be unique
     */

    public void saveRequestCacheResult(String apiResult, String colRequestCacheKey) {
        // If the content check fails, nothing is opened or written and no error is reported; the
        // caller cannot tell the result was dropped.
        synchronized (lockObject) {
            // && binds tighter than ||, so this reads as: equals "null", or starts with { and ends
            // with }, or starts with [ and ends with ], or starts with c( and ends with );, or
            // starts with http. Example: {"a":1} is stored, {"a":1 is dropped, and [] is stored.
            // Only the first and last characters are checked, not the JSON inside.
            if ("null".equals(apiResult) || apiResult.startsWith("{")
                    && apiResult.endsWith("}") || apiResult.startsWith("[")
                    && apiResult.endsWith("]") || apiResult.startsWith("c(")
                    && apiResult.endsWith(");") || apiResult.startsWith("http")) {
                openDatabase();

                ContentValues v = new ContentValues();
                v.put(C_REQUEST_CACHE_CONTENT, apiResult);
                v.put(C_REQUEST_CACHE_KEY, colRequestCacheKey);
                // Wall-clock milliseconds turned into text; getRequestCacheResult parses it back
                // with Long.parseLong.
                v.put(C_REQUEST_CACHE_TIME, "" + Calendar.getInstance().getTimeInMillis());
                // Together with the UNIQUE key, CONFLICT_REPLACE turns this into an upsert: an
                // existing row for the key is deleted and the new content and time are stored. The
                // returned row id is not used.
                database.insertWithOnConflict(REQUEST_CACHE_TABLE_NAME, null,
                        v, SQLiteDatabase.CONFLICT_REPLACE);
                closeDatabase();
            }

        }
    }

    /**
     * Inner non-static class, so each item holds a reference to its CacheDatabase;
     * getRequestCacheResult overwrites both fields when it finds a row.
     */
    public class RequestCacheItem {
        public String content = new String();
        /**
         * Epoch milliseconds of the save; it stays 0 if the stored time cannot be parsed.
         */
        public long saveTime = 0;
    }

    /**
     * Returns null when the key has no row, or when the query itself throws. If only the time
     * parse fails, the item has already been created, so it comes back with its content and
     * saveTime 0.
     */
    public RequestCacheItem getRequestCacheResult(String requestKey) {
        synchronized (lockObject) {
            openDatabase();
            RequestCacheItem i = null;
            Cursor cursor = null;
            try {
                cursor = database.query(REQUEST_CACHE_TABLE_NAME, new String[]{
                                C_REQUEST_CACHE_CONTENT, C_REQUEST_CACHE_TIME},
                        C_REQUEST_CACHE_KEY + "=?", new String[]{requestKey}, null,
                        null, null, null);
                // The UNIQUE key means there is at most one matching row, so only the first is
                // read.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    i = new RequestCacheItem();
                    // getString gives null if the stored content column is null.
                    i.content = cursor.getString(cursor.getColumnIndex(C_REQUEST_CACHE_CONTENT));
                    i.saveTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(C_REQUEST_CACHE_TIME)));

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            closeDatabase();
            return i;
        }
    }

    /**
     * Checks only the first and last characters: "[1,2]" and "[abc]" both pass, while "[1,2"
     * fails. A null argument throws NullPointerException.
     */
    public static boolean isValidJsonArray(String str) {
        return str.startsWith("[") && str.endsWith("]");
    }

    //--------------------------- Video Request Caching ----------------------------------------

    static final String VIDEO_CACHE_TABLE_NAME = "VideoCacheTable";
    /**
     * Same name as the table's INTEGER PRIMARY KEY column, so writing it sets the row id directly.
     */
    public static final String C_VIDEO_CACHE_ID = "_id";
    public static final String C_VIDEO_CACHE_KARD_ID = "c_video_cache_kard_id";
    public static final String C_VIDEO_CACHE_DESCIPTION = "c_video_cache_description";
    public static final String C_VIDEO_CACHE_UPLOAD_TIME = "c_video_cache_upload_time";
    public static final String C_VIDEO_CACHE_FILE_PATH = "c_video_cache_file_path";
    public static final String C_VIDEO_CACHE_LOCATION = "c_video_cache_location";

    /**
     * Empties the whole video table; it is also part of reset().
     */
    public void resetVideoCache() {
        synchronized (lockObject) {
            openDatabase();
            database.delete(VIDEO_CACHE_TABLE_NAME, null, null);
            closeDatabase();
        }
    }

    /**
     * Stores one queued video post keyed by its notification id. Plain insert returns -1 instead
     * of throwing on a constraint error, so saving the same notification id twice keeps the first
     * row and drops the second.
     */
    public void saveVideoCache(VideoPostParams p) {
        synchronized (lockObject) {
            openDatabase();
            ContentValues v = new ContentValues();
            // The notification id becomes the row's _id, which clearVideoCacheRows later uses to
            // find the row.
            v.put(C_VIDEO_CACHE_ID, p.notificationID);
            v.put(C_VIDEO_CACHE_KARD_ID, p.fkKard);
            v.put(C_VIDEO_CACHE_DESCIPTION, p.description);
            // The upload-time column also receives notificationID, so it always equals _id.
            v.put(C_VIDEO_CACHE_UPLOAD_TIME, p.notificationID);
            v.put(C_VIDEO_CACHE_FILE_PATH, p.filePath);
            v.put(C_VIDEO_CACHE_LOCATION, p.location);
            database.insert(VIDEO_CACHE_TABLE_NAME, null, v);
            closeDatabase();
        }
    }

    // ----------------- Clear Video cache row by id ----------------------------------
    public void clearVideoCacheRows(int id) {
        // The id is passed as text, but the INTEGER affinity of _id converts "5" to the number 5
        // before comparing, so the row written by saveVideoCache matches.
        synchronized (lockObject) {
            openDatabase();
            database.delete(VIDEO_CACHE_TABLE_NAME, C_VIDEO_CACHE_ID + "=?",
                    new String[]{"" + id});
            closeDatabase();
        }
    }
    //--------------------------------------------------------

    //--------------------------- Kard Request Caching ----------------------------------------
    public static final String KARD_CACHE_TABLE_NAME = "KardCacheTable";
    /**
     * One value per API type; the UNIQUE constraint on this column keeps a single row for each
     * type.
     */
    public static final String C_KARD_CACHE_API_TYPE = "c_kard_cache_api_type";
    public static final String C_KARD_CACHE_API_CONTENT = "c_kard_cache_api_content";
    /**
     * Stored as TEXT.
     */
    public static final String C_KARD_CACHE_API_LAST_UPDATE = "c_kard_cache_api_last_update";

    /**
     * Also clears FeedCacheTable, so kard and feed data are always emptied together.
     */
    public void resetKardContentCache() {
        synchronized (lockObject) {
            openDatabase();
            database.delete(KARD_CACHE_TABLE_NAME, null, null);
            database.delete(FEED_CACHE_TABLE, null, null);
            closeDatabase();
        }
    }

    //-------Feed cache----------
    private static final String FEED_CACHE_TABLE = "FeedCacheTable";
    private static final String C_FEED_CACHE_FEED_ID = "c_feed_cache_feed_id";
    private static final String C_FEED_CACHE_FEED_USER = "c_feed_cache_feed_user";

    //------------------------------------------------------------------------------

    //Table ConversationHistory
    private static final String TABLE_CONVERSATION_HISTORY = "ConversationHistory";
    /**
     * Integer primary key column name, shared by every table built from the constants below.
     */
    private static final String _ID = "_id";
    private static final String _CONVERSATION_HISTORY_FK_USER = "fkUser";
    private static final String _CONVERSATION_HISTORY_FK_KARD = "fkKard";
    private static final String _CONVERSATION_HISTORY_ID_SEND_KARD = "sendKarkId";
    private static final String _CONVERSATION_HISTORY_ID_RECEVICE_KARD = "receviceKardID";
    private static final String _CONVERSATION_HISTORY_COMMEND = "comment";
    private static final String _CONVERSATION_HISTORY_DATE_CREATE = "dateCreated";
    private static final String _CONVERSATION_HISTORY_FULL_NAME = "fullName";
    private static final String _CONVERSATION_HISTORY_IMAGE_SMALL = "imageSmall";
    /**
     * Declared TEXT and written as decimal text; getConversationHistory reads it with getInt,
     * which converts the text back to a number.
     */
    private static final String _CONVERSATION_HISTORY_NUM_UNREAD = "numUnread";
    /**
     * No UNIQUE constraint, so keeping one row per conversation pair depends on
     * insertUnreadConversationHistory deleting old rows before it inserts.
     */
    private static final String CREATE_TABLE_CONVERSATION_HISTORY =
            "CREATE TABLE " + TABLE_CONVERSATION_HISTORY + "("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + _CONVERSATION_HISTORY_FK_USER + " TEXT,"
                    + _CONVERSATION_HISTORY_FK_KARD + " TEXT,"
                    + _CONVERSATION_HISTORY_ID_SEND_KARD + " TEXT,"
                    + _CONVERSATION_HISTORY_ID_RECEVICE_KARD + " TEXT,"
                    + _CONVERSATION_HISTORY_COMMEND + " TEXT,"
                    + _CONVERSATION_HISTORY_DATE_CREATE + " TEXT,"
                    + _CONVERSATION_HISTORY_FULL_NAME + " TEXT,"
                    + _CONVERSATION_HISTORY_IMAGE_SMALL + " TEXT,"
                    + _CONVERSATION_HISTORY_NUM_UNREAD + " TEXT"
                    + ")";


    /**
     * Increments a per-conversation unread counter. It looks up the current row for this kard and
     * the other party, adds one to its count, deletes the old row (in either direction) and
     * inserts a fresh row with the new count. Example: an existing row with numUnread 2 leads to a
     * new row with 3; no existing row gives 1.
     */
    public long insertUnreadConversationHistory(ItemConversationHistory item) {
        // The read and delete below take the lock again inside the one held here, so the whole
        // read, delete and insert run as one locked section.
        synchronized (lockObject) {
            int numUnread = 0;

            try {
                // Picks the other party: if the local kard is the receiver, the partner is the
                // sender, otherwise the receiver. Example: fkKard 10, sender 7, receiver 10 gives
                // 7; sender 10, receiver 7 also gives 7.
                ItemConversationHistory lastItem = getConversationHistory(item.getFkKard(), item.getFkKard() == item.getReceviceKardID() ? item.getSendKarkId() : item.getReceviceKardID());
                // getConversationHistory returns null when no row exists, so the count then starts
                // from zero.
                if (lastItem != null) numUnread += lastItem.getNumUnread();
                numUnread++;

                // The delete matches the pair in both directions, so the old row goes whichever
                // side sent the last message.
                deleteConversationHistory(item);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The nested calls above closed the shared connection, so it has to be reopened before
            // the insert.
            openDatabase();

            ContentValues values = new ContentValues();
            values.put(_CONVERSATION_HISTORY_FK_USER, "" + item.getFkUser());
            values.put(_CONVERSATION_HISTORY_FK_KARD, "" + item.getFkKard());
            values.put(_CONVERSATION_HISTORY_ID_SEND_KARD, "" + item.getSendKarkId());
            values.put(_CONVERSATION_HISTORY_ID_RECEVICE_KARD, "" + item.getReceviceKardID());
            values.put(_CONVERSATION_HISTORY_COMMEND, item.getComment());
            values.put(_CONVERSATION_HISTORY_DATE_CREATE, item.getDateCreated());
            values.put(_CONVERSATION_HISTORY_FULL_NAME, item.getFullName());
            values.put(_CONVERSATION_HISTORY_IMAGE_SMALL, item.getImageSmall());
            // The new count is written as text to match how the column is read back.
            values.put(_CONVERSATION_HISTORY_NUM_UNREAD, "" + numUnread);

            // Returns the new row id, or -1 if SQLite refused the row.
            long id = database.insert(TABLE_CONVERSATION_HISTORY, null, values);

            closeDatabase();
            return id;
        }
    }

    /**
     * Finds the first row for this kard in which the friend is either sender or receiver. The long
     * values are bound as decimal text, matching how inserts write these TEXT columns. Returns
     * null when nothing matches or the query throws.
     */
    public ItemConversationHistory getConversationHistory(long fkKard, long withFriend) {
        synchronized (lockObject) {
            openDatabase();
            ItemConversationHistory item = null;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * FROM " + TABLE_CONVERSATION_HISTORY + " WHERE " + _CONVERSATION_HISTORY_FK_KARD + " = ? AND ( " + _CONVERSATION_HISTORY_ID_SEND_KARD + " = ? OR " + _CONVERSATION_HISTORY_ID_RECEVICE_KARD + " = ? )", new String[]{fkKard + "", withFriend + "", "" + withFriend});
                // Only the first row is read; with the delete-then-insert rule in
                // insertUnreadConversationHistory there is normally one row per pair.
                if (cursor.getCount() > 0) {
                    item = new ItemConversationHistory();
                    cursor.moveToFirst();

                    item.setFkUser(cursor.getLong(cursor.getColumnIndex(_CONVERSATION_HISTORY_FK_USER)));
                    item.setFkKard(cursor.getLong(cursor.getColumnIndex(_CONVERSATION_HISTORY_FK_KARD)));
                    item.setSendKarkId(cursor.getLong(cursor.getColumnIndex(_CONVERSATION_HISTORY_ID_SEND_KARD)));
                    item.setReceviceKardID(cursor.getLong(cursor.getColumnIndex(_CONVERSATION_HISTORY_ID_RECEVICE_KARD)));
                    item.setComment(cursor.getString(cursor.getColumnIndex(_CONVERSATION_HISTORY_COMMEND)));
                    item.setDateCreated(cursor.getString(cursor.getColumnIndex(_CONVERSATION_HISTORY_DATE_CREATE)));
                    item.setFullName(cursor.getString(cursor.getColumnIndex(_CONVERSATION_HISTORY_FULL_NAME)));
                    item.setImageSmall(cursor.getString(cursor.getColumnIndex(_CONVERSATION_HISTORY_IMAGE_SMALL)));
                    // getInt converts the stored decimal text into an int.
                    item.setNumUnread(cursor.getInt(cursor.getColumnIndex(_CONVERSATION_HISTORY_NUM_UNREAD)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            closeDatabase();

            return item;
        }
    }

    /**
     * Deletes rows for this kard whose sender and receiver are the given pair in either order. The
     * numbers are joined into the SQL text; the TEXT affinity of the columns turns each literal
     * into text before comparing. Example: fkKard 10, send 10, receive 7 removes both (10,7) and
     * (7,10) rows for kard 10.
     */
    public void deleteConversationHistory(ItemConversationHistory item) {
        synchronized (lockObject) {
            openDatabase();
            database.delete(TABLE_CONVERSATION_HISTORY,
                    _CONVERSATION_HISTORY_FK_KARD + " = " + item.getFkKard() + " AND ((" + _CONVERSATION_HISTORY_ID_SEND_KARD + " = " + item.getSendKarkId() + " AND " + _CONVERSATION_HISTORY_ID_RECEVICE_KARD + " = " + item.getReceviceKardID() + ") OR (" + _CONVERSATION_HISTORY_ID_SEND_KARD + " = " + item.getReceviceKardID() + " AND " + _CONVERSATION_HISTORY_ID_RECEVICE_KARD + " = " + item.getSendKarkId() + "))", null);
            closeDatabase();
        }
    }


    //Table ChatHistory
    private static final String TABLE_CHAT_HISTORY = "ChatHistory";
    /**
     * Chat message columns; several share names with ConversationHistory but belong to this table
     * only.
     */
    private static final String _CHAT_HISTORY_MESSAGE_ID = "messageID";
    private static final String _CHAT_HISTORY_FK_USER = "fkUser";
    private static final String _CHAT_HISTORY_FK_KARD = "fkKard";
    private static final String _CHAT_HISTORY_ID_SEND_KARD = "sendKarkId";
    private static final String _CHAT_HISTORY_ID_RECEVICE_KARD = "receviceKardID";
    private static final String _CHAT_HISTORY_COMMEND = "comment";
    private static final String _CHAT_HISTORY_DATE_CREATE = "dateCreated";
    private static final String _CHAT_HISTORY_JID = "jid";
    private static final String _CHAT_HISTORY_TYPE = "type";
    private static final String _CHAT_HISTORY_FILE_PATH = "filePath";
    private static final String _CHAT_HISTORY_GROUP_NAME = "groupName";
    private static final String _CHAT_HISTORY_STATUS_RECEIVE = "statusReceive";
    private static final String _CHAT_HISTORY_DURATION = "duration";
    /**
     * No UNIQUE constraint besides _id, so every insertChatHistory call adds a new row, even for a
     * message id that is already stored.
     */
    private static final String CREATE_TABLE_CHAT_HISTORY =
            "CREATE TABLE " + TABLE_CHAT_HISTORY + "("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + _CHAT_HISTORY_MESSAGE_ID + " TEXT,"
                    + _CHAT_HISTORY_FK_USER + " TEXT,"
                    + _CHAT_HISTORY_FK_KARD + " TEXT,"
                    + _CHAT_HISTORY_ID_SEND_KARD + " TEXT,"
                    + _CHAT_HISTORY_ID_RECEVICE_KARD + " TEXT,"
                    + _CHAT_HISTORY_COMMEND + " TEXT,"
                    + _CHAT_HISTORY_DATE_CREATE + " TEXT,"
                    + _CHAT_HISTORY_JID + " TEXT,"
                    + _CHAT_HISTORY_TYPE + " TEXT,"
                    + _CHAT_HISTORY_FILE_PATH + " TEXT,"
                    + _CHAT_HISTORY_DURATION + " INTEGER,"
                    + _CHAT_HISTORY_STATUS_RECEIVE + " INTEGER,"
                    + _CHAT_HISTORY_GROUP_NAME + " TEXT "
                    + ")";

    /**
     * Appends one message row and returns its row id, or -1 if SQLite refused it; nothing is read
     * back from this table within this class.
     */
    public long insertChatHistory(ItemChatHistory item) {
        synchronized (lockObject) {
            openDatabase();

            ContentValues values = new ContentValues();
            values.put(_CHAT_HISTORY_MESSAGE_ID, item.getMessageID());
            values.put(_CHAT_HISTORY_FK_USER, "" + item.getFkUser());
            values.put(_CHAT_HISTORY_FK_KARD, "" + item.getFkKard());
            values.put(_CHAT_HISTORY_ID_SEND_KARD, "" + item.getSendKardId());
            values.put(_CHAT_HISTORY_ID_RECEVICE_KARD, "" + item.getReceviceKardID());
            values.put(_CHAT_HISTORY_COMMEND, item.getComment());
            values.put(_CHAT_HISTORY_DATE_CREATE, item.getDateCreated());
            // The jid is stored through string concatenation, so a null jid is saved as the text
            // "null".
            values.put(_CHAT_HISTORY_JID, "" + item.getJid());
            values.put(_CHAT_HISTORY_TYPE, "" + item.getType());
            values.put(_CHAT_HISTORY_FILE_PATH, item.getFilePath());
            values.put(_CHAT_HISTORY_GROUP_NAME, item.getGroupName());
            // Written as text into an INTEGER column; SQLite's INTEGER affinity stores numeric
            // text such as "1" as the number 1.
            values.put(_CHAT_HISTORY_STATUS_RECEIVE, "" + item.getStatusReceive());
            values.put(_CHAT_HISTORY_DURATION, item.getDuration());

            long id = database.insert(TABLE_CHAT_HISTORY, null, values);


            closeDatabase();
            return id;
        }
    }

    // Table InvalidFriends
    private static final String TABLE_INVALID_FRIENDS = "InvalidFriends";
    /**
     * Key column: the UNIQUE constraint below keeps one row per user name.
     */
    private static final String _INVALID_FRIENDS_USER_NAME = "UserName";
    private static final String _INVALID_FRIENDS_FULL_NAME = "NameKard";
    private static final String _INVALID_FRIENDS_IMAGE_AVATAR = "ImageAvatar";

    /**
     * UNIQUE with ON CONFLICT REPLACE means a later insert for the same user name replaces the
     * earlier row.
     */
    private static final String CREATE_TABLE_INVALID_FRIENDS =
            "CREATE TABLE " + TABLE_INVALID_FRIENDS + "("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + _INVALID_FRIENDS_USER_NAME + " TEXT, "
                    + _INVALID_FRIENDS_FULL_NAME + " TEXT, "
                    + _INVALID_FRIENDS_IMAGE_AVATAR + " TEXT, "
                    + " UNIQUE(" + _INVALID_FRIENDS_USER_NAME + ") ON CONFLICT REPLACE "
                    + ")";

    /**
     * Plain insert uses the table's conflict rule, so this acts as an upsert by user name and
     * returns the new row id.
     */
    public long insertInvalidFriends(ItemInvalidFriends item) {
        synchronized (lockObject) {
            openDatabase();

            ContentValues values = new ContentValues();
            values.put(_INVALID_FRIENDS_USER_NAME, item.getUserName());
            values.put(_INVALID_FRIENDS_FULL_NAME, item.getFullName());
            values.put(_INVALID_FRIENDS_IMAGE_AVATAR, item.getImageAvatar());

            long id = database.insert(TABLE_INVALID_FRIENDS, null, values);

            closeDatabase();
            return id;
        }
    }

    /**
     * Looks up one friend who is not in ChatFriends by user name; getAllChatGroup uses it to find
     * member images. Concatenating with "" turns a null name into the text "null", so null finds
     * nothing and raises no error.
     */
    public ItemInvalidFriends getInvalidFriends(String userName) {
        synchronized (lockObject) {
            openDatabase();
            ItemInvalidFriends item = null;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * FROM " + TABLE_INVALID_FRIENDS + " WHERE " + _INVALID_FRIENDS_USER_NAME + " = ?", new String[]{userName + ""});
                if (cursor != null && cursor.getCount() > 0) {
                    item = new ItemInvalidFriends();
                    cursor.moveToFirst();

                    item.setUserName(cursor.getString(cursor.getColumnIndex(_INVALID_FRIENDS_USER_NAME)));
                    item.setFullName(cursor.getString(cursor.getColumnIndex(_INVALID_FRIENDS_FULL_NAME)));
                    item.setImageAvatar(cursor.getString(cursor.getColumnIndex(_INVALID_FRIENDS_IMAGE_AVATAR)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            closeDatabase();

            return item;
        }
    }

    //Table ChatFriends
    private static final String TABLE_CHAT_FRIENDS = "ChatFriends";
    /**
     * Stores fkKard and chatId joined as decimal text; for example fkKard 12 and chatId 345 give
     * "12345". insertChatFriends, insertAllChatFriends and deleteChatFriends all build the key the
     * same way.
     */
    private static final String _CHAT_FRIENDS_PRIMARY_ID = "PrimaryId";
    private static final String _CHAT_FRIENDS_FK_USER = "fkUser";
    private static final String _CHAT_FRIENDS_FK_KARD = "fkKard";
    private static final String _CHAT_FRIENDS_CHAT_ID = "chatId";
    private static final String _CHAT_FRIENDS_IMAGE_SMALL = "imageSmall";
    /**
     * Written as decimal text; getOnlineChatFriends treats the value 1 as online.
     */
    private static final String _CHAT_FRIENDS_STATUS = "status";
    private static final String _CHAT_FRIENDS_FULL_NAME = "fullname";
    /**
     * Updated only with a non-empty value once a row exists, so an empty id never wipes a stored
     * one.
     */
    private static final String _CHAT_FRIENDS_RESOURCE_ID = "ResourceID";

    /**
     * The UNIQUE PrimaryId with ON CONFLICT REPLACE guarantees one row per kard and chat id pair.
     */
    private static final String CREATE_TABLE_CHAT_FRIENDS =
            "CREATE TABLE " + TABLE_CHAT_FRIENDS + "("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + _CHAT_FRIENDS_PRIMARY_ID + " TEXT, "
                    + _CHAT_FRIENDS_FK_USER + " TEXT, "
                    + _CHAT_FRIENDS_FK_KARD + " TEXT, "
                    + _CHAT_FRIENDS_CHAT_ID + " TEXT, "
                    + _CHAT_FRIENDS_IMAGE_SMALL + " TEXT, "
                    + _CHAT_FRIENDS_STATUS + " TEXT, "
                    + _CHAT_FRIENDS_FULL_NAME + " TEXT, "
                    + _CHAT_FRIENDS_RESOURCE_ID + " TEXT, "
                    + " UNIQUE(" + _CHAT_FRIENDS_PRIMARY_ID + ") ON CONFLICT REPLACE "
                    + ")";


    /**
     * Upserts one friend by hand: it queries by PrimaryId, updates the row if found and inserts
     * otherwise. The result is the number of updated rows after an update but the new row id after
     * an insert, and 0 if an exception was caught.
     */
    public long insertChatFriends(ItemChatFriend item) {
        synchronized (lockObject) {
            openDatabase();

            long id = 0;

            ContentValues values = new ContentValues();
            values.put(_CHAT_FRIENDS_FK_USER, "" + item.getFkUser());
            values.put(_CHAT_FRIENDS_FK_KARD, "" + item.getFkKard());
            values.put(_CHAT_FRIENDS_CHAT_ID, "" + item.getChatId());
            values.put(_CHAT_FRIENDS_IMAGE_SMALL, item.getImageSmall());
            values.put(_CHAT_FRIENDS_STATUS, "" + item.getStatus());
            values.put(_CHAT_FRIENDS_FULL_NAME, item.getFullname());

            Cursor cursor = null;
            try {

                // The same key is built again for the update's where clause, so the query and the
                // update always target the same row.
                cursor = database.rawQuery("SELECT * FROM " + TABLE_CHAT_FRIENDS + " WHERE " + _CHAT_FRIENDS_PRIMARY_ID + " = ?", new String[]{item.getFkKard() + "" + item.getChatId()});
                if (cursor != null && cursor.getCount() > 0) {
                    // In the update branch a null resource id throws here; the catch prints it and
                    // nothing is written, so 0 is returned.
                    if (!item.getResourceID().equals("")) {
                        values.put(_CHAT_FRIENDS_RESOURCE_ID, item.getResourceID());
                    }
                    // The update leaves PrimaryId as it is and only touches the columns placed in
                    // values.
                    id = database.update(TABLE_CHAT_FRIENDS, values, _CHAT_FRIENDS_PRIMARY_ID + " = ?", new String[]{item.getFkKard() + "" + item.getChatId()});
                } else {
                    // The key and resource id are only added for a new row; in the update branch
                    // the key is already correct.
                    values.put(_CHAT_FRIENDS_PRIMARY_ID, item.getFkKard() + "" + item.getChatId());
                    values.put(_CHAT_FRIENDS_RESOURCE_ID, item.getResourceID());
                    id = database.insert(TABLE_CHAT_FRIENDS, null, values);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            closeDatabase();
            Log.e("uuu", "insert: " + item.getFkKard() + "" + item.getChatId() + "/" + item.getChatId() + "/" + item.getResourceID() + "/" + item.getFullname() + "/ status=" + item.getStatus());
            return id;
        }
    }


    /**
     * Runs the same upsert as insertChatFriends for each friend while the connection stays open
     * once. There is no transaction: a failure on one friend is printed and skipped and the loop
     * continues. An empty list only opens and closes the connection.
     */
    public void insertAllChatFriends(ArrayList<ItemChatFriend> listFriend) {
        synchronized (lockObject) {
            openDatabase();

            for (int i = 0; i < listFriend.size(); i++) {
                ItemChatFriend item = listFriend.get(i);
                ContentValues values = new ContentValues();
                values.put(_CHAT_FRIENDS_FK_USER, "" + item.getFkUser());
                values.put(_CHAT_FRIENDS_FK_KARD, "" + item.getFkKard());
                values.put(_CHAT_FRIENDS_CHAT_ID, "" + item.getChatId());
                values.put(_CHAT_FRIENDS_IMAGE_SMALL, item.getImageSmall());
                values.put(_CHAT_FRIENDS_STATUS, "" + item.getStatus());
                values.put(_CHAT_FRIENDS_FULL_NAME, item.getFullname());
                long id = 0;

                Cursor cursor = null;
                try {
                    // One query per friend; the row id or update count is only logged.
                    cursor = database.rawQuery("SELECT * FROM " + TABLE_CHAT_FRIENDS + " WHERE " + _CHAT_FRIENDS_PRIMARY_ID + " = ?", new String[]{item.getFkKard() + "" + item.getChatId()});
                    if (cursor != null && cursor.getCount() > 0) {
                        if (!item.getResourceID().equals("")) {
                            values.put(_CHAT_FRIENDS_RESOURCE_ID, item.getResourceID());
                        }

                        id = database.update(TABLE_CHAT_FRIENDS, values, _CHAT_FRIENDS_PRIMARY_ID + " = ?", new String[]{item.getFkKard() + "" + item.getChatId()});
                    } else {
                        values.put(_CHAT_FRIENDS_PRIMARY_ID, item.getFkKard() + "" + item.getChatId());
                        values.put(_CHAT_FRIENDS_RESOURCE_ID, item.getResourceID());
                        id = database.insert(TABLE_CHAT_FRIENDS, null, values);
                    }
                    Log.d("CacheDatabase", "insert: " + item.getFkKard() + "" + item.getChatId() + "/" + item.getChatId() + "/" + item.getResourceID() + "/" + item.getFullname() + "/ status=" + item.getStatus() + "/ todo_id:" + id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            closeDatabase();
        }
    }

    /**
     * Matches on chatId alone, across every kard, and returns the first row found; it returns null
     * when none matches or the query fails. The long is bound as decimal text, matching how the
     * column is written.
     */
    public ItemChatFriend getChatFriends(long chatId) {
        synchronized (lockObject) {
            openDatabase();
            ItemChatFriend item = null;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * FROM " + TABLE_CHAT_FRIENDS + " WHERE " + _CHAT_FRIENDS_CHAT_ID + " = ?", new String[]{chatId + ""});
                if (cursor != null && cursor.getCount() > 0) {
                    item = new ItemChatFriend();
                    cursor.moveToFirst();

                    item.setFkUser(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_FK_USER)));
                    item.setFkKard(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_FK_KARD)));
                    item.setChatId(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_CHAT_ID)));
                    item.setImageSmall(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_IMAGE_SMALL)));
                    // Status text is converted back to an int by getInt.
                    item.setStatus(cursor.getInt(cursor.getColumnIndex(_CHAT_FRIENDS_STATUS)));
                    item.setFullname(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_FULL_NAME)));
                    // Null if the row was inserted with a null resource id.
                    item.setResourceID(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_RESOURCE_ID)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            closeDatabase();

            return item;
        }
    }

    /**
     * Returns every friend stored under the given kard; the list is empty when none match, and
     * rows read before an exception stay in it. The kard is joined into the SQL as a number, which
     * TEXT affinity turns into text to match the stored values.
     */
    public ArrayList<ItemChatFriend> getAllChatFriends(long myKard) {
        ArrayList<ItemChatFriend> listAllFriends = new ArrayList<ItemChatFriend>();
        String selectQuery = "SELECT  * FROM " + TABLE_CHAT_FRIENDS + " WHERE " + _CHAT_FRIENDS_FK_KARD + " = " + myKard;
        synchronized (lockObject) {
            openDatabase();

            Cursor cursor = null;

            try {
                cursor = database.rawQuery(selectQuery, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ItemChatFriend item = new ItemChatFriend();
                        item.setFkUser(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_FK_USER)));
                        item.setFkKard(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_FK_KARD)));
                        item.setChatId(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_CHAT_ID)));
                        item.setImageSmall(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_IMAGE_SMALL)));
                        item.setStatus(cursor.getInt(cursor.getColumnIndex(_CHAT_FRIENDS_STATUS)));
                        item.setFullname(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_FULL_NAME)));
                        item.setResourceID(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_RESOURCE_ID)));
                        // PrimaryId is logged with getLong, which converts the stored digits such
                        // as "12345" into a number.
                        Log.e(TAG_CHAT_FRIENDS, cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_PRIMARY_ID)) + "---" + item.getChatId() + "/" + item.getResourceID() + "---" + item.getFullname() + "--status  " + item.getStatus());
                        listAllFriends.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            closeDatabase();
            return listAllFriends;
        }
    }


    /**
     * Same as getAllChatFriends but keeps only rows whose status is 1. The literal 1 is turned
     * into text by the column's TEXT affinity, so only a stored status of exactly "1" matches.
     */
    public ArrayList<ItemChatFriend> getOnlineChatFriends(long myKard) {
        ArrayList<ItemChatFriend> listOnlineFriends = new ArrayList<ItemChatFriend>();
        String selectQuery = "SELECT  * FROM " + TABLE_CHAT_FRIENDS + " WHERE " + _CHAT_FRIENDS_FK_KARD + " = " + myKard
                + " AND " + _CHAT_FRIENDS_STATUS + " = " + 1;
        synchronized (lockObject) {
            openDatabase();

            Cursor cursor = null;

            try {
                cursor = database.rawQuery(selectQuery, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ItemChatFriend item = new ItemChatFriend();
                        item.setFkUser(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_FK_USER)));
                        item.setFkKard(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_FK_KARD)));
                        item.setChatId(cursor.getLong(cursor.getColumnIndex(_CHAT_FRIENDS_CHAT_ID)));
                        item.setImageSmall(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_IMAGE_SMALL)));
                        item.setStatus(cursor.getInt(cursor.getColumnIndex(_CHAT_FRIENDS_STATUS)));
                        item.setFullname(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_FULL_NAME)));
                        item.setResourceID(cursor.getString(cursor.getColumnIndex(_CHAT_FRIENDS_RESOURCE_ID)));

                        listOnlineFriends.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            closeDatabase();
            return listOnlineFriends;
        }
    }

    /**
     * Rebuilds the PrimaryId from the app's default kard and the given chat id, e.g. kard 12 and
     * "345" delete row "12345". When no default kard is set, nothing is deleted but the connection
     * is still opened and closed.
     */
    public void deleteChatFriends(String chatId) {
        synchronized (lockObject) {
            openDatabase();

            if (MyApplication.instance.myKardDefault != null) {
                database.delete(TABLE_CHAT_FRIENDS, _CHAT_FRIENDS_PRIMARY_ID + " = ?", new String[]{MyApplication.instance.myKardDefault.getFkKard() + "" + chatId});
            }
            closeDatabase();
        }
    }

    //Table ChatGroup
    private static final String TABLE_CHAT_GROUP = "ChatGroup";
    private static final String _CHAT_GROUP_GROUP_ID = "GroupID";
    private static final String _CHAT_GROUP_GROUP_NAME = "GroupName";
    private static final String _CHAT_GROUP_KARD_ID = "KardID";
    private static final String _CHAT_GROUP_LIST_MEMBER = "ListMember";
    private static final String _CHAT_GROUP_DATE_CREATE = "DateCreate";
    private static final String _CHAT_GROUP_LAST_CONVERSATION = "LastConversation";
    private static final String _CHAT_GROUP_LAST_CONVERSATION_TIME = "LastConversationTime";
    private static final String _CHAT_GROUP_NUM_UNREAD = "NumUnread";
    /**
     * UNIQUE GroupID with ON CONFLICT REPLACE makes a second insert for the same group replace the
     * whole row.
     */
    private static final String CREATE_TABLE_CHAT_GROUP =
            "CREATE TABLE " + TABLE_CHAT_GROUP + "("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + _CHAT_GROUP_GROUP_ID + " TEXT,"
                    + _CHAT_GROUP_GROUP_NAME + " TEXT,"
                    + _CHAT_GROUP_KARD_ID + " TEXT,"
                    + _CHAT_GROUP_LIST_MEMBER + " TEXT,"
                    + _CHAT_GROUP_DATE_CREATE + " TEXT,"
                    + _CHAT_GROUP_LAST_CONVERSATION + " TEXT,"
                    + _CHAT_GROUP_LAST_CONVERSATION_TIME + " TEXT,"
                    + _CHAT_GROUP_NUM_UNREAD + " TEXT, "
                    + " UNIQUE(" + _CHAT_GROUP_GROUP_ID + ") ON CONFLICT REPLACE"
                    + ")";

    /**
     * Plain insert relies on the UNIQUE GroupID rule, so it works as an upsert by group id and
     * returns the new row id.
     */
    public long insertChatGroup(ItemGroupChatMessage item) {
        synchronized (lockObject) {
            openDatabase();

            ContentValues values = new ContentValues();
            values.put(_CHAT_GROUP_GROUP_ID, item.getGroupID());
            values.put(_CHAT_GROUP_GROUP_NAME, item.getGroupName());
            // Kard id as decimal text; getAllChatGroup filters on this column by comparing with
            // the kard number.
            values.put(_CHAT_GROUP_KARD_ID, "" + item.getKardID());
            values.put(_CHAT_GROUP_LIST_MEMBER, item.getListMember());
            values.put(_CHAT_GROUP_DATE_CREATE, "" + item.getDateCreate());
            values.put(_CHAT_GROUP_LAST_CONVERSATION, item.getLastConversation());
            values.put(_CHAT_GROUP_LAST_CONVERSATION_TIME, item.getLastConversationTime());
            values.put(_CHAT_GROUP_NUM_UNREAD, item.getNumUnread());

            long id = database.insert(TABLE_CHAT_GROUP, null, values);

            closeDatabase();
            return id;
        }
    }

    /**
     * Reads the first row for the group id; the id is concatenated with "", so null becomes
     * "null". Returns null when no row matches or the query throws.
     */
    public ItemGroupChatMessage getChatGroup(String groupId) {
        synchronized (lockObject) {
            openDatabase();
            ItemGroupChatMessage item = null;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * FROM " + TABLE_CHAT_GROUP + " WHERE " + _CHAT_GROUP_GROUP_ID + " = ?", new String[]{groupId + ""});
                if (cursor != null && cursor.getCount() > 0) {
                    item = new ItemGroupChatMessage();
                    cursor.moveToFirst();

                    item.setGroupID(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_GROUP_ID)));
                    item.setGroupName(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_GROUP_NAME)));
                    item.setKardID(cursor.getLong(cursor.getColumnIndex(_CHAT_GROUP_KARD_ID)));
                    item.setListMember(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_LIST_MEMBER)));
                    item.setDateCreate(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_DATE_CREATE)));
                    item.setLastConversation(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_LAST_CONVERSATION)));
                    item.setLastConversationTime(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_LAST_CONVERSATION_TIME)));
                    // NumUnread is a TEXT column; getInt converts it to a number.
                    item.setNumUnread(cursor.getInt(cursor.getColumnIndex(_CHAT_GROUP_NUM_UNREAD)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            closeDatabase();

            return item;
        }
    }

    /**
     * Reads every group of the kard, closes the connection, and when getImage is true adds up to
     * three member images to each group. Each image lookup reopens and closes the connection on
     * its own, all still inside the lock.
     */
    public ArrayList<ItemGroupChatMessage> getAllChatGroup(long myKard, boolean getImage) {
        ArrayList<ItemGroupChatMessage> listAllGroup = new ArrayList<ItemGroupChatMessage>();
        String selectQuery = "SELECT  * FROM " + TABLE_CHAT_GROUP + " WHERE " + _CHAT_GROUP_KARD_ID + " = " + myKard;
        synchronized (lockObject) {
            openDatabase();

            Cursor cursor = null;

            try {
                cursor = database.rawQuery(selectQuery, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ItemGroupChatMessage item = new ItemGroupChatMessage();
                        item.setGroupID(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_GROUP_ID)));
                        item.setGroupName(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_GROUP_NAME)));
                        item.setKardID(cursor.getLong(cursor.getColumnIndex(_CHAT_GROUP_KARD_ID)));
                        item.setListMember(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_LIST_MEMBER)));
                        item.setDateCreate(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_DATE_CREATE)));
                        item.setLastConversation(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_LAST_CONVERSATION)));
                        item.setLastConversationTime(cursor.getString(cursor.getColumnIndex(_CHAT_GROUP_LAST_CONVERSATION_TIME)));
                        item.setNumUnread(cursor.getInt(cursor.getColumnIndex(_CHAT_GROUP_NUM_UNREAD)));

                        listAllGroup.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            closeDatabase();
            // Without images, the rows already read are returned as they are.
            if (!getImage) {
                return listAllGroup;
            }

            // collect the images of at most the first three members of each group
            for (ItemGroupChatMessage item : listAllGroup) {
                ArrayList<String> listFriendImage = new ArrayList<String>();
                // Splits the member list on semicolons and commas, so "5;8,13;21" gives 5, 8, 13
                // and 21.
                String[] lstMem = item.getListMember().split("[;,]");
                for (int i = 0; i < lstMem.length; i++) {
                    // Stops after index 2, so only the first three members are looked up; in the
                    // example above 21 is skipped.
                    if (i > 2) break;
                    // A member that is not a number throws NumberFormatException, which nothing
                    // here catches, so it reaches the caller; the lock is still released because
                    // synchronized exits on the exception. A null member list throws
                    // NullPointerException at the split above.
                    ItemChatFriend itemF = getChatFriends(Long.parseLong(lstMem[i]));
                    if (itemF != null) {
                        listFriendImage.add(itemF.getImageSmall());
                    } else {
                        ItemInvalidFriends itemI = getInvalidFriends(lstMem[i]);
                        if (itemI != null) {
                            listFriendImage.add(itemI.getImageAvatar());
                        }
                    }
                }
                item.setFriendImages(listFriendImage);
            }
            return listAllGroup;
        }
    }

    //--------------------------------- ITEM CROSSWALK IMG ------------------------------
    private static final String TABLE_CROSSWALK = "Crosswalk";
    /**
     * Crosswalk columns; ITEM_ID is the lookup key and URL the stored image address.
     */
    private static final String ITEM_ID = "item_id";
    private static final String URL = "url";
    /**
     * No key or UNIQUE constraint, which is why insertCacheCrosswalk has to delete before it
     * inserts.
     */
    private static final String CREATE_TABLE_CROSSWALK =
            "CREATE TABLE " + TABLE_CROSSWALK + "("
                    + ITEM_ID + " TEXT,"
                    + URL + " TEXT)";

    /**
     * Returns the URL of the first row for the id, or "" when none exists or the query fails.
     */
    public String getCacheCrosswalk(String id) {
        String url = "";
        synchronized (lockObject) {
            openDatabase();
            Cursor cursor = null;
            String selectQuery = "SELECT  " + URL + " FROM " + TABLE_CROSSWALK
                    + " WHERE " + ITEM_ID + " = ?";

            try {
                cursor = database.rawQuery(selectQuery, new String[]{id});
                if (cursor != null && cursor.moveToFirst()) {
                    url = cursor.getString(cursor.getColumnIndex(URL));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            closeDatabase();
            return url;
        }
    }

    /**
     * A null or empty id or URL returns before the lock is taken, so nothing is stored.
     */
    public void insertCacheCrosswalk(String id, String url) {

        if (id == null || id.equals("") || url == null || url.equals(""))
            return;

        synchronized (lockObject) {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put(ITEM_ID, id);
            values.put(URL, url);
            // 5 is SQLiteDatabase.CONFLICT_REPLACE. Without a unique column there is never a
            // conflict to replace, so earlier rows for this id are deleted first.
            database.delete(TABLE_CROSSWALK, ITEM_ID + " = ?", new String[]{id});
            database.insertWithOnConflict(TABLE_CROSSWALK, null, values, 5);
            closeDatabase();
        }
    }

    //---------------------------(END) CROSSWALK---------------------------------


    //Table GroupChatHistory
    private static final String TABLE_GCHAT_HISTORY = "GroupChatHistory";
    /**
     * Group id of the message, stored without conversion.
     */
    private static final String _GCHAT_HISTORY_FK_GROUP = "fkGroup";
    private static final String _GCHAT_HISTORY_FK_USER = "fkUser";
    private static final String _GCHAT_HISTORY_FK_KARD = "fkKard";
    private static final String _GCHAT_HISTORY_ID_SEND_KARD = "sendKarkId";
    private static final String _GCHAT_HISTORY_COMMEND = "comment";
    private static final String _GCHAT_HISTORY_DATE_CREATE = "dateCreated";
    private static final String _GCHAT_HISTORY_STATUS_RECEIVE = "statusReceive";
    /**
     * No UNIQUE constraint, so every insertGChatHistory call adds a new row.
     */
    private static final String CREATE_TABLE_GCHAT_HISTORY =
            "CREATE TABLE " + TABLE_GCHAT_HISTORY + "("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + _GCHAT_HISTORY_FK_GROUP + " TEXT,"
                    + _GCHAT_HISTORY_FK_USER + " TEXT,"
                    + _GCHAT_HISTORY_FK_KARD + " TEXT,"
                    + _GCHAT_HISTORY_ID_SEND_KARD + " TEXT,"
                    + _GCHAT_HISTORY_COMMEND + " TEXT,"
                    + _GCHAT_HISTORY_DATE_CREATE + " TEXT,"
                    + _GCHAT_HISTORY_STATUS_RECEIVE + " INTEGER "
                    + ")";

    /**
     * Appends one group chat message row and returns its row id, or -1 if SQLite refused it; this
     * class never reads the table back.
     */
    public long insertGChatHistory(ItemGChatHistory item) {
        synchronized (lockObject) {
            openDatabase();

            ContentValues values = new ContentValues();
            values.put(_GCHAT_HISTORY_FK_GROUP, item.getFkGroup());
            values.put(_GCHAT_HISTORY_FK_USER, "" + item.getFkUser());
            values.put(_GCHAT_HISTORY_FK_KARD, "" + item.getFkKard());
            values.put(_GCHAT_HISTORY_ID_SEND_KARD, "" + item.getSendKardId());
            values.put(_GCHAT_HISTORY_COMMEND, item.getComment());
            values.put(_GCHAT_HISTORY_DATE_CREATE, item.getDateCreated());
            // Stored as text into an INTEGER column; numeric text is kept as an integer by the
            // column's affinity.
            values.put(_GCHAT_HISTORY_STATUS_RECEIVE, "" + item.getStatusReceive());

            long id = database.insert(TABLE_GCHAT_HISTORY, null, values);


            closeDatabase();
            return id;
        }
    }

    //Table DetinationTable
    private static final String _KONNECT_HOTEL_SEARCH_DETINATION_NAME_CITY_LOCATION = "NameCityLocation";
    private static final String _KONNECT_HOTEL_SEARCH_DETINATION_ID_CITY_LOCATION = "IdCityLocation";
    private static final String _KONNECT_HOTEL_SEARCH_DETINATION_ID_CITY = "IdCity";
    private static final String _KONNECT_HOTEL_SEARCH_DETINATION_CODE_CITY = "CodeCity";
    private static final String _KOONECT_HOTEL_SEARCH_DETINATION_TABLE = "DetinationTable";
    /**
     * IdCityLocation is the INTEGER PRIMARY KEY and so the rowid; unlike the other constant-built
     * tables, this one uses IF NOT EXISTS.
     */
    private static final String CREATE_TABLE_KONNECT_HOTEL_SEARCH_DETINATION =
            "CREATE TABLE IF NOT EXISTS " + _KOONECT_HOTEL_SEARCH_DETINATION_TABLE + "("
                    + _KONNECT_HOTEL_SEARCH_DETINATION_NAME_CITY_LOCATION + " TEXT, "
                    + _KONNECT_HOTEL_SEARCH_DETINATION_ID_CITY_LOCATION + " INTEGER PRIMARY KEY, "
                    + _KONNECT_HOTEL_SEARCH_DETINATION_ID_CITY + " INTEGER, "
                    + _KONNECT_HOTEL_SEARCH_DETINATION_CODE_CITY + " TEXT" + ")";

    /**
     * Lists the destination columns in the same order as the CREATE statement above.
     */
    private static final String[] KONNECT_HOTEL_SEARCH_DETINATION_COLUMNS = {_KONNECT_HOTEL_SEARCH_DETINATION_NAME_CITY_LOCATION, _KONNECT_HOTEL_SEARCH_DETINATION_ID_CITY_LOCATION, _KONNECT_HOTEL_SEARCH_DETINATION_ID_CITY, _KONNECT_HOTEL_SEARCH_DETINATION_CODE_CITY};

    /**
     * Empties the destination table; reset() calls it together with the request and video caches.
     */
    public void resetKonnectHotelSearchDetination() {
        synchronized (lockObject) {
            openDatabase();
            database.delete(_KOONECT_HOTEL_SEARCH_DETINATION_TABLE, null, null);
            closeDatabase();
        }
    }


}
