/*
 * Reads login state stored in the HTTP session. A "username" attribute marks an active session,
 * and a "userRoles" set holds role names. isSessionActive and getSessionUser both look up the
 * username without creating a session. The only difference is that getSessionUser throws
 * SessionExpiredException where isSessionActive returns false. getHomeURL uses hasRole to choose
 * the admin or user menu under the configured web application path.
 */
package com.lorrevio.common.utils;

import com.lorrevio.common.exception.SessionExpiredException;

import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SessionManagement
{
    public boolean hasRole( HttpServletRequest request, String role_name )
    {
        // Passing true creates a session when none exists, so a role check on a new visitor starts
        // an empty session and returns false.
        HttpSession session = request.getSession( true );
        boolean result = false;

        if ( session != null )
        {
            // The attribute must be stored as a HashSet, or this cast throws ClassCastException.
            HashSet userRoles = (HashSet) session.getAttribute( "userRoles" );
            if ( userRoles != null )
            {
                if ( userRoles.contains( role_name ) )
                    result = true;
            }
        }

        return result;
    }

    public String getSessionUser( HttpServletRequest request ) throws SessionExpiredException
    {
        // Passing false avoids creating a session just to find that no user is logged in.
        HttpSession session = request.getSession( false );
        String username = null;

        if ( session != null )
            username = (String) session.getAttribute( "username" );

        if ( username == null )
            throw new SessionExpiredException( "The current session of the user has expired" );

        return username;
    }

    public String getHomeURL( HttpServletRequest request )
    {
        String homeURL      = null;
        ResourceReader app  = new ResourceReader();

        app.readFile( "/prog.properties" );
        String webApplicationPath  = app.getProperty( "webApplicationPath" );
        String hostname            = app.getProperty( "hostname" );
        String httpPort            = app.getProperty( "httpPort" );

        // Example: with webApplicationPath "app", a HOSTING_ADMIN gets
        // "/app/workspace/adminMenu.jsp" and anyone else gets "/app/workspace/userMenu.jsp".
        if( hasRole( request, "HOSTING_ADMIN" ) )
            homeURL = new StringBuffer("/").append(webApplicationPath).append("/workspace/adminMenu.jsp").toString();
        else
            homeURL = new StringBuffer("/").append(webApplicationPath).append("/workspace/userMenu.jsp").toString();

        return homeURL;
    }

    public boolean isSessionActive( HttpServletRequest request )
    {
        // Uses the same test as getSessionUser: a session exists and its username attribute is
        // non-null.
        HttpSession session = request.getSession( false );
        String username = null;
        boolean isActive = false;

        if ( session != null )
            username = (String) session.getAttribute( "username" );

        if ( username != null )
            isActive = true;

        return isActive;

    }

}
