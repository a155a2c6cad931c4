// One library name and its version, collected by VersionInfoComponent into its version report.
package version;

public interface VersionDependency {
    String getName();

    String getVersion();
}
