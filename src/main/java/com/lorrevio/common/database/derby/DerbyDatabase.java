/*
 * Holds one process-wide Derby setup: the first getInstance call fixes the Derby system home and
 * database name. The data source is built once, on first request, and then reused. It is set to
 * create the database on first connect if the database is absent.
 */
package com.lorrevio.common.database.derby;

import java.util.HashMap;

import org.apache.derby.jdbc.EmbeddedConnectionPoolDataSource;

public class DerbyDatabase {

	private static DerbyDatabase instance = null;
	private static EmbeddedConnectionPoolDataSource ds = null;
	private static HashMap dataSourceMap = null;
	private static String derbySystemHome;
	private static String dbName;

	private DerbyDatabase(String sysHome, String db) {
		derbySystemHome = sysHome;
		dbName = db;
		// Derby reads this property when its engine starts, so it must be set before any
		// connection is opened.
		System.setProperty("derby.system.home", derbySystemHome);
	}
	
	public static DerbyDatabase getInstance(String sysHome, String db) {
		if (instance == null) {
			instance = new DerbyDatabase(sysHome, db);
		}
		return instance;
	}
	
	public synchronized EmbeddedConnectionPoolDataSource getEmbeddedConnectionPoolDataSource(String dbname) {
		try {
			if (ds == null) {
				ds = makeEmbeddedConnectionPoolDataSource(dbname, true);
			}
		} catch (Throwable t) {
		}
		
		return ds;
	}

	private static EmbeddedConnectionPoolDataSource makeEmbeddedConnectionPoolDataSource(String dbname, boolean create) throws Throwable {
		
		EmbeddedConnectionPoolDataSource ds = new EmbeddedConnectionPoolDataSource();
		ds.setDatabaseName(dbname);
		
		if (create) {
			ds.setCreateDatabase("create");
		}
		
		return ds;
	}
}
