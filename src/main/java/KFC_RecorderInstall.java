/*
 * Streams a recorder installer with the same layout as the agent download, except that the trailer
 * name is "kfcrecorder.exe" and the archive holds only the files in RecorderSetup, with no
 * generated properties entry. The host name lookup is used only for logging, but a lookup failure
 * still aborts the request with a ServletException.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class KFC_RecorderInstall extends HttpServlet
{
	/**
	 * These fields are overwritten by each doGet and are shared by every request this servlet
	 * instance serves.
	 */
	KFCservlet servletMain;
	ServletContext ctx;
	String workOrg;
	KFCprofile profile;
	String localServer; 
	
	HttpSession session;
	String sessionId;
	
	public KFC_RecorderInstall()
	{
		String localMethodName = "[KFC_RecorderInstall()]";
	
	}
      
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) 
	throws IOException, ServletException
	{
		
		String localMethodName = "[KFC_RecorderInstall:doGet()]";
		session = request.getSession();
    	sessionId = session.getId();
    	ctx = getServletContext();
    	servletMain = (KFCservlet)ctx.getAttribute("KFCservlet");
    	// A missing KFCprofile makes the host name logging below throw NullPointerException.
    	profile = (KFCprofile)session.getAttribute("KFCprofile");
    	
    	servletMain.debugLog(sessionId, 2, localMethodName, null);
    
    	try 
		{
		   localServer = InetAddress.getLocalHost().getHostName();
		   servletMain.debugLog(profile.getSessionId(), 2, localMethodName, "localHostName is <"+localServer+">");
		} 
		catch (UnknownHostException e) 
		{
		   servletMain.debugLog(profile.getSessionId(), 2, localMethodName, "Error: " + e);
		   throw new ServletException(e);
		}
		  
    	int dataReadFromFile1 = 0;
    	int totalBytesWrittenToClient = 0;
    	int requiredFileSize = 250000;
    	    			
		
		response.setContentType("application/octet-stream");
		ServletOutputStream sos = response.getOutputStream();
		// bos carries the executable, padding and trailer, while the zip is written to the raw
		// sos, so bos is flushed before the archive starts.
		BufferedOutputStream bos = new BufferedOutputStream(sos);
			
		String realContextPath = ctx.getRealPath("/");
		
		//copy the executable
		File sourceExe = new File(realContextPath+File.separator+"kfoextract.exe");
		FileInputStream fisTarget = new FileInputStream(sourceExe);
		byte rawBytes [] = new byte[4096];
		try {
		
		while((dataReadFromFile1=fisTarget.read(rawBytes)) > 0){
			
			totalBytesWrittenToClient += dataReadFromFile1;
			bos.write(rawBytes,0,dataReadFromFile1);
		}
		} finally {
			fisTarget.close();
		}
		
		//pad the file to max size (250K)
		while (totalBytesWrittenToClient < requiredFileSize)
		{
			// Each padding byte is rawBytes[0] as left by the final read; an executable of 180000
			// bytes receives 70000 of them.
			bos.write(rawBytes, 0, 1);
			totalBytesWrittenToClient++;
		}
		bos.flush();
		
		//tag the end with the zipFile name.
		for (int i=0; i<256; i++)
		{
			// The 256-byte trailer is cleared so the bytes after the name are zeros.
			rawBytes[i] = 00;
		}
		String zipFileName = "kfcrecorder.exe";
	 	System.arraycopy(zipFileName.getBytes(), 0, rawBytes, 0, zipFileName.length() );
	 	
		bos.write(rawBytes,0,256);
		bos.flush();
		
		//export the setup files as a zip archive
		File setupFile = new File(realContextPath + File.separator + "RecorderSetup");
		ZipOutputStream zop = new ZipOutputStream(sos);
		
		//create the directory listing for "setupFile"
		String tmpFileList[] = setupFile.list();
		// RecorderSetup must be a directory, since list() returns null otherwise and length
		// throws.
		for (int i=0; i<tmpFileList.length; i++) {
			
			System.out.println("Creating " + setupFile + '/' + tmpFileList[i]);
		    createEntry(setupFile + "/" + tmpFileList[i],zop);
		}
		
		// Closing finishes the archive and the response stream; without it the zip directory is
		// never written.
		zop.close();
	}
	
    /**
     * Writes one flat entry named after the file's base name. Exceptions are printed, not
     * rethrown.
     */
    public void createEntry(String fileName, ZipOutputStream zos) 
	{
	  try 
	  {
		    byte [] rawBytes = new byte[4096];
	
		    ZipEntry ze = new ZipEntry(new File(fileName).getName());
		    ze.setMethod(ZipEntry.DEFLATED);
		    zos.putNextEntry(ze);

		    FileInputStream fis = new FileInputStream(fileName);
		    try {
		    
		    int dataReadFromFile1 = 0;
		    
			while((dataReadFromFile1=fis.read(rawBytes)) > 0){
				
				zos.write(rawBytes,0,dataReadFromFile1);
			}
		    } finally {
			fis.close();
		    }
		    zos.closeEntry();
	  } 
	  catch (Exception ioe) 
	  {
		  ioe.printStackTrace();
	  }
	}

}
