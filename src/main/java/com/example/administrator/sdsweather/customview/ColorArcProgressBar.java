/*
 * Custom view that draws a ring dial: a gradient progress arc that starts at 135°, a text label
 * bent along the ring for each named sector, a pointer bitmap turned by currentTime degrees,
 * optional centre, unit and title texts, reference dots and tick marks. Sectors come from the
 * public parallel lists list and proportionList, whose entries are boundary angles measured
 * clockwise from twelve o'clock. Dragging turns the labels, dots and ticks by rotate. On release,
 * getArrowIndex finds the sector under the pointer, getDayCount derives an offset inside it, and
 * the CropChangeInterface listener is told, while getPXColor snapshots the view and samples one
 * pixel per sector. setCurrentValues drives the arc through ValueAnimator updates that write
 * currentAngle and pointAngle and request redraws.
 */
package com.example.administrator.sdsweather.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.model.ColorListModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类似仪表盘的进度条
 */

public class ColorArcProgressBar extends View {

    /**
     * All three gaps are zero pixels, so they add nothing to the bgRect, centre and onMeasure sums
     * below; they stay in those formulas as named terms.
     */
    private final int DEGREE_PROGRESS_DISTANCE = dipToPx(0);//刻度线和弧线的间距(经验值)
    private final int DEFAULT_INFO_LINE_WIDTH = dipToPx(0);
    private final int DEFAULT_INFO_LINE_HEIGHT = dipToPx(0);

    private Paint degreePaint;//刻度画笔
    private Paint allArcPaint;//总弧画笔
    private Paint progressPaint;//当前进度画笔
    private Paint vTextPaint;//画文字
    private Paint hintPaint;//画弧顶部的文字描述
    private Paint curSpeedPaint;//画尖角上边标题的画笔
    /**
     * 控件边框的矩形
     */
    private RectF bgRect;
    /**
     * Filled once in initView from the same terms as the measured size, so the centre sits at half
     * of wid and hei.
     */
    private float centerX, centerY;//圆心坐标
    /**
     * 外部圆弧的宽度
     */
    private float bgArcWidth = dipToPx(2);
    /**
     * 内环圆弧的宽度
     */
    private float progressWidth = dipToPx(20);
    /**
     * 中心字体大小
     */
    private float textSize = dipToPx(60);

    private float hintSize = dipToPx(18);

    private float curSpeedSize = dipToPx(13);

    private float longdegree = dipToPx(13);

    private float shortdegree = dipToPx(5);

    private String hintColor = "#676767";

    private String longDegreeColor = "#111111";
    private String shortDegreeColor = "#111111";
    private String bgArcColor = "#111111";

    /**
     * 圆的直径长
     */
    private int diameter = 500;

    /**
     * Measured width and height in pixels, recomputed on every onMeasure call.
     */
    int wid;
    int hei;
    /**
     * 总弧度
     */
    private float sweepAngle = 270;
    /**
     * 起始角度,当前角度
     */
    private float startAngle = 135;

    /**
     * Pointer angle in degrees clockwise from twelve o'clock, and the day of year by default;
     * getDayed caps it at 360 so it never exceeds a full turn.
     */
    private int currentTime=getDayed();
    /**
     * Sweep of the drawn progress arc in degrees, written only by the progress animator; onDraw
     * passes it straight to drawArc.
     */
    private float currentAngle;
    /**
     * Animated pointer angle; dividing by k turns it back into pointValue, which triggers the crop
     * and colour refresh when it reaches 100.
     */
    private float pointAngle;
    /**
     * 渐变色数值
     */
    private int[] colors = {};

    private float[] bilis = {0.1f, 0.2f, 0.2f, 0.3f, 0.2f};

    private String hintString;
    private String titleString;

    /**
     * 最大刻度和当前刻度
     */
    private float maxValues = 60;
    private float curValues;
    private float pointValue;

    /**
     * Holds whichever canvas onDraw last received; getPXColor rotates it, and after the snapshot
     * in getBitmapFromView it refers to that bitmap's canvas.
     */
    private Canvas Mcanvas;

    //参考系界面信息栏
    private boolean needinfo=false;

    /**
     * Turns the red reference dots drawn in onDraw on or off and redraws at once.
     */
    public void setNeedinfo(boolean needinfo) {
        this.needinfo = needinfo;
        invalidate();
    }

    /**
     * Renders the view into a new RGB_565 bitmap, painting the background drawable first or plain
     * white when there is none. Returns null while the view has zero height, so callers must check
     * for null. Because view.draw runs onDraw, Mcanvas is left pointing at this bitmap's canvas.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        if(view.getHeight()>0) {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(returnedBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            final Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            view.draw(canvas);
        }
        return returnedBitmap;
    }

    /**
     * 当前是否需要文字显示
     */
    private boolean isNeedContent;

    /**
     * Degrees per value unit, set in setMaxValues as sweepAngle / maxValues; with the defaults 270
     * / 60 gives 4.5, so a value of 20 maps to a 90° arc.
     */
    private float k;//每个数值对应的角度

    /**
     * 是否需要底部文字描述
     */
    private boolean isNeedUnit;
    /**
     * 是否需要进度外圈描述线
     */
    private boolean isNeedDial;
    /**
     * 是否需要尖角处的标题文字
     */
    private boolean isNeedTitle;
    /**
     * 动画速度
     */
    private int aniSpeed = 1500;

    private boolean isShowCurrentSpeed = true;

    /**
     * Adds anti-aliasing and bitmap filtering to every paint used on the canvas, including the
     * rotated pointer bitmap.
     */
    private PaintFlagsDrawFilter mDrawFilter;

    //文字颜色
    int cenColor;
    int levelColor;
    float cenSize;

    //参考系s数据
    public List<String> list = new ArrayList<String>();
    /**
     * proportionList holds one boundary angle per entry of list, in the same order; sector j runs
     * from entry j to entry j+1, and the last sector wraps back to entry 0. Drawing, hit-testing
     * and colour sampling index both lists with one counter, so they must stay the same length.
     */
    public List<Float> proportionList = new ArrayList<Float>();
    //参考系
    Matrix matrix=new Matrix();
    /**
     * Shared by the label text and the reference dots; onDraw resets its colour and style on each
     * pass, so settings from one part can leak into the next only within a frame.
     */
    Paint mPaint = new Paint();

    /**
     * Reads the XML attributes, installs the fixed gradient colour table, and finally calls
     * setCurrentValues before setMaxValues, so at that first call k still holds its default of 0
     * and both animated targets are 0. The TypedArray is recycled at the end, so no attribute may
     * be read after that.
     */
    private void initCofig(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        int allArcColor = typedArray.getColor(R.styleable.ColorArcProgressBar_front_color1, 0xFF00FF00);
        //圆心文字颜色
        cenColor = typedArray.getColor(R.styleable.ColorArcProgressBar_left_color, ContextCompat.getColor(context, R.color.white));
        //等级文字颜色
        levelColor = typedArray.getColor(R.styleable.ColorArcProgressBar_level_color, ContextCompat.getColor(context, R.color.white));
        //中间字体大小
        cenSize = typedArray.getDimension(R.styleable.ColorArcProgressBar_left_text_size1, 15);
        typedArray.getColor(R.styleable.ColorArcProgressBar_front_color2, allArcColor);
        typedArray.getColor(R.styleable.ColorArcProgressBar_back_color, allArcColor);
        typedArray.getColor(R.styleable.ColorArcProgressBar_back_color2, allArcColor);

        //进度条颜色
        int[] colorList = new int[]{
                Color.parseColor("#dcdcdc"),
                Color.parseColor("#dcdcdc"),
                Color.parseColor("#dcdcdc"),
                Color.parseColor("#dcdcdc"),
                Color.parseColor("#dcdcdc"),
                Color.parseColor("#dcdcdc"),
                Color.parseColor("#dcdcdc"),
                Color.parseColor("#dcdcdc"),

                Color.parseColor("#acdcae"),
                Color.parseColor("#52e442"),
                Color.parseColor("#02c205"),
                Color.parseColor("#33ab37"),
                Color.parseColor("#017b05"),
                Color.parseColor("#017b05"),
                Color.parseColor("#cccc87"),
                Color.parseColor("#bebe4a"),
                Color.parseColor("#949438"),
                Color.parseColor("#918f00"),
                Color.parseColor("#dcdcdc")
        };
        // Colour stops for the SweepGradient built in initView; with no positions array, the stops
        // are spread evenly round the circle, and the gradient matrix in onDraw turns them by
        // 170°.
        colors = colorList;

        //总弧划过的角度
        sweepAngle = typedArray.getInteger(R.styleable.ColorArcProgressBar_total_engle, 270);
        //前景宽度
        bgArcWidth = typedArray.getDimension(R.styleable.ColorArcProgressBar_front_width, dipToPx(2));
        //进度条宽度
        progressWidth = typedArray.getDimension(R.styleable.ColorArcProgressBar_back_width, dipToPx(20));
        //是否需要标题
        isNeedTitle = typedArray.getBoolean(R.styleable.ColorArcProgressBar_is_need_title1, false);
        //圆心文字显示
        isNeedContent = typedArray.getBoolean(R.styleable.ColorArcProgressBar_is_need_content, false);
        //圆心底部文字
        isNeedUnit = typedArray.getBoolean(R.styleable.ColorArcProgressBar_is_need_unit1, false);
        isNeedDial = typedArray.getBoolean(R.styleable.ColorArcProgressBar_is_need_dial1, false);
        //底部文字描述
        hintString = typedArray.getString(R.styleable.ColorArcProgressBar_string_unit);
        titleString = typedArray.getString(R.styleable.ColorArcProgressBar_string_title);
        //当前数值
        curValues = typedArray.getFloat(R.styleable.ColorArcProgressBar_current_value1, 0);
        //最大刻度
        maxValues = typedArray.getFloat(R.styleable.ColorArcProgressBar_max_value, 60.f);
        //设置当前数值
        setCurrentValues(curValues,0);
        //设置最大数值
        setMaxValues(maxValues);

        typedArray.recycle();
    }

    private Matrix rotateMatrix;
    private SweepGradient sweepGradient;

    /**
     * Code-only constructor: it skips initCofig, so flags, strings and colours keep their field
     * defaults, including the empty colors array.
     */
    public ColorArcProgressBar(Context context) {
        super(context, null);
        initView();
    }

    /**
     * The attribute path must run initCofig before initView, because initView reads cenColor,
     * levelColor, progressWidth and colors to build the paints and gradient.
     */
    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initCofig(context, attrs);
        initView();
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCofig(context, attrs);
        initView();
    }

    // dp转px
    private int dipToPx(float dip) {
        // Rounds half away from zero: 13 dp at density 3 gives 0.5 + 39 = 39.5, truncated to 39
        // px; a negative dip subtracts the 0.5 instead.
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) ((dip >= 0 ? 1 : -1) * 0.5f + dip * density);
    }

    // 获取屏幕宽度
    private int getScreenWidth() {
        // Physical display width in pixels from the default display, not the parent's width;
        // initView uses three fifths of it as the ring diameter.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private float UnitWidth,UnitHeight;
    private float cenTextWidth,cenTextHeight;
    /**
     * Builds geometry and paints once. The ring's bounding square is inset by the long tick length
     * plus half the progress stroke. Example: on a 1080 px wide screen at density 3, diameter 648,
     * longdegree 39 and progressWidth 60 give left 69, right 717 and centre 393, the same as half
     * of the 786 px measured width.
     */
    private void initView() {
        /**
         * 整个圆的外接正方形,给刻度线,进度条,空白环留的值
         */
        diameter=getScreenWidth()*3/5;
        bgRect = new RectF();
        bgRect.top = longdegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE + DEFAULT_INFO_LINE_HEIGHT/2;//top
        bgRect.left = longdegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE + DEFAULT_INFO_LINE_WIDTH/2;//left
        bgRect.right = diameter + (longdegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE + DEFAULT_INFO_LINE_WIDTH/2);//right
        bgRect.bottom = diameter + (longdegree + progressWidth / 2 + DEGREE_PROGRESS_DISTANCE + DEFAULT_INFO_LINE_HEIGHT/2);//bottom
        centerX = (longdegree * 2 + progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2+DEFAULT_INFO_LINE_WIDTH) / 2;//总宽度的一半 圆心x
        centerY = (longdegree * 2 + progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2+DEFAULT_INFO_LINE_HEIGHT) / 2;//总高度的一半 圆心y
        // The touch-angle code in degree() measures from center_X and center_Y, so they are copied
        // from the drawing centre here.
        center_X = centerX;//整个view的坐标系的圆心X坐标
        center_Y = centerY;//整个view的坐标系的圆心Y坐标

        // The pointer image is decoded once; re-creating it through the identity matrix keeps the
        // same size.
        bitmap = BitmapFactory.decodeResource( getResources(), R.drawable.ic_pointer );

        bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true );


        degreePaint = new Paint();
        degreePaint.setColor(cenColor);
        degreePaint.setStyle(Paint.Style.STROKE);
        //背景弧画笔
        allArcPaint = new Paint();
        allArcPaint.setAntiAlias(true);
        allArcPaint.setStyle(Paint.Style.STROKE);
        allArcPaint.setStrokeWidth(bgArcWidth);
        allArcPaint.setColor(Color.parseColor(bgArcColor));
        allArcPaint.setStrokeCap(Paint.Cap.ROUND);
        //进度弧画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(0xFF00FF00);
        //中间的数值画笔
        vTextPaint = new Paint();
        vTextPaint.setTextSize(textSize);
        vTextPaint.setColor(cenColor);

        vTextPaint.setTextAlign(Paint.Align.CENTER);
        //底部文字
        hintPaint = new Paint();
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(cenColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        //尖角上边的文字
        curSpeedPaint = new Paint();
        curSpeedPaint.setTextSize(curSpeedSize);
        curSpeedPaint.setColor(levelColor);
        curSpeedPaint.setTextAlign(Paint.Align.CENTER);

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // The gradient is centred on the ring centre; onDraw rotates it through rotateMatrix
        // before each use.
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        rotateMatrix = new Matrix();
    }

    /**
     * Clears the drag bookkeeping so the next gesture starts from a zero base angle; rotate itself
     * and lastTimeRotate are left unchanged.
     */
    public void resumePare()
    {
        lastY = 0;
        rotate_degrees = 0;
        rotate_degrees1 = 0;
        rotate_degrees2 = 0;
        hasrotate_degrees = 0;
    }

    /**
     * 设置最大值
     *
     * @param maxValues 最大值
     */
    public void setMaxValues(float maxValues) {
        // Recomputes k, so any angle already stored keeps its old scale until the next
        // setCurrentValues call; a maxValues of 0 makes k infinite.
        this.maxValues = maxValues;
        k = sweepAngle / maxValues;
    }

    /**
     * 设置当前值
     *
     * @param currentValues 当前值
     */

    public void setCurrentValues(float currentValues,float pointValue) {
        // Drops every trace of the last drag, including the accumulated angle and the move
        // history, before starting a new animation.
        rotate=0;
        lastAngle=0;
        lastTimeRotate=0;
        hasrotate_degrees=0;
        curValues=0;
        pointAngle=0;
        rotateList.clear();

        if(pointValue<=0)
        {
            pointValue=0;
        }

        // Restores the sector index saved by getArrowName before its last lookup, so reset and
        // later lookups start from that sector.
        if(jilvIndexPoint!=-1)
        {
            indexPoint=jilvIndexPoint;
        }

        // Clamps to [0, maxValues]: with maxValues 60, a request of 75 becomes 60 and animates to
        // 60 × 4.5 = 270°.
        if (currentValues > maxValues) {
            currentValues = maxValues;
        }

        if (currentValues < 0) {
            currentValues = 0;
        }
        this.curValues = currentValues;

        if(pointValue<=0)
        {
            pointValue=0;
        }

        // Animates from lastAngle (just zeroed) to the target arc; setAnimation ignores the call
        // unless the pointer target is 0 or 100 × k.
        setAnimation(lastAngle, currentValues * k,aniSpeed,lastAngle,pointValue*k);
        if (currentValues > maxValues) {
            currentValues = maxValues;
        }

        if (currentValues < 0) {
            currentValues = 0;
        }
        this.curValues = currentValues;

        // Repeats the reset and starts the animation again; setAnimation cancels the animators
        // started by the first call, so only this second pair runs.
        rotate=0;
        lastAngle=0;
        hasrotate_degrees=0;
        pointAngle=0;
        rotateList.clear();

        if(pointValue<=0)
        {
            pointValue=0;
        }

        setAnimation(lastAngle, currentValues * k,aniSpeed,lastAngle,pointValue*k);
    }

    /**
     * 设置外圆弧的宽度
     *
     * @param bgArcWidth 外圆弧的宽度
     */
    public void setBgArcWidth(int bgArcWidth) {
        // Only stores the width; the arc paints were configured in initView and no redraw is
        // requested here.
        this.bgArcWidth = bgArcWidth;
    }

    /**
     * 设置进度条的宽度
     *
     * @param progressWidth 设置进度条的宽度
     */
    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
    }

    /**
     * 设置圆心文字的大小
     *
     * @param textSize 文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置底部文字大小
     *
     * @param hintSize 文字大小
     */
    public void setHintSize(int hintSize) {
        this.hintSize = hintSize;
    }

    /**
     * 设置底部文字描述
     *
     * @param hintString 文字描述
     */
    public void setUnit(String hintString) {
        this.hintString = hintString;
        invalidate();
    }

    /**
     * 设置底部文字颜色
     *
     * @param unitColor 文字描述颜色
     */
    public void setUnitColor(@ColorInt int unitColor) {
        hintPaint.setColor(unitColor);
    }

    /**
     * 设置直径
     *
     * @param diameter 直径
     */
    public void setDiameter(int diameter) {
        // Takes dp and stores pixels; onMeasure reads the new diameter on the next layout pass.
        this.diameter = dipToPx(diameter);
    }

    /**
     * 设置现在等级的文字描述
     *
     * @param title 文字描述
     */
    private void setTitle(String title) {
        this.titleString = title;
    }

    /**
     * 设置尖角处文字描述
     *
     * @param isNeedTitle 是否需要显示尖角处文字
     */
    private void setIsNeedTitle(boolean isNeedTitle) {
        this.isNeedTitle = isNeedTitle;
    }

    /**
     * 是否需要底部文字
     *
     * @param isNeedUnit 是否需要显示底部文字
     */
    private void setIsNeedUnit(boolean isNeedUnit) {
        this.isNeedUnit = isNeedUnit;
    }

    /**
     * 是否需要刻度显示
     *
     * @param isNeedDial 是否需要刻度显示
     */
    private void setIsNeedDial(boolean isNeedDial) {
        this.isNeedDial = isNeedDial;
    }

    //动画值
    private ValueAnimator progressAnimator;
    private ValueAnimator pointAnimator;

    /**
     * Runs two animators of equal length: one for the arc sweep and one for the pointer angle.
     * Only the pointer listener calls invalidate, so arc frames become visible through its
     * redraws.
     */
    private void setAnimation(float last, float current, int length
            ,float lastCurrent, float pointCurrent) {

        // Exact float test: only pointer targets of 0 or exactly 100 value units start animations;
        // any other target leaves the current animators running.
        if(pointCurrent==0 || pointCurrent==100*k) {
            if (progressAnimator != null) progressAnimator.cancel();
            if (pointAnimator != null) pointAnimator.cancel();
            progressAnimator = ValueAnimator.ofFloat(last, current);
            progressAnimator.setDuration(length);
            progressAnimator.setTarget(currentAngle);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Keeps curValues in value units in step with the arc: at k 4.5, an animated
                    // 90° gives 20.
                    currentAngle = (float) animation.getAnimatedValue();
                    curValues = currentAngle / k;
                }
            });

            progressAnimator.start();

            // Both animators start from the same lastCurrent origin passed in, which
            // setCurrentValues sets to 0.
            pointAnimator = ValueAnimator.ofFloat(lastCurrent, pointCurrent);
            pointAnimator.setDuration(length);
            pointAnimator.setTarget(currentAngle);
            pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pointAngle = (float) animation.getAnimatedValue();
                    pointValue = pointAngle / k;

                    // Fires only on frames where pointAngle / k lands exactly on 100, normally the
                    // final frame, and then refreshes the sector name under the pointer and the
                    // sampled colours.
                    if (100 == pointValue) {
                        cropName = getArrowName();
                        cenText=cropName;
                        //调用了一下颜色相关的方法
                        getPXColor();
                    }

                    invalidate();
                }
            });
            pointAnimator.start();
        }
    }

    //取色相关方法
    public void getPXColor()
    {
        // Samples one screen colour per sector at the same point where the red reference dots are
        // drawn, one third of the way into each sector. The result is handed to the listener as
        // ARGB hex strings paired with the sector names. Nothing happens while the view has no
        // height.
        Bitmap bitmap = getBitmapFromView(this);
        if(null!=bitmap) {
            // getXY ignores its canvas argument, so this rotation and the one after the loop only
            // change the snapshot canvas's transform and cancel each other.
            Mcanvas.rotate(-rotate, centerX, centerY);
            List<ColorListModel> colorList = new ArrayList<>();
            for (int j = 0; j < proportionList.size(); j++) {
                float dialY = centerY - diameter / 2 - progressWidth / 2 - DEGREE_PROGRESS_DISTANCE - longdegree + dipToPx(6);
                // The last sector wraps: boundaries 350 and 10 give a span of 360 − 350 + 10 =
                // 20°; when the first boundary is larger, the plain difference is used instead.
                if (j == list.size() - 1) {
                    float degree;
                    degree = 360 - proportionList.get(j) + proportionList.get(0);
                    if (proportionList.get(0) > proportionList.get(j)) {
                        degree = proportionList.get(0) - proportionList.get(j);
                    }
                    // Adds 90 so that getXY, whose radius is negative, turns a clockwise-from-top
                    // angle into screen coordinates; rotate moves the sample point with the
                    // dragged labels.
                    float degress = (proportionList.get(j) + 90 + rotate + degree / 3) % 360;
                    Double[] xy = getXY(degress, Mcanvas, list.get(j));


                    //颜色
                    int pixelColor = bitmap.getPixel(Integer.parseInt(new DecimalFormat("0").format(xy[0]))
                            , Integer.parseInt(new DecimalFormat("0").format(xy[1])));
                    int redValue = Color.red(pixelColor);
                    int greenValue = Color.green(pixelColor);
                    int blueValue = Color.blue(pixelColor);

                    ColorListModel newColorList= new ColorListModel();
                    // getPixel returns ARGB, so an opaque pixel gives eight hex digits starting
                    // with FF. The coordinates above are rounded by DecimalFormat and must lie
                    // inside the bitmap, or getPixel throws.
                    newColorList.setColorStr(  "#"+ Integer.toHexString(pixelColor).toUpperCase());
                    newColorList.setName(list.get(j));
                    colorList.add( newColorList);

                } else {
                    float degree;
                    // A negative difference means the boundaries are not in ascending order at
                    // this point; either branch folds the span back into a positive angle below
                    // 360.
                    degree = proportionList.get(j + 1) - proportionList.get(j);
                    if (degree < 0) {
                        if (proportionList.get(j) > proportionList.get(j + 1)) {
                            degree = 360 - proportionList.get(j) + proportionList.get(j + 1);
                        } else {
                            degree = 360 - proportionList.get(j + 1) + proportionList.get(j);
                        }
                    }
                    float degress = (proportionList.get(j) + 90 + rotate + degree / 3) % 360;
                    Double[] xy = getXY(degress, Mcanvas, list.get(j));


                    //颜色
                    int pixelColor = bitmap.getPixel(Integer.parseInt(new DecimalFormat("0").format(xy[0]))
                            , Integer.parseInt(new DecimalFormat("0").format(xy[1])));
                    int redValue = Color.red(pixelColor);
                    int greenValue = Color.green(pixelColor);
                    int blueValue = Color.blue(pixelColor);

                    ColorListModel newColorList= new ColorListModel();
                    newColorList.setColorStr(  "#"+ Integer.toHexString(pixelColor).toUpperCase());
                    newColorList.setName(list.get(j));
                    colorList.add( newColorList);
                }

            }
            // The sampled list reaches the listener only when one is set; otherwise the work is
            // discarded.
            if (null != myCropChange) {
                myCropChange.getColorList(colorList);
            }
            Mcanvas.rotate(rotate, centerX, centerY);
        }
    }



    /**
     * Text drawn at the centre and passed to cenClick; it is set from the sector name on release
     * and when the pointer animation reaches 100.
     */
    private String cenText = "";

    private Rect rect = new Rect();

    public void setCenText(String cenText)
    {
        this.cenText=cenText;
        invalidate();
    }

    private String cropName="";
    /**
     * Sector name before the last change on release; reset puts it back into cropName.
     */
    private String lsetCropName="";

    /**
     * Moves the pointer and the text layout bands in onDraw and the hit boxes in onTouchEvent, but
     * does not request a redraw.
     */
    public void setCurrentTime(int currentTime)
    {
        this.currentTime=currentTime;
    }


    private int getYearDayCount()//当年的天数
    {
        // Uses the current year of the default locale's calendar.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String time = formatter.format(new Date());
        int y = Integer.parseInt(time);
        // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, has 366 days.
        if(((y % 4 == 0) && (y % 100 != 0)) || ((y % 400) == 0))
                return 366;

            return 365;
    }

    private int getDayed() {
        // Day of year capped at 360 so it can be used directly as degrees: 31 December (day 365 or
        // 366) gives 360.
        Calendar cal = Calendar.getInstance();
        int i = cal.get(Calendar.DAY_OF_YEAR);
        if(i>360)
        {
            i=360;
        }
        return i;
    }
    Bitmap bitmap;
    int bitmapW = 0, bitmapH = 0;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the ring's own square size: twice
        // the long tick length, plus the progress stroke and the diameter; the zero gap constants
        // add nothing.
        wid= (int) (longdegree * 2 + progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2)+DEFAULT_INFO_LINE_WIDTH;
        hei= (int) (longdegree * 2 + progressWidth + diameter + DEGREE_PROGRESS_DISTANCE * 2)+DEFAULT_INFO_LINE_HEIGHT;

        setMeasuredDimension(wid, hei);
    }
    /**
     * Time of the last ACTION_DOWN in milliseconds; a release within 1000 ms of it counts as a tap
     * on the centre or unit text.
     */
    long clickTime = 0;
    @Override
    protected void onDraw(Canvas canvas) {
        //为了确保本方法与获取方法在一条循环线上
        Mcanvas=canvas;
        //抗锯齿与位图过滤
        canvas.setDrawFilter(mDrawFilter);
        //旋转渐变色.
        rotateMatrix.setRotate(170, centerX, centerY);
        // The gradient matrix is reset to 170° on every frame, so the colour band does not move
        // with the drag rotation.
        sweepGradient.setLocalMatrix(rotateMatrix);
        progressPaint.setShader(sweepGradient);
        // The drawn stroke is fixed at 24 dp regardless of progressWidth, and the arc starts at
        // startAngle (135°, lower left) and sweeps currentAngle clockwise.
        progressPaint.setStrokeWidth(dipToPx(24));
        //先画底层的颜色环
        canvas.drawArc(bgRect, startAngle, currentAngle, false, progressPaint);

        //直接用路径绘制文字
        for (int l = 0; l < list.size(); l++) {

            // One label per sector. The sector span is computed the same way as in getPXColor, the
            // text is shortened if it does not fit, then the characters are drawn one at a time
            // along an arc of bgRect.
            char[] chars1 = list.get(l).toCharArray();
            float degree;
            Path path=new Path();
            mPaint.setColor(Color.WHITE);
            mPaint.setAntiAlias( true);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath (path, mPaint);
            mPaint.setTextSize (dipToPx(15));
            // Integer arithmetic treats each character as 5 degrees of half width: 4 characters
            // give 20, which is then compared with the span as 40°.
            float length_chars1 = Float.valueOf((chars1.length * 10) / 2);
            if (l == list.size() - 1) {
                degree = 360 - proportionList.get(l) + proportionList.get(0);
                if (proportionList.get(0) > proportionList.get(l)) {
                    degree = proportionList.get(0) - proportionList.get(l);
                }
                // Keeps only the characters that fit: 4 characters (40°) in a 30° sector give 4 ×
                // 0.75 = 3 characters, and the half width drops to 15.
                if (length_chars1 * 2 > degree) {
                    float percNumber = degree / (length_chars1 * 2);
                    float newNumber = chars1.length * percNumber;
                    newStr = new StringBuffer("");
                    for (int m = 0; m < Math.floor(newNumber); m++) {
                        newStr.append(chars1[m]);
                    }
                    chars1 = newStr.toString().toCharArray();
                    length_chars1 = Float.valueOf((chars1.length * 10) / 2);
                }
                // Android arc angles start at three o'clock, so −90 moves them to twelve o'clock.
                // The label then begins half a span in from the boundary, less its half width, and
                // follows the drag through rotate.
                path.addArc(bgRect, proportionList.get(l) + degree / 2 - length_chars1 - 90+rotate, 255);
            } else {
                degree = proportionList.get(l + 1) - proportionList.get(l);
                if (degree < 0) {
                    if (proportionList.get(l) > proportionList.get(l + 1)) {
                        degree = 360 - proportionList.get(l) + proportionList.get(l + 1);
                    } else {
                        degree = 360 - proportionList.get(l + 1) + proportionList.get(l);
                    }
                }
                if (length_chars1 * 2 > degree) {
                    float percNumber = degree / (length_chars1 * 2);
                    float newNumber = chars1.length * percNumber;
                    newStr = new StringBuffer("");
                    for (int m = 0; m < Math.floor(newNumber); m++) {
                        newStr.append(chars1[m]);
                    }
                    chars1 = newStr.toString().toCharArray();
                    length_chars1 = Float.valueOf((chars1.length * 10) / 2);
                }
                path.addArc(bgRect, proportionList.get(l) + degree / 2 - length_chars1 - 90+rotate, 255);
            }
            // Each character gets its own offset along the path: (i + 55) × i puts characters 0, 1
            // and 2 at 0, 56 and 114 px, and the vertical offset grows by 1 px per character.
            for (int i = 0; i < chars1.length; i++) {
                char[] current = {chars1[i]};
                canvas.drawTextOnPath(current, 0, 1, path, (i + 55) * i, i + 18, mPaint);
            }
        }

        // The centre text size comes from its length, not from textSize, but the vertical
        // placement still uses textSize. The measured width and height are kept for the tap hit
        // box in onTouchEvent.
        if (isNeedContent) {
            vTextPaint.setUnderlineText(true);
            vTextPaint.setTextSize(dipToPx( getCenDipTextSize(cenText)));
            // While the pointer is in the lower half (90° to 270° clockwise from top), the text is
            // raised by half of textSize, away from the pointer.
            if(currentTime<=270 && currentTime>=90) {
                canvas.drawText(cenText, centerX, centerY + textSize / 3-textSize/2, vTextPaint);
            }
            else
                canvas.drawText(cenText, centerX, centerY + textSize / 3, vTextPaint);

            vTextPaint.getTextBounds(cenText,0,cenText.length(),rect);

            cenTextWidth=vTextPaint.measureText(cenText);
            cenTextHeight=rect.height();
        }

        // The unit string must be non-null here because getTextBounds reads its length; its size
        // is measured for the tap box before drawing.
        if (isNeedUnit) {
            hintPaint.setUnderlineText(true);
            hintPaint.getTextBounds(hintString,0,hintString.length(),rect);

            UnitWidth=hintPaint.measureText(hintString);
            UnitHeight=rect.height();
            // The text is pushed down a further third of textSize only for pointer angles from 136
            // to 224 and from 266 to 270; the other two bands use the default position.
            if(currentTime<=270 && currentTime>=90) {
                if(currentTime>=90 && currentTime<=135)
                    canvas.drawText(hintString, centerX, centerY + 3 * textSize / 3, hintPaint);
                else if(currentTime>=225 && currentTime<=265)
                    canvas.drawText(hintString, centerX, centerY + 3 * textSize / 3, hintPaint);
                else
                    canvas.drawText(hintString, centerX, centerY + 3 * textSize / 3 + textSize / 3, hintPaint);
            }
            else {
                canvas.drawText(hintString, centerX, centerY + 3 * textSize / 3, hintPaint);
            }
        }
        // The title is drawn above the centre only while the pointer is outside the 90° to 240°
        // range, that is, while it points upward.
        if (isNeedTitle && (currentTime > 240 || currentTime <90 )) {
            curSpeedPaint.setUnderlineText(true);
            canvas.drawText(titleString, centerX, centerY - 2 * textSize / 3, curSpeedPaint);
        }

        // The pointer is drawn at the top of the ring under a rotation of currentTime degrees,
        // which is undone straight after; all three branches use the same position.
        canvas.rotate(currentTime, centerX, centerY);
        if(currentTime>=90 && currentTime<=135)
            canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - diameter / 2 - progressWidth / 2  - DEGREE_PROGRESS_DISTANCE - (longdegree - shortdegree) / 2 - shortdegree + dipToPx(62), hintPaint);
        else if(currentTime>=225 && currentTime<=265)
            canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - diameter / 2 - progressWidth / 2  - DEGREE_PROGRESS_DISTANCE - (longdegree - shortdegree) / 2 - shortdegree + dipToPx(62), hintPaint);
        else
            canvas.drawBitmap(bitmap,centerX - bitmap.getWidth()/2, centerY - diameter/2 - progressWidth/2 - DEGREE_PROGRESS_DISTANCE - (longdegree-shortdegree)/2 - shortdegree + dipToPx(62), hintPaint);
        canvas.rotate(-currentTime, centerX, centerY);

        // This rotation is not undone, so the reference dots and tick marks below are drawn turned
        // by the drag angle, matching the label arcs that add rotate themselves.
        canvas.rotate(rotate, centerX, centerY);
        //参考系界面设置需要时显示信息
        if (needinfo) {
            // The dots are placed with getXY in unrotated coordinates, since the angles already
            // include rotate, so the canvas rotation is undone around the loop.
            mPaint.setColor(Color.parseColor("#FFFF0000"));
            canvas.rotate(-rotate, centerX, centerY);
            for (int j = 0; j < proportionList.size(); j++) {
                float dialY = centerY - diameter / 2 - progressWidth / 2 - DEGREE_PROGRESS_DISTANCE - longdegree + dipToPx(6);
                if (j == list.size() - 1) {
                    float degree;
                    degree = 360 - proportionList.get(j) + proportionList.get(0);
                    if (proportionList.get(0) > proportionList.get(j)) {
                        degree = proportionList.get(0) - proportionList.get(j);
                    }
                    float degress = (proportionList.get(j) + 90 + rotate + degree / 3) % 360;
                    Double[] xy = getXY(degress, canvas, list.get(j));
                    // A middle dot is drawn at the same point getPXColor samples, which lets the
                    // sampled spots be checked on screen.
                    canvas.drawText("·", Float.parseFloat("" + xy[0]), Float.parseFloat("" + xy[1]), mPaint);
                } else {
                    float degree;
                    degree = proportionList.get(j + 1) - proportionList.get(j);
                    if (degree < 0) {
                        if (proportionList.get(j) > proportionList.get(j + 1)) {
                            degree = 360 - proportionList.get(j) + proportionList.get(j + 1);
                        } else {
                            degree = 360 - proportionList.get(j + 1) + proportionList.get(j);
                        }
                    }
                    float degress = (proportionList.get(j) + 90 + rotate + degree / 3) % 360;
                    Double[] xy = getXY(degress, canvas, list.get(j));
                    canvas.drawText("·", Float.parseFloat("" + xy[0]), Float.parseFloat("" + xy[1]), mPaint);
                }
            }
            canvas.rotate(rotate, centerX, centerY);
        }
        // 绘制刻度线
        if (isNeedDial) {
            // Steps a full turn one degree at a time and draws a tick at the top whenever the step
            // equals a boundary. The 360 single-degree rotations add up to a full turn, leaving
            // the canvas where it started. A boundary only gets a tick if it is a whole number of
            // degrees.
            for (int i = 0; i < 360; i++) {
                for (int j = 0; j < proportionList.size(); j++) {
                    if (i == proportionList.get(j)?true:false) {
                        degreePaint.setStrokeWidth(dipToPx(2));
                        float topY = centerY - diameter / 2 - progressWidth / 2 - DEGREE_PROGRESS_DISTANCE + dipToPx(17);
                        float bottomY = centerY - diameter / 2 - progressWidth / 2 - DEGREE_PROGRESS_DISTANCE - longdegree + dipToPx(6);
                        degreePaint.setColor(Color.parseColor("#ffa37f"));
                        canvas.drawLine(centerX, topY, centerX, bottomY, degreePaint);
                    }
                }
                canvas.rotate(1, centerX, centerY);
            }
        }
    }

    /**
     * Shorter names get larger text in dp: 0 or 1 characters give 50, 3 give (50 / 3) × 2 = 32,
     * and 4 give 24; the integer division rounds down first.
     */
    private int getCenDipTextSize(String cropName)
    {
        int dipTextSize = 50;
        if(cropName.length()!=0 && cropName.length()!=1)
        {
            int length = 50 / cropName.length();
            dipTextSize = length*2;
        }
        return dipTextSize;
    }

    StringBuffer newStr = new StringBuffer("");
    /**
     * bgRect.top is less than bgRect.bottom, so R is negative, with magnitude diameter/2 minus 2
     * dp. With the +90 that callers add, an angle a measured clockwise from top lands near (cx +
     * |R| sin a, cy − |R| cos a), the frame the ticks use. 3.14 stands in for pi, and the result
     * is nudged left and down by 3 dp.
     */
    public Double[] getXY(float degress, Canvas canvas, String index) {
        float R = (bgRect.top - bgRect.bottom - DEFAULT_INFO_LINE_HEIGHT) / 2 + dipToPx(2);//半径
        Double x, y;
        x = (Double) (centerX + R * Math.cos(degress * 3.14 / 180) - dipToPx(3));
        y = (Double) (centerY + R * Math.sin(degress * 3.14 / 180) + dipToPx(3));
        return new Double[]{x, y};
    }


    /**
     * 存放 当前角度是多少
     */
    private float lastAngle;
    /**
     * Index of the sector under the pointer from the last lookup, or −1 when none matched.
     */
    int indexPoint = -1;
    /**
     * The sector index before the latest lookup; setCurrentValues and reset copy it back into
     * indexPoint.
     */
    int jilvIndexPoint = -1;

    /**
     * Screen offsets of this view; onTouchEvent subtracts them from raw coordinates to get
     * view-local points.
     */
    public void initLeft(int top,int left,int scrool)
    {
        myTop=top;
        myLeft=left;
        myScrollTop=scrool;
    }

    /*********************关于手势的业务*/

    private float lastX = 0;
    private float lastY = 0;
    private float rotate_degrees = 0;
    private float rotate_degrees1 = 0;
    private float rotate_degrees2 = 0;
    /**
     * Drag angle accumulated over finished gestures, kept in [0, 360); each move adds the current
     * gesture's angle change to it.
     */
    private float hasrotate_degrees = 0;
    /**
     * The drag rotation in degrees applied to labels, dots and ticks, always in [0, 360) after a
     * move.
     */
    private float rotate = 0;
    /**
     * rotate as it was at the last release; getArrowName compares the two to tell whether anything
     * turned.
     */
    private float lastTimeRotate = 0;
    float move_x, move_y;
    /**
     * Callbacks fired from this view: getColorList after colour sampling, cenClick and unitClick
     * on taps, changeCrop and changeCropDay when the sector under the pointer changes, and back
     * from reset.
     */
    public interface CropChangeInterface {
         void getColorList(List <ColorListModel> colorList);
        public void unitClick(String unitText);
        public void cenClick(String cenText);
        public void changeCrop(String cropName);
        public void changeCropDay(String cropChangeName, String cropCurrentName, float dayCount, int indexPoint, int lastTimePoint);
        public void back(String cropDefaultName);
    }
    private CropChangeInterface myCropChange;

    public void setCropChangeInterface(CropChangeInterface myCropChange) {
        this.myCropChange = myCropChange;
    }

    public float myLeft=0;
    public float myTop=0;
    int myScrollTop=0;
    /**
     * Rolls rotate and the accumulated drag back to lastTimeRotate, which is set on release, and
     * on the first move while it is 0, then redraws.
     */
    public void backRotate()
    {
        rotate=lastTimeRotate;
        hasrotate_degrees=lastTimeRotate;
        invalidate();
    }
    /**
     * Zeroes the rotation and animation state, restores the previous sector name and index, and
     * reports the name of the restored index through back when a listener is set.
     */
    public void reset()
    {
        rotate = 0;
        lastTimeRotate = 0;
        hasrotate_degrees = 0;
        lastAngle = 0;
        curValues = 0;
        pointAngle=0;
        rotateList.clear();

        if(pointValue<=0)
        {
            pointValue=0;
        }

        // The previous name only replaces the current one when a change has been recorded since
        // start-up.
        if (!"".equals(lsetCropName)) {
            cropName = lsetCropName;
        }
        if (null != myCropChange) {

            // Reports the saved index only if it is valid; an index of −1 skips the callback.
            if(jilvIndexPoint!=-1)
            {
                indexPoint=jilvIndexPoint;
            }

            if (-1 != indexPoint) {
                String myCropName = list.get(indexPoint);
                myCropChange.back(myCropName);
            }
        }
        invalidate();
    };
    /**
     * Turns a one-finger drag into a rotation. DOWN records the start angle, MOVE adds the angle
     * swept since then to the accumulated drag, and UP resolves the sector under the pointer and
     * detects short taps on the centre or unit text. Always returns true, so this view keeps the
     * whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            getParent().requestDisallowInterceptTouchEvent(true);
        //坐标一致性
        float xxxx = event.getX();
        float yyyy = event.getY();
        if(event.getRawX()>myLeft)
        {
            xxxx=event.getRawX()-myLeft;
        }
        if(event.getRawY()>myTop)
        {
            yyyy=event.getRawY()-myTop-myScrollTop;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point uses the same raw-to-local conversion as moves, so the first
                // angle and later ones share a frame.
                lastX = event.getRawX();
                if(event.getRawX()>myLeft)
                {
                    lastX=event.getRawX()-myLeft;
                }
                lastY = event.getRawY();
                if(event.getRawY()>myTop)
                {
                    lastY=event.getRawY()-myTop-myScrollTop;
                }
                rotateList.clear();
                // Start angle of this gesture; moves are measured as a difference from it.
                rotate_degrees1 = degree(lastX, lastY);
                rotate_degrees2 = rotate_degrees1;
                clickTime=System.currentTimeMillis();
                // A touch more than half the view height from the centre lets the parent take over
                // the gesture again.
                if (getDistance(lastX, lastY, centerX, centerY) <= getHeight() / 2.0f) { // 小于或等于半径，说明在圆内
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {    // 大于半径
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // getArrowName does not change cropName; the field is only swapped below, after
                // comparing, so the old name can be kept in lsetCropName.
                String varCropName = getArrowName();
                if (!"".equals(varCropName)) {
                    if (!cropName.equals(varCropName)) {
                        lsetCropName = cropName;
                        cropName = varCropName;
                        if (null != myCropChange) {
                            cenText=cropName;
                            myCropChange.changeCrop(cropName);

                            getPXColor();
                            invalidate();
                        }
                    }
                }

                // rotate_degrees2 holds the angle from the last ACTION_MOVE, or the down angle
                // when there was no move.
                hasrotate_degrees += rotate_degrees2 - rotate_degrees1;
                // Java remainder keeps the sign, so −30 becomes −30 and then 330 after adding 360.
                if ((hasrotate_degrees %= 360) < 0) {
                    hasrotate_degrees += 360;
                }

                // The hit boxes store the larger x in left and the smaller in right; the tests
                // below check that x lies between right and left.
                RectF cenRect = new RectF();
                RectF UnitRect = new RectF();
                cenRect.left= centerX+cenTextWidth/2;
                cenRect.right= centerX-cenTextWidth/2;
                cenRect.bottom= centerY + textSize / 3+cenTextHeight/2;
                cenRect.top= centerY + textSize / 3-cenTextHeight/2;

                //坐标一致性
                move_x = event.getRawX();
                if(event.getRawX()>myLeft)
                {
                    move_x=event.getRawX()-myLeft;
                }
                move_y = event.getRawY();
                if(event.getRawY()>myTop)
                {
                    // Unlike the down and move paths, y keeps the raw value here, and both offsets
                    // are then subtracted in every case.
                    move_y=event.getRawY();
                }
                move_y =move_y-myScrollTop-myTop;

                // A release counts as a tap only within one second of the press; the centre and
                // unit boxes are tested separately, so one tap can fire both callbacks.
                if(System.currentTimeMillis()-clickTime<=1000) {
                    float cenTop = cenRect.top;
                    float cenBottom = cenRect.bottom;
                    if (move_x > cenRect.right && move_x < cenRect.left) {
                        if (move_y > cenTop && move_y < cenBottom) {
                            if(null!=this.myCropChange)
                            myCropChange.cenClick(cenText);
                        }
                    }

                    UnitRect.left= centerX+UnitWidth/2;
                    UnitRect.right= centerX-UnitWidth/2;
                    UnitRect.bottom= centerY+3*textSize/3+UnitHeight/2;
                    UnitRect.top= centerY+3*textSize/3-UnitHeight/2;
                    // The unit box follows the bands used for drawing the unit text in onDraw,
                    // with a third of textSize added above and below.
                    if(currentTime<=270 && currentTime>=90) {
                        if(currentTime>=90 && currentTime<=135) {
                            UnitRect.left = centerX + UnitWidth / 2;
                            UnitRect.right = centerX - UnitWidth / 2;
                            UnitRect.bottom = centerY + 3 * textSize / 3 + UnitHeight / 2 + textSize/3;
                            UnitRect.top = centerY + 3 * textSize / 3 - UnitHeight / 2 - textSize/3;
                        }
                        else if(currentTime>=225 && currentTime<=265) {
                            UnitRect.left = centerX + UnitWidth / 2;
                            UnitRect.right = centerX - UnitWidth / 2;
                            UnitRect.bottom = centerY + 3 * textSize / 3 + UnitHeight / 2 + textSize/3;
                            UnitRect.top = centerY + 3 * textSize / 3 - UnitHeight / 2 - textSize/3;
                        }
                        else
                        {
                            UnitRect.left = centerX + UnitWidth / 2;
                            UnitRect.right = centerX - UnitWidth / 2;
                            UnitRect.bottom = centerY + 3 * textSize  / 3 +textSize / 3 + UnitHeight / 2 + textSize/3;
                            UnitRect.top = centerY + 3 * textSize  / 3 +textSize / 3- UnitHeight / 2 - textSize/3;
                        }
                    }
                    else
                    {
                        UnitRect.left = centerX + UnitWidth / 2;
                        UnitRect.right = centerX - UnitWidth / 2;
                        UnitRect.bottom = centerY + 3 * textSize  / 3 + UnitHeight / 2 + textSize/3;
                        UnitRect.top = centerY + 3 * textSize  / 3 - UnitHeight / 2 - textSize/3;
                    }
                    if (move_x > UnitRect.right && move_x < UnitRect.left) {
                        // The vertical test is widened by 100 px above and 150 px below the unit
                        // box, to give a larger tap target.
                        if (move_y > UnitRect.top-100 && move_y < UnitRect.bottom+150) {
                            if(null!=this.myCropChange)
                            myCropChange.unitClick(hintString);
                        }
                    }
                }

                // Saved after the sector lookup above, so the next release compares against this
                // gesture's final angle.
                lastTimeRotate = rotate;
                break;
            case MotionEvent.ACTION_MOVE:
                move_x = xxxx;
                move_y = yyyy;

                // Example: accumulated 350°, start angle 10° and current angle 40° give 380, which
                // the remainder below brings to 20°.
                rotate_degrees2 = degree(move_x, move_y);
                rotate_degrees = hasrotate_degrees + (rotate_degrees2 - rotate_degrees1);

                //超过360要校正成360误差范围之内的值，例如：370度就要校正为10度，-10度就要校正为350度

                if ((rotate_degrees %= 360) < 0) { // 360取余来校正值,余不一定为负数,如果余为负数加上360
                    rotate_degrees += 360;
                }
                // Each move is logged so getListRotate can rebuild the net signed drag across the
                // 0/360 wrap.
                rotate = rotate_degrees;
                //记录每次取到的旋转角度值
                rotateList.add(  rotate );
                // A zero baseline is replaced on the first move, so an untouched view is not
                // treated as turned.
                if(0==lastTimeRotate)
                {
                    lastTimeRotate=rotate;
                }

                invalidate();
                break;
        }
        return true;
    }
    /**
     * Normalised rotate value per move event of the current gesture; cleared on press, reset and
     * setCurrentValues.
     */
    private List<Float> rotateList = new ArrayList<>();
    //算出来特定的差值
    public float getListRotate()
    {
        // Sums the steps between logged angles, treating any step larger than 180° as a wrap
        // across 0. Example: 350 to 10 adds +20, and 10 to 350 adds −20. The Java remainder keeps
        // the sign, so −400 returns −40.
        float allDegree = 0;
        for(int k=0;k<rotateList.size();k++) {
            if(k!=rotateList.size()-1) {
                float degree = rotateList.get(k + 1) - rotateList.get(k);
                if(Math.abs(degree)>180)
                {
                    if(rotateList.get(k + 1) > rotateList.get(k))
                    {
                        allDegree -= (360-rotateList.get(k + 1))+rotateList.get(k);
                    }
                    else {
                        allDegree += (360-rotateList.get(k )+rotateList.get(k+1));
                    }
                }
                else {
                    allDegree += rotateList.get(k + 1) - rotateList.get(k);
                }
            }
        }

        return allDegree%360;
    }

    /**
     * Looks up the sector under the pointer, returning its name or an empty string. The local
     * cropName shadows the field, so this.cropName in the callback is the name before the change.
     * Any exception raised inside leaves the empty result.
     */
    private String getArrowName() {
        String cropName = "";
        try {
            // Looks up again only on the very first use or after the rotation has changed since
            // the last release.
            if ((lastTimeRotate==0 && rotate==0) ||(lastTimeRotate != rotate)) {//参考系名字
                jilvIndexPoint=indexPoint;
                indexPoint = getArrowIndex();
                if (-1 != indexPoint) {
                    cropName = list.get(indexPoint);
                    float moveDegrees = getDayCount(indexPoint);
                    if (null != myCropChange) {
                        // The listener gets the previous and new names, the offset from
                        // getDayCount, and the new and previous indices, then the colours are
                        // sampled again.
                        myCropChange.changeCropDay(this.cropName, cropName, moveDegrees, indexPoint,jilvIndexPoint);
                        getPXColor();
                    }

                }else {

                    Log.e("dxq","-1-1-1");
                }
            }
        } catch (Exception e) {

        }
        return cropName;
    }

    /**
     * The pointer is fixed at currentTime while the labels turn by rotate, so the pointer sits at
     * currentTime − rotate on the label circle. Example: currentTime 100 with rotate 40 gives 60,
     * and with rotate 130 gives 330 after adding 360.
     */
    private int getArrowIndex() {
        float newRotate = 0;
        //参考系箭头头线偏转角度
        newRotate = rotate;
        /**
         * 观察指针位置跟旋转指针位置不等，利用差值保证观察指针位置
         */
        if (newRotate > currentTime) {
            newRotate = currentTime - newRotate + 360.f;
        } else {
            newRotate = currentTime - newRotate;
        }
        float moveDegrees = rotate - lastTimeRotate;
        /**
         * 观察指针位置的节气名称及索引
         */
        int index = -1;
        //按照角度来遍历获取索引
        for (int n = 0; n < proportionList.size(); n++) {
            // Boundaries are inclusive at both ends, so an angle on a boundary matches two sectors
            // and the later index wins.
            if (n != proportionList.size() - 1) {
                if (newRotate >= proportionList.get(n) && newRotate <= proportionList.get(n + 1)) {
                    index = n;
                }
            } else {
                // A last sector whose end (entry 0) is larger than its start is a plain interval;
                // otherwise it wraps through 0 and either test is enough.
                if (proportionList.get(0) > proportionList.get(n)) {
                    if (newRotate >= proportionList.get(n) && newRotate <= proportionList.get(0)) {
                        index = n;
                    }
                } else {
                    if (newRotate >= proportionList.get(n) || newRotate <= proportionList.get(0)) {
                        index = n;
                    }
                }
            }
        }

        return index;
    }



    /**
     * Computes a signed angle offset for the sector found. If the pointer is still in the sector
     * named by cropName, it uses the net drag; otherwise it adds the shifted rotation to the
     * sector boundary on the side the drag moved towards. The result is finally reduced to within
     * the span of the pointer's sector.
     */
    private float getDayCount(int indexCrop)
    {
        float dayCount = 0;
        int arrowIndex = getArrowIndex();
        if(-1!=indexCrop)
        {
            String varCropName = list.get(indexCrop);
            // Equal names mean the pointer is still in the sector from before this release,
            // because the caller has not updated the cropName field yet.
            if(varCropName.equals(cropName))
            {
                dayCount=getListRotate();
                // Folds the net drag into (−180, 180) by magnitude: 200 becomes 160 and −200
                // becomes −160.
                if(dayCount>=180)
                {
                    dayCount=360-dayCount;
                }
                if(dayCount<=-180)
                {
                    dayCount=-(360+dayCount);
                }
            }
            else {
                float moveRotate = getListRotate();
                // Both rotations are taken relative to currentTime, so the result lines up with
                // the pointer position that getArrowIndex uses.
                float myRotate = rotate - currentTime;
                float myLastRotate =lastTimeRotate-currentTime;
                if(-1!=arrowIndex)
                {
                    if(moveRotate>=0) {
                        if(arrowIndex!=proportionList.size()-1) {
                            // Example for a forward drag: next boundary 60, rotate 130 and
                            // currentTime 100 give 60 + 30 = 90 before the final reductions.
                            dayCount = proportionList.get(arrowIndex + 1) + myRotate;
                        }
                        else
                        {
                            dayCount = (moveRotate - (myLastRotate-lastTimeRotate))%360;
                            if(dayCount>getListRotate())
                            {
                                dayCount=360-dayCount;
                            }
                        }
                    }
                    else
                    {
                        if(arrowIndex!=proportionList.size()-1) {
                            dayCount = proportionList.get(arrowIndex) + myRotate;
                        }
                        else
                        {
                            dayCount = (myLastRotate-lastTimeRotate+moveRotate)%360;
                            if(Math.abs(dayCount)>getListRotate())
                            {
                                dayCount=-(360+dayCount);
                            }
                            if(dayCount<-180)
                            {
                                dayCount=-(360+dayCount);
                            }
                        }
                    }
                }
            }
        }

        // The remainder keeps the sign, so a backward offset stays negative.
        dayCount = dayCount % 360;
        float indexRange = 0;
        // The span is computed the same way as in onDraw: boundaries 350 and 10 on the last sector
        // give 20°.
        if(arrowIndex==proportionList.size()-1)
        {
            if(proportionList.get(0)>proportionList.get(proportionList.size()-1))
            {
                indexRange = proportionList.get(0)-proportionList.get(proportionList.size()-1);
            }
            else {
                indexRange = (360-proportionList.get(proportionList.size()-1))+proportionList.get(0);
            }
        }
        else {
            indexRange = proportionList.get(arrowIndex+1)-proportionList.get(arrowIndex);
        }

        // Offsets larger than the span are folded into it: 40 in a 15° sector becomes 10.
        if(Math.abs(dayCount)>indexRange)
        {
            dayCount=dayCount%indexRange;
        }
        return dayCount;
    }

    /**
     * For any sector but the last, the span factor cancels, so the result is simply newRotate −
     * lastTimeRotate. For the last sector, both angles are first shifted by the day of year plus
     * 90 and wrapped to [0, 360) before subtracting.
     */
    private float getSameRange(int indexPoint,float newRotate,float lastTimeRotate)
    {
        float moveDegrees=0;
        if (indexPoint != proportionList.size() - 1) {
            float degree = proportionList.get(indexPoint+1) - proportionList.get(indexPoint);
            float moveD = newRotate - lastTimeRotate;
            float scalar = moveD/degree;
            moveDegrees = degree * scalar;
        } else {
            float newNewRotate = (getDayed()+newRotate+90)% 360;
            float newLastTimeRotate = (getDayed()+lastTimeRotate+90)%360;
            moveDegrees = newNewRotate - newLastTimeRotate;
        }
        return moveDegrees;
    }


    /**
     * 圆心到触点的距离，也就是半径
     */
    private float getDistance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        //勾股定理 a2+b2=c2  求距离，也就是c2 = a2+b2开平方，所以return的是两数平方和的平方根
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * Copies of centerX and centerY set in initView; degree() measures touch angles from them.
     */
    private float center_X, center_Y;

    /**
     * 触点与圆心的连线的角度
     */
    public float degree(float x, float y) {
        // Angle of the point around the centre in [0, 360), starting from the positive x axis and
        // turning clockwise on screen, since y grows downward. Example: offsets (10, 10) give 45°,
        // (−10, 5) give 90 + atan(2) ≈ 153.4°; the centre itself gives 0.
        float deta_X, deta_Y;
        float degree = 0; // 旋转角度

        // center_X and center_Y are set to centerX/centerY in initView, so they match the
        // drawing centre.
        deta_X = (x) - center_X; //整个view的坐标系的圆心X坐标
        deta_Y = y - center_Y;//整个view的坐标系的圆心Y坐标

        // Points on an axis are returned directly, which also keeps the quadrant code below from
        // dividing by zero.
        if (deta_X == 0 && deta_Y != 0) { // 点在Y轴上
            if (deta_Y > 0) {
                degree = 90;
            } else {
                degree = 270;
            }
            return degree;
        }

        if (deta_Y == 0 && deta_X != 0) { // 点在X轴上
            if (deta_X > 0) {
                degree = 0;
            } else {
                degree = 180;
            }
            return degree;
        }

        if (deta_X > 0 && deta_Y > 0) { // 点在第一象限
            // deta_X不能为0
            double tan = Math.abs(deta_Y / deta_X);
            degree = (float) Math.toDegrees(Math.atan(tan));
        } else if (deta_X < 0 && deta_Y > 0) { // 点在第二象限
            // deta_Y不能为0
            double tan = Math.abs(deta_X / deta_Y);
            // In the second and fourth quadrants the tangent is taken as |x/y|, measuring from the
            // y axis, which is why 90 and 270 are added rather than 180 minus the angle.
            degree = 90 + (float) Math.toDegrees(Math.atan(tan));
        } else if (deta_X < 0 && deta_Y < 0) { // 点在第三象限
            // deta_X不能为0
            double tan = Math.abs(deta_Y / deta_X);
            degree = 180 + (float) Math.toDegrees(Math.atan(tan));
        } else if (deta_X > 0 && deta_Y < 0) { // 点在第四象限
            // deta_Y不能为0
            double tan = Math.abs(deta_X / deta_Y);
            degree = 270 + (float) Math.toDegrees(Math.atan(tan));
        }
        return degree;
    }
}
