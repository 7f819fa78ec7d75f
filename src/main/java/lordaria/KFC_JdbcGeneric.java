/*
 * Abstract base for table-specific JDBC writers: each instance owns one Connection and one
 * Statement for a fixed list of tables. It reads connection settings, schema definitions, the
 * debug log and contextPath from its KFC_Database. The constructor connects and then validates
 * each table against the schema, creating any table that cannot be queried. A subclass's parse
 * turns a key and a ^-separated record into a parameterized INSERT, usually through
 * genericValueStr, which leaves the values in insertValues for insert to bind. Every operation
 * first calls validateDBconnection to reconnect lazily; an SQL failure closes the connection, and
 * insert then falls back to appending the record to a reserve file.
 */
package lordaria;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class KFC_JdbcGeneric
{
    public static String ID = "@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcGeneric.java,v 1.1.1.1 2004/09/14 18:08:21 devuser Exp $";
    public static String MAINT = "@(#) ";

    private NumberFormat numF = NumberFormat.getInstance();

    protected String  driverName;
    protected String  loginName;
    protected String  password;
    protected String  url;
    protected String  query;
    protected String  update;
    protected String  reserveFileName;
    protected String  allTableName = "";
    /**
     * Tables handled by deleteTable, purge, createTable and validateTableVersion; purgeIndex
     * holds, at the same position, the schema column index that purge compares against its cutoff.
     */
    protected String[]  tableName;
    protected int[]     purgeIndex;
    protected KFC_Database parent;
    protected Connection con;
    protected DatabaseMetaData dma ;
    protected Statement stmt;
    protected ResultSet rs;
    /**
     * Statements run after each successful CREATE TABLE; null entries are skipped, and a null
     * array means none.
     */
    protected String[] firstInsertStmt;
    /**
     * Shared between genericValueStr and insert, so filling and binding must happen within the
     * same synchronized insert call.
     */
    protected Vector insertValues = new Vector();   // values of the last genericValueStr, one for each ?

    public KFC_JdbcGeneric(KFC_Database parentIn, String[] tableNameIn,
                           int[] purgeIndexIn, String reserveFileNameIn,
                           String[] firstInsertStmtIn)
    {
        parent = parentIn;
        tableName = tableNameIn;
        purgeIndex = purgeIndexIn;
        reserveFileName = reserveFileNameIn;
        firstInsertStmt = firstInsertStmtIn;

        driverName = parent.dbDriver;
        url = parent.dbConnect;
        loginName = parent.dbUser;
        password = parent.dbPassword;

        final String debTag = "[KFC_JdbcGeneric:KFC_JdbcGeneric] ";

        if(firstInsertStmt != null)
        {
            parent.debug.log(2, debTag,"firstInsertStmt.length=" +
                                       firstInsertStmt.length);
            for(int i=0;i<firstInsertStmt.length;i++)
            {
                if(firstInsertStmt[i] != null)
                    parent.debug.log(2, debTag,"firstInsertStmt[" + i + "]=" +
                                               firstInsertStmt[i] );
                else
                    parent.debug.log(2, debTag,"firstInsertStmt[" + i +
                                               "]=null");
            }
        }

        // Space-separated list of all table names, used only in log messages.
        for(int i=0;i<tableName.length;i++)
            allTableName = allTableName + tableName[i] + "   ";

        try
        {
            parent.debug.log(2, debTag,"Jdbc settings : " + driverName +
                                       " " + url + " " + loginName + " " +
                                       "****");

            // A failed connection is only logged; the object stays usable because each later
            // operation reconnects through validateDBconnection.
            if(!connectToDb())
            {
                parent.debug.log(1, debTag, "Unable to connect to database.");
            }
            else
            {
                if(!validateTableVersion())
                    parent.debug.log(1, debTag,
                                     "Unmatched SQL Table and Schema file.");
            }
        }
        catch (Exception e)
        {
            parent.putStackTrace(e);
        }
    }
    abstract protected String parse(String tableID, String data);

    /**
     * Opens a fresh connection and Statement with the copied settings and logs database and driver
     * details. On SQLException it closes any connection it opened, sets con to null and returns
     * false; other exceptions propagate to the caller.
     */
    public synchronized boolean connectToDb()throws Exception 
    {
        final String debTag = "[KFC_JdbcGeneric:connectToDb] ";

        try
        {
              //Connect to a database using DriverManager.
             con = DriverManager.getConnection(url, loginName, password);

            //Get a Statement object and the DatabaseMetaData object

            dma = con.getMetaData();

            stmt = con.createStatement();

            parent.debug.log(2, debTag,
                       "Table: " + allTableName);
            parent.debug.log(2, debTag,
                                 "Connected to: " + dma.getURL());
            parent.debug.log(2, debTag,
                                 "Database: " +
                                 dma.getDatabaseProductName());
            parent.debug.log(2, debTag,
                                 "Driver: " + dma.getDriverName());
            parent.debug.log(2, debTag,
                                 "Version: " + dma.getDriverVersion());
            return true;
        }
        catch (SQLException ex)
        {
            parent.debug.log(1, debTag, "Table: " + allTableName);
            parent.displaySQLErrMsg(ex);

            try
            {
            if (con != null && !con.isClosed())
                con.close();
            }
            catch (SQLException e)
            {
                parent.displaySQLErrMsg(e);
            }

            con = null;
        }

        return false;
    }

    /**
     * con is set to null even when closing fails, so the next validateDBconnection always
     * reconnects.
     */
    public void close()
    {
        final String debTag = "[KFC_JdbcGeneric:close] ";

       try
       {
           stmt.close();
           if (con != null)
                con.close();
       }
       catch (SQLException ex)
       {
           parent.debug.log(1, debTag, "Table: " + allTableName);
           parent.debug.log(1, debTag,
                                "Close connection failed");
           parent.displaySQLErrMsg(ex);
       }
       catch (Exception e)
       {
           parent.putStackTrace(e);
       }

       con = null;
    }

    /**
     * Drops every listed table and keeps going past failures. After a failed drop it closes and
     * reconnects, so the following tables get a fresh Statement. Returns false if there is no
     * connection or any drop failed.
     */
    public synchronized boolean deleteTable()
    {
        final String debTag = "[KFC_JdbcGeneric:deleteTable] ";

        String[] dropStmt = new String[tableName.length];
        boolean ret = true;

        if(!validateDBconnection())
        {
            parent.debug.log(1, debTag, "No database connection, table " +
                                        allTableName + " can not be deleted.");
            return false;
        }

        for(int i=0;i<tableName.length;i++)
        {
            dropStmt[i] = "DROP TABLE ".concat(tableName[i]);

            try
            {
                stmt.executeUpdate(dropStmt[i]);
                parent.debug.log(2, debTag,
                                    "Table " + tableName[i] + " is deleted.");
            }
            catch (SQLException e)
            {
                parent.displaySQLErrMsg(e);
                close();
                validateDBconnection();
                ret = false;
            }
        }

        return ret;
    }

    /**
     * createTable runs only when every drop succeeded; otherwise tables that were dropped stay
     * missing until a later create, such as validateTableVersion finding them unqueryable.
     */
    public synchronized boolean purgeAll()
    {
       if(deleteTable())
           return createTable();
       else
           return false;
    }

    public synchronized void purge(int days)
    {
        final String debTag = "[KFC_JdbcGeneric:purge] ";

        String[] deleteStmt = new String[tableName.length];
        // Cutoff in epoch seconds: with days = 7 it is now minus 604800, and rows whose purge
        // column holds a smaller value are deleted.
        long DateTime = ((new Date().getTime())/1000)-(days*24*3600);
        Long n = new Long(DateTime);
        String nStr = n.toString();

        if(!validateDBconnection())
        {
            parent.debug.log(1, debTag, "No database connection, table " +
                                        allTableName + " can not be purged.");
            return;
        }

        for (int i=0;i<tableName.length;i++)
        {
            // Gives, for example, DELETE FROM SCRIPTURL WHERE <schema column purgeIndex[i]> <
            // cutoff, with the cutoff written as a plain number.
            deleteStmt[i] = "DELETE FROM " + tableName[i] + " WHERE " +
                     parent.jdbcSchema.getColName(tableName[i],purgeIndex[i]) +
                     " < " + nStr;

            try
            {
                parent.debug.log(3, debTag,
                                 "Purge SQL stmt - " + deleteStmt[i]);

                stmt.executeUpdate(deleteStmt[i]);
                parent.debug.log(2, debTag,
                                 "Table " + tableName[i] + " is purged.");
            }
            catch (SQLException e)
            {
                parent.debug.log(1, debTag,
                         "Purged table " + tableName[i] + " failed.");
                parent.debug.log(3, debTag,
                         "Purge SQL stmt - " + deleteStmt[i]);
                parent.displaySQLErrMsg(e);

                // A failed delete closes the connection; the loop still goes on to the next table,
                // and the next operation reconnects.
                close();
            }
        }
    }

    /**
     * Splits valStr on '^', trims each field and truncates fields of schema type text to their
     * schema length. It stores the fields in insertValues and returns one ? per field, joined by
     * commas. At most noOfCol fields are used and extras are dropped. StringTokenizer skips empty
     * fields, so "a^^b" gives two values, not three. Example with three columns, the first of type
     * text with length 2: "abc^ 12 ^x" gives "?,?,?" and the values "ab", "12", "x". Returns null
     * for an unknown table or when no field was read.
     */
    public String genericValueStr(String valStr,String tableName)
    {
        String retStr = "";
        StringTokenizer token = null;
        String tempStr = valStr;
        String nxtToken = "";
        int colLen = 0;
        KFC_JdbcSchemaDef schemaDef = parent.jdbcSchema.getSchemaDef(tableName);

        if (schemaDef == null)
            return null;

        Vector colType = schemaDef.colType;
        Vector colLength = schemaDef.colLen;
        int schemaColCount = schemaDef.noOfCol;

        token = new StringTokenizer(valStr,"^");
        // Cleared before filling, so afterwards it holds only this record's values, even when null
        // is returned.
        insertValues.clear();

        for (int i=0;token.hasMoreTokens() && i<schemaColCount;i++)
        {
            nxtToken = token.nextToken().trim();

            // colType and colLen are indexed by column position, which matches the i-th field to
            // the i-th schema column.
            if(((String)colType.elementAt(i)).equals("text"))
            {
                //check if text length > maximum length. Make it = maximum if > max.

                colLen = ((Integer)colLength.elementAt(i)).intValue();

                if(nxtToken.length() > colLen)
                    nxtToken = nxtToken.substring(0,colLen);
            }
            insertValues.addElement(nxtToken);
            retStr = retStr + "?,";
        }

        if(retStr.length() == 0)
            return null;
        return retStr.substring(0,retStr.length()-1);
    }

    /**
     * For each table, runs SELECT * and compares the result's column count with the schema's. A
     * failing query is taken to mean a missing table, and that table alone is created. Once ret
     * turns false it stays false, so the success message is logged only while all earlier tables
     * have passed.
     */
    public synchronized boolean validateTableVersion()
    {
        final String debTag ="[KFC_JdbcGeneric:validateTableVersion] ";
        boolean ret = true;
        int colSum = 0;

        if(!validateDBconnection())
        {
            parent.debug.log(1, debTag, "No database connection, table " +
                                    allTableName + " can not be validated.");
            return false;
        }

        for (int i=0;i<tableName.length;i++)
        {
            query = "SELECT * FROM ".concat(tableName[i]);

            try
            {
                rs = stmt.executeQuery(query);
            }
            catch(SQLException ex)
            {
                // createTable works on the whole tableName array, so the array is narrowed to this
                // one table and restored in finally even if creation throws.
                String[] allTables = tableName;
                tableName = new String[] {allTables[i]};
                try
                {
                    if(!createTable())
                        ret = false;
                }
                finally
                {
                    tableName = allTables;
                }
                // A table created here is not column-checked in this pass.
                continue;
            }

            try
            {
                colSum = rs.getMetaData().getColumnCount();
                rs.close();
            }
            catch (SQLException e)
            {
                parent.displaySQLErrMsg(e);
                close();
            }
            catch(Exception e)
            {
               parent.debug.log(1, debTag, "Exception: " + e.getMessage());
            }

            int colCount = parent.jdbcSchema.getNoOfCol(tableName[i]);
            // -1 means the schema has no entry for the table, so no comparison is made.
            if(colCount != -1)
            {
                if(colSum != colCount)
                {
                    parent.debug.log(1, debTag,
                                "Current table " + tableName[i] +
                                " does not agree with schema file.");
                    ret = false;
                }

                if(ret)
                    parent.debug.log(2, debTag,
                                 "Table <" + tableName[i] + "> validated successfully.");
            }
        }

        return ret;
    }

    /**
     * Runs the schema's CREATE statement for each listed table and, after each success, the
     * firstInsertStmt entries; a failing first insert is logged but leaves the result unchanged. A
     * table missing from the schema, or a failed CREATE, makes the result false. A failed CREATE
     * also closes and reopens the connection before the next table. Both callers in this class,
     * purgeAll and validateTableVersion, are synchronized.
     */
    protected boolean createTable()
    {
        final String debTag ="[KFC_JdbcGeneric:createTable] ";
        String newTable = null;
        boolean ret = true;

        if(!validateDBconnection())
        {
            parent.debug.log(1, debTag, "No database connection, table " +
                                        allTableName + " can not be created.");
            return false;
        }

        for (int i=0;i<tableName.length;i++)
        {
            try
            {
                newTable = parent.jdbcSchema.getCreateStmt(tableName[i]);

                if(newTable!=null)
                {
                    //create new table
                    stmt.executeUpdate(newTable);
                    parent.debug.log(2, debTag,"Table " + tableName[i] +
                                               " is created.");

                    if(firstInsertStmt != null)
                    {
                        for(int first = 0; first < firstInsertStmt.length; first++)
                        {
                            if(firstInsertStmt[first] != null)
                            {
                                try
                                {
                                    stmt.executeUpdate(firstInsertStmt[first]);
                                    parent.debug.log(2, debTag,
                                                     "Inserted first record successfully: " +
                                                     firstInsertStmt[first]);
                                }
                                catch (SQLException e)
                                {
                                    parent.debug.log(1, debTag,
                                              "Inserting the first record failed: " +
                                              "TableName=" + tableName[i] +
                                              "Statement=" +
                                              firstInsertStmt[first]);
                                    parent.displaySQLErrMsg(e);
                                }
                            }

                        }
                    }
                }
                else
                {
                        parent.debug.log(1, debTag,
                                         "Table " + tableName[i] +
                                         " is not defined.");
                        ret = false;
                }
            }
            catch (SQLException e)
            {
                parent.debug.log(1, debTag,
                                 "Create table " + tableName[i] +
                                 " failed.");
                parent.displaySQLErrMsg(e);
                ret = false;
                close();
                validateDBconnection();
            }
        }

        return ret;
    }

    /**
     * Writes one record. With no connection, a null result from parse, or an SQLException from the
     * INSERT, the record goes to the reserve file instead and false is returned. Other exceptions
     * are only logged, so the record is neither stored nor reserved.
     */
    public synchronized boolean insert(String key,String data)
    {
        final String debTag = "[KFC_JdbcGeneric:insert] ";
        boolean insRet = false;

        if(!validateDBconnection())
        {
            reservePutString(key,data,reserveFileName);
            return insRet;
        }

        // For parsers that use genericValueStr this also fills insertValues, which the binding
        // below reads within this same synchronized call.
        String insertStmt = parse(key,data);

        if(insertStmt != null)
        {
            try
            {
                //insert statement
                parent.debug.log(3, debTag,
                                 toString() + "  processing: " + insertStmt);

                PreparedStatement insert = con.prepareStatement(insertStmt);
                // JDBC parameter indexes start at 1, so value i binds to the (i+1)-th ?, and every
                // value binds as a string.
                for (int i=0;i<insertValues.size();i++)
                    insert.setString(i+1, (String)insertValues.elementAt(i));
                insert.executeUpdate();
                insert.close();
                insRet = true;
            }
            catch (SQLException e)
            {
                parent.debug.log(1, debTag,
                         "Insert failed : " + insertStmt);
                parent.displaySQLErrMsg(e);

                reservePutString(key,data,reserveFileName);

                close();
            }
            catch(Exception e)
            {
                parent.putStackTrace(e);
            }
        }
        else
        {
            // could be table/key is not valid, reserve the data anyway.
            // If data is corrupt, reserve to file may help
            reservePutString(key,data,reserveFileName);
        }

        return insRet;
    }

    /**
     * Runs an arbitrary update through the shared Statement and returns its row count, or -1 when
     * no connection can be made or the update fails; an SQLException also closes the connection.
     */
    public synchronized int updateData(String updateStmt)
    {
        final String debTag = "[KFC_JdbcGeneric:update] ";

        if(!validateDBconnection())
            return -1;

        try
        {
            //update statement
            parent.debug.log(3, debTag,
                             toString() + "  processing: " + updateStmt);
            return stmt.executeUpdate(updateStmt);
        }
        catch (SQLException e)
        {
            parent.debug.log(1, debTag,
                             "Insert failed : " + updateStmt);
            parent.displaySQLErrMsg(e);
            close();
            return -1;
        }
        catch(Exception e)
        {
            parent.putStackTrace(e);
            return -1;
        }
    }

    /**
     * Returns a ResultSet from the shared Statement, or null when there is no connection or the
     * query fails. A Statement closes its current ResultSet when it executes again, so the caller
     * must finish reading before any other call on this object uses stmt.
     */
    public synchronized ResultSet getData(String selectStmt)
    {
        final String debTag = "[KFC_JdbcGeneric:getData] ";
        ResultSet rs=null;

        if(!validateDBconnection())
            return null;

        try
        {
            //select statement
            parent.debug.log(3, debTag,
                             toString() + "  processing: " + selectStmt);
            rs = stmt.executeQuery(selectStmt);            
        }
        catch (SQLException e)
        {
            parent.debug.log(1, debTag,
                             "select failed : " + selectStmt);
            parent.displaySQLErrMsg(e);

            close();
        }
        catch(Exception e)
        {
            parent.putStackTrace(e);
        }

        return rs;
    }

    /**
     * Reconnects when con is null, closed, or cannot be queried, and returns true when a
     * connection is already open or was just made. Connection.isClosed reports an explicit close,
     * not whether the link still works, so a broken link shows up as a failing statement whose
     * handler calls close, and the following call reconnects here.
     */
    public boolean validateDBconnection()
    {
        final String debTag = "[KFC_JdbcGeneric:validateDBconnection] ";
        boolean needReconnect = false;

        try
        {
            if(con==null || con.isClosed())
                needReconnect = true;
        }
        catch(SQLException ex)
        {
            needReconnect = true;
            parent.debug.log(3, debTag, "Connection exception: " +
                                        ex.getMessage());
        }

        if(needReconnect)
        {
            parent.debug.log(3, debTag, "Re-connecting database ... ");

            try
            {
                if(!connectToDb())
                {
                    return false;
                }
            }
            catch(Exception e)
            {
                parent.putStackTrace(e);
                return false;
            }
        }

        return true;
    }

    /**
     * Appends one line to fileName under contextPath, wrapping the data in tags named after the
     * key: key "aurl" with data "a^b" becomes <aurl>a^b</aurl>. The FileWriter opens in append
     * mode, so earlier records are kept; an IOException is logged and the record is dropped.
     */
    public synchronized void reservePutString(String tableNameIn,
                                              String data,String fileName)
    {
        final String debTag = "[KFC_JdbcGeneric:reservePutString] ";

        try
        {
            String target = parent.contextPath + fileName;
            BufferedWriter instream = new BufferedWriter(new FileWriter(target, true));
            String str = "<" + tableNameIn + ">" + data + "</" +
                          tableNameIn + ">";
            parent.debug.log(3, debTag, "Reserving    " + str);

            instream.write(str,0,str.length());
            instream.newLine();
            instream.close();
        }
        catch (IOException e)
        {
            parent.debug.log(1, debTag, "IOException:    " + e.getMessage());
        }
    }

    /**
     * Same check as KFC_Database.isClosed, applied to this object's own connection.
     */
    public synchronized boolean isClosed()
    {
        try
        {
            if(con == null)
                return true;
            else
                return con.isClosed();
        }
        catch (SQLException e)
        {
            parent.displaySQLErrMsg(e);
            return true;
        }
    }

    /**
     * Renames only when the source exists; returns false when it does not or when File.renameTo
     * fails.
     */
    public synchronized boolean renameReserve(File file,File reName)
    {
        boolean result = false;

        if(file.exists())
        {
            result = file.renameTo(reName);
        }

        return result;
    }
}
