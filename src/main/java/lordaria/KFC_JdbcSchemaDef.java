/*
 * Holds one table's schema: its name, create, insert and select statement strings, a column count,
 * and column name, type and length vectors, all kept in package-private fields.
 */
package lordaria;

import java.util.Vector;

public class KFC_JdbcSchemaDef {

public static String ID = "@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcSchemaDef.java,v 1.1.1.1 2004/09/14 18:08:22 devuser Exp $";
public static String MAINT = "@(#) ";

String tableName;
String createStmt;
String insertStmt;
String selectStmt;
int noOfCol;
Vector colName;
Vector colType;
Vector colLen;

    /**
     * Stores each argument as given, so the vectors are shared with the caller, not copied.
     */
    public KFC_JdbcSchemaDef(
            String tn,
            String cs,
            String is,
            String ss,
            int nc,
            Vector cn,
            Vector ct,
            Vector cl) {

        tableName = tn;
        createStmt = cs;
        insertStmt = is;
        selectStmt = ss;
        noOfCol = nc;
        colName = cn;
        colType = ct;
        colLen = cl;
    }


}
