package ctrip.android.imkit.widget.gallery;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class PageViewAdapterTest {

    /** A long press on an image after the gallery got a shorter list keeps the gallery open. */
    @Test
    public void longPressAfterTheListShrankIsHandled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ImageItem> images = new ArrayList<>(Arrays.asList(new ImageItem(), new ImageItem()));
        PageViewAdapter adapter = new PageViewAdapter(activity, images, new View(activity));
        adapter.setmPosition(1);
        adapter.setData(new ArrayList<>(images.subList(0, 1)));
        PhotoView photoView = new PhotoView(activity);
        adapter.setOnLongClickListener(photoView, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertTrue(photoView.performLongClick());
    }
}
