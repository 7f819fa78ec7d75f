/********************************************************************/
/* Class to hold Info for one URL                                   */
/********************************************************************/
class KFCurlEntrySM3
{
        /**
         * Public, so callers read the URL directly; besides the profile it is the only value this
         * entry holds.
         */
        public String url;
        private KFCprofile profile;

    /*************************************************/
    /* Constructor                                   */
    /*************************************************/
    public KFCurlEntrySM3 (KFCprofile profile, String url)
    {
        this.url = url;
        this.profile = profile;
    } /* end KFCurlEntrySM3 constructor */

    /********************************************************************/
    /* Print self                                                       */
    /********************************************************************/
    public void printSelf (KFCservlet servletMain, int i)
    {
        // The profile must be non-null, since its session id is read; the log line shows the
        // position and the URL in angle brackets.
        servletMain.debugLog (profile.getSessionId(), 2, "[KFCrsptimeEntry:printSelf] ",
            "[" + i + "]" +
            " url<" + url + ">");
    }
} /* end urlEntrySM3 */
