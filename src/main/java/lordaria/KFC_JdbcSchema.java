package lordaria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Vector;

public class KFC_JdbcSchema {
	
	// directory where the schema file is in 
	protected String schemaDir;

	// store KFC_Database for accessing KFC_Database member functions
	protected KFC_Database parent;
	
	protected static Vector schemaVector;	// stores the structure of each
																						//   table structure - KFC_JdbcSchemaDef

	public KFC_JdbcSchema(KFC_Database parent) {
		this.parent = parent;
		schemaDir = parent.contextPath;
		schemaVector = new Vector();
		scanSchemaFile();
	}
	

  // scanSchemaFile scans every .schema file in schemaDir to find
  // the structure of each table. The information is stored in
  // the Vectors of KFC_JdbcSchemaDef
  public void scanSchemaFile() { 

	String TAG = "[KFC_JdbcSchema:scanSchemaFile] ";
	String line = null;

	String[] files = new File(schemaDir).list();

	int i;

	for (i=0; i<files.length; i++) {
		String createPrefix = "CREATE TABLE ";
		String insertPrefix = "INSERT INTO ";
		String selectPrefix = "SELECT ";

		if (files[i].endsWith(".schema")) {
		
			parent.debug.log(2, TAG, "Reading: " + files[i]);
		
			String tableName = (files[i].substring(0,files[i].length()-7)).toUpperCase();
			String createStmt = createPrefix + tableName + " ( ";
			String insertStmt = insertPrefix + tableName + " ( ";
			String valueStmt = "";
			
			BufferedReader in = null;
			try {
				in = new BufferedReader(new FileReader(schemaDir+files[i]));
			} catch (FileNotFoundException e) {
				parent.debug.log(1, TAG, "Exception: " + e.getMessage());
			}

		  try {
		  	Vector colName = new Vector();
		  	Vector colType = new Vector();
		  	Vector colLen	 = new Vector();
		  	int noOfCol = 0;
		  	while ((line = in.readLine()) != null) {
			    line = line.trim();
			    if (!(line.startsWith("//") || line.equals(""))) {
				    int index = line.indexOf(" ");
				    if (index == -1)  index = line.indexOf("	");
				    String col = (line.substring(0, index)).trim();
				    line = (line.substring(index)).trim();
				    index = line.indexOf(" ");
				    if (index == -1)	index = line.indexOf("	");
				    String colT = (line.substring(0, index)).trim();	 // column data type
				    line = (line.substring(index)).trim();
				    index = line.indexOf(" ");
				    if (index == -1)	index = line.indexOf("	");
				    int colL = Integer.parseInt((line.substring(0, index)).trim());	  // column data length
				    line = (line.substring(index)).trim();	  // remaining column definition

				    colName.addElement(col);
				    colType.addElement(colT);
				    colLen.addElement(new Integer(colL));

				    createStmt = createStmt + col + " " + line + ", ";
		        insertStmt = insertStmt + col + ",";
				    selectPrefix = selectPrefix + col + ",";
				    
				    noOfCol++;
					}
			  }
		  	createStmt = createStmt.substring(0,createStmt.length()-2) + " )" ;
		        insertStmt = insertStmt.substring(0,insertStmt.length()-1) + " ) VALUES (" ;
			  selectPrefix = selectPrefix.substring(0,selectPrefix.length()-1) + " FROM " + tableName + " ";

			  schemaVector.addElement(new KFC_JdbcSchemaDef(tableName, createStmt, insertStmt, selectPrefix, noOfCol, colName, colType, colLen));

		  } catch (Exception e) {
			  parent.debug.log(1, TAG, "Error reading: " + files[i]);
			  parent.debug.log(1, TAG, "Exception: " + e.getMessage());
		  } finally {
			  if (in != null) {
				  try { in.close(); } catch (Exception e) {}
			  }
		  }
		}
	}

	if (parent.debug.getDebugLevel() == 3) {
		parent.debug.log(3, TAG, "jdbc schema structure defined as followed - ");
		for (i=0; i<schemaVector.size(); i++) {
			KFC_JdbcSchemaDef def = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
			parent.debug.log(3, TAG, "**** Table : " + def.tableName );
			parent.debug.log(3, TAG, "   create Stmt : " + def.createStmt);
			parent.debug.log(3, TAG, "   insert Stmt : " + def.insertStmt);
			parent.debug.log(3, TAG, "   select Stmt : " + def.selectStmt);
			parent.debug.log(3, TAG, "   no of column : " + String.valueOf((int)def.noOfCol));
			parent.debug.log(3, TAG, "   col name : " + def.colName.toString());
			parent.debug.log(3, TAG, "   col type : " + def.colType.toString());
			parent.debug.log(3, TAG, "   col len  : " + def.colLen.toString());
		}
	}
  }


  // return the creation SQL statement for the table specified
  // by the input tableName
  public String getCreateStmt(String tableName) {

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return schemaDef.createStmt;
		}
	}
	return null;
  }


  // return the insert SQL statement for the table specified
  // by the input tableName
  public String getInsertStmt(String tableName) {

	String TAG = "[KFC_JdbcSchema:getInsertStmt] ";

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return schemaDef.insertStmt;
		}
	}
		parent.debug.log(2, TAG, "Table " + tableName + " is not defined.");
	return null;
  }


  // return the select SQL statement for the table specified
  // by the input tableName
  public String getSelectStmt(String tableName) {
  
	String TAG = "[KFC_JdbcSchema:getSelectStmt] ";

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return schemaDef.selectStmt;
		}
	}
		parent.debug.log(2, TAG, "Table " + tableName + " is not defined.");
	return null;
  }


  // return the column type list of the table specified
  // by the input tableName
  public Vector getColType(String tableName) {

	String TAG = "[KFC_JdbcSchema:getColType] ";

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return schemaDef.colType;
		}
	}
		parent.debug.log(2, TAG, "Table " + tableName + " is not defined.");
	return null;
  }


  // return the column length list of the table specified
  // by the input tableName
  public Vector getColLen(String tableName) {

	String TAG = "[KFC_JdbcSchema:getColLen] ";

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return schemaDef.colLen;
		}
	}
		parent.debug.log(2, TAG, "Table " + tableName + " is not defined.");
	return null;
  }


  // return the column name of the table specified
  // by the input tableName at index colNo
  public String getColName(String tableName, int colNo) {

	String TAG = "[KFC_JdbcSchema:getColName] ";

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return (String) schemaDef.colName.elementAt(colNo);
		}
	}
		parent.debug.log(2, TAG, "Table " + tableName + " is not defined.");
	return null;
  }


  // return the number of columns in the table specified
  // by the input tableName
  public int getNoOfCol(String tableName) {

	String TAG = "[KFC_JdbcSchema:getNoOfCol] ";

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return schemaDef.noOfCol;
		}
	}
		parent.debug.log(2, TAG, "Table " + tableName + " is not defined.");
	return -1;
  }


  // return the KFC_JdbcSchemaDef of the table specified
  // by the input tableName
  public KFC_JdbcSchemaDef getSchemaDef(String tableName) {

	String TAG = "[KFC_JdbcSchema:getSchemaDef] ";

	tableName = tableName.toUpperCase();
	
	for (int i=0; i<schemaVector.size(); i++) {
		KFC_JdbcSchemaDef schemaDef = (KFC_JdbcSchemaDef) schemaVector.elementAt(i);
		if (schemaDef.tableName.equals(tableName)) {
			return schemaDef;
		}
	}
		parent.debug.log(2, TAG, "Table " + tableName + " is not defined.");
	return null;
  }

  public static String ID = new String("@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcSchema.java,v 1.1.1.1 2004/09/14 18:08:22 devuser Exp $"); 
  public static String MAINT = new String("@(#) ");
}
