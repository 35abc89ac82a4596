/*
 * Runs ExecuteLogon against real database rows for user junit_logon, with a mocked mapping,
 * request and session, and checks the forward, the session attributes and the error messages. Rows
 * are written through the "oracle" pool and removed before and after each test.
 */
package com.lorrevio.common.action;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.lorrevio.common.Constants;
import com.lorrevio.common.db.DBManager;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExecuteLogonTest {

	private DBManager connMgr = DBManager.getInstance();
	private ActionMapping mapping = mock(ActionMapping.class);
	private ActionForward success = new ActionForward("/index.jsp");
	private ActionForward logonError = new ActionForward("/logon.jsp");
	private HttpServletRequest request = mock(HttpServletRequest.class);
	private HttpSession session = mock(HttpSession.class);

	/**
	 * Borrows a pooled connection for one update and hands it back, so the helper does not open a
	 * new connection on each call.
	 */
	private void run(String sql) throws Exception {
		Connection conn = connMgr.getConnection("oracle");
		Statement stmt = conn.createStatement();
		stmt.executeUpdate(sql);
		stmt.close();
		connMgr.freeConnection("oracle", conn);
	}

	@Before
	public void setUp() throws Exception {
		// Clears rows left by an aborted earlier run, so the inserts below do not collide with
		// them.
		cleanUp();
		run("insert into users (username, password) values ('junit_logon', 'secret')");
		run("insert into user_roles values ('junit_logon', 'HOSTING_ADMIN')");
		when(mapping.findForward("success")).thenReturn(success);
		when(mapping.findForward("logonError")).thenReturn(logonError);
		// getSession(true) yields the mocked session; the tests check which attributes the action
		// writes into it.
		when(request.getSession(true)).thenReturn(session);
		when(request.getParameter("username")).thenReturn("junit_logon");
	}

	@After
	public void cleanUp() throws Exception {
		run("delete from users where username = 'junit_logon'");
		run("delete from user_roles where username = 'junit_logon'");
	}

	@Test
	public void rightPasswordLogsOn() throws Exception {
		when(request.getParameter("password")).thenReturn("secret");
		HttpSession beforeLogon = mock(HttpSession.class);
		// The session that exists before logon must be invalidated, so the logged-on user gets a
		// new session.
		when(request.getSession(false)).thenReturn(beforeLogon);
		assertSame(success, new ExecuteLogon().execute(mapping, null, request, null));
		verify(beforeLogon).invalidate();
		verify(session).setAttribute(Constants.SESSION_USER_NAME, "junit_logon");
		// The roles are compared with equals, so a set with just HOSTING_ADMIN must be stored.
		verify(session).setAttribute(Constants.SESSION_USER_ROLES,
			new HashSet(Collections.singleton(Constants.ROLE_HOSTING_ADMIN)));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		when(request.getParameter("password")).thenReturn("wrong");
		assertSame(logonError, new ExecuteLogon().execute(mapping, null, request, null));
		verify(request).setAttribute(Constants.ERROR_MESSAGE, "Invalid Username/Password combination.");
		// A refused logon must not touch the new session at all.
		verifyNoInteractions(session);
	}

	@Test
	public void plainRequestIsRefusedWhenHttpsIsRequired() throws Exception {
		// read before the prog.properties of the main classes
		File settings = new File("target/test-classes/prog.properties");
		FileWriter out = new FileWriter(settings);
		out.write("useSSL=yes\n");
		out.close();
		// Takes a connection and hands it back, so it sits last in the idle list; because the pool
		// hands out the connection freed last, ExecuteLogon gets this one back out if it uses the
		// pool.
		Connection pooled = connMgr.getConnection("oracle");
		connMgr.freeConnection("oracle", pooled);
		try {
			new ExecuteLogon().execute(mapping, null, request, null);
		} finally {
			// Deleted even if execute throws, so useSSL=yes does not outlive this test.
			settings.delete();
		}
		verify(request).setAttribute(Constants.ERROR_MESSAGE, "The request did not come through a secure HTTPS channel.");
		verifyNoInteractions(session);
		// the connection taken for the logon is back in the pool
		Connection again = connMgr.getConnection("oracle");
		connMgr.freeConnection("oracle", again);
		// Holds only if the action freed the connection it took, even though it refused the
		// request.
		assertSame(pooled, again);
	}
}
