/**
 * Builds enterprise and installation keys as fixed-form character blocks and enciphers them with
 * encipherRecord. Status holds the outcome of the last call.
 */
public class KFCSkey implements KFCSdata
{
	private static final int	Default_InstallKeyCipherKey = -1;
	
	public int						Status;		// result status
	private boolean					debugInEffect = false;
	private boolean					cipherInEffect = true;
	
	KFCcipher						cipherHandle;

	public  KFCSkey(boolean debug)
	{
		debugInEffect = debug;
		
		cipherHandle = new KFCcipher ();
		
		if (debugInEffect)
			System.out.println ("KFCSkey() enter");
			
		// The base value equals KFCSkey_SUCCESS, so Status reads as success before any key is
		// created.
		Status = KFCSkey_STCODE_BASE;
	}
	
	//---------------------------------------------------------------
	// Function:	KFCS_CreateEnterpriseKey(@EnterpriseName)
	//
	// Parameters:	Enterprise name 32 characters or less
	//				If shorter than 32 remaining characters are = = == ..
	//				If Enterprise Name has Space or @ characters, they
	//				are replaced by _ characters
	//
	// Returns:	enciphered key, null if error 
	//---------------------------------------------------------------

	public String KFCS_CreateEnterpriseKey(String EnterpriseName)
	{
		// clear the proposed key value
		char[]	proposedKey;
		char[]	enterpriseNameChar;
		int		i, errorCharCount = 0;
		int		inputLength;

		if (debugInEffect)
			System.out.println ("KFCS_CreateEnterpriseKey() enter. Input EnterpriseName " + EnterpriseName);

		if (EnterpriseName == null)
		{
			// Input string null. Return null Enterprise key
			if (debugInEffect)
				System.out.println ("KFCS_CreateEnterpriseKey() input enterprise name string is NULL");
					
			Status = KFCSkey_ENTERPRISE_NAME_INPUT_REQUIRED;
			return null;
		}

		// The key is always 32 characters before enciphering. For example, "ab c@d" becomes
		// "ab_c_d" followed by 26 '=' characters, and an empty name becomes 32 '='.
		inputLength = EnterpriseName.length();

		proposedKey = new char [KFCS_EnterpriseKey_Length];
		enterpriseNameChar = EnterpriseName.toCharArray();

		Status = KFCSkey_SUCCESS;
		// Names over 32 characters are cut, and only the first 32 are checked for space or @.
		if (EnterpriseName.length() > KFCS_EnterpriseKey_Length)
		{
			// truncate input string to max size. 
			if (debugInEffect)
				System.out.println ("KFCS_CreateEnterpriseKey() input enterprise name string truncated to maximum 32");

			inputLength = KFCS_EnterpriseKey_Length;
			Status = KFCSkey_ENTERPRISE_NAME_TRUNCATED_TO_MAX;
		}

		for (i = 0; i < inputLength; i++)
		{
			// copy input characters to proposed key while checking for 
			// invalid characters.
			if ( (enterpriseNameChar[i] == ' ') || (enterpriseNameChar[i] == '@') )
			{
				// substitute _ character for invalid character
				proposedKey[i] = '_';
				errorCharCount += 1;
			}
			else
			{
				proposedKey[i] = enterpriseNameChar[i];
			}
		}

		for (i = inputLength; i < KFCS_EnterpriseKey_Length; i++)
		{
			// pad remaining characters with =
			proposedKey[i] = '=';
		}
		
		if (errorCharCount > 0)
		{
			// warning indicates invalid characters were replaced in string
			// consumer may ignore or acknowledge warning as desired
			if (debugInEffect)
				System.out.println("KFCS_CreateEnterpriseKey() *WARNING: Space or @ characters in enterprise name replace by _ characters");
			
			// This code overrides the truncation code, so a name that is both too long and has
			// replaced characters reports only the replacement.
			Status = KFCSkey_ENTERPRISE_NAME_CHAR_REPLACED_BY_;
		}			
				
		return (cipherHandle.encipherRecord(new String (proposedKey), Default_InstallKeyCipherKey));
    }


	//---------------------------------------------------------------
	// Function:	KFCS_CreateInstallKey(InstallationText)
	//
	// Purpose: Create an Installation key based on installation-specific
	//	text input string. The input string must be at least 24 characters
	//  unless it contains the pattern ],[ . A shorter string containing ],[
	//  is padded with = characters to 24; a longer one is used whole.
	//  For other strings longer than 24 characters, characters 25 and
	//  beyond are OR'd into the 24 character block. For example, a 26
	//  character string results in positions 1..24 holding the corresponding
	//  characters of the input string, with characters in input string
	//  position 25 and 26 OR'd into the characters in position 1 and 2.
	//
	// Parameters: InstallationText string. 
	//		Not used after generation of InsatllKey
	//
	// Returns: enciphered KFCS_InstallKey or null if failure
	//---------------------------------------------------------------
	public String KFCS_CreateInstallKey(String InstallationText)
	{
		char[]	proposedKey;
		char[]	installChars;
		int		i, j;
		int		copyLength;
		int		inputTextLength, inputTextOverlayLength;
		String	newOverlay = "],[";

		if (debugInEffect)
			System.out.println ("KFCS_CreateInstallKey() enter. Input InstallationText " + InstallationText);

		if (InstallationText == null)
		{
			// Input string null. Return null Install key
			if (debugInEffect)
				System.out.println ("KFCS_CreateInstallKey() input installation text string is NULL");
					
			// Null text leaves Status unequal to SUCCESS, so the method falls through to return
			// null.
			Status = KFCSkey_INSATLLATION_TEXT_INPUT_REQUIRED;
		}
		else
		{
			inputTextLength = InstallationText.length();
			inputTextOverlayLength = 0;
			copyLength = KFCS_InstallKey_Min_Length;
			Status = KFCSkey_SUCCESS;

			// Because the test is indexOf > 0, "],[" at the very start of the text does not count,
			// and such text must still meet the 24-character minimum.
			if (InstallationText.indexOf (newOverlay) > 0)
			{
				// character pattern ],[ in the text string: no minimum length, no overlay
				if (inputTextLength > copyLength)
					copyLength = inputTextLength;
			}
			else if (inputTextLength < copyLength)
			{
				if (debugInEffect)
					System.out.println ("KFCS_CreateInstallKey() input installation text string must be at least 24 in length");
					
				Status = KFCSkey_INSATLLATION_TEXT_LENGTH_lESS_MINIMUM;
			}
			else
			{
				// A 26-character text gives an overlay length of 2, so key positions 0 and 1 take
				// text positions 24 and 25.
				inputTextOverlayLength = (inputTextLength - copyLength);
			}

			// Text that is null or too short skips this block and returns null with Status already
			// set.
			if (Status == KFCSkey_SUCCESS)
			{
				// clear the proposed key value
				installChars = InstallationText.toCharArray();
				proposedKey = new char [copyLength];

				// copy characters into the proposed key byte by byte as they appear in the input 
				// text until reaching the minimum characters.
				// If input string is shorter than 24, pad it with = characters to 24
				// Overlay characters if longer than 24, counting by copyLength byte
				// 

				if (InstallationText.length() < copyLength)
				{
					for (i = 0; i < InstallationText.length(); i++)
					{
						proposedKey[i] = installChars[i];
					}
			
					for (i = InstallationText.length(); i < copyLength; i++)
					{
						// pad remaining characters with =
						proposedKey[i] = '=';
					}
				}
				else
				{
					for (i = 0; i < copyLength; i++)
					{
						proposedKey[i] = installChars[i];
					}

					// assumes (inputTextLength - copyLength) <= copyLength
					j = 0;
					while (inputTextOverlayLength > 0)
					{
						// for each remaining input character
						// apply bitwise OR to proposedKey character from remaining characters in input installation text.

						proposedKey[j] |= installChars[copyLength + j];
						inputTextOverlayLength -= 1;
						j += 1;

						if (j == copyLength)
							j = 0;		// back to beginning in order to cycle through all key characters.
					}
				}

				return (cipherHandle.encipherRecord(new String (proposedKey), Default_InstallKeyCipherKey));
				
	        }
        }
        
        return null;
	}
}
