/*
 * Shows a picture whose path arrives in the "path" intent extra, hands it to a photo-editing SDK
 * reached only through reflection, and returns the resulting file path to the caller. initView
 * must run before initData and startEdit, since it fills mImage, the SDK singleton in pgEditObject
 * and the request and result codes that onActivityResult compares against. startEdit launches the
 * SDK's editor activity with a source path and a target path. onActivityResult reads the editor's
 * answer; on success or no change it finishes with RESULT_OK and a one-element "editPath" string
 * list.
 */
package com.zenbefen.apput9THCtlqI.camera360;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.alsavo.app.base.BaseActivity;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.utils.DDBitmapUtils;
import com.zenbefen.apput9THCtlqI.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DDEditActivity extends BaseActivity {

    private ImageView mImage;

    private String mPicturePath;

    /**
     * Holds the object returned by the SDK's static instance() method; the startEdit and
     * handleEditResult calls are invoked on it.
     */
    public Object pgEditObject;

    private Class<?> pgEditSdk;


    private Bitmap bitmap;
    private Bitmap editBitmap;

    private Method pgSdkInstanceMethod;
    private Method startEditMethod;
    private Method handleEditResultMethod;
    private Method thumbNailMethod;
    private Method getReturnPhotoPathMethod;

    private Field pgResultCancel;
    private Field pgRequestCode;
    private Field pgResultNotChanged;

    /**
     * These are copied from the SDK's static fields in initView and keep the int default 0 if
     * reflection fails before they are read.
     */
    private int PG_EDIT_SDK_REQUEST_CODE;
    private int PG_EDIT_SDK_RESULT_CODE_CANCEL;
    private int PG_EDIT_SDK_RESULT_CODE_NOT_CHANGED;
    private Class<?> pgEditActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        initView();
        initData();
    }

    private void initView() {
        mImage = findViewById(R.id.img);

        try {
            pgEditSdk = Class.forName("us.pinguo.edit.sdk.base.PGEditSDK");
            // init
            pgSdkInstanceMethod = pgEditSdk.getMethod("instance");
            // instance() and the three fields below are static, so the target passed to invoke and
            // getInt is ignored.
            pgEditObject = pgSdkInstanceMethod.invoke(pgEditSdk);

            pgRequestCode = pgEditSdk.getDeclaredField("PG_EDIT_SDK_REQUEST_CODE");
            pgResultCancel = pgEditSdk.getDeclaredField("PG_EDIT_SDK_RESULT_CODE_CANCEL");
            pgResultNotChanged = pgEditSdk.getDeclaredField("PG_EDIT_SDK_RESULT_CODE_NOT_CHANGED");
            PG_EDIT_SDK_REQUEST_CODE = pgRequestCode.getInt(pgEditSdk);
            PG_EDIT_SDK_RESULT_CODE_CANCEL = pgResultCancel.getInt(pgEditSdk);
            PG_EDIT_SDK_RESULT_CODE_NOT_CHANGED = pgResultNotChanged.getInt(pgEditSdk);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        mPicturePath = getIntent().getStringExtra("path");
        // The full-size bitmap is kept in a field that onDestroy clears. The view shows the bitmap
        // passed through scaleImgByWidth with a width of 720.
        bitmap = DDBitmapUtils.getResouceBitmap(mPicturePath);
        mImage.setImageBitmap(DDBitmapUtils.scaleImgByWidth(bitmap, 720));
    }

    /**
     * 通过反射启动图片编辑
     */
    public void startEdit(View v) {
        if (mPicturePath == null) {
            DDToast.showToast(mActivity,"请先选择一张图片");
            return;
        }
        // The edited copy goes to the public DCIM folder under a timestamp name. For example, a
        // source ending in ".PNG" is lowercased, matches "png", and gets the target DCIM/<current
        // millis>.png, so the copy keeps the source's extension.
        String editPicturePath = Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + File.separator;
        editPicturePath += System.currentTimeMillis() + ".jpg";

        if (mPicturePath.toLowerCase().endsWith("png")) {
            editPicturePath = editPicturePath.replaceAll("jpg", "png");
        }
        try {
            pgEditActivity = Class.forName("us.pinguo.edit.sdk.PGEditActivity");
            if (pgEditActivity != null) {
                // start
                startEditMethod = pgEditSdk.getMethod("startEdit", Activity.class, Class.class, String.class, String.class);
                // Passes this activity, the editor class, the source path and the target path, in
                // the parameter order looked up on the line above.
                startEditMethod.invoke(pgEditObject, this, pgEditActivity, mPicturePath, editPicturePath);
            }
        } catch (ClassNotFoundException e) {
            // Each reflection failure leaves the activity as it is and tells the user that editing
            // cannot start.
            e.printStackTrace();
            DDToast.showToast(mActivity, "无法启动图片编辑");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            DDToast.showToast(mActivity, "无法启动图片编辑");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            DDToast.showToast(mActivity, "无法启动图片编辑");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            DDToast.showToast(mActivity, "无法启动图片编辑");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            DDToast.showToast(mActivity, "无法启动图片编辑");
        }
    }

    /**
     * The three checks are independent ifs on the same request code. Only RESULT_OK and the SDK's
     * own cancel and not-changed codes are handled; any other result is ignored and the activity
     * stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回编辑结果
        if (requestCode == PG_EDIT_SDK_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // 编辑返回的参数
                Class<?> pgEditResult = Class
                        .forName("us.pinguo.edit.sdk.base.PGEditResult");
                handleEditResultMethod = pgEditSdk.getMethod("handleEditResult", Intent.class);
                // handleEditResult turns the returned intent into an SDK result object. Its
                // thumbnail is shown, and its photo path is both toasted and returned.
                Object editResult = handleEditResultMethod.invoke(pgEditObject, data);

                thumbNailMethod = pgEditResult.getMethod("getThumbNail");
                getReturnPhotoPathMethod = pgEditResult.getMethod("getReturnPhotoPath");

                editBitmap = (Bitmap) thumbNailMethod.invoke(editResult);
                mImage.setImageBitmap(editBitmap);
                DDToast.showToast(mActivity, "图片已存放在:"
                        + getReturnPhotoPathMethod.invoke(editResult));
                // The caller receives the edited file's path, converted with String.valueOf, as
                // the only entry of the "editPath" list.
                ArrayList<String> imgList = new ArrayList<String>();
                imgList.add(String.valueOf(getReturnPhotoPathMethod.invoke(editResult)));
                Intent intent = new Intent();
                intent.putStringArrayListExtra("editPath", imgList);
                setResult(RESULT_OK, intent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // 取消编辑
        if (requestCode == PG_EDIT_SDK_REQUEST_CODE
                && resultCode == PG_EDIT_SDK_RESULT_CODE_CANCEL) {
            DDToast.showToast(mActivity, "已取消编辑");
        }

        // 编辑但未修改
        if (requestCode == PG_EDIT_SDK_REQUEST_CODE
                && resultCode == PG_EDIT_SDK_RESULT_CODE_NOT_CHANGED) {
            // Nothing was changed, so the original source path is returned instead, still under
            // RESULT_OK, so the caller reads both cases the same way.
            ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(mPicturePath);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("editPath", imgList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's references to the source and edited bitmaps once it is destroyed.
        bitmap = null;
        editBitmap = null;
    }

}
