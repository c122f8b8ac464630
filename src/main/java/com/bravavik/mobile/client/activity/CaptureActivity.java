package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.qrcode.zxing.camera.CameraManager;
import com.bravavik.mobile.client.qrcode.zxing.view.ViewfinderResultCallback;
import com.bravavik.mobile.client.qrcode.zxing.view.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：结果存入偏好 qrCode(网页在返回时取得)，并以结果码 99、extra "code" 交回调用方
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		View.OnClickListener {
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists. The surface can outlive a pause, and then
	 * surfaceCreated does not fire again on resume.
	 */
	private boolean hasSurface;
	private final MultiFormatReader reader = new MultiFormatReader();
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Decode results come back here on the main thread, since views and finish must run there.
	 */
	private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A failed frame asks for the next one, so scanning loops until a code is found or the
			// page pauses.
			if (msg.what == R.id.decode_succeeded) {
				handleDecode((Result) msg.obj);
			} else if (msg.what == R.id.decode_failed) {
				requestFrame();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		// The camera manager must be set up before any CameraManager.get() call in onResume.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		findViewById(R.id.button_back).setOnClickListener(this);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Possible result points are passed to the viewfinder so it can draw them while scanning.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(viewfinderView));
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh decode thread is made on every resume, because onPause quits the old one.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// arg1 and arg2 are read as the frame's width and height.
				Result result = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				resultHandler.obtainMessage(result != null ? R.id.decode_succeeded : R.id.decode_failed,
						result).sendToTarget();
			}
		};
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// If the surface survived the pause, no callback will come, so the camera is opened now.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The preview is stopped and the driver closed before the thread quits, so no more frames
		// are queued for it.
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
		decodeThread.quit();
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (IOException | RuntimeException e) {
			// An open failure ends the page instead of showing a dead preview.
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		CameraManager.get().startPreview();
		requestFrame();
	}

	private void requestFrame() {
		// Each request delivers a single frame to the decode handler.
		CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
	}

	/** 在整帧亮度数据中查找条码，找不到时返回 null */
	private Result decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				0, 0, width, height, false);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			// The reader keeps state between calls to decodeWithState, so it is reset after every
			// frame.
			reader.reset();
		}
	}

	void handleDecode(Result result) {
		String text = result.getText();
		PreferenceManager.getInstance(this).setQrCode(text);
		Intent data = new Intent();
		data.putExtra("code", text);
		// "code" and "result" carry the same text for callers reading either key.
		data.putExtra("result", text);
		// Result code 99 marks a successful scan; the text is also saved to preferences before
		// returning.
		setResult(99, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice when onResume has already done it.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next resume must then wait for surfaceCreated.
		hasSurface = false;
	}
}
