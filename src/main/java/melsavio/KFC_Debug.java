package melsavio;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/*****************************************************************************
 * Servlet debugging facility.  Messages sent to debug are written to
 * a log file.
 *****************************************************************************
 */
public class KFC_Debug
{
  /*
   * Servlet parameters
   */
  public static final String PARM_DEBUG_FILE = "KFC_Debug_File";
  public static final String PARM_DEBUG = "debug";

  /*
   * Debug levels:
   *
   *    Messages designated as State or Error are written depending on the
   *    debug level.
   */

  public static final int KFC_DEBUG_ERROR   = 1;  // Error messages
  public static final int KFC_DEBUG_STATE   = 2;  // State change messages
  public static final int KFC_DEBUG_DETAIL  = 3;  // Detailed debugging messages

  /*
   * Instance variables
   */

  public     PrintWriter         logFile;
  public     int                 debugLevel    = KFC_DEBUG_STATE;


  /**
   * Create a debug object to output debug messages to a file.  This
   * constructor will create the file or truncate it if it already exists.
   *
   * @param filename The output file name
   */
  public KFC_Debug( String filename )
  {
    try {
      // FileOutputStream truncates an existing file. Its FileNotFoundException is an IOException,
      // so failure leaves logFile null and log() does nothing.
      logFile = new PrintWriter( new FileOutputStream( filename ));
    }
    catch (IOException ex) {
      logFile = null;
    }
  }


  /**
   * Set the debug level for this log; a level of 0 is ignored
   *
   * @param newLevel The new debug level
   */
  public void setDebugLevel( int newLevel )
  {
    // Only 0 is rejected. A negative level is kept and suppresses every message, since all levels
    // are at least 1.
    if ( newLevel != 0 )  debugLevel = newLevel;
  }


  /**
   * Return the current debug level
   *
   * @return  int The current debug level
   */
  public int getDebugLevel()
  {
    return ( debugLevel );
  }


  /**
   * Return true if log file creation was successful.
   *
   * @return Whether log file creation was successful or not.
   */
  public boolean isValid()
  {
    if ( logFile == null )  return ( false );
    else                    return ( true );
  }


  /**
   * Write a debug message to this object's output file.
   *
   * @param level     The message level being logged
   * @param prefix    The prefix written before the message
   * @param msg       The message to log
   */
  public synchronized void log( int level, String prefix, String msg )
  {
    if ( logFile == null )  return;

    // A message is written when its level is at or below debugLevel. At the default of 2, errors
    // and state messages appear but detail does not.
    if ( debugLevel >= level )
    {
      // A state call with a null message prints an "Entry:" marker.
      if ( (level == KFC_DEBUG_STATE) && (msg == null) )
      {
        logFile.println( Thread.currentThread().getName() + " "
                         + prefix + "Entry:" ) ;
      }
      else
      {
        logFile.println( Thread.currentThread().getName() + " "
                         + prefix
                         + ((level == KFC_DEBUG_ERROR) ? "Error: " : "" )
                         + msg );
      }
      // Flushing each message puts it in the file at once.
      logFile.flush();
    }
  }
}
