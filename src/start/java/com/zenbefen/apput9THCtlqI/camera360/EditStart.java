package com.zenbefen.apput9THCtlqI.camera360;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.apput9THCtlqI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import us.pinguo.edit.sdk.PGEditActivity;

/**
 * The app's start under Robolectric, its host here. It opens DDEditActivity on the picture named by
 * -Dedit.path, presses its edit button, runs the editor that startEdit started with the choice
 * named by -Dedit.choice (rotate-save, save or cancel: its buttons, pressed in order) and hands
 * the editor's result back:
 * mvn -q test -Dtest=EditStart -Dedit.path=/tmp/picture.png -Dedit.choice=rotate-save
 */
@RunWith(RobolectricTestRunner.class)
public class EditStart {

    @Test
    public void start() {
        DDEditActivity activity = open(System.getProperty("edit.path"));
        System.out.println("shown: " + shownSize(activity));
        boolean editorStarted = edit(activity, System.getProperty("edit.choice", "rotate-save"));
        System.out.println("editor started: " + editorStarted);
        System.out.println("shown: " + shownSize(activity));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("editPath: " + editPath(activity));
    }

    /** DDEditActivity opened, as the app opens it, with path as its "path" extra (none for null). */
    public static DDEditActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDEditActivity.class);
        if (path != null) {
            intent.putExtra("path", path);
        }
        return Robolectric.buildActivity(DDEditActivity.class, intent).setup().get();
    }

    /**
     * Presses edit; where that started the editor, presses the choice's buttons there and hands its
     * result back to the activity. Tells whether the editor was started.
     */
    public static boolean edit(DDEditActivity activity, String choice) {
        activity.findViewById(R.id.btn_edit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        PGEditActivity editor = Robolectric.buildActivity(PGEditActivity.class, started.intent).setup().get();
        for (String button : choice.split("-")) {
            ArrayList<View> found = new ArrayList<View>();
            editor.getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        return true;
    }

    /** The "editPath" list that the activity returned, or null where it set no result. */
    public static ArrayList<String> editPath(DDEditActivity activity) {
        Intent result = shadowOf(activity).getResultIntent();
        return result == null ? null : result.getStringArrayListExtra("editPath");
    }

    private static String shownSize(DDEditActivity activity) {
        ImageView image = activity.findViewById(R.id.img);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap == null ? "nothing" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
