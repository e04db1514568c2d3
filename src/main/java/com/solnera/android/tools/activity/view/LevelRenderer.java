/*
 * Draws a bubble level: a small filled bubble and a larger translucent circle move inside a fixed
 * outlined ring according to device tilt, with X and Y readings in degrees drawn as text.
 * Orientation callbacks turn sensor angles into clamped degree values and target positions. Each
 * onDraw moves the drawn positions part way toward those targets with cosine easing, then
 * schedules its own next invalidate about 16 ms later, so the motion runs as a frame loop on the
 * main thread. setOrientation runs from measure, layout and orientation changes, and refreshes the
 * width, height and bounds that the target mapping and the drawing both use.
 */
package com.solnera.android.tools.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnera.android.tools.R;
import com.solnera.android.tools.manager.LevelSensorManager;
import com.solnera.android.tools.orientation.Orientation;
import com.solnera.android.tools.orientation.OrientationListener;
import com.solnera.android.tools.utils.Utils;

import java.text.DecimalFormat;

public class LevelRenderer extends FrameLayout implements OrientationListener {
    private static final String TAG = LevelRenderer.class.getSimpleName();

    /**
     * Starts as LANDING; onOrientationChanged recomputes bounds only when a different value
     * arrives.
     */
    private Orientation orientation = Orientation.LANDING;

    private Paint mBubblePaint;
    private Paint mCenterCircle;
    private Drawable mLevelPlusImage;
    private Paint mLevelPlusPaint;
    private Paint mLevelPaint;
    private Paint mLevelCirclePaint;
    private Paint mDottedPathPaint;
    private TextView mDegreeX;
    private TextView mDegreeY;

    private long currentTime;
    private long lastTime;
    private double timeDiff;
    private double angleX;
    private double angleY;
    private double speedX;
    private double speedY;
    /**
     * Position integrated by updatePhysics. It starts at the panel center and is pulled back onto
     * the ring, less the bubble's half size, whenever it reaches that distance.
     */
    private double x, y;
    private double posX, posY;
    private double mLevelTopPadding;
    private double bubbleWidth;
    private double bubbleHeight;
    private double halfBubbleWidth;
    private double halfBubbleHeight;
    private double levelMinusBubbleWidth;
    private double levelMinusBubbleHeight;
    /**
     * Gain that turns the gap between tilt angle and normalized position into a speed in pixels
     * per second. It is set to 2.5 times the panel width, so a one-unit gap moves 2.5 widths per
     * second.
     */
    private double viscosityValue;
    private double minLevelY, minLevelX;
    private double maxLevelY, maxLevelX;
    private double mRadius;
    /**
     * Largest step, in pixels per frame, that calcMoveX and calcMoveY return; the overshoot
     * variants top out at 0.8 of it.
     */
    private double maxWhiteBubbleSpeed;
    private double mLevelHeight;
    private double mLevelWidth;
    private double mPanelWidth;
    private double mPlusIconWidth;
    /**
     * Distance in pixels from the panel center that doDraw uses as the near-level limit when
     * choosing the big circle's alpha and the highlight colors.
     */
    private int mBoundaryValue;


    /**
     * Each new value is a target written by onOrientationChanged, and each current value is the
     * drawn position that doDraw eases toward it.
     */
    private Double newX;
    private Double newY;
    private Double currentX;
    private Double currentY;
    private Double newXBigBubble;
    private Double newYBigBubble;
    private Double currentXBigBubble;
    private Double currentYBigBubble;

    private double displaceAngleX;
    private double displaceAngleY;
    /**
     * Degree values printed as text. Y has the opposite sign to the angle that positions the
     * bubble vertically.
     */
    private Double currentAngleX;
    private Double currentAngleY;
    private Double newAngleX;
    private Double newAngleY;

    /**
     * Milliseconds between frames, about 62 frames per second.
     */
    private long framePeriod;
    private Handler handler;
    private boolean displace;

    /**
     * Drawing needs the handler, paints and TextViews that init sets, and only the constructor
     * taking the TextViews calls init.
     */
    public LevelRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posted by onDraw to request the next frame, which keeps the easing loop running without
     * further sensor events.
     */
    private Runnable mInvalidator = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };


    private Context mContext;
    /**
     * Below this distance calcMoveX and calcMoveY return the whole remaining gap, so the bubble
     * lands exactly on its target instead of creeping toward it.
     */
    private double minDiff = 2.0;

    /**
     * The TextViews are kept so that doDraw can place its degree text relative to their positions.
     */
    public LevelRenderer(Context context, TextView degreeX, TextView degreeY, LevelSensorManager levelSensorManager) {
        super(context);
        mDegreeX = degreeX;
        mDegreeY = degreeY;
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {

        // Posting on the main looper keeps invalidate on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        framePeriod = 16;

        setBackgroundColor(Color.TRANSPARENT);
        halfBubbleWidth = getResources().getDimensionPixelSize(R.dimen.level_panel_inner_circle_radius);

        halfBubbleHeight = 19;
        // Full sizes are twice the half sizes. setOrientation subtracts them from the panel size
        // to get the travel range used in updatePhysics.
        bubbleWidth = halfBubbleWidth * 2;
        bubbleHeight = halfBubbleHeight * 2;
        mRadius = context.getResources().getDimension(R.dimen.level_panel_outer_circle_radius);
        orientation = Orientation.LANDING;

        mLevelTopPadding = getResources().getDimensionPixelSize(R.dimen.level_panel_top_margin);
        mPlusIconWidth = getResources().getDimensionPixelSize(R.dimen.level_panel_plus_icon_width);
        mPanelWidth = context.getResources().getDimension(R.dimen.panel_width);
        mLevelHeight = context.getResources().getDimension(R.dimen.level_panel_height);
        mLevelWidth = mPanelWidth;

        // The physics position starts at the ring's center: horizontally mid-panel, vertically one
        // radius below the top padding.
        x = mLevelWidth / 2.0;
        y = mLevelTopPadding + mRadius;

        viscosityValue = mLevelWidth * 2.5;
        maxWhiteBubbleSpeed = getResources().getDimensionPixelSize(R.dimen.level_panel_max_bubble_move_factor);

        //Small bubble
        currentX = mLevelWidth / 2.0;
        currentY = mLevelTopPadding + mRadius;
        // Targets start equal to the current positions, so the first frames compute zero moves and
        // nothing jumps.
        newX = currentX;
        newY = currentY;

        //Big bubble
        currentXBigBubble = mLevelWidth / 2.0;
        currentYBigBubble = mLevelTopPadding + mRadius;
        newXBigBubble = currentXBigBubble;
        newYBigBubble = currentYBigBubble;

        currentAngleY = currentAngleX = 0.0;
        displaceAngleX = 0.0;
        displaceAngleY = 0.0;
        displace = false;
        //Center icon
        mLevelPlusImage = getResources().getDrawable(R.drawable.center_icon, null);
        // SRC_IN keeps the icon's shape and replaces its colour with level_plus_color.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(mContext.getColor(R.color.level_plus_color), PorterDuff.Mode.SRC_IN);
        mLevelPlusImage.setColorFilter(filter);
        //Panel Circle
        mLevelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLevelPaint.setDither(true);
        mLevelPaint.setAntiAlias(true);
        mLevelPaint.setColor(getResources().getColor(R.color.bubble_color));
        mLevelPaint.setStyle(Paint.Style.STROKE);
        mLevelPaint.setStrokeCap(Paint.Cap.ROUND);
        mLevelPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.stroke_line_width));



        //Plus icon background
        mLevelPlusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLevelPlusPaint.setDither(true);
        mLevelPlusPaint.setStyle(Paint.Style.FILL);
        mLevelPlusPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.level_panel_plus_icon_height));
        mLevelPlusPaint.setColor(getResources().getColor(R.color.level_plus_color));

        //Level background circle
        mLevelCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLevelCirclePaint.setDither(true);
        mLevelCirclePaint.setColor(getResources().getColor(R.color.level_circle_color));
        mLevelCirclePaint.setStyle(Paint.Style.FILL);

        //Small bubble
        mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBubblePaint.setDither(true);
        mBubblePaint.setColor(getResources().getColor(R.color.bubble_color));
        mBubblePaint.setStyle(Paint.Style.FILL);

        //Center circle
        mCenterCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterCircle.setDither(true);
        mCenterCircle.setColor(getResources().getColor(R.color.basic_text));
        mCenterCircle.setStyle(Paint.Style.FILL);

        //Dotted path circle
        mDottedPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDottedPathPaint.setDither(true);
        mDottedPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mDottedPathPaint.setColor(getResources().getColor(R.color.level_panel_second_circle_color));
        mDottedPathPaint.setStyle(Paint.Style.FILL);
        mDottedPathPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.stroke_line_width));

        mBoundaryValue = getResources().getInteger(R.integer.level_circle_boundary_value);

        mDegreeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDegreeTextPaint.setColor(mContext.getColor(R.color.bubble_angle_color));
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.level_panel_degree_size);
        float size = Utils.limitTextSize(textSize, context.getResources().getConfiguration().fontScale);
        mDegreeTextPaint.setTextSize(size);
        Typeface font = Typeface.create("sec-roboto-light", Typeface.BOLD);
        mDegreeTextPaint.setTypeface(font);
    }

    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
        // Refreshes the bounds from the view's current left and right edges.
        setOrientation(orientation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the frame is assigned, so getLeft and getRight now give the final width used
        // by the mapping and by updatePhysics.
        setOrientation(orientation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // restoreToCount(saveCount) below returns the canvas to this state, whatever saves happen
        // in between.
        final int saveCount = canvas.save();
        // Physics runs before drawing, so lastTime marks the start of this frame for the delay
        // computed below.
        updatePhysics();
        try {
            doDraw(canvas);
        } finally {
            canvas.save();
        }
        // Dropping any pending invalidate keeps only one frame request queued, even when onDraw
        // also runs for other reasons.
        handler.removeCallbacks(mInvalidator);
        // The delay is 16 ms minus the time spent since updatePhysics set lastTime. If this frame
        // took 5 ms, the next one is posted 11 ms later.
        handler.postDelayed(mInvalidator, framePeriod - System.currentTimeMillis() + lastTime);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Same easing as calcMoveX but with the smaller 0.4 factor, so the big circle trails the small
     * bubble. Gaps under 4 px are returned whole. For a gap of half the width the step is
     * 0.4·(1−cos(π/2)) = 0.4 of maxWhiteBubbleSpeed.
     */
    public double calcMoveXOvershoot(double currentX) {
        double sign = (currentX > 0) ? 1 : -1;
        currentX *= sign;
        if (currentX < minDiff * 2)
            return currentX * sign;
        double flowValue = currentX / mLevelWidth;
        if (flowValue > 1) flowValue = 1;
        // Since cos((f+1)π) = −cos(fπ), this is 0.4·(1−cos(fπ)), which rises from 0 at f=0 to 0.8
        // at f=1.
        double moveValue = maxWhiteBubbleSpeed * (0.4 + 1.0 / 2.5 * (Math.cos((flowValue + 1.0) * Math.PI)));
        return moveValue * sign;
    }

    public double calcMoveYOvershoot(double currentY) {
        double sign = (currentY > 0.0) ? 1 : -1;
        currentY *= sign;
        if (currentY < minDiff * 2)
            return currentY * sign;
        // Vertical gaps are normalized by half the radius, a shorter span than the width, so
        // vertical steps reach full size sooner.
        double flowValue = currentY / (mRadius / 2.0);
        if (flowValue > 1) flowValue = 1;
        double moveValue = (maxWhiteBubbleSpeed * (0.4 + 1.0 / 2.5 * (Math.cos((flowValue + 1.0) * Math.PI))));

        return moveValue * sign;
    }

    /**
     * Returns a signed step toward the target. Its size is maxWhiteBubbleSpeed·(1−cos(fπ))/2,
     * where f is the gap divided by the panel width, capped at 1.
     */
    public double calcMoveX(double currentX) {
        double sign = (currentX > 0) ? 1 : -1;
        currentX *= sign;
        if (currentX < minDiff)
            return currentX * sign;
        double flowValue = currentX / mLevelWidth;
        if (flowValue > 1) flowValue = 1;
        // Example: with a 400 px width and a 200 px gap, f=0.5 and cos(1.5π)=0, so the step is
        // half of maxWhiteBubbleSpeed. A gap of a full width or more gets the full speed.
        double moveValue = maxWhiteBubbleSpeed * (0.5 + 1.0 / 2.0 * (Math.cos((flowValue + 1.0) * Math.PI)));

        return moveValue * sign;
    }

    public double calcMoveY(double currentY) {
        double sign = (currentY > 0) ? 1 : -1;
        currentY *= sign;
        if (currentY < minDiff)
            return currentY * sign;
        // Normalized by half the radius, like calcMoveYOvershoot.
        double flowValue = currentY / (mRadius / 2.0);
        if (flowValue > 1) flowValue = 1;
        double moveValue = maxWhiteBubbleSpeed * (0.5 + 1.0 / 2.0 * (Math.cos((flowValue + 1.0) * Math.PI)));

        return moveValue * sign;
    }

    private Paint mDegreeTextPaint;

    /**
     * Advances both eased positions by one frame and then draws everything. Each call moves the
     * bubbles, so the frame rate sets the speed of motion.
     */
    private void doDraw(Canvas canvas) {
        canvas.save();
        double diffX = newX - currentX;
        double diffY = newY - currentY;

        double moveX = calcMoveX(diffX);
        double moveY = calcMoveY(diffY);

        currentX += moveX;
        currentY += moveY;


        double diffXBig = newXBigBubble - currentXBigBubble;
        double diffYBig = newYBigBubble - currentYBigBubble;

        double moveXOvershoot = calcMoveXOvershoot(diffXBig);
        double moveYOvershoot = calcMoveYOvershoot(diffYBig);

        currentXBigBubble += moveXOvershoot;
        currentYBigBubble += moveYOvershoot;

        // "0.0" prints one decimal, so 12.34 appears as 12.3.
        DecimalFormat df = new DecimalFormat("0.0");
        double xDiff = ((mLevelWidth/2.0)-currentX);
        double yDiff = ((mLevelTopPadding + mRadius) - currentY);
        double xDiff2 = xDiff*xDiff;
        double yDiff2 = yDiff*yDiff;
        // Distance in pixels of the small bubble from the ring center. It drives the big circle's
        // alpha and the highlight colors below.
        double currentLength = Math.sqrt(xDiff2+yDiff2);


        // setARGB resets alpha to 255 each frame before an alpha is chosen. The alphas are about
        // 30% when outside the boundary, 40% between 4 px and the boundary, and 50% under 4 px.
        mLevelCirclePaint.setARGB(255, 3, 129, 254);
        if(currentLength > mBoundaryValue){
            mLevelCirclePaint.setAlpha(76);
        }else{
            if(currentLength <= mBoundaryValue && currentLength >= 4){
                mLevelCirclePaint.setAlpha(102);
            }else{
                mLevelCirclePaint.setAlpha(128);
            }
        }
        // The outline ring is fixed at the view's horizontal center, which matches mLevelWidth/2
        // once setOrientation has run.
        canvas.drawCircle(getWidth() / 2f, (float) mLevelTopPadding + (float) mRadius, (float) mRadius, mLevelPaint);

        // The paints are fields, so colours set here carry over to later frames. When the distance
        // is under 4 px only the dotted colour changes, and between the boundary and a third of
        // the radius neither paint is changed.
        if(currentLength < mRadius/3.0){
            if(currentLength <= mBoundaryValue && currentLength >= 4){
                mDottedPathPaint.setColor(getContext().getColor(R.color.level_panel_second_circle_color_move_in));
                mCenterCircle.setColor(getContext().getColor(R.color.level_panel_first_circle_color_move_in_dark));
            }else{
                if(currentLength < 4){
                    mDottedPathPaint.setColor(getContext().getColor(R.color.level_panel_second_circle_color_move_in_light));
                }
            }
        }else{
            mDottedPathPaint.setColor(getContext().getColor(R.color.level_panel_second_circle_color));
            mCenterCircle.setColor(getContext().getColor(R.color.level_panel_first_circle_color));
        }

        canvas.drawCircle(currentXBigBubble.floatValue(), currentYBigBubble.floatValue(), (float) mRadius,mLevelCirclePaint);


        // The small bubble's drawn radius is halfBubbleHeight, not halfBubbleWidth.
        canvas.drawCircle(currentX.floatValue(), currentY.floatValue(), (float) halfBubbleHeight, mBubblePaint);

        // The icon bounds are a square of side 2·mPlusIconWidth centered on the ring center.
        mLevelPlusImage.setBounds((int) (getWidth() / 2f - (float) mPlusIconWidth), (int) ((float) mLevelTopPadding + (float) mRadius - (float) mPlusIconWidth), (int) (getWidth() / 2f + (float) mPlusIconWidth), (int) ((float) mLevelTopPadding + (float) mRadius + (float) mPlusIconWidth));
        mLevelPlusImage.draw(canvas);

        // The text is drawn 100 px left of each TextView's reported position, using the latest
        // angles from onOrientationChanged.
        canvas.drawText("X: " + df.format(currentAngleX) + "°",  mDegreeX.getX() - 100.0f, mDegreeX.getY(), mDegreeTextPaint);
        canvas.drawText("Y: " + df.format(currentAngleY) + "°", mDegreeY.getX() - 100.0f, mDegreeY.getY(), mDegreeTextPaint);

        canvas.restore();
    }

    /**
     * Moves x,y toward the current tilt with speed proportional to the gap, scaled by real elapsed
     * seconds so the speed does not depend on frame rate.
     */
    private void updatePhysics() {
        currentTime = System.currentTimeMillis();
        // The first call only records the time, because no elapsed interval exists yet.
        if (lastTime > 0) {
            timeDiff = (currentTime - lastTime) / 1000.0;
            // Maps the position to roughly −1..1 across the travel range. Orientation's reverse
            // factor can flip the horizontal direction.
            posX = ((x * 2 - minLevelX - maxLevelX) / (levelMinusBubbleWidth)) * orientation.getReverse();
            posY = (y * 2 - minLevelY - maxLevelY) / (levelMinusBubbleHeight);

            speedX = (angleX - posX) * viscosityValue;
            speedY = (angleY - posY) * viscosityValue;
            y += speedY * timeDiff;
            x += speedX * timeDiff;

            double distanceToCenter = Math.sqrt(((mLevelWidth / 2.0 - x) * (mLevelWidth / 2.0 - x)) + ((mLevelHeight / 2.0 + mLevelTopPadding - y) * (mLevelTopPadding + mLevelHeight / 2.0 - y)));
            double angle = Math.atan2(y - (mLevelTopPadding + mLevelHeight / 2.0), x - mLevelWidth / 2.0);

            // Keep the bubble inside the outer circle
            if (distanceToCenter >= mRadius - halfBubbleHeight) {
                x = mLevelWidth / 2.0 + (mRadius - halfBubbleWidth) * Math.cos(angle);
                y = mLevelTopPadding + mLevelHeight / 2.0 + (mRadius - halfBubbleWidth) * Math.sin(angle);
            }
        }
        lastTime = currentTime;
    }

    /**
     * Derives every bound from the current layout. The vertical range spans 2·mRadius, so
     * mLevelHeight becomes the ring diameter and top + height/2 is the ring center.
     */
    private void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        minLevelX = getLeft();
        maxLevelX = getRight();
        minLevelY = mLevelTopPadding + mLevelHeight / 2.0 - mRadius;
        maxLevelY = mLevelTopPadding + mLevelHeight / 2.0 + mRadius;
        mLevelWidth = maxLevelX - minLevelX;

        mLevelHeight = maxLevelY - minLevelY;
        levelMinusBubbleWidth = mLevelWidth - bubbleWidth;
        // Vertical travel also leaves room for the stroke on both sides.
        levelMinusBubbleHeight = mLevelHeight - bubbleHeight - (getResources().getDimensionPixelSize(R.dimen.stroke_line_width))*2;
    }

    @Override
    public void onOrientationChanged(Orientation orientation, float y, float x, float z) {
        if (!this.orientation.equals(orientation)) {
            setOrientation(orientation);
        }
        switch (this.orientation) {
            case TOP:
            case BOTTOM:
                angleX = Math.toRadians(z);
                break;
            case LANDING:
                // Reloads the top padding in case it changed while in another orientation.
                mLevelTopPadding = getResources().getDimensionPixelSize(R.dimen.level_panel_top_margin);
                angleX = Math.toRadians(x);
                // When y is between 45° and 135° in either direction, x is replaced by z.
                if (y < -45.0f && y > -135.0f) {
                    angleX = Math.toRadians(z);
                } else if (y > 45.0f && y < 135.0f) {
                    angleX = Math.toRadians(z);
                }
                angleY = Math.toRadians(y);
                break;
            case RIGHT:
            case LEFT:
                angleY = Math.toRadians(y);
                break;
        }

        angleX += -displaceAngleX;
        angleY += -displaceAngleY;
        // A float literal near π/2 and stored as a double, so the bounds are slightly off exact
        // π/2.
        double halfPI = 1.571f;
        if (angleX > halfPI) {
            // Reflects past the limit instead of clamping: 2.0 rad becomes 3.142 − 2.0 = 1.142,
            // and −2.0 becomes 2.0 − 3.142 = −1.142.
            angleX = halfPI - (angleX - halfPI);
        } else if (angleX < (-halfPI)) {
            angleX = -angleX - 2 * halfPI;
        }

        if (angleY > halfPI) {
            angleY = halfPI;
        } else if (angleY < (-halfPI)) {
            angleY = -halfPI;
        }

        currentAngleX = Math.toDegrees(angleX);
        currentAngleY = -Math.toDegrees(angleY);

        // Readings within 0.8° of vertical are shown as exactly ±90.
        if(Math.abs(currentAngleY) >= 89.2){
            if(currentAngleY > 0){
                currentAngleY = 90.0;
            }else{
                currentAngleY = -90.0;
            }

        }
        // Snapping tiny values to zero stops readings such as −0.04 from printing as "-0.0".
        if (currentAngleY > -0.100 && currentAngleY < 0.100) currentAngleY = 0.0;
        if (currentAngleX > -0.100 && currentAngleX < 0.100) currentAngleX = 0.0;

        newAngleX = Math.toDegrees(angleX);
        newAngleY = Math.toDegrees(angleY);

        // Only ±30° of X tilt moves the bubble; anything beyond pins it to the edge.
        if (newAngleX > 30.0) {
            newAngleX = 30.0;
        } else if (newAngleX < -30) {
            newAngleX = -30.0;
        }

        if (newAngleY > 90.0) {
            newAngleY = 90.0;
        } else if (newAngleY < -90.0) {
            newAngleY = -90.0;
        }


        // Maps −30..30° linearly across the width: 0° gives width/2, 15° gives 0.75·width. Y maps
        // −90..90° over the height, inset by the bubble's half height, so 0° lands on the ring
        // center.
        newX = (mLevelWidth * ((newAngleX + 30.0) / 60.0));
        newY = (mLevelTopPadding + halfBubbleHeight + ((mLevelHeight - halfBubbleHeight * 2.0) * (((newAngleY + 90.0) / 180.0))));

        newXBigBubble = (mLevelWidth * ((newAngleX + 30.0) / 60.0));
        // The big circle uses the full height without the bubble inset.
        newYBigBubble = (mLevelTopPadding + mLevelHeight * (((newAngleY + 90.0) / 180.0)));

    }

    @Override
    public void onCalibrationSaved(boolean success) {

    }
}
