package us.pinguo.edit.sdk.base;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo-editing SDK's result: the saved picture made small, and its path.
 */
public class PGEditResult {

    private final Bitmap thumbNail;
    private final String returnPhotoPath;

    public PGEditResult(Bitmap thumbNail, String returnPhotoPath) {
        this.thumbNail = thumbNail;
        this.returnPhotoPath = returnPhotoPath;
    }

    public Bitmap getThumbNail() {
        return thumbNail;
    }

    public String getReturnPhotoPath() {
        return returnPhotoPath;
    }
}
