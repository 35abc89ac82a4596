/*
 * Hands out Derby connections from the shared data source of DerbyDatabase. Each call opens a new
 * pooled connection and returns its logical connection. A listener closes the pooled connection
 * once the caller closes the logical one.
 */
package com.lorrevio.common.database.derby;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.apache.derby.jdbc.EmbeddedConnectionPoolDataSource;

public class DerbyDatabaseManager {

	private static String derbySystemHome = null;
	private static String dbName = null;

	public static synchronized Connection getConnection(String derbySystemHome, String dbName) throws Exception {
		
		DerbyDatabase derbyDatabase = DerbyDatabase.getInstance(derbySystemHome, dbName);
		Connection conn = null;
		EmbeddedConnectionPoolDataSource ds = derbyDatabase.getEmbeddedConnectionPoolDataSource(dbName);
		// The data source is null when DerbyDatabase failed to build it, and null is then returned
		// instead of a connection.
		if (ds != null) {
			PooledConnection pConn = ds.getPooledConnection();
			if (pConn != null) {
				// the physical connection is closed when its logical connection is
				pConn.addConnectionEventListener(new ConnectionEventListener() {
					public void connectionClosed(ConnectionEvent event) {
						try {
							pConn.close();
						} catch (SQLException e) {
						}
					}

					public void connectionErrorOccurred(ConnectionEvent event) {
					}
				});
				conn = pConn.getConnection();
			}
		}

		return conn;
	}
	
	/**
	 * For connections from getConnection, closing the logical connection fires connectionClosed,
	 * which also closes the pooled connection.
	 */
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
