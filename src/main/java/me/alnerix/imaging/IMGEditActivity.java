/*
 * Loads the IMAGE_URI picture into a mutable bitmap and draws red strokes straight into it as a
 * finger moves. Each touch is mapped from view coordinates to bitmap pixels through the inverse
 * image matrix, so strokes land under the finger at any view scaling. 完成 writes that bitmap as
 * JPEG quality 90 to IMAGE_SAVE_PATH and finishes with RESULT_OK; a failed load or save shows a
 * toast.
 */
package me.alnerix.imaging;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Doodles red on the picture; 完成 saves it as a JPEG, 取消 leaves RESULT_CANCELED.
 */
public class IMGEditActivity extends Activity {
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    /**
     * Bitmap position of the previous touch event, or null before the first one; a MOVE draws a
     * segment from here.
     */
    private float[] lastPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra("IMAGE_URI"))) {
            // The decoded bitmap is copied because Canvas needs a mutable one; an undecodable
            // stream gives null, whose copy throws into the catch below.
            bitmap = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        paint.setColor(0xFFFF0000);
        // The width is in bitmap pixels, so strokes scale with the picture: a 100 px wide image
        // gets 2.5 px strokes.
        paint.setStrokeWidth(bitmap.getWidth() / 40f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this::onDraw);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(newButton("取消", view -> finish()));
        root.addView(newButton("完成", view -> save()));
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private Button newButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private boolean onDraw(View view, MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        ((ImageView) view).getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_MOVE && lastPoint != null) {
            // The ImageView shows this same bitmap object, so invalidating the view is enough to
            // show the new segment.
            new Canvas(bitmap).drawLine(lastPoint[0], lastPoint[1], point[0], point[1], paint);
            view.invalidate();
        }
        lastPoint = point;
        return true;
    }

    private void save() {
        // On any failure, including a missing path extra, the toast shows and the activity stays
        // open with no result set.
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("IMAGE_SAVE_PATH"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
