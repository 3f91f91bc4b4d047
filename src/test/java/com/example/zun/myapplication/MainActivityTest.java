/*
 * Drives the camera screen under Robolectric, reaching it through the start screen's take-photo
 * flow with the first style picked. It checks the permission request, the six style galleries and
 * their nav buttons, the overlay picture, the seek bar, and the camera preview across pause,
 * resume and surface callbacks. It also checks the capture path, which writes a JPEG into the
 * camera folder and opens the result screen. Helpers read the private camera by reflection and the
 * resource id behind the overlay's drawable. A last test feeds the result screen a small real JPEG
 * and checks the decoded size.
 */
package com.example.zun.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gallery ids in the same order as the nav views in NAV, so index n in one array pairs with
     * index n in the other; navButtonsShowOnlyTheirGallery relies on this pairing.
     */
    static final int[] GALLERIES = {R.id.gallery1, R.id.gallery2, R.id.gallery3, R.id.gallery4,
            R.id.gallery5, R.id.gallery6};
    static final int[] NAV = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
            R.id.imageView5, R.id.imageView6};

    /** The camera screen, opened the way tp's take-photo button opens it. */
    static ActivityController<MainActivity> open() throws Exception {
        // takePhoto(1) clicks the first style button before Take photo, so the intent carries that
        // pick; setup runs create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, TpTest.takePhoto(1)).setup();
    }

    static Camera camera(MainActivity activity) {
        // Reflection is needed because the activity keeps its camera in the private field mCamera;
        // comparing this value before and after resume shows whether the camera was reopened.
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    static int overlayRes(MainActivity activity) {
        ImageView kobo = (ImageView) activity.findViewById(R.id.kobo);
        // The shadow records which resource id the drawable was built from, so overlay pictures
        // can be compared by id.
        return shadowOf(kobo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openAsksPermissionsAndFillsGalleries() throws Exception {
        MainActivity activity = open().get();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(R.drawable.a1, overlayRes(activity));
        int[] first = {R.drawable.a1, R.drawable.b1, R.drawable.c1, R.drawable.d1, R.drawable.e1, R.drawable.f1};
        for (int g = 0; g < GALLERIES.length; g++) {
            Gallery gallery = (Gallery) activity.findViewById(GALLERIES[g]);
            assertEquals(5, gallery.getCount());
            for (int i = 0; i < 5; i++) {
                // Expects each style's five drawable ids to be consecutive, so first[g] + i names
                // picture i + 1; for example, g 0 and i 3 gives a1 + 3, which must equal a4.
                assertEquals(first[g] + i, gallery.getAdapter().getItem(i));
            }
            // Every gallery must open on its third item, position 2.
            assertEquals(2, gallery.getSelectedItemPosition());
        }
    }

    @Test
    public void previewFollowsLifecycleAndSurface() throws Exception {
        ActivityController<MainActivity> controller = open();
        MainActivity activity = controller.get();
        FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview)).getFakeSurfaceHolder();
        Camera camera = camera(activity);
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        // The fake holder creates no real surface, so the callbacks are fired by hand; afterwards
        // the preview must still run, with continuous-picture focus set.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 480);
        }
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());

        // Pausing must release the camera. The later surfaceChanged then finds no camera, and a
        // Capture tap while paused must not throw either.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) { // no camera: no crash
            callback.surfaceChanged(holder, 0, 480, 320);
        }
        TpTest.tap(activity, "Capture");
        // Resume must open a new Camera object and restart its preview; the surfaceDestroyed calls
        // below must then release that new camera.
        controller.resume();
        Camera reopened = camera(activity);
        assertNotSame(camera, reopened);
        assertTrue(shadowOf(reopened).isPreviewing());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertTrue(shadowOf(reopened).isReleased());
    }

    @Test
    public void navButtonsShowOnlyTheirGallery() throws Exception {
        MainActivity activity = open().get();
        // Walks from the last nav button to the first, so each click has to hide the gallery the
        // previous click showed.
        for (int n = NAV.length - 1; n >= 0; n--) {
            activity.findViewById(NAV[n]).performClick();
            for (int g = 0; g < GALLERIES.length; g++) {
                assertEquals("nav " + n + ", gallery " + g, g == n ? View.VISIBLE : View.GONE,
                        activity.findViewById(GALLERIES[g]).getVisibility());
            }
        }
    }

    @Test
    public void galleryTapSetsOverlay() throws Exception {
        MainActivity activity = open().get();
        Gallery first = (Gallery) activity.findViewById(R.id.gallery1);
        // Position 3 selects the fourth picture, a4, whatever view is passed.
        first.performItemClick(first.getSelectedView(), 3, 3);
        assertEquals(R.drawable.a4, overlayRes(activity));
        // Switches to the fifth style first, so position 1 there gives its second picture, e2.
        activity.findViewById(R.id.imageView5).performClick();
        Gallery fifth = (Gallery) activity.findViewById(R.id.gallery5);
        fifth.performItemClick(fifth.getSelectedView(), 1, 1);
        assertEquals(R.drawable.e2, overlayRes(activity));
    }

    @Test
    public void seekBarHidesShowsAndSnaps() throws Exception {
        MainActivity activity = open().get();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekBar);
        View kobo = activity.findViewById(R.id.kobo);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        int[][] steps = { // progress, visibility after it, progress after release
                {24, View.GONE, 0}, {60, View.GONE, 50}, {75, View.VISIBLE, 100}, {40, View.VISIBLE, 50}};
        // Releasing must snap progress to the nearest of 0, 50 and 100: 24 goes to 0, 60 and 40 go
        // to 50, and 75 goes to 100. Rows run in order on one bar, so each starts from the value
        // the previous row left.
        for (int[] step : steps) {
            bar.setProgress(step[0]);
            assertEquals("at " + step[0], step[1], kobo.getVisibility());
            listener.onStopTrackingTouch(bar);
            assertEquals("released at " + step[0], step[2], bar.getProgress());
        }
    }

    @Test
    public void captureWritesPictureAndOpensResult() throws Exception {
        // Records which folder levels already existed, so the finally block deletes only the ones
        // this test caused to be made.
        File dir = new File("/sdcard/DCIM/Camera");
        File[] made = {new File("/sdcard"), new File("/sdcard/DCIM"), dir};
        boolean[] had = new boolean[made.length];
        for (int i = 0; i < made.length; i++) {
            had[i] = made[i].exists();
        }
        MainActivity activity = open().get();
        shadowOf(activity).getNextStartedActivity(); // the permission request
        Camera camera = camera(activity);
        // When the folder is missing, a focused capture must neither open the result screen nor
        // finish the activity.
        if (!had[2]) { // no folder to write in: the screen stays
            TpTest.tap(activity, "Capture");
            shadowOf(camera).invokeAutoFocusCallback(true, camera);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
        // The rest of the test needs the folder: either it already exists or mkdirs must succeed.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File picture = null;
        try {
            // Offers two supported picture sizes; the capture tap must choose the larger one, 1600
            // wide.
            camera.getParameters().set("picture-size-values", "1600x1200,800x600");
            TpTest.tap(activity, "Capture");
            assertEquals(1600, camera.getParameters().getPictureSize().width);
            // A failed focus must not take a picture or leave the screen.
            shadowOf(camera).invokeAutoFocusCallback(false, camera);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());

            // The file is expected to be named <millis>.jpg from the clock at capture, so the name
            // must fall between before and the time read after.
            long before = System.currentTimeMillis();
            TpTest.tap(activity, "Capture");
            shadowOf(camera).invokeAutoFocusCallback(true, camera);
            Intent result = shadowOf(activity).getNextStartedActivity();
            assertEquals(ResultAty.class.getName(), result.getComponent().getClassName());
            picture = new File(result.getStringExtra("picPath"));
            assertEquals(dir, picture.getParentFile());
            long millis = Long.parseLong(picture.getName().replace(".jpg", ""));
            assertTrue(millis >= before && millis <= System.currentTimeMillis());
            assertEquals(0, picture.length()); // the stand-in camera gives no bytes
            assertTrue(activity.isFinishing());
        } finally {
            if (picture != null) {
                picture.delete();
            }
            // Deletes deepest first, so each folder is already empty when removal is tried.
            for (int i = made.length - 1; i >= 0; i--) {
                if (!had[i]) {
                    made[i].delete();
                }
            }
        }
    }

    @Test
    public void resultShowsPicture() throws Exception {
        File file = File.createTempFile("pic", ".jpg");
        file.deleteOnExit();
        // Desktop ImageIO writes a 7 by 5 JPEG, giving a known size to compare the decoded bitmap
        // against.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Intent intent = new Intent().putExtra("picPath", file.getAbsolutePath());
        ResultAty activity = Robolectric.buildActivity(ResultAty.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.pic)).getDrawable()).getBitmap();
        assertEquals(7, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
    }
}
