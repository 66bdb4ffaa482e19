/*
 * Draws a training timeline: a dark rounded background, a yellow stepped power profile built from
 * the step list, a grey centre line and a translucent progress overlay that slides right one item
 * width per second. startProgress runs a Timer that posts message 0 to the handler each second.
 * handler0Event reports the second to the listener, posts message 1 for tips, redraws and advances
 * the counter. handler1Event fires tip changes whose start or end time equals that second. onDraw
 * draws only when hasFTP, which getItemBitmap sets on finding a power target, or FTP test mode is
 * on. The listener must be set before the timer starts, since the handler calls it directly.
 */
package com.daldemex.bls.dear.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalmeno.blslib.utils.HandleUtils;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.ui.activity.train.MyTrainBean;
import com.daldemex.bls.dear.utils.AccountUtils;
import com.daldemex.bls.dear.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 状态条
 */
@SuppressLint("DrawAllocation")
public class TrainTargetPaintViewForTrain extends View {
    private Resources resources;
    private int color1;
    private int color2;//颜色
    private RectF rectF;//矩形
    private Xfermode xfermode;
    private float corner;//圆角半径
    private boolean isCorner = true;//是否圆角
    private int color3;//颜色
    private int color4;//颜色
    /**
     * Pixel width of one second, computed once in onDraw as width / progressItemNum; for example a
     * 600 px view with duration 300 gives 2 px per second.
     */
    private float progressItemWidth = 0f;//进度项目宽度
    private int progressItemNum;//进度项目数量
    /**
     * Left offset of the progress overlay, set to -width on first draw so it starts fully off the
     * left edge; at second t it sits at -width + t * progressItemWidth, so with 600 px and
     * duration 300 the overlay's right edge is at x = 300 when t = 150.
     */
    private float progressStartPosition = 0f;//进度起始位置
    private float progressLineWidth;//进度线宽度
    /**
     * Elapsed seconds, advanced only by handler0Event and kept across pause and resume.
     */
    private int progressCurrentTime = 0;//进度当前时间
    private boolean isStartProgress;//开始进度
    private int duration;//时间段
    private List<MyTrainBean.StepBean> stepsBeanXList;//步骤BeanX清单
    private Timer timer;//计时器
    private TimerTask timerTask;//定时任务
    private TrainTargetListener trainTargetListener;//训练目标监听器
    /**
     * Makes only the very first start tick at once; the timer task clears it, so later resumes
     * wait one second before the first tick.
     */
    private boolean isFirst = true;
    private boolean isFTPTest=false;//是否为ftp测试
    /**
     * Set to true by getItemBitmap when a leading step has a non-negative target power, and never
     * cleared here.
     */
    private boolean hasFTP;
    private MyHandler myHandler = new MyHandler(this);

    /**
     * One progress item per unit of duration, so progressItemNum equals duration and each tick
     * moves the overlay by one item.
     */
    public TrainTargetPaintViewForTrain(Context context, int duration, List<MyTrainBean.StepBean> stepsBeanList) {
        super(context);
        this.resources = context.getResources();//返回与活动相关的资源
        this.duration = duration;
        this.stepsBeanXList = stepsBeanList;
        color1 = resources.getColor(R.color.colorFFD123);//通过资源Key获取颜色值
        color2 = resources.getColor(R.color.colorBlack);//通过资源Key获取颜色值

        rectF = new RectF(0, 0, 0, 0);//左上角顶点和定义的矩形的右下角顶点
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);//intersection求交的作用 dst_out去除交集

        corner = resources.getDimension(R.dimen.dp_8_750);

        color3 = resources.getColor(R.color.color335B45FF);
        color4 = resources.getColor(R.color.color5B45FF);
        progressLineWidth = resources.getDimension(R.dimen.dp_4_750);
        progressItemNum = duration;
        timer = new Timer();
    }

    /**
     * Same setup as the other code constructor, plus the corner flag; no Timer is created here,
     * and startProgress makes its own.
     */
    public TrainTargetPaintViewForTrain(Context context, int duration, List<MyTrainBean.StepBean> stepsBeanList, boolean isCorner) {
        super(context);
        this.resources = context.getResources();
        this.duration = duration;
        this.stepsBeanXList = stepsBeanList;
        color1 = resources.getColor(R.color.colorFFD123);
        color2 = resources.getColor(R.color.colorBlack);

        rectF = new RectF(0, 0, 0, 0);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);//intersection求交的作用 dst_out去除交集

        corner = resources.getDimension(R.dimen.dp_8_750);
        this.isCorner = isCorner;

        color3 = resources.getColor(R.color.color335B45FF);//通过资源Key获取颜色值
        color4 = resources.getColor(R.color.color5B45FF);//通过资源Key获取颜色值
        progressLineWidth = resources.getDimension(R.dimen.dp_4_750);
        progressItemNum = duration;
    }

    public TrainTargetPaintViewForTrain(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDrawFields(context);
    }

    public TrainTargetPaintViewForTrain(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawFields(context);
    }

    /**
     * Shared setup for the inflation constructors: an empty step list and the same colours, corner
     * radius and line width as the code constructors.
     */
    private void initDrawFields(Context context) {
        this.resources = context.getResources();
        this.stepsBeanXList = new ArrayList<>();
        color1 = resources.getColor(R.color.colorFFD123);
        color2 = resources.getColor(R.color.colorBlack);
        rectF = new RectF(0, 0, 0, 0);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        corner = resources.getDimension(R.dimen.dp_8_750);
        color3 = resources.getColor(R.color.color335B45FF);
        color4 = resources.getColor(R.color.color5B45FF);
        progressLineWidth = resources.getDimension(R.dimen.dp_4_750);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed lazily on the first draw, when getWidth() is known; a later change in size does
        // not recompute it.
        if (progressItemWidth == 0f) {
            progressItemWidth = (float) (getWidth() * 1.0 / progressItemNum);
        }
        if (progressStartPosition == 0f)
            progressStartPosition = -(getWidth());
        // All three layers are rebuilt as full-size ARGB_8888 bitmaps on every draw; getItemBitmap
        // also sets hasFTP, so the branch test below sees the result of this same pass.
        Bitmap bgBitmap = getBgBitmap(getWidth(), getHeight());
        Bitmap itemBitmap = getItemBitmap(getWidth(), getHeight());
        Bitmap progressBitmap = getProgressBitmap(getWidth(), getHeight());
        // With SRC_ATOP the profile keeps only the pixels that lie over the background, so rounded
        // corners clip it. The paint keeps that mode for the 2 px centre line and the progress
        // overlay too.
        if (hasFTP){
            setLayerType(View.LAYER_TYPE_HARDWARE, null);

            Paint pp = new Paint();
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(bgBitmap, 0, 0, pp);
            pp.setXfermode(xfermode);
            canvas.drawBitmap(itemBitmap, 0, 0, pp);
            pp.setColor(resources.getColor(R.color.colorB2B2B2));
            canvas.drawRect(0, getHeight() / 2 - 1, getWidth(), getHeight() / 2 + 1, pp);
            canvas.drawBitmap(progressBitmap, progressStartPosition + progressItemWidth * progressCurrentTime, 0, pp);
        }else if (isFTPTest){
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Paint pp = new Paint();
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(bgBitmap, 0, 0, pp);
            pp.setXfermode(xfermode);
            pp.setColor(resources.getColor(R.color.colorB2B2B2));
            canvas.drawRect(0, getHeight() / 2 - 1, getWidth(), getHeight() / 2 + 1, pp);

            canvas.drawBitmap(progressBitmap, progressStartPosition + progressItemWidth * progressCurrentTime, 0, pp);
        }
    }

    public boolean isStartProgress() {
        return isStartProgress;
    }

    public void setStartProgress(boolean startProgress) {
        isStartProgress = startProgress;
    }

    /**
     * Synchronized and guarded by isStartProgress, so repeated calls do not stack timers. A
     * cancelled Timer cannot be rescheduled, so a new Timer and task are always built.
     */
    public synchronized void startProgress() {
        if (isStartProgress()) return;
        setStartProgress(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread and only posts a message, so the counter
                // and invalidate run in the handler instead.
                myHandler.sendMessage(Message.obtain(myHandler, 0, 0));
                isFirst = false;
            }
        };
        // First tick at 0 ms on the first start, otherwise 1000 ms, then every 1000 ms.
        timer.schedule(timerTask, isFirst ? 0 : 1000, 1000);
    }

    /**
     * Cancels the timer but keeps progressCurrentTime, so a later startProgress continues from the
     * same second.
     */
    public void pauseProgress() {
        if (!isStartProgress()) return;
        setStartProgress(false);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Unlike pauseProgress, this does not clear isStartProgress, so startProgress returns early
     * until setStartProgress(false) is called.
     */
    public void stopProgress() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public boolean isFTPTest() {
        return isFTPTest;
    }

    public void setFTPTest(boolean FTPTest) {
        isFTPTest = FTPTest;
    }

    public void setTrainTargetListener(TrainTargetListener trainTargetListener) {
        this.trainTargetListener = trainTargetListener;
    }

    /**
     * onTraining gets the elapsed second; onTipsChange gets the tip text with true to show it, or
     * an empty string with false to hide it.
     */
    public interface TrainTargetListener {
        void onTraining(int timeTemp);

        void onTipsChange(String s, boolean b);

    }


    /**
     * Handles the timer's message 0 in handler0Event and its own message 1 in handler1Event, so
     * tip checks see the same second that onTraining just reported.
     */
    private static class MyHandler extends HandleUtils<TrainTargetPaintViewForTrain> {
        public MyHandler(TrainTargetPaintViewForTrain trainTargetPaintViewForTrain) {
            super(trainTargetPaintViewForTrain);
        }


        @Override
        public void handler0Event(TrainTargetPaintViewForTrain view, Message msg) {
            super.handler0Event(view, msg);
            //这里是计时器  每次加一
            if (view.progressCurrentTime <= view.duration) {
                view.trainTargetListener.onTraining(view.progressCurrentTime);
                // The second is sent boxed in obj before the increment below; handler1Event
                // unboxes it.
                view.myHandler.sendMessage(Message.obtain(view.myHandler, 1, view.progressCurrentTime));
                view.invalidate();
                view.progressCurrentTime++;
            }

        }

        @Override
        public void handler1Event(TrainTargetPaintViewForTrain view, Message msg) {
            super.handler1Event(view, msg);
            //这里是文案
            int timeTemp = (int) msg.obj;


            // Scans the tips of every step, not just the current one, so tip times act as absolute
            // seconds on the whole timeline. When a tip's start and end are equal, only the start
            // branch fires.
            int size = view.stepsBeanXList.size();
            for (int i = 0; i < size; i++) {
                MyTrainBean.StepBean stepBean = view.stepsBeanXList.get(i);
                List<MyTrainBean.StepBean.TipsBean> tipsBeans = stepBean.getTips();
                if (tipsBeans != null) {
                    if (tipsBeans.size() > 0) {
                        int size1 = tipsBeans.size();
                        for (int j = 0; j < size1; j++) {
                            if (timeTemp == tipsBeans.get(j).getStartTipTime()) {
                                view.trainTargetListener.onTipsChange(tipsBeans.get(j).getTip(), true);
                            } else if (timeTemp == tipsBeans.get(j).getEndTipTime()) {
                                view.trainTargetListener.onTipsChange("", false);
                            }
                        }
                    }
                }


            }
        }
    }


    /**
     * Also sizes the shared rectF to the full view; getProgressBitmap sizes it the same way.
     */
    private Bitmap getBgBitmap(int width, int height) {
        rectF.right = width;
        rectF.bottom = height;
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(outBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color2);//画笔颜色
        if (isCorner) {
            mCanvas.drawRoundRect(rectF, corner, corner, mPaint);//圆角矩形
        } else
            mCanvas.drawRoundRect(rectF, 0, 0, mPaint);
        return outBitmap;
    }

    /**
     * Builds a closed path from the bottom-left corner with one horizontal run per leading step of
     * duration type 0, stopping at the first step of another type. 200% of FTP maps to the top
     * edge; for example at height 100 a 100% target puts the run at y = 50. A step of 60 out of a
     * duration of 300 on a 600 px view spans 120 px. The last level runs on to the right edge,
     * then down, and the path closes.
     */
    private Bitmap getItemBitmap(int width, int height) {
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(outBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color1);//画笔颜色
        double y = height;
        double nextY = y;
        float startX = 0f;
        Path path = new Path();//路径

        path.moveTo(0, (float) y);
        for (MyTrainBean.StepBean stepBean : stepsBeanXList) {
            if (stepBean.getDuration().getType() == 0) {
                MyTrainBean.StepBean.TargetBean targetBean = stepBean.getTargetPower();
                if (targetBean != null&&targetBean.getValue()>=0) {//功率类型  百分比还是绝对值
                    hasFTP =true;
                    if (targetBean.getPowerType() == 0) {//百分比
                        nextY = y - (targetBean.getValue() * 1.0 / 200) * y;
                    } else {//实际功率，按ftp换算为百分比
                        // Absolute power becomes a whole percent of the user's FTP; for example
                        // 250 with an FTP of 200 gives 125, so nextY = y - 0.625 * y.
                        double value = targetBean.getValue() * 100.0 / AccountUtils.getUserInfo_Ftp();
                        String valueStr = ConvertUtil.convertNum(value, 0, ConvertUtil.ChildConvertUtil.ConvertNumType.round);
                        int percent = Integer.parseInt(valueStr);
                        nextY = y - (percent * 1.0 / 200) * y;
                    }
                } else nextY = y;//无设定功率，不画区间
                path.lineTo(startX, (float) nextY);
                startX += ((double) stepBean.getDuration().getValue() / duration * width);
                path.lineTo(startX, (float) nextY);
            } else break;
        }
        path.lineTo(width, (float) nextY);
        path.lineTo(width, height);
        path.close();//封闭
        mCanvas.drawPath(path, mPaint);//使用path画路径

        return outBitmap;
    }

    /**
     * A translucent full-size fill with a solid strip progressLineWidth wide on its right edge.
     * Once shifted in onDraw, the strip marks the current second.
     */
    private Bitmap getProgressBitmap(int width, int height) {
        Bitmap outBitmap;
        rectF.right = width;
        rectF.bottom = height;
        outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(outBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color3);//画笔颜色
        mCanvas.drawRoundRect(rectF, 0, 0, mPaint);
        mPaint.setColor(color4);//画笔颜色
        mCanvas.drawRect(width - progressLineWidth, 0, width, height, mPaint);
        return outBitmap;
    }
}
