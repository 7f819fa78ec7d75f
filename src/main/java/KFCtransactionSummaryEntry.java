/*******************************************************************/
/* Class to hold Info for one Transaction Summary                  */
/*******************************************************************/
class KFCtransactionSummaryEntry
{
        /**
         * Fields have package access, so other classes in the same package can read them directly;
         * the constructor sets all of them once.
         */
        double pct;
        double data;
        String time;
        String date;
        KFCprofile profile;

    /*************************************************/
    /* Constructor                                   */
    /*************************************************/
    public KFCtransactionSummaryEntry (KFCprofile profile, 
                                       double pct,
                                       double data,
                                       String time,
                                       String date)
    {
        this.pct = pct;
        this.data = data;
        this.time = time;
        this.date = date;
        // Within this class the profile is used only by printSelf, to get the session id.
        this.profile = profile;
} /* end KFCtransactionSummaryEntry constructor */

    /********************************************************************/
    /* Print self                                                       */
    /********************************************************************/
    public void printSelf (KFCservlet servletMain, int i)
    {
        // The profile must be non-null here, since getSessionId is called on it; the data value is
        // left out of the log line.
        servletMain.debugLog (profile.getSessionId(), 2, "[KFCtransactionSummaryEntry:printSelf] ",
            "[" + i + "]" +
            " pct<" + pct + ">" +
            " date<" + date + ">" +
            " time<" + time + ">");
    }
} /* end transactionSummaryEntry */
