/*
 * Checked exception thrown when a request's session carries no username.
 */
package com.lorrevio.common.exception;

public class SessionExpiredException extends Exception
{
    public SessionExpiredException()
    {
        super();
    }

    public SessionExpiredException( String msg )
    {
        super( msg );
    }
}
