// Stands in for the maker's version information base class.
package net.brirodor.util;

public class VersionInfoBase {

  private final String mVendor;
  private final String mVersion;
  private final String mStatus;

  protected VersionInfoBase( String vendor, String version, String status ) {
    mVendor = vendor;
    mVersion = version;
    mStatus = status;
  }

  public void doMain( String[] args ) {
    System.out.println( mVendor + "\n" + mVersion + "\n" + mStatus );
  }
}
