/*
 * Loads a properties resource from the classpath and answers key lookups against it. readFile must
 * be called before getProperty.
 */
package com.lorrevio.common.utils;

import java.io.InputStream;
import java.util.Properties;

public class ResourceReader
{
	private Properties props = null;

	public ResourceReader()
	{
	}

	public void readFile( String fileName )
	{
		InputStream is = getClass().getResourceAsStream( fileName );
		// A fresh Properties is set before loading, so a failed load leaves it empty and every
		// lookup returns null.
		props = new Properties();

		try
		{
			// getResourceAsStream returns null for a missing resource, so load throws and the
			// message below is printed.
			props.load(is);
		}
		catch ( Exception e )
		{
			System.err.println( new StringBuffer( "Can't read the properties file. Make sure ").append(
				fileName ).append(" is in the CLASSPATH").toString() );

			return;
		}
	}

	public String getProperty( String propertyName )
	{
		return props.getProperty( propertyName );
	}

	static public void main(String[] args) {
          ResourceReader rd = new ResourceReader();
          // With no leading slash, the name resolves relative to this class's package.
          rd.readFile("registration.properties");
          System.out.println( rd.getProperty("addButton"));
	}
}
