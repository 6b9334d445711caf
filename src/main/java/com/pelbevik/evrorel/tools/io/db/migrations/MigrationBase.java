/*
 * Base class for a schema migration. It passes a version change to a subclass's onUpgrade or
 * onDowngrade hook. If either hook throws an SQLException, it calls the subclass's
 * onUpdateException instead.
 */
package com.pelbevik.evrorel.tools.io.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public abstract class MigrationBase {
	
	public void excute(SQLiteDatabase db, ConnectionSource cs,int oldVersion, int newVersion) {
		try {
			// When the two versions are equal, neither hook runs.
			if(oldVersion>newVersion)
				onUpgrade(db, cs, newVersion+1);
			else if(oldVersion<newVersion)
				onDowngrade( db, cs, newVersion-1);
		} catch (SQLException e) {
			e.printStackTrace();
			// Lets the subclass recover after a hook throws an SQLException.
			onUpdateException(db, cs);
		}
	}
	
	public abstract void onUpgrade(SQLiteDatabase db, ConnectionSource cs,int newVersion) throws SQLException;
	public abstract void onDowngrade(SQLiteDatabase db, ConnectionSource cs,int oldVersion) throws SQLException;
	public abstract void onUpdateException(SQLiteDatabase db, ConnectionSource cs);
	
}
