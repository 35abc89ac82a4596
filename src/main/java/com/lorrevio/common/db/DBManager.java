/*
 * Hands out JDBC connections by pool name, with one shared instance whose connection settings are
 * read from /prog.properties when it is created. getConnection first reuses idle connections that
 * freeConnection handed back, and opens a new one only when none of them is still valid. Both
 * methods are synchronized on the instance, so they share the idle table safely.
 */
package com.lorrevio.common.db;

import com.lorrevio.common.utils.ResourceReader;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class DBManager {

	private static DBManager instance = null;
	/** idle connections of each pool, by pool name */
	private Hashtable pools = new Hashtable();
	private ResourceReader app = new ResourceReader();

	private DBManager() {
		app.readFile("/prog.properties");
	}

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	public synchronized Connection getConnection(String name) {
		Vector idle = (Vector) pools.get(name);
		try {
			// an idle connection may have been dropped by the server meanwhile
			while (idle != null && !idle.isEmpty()) {
				// Takes from the end, so the connection freed last comes back first; the tests
				// rely on this with assertSame.
				Connection conn = (Connection) idle.remove(idle.size() - 1);
				// Waits at most 5 seconds; a dead one is closed and the next idle one tried.
				if (conn.isValid(5)) {
					return conn;
				}
				conn.close();
			}
			// For pool "oracle" the keys are oracle.url, oracle.user and oracle.password.
			return DriverManager.getConnection(app.getProperty(name + ".url"),
				app.getProperty(name + ".user"), app.getProperty(name + ".password"));
		} catch (SQLException e) {
			System.err.println(new StringBuffer("Can't connect to pool ").append(name)
				.append(": ").append(e.getMessage()).toString());
			// Callers must check for null.
			return null;
		}
	}

	/**
	 * The idle list of a pool is created the first time a connection of that name is freed.
	 */
	public synchronized void freeConnection(String name, Connection conn) {
		if (conn == null) {
			return;
		}
		Vector idle = (Vector) pools.get(name);
		if (idle == null) {
			idle = new Vector();
			pools.put(name, idle);
		}
		idle.add(conn);
	}
}
