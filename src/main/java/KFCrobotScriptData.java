/*
 * Answers a request for one organization's script file by writing the file's raw bytes, wrapped in
 * a minimal HTML page, straight to the servlet output stream. writeReport reads the orgname and
 * scriptname form parameters and checks both with isPlainName. It then reads the file from the
 * script folder under the servlet context path while holding the session's transaction lock. A
 * missing parameter, a refused name, a missing folder, a missing file or a non-EOF failure writes
 * ERRORS instead of the content, and the closing tags are attempted in every case.
 */
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;

/**
 * This class writes the contents of a script file of an
 * organization to the response output stream.
 *
 */

public class KFCrobotScriptData extends KFCreport {
	private static final String ORGANIZATION = "orgname";
	private static final String SCRIPTNAME = "scriptname";
	/**
	 * Raw output stream taken from the response in writeReport instead of the PrintWriter given to
	 * the constructor, so file bytes pass through unchanged.
	 */
	private ServletOutputStream writer;
	private KFCservlet servletMain;
	private KFCprofile profile;

	/* KFCrobotScriptData constructor */

	public KFCrobotScriptData(KFCservlet kfcservlet, PrintWriter printwriter, KFCprofile kfcmontorprofile) {
		super(kfcservlet, printwriter, kfcmontorprofile);
		final String methodName = "[KFCrobotScriptData:KFCrobotScriptData] ";

		servletMain = kfcservlet;
		profile = kfcmontorprofile;

		servletMain.debugLog(profile.getSessionId(), 2, methodName, "Entry:");
	}


	/**
     * Write the requested script file of the organization into the page,
     * or ERRORS if it cannot be found or read.
     *
     * Returns true
     */

	public boolean writeReport(byte[] reportResponse, String serverName) {
		final String routine = "[KFCrobotScriptData:writeReport] ";
		servletMain.debugLog(profile.getSessionId(), 2, routine, "Entry: " + serverName);
		boolean dataFound = false;		// Script file locatedflag
		String scriptName = null;
		FileInputStream dataFile = null;

		try {

			/* Open the output stream and create the page. */
			writer = profile.getResponse().getOutputStream();
			writer.println("<html>");
			writer.println("<head>");
			writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
			writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
			writer.println("<title>Central Cellector Configuration</title>");
			writer.println("</head>");
			writer.println("<body>");

			String org = servletMain.getFormParameter(ORGANIZATION, profile);
			scriptName = servletMain.getFormParameter(SCRIPTNAME, profile);

			servletMain.debugLog(profile.getSessionId(), 2, routine,
					"Script org: " + org +
					"   Script Name: " + scriptName);

			// Names that contain a separator or equal . or .. are refused, which keeps the path
			// inside the organization's folder; for example ../other is rejected.
			if (org == null || scriptName == null || !isPlainName(org) || !isPlainName(scriptName)) {
				writer.println("ERRORS");
			}
			else {
				// Other code that synchronizes on the same session object waits while the checks
				// and the read run.
				synchronized (servletMain.getTransactionSync(profile.getSessionId())) {
					// The path is context path + "script" + separator + org + separator + script
					// name, with no separator added after the context path.
					String scriptDir = servletMain.getContextPath(profile.getSessionId()) + "script" + System.getProperty("file.separator") + org;
					File checkDir = new File(scriptDir);
					if (checkDir.exists()) {

						// Open script file for reading

						File scriptpath = new File(scriptDir + System.getProperty("file.separator") + scriptName);
						if (scriptpath.exists()) {
							dataFound = true;
							long len = scriptpath.length();
							dataFile = new FileInputStream(scriptpath);
							// The buffer is sized from the file length and filled by one read, and
							// only the rc bytes that the read reports are written out.
							byte b[] = new byte[(int)len];
							long rc = dataFile.read(b, 0, b.length);
								servletMain.debugLog(profile.getSessionId(), 2, routine,
									"Script Data Bytes Read: " + rc);

							writer.write(b, 0, (int)rc);}
						else {
							servletMain.debugLog(profile.getSessionId(), 2, routine,
								"Script file does not exist - " + scriptName);
							writer.println("ERRORS");
						}
					}
					else {
						servletMain.debugLog(profile.getSessionId(), 2, routine,
							"Script directory for organization does not exist - " + scriptDir);
						writer.println("ERRORS");
					}
				}
			}
		} catch (EOFException reachedEOF) {
		}
		catch (Exception e) {
			// An EOFException ends quietly with no ERRORS line, while any other failure is logged
			// and answered with ERRORS.
			servletMain.debugLog(profile.getSessionId(), 2, routine, "Script data error occured - " + e.getMessage());
			try {
				writer.println("ERRORS");
			}
			catch (Exception f) {
				servletMain.debugLog(profile.getSessionId(), 2, routine, "Script Write Error - " + f.getMessage());
			}
		}

		// dataFound is set only on the path where the file existed, so close is attempted only
		// there.
		if (dataFound) {
			try {
				dataFile.close();
			}
			catch (Exception e) {
				servletMain.debugLog(profile.getSessionId(), 2, routine, "Error in closing script file " +
					scriptName + " - "	+ e.getMessage());
			}
		}

		// Close the HTML page

        try {
    		// The closing tags follow success or failure alike; a write error here is only logged,
    		// and true is still returned.
    		writer.println("</body>");
    		writer.println("</html>");
    	}

    	catch (Exception e) {
    		servletMain.debugLog(profile.getSessionId(), 2, routine, "Script Write Body & HTML - " +
				e.getMessage());

		}
    	return true;
	}

	/* A plain name has no path separators and is not a relative directory reference. */
	private static boolean isPlainName(String name) {
		return !name.equals(".") && !name.equals("..")
			&& name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}
}
