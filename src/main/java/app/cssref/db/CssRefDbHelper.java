/*
 * Reads CSS reference entries from a local SQLite table named cssref and builds that table's
 * schema from the CategoryItem model. findReference runs a single-row query and maps the ten
 * cursor columns by position into a CategoryItem, returning null when nothing matches. onCreate
 * derives one TEXT column per model property besides id, and onUpgrade drops the table and
 * rebuilds it through onCreate.
 */
package app.cssref.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.cssref.data.model.CategoryItem;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KProperty1;
import kotlin.reflect.full.KClasses;

public final class CssRefDbHelper extends SQLiteOpenHelper {

    public CssRefDbHelper(Context context) {
        // Database file cssrefDb at schema version 1; raising this number makes SQLiteOpenHelper
        // call onUpgrade on existing installs.
        super(context, "cssrefDb", null, 1, null);
    }

    public final CategoryItem findReference(String name) {
        SQLiteDatabase database =
            getReadableDatabase();
        Cursor c = database.query(
            "cssref",
            new String[]{
                "id",
                "title",
                "uri",
                "description",
                "char",
                "exampleText",
                "defaultValue",
                "definitionUsage",
                "browsers",
                "cssSyntax"
            },
            "id=?", new String[]{name},
            null,
            null,
            null,
            null
        );

        // Columns are read by index, so the order here must match the projection array above.
        if (c.moveToFirst()) {
            Integer id = Integer.parseInt(c.getString(0));
            String title = c.getString(1).toString();
            String uri = c.getString(2).toString();
            String description = c.getString(3).toString();
            String charValue = c.getString(4).toString();
            // Only exampleText is checked for null; a null value becomes an empty string.
            String exampleTextValue = c.getString(5);
            String exampleText =
                (exampleTextValue == null ? "" : exampleTextValue);
            String defaultValue = c.getString(6).toString();
            String definitionUsage = c.getString(7).toString();
            String browsers = c.getString(8).toString();
            String cssSyntax = c.getString(9).toString();
            c.close();
            return new CategoryItem(id, title, uri, description, charValue, exampleText, defaultValue, definitionUsage, browsers, cssSyntax);
        } else {
            c.close();
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String columns = "";
        // one TEXT column for every model property except the id
        for (KProperty1<CategoryItem, ?> p : KClasses.getMemberProperties(JvmClassMappingKt.getKotlinClass(CategoryItem.class))) {
            if (!"id".equals(p.getName())) {
                columns += " " + p.getName() + " TEXT,";
            }
        }
        // Each property appends a trailing comma, so the last one is removed by replacing ",)"
        // with ")"; for properties title and uri the text ends "uri TEXT,)" and becomes "uri
        // TEXT)".
        db.execSQL(("CREATE TABLE cssref ( id INTEGER PRIMARY KEY, " + columns + ")").replace(",)", ")"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing rows are discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS cssref");
        onCreate(db);
    }
}
