/**
Abstract class for the implementation of the methods related to DB connection pool
**/
abstract public class KFCsavePoolEntries
{
  private KFCservlet servletMain;
  
  /**
   * Subclasses must pass the servlet. It is dereferenced at once for logging, so a null value
   * fails here.
   */
  public KFCsavePoolEntries( KFCservlet servletMain )
  {
    final String METHOD_NAME = "[KFCsavePoolEntries:KFCsavePoolEntries] ";
    this.servletMain = servletMain;
    servletMain.debugLog( null, 2, METHOD_NAME, "Entry:" );
  }
  /**
  Write the information needed to recreate the pool to the database.
  Simply put all the pool information into one string object.
  
  @param org  The organization corresponding to the pool data.
  @param data The object representing the data.
  */
  public abstract void writePoolEntries( String org, String data );
  
  /**
  Retrieve the pool data previously written from the pool table corresponding,
  based on the organization entry passed in.
  */
  public abstract String readOrgEntries( String org );
  /**
  Delete the pool data associated with the organization passed in.
  */
  public abstract void deleteOrgEntry( String org );
}
