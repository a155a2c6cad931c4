/*
 * Firebase component that reports library versions. component() registers a factory that receives
 * every VersionDependency in the container. The constructor joins them once into a cached string,
 * and getVersion adds the system dependencies on each call.
 */
package version;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class VersionInfoComponent implements VersionInfo {
    private final String dependencyList;
    private final SystemInfo systemInfo;

    VersionInfoComponent(Set<VersionDependency> dependencies, SystemInfo systemInfo) {
        dependencyList = joinVersions(dependencies);
        this.systemInfo = systemInfo;
    }

    public static Component<VersionInfo> component() {
        return Component.builder(VersionInfo.class)
                .add(Dependency.setOf(VersionDependency.class))
                .factory(VersionInfoComponent::create)
                .build();
    }

    private static VersionInfo create(ComponentContainer container) {
        return new VersionInfoComponent(container.setOf(VersionDependency.class), SystemInfo.get());
    }

    /**
     * Writes name/version pairs separated by single spaces in the set's iteration order; for
     * example dependencies a 1.0 and b 2.0 give "a/1.0 b/2.0", and an empty set gives an empty
     * string.
     */
    private static String joinVersions(Set<VersionDependency> dependencies) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<VersionDependency> iterator = dependencies.iterator();

        while (iterator.hasNext()) {
            VersionDependency dependency = iterator.next();

            stringBuilder.append(dependency.getName());
            stringBuilder.append('/');
            stringBuilder.append(dependency.getVersion());

            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public String getVersion() {
        // System dependencies are read again on every call rather than cached along with
        // dependencyList.
        if (systemInfo.getDependencies().isEmpty()) {
            return dependencyList;
        }
        return dependencyList + ' ' + joinVersions(systemInfo.getDependencies());
    }
}
