/*
 * Keeps a local SQLite "dictionary" of words, unique per (src, target, input), behind string-in,
 * string-out methods. Reads return matching rows as a JSON array string, one object per row keyed
 * by column name. Batch writes take a JSON array string and return "OK" or an "ERROR" message. A
 * lookup returns the row and also raises its localCount. The constructor opens the database
 * through MainActivity.appContext, so that context must be set before construction.
 */
package app.webview;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadaren.common.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryDatabase extends SQLiteOpenHelper {

    /**
     * Opened once in the constructor and shared by every method.
     */
    SQLiteDatabase database;

    public DictionaryDatabase(String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(MainActivity.appContext, name, factory, version);
        // A first open runs onCreate, so the table and indexes exist before any query.
        database = this.getWritableDatabase();
    }

    private String cursorToJson(Cursor cursor) {
        JSONArray jsonArray = new JSONArray();
        // With no rows, moveToFirst fails and isAfterLast is true, so the result is "[]".
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            int totalColumn = cursor.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for( int i = 0 ; i < totalColumn ; i++ ) {
                if( cursor.getColumnName(i) != null ) {
                    try {
                        switch (cursor.getType(i)) {
                            case Cursor.FIELD_TYPE_NULL: rowObject.put(cursor.getColumnName(i), JSONObject.NULL); break;
                            case Cursor.FIELD_TYPE_STRING: rowObject.put(cursor.getColumnName(i), cursor.getString(i)); break;
                            case Cursor.FIELD_TYPE_BLOB: rowObject.put(cursor.getColumnName(i), cursor.getBlob(i).toString()); break;
                            case Cursor.FIELD_TYPE_INTEGER: rowObject.put(cursor.getColumnName(i), cursor.getLong(i)); break;
                            case Cursor.FIELD_TYPE_FLOAT: rowObject.put(cursor.getColumnName(i), cursor.getDouble(i)); break;
                        }
                    }
                    catch (JSONException e) {}
                }
            }
            jsonArray.put(rowObject);
            if( !cursor.moveToNext() ) {
                break;
            }
        }
        return jsonArray.toString();
    }

    // syncTime 이 주어진 값보다 작은 단어들만 반환한다.
    public String getWordsSyncedBefore(int epochSeconds) {
        // The threshold is compared strictly: with 1000, a row at 999 is returned and one at 1000
        // is not. Only three columns are returned.
        Cursor cursor = database.query("dictionary", new String[]{"wordID","localCount","syncTime"}, "syncTime < " + epochSeconds, null, null, null, null);
        String json = cursorToJson(cursor);
        cursor.close();
        return json;
    }

    // 주어진 조건에 맞는 단어들을 반환한다
    public String queryWords(String selection) {
        // The argument is used as the whole WHERE clause; a null selection returns every row.
        Cursor cursor = database.query("dictionary", null, selection, null, null, null, null);
        String json = cursorToJson(cursor);
        cursor.close();
        return json;
    }

    // src, target, input 정보로 단어를 조회하고
    // 해당 단어가 있을 경우 localCount를 1 증가시킨다. 조회 결과를 반환한다.
    public String lookupWord(String src, String target, String input) {
        Cursor cursor = database.query("dictionary", null, "src=? AND target=? AND input=?", new String[]{src, target, input}, null, null, null);
        // The JSON is built before the update, so it shows the old count: a stored 3 is returned
        // as 3 and saved as 4.
        String json = cursorToJson(cursor);
        if( cursor.getCount() == 0 ) {
            cursor.close();
            return json;
        }
        else {
            // Only the first row is updated; the unique index allows at most one match.
            cursor.moveToFirst();
            int wordID = cursor.getInt(cursor.getColumnIndex("wordID"));
            int localCount = cursor.getInt(cursor.getColumnIndex("localCount"));
            cursor.close();

            ContentValues cValues = new ContentValues();
            cValues.put("localCount", localCount+1);
            database.update("dictionary", cValues, "wordID = " + wordID, null);

            return json;
        }
    }

    // 단어를 하나씩 조회하고, 결과들을 "||sp||"로 구분해 반환한다.
    public String lookupWords(String json) {
        try {
            JSONArray submitArray = new JSONArray(json);
            String resultString = "";
            // Two words give "A||sp||B", and a missing word gives "[]". A parse error partway
            // returns an error, yet earlier words keep their increments.
            for( int i=0 ; i<submitArray.length() ; i++ ) {
                JSONObject submitWord = submitArray.getJSONObject(i);
                String src = submitWord.getString("src");
                String target = submitWord.getString("target");
                String input = submitWord.getString("input");
                if( i > 0 ) {
                    resultString += "||sp||";
                }
                resultString += lookupWord(src, target, input);
            }
            return resultString;
        } catch (JSONException e) {
            e.printStackTrace();
            return "ERROR catch : " + e.toString();
        }
    }

    // dictionary 테이블과 인덱스를 만든다. (src, target, input)은 유일해야 한다.
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS dictionary (wordID INTEGER PRIMARY KEY, src TEXT,target TEXT,input TEXT,output TEXT,localCount INTEGER,syncTime INTEGER);");
        // With this index, inserting a second row with the same (src, target, input) fails.
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX selectWordWithInput ON dictionary(src, target, input);");
        sqLiteDatabase.execSQL("CREATE INDEX selectOldWords ON dictionary(syncTime);");
    }

    public String deleteWords(String json) {
        try {
            JSONArray submitArray = new JSONArray(json);
            // Deletes one by one: an unknown wordID removes nothing, and an error partway keeps
            // earlier deletions.
            for( int i=0 ; i<submitArray.length() ; i++ ) {
                JSONObject submitWord = submitArray.getJSONObject(i);
                int wordID = submitWord.getInt("wordID");
                database.delete("dictionary", "wordID = " + wordID, null);
            }
            return "OK";
        } catch (JSONException e) {
            e.printStackTrace();
            return "ERROR catch : " + e.toString();
        }
    }

    // 단어들을 추가하고, 추가에 실패하면 에러를 반환한다.
    public String insertWords(String json) {
        try {
            JSONArray submitArray = new JSONArray(json);
            for( int i=0 ; i<submitArray.length() ; i++ ) {
                JSONObject submitWord = submitArray.getJSONObject(i);
                ContentValues cValues = new ContentValues();
                cValues.put("wordID", submitWord.getInt("wordID"));
                cValues.put("src", submitWord.getString("src"));
                cValues.put("target", submitWord.getString("target"));
                cValues.put("input", submitWord.getString("input"));
                cValues.put("output", submitWord.getString("output"));
                // Each new word starts with a count of 1, whatever the input holds.
                cValues.put("localCount", 1);
                cValues.put("syncTime", submitWord.getInt("syncTime"));
                // insert returns -1 on a failure such as a duplicate key; rows inserted before it
                // stay.
                if( database.insert("dictionary", null, cValues) == -1 ) {
                    return "ERROR insert return -1";
                }
            }
            return "OK";
        } catch (JSONException e) {
            e.printStackTrace();
            return "ERROR catch : " + e.toString();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
