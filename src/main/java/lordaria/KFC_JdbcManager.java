/*
 * Loads the file-type to class-name pairs from the jdbc property file in the parent's context
 * path, then builds one database-access object per pair by reflection. The constructor reads the
 * properties, fills jdbcObjDef with one propertyDef per key, and then calls createJdbcObj to
 * instantiate each class through its KFC_Database constructor. The accessors read jdbcObjDef
 * afterwards to list file types, list objects, or look up one object by file type.
 */
package lordaria;

import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Properties;

public class KFC_JdbcManager {
		
	// property file name for loading jdbc objects
	public static final String inserterPropertyFile     = "jdbc.properties";
	
	protected Properties inserterProperties = new Properties();
	/**
	 * One entry per property key, in the order propertyNames() yields them, which need not match
	 * the order of lines in the file.
	 */
	protected propertyDef	jdbcObjDef[] = null;

	// store KFC_Database for accessing KFC_Database member functions
	protected KFC_Database parent;

	public KFC_JdbcManager(KFC_Database parent) {
			
		KFC_JdbcGeneric jdbcObj;
	
		this.parent = parent;
		
		String TAG="[KFC_JdbcManager:KFC_JdbcManager] ";
			 	
		// Open the jdbc property file
	 	FileInputStream inProperties = null;
	 	// The context path is prepended as is, so it must end with a separator: "/app/" gives
	 	// "/app/jdbc.properties".
	 	String propertyFileName = parent.contextPath+inserterPropertyFile;
		try {
			inProperties = new FileInputStream(propertyFileName);
		}
		catch (Exception e) {
			parent.debug.log(1, TAG, inserterPropertyFile + " does not exist, data will not be saved in the database");
			parent.debug.log(1, TAG, "Exception: " + e.toString());
			// Returning here leaves jdbcObjDef null and creates no objects.
			return;
		}

		try {
			try {
				inserterProperties.load(inProperties);
			} finally {
				inProperties.close();
			}
		}
		catch (Exception e) {
			parent.debug.log(1, TAG, "Error reading " + inserterPropertyFile + " file, data will not be saved in the database" );					
			parent.debug.log(1, TAG, "Exception: " + e.toString());
			parent.putStackTrace(e);
			return;
		}

		// The array is sized by the property count so each key gets exactly one slot, indexed by i
		// below.
		jdbcObjDef = new propertyDef[inserterProperties.size()];
		
		Enumeration eNum = inserterProperties.propertyNames();
		int i=0;
		String type = null;
		String codeClass = null;
		String classObj = null;
		String debugDir = null;
		String jdbcClass = null;

		for (; eNum.hasMoreElements();) {

			String fromFile = ((String)eNum.nextElement()).trim();
			// The key becomes the file type and the value the class name, for example
			// "sal=lordaria.KFC_JdbcSal"; jdbcObj stays null until createJdbcObj runs.
			String fromProp = ((String)inserterProperties.getProperty(fromFile)).trim();
								
			jdbcObjDef[i] = new propertyDef(fromFile, fromProp, null);
				
			i++;
		}

		// This must run after the array is filled, because createJdbcObj walks every entry.
		createJdbcObj();

		if (parent.debug.getDebugLevel() == 3 ) {
			parent.debug.log(3, TAG, "jdbc object structure defined as followed - " );
			for (int j=0; j < jdbcObjDef.length; j++) {
				parent.debug.log(3, TAG, "File Type: " + jdbcObjDef[j].fileType );
				parent.debug.log(3, TAG, "Class Name: " + jdbcObjDef[j].className );
				parent.debug.log(3, TAG, "Class Obj: " + String.valueOf(jdbcObjDef[j].jdbcObj) );
			}
		}

	}
	
	
	// getAllFileType return all the file types supported by
	// current database manager
	public String[] getAllFileType() {
		
		// The result keeps jdbcObjDef's index order, so entry k here matches entry k of
		// getAllJdbcObj.
		String[] fileType = new String[jdbcObjDef.length];
		
		for (int i=0; i<jdbcObjDef.length; i++) {
			fileType[i] = jdbcObjDef[i].fileType;
		}
		
		return fileType;
	}

	
	public int NumTypeSupported() {
		return jdbcObjDef.length;
	}

	
	// getAllJdbcObj return an array of KFC_JdbcGeneric objects that is
	// referenced by propertyDef.
	public KFC_JdbcGeneric[] getAllJdbcObj() {
		
		KFC_JdbcGeneric[] jdbcObj = new KFC_JdbcGeneric[jdbcObjDef.length];
		
		for (int i=0; i<jdbcObjDef.length; i++) {
			jdbcObj[i] = jdbcObjDef[i].jdbcObj;
		}
		
		return jdbcObj;
	}

	
	public KFC_JdbcGeneric getJdbcObj(String fileType) {
		
		String TAG="[KFC_JdbcManager:getJdbcObj] ";

		for (int i=0; i<jdbcObjDef.length; i++) {
			// Null is returned both for an unknown file type and for a type whose class failed to
			// instantiate.
			if (jdbcObjDef[i].fileType.equals(fileType)) {
				return jdbcObjDef[i].jdbcObj;
			}
		}

		parent.debug.log(3, TAG, "jdbc class for file type" + fileType + " is not defined.");
		return null;
	}

	
	// createJdbcObj defines each database object from its property definitions
	public void createJdbcObj() {
	
		String TAG="[KFC_JdbcManager:createJdbcObj] ";

		Object[] choice_args   = {parent};
		// Each class needs a public constructor taking exactly one KFC_Database, and every object
		// receives the same parent.
		Class[] classTypes = { KFC_Database.class };

		for (int i=0; i<jdbcObjDef.length; i++) {
			try {
				Constructor choice_ctor = Class.forName(jdbcObjDef[i].className).getConstructor(classTypes);
				// If one class fails, its jdbcObj stays null and the loop goes on with the
				// remaining entries.
				jdbcObjDef[i].jdbcObj = (KFC_JdbcGeneric) choice_ctor.newInstance(choice_args);
			}
			catch (Exception e) {	
				parent.debug.log(1, TAG, "Error creating object for class :" + jdbcObjDef[i].className);
				parent.debug.log(1, TAG, "Exception :" + e.toString());
				parent.putStackTrace(e);
			}
		}
	}



	// propertyDef stores each database object definition
	class propertyDef {
			
		String fileType;
		String className;
		KFC_JdbcGeneric jdbcObj;

		public propertyDef(String fileType, String className, KFC_JdbcGeneric jdbcObj) {
			this.fileType	  = fileType;
			this.className  = className;
			this.jdbcObj      = jdbcObj;
		}			
	}

	public static String ID = new String("@(#) $Header: /aimcvs/root/KFO120/JAVA/KFC_JdbcManager.java,v 1.1.1.1 2004/09/14 18:08:21 devuser Exp $"); 
	public static String MAINT = new String("@(#) ");
}
