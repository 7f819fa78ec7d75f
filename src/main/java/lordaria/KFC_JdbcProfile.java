package lordaria;

public class KFC_JdbcProfile extends KFC_JdbcGeneric {

	protected KFC_Database parent;

  // Name of the profile database table and its purge by date field id.
  public static final String[] TABLE_NAME = { "SM3PROFILE", "SM3SUBSCRIPTIONS" };
	public static final int[] PURGE_INDEX = { 14, 14 };

	public static final String RESERVE_FILE = "reserve.prf";					// reserve file when db unavailable

	public static final String SYSADMIN_INSERT = "INSERT INTO SM3PROFILE "
		+ "(UserName,Password,SessionTimeout,MobileAddress,DesktopAddress) "
		+ "VALUES('sysadmin', 'sysadmin', 1800, 'your-address', 'your-address')";
		
	public static final String[] firstInsertStmt = { KFC_JdbcProfile.SYSADMIN_INSERT, null };
	
	public KFC_JdbcProfile(KFC_Database parent) {
	
		super(parent, KFC_JdbcProfile.TABLE_NAME, KFC_JdbcProfile.PURGE_INDEX, KFC_JdbcProfile.RESERVE_FILE, KFC_JdbcProfile.firstInsertStmt);
		this.parent = parent;
	}

	// parse is not implemented here
	public String parse(String fileType, String record) {
		return null;
	}

	public static String ID = new String("@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcProfile.java,v 1.1.1.1 2004/09/14 18:08:21 devuser Exp $"); 
	public static String MAINT = new String("@(#) $");
}
