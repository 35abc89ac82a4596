package com.lorrevio.common.database.derby;

import java.sql.Connection;

import javax.sql.PooledConnection;

import org.apache.derby.jdbc.EmbeddedConnectionPoolDataSource;

public class DerbyDatabaseManager {

	private static String derbySystemHome = null;
	private static String dbName = null;

	public static synchronized Connection getConnection(String derbySystemHome, String dbName) throws Exception {
		
		DerbyDatabase derbyDatabase = DerbyDatabase.getInstance(derbySystemHome, dbName);
		Connection conn = null;
		EmbeddedConnectionPoolDataSource ds = derbyDatabase.getEmbeddedConnectionPoolDataSource(dbName);
		if (ds != null) {
			PooledConnection pConn = ds.getPooledConnection();
			if (pConn != null) {
				conn = pConn.getConnection();
			}
		}

		return conn;
	}
	
	public static synchronized void closeConnection(Connection conn) throws Exception {
		if (conn != null) {
			conn.close();
		}
	}
	
	public static synchronized void setDbName(String value) {
		dbName = value;
	}
	
	public static synchronized void setDerbySystemHome(String value) {
		derbySystemHome = value;
	}
}
