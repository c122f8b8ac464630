/*
 * Abstract helper that loads pages of data into a ListView; subclasses fetch a page, count its
 * items, give a marker for a result and push it to the adapter. start must run before the first
 * submit, since it sets the page number and the marker compared in checkResult. Each submit runs
 * getData on a single background thread and hands the result to a Handler on the thread that
 * created the object. There checkResult decides whether more pages exist or the result repeats the
 * previous one, a repeat is skipped, and otherwise the result is published and the page advanced;
 * once no more data is expected, the scroll listener is replaced with an empty one.
 */
package com.bravavik.mobile.client.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SubDataService {

	private List mResult;
	private ListView mListView;
	private LinearLayout loadingView;
	private String mLOGO;
	private String mPreviousLOGO;
	private int mItemCount;
	private int mCurrentItemCount;// 当前ListView中的Item数量
	private Boolean mResultStatus;// 服务器是否还有数据可供加载
	private Boolean mJump;// 防止服务器无数据时一直被触发onScroll()
	private int mMaxNo;// 服务器每次取出的数据目录个数
	private int mDataFlag;// 标记加载的数据的类型（如所属アーテイスト还是アルバム……）
	private int mPageNo;// 服务器返回的数据即将是服务器上的第几页
	private Context mContext;// 指定调用数据
	/**
	 * One worker thread, so page requests run one after another in submit order.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(1);

	public List getResult() {
		return mResult;
	}

	// 返回当前的ListView是否可以继续加载新项
	public Boolean getResultStatus() {
		return (mResultStatus);
	}

	/**
	 * 启动SubDataService
	 * @param listview 要加载数据的ListView
	 */
	public void start(ListView listview) {
		this.mListView = listview;
		mResultStatus = true;
		mCurrentItemCount = 0;
		// Paging starts at page 2 here; each published result advances it by one.
		mPageNo = 2;
		// 设置没有意义的初始数值
		mPreviousLOGO = "w$#^$%^&*&%$@#!$#%^";
		mJump = false; 
	}

	// 处理加载的数据，判断是否还有更多数据可供加载
	public void checkResult() {
		mItemCount = getItemCount(mResult);

		// 用于辨别服务器是否返回重复的数据（此时Jump是True）
		mLOGO = getOnlyLOGO(getResult());

		// 判断是否需撤销onScroll()事件，依据规则：mCurrentItemCount大于实际获取到的条目数
		// 或者第X次的数据与第X-1次的数据部分或全部重复(当换成Set集合的时候，可以全部去除)
		if (mCurrentItemCount >= mItemCount - mMaxNo) {
			mResultStatus = false;
		} else if (mLOGO != null && mPreviousLOGO.equals(mLOGO)) {
			mJump = true;
		}
	}

	public void submit(final int maxNo, final int dataFlag,
			final Context context) {
		submit(maxNo, dataFlag, null, context);
	}

	public void submit(final int maxNo, final int dataFlag,
			LinearLayout loadingview, final Context context) {
		mMaxNo = maxNo;
		mDataFlag = dataFlag;
		mContext = context;
		this.loadingView = loadingview;
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// getData runs on the worker thread; mResult is then read on the handler thread
				// once the message arrives.
				mResult = getData(mPageNo, mMaxNo, mDataFlag, mContext);
				Message message = handler.obtainMessage();
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * the view changes below rely on that thread owning the views.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			checkResult();
			// A repeated result is dropped once: the flag is cleared and neither page nor count
			// advances, so the next submit requests the same page.
			if (mJump) {
				mJump = false;
			} else {
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
				notifyDataChanged(mResult);
				// The loading view is shown again when the result's first element is non-null and
				// hidden otherwise; size() requires getData to return a non-null list.
				if (mResult.size() > 0 && mResult.get(0) != null) { // 如果有数据
					if (loadingView != null)
						loadingView.setVisibility(View.VISIBLE);
				} else {
					if (loadingView != null)
						loadingView.setVisibility(View.GONE);
				}
				mPreviousLOGO = mLOGO;
				// The count grows by the requested page size, not by the number of items that came
				// back.
				mCurrentItemCount = mCurrentItemCount + mMaxNo;
				mPageNo++;
			}
			if (!mResultStatus) { // 没有更多数据时，恢复此页面ListView原来的设置
				// Replaces whatever scroll listener the ListView had with one that ignores every
				// event.
				mListView
						.setOnScrollListener(new AbsListView.OnScrollListener() {
							public void onScrollStateChanged(
									AbsListView view,
									int scrollState) {
							}

							public void onScroll(
									AbsListView view,
									int firstVisibleItem,
									int visibleItemCount,
									int totalItemCount) {
							}
						});
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
			}
		}
	};

	// int pageNo：查找服务器第pageNo页的记录
	// int maxNo：每次需返回的目录个数
	// int dataFlag：标记加载的数据的类型（如所属アーテイスト还是アルバム……）
	// Context context：指定调用数据
	public abstract List getData(int pageNo, int maxNo, int dataFlag,
			Context context);

	// 取List集合的元素个数
	public abstract int getItemCount(List result);

	// 获取每一次加载的数据里的一个唯一的标识，用此标识可以判断惰性加载是否应该停止，不需要也不能使用onScroll()事件
	public abstract String getOnlyLOGO(List result);

	public abstract void notifyDataChanged(List result);
}
