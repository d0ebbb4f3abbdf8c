/*
 * Downloads an APK for a given version number and URL and then offers to install it, with abort
 * and retry. onCreate reads the extras and builds the save path, then checks storage permissions.
 * If they are missing, a question dialog is shown and its answer comes back through jobDone, which
 * may lead to the system permission request and onRequestPermissionsResult. Once permission is
 * granted, proceedToStartDownloadProcess starts a DownloaderTask. The task reports progress
 * through the shared downloadProgressPercentrage field and publishProgress, while the abort button
 * sets the volatile stopFlag that the background loop polls, and onPostExecute chooses the
 * success, failure or stopped screen.
 */
package com.dalbelix.prince.mis.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.dalbelix.prince.mis.R;
import com.dalbelix.prince.mis.Utils.FileUtils2;
import com.dalbelix.prince.mis.Utils.FormatHelper;
import com.dalbelix.prince.mis.Utils.GlobalUtils;
import com.dalbelix.prince.mis.Utils.PermissionUtils;
import com.dalbelix.prince.mis.Utils.ToastUtils;
import com.dalbelix.prince.mis.Utils.VersionUtils;
import com.dalbelix.prince.mis.component.question.TwoWayQuestionDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import leo.utils.CEO;

public class DownloadActivity extends AppCompatActivity implements CEO {

	public static final String GRANT_PERMISSION = "GrantPermission";
	public static final String DOWNLOAD_VERSION_NUMBER = "VersionNumber";
	public static final String DOWNLOAD_URL_TAG = "DownloadURL";
	/**
	 * Both come from the launching intent's extras and stay null if absent, in which case onCreate
	 * exits before any download UI is built.
	 */
	String versionNumber = null;
	String versionDownloadUrl = null;
	/**
	 * Written only from main-thread code (activity methods, onPreExecute, onProgressUpdate) and
	 * rendered by publishProgress.
	 */
	int downloadProgressPercentrage = 0;
	String downloadSavePath = "";

	TextView textViewDownloadProgressLabel;
	ProgressBar downloadProgressBar;
	TextView textViewVersionLabel;
	Button btnInstall;
	Button btnAbort;
	TextView textViewVersionUrl;
	TextView textViewDownloadPath;
	/**
	 * Bound to the main looper and handed out through getHandler for the CEO interface.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set to 1 by the abort button on the UI thread and read by the background download loop, so
	 * it is volatile; proceedToStartDownloadProcess resets it to 0 before each new task.
	 */
	private volatile int stopFlag;

	public static final String TXT_INSTALL = "نصب";
	public static final String TXT_TRY_AGAIN = "تلاش مجدد";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);

		textViewDownloadProgressLabel = findViewById(R.id.textViewDownloadProgressLabel);
		downloadProgressBar = findViewById(R.id.downloadProgressBar);
		textViewVersionLabel = findViewById(R.id.textViewVersionLabel);
		btnInstall = findViewById(R.id.btnInstall);
		btnAbort = findViewById(R.id.btnAbort);
		textViewVersionUrl = findViewById(R.id.textViewVersionUrl);
		textViewDownloadPath = findViewById(R.id.textViewDownloadPath);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			versionNumber = bundle.getString(DOWNLOAD_VERSION_NUMBER);
			versionDownloadUrl = bundle.getString(DOWNLOAD_URL_TAG);
		}

		// The early return skips UI setup, so nothing later formats a null versionNumber.
		if (bundle == null || versionNumber == null || versionDownloadUrl == null) {
			ToastUtils.showMagicLongToast(
					this,
					"اطلاعات دانلود نامعتبر است", ToastUtils.MagicToastType.Error);
			GlobalUtils.exitAfterDelay(DownloadActivity.this, 2000);
			return;
		}

		// For example, version "3.2" gives DOWNLOAD_DIRECTORY + "PDA_3.2.apk"; a retry of the same
		// version writes to the same file.
		downloadSavePath = VersionUtils.DOWNLOAD_DIRECTORY + "PDA_" + versionNumber + ".apk";

		initalizeUiElements();

		checkForPermissions();

	}

	private void checkForPermissions() {

		// With both storage permissions already held, the download starts at once without the
		// explanatory dialog.
		if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			proceedToStartDownloadProcess();
		} else {
			// SHOW Description PROMPT UI
			showDescriptionUi();
		}

	}

	private void showDescriptionUi() {

		// GRANT_PERMISSION is the label that jobDone matches to react to the user's answer.
		TwoWayQuestionDialog twoWayDialog = new TwoWayQuestionDialog(this,
				"برای ذخیره نسخه جدید احتیاج به دسترسی به حافظه داریم!",
				"باشه",
				"نه!",
				false,
				GRANT_PERMISSION
		);
		twoWayDialog.show();

	}

	private void proceedToStartDownloadProcess() {

		stopFlag = 0;
		initalizeDownloadUiElements();

		boolean downloadDirectoryExists = FileUtils2.createDirectoryIfNotExist(VersionUtils.DOWNLOAD_DIRECTORY);
		// If the directory can neither be found nor created, the activity shows an error and
		// closes after 2000 ms instead of starting a download that could not write its file.
		if (!downloadDirectoryExists) {
			ToastUtils.showMagicLongToast(
					this,
					":خطا در ایجاد شاخه دانلود" + VersionUtils.DOWNLOAD_DIRECTORY, ToastUtils.MagicToastType.Error);
			GlobalUtils.exitAfterDelay(DownloadActivity.this, 2000);
			return;
		}

		startDownloadApkFile(versionDownloadUrl, downloadSavePath);

	}

	private void startDownloadApkFile(String downloadURL, String downloadSavePath) {
		// The catch covers the constructor's declared exception and any exception thrown by
		// execute, turning either into the retry screen.
		try {
			DownloaderTask downloaderTask = new DownloaderTask(this, downloadURL, downloadSavePath);
			downloaderTask.execute();

		} catch (Exception e) {
			e.printStackTrace();
			showDownloadFailedPrompt();
		}

	}


	/**
	 * Resets the screen for a fresh attempt; unlike initalizeUiElements it leaves the link views
	 * and their listeners alone, since those were set once in onCreate.
	 */
	private void initalizeDownloadUiElements() {
		if (btnInstall != null) {
			btnInstall.setVisibility(View.INVISIBLE);
			btnInstall.setText(TXT_TRY_AGAIN);
		}
		if (downloadProgressBar != null) {
			downloadProgressBar.setMax(100);
		}
		downloadProgressPercentrage = 0;
		publishProgress();
		if (textViewVersionLabel != null) {
			textViewVersionLabel.setText("نسخه " + " " + VersionUtils.getDisplayVersionName(FormatHelper.toPersianNumber(versionNumber)));
		}
		if (btnAbort != null) {
			btnAbort.setText("لغو");
			btnAbort.setVisibility(View.VISIBLE);
			btnAbort.setOnClickListener(v -> stopFlag = 1);
		}
	}

	private void initalizeUiElements() {
		if (btnInstall != null) {
			btnInstall.setVisibility(View.INVISIBLE);
			btnInstall.setText(TXT_TRY_AGAIN);
		}
		if (downloadProgressBar != null) {
			downloadProgressBar.setMax(100);
		}
		downloadProgressPercentrage = 0;
		// publishProgress overwrites the label text, so the permission message below must be set
		// after this call to remain visible.
		publishProgress();
		if (textViewVersionLabel != null) {
			textViewVersionLabel.setText("نسخه" + " " + VersionUtils.getDisplayVersionName(FormatHelper.toPersianNumber(versionNumber)));
		}
		if (btnAbort != null) {
			btnAbort.setText("لغو");
			btnAbort.setVisibility(View.VISIBLE);
			btnAbort.setOnClickListener(v -> stopFlag = 1);
		}

		if (textViewDownloadProgressLabel != null) {
			textViewDownloadProgressLabel.setText("بررسی مجوزهای لازم جهت دانلود و نصب");
		}
		if (textViewVersionUrl != null) {
			// Prefixing "" keeps the text as the string "null" rather than null.
			String linkString = "" + versionDownloadUrl;
			SpannableString spannableString = new SpannableString(linkString);
			spannableString.setSpan(new UnderlineSpan(), 0, linkString.length(), 0);
			textViewVersionUrl.setText(spannableString);


			textViewVersionUrl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = "" + versionDownloadUrl;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});

		}
		if (textViewDownloadPath != null) {

			String directoryString = "" + VersionUtils.DOWNLOAD_DIRECTORY;
			SpannableString spannableString = new SpannableString(directoryString);
			spannableString.setSpan(new UnderlineSpan(), 0, directoryString.length(), 0);
			textViewDownloadPath.setText(spannableString);

			textViewDownloadPath.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// On Android O and above the directory path is copied to the clipboard;
						// below that, a chooser is opened on a content URI built from the
						// directory path.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText("Download Directory", "" + VersionUtils.DOWNLOAD_DIRECTORY);
							clipboard.setPrimaryClip(clip);

							ToastUtils.showMagicShortToast(DownloadActivity.this, "Copied to clipboard", ToastUtils.MagicToastType.Info);
						} else {
							Uri selectedUri;
							Intent intent;
							selectedUri = Uri.parse("content://" + VersionUtils.DOWNLOAD_DIRECTORY);
							intent = new Intent(Intent.ACTION_GET_CONTENT).setDataAndType(selectedUri, "resource/folder");

							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							startActivity(Intent.createChooser(intent, "Open folder"));

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void jobDone(String taskLabel, String result, Object addInfo, Object moreInfo) {
		// Result "1" leads to the system permission request and "2" to the exit message; any other
		// result or label is ignored.
		if (taskLabel != null && taskLabel.equals(GRANT_PERMISSION)) {
			if (result != null) {
				if (result.equals("1")) {
					requestForgrantingRequiredPermissionsToDownloadFile();
				} else if (result.equals("2")) {
					showExitPromptDueToPermissionDenial();
				}
			}
		}
	}

	private void showExitPromptDueToPermissionDenial() {
		ToastUtils.showMagicLongToast(
				this,
				"دسترسی برای نوشتن در کارت حافظه وجود ندارد! دانلود میسر نیست!", ToastUtils.MagicToastType.Warning);
		GlobalUtils.exitAfterDelay(DownloadActivity.this, 2000);
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	@Override
	public Context getContext() {
		return this;
	}


	private void displayDownloadFinishedDialog(int errorFlag) {

		// Forcing 100 covers cases where the computed percentage never reached it, for example a
		// server that sends no length, which leaves progress at 0.
		if (errorFlag == 0) {
			downloadProgressPercentrage = 100;
			publishProgress();

			if (textViewDownloadProgressLabel != null) {
				textViewDownloadProgressLabel.setTextColor(Color.GREEN);
				textViewDownloadProgressLabel.setText("دانلود با موفقیت به پایان رسید");
			}
			if (btnInstall != null) {
				btnInstall.setText(TXT_INSTALL);
				btnInstall.setVisibility(View.VISIBLE);
				// downloadSavePath is the same path the task wrote to, as both come from the value
				// set in onCreate.
				btnInstall.setOnClickListener(v -> proceedToInsallApk(downloadSavePath));
			}
			if (btnAbort != null) {
				btnAbort.setText("خروج");
				btnAbort.setOnClickListener(v -> finish());
			}
		}
		else{
			showDownloadFailedPrompt();
		}

	}

	private void proceedToInsallApk(String apkPath) {
		// On Android N and above the file is exposed through FileProvider as a content URI, and
		// the read grant lets the installer open it; the authority string must match a provider
		// declared for the app or getUriForFile throws. Older versions pass a plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// create an intent for installing the APK
			Intent installIntent =
					new Intent(Intent.ACTION_INSTALL_PACKAGE);
			installIntent.setData(FileProvider.getUriForFile(this, "com.dalbelix.prince.mis.provider", new File(apkPath)));
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// start the installer intent
			startActivity(installIntent);

		} else {
			Uri selectedUri = Uri.parse("file://" + apkPath);
			Intent installIntent = new Intent(Intent.ACTION_VIEW)
					.setDataAndType(selectedUri, "application/vnd.android.package-archive");
			startActivity(installIntent);
		}
	}


	private void showDownloadFailedPrompt() {

		textViewDownloadProgressLabel.setTextColor(Color.RED);
		textViewDownloadProgressLabel.setText("دانلود با شکست مواجه شد");
		btnAbort.setVisibility(View.VISIBLE);
		btnAbort.setText("بازگشت");
		btnAbort.setOnClickListener(v -> finish());
		btnInstall.setText(TXT_TRY_AGAIN);
		btnInstall.setVisibility(View.VISIBLE);
		// The listener removes itself after starting a new attempt, so the button does nothing
		// more until a later prompt assigns a new listener.
		btnInstall.setOnClickListener((v -> {
			proceedToStartDownloadProcess();
			btnInstall.setOnClickListener(null);
		}));


	}

	private void showDownloadStoppedPrompt() {

		textViewDownloadProgressLabel.setTextColor(Color.YELLOW);
		textViewDownloadProgressLabel.setText("دانلود متوقف شد");
		btnAbort.setVisibility(View.INVISIBLE);
		btnInstall.setText(TXT_TRY_AGAIN);
		btnInstall.setVisibility(View.VISIBLE);
		btnInstall.setOnClickListener((v -> {
			proceedToStartDownloadProcess();
			btnInstall.setOnClickListener(null);
		}));
	}

	/**
	 * Also resets the label colour to white, which clears the green, red or yellow left by an
	 * earlier outcome.
	 */
	private void publishProgress() {

		if (downloadProgressBar != null) {
			downloadProgressBar.setProgress(downloadProgressPercentrage);
		}

		if (textViewDownloadProgressLabel != null) {
			textViewDownloadProgressLabel.setTextColor(Color.WHITE);
			textViewDownloadProgressLabel.setText("در حال دانلود:" + FormatHelper.toPersianNumber("" + downloadProgressPercentrage) + "%");
		}
	}

	private void requestForgrantingRequiredPermissionsToDownloadFile() {

		ActivityCompat.requestPermissions(DownloadActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);

	}

	/**
	 * Matches the request made in requestForgrantingRequiredPermissionsToDownloadFile to its
	 * result in onRequestPermissionsResult.
	 */
	public static final int REQUEST_CODE = 1361;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE:
				// An empty result array, as when the request is interrupted, is treated like a
				// denial; a single denied permission is enough to exit.
				if (grantResults.length > 0) {
					for (int grantResult : grantResults) {
						if (grantResult == PackageManager.PERMISSION_DENIED) {
							showExitPromptDueToPermissionDenial();
							return;
						}
					}
					proceedToStartDownloadProcess();

				} else {
					showExitPromptDueToPermissionDenial();
				}
				break;

			default:
				break;
		}
	}

	// ====================================================== DownloaderTask Class

	class DownloaderTask extends AsyncTask<Void, Integer, Void> {

		/**
		 * Held but not read within the task; the callbacks reach the activity through
		 * DownloadActivity.this.
		 */
		private final Context mContext;
		private final String downloadURL;
		private final String downloadSavePath;
		/**
		 * Set to 1 by any exception in downloadFile and read in onPostExecute once the background
		 * work has finished.
		 */
		int errorFlag = 0;

		public DownloaderTask(Context context, String downloadURL, String downloadSavePath) throws Exception {
			this.mContext = context;
			this.downloadURL = downloadURL;
			this.downloadSavePath = downloadSavePath;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the bar shows 0 as soon as the task
			// starts.
			downloadProgressPercentrage = 0;
			DownloadActivity.this.publishProgress();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			Log.v("VHB_TAG", "Task Started- Downloading: " + downloadURL);
			downloadFile();

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// Guards the varargs array and its first element before unboxing the value into the
			// shared field.
			if (progress == null) {
				return;
			}
			Integer prog = progress[0];
			if (prog == null) {
				return;
			}
			downloadProgressPercentrage = prog;
			DownloadActivity.this.publishProgress();
		}

		private void downloadFile() {

			// Length of input stream
			int lengthOfFile = 0;
			try {
				errorFlag = 0;
				URL url = new URL(downloadURL);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				// Requests an unencoded body so the reported content length counts the same bytes
				// the loop reads.
				connection.setRequestProperty("Accept-Encoding", "identity");
				connection.setReadTimeout(15000);
				connection.setConnectTimeout(15000);
				connection.connect();

				// Returns -1 when the server sends no length; the percentage calculation below
				// then keeps progress unchanged.
				lengthOfFile = connection.getContentLength();

// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
				OutputStream output = new FileOutputStream(downloadSavePath);

				byte[] buffer = new byte[1024 * 8];
				long total = 0;
				int count;
				int lastProgress = 0;

				// read returns -1 at end of stream, which ends the loop.
				while ((count = input.read(buffer)) > 0) {
					// The check runs after a chunk is read but before it is written, so that chunk
					// is dropped and the file keeps only the bytes written earlier.
					if (stopFlag != 0) {
						break;
					}
					total += count;
					// total is a long, so total * 100 does not overflow on large files. For
					// example, with a length of 2,000,000 bytes, 8,192 bytes read gives 0 and
					// 24,576 gives 1, so only the second chunk publishes an update.
					int progress = lengthOfFile > 0 ? (int) (total * 100 / lengthOfFile) : lastProgress;
					// Publishing only on a change in the whole-number percentage limits UI updates
					// to at most about one per percent.
					if (progress != lastProgress) {
						publishProgress(progress);
						lastProgress = progress;
					}
					output.write(buffer, 0, count);
				}

				Log.v("DNL_TAG", "WHILE LOOP FINISHED");

				output.flush();
				output.close();
				input.close();


			} catch (Exception e) {
				Log.e("DNL_TAG", "WHILE LOOP ERROR");
				errorFlag = 1;

			}
		}


		@Override
		protected void onPostExecute(Void unused) {
			try {
				super.onPostExecute(unused);

				// A nonzero stopFlag always shows the stopped prompt, even if the download also
				// raised an error; otherwise errorFlag chooses between success and failure.
				if (stopFlag == 0) {
					displayDownloadFinishedDialog(errorFlag);
				} else {
					showDownloadStoppedPrompt();
				}

			} catch (Exception e) {
				Log.e("DNL_TAG", "Error002");

			}
		}

	}

}
