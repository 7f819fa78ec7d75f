/*
 * Builds the left navigation column for pages built on KFCcommonPage: the constructor forwards
 * everything to the base class, and setMenu, when called, assigns pageMenu an array of HTML
 * fragments. The profile's sysadmin flag selects either a short administrator menu or the full
 * menu of status, views, browser and account groups. Each link except help points at a /KFCservlet
 * page, with a query string built once in tailEnd and passed through
 * profile.getResponse().encodeURL. Every label comes from servletMain.getText with the inherited
 * language, so profile, servletMain and language must be set before setMenu runs.
 */
import java.io.PrintWriter;

/**
 * Adds only a pass-through constructor and setMenu; profile, servletMain, language and pageMenu,
 * used below but not declared here, come from KFCcommonPage.
 */
public class KFCcommonPageSM3 extends KFCcommonPage
{

    // ----------------------------------------------------------------------
    // Constructor Segment:  KFCcommonPageSM3
    //
    // Description:   This constructor builds a common page to drive any html
    //                opage.  This page layout will be comon to all web pages
    //                and the output will be driven by the page type integer
    //                that is passed as the second argument
    //                
    // Inputs:        servletMain = servlet definition block
    //                writer = the html response PrintWriter
    //                profile = the user profile
    //                reportType = identify the report type
    // ----------------------------------------------------------------------


    public KFCcommonPageSM3( 
                        KFCservlet servlet,  
                        PrintWriter writer,
                        KFCprofile profile,
                        int report_type,
                        String pageName)
    {

       // Passes all five arguments unchanged to KFCcommonPage; Java requires this call first, so
       // nothing in this constructor can run before the base object is set up.
       super(servlet,  writer, profile, report_type, pageName);
       final String csz = "[KFCcommonPageSM3:KFCcommonPageSM3] ";

    }   // end of constructor

    // ----------------------------------------------------------------------
    // Method: setMenu
    // ----------------------------------------------------------------------
    public void setMenu()
    {
       // Each call rebuilds pageMenu from scratch, fetching the labels through getText at that
       // moment, so a change of language appears only after setMenu is called again.
       final String csz = "[KFCcommonPageSM3:setMenu] ";
       // tailEnd is the query string placed after '?' on every /KFCservlet link in both menus;
       // computing it once gives all links the same SIGNONTYPE and APPTYPE values.
       String tailEnd = null;
       // With no profile, APPTYPE is left out and the links carry only SIGNONTYPE=IEWEBMON.
       if(profile == null)  {
          tailEnd = "SIGNONTYPE=IEWEBMON"; 
       }
       else  {
           // &amp; is the HTML escape for an ampersand, needed because this text ends up inside an
           // href attribute; the browser decodes it, so if getAppType returns 5 the alert link is
           // written as /KFCservlet/kfcalert.html?SIGNONTYPE=IEWEBMON&amp;APPTYPE=5 but requested
           // with a plain & between the two parameters.
           tailEnd = "SIGNONTYPE=IEWEBMON&amp;APPTYPE="+profile.getAppType();
       }
        //-------------------------------------------------------------------
        // 1. Now lets build the menu array
        //------------------------------------------------------------------
        if(profile.sysadmin) {
        
          // Administrators get a short menu: a KFCHDR001 heading, links to kfcmgmacc.html and
          // kfcsignoff.html, and a help link that calls the page's openWindow script function with
          // the help page path and the window name CANDLEHELP. The markup nests three tables
          // inside a 150-pixel block with the navbar image as background and closes them with
          // three </table> entries. It ends with an empty 24-pixel spacer cell and a top-aligned
          // <td> that is left open, so markup written after the menu falls into the column beside
          // it. The leading <br> appears only in this variant.
          pageMenu = new String[] {
            
            "<br>",
            "<table style=\"background-image: url('/candlebrowser/images/left-navbar.jpg'); background-attachment: scroll; background-position: left 50%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"150\">",
            "<tr>",
            "<td width=\"100%\" height=\"100%\">",
            "<table  border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">",
            "<tr>",
            "<td  align=\"center\" width=\"120\" height=\"100%\">",
            "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"  width=\"142\">",
            "<tr>",
            "<td width=\"100%\" height=\"3\" > </td>",
            "</tr>",
            "<tr>",
            "<td style=\"color: #FFFFFF; font-family: Arial; font-size: 10pt; font-weight: bold\" width=\"100%\" height=\"20\">"+servletMain.getText(language, "KFCHDR001")+"</td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+ "\"" +
            profile.getResponse().encodeURL("/KFCservlet/kfcmgmacc.html?"+tailEnd) +"\""+" style="+

                "\""+"font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+servletMain.getText(language,"KFCHDR031")+"</a></td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"1\" > </td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"1\">",
            "<a href="+ "\"" +
            profile.getResponse().encodeURL("/KFCservlet/kfcsignoff.html?"+tailEnd) +"\""+" style="+
                "\""+"font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR025")/*Sign Off*/+"</a></td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"1\">",
            "<a href=\"javascript:openWindow('/candlebrowser/kfshelp/kfshlp.htm','CANDLEHELP')\" style=\"font-family: Arial; font-size: 10pt; color: #FFFF00\">"+servletMain.getText(language,"KFCHDR005")/* Help */+"</a></td>",
            "</tr>",
            "</table>",
            "</table>",
            "</table>",
            "</td><td valign=\"top\" width=\"24\"></td><!--msnavigation--><td valign=\"top\">"
           };

        }   // end of sysadmin

        else {





        // All other users get the full menu in four headed groups, each heading a bold white cell
        // and each link a yellow Arial entry. KFCHDR032 holds status, overview and transaction
        // summary; KFCHDR011 holds web browser, network, HTTP headers, video/audio, throughput and
        // top-n pages; KFCHDR039 holds browser, internet, web server, URL analysis and alert
        // pages; KFCHDR001 holds management access and subscription. Height-3 spacer rows come
        // before the KFCHDR001 group and before sign off and help. The kfcwebbrowser and
        // kfcbrowser links share label KFCHDR036, so both show the same text. The closing entries
        // match the administrator variant exactly.
        pageMenu = new String[] {
            "<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"150\" style=\"background-image: url('/candlebrowser/images/left-navbar.jpg'); background-attachment: scroll; background-position: left 50%\">",
            "<tr>",
            "<td width=\"300\" height=\"100%\">",
            "<table  border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\">",
            "<tr>",
            "<td  align=\"center\" width=\"100%\" height=\"100%\">",
            "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"  width=\"100%\" >",
            "<tr>",
            "<td width=\"100%\" height=\"3\" ></td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\" style=\"color: #FFFFFF; font-family: Arial; font-size: 10pt; font-weight: bold\">",
            "<b>"+servletMain.getText(language,"KFCHDR032")+"</td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+
                "\"" +


            profile.getResponse().encodeURL("/KFCservlet/kfostatus.html?"+tailEnd) +"\""+" style="+
                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR017")+"</a></td>",
            "</tr>",
            "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "&nbsp;&nbsp<a href="+
                "\"" +


            profile.getResponse().encodeURL("/KFCservlet/kfcoverview.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR035")+"</a></td>",
                "</tr>",
                "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "&nbsp;&nbsp<a href="+
                "\"" +


            profile.getResponse().encodeURL("/KFCservlet/kfctranssummary.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR028")/*Transaction Summary*/+"</a></td>",
                "</tr>",

                "<tr>",
            "<td width=\"100%\" height=\"20\" style=\"color: #FFFFFF; font-family: Arial; font-size: 10pt; font-weight: bold\">",
                "<b>"+servletMain.getText(language,"KFCHDR011")/*Views*/+"</td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+
            "\"" +
            profile.getResponse().encodeURL("/KFCservlet/kfcwebbrowser.html?"+tailEnd) +"\""+" style="+
                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR036")+"</a></td>",
            "</tr>",
            "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "&nbsp;&nbsp<a href="+
                "\"" +
                profile.getResponse().encodeURL("/KFCservlet/kfcnetwork.html?"+tailEnd) +"\""+" style="+


                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR040")/*Network*/+"</a></td>",
                "</tr>",
                "<tr>",
                "<td width=\"100%\" height=\"20\">",

                "&nbsp;&nbsp<a href="+
                "\"" +


                profile.getResponse().encodeURL("/KFCservlet/kfcheaderreq.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR044")/*HTTP Headers*/+"</a></td>",
                "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "<font face=\"Arial\" size=\"2\">&nbsp;&nbsp<a href="+
                "\"" +


            profile.getResponse().encodeURL("/KFCservlet/kfcvideoaudio.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR038")/*Video/Audio*/+"</a></td>",
            "</tr>",
               "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "<font face=\"Arial\" size=\"2\">&nbsp;&nbsp<a href="+
            "\"" +



            profile.getResponse().encodeURL("/KFCservlet/kfcthroughput.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCTHR001")/*Throughput*/+"</a></td>",
                "</tr>",

                "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+
            "\"" +


            profile.getResponse().encodeURL("/KFCservlet/kfctopn.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR045")/*Topn*/+"</a></td>",
            "</tr>",

            "<tr>",
            "<td width=\"100%\" height=\"20\" style=\"color: #FFFFFF; font-family: Arial; font-size: 10pt; font-weight: bold\">",
                "<b>"+servletMain.getText(language,"KFCHDR039")/*Browser*/+"</td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+
            "\"" +
            profile.getResponse().encodeURL("/KFCservlet/kfcbrowser.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR036")+"</a></td>",
            "</tr>",
            "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "&nbsp;&nbsp<a href="+
                "\"" +


                profile.getResponse().encodeURL("/KFCservlet/kfcinternet.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR042")/*Internet*/+"</a></td>",
                "</tr>",
                "<tr>",
                "<td width=\"100%\" height=\"20\">",

                "&nbsp;&nbsp<a href="+
                "\"" +


                profile.getResponse().encodeURL("/KFCservlet/kfcwebserver.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR037")/*Servers*/+"</a></td>",
                "</tr>",
            "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "&nbsp;&nbsp<a href="+
                "\"" +


                profile.getResponse().encodeURL("/KFCservlet/kfcurlanalysis.html?"+tailEnd) +"\""+" style="+

            "\""+
            "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
            servletMain.getText(language,"KFCHDR043")+"</a></td>",
            "</tr>",

                "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "&nbsp;&nbsp<a href="+"\"" +


                profile.getResponse().encodeURL("/KFCservlet/kfcalert.html?"+tailEnd) +"\""+" style="+

                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR014")/*alerts*/+"</a></td>",
                "</tr>",
                "<tr>",
                "<td width=\"100%\" height=\"3\" ></td>",
                "</tr>",
                "<tr>",
            "<td width=\"100%\" height=\"20\" style=\"color: #FFFFFF; font-family: Arial; font-size: 10pt; font-weight: bold\">" +
            servletMain.getText(language,"KFCHDR001")+"</td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+
            "\"" +
                profile.getResponse().encodeURL("/KFCservlet/kfcmgmacc.html?"+tailEnd) +"\""+" style="+


                "\""+
                "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
                servletMain.getText(language,"KFCHDR031")/*Management Access */+"</a></td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+
            "\"" +
            profile.getResponse().encodeURL("/KFCservlet/kfcsubscr.html?"+tailEnd) +"\""+" style="+


            "\""+
            "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"/*Subscription Profile*/+
            servletMain.getText(language,"KFCHDR002")+"</a></td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"3\" ></td>",
            "</tr>",
            "<tr>",
            "<td width=\"100%\" height=\"20\">",
            "&nbsp;&nbsp<a href="+
            "\"" +
            profile.getResponse().encodeURL("/KFCservlet/kfcsignoff.html?"+tailEnd) +"\""+" style="+


            "\""+
            "font-family: Arial; font-size: 10pt; color: #FFFF00"+"\""+">"+
            servletMain.getText(language,"KFCHDR025")/*Sign Off*/+"</a></td>",
            "</tr>",
            "<tr>",
                "<td width=\"100%\" height=\"20\">",
                "&nbsp;&nbsp<a href=\"javascript:openWindow('/candlebrowser/kfshelp/kfshlp.htm','CANDLEHELP')\" style=\"font-family: Arial; font-size: 10pt; color: #FFFF00\">"+servletMain.getText(language,"KFCHDR005")/* Help */+"</a></td>",
                "</tr>",
                "</table>",
                "</table>",
                "</table>",
                "</td><td valign=\"top\" width=\"24\"></td><!--msnavigation--><td valign=\"top\">"
           };
       }
      
    }   // end of setMenu method


}   // end of class
