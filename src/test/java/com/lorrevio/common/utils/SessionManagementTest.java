/*
 * Checks SessionManagement: the home page follows the role in the session, and a request without a
 * session user throws SessionExpiredException.
 */
package com.lorrevio.common.utils;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.lorrevio.common.exception.SessionExpiredException;

import java.util.Collections;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class SessionManagementTest {

    private SessionManagement sm = new SessionManagement();

    private HttpServletRequest requestWithRole( String role )
    {
        HttpServletRequest request = mock( HttpServletRequest.class );
        HttpSession session = mock( HttpSession.class );
        // Only getSession(true) is stubbed, so the code under test must ask for the session with
        // true.
        when( request.getSession( true ) ).thenReturn( session );
        // The roles are stored under "userRoles" as a set holding just the one role.
        when( session.getAttribute( "userRoles" ) ).thenReturn( new HashSet( Collections.singleton( role ) ) );
        return request;
    }

    @Test
    public void homeURLFollowsRole()
    {
        // HOSTING_ADMIN leads to the admin menu, SERVICE_USER to the user menu.
        assertEquals( "/security/workspace/adminMenu.jsp", sm.getHomeURL( requestWithRole( "HOSTING_ADMIN" ) ) );
        assertEquals( "/security/workspace/userMenu.jsp", sm.getHomeURL( requestWithRole( "SERVICE_USER" ) ) );
    }

    @Test( expected = SessionExpiredException.class )
    public void sessionUserWithoutSessionExpires() throws Exception
    {
        // A bare mock request answers null for its session, so there is no session user to read.
        sm.getSessionUser( mock( HttpServletRequest.class ) );
    }
}
