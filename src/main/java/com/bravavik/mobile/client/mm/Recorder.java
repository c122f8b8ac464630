package com.bravavik.mobile.client.mm;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.bravavik.mobile.client.activity.MainVoiceActivity;
import com.bravavik.mobile.client.database.ChatLogsService;
import com.bravavik.mobile.client.domain.ChatMessage;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;

import java.io.File;
import java.io.IOException;

/**
 * 录音与播放：按住说话时录到 MainVoiceActivity.FILEPATH 下的 AMR 文件，松开后把这条语音
 * （时长、路径）记入 chatlogs；点语音消息时播放其文件。
 */
public class Recorder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	public static final int IDLE_STATE = 0;
	public static final int RECORDING_STATE = 1;
	public static final int PLAYING_STATE = 2;

	public static final int SDCARD_ACCESS_ERROR = 1;
	public static final int INTERNAL_ERROR = 2;

	public interface OnStateChangedListener {
		void onStateChanged(int state);

		void onError(int error);
	}

	private final ChatLogsService chatService;
	private final UserLoginResponseBody user;
	private OnStateChangedListener listener;
	private int state = IDLE_STATE;
	private long recordStart;
	private File sampleFile;
	private MediaRecorder recorder;
	private MediaPlayer player;

	public Recorder(Context context, UserLoginResponseBody user) {
		this.chatService = new ChatLogsService(context);
		this.user = user;
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	public void setmSampleFile(File file) {
		this.sampleFile = file;
	}

	/** 开始录音，文件名为当前时间，扩展名 extension */
	public void startRecording(int outputFormat, String extension, Context context) {
		// Ends any recording or playback first. A recording still running is saved to chatlogs at
		// this point.
		stop();
		File dir = new File(MainVoiceActivity.FILEPATH);
		dir.mkdirs();
		sampleFile = new File(dir, System.currentTimeMillis() + extension);
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(outputFormat);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(sampleFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			failRecording(SDCARD_ACCESS_ERROR);
			return;
		} catch (RuntimeException e) {
			failRecording(INTERNAL_ERROR);
			return;
		}
		// The timer starts only after start() succeeds, so setup time is not counted in the
		// duration.
		recordStart = System.currentTimeMillis();
		setState(RECORDING_STATE);
	}

	/** 停止录音或播放；录好的语音记入聊天记录 */
	public void stop() {
		if (recorder != null) {
			// Rounds to the nearest second with a floor of 1. For example, 1499 ms gives 1, 1500
			// ms gives 2, and 200 ms gives 1.
			int duration = (int) Math.max(1, (System.currentTimeMillis() - recordStart + 500) / 1000);
			boolean recorded = true;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 录音时间太短时没有可用的数据
				recorded = false;
			}
			// Released whether or not stop() succeeded. Nulling it means a later stop() skips this
			// block.
			recorder.release();
			recorder = null;
			if (recorded) {
				chatService.insertVoice(new ChatMessage(user.getUserId(), "", ChatMessage.USER_SEND,
						ChatMessage.CHAT_VOICE, duration, sampleFile.getAbsolutePath()));
			} else {
				// A failed stop leaves no usable audio, so the file is removed instead of being
				// logged.
				sampleFile.delete();
			}
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		// setState notifies only on a change, so repeated stop() calls are silent.
		setState(IDLE_STATE);
	}

	/** 播放 setmSampleFile 给出的录音 */
	public void startPlayback() {
		stop();
		player = new MediaPlayer();
		try {
			// sampleFile must already be set, either by setmSampleFile or by an earlier recording.
			player.setDataSource(sampleFile.getAbsolutePath());
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.prepare();
			player.start();
		} catch (IOException e) {
			player.release();
			player = null;
			reportError(SDCARD_ACCESS_ERROR);
			return;
		} catch (RuntimeException e) {
			player.release();
			player = null;
			reportError(INTERNAL_ERROR);
			return;
		}
		setState(PLAYING_STATE);
	}

	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		reportError(INTERNAL_ERROR);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	/**
	 * Deletes the partly created file. The state stays IDLE because recording never started.
	 */
	private void failRecording(int error) {
		recorder.release();
		recorder = null;
		sampleFile.delete();
		reportError(error);
	}

	private void setState(int newState) {
		if (newState != state) {
			state = newState;
			if (listener != null) {
				listener.onStateChanged(state);
			}
		}
	}

	private void reportError(int error) {
		if (listener != null) {
			listener.onError(error);
		}
	}
}
