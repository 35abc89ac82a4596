/*
 * Checks the pooling of DBManager: the instance is shared, a freed connection comes back, an idle
 * connection killed on the server is replaced, and an unknown pool yields null.
 */
package com.lorrevio.common.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class DBManagerTest {

	@Test
	public void freedConnectionIsHandedOutAgain() throws Exception {
		DBManager connMgr = DBManager.getInstance();
		assertSame(connMgr, DBManager.getInstance());
		Connection conn = connMgr.getConnection("oracle");
		assertNotNull(conn);
		connMgr.freeConnection("oracle", conn);
		// The freed connection is handed out again rather than a new one.
		assertSame(conn, connMgr.getConnection("oracle"));
		// Freed again, so the pool keeps it for later tests.
		connMgr.freeConnection("oracle", conn);
	}

	@Test
	public void droppedIdleConnectionIsReplaced() throws Exception {
		DBManager connMgr = DBManager.getInstance();
		Connection dropped = connMgr.getConnection("oracle");
		Connection other = connMgr.getConnection("oracle");
		Statement stmt = dropped.createStatement();
		// connection_id() and kill are MySQL statements; kill ends the server session of dropped.
		ResultSet rset = stmt.executeQuery("select connection_id()");
		rset.next();
		long id = rset.getLong(1);
		stmt.close();
		connMgr.freeConnection("oracle", dropped);

		stmt = other.createStatement();
		stmt.execute("kill " + id);
		stmt.close();
		// Idle list is now dropped, other: the next get takes other, the one after that finds
		// dropped invalid, closes it and opens a new connection.
		connMgr.freeConnection("oracle", other);

		Connection conn = connMgr.getConnection("oracle");
		Connection fresh = connMgr.getConnection("oracle");
		assertNotSame(dropped, fresh);
		assertTrue(fresh.isValid(5));
		connMgr.freeConnection("oracle", conn);
		connMgr.freeConnection("oracle", fresh);
	}

	@Test
	public void unknownPoolGivesNoConnection() {
		// With no nosuchpool.url property the driver manager fails, and getConnection returns
		// null.
		assertNull(DBManager.getInstance().getConnection("nosuchpool"));
	}
}
