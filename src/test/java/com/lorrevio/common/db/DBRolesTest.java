/*
 * Tests role lookup through DBRoles and the granting and revoking of roles through DBUserRoles for
 * user junit_roles. Each test uses one pooled connection, and cleanUp removes the user's roles and
 * hands the connection back.
 */
package com.lorrevio.common.db;

import static org.junit.Assert.*;

import com.lorrevio.common.Constants;

import java.sql.Connection;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

public class DBRolesTest {

	private static final String USER = "junit_roles";

	private DBManager connMgr = DBManager.getInstance();
	/**
	 * JUnit creates a new instance for each test, so each test takes its own connection here, and
	 * cleanUp frees it.
	 */
	private Connection conn = connMgr.getConnection("oracle");
	private DBUserRoles userRoles = new DBUserRoles();

	@After
	public void cleanUp() throws Exception {
		// With no role given, all roles of the user are removed, as the last check of
		// grantAndRevokeUserRoles shows.
		userRoles.deleteRole(conn, USER);
		connMgr.freeConnection("oracle", conn);
	}

	@Test
	public void readRoles() throws Exception {
		DBRoles roles = new DBRoles();
		assertTrue(roles.getRoles().contains(Constants.ROLE_HOSTING_ADMIN));
		assertTrue(roles.getRoles(conn).contains(Constants.ROLE_SERVICE_USER));
		assertEquals("Hosting administrator", roles.getRoleDesc(Constants.ROLE_HOSTING_ADMIN));
		// An unknown role gives an empty description rather than null.
		assertEquals("", roles.getRoleDesc(conn, "NO_SUCH_ROLE"));
	}

	@Test
	public void grantAndRevokeUserRoles() throws Exception {
		userRoles.insertRole(conn, USER, Constants.ROLE_HOSTING_ADMIN);
		userRoles.insertRole(conn, USER, Constants.ROLE_SERVICE_USER);
		// Read through the overload without a connection, so the inserts made on conn must be
		// visible outside it.
		HashSet granted = userRoles.getUserRoles(USER);
		assertEquals(2, granted.size());
		assertTrue(granted.contains(Constants.ROLE_HOSTING_ADMIN));
		assertTrue(userRoles.getUsersWithRoles(Constants.ROLE_SERVICE_USER).contains(USER));

		userRoles.deleteRole(conn, USER, Constants.ROLE_HOSTING_ADMIN);
		assertFalse(userRoles.getUserRoles(conn, USER).contains(Constants.ROLE_HOSTING_ADMIN));
		// Revoking one role leaves the user's other roles in place.
		assertTrue(userRoles.getUsersWithRoles(conn, Constants.ROLE_SERVICE_USER).contains(USER));

		userRoles.deleteRole(conn, USER);
		assertTrue(userRoles.getUserRoles(conn, USER).isEmpty());
	}
}
