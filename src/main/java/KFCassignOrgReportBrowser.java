/*
 * Draws the Assign Organization page for desktop browsers, overriding only writeReport. The
 * inherited processRequest therefore reaches this layout. A single form named createPool holds a
 * table with two parts. One part lists existing associations to delete, and the other holds the
 * pool, organization and limit fields used to create a new one. A small script checks those fields
 * before submit, and its messages and the page title come from the servlet's text catalogue for
 * the profile's language.
 */
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class KFCassignOrgReportBrowser extends KFCassignOrgReport
{
	/**
	 * Own copies of the constructor arguments, used in place of the superclass's fields; language
	 * is read once from the profile.
	 */
	private PrintWriter 		writer 			= null;
	private KFCservlet			servletMain		= null;
	private KFCprofile			profile			= null;
	private String              language;

/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
	public KFCassignOrgReportBrowser(KFCservlet srvlt, PrintWriter wrtr, KFCprofile prof)
	{
		super(srvlt, wrtr, prof);
		String method = "[KFCassignOrgReportBrowser:KFCassignOrgReportBrowser] ";

		servletMain 		= srvlt;
		profile 			= prof;
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry:");
		writer 				= wrtr;
		language = profile.getLanguage();

	} // end of constructor


/*****************************************************************************/
/*                                                                           */
/*****************************************************************************/
	public 		boolean		writeReport(byte[] response,
	                                String servName)
	{
		String method = "[KFCassignOrgReportBrowser:writeReport] ";
		servletMain.debugLog(profile.getSessionId(), TRACE_L2, method, "Entry: " + "serverName<" + servName + ">");

		// Both the title and the heading use catalogue text KFCPOA001.
		writeHeader(null,servletMain.getText(language, "KFCPOA001"),servletMain.getText(language, "KFCPOA001"), null);

writer.println("<div align=\"center\">");
writer.println("<table border=\"1\" width=\"505\" bordercolor=\"#A0B8C8\">");
writer.println("<tr>");
writer.println("<td width=\"495\" height=\"34\" bgcolor=\"#A0B8C8\" " +
               "align=\"center\" colspan=\"4\">");
writer.println("<font face=\"arial\" size=\"2\"><b>Currently Defined " +
               "Pool/Organization Associations</b></font>");
writer.println("</td>");
writer.println("</tr>");

	    String encodedURL = profile.getResponse().
			         encodeURL("/KFCservlet/" + "kfcassignorg.html");
        // The form name createPool is how the generated script reaches avapool, orgname and
        // tranlimit, so renaming the form or those fields breaks validation.
        writer.println("<form method=\"GET\"  name=\"createPool\" action=\"" + encodedURL +"\">");

writer.println("<script language=\"JavaScript\">");
// Checks run in order (pool selected, organization name filled, limit filled), and only the first
// failure alerts. Setting window.event.returnValue to false cancels the submit.
writer.println("function validate()");
writer.println("{");
writer.println("   window.event.returnValue = true;");
writer.println("   if (createPool.avapool.selectedIndex < 0)");
writer.println("   {");
// The message goes into a double-quoted script string, so catalogue entries KFCPOA005 to KFCPOA007
// must not contain a double quote or line break.
writer.println("       window.alert(\"" + servletMain.getText(language, "KFCPOA005") + "\");");
writer.println("       window.event.returnValue = false;");
writer.println("   }");

writer.println("   else if (createPool.orgname.value == \"\")");
writer.println("   {");
writer.println("       window.alert(\"" + servletMain.getText(language, "KFCPOA006") + "\");");
writer.println("       window.event.returnValue = false;");
writer.println("   }");

writer.println("   else if (createPool.tranlimit.value == \"\")");
writer.println("   {");
writer.println("       window.alert(\"" + servletMain.getText(language, "KFCPOA007") + "\");");
writer.println("       window.event.returnValue = false;");
writer.println("   }");
writer.println("}");
writer.println("</script>");

writer.println("<tr>");
writer.println("<td width=\"495\" height=\"140\" align=\"center\" colspan=\"4\" valign=\"middle\">");

		String  buff 	= null;
		// The list appears only when getAvailableOrg is non-null, yet its entries come from
		// getOrgInfo. A null getOrgInfo at that point gives an empty list.
		if ( servletMain.getAvailableOrg() != null)
		{
		    // display all the associations two or more separated by "^"
    		buff 	= servletMain.getOrgInfo();
            writer.println("<select name=\"associations\" size=5>");
			StringTokenizer st = new StringTokenizer(buff != null ? buff : "", "^");
			while(st.hasMoreElements())
            {
                 // The option text is what the browser submits as "associations", and
                 // processDelete splits it on '/'.
                 String row = "<option><font size=2>" + escapeHtml(st.nextToken()) + "</font></option>";
                 writer.println(row);
            }
            writer.println("</select><br>");
        }

writer.println("<br>");
// The Delete button shares the form with the create fields and skips validate. processRequest
// checks delete first, so create fields are ignored on a delete.
writer.println("<input name=\"delete\" type=\"SUBMIT\" value=\"Delete\" " +
               "style=\"background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold\">");
writer.println("</td>");
writer.println("</tr>");

writer.println("<tr>");
writer.println("<td width=\"495\" height=\"13\" valign=\"top\" align=\"center\" " +
               "bgcolor=\"#A0B8C8\" colspan=\"4\">");
writer.println("<font face=\"arial\" size=\"2\"><b>Create " +
               "a New Pool/Organization Association</b></font>");
writer.println("</td>");
writer.println("</tr>");
writer.println("<tr>");
writer.println("<td width=\"108\" height=\"13\" valign=\"top\" align=\"center\"><font " +
               "face=\"Arial\" size=\"2\"><b>Step 1</b></font></td>");
writer.println("<td width=\"175\" height=\"13\" valign=\"top\" align=\"center\"><font " +
               "face=\"Arial\" size=\"2\"><b>Step 2</b></font></td>");
writer.println("<td height=\"13\" width=\"94\" align=\"center\"><font face=\"Arial\" " +
               "size=\"2\"><b>Step 3</b></font></td>");
writer.println("<td height=\"13\" width=\"100\" align=\"center\"><font face=\"Arial\" " +
               "size=\"2\"><b>Step 4</b></font>");
writer.println("</tr>");
writer.println("<tr>");
writer.println("<td width=\"108\" height=\"13\" valign=\"top\" align=\"center\"><font " +
               "face=\"Arial\" size=\"2\">Select from available pools</font></td>");
writer.println("<td width=\"175\" height=\"13\" align=\"center\"><font face=\"Arial\" " +
               "size=\"2\">Enter the name of the organization</font></td>");
writer.println("<td height=\"13\" width=\"94\" align=\"center\"><font face=\"Arial\" " +
               "size=\"2\">Enter transaction limit</font></td>");
writer.println("<td height=\"13\" width=\"100\" align=\"center\"><font face=\"Arial\" " +
               "size=\"2\">Create association</font><center>");
writer.println("</tr>");
writer.println("<tr>");

	    // The same buff variable is reused for the pool list.
	    buff 	= servletMain.getAvailablePools();
		servletMain.debugLog(profile.getSessionId(),
		                                TRACE_L2, method, "Pool Entries: " + buff);

writer.println("<td width=\"125\" height=\"1\" align=\"left\" valign=\"top\" " +
               "bordercolor=\"#A0B8C8\">");
		writer.println("<select name=\"avapool\" size=5>");
		if (buff != null)
		{
			StringTokenizer st = new StringTokenizer(buff, "^");
			while(st.hasMoreElements())
            {
                 String row = "<option><font size=2>" + escapeHtml(st.nextToken()) + "</font></option>";
                 writer.println(row);
            }
        }
        writer.println("</select>");
writer.println("</td>");

writer.println("<td width=\"126\" height=\"1\" align=\"left\" valign=\"top\" " +
               "bordercolor=\"#A0B8C8\">");
writer.println("<input type=\"TEXT\" name=\"orgname\" size=\"24\">");
writer.println("</td>");

writer.println("<td width=\"126\" height=\"1\" align=\"center\" valign=\"top\" " +
               "bordercolor=\"#A0B8C8\">");
// The limit defaults to "20"; processRequest still checks that the submitted value parses as an
// integer.
writer.println("<input type=\"TEXT\" value = \"20\" name=\"tranlimit\" + " +
               "size=\"5\">");
writer.println("</td>");

writer.println("<td width=\"126\" height=\"1\" align=\"center\" valign=\"top\" " +
               "bordercolor=\"#A0B8C8\">");
		// validate runs on click before the default submit, and a false returnValue stops it.
		writer.println("<input type=\"SUBMIT\" onclick=\"validate();\" " +
               "style=\"background-color: #CCCCFF; color=#000080; font-size=75%; font-weight=bold\" value=\"Create\">");
writer.println("</td>");
writer.println("</tr>");
writer.println("</table>");
writer.println("</form>");

		// The trailer is written after the table's form has closed.
		writeTrailer();
        writer.println(" </div>");
		writer.println("</form>");
        writer.println("</body>");
		writer.println("</html>");
		return true;
		}	// end of writeReport



	}
