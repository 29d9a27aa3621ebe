/*
 * Loads a table of rows from an XOR-encoded asset through JIOUtils.getFromAssets, parses it as a
 * JSON array of arrays, and caches the rows in a static list so later calls reuse the first
 * result. Each row becomes an Object array whose cells are read by the column index constants
 * below. Config is the consumer that indexes these rows by id.
 */
package com.pridano.game;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseConfigs {
    public static final int ID_S = 0;
    public static final int NAME_S = 1;
    public static final int PRICE_S = 2;
    public static final int LEYO_S = 3;

    /**
     * Stays null until a non-empty asset text has been read; once assigned, the asset is not read
     * again.
     */
    private static List<Object[]> list = null;

    public static List<Object[]> getPID(Context context) {
        if (list == null) {
            String listString = JIOUtils.getFromAssets(context, getFileName(), getKey());
            try {
                // getFromAssets returns an empty string when the asset is missing, empty or fails
                // to decode, so this returns null and leaves the cache unset, letting a later call
                // try again.
                if (TextUtils.isEmpty(listString))
                    return null;
                list = new LinkedList<>();
                JSONArray jsonArray = new JSONArray(listString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray row = (JSONArray) jsonArray.get(i);
                    // Skips empty rows and a header row whose first cell is the string "id".
                    if (row.length() >= 1 && !"id".equals(row.get(0))) {
                        Object[] cells = new Object[row.length()];
                        for (int j = 0; j < row.length(); j++) {
                            cells[j] = row.get(j);
                        }
                        list.add(cells);
                    }
                }
            } catch (JSONException e) {
                // On a parse error the list keeps the rows added before the failure, stays cached
                // and is still returned.
                System.out.println("list error");
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds the asset file name from bytes using the platform default charset.
     */
    private static String getFileName() {
        byte[] filenames = new byte[] { 109 , 122, 111, 95, 112, 108, 105, 115, 116, 46, 115, 111};
        return new String(filenames);
    }
    private static String getKey() {
        byte[] key = new byte[] { 80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82, 95, 75, 69, 89};
        return new String(key);
    }
}
