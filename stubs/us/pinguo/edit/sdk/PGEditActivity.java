package us.pinguo.edit.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import us.pinguo.edit.sdk.base.PGEditSDK;

/**
 * Stand-in for the photo-editing SDK's editor: the picture and three buttons. Rotate turns it a
 * quarter, Save writes it to the output path (PNG or JPEG by its ending) and Cancel gives up.
 */
public class PGEditActivity extends Activity {

    private ImageView image;
    private Bitmap picture;
    private boolean edited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = BitmapFactory.decodeFile(getIntent().getStringExtra(PGEditSDK.EXTRA_PICTURE_PATH));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(this);
        image.setImageBitmap(picture);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        addButton(buttons, "Rotate", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
        addButton(buttons, "Save", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        addButton(buttons, "Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(PGEditSDK.PG_EDIT_SDK_RESULT_CODE_CANCEL);
                finish();
            }
        });
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        image.setImageBitmap(picture);
        edited = true;
    }

    private void save() {
        if (!edited) {
            setResult(PGEditSDK.PG_EDIT_SDK_RESULT_CODE_NOT_CHANGED);
            finish();
            return;
        }
        String outputPath = getIntent().getStringExtra(PGEditSDK.EXTRA_OUTPUT_PATH);
        File output = new File(outputPath);
        output.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap.CompressFormat format = outputPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(output)) {
            picture.compress(format, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "Save failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(PGEditSDK.EXTRA_OUTPUT_PATH, outputPath);
        setResult(RESULT_OK, data);
        finish();
    }
}
