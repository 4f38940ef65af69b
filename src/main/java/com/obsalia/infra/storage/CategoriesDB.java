/*
 * Keeps categories in SQLite and reads them back as Category objects. saveCategories writes each
 * category together with its parent links, its popular-topic and popular-software lists (types 2
 * and 4) and its all-software links, all in one transaction. The query methods join those link
 * tables back to the category table and build a Category from each cursor row. clearAll empties
 * the four tables. Every method uses the one SQLiteDatabase handle taken from Database at
 * construction.
 */
package com.obsalia.infra.storage;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsalia.infra.api.CategoriesMapper;
import com.obsalia.infra.model.Category;
import com.obsalia.infra.model.IntSet;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class CategoriesDB {
    public Context context;
    public SQLiteDatabase database;

    @Inject
    public CategoriesDB(Application application, Database db) {
        this.context = application;
        this.database = db.database;
    }

    /**
     * One transaction covers the whole list. An SQLException skips setTransactionSuccessful, so
     * endTransaction rolls back every row written so far. An empty list commits an empty
     * transaction.
     */
    public final void saveCategories(@NonNull final List<Category> categories) {
        try {
            this.database.beginTransaction();

            for (int i = 0; i < categories.size(); i++) {
                boolean success = true;
                final Category category = categories.get(i);

                // Insert category to table
                final ContentValues cv = new ContentValues();

                cv.put("_id", category.ID);
                cv.put("CategoryTypeID", category.CategoryTypeID);
                cv.put("Name", category.Name);
                cv.put("CourseCount", category.CourseCount);
                cv.put("LDCID", category.LDCID);

                // CONFLICT_IGNORE keeps an existing row with the same _id unchanged. The link rows
                // below are written only when this insert does not return -1.
                success = this.database.insertWithOnConflict("category", null, cv, SQLiteDatabase.CONFLICT_IGNORE) != -1;

                if (success) {
                    // Save all parents
                    if (category.ParentIds != null && category.ParentIds.size() > 0) {
                        // One relation row is written per parent id. When ParentIds is null or
                        // empty, a single row using ParentID is written instead.
                        for (int parentId : category.ParentIds) {
                            final ContentValues cvSoftwareSkills = new ContentValues();

                            cvSoftwareSkills.put("ParentID", parentId);
                            cvSoftwareSkills.put("ChildID", category.ID);

                            success &= this.database.insertWithOnConflict("category_relations", null, cvSoftwareSkills, SQLiteDatabase.CONFLICT_IGNORE) != -1;
                        }
                    } else {
                        // Save single parent
                        final ContentValues cvParent = new ContentValues();

                        cvParent.put("ParentID", category.ParentID);
                        cvParent.put("ChildID", category.ID);

                        success = this.database.insertWithOnConflict("category_relations", null, cvParent, SQLiteDatabase.CONFLICT_IGNORE) != -1;
                    }

                    // Save popular categories
                    if (category.PopularTopics != null) {
                        // Type 2 is the value getPopularCategories must be given as
                        // searchTypeConfig to read these rows back, and type 4 is used the same
                        // way for popular software.
                        success = insertPopularCategories(category.PopularTopics, category.ID, success, 2 /* search configuration */);
                    }

                    // Save popular software
                    if (category.PopularSoftware != null) {
                        success = insertPopularCategories(category.PopularSoftware, category.ID, success, 4 /* search configuration */);
                    }

                    // Save all software for topic
                    if (category.AllSoftware != null) {
                        success = insertAllSoftware(category.AllSoftware, category.ID, success);
                    }
                }
            }

            this.database.setTransactionSuccessful();
        } catch (final SQLException e) {
            Timber.c(e, "Error saving categories");
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * CONFLICT_REPLACE overwrites an existing matching row, unlike the category insert. The
     * success value passed in is combined with each result and returned, and an empty list returns
     * it unchanged.
     */
    private boolean insertPopularCategories(@NonNull final ArrayList<Integer> ids, final int categoryId, boolean success, final int searchConfig) {
        if (ids.size() <= 0) return success;

        for (final int popularCategoryId : ids) {
            final ContentValues cv = new ContentValues();

            cv.put("CategoryID", categoryId);
            cv.put("PopularTopicID", popularCategoryId);
            cv.put("type", searchConfig);

            success &= this.database.insertWithOnConflict("popular_categories", null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }

        return success;
    }

    /**
     * Writes one category_all_software row per id, replacing any conflicting row, and combines
     * each result into the success value it returns.
     */
    private boolean insertAllSoftware(@NonNull final ArrayList<Integer> ids, final int categoryId, boolean success) {
        if (ids.size() <= 0) return success;

        for (final int softwareId : ids) {
            final ContentValues cv = new ContentValues();

            cv.put("CategoryID", categoryId);
            cv.put("SoftwareID", softwareId);

            success &= this.database.insertWithOnConflict("category_all_software", null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }

        return success;
    }


    /**
     * Empties category, popular_categories, category_relations and category_all_software.
     */
    public static boolean clearAll(final SQLiteDatabase database) {
        // The first two deletes always run. Because && short-circuits, category_relations is
        // emptied only if both earlier results held, and category_all_software only if that delete
        // held as well.
        boolean success = true;

        // Delete all categories
        success &= database.delete("category", null, null) != -1;

        // Delete popular categories link
        success &= database.delete("popular_categories", null, null) != -1;

        // Delete all related categories, only if the previous deletes succeeded
        success = success && database.delete("category_relations", null, null) != -1;
        return success && database.delete("category_all_software", null, null) != -1;
    }

    /**
     * Reads the popular ids stored under parentId and type, joined to their category rows. The
     * parentID column is a constant 0, so every returned Category gets parent 0.
     */
    public final ArrayList<Category> getPopularCategories(final int parentId, final int searchTypeConfig /* category type */, final int limitCount) {
        final ArrayList<Category> categories = new ArrayList<>();

        final ArrayList<String> args = new ArrayList<>();

        String sql = "SELECT popular_categories.PopularTopicID, categoryTypeID, name, courseCount, 0 as parentID, LDCID FROM popular_categories " +
                "INNER JOIN category ON popular_categories.PopularTopicID = category._id";

        sql += " WHERE CategoryID = ? AND type = ? ";

        // Rows are sorted by course count, highest first. A limitCount of 0 or less adds no LIMIT;
        // a limitCount of 5 appends " LIMIT 5".
        sql += " ORDER BY category.CourseCount DESC";

        // LIMIT
        sql += limitCount <= 0 ? "" : " LIMIT " + limitCount;

        // Add top level ID
        args.add(String.valueOf(parentId));
        // Add category type
        args.add(String.valueOf(searchTypeConfig));

        final Cursor cursor = this.database.rawQuery(sql, args.toArray(new String[args.size()]));

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                final Category category = new Category(cursor);

                categories.add(category);

                cursor.moveToNext();
            }
        }

        // The cursor is closed only on this path, so an exception from the Category constructor
        // would skip the close.
        cursor.close();

        return categories;
    }

    /**
     * Returns every software category linked to parentId, sorted by name with the LOCALIZED
     * collation, again with parent 0 on each result.
     */
    public final ArrayList<Category> getAllSoftwareCategories(final int parentId) {
        final ArrayList<Category> categories = new ArrayList<>();

        final ArrayList<String> args = new ArrayList<>();

        String sql = "SELECT category_all_software.SoftwareID, categoryTypeID, name, courseCount, 0 as parentID, LDCID FROM category_all_software " +
                "INNER JOIN category ON category_all_software.SoftwareID = category._id";

        sql += " WHERE CategoryID = ?";

        sql += " ORDER BY category.Name COLLATE LOCALIZED ASC";

        // Add top level ID
        args.add(String.valueOf(parentId));

        final Cursor cursor = this.database.rawQuery(sql, args.toArray(new String[args.size()]));

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                final Category category = new Category(cursor);

                categories.add(category);

                cursor.moveToNext();
            }
        }

        cursor.close();

        return categories;
    }

    /**
     * Returns null when no row has this id.
     */
    public final Category getCategory(final int categoryId) {
        final Cursor cursor = this.database.rawQuery("SELECT category._id, categoryTypeID, name, courseCount, LDCID FROM category WHERE " +
                "category._id = ?", new String[]{Integer.toString(categoryId)});
        cursor.moveToFirst();
        final Category category = !cursor.isAfterLast() ? new Category(cursor) : null;
        cursor.close();

        return category;
    }


    /**
     * Applies both filters: the video2brain row is dropped, and so are the default category and
     * any category without courses.
     */
    public final List<Category> getCategories(@Nullable final IntSet typeIds, final int parentId, @NonNull final String orderBy, @NonNull final String orderMode) {
        return queryCategories(typeIds, parentId, orderBy, orderMode, true, true);
    }

    /**
     * Because the query joins category_relations, a category appears once per parent row when no
     * parentId filter is given.
     */
    @DebugLog
    public final List<Category> queryCategories(@Nullable IntSet typeIds, final int parentId, @NonNull final String orderBy, @NonNull final String orderMode, boolean filterVideo2Brain, boolean hideTypesWithoutCourseCount) {
        final List<Category> categories = new ArrayList<>();

        String sql;
        ArrayList<String> args = null;

        // No filters: query without a WHERE clause
        if (typeIds == null && parentId < 0) {
            // A negative parentId together with a null typeIds means no filter, so the query has
            // no WHERE clause and rawQuery gets null arguments.
            sql = "SELECT category._id, categoryTypeID, name, courseCount, parentID, LDCID FROM category " +
                    "INNER JOIN category_relations ON category._id = category_relations.ChildID";
        } else {
            args = new ArrayList<>();

            sql = "SELECT category._id, categoryTypeID, name, courseCount, parentID, LDCID FROM category " +
                    "INNER JOIN category_relations ON category._id = category_relations.ChildID";

            sql += " WHERE ";

            if (typeIds != null) {
                // A single type id is bound as a parameter, while several are written inline into
                // IN (...) from the set's own text. Example: typeIds {3} with parentId 7 gives
                // "CategoryTypeID = ? AND ParentID = ?" with the args "3" and "7".
                if (typeIds.size() == 1) {
                    sql += "CategoryTypeID = ?";

                    args.add(String.valueOf(typeIds.getFirst()));
                } else {
                    sql += "CategoryTypeID IN (" + typeIds.toString(",") + ")";
                }
            }

            if (parentId >= 0) {
                // Combine with the category type condition
                if (typeIds != null) {
                    sql += " AND ";
                }

                sql += "ParentID = ?";

                args.add(String.valueOf(parentId));
            }
        }

        // orderBy and orderMode are placed into the SQL text as given, so they must be valid
        // column and direction words.
        sql += " ORDER BY " + orderBy + " COLLATE LOCALIZED " + orderMode;

        final Cursor cursor = this.database.rawQuery(sql, args != null ? args.toArray(new String[args.size()]) : null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            final Category category = new Category(cursor);

            // If video2brain - don't add
            if (filterVideo2Brain && category.Name.toLowerCase(Locale.ENGLISH).equals("video2brain")) {
                // The cursor must advance before continue, or the loop would read the same row
                // forever.
                cursor.moveToNext();
                continue;
            }

            // Skip the header category and categories without courses
            if ( hideTypesWithoutCourseCount &&
                    ( category.ID == CategoriesMapper.getDefaultCategoryId(this.context) ||
                    category.CourseCount <= 0 ) ) {
                // Removes the header category returned by getDefaultCategoryId, and any category
                // with a course count of zero or less.
                cursor.moveToNext();
                continue;
            }

            // If 3d + animations rename it to 3D
            if (category.Name.toLowerCase(Locale.ENGLISH).equals("3d + animation")) {
                // Only TitleName changes; Name keeps the stored text.
                category.TitleName = "3D";
            }

            categories.add(category);

            cursor.moveToNext();
        }

        cursor.close();

        return categories;
    }
}
