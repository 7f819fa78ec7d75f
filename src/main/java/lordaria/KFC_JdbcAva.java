/*
 * Binds the generic JDBC layer to one managed table, SCRIPTURL, which is purged on schema column
 * 14 and reserves failed records to reserve.ava. parse maps five short keys to table names, so
 * inserts can reach four tables that this class never validates, creates or purges.
 */
package lordaria;

public class KFC_JdbcAva extends KFC_JdbcGeneric
{
    public static String ID = "@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcAva.java,v 1.1.1.1 2004/09/14 18:08:21 devuser Exp $";
    public static String MAINT = "@(#)";
    public static final String[] AVA_TABLE_NAME = { "SCRIPTURL" };
    public static final int [] AVA_PURGE_INDEX = { 14 };
    public static final String AVA_RES_FILE = "reserve.ava";

    protected KFC_Database parent;

    public KFC_JdbcAva(KFC_Database parentIn)
    {
        super(parentIn,AVA_TABLE_NAME, AVA_PURGE_INDEX, AVA_RES_FILE,null);
        parent = parentIn;
    }

    public String parse(String tableID, String data)
    {
        final String debTag = "[KFC_JdbcAva:parse] ";

        String tableName   = null;
        String start = null;

        try
        {
            // An unknown key returns null, which makes insert write the record to the reserve file
            // instead; a null key throws and is logged below as bad format.
            if(tableID.equals("surl"))
                tableName = "URLSAMPLE";
            else if(tableID.equals("sscr"))
                tableName = "SCRSAMPLE";
            else if(tableID.equals("purl"))
                tableName = "URLSUMMARY";
            else if(tableID.equals("pscr"))
                tableName = "SCRSUMMARY";
            else if(tableID.equals("aurl"))
                tableName = "SCRIPTURL";
            else
                return null;

            start = parent.jdbcSchema.getInsertStmt(tableName);
            if(start != null)
                return start + genericValueStr(data,tableName) + ")";
        }
        catch (Exception e)
        {
            parent.debug.log(1, debTag, "Bad format. Data discarded - " + data );
        }
        return null;
    }
}
