/*
 * Converts legacy customer keys in each .ini file of the configuration directory by appending a
 * renamed copy of each to the same file, then writes a one-line summary page. writeReport lists
 * the directory and, for each .ini file, reads all lines and keeps the value of the last line for
 * each of six old keys. It then makes sure the file ends with a line break and appends the new key
 * lines with CRLF endings. Open and read errors stop the scan; the processed and error counts go
 * to writeHeader, and the body and html tags are closed.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

public class KFCprofileUtil extends KFCreport {

    private PrintWriter   writer;
    private KFCservlet    servletMain;
    private KFCprofile    profile;

    public KFCprofileUtil (KFCservlet servletMain, PrintWriter writer, KFCprofile profile) {

        super(servletMain, writer, profile);

        String tag = "[KFCprofileUtil:KFCprofileUtil] ";

        // Kept here as well as passed to KFCreport; this class uses its own copies.
        this.servletMain = servletMain;
        this.profile = profile;
        servletMain.debugLog(profile.getSessionId(), 2, tag, null);
        this.writer = writer;
    }

    /**
     * Always returns true; failures show only as the error count on the summary page.
     */
    public boolean writeReport(byte[] body, String url) {

        String tag = "[KFCprofileUtil:writeReport] ";
        servletMain.debugLog(profile.getSessionId(), 2, tag, null);

        File[] fileList = null;
        File dirPath = null;
        RandomAccessFile customerInfo = null;
        // errorCt gates each later step: once it is nonzero, listing and the file loop are
        // skipped.
        int errorCt = 0;
        // profileCount indexes every directory entry, .ini or not, while processedCt counts only
        // .ini files fully updated.
        int profileCount = 0;
        int processedCt = 0;
        String desktopAddr = null;
        String mobileAddr = null;
        String desktopMailText = null;
        String subscriptions = null;
        String alertsMobile = null;
        String alertsDesktop = null;

        try {
            // A null configPath makes the File constructor throw NullPointerException, which is
            // counted as an error.
            dirPath = new File(KFCservlet.configPath);
        } catch (NullPointerException ne) {
            servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ne);
            errorCt++;
        }

        if (errorCt == 0) {
            // listFiles returns null when the path is not a directory or an I/O error occurs.
            fileList = dirPath.listFiles();
            if (fileList == null) {
                servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: getting file list.");
                errorCt++;
            }
        }

        if (errorCt == 0) {
            for (profileCount = 0; profileCount < fileList.length; profileCount++) {

                String fileName = fileList[profileCount].getName();
                // Only names ending in .ini are touched; the check is case sensitive, so X.INI is
                // skipped.
                if (!fileName.endsWith(".ini")) {
                    continue;
                }

                servletMain.debugLog(profile.getSessionId(), 2, tag, "Processing file<" + fileName + ">");

                // values found in a previous file must not be appended to this one
                desktopAddr = null;
                mobileAddr = null;
                desktopMailText = null;
                subscriptions = null;
                alertsMobile = null;
                alertsDesktop = null;

                try {

                    // Opened read/write because the same handle reads the lines and then appends.
                    // The path is configPath plus the bare name, so configPath must end with a
                    // separator to reach the file listFiles found.
                    customerInfo = new RandomAccessFile(
                        KFCservlet.configPath + fileName, "rw");

                    String s = null;
                    // readLine turns each byte into one char, and writeBytes below writes each
                    // char's low byte, so values are copied back byte for byte.
                    while ((s = customerInfo.readLine()) != null) {

                        // Each prefix length equals the substring offset: "CUSTOMER_EMAIL=" is 15
                        // chars, so CUSTOMER_EMAIL=x becomes CUSTOMER_DESKTOP_ADDR=x. A later line
                        // with the same key replaces an earlier one.
                        if (s.startsWith("CUSTOMER_EMAIL=")) {
                           desktopAddr = "CUSTOMER_DESKTOP_ADDR=" + s.substring(15, s.length());
                        }

                        if (s.startsWith("CUSTOMER_PAGER=")) {
                           mobileAddr = "CUSTOMER_MOBILE_ADDR=" + s.substring(15, s.length());
                        }

                        // CUSTOMER_PRINT_TEXT= and CUSTOMER_AUTO_PRINT= are both 20 chars; the two
                        // ALERTS keys are 21.
                        if (s.startsWith("CUSTOMER_PRINT_TEXT=")) {
                           desktopMailText = "CUSTOMER_DESKTOP_MAIL_TEXT=" + s.substring(20, s.length());
                        }

                        if (s.startsWith("CUSTOMER_AUTO_PRINT=")) {
                           subscriptions = "CUSTOMER_SUBSCRIPTIONS=" + s.substring(20, s.length());
                        }

                        if (s.startsWith("CUSTOMER_ALERTS_PAGE=")) {
                           alertsMobile = "CUSTOMER_ALERTS_MOBILE=" + s.substring(21, s.length());
                        }

                        if (s.startsWith("CUSTOMER_ALERTS_MAIL=")) {
                           alertsDesktop = "CUSTOMER_ALERTS_DESKTOP=" + s.substring(21, s.length());
                        }
                    }

                    // The last byte is checked so that a final line without a terminator gets CRLF
                    // first; otherwise the first new key would join that line. An empty file gets
                    // no extra break.
                    long fileLength = customerInfo.length();
                    if (fileLength > 0) {
                        customerInfo.seek(fileLength - 1);
                        int lastByte = customerInfo.read();
                        if (lastByte != 10 && lastByte != 13) {
                            customerInfo.writeByte(13);
                            customerInfo.writeByte(10);
                        }
                    }
                    // Moves to the current end, including any CRLF just written, so new lines
                    // always follow the existing content.
                    customerInfo.seek(customerInfo.length());

                    // Keys are written in this fixed order whatever their order in the file, and
                    // absent keys write nothing. The new names match none of the six prefixes, so
                    // a second run finds the old keys again and appends another copy.
                    if (desktopAddr != null) {
                        servletMain.debugLog(profile.getSessionId(), 2, tag, "writing<" + desktopAddr + ">");
                        customerInfo.writeBytes(desktopAddr);
                        customerInfo.writeByte(13);
                        customerInfo.writeByte(10);
                    }

                    if (mobileAddr != null) {
                        servletMain.debugLog(profile.getSessionId(), 2, tag, "writing<" + mobileAddr + ">");
                        customerInfo.writeBytes(mobileAddr);
                        customerInfo.writeByte(13);
                        customerInfo.writeByte(10);
                    }

                    if (desktopMailText != null) {
                        servletMain.debugLog(profile.getSessionId(), 2, tag, "writing<" + desktopMailText + ">");
                        customerInfo.writeBytes(desktopMailText);
                        customerInfo.writeByte(13);
                        customerInfo.writeByte(10);
                    }

                    if (subscriptions != null) {
                        servletMain.debugLog(profile.getSessionId(), 2, tag, "writing<" + subscriptions + ">");
                        customerInfo.writeBytes(subscriptions);
                        customerInfo.writeByte(13);
                        customerInfo.writeByte(10);
                    }

                    if (alertsMobile != null) {
                        servletMain.debugLog(profile.getSessionId(), 2, tag, "writing<" + alertsMobile + ">");
                        customerInfo.writeBytes(alertsMobile);
                        customerInfo.writeByte(13);
                        customerInfo.writeByte(10);
                    }

                    if (alertsDesktop != null) {
                        servletMain.debugLog(profile.getSessionId(), 2, tag, "writing<" + alertsDesktop + ">");
                        customerInfo.writeBytes(alertsDesktop);
                        customerInfo.writeByte(13);
                        customerInfo.writeByte(10);
                    }

                    // Reached only when every append succeeded.
                    processedCt++;

                } catch (FileNotFoundException fe) {
                    servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + fe);
                    errorCt++;
                    break;
                } catch (IOException ioe) {
                    // A read or write error closes the current file and also ends the scan.
                    servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ioe);
                    errorCt++;
                    try {
                        customerInfo.close();
                    } catch (IOException ce) {
                        servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + ce);
                    }
                    break;
                }

                try {
                    // Closed after each file so handles do not build up; a close failure counts as
                    // an error but the loop goes on.
                    customerInfo.close();
                } catch (IOException e) {
                    servletMain.debugLog(profile.getSessionId(), 1, tag, "Error: " + e);
                    errorCt++;
                }
            }
        }

        // The summary is written even when errors stopped the scan early; "convertion" is passed
        // exactly as given.
        writeHeader(null, "convertion", processedCt + " profiles processed, errors=" + errorCt + ".", null);

        writer.println("</body>");
        writer.println("</html>");

        return true;

    } //.... end of writeReport() ....

} //.... end of KFCprofileUtil.java ....
