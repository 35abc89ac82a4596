package com.lorrevio.common.action;

import com.lorrevio.common.Constants;
import com.lorrevio.common.db.DBManager;
import com.lorrevio.common.db.DBUserRoles;
import com.lorrevio.common.db.DBUsers;
import com.lorrevio.common.utils.ResourceReader;

import java.sql.Connection;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Checks username and password, then puts the user and their roles into a new session.
 */
public class ExecuteLogon extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)
				throws Exception {
					
		// The connections which handle queries
		DBManager connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		
		// Check whether SSL is required
		ResourceReader app = new ResourceReader();
		app.readFile("/prog.properties");
		String useSSL = app.getProperty("useSSL");
		boolean logonSuccess = false; // boolean for login outcome
		
		// Return error if SSL is required but connection not secure
		if (useSSL != null && useSSL.equalsIgnoreCase("yes")) {
			// Only useSSL set to "yes" (in any case) gets here. A missing key or any other value
			// skips the HTTPS check.
			if (request.isSecure() == false) {
				request.setAttribute(Constants.ERROR_MESSAGE, "The request did not come through a secure HTTPS channel.");
				// The connection was taken before the SSL check, so it has to be given back on
				// this early return.
				connMgr.freeConnection("oracle", conn);
				return mapping.getInputForward();
			}
		}
		
		// Execute the user logon operation
		HashSet userRoles = null;
		String username = request.getParameter("username");
		String password = request.getParameter("password");
		
		if (conn != null) {
			try {
				DBUsers users = new DBUsers();
				// Check user + password
				if (users.checkUser(conn, username, password) == true) {
					logonSuccess = true;
					
					// 	store username and roles in the session
					// a session made before the logon is dropped, so that its id is not the one logged on
					HttpSession session = request.getSession(false);
					if (session != null) {
						session.invalidate();
					}
					session = request.getSession(true);
					session.setAttribute(Constants.SESSION_USER_NAME, username);
					
					// create and store roles set
					DBUserRoles dbUserRoles = new DBUserRoles();
					// Roles are read on the same connection before the finally block frees it.
					userRoles = dbUserRoles.getUserRoles(conn, username);
					session.setAttribute(Constants.SESSION_USER_ROLES, userRoles);
				} else {
					logonSuccess = false;
					request.setAttribute(Constants.ERROR_MESSAGE, "Invalid Username/Password combination.");
					// The finally block still runs on this return, so the connection is freed.
					return mapping.findForward("logonError");
				}
			} catch (Exception e) {
				// Any exception, even one after the password matched, sends the user back to the
				// input page.
				logonSuccess = false;
				request.setAttribute(Constants.ERROR_MESSAGE, "Exception occured during login.");
			} finally {
				connMgr.freeConnection("oracle", conn);
			}
		} else {
			// No connection was obtained, so there is nothing to free on this path.
			logonSuccess = false;
			request.setAttribute(Constants.ERROR_MESSAGE, "Could not get connection to database.");
			return mapping.findForward("genericError");
		}
		
		if (logonSuccess) {
			return mapping.findForward("success");
		} else {
			return mapping.getInputForward();
		}
	}
}
