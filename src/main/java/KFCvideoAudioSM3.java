/*
 * Renders an HTML report of video and audio media URLs, ten rows per page, each row showing a
 * player icon, average response time, bytes and bytes per second. writeReport decides where the
 * data comes from. A paging request carrying a BIDX index reuses the KFCmediaDataSM3 cached in the
 * profile, while any other request loads the data fresh, sorts it by the requested type and caches
 * it in the profile. It then builds the period text, applies a Find prefix search to choose the
 * first row, and calls writeRsptimeReport, which writes the header, index bar, table, footnote,
 * buttons and trailer in that order through the shared writer. The profile carries the data, the
 * search string and the last report type from one request to the next.
 */
import java.io.PrintWriter;

/********************************************************************/
/*   KFCvideoAudioSM3                                               */
/********************************************************************/
public class KFCvideoAudioSM3 extends KFCreport
{
    /**
     * Form parameter that carries the sort type; the column links below set it to 1 or 2, and when
     * it is missing the data is sorted with type 1.
     */
    public static final String FORM_PARAM_SORTBYTYPE = "SORTBYTYPE";

    /**
     * These image paths are written straight into img src attributes.
     */
    public static final String VIDEO_AUDIO_GIF       = "/candlebrowser/images/videoaudio.gif";
    public static final String REAL_PLAYER_GIF       = "/candlebrowser/images/realplayer.gif";
    public static final String QUICK_TIME_GIF        = "/candlebrowser/images/quicktime.gif";
    public static final String WM_PLAYER_GIF         = "/candlebrowser/images/wmplayer.gif";

    /**
     * Media type codes matched against each entry's mediaType to choose the player icon; the video
     * and audio codes of the same player share one icon.
     */
    public static final int WM_VIDEO_TYPE                       =5;
    public static final int REAL_VIDEO_TYPE                     =6;
    public static final int QT_VIDEO_TYPE                       =7;
    public static final int WM_AUDIO_TYPE                       =9;
    public static final int REAL_AUDIO_TYPE                     =10;
        
    /**
     * The constructor stores the writer, servlet and profile here, and every output call below
     * goes through them.
     */
    private PrintWriter     writer;
    private KFCservlet      servletMain;
    private KFCprofile      profile;

    /**************************/
    protected String        reportURL    = "kfcvideoaudio.html";
    /**
     * Copied into profile.lastReportRequest once the whole page has been written.
     */
    protected int           reportType   = 437;
    /**
     * Shown in the first column of every data row and of the no-data row.
     */
    protected String        reportImage  = VIDEO_AUDIO_GIF;
    protected String        headerTitle;
    protected String        reportTitle;
    protected int           reportView;
    protected String        linkURL;

    /**
     * Set on every writeReport call, either from the profile cache or newly loaded;
     * writeRsptimeReport reads it, so writeReport must run before writeRsptimeReport.
     */
    protected KFCmediaDataSM3  servData; 

    /*************************************************/
    /* Constructor                                   */
    /*************************************************/
    public KFCvideoAudioSM3 (KFCservlet servlet, PrintWriter writer, KFCprofile profile)
    {
      super (servlet, writer, profile);
      String tag = "[KFCvideoAudioSM3:KFCvideoAudioSM3] ";

      servletMain = servlet;
      this.profile = profile;
      if (this.profile != null) {
          // sessionId is not declared in this class, so this sets the inherited field that the log
          // calls below use.
          this.sessionId = this.profile.getSessionId();
      }
      servletMain.debugLog (sessionId, 2, tag, null);

      this.writer = writer;

      /* Perform internationalized string lookup */
      headerTitle = servletMain.getText (profile.getLanguage(), "KFCHDR038");
      // Both titles are looked up once per report object by message key, in the profile's
      // language, and are reused when the header is written.
      reportTitle = servletMain.getText (profile.getLanguage(), "KFCRPT153");

    }


    /*************************************************/
    /* Write report                                   */
    /*************************************************/
    public boolean writeReport (byte[] userData, String entityName)
    {
        String tag = "[KFCwebBrowserRspTime:writeReport] ";
        servletMain.debugLog (sessionId, 2, tag, "Entry: serverName<" + entityName + ">");
      

        /***********************************************/
        /* Declare other variables                     */
        /***********************************************/
        String timestamp = " ";
        byte[] udata = userData;
        String  errorMsg = null;
        // Index of the first row to show; it stays 0 unless a BIDX value or a Find match changes
        // it.
        int firstIndex = 0;
        boolean    noData = false;
        int  totalDataCount = 0;
        int     entryNumber;

        /***********************************************/
        /* Check for (Top, Bottom, Next, Previous) button */
        /***********************************************/
        String firstIdx = servletMain.getFormParameter("BIDX", profile);
        // Paging reuses cached data only when the profile already holds a KFCmediaDataSM3; if BIDX
        // is present but the cache holds something else, control falls to the else branch and the
        // data is reloaded starting at row 0.
        if ((firstIdx != null) && (profile.servData instanceof KFCmediaDataSM3))
        {
            servData = (KFCmediaDataSM3) profile.servData;
            servletMain.debugLog (sessionId, 2, tag, "BY URL (Top, Bottom, Next, Presvious) button case.");

            try
            {
                firstIndex = Integer.parseInt(firstIdx);
                // Paging clears the saved search so that later requests without FIND do not jump
                // back to the old match.
                profile.findStr = null;
            }
            catch (NumberFormatException e)
            {
                servletMain.debugLog (sessionId, 1, tag, "Error: " + e);
                // A non-numeric BIDX ends the request with false before any HTML is written.
                return (false);
            }
        }

        /***********************************************/
        /* First time entry only                       */
        /***********************************************/
        else
        {
            // A fresh data object is built from this report on first entry and on any request
            // without usable paging state.
            servData = new KFCmediaDataSM3(this);

            /***************************************************/
            /* Check if user has requested sorted data         */
            /***************************************************/
            String sortByType = servletMain.getFormParameter(FORM_PARAM_SORTBYTYPE, profile);
            if (sortByType != null)
            {
                int sortType = 1;
                try
                {
                    sortType = Integer.parseInt(sortByType);
                }
                catch (NumberFormatException e)
                {
                    // A non-numeric sort type is only logged; sortType keeps its default of 1 and
                    // the request goes on.
                    servletMain.debugLog (sessionId, 1, tag, "Error: " + e);
                }
                if (servData.sortData(sortType)== false)
                {
                    errorMsg = "Error sorting data.";
                }
            }
            else
            {
                if (servData.sortData(1) == false)
                {
                    errorMsg = "Error sorting data.";
                }
            }
            // Caching the data in the profile is what lets the next paging request skip the
            // reload.
            profile.servData = servData;
        }

        /***********************************************/
        /* Build timestamp text                        */
        /***********************************************/
        if ( (servData.getCount() > 0) && (servData.getPeriodStart() != null) && (servData.getPeriodStart().length() > 22))
        {
            try
            {
                // The guard above requires at least 23 characters, so substring(15, 23) on the
                // start is in range; a 23-character start gives characters 0 to 13, then 15 to 22
                // in brackets. The end value is not length-checked, so an end shorter than 23
                // characters raises IndexOutOfBoundsException and the request returns false.
                timestamp = servData.getPeriodStart().substring(0, 14) + " (" +
                            servData.getPeriodStart().substring(15, 23) + ") " + KFCservlet.timeZoneName +"<br>" +
                            servData.getPeriodEnd().substring(0, 14) + " (" +
                            servData.getPeriodEnd().substring(15, 23) + ") " + KFCservlet.timeZoneName; 
            }
            catch (IndexOutOfBoundsException e)
            {
                servletMain.debugLog (sessionId, 1, tag, "Error: " + e);
                return (false);
            }
        }

        /***********************************************/
        /* Check for no report data                    */
        /***********************************************/
        else
        {
            // Reached when there are no entries, or when the period start is null or 22 characters
            // or shorter; the localized text is shown in italics and noData is set.
            timestamp = "<i>" + servletMain.getText (profile.getLanguage(), "KFCRPT013") + "</i>";    
            noData = true;
        }

        /********************************************************************/
        /* Check for Find button                                            */
        /********************************************************************/
        String findStr = servletMain.getFormParameter ("FIND", profile);
        // The saved search is reused only when the request brings neither FIND nor BIDX, so a
        // plain reload or sort request keeps the user positioned at the last match.
        if ((findStr == null) && (firstIdx == null) && (profile.findStr != null))
        {
            findStr = profile.findStr;           
        }
        if (findStr != null)
        {
            profile.findStr= findStr;

            servletMain.debugLog (sessionId, 2, tag, "findStr = " + findStr);
            totalDataCount = servData.getCount();

            // Linear scan, in the current sort order, for the first URL that starts with the
            // search text; with URLs a/1, b/2 and b/3 and search b, the loop stops at 1.
            for (entryNumber = 0; entryNumber < totalDataCount; entryNumber++)
            {
                if (servData.getData(entryNumber).url.startsWith (findStr))
                {   
                        break;
                }
            }

            // When nothing matches, entryNumber equals the count and firstIndex keeps its earlier
            // value.
            if (entryNumber <  totalDataCount)
            {   
                firstIndex = entryNumber;
            }
        }

        /********************************************************************/
        /* Write the report data and footnotes                              */
        /********************************************************************/
        writeRsptimeReport(timestamp, errorMsg, firstIndex, noData);

        // Returns true whenever the page was written; the sort error message does not change this.
        return (true);

    } /* end writeReport */

    /*********************************************************/
    /* Display report                                        */
    public void writeRsptimeReport (String timestamp,
                                    String errorMsg,
                                    int firstIndex,
                                    boolean noData)
    {

        String tag = "[KFCvideoAudioSM3:writeRsptimeReport] ";
        servletMain.debugLog (sessionId, 2, tag,
                " timestamp=" + timestamp + ", bIndex=" + firstIndex);

        /*****************************************/
        /* Declare other variables               */
        /*****************************************/
        int  lineCount        = 0;
        // Row cursor that starts at the requested first index and is advanced by the row loop
        // below.
        int  currentIndex     = firstIndex;
        int  lastIndex;
        double  totalRespTime = 0;

        // The header receives the localized titles and the period text that writeReport built.
        writeHeader (null, headerTitle, reportTitle, timestamp);
        writer.println ("<center>");
        // Prints the report interval from the data, followed by the literal word hours.
        writer.println ("<font color=\"#3333CC\" size=\"2\" face=\"arial\">" +
            servletMain.getText (profile.getLanguage(), "KFCRPT011") + "&nbsp;" + servData.getReportInterval() + " hours" + "</font><br>");
        /*******************************************************/
        /* Write Top/Bottom/Next/Previous 10 entry buttons    */
        /********************************************************/
        lastIndex = servData.getCount();
        servletMain.debugLog (sessionId, 2, tag, "bIndex=" + firstIndex + " topIdx=" + lastIndex);

        // buildIndexBar receives the first shown index and the total count; indexBar is printed
        // only when it is non-null afterwards.
        buildIndexBar (firstIndex, lastIndex, reportURL, null, 100);
        if (indexBar != null)
        {
            writer.println(indexBar);
        }

        // Sort links pass type 1 (URL column) or type 2 (response column). The ampersands are
        // written as &amp; because the link sits inside an href attribute, and encodeURL lets the
        // container add session tracking.
        String sortByUrlLink = profile.getResponse().encodeURL("/KFCservlet/" + reportURL + "?" + "&amp;" +
                                                                    FORM_PARAM_SORTBYTYPE + "=" + 1  + "&amp;" +
                                                                    queryString);

        // Type 2 is placed on the response time header, and type 1 on the URL header.
        String sortByTypeLink = profile.getResponse().encodeURL("/KFCservlet/" + reportURL + "?" + "&amp;" +
                                                                    FORM_PARAM_SORTBYTYPE + "=" + 2  + "&amp;" +
                                                                    queryString);
        
        /************************************************/
        /* Draw report table                             */
        /************************************************/
        writer.println ("<table border=1 cellspacing=0 width=100%>");
        writer.println ("<tbody>");
        writer.println ("<tr>");
        // The header row has six cells to match each data row: blank icon column, URL, player,
        // response time, bytes and bytes per second; only the URL and response time headers are
        // sort links.
        writer.println ("<td width=\"5%\">&nbsp;</td>");


        /************************************************/
        /* Column 2: URL (sorted)                       */
        /************************************************/
        writer.println ("<td align=\"left\" width=\"55%\"><small><a href=\"" + sortByUrlLink + "\" title=\"" +
                "Click to sort" + "\">" +
                "<font color=\"#FF9933\" face=\"arial\"><b>" + servletMain.getText (profile.getLanguage(), "KFCRPT125") + "</b></font></a></small></td>");

        /************************************************/
        /* Column 3: Player                             */
        /************************************************/
        writer.println ("<td align=\"center\" width=\"9%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                servletMain.getText (profile.getLanguage(), "KFCRPT154") + "</b></font></small></td>");

        /************************************************/
        /* Column 4: Avg Response time (sorted)          */
        /************************************************/
        writer.println ("<td align=\"center\" width=\"12%\" nowrap><a href=\"" + sortByTypeLink + "\" title=\"" +
                "Click to sort" + "\">" +
                "<small><font color=\"#FF9933\" face=\"arial\"><b>" + servletMain.getText (profile.getLanguage(), "KFCRPT178") + "</b></font></small></a></td>");

        /************************************************/
        /* Column 5: Bytes                              */
        /************************************************/
        writer.println ("<td align=\"center\" width=\"12%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                servletMain.getText (profile.getLanguage(), "KFCRPT155") + "</b></font></small></td>");

        /************************************************/
        /* Column 6: Bytes/sec                          */
        /************************************************/
        writer.println ("<td align=\"center\" width=\"12%\" nowrap><small><font color=\"#FF9933\" face=\"arial\"><b>" +
                servletMain.getText (profile.getLanguage(), "KFCRPT156") + "</b></font></small></td>");

        writer.println ("</tr>");
                       
        /******************************************************/
        /* Write the data 10 (max) rows per page              */
        /******************************************************/
        KFCmediaEntrySM3 data;
        double avgRespTime;
        // An empty data set takes the else branch, which writes a single placeholder row.
        if (servData.getCount() != 0)
        {
            // Writes rows from firstIndex until the data ends or ten rows are written, whichever
            // comes first; with 25 entries and firstIndex 20 it writes rows 20 to 24.
            for (;currentIndex < lastIndex; currentIndex++)
            {
                data = servData.getData(currentIndex);
                // The response time is divided by 1000 when written, so a stored 2500 becomes 2.5
                // before formatting and is labelled Secs.
                avgRespTime      = data.avgRespTime;
                
                writer.println ("<tr height=\"26\">");

                /*********************************************/
                /* Column 1:  Report image                   */
                /*********************************************/
                writer.println ("<td align=\"center\"><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");

                /*********************************************/
                /* Column 2:  URL                            */
                /*********************************************/
                if (profile.trimURLDisplay)
                {
                    // The URL is trimmed first when the profile asks for it, then HTML-escaped so
                    // that characters such as < in a URL show as text rather than markup.
                    writer.println ("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" +
                            escapeHtml (trimURLquery (data.url)) + "</font></small></td>");
                }
                else
                {
                    writer.println ("<td align=\"left\"><small><font color=\"#3333CC\" face=\"arial\">" +
                            escapeHtml (data.url) + "</font></small></td>");
                }

                /*********************************************/
                /* Column 3:  Player image by media type     */
                /*********************************************/
                int type = data.mediaType; 
                String imageStr;
                int    imageHeight = 25;            
                // Types 5 and 9 share the Windows Media icon at height 12, types 6 and 10 share
                // the RealPlayer icon, and type 7 uses QuickTime; any other type, for example 8,
                // gets an empty cell.
                switch (type)
                {
                case WM_VIDEO_TYPE  : 
                case WM_AUDIO_TYPE  : 
                    imageStr = WM_PLAYER_GIF; 
                    imageHeight = 12;
                    break;
                case REAL_VIDEO_TYPE: 
                case REAL_AUDIO_TYPE: 
                    imageStr = REAL_PLAYER_GIF;
                    break;
                case QT_VIDEO_TYPE  : 
                    imageStr = QUICK_TIME_GIF;
                    break;
                default             : 
                    imageStr = null;
                    break;
                }

                if (imageStr == null)
                {
                    writer.println ("<td>&nbsp;</td>");
                }
                else
                {
                    writer.println ("<td align=\"center\"><img border=\"0\" height=\"" + imageHeight +
                                    "\" src=\"" + imageStr + "\"></td>");
                }
                                    
                    
                /***********************************************/
                /* Column 4: Avg response Time (Sec)           */
                /***********************************************/
                writer.println ("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" +
                    doubleFormat.format(data.avgRespTime / 1000.0) + " Secs</font></td>");

                /***********************************************/
                /* Column 5: Bytes                             */
                /***********************************************/
                writer.println ("<td align=\"center\" nowrap><font color=\"#000099\" face=\"arial\" size=\"2\">" +
                    integerFormat.format(data.avgBytes) + " Bytes</font></td>");


                /******************************************/
                /* Column 6: Bytes/sec                     */
                /*******************************************/
                writeCellWithBackgroundImage           (11, data.bytesPerSecond, null);

                // The row is closed before the line limit is checked, so the tenth row is complete
                // when the loop breaks.
                writer.println ("</tr>");

                // The pre-increment counts the row just written; at ten the loop stops, and the
                // index bar lets the user page on.
                if (++lineCount == 10)
                {
                    break;
                }
            }
        }

        /***********************************************/
        /* No Data                                     */
        /***********************************************/
        else
        {
            writer.println ("<tr>");
            // Placeholder row: the icon, a localized message, then four zero cells, giving the
            // same six columns as the header.
            writer.println ("   <td ><img border=\"0\" height=\"25\" src=\"" + reportImage + "\"></td>");
            writer.println ("   <td align=\"left\"><font color=\"#3333CC\" face=\"arial\">" +
                    servletMain.getText (profile.getLanguage(), "KFCRPT012") + "</font></td>");
            writer.println ("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            writer.println ("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            writer.println ("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            writer.println ("   <td align=\"center\"><small><font color=\"#3333CC\" face=\"arial\"> 0 </font></small></td>");
            writer.println ("</tr>");
        }
        writer.println("</tbody>");
        writer.println("</table>");

        /********************************************************************/
        /* Write note on player abbreviations.  Same width as report table  */
        /********************************************************************/
        String RP = servletMain.getText (profile.getLanguage(), "KFCRPT157");
        String QT = servletMain.getText (profile.getLanguage(), "KFCRPT158");
        String MS = servletMain.getText (profile.getLanguage(), "KFCRPT159");
        // The footnote spells out the abbreviations RP, QT and MS using localized texts.
        String footnote = "<b>RP</b>-" + RP + ", <b>QT</b>-" +
                QT + ", <b>MS</b>-" +
                MS ;

        String NOTE = servletMain.getText (profile.getLanguage(), "KFCRPT131");

        // Written after the table is closed, so it sits below the table.
        writeFootnote (NOTE, footnote, 100);

        /****************************************/
        /* Buttons                                */
        /****************************************/
        writeActionButtons();

        writer.println("</center>");

        /*********************************/
        /* Close  HTML file               */
        /*********************************/
        writeTrailer();

        /*********************************************/
        /* Save this as last report request in profile */
        /***********************************************/
        profile.lastReportRequest = reportType;

    } /* end of RsptimeReport() */

    /*********************************************************/
    /* Encode text for display inside an HTML page           */
    /*********************************************************/
    private static String escapeHtml (String text)
    {
        // Null passes through as null, so a caller that concatenates the result gets the text
        // null.
        if (text == null)
        {
            return (null);
        }
        // Leaves room for 16 extra characters before the builder must grow, since escapes make the
        // output longer; & alone becomes five characters.
        StringBuilder sb = new StringBuilder (text.length() + 16);
        // Each input character is handled once, so the & of an entity produced here is never
        // escaped again: a&b becomes a&amp;b, not a&amp;amp;b.
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
            case '&':  sb.append ("&amp;");  break;
            case '<':  sb.append ("&lt;");   break;
            case '>':  sb.append ("&gt;");   break;
            case '"':  sb.append ("&quot;"); break;
            // The single quote is escaped too, so the text stays intact inside either kind of
            // quoted attribute. For example, a<b'c becomes a&lt;b&#39;c.
            case '\'': sb.append ("&#39;");  break;
            default:   sb.append (c);        break;
            }
        }
        return (sb.toString());
    }
} /* end KFCvideoAudioSM3 */
