-- The tables that nothing in the application creates: the samples and summaries the SOAP receiver
-- stores (their columns as in the .schema files of the web application), and the SM3 tables an
-- SM3 collector fills. Times are seconds since 1970, response times milliseconds.
CREATE TABLE IF NOT EXISTS URLSAMPLE (SampleUTC INT, URL VARCHAR(254), Location VARCHAR(254), OrganizationList VARCHAR(254), StatusCode INT, ResponseTime INT);
CREATE TABLE IF NOT EXISTS SCRSAMPLE (SampleUTC INT, ScriptName VARCHAR(254), Location VARCHAR(254), OrganizationList VARCHAR(254), StatusCode INT, ResponseTime INT);
CREATE TABLE IF NOT EXISTS URLSUMMARY (PeriodStartTime INT, URL VARCHAR(254), Location VARCHAR(254), OrganizationList VARCHAR(254),
  TotalSampleCount INT, GoodSampleCount INT, MinResponseTime INT, MaxResponseTime INT, TotalResponseTime INT);
CREATE TABLE IF NOT EXISTS SCRSUMMARY (PeriodStartTime INT, ScriptName VARCHAR(254), Location VARCHAR(254), OrganizationList VARCHAR(254),
  TotalSampleCount INT, GoodSampleCount INT, MinResponseTime INT, MaxResponseTime INT, TotalResponseTime INT);
-- A page (SM3HTTP) or an object a page refers to (SM3OBJ), as a browser fetched it.
CREATE TABLE IF NOT EXISTS SM3HTTP (URL VARCHAR(254) NOT NULL, URLQuery VARCHAR(254) NOT NULL DEFAULT 'N/A', URLAnchor VARCHAR(254) NOT NULL DEFAULT 'N/A',
  URLHost VARCHAR(254), ReferURL VARCHAR(254), IPSrcAddr VARCHAR(64), TotalRespTime INT, NetworkTime INT, LoadTime INT, ResolvedTime INT,
  ServerTime INT, TotalHdrResolve INT, TotalHdrReq INT, TotalObjCt INT, TotalObjSize INT, TotalBytes INT, TransUTC INT);
CREATE TABLE IF NOT EXISTS SM3OBJ LIKE SM3HTTP;
CREATE TABLE IF NOT EXISTS SM3AUDIO (URL VARCHAR(254), TotalRespTime INT, Type INT, TotalBytes INT, TransUTC INT);
CREATE TABLE IF NOT EXISTS SM3VIDEO LIKE SM3AUDIO;
