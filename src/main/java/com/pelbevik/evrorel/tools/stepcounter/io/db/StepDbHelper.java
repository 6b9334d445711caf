/*
 * Opens StepCounter.db at version 1. The first time it is opened, it creates the StepFragment
 * table from that class's SQL and then the TotalStep table defined here. The helper is
 * package-private, so only classes in this package open it.
 */
package com.pelbevik.evrorel.tools.stepcounter.io.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelbevik.evrorel.tools.stepcounter.model.StepFragment;

/**
 * The step counter's database behind StepFragmentProvider and TotalStepProvider: the StepFragment
 * table and the TotalStep table of daily totals.
 */
class StepDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "StepCounter.db";
	private static final int DB_VERSION = 1;

	/**
	 * id INTEGER PRIMARY KEY stands for SQLite's rowid and is assigned when left out of an insert.
	 * Under SQLite's type affinity, the FLOAT and DOUBLE columns are REAL and the LONG columns are
	 * NUMERIC.
	 */
	static final String CREATE_TOTAL_STEP_SQL = "CREATE TABLE TotalStep("
			+ "id INTEGER PRIMARY KEY,"
			+ "year INTEGER DEFAULT 0,"
			+ "month INTEGER DEFAULT 0,"
			+ "day INTEGER DEFAULT 0,"
			+ "stepTime LONG DEFAULT 0,"
			+ "step FLOAT DEFAULT 0,"
			+ "distance DOUBLE DEFAULT 0,"
			+ "calorie DOUBLE DEFAULT 0,"
			+ "totalTime LONG DEFAULT 0);";

	StepDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both statements run in the same onCreate transaction, so a failure in either leaves no
		// tables behind.
		db.execSQL(StepFragment.CREATE_TABLE_SQL);
		db.execSQL(CREATE_TOTAL_STEP_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
