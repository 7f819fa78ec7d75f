import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
This class is responsible for reading the file contents, save the file
in a directory and send the appropriate response to the client.
*/
public class KFCscriptLoad
{
  /**
   * Size of each readLine buffer. A line longer than this is returned in several pieces.
   */
  private static final int BYTE_SIZE = 1000;   //the default size of byte array in this instance

  private int recordLength;                    //the number of bytes read recently
  private String sessionId;                    //the unique session ID
  private String message;                      //response message
  private String contentType;                  //content type
  private String language;                     //the preferred language of the client
  /**
   * The first line of the request body, including its line terminator. It is compared, trimmed,
   * against each file line to find where the file data ends.
   */
  private String fileKey;                      //the key associated with this file data
  private byte[] recordArea;                   //the location where file data is stored temporarily
  private Vector dataEntry;
  
  private PrintWriter writer;                  //the object that print the response
  private KFCservlet servletMain;              //the servlet instance
  private KFCprofile profile;                  //the profile object associated with the current session
  
  /**
  The constructor for this class
  @param contentType  The content type of the request
  @param servletMain  The primary servlet 
  @param writer       The PrintWriter object that print the response to the browser
  @param profile      The profile associated with the current session
  */
  public KFCscriptLoad( String contentType, KFCservlet servletMain, PrintWriter writer, KFCprofile profile )
  {
    final String METHOD_NAME = "[KFCscriptLoad:KFCscriptLoad] ";
    this.servletMain = servletMain;
    this.profile = profile;
    this.writer = writer;
    this.contentType = contentType;
    servletMain.debugLog( profile.getSessionId(), 2, METHOD_NAME, "Entry:" );
    sessionId = profile.getSessionId();
    language = profile.getLanguage();
    message = null;
  }
  /**
  This method reads the file contents, saves the file in a script directory and returns 
  the appropriate response to the client
  @return message   The response message
  */
  public String processScript( HttpServletRequest request )
  {
    boolean processingRequest = true;
    boolean isValidFile = false;
    int tempPos = 0;
    int numTokens = 0;
    final String METHOD_NAME = "[KFCscriptLoad:processScript}]";
    String fileName = null;
    ServletInputStream inputStream = null;
    servletMain.debugLog( sessionId, 2, METHOD_NAME, null );
    
    //obtain the content length
    int contentLength = request.getContentLength();          
    servletMain.debugLog( sessionId, 2, METHOD_NAME, "Content Length--> " + contentLength );
    
    //checks for valid content type
    if( contentType.startsWith( "multipart/form-data" ) ) 
    {
      try
      {
        inputStream = request.getInputStream( );
        byte[] recordArea = new byte[ BYTE_SIZE ];
        // An empty body makes nRead -1. The String constructor then throws, and the general catch
        // below turns that into the KFCSCL001 message.
        int nRead = inputStream.readLine( recordArea, 0, recordArea.length );
        fileKey = new String( recordArea, 0, nRead );
        servletMain.debugLog( sessionId, 2, METHOD_NAME, "File Key: " + fileKey );
        
        nRead = inputStream.readLine( recordArea, 0, recordArea.length );
        // remaining is used only to size the copy buffer, which getScriptFileDataAndSave caps at
        // BYTE_SIZE.
        int remaining = contentLength - nRead;
        
        //process the file contents and data
        while( nRead != -1 )
        {
          // Scans part header lines. The loop ends at the end of the stream or after the first
          // Content-Type line, so only the first file part is handled.
          String line = new String( recordArea, 0, nRead );
          if( line.startsWith( "Content-Disposition" ) )
          {
            tempPos = line.indexOf( "filename" );
            if ( tempPos != -1 )
            {
              // Keeps everything from "filename" onward; getFileName extracts the quoted name from
              // it.
              fileName = line.substring( tempPos );
              fileName = fileName.trim( );
              //check the existence of a filename
              if ( fileName.equals( "" ) ) //no filename specified
                isValidFile = false;
              else //filename specified
              {
                fileName = getFileName( fileName );
                isValidFile = true;
              }
              message = servletMain.getText( language, "KFCSCL004", fileName);
            }
          } // end if
          else if( line.startsWith( "Content-Type" ) )
          {
            //check for valid file in the request
            if( isValidFile )
            {
              //read the file and save it
              processingRequest = getScriptFileDataAndSave( remaining, fileName, inputStream );
              if ( !processingRequest )
                message = servletMain.getText( language, "KFCSCL001", fileName );
            } // end if
            else
            {
              isValidFile = false;
              // A Content-Type line reached without a filename gives the KFCSCL005 message;
              // fileName may still be null here.
              message = servletMain.getText( language, "KFCSCL005", fileName);
              servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                                 "Possible invalid file, Check the file" );
            } //end else
            break;
          } // end else if
          nRead = inputStream.readLine( recordArea, 0, recordArea.length );
          remaining -= nRead;
        } // end while
      } // end try
      
      catch( EOFException eofe )
      { //do nothing 
      } // end catch
      
      catch( Exception e )
      {
        servletMain.debugLog( sessionId, 2, METHOD_NAME,
                           "Read Error: <" + e.getMessage( ) + ">" );
        message = servletMain.getText( language, "KFCSCL001", e.getMessage( ) );
      } // end catch 
    } // end if
    else
    {
      servletMain.debugLog( sessionId, 1, METHOD_NAME, 
                         "Error: Wrong Content Type " + contentType );
      message = servletMain.getText( language, "KFCSRV002", contentType );
    } // end else
    // Null if the stream ended before any filename or Content-Type line was seen.
    return message;
  } // end processScript( )
  
  /** 
  This method gets the name of the file to write into disk
  @param filenamePart  The name of the file as a part of other information
  @return filenamePart The name of the script file
  */
  private String getFileName( String filenamePart )
  {
    final String METHOD_NAME = "[KFCscriptLoad:getFileName]";
    servletMain.debugLog( sessionId, 2, METHOD_NAME, "Entry: <" + filenamePart );
    String fileSeparator = System.getProperty( "file.separator" );
    // For filename="C:\dir\a.scr" the tokens are filename= and C:\dir\a.scr, and the second is
    // kept. Without a quoted value, nextToken throws, and processScript reports KFCSCL001.
    StringTokenizer tokens = new StringTokenizer( filenamePart, "\"" );
    tokens.nextToken( ); //gets rid of the first field
    String scriptFileToken = tokens.nextToken( );
    // strip any client or server path, whichever separator it uses
    tokens = new StringTokenizer( scriptFileToken.trim( ), "/\\" + fileSeparator );
    //parse the string to find the filename
    while( tokens.hasMoreElements( ) )
    {
      // Keeps the last path segment, so C:\dir\a.scr becomes a.scr.
      scriptFileToken = tokens.nextToken( );
    } // end while
    servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                       "Script File name: <" + scriptFileToken + ">" );
    return scriptFileToken.trim( );
  } // end getFileName( )
  
  /**
  This method gets the file data beginning with second line and saves
  it in a directory in the disk.
  @param length      The first length of the bytes read
  @param fileName    The file name to get saved
  @param inputStream The stream of bytes read from the client
  @return boolean    The flag returned that indicates whether the file is 
                     saved or not and that indicates whether there is a 
                     file that needs to be processed
     true            Valid file is processed
     false           Possible invalid file to process
  */
  private boolean getScriptFileDataAndSave( int length, String fileName, ServletInputStream inputStream )
  {
    boolean returnFlag = true;
    boolean done = true;
    final String METHOD_NAME = "[KFCscriptLoad:getScriptFileDataAndSave]";
    int recordLength = 0;
    DataOutputStream outputStream = null;
    servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                       "Entry: " + length + " " + fileName );
    try
    {
      // Uses length when it is between 1 and 999, and 1000 otherwise.
      byte[] dataByte = new byte[ ( length > 0 && length < BYTE_SIZE ) ? length : BYTE_SIZE ];
      //skip the first length of bytes
      recordLength = inputStream.readLine( dataByte, 0, dataByte.length );
      //create the output stream to save the file
      outputStream = getScriptPath( fileName );
      // If the file could not be created, nothing more is read and there is no stream to close.
      if ( outputStream != null )
      {
        // Set before any copy read, so the stream is closed below however the loop ends.
        done = false;
        recordLength = inputStream.readLine( dataByte, 0, dataByte.length );
        byte[] lineEnd = { '\r', '\n' };
        int heldLength = 0;   //length of the line terminator held back from the previous line
        //process each bytes and saves it in a file until the next key is encountered
        while( ( recordLength != -1 ) && ( !( new String( dataByte, 0, recordLength ).trim().startsWith( fileKey.trim() ) ) ) )
        {
          // A line's terminator is written only when another data line follows it, because the
          // terminator before the line that starts with the file key belongs to that key.
          outputStream.write( lineEnd, 2 - heldLength, heldLength );
          heldLength = 0;
          if ( recordLength > 0 && dataByte[ recordLength - 1 ] == '\n' )
            heldLength = ( recordLength > 1 && dataByte[ recordLength - 2 ] == '\r' ) ? 2 : 1;
          outputStream.write( dataByte, 0, recordLength - heldLength );
          recordLength = inputStream.readLine( dataByte, 0, dataByte.length );
          servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                             "Record Length: " + recordLength );
        } // end while
      } // end if
      else
        returnFlag = false;
    } // end try
    catch( EOFException eofe )
    {
      returnFlag = false;
    } // end catch 
    catch( Exception e )
    {
      servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                         "Error: " + e.getMessage( ) );
      returnFlag = false;
    } // end catch 
    // Closes the file after a normal end, an end-of-stream, or any other read or write error.
    if ( !done ) //If the output stream is created then 
    {
      try
      {
        outputStream.close( );
      }
      catch( Exception e )
      {
        servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                           "Error closing script " + fileName + " - " + e.getMessage( ) );
      } // end catch 
    } // end if 
    return returnFlag;
  } // end getScriptFileDataAndSave( )
  
  /**
  This method creates the "script" directory under the context path, a directory for the
  organization inside it, and the file in that directory
  @param fileName       The file name to be created in the disk drive
  @return outputStream  The stream of data to be saved in the file
  */
  private DataOutputStream getScriptPath( String fileName )
  {
    boolean done = true;
    final String METHOD_NAME = "[KFCscriptLoad:getScriptPath]";
    FileOutputStream fileStream = null;
    DataOutputStream outputStream = null;
    servletMain.debugLog( sessionId, 2, METHOD_NAME, null );
    try
    {
      // No separator is added between the context path and "script".
      String scriptDirLoc = servletMain.getContextPath( sessionId ) + "script";  
      servletMain.debugLog( sessionId, 2, METHOD_NAME, "Script Directory Name: " + scriptDirLoc );
      
      //create the script directory if it does not exist
      File scriptFile = new File( scriptDirLoc );
      // The mkdir result is not checked. If creation fails, opening the file below throws and null
      // is returned.
      if( !scriptFile.exists( ) )
        scriptFile.mkdir( ); //creates a directory
      
      //create the associated org directory if it does not exist
      scriptDirLoc = servletMain.getContextPath( sessionId ) + "script" + System.getProperty( "file.separator" ) + profile.getOrganization( );
      servletMain.debugLog( sessionId, 2, METHOD_NAME, "Org Directory Name: " + scriptDirLoc );
      scriptFile = new File( scriptDirLoc );
      // The organization directory sits inside the script directory, so the script directory must
      // be created first.
      if( !scriptFile.exists( ) )
        scriptFile.mkdir( ); //creates directory
      
      //create the file and its path location
      scriptDirLoc += System.getProperty( "file.separator" ) + fileName;
      // An existing file of the same name in the organization directory is overwritten.
      fileStream = new FileOutputStream( scriptDirLoc );
      // Marks the file as open, so the catch block closes it if wrapping it fails.
      done = false;
      outputStream = new DataOutputStream( fileStream );
      servletMain.debugLog( sessionId, 2, METHOD_NAME, "Script File " + scriptDirLoc );
    } // end try
    catch( Exception e )
    {
      e.printStackTrace( );
      try
      {
        if ( !done )
          fileStream.close( );
      }
      catch( Exception ee )
      {
        servletMain.debugLog( sessionId, 2, METHOD_NAME, 
                           "Script file close error: " + ee.getMessage( ) );
      } // end catch 
    } // end catch 
    // Null on any failure; the caller then saves nothing.
    return outputStream;
  } // end getScriptPath( )
}  // end class
