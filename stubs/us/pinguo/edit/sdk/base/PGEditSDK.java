package us.pinguo.edit.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the photo-editing SDK, which can't be had here: only the members that
 * DDEditActivity reaches by reflection. Its editor is us.pinguo.edit.sdk.PGEditActivity.
 */
public class PGEditSDK {

    public static final int PG_EDIT_SDK_REQUEST_CODE = 9527;
    public static final int PG_EDIT_SDK_RESULT_CODE_CANCEL = 9528;
    public static final int PG_EDIT_SDK_RESULT_CODE_NOT_CHANGED = 9529;

    public static final String EXTRA_PICTURE_PATH = "pg_edit_picture_path";
    public static final String EXTRA_OUTPUT_PATH = "pg_edit_output_path";

    private static final int THUMB_NAIL_WIDTH = 160;

    private static final PGEditSDK INSTANCE = new PGEditSDK();

    public static PGEditSDK instance() {
        return INSTANCE;
    }

    /** Starts the editor for a result, with the request code PG_EDIT_SDK_REQUEST_CODE. */
    public void startEdit(Activity activity, Class editorActivity, String picturePath, String outputPath) {
        Intent intent = new Intent(activity, editorActivity);
        intent.putExtra(EXTRA_PICTURE_PATH, picturePath);
        intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
        activity.startActivityForResult(intent, PG_EDIT_SDK_REQUEST_CODE);
    }

    /** The saved picture's path, and the picture made small. */
    public PGEditResult handleEditResult(Intent data) {
        String path = data.getStringExtra(EXTRA_OUTPUT_PATH);
        Bitmap saved = BitmapFactory.decodeFile(path);
        Bitmap thumbNail = null;
        if (saved != null) {
            int height = Math.max(1, saved.getHeight() * THUMB_NAIL_WIDTH / saved.getWidth());
            thumbNail = Bitmap.createScaledBitmap(saved, THUMB_NAIL_WIDTH, height, true);
        }
        return new PGEditResult(thumbNail, path);
    }
}
