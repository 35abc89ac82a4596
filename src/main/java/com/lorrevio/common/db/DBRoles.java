/*
 * Reads the roles table: either all role names or the description of one role. Each query has two
 * forms. One borrows a connection from the "oracle" pool of DBManager and frees it in a finally
 * block. The other runs on a connection the caller owns and leaves it open, closing only its
 * statement and result set.
 */
package com.lorrevio.common.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

public class DBRoles {
	
	private DBManager connMgr;
	
	public HashSet getRoles() throws SQLException {
		DBManager connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		HashSet roles = new HashSet();
		
		try {
			roles = getRoles(conn);
		} finally {
			// The connection is freed even when the query throws, so the pooled connection goes
			// back either way.
			connMgr.freeConnection("oracle", conn);
		}
		
		return roles;
	}
	
	public HashSet getRoles(Connection conn) throws SQLException {
		HashSet roles = new HashSet();
		
		PreparedStatement preStmt = null;
		ResultSet rset = null;
		String SQLString;
		
		SQLString = "select role_name from roles ";
		
		try	{
			preStmt = conn.prepareStatement(SQLString);
			rset = preStmt.executeQuery();
			// A set drops duplicate names, and an empty table gives an empty set.
			while (rset.next()) {
			   roles.add(rset.getString(1));  //set contain a listing of roles
			}
		} finally {
			if (rset != null) rset.close();
			if (preStmt != null) preStmt.close();
		}
		
		return roles;
	}
	
	public String getRoleDesc(String role_name) throws SQLException {
		DBManager connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		String roleDesc = new String();
	
		try {
			roleDesc = getRoleDesc(conn, role_name);
		} finally {
			connMgr.freeConnection("oracle", conn);
		}
	
		return roleDesc;
	}

	public String getRoleDesc(Connection conn, String role_name) throws SQLException {
		String roleDesc = new String();
		
		PreparedStatement preStmt = null;
		ResultSet rset = null;
		String SQLString;

		SQLString = "select role_description from roles where role_name = ?";

		try {
			preStmt = conn.prepareStatement(SQLString);
			preStmt.setString(1, role_name);
			rset = preStmt.executeQuery();
			// If several rows match, the last one read wins; if none match, the empty string is
			// returned.
			while (rset.next()) {
				roleDesc = rset.getString(1);
			}
		} finally {
			if (rset != null) rset.close();
			if (preStmt != null) preStmt.close();
		}
		
		return roleDesc;
	}
}
