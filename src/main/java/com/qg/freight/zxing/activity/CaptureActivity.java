/*
 * Scans barcodes from the camera preview. Preview starts only once both the camera, opened in
 * onResume, and the surface, from surfaceCreated, exist, whichever comes last; onPause releases
 * the camera. Each preview frame is decoded in full, and a text not yet in mScanList is added and
 * passed to onScanResult, which by default returns it and closes.
 */
package com.qg.freight.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 摄像头扫码界面：解码相机预览帧中的条码，把结果放在 "result" 中返回。
 * 连续扫码的界面继承它，重写 onScanResult 把每个新码交给打开它的界面。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera;
	private SurfaceHolder mHolder;
	private final MultiFormatReader mReader = new MultiFormatReader();
	/** 本次已扫到的码 */
	protected final ArrayList<String> mScanList = new ArrayList<String>();
	protected TextView mStatusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		SurfaceView surface = new SurfaceView(this);
		surface.getHolder().addCallback(this);
		layout.addView(surface);
		mStatusText = new TextView(this);
		mStatusText.setTextSize(18);
		mStatusText.setTextColor(Color.WHITE);
		mStatusText.setBackgroundColor(0x99000000);
		mStatusText.setText("将条码放入框内，即可自动扫描");
		layout.addView(mStatusText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCamera = Camera.open();
			mCamera.setPreviewCallback(this);
			startPreview();
		} catch (RuntimeException e) {
			mStatusText.setText("打开摄像头失败");
		}
	}

	@Override
	protected void onPause() {
		if (mCamera != null) {
			// Clearing the callback before release stops frames from arriving for a released
			// camera, and the null makes startPreview skip.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		if (mCamera != null && mHolder != null) {
			try {
				mCamera.setPreviewDisplay(mHolder);
				mCamera.startPreview();
			} catch (IOException e) {
				mStatusText.setText("打开摄像头失败");
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the holder gone, startPreview does nothing until the next surfaceCreated.
		mHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			// The whole frame is read as luminance from its first width×height bytes, the Y plane
			// of the default NV21 preview data, with no crop or mirroring.
			String text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))))
					.getText();
			// Duplicates are dropped, so each distinct code reaches onScanResult once per activity
			// instance.
			if (!mScanList.contains(text)) {
				mScanList.add(text);
				onScanResult(text);
			}
		} catch (ReaderException e) {
			// 本帧没有可识别的条码
		} finally {
			// reset clears the reader state kept by decodeWithState, whether or not decoding
			// succeeded.
			mReader.reset();
		}
	}

	/** 单次扫码：返回结果并关闭 */
	protected void onScanResult(String text) {
		Intent intent = new Intent();
		intent.putExtra("result", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 显示打开本界面的界面推回的运单状态 */
	public void SetShowStAus(String biao_id, String status) {
		// This changes a view, so callers must be on the main thread.
		mStatusText.setText(biao_id + "  " + status);
	}
}
