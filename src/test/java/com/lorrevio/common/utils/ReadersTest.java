/*
 * Checks the utility readers: PropertyReader turns a property into a set of file paths, and
 * ResourceReader.main prints a label.
 */
package com.lorrevio.common.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ReadersTest {

    @Test
    public void populatePermittedFilesSplitsAndTrims()
    {
        HashSet files = new PropertyReader().populatePermittedFiles( "/sessionFilter.properties", "nonSessionFiles" );
        // The set must hold exactly these three paths, with no blanks or duplicates.
        assertEquals( new HashSet( Arrays.asList( new String[] { "/logon.jsp", "/logon.do", "/error/sessionError.jsp" } ) ), files );
    }

    @Test
    public void resourceReaderMainPrintsAddButtonLabel()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output; the finally block restores it even if main throws.
        System.setOut( new PrintStream( printed ) );
        try
        {
            ResourceReader.main( new String[0] );
        }
        finally
        {
            System.setOut( out );
        }
        // trim drops the line ending that println adds.
        assertEquals( "Register", printed.toString().trim() );
    }
}
