/*
 * Tests DBUsers against the users, user_details and auctionbatch tables for user junit_user:
 * registration, credential checks, profile and password changes, lookups and confirmation of a
 * registration. Requests are mocks answering from a name/value array, and their session names
 * junit_user as its user. Each test takes a pooled connection, clears and registers the user, and
 * cleanUp deletes the rows and frees the connection.
 */
package com.lorrevio.common.db;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DBUsersTest {

	private static final String USER = "junit_user";

	private DBManager connMgr = DBManager.getInstance();
	private Connection conn;
	private DBUsers users = new DBUsers();

	/** a request holding the given parameter name/value pairs and a session of USER */
	static HttpServletRequest request(String[] pairs) {
		final HashMap params = new HashMap();
		// Pairs are read two at a time, as name then value; an array of odd length throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		HttpServletRequest request = mock(HttpServletRequest.class);
		// Names that were not given answer null.
		when(request.getParameter(anyString())).thenAnswer(inv -> params.get(inv.getArgument(0)));
		HttpSession session = mock(HttpSession.class);
		// Code that reads the user from the session gets USER.
		when(session.getAttribute("username")).thenReturn(USER);
		// Any getSession call, with true or false, yields this session.
		when(request.getSession(anyBoolean())).thenReturn(session);
		return request;
	}

	/**
	 * Only the first name and the company vary between calls; every other field stays the same.
	 */
	private static String[] profile(String firstName, String company) {
		return new String[] {"firstName", firstName, "lastName", "Doe", "email", "jane@example.com",
			"company", company, "address1", "1 Main St", "address2", "", "city", "Springfield",
			"state", "IL", "zip", "62701", "phone", "555-0100", "username", USER, "password", "secret"};
	}

	@Before
	public void register() throws Exception {
		conn = connMgr.getConnection("oracle");
		// Clears rows left by an aborted earlier run before registering again.
		deleteRows();
		users.insert(request(profile("Jane", "Acme")), conn);
	}

	@After
	public void cleanUp() throws Exception {
		deleteRows();
		connMgr.freeConnection("oracle", conn);
	}

	private void deleteRows() throws Exception {
		Statement stmt = conn.createStatement();
		stmt.executeUpdate("delete from users where username = '" + USER + "'");
		stmt.executeUpdate("delete from user_details where username = '" + USER + "'");
		// Removes auction batches of this seller, which confirmRegistrationAndFindSellerEmail
		// inserts.
		stmt.executeUpdate("delete from auctionbatch where seller = '" + USER + "'");
		stmt.close();
	}

	@Test
	public void registerAndCheckCredentials() throws Exception {
		assertTrue(users.checkUser(conn, USER, "secret"));
		assertFalse(users.checkUser(conn, USER, "wrong"));
		// An unknown user is refused, even with an empty password.
		assertFalse(users.checkUser(conn, "junit_nobody", ""));
		assertTrue(users.checkUser(conn, USER));
		assertFalse(users.checkUser(conn, "junit_nobody"));
		// With USER registered, firstUser answers false.
		assertFalse(users.firstUser(conn));
		assertEquals("secret", users.getPassword(USER));
		try {
			users.getPassword("junit_nobody");
			fail("getPassword of an unknown user");
		} catch (Exception expected) {
			// The error message must name the unknown user.
			assertTrue(expected.getMessage().contains("junit_nobody"));
		}
	}

	@Test
	public void changeProfileAndPassword() throws Exception {
		assertEquals("Jane", users.getUserData(USER, conn).firstName);

		users.updateUserData(request(profile("Janet", "Acme")), conn, USER);
		assertEquals("Janet", users.getUserData(USER, conn).firstName);

		users.update(request(profile("Joan", "Initech")), conn);
		DBUsers data = users.getUserData(USER, conn);
		assertEquals("Joan", data.firstName);
		// Stays Doe because every profile passes Doe.
		assertEquals("Doe", data.lastName);
		assertEquals("Initech", data.company);

		assertFalse(users.updatePassword(request(new String[] {"oldPassword", "wrong", "newPassword", "x"}), conn));
		// A wrong old password leaves the stored password unchanged.
		assertTrue(users.checkUser(conn, USER, "secret"));
		assertTrue(users.updatePassword(request(new String[] {"oldPassword", "secret", "newPassword", "better"}), conn));
		assertTrue(users.checkUser(conn, USER, "better"));
	}

	@Test
	public void lookUpUsers() throws Exception {
		int id = users.getUserId(conn, USER);
		assertTrue(id > 0);
		// Leaves this connection last in the idle list, so the next get returns it only if the
		// overloads below hand back the connection they took.
		Connection pooled = connMgr.getConnection("oracle");
		connMgr.freeConnection("oracle", pooled);
		assertEquals(id, users.getUserId(USER));
		assertTrue(users.checkUser(USER, "secret"));
		// both hand the pool's connection back to it
		Connection again = connMgr.getConnection("oracle");
		connMgr.freeConnection("oracle", again);
		assertSame(pooled, again);
		assertEquals(USER, users.getUsername(conn, id));
		assertEquals(USER, users.getUsername(id));
		assertEquals("Acme", users.getCompanyName(id));
		assertTrue(users.getUsers().contains(USER));

		ArrayList names = users.getUserNames();
		boolean found = false;
		for (int i = 0; i < names.size(); i++) {
			// getUserNames holds DBUsers objects carrying the user name and the first and last
			// name.
			DBUsers dbu = (DBUsers) names.get(i);
			if (USER.equals(dbu.userName)) {
				found = "Jane".equals(dbu.firstName) && "Doe".equals(dbu.lastName);
			}
		}
		assertTrue(found);

		long first = users.getNextUserSequence(conn);
		// Each call must give a larger value than the one before.
		assertTrue(users.getNextUserSequence(conn) > first);
	}

	@Test
	public void confirmRegistrationAndFindSellerEmail() throws Exception {
		Statement stmt = conn.createStatement();
		// Gives USER the authorization code 4711 and a reg_status of 0, and makes USER the seller
		// of batch 815.
		stmt.executeUpdate("insert into user_details values (4711, '" + USER + "', 'secret', 0, null, 'jane@example.com')");
		stmt.executeUpdate("insert into auctionbatch values (815, '" + USER + "')");

		// Code 4712 does not match 4711, so the registration stays unconfirmed.
		assertFalse(users.checkAndSetUserAuthorization(conn,
			request(new String[] {"username", USER, "password", "secret", "authorizationCode", "4712"})));
		assertTrue(users.checkAndSetUserAuthorization(conn,
			request(new String[] {"username", USER, "password", "secret", "authorizationCode", "4711"})));
		ResultSet rset = stmt.executeQuery("select reg_status from user_details where username = '" + USER + "'");
		rset.next();
		// Confirming with the right code sets reg_status to 2.
		assertEquals(2, rset.getInt(1));
		rset.close();
		stmt.close();

		// Finds the seller of batch 815 and returns that user's email.
		assertEquals("jane@example.com", users.getEmail(conn, 815));
	}
}
