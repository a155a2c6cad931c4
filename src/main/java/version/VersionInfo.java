// Version report that VersionInfoComponent provides: the registered name/version pairs as one string.
package version;

public interface VersionInfo {
    String getVersion();
}
