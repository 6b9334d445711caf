/*
 * Opens stepfragment.db at version 1 and creates the StepFragment table the first time the file is
 * opened. There is one process-wide instance, built on the application context from AppContext.
 */
package com.pelbevik.evrorel.tools.stepcounter.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.AppContext;
import com.pelbevik.evrorel.tools.stepcounter.db.stepfragment.StepFragment;

/**
 * The database of the step fragments behind StepFragmentContentProvider.
 */
public class StepDatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "stepfragment.db";
	private static final int DB_VERSION = 1;
	private static StepDatabaseHelper instance;

	/**
	 * Synchronized, so concurrent first calls still build one helper. The database file itself
	 * opens only on the first getReadableDatabase or getWritableDatabase call.
	 */
	public static synchronized StepDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new StepDatabaseHelper();
		}
		return instance;
	}

	private StepDatabaseHelper() {
		super(AppContext.getContext(), DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the file does not exist yet.
		StepFragment.createTable(db, true);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
