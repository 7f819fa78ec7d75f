/*
 * Stores pool entries as files in an "org" directory under the servlet's context path.
 * writePoolEntries writes a string to poolName + ".pol", readOrgEntries reads a named file back as
 * one string, and deleteOrgEntry removes poolName + ".pol". Each method checks its path through
 * poolFileIn first. The methods are synchronized on the instance, and errors are logged and
 * printed rather than thrown.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class KFCFlatSavePoolEntries extends KFCsavePoolEntries 
{
	/**
	 * Kept as well as passed to the superclass; every method takes its debug log and context path
	 * from it.
	 */
	private KFCservlet		servletMain;
	
	public KFCFlatSavePoolEntries (KFCservlet servlet)
	{
		super (servlet);
		String					methodName = ("[KFCFlatsavePoolEntries:KFCFlatsavePoolEntries] ");

		servletMain = servlet;
		servletMain.debugLog (null, 2, methodName, "Entry:");
	}

	/**
	 * Compares canonical paths, so "." and ".." are resolved before the check: for dirPath
	 * "/ctx/org" and filePath "/ctx/org/../x.pol" the canonical "/ctx/x.pol" lacks the prefix
	 * "/ctx/org/", and an IOException is thrown. The trailing separator keeps a sibling such as
	 * "/ctx/orgX/a" from matching.
	 */
	private File poolFileIn (String dirPath, String filePath) throws IOException
	{
		File		file = new File (filePath);
		String		basePath = new File (dirPath).getCanonicalPath () + File.separator;

		if (!file.getCanonicalPath ().startsWith (basePath))
			throw new IOException ("Pool file is not in the pool directory: " + filePath);
		return file;
	}

	public synchronized void	writePoolEntries (String poolName, String poolEntries)
	{
		PrintWriter			poolFile = null;
		String					methodName = ("[KFCFlatsavePoolEntries:writePoolEntries] ");

		servletMain.debugLog (null, 2, methodName, "Entry:" + poolName + " " + poolEntries);
		try {

			String		contextPath, path;
			File		poolDir;

			contextPath = servletMain.getContextPath (null); 	// get context dir for all contexts
			// "org" is appended with no separator, so the context path must already end in one.
			path = contextPath + "org";
			poolDir = new File (path);
			if (!poolDir.exists ())
			{
				// mkdir creates only the last directory level, and its result is ignored; a
				// failure shows up when the FileWriter opens.
				poolDir.mkdir ();
			}

			path = path + System.getProperty ("file.separator") + poolName + ".pol";
			// FileWriter truncates an existing file, so each call replaces the pool's content.
			poolFile = new PrintWriter (new BufferedWriter (new FileWriter (poolFileIn (contextPath + "org", path))));
			poolFile.println (poolEntries);
		}
		catch (Exception ex)
		{
			servletMain.debugLog (null, 2, methodName, "Error while writing pool entries: " + ex.getMessage ());
			ex.printStackTrace ();
		}
		// Closing sits outside the first try so it is attempted even after a write error; it also
		// flushes the buffered text to the file.
		try 
		{
			poolFile.close ();
		}
		catch (Exception ex)
		{
			servletMain.debugLog (null, 2, methodName, "Error while closing pool file for writing " + poolName + " - " + ex.getMessage ());
			ex.printStackTrace ();
		}
	}

	public synchronized String readOrgEntries (String poolName)
	{
		String					orgEntries = new String ();
		BufferedReader			poolFile = null;
		String					methodName = ("[KFCFlatsavePoolEntries:readOrgEntries] ");

		servletMain.debugLog (null, 2, methodName, "Entry:" + poolName);
		try {

			String		contextPath, path, nextEntry;

			contextPath = servletMain.getContextPath (null);		 // get root context dir for all
			path = contextPath + "org" + System.getProperty ("file.separator") + poolName;
			poolFile = new BufferedReader (new FileReader (poolFileIn (contextPath + "org", path)));
			while (true)
			{
				nextEntry = poolFile.readLine ();
				if (nextEntry == null)
					break;

				// Lines are joined without separators, so lines "a" and "b" give "ab"; if the file
				// cannot be opened, the empty string is returned.
				orgEntries += nextEntry;
			}
		}
		catch (EOFException eof)
		{
			// no more entries
		}
		catch (Exception ex)
		{
			servletMain.debugLog (null, 2, methodName, "Error while reading pool entries for " + poolName + " - " + ex.getMessage ());
			ex.printStackTrace ();
		}
		try 
		{
			poolFile.close ();
		}
		catch (Exception ex)
		{
			servletMain.debugLog (null, 2, methodName, "Error while closing pool file for " + poolName + " - " + ex.getMessage ());
			ex.printStackTrace ();
		}

		return orgEntries;
	}

	public synchronized void	deleteOrgEntry (String poolName)
	{
		String					methodName = ("[KFCFlatsavePoolEntries:deleteOrgEntry] ");

		servletMain.debugLog (null, 2, methodName, "Entry:" + poolName);
		try {

			String		contextPath, path;
			File		poolDir;

			contextPath = servletMain.getContextPath (null); 	// get root context dir for all
			path = contextPath + "org" + System.getProperty ("file.separator") + poolName + ".pol";
			poolDir = poolFileIn (contextPath + "org", path);
			// delete returns false instead of throwing when the file is absent, and that case is
			// only logged.
			if (poolDir.delete ())
				servletMain.debugLog (null, 2, methodName, "Pool File "+poolName+" deleted successfully");
			else
				servletMain.debugLog (null, 2, methodName, "Pool File "+poolName+" not deleted successfully");
		}
		catch (Exception ex)
		{
			servletMain.debugLog (null, 2, methodName, "Error while deleting pool entry for " + poolName + " - " + ex.getMessage ());
			ex.printStackTrace ();
		}
	}

}
