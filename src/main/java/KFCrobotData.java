/*
 * Serves a collector's configuration as key=value lines inside a minimal HTML page. writeReport
 * reads the data file at KFCHDATA_path line by line, and each line opens with a five-character
 * record type. A checksum record supplies the integer key that KFCcipher uses to encipher URL and
 * script records. The records after it become RAS, URL, SCR, LOC and ACK lines, and failures print
 * ERRORS. A missing file is retried up to 30 times, one second apart, and the page closes with a
 * TIME line in epoch seconds.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class KFCrobotData extends KFCreport {

	   private PrintWriter writer = null;

	    private KFCservlet servletMain = null;
	    private KFCprofile profile = null;

		/**
		 * Record type prefixes, each KFC_RECORD_TYPE_LEN characters long: the number right-aligned
		 * in four columns plus a space. Matching is case-insensitive over those five characters,
		 * and the record body starts right after them.
		 */
		public static final String KFC_RECORD_TYPE_LOCATION = "   2 " ;
		public static final String KFC_RECORD_TYPE_URL = "   3 ";
		public static final String KFC_RECORD_TYPE_KEY_CHECKSUM = "  98 ";
		public static final String KFC_RECORD_TYPE_AUTH_STRING = "  99 ";
		public static final String KFC_RECORD_TYPE_LOC_ACK = "  56 ";
		public static final int KFC_RECORD_TYPE_LEN = 5;
		/**
		 * Up to 30 opens with 1000 ms sleeps between failures, which means about 29 seconds of
		 * waiting before the missing file is reported.
		 */
		public static final int KFC_FILE_OPEN_ATTEMPTS = 30;
		public static final long  KFC_SLEEP_TIME = 1000;

	    public KFCrobotData(KFCservlet servletMain,PrintWriter iout, KFCprofile iprofile) {
	        super(servletMain,iout, iprofile);

	        final String ME = "[KFCrobotData:KFCrobotData] ";
	        this.servletMain = servletMain;
	        this.profile = iprofile;
	        this.servletMain.debugLog(this.profile.getSessionId(), 2, ME, "Entry:");
	        this.writer = iout;
	    }
	    public boolean writeReport(byte[] reportData,String direction) {

	        final String ME = "[KFCrobotData:writeReport] ";


	        BufferedReader reader = null;
	        String line = null;

	        // The whole query string, URL-decoded, is the location name that ACK records are
	        // matched against; with no query string it stays null and no ACK record matches.
	        String location = (profile.getRequest().getQueryString() == null) ? null : URLDecoder.decode(profile.getRequest().getQueryString());

	        servletMain.debugLog(profile.getSessionId(), 2,ME, "Entry: "+location);

	        String ras, record, url, outRecord, timeRecord;
	        String orgAndFile,scriptName, enabled, execInter, modTime, orgPath;
		StringTokenizer stk;

	        Calendar calendar = new GregorianCalendar();

	        // openIdx counts open attempts and is forced to the limit to leave the retry loop
	        // after a full read or a hard error. recCount counts every line read, whatever its
	        // type. A key of 0 means no usable checksum record has been seen yet.
	        int openIdx=0;
	        int recCount=0;
	        int key = 0;

	        KFCcipher cipher = new KFCcipher(servletMain);
		String orgName = "", scriptFullFileName="";
	        File scriptFile,orgDir;

	        writer.println("<html>");
	        writer.println("<head>");
		writer.println("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
		writer.println("<meta http-equiv=\"Cache-Control\" content=\"no-cache\">");
	        writer.println("<title>Central Cellector Configuration</title>");
	        writer.println("</head>");
	        writer.println("<body>");

	        while (openIdx < KFCrobotData.KFC_FILE_OPEN_ATTEMPTS) {
	            try {

	                // openIdx is incremented before the open, so on the 30th failed open it equals
	                // the limit and ERRORS is reported instead of another sleep.
	                openIdx++;

		                reader = new BufferedReader(new FileReader(KFCservlet.KFCHDATA_path));

		                while ((line = reader.readLine()) != null) {

			                recCount++;

			                // A checksum record such as '  98 1234' yields key 1234. An unparsable
			                // key prints ERRORS, stops reading and ends the retry loop; the
			                // empty-file check and close still run.
			                if (line.regionMatches(true, 0, KFC_RECORD_TYPE_KEY_CHECKSUM, 0, KFC_RECORD_TYPE_LEN)) {

			                    try {
			                        key = Integer.parseInt(line.substring(KFC_RECORD_TYPE_LEN));
			                        servletMain.debugLog(profile.getSessionId(), 2,ME, "Checksum Key set");
			                    } catch(NumberFormatException ipe) {
			                        servletMain.debugLog(profile.getSessionId(), 1,ME, "Error: "+ipe);
			                        writer.println("ERRORS");
				                openIdx = KFC_FILE_OPEN_ATTEMPTS;
				                break;
			                    }
			                } else if (key == 0) {
			                    // Until a non-zero key is set, every other record is skipped,
			                    // including LOC and ACK records, so the checksum record has to
			                    // come first; a key that parses to 0 keeps skipping.
			                    continue;
			                } else if (line.regionMatches(true, 0, KFC_RECORD_TYPE_AUTH_STRING, 0, KFC_RECORD_TYPE_LEN)) {
			                    // The authentication string is written as read, without
			                    // enciphering.
			                    ras = "RAS=" + line.substring(KFC_RECORD_TYPE_LEN);
			                    writer.println(ras);
			                    servletMain.debugLog(profile.getSessionId(), 2,ME, "Authentication String set");
			                } else if (line.regionMatches(true, 0, KFC_RECORD_TYPE_URL, 0, KFC_RECORD_TYPE_LEN)) {
			                    record = line.substring(KFC_RECORD_TYPE_LEN);
	                    			servletMain.debugLog(profile.getSessionId(), 2,ME, "Type 3 Record: "+record);
					// check if this is a script
			                    if (record.regionMatches(true,0,"kfcscript:",0,KFCreport.SCRIPT_TAG_LEN)) {
						scriptFullFileName = record.substring(KFCreport.SCRIPT_TAG_LEN);
						stk = new StringTokenizer(scriptFullFileName,",");
						orgAndFile = stk.nextToken(); // org/script.s
						stk.nextToken(); // not used, the script name comes from org/script.s
						enabled=stk.nextToken(); // enabled
						execInter=stk.nextToken(); // execInter

						stk = new StringTokenizer(orgAndFile,"/"); // org/script.s
						orgName = stk.nextToken();
						scriptName=stk.nextToken();
	                    			servletMain.debugLog(profile.getSessionId(), 2,ME, "Org: "+orgName+ "  Script File Name: "+scriptName);
						// Holds this session's transaction lock while checking the script's
						// directory and file, so the checks do not interleave with other code
						// locking the same object.
						synchronized (servletMain.getTransactionSync(profile.getSessionId())) {

							// The org directory is the session's context path with 'script', a
							// file separator and the org name appended; the script file sits
							// directly inside it.
							orgPath = servletMain.getContextPath(profile.getSessionId())+"script"+System.getProperty("file.separator")+orgName;
							orgDir = new File(orgPath);
							if (orgDir.exists()) {
								scriptFile = new File(orgPath+System.getProperty("file.separator")+scriptName);
								if (scriptFile.exists()) {
									// The modification time is cut to whole seconds, so 5999 ms
									// becomes 5. The enciphered record lists script, org, time,
									// enabled and interval, then repeats the org name.
									modTime = (String.valueOf((scriptFile.lastModified())/1000));
									url = cipher.encipherRecord(scriptName+","+orgName+","+modTime+","+enabled+","+execInter+","+orgName, key);
			                    					writer.println("SCR={"+url+"}");
								} else {
									writer.println("ERRORS");
			    						servletMain.debugLog(profile.getSessionId(), 2,ME, "Script file does not exist - "+ scriptName);
								}
							} else {
								writer.println("ERRORS");
			    					servletMain.debugLog(profile.getSessionId(), 2,ME, "Script org directory does not exist - "+ orgPath);
							}
						}
			                    } else {
			                    	// Plain URL records are enciphered whole, with the record type
			                    	// stripped, and wrapped in braces.
			                    	url = cipher.encipherRecord(line.substring(KFC_RECORD_TYPE_LEN), key);
			    			writer.println("URL={"+url+"}");
					    }
			                } // end of  KFC_RECORD_TYPE_URL
			                // The LOC and ACK checks sit outside the else chain but are reached
			                // only once a key is set; their prefixes differ from the types above,
			                // so each line produces at most one output.
			                if (line.regionMatches(true, 0, KFC_RECORD_TYPE_LOCATION, 0, KFC_RECORD_TYPE_LEN)) {
			                    outRecord = "LOC=" + line.substring(KFC_RECORD_TYPE_LEN);
			                    writer.println(outRecord);
			                    servletMain.debugLog(profile.getSessionId(), 2,ME, "Location set to "+outRecord);
			                }
			                if (line.regionMatches(true, 0, KFC_RECORD_TYPE_LOC_ACK, 0, KFC_RECORD_TYPE_LEN)) {
			                    // The ACK record's text up to its first comma is the location: '
			                    // 56 LOC1,rest' matches a query of loc1 case-insensitively and is
			                    // echoed whole after ACK=.
			                    if ((line.substring(KFC_RECORD_TYPE_LEN,line.indexOf(","))).equalsIgnoreCase(location)) {
				    	        outRecord = "ACK=" + line.substring(KFC_RECORD_TYPE_LEN);
				                writer.println(outRecord);
				                servletMain.debugLog(profile.getSessionId(), 2,ME, "Ack String set to "+outRecord);
			                    } else {
	                                servletMain.debugLog(profile.getSessionId(), 2,ME, "Skipping Location<"+line+">");
					}
				    }
				} // while ((line = reader.readLine()) != null
 			        // An empty file counts as a failure and prints ERRORS.
 			        if (recCount == 0) {
			            servletMain.debugLog(profile.getSessionId(), 1,ME, "Error: no records processed.");
			            writer.println("ERRORS");
		                } // end if not recCount
			        // After a full read, openIdx is set to the limit to leave the retry loop. The
			        // finally block closes the reader again, which has no further effect on an
			        // already closed BufferedReader.
			        reader.close();
	                openIdx = KFC_FILE_OPEN_ATTEMPTS;

	            } catch (FileNotFoundException fnfe) {
	                // Only a missing file is retried; other I/O errors fall to the IOException
	                // branch and stop at once.
	                if (openIdx < KFC_FILE_OPEN_ATTEMPTS) {
	                    servletMain.debugLog(profile.getSessionId(), 2,ME, "KFCHDATA failed to open, openAttempts="+openIdx + ",  trying again.");

	                    try {
	                        Thread.sleep(KFC_SLEEP_TIME);
	                    } catch (InterruptedException exc) {
	                        servletMain.debugLog(profile.getSessionId(), 1,ME, "Error: "+exc);
	                        writer.println("ERRORS");
			        openIdx = KFC_FILE_OPEN_ATTEMPTS;
	                    }
	                } else {
	                    servletMain.debugLog(profile.getSessionId(), 1,ME, "Error: "+fnfe);
	                    writer.println("ERRORS");
			    openIdx = KFC_FILE_OPEN_ATTEMPTS;
	                }
	            } catch(IOException ioe) {
	                servletMain.debugLog(profile.getSessionId(), 1,ME, "Error: "+ioe);
	                writer.println("ERRORS");
			    openIdx = KFC_FILE_OPEN_ATTEMPTS;
	            } finally {
	                // The reader is closed after every attempt, including failed reads and the
	                // parse-error break.
	                if (reader != null) {
	                    try {
	                        reader.close();
	                    } catch (IOException cex) {
	                        servletMain.debugLog(profile.getSessionId(), 1,ME, "Error: "+cex);
	                    }
	                }
	            }

	      } // end of while (openIdx < KFCrobotData.KFC_FILE_OPEN_ATTEMPTS)

	        // TIME follows every outcome, including ERRORS. It comes from the calendar created on
	        // entry, so it marks when the request began, in milliseconds divided down to whole
	        // seconds.
	        timeRecord = "TIME=" + calendar.getTime().getTime() / 1000;
	        writer.println(timeRecord);
	        writer.println("</body>");
	        writer.println("</html>");

	        servletMain.debugLog(profile.getSessionId(), 2,ME, "Exit: location<"+location+"> "+timeRecord);

	        return true;

		}
	}
