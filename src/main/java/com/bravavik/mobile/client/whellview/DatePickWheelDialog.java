package com.bravavik.mobile.client.whellview;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravavik.mobile.client.widget.ArrayWheelAdapter;
import com.bravavik.mobile.client.widget.OnWheelChangedListener;
import com.bravavik.mobile.client.widget.WheelView;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的选择日期对话框：初始为今天；上下拖动滚轮（或点其上、下半部）换项，
 * 月份的天数随年、月变化。确定按钮的监听由调用方给出，调用方用 getSetCalendar() 取选中的日期。
 */
public class DatePickWheelDialog extends Dialog {

	private static final int YEARS_BEFORE = 10;
	private static final int YEARS_AFTER = 10;

	private final int firstYear;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	private DatePickWheelDialog(Context context, Builder builder) {
		super(context);
		Calendar today = Calendar.getInstance();
		// Fixed when constructed: the year wheel offers 21 years, with this year at index 10.
		firstYear = today.get(Calendar.YEAR) - YEARS_BEFORE;
		if (builder.title != null) {
			setTitle(builder.title);
		}

		String[] years = new String[YEARS_BEFORE + YEARS_AFTER + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = (firstYear + i) + "年";
		}
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = (i + 1) + "月";
		}
		yearWheel = newWheel(context, years);
		monthWheel = newWheel(context, months);
		dayWheel = newWheel(context, null);
		yearWheel.setCurrentItem(YEARS_BEFORE);
		// Calendar.MONTH is 0-based, matching the index of "1月".."12月".
		monthWheel.setCurrentItem(today.get(Calendar.MONTH));
		// The day wheel has no items until this runs, so the day must be set afterwards.
		updateDays();
		// DATE is 1-based; the wheel index is 0-based.
		dayWheel.setCurrentItem(today.get(Calendar.DATE) - 1);

		OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Added after the initial setup, so setting the start date does not trigger it.
		yearWheel.addChangingListener(daysFollow);
		monthWheel.addChangingListener(daysFollow);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		// Width shares are 4:3:3.
		wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 4));
		wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
		wheels.addView(dayWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// A button appears only when its text is set; positive comes first, on the left.
		if (builder.positiveText != null) {
			buttons.addView(newButton(context, builder.positiveText, builder.positiveListener),
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		if (builder.negativeText != null) {
			buttons.addView(newButton(context, builder.negativeText, builder.negativeListener),
					new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(wheels);
		content.addView(buttons);
		setContentView(content);
	}

	/**
	 * 选中的日期（时间部分为 0 点）
	 */
	public Calendar getSetCalendar() {
		Calendar c = Calendar.getInstance();
		// Clearing zeroes the time fields. The month stays 0-based, as Calendar expects.
		c.clear();
		c.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
				dayWheel.getCurrentItem() + 1);
		return c;
	}

	private void updateDays() {
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
		// Follows leap years: February has 29 days in a leap year, otherwise 28.
		int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = dayWheel.getCurrentItem();
		String[] days = new String[count];
		for (int i = 0; i < count; i++) {
			days[i] = (i + 1) + "日";
		}
		dayWheel.setAdapter(new ArrayWheelAdapter<String>(days));
		// The chosen day is kept but clamped: day 31 becomes the last day when moving to a shorter
		// month.
		dayWheel.setCurrentItem(Math.min(day, count - 1));
	}

	private static WheelView newWheel(Context context, String[] items) {
		final WheelView wheel = new WheelView(context);
		if (items != null) {
			wheel.setAdapter(new ArrayWheelAdapter<String>(items));
		}
		wheel.setOnTouchListener(new View.OnTouchListener() {
			private float lastY;
			private boolean moved;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 三项可见，一项的高度为控件高度的三分之一
				float itemHeight = Math.max(1, v.getHeight() / 3f);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastY = event.getY();
					moved = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// Truncates toward zero. With item height 50, a 120 px drag moves 2 items and
					// keeps 20 px for the next move. Dragging down selects earlier items.
					int steps = (int) ((event.getY() - lastY) / itemHeight);
					if (steps != 0) {
						wheel.setCurrentItem(wheel.getCurrentItem() - steps);
						lastY += steps * itemHeight;
						moved = true;
					}
					break;
				case MotionEvent.ACTION_UP:
					// A tap without movement: the upper half selects the previous item, the lower
					// half the next.
					if (!moved) {
						wheel.setCurrentItem(wheel.getCurrentItem()
								+ (event.getY() < v.getHeight() / 2f ? -1 : 1));
					}
					break;
				}
				// Every event is consumed.
				return true;
			}
		});
		return wheel;
	}

	private Button newButton(Context context, String text, final View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null listener replaces the default, so the dialog stays open unless the
				// listener dismisses it.
				if (listener != null) {
					listener.onClick(v);
				} else {
					dismiss();
				}
			}
		});
		return button;
	}

	public static class Builder {

		private final Context context;
		private String title;
		private String positiveText;
		private View.OnClickListener positiveListener;
		private String negativeText;
		private View.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text, View.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * listener 为 null 时按钮只关闭对话框
		 */
		public Builder setNegativeButton(String text, View.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public DatePickWheelDialog create() {
			// Builder values are read only here; changes after create() have no effect.
			return new DatePickWheelDialog(context, this);
		}
	}
}
