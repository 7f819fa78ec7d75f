/**
 * Holds one URL row of a script report, built by KFCscriptURLData.addEntry, with the sample time
 * cut to its first 23 characters and the availability figure computed there.
 * KFCscriptURLData.sortData rewrites the public fields in place, so the fields must stay writable,
 * and printSelf logs them all.
 */
class KFCscriptURLEntry{
  public int           sequence;
  public int           status;
  public int           respTime;
  public int           documents;
  public int           pageSize;
  public int           objectCount;
  public int           objectSize; 
  public String        url;
  public String	       location;
  public double	       availability;
  public String	       sampleTime;
  private KFCprofile    profile;
  private String        sessionId = null;


  public KFCscriptURLEntry(KFCprofile p, String url, int sequence, int status, int respTime, int documents, int pageSize, int objectCount, int objectSize, String location, String time, double availability) {
    this.sequence = sequence;
    this.status = status;
    this.respTime = respTime;
    this.documents = documents;
    this.pageSize = pageSize;
    this.objectCount = objectCount;
    this.objectSize = objectSize;
    this.url = url;
    this.location = location;
    // Keeps only the first 23 characters, so time must be non-null and at least that long, or the
    // constructor throws.
    sampleTime = time.substring(0,23);
    this.availability = availability;
    profile = p;
    // The session id is read once for logging; with a null profile it stays null.
    if (profile != null)
      sessionId = profile.getSessionId();
  }


  /**
   * Logs every field at debug level 2, prefixed with the caller's index.
   */
  public void printSelf(KFCservlet servletMain, int i) {
    servletMain.debugLog(sessionId, 2, "[KFCscriptURLEntry:printSelf] ", new StringBuffer().append("[").append(i).append("] url:  ").append(url).append("  sequence=").append(sequence).append("  status=").append(status).append("  respTime=").append(respTime).append("  documents=").append(documents).append("  pageSize=").append(pageSize).append("  objectCount=").append(objectCount).append("  objectSize=").append(objectSize).append("  location=").append(location).append("  sampleTime=").append(sampleTime).append("  availability=").append(availability).toString());
  }
}
