/*
 * Checks that SessionFilter forwards a request for a guarded page that has no logged-on session to
 * /error/sessionError.jsp without calling the chain. Requests for listed pages, and requests whose
 * session holds a username, go on down the chain. init must run before doFilter, because the error
 * page dispatcher comes from the context passed to init.
 */
package com.lorrevio.common.servlet.filter;

import static org.mockito.Mockito.*;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

public class SessionFilterTest {

    private SessionFilter filter = new SessionFilter();
    private RequestDispatcher dispatcher = mock( RequestDispatcher.class );
    private HttpServletRequest request = mock( HttpServletRequest.class );
    private HttpServletResponse response = mock( HttpServletResponse.class );
    private FilterChain chain = mock( FilterChain.class );

    @Before
    public void init() throws Exception
    {
        FilterConfig config = mock( FilterConfig.class );
        ServletContext context = mock( ServletContext.class );
        when( config.getServletContext() ).thenReturn( context );
        when( context.getRequestDispatcher( "/error/sessionError.jsp" ) ).thenReturn( dispatcher );
        // The filter gets its error-page dispatcher through this config, so the forward can be
        // verified on the mock.
        filter.init( config );
    }

    @Test
    public void noSessionOnGuardedPageForwardsToSessionError() throws Exception
    {
        // An unstubbed getSession gives null on the mock, so this request has no session.
        when( request.getServletPath() ).thenReturn( "/workspace/userMenu.jsp" );
        filter.doFilter( request, response, chain );
        verify( dispatcher ).forward( request, response );
        // A forwarded request must not also reach the chain.
        verify( chain, never() ).doFilter( request, response );
    }

    @Test
    public void listedPageOrActiveSessionPasses() throws Exception
    {
        // /logon.do is one of the nonSessionFiles in sessionFilter.properties, so it passes with
        // no session.
        when( request.getServletPath() ).thenReturn( "/logon.do" );
        filter.doFilter( request, response, chain );

        HttpServletRequest logged = mock( HttpServletRequest.class );
        HttpSession session = mock( HttpSession.class );
        when( logged.getSession( false ) ).thenReturn( session );
        // A session holding a username lets a guarded page through.
        when( session.getAttribute( "username" ) ).thenReturn( "jane" );
        when( logged.getServletPath() ).thenReturn( "/workspace/userMenu.jsp" );
        filter.doFilter( logged, response, chain );

        verify( chain ).doFilter( request, response );
        verify( chain ).doFilter( logged, response );
        // Neither request may be forwarded to the error page.
        verifyNoInteractions( dispatcher );
    }
}
