import java.io.PrintWriter;
import java.util.Date;

public class KFCcandlePDA extends KFCreport {

    //------------------------------------------------------------------
    // Variable definitions
    //------------------------------------------------------------------
    private PrintWriter writer;
    private KFCservlet servletMain;
    private KFCprofile profile;

    //------------------------------------------------------------------
    // Segment:  KFCcandlePDA
    //
    // Description:   This object is dedicated to building the PDA
    //                main entry display
    // Inputs:        servlet to be used for debug and text
    //                write to handle http response to cliet
    //                profile for the user
    //------------------------------------------------------------------
    public KFCcandlePDA ( 
                                KFCservlet servlet,  
                                PrintWriter writer1,
                                KFCprofile profile1) 
    {
        super(servlet, writer1, profile1);  // This invokes the constructor in KFCreport base class

        final String csz = "[KFCcandlePDA:KFCcandlePDA] ";
        servletMain = servlet;
        profile = profile1;
        servletMain.debugLog(profile.getSessionId(), 2, csz, "Entry:");

        writer = writer1;
    }   //  end of KFCcandlePDA method

    //------------------------------------------------------------------
    // Segment: writeReport
    //
    // Description:   This routine formats the PDA entry display
    //------------------------------------------------------------------
    public boolean writeReport( byte[] dbData, String buffer ) 
    {
        servletMain.debugLog(profile.getSessionId(),2,"[KFCcandlePDA:writeReport] ", null);
        String bg_attrib = " background=\"/candlePDA/candlePDA.gif\"";

        //  Output the HTML header
        writer.println("<head>");
        writer.println("<title>" + "Web Availability Monitor" + "</title>");
        writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
        writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
        writer.println("</head>");

        writer.println("<body bgcolor=\"#"+profile.webPDABGcolor+"\""+bg_attrib+">");

        // Outpute the date string

        Date date = new Date();
        String datestr = date.toString();
        writer.println("<p align=\"right\"><b>" + datestr + "</b>");
        
        // sign-on type 3 selects the palm logo
        if(profile.signOnType == 3)  {
        
          writer.println("<p align=\"center\"><img border=\"0\" src=\"/candlePDA/canlogo_palm.gif\" align=\"center\" width=\"230\" height=\"86\">");
        }
        else {
          writer.println("<p align=\"center\"><img border=\"0\" src=\"/candlePDA/canlogo.gif\" align=\"center\" width=\"230\" height=\"86\">");
        }   

        writer.println("<p align=\"center\"><a href=\"" +
          profile.getResponse().encodeURL("/KFCservlet/pda_signon.html")+
          "\""+
          "><img border=\"0\" src=\"/candlePDA/signon.gif\" width=\"90\" height=\"70\"><br>");

        writer.println("<br>");

        writer.println("<img border=\"0\" src=\"/candlePDA/heart_animate.gif\" width=\"75\" height=\"55\"></a>");

        writer.println("");
        writer.println("<p align=\"center\"><small>Click heart to enter");
        writer.println("<BR>");
        writer.println("<p align=\"center\"><center><small>");
        writer.println("Copyright(c) 2001, Example Vendor Inc. For more<br>");
        writer.println("information on Wireless eBusiness Intelligence<br>");
        writer.println("visit Example Vendor at <a href=\"http://www.vendor.example\" target=\"_blank\"><i>www.vendor.example</i></a>");
        writer.println("</small></center>");
        writer.println("<p align=\"center\">&nbsp;");
        writer.println("</BODY>");


        return true;
    }       // end of writeReport

} // end of KFCcandlePDA
