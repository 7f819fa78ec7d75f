import java.sql.SQLException;

/**
 * Media data by URL object.
 * 
 * This object is used to keep track of media data by URL.
 */
class KFCmediaDataSM3 extends KFCdata
{
	private KFCmediaEntrySM3 entry;

  /**
   * Column indexes are 1-based for JDBC and must follow the order of the SELECT list in the
   * constructor queries.
   */
  public final static int COLUMN_URL = 1;
  public final static int COLUMN_RESP_TIME = 2;
  public final static int COLUMN_PLAYER = 3;
  public final static int COLUMN_BYTES = 4;


  /**
   * Constructor 
	 * @param incomingReport KFCreport
   */
  public KFCmediaDataSM3(KFCreport incomingReport)
  {
		//call parent constructor
		super(incomingReport);

    //set SQL
    SQL = "SELECT URL, Avg(TotalRespTime), MIN(Type), Avg(TotalBytes) FROM SM3AUDIO WHERE TransUTC BETWEEN "+ start +" AND "+ end +" " +
			"GROUP BY URL";
    // Both queries append to the same list, audio rows first, then video rows. A URL found in both
    // tables therefore gives two entries.
    setData(SQL);
    SQL = "SELECT URL, Avg(TotalRespTime), MIN(Type), Avg(TotalBytes) FROM SM3VIDEO WHERE TransUTC BETWEEN "+ start +" AND "+ end +" " +
			"GROUP BY URL";
		// Runs even if the first query failed; the return values are not checked here.
		setData(SQL);
  }



  /**
   * Open the SQL query, then loop through the result adding parmameters to the list.
   *
   * @param sSQL SQL query string
   * @return boolean true for success, false for failure.
   */
  public boolean setData(String sSQL)
  {
    String sMethod = "[KFCmediaDataSM3:setData] ";
    servletMain.debugLog(null, 2, sMethod, "Entry: SQL="+sSQL);
  
    // A null result marks the whole object as failed via status, and no rows are added.
    data = connection.getData(sSQL);
		if (data == null)
		{
			status = false;
			return false;
		}

    try
    {
			while (data.next())
      {
        String url = data.getString(COLUMN_URL);
        int timeRsp = data.getInt(COLUMN_RESP_TIME);
        int type = data.getInt(COLUMN_PLAYER);
        int bytes = data.getInt(COLUMN_BYTES);
        
        addEntry(url, timeRsp, type, bytes);
      }
      // Also returns true when the query matched no rows, leaving the list unchanged.
      return true;
    }
    catch (SQLException e)
    {
      servletMain.debugLog(null, 1, sMethod, "Error: "+e);
      e.printStackTrace();
      status = false;
      return false;
    }
    catch (Exception e)
    {
      servletMain.debugLog(null, 1, sMethod, "Error: "+e);
      e.printStackTrace();
      status = false;
      return false;
    }
  }


  /**
   * Add a new entry to the link list.
   *
   * @param url URL
   * @param avgRespTime
   * @param mediaType
   * @param avgBytes
   */
  public void addEntry(String url, int avgRespTime, int mediaType, int avgBytes)
  {
    String sMethod = "[KFCmediaDataSM3:addEntry] ";
    servletMain.debugLog(null, 2, sMethod, "URL: "+url+"  RespTime: "+avgRespTime+"  Media type:  "+mediaType+"  Bytes:  "+avgBytes);

    KFCmediaEntrySM3 entry = new KFCmediaEntrySM3(profile, url, avgRespTime, mediaType, avgBytes);

    try
    {
      list.addElement(entry);
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
      servletMain.debugLog(null, 1, sMethod, "Error: "+ex.toString());
    }
  }

	
	/**
	 * Get entry from index.
	 */
	public KFCmediaEntrySM3 getData(int i)
	{
		// Throws ArrayIndexOutOfBoundsException when i is outside 0..size-1.
		return (KFCmediaEntrySM3)list.elementAt(i);
	}
  

	/**
	 * Print all entries to the debug log.
	 */
	public void printData()
  {
    String sMethod = "[KFCmediaDataSM3:printData] ";

    try
    {
      for (int i=0; i < list.size(); i++)
      {
        KFCmediaEntrySM3 entry = (KFCmediaEntrySM3)list.elementAt(i);

        entry.printSelf(servletMain, i);
      }
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
      servletMain.debugLog(null, 1, sMethod, "Error: "+ex.toString());
    }
  }


	/**
	 * Sort the list of KFCmediaEntrySM3 objects by parameter passed.
	 */
	public boolean sortData(int sortType)
	{
		String sMethod = "[KFCmediaDataSM3:sortData] ";
    servletMain.debugLog(sessionId, 2, sMethod, "sortByType="+sortType);

    // The array holds the same entry objects as the list. The sort moves field values between
    // those objects instead of moving references, so the list itself ends up in sorted order.
    Object[] array = list.toArray();
    KFCmediaEntrySM3 TEMP;
    int i, j, k, len;

		//check the size
   	len = array.length;
    // The gap starts at half the length and halves each pass, e.g. len 10 gives gaps 5, 2, 1. With
    // 0 or 1 entries the gap is 0 and nothing is sorted.
    i = len / 2;

		//check the sort parm (1=url, 2=resp time, 10=media type, 8=bytes, 9=bytes per second)
		if ( sortType != 1 
			&& sortType != 2
			&& sortType != 10
      && sortType != 8
			&& sortType != 9 )
    {
      // An unknown sort type is rejected before any entry is touched.
      servletMain.debugLog(sessionId, 1, sMethod, "Error: invalid sortByType="+sortType);
      return false;
    }

		//DEBUG
		servletMain.debugLog(sessionId, 2, sMethod, "BEFORE");
		for (k=0; k < len; k++)
    {
      KFCmediaEntrySM3 entry2 = (KFCmediaEntrySM3)array[k];
      servletMain.debugLog(sessionId, 2, sMethod, "url<"+entry2.url+"> avgRespTime="+entry2.avgRespTime+" avgBytes="+entry2.avgBytes);
		}


		//sort data - shell sort
    while (i >= 1)
    {
      for (j=i; j < len; j++)
      {
        k = j;

				//get obj at j
        TEMP = (KFCmediaEntrySM3)array[j];
        // Only these five fields travel with an entry. A field added to KFCmediaEntrySM3 must also
        // be saved here and copied in both blocks below, or it stays with its slot.
        String url = TEMP.url;
        int respTime = TEMP.avgRespTime;
        int type = TEMP.mediaType;
        int bytes = TEMP.avgBytes;
        int bytesPerSec = TEMP.bytesPerSecond;

        // Type 1 sorts ascending by URL, ignoring case and the part removeHTTPtag strips. All
        // other types sort descending, and equal values are also shifted.
        while ((k >= i)
					 && ((sortType == 1
									&& parentReport.removeHTTPtag(url).compareToIgnoreCase(parentReport.removeHTTPtag(((KFCmediaEntrySM3)array[k-i]).url)) < 0)
							|| (sortType == 2
									&& respTime >= ((KFCmediaEntrySM3)array[k-i]).avgRespTime)
							|| (sortType == 10
									&& type >= ((KFCmediaEntrySM3)array[k-i]).mediaType)
							|| (sortType == 8
									&& bytes >= ((KFCmediaEntrySM3)array[k-i]).avgBytes)
							|| (sortType == 9
									&& bytesPerSec >= ((KFCmediaEntrySM3)array[k-i]).bytesPerSecond)))
        {
					//shift the entry one gap up
          ((KFCmediaEntrySM3)array[k]).url = ((KFCmediaEntrySM3)array[k-i]).url;
          ((KFCmediaEntrySM3)array[k]).avgRespTime = ((KFCmediaEntrySM3)array[k-i]).avgRespTime;
          ((KFCmediaEntrySM3)array[k]).mediaType = ((KFCmediaEntrySM3)array[k-i]).mediaType;
          ((KFCmediaEntrySM3)array[k]).avgBytes = ((KFCmediaEntrySM3)array[k-i]).avgBytes;
          ((KFCmediaEntrySM3)array[k]).bytesPerSecond = ((KFCmediaEntrySM3)array[k-i]).bytesPerSecond;
          k -= i;
        }
				//copy saved temp back to KFCmediaEntrySM3
        ((KFCmediaEntrySM3)array[k]).url = url;
        ((KFCmediaEntrySM3)array[k]).avgRespTime = respTime;
        ((KFCmediaEntrySM3)array[k]).mediaType = type;
        ((KFCmediaEntrySM3)array[k]).avgBytes = bytes;
        ((KFCmediaEntrySM3)array[k]).bytesPerSecond = bytesPerSec;
      }
      // Integer halving reaches 0 after the gap-1 pass, which ends the loop.
      i = i / 2;      //0.5 factor
    }

		//DEBUG
		servletMain.debugLog(sessionId, 2, sMethod, "AFTER");
		for (k=0; k < len; k++)
    {
      KFCmediaEntrySM3 entry2 = (KFCmediaEntrySM3)array[k];
      servletMain.debugLog(sessionId, 2, sMethod, "url<"+entry2.url+"> bytesPerSecond="+entry2.bytesPerSecond+" playTime="+entry2.avgRespTime+" mediaType="+entry2.mediaType);
		}

		return true;
	}

}
