/*
 * Turns one comma-separated property value from a classpath resource into a set of trimmed
 * strings, reading it through ResourceReader.
 */
package com.lorrevio.common.utils;

import java.util.HashSet;
import java.util.StringTokenizer;

public class PropertyReader
{
    public HashSet populatePermittedFiles( String propertyFilename, String propertyName )
    {
        ResourceReader app  = new ResourceReader();
        HashSet permittedFiles = null;
        app.readFile( propertyFilename );
        String files = app.getProperty( propertyName );
        StringTokenizer st = new StringTokenizer (files, "," );
        String str = null;
        while (st.hasMoreTokens())
        {
            // The set is created only when the first token appears, so a value with no tokens,
            // such as ",,", yields null rather than an empty set.
            if( permittedFiles == null )
                permittedFiles = new HashSet();
            str = st.nextToken();
            // Trimming lets "a.jsp, b.jsp" produce "a.jsp" and "b.jsp" without the leading space.
            str = str.trim();
            permittedFiles.add( str );
        }
        return permittedFiles;
    }
}
