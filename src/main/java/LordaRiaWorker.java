/*
 * Builds hourly, daily, weekly and monthly rollup tables on a background thread from raw
 * performance and alert tables, and repeats this after each configured interval. Each pass
 * recreates a view that merges a URL table with its script counterpart and reads the view's
 * earliest and latest timestamps, treated as epoch seconds. It then fills four Tmp tables by
 * walking calendar periods between those bounds, writing one aggregated row per group and period.
 * The performance, consensus-alert and plain-alert rollups run in that order, and only when all
 * three succeed are the live tables dropped and the Tmp tables renamed into their place.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Runs as its own thread. Each database method opens and closes its own connection, so no
 * connection is held between passes or between steps.
 */
public class LordaRiaWorker extends Thread
{
	/**
	 * Used for debug logging, and for switching off the servlet's historical flag when the thread
	 * gives up.
	 */
	private KFCservlet servletMain;
	private Connection conn;
	private Statement stmt, stmt2;

	/**
	 * Connection settings passed on every DriverManager.getConnection call; the driver class named
	 * here is loaded again at the start of each pass.
	 */
	private String        jdbcDriver_ = null;
	private String   jdbcConnectionURL_ = null;
	private String   user_ = "";
	private String   password_ = "";

	/**
	 * Pause between passes, converted from minutes to milliseconds, for example 15 gives 15 * 60 *
	 * 1000 = 900000. It is read once, when the worker is created.
	 */
	private long sleepInterval = (KFCservlet.dbInterval * 60 * 1000);

	/**
	 * The thread leaves its loop once this many errors have been counted over its whole life.
	 */
	public static final int MAX_ALLOWED_ERRORS = 100;

	/**
	 * Select both the Tmp table name and the calendar step used by the three table builders; any
	 * other value makes those builders return false before they touch the database.
	 */
	private static final int ROLLUP_HOURLY = 0;
	private static final int ROLLUP_DAILY = 1;
	private static final int ROLLUP_MONTHLY = 2;
	private static final int ROLLUP_WEEKLY = 3;

	// Constructor
	public LordaRiaWorker(KFCservlet servletMain,String driver,String url,String user,String password)
	{
		String methodName = "[LordaRiaWorker:LordaRiaWorker] ";

		// Only stores the settings; nothing connects here, so a bad driver name or URL first shows
		// up as an error counted in run().
		this.servletMain = servletMain;
		this.jdbcDriver_ = driver;
		this.jdbcConnectionURL_ = url;
		this.user_ = user;
		this.password_ = password;
	}

	// run() method
	public void run()
	{
		String methodName = "[LordaRiaWorker:run] ";

		// Never reset after a good pass, so errors add up across the thread's lifetime rather than
		// counting only consecutive failures.
		int errorCount = 0;

		while (errorCount < MAX_ALLOWED_ERRORS)
		{
			SimpleDateFormat sdf = new SimpleDateFormat ("hh:mm:ss a MM/dd/yyyy");

			try
			{
				// Load driver
				Class.forName(jdbcDriver_);

				// A missing driver class from the Class.forName call above skips the whole pass
				// and is counted by the outer catch.
				servletMain.debugLog((TestActivity)null, 1, methodName, "Running database sumamry.");
				// Order matters: CreateAlertSummary joins the HIST_ConAlertSummary view, which
				// CreateConAlertSummary recreates. A false result throws, which skips the later
				// rollups and RenameTables, so the live tables keep their previous contents.
				try
				{
					// create perf summary rollups
					if (!CreatePerfSummary())
					{
						servletMain.debugLog((TestActivity)null, 1, methodName, "Error creating performance summary rollups.");
						throw new Exception("Error creating performance summary rollups.");
					}
					// create consensus alert rollups
					if (!CreateConAlertSummary())
					{
						servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating consensus alert rollups.");
						throw new Exception("Error creating consensus alert rollups.");
					}
					// create alert rollups
					if (!CreateAlertSummary())
					{
						servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating alert rollups.");
						throw new Exception("Error creating alert rollups.");
					}
					// Reached only when all three rollup families built their Tmp tables.
					// RenameTables reports no failure back, so problems inside it are logged but
					// never counted here.
					RenameTables();
				}
				catch (Exception ex)
				{
					// One increment per failed pass, whichever step failed.
					servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
					ex.printStackTrace();
					// increment error count
					errorCount++;
				}
			}
			catch (ClassNotFoundException ex)
			{
				servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
				ex.printStackTrace();

				// increment error count
				errorCount++;
			}

			// The pause follows both good and failed passes, so a failing setup retries once per
			// interval. With a 15 minute interval, 100 failed passes take about 25 hours before
			// the thread stops.
			try
			{
				// wait for the configured interval
				Thread.sleep(sleepInterval);
			}
			catch (InterruptedException ex)
			{
				// Log interuption
				servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
				// increment error count
				errorCount++;
			}
		}

		// exit thread after too many errors
		servletMain.debugLog((TestActivity)null, 1, methodName, "Exiting database thread, too many errors!");
		// Set once the loop ends, which happens only after the error limit is reached.
		servletMain.enableHistorical = false;
	}

	// adds one row to the insert's batch, its values bound in column order
	private static void addBatch(PreparedStatement insert, Object[] row) throws SQLException
	{
		// JDBC parameter indexes start at 1, so element i binds to placeholder i+1. The row must
		// have exactly as many elements as the INSERT has placeholders.
		for (int i=0;i<row.length;i++)
			insert.setObject(i+1, row[i]);
		insert.addBatch();
	}

	// closes a connection, and with it its statements and result sets, ignoring close errors
	private static void closeQuietly(Connection c)
	{
		// Lets finally blocks call this even when getConnection itself threw.
		if (c == null) return;
		try { c.close(); } catch (SQLException ex) {}
	}

	private void RenameTables()
	{
		String methodName = "[LordaRiaWorker:RenameTables] ";

		Connection dbconn = null;
		try
		{
			// A failure here skips every drop and rename; the method still returns normally.
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);
			DatabaseMetaData dbmd = dbconn.getMetaData();
			Statement stmt = dbconn.createStatement();

			// Each drop has its own catch so that a missing table, as on the first pass, does not
			// stop the drops after it.
			try
			{
				stmt.execute("DROP TABLE HIST_HourlyPerfSummary");
			} catch (SQLException ex1) {}
			try
			{
				stmt.execute("DROP TABLE HIST_DailyPerfSummary");
			} catch (SQLException ex2) {}
			try
			{
				stmt.execute("DROP TABLE HIST_WeeklyPerfSummary");
			} catch (SQLException ex3) {}
			try
			{
				stmt.execute("DROP TABLE HIST_MonthlyPerfSummary");
			} catch (SQLException ex4) {}

			try
			{
				stmt.execute("DROP TABLE HIST_HourlyConAlertSummary");
			} catch (SQLException ex5) {}
			try
			{
				stmt.execute("DROP TABLE HIST_DailyConAlertSummary");
			} catch (SQLException ex6) {}
			try
			{
				stmt.execute("DROP TABLE HIST_WeeklyConAlertSummary");
			} catch (SQLException ex7) {}
			try
			{
				stmt.execute("DROP TABLE HIST_MonthlyConAlertSummary");
			} catch (SQLException ex8) {}

			try
			{
				stmt.execute("DROP TABLE HIST_HourlyAlertSummary");
			} catch (SQLException ex9) {}
			try
			{
				stmt.execute("DROP TABLE HIST_DailyAlertSummary");
			} catch (SQLException ex10) {}
			try
			{
				stmt.execute("DROP TABLE HIST_WeeklyAlertSummary");
			} catch (SQLException ex11) {}
			try
			{
				stmt.execute("DROP TABLE HIST_MonthlyAlertSummary");
			} catch (SQLException ex12) {}

			// Each rename opens its own connection and logs its own failure, so one failed rename
			// does not stop the rest. A table that fails to rename stays under its Tmp name, and
			// the live name stays absent until a later pass succeeds.
			rename("HIST_HourlyPerfSummaryTmp","HIST_HourlyPerfSummary");
			rename("HIST_DailyPerfSummaryTmp","HIST_DailyPerfSummary");
			rename("HIST_WeeklyPerfSummaryTmp","HIST_WeeklyPerfSummary");
			rename("HIST_MonthlyPerfSummaryTmp","HIST_MonthlyPerfSummary");

			rename("HIST_HourlyConAlertSummaryTmp","HIST_HourlyConAlertSummary");
			rename("HIST_DailyConAlertSummaryTmp","HIST_DailyConAlertSummary");
			rename("HIST_WeeklyConAlertSummaryTmp","HIST_WeeklyConAlertSummary");
			rename("HIST_MonthlyConAlertSummaryTmp","HIST_MonthlyConAlertSummary");

			rename("HIST_HourlyAlertSummaryTmp","HIST_HourlyAlertSummary");
			rename("HIST_DailyAlertSummaryTmp","HIST_DailyAlertSummary");
			rename("HIST_WeeklyAlertSummaryTmp","HIST_WeeklyAlertSummary");
			rename("HIST_MonthlyAlertSummaryTmp","HIST_MonthlyAlertSummary");
		}
		catch (SQLException ex)
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();
		}
		finally
		{
			closeQuietly(dbconn);
		}
		return;
	}

	private void rename(String table_from,String table_to)
	{
		String methodName = "[LordaRiaWorker:rename] ";

		Connection dbconn = null;
		try
		{
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);
			Statement stmt = dbconn.createStatement();
			DatabaseMetaData dbmd = dbconn.getMetaData();
			// The product name reported by the driver decides which rename syntax is used below.
			String dbname = dbmd.getDatabaseProductName();

			servletMain.debugLog((TestActivity)null, 2, methodName, dbname);
			servletMain.debugLog((TestActivity)null, 2, methodName, "table_from=" + table_from + ",table_to=" + table_to);

			// The syntax is chosen from the product name. DB2 and MariaDB take RENAME TABLE; any
			// product whose name does not start with DB2, MariaDB or Oracle gets the sp_rename form.
			if (dbname.startsWith("DB2") || dbname.startsWith("MariaDB"))
			{
				stmt.execute("RENAME TABLE " + table_from + " TO " + table_to);
			}
			else if (dbname.startsWith("Oracle"))
			{
				stmt.execute("RENAME " + table_from + " TO " + table_to);
			}
			else // MS SQL SERVER
			{
				// sp_rename takes the old and new names as quoted string arguments instead of
				// RENAME keywords.
				stmt.execute("EXEC sp_rename '" + table_from + "','" + table_to + "'");
			}
		}
		catch (SQLException ex)
		{
			// Logged only; the caller is not told, so the following renames still run.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();
		}
		finally
		{
			closeQuietly(dbconn);
		}
		return;
	}

	/**
	 * Recreates the merged consensus-alert view, finds its earliest and latest AlertPeriod, then
	 * builds the hourly, daily, weekly and monthly Tmp tables in turn. It returns false on the
	 * first failure, and the tables after that one are not rebuilt on this pass.
	 */
	private boolean CreateConAlertSummary()
	{
		String methodName = "[LordaRiaWorker:CreateConAlertSummary] ";

		long minPeriod = 0;
		long maxPeriod = 0;

		// get min and max dates in alert tables
		Connection dbconn = null;
		try
		{
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);
			Statement stmt = dbconn.createStatement();

			try
			{
				// Dropped and recreated on every pass; the drop fails harmlessly when the view
				// does not exist yet.
				stmt.execute("DROP VIEW HIST_ConAlertSummary");
			} catch (SQLException ex1)
			{}

			// UNION ALL keeps every row from both tables, and ScriptName is renamed to URL so
			// script alerts group by the same column as URL alerts.
			stmt.execute("CREATE VIEW HIST_ConAlertSummary"
				+ " ( URL,OrganizationList,StatusCode,AlertPeriod )"
				+ " AS"
				+ " SELECT URL,OrganizationList,StatusCode,AlertPeriod "
				+ " FROM CONURLALERT"
				+ " UNION ALL"
				+ " SELECT ScriptName AS URL,OrganizationList,StatusCode,AlertPeriod"
				+ " FROM CONSCRALERT");

			// DISTINCT does not change a MIN or MAX. On an empty view the aggregate is SQL NULL,
			// which getInt reads as 0, so the bound becomes epoch 0.
			ResultSet rs0 = stmt.executeQuery("SELECT MIN(DISTINCT AlertPeriod) FROM HIST_ConAlertSummary");
			while (rs0.next())
			{
				minPeriod = rs0.getInt(1);
				Calendar timePeriodGC = new GregorianCalendar();
				timePeriodGC.setTime(new Date(minPeriod * 1000));
			}
			rs0.close();

			ResultSet rs1 = stmt.executeQuery("SELECT MAX(DISTINCT AlertPeriod) FROM HIST_ConAlertSummary");
			while (rs1.next())
			{
				maxPeriod = rs1.getInt(1);
				Calendar timePeriodGC = new GregorianCalendar();
				timePeriodGC.setTime(new Date(maxPeriod * 1000));
			}
			rs1.close();
		}
		catch (SQLException ex)
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();

			// unsuccessful, return false
			return false;
		}
		finally
		{
			// The bounds are kept in locals, so this connection can close before the builders
			// below open their own.
			closeQuietly(dbconn);
		}

		// Hourly table
		if (!CreateConAlertSummaryTable(ROLLUP_HOURLY,minPeriod,maxPeriod))
		{
			// The first failing rollup ends the chain and the caller skips renaming.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating hourly rollup table.");
			return false;
		}
		// Daily table
		if (!CreateConAlertSummaryTable(ROLLUP_DAILY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating daily rollup table.");
			return false;
		}
		// Weekly table
		if (!CreateConAlertSummaryTable(ROLLUP_WEEKLY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating weekly rollup table.");
			return false;
		}
		// Monthly table
		if (!CreateConAlertSummaryTable(ROLLUP_MONTHLY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating monthly rollup table.");
			return false;
		}

		return true;
	}

	/**
	 * Rebuilds one consensus-alert Tmp table from scratch: it drops and recreates the table, then
	 * counts the view's alerts per URL and OrganizationList for each calendar period from the
	 * truncated minPeriod up to maxPeriod. It returns false for an unknown rollup type or on any
	 * SQL error.
	 */
	private boolean CreateConAlertSummaryTable(int rollupType,long minPeriod,long maxPeriod)
	{
		String methodName = "[LordaRiaWorker:CreateConAlertSummaryTable] ";

		long timePeriod = minPeriod;
		long maxDate = maxPeriod;
		String table = null;

		if (rollupType == ROLLUP_HOURLY)
		{
			// create hourly table
			table = "HIST_HourlyConAlertSummaryTmp";
		}
		else if (rollupType == ROLLUP_DAILY)
		{
			// create daily table
			table = "HIST_DailyConAlertSummaryTmp";
		}
		else if (rollupType == ROLLUP_WEEKLY)
		{
			// create weekly table
			table = "HIST_WeeklyConAlertSummaryTmp";
		}
		else if (rollupType == ROLLUP_MONTHLY)
		{
			// create monthly table
			table = "HIST_MonthlyConAlertSummaryTmp";
		}
		else
		{
			// Unknown rollup type: nothing is dropped or created.
			return false;
		}

		Connection dbconn = null;
		try
		{
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);
			Statement  stmt = dbconn.createStatement();

			// drop table if it already exists
			try
			{
				// Fails harmlessly when the table does not exist yet, so the CREATE below always
				// starts from an empty table.
				stmt.execute("DROP TABLE " + table);
			} catch (SQLException ex1) {}

			// CREATE TABLE history (AlertPeriod,URL,OrganizationList,AlertCount);
			String SQLCreate = "CREATE TABLE " + table + " ( "
				+ "AlertPeriod int, "
				+ "URL varchar(254), "
				+ "OrganizationList varchar(254), "
				+ "AlertCount int)";
			stmt.execute(SQLCreate);

			// The start time is truncated to the period boundary. For a Wednesday at 10:37:15,
			// hourly gives 10:00:00, daily gives that day at 00:00:00, weekly gives the preceding
			// Sunday at 00:00:00 and monthly gives the 1st at 00:00:00. Milliseconds are already
			// zero because the source value is whole seconds.
			Calendar gcMinTime = new GregorianCalendar();
			gcMinTime.setTime(new Date(minPeriod * 1000));
			if (rollupType == ROLLUP_MONTHLY) gcMinTime.set(Calendar.DAY_OF_MONTH,1);
			// The week is taken as starting on Sunday whatever the default locale, so this is
			// the Sunday on or before minPeriod.
			if (rollupType == ROLLUP_WEEKLY) gcMinTime.setFirstDayOfWeek(Calendar.SUNDAY);
			if (rollupType == ROLLUP_WEEKLY) gcMinTime.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
			// Hourly keeps the hour and zeroes only minutes and seconds.
			if (rollupType != ROLLUP_HOURLY) gcMinTime.set(Calendar.HOUR_OF_DAY,0);
			gcMinTime.set(Calendar.MINUTE,0);
			gcMinTime.set(Calendar.SECOND,0);

			Calendar gcMaxTime = new GregorianCalendar();
			gcMaxTime.setTime(new Date(maxPeriod * 1000));

			Calendar timePeriodGC = new GregorianCalendar();
			// Walks a separate calendar so that gcMinTime keeps the truncated start.
			timePeriodGC.setTime(new Date(gcMinTime.getTime().getTime()));

			// Each pass covers the half-open range from periodTime up to but excluding
			// periodTime2, and stamps its rows with periodTime. Periods are visited only while
			// their start is not after maxPeriod.
			while (timePeriodGC.getTime().getTime() <= gcMaxTime.getTime().getTime())
			{
				// Start of the current period in epoch seconds; it becomes the AlertPeriod stamped
				// on every row of this pass.
				long periodTime = (timePeriodGC.getTime().getTime() / 1000);

				// increment period
				if (rollupType == ROLLUP_DAILY)
				{
					// Calendar steps keep local clock times, so a day that crosses a
					// daylight-saving change spans 23 or 25 hours rather than a fixed 86400
					// seconds.
					timePeriodGC.add(Calendar.DATE, 1);
				}
				else if (rollupType == ROLLUP_WEEKLY)
				{
					timePeriodGC.add(Calendar.WEEK_OF_YEAR, 1);
				}
				else if (rollupType == ROLLUP_MONTHLY)
				{
					// Starting from the 1st, adding a month always lands on the next 1st, for
					// example January 1 becomes February 1.
					timePeriodGC.add(Calendar.MONTH, 1);
				}
				else if (rollupType == ROLLUP_HOURLY)
				{
					// increment one hour
					timePeriodGC.add(Calendar.HOUR_OF_DAY, 1);
				}

				// End of the window in epoch seconds. For hourly periods starting at 3600 this is
				// 7200, and the query takes 3600 <= AlertPeriod < 7200.
				long periodTime2 = (timePeriodGC.getTime().getTime() / 1000);

				// summarize samples
				Vector insertList = new Vector();
				String query = new String();
				// COUNT(URL) gives the number of merged alert rows with a non-null URL in each URL
				// and OrganizationList group inside the window.
				query = "SELECT URL, OrganizationList, COUNT(URL) AS AlertCount" + " FROM HIST_ConAlertSummary"
					+ " WHERE (AlertPeriod >= " + periodTime + ") AND (AlertPeriod < " + periodTime2 + ")"
					+ " GROUP BY URL, OrganizationList";

				ResultSet rs = stmt.executeQuery(query);
				while (rs.next())
				{
					// Element order must match the table's column order, AlertPeriod, URL,
					// OrganizationList, AlertCount, because the INSERT lists no column names.
					insertList.add(new Object[] { Long.valueOf(periodTime), rs.getString("URL"), rs.getString("OrganizationList"),
						Integer.valueOf(rs.getInt("AlertCount")) });
				}
				rs.close();

				int updateCount = 0;
				// The batch is sent only when the period produced rows.
				if (insertList.size() > 0)
				{
					// Prepared and closed once per period; all rows of the period go in one batch.
					PreparedStatement insert = dbconn.prepareStatement("INSERT INTO " + table + " VALUES (?,?,?,?)");
					for (int i=0;i<insertList.size();i++)
					{
						addBatch(insert, (Object[])insertList.get(i));
					}
					int update[] = insert.executeBatch();
					insert.close();
					for (int i=0;i<update.length;i++)
					{
						updateCount = updateCount + update[i];
				 	}
				}
			}
		}
		catch (SQLException ex)
		{
			// A failure part way through leaves the Tmp table holding only the periods done so
			// far; the false result stops run() before it renames anything.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();

			// unsuccessful, return false
			return false;
		}
		finally
		{
			closeQuietly(dbconn);
		}
		return true;
	}

	/**
	 * Recreates the merged alert view from URLALERT and SCRALERT, finds its earliest and latest
	 * SampleStartTime, then builds the four alert Tmp tables. It must run after
	 * CreateConAlertSummary, whose view the table builder joins.
	 */
	private boolean CreateAlertSummary()
	{
		String methodName = "[LordaRiaWorker:CreateAlertSummary] ";

		long minPeriod = 0;
		long maxPeriod = 0;
		long timePeriod = 0;

		// get min and max dates in alert tables
		Connection dbconn = null;
		try
		{
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);
			Statement stmt = dbconn.createStatement();

			try
			{
				stmt.execute("DROP VIEW HIST_AlertSummary");
			} catch (SQLException ex1)
			{}

			// Same merge as the consensus view, but keyed by SampleStartTime and keeping Location
			// as a column.
			stmt.execute("CREATE VIEW HIST_AlertSummary"
				+ " ( SampleStartTime,URL,Location,OrganizationList,StatusCode )"
				+ " AS"
				+ " SELECT SampleStartTime,URL,Location,OrganizationList,StatusCode "
				+ " FROM URLALERT"
				+ " UNION ALL"
				+ " SELECT SampleStartTime,ScriptName AS URL,Location,OrganizationList,StatusCode"
				+ " FROM SCRALERT");

			// An empty view gives NULL, read as 0, exactly as in the consensus rollup.
			ResultSet rs0 = stmt.executeQuery("SELECT MIN(DISTINCT SampleStartTime) FROM HIST_AlertSummary");
			while (rs0.next())
			{
				minPeriod = rs0.getInt(1);
				Calendar timePeriodGC = new GregorianCalendar();
				timePeriodGC.setTime(new Date(minPeriod * 1000));
			}
			rs0.close();

			ResultSet rs1 = stmt.executeQuery("SELECT MAX(DISTINCT SampleStartTime) FROM HIST_AlertSummary");
			while (rs1.next())
			{
				maxPeriod = rs1.getInt(1);
				Calendar timePeriodGC = new GregorianCalendar();
				timePeriodGC.setTime(new Date(maxPeriod * 1000));
			}
			rs1.close();
		}
		catch (SQLException ex)
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();

			// unsuccessful, return false
			return false;
		}
		finally
		{
			// Closed before the builders, which open their own connections.
			closeQuietly(dbconn);
		}

		// Hourly table
		if (!CreateAlertSummaryTable(ROLLUP_HOURLY,minPeriod,maxPeriod))
		{
			// The first failed period type stops the remaining ones.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating hourly rollup table.");
			return false;
		}
		// Daily table
		if (!CreateAlertSummaryTable(ROLLUP_DAILY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating daily rollup table.");
			return false;
		}
		// Weekly table
		if (!CreateAlertSummaryTable(ROLLUP_WEEKLY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating weekly rollup table.");
			return false;
		}
		// Monthly table
		if (!CreateAlertSummaryTable(ROLLUP_MONTHLY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating monthly rollup table.");
			return false;
		}

		return true;
	}

	/**
	 * Rebuilds one alert Tmp table, counting alerts per URL, Location and OrganizationList in each
	 * period. Groups that match any consensus alert for the same URL at the same exact timestamp
	 * are left out.
	 */
	private boolean CreateAlertSummaryTable(int rollupType,long minPeriod,long maxPeriod)
	{
		String methodName = "[LordaRiaWorker:CreateAlertSummaryTable] ";

		long timePeriod = minPeriod;
		long maxDate = maxPeriod;
		String table = null;

		if (rollupType == ROLLUP_HOURLY)
		{
			// create hourly table
			table = "HIST_HourlyAlertSummaryTmp";
		}
		else if (rollupType == ROLLUP_DAILY)
		{
			// create daily table
			table = "HIST_DailyAlertSummaryTmp";
		}
		else if (rollupType == ROLLUP_WEEKLY)
		{
			// create weekly table
			table = "HIST_WeeklyAlertSummaryTmp";
		}
		else if (rollupType == ROLLUP_MONTHLY)
		{
			// create monthly table
			table = "HIST_MonthlyAlertSummaryTmp";
		}
		else
		{
			return false;
		}

		// Logged at level 2, like the query text below.
		servletMain.debugLog((TestActivity)null, 2, methodName, "Creating table " + table);

		Connection dbconn = null;
		try
		{
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);
			Statement  stmt = dbconn.createStatement();

			// drop table if it already exists
			try
			{
				// Ignored when the table is missing, so the CREATE always starts with an empty
				// table.
				stmt.execute("DROP TABLE " + table);
			} catch (SQLException ex1) {}

			// CREATE TABLE history (SampleStartTime,URL,Location,OrganizationList,AlertCount);
			String SQLCreate = "CREATE TABLE " + table + " ( "
				+ "SampleStartTime int, "
				+ "URL varchar(254), "
				+ "Location varchar(254), "
				+ "OrganizationList varchar(254), "
				+ "AlertCount int)";
			// Column order here is the order the INSERT placeholders are bound in.
			stmt.execute(SQLCreate);

			// Truncated to the period boundary the same way as in the consensus builder, Sunday
			// midnight for weekly, the 1st at midnight for monthly, and the start of the hour for
			// hourly.
			Calendar gcMinTime = new GregorianCalendar();
			gcMinTime.setTime(new Date(minPeriod * 1000));
			if (rollupType == ROLLUP_MONTHLY) gcMinTime.set(Calendar.DAY_OF_MONTH,1);
			if (rollupType == ROLLUP_WEEKLY) gcMinTime.setFirstDayOfWeek(Calendar.SUNDAY);
			if (rollupType == ROLLUP_WEEKLY) gcMinTime.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
			if (rollupType != ROLLUP_HOURLY) gcMinTime.set(Calendar.HOUR_OF_DAY,0);
			gcMinTime.set(Calendar.MINUTE,0);
			gcMinTime.set(Calendar.SECOND,0);

			Calendar gcMaxTime = new GregorianCalendar();
			gcMaxTime.setTime(new Date(maxPeriod * 1000));

			Calendar timePeriodGC = new GregorianCalendar();
			timePeriodGC.setTime(new Date(gcMinTime.getTime().getTime()));

			// The loop runs while a period's start is not later than maxPeriod, so the last period
			// visited is the one containing the latest alert.
			while (timePeriodGC.getTime().getTime() <= gcMaxTime.getTime().getTime())
			{
				long periodTime = (timePeriodGC.getTime().getTime() / 1000);

				// increment period
				if (rollupType == ROLLUP_DAILY)
				{
					timePeriodGC.add(Calendar.DATE, 1);
				}
				else if (rollupType == ROLLUP_WEEKLY)
				{
					timePeriodGC.add(Calendar.WEEK_OF_YEAR, 1);
				}
				else if (rollupType == ROLLUP_MONTHLY)
				{
					timePeriodGC.add(Calendar.MONTH, 1);
				}
				else if (rollupType == ROLLUP_HOURLY)
				{
					// increment one hour
					timePeriodGC.add(Calendar.HOUR_OF_DAY, 1);
				}

				// Exclusive end of the window; each alert falls into exactly one period.
				long periodTime2 = (timePeriodGC.getTime().getTime() / 1000);

				// summarize samples
				String query = "SELECT HIST_AlertSummary.URL AS URL,"
									+ " HIST_AlertSummary.Location AS Location,"
									+ " HIST_AlertSummary.OrganizationList AS OrganizationList,"
									+ " COUNT(HIST_AlertSummary.URL) AS AlertCount,"
									+ " COUNT(HIST_ConAlertSummary.URL) AS ConAlertCount"
									+ " FROM HIST_AlertSummary"
									+ " LEFT OUTER JOIN HIST_ConAlertSummary"
									+ " ON (HIST_AlertSummary.URL = HIST_ConAlertSummary.URL)"
									+ " AND (HIST_AlertSummary.SampleStartTime = HIST_ConAlertSummary.AlertPeriod)"
									+ " WHERE (HIST_AlertSummary.SampleStartTime >= " + periodTime + ") AND"
									+ " (HIST_AlertSummary.SampleStartTime < " + periodTime2 + ")"
									+ " GROUP BY HIST_AlertSummary.URL, HIST_AlertSummary.Location, HIST_AlertSummary.OrganizationList";

				servletMain.debugLog((TestActivity)null, 2, methodName, "Executing " + query);
				ResultSet rs = stmt.executeQuery(query);
				Vector insertList = new Vector();
				while (rs.next())
				{
					// Only groups without any matching consensus alert are written. With no match,
					// each alert row joins to exactly one output row, so AlertCount equals the
					// number of alert rows in the group.
					if (rs.getInt("ConAlertCount") == 0)
					{
						insertList.add(new Object[] { Long.valueOf(periodTime), rs.getString("URL"), rs.getString("Location"),
							rs.getString("OrganizationList"), Integer.valueOf(rs.getInt("AlertCount")) });
					}
				}
				rs.close();
				int updateCount = 0;
				// No statement is prepared for a period whose groups were all filtered out or
				// empty.
				if (insertList.size() > 0)
				{
					// Five placeholders, matching SampleStartTime, URL, Location, OrganizationList
					// and AlertCount.
					PreparedStatement insert = dbconn.prepareStatement("INSERT INTO " + table + " VALUES (?,?,?,?,?)");
					for (int i=0;i<insertList.size();i++)
					{
						addBatch(insert, (Object[])insertList.get(i));
					}
					int update[] = insert.executeBatch();
					insert.close();
					for (int i=0;i<update.length;i++)
					{
						updateCount = updateCount + update[i];
					}
				}
			}
		}
		catch (SQLException ex)
		{
			// Any SQL error returns false, leaving a partly filled Tmp table that the next pass
			// drops.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();

			// unsuccessful, return false
			return false;
		}
		finally
		{
			closeQuietly(dbconn);
		}
		return true;
	}

	/**
	 * Recreates the merged performance view from URLSUMMARY and SCRSUMMARY, finds its earliest and
	 * latest PeriodStartTime, and builds the four performance Tmp tables. It runs first in each
	 * pass.
	 */
	private boolean CreatePerfSummary()
	{
		String methodName = "[LordaRiaWorker:CreatePerfSummary] ";

		long minPeriod = 0;
		long maxPeriod = 0;
		long timePeriod = 0;

		// get min and max dates in sample tables
		Connection dbconn = null;
		try
		{
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);
			Statement  stmt = dbconn.createStatement();

			try
			{
				stmt.execute("DROP VIEW HIST_PerfSummary");
			} catch (SQLException ex1) {}

			// Both source tables must supply these nine columns in this order for the UNION ALL to
			// line up.
			stmt.execute("CREATE VIEW HIST_PerfSummary "
				+ "(PeriodStartTime,URL,Location,OrganizationList,TotalSampleCount,GoodSampleCount,MinResponseTime,MaxResponseTime,TotalResponseTime) "
				+ " AS SELECT PeriodStartTime,URL,Location,OrganizationList,TotalSampleCount,GoodSampleCount,MinResponseTime,MaxResponseTime,TotalResponseTime"
				+ " FROM URLSUMMARY"
				+ " UNION ALL"
				+ " SELECT PeriodStartTime,ScriptName AS URL,Location,OrganizationList,TotalSampleCount,GoodSampleCount,MinResponseTime,MaxResponseTime,TotalResponseTime"
				+ " FROM SCRSUMMARY");
			// NULL from an empty view is read as 0, giving bounds at epoch 0.
			ResultSet rs0 = stmt.executeQuery("SELECT MIN(DISTINCT PeriodStartTime) FROM HIST_PerfSummary");
			while (rs0.next())
			{
				minPeriod = rs0.getInt(1);
				Calendar timePeriodGC = new GregorianCalendar();
				timePeriodGC.setTime(new Date(minPeriod * 1000));
			}
			rs0.close();

			ResultSet rs1 = stmt.executeQuery("SELECT MAX(DISTINCT PeriodStartTime) FROM HIST_PerfSummary");
			while (rs1.next())
			{
				maxPeriod = rs1.getInt(1);
				Calendar timePeriodGC = new GregorianCalendar();
				timePeriodGC.setTime(new Date(maxPeriod * 1000));
			}
			rs1.close();
		}
		catch (SQLException ex)
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();

			// unsuccessful, return false
			return false;
		}
		finally
		{
			// The view stays in place after this connection closes, because the table builders
			// query it.
			closeQuietly(dbconn);
		}

		// Hourly table
		if (!CreatePerfSummaryTable(ROLLUP_HOURLY,minPeriod,maxPeriod))
		{
			// Stops at the first failed period type; run() then skips the alert rollups as well.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating hourly rollup table.");
			return false;
		}
		// Daily table
		if (!CreatePerfSummaryTable(ROLLUP_DAILY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating daily rollup table.");
			return false;
		}
		// Weekly table
		if (!CreatePerfSummaryTable(ROLLUP_WEEKLY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating weekly rollup table.");
			return false;
		}
		// Monthly table
		if (!CreatePerfSummaryTable(ROLLUP_MONTHLY,minPeriod,maxPeriod))
		{
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: Error creating monthly rollup table.");
			return false;
		}

		return true;
	}

	/**
	 * Rebuilds one performance Tmp table, re-aggregating the stored summary rows into each
	 * calendar period per URL, Location and OrganizationList. It returns false for an unknown
	 * rollup type, a failed CREATE or any SQL error in the loop.
	 */
	private boolean CreatePerfSummaryTable(int rollupType,long minPeriod,long maxPeriod)
	{
		String methodName = "[LordaRiaWorker:CreatePerfSummaryTable] ";
		servletMain.debugLog((TestActivity)null, 2, methodName, null);

		long timePeriod = minPeriod;
		long maxDate = maxPeriod;
		String table = null;

		if (rollupType == ROLLUP_HOURLY)
		{
			// create hourly table
			table = "HIST_HourlyPerfSummaryTmp";
		}
		else if (rollupType == ROLLUP_DAILY)
		{
			// create daily table
			table = "HIST_DailyPerfSummaryTmp";
		}
		else if (rollupType == ROLLUP_WEEKLY)
		{
			// create weekly table
			table = "HIST_WeeklyPerfSummaryTmp";
		}
		else if (rollupType == ROLLUP_MONTHLY)
		{
			// create monthly table
			table = "HIST_MonthlyPerfSummaryTmp";
		}
		else
		{
			// Unknown rollup type; unlike the alert builders, this case is logged.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Rollup type undetermined");
			return false;
		}

		servletMain.debugLog((TestActivity)null, 2, methodName, "Creating table " + table);

		Connection dbconn = null;
		try
		{
			dbconn = DriverManager.getConnection(jdbcConnectionURL_,user_,password_);

			Statement  stmt = dbconn.createStatement();

			// drop table if it already exists
			try
			{
				// Ignored when the table is absent, as on the first pass.
				stmt.execute("DROP TABLE " + table);
			}
			catch (SQLException ex1)
			{}

			// CREATE TABLE history (PeriodStartTime,URL,Location,OrganizationList,TotalSampleCount,GoodSampleCount,MinResponseTime,MaxResponseTime,TotalResponseTime);
        try
        {
            // Has its own try, so a CREATE failure returns false with its own message and no stack
            // trace, before any period is processed.
            String SQLCreate = "CREATE TABLE " + table + " ( "
                                                        + "PeriodStartTime int, "
                                                        + "URL varchar(254), "
                                                        + "Location varchar(254), "
                                                        + "OrganizationList varchar(254), "
                                                        + "TotalSampleCount int, "
                                                        + "GoodSampleCount int, "
                                                        + "MinResponseTime int, "
                                                        + "MaxResponseTime int, "
                                                        + "TotalResponseTime int)";

            stmt.execute(SQLCreate);
        }
        catch (SQLException ex)
        {
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error creating table " + ex);
			return false;
		  }

		// Same boundary truncation as the alert builders: the hour, midnight, Sunday midnight, or
		// the 1st at midnight.
		Calendar gcMinTime = new GregorianCalendar();
		gcMinTime.setTime(new Date(minPeriod * 1000));
		if (rollupType == ROLLUP_MONTHLY) gcMinTime.set(Calendar.DAY_OF_MONTH,1);
		if (rollupType == ROLLUP_WEEKLY) gcMinTime.setFirstDayOfWeek(Calendar.SUNDAY);
		if (rollupType == ROLLUP_WEEKLY) gcMinTime.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
		if (rollupType != ROLLUP_HOURLY) gcMinTime.set(Calendar.HOUR_OF_DAY,0);
		gcMinTime.set(Calendar.MINUTE,0);
		gcMinTime.set(Calendar.SECOND,0);

		Calendar gcMaxTime = new GregorianCalendar();
		gcMaxTime.setTime(new Date(maxPeriod * 1000));

		Calendar timePeriodGC = new GregorianCalendar();
		timePeriodGC.setTime(new Date(gcMinTime.getTime().getTime()));

		// Visits each period whose start is at or before the latest PeriodStartTime.
		while (timePeriodGC.getTime().getTime() <= gcMaxTime.getTime().getTime())
		{
			long periodTime = (timePeriodGC.getTime().getTime() / 1000);

			// increment period
			if (rollupType == ROLLUP_DAILY)
			{
				timePeriodGC.add(Calendar.DATE, 1);
			}
			else if (rollupType == ROLLUP_WEEKLY)
			{
				timePeriodGC.add(Calendar.WEEK_OF_YEAR, 1);
			}
			else if (rollupType == ROLLUP_MONTHLY)
			{
				timePeriodGC.add(Calendar.MONTH, 1);
			}
			else if (rollupType == ROLLUP_HOURLY)
			{
				// increment one hour
				timePeriodGC.add(Calendar.HOUR_OF_DAY, 1);
			}

			long periodTime2 = (timePeriodGC.getTime().getTime() / 1000);
			// summarize samples
			Vector insertList = new Vector();
			String query = new String();

			// Counts and total response times are summed, the minimum of minimums and the maximum
			// of maximums are kept, so a rolled-up row has the same shape as its source rows.
			query = "SELECT URL, Location, OrganizationList, SUM(TotalSampleCount) AS TotalSampleCount, SUM(GoodSampleCount) as GoodSampleCount, MIN(MinResponseTime) AS MinResponseTime, MAX(MaxResponseTime) AS MaxResponseTime, SUM(TotalResponseTime) AS TotalResponseTime"
					+ " FROM HIST_PerfSummary"
					+ " WHERE (PeriodStartTime >= " + periodTime + ") AND (PeriodStartTime < " + periodTime2 + ")"
					+ " GROUP BY URL, Location, OrganizationList";

			ResultSet rs = stmt.executeQuery(query);
			while (rs.next())
			{
				// Nine values in column order, with the period start first as PeriodStartTime.
				insertList.add(new Object[] { Long.valueOf(periodTime), rs.getString("URL"), rs.getString("Location"),
					rs.getString("OrganizationList"), Integer.valueOf(rs.getInt("TotalSampleCount")),
					Integer.valueOf(rs.getInt("GoodSampleCount")), Integer.valueOf(rs.getInt("MinResponseTime")),
					Integer.valueOf(rs.getInt("MaxResponseTime")), Integer.valueOf(rs.getInt("TotalResponseTime")) });
			}
			rs.close();

			int updateCount = 0;
			// Prepared for every period; the batch holds one entry per grouped row of this period.
			PreparedStatement insert = dbconn.prepareStatement("INSERT INTO " + table + " VALUES (?,?,?,?,?,?,?,?,?)");
			if (insertList.size() > 0)
			{
				for (int i=0;i<insertList.size();i++)
				{
					addBatch(insert, (Object[])insertList.get(i));
				}
			}
			// Sends the period's batch; the per-row counts it returns are only added up locally.
			int update[] = insert.executeBatch();
			insert.close();
			for (int i=0;i<update.length;i++)
			{
				updateCount = updateCount + update[i];
			}
		}
		}
		catch (SQLException ex)
		{
			// Logged with a stack trace, unlike the CREATE failure above.
			servletMain.debugLog((TestActivity)null, 1, methodName, "Error: " + ex);
			ex.printStackTrace();

			// unsuccessful, return false
			return false;
		}
		finally
		{
			closeQuietly(dbconn);
		}
		// Reached only after every period up to maxPeriod was written.
		return true;
	}
}
