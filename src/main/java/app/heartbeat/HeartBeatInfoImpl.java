/*
 * Decides which heartbeat kind is due for a tag by asking a HeartBeatStorage whether an SDK-level
 * heartbeat and a global heartbeat should be sent now. Instances come from the Firebase component
 * built by component(), which requires a Context and a set of HeartBeatConsumer and goes through
 * createInstance to the private constructor. The storage is wrapped in a Lazy, so
 * HeartBeatStorage.getInstance runs only when getHeartBeatCode first reads it.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.firebase.inject.Provider;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    private static final ThreadFactory THREAD_FACTORY = runnable -> newHeartBeatThread(runnable);
    private Provider<HeartBeatStorage> storageProvider;

    private HeartBeatInfoImpl(Context context, Set<HeartBeatConsumer> set) {
        this(new Lazy(() -> createStorage(context)), set, new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY));
    }

    /**
     * Package-private; of its three arguments only the storage provider is stored.
     */
    HeartBeatInfoImpl(Provider<HeartBeatStorage> provider, Set<HeartBeatConsumer> set, Executor backgroundExecutor) {
        this.storageProvider = provider;
    }

    public static Component<HeartBeatInfo> component() {
        return Component.builder(HeartBeatInfo.class).add(Dependency.required(Context.class)).add(Dependency.setOf(HeartBeatConsumer.class)).factory(container -> createInstance(container)).build();
    }

    private static HeartBeatInfo createInstance(ComponentContainer container) {
        return new HeartBeatInfoImpl(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
    }

    private static HeartBeatStorage createStorage(Context context) {
        return HeartBeatStorage.getInstance(context);
    }

    private static Thread newHeartBeatThread(Runnable r) {
        return new Thread(r, "heartbeat-information-executor");
    }

    @Override
    public HeartBeatInfo.HeartBeatType getHeartBeatCode(String heartBeatTag) {
        // Both checks use the same timestamp, so they judge one moment, and both storage calls run
        // before either result is tested.
        long now = System.currentTimeMillis();
        boolean hasSdkHeartBeat = this.storageProvider.get().shouldSendSdkHeartBeat(heartBeatTag, now);
        boolean hasGlobalHeartBeat = this.storageProvider.get().shouldSendGlobalHeartBeat(now);
        // The combined case is tested first; otherwise a due SDK heartbeat together with a due
        // global one would be reported as GLOBAL alone.
        if (hasSdkHeartBeat && hasGlobalHeartBeat) {
            return HeartBeatInfo.HeartBeatType.COMBINED;
        }
        if (hasGlobalHeartBeat) {
            return HeartBeatInfo.HeartBeatType.GLOBAL;
        }
        if (hasSdkHeartBeat) {
            return HeartBeatInfo.HeartBeatType.SDK;
        }
        return HeartBeatInfo.HeartBeatType.NONE;
    }
}
