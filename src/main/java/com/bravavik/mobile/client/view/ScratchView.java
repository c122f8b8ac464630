/*
 * A scratch-card TextView. beginRubbler paints a cover image into an offscreen bitmap sized from
 * the layout params. Each finger stroke is drawn into that bitmap with a DST_OUT paint, which
 * erases cover pixels so the text underneath shows. onTouchEvent builds the stroke path, reports
 * the scratch to the server once on the first down unless trace is "0", and counts the distinct x
 * and y coordinates crossed while moving. Once enough has been covered, it shows one result dialog
 * chosen from the LotteryBean. Before beginRubbler is called, touches draw nothing.
 */
package com.bravavik.mobile.client.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.GroupBuyingIndexActivity;
import com.bravavik.mobile.client.activity.HuaWeiLotterySaveOrderActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.LotteryBean;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TuanService;

import java.util.ArrayList;
import java.util.List;

public class ScratchView extends TextView {
	//刮的内容
	private LotteryBean lb;
	//Path类
	private Path mPath;
	//画布
	private Canvas mCanvas;
	//画笔
	private Paint mPaint;
	private Bitmap mBitmap;
	/**
	 * Minimum movement in pixels along either axis before touchMove extends the path.
	 */
	private float TOUCH_TOLERANCE;
	/**
	 * Last point added to the path, used as the control point of the next curve.
	 */
	private float mX, mY;	
	private boolean isDraw=false;
	/**
	 * Distinct whole-pixel x and y values touched while moving; their sizes serve as a measure of
	 * how much has been scratched.
	 */
	List<Integer> listx = new ArrayList<Integer>();
	List<Integer> listy = new ArrayList<Integer>();
	/**
	 * Cleared once a result dialog is shown, so at most one dialog appears per view.
	 */
	private boolean DO_NOT=true;
	private String scratchId;
	private Context mContext;
	/**
	 * Cleared after the first server update, so the scratch is reported only once.
	 */
	private boolean flag=true;
	private String trace;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The pending path is drawn into the cover before the cover is drawn to the screen, so the
		// stroke in progress erases at once, not only on finger up.
		if(isDraw){
			mCanvas.drawPath(mPath, mPaint);//描画路径 的画笔
			canvas.drawBitmap(mBitmap, 0, 0, null);//原生位图             
		}

	}

	public ScratchView(Context context) {
		super(context);
	}
	public ScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ScratchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void beginRubbler(Bitmap bitmap,int paintStrokeWidth,float touchTolerance,String sratchId,LotteryBean lb,Activity sratchActivity,String trace){
		this.trace=trace;
		this.lb=lb;
	mContext=	sratchActivity;
		this.scratchId=sratchId;
		TOUCH_TOLERANCE=touchTolerance;
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);//前景色
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));//重点方法
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);//前景画笔方式为画笔
		mPaint.setStrokeJoin(Paint.Join.ROUND);//设置拐角为弧
		mPaint.setStrokeCap(Paint.Cap.ROUND);//设置末端为圆弧
		mPaint.setStrokeWidth(paintStrokeWidth);
		mPath = new Path();
		// Sizes come from the layout params, so those must be exact pixel values; the negative
		// MATCH_PARENT or WRAP_CONTENT constants make createBitmap throw.
		mBitmap = Bitmap.createBitmap(getLayoutParams().width, getLayoutParams().height, Bitmap.Config.ARGB_8888);//位图
		mCanvas = new Canvas(mBitmap);//画布
		Paint paint = new Paint();
		Bitmap abitmap= BitmapFactory.decodeResource(this.getResources(),R.drawable.scratch_cover);//加载原生位图
		Rect dst = new Rect();
		dst.left = 0;
		dst.top = 0;
		dst.right = mBitmap.getWidth() + 0;
		dst.bottom = mBitmap.getHeight() + 0;
		// A null source rectangle uses the whole cover image, which is scaled to fill the bitmap.
		mCanvas.drawBitmap(abitmap, null, dst, paint);
		isDraw=true;
	}
	//重写onTouchEvent事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( isDraw){
			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:{
				touchDown(event.getX(), event.getY());
				// A trace of "0" skips the report.
				if(!"0".equals(trace)&&flag){
					Log.d("URL", "jianshao");
					new AsyncTask<String, String, String>(){
						@Override
						protected String doInBackground(String... params) {
							// Runs off the UI thread; the result is discarded and the network
							// error callback does nothing.
							new TuanService().getUpdateScratch(scratchId, mContext, new APIService.NetExceptionCallBack(){
								@Override
								public void netExceptionCallback(int flag) {
								}
								
							});
							return null;
						}
						
					}.execute();
					flag=false;
				}
				invalidate();
				break;
			}

			case MotionEvent.ACTION_MOVE:{
				touchMove(event.getX(), event.getY());
				// Truncated to int, so nearby samples fall onto the same coordinate.
				final int x= (int) event.getX();//在控件上的x坐标
				final int y= (int) event.getY();//在控件上的y坐标
				if(DO_NOT){
					if(!listx.contains(x)){
						listx.add(x);
					}
					if(!listy.contains(y)){
						listy.add(y);
					}
					// Example: 60 distinct x values and 45 distinct y values sum to 105 and both
					// exceed 20, so the result shows. 90 x values with only 15 y values also sum
					// to 105 but still wait, so a flat horizontal swipe alone is not enough.
					if (listx.size() +listy.size() >=100 ) {
						if(listx.size() > 20 &&listy.size() > 20 ){
							Log.d("URL", ""+"".equals(lb.getActId()));
							// A non-empty activity id means a group-buy prize; the button opens
							// GroupBuyingIndexActivity with that id.
							if( !"".equals(lb.getActId())){
								 new AlertDialog.Builder(getContext()) 
								  .setTitle("中奖提示") 
								  .setMessage(lb.getSMARTNAME()) 
								  .setPositiveButton("立即购买", new DialogInterface.OnClickListener() { 
								  @Override 
								  public void onClick(DialogInterface dialog, int which) { 
									  Intent intent = new Intent(mContext,GroupBuyingIndexActivity.class); 
									  intent.putExtra("convenience_to", "true"); 
									  intent.putExtra("tuanFlag", "1");
									  intent.putExtra("bulkBuyId", lb.getActId());
					                  intent.putExtra("tuanFlag", "1");
					                  mContext.startActivity(intent);
								  } 
								  }).show(); //弹出alert对话框窗口显示
							}else if(lb.getSMARTNAME().contains("再接再厉")){
								 // When the name contains this phrase, the dialog shows a thanks
								 // message, and its button only closes the dialog.
								 new AlertDialog.Builder(getContext()) 
								  .setTitle("中奖提示") 
								  .setMessage("谢谢参与") 
								  .setPositiveButton("再次刮奖", new DialogInterface.OnClickListener() { 
								  @Override 
								  public void onClick(DialogInterface dialog, int which) { 
								  } 
								  }).show(); //弹出alert对话框窗口显示

							}else{
								// The first branch already handled every non-empty id, so this
								// test passes whenever it is reached; the button opens the order
								// activity with the awards id and a scratch marker.
								if( "".equals(lb.getActId())){
									new AlertDialog.Builder(getContext()) 
									.setTitle("中奖提示") 
									.setMessage(lb.getSMARTNAME()) 
									.setPositiveButton("立即领奖", new DialogInterface.OnClickListener() { 
										@Override 
										public void onClick(DialogInterface dialog, int which) { 
											Intent intent = new Intent(mContext,HuaWeiLotterySaveOrderActivity.class); 
											intent.putExtra("awardsId", lb.getAWARDSID()); 
											intent.putExtra("scratch", "scratch"); 
											mContext.startActivity(intent); 
										} 
									}).show(); //弹出alert对话框窗口显示
								}
							}
							// Stops counting coordinates, so the dialog is not shown again.
							DO_NOT=false;
						}
					}
				}
				Log.d("X+Y", listx.size()+"_____"+listy.size());
				invalidate();
				break;
			}
			case MotionEvent.ACTION_UP:{
				touchUp(event.getX(), event.getY());
				invalidate();
				break;
			}
			}
		}
		return true;
	}
		private void touchDown(float x, float y) {
			// Each down starts a fresh path; earlier strokes are already in the bitmap.
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}
		private void touchMove(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// A quadratic segment to the midpoint smooths the stroke: from a last point of
				// (10,10) with the finger at (20,30), the control point is (10,10) and the end is
				// (15,20).
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}
		private void touchUp(float x, float y) {
			mPath.lineTo(x, y);
			// Commits the finished stroke to the cover bitmap, then clears the path so onDraw does
			// not draw it again.
			mCanvas.drawPath(mPath, mPaint);
			mPath.reset();
		}
}
