/*
 * Reads and changes the user_roles table, which pairs usernames with role names. Lookups come in
 * two forms: one borrows an "oracle" connection from DBManager and frees it in a finally block,
 * and the other runs on a caller's connection and leaves it open. The logon action calls
 * getUserRoles with its own connection and stores the resulting set in the session. Writes take
 * only a caller's connection.
 */
package com.lorrevio.common.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Vector;

public class DBUserRoles {
	
	public HashSet getUserRoles(String username) throws SQLException {
		DBManager connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		HashSet userRoles = new HashSet();
		
		try {
			userRoles = getUserRoles(conn, username);
		} finally {
			connMgr.freeConnection("oracle", conn);
		}
		
		return userRoles;
	}
	
	public HashSet getUserRoles(Connection conn, String username) throws SQLException {
		HashSet userRoles = new HashSet();
		
		PreparedStatement preStmt = null;
		ResultSet rset = null;
		
		String SQLString;
		SQLString = "select role_name from user_roles ";
		SQLString = SQLString + "where username = ? ";
		
		preStmt = conn.prepareStatement(SQLString);
		preStmt.setString(1, username);
		rset = preStmt.executeQuery();
		// Each role of the user is added once, and a user with no rows gets an empty set, not
		// null.
		while (rset.next()) {
		   userRoles.add(rset.getString(1));
		}
		
		// Errors from closing are ignored, so the roles already read are still returned.
		try {
			if (rset != null) rset.close();
			if (preStmt != null) preStmt.close();
		} catch (SQLException ignore) {
		}
		
		return userRoles;
	}
	
	public Vector getUsersWithRoles(String role_name) throws SQLException {
		DBManager connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		Vector users = new Vector();
		
		try {
			users = getUsersWithRoles(conn, role_name);
        } finally {
        	connMgr.freeConnection("oracle", conn);
        }
		
		return users;
	}
	
	public Vector getUsersWithRoles(Connection conn, String role_name) throws SQLException {
		Vector users = new Vector();

		PreparedStatement preStmt = null;
		ResultSet rset = null;

		String SQLString;
		SQLString = "select username from user_roles ";
		SQLString = SQLString + "where role_name = ? ";

		preStmt = conn.prepareStatement(SQLString);
		preStmt.setString(1, role_name);
		rset = preStmt.executeQuery();
		// A Vector keeps rows in result order and keeps duplicates, unlike the sets above.
		while (rset.next()) {
		   users.add(rset.getString(1));
		}

		if (rset != null) rset.close();
		if (preStmt != null) preStmt.close();
		
		return users;
	}
	
	public void insertRole(Connection conn, String username, String role_name) throws SQLException {
		PreparedStatement preStmt = null;
		String SQLString;
		
		// Values are matched by column position, so the first column of user_roles must hold the
		// username and the second the role name.
		SQLString = "insert into user_roles values(?, ?)";
		
		try {
			preStmt = conn.prepareStatement(SQLString);
			preStmt.setString(1, username);
			preStmt.setString(2, role_name);
			preStmt.executeUpdate();
		} finally {
			if (preStmt != null) preStmt.close();
		}
		return;
	}
	
	public void deleteRole(Connection conn, String username, String role_name) throws SQLException {
		PreparedStatement preStmt = null;
		String SQLString;
		
		// Removes one username and role pairing; a pair that is not present deletes nothing and
		// raises no error.
		SQLString = "delete from user_roles where username = ? and role_name = ?";
		
		try {
			preStmt = conn.prepareStatement(SQLString);
			preStmt.setString(1, username);
			preStmt.setString(2, role_name);
			preStmt.executeUpdate();
		} finally {
			if (preStmt != null) preStmt.close();
		}
		return;
	}

	public void deleteRole(Connection conn, String username) throws SQLException {
		PreparedStatement preStmt = null;
		String SQLString;
		
		// Removes every role row of the user, leaving that user with an empty role set.
		SQLString = "delete from user_roles where username = ? ";
		
		try {
			preStmt = conn.prepareStatement(SQLString);
			preStmt.setString(1, username);
			preStmt.executeUpdate();
		} finally {
			if (preStmt != null) preStmt.close();
		}
		return;
	}	
}
