-- The tests' own rows. The SM3 rows lie within the last hour; the summaries and alerts that
-- LordaRiaWorker rolls up lie on 2026-12-01 and 2026-12-02 (UTC). The alert tables, which
-- lordaria creates from its .schema files, are created here first so that their rows are in place
-- when the worker's first pass runs.
CREATE TABLE IF NOT EXISTS URLALERT (SampleStartTime INT, URL VARCHAR(254), Location VARCHAR(254), OrganizationList VARCHAR(254), StatusCode INT);
CREATE TABLE IF NOT EXISTS SCRALERT (SampleStartTime INT, ScriptName VARCHAR(254), Location VARCHAR(254), OrganizationList VARCHAR(254), StatusCode INT);
CREATE TABLE IF NOT EXISTS LOCALERT (SampleStartTime INT, Location VARCHAR(254), OrganizationList VARCHAR(254), StatusCode INT);
CREATE TABLE IF NOT EXISTS CONURLALERT (URL VARCHAR(254), OrganizationList VARCHAR(254), StatusCode INT, AlertPeriod INT);
CREATE TABLE IF NOT EXISTS CONSCRALERT (ScriptName VARCHAR(254), OrganizationList VARCHAR(254), StatusCode INT, AlertPeriod INT);

INSERT INTO SM3HTTP (URL, URLHost, ReferURL, IPSrcAddr, TotalRespTime, NetworkTime, LoadTime, ResolvedTime, ServerTime,
                     TotalHdrResolve, TotalHdrReq, TotalObjCt, TotalObjSize, TotalBytes, TransUTC) VALUES
  ('http://shop.example.com/', 'shop.example.com', 'N/A', '192.0.2.1', 2000, 500, 300, 50, 800, 100, 3, 10, 40000, 50000, UNIX_TIMESTAMP() - 1800),
  ('http://shop.example.com/', 'shop.example.com', 'N/A', '192.0.2.2', 4000, 700, 500, 70, 1200, 300, 5, 12, 60000, 70000, UNIX_TIMESTAMP() - 900),
  ('http://shop.example.com/checkout', 'shop.example.com', 'N/A', '192.0.2.1', 12000, 8000, 400, 60, 800, 200, 2, 4, 10000, 20000, UNIX_TIMESTAMP() - 600);
INSERT INTO SM3OBJ (URL, URLHost, ReferURL, IPSrcAddr, TotalRespTime, NetworkTime, LoadTime, ResolvedTime, ServerTime,
                    TotalHdrResolve, TotalHdrReq, TotalObjCt, TotalObjSize, TotalBytes, TransUTC) VALUES
  ('http://shop.example.com/logo.gif', 'shop.example.com', 'http://shop.example.com/', '192.0.2.1', 200, 100, 20, 10, 50, 10, 1, 1, 3000, 3000, UNIX_TIMESTAMP() - 1800),
  ('http://shop.example.com/app.js', 'shop.example.com', 'http://shop.example.com/', '192.0.2.1', 6000, 4000, 100, 30, 1500, 20, 1, 1, 9000, 9000, UNIX_TIMESTAMP() - 1800);
INSERT INTO SM3AUDIO VALUES ('http://media.example.com/intro.mp3', 3000, 1, 500000, UNIX_TIMESTAMP() - 1200);
INSERT INTO SM3VIDEO VALUES ('http://media.example.com/tour.mpg', 9000, 2, 2000000, UNIX_TIMESTAMP() - 1200);

INSERT INTO URLSUMMARY VALUES (1796137200, 'http://www.example.com/', 'Raleigh', 'acme', 4, 3, 200, 900, 2000),
                              (1796140800, 'http://www.example.com/', 'Raleigh', 'acme', 4, 4, 300, 700, 1800),
                              (1796223600, 'http://www.example.com/', 'Raleigh', 'acme', 2, 2, 400, 600, 1000),
                              (1796137200, 'http://www.example.com/win\\', 'Raleigh', 'acme', 1, 1, 100, 100, 100),
                              (1796137200, 'http://other.example.com/', 'Raleigh', 'otherorg', 9, 9, 1, 1, 9);
INSERT INTO SCRSUMMARY VALUES (1796137200, 'kfcscript:acme/login.tbs', 'Chicago', 'acme', 2, 1, 1000, 3000, 4000);
INSERT INTO CONURLALERT VALUES ('http://www.example.com/', 'acme', 500, 1796137200), ('http://www.example.com/', 'acme', 500, 1796140800);
INSERT INTO URLALERT VALUES (1796144400, 'http://www.example.com/', 'Chicago', 'acme', 404);
