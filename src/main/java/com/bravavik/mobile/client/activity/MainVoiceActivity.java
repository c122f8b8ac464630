/*
 * A chat screen where the user sends text or holds a button to record AMR voice clips, and taps
 * voice rows to play them with an animated icon. onCreate runs init, checkConditions and
 * initMessages in that order: init finds the views, checkConditions builds the Recorder and
 * listeners only when a cached "currentUser" exists, and initMessages seeds a greeting plus stored
 * rows before attaching ChattingAdapter. Text flows through onSending, sendMessage and a database
 * insert; voice recording starts on ACTION_DOWN and ends on ACTION_UP, after which sendVoice
 * reloads rows from the database. The fields andrawble and mCheckState and the static onClickItem
 * are shared by the row click listener, mHandler and onStateChanged to track which row's animation
 * runs.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorraria.mobile.client.adapter.ChattingAdapter;
import com.bravavik.mobile.client.database.ChatLogsService;
import com.bravavik.mobile.client.domain.ChatMessage;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.mm.Recorder;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *<p>name： MainVoiceActivity.java .</p>
 *<p>function： 主语音界面(留言方式有文本和语音).</p>
 */
public class MainVoiceActivity extends Activity implements View.OnTouchListener,
		Recorder.OnStateChangedListener {

	private static final String TAG = "MainVoiceActivity";
	/** 语音音频文件后缀amr**/
	public static final String EXT = ".amr";
	/**标签，区分发送消息类型：语音**/	
	private final static String VOICETAGE = "1";
	/**标签，区分发送消息类型：文本**/
	private final static String TEXTTAGE = "2";
	/** SD卡物理路径 */
	private static String SDPATH = "/sdcard/";
	/**
	 * Middle folder of FILEPATH, which joins SDPATH, path and path2 into
	 * "/sdcard/BRAVAVIK/record/"; setSavePath creates that directory when storage is mounted.
	 */
	private static String path = "BRAVAVIK/";
	/**录制好的存储路径**/
	private static String path2 = "record/";
	/**当前登录用户信息**/
	private UserLoginResponseBody mLoginResponseBody;
	/** 语音文件保存路径 */
	public  final static String FILEPATH = SDPATH + path + path2;
	/**录音及播放**/
	private Recorder mRecorder;
	/** 按住说话 **/
	private View mRecording;
	/** 提示语 **/
	private TextView mTextView;
	/**
	 * Its adapter items are cast to View in mHandler, so the adapter's getItem must return row
	 * views for that path to work.
	 */
	private ListView mChatHistoryListView;
	/** 存放消息的list **/
	private List<ChatMessage> mMessagesList;
	/** 文本编辑框 **/
	private EditText mTextEditor;
	/** 记录上次被点击的list位置 **/
	public static int onClickItem = -1;
	/** 语音播放动画 **/
	private AnimationDrawable andrawble;
	/**
	 * Built once in setAdapterForThis; later sends hand it a new list through setMessageList
	 * instead of creating another adapter.
	 */
	private ChattingAdapter mChatHistoryAdapter;
	/**
	 * A new popup is created on each ACTION_DOWN and dismissed on ACTION_UP; the null check there
	 * covers an ACTION_UP before any popup exists.
	 */
	private PopupWindow menuWindow = null;
	/**
	 * Reads and writes the local chat log keyed by the logged-in user's id.
	 */
	private ChatLogsService mChatService;
	/** 播放动画状态 **/
	private Boolean mCheckState = true;
	/** 用户绑定的电话号码 **/
	private String phoneNO;

	/***
	 * Handler处理图片播放
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Acts only while an animation is held: msg.what is taken as a row position, the
			// adapter item there is cast to a View, and the drawable of its chatting_content_iv
			// image replaces andrawble and is run; returning false lets the Handler's own
			// handleMessage run as well.
			if (andrawble != null) {
				ImageView mImage = (ImageView) ((View) mChatHistoryListView
						.getAdapter().getItem(msg.what))
						.findViewById(R.id.chatting_content_iv);
				andrawble = (AnimationDrawable) mImage.getDrawable();
				andrawble.run();
			}
			return false;
		}
	});

	/**
	 * 点击语音消息时播放录音并切换动画.
	 **/
	private AdapterView.OnItemClickListener mListenerOfVoice = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 改变动画或暂停动画
			boolean stopping = false;
			// A looping animation is made one-shot so it ends after its current cycle, then
			// dropped, and mCheckState goes false; stopping is true only when the tapped row is
			// the one clicked last, so that tap acts as a stop.
			if (andrawble != null && andrawble.isRunning()) {
				if (!andrawble.isOneShot()) {
					andrawble.setOneShot(true);
					andrawble = null;
					mCheckState = false;
					stopping = onClickItem == position;
				}
			}

			ChatMessage chatmessage = mMessagesList.get(position);
			// Playback needs direction USER_SEND and type CHAT_VOICE; getChatIsSend then only
			// picks which branch restarts the icon, and both branches do the same except that the
			// first also tags the image "play".
			int direction = chatmessage.getDirection();
			// 只有操作类型为发送才确认是点击播放语音文件
			if (chatmessage != null
					&& direction == ChatMessage.USER_SEND
					&& chatmessage.getChatType() == ChatMessage.CHAT_VOICE) {
				// 接收录音文件时播放动画
				if (chatmessage.getChatIsSend() == ChatMessage.USER_RECEIVE) {
					ImageView imageView = (ImageView) ((LinearLayout) view)
							.findViewById(R.id.chatting_content_iv);
					imageView.setTag("play");
					// A second tap on the same row after its animation was stopped only rearms
					// mCheckState and does not restart the animation; playback below still runs
					// unless this tap is the one that stopped it.
					if (!mCheckState && onClickItem == position) {
						mCheckState = true;
					} else {
						// stop, setOneShot(false) and start make the icon loop from its first
						// frame until onStateChanged or a later tap makes it one-shot.
						andrawble = (AnimationDrawable) imageView
								.getDrawable();
						andrawble.stop();
						andrawble.setOneShot(false);
						andrawble.start();
					}
				} else if (chatmessage.getChatIsSend() == ChatMessage.USER_SEND) {// 发送录音文件时播放动画
					ImageView imageView = (ImageView) ((LinearLayout) view)
							.findViewById(R.id.chatting_content_iv);
					if (!mCheckState && onClickItem == position) {
						mCheckState = true;
					} else {
						andrawble = (AnimationDrawable) imageView
								.getDrawable();
						andrawble.stop();
						andrawble.setOneShot(false);
						andrawble.start();
					}
				}
				// new File never returns null; an existing playback is stopped first, and playback
				// restarts unless this tap stopped the row that was playing.
				File recordFile = new File(chatmessage.getChatPath());
				if (recordFile != null) {
					mRecorder.stop();
					if (!stopping) {
						mRecorder.setmSampleFile(recordFile);
						mRecorder.startPlayback();
					}
				}
			}
			// Stored after every tap, voice row or not, so the next tap compares against it; being
			// static, it is shared by every instance of this activity.
			onClickItem = position;
		}
	};

	/**
	 * The order matters: setListener in checkConditions uses views found by init, and initMessages
	 * relies on mLoginResponseBody set by checkConditions, finishing the activity when it is still
	 * null.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting);
		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.chatting_title_bar);
		init();
		checkConditions();
		initMessages();
	}

	/***
	 * 检测用户登录信息和SD卡信息,并处理
	 */
	private void checkConditions() {
		// 检查用户登录信息
		if (AlertUi.checkLogin(MainVoiceActivity.this)) {
			// Without a cached user mRecorder stays null and no listeners are attached, so neither
			// touch recording nor row playback is wired.
			mLoginResponseBody = (UserLoginResponseBody) ClientController
					.getController(MainVoiceActivity.this).getContext()
					.getOverallcache("currentUser");
			if (mLoginResponseBody != null) {
				mRecorder = new Recorder(MainVoiceActivity.this,mLoginResponseBody);
				setListener();
			}
		}
		// 检查SD卡
		setSavePath();
	}

	/***
	 * 监听事件
	 */
	private void setListener() {
		// Called only after mRecorder exists, since its state listener is set here.
		mRecording.setOnTouchListener(this);
		mRecorder.setOnStateChangedListener(this);
		mChatHistoryListView.setOnItemClickListener(mListenerOfVoice);
	}

	/***
	 *  检查SD卡
	 */
	private void setSavePath() {
		// When mounted, FILEPATH and any missing parents are created; otherwise a toast shows and
		// the activity finishes. It runs from checkConditions and again on each ACTION_DOWN.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(FILEPATH);
			if (file != null && !file.exists()) {
				file.mkdirs();
			}
		} else {
			Toast.makeText(MainVoiceActivity.this, "没有SD卡，不能使用此功能", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/***
	 * 初始化控件
	 */
	private void init() {
		mChatHistoryListView = (ListView) findViewById(R.id.chatting_history_lv);
		mMessagesList = new ArrayList<ChatMessage>();
		mTextEditor = (EditText) findViewById(R.id.text_editor);
		mRecording = findViewById(R.id.recording);
		mTextView = (TextView) findViewById(R.id.pls_talk);
		mChatService = new ChatLogsService(this);
		phoneNO = (String) ClientController.getController().getContext().getOverallcache().get("phoneNO");
	}

	/***
	 * 设置适配器
	 */
	private void setAdapterForThis() {
		mChatHistoryAdapter = new ChattingAdapter(this, mMessagesList, mHandler);
		mChatHistoryListView.setAdapter(mChatHistoryAdapter);
		// Selecting the position equal to the count scrolls the list to its last row.
		mChatHistoryListView.setSelection(mChatHistoryAdapter.getCount());
	}

	/***
	 *  初始化消息
	 */
	private void initMessages() {
		// The greeting is always row 0, followed by the user's stored messages in the order
		// queryAll returns them.
		if (mLoginResponseBody != null) {
			List<ChatMessage> localDates = mChatService.queryAll(mLoginResponseBody.getUserId());
			ChatMessage message = new ChatMessage();
			message.setChatContent("您好，欢迎您访问！请问有什么需要可以帮您？");
			message.setChatType(ChatMessage.CHAT_TEXT);
			message.setDirection(ChatMessage.USER_RECEIVE);
			mMessagesList.add(message);
			if (localDates != null) {
				mMessagesList.addAll(localDates);
			}
			setAdapterForThis();
		} else {
			Toast.makeText(MainVoiceActivity.this, "登录后才能使用此功能！",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * 发送消息
	 * @param sendStr
	 */
	private void sendMessage(String sendStr) {
		// The shown row and the database row are two separate ChatMessage objects built from the
		// same user id, direction, text and CHAT_TEXT type.
		if(mMessagesList != null){
			mMessagesList.add(new ChatMessage(
					mLoginResponseBody.getUserId(),"",ChatMessage.USER_SEND.intValue(), sendStr, 
					ChatMessage.CHAT_TEXT));
			// 刷新并滚动listview
			mChatHistoryAdapter.setMessageList(mMessagesList);
			mChatHistoryListView.setSelection(mChatHistoryAdapter.getCount());
			SendMessageAsy sma = new SendMessageAsy();
			// The tag goes in as params[0] and the text as params[1], which is how doInBackground
			// reads them.
			sma.execute(TEXTTAGE, sendStr);
		}
		mChatHistoryAdapter.notifyDataSetChanged();
		// 插入文本到数据库
		mChatService.insertText(new ChatMessage(
				mLoginResponseBody.getUserId(),"",ChatMessage.USER_SEND.intValue(), sendStr,
				ChatMessage.CHAT_TEXT));
	}
	
	/***
	 * 发送语音文件
	 */
	private void sendVoice() {
		// Stopping the recorder ends the clip begun on ACTION_DOWN; the visible rows then become
		// whatever queryAll returns for the user at that moment.
		mRecorder.stop();
		if(mMessagesList != null){
			// 刷新并滚动listview
			mMessagesList = mChatService.queryAll(mLoginResponseBody.getUserId());
			mChatHistoryAdapter.setMessageList(mMessagesList);
			mChatHistoryListView.setSelection(mChatHistoryAdapter.getCount());
		}
		mChatHistoryAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every action keeps this view receiving the rest of the gesture; only
		// ACTION_DOWN and ACTION_UP do work, and ACTION_DOWN re-reads the cached user before
		// recording.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(AlertUi.checkLogin(MainVoiceActivity.this)){
				mLoginResponseBody = (UserLoginResponseBody) ClientController
						.getController(MainVoiceActivity.this).getContext().getOverallcache("currentUser");
				if(mLoginResponseBody != null){
					mTextView.setText("松开结束");
					setSavePath();
					v.setBackgroundResource(R.drawable.hold_to_talk_pressed);
					ViewGroup root = (ViewGroup) findViewById(R.id.chat_root);
					View view = LayoutInflater.from(this).inflate(
							R.layout.audio_recorder_ring, null);
					// The popup is 180 by 180 pixels, centred over the chat_root view.
					menuWindow = new PopupWindow(view, 180, 180);
					view.findViewById(R.id.recorder_ring).setVisibility(
							View.VISIBLE);
					view.setBackgroundResource(R.drawable.pls_talk);
					menuWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// Recording starts only when StorageUtil reports room for a path built
						// from the storage directory, a timestamp and ".amr"; otherwise a toast is
						// shown.
						if (StorageUtil.hasEnoughSpace(Environment
								.getExternalStorageDirectory()
								+ DateUtils.getCurrentStampTime2() + EXT)) {
							mRecorder.startRecording(MediaRecorder.OutputFormat.AMR_NB, EXT, this);
						} else {
							Toast.makeText(MainVoiceActivity.this,
									"您的SdCard内存不足", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MainVoiceActivity.this, "请插入SdCard完成下载",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundResource(R.drawable.hold_to_talk_normal);
			if (menuWindow != null) {
				menuWindow.dismiss();
			}
			mTextView.setText("按住说话");
			sendVoice();
			break;
		}
		return true;
	}

	/***
	 * 消息发送
	 * @param v
	 */
	public void onSending(View v) {
		// Trims, then strips every CR, tab, LF and form feed: " hi\n there " trims to "hi\n there"
		// and ends as "hi there". An empty result sends nothing, yet the editor is cleared in
		// every case.
		String text = mTextEditor.getText().toString();
		if (text != null) {
			String sendStr = text.trim().replaceAll("\r", "")
					.replaceAll("\t", "").replaceAll("\n", "")
					.replaceAll("\f", "");
			if (!sendStr.equals("")) {
				sendMessage(sendStr);
			}
		}
		mTextEditor.setText("");
	}

	@Override
	public void onError(int error) {

	}

	/**
	 * State 0 is treated as stopped: a running animation is made one-shot and dropped, and
	 * mCheckState goes false so a later tap on the same row only rearms it.
	 */
	@Override
	public void onStateChanged(int state) {
		// 停止录音
		if (state == 0) {
			if (andrawble != null && andrawble.isRunning()) {
				andrawble.setOneShot(true);
				andrawble = null;
				mCheckState = false;
			}
		}
	}

	/**
	 * 发送消息的异步任务
	 */
	public static class SendMessageAsy extends AsyncTask<String, String, String>{
		private String messageTage = null;
		private String sendMessage = null;
		
		@Override
		protected String doInBackground(String... params) {
			// Needs at least two parameters, a tag compared with VOICETAGE and TEXTTAGE plus the
			// text; the result is always null.
			messageTage = params[0];
			sendMessage = params[1];
			if(messageTage.equals(VOICETAGE)){//语音
				
			}else if(messageTage.equals(TEXTTAGE)){//文本
				
			}
			return null;
		}
	}
}
