/*
 * Servlet filter that lets a request through when its session holds a username, or when its
 * servlet path is in the nonSessionFiles list. Any other request goes to the session error page,
 * or gets a 204 No Content reply when the container has no dispatcher for that page. init must run
 * before doFilter, because init reads the property files and fills the permitted-path set and
 * forward target that doFilter relies on. Each request gets a fresh SessionManagement for the
 * session check.
 */
package com.lorrevio.common.servlet.filter;

import com.lorrevio.common.utils.PropertyReader;
import com.lorrevio.common.utils.ResourceReader;
import com.lorrevio.common.utils.SessionManagement;

import java.io.IOException;
import java.util.HashSet;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionFilter implements Filter
{
    private FilterConfig config = null;
    String webApplicationPath   = null;
    String hostname             = null;
    String httpPort             = null;
    String baseURL              = null;
    String forwardURL           = null;
    private HashSet permittedFiles = null;

    public SessionFilter()
    {
    }

    public void init( FilterConfig config )
        throws ServletException
    {
        this.config = config;
        ResourceReader app  = new ResourceReader();
        PropertyReader pr   = new PropertyReader();
        app.readFile( "/prog.properties" );
        webApplicationPath  = app.getProperty( "webApplicationPath" );
        hostname            = app.getProperty( "hostname" );
        httpPort            = app.getProperty( "httpPort" );
        baseURL = new StringBuffer("http://").append(hostname).append(":").
            append(httpPort).append("/").append(webApplicationPath).toString();
        // Context-relative path, resolved through the servlet context in doFilter rather than as a
        // full URL.
        forwardURL = "/error/sessionError.jsp";
        String propertyFile = "/sessionFilter.properties";
        String propertyName = "nonSessionFiles";
        // Comma-separated entries from /sessionFilter.properties, trimmed, become the set of
        // servlet paths that need no session.
        permittedFiles      = pr.populatePermittedFiles( propertyFile, propertyName );
    }

    public void destroy()
    {
        config = null;
    }
    public void doFilter( ServletRequest request, ServletResponse response, FilterChain chain )
        throws IOException, ServletException
    {
        SessionManagement sm = new SessionManagement();
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse res = (HttpServletResponse) response;

        if ( ! sm.isSessionActive( req ) )
        {
            // The servlet path is matched exactly as returned, so an entry such as "/login.jsp"
            // only admits that exact path.
            String requestFile = req.getServletPath();
            System.out.println(new StringBuffer( "req path: " ).append(
                    requestFile ).toString() );
            if ( permittedFiles.contains( requestFile ) )
            {
                System.out.println( "req path contains perm files" );
                chain.doFilter( request, response );
            }
            else
            {
                // No active session: send the request to the session error page
                try
                {
                    RequestDispatcher dispatcher = config.getServletContext().getRequestDispatcher( forwardURL );

                    if ( dispatcher == null )
                    {
                        // Reached when the container returns no dispatcher for the error page.
                        res.sendError( HttpServletResponse.SC_NO_CONTENT );
                    }
                    else
                    {
                        dispatcher.forward( request, response );
                    }
                }
                catch ( Exception e )
                {
                }
            }
        }
        else
        {
            // A username in the session marks it active, so the request continues down the chain
            // unchanged.
            chain.doFilter( request, response );
        }
    }
}
