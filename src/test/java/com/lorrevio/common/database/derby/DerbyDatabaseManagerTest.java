/*
 * Opens an embedded Derby database under target/derby, checks that its directory exists and that a
 * query runs, then closes the connection. A second open checks that the closed connection left no
 * transaction behind.
 */
package com.lorrevio.common.database.derby;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class DerbyDatabaseManagerTest {

	@Test
	public void openQueryAndCloseEmbeddedDatabase() throws Exception {
		Connection conn = DerbyDatabaseManager.getConnection("target/derby", "junitdb");
		assertTrue(new File("target/derby/junitdb").isDirectory());
		Statement stmt = conn.createStatement();
		// A Derby VALUES expression gives one row holding 42.
		ResultSet rset = stmt.executeQuery("values 6 * 7");
		rset.next();
		assertEquals(42, rset.getInt(1));
		rset.close();
		stmt.close();
		DerbyDatabaseManager.closeConnection(conn);
		assertTrue(conn.isClosed());

		// the closed connection holds no transaction any more, only the new one does
		conn = DerbyDatabaseManager.getConnection("target/derby", "junitdb");
		stmt = conn.createStatement();
		// Lists the open transactions of the database; a count of 1 is the transaction of this
		// connection alone.
		rset = stmt.executeQuery("select count(*) from syscs_diag.transaction_table");
		rset.next();
		assertEquals(1, rset.getInt(1));
		rset.close();
		stmt.close();
		DerbyDatabaseManager.closeConnection(conn);
	}
}
