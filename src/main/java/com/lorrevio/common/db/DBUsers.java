/*
 * Reads and writes user records over JDBC for a servlet application, mostly in the users table,
 * with a few queries on user_details and auctionbatch. Each instance also serves as a record
 * holder: its public fields carry one user's profile, filled by getUserData, getUserNames or the
 * request-reading update methods. Many lookups come in two forms. One takes the caller's
 * Connection; a wrapper borrows a connection named "oracle" from the DBManager singleton, calls
 * the first form and frees it. Only update and checkAndSetUserAuthorization commit; the other
 * writes leave transaction control to the caller.
 */
package com.lorrevio.common.db;

import com.lorrevio.common.utils.ResourceReader;
import com.lorrevio.common.utils.SessionManagement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * An instance is not bound to one row, and the same object can be reused for unrelated calls.
 * connMgr is reassigned from DBManager.getInstance() on every wrapper call, so it only holds the
 * manager fetched most recently.
 */
public class DBUsers {
	
    /** database connection manager */
	private DBManager connMgr;

	/** id of user*/
	public long id;
	/**username*/
	public String userName;
	/** First name of registered user */
	public String firstName;
	/** Last name of registered user */
	public String lastName;
	/** Email id of registered user */
	public String email;
	/** company of registered user */
	public String company;
	/** address 1 of registered user */
	public String address1;
	/** address 2 of registered user */
	public String address2;
	/** city of registered user */
	public String city;
	/** state of registered user */
	public String state;
	/** zip code of registered user */
	public String zip;
	/** phone number of registered user */
	public String phone;
	/** password entered by user */
	public String password;
	
	// selectUserData
	public DBUsers getUserData(String uname, Connection conn) throws SQLException {
		// The result goes into a fresh object, not this one. When no row matches, the caller gets
		// id 0 and null strings. When several rows match, the loop overwrites the fields, so the
		// last row wins. userName and password are never filled here.
		DBUsers dbu = new DBUsers();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String queryString = "select * from users where username = ?";
		// create Statement for querying database
		stmt = conn.prepareStatement(queryString);
		stmt.setString(1, uname);

		// query database and process results
		rs = stmt.executeQuery();
		try {
			while(rs.next()){
				
				dbu.id = rs.getLong( "ID" );
				dbu.firstName = rs.getString( "FIRST_NAME" );
				dbu.lastName = rs.getString( "LAST_NAME" );
				dbu.email = rs.getString( "EMAIL" );
				dbu.company = rs.getString( "COMPANY" );
				dbu.address1 = rs.getString( "ADDRESS1" );
				dbu.address2 = rs.getString( "ADDRESS2" );
				dbu.city = rs.getString( "CITY" );
				dbu.state = rs.getString( "STATE" );
				dbu.zip = rs.getString( "ZIP" );
				dbu.phone = rs.getString( "PHONE" );
		
			}// end while
		}finally{
			if (rs != null){
				rs.close();
			}
			if (stmt != null){
				stmt.close();
			}
		}
		return dbu;
	}
	
	// updateUserData
	public void updateUserData(HttpServletRequest request, Connection conn, String userName) throws SQLException, Exception {
		// Copies the profile parameters into this object's fields and then writes the same values
		// to the row whose USERNAME equals the userName argument. Any earlier values in those
		// fields are lost.
		PreparedStatement preStmt = null;
		/*
		 * read profile values from request
		 */
		this.firstName = request.getParameter("firstName");
		this.lastName = request.getParameter("lastName");
		this.email = request.getParameter("email");
		// A missing company or address2 parameter is stored as an empty string. The other fields
		// keep whatever getParameter returns, null included.
		this.company = request.getParameter("company") == null ? "": request.getParameter("company");
		this.address1 = request.getParameter("address1");
		this.address2 = request.getParameter("address2") == null ? "" : request.getParameter("address2");
		this.city = request.getParameter("city");
		this.state = request.getParameter("state");
		this.zip = request.getParameter("zip");
		this.phone = request.getParameter("phone");
		
		/*
		 * set update SQL query to update the records
		 */
		StringBuffer strBuffer = new StringBuffer("update users set ");
		strBuffer.append("FIRST_NAME = ?, ");
		strBuffer.append("LAST_NAME = ?, ");
		strBuffer.append("EMAIL = ?, ");
		strBuffer.append("COMPANY = ?, ");
		strBuffer.append("ADDRESS1 = ?, ");
		strBuffer.append("ADDRESS2 = ?, ");
		strBuffer.append("CITY = ?, ");
		strBuffer.append("STATE = ?, ");
		strBuffer.append("ZIP = ?, ");
		strBuffer.append("PHONE = ?");
		strBuffer.append(" where USERNAME = ?");
		
		String SQLString = strBuffer.toString();
		
		

		try {
			// update records into users table
			preStmt = conn.prepareStatement(SQLString);
			// Indexes follow the SET order built above: 1 to 10 are the profile columns and 11 is
			// the WHERE username. Adding a column means renumbering that last index.
			preStmt.setString(1, this.firstName);
			preStmt.setString(2, this.lastName);
			preStmt.setString(3, this.email);
			preStmt.setString(4, this.company);
			preStmt.setString(5, this.address1);
			preStmt.setString(6, this.address2);
			preStmt.setString(7, this.city);
			preStmt.setString(8, this.state);
			preStmt.setString(9, this.zip);
			preStmt.setString(10, this.phone);
			preStmt.setString(11, userName);

			// No commit is issued here. Whether the change persists depends on the connection's
			// auto-commit setting or on a later commit by the caller.
			preStmt.executeUpdate();
		} finally {
			if (preStmt != null) {
				preStmt.close();
			}
		}
	}
	
	/**
	 * Changes the session user's password only when the oldPassword parameter equals the stored
	 * value. It returns true once the update has run, and false when there is no row or the old
	 * password differs. The user name comes from SessionManagement, not from the request. It is
	 * left in this.userName, and the old password is left in this.password.
	 */
	public boolean updatePassword(HttpServletRequest request, Connection conn) throws SQLException, Exception {
		boolean isPasswordUpdated = false;
		PreparedStatement preStmt = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dbPassword = null;
		SessionManagement sm = new SessionManagement();
		this.userName = sm.getSessionUser(request);
		String getPasswordQueryString = "select password from users where USERNAME = ?";
		/*
		 * read oldPassword and newPassword values from request
		 */
		this.password = request.getParameter("oldPassword");
		// An absent newPassword parameter becomes the empty string, and that is the value written
		// if the check below passes.
		String newPassword = request.getParameter("newPassword") == null ? "" : request.getParameter("newPassword");
		
		try{
			// create Statement for querying database
			stmt = conn.prepareStatement(getPasswordQueryString);
			stmt.setString(1, this.userName);
			rs = stmt.executeQuery();
			/*
			 * retrive password from retrieved result
			 */
			while(rs.next()){
				dbPassword = rs.getString(1);
			}
			// dbPassword stays null when no row matched, so an unknown user takes the false
			// branch. The comparison is exact string equality, so a null oldPassword also fails.
			if(dbPassword != null && dbPassword.equals(this.password)){
				StringBuffer strBuffer = new StringBuffer("update users set ");
				strBuffer.append("PASSWORD = ? ");
				strBuffer.append(" where USERNAME = ?");

				String SQLString = strBuffer.toString();

				
				// update records into users table
				preStmt = conn.prepareStatement(SQLString);
				preStmt.setString(1, newPassword);
				preStmt.setString(2, this.userName);

				preStmt.executeUpdate();
				isPasswordUpdated = true;
			} else 
				isPasswordUpdated = false;
		} finally {
			// All three resources are closed here. preStmt is non-null only when the update branch
			// ran.
			if(rs != null){
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (preStmt != null) {
				preStmt.close();
			}
		}
		return isPasswordUpdated;
	}

	/**
	 * The password is left out of the text. Fields never set print as null.
	 */
	public String toString(){
		return new StringBuffer("id: ")
					   .append(this.id)
					   .append(", userName: ")
					   .append(this.userName)
					   .append(", firstName: ")
					   .append(this.firstName)
					   .append(", lastName: ")
					   .append(this.lastName)
					   .append(", email: ")
					   .append(this.email)
					   .append(", company: ")
					   .append(this.company)
					   .append(", address1: ")
					   .append(this.address1)
					   .append(", address2: ")
					   .append(this.address2)
					   .append(", city: ")
					   .append(this.city)
					   .append(", state: ")
					   .append(this.state)
					   .append(", zip: ")
					   .append(this.zip)
					   .append(", phone: ")
					   .append(this.phone)
					   .append(".")
					   .toString();
	}
	
	/**
	 * Inserts one users row from request parameters and commits nothing. It reads prog.properties
	 * through ResourceReader before building the statement.
	 */
	public void insert( HttpServletRequest request, Connection conn )
	throws SQLException {

		ResourceReader app = new ResourceReader();

		PreparedStatement preStmt = null;
		String firstName = request.getParameter("firstName");
		String lastName = request.getParameter("lastName");
		String email = request.getParameter("email");
		String company = request.getParameter("company");
		String address1 = request.getParameter("address1");
		String address2 = request.getParameter("address2");
		String city = request.getParameter("city");
		String state = request.getParameter("state");
		String zip = request.getParameter("zip");
		String phone = request.getParameter("phone");
		String username = request.getParameter("username");
		String password = request.getParameter("password");
		
		//reads database brand
		app.readFile("/prog.properties");
		app.getProperty("databaseBrand");
		
		// construct SQL insert statement
		String SQLString = "insert into users values(id, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		// The insert names no columns. The first value is written as id, and the twelve
		// placeholders bind, in order, to the table's columns after it: first name through phone,
		// then username and password. The values line up only if the table's column order matches
		// that sequence.
		try {
			// insert record into users table
			preStmt = conn.prepareStatement( SQLString );
			preStmt.setString( 1, firstName );
			preStmt.setString( 2, lastName );
			preStmt.setString( 3, email );
			preStmt.setString( 4, company );
			preStmt.setString( 5, address1 );
			preStmt.setString( 6, address2 );
			preStmt.setString( 7, city );
			preStmt.setString( 8, state );
			preStmt.setString( 9, zip );
			preStmt.setString( 10, phone );
			preStmt.setString( 11, username );
			preStmt.setString( 12, password );
			preStmt.executeUpdate();
		}
		finally
		{
			preStmt.close();
		}
	}
	
	/**
	 * Draws the next value of USERSEQUENCE through the Oracle DUAL table. Every call advances the
	 * sequence, so a value that is fetched and never used is skipped for good. It returns 0 if the
	 * query yields no row.
	 */
	public long getNextUserSequence (Connection conn )
	throws SQLException
	{
		/* Get the next value of the user sequence */
		String SQLString = new String ("SELECT USERSEQUENCE.NEXTVAL FROM DUAL");
		long nextSequence = 0;
		Statement stmt = conn.createStatement ();
		ResultSet rset = stmt.executeQuery (SQLString);
		while (rset.next())
		{
			// The value is read with getInt, so its usable range is that of int even though the
			// method returns long.
			nextSequence = rset.getInt(1);
		}
		rset.close();
		stmt.close();
		return nextSequence;
	}

	/**
	 * Writes profile parameters for the user named by the session attribute "username" and then
	 * commits. Unlike updateUserData, it passes null parameters through unchanged and does not
	 * touch this object's fields.
	 */
	public void update( HttpServletRequest request, Connection conn)
	throws SQLException,ClassNotFoundException
	{
		// get input values

		HttpSession session = request.getSession(true);

		// getSession(true) creates a session if none exists. In that case username is null, and
		// "where username = NULL" matches no row.
		String username = (String) session.getAttribute("username");

		String	firstName	= request.getParameter("firstName");
		String	lastName	= request.getParameter("lastName");
		String	email	= request.getParameter("email");
		String	company	= request.getParameter("company");
		String	address1	= request.getParameter("address1");
		String	address2	= request.getParameter("address2");
		String	city	= request.getParameter("city");
		String	state	= request.getParameter("state");
		String	zip	= request.getParameter("zip");
		String	phone	= request.getParameter("phone");

		// construct USERS table update statement
		StringBuffer strBuffer = new StringBuffer ("update users set ");
		strBuffer.append ("last_name = ?, ");
		strBuffer.append ("first_name = ?, ");
		strBuffer.append ("email = ?, ");
		strBuffer.append ("company = ?, ");
		strBuffer.append ("address1 = ?, ");
		strBuffer.append ("address2 = ?, ");
		strBuffer.append ("city = ?, ");
		strBuffer.append ("state = ?, ");
		strBuffer.append ("zip = ?, ");
		strBuffer.append ("phone = ?");
		strBuffer.append (" where username = ?");

		String SQLString = strBuffer.toString();

		PreparedStatement preStmt = conn.prepareStatement( SQLString );
		// This statement's SET clause lists last_name before first_name, so index 1 takes lastName
		// and index 2 takes firstName.
		preStmt.setString(1, lastName);
		preStmt.setString(2, firstName);
		preStmt.setString(3, email);
		preStmt.setString(4, company);
		preStmt.setString(5, address1);
		preStmt.setString(6, address2);
		preStmt.setString(7, city);
		preStmt.setString(8, state);
		preStmt.setString(9, zip);
		preStmt.setString(10, phone);
		preStmt.setString(11, username);

		// update USERS table
		preStmt.executeUpdate();

		// commit database changes
		conn.commit();

		preStmt.close();
	}

	/**
	 * Returns true only when a users row for username exists and its password equals the given
	 * one. When no row is found, dbpassword stays null and equals returns false. A null password
	 * argument throws NullPointerException instead.
	 */
	public boolean checkUser(Connection conn, String username, String password)
	throws SQLException
	{
		/* Checks for user and verifies password */
		String dbpassword = null;
		String SQLString = new String("select password from users "
										+ "where username = ?");
		boolean result = false;
		PreparedStatement preStmt = conn.prepareStatement (SQLString);
		preStmt.setString (1, username);
		ResultSet rset = preStmt.executeQuery ();
		try{
			while (rset.next())
			{
				dbpassword = rset.getString(1);
			}
			if (password.equals(dbpassword))
			{
				result = true;
			}
		}finally{
			if (rset != null)
			{
				rset.close();
			}
			if (preStmt != null)
			{
				preStmt.close();
			}
		}
		return result;
	}

	/**
	 * The connection is freed in finally, so it goes back to the manager even when the check
	 * throws.
	 */
	public boolean checkUser(String username, String password)
	throws SQLException
	{
		connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		boolean result = false;
		try{
			result = checkUser(conn, username, password);
		}finally{
			connMgr.freeConnection("oracle", conn);
		}
		return result;
	}

	/**
	 * Returns true when users has no rows. Only one next() call is made, so the first row found
	 * decides the result.
	 */
	public boolean firstUser(Connection conn)
	throws SQLException
	{
		/* Check if we have no users (First User) */
		String SQLString = new String("select username from users");
		boolean result = true;
		PreparedStatement preStmt = conn.prepareStatement (SQLString);
		ResultSet rset = preStmt.executeQuery ();
		if (rset.next())
		{
			result = false;
		}
		if (rset != null)
		{
			rset.close();
		}
		if (preStmt != null)
		{
			preStmt.close();
		}
		return result;
	}

	/**
	 * Returns 0 when no user matches. With several matches, the id of the last row read is
	 * returned.
	 */
	public int getUserId(Connection conn, String username) throws SQLException {
		/* Fetch the id of 'username' */
		int user_id = 0;
		String SQLString = new String("select id from users " + "where username = ?");
		PreparedStatement preStmt = null;
		ResultSet rset = null;
		try {
			preStmt = conn.prepareStatement(SQLString);
			preStmt.setString(1, username);
			rset = preStmt.executeQuery();

			while (rset.next()) {
				user_id = rset.getInt(1);
			}
		} finally {
			if (rset != null) {
				rset.close();
			}
			if (preStmt != null) {
				preStmt.close();
			}
		}
		return user_id;
	}

	/**
	 * Wrapper that runs the lookup on a borrowed "oracle" connection and frees it in finally.
	 */
	public int getUserId (String username) throws SQLException
	{
		connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		int user_id;
		try{
			user_id = getUserId (conn, username);
		}finally{
			connMgr.freeConnection("oracle", conn);
		}
		return user_id;
	}

	/**
	 * Runs getUsers(Connection) on a borrowed "oracle" connection, then hands the connection back
	 * to the manager.
	 */
	public Vector getUsers() throws SQLException
	{
		connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		Vector users = getUsers (conn);
		connMgr.freeConnection("oracle", conn);
		return users;
	}

	/**
	 * Returns username strings sorted by username, or an empty Vector when the table has no rows.
	 */
	public Vector getUsers (Connection conn)
	throws SQLException
	{
		/* Fetch a list of users */
		String SQLString = new String("select username from users order by username");
		Vector users = new Vector ();
		PreparedStatement preStmt = conn.prepareStatement (SQLString);
		ResultSet rset = preStmt.executeQuery ();
		while (rset.next())
		{
			users.add (rset.getString(1));
		}
		if (rset != null)
		{
			rset.close();
		}
		if (preStmt != null)
		{
			preStmt.close();
		}
		return users;
	}

	/**
	 * Any matching row sets userExists. The loop only counts presence and reads no column.
	 */
	public boolean checkUser( Connection conn, String username ) throws SQLException {
		/* Checks whether the user exists */
		String SQLString = new String("select username from users " + "where username = ?");
		boolean userExists = false;
		PreparedStatement preStmt = conn.prepareStatement(SQLString);
		preStmt.setString(1, username);
		ResultSet rset = preStmt.executeQuery();

		while (rset.next()) {
			userExists = true;
		}
		rset.close();
		preStmt.close();
		return userExists;
	}

	/**
	 * Succeeds only when a user_details row for the requested username matches three tests: the
	 * password equals the password parameter, the authorizationCode parameter equals that row's
	 * userid in decimal, and reg_status is 0. For example, userid 4711 needs authorizationCode
	 * "4711". On success reg_status is rewritten to 2. The connection is committed on both
	 * outcomes.
	 */
	public boolean checkAndSetUserAuthorization (Connection conn, HttpServletRequest request)
	throws SQLException, ClassNotFoundException
	{
		String dbPassword;
		String dbCreditCard = null;
		int dbRegStatus = -1;
		int regStatus = 0;
		boolean result = false;

		String username = request.getParameter("username");
		String password = request.getParameter("password");
		String authorizationCode = request.getParameter("authorizationCode");

		PreparedStatement preStmt = conn.prepareStatement
			("select userid, password, reg_status, creditcard from user_details where username = ?");
		preStmt.setString (1, username);
		ResultSet rset = preStmt.executeQuery ();
		while (rset.next())
		{
			long dbUserId = rset.getLong(1);
			dbPassword = rset.getString(2);
			dbRegStatus = rset.getInt(3);
			dbCreditCard = rset.getString(4);

			// password and authorizationCode are dereferenced here, so a missing request parameter
			// throws NullPointerException as soon as a row is found.
			if (password.equals(dbPassword) &&
					authorizationCode.equals(Long.toString(dbUserId)) &&
					dbRegStatus == 0)
			{
				/* success */
				result = true;
			}
		}
		// dbCreditCard holds the value from the last row read, which matters only if several rows
		// share the username.
		if (result)
		{
			/* deal with regStatus */
			if (dbCreditCard != null)
			{
				if (! dbCreditCard.equals(""))
				{
					regStatus = 2;
				}
				else
				{
					regStatus = 2;
				}
			}
			else
			{
				regStatus = 2;
			}

			/* Store the new reg_status for the user */

			PreparedStatement preStmt2 = conn.prepareStatement ("update user_details set reg_status = ? "
																+ "where username = ?");
			preStmt2.setInt (1, regStatus);
			preStmt2.setString (2, username);
			preStmt2.executeUpdate ();
			preStmt2.close ();
		}
		preStmt.close ();
		rset.close ();
		// The commit runs after both resources are closed and covers the reg_status update when
		// one was made.
		conn.commit ();
		return result;
	}

	/**
	 * Looks up the email of the seller of an auction batch by joining user_details.username to
	 * auctionbatch.seller. batchId is appended to the SQL as a decimal number; for example, 12
	 * gives "batchid = 12". It returns an empty string when nothing matches.
	 */
	public String getEmail (Connection conn, long batchId) throws SQLException {
		/* Fetch email for 'batchId' */
		String SQLString = new String(new StringBuffer("select email from user_details, auctionbatch "
													+ "where username = seller and batchid = ").append(batchId)
															.toString());
		String email = new String();
		Statement stmt = null;
		ResultSet rset = null;
		try {
			stmt = conn.createStatement();
			rset = stmt.executeQuery(SQLString);

			while (rset.next()) {
				email = rset.getString(1);
			}
		} finally {
			if (rset != null) {
				rset.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return email;
	}

	/**
	 * Returns null when no users row has this id. With several matches, the last row read wins.
	 */
	public String getUsername (Connection conn, long user_id) throws SQLException
	{
		/* Fetch username for 'user_id' */
		String username = null;
		String SQLString = new String("select username from users where id = ?");
		PreparedStatement preStmt = null;
		ResultSet rset = null;
		try{
			preStmt = conn.prepareStatement (SQLString);
			preStmt.setLong (1, user_id);

			rset = preStmt.executeQuery ();
			while (rset.next())
			{
				username = rset.getString(1);
			}
		}finally{
			if (rset != null)
			{
				rset.close();
			}
			if (preStmt != null)
			{
				preStmt.close();
			}
		}
		return username;
	}

	/**
	 * Wrapper that runs the lookup on a borrowed "oracle" connection and frees it in finally.
	 */
	public String getUsername (long user_id) throws SQLException
	{
		connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		String username = null;
		try{
			username = getUsername (conn, user_id);
		}finally{
			connMgr.freeConnection("oracle", conn);
		}
		return username;
	}

	/**
	 * found separates a missing user from a row whose password column is null. When no row exists,
	 * the method throws an Exception naming the user. That happens after the finally block has
	 * closed the statement and freed the connection.
	 */
	public String getPassword (String username) throws SQLException, Exception
	{
		connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		String dbpassword = new String();
		String SQLString = new String("select password from users where username = ?");
		boolean found = false;

		PreparedStatement preStmt = conn.prepareStatement (SQLString);
		preStmt.setString (1, username);

		ResultSet rset = preStmt.executeQuery ();
		try{
			while (rset.next())
			{
				dbpassword = rset.getString(1);
				found = true;
			}
		}finally{
			if (rset != null)
			{
				rset.close();
			}
			if (preStmt != null)
			{
				preStmt.close();
			}
			connMgr.freeConnection("oracle", conn);
		}
		if (! found)
		{
			throw new Exception (new StringBuffer("User (").append(username)
															.append(")does not exist in the database")
															.toString());
		}
		return dbpassword;
	}

	/**
	 * Returns an empty string when no row has this id, and null when the row's company column is
	 * null. The connection is freed in the finally block.
	 */
	public String getCompanyName (long user_id) throws SQLException, Exception {
		/* Fetch company name for 'user_id' */
		connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		String company = new String();
		String SQLString = new String("select company from users where id = ?");
		PreparedStatement preStmt = conn.prepareStatement(SQLString);
		preStmt.setLong(1, user_id);
		ResultSet rset = preStmt.executeQuery();
		try {
			while (rset.next()) {
				company = rset.getString(1);
			}
		} finally {
			if (rset != null) {
				rset.close();
			}
			if (preStmt != null) {
				preStmt.close();
			}
			connMgr.freeConnection("oracle", conn);
		}
		return company;
	}

	/**
	 * Runs getUserNames(Connection) on a borrowed "oracle" connection, then hands the connection
	 * back.
	 */
	public ArrayList getUserNames() throws SQLException
	{
		connMgr = DBManager.getInstance();
		Connection conn = connMgr.getConnection("oracle");
		ArrayList users = getUserNames (conn);
		connMgr.freeConnection("oracle", conn);
		return users;
	}

	/**
	 * Builds one DBUsers per row, filling only userName, firstName and lastName, ordered by first
	 * name. The other fields keep their defaults, so id stays 0.
	 */
	public ArrayList getUserNames (Connection conn)
	throws SQLException
	{
		/* Fetch a list of users */
		String SQLString = new String("select username, first_name, last_name from users order by first_name");
		ArrayList users = new ArrayList ();
		DBUsers dbu = null;
		PreparedStatement preStmt = conn.prepareStatement (SQLString);
		ResultSet rset = preStmt.executeQuery ();
		while (rset.next())
		{
			dbu = new DBUsers();
			dbu.userName = rset.getString(1);
			dbu.firstName = rset.getString(2);
			dbu.lastName = rset.getString(3);
			users.add(dbu);
		}
		if (rset != null)
		{
			rset.close();
		}
		if (preStmt != null)
		{
			preStmt.close();
		}
		return users;
	}
}
