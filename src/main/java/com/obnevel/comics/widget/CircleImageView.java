/*
 * Draws its image as a circle with an optional border ring and an optional tinted cover disc. Each
 * image setter turns its input into the bitmap held in image and calls updateShader. updateShader
 * rebuilds the bitmap shader and paints, works out the circle radii from the current view size,
 * and centers the bitmap through updateMatrix. onSizeChanged repeats that step once the real size
 * is known, and onDraw paints three concentric circles from the cached radii and paints.
 * Attributes read in the constructor set the border and an optional fixed image size, which
 * setImageBitmap scales bitmaps to.
 */
package com.obnevel.comics.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obnevel.comics.StyleableIds;
import com.wdq.sdfknvbhg.R;

/**
 * 带边框的圆图
 * 目前暂不支持ScaleType
 */
public class CircleImageView extends ImageView {

    private static final ScaleType centerCropScaleType = ScaleType.CENTER_CROP;
    private static final ScaleType centerScaleType = ScaleType.CENTER;

    /**
     * Pixel format for the bitmaps that drawableToBitmap renders from drawables that are not
     * bitmaps.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private final RectF imageRect = new RectF();
    private final RectF borderRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint coverPaint = new Paint();

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    /**
     * Bitmap behind the shader. While it is null, updateShader returns early, so the previous
     * shader and radii stay in use.
     */
    private Bitmap image;
    private BitmapShader shader;

    private int bitmapWidth;
    private int bitmapHeight;

    // 加了两个图片尺寸属性 ，用于设置头像尺寸
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * Radius of the shader-filled image circle and radius of the border stroke's center line. Both
     * are set by updateShader and read by onDraw.
     */
    private float imageRadius;
    private float borderRadius;

    /**
     * initialized turns true only when a constructor body has run. pendingInit records that
     * updateShader was requested before then.
     */
    private boolean initialized;
    private boolean pendingInit;
    private boolean cover;

    public CircleImageView(Context context) {
        super(context);
        initialized = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ImageView's constructor may already set a drawable from XML and so reach updateShader. At
     * that moment this class's field initializers, including the paints, have not run yet, which
     * is why updateShader only sets pendingInit until initialized is true.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Goes through super because this class's setScaleType override drops every call.
        super.setScaleType(centerScaleType);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(0, 0);
        borderColor = a.getColor(1, Color.BLACK);
        imageWidth = a.getDimensionPixelSize(2, 0);
        imageHeight = a.getDimensionPixelSize(3, 0);
        
        Log.i("CircleImageView", "---mImageWidth:"+imageWidth+",----mImageHeight:"+imageHeight);
        a.recycle();

        initialized = true;

        // Runs the shader setup that was put off during the super constructor, now that the paints
        // exist.
        if (pendingInit) {
            updateShader();
            pendingInit = false;
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap. A ColorDrawable or a drawable without intrinsic size is
     * rendered into a 1x1 bitmap and any other drawable at its intrinsic size. Returns null on null
     * input or out of memory.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds cover the whole bitmap, so a color drawable or one without a size fills
            // the single pixel, and any other drawable fills its intrinsic size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Rebuilds the shader, paints and geometry from image, the border settings, cover and the
     * current view size, then redraws. Example: a 100x100 view with borderWidth 4 gives
     * borderRadius min(48, 48) = 48. The default image rect runs from 4 to 96, so imageRadius is
     * 46, and the 4-pixel stroke centered on 48 spans 46 to 50, meeting the image edge.
     */
    private void updateShader() {
        if (!initialized) {
            pendingInit = true;
            return;
        }

        if (image == null) {
            return;
        }

        // CLAMP repeats the bitmap's edge pixels wherever the circle reaches past the bitmap.
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setAntiAlias(true);
        // The cover color is chosen only here, so a setCover call appears only after the next
        // rebuild.
        if(cover){
            coverPaint.setColor(getResources().getColor(R.color.login_cover_color));
        } else {
            coverPaint.setColor(getResources().getColor(R.color.color_transparent));
        }

        bitmapHeight = image.getHeight();
        bitmapWidth = image.getWidth();

        viewRect.set(0.0f, 0.0f, getWidth(), getHeight());

        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

        borderRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);

     // 设置该头像图片的尺寸,默认是整个view的尺寸
        if(imageWidth != 0 && imageHeight != 0) {
        	
        	// Centers a rect of the bitmap's own size in the view. For bitmaps passed through
        	// setImageBitmap, that size equals imageWidth by imageHeight.
        	int left = (getWidth()-bitmapWidth)/2;
        	int top = (getHeight()-bitmapHeight)/2;
        	imageRect.set(left,top,left+bitmapWidth,top+bitmapHeight);
        } else {
        	imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        }
        
        imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

        updateMatrix();

        invalidate();
    }
    
    /**
     * 更新shader的矩阵,图片居中显示
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        // The shader draws the bitmap at its natural size and only moves it so its center meets
        // the view's center. For example, a 60x40 bitmap in a 100x100 view is moved by (20, 30).
        shaderMatrix.setScale(1, 1);
        shaderMatrix.postTranslate(( viewRect.width() - bitmapWidth )/2, (viewRect.height() - bitmapHeight)/2);

        shader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        // Always CENTER, the type the constructor sets, since setScaleType requests are dropped.
        return centerScaleType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
       
       // Draws the image circle first, then the border ring over it, then the cover disc over both
       // at the border radius. All three share the view's integer center.
       canvas.drawCircle(getWidth() / 2 , getHeight() / 2, imageRadius, bitmapPaint);

        canvas.drawCircle(getWidth() / 2 , getHeight() / 2 , borderRadius, borderPaint);
        
        canvas.drawCircle(getWidth() / 2 , getHeight() / 2 , borderRadius, coverPaint);
        
    }

    /**
     * The geometry depends on getWidth and getHeight, which are 0 before the first layout, so it
     * is rebuilt on every size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Only the paint color depends on this value, so a redraw is enough without a rebuild. An
     * unchanged color is ignored.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * The width feeds both radii and the image rect, so the whole setup is rebuilt.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }
    
    /**
     * Takes effect on the next updateShader call, such as after a new image, a size change or a
     * new border width.
     */
    public void setCover(boolean cover){
        this.cover = cover;
    }
    
    /**
     * Drops every request, including any made by ImageView itself, so the scale type stays CENTER.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }
    
    @Override
    public void setImageBitmap(Bitmap bm) {
    	int mImageWidth = imageWidth;
    	int mImageHeight = imageHeight;
    	// When both fixed sizes are positive, the bitmap is scaled to exactly that size without
    	// keeping its aspect ratio. The scaled copy is both shown and used by the shader.
    	if(bm != null && mImageWidth>0 && mImageHeight>0) {
    		bm = Bitmap.createScaledBitmap(bm, mImageWidth, mImageHeight, true);
    	}
    	super.setImageBitmap(bm);
    	image = bm;
    	if (image != null) {
    		Log.i("CircleImageView", "setImageBitmap w:"+image.getWidth()+", h:"+image.getHeight());
    	}
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A null result, from a null drawable or a failed render, makes updateShader return early
        // and keep the previous shader.
        image = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        image = drawableToBitmap(getDrawable());
        updateShader();
    }
}
