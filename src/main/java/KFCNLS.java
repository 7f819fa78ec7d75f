/**
* Simple utility class to support NLS Keys with 1 to 4 Key and replacement variables
* <p>
*/

public class KFCNLS
{
	public KFCNLS ()
	{
	}
	

	/**
	* Method, for NLS String key which has exactly one variable to replace
	* @param keyString The template key string
	* @param key1 The replacement variable
	* <p>
	* @return Returns the updated key string putting key1 in its place
	*/
	public static String getStringFrom1 (String keyString, String key1)
	{
		String			retval = keyString;
		int			idx;
		
		// Only the first "%1" is replaced, and a template without it is returned unchanged. A null
		// keyString throws NullPointerException. Example: "Pool %1 saved" with "x" gives "Pool x
		// saved".
		if ((idx = keyString.indexOf ("%1")) < 0)
			return retval;

		retval = keyString.substring (0, idx);
		// A null key1 is inserted as the text "null".
		retval += key1;
		retval += keyString.substring (idx+2);
		return retval;
	}
	
	/**
	* Method, for NLS String key which has exactly two variables to replace
	* @param keyString The template key string
	* @param key1 The replacement variable 1
	* @param key2 The replacement variable 2
	* <p>
	* @return Returns the updated key string putting key1,2 in its place
	*/
	public static String getStringFrom2 (String keyString, String key1, String key2)
	{
		// Each placeholder is searched for in the text produced by the previous step. If key1
		// itself contains "%2", that copy is replaced instead of the template's. Placeholders may
		// appear in any order: "%2 of %1" with "a","b" gives "b of a".
		String			retval = keyString, temp = keyString;
		int			idx;
		
		if ((idx = temp.indexOf ("%1")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key1;
			retval += temp.substring (idx+2);
			// temp carries the substituted text forward. Without it, the next step would rebuild
			// from the original template and lose key1.
			temp = retval;
		}
			
		if ((idx = temp.indexOf ("%2")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key2;
			retval += temp.substring (idx+2);
		}

		return retval;
	}
	
	/**
	* Method, for NLS String key which has exactly three variables to replace
	* @param keyString The template key string
	* @param key1 The replacement variable 1
	* @param key2 The replacement variable 2
	* @param key3 The replacement variable 3
	* <p>
	* @return Returns the updated key string putting key1,2,3 in its place
	*/
	public static String getStringFrom3 (String keyString, String key1, String key2, String key3)
	{
		// Same sequential scheme as getStringFrom2. A missing placeholder is skipped and the
		// others still apply.
		String			retval = keyString, temp = keyString;
		int			idx;
		
		if ((idx = temp.indexOf ("%1")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key1;
			retval += temp.substring (idx+2);
			temp = retval;
		}
			
		if ((idx = temp.indexOf ("%2")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key2;
			retval += temp.substring (idx+2);
			temp = retval;
		}

		if ((idx = temp.indexOf ("%3")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key3;
			retval += temp.substring (idx+2);
		}
		return retval;
	}
	
	/**
	* Method, for NLS String key which has exactly four variables to replace
	* @param keyString The template key string
	* @param key1 The replacement variable 1
	* @param key2 The replacement variable 2
	* @param key3 The replacement variable 3
	* @param key4 The replacement variable 4
	* <p>
	* @return Returns the updated key string putting key1,2,3,4 in its place
	*/
	public static String getStringFrom4 (String keyString, String key1, String key2, String key3, String key4)
	{
		// Same scheme extended to "%4". Only the first occurrence of each placeholder is replaced.
		String			retval = keyString, temp = keyString;
		int			idx;
		
		if ((idx = temp.indexOf ("%1")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key1;
			retval += temp.substring (idx+2);
			temp = retval;
		}
			
		if ((idx = temp.indexOf ("%2")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key2;
			retval += temp.substring (idx+2);
			temp = retval;
		}

		if ((idx = temp.indexOf ("%3")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key3;
			retval += temp.substring (idx+2);
			temp = retval;
		}
			
		if ((idx = temp.indexOf ("%4")) >= 0)
		{
			retval = temp.substring (0, idx);
			retval += key4;
			retval += temp.substring (idx+2);
		}
		return retval;
	}
}
