/*
 * View animation that turns a view about the vertical axis through a Camera and snaps to edge-on
 * near the end angles.
 */
package com.bravavik.mobile.client.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {

	private static final String TAG = "Rotate3d";

	private float fromDegrees;    //开始时的角度

	private float toDegrees;    //结束时的角度

	private float pivotX;    //旋转轴X坐标数值

	private float pivotY;    //旋转轴Y坐标数值

	private float depth;

	private float scale;

	private Camera camera;    //相机投影

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float depth,
			float scale, float pivotX, float pivotY) {

		this.fromDegrees = fromDegrees;

		this.toDegrees = toDegrees;

		this.depth = depth;

		this.scale = scale;

		this.pivotX = pivotX;

		this.pivotY = pivotY;
	}

	/**
	 * The Camera is created here, so it exists before the framework calls applyTransformation.
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {

		super.initialize(width, height, parentWidth, parentHeight);

		camera = new Camera();
	}

	/**
	 * The angle is interpolated linearly: 0 to 90 at time 0.5 gives 45. From 76 degrees or beyond
	 * in either direction it snaps to ±90 (81 becomes 90) and rotates without the z shift by
	 * pivotX used otherwise.
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		final float fromDegrees = this.fromDegrees;

		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final float bottomFlip = 0;

		final float centerX = pivotX;

		final float centerY = pivotY;

		final Matrix matrix = t.getMatrix();

		if (degrees <= -76.0f) {

			degrees = -90.0f;

			// save and restore keep each frame's rotation from accumulating in the Camera.
			camera.save();

			camera.rotateY(degrees);

			camera.getMatrix(matrix);

			camera.restore();

		} else if (degrees >= 76.0f) {

			degrees = 90.0f;

			camera.save();

			camera.rotateY(degrees);

			camera.getMatrix(matrix);

			camera.restore();

		} else {

			camera.save();

			camera.translate(0.0f, bottomFlip, centerX);

			camera.rotateY(degrees);

			camera.translate(0.0f, -bottomFlip, -centerX);

			camera.getMatrix(matrix);

			camera.restore();
		}

		// Moving the pivot to the origin before the rotation and back after it makes the view turn
		// about (pivotX, pivotY).
		matrix.preTranslate(-centerX, -centerY);

		matrix.postTranslate(centerX, centerY);
	}
}
