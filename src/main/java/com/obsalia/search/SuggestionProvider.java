/*
 * Supplies search suggestions by merging the platform's stored recent queries with category names
 * from CategoriesDB that start with the current session query. query first copies every saved
 * history row into a four-column MatrixCursor and records each lowercased text. It then scans the
 * category cursor and adds only prefix matches not already recorded, so history rows come first
 * and a category name equal to a past query, ignoring case, is dropped. The constructor must
 * register the authority and mode before the base class can return stored history.
 */
package com.obsalia.search;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.obsalia.Session;
import com.obsalia.infra.model.IntSet;
import com.obsalia.storage.CategoriesDB;

import java.util.ArrayList;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {
	
	public SuggestionProvider() {
		super();
		// DATABASE_MODE_QUERIES stores only the query text, so each saved suggestion has one line
		// of text.
		setupSuggestions("com.obsalia.search.SuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
	}

	@Override
	public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// get suggestions from:
		// 1) recent history of searches
		//  1.1) saved suggestions
		// 2) Category DB
		
		ArrayList<String> suggestions = new ArrayList<>();
		
		// The intent data column repeats the display text, so picking a suggestion passes its text
		// on as the intent data.
		MatrixCursor matrixCursor = new MatrixCursor(new String[]{
				"_ID",
				SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_ICON_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA
		});
		
		// add "old" suggestions
		Cursor savedCursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
		// moveToFirst returns false on an empty history, which skips the loop.
		if (savedCursor.moveToFirst()) {
			do {
				// When the saved cursor has no icon column, a fixed resource URI is used as the
				// icon.
				matrixCursor.addRow(new Object[]{
						savedCursor.getString(savedCursor.getColumnIndex(BaseColumns._ID)),
						getSuggestionText(savedCursor),
						savedCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1) < 0 ? "android.resource://com.obsalia.android.root/2130838209" : savedCursor.getString(savedCursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)),
						getSuggestionText(savedCursor),
				});
				
				// Stored lowercased so the category pass can skip texts already shown, whatever
				// their case.
				suggestions.add(savedCursor.getString(2).toLowerCase());
			} while (savedCursor.moveToNext());
		}
		// The history cursor is closed before the category cursor is opened.
		savedCursor.close();
		
		// add DB sugestions
		CategoriesDB.getInstance();
		// The category rows are filtered by an IntSet holding only 4; column 0 gives the row id
		// and column 1 the name.
		Cursor dbCursor = CategoriesDB.getSuggestionCursor(new IntSet(new int[]{4}));
		
		// An empty session query adds no category rows. Otherwise matching is a case-insensitive
		// prefix test: query "ja" matches "Java Basics" but not "Intro to Java".
		if (!Session.get().query.equals("") && dbCursor.moveToFirst()) {
			
			do {
				
				if (dbCursor.getString(1).toLowerCase().startsWith(Session.get().query.toLowerCase())) {
					
					// check if result already exists
					if (!suggestions.contains(dbCursor.getString(1).toLowerCase())) {
						
						matrixCursor.addRow(new Object[]{
								dbCursor.getString(0),
								dbCursor.getString(1),
								"android.resource://com.obsalia.android.root/2130838209",
								dbCursor.getString(1),
						});
					}
				}
			} while (dbCursor.moveToNext());
		}
		// Closed whether or not any rows were read.
		dbCursor.close();
		
		return matrixCursor;
	}

	private static String getSuggestionText(Cursor c) {
		return c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
	}
}
