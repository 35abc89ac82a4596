/*
 * Shared string keys: session attribute names for the logged-on user and their roles, two role
 * names, and the request key for error text.
 */
package com.lorrevio.common;

public class Constants {

	// Session constants
	public final static String SESSION_USER_NAME = "username";
	public final static String SESSION_USER_ROLES = "userRoles";
	
	// Roles constants
	public final static String ROLE_HOSTING_ADMIN = "HOSTING_ADMIN";
	public final static String ROLE_SERVICE_USER = "SERVICE_USER";
	
	// Error messages
	public static final String ERROR_MESSAGE = "errorMessage";
}
