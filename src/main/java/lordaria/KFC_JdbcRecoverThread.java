package lordaria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class KFC_JdbcRecoverThread extends Thread {
	
	// stopJdbcThr controls the operation of the KFC_JdbcRecoverThread.
	// run() routine will end when stopJdbcThr is true
	private static boolean 		stopJdbcThr = false;

	private KFC_Database			parent;
	
	private KFC_JdbcGeneric[] JdbcObjs;
	private String[] JdbcResFiles;
	private String[] JdbcRenamedFiles;

	// builds the reserve file names and jdbc objects for each supported file type
	public KFC_JdbcRecoverThread(KFC_Database parent) {
		
		setName("JdbcRecoverThread");
		
		this.parent	= parent;
		this.stopJdbcThr	= false;
		
		String[] FileType;
		FileType = parent.jdbcMgr.getAllFileType();
		JdbcResFiles = new String[FileType.length];
		JdbcRenamedFiles = new String[FileType.length];
		JdbcObjs = new KFC_JdbcGeneric[FileType.length];
		for (int i=0; i<FileType.length; i++) {
			JdbcResFiles[i] = "reserve." + FileType[i];
			JdbcRenamedFiles[i] = "evreser." + FileType[i];
			JdbcObjs[i] = parent.jdbcMgr.getJdbcObj(FileType[i]);
		}
	}
	
	
	// wake up every 5 minutes to check if database is back on-line
	// if back on-line, reserve file will be renamed first and then
	// each record that read from reserved file will be inserted into the database
	public void run() {
		
		String TAG="[KFC_JdbcRecoverThread:run()]";
  	BufferedReader in = null;
  	String line = null;
  	KFC_JdbcSchemaDef schemaDef = null;
  	
  	int i;
  	
		while (!this.getStopFlag()) {
			parent.debug.log(3, TAG, "JdbcRecoverThread awakes");
			// for each fileType that parent supports, process each associated
			// reserve file
			for (i=0; !this.getStopFlag() && i<JdbcObjs.length; i++) {
			  in = null;
			  boolean connected = false;
				
				File recoverFile = new File(parent.contextPath+JdbcResFiles[i]);
				File renamedFile = new File(parent.contextPath+JdbcRenamedFiles[i]);
			  if (recoverFile.exists()) {
		  		
			    // check if the database is available before renaming reserve files
			  	try {
				  	connected = JdbcObjs[i].connectToDb();
		  		} catch (Exception e) {
	  				parent.debug.log(1, TAG, "Exception: " + e.getMessage());
		  		}
			  
		  		// if available, rename reserve files for later insertion 
		  		if (connected) {
		  			if (JdbcObjs[i].renameReserve(recoverFile, renamedFile)) {
			  			// open the file
					    try {
							  in = new BufferedReader(new FileReader(renamedFile));
						  	} catch (FileNotFoundException fnf) {
					  			parent.debug.log(1, TAG, "FileNotFoundException: " + fnf.getMessage());
					    }
				    
					    // read each record and insert it; reading goes on after an IOException
					    while (true) {
					    try {
					  	
					  		while (true) {
				  				line = in.readLine();
				  				if (line == null) {
					  				parent.debug.log(2, TAG, "End of: " + renamedFile.toString());
										break;
					  			}
				
									int tg1 = line.indexOf("<");
									int tg2 = line.indexOf(">",tg1);
									if (tg1 < 0 || tg2 < 0 || line.lastIndexOf("<") <= tg2 || line.lastIndexOf(">") < line.lastIndexOf("<")) {
										parent.debug.log(1, TAG, "Bad format. Data discarded - " + line);
										continue;
									}
									String tag = line.substring(tg1+1, tg2);
							line = line.substring(tg2+1);
		
									tg2 = line.lastIndexOf(">");
									tg1 = line.lastIndexOf("<", tg2);
							line = line.substring(0, tg1);
							
									parent.debug.log(3, TAG, "tag: " + tag + ", insert: " + line);
									JdbcObjs[i].insert(tag, line);
					  		}
		  	  		
					  	} catch (IOException e) {
			  			parent.debug.log(1, TAG, "OException: " + e.getMessage());
			  			continue;
		  			}
		  		
			  		// close the reserve file
				    try {
				  		in.close();
			  		} catch (IOException e) {
			  			parent.debug.log(1, TAG, "OException: " + e.getMessage());
		  			}
		  		
		  			// reserve file will be erased after all records are read
				  	renamedFile.delete();		// no error check on delete
				  	break;
					    }
				  }
			  } else {
		  		// database not available, recovery is retried on the next wake-up
		  		parent.debug.log(2, TAG, "JdbcRecoverThread Connection failed");
			  } 
		  } else {
			  parent.debug.log(2, TAG, recoverFile.toString() + "     does not exist");
			}
		} // end of for
				
			// wait for 5 minutes or until notified
			if (!this.getStopFlag()) {
				synchronized (this) {
				  try {
						this.wait(KFC_JdbcRecoverThread.WAIT_5_MIN);
			  		} catch(InterruptedException ex) {
				  }
			  }
			}
		} // end of while
		parent.debug.log(2, TAG, "JdbcRecoverThread exiting....");
	}

	public synchronized boolean getStopFlag() {
		return stopJdbcThr;
	}

	public synchronized void setStopFlag(boolean stopJdbcThr) {
		this.stopJdbcThr = stopJdbcThr;
	}
  
  static private final int WAIT_5_MIN = 1000 * 60 * 5;
  
  public static String ID = new String("@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcRecoverThread.java,v 1.1.1.1 2004/09/14 18:08:22 devuser Exp $"); 
  public static String MAINT = new String("@(#) ");
}
