// One short test for each library part of the tree that needs Android (heartbeat storage, view properties).
package libparts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.heartbeat.HeartBeatInfo;
import app.heartbeat.HeartBeatInfoImpl;
import app.view2.ViewProperties;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsAndroidTest {

    @Test
    public void heartBeatIsSentOncePerDay() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(HeartBeatInfoImpl.component())
                .build();
        HeartBeatInfo info = runtime.get(HeartBeatInfo.class);
        assertEquals(HeartBeatInfo.HeartBeatType.COMBINED, info.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeatType.NONE, info.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeatType.SDK, info.getHeartBeatCode("fire-b"));
    }

    @Test
    public void viewPropertiesReachTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewProperties.setScaleX(view, 2f);
        ViewProperties.setAlpha(view, 0.5f);
        ViewProperties.setRotationY(view, 30f);
        assertEquals(2f, ViewProperties.getScaleX(view), 0f);
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals(30f, view.getRotationY(), 0f);
    }
}
