package mivinix;

import java.util.Iterator;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.xml.messaging.JAXMServlet;
import javax.xml.messaging.ReqRespListener;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import lordaria.KFC_Database;

import melsavio.KFC_Debug;

public class KFC_Receiver extends JAXMServlet implements ReqRespListener {
  public static final String  DEFAULT_DEBUG_FILENAME = "mivinix.log";
  private boolean         errors = false;

  public KFC_Database database;

  public KFC_Debug debug;
  public String contextPath = null;
  /**
   * Shared by all instances. If newInstance fails it stays null, and replies fail inside
   * onMessage's try.
   */
  static MessageFactory fac=null;


  // Initialize a message factory to create SOAP messages
  static   {
      try {
          fac = MessageFactory.newInstance();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Initialize this servlet
   *
   * <br> - Determine this servlet's context path
   * <br> - Initialize debug settings
   * <br> - Get a reference to the database servlet
   *
   * @param config Servlet configuration information
   */
  public void init( ServletConfig config ) throws ServletException {
    super.init(config);
    String logPrefix = "[MiviNix:init] ";

    ServletContext sc = config.getServletContext();

    // getRealPath returns null when the application has no directory on disk. Init then stops with
    // debug left null.
    if ( (contextPath = sc.getRealPath("/")) == null ) {
        log(logPrefix + " Error: Cannot determine path."); // Printed on console.
        errors = true;
        return;
    }

    if ( ! contextPath.endsWith(java.io.File.separator) ) contextPath += java.io.File.separator;
    log(logPrefix + " contextPath<" + contextPath + ">"); // Printed on console.

    /*
     * Initialize the debug facility
     */
    String debugFileParm = config.getInitParameter(KFC_Debug.PARM_DEBUG_FILE);
    if ( debugFileParm == null )    debugFileParm = DEFAULT_DEBUG_FILENAME;
    // The file name is appended with no separator, so contextPath must end with one.
    String debugFile = contextPath + debugFileParm ;
    debug = new KFC_Debug( debugFile );
    if ( ! debug.isValid() ) {
        log(logPrefix + " Error: Can't create debug file."); // Printed on console.
        errors = true;
        return;
    }

    debug.log(KFC_Debug.KFC_DEBUG_STATE, logPrefix, System.getProperty("user.dir"));
    debug.log(KFC_Debug.KFC_DEBUG_STATE, logPrefix, "contextPath<"+contextPath+">");
    debug.log(KFC_Debug.KFC_DEBUG_STATE, logPrefix, "debugFile<"+debugFile+">");


    /*
     * Set the debug level for this servlet
     */

    try {
      String debugParm = config.getInitParameter(KFC_Debug.PARM_DEBUG);
      if ( debugParm != null ) {
        int debugLevel = Integer.parseInt( debugParm );
        debug.setDebugLevel(debugLevel);
        debug.log(KFC_Debug.KFC_DEBUG_STATE, logPrefix, "debug set to <" + debugLevel + ">");
      }
    } catch (NumberFormatException nfe) {
        debug.log(KFC_Debug.KFC_DEBUG_ERROR,logPrefix, nfe.getMessage());
    }

// get reference to database servlet
  database = (KFC_Database)sc.getAttribute("KFC_DB");

  // A missing "KFC_DB" attribute is only logged. Messages are then counted but not stored.
  if (database == null) {
     debug.log(KFC_Debug.KFC_DEBUG_ERROR, logPrefix, "Unable to get lordaria servlet.");
     }
    else {
      // This is the hash of the class, not of the database instance.
      debug.log(KFC_Debug.KFC_DEBUG_STATE, logPrefix, "database=" + database.getClass().hashCode());
       }

  }

     public SOAPMessage onMessage(SOAPMessage message) {
        String logPrefix = "[MiviNix:onMessage] ";
        int cnt=0;
        try {
            // Open the incoming SOAP Envelope
            SOAPEnvelope env = message.getSOAPPart().getEnvelope();

            // Read all the children elements of the first <kfcdata> element
            SOAPBody sb = env.getBody();
            Iterator i = sb.getChildElements(env.createName("kfcdata", "kfc",
                    "http://www.vendor.example/kfc/someuri/"));

            // Only the first matching kfcdata element is read. If none is present, next() throws
            // and the catch returns null.
            SOAPBodyElement sbe = (SOAPBodyElement) i.next();
            Iterator ii = sbe.getChildElements();
            while (ii.hasNext()) {
                SOAPElement se = (SOAPElement) ii.next();
                if (debug != null) debug.log(KFC_Debug.KFC_DEBUG_DETAIL, logPrefix, "record:" + se.getValue());
                if (database != null) {
                    // The child's local name is passed as the first insert argument and its text
                    // as the second, on the object registered as "ava".
                    database.jdbcMgr.getJdbcObj("ava").insert(se.getElementName().getLocalName(), se.getValue());
                }
                // Counts every child element, even when database is null, so the reply gives the
                // number received, not the number inserted.
                cnt++;

            }

            // Create a reply message
            SOAPMessage mymessage = fac.createMessage();

            // Open the envelope in the reply message
            SOAPEnvelope rpy = mymessage.getSOAPPart().getEnvelope();

            // Add a body element to the envelope
            SOAPBody body = rpy.getBody();

            // Create a child element called the Response in the default namespace
            SOAPElement svcResponse = body.addChildElement(rpy.createName("Response"));

            // Add the count of the input records
            svcResponse.addTextNode(String.valueOf(cnt));

            // Return the reply message
            return mymessage;
        } catch( Exception ex ) {
           if (debug != null) debug.log(KFC_Debug.KFC_DEBUG_ERROR,logPrefix, "Error in processing or replying to a message" + ex);
           ex.printStackTrace();

            // Any failure yields null instead of a reply. Inserts done before the failure are not
            // undone here.
            return null;
        }
    }

       /**
     * Destroy this servlet
     */
    public void destroy() {
        String logPrefix = "[MiviNix:destroy] ";
    }

    public void putStackTrace(Throwable th){
        th.printStackTrace();
    }


}
