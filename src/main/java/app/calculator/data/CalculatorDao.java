/*
 * Reads calculator entries from the asset-backed SQLite database named in DbConfig and maps each
 * MST_Calculator row to a CalculatorItem; the list fragments call getCalculatorsByType with a type
 * id to fill their lists.
 */
package app.calculator.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import config.DbConfig;

import model.CalculatorItem;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class CalculatorDao extends SQLiteAssetHelper {

    public CalculatorDao(Context context) {
        super(context, DbConfig.DB_NAME, null, DbConfig.DB_VERSION);
    }

    /**
     * Gives an empty list when no row has that type id. Columns are looked up by name, so
     * CalculatorID, CalculatorTypeID, CalculatorName and Logo must all exist in the table.
     */
    public ArrayList<CalculatorItem> getCalculatorsByType(int calcType) {
        ArrayList<CalculatorItem> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from MST_Calculator where CalculatorTypeID=" + calcType;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                CalculatorItem item = new CalculatorItem();
                item.setCalculatorId(cursor.getInt(cursor.getColumnIndex("CalculatorID")));
                item.setCalculatorTypeId(cursor.getInt(cursor.getColumnIndex("CalculatorTypeID")));
                item.setCalculatorName(cursor.getString(cursor.getColumnIndex("CalculatorName")));
                item.setLogo(cursor.getString(cursor.getColumnIndex("Logo")));
                list.add(item);
            } while (cursor.moveToNext());
        }
        // The database is closed before returning, so each call opens it again through
        // getReadableDatabase.
        db.close();
        return list;
    }
}
