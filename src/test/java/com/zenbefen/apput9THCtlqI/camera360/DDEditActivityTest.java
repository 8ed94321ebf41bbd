/*
 * Drives DDEditActivity through EditStart with a 40x30 PNG written to a temporary folder before
 * each test. The tests check the path list the activity returns after the editor saves with and
 * without a rotation, after a cancel, and when no picture path lets the editor start.
 */
package com.zenbefen.apput9THCtlqI.camera360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenbefen.apput9THCtlqI.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DDEditActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture;

    @Before
    public void makePicture() throws Exception {
        File file = folder.newFile("picture.png");
        // Only a readable PNG file is needed; its pixels are not checked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        picture = file.getPath();
    }

    @Test
    public void editedPictureIsSavedAndReturned() {
        DDEditActivity activity = EditStart.open(picture);
        assertTrue(EditStart.edit(activity, "rotate-save"));
        List<String> editPath = EditStart.editPath(activity);
        assertEquals(1, editPath.size());
        // A rotated save returns exactly one path, a new .png file other than the input, and the
        // activity finishes.
        assertNotEquals(picture, editPath.get(0));
        assertTrue(editPath.get(0).endsWith(".png"));
        assertTrue(new File(editPath.get(0)).isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unchangedPictureReturnsOriginalPath() {
        DDEditActivity activity = EditStart.open(picture);
        EditStart.edit(activity, "save");
        // A save without changes returns the input path as the single entry.
        assertEquals(Arrays.asList(picture), EditStart.editPath(activity));
    }

    @Test
    public void cancelledEditOnlyShowsToast() {
        DDEditActivity activity = EditStart.open(picture);
        EditStart.edit(activity, "cancel");
        assertEquals("已取消编辑", ShadowToast.getTextOfLatestToast());
        // A cancel sets no result and leaves the activity open.
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutPathNoEditorStarts() {
        DDEditActivity activity = EditStart.open(null);
        ImageView image = activity.findViewById(R.id.img);
        // Without the path extra the image holds no bitmap, and pressing edit starts no editor but
        // shows a toast.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertFalse(EditStart.edit(activity, "save"));
        assertEquals("请先选择一张图片", ShadowToast.getTextOfLatestToast());
    }
}
