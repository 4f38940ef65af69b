/*
 * Stores and reads the category tree in SQLite. insertCategories writes each category row and its
 * parent links, popular links and all-software links in one transaction, and the getters join
 * those link tables back onto category to build Category objects from cursors. Every static method
 * reaches the table through Database.getInstance().database. The constructors only fill the
 * instance fields. clearCategories and clearAll empty the same four tables in the same order, the
 * first on the app's handle and the second on a handle passed in.
 */
package com.obsalia.storage;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.App;
import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;
import com.obsalia.infra.storage.Database;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CategoriesDB extends DatabaseWrapper
{
    /**
     * Built on the first getInstance call and handed back on every later call.
     */
    protected static CategoriesDB instance = null;

    /** The app and its database handle, for the instance members. */
    public Context context;
    public SQLiteDatabase database;

    /**
     * The first call goes through the private constructor. Later calls return that object, even if
     * the injected constructor has built others, since that constructor never assigns instance.
     */
    public static CategoriesDB getInstance()
    {
        if (instance == null) {
            instance = new CategoriesDB();
        }
        return instance;
    }

    private CategoriesDB()
    {
        // Delegates to the injected constructor with the global App and Database singletons as its
        // arguments.
        this(App.getInstance(), Database.getInstance());
    }

    /**
     * Built by CategoriesDB_Factory on the app's database.
     */
    @Inject
    public CategoriesDB(Application application, Database db)
    {
        this.context = application;
        // Keeps only the raw SQLiteDatabase held by the wrapper at construction time, not the
        // wrapper itself.
        this.database = db.database;
    }

    /**
     * Writes each category and then its links inside one transaction. When the category insert
     * reports -1, none of that category's relations, popular rows or all-software rows are
     * written. An SQLException leaves the loop before setTransactionSuccessful, so endTransaction
     * rolls back every row this call wrote.
     */
    public static void insertCategories(@NonNull List<Category> categories)
    {
        try {
            // Starts the transaction that the finally block always ends; it commits only if
            // setTransactionSuccessful was reached.
            Database.getInstance().database.beginTransaction();
            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);
                ContentValues initialValues = new ContentValues();
                initialValues.put("_id", category.ID);
                initialValues.put("CategoryTypeID", category.CategoryTypeID);
                initialValues.put("Name", category.Name);
                initialValues.put("CourseCount", category.CourseCount);
                initialValues.put("LDCID", category.LDCID);
                // CONFLICT_IGNORE keeps an existing row with the same key rather than overwriting
                // it.
                boolean success = Database.getInstance().database.insertWithOnConflict("category", null, initialValues,
                        SQLiteDatabase.CONFLICT_IGNORE) != -1;
                if (success) {
                    // A non-empty ParentIds list wins over ParentID. For example, ParentIds [3, 7]
                    // on category 12 gives the relation rows (3, 12) and (7, 12), and ParentID is
                    // not written.
                    if (category.ParentIds != null && category.ParentIds.size() > 0) {
                        Iterator<Integer> it = category.ParentIds.iterator();
                        while (it.hasNext()) {
                            int parent_id = it.next();
                            initialValues = new ContentValues();
                            initialValues.put("ParentID", parent_id);
                            initialValues.put("ChildID", category.ID);
                            // The result is ANDed, so one failed link makes success false, yet the
                            // loop still tries the remaining parents.
                            success &= Database.getInstance().database.insertWithOnConflict(
                                    "category_relations", null, initialValues,
                                    SQLiteDatabase.CONFLICT_IGNORE) != -1;
                        }
                    } else {
                        initialValues = new ContentValues();
                        initialValues.put("ParentID", category.ParentID);
                        initialValues.put("ChildID", category.ID);
                        // In this branch success is overwritten by the single relation insert
                        // rather than ANDed.
                        success =
                                Database.getInstance().database.insertWithOnConflict("category_relations", null,
                                        initialValues, SQLiteDatabase.CONFLICT_IGNORE) != -1;
                    }

                    if (category.PopularTopics != null) {
                        // PopularTopics are tagged with type 2 and PopularSoftware with type 4.
                        // getPopularCategories filters on the same type value to read each group
                        // back.
                        insertPopularCategories(category.PopularTopics, category.ID, success, 2);
                    }

                    if (category.PopularSoftware != null) {
                        insertPopularCategories(category.PopularSoftware, category.ID, success, 4);
                    }

                    if (category.AllSoftware != null) {
                        insertAllSoftwareCategories(category.AllSoftware, category.ID, success);
                    }
                }

            }

            // Only thrown SQLExceptions skip this. Inserts that merely return -1 still let the
            // transaction commit.
            Database.getInstance().database.setTransactionSuccessful();
        } catch (SQLException ex) {

        } finally {
            Database.getInstance().database.endTransaction();
        }
    }

    /**
     * Adds one popular_categories row per id, tagged with type. CONFLICT_REPLACE makes a clashing
     * row take the new values. The returned flag starts from the caller's success and is ANDed
     * with each insert, so an empty list returns success unchanged.
     */
    private static boolean insertPopularCategories(@NonNull ArrayList<Integer> categories, int id, boolean success, int type)
    {
        if (categories.size() > 0) {
            Iterator<Integer> it = categories.iterator();
            while (it.hasNext()) {
                int popular_category = it.next();
                ContentValues initialValues = new ContentValues();
                initialValues.put("CategoryID", id);
                initialValues.put("PopularTopicID", popular_category);
                initialValues.put("type", type);
                success &= Database.getInstance().database.insertWithOnConflict(
                        "popular_categories", null, initialValues,
                        SQLiteDatabase.CONFLICT_REPLACE) != -1;
            }
        }

        return success;
    }

    /**
     * Same pattern as insertPopularCategories, but with no type column and with the target table
     * category_all_software. Conflicting rows are replaced, and an empty list writes nothing.
     */
    private static boolean insertAllSoftwareCategories(@NonNull ArrayList<Integer> categories, int id, boolean success)
    {
        if (categories.size() > 0) {
            Iterator<Integer> it = categories.iterator();
            while (it.hasNext()) {
                int all_software_category = it.next();
                ContentValues initialValues = new ContentValues();
                initialValues.put("CategoryID", id);
                initialValues.put("SoftwareID", all_software_category);
                success &= Database.getInstance().database.insertWithOnConflict(
                        "category_all_software", null, initialValues,
                        SQLiteDatabase.CONFLICT_REPLACE) != -1;
            }
        }

        return success;
    }

    /**
     * Empties the four category tables on the app's database. The first two deletes always run.
     * The last two run only while success is still true, because && short-circuits. delete with a
     * null where clause returns the number of rows removed.
     */
    public static boolean clearCategories()
    {
        boolean success = (Database.getInstance().database.delete("category", null, null) != -1);
        success &= (Database.getInstance().database.delete("popular_categories", null, null) != -1);
        // The relations are only cleared when the first two deletes succeeded
        success = success && (Database.getInstance().database.delete("category_relations", null, null) != -1);
        success = success && (Database.getInstance().database.delete("category_all_software", null, null) != -1);
        return success;
    }

    /**
     * Get popular categories.
     * @param id category id.
     * @param type popular category type.
     * @param limit items limit for returned list (no limit when not positive).
     * @return the list of popular categories.
     */
    public static ArrayList<Category> getPopularCategories(int id, int type, int limit)
    {
        ArrayList<Category> popular_categories = new ArrayList<Category>();
        ArrayList<String> args = new ArrayList<String>();

        // Selects the linked category's columns with a constant 0 as parentID. This gives the same
        // six-column order as the list query in getCategories.
        String sql =
                "SELECT popular_categories.PopularTopicID, categoryTypeID, name, courseCount, 0 as parentID, LDCID"
                        + " FROM popular_categories"
                        + " INNER JOIN category ON popular_categories.PopularTopicID = category._id"
                        + " WHERE CategoryID = ? AND type = ? ";

        sql += " ORDER BY category.CourseCount DESC";

        // A limit of zero or below adds nothing. For example, limit 5 appends " LIMIT 5" after the
        // ORDER BY, giving the five linked categories with the highest CourseCount.
        sql += (limit <= 0 ? "" : (" LIMIT " + limit));

        args.add(String.valueOf(id));
        args.add(String.valueOf(type));

        Cursor c = Database.getInstance().database.rawQuery(sql, args.toArray(new String[args.size()]));
        // An empty cursor yields an empty list. Otherwise each row, in course-count order, becomes
        // one Category.
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                popular_categories.add(new Category(c));

                c.moveToNext();
            }
        }
        c.close();

        return popular_categories;
    }

    /**
     * Get all software categories.
     * @param id category id.
     * @return the list of all software categories.
     */
    public static ArrayList<Category> getAllSoftwareCategories(int id)
    {
        ArrayList<Category> all_software_categories = new ArrayList<Category>();
        ArrayList<String> args = new ArrayList<String>();

        // Uses the same six-column shape as the popular query, but ordered by name with Android's
        // locale-aware LOCALIZED collation.
        String sql =
                "SELECT category_all_software.SoftwareID, categoryTypeID, name, courseCount, 0 as parentID, LDCID"
                        + " FROM category_all_software"
                        + " INNER JOIN category ON category_all_software.SoftwareID = category._id"
                        + " WHERE CategoryID = ?";

        sql += " ORDER BY category.Name COLLATE LOCALIZED ASC";

        args.add(String.valueOf(id));

        Cursor c = Database.getInstance().database.rawQuery(sql, args.toArray(new String[args.size()]));
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                all_software_categories.add(new Category(c));

                c.moveToNext();
            }
        }
        c.close();

        return all_software_categories;
    }

    /**
     * Returns an open cursor that the caller must close. Its _id and suggest_text_1 columns use
     * the names Android search suggestions expect. A null set lists every category; otherwise only
     * the set's first type is used as the filter.
     */
    public static Cursor getSuggestionCursor(@Nullable IntSet types)
    {
        ArrayList<String> args = new ArrayList<String>();
        String sql = "SELECT category._id , name AS suggest_text_1"
                + " FROM category";

        if (types != null) {
            sql += " WHERE CategoryTypeID = ?";
            args.add(String.valueOf(types.getFirst()));
        }

        return Database.getInstance().database.rawQuery(sql, args.toArray(new String[args.size()]));
    }

    /**
     * COUNT(*) always yields exactly one row, so the loop reads it once. count stays 0 only if the
     * table is empty.
     */
    public static int getCategoryCount()
    {
        int count = 0;
        String sql = "SELECT COUNT(*) FROM category";
        Cursor c = Database.getInstance().database.rawQuery(sql, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            count = c.getInt(0);

            c.moveToNext();
        }
        c.close();
        return count;
    }

    /**
     * Returns null when no row has that id. This query selects five columns and has no parentID,
     * unlike the list queries.
     */
    public static Category getCategoryById(int id)
    {
        Category category = null;
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT category._id, categoryTypeID, name, courseCount, LDCID"
                        + " FROM category"
                        + " WHERE category._id = ?",
                new String[]{
                        Integer.toString(id)
                });
        c.moveToFirst();
        if (!c.isAfterLast()) {
            category = new Category(c);
        }
        c.close();
        return category;
    }

    /**
     * Matches on LDCID rather than _id. If several rows share an LDCID, only the first row the
     * cursor returns is used.
     */
    public static Category getCategoryByLdcId(int ldcId)
    {
        Category category = null;
        Cursor c = Database.getInstance().database.rawQuery(
                "SELECT category._id, categoryTypeID, name, courseCount, LDCID"
                        + " FROM category"
                        + " WHERE category.LDCID = ?",
                new String[]{
                        Integer.toString(ldcId)
                });
        c.moveToFirst();
        if (!c.isAfterLast()) {
            category = new Category(c);
        }
        c.close();
        return category;
    }

    /**
     * Get a sorted list of categories.
     * @param types category types.
     * @param parent_id parent category id (negative means all categories).
     * @param order_field field to order results by.
     * @param order_by ascending (ASC) or descending (DESC) order.
     * @return the list of categories.
     */
    public static List<Category> getCategories(IntSet types, int parent_id, String order_field, String order_by)
    {
        // Uses the defaults of dropping the category with the excluded name, the default category
        // and empty categories.
        return getCategories(types, parent_id, order_field, order_by, true, true);
    }

    /**
     * The join with category_relations returns a category once per parent link, so without a
     * parent filter a category with two parents appears twice. The WHERE clause is built from
     * whichever of types and parent_id is given, and the flags then filter rows in Java.
     */
    @DebugLog
    public static List<Category> getCategories(IntSet types, int parent_id, String order_field, String order_by,
                                               boolean exclude_V2B, boolean removeEmpty)
    {
        ArrayList<Category> categories = new ArrayList<Category>();
        ArrayList<String> args = null;
        String sql;
        // With null types and a negative parent_id there is no WHERE clause. args stays null,
        // which rawQuery takes as no bound arguments.
        if (types == null && parent_id < 0) {
            sql = "SELECT category._id, categoryTypeID, name, courseCount, parentID, LDCID"
                    + " FROM category"
                    + " INNER JOIN category_relations ON category._id = category_relations.ChildID";
        } else {
            args = new ArrayList<String>();
            sql = "SELECT category._id, categoryTypeID, name, courseCount, parentID, LDCID"
                    + " FROM category"
                    + " INNER JOIN category_relations ON category._id = category_relations.ChildID"

                    + " WHERE ";

            if (types != null) {
                if (types.size() == 1) {
                    sql += "CategoryTypeID = ?";
                    args.add(String.valueOf(types.getFirst()));
                } else {
                    // With several types, whatever types.toString(",") produces is placed inside
                    // IN (...) directly, and nothing is added to args.
                    sql += "CategoryTypeID IN (" + types.toString(",")
                            + ")";
                }
            }

            if (parent_id >= 0) {
                if (types != null) {
                    // AND is added only after a type clause. With null types the WHERE begins
                    // directly with ParentID.
                    sql += " AND ";
                }
                sql += "ParentID = ?";
                args.add(String.valueOf(parent_id));
            }
        }

        // order_field and order_by are appended as given. For example, "name" and "ASC" give "
        // ORDER BY name COLLATE LOCALIZED ASC".
        sql += " ORDER BY " + order_field + " COLLATE LOCALIZED " + order_by;

        Cursor c = Database.getInstance().database.rawQuery(sql, args != null ? args.toArray(new String[args.size()]) : null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Category temp = new Category(c);

            // The name is lowercased with the English locale so that any capitalisation of the
            // literal matches.
            if (exclude_V2B && temp.Name.toLowerCase(Locale.ENGLISH).equals("video2brain")) {
                // Skipping V2B category
                c.moveToNext();
                continue;
            }

            // A CourseCount of 0 or below counts as empty.
            if (removeEmpty && (temp.ID == CategoriesMapper.getDefaultCategoryId() || temp.CourseCount <= 0)) {
                // Skipping the default category and empty categories
                c.moveToNext();
                continue;
            }

            // Only TitleName is replaced with "3D"; Name keeps its stored value.
            if (temp.Name.toLowerCase(Locale.ENGLISH).equals("3d + animation")) {
                temp.TitleName = "3D";
            }

            categories.add(temp);

            c.moveToNext();
        }
        c.close();

        return categories;
    }

    /* The names the newer callers use for the same jobs. */
    public static boolean resetTables(SQLiteDatabase database) { return clearAll(database); }

    /**
     * Empties category, popular_categories, category_relations and category_all_software of the
     * given database, like clearCategories does on the app's.
     */
    public static boolean clearAll(SQLiteDatabase database)
    {
        // Uses the same order and short-circuit as clearCategories, but acts on the handle passed
        // in instead of the Database singleton.
        boolean success = database.delete("category", null, null) != -1;
        success &= database.delete("popular_categories", null, null) != -1;
        success = success && database.delete("category_relations", null, null) != -1;
        return success && database.delete("category_all_software", null, null) != -1;
    }
}
