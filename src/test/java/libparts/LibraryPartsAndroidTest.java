// One short test for each library part of the tree that needs Android (heartbeat storage, view properties).
package libparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;

import com.dropbox.core.v2.files.FileMetadata;
import com.sun.net.httpserver.HttpServer;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apifeatures.Features;
import app.heartbeat.HeartBeatInfo;
import app.heartbeat.HeartBeatInfoImpl;
import app.media.ApiClientHolder;
import app.media.VideoDownloadTask;
import app.telemetry.TelemetryServiceClient;
import app.view2.ViewProperties;
import server.DropboxServer;
import ui.circle.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsAndroidTest {

    /**
     * The component runtime is built with Runnable::run as its executor, so components are set up
     * on the test thread. The test then asks twice for one SDK name and once for another, on one
     * fresh application context.
     */
    @Test
    public void heartBeatIsSentOncePerDay() {
        Context context = RuntimeEnvironment.getApplication();
        // The Context is added as a component of its own because HeartBeatInfoImpl's component is
        // resolved through this runtime and takes its context from there.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(HeartBeatInfoImpl.component())
                .build();
        HeartBeatInfo info = runtime.get(HeartBeatInfo.class);
        // Expected codes: the first call of the day gives COMBINED, a repeat for "fire-a" the same
        // day gives NONE, and a different name ("fire-b") afterwards gives SDK only.
        assertEquals(HeartBeatInfo.HeartBeatType.COMBINED, info.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeatType.NONE, info.getHeartBeatCode("fire-a"));
        assertEquals(HeartBeatInfo.HeartBeatType.SDK, info.getHeartBeatCode("fire-b"));
    }

    @Test
    public void circleIndicatorDrawsHaloOnlyWhenEnabled() {
        // The arguments are taken as centre x 5, centre y 6 and radius 10, matching the
        // coordinates the assertions below expect.
        CircleIndicator indicator = new CircleIndicator(5, 6, 10);
        List<String> drawn = new ArrayList<>();
        // An anonymous Canvas overrides only drawCircle, so each circle is logged as
        // "cx,cy,radius" plus "halo" or "fill", decided by whether the paint is the very object
        // the indicator returns from getHaloPaint.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn.add(cx + "," + cy + "," + radius + (paint == indicator.getHaloPaint() ? " halo" : " fill"));
            }
        };
        indicator.draw(canvas);
        // While disabled, only the fill circle at radius 10 is drawn.
        assertEquals("[5.0,6.0,10.0 fill]", drawn.toString());
        drawn.clear();
        indicator.setEnabled(true);
        indicator.draw(canvas);
        // Once enabled, a halo of radius 12 is drawn first and the fill of radius 10 goes on top
        // of it, so the order inside the list matters.
        assertEquals("[5.0,6.0,12.0 halo, 5.0,6.0,10.0 fill]", drawn.toString());
        // The fill paint's colour has alpha 0.
        assertEquals(0, Color.alpha(indicator.getFillPaint().getColor()));
    }

    @Test
    public void telemetryClientPassesItsOptionsAndWrapsTheBinder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The api value "okan" is what the extras bundle is later expected to carry under the key
        // "api".
        TelemetryLoggingOptions options = TelemetryLoggingOptions.builder().setApi("okan").build();
        TelemetryServiceClient client = new TelemetryServiceClient(context, Looper.getMainLooper(),
                ClientSettings.createDefault(context), options, new ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                }, result -> { });
        // assertSame, not assertEquals: the client must hand back the shared ALL_FEATURES array
        // object itself.
        assertSame(Features.ALL_FEATURES, client.getRequiredFeatures());
        assertTrue(client.requiresAccount());
        // These BaseGmsClient hooks are not public, so they are looked up on BaseGmsClient with
        // getDeclaredMethod and opened with setAccessible before being invoked on the client.
        Method extras = BaseGmsClient.class.getDeclaredMethod("getGetServiceRequestExtraArgs");
        extras.setAccessible(true);
        assertEquals("okan", ((Bundle) extras.invoke(client)).getString("api"));
        Method wrap = BaseGmsClient.class.getDeclaredMethod("createServiceInterface", android.os.IBinder.class);
        wrap.setAccessible(true);
        Binder binder = new Binder();
        // The wrapper built around a binder must give that same binder back from asBinder.
        assertSame(binder, ((IInterface) wrap.invoke(client, binder)).asBinder());
        // A null binder is expected to give a null interface rather than a wrapper.
        assertNull(wrap.invoke(client, (Object) null));
    }

    /** Downloads the named video from the service at okan.dropboxUrl; gives what the task reported. */
    private static List<Object> downloadVideo(String name) {
        // The shared Dropbox client has to be initialised before getClient is read on the next
        // line.
        ApiClientHolder.initClient("test-token");
        List<Object> results = new ArrayList<>();
        VideoDownloadTask task = new VideoDownloadTask(RuntimeEnvironment.getApplication(), ApiClientHolder.getClient(),
                new VideoDownloadTask.DownloadListener() {
                    @Override
                    public void onError(Exception exc) {
                        results.add(exc);
                    }

                    @Override
                    public void onSuccess(File file) {
                        results.add(file);
                    }
                });
        // Runnable::run as executor makes the background work run right here on the test thread;
        // the FileMetadata uses name as its file name, "0123456789abcdef" as rev and size 1.
        task.executeOnExecutor(Runnable::run, new FileMetadata(name, "id:1", new Date(), new Date(), "0123456789abcdef", 1));
        // Results are delivered through the main looper, which Robolectric does not run by itself,
        // so it is idled here before the collected list is returned.
        ShadowLooper.idleMainLooper();
        return results;
    }

    @Test
    public void videoDownloadTaskSavesTheVideoIntoItsFolder() throws Exception {
        DropboxServer dropbox = new DropboxServer(new File("stubs/storage-sample"));
        // The property is set before downloadVideo so that the client reaches this local server;
        // it stays set after the test.
        System.setProperty("okan.dropboxUrl", dropbox.url());
        try {
            List<Object> results = downloadVideo("okan_video_1");
            // The copy is expected at filesDir/video/<name> with no extension, although the served
            // file is okan_video_1.mp4.
            File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "video/okan_video_1");
            // Comparing the list's text checks both that exactly one result arrived and that it is
            // the saved File, not an Exception.
            assertEquals("[" + saved + "]", results.toString());
            assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/storage-sample/video/okan_video_1.mp4").toPath()),
                    Files.readAllBytes(saved.toPath())));
        } finally {
            dropbox.stop();
        }
    }

    @Test
    public void videoDownloadThatBreaksOffLeavesNoFileAndFailsAgainWhenRetried() throws Exception {
        // The size field says 100 bytes, which is more than the download handler below actually
        // sends.
        String metadata = "{\".tag\":\"file\",\"name\":\"okan_video_2.mp4\",\"id\":\"id:2\",\"path_lower\":\"/video/okan_video_2.mp4\","
                + "\"path_display\":\"/video/okan_video_2.mp4\",\"client_modified\":\"2024-01-01T00:00:00Z\","
                + "\"server_modified\":\"2024-01-01T00:00:00Z\",\"rev\":\"0123456789abcdef\",\"size\":100}";
        // Port 0 lets the system pick a free port, read back from getAddress when the property is
        // set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/2/files/get_metadata", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, metadata.length());
            exchange.getResponseBody().write(metadata.getBytes());
            exchange.close();
        });
        // The connection ends after 10 of the video's 100 bytes.
        server.createContext("/2/files/download", exchange -> {
            // The download endpoint returns its metadata in the Dropbox-API-Result header, not in
            // the body.
            exchange.getResponseHeaders().set("Dropbox-API-Result", metadata);
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[10]);
            exchange.close();
        });
        server.start();
        System.setProperty("okan.dropboxUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            assertTrue(downloadVideo("okan_video_2").get(0) instanceof Exception);
            // A broken-off download must not leave a partial file behind under the name a later
            // success would use.
            assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "video/okan_video_2").exists());
            // The retry must fail the same way; a leftover file would otherwise be taken for a
            // finished video.
            assertTrue(downloadVideo("okan_video_2").get(0) instanceof Exception);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void viewPropertiesReachTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewProperties.setScaleX(view, 2f);
        ViewProperties.setAlpha(view, 0.5f);
        ViewProperties.setRotationY(view, 30f);
        // The scale is read back through ViewProperties, while alpha and rotation are read from
        // the View itself to show that the setters reach the real view.
        assertEquals(2f, ViewProperties.getScaleX(view), 0f);
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals(30f, view.getRotationY(), 0f);
    }
}
