/*
 * Serves the Assign Organization page. processRequest reads the form and takes one of two paths. A
 * delete finds the Collector's URLs for the organization, removes each one, then removes the
 * organization. A create checks the transaction limit and saves an organization-to-pool
 * association with its current URL count. It then draws the page with writeReport, which
 * subclasses can override. The organization and pool lists come from the servlet as '^'-separated
 * strings, and each entry is HTML-escaped before it is shown.
 */
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class KFCassignOrgReport extends KFCreport
{
	public static final String		FORM_PARAM_ORGNAME	= "orgname";
	public static final String		FORM_PARAM_TRANLIMIT= "tranlimit";
	public static final String		FORM_PARAM_LOC		= "locations";
	public static final String		FORM_PARAM_DELETE	= "delete";
	public static final String		FORM_PARAM_MODIFY	= "modify";
	public static final String		FORM_PARAM_AVAPOOLS	= "avapool";
	public static final String		FORM_PARAM_AVAORGS	= "avaorg";
	public static final String		FORM_PARAM_ASSOCIATIONS	= "associations";


	private PrintWriter 		writer 			= null;
	private KFCservlet			servletMain		= null;
	private KFCprofile			profile			= null;
    private KFClocationsData    servData        = null;
	private byte				KFCresponseLocs[]=null;
	private String              language        = null;

/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
	public KFCassignOrgReport(KFCservlet srvlt, PrintWriter wrtr, KFCprofile prof)
	{
		super(srvlt, wrtr, prof);
		String method = "[KFCassignOrgReport:KFCassignOrgReport] ";

		servletMain 		= srvlt;
		profile 			= prof;
        language            = profile.getLanguage();

		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry:");
		writer 				= wrtr;

		// helpURL is an inherited field. writeReport uses it for the Help button, and it is
		// encoded so the session carries into the help window.
		helpURL = profile.getResponse().encodeURL(getHelpDir() + "/kfoaddorg.htm");

	} // end of constructor


	/** Escapes text for safe inclusion in HTML markup. */
	protected static String escapeHtml(String text)
	{
		// A null text throws NullPointerException at length(). Characters other than the five
		// listed are copied unchanged.
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// For example, Tom's <b> becomes Tom&#39;s &lt;b&gt;.
			switch (c)
			{
				case '<':  out.append("&lt;");   break;
				case '>':  out.append("&gt;");   break;
				case '&':  out.append("&amp;");  break;
				case '"':  out.append("&quot;"); break;
				case '\'': out.append("&#39;");  break;
				default:   out.append(c);
			}
		}
		return out.toString();
	}


/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
public		boolean			processRequest(String servName, int    portN)
		{
		String		method = "[KFCassignOrgReport:processRequest] ";
		KFCgetallurlsData	gaData = null;
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, null);

	    servletMain.printFormParms(profile);

	    // Only the presence of these values is tested. The delete button's label does not matter,
	    // only that the browser sent its name.
	    String value1   = servletMain.getFormParameter(FORM_PARAM_DELETE, profile);  // delete action selected
	    String value2   = servletMain.getFormParameter(FORM_PARAM_MODIFY, profile);  // modify action selected
	    String value3   = servletMain.getFormParameter(FORM_PARAM_AVAPOOLS, profile);  // select one pool to assign
	    String value4   = servletMain.getFormParameter(FORM_PARAM_ORGNAME, profile);   // text organization entered
	    String value5   = servletMain.getFormParameter(FORM_PARAM_TRANLIMIT, profile); // transaction limit entered
	    servletMain.getFormParameter(FORM_PARAM_AVAORGS, profile);
	    String value7   = servletMain.getFormParameter(FORM_PARAM_ASSOCIATIONS, profile);  // select association to delete

	    servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Selected delete parm <" + value1 + ">");
	    servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Selected Modify parm <" + value2 + ">");
	    servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Selected ava pools parm <" + value3 + ">");
	    servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Text Org name parm <" + value4 + ">");
	    servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Selected Org name parm <" + value7 + ">");
	    servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Selected Transaction Limit parm <" + value5 + ">");
	    /* if deleting */
	    if (value1 != null)		        // if selected an entry to delete
	    {
	        if (value7 != null)
	        	if (!processDelete(value7.trim(),servName,portN))
			        return false;
        }
	    else if (value4 != null && value5 != null) // create a new entry
	    {
	        try
	        {
	            // The limit is parsed only to check it; the original string is what gets saved.
	            // "20" passes, while "20x" or "" writes the error page and still returns true.
	            Integer.parseInt(value5);
	        }
	        catch(NumberFormatException  num)
	        {
		        servletMain.debugLog(profile.getSessionId(), TRACE_L1, method, "Invalid Transaction limit");
		        writeErrorReport(servName, servletMain.getText(language, "KFCPOA004"), false); // exit
		        return true;
			}

	        // With no pool selected, nothing is saved and no message is shown.
	        if (value3 != null)         // if one pool associated to the entry
	        {
	            // The org's URL count is stored with it. If the Collector request fails (null),
	            // "0" is stored; with 4 URLs returned, saveOrg gets "4".
	            gaData = getNumberOfTransactions(value4.trim(),servName,portN); // get the URLs associated with the organization
	            if (gaData == null)
	                servletMain.saveOrg(value4, value5, "0", value3);
	            else
	                servletMain.saveOrg(value4, value5, String.valueOf(gaData.getGetallurlsCount()), value3);
		    }
	    }
		// writeReport is overridden by subclasses, so a KFCassignOrgReportBrowser instance draws
		// its own layout here. The host name comes from KFCservlet, not from servName.
		writeReport(null, KFCservlet.ServerHostName);
		return true;

	} // end of processRequest()


	/**
	 *	Parses name of organization to delete.  Sends message to Collector for list of URLs in the organization.
	 *	Looks up Collector host and port for deleting these URLs.  Sends messages to delete each URL.  Deletes
	 *	organization from organization list.
	 *
	 */
	public boolean processDelete(String orgToDel, String servName, int    portN)
		{
	    String method = "[KFCassignPoolReport:processDelete] ";

        servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry: "+ orgToDel);
		// parse to get the organization name
		StringTokenizer t  = new StringTokenizer(orgToDel, "/");
		String orgName = t.nextToken().trim();
		// The profile's organization is set before the Collector lookup and stays set even if the
		// delete fails.
		profile.setOrganization(orgName);
		KFCgetallurlsData	gaData = getNumberOfTransactions(orgName, servName, portN);
		// If the URL list cannot be fetched, nothing is deleted and the organization entry
		// remains.
		if( gaData == null )
			return false;
		
		String collectorHost = servletMain.getCollectorHost(orgName);
		String collectorPort = servletMain.getCollectorPort(orgName);

		// URLs are deleted in order. The first failure stops the loop, leaving earlier URLs
		// deleted and the organization entry in place.
		for(int i=0;i<gaData.getGetallurlsCount();i++)
		{
		    KFCgetallurlsEntry	entry = gaData.getGetallurlsData(i);
		    // A non-numeric Collector port throws NumberFormatException here. Each URL and the org
		    // name are trimmed and passed to manageURL with code 11.
		    if( ! manageURL(collectorHost, Integer.parseInt(collectorPort), entry.url.trim(), orgName.trim(), 11) )
		        return false;
		}
		// Reached only after every URL delete succeeded, so the organization is never removed
		// while manageURL reports a failure.
		servletMain.deleteOrgEntry(orgName.trim());
		return true;
		} // end of processDelete





	/**
	 *	For a given organization, asks its Collector for the list of associated URLs.
	 *	Returns null on a connection, request or response error.
	 *
	 */
	public 	KFCgetallurlsData	getNumberOfTransactions(String orgName,String servName,int portN)
		{
	    String method = "[KFCassignPoolReport:getNumberOfTransactions] ";

        servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry: "+ orgName);
		// sends message to collector to get the urls associated with the organization
		KFCgetallurlsData	gaData = new KFCgetallurlsData(this);

		String collectorHost = servletMain.getCollectorHost(orgName);
		String collectorPort = servletMain.getCollectorPort(orgName);

		if (collectorHost != null)
		{
		    // Connection problems are read from getErrors right after construction; no exception
		    // is expected here.
		    KFCconnect kfcC = new KFCconnect(servletMain, collectorHost, Integer.parseInt(collectorPort));
		    if (kfcC.getErrors())
		    {
		        servletMain.debugLog(profile.getSessionId(), TRACE_L1, method, "Failed to connect to Collector.");
		        return null;
            }

            // Request code 9 carries the organization name, zero numeric fields and the servlet's
            // NativeDebug setting.
            byte[]  request = servletMain.buildRequest(9,null,null,
            	                                orgName,0,0,KFCservlet.NativeDebug, profile);
		    if( request == null )
		    {
		        servletMain.debugLog(profile.getSessionId(), TRACE_L1, method, "Failed to build Collector request message.");
		        return null;
            }
		    kfcC.sendRequest(request);

		    byte[] responseBytes   = kfcC.getResponse();              // get JNI response
		    if( responseBytes == null )
		    {
		        servletMain.debugLog(profile.getSessionId(), TRACE_L1, method, "Failed to process response from Collector.");
		        return null;
            }
		    // mapData fills gaData from the response bytes, and any nonzero return code is treated
		    // as failure.
		    int retCode = mapData(responseBytes, gaData, 9);

			if (retCode != 0)
		    {
			    servletMain.debugLog(profile.getSessionId(), TRACE_L1, method, "Error: JNI/URL " + retCode);
			    return null;
			}
			
			servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Returned from JNI/URL");
		}
		return gaData;
		} // end of getNumberOfTransactions



/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
	public 		boolean		writeReport(byte[] response,
	                                String servName)
	{
		String method = "[KFCassignPoolReport:writeReport] ";
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry: " + "serverName<" + servName + ">");


		writeHeader(null, "Assign Organization", "<b>Assign Organization</b>", " ");

		// Entries are '^'-separated, so "A/P1^B/P2" gives two options. StringTokenizer skips empty
		// tokens, so "A^^B" also gives two. A null value leaves out the whole delete form.
		String  buff 	= servletMain.getOrgInfo();
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Org Entries: " + buff);

		if (buff != null)
		{
		    // display all the organizations two or more separated by "^"
		    String encodedURL = profile.getResponse().
				         encodeURL("/KFCservlet/" + "kfcassignorg.html");
		    // The select name "associations" and button name "delete" match
		    // FORM_PARAM_ASSOCIATIONS and FORM_PARAM_DELETE, which processRequest reads.
		    writer.println("<form method=\"GET\" action=\"" + encodedURL +"\">");

            writer.println(" <div align=left>");
		    writer.println("\t<b>Available Organizations:</b><br>");
            writer.println("\t<select name=\"associations\" size=3>");
			StringTokenizer st = new StringTokenizer(buff, "^");
			while(st.hasMoreElements())
            {
                 // Options have no value attribute, so the browser submits the option text itself,
                 // which processDelete then splits on '/'.
                 String row = "\t <option><font size=2>" + escapeHtml(st.nextToken()) + "</font></option>";
                 writer.println(row);
            }
            writer.println("\t</select><br>");

			displaySpace();
			writer.println("  <input name=\"delete\" type=\"SUBMIT\" value=\"Delete\">");

            writer.println(" </div>");
            writer.println(" </form>");
		}

	    String encodedURL = profile.getResponse().
			         encodeURL("/KFCservlet/" + "kfcassignorg.html");
        // A second, separate form. Its field names orgname, tranlimit and avapool match the
        // create-path parameters read by processRequest.
        writer.println("<form method=\"GET\" action=\"" + encodedURL +"\">");

		writer.println(" <div align=left>");
		writer.println("\t<b>Organization Name:</b><br>");
		writer.println("\t<input type=\"TEXT\" name=\"orgname\" size=\"32\"><br>");

		displaySpace();
        writer.println(" </div>");

		writer.println(" <div align=left>");
		writer.println("\t<b>Transaction Limit:</b><br>");
		writer.println("\t<input type=\"TEXT\" name=\"tranlimit\" size=\"10\"><br>");

		displaySpace();
        writer.println(" </div>");

		buff 	= servletMain.getAvailablePools();
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Pool Entries: " + buff);

		writer.println(" <div align=left>");
		writer.println("\t<b>Available Pools:</b><br>");
        writer.println("\t<select name=\"avapool\" size=3>");

		// With no pools the select is still written, but empty, so Assign then submits no pool and
		// nothing is saved.
		if (buff != null)
		{
			StringTokenizer st = new StringTokenizer(buff, "^");
			while(st.hasMoreElements())
            {
                 String row = "\t <option><font size=2>" + escapeHtml(st.nextToken()) + "</font></option>";
                 writer.println(row);
            }
        }
		writer.println("\t</select><br>");

		displaySpace();
		writer.println("  <input type=\"SUBMIT\" value=\"Assign\">");
		// The Help button opens helpURL, set in the constructor, in a named browser window.
		writer.println("<input type=\"BUTTON\" value=\"Help\" onClick=\"window." +
		               "open('" + helpURL+ "', '" + "CANDLEPDA" + "');\">");
		// The trailer is written inside the create form, before its div and form are closed.
		writeTrailer();
        writer.println(" </div>");
		writer.println("</form>");
        writer.println("</body>");
		writer.println("</html>");
		return true;
		}	// end of writeReport



	}
