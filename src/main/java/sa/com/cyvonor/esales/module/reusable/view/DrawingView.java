package sa.com.cyvonor.esales.module.reusable.view;

import android.base.util.ApplicationUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sa.com.cyvonor.esales.module.interfaces.OnDrawListener;

/**
 * Signature pad filling its container: draws the finger's strokes in black on white. A stroke's
 * start is reported through OnDrawListener.onDraw and its end through onDrawFinish, both with the
 * process id given.
 */
public class DrawingView extends View {

    private OnDrawListener mListener;
    private int mProcessId;
    private Path mPath = new Path();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context, OnDrawListener listener, int processId) {
        super(context);
        mListener = listener;
        mProcessId = processId;
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp, scaled to pixels. For example, at density 2 (xhdpi) the stroke is 6 px wide.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses getAction, not getActionMasked. A second finger's down and up events carry its
        // pointer index, so they match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every stroke is a new subpath of the same path, so earlier strokes stay until
                // onClickClear. mListener must not be null.
                mPath.moveTo(event.getX(), event.getY());
                mListener.onDraw(mProcessId);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end the stroke, so every onDraw is followed by one
                // onDrawFinish even when the gesture is taken away.
                mPath.lineTo(event.getX(), event.getY());
                mListener.onDrawFinish(mProcessId);
                break;
            default:
                // Unhandled actions return false and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Wipes the strokes.
     */
    public void onClickClear() {
        mPath.reset();
        invalidate();
    }

    /**
     * Saves the given view as drawn on screen to a PNG file in the app's files.
     *
     * @return the file's path, or null when it could not be written.
     */
    public String onClickSave(View view) {
        // The view must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The file name never changes, so each save overwrites the one before.
        File file = new File(getContext().getFilesDir(), "signature.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
            return null;
        }
    }
}
