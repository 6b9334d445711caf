/*
 * Runs the camera preview for barcode scanning and hands decoded results to a
 * QrCodeUtil.DecodeCallback supplied by the host. onCreate initialises CameraManager and an
 * InactivityTimer. onResume opens the camera at once if the surface already exists; otherwise it
 * registers for surfaceCreated, which opens it later. initCamera opens the driver and creates a
 * CaptureActivityHandler bound to this fragment. Decode results enter through handleDecode, which
 * beeps and vibrates and then forwards the text. onPause quits the handler and closes the driver,
 * and onDestroy shuts the timer and releases the beep player.
 */
package com.pelbevik.evrorel.tools.qrcode.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pelbevik.evrorel.tools.qrcode.camera.CameraManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.qrcode.decoding.CaptureActivityHandler;
import com.pelbevik.evrorel.tools.qrcode.decoding.InactivityTimer;
import com.pelbevik.evrorel.tools.qrcode.view.ViewfinderView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;

import java.io.IOException;
import java.util.Vector;

/**
 * This fragment opens the camera and scans barcodes. It draws a viewfinder
 * to help the user place the barcode correctly.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

	/**
	 * MediaPlayer.setVolume takes a scalar from 0 to 1, so 0.10 is applied to both channels.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * The code is generated once, when the class loads. CaptureActivity compares against the same
	 * constant in onActivityResult.
	 */
	public static final int PICK_PHOTO_REQUEST_CODE = RequestCodeGenerator.generate();
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * hasSurface records whether the preview surface exists. It decides whether onResume opens the
	 * camera itself or waits for surfaceCreated.
	 */
	private boolean hasSurface;
	/**
	 * Both decodeFormats and characterSet are reset to null on each resume and passed to the
	 * CaptureActivityHandler constructor.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private TitleBar titleBar;
	/**
	 * camera is set only after openDriver succeeds. surfaceDestroyed uses it to stop the preview.
	 */
	private Camera camera;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View result = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			int id = bundle.getInt("layout_id");
			// A layout_id of -1, or no arguments at all, falls through to fragment_capture.
			if (id != -1) {
				result = inflater.inflate(id, null);
			}
		}

		// 该Fragment用于竖屏或全屏界面，根据需求选择布局文件
		if (result == null) {
			result = inflater.inflate(R.layout.fragment_capture, null);
		}

		// Whichever layout is used must contain titleBar, viewfinder_view and preview_view,
		// because each result is used without a null check.
		titleBar = (TitleBar) result.findViewById(R.id.titleBar);
		titleBar.setTransparentStyle();
		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		titleBar.addRightIcon(R.drawable.tab_btn_pic_nor, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The pick is started from the activity, so the result goes to the host's
				// onActivityResult and not to this fragment.
				PhotoPickUtil.doPickPhotoFromGallery(getActivity(), PICK_PHOTO_REQUEST_CODE, 1, false);
			}
		});

		viewfinderView = (ViewfinderView) result.findViewById(R.id.viewfinder_view);
		surfaceView = (SurfaceView) result.findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		return result;
	}

	/**
	 * A barcode has been decoded (or not), so give an indication and pass the
	 * contents to the scan callback.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// The timer is reset and the beep and vibration happen before the result is checked, so a
		// failed decode gets the same feedback.
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		// Null or empty text counts as a failure. When no callback has been set, the result is
		// dropped.
		if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
			if (scanCallback != null) {
				scanCallback.onDecodeFailed();
			}
		} else {
			if (scanCallback != null) {
				scanCallback.onDecodeSuccess(barcode, rawResult.getText());
			}
		}

	}

	private QrCodeUtil.DecodeCallback scanCallback;

	public QrCodeUtil.DecodeCallback getScanCallback() {
		return scanCallback;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化 CameraManager
		CameraManager.init(getActivity().getApplication());

		hasSurface = false;
		inactivityTimer = new InactivityTimer(getActivity());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the timer created in onCreate. The completion listener is cleared before
		// release, and the field is nulled so initBeepSound would build a new player.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The handler is quit and the reference cleared, so the next initCamera creates a new one.
		// The driver is closed on every pause.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (hasSurface) {
			// The surface still exists, so surfaceCreated() won't be called;
			// init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// The beep is played only in normal ringer mode; silent or vibrate mode turns it off.
		// Vibration is always enabled.
		playBeep = true;
		AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Builds the player only on the first resume where the beep is allowed, and reuses it
		// afterwards.
		initBeepSound();
		vibrate = true;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera a second time.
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
		// Clearing the flag makes the next onResume wait for surfaceCreated again.
		hasSurface = false;
		if (camera != null) {
			if (camera != null && CameraManager.get().isOpen()) {
				// The preview is stopped only while the driver reports itself open. The preview
				// and autofocus hooks are detached and the torch is switched off.
				if (!CameraManager.get().isPreviewCallbackEnabled()) {
					camera.setPreviewCallback(null);
				}
				camera.stopPreview();
				CameraManager.get().getPreviewCallback().setHandler(null, 0);
				CameraManager.get().getAutoFocus().requestFocus(null, 0);
				CameraManager.get().setTorch(false);
			}
		}

	}

	/**
	 * A failure to open, whether an IOException or a RuntimeException, is reported as
	 * onDecodeFailed and no handler is created. A handler is built only when none exists, and
	 * onPause clears it.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			camera = CameraManager.get().getCamera();
		} catch (IOException ioe) {
			if (scanCallback != null) {
				scanCallback.onDecodeFailed();
			}
			return;
		} catch (RuntimeException e) {
			if (scanCallback != null) {
				scanCallback.onDecodeFailed();
			}
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet, viewfinderView);
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// If loading or prepare throws an IOException, the player is released and nulled, so
		// playBeepAndVibrate skips the sound from then on.
		if (playBeep && mediaPlayer == null) {
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.setOnCompletionListener(null);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// Vibrates for VIBRATE_DURATION, which is 200 ms.
		if (vibrate) {
			((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds to the start so that the next start() plays the whole beep again.
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * CaptureActivity sets this right after constructing the fragment, before it is attached. That
	 * way, camera-open failures in initCamera already reach the callback.
	 */
	public void setScanCallback(QrCodeUtil.DecodeCallback callback) {
		this.scanCallback = callback;
	}
}
