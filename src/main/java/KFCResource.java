import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Holds one ResourceBundle per language named in nlsBundles, looked up by that language name.
 */
public class KFCResource  
{
	boolean		Status;
	
	String[]	language;
	String		nlsBundles;
	static	ResourceBundle	resource_en;
	static	ResourceBundle	resource_Default;
	ResourceBundle[]		resourceBundles;
	
	private KFCservlet		servletMain;
	
	public KFCResource (KFCservlet servlet, String nlsBundles)
	{
		int				loadingDefault = 0;
		String			baseName = "KFCResourceBundle"; /* no namespace */
		String			methodName = ("[KFCResource:KFCResource] ");
	
		try
		{
			servletMain = servlet;
			servletMain.debugLog (null, 2, methodName, "Entry: ");
			Status = true;

			this.nlsBundles = nlsBundles;
			
			// nlsBundles is a "^"-separated list of "name,code,country" entries, such as
			// "english,en,US^french,fr,FR". An entry with fewer than three fields makes nextToken
			// throw NoSuchElementException, which this constructor does not catch.
			StringTokenizer	bundleSet = new StringTokenizer (nlsBundles, "^");
			int numberOfNlsBundles = bundleSet.countTokens ();

			resourceBundles = new ResourceBundle[numberOfNlsBundles];
			language = new String[numberOfNlsBundles];
			for (int i = 0; i < numberOfNlsBundles; i++)
			{
				StringTokenizer	token = new StringTokenizer (bundleSet.nextToken (), ",");
				String		langName, langCode, langCountry;

				langName = token.nextToken (); /* Language name */
				langCode = token.nextToken (); /* Language code */
				langCountry = token.nextToken (); /* Country of the Language */
				language [i] = new String (langName);

				/**
				* Create a locale combining both the Language abbreviation 
				* and Country/Variant.
				*/
				Locale locale = new Locale (langCode, langCountry);
				// getBundle falls back to less specific locales and the base bundle, and throws
				// MissingResourceException only when none exists.
				resourceBundles[i] = ResourceBundle.getBundle (
					baseName, locale); 	

				// output locale when loading succeeds
				servletMain.debugLog (null, 1, methodName, 
					"Language<"+langName+"> Code<"+langCode+"> Country<"+langCountry+"> set successfully");
			}
		}
		catch (MissingResourceException ex)
		{
			if (loadingDefault != 0)
			{
				resource_Default = resource_en;
				servletMain.debugLog (null, 1, methodName, "Error: Using English resource bundle for default locale - " + 
					ex.getMessage ());
			}
			else
			{
				// The loop stops at the missing bundle. Earlier bundles stay loaded and later
				// slots stay null.
				Status = false;
				servletMain.debugLog (null, 1, methodName, 
					"Error: "+ex.getMessage ());
			}
		}
	}		
	
	//---------------------------------------------------------------
	// Function:	getStatus
	// Parameters:	None
	// Returns: 	boolean, false if a bundle load failed
	//---------------------------------------------------------------
	public boolean getStatus ()
	{
		servletMain.debugLog (null, 2, "[KFCResource:getStatus] ", "Entry: ");
	    return Status;
	}


	//---------------------------------------------------------------
	// Function:	Read a String from the Resource Bundles for set country
	// Parameters:	key - Resource key to retrieve
	// Returns: 	String read in from the Resource Bundle
	//---------------------------------------------------------------		
	public String getString (String key, String cCountry)
	{
		String					methodName = "[KFCResource:getString] ";
		String					sValue = null;

		// A null country selects the entry named "english", matched case-insensitively like any
		// other name.
		if (cCountry == null) 
			cCountry = "english";
		try
		{
			/**
			* Now just return the value associated with the input key
			*/
		    for(int i= 0; i < language.length; i++)
			{
				if (cCountry.equalsIgnoreCase(language[i]) == true)
				{
		        	// The first matching language wins. Returns null when no language matches or
		        	// the key is absent from that bundle.
		        	sValue = resourceBundles[i].getString(key);
		    		return (sValue);
		        }
		    }
		}
		catch (MissingResourceException ex)
		{
			servletMain.debugLog (null, 1, methodName, "Error: No Resource -  " + ex.getMessage ());
		}
		return sValue;
	}
}
