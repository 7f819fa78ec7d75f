/*
 * Turns one alert record into an SQL insert for one of five alert tables, chosen by a four-letter
 * type code. The superclass receives the table names, their purge indexes and the reserve file,
 * with no first-insert statements. parse joins the table's insert prefix from the schema, the
 * values built by genericValueStr and a closing parenthesis.
 */
package lordaria;

public class KFC_JdbcSal extends KFC_JdbcGeneric {

  // Names of the alert record database tables and their purge by date field ids.
  public static final String[] SAL_TABLE_NAME = { "URLALERT", "SCRALERT","LOCALERT","CONURLALERT","CONSCRALERT" };
	/**
	 * Parallel to SAL_TABLE_NAME, giving each table its purge-by-date field id.
	 */
	public static final int[] SAL_PURGE_INDEX = { 14, 14, 13, 13, 13 };

	public static final String SAL_RES_FILE = "reserve.sal";					// reserve file when db unavailable
		
	public KFC_JdbcSal(KFC_Database parent) {
	
		super(parent, KFC_JdbcSal.SAL_TABLE_NAME, KFC_JdbcSal.SAL_PURGE_INDEX, KFC_JdbcSal.SAL_RES_FILE, null);
		this.parent = parent;
	}

	public String parse(String type, String aRecord) {
	
		String TAG="[KFC_JdbcSal:parse] ";
		
		String tableName;
		String record = aRecord;

		// Only records wrapped in angle brackets are accepted; anything else is logged and yields
		// null.
		if (!(record.startsWith("<") && record.endsWith(">"))) {
			parent.debug.log(1, TAG, "Invalid sal record : " + record);
			return null;
		}
		
		try {
			if (type.equals("aurl")) {
					tableName = KFC_JdbcSal.SAL_TABLE_NAME[0];		// URLALERT table
			} else if (type.equals("ascr")) {
				tableName = KFC_JdbcSal.SAL_TABLE_NAME[1];		// SCRALERT table
			} else if (type.equals("loca")) {
				tableName = KFC_JdbcSal.SAL_TABLE_NAME[2];		// LOCALERT table
			} else if (type.equals("curl")) {
				tableName = KFC_JdbcSal.SAL_TABLE_NAME[3];		// CONURLALERT table
			} else if (type.equals("cscr")) {
				tableName = KFC_JdbcSal.SAL_TABLE_NAME[4];		// CONSCRALERT table
			} else {
					// Unknown type codes yield null without logging.
					return null;
			}

			// The prefix ends in "VALUES (", which the ")" appended below closes; it is null if no
			// schema file defines the table.
			String firstStmt = parent.jdbcSchema.getInsertStmt(tableName);

			if (firstStmt != null) {
				return firstStmt+genericValueStr(aRecord, tableName)+")";
			} else {
					return null;
			}
		} catch (Exception e) {
			parent.debug.log(1, TAG, "Bad format. Data discarded - " + record);
			return null;
		}
	}

	public static String ID = new String("@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcSal.java,v 1.1.1.1 2004/09/14 18:08:22 devuser Exp $"); 
	public static String MAINT = new String("@(#) ");

}
