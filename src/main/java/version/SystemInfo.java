// Process-wide set of library versions, appended by VersionInfoComponent after the registered ones.
package version;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SystemInfo {
    private static final SystemInfo INSTANCE = new SystemInfo();

    private final Set<VersionDependency> dependencies = new LinkedHashSet<>();

    public static SystemInfo get() {
        return INSTANCE;
    }

    public synchronized Set<VersionDependency> getDependencies() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(dependencies));
    }
}
