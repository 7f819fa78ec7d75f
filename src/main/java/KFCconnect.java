import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.util.Arrays;

//===================================================================
// This class is responsible for managing a socket connection and 
// facilitating sending requests and receiving data.
//===================================================================
public class KFCconnect
{
  // local constants
  private static final int MAX_CONNECT_ATTEMPTS = 5;
  /**
   * Initial receive buffer size. Larger responses grow it by doubling, capped at the declared
   * length.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  // local vars
  private    String     hostname;
  private    int        portNumber;
  private    BufferedOutputStream outStream;
  private    BufferedInputStream inStream;
  private    Socket sock;
  private    char [] response;
  private    KFCservlet servletMain;
  /**
   * Nothing in this class clears this once it is set, so after a failed connect or send every
   * later send does nothing and getResponse only closes the socket.
   */
  private    boolean errors=false;
  //----------------------------------------------------
  // Attempt to setup a socket connection. If connection is refused 
  // wait a few min and try again until max attempts are used up
  //----------------------------------------------------
  public KFCconnect
  (KFCservlet servletMain,
   String hostname, 
   int portNumber)
  {
    // local vars
    String  logPrefix = "[KFCconnect:KFCconnect] ";
    servletMain.debugLog(null, 2, logPrefix, null);
    // Each refused attempt sleeps 180000 ms (3 minutes), the fifth included, so a host that always
    // refuses blocks the constructor about 15 minutes.
    int  attemptCt=0;
    this.servletMain = servletMain;
    // store calling parms
    this.hostname        = hostname;
    this.portNumber      = portNumber;
    // open the socket for the requested host/port
    while (attemptCt < MAX_CONNECT_ATTEMPTS)
    {
      servletMain.debugLog(null, 2, logPrefix, 
        "["+attemptCt+"] Connecting to Host<" + this.hostname + "> Port<" 
           + portNumber + ">");
      // ConnectException is caught before IOException, its superclass. Only a refusal is retried;
      // any other I/O failure stops at once.
      try
      {
        sock = new Socket(hostname,portNumber);
        outStream  = new BufferedOutputStream(sock.getOutputStream());
        inStream  = new BufferedInputStream(sock.getInputStream());
	break; // No connection problems so break out of while
      }
      // Looks like a case of "connection refused"
      catch (ConnectException e)
      {
        servletMain.debugLog(null, 2, logPrefix,
          "Warning: connection refused, sleeping for 3 minutes");
        try { Thread.sleep(180000); } 
        catch (InterruptedException e1) 
        {
          servletMain.debugLog(null, 1, logPrefix, "Error: "+e1);
          errors = true;
	  break;
        }
        attemptCt++;
      }
      catch (IOException e)
      {
        servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
        errors = true;
	break;
      }
    }
    // Reaching the limit means no attempt connected.
    if (attemptCt == MAX_CONNECT_ATTEMPTS) errors = true;

  }
  //--------------------------------------------------
  // Indicates there is a problem should be closed
  //-------------------------------------------------
  public boolean getErrors()
  {
    return errors;
  }
  //-------------------------------------------------
  // Return port
  //-------------------------------------------------
  public int getPort() { return sock.getPort(); }
  //------------------------------------------------
  // Send request
  //------------------------------------------------
  public void sendRequest(byte []buffer)
  {
    // local vars
    String  requestedData;
    String  logPrefix = "[KFCconnect:sendRequest] ";
    servletMain.debugLog(null, 2, logPrefix, null);
    // This uses the platform default charset and is only for the log line below.
    requestedData = new String(buffer);
    if (!errors)
    {
      try
      {
        outStream.write(buffer, 0, buffer.length);
        // Flush so the request leaves the buffered stream before the caller starts reading the
        // reply.
        outStream.flush();
      }
      catch (IOException e)
      {
        servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
        errors = true;
        return;
      }
      servletMain.debugLog(null, 2, logPrefix, 
             "Report Request<" + requestedData + "> sent <" 
              + buffer.length + ">");
    }
    else
    {
      servletMain.debugLog(null, 2, logPrefix, "Error set, cannot continue.");
    }
  }
  //------------------------------------------------
  // Get response
  //------------------------------------------------
  public byte[] getResponse()
  {
    // local vars
    int     bytesRead;
    int     bufLen;
    // Data starts at offset 4, leaving room for the length header, which is copied in after the
    // read.
    int     bufOffset = 4;
    int     remaining;
    String  logPrefix = "[KFCconnect:getResponse] ";
    servletMain.debugLog(null, 2, logPrefix, null);
    byte []  buffer=null;
    byte []  bufLenHex = new byte[4]; 
    if (!errors)
    {
      try
      {
        // read in first four bytes specifying the buffer length
        bytesRead = 0;
        while (bytesRead < 4)
        {
          int n = inStream.read(bufLenHex,bytesRead,4-bytesRead);
          if (n < 0) break;
          bytesRead = bytesRead+n;
        }
        // get buflen 
        bufLen = (bytesRead < 4) ? -1 : getBufLength(bufLenHex);
        servletMain.debugLog(null, 2, logPrefix, "Buflen=" + bufLen);
        // The declared length counts the 4-byte header itself, so anything under 4 cannot be
        // valid.
        if (bufLen < 4)
        {
          servletMain.debugLog(null, 1, logPrefix, 
            "Error: invalid buffer length <" + bufLen + ">");
          errors = true;
        }
        else
        {
          // grow the buffer as data arrives, up to the declared length
          buffer = new byte[Math.min(bufLen, READ_CHUNK_SIZE)];
          // Example: bufLen=20000 leaves 19996 body bytes. The buffer starts at 8192, doubles to
          // 16384, then is capped at 20000.
          remaining = bufLen-4;
          while (remaining > 0)
          {
            if (bufOffset == buffer.length)
            {
              buffer = Arrays.copyOf(buffer, 
                (int) Math.min((long) buffer.length * 2, (long) bufLen));
            }
            // This never asks for more than is still expected or than fits, so bytes past the
            // declared length stay in the stream.
            bytesRead = inStream.read(buffer,bufOffset,
              Math.min(remaining, buffer.length - bufOffset));
            // stop at end of stream
            if (bytesRead < 0) break;
            bufOffset = bufOffset+bytesRead;
	    remaining = remaining-bytesRead;
            servletMain.debugLog(null, 2, logPrefix, 
               "bytesRead="  + bytesRead + 
               " bufOffset=" + bufOffset +
               " remaining=" + remaining);
          }
          // If the stream ends early, the result is trimmed to what arrived. It is never shorter
          // than 4, since bufOffset starts there.
          if (bufOffset < buffer.length)
          {
            buffer = Arrays.copyOf(buffer, bufOffset);
          }
          // copy the length header into the start of buffer
          System.arraycopy(bufLenHex,0,buffer,0,4);
        }
      }
      catch (IOException e)
      {
        servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
        errors = true;
      }
    }
    else
    {
      servletMain.debugLog(null, 2, logPrefix, 
        "Error set, cannot continue.");
    }
    try
    {
      // The socket is closed after one response, so each instance serves a single request and
      // reply.
      if (sock != null) sock.close();
    }
    catch (IOException e)
    {
      servletMain.debugLog(null, 1, logPrefix, "Error: "+e);
    }
    // Null means a connect, send, length or read failure, and callers must check for it.
    if (errors) return null;
    else return buffer;
  }
  //-----------------------------------------------
  // Use native library to calc buffer length
  //-----------------------------------------------
  public native int getBufLength(byte []buffer);
}
