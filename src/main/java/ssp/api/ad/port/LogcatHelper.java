/*
 * Dumps the device's current logcat buffer into a timestamped file and shows a toast saying
 * whether it worked. init stores the context and builds the directory chain: storage root
 * (getStorageDirectory, getSavePath, getCachePath), then AdFile, then logcat, creating each level
 * as needed. It then hands the file to logcatSave, which runs "logcat -d" and streams its output
 * into the file. init must run before the path methods, because the internal-storage fallback
 * reads the stored context.
 */
package ssp.api.ad.port;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 导出Log 类.
 */
public class LogcatHelper {
	/**
	 * Set by init and read only when external storage is not mounted.
	 */
	private Context context;
	private File file = null;
	private boolean ok = false;

	private static final String LOGCAT_DIRNAME = "logcat";
	private static final String APP_DIRNAME = "AdFile";

	/**
	 * SimpleDateFormat is not thread-safe, so every format call holds this lock.
	 */
	private static final Object sDateFormatLock = new Object();
	private static final SimpleDateFormat FILENAMABLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());

	private String getSavePath() {
		String storageDir = getStorageDirectory();

		File filesDir = new File(storageDir);
		if (!filesDir.exists()) {
			filesDir.mkdirs();
		} else if (!filesDir.isDirectory()) {
			// A plain file sitting at the storage path is deleted so a directory of that name can
			// be made.
			filesDir.delete();
			filesDir.mkdirs();
		}
		return storageDir;
	}

	private void makeDir(String filePath) {
		File dirFile = new File(filePath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
	}

	/**
	 * Copies in 4096-byte chunks until read returns -1 and returns the byte count; 10000 bytes
	 * arrive as 4096, 4096 and 1808. Neither stream is closed here.
	 */
	public long copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		long total = 0;
		for (;;) {
			int bytesRead = input.read(buffer);
			if (-1 == bytesRead) {
				break;
			} else {
				total += bytesRead;
			}
			output.write(buffer, 0, bytesRead);
		}
		return total;
	}

	public boolean ensureDirectory(File dir) {
		if (null == dir) {
			return false;
		}
		if (dir.exists()) {
			return dir.isDirectory();
		} else {
			return dir.mkdirs();
		}
	}

	/**
	 * Missing files count as usable because FileOutputStream creates them later; null or an
	 * existing directory gives false.
	 */
	public boolean ensureFile(File file) {
		if (null == file) {
			return false;
		}
		if (file.exists()) {
			return file.isFile();
		} else {
			return true;
		}
	}

	public String getCachePath() {
		String path = getSavePath();
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		makeDir(path);
		return path;
	}
	
	@Nullable
	public File getDirInExternalAppDir(String name) {
		File extRootDir = getExternalAppDir();
		if (null != extRootDir) {
			File extDir = new File(extRootDir, name);
			if (ensureDirectory(extDir)) {
				return extDir;
			}
		}
		return null;
	}
	
	@Nullable
	public File getExternalAppDir() {
		File extRootDir = new File(getCachePath(), APP_DIRNAME);
		if (!ensureDirectory(extRootDir)) {
			return null;
		}
		return extRootDir;
	}
	
	public String getFilenamableTime(long timeInMillis) {
		synchronized (sDateFormatLock) {
			return FILENAMABLE_DATE_FORMAT.format(new Date(timeInMillis));
		}
	}
	
	/**
	 * The mounted branch appends a separator and the fallback does not; new File accepts both
	 * forms.
	 */
	public final String getStorageDirectory() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory() + File.separator : context
				.getFilesDir().getAbsolutePath();
	}

	public void init(Context context) {
		this.context = context;
		File extDir = getDirInExternalAppDir(LOGCAT_DIRNAME);
		if (null != extDir) {
			// The millisecond timestamp keeps repeated exports from overwriting each other.
			file = new File(extDir, "logcat-" + getFilenamableTime(System.currentTimeMillis()) + ".log");
			ok = logcatSave(file);
		} else {
			ok = false;
		}
		// file is never null when ok is true, since ok becomes true only after file is assigned.
		Toast.makeText(
				context,
				ok ? "已保存日志至\n" + file.getPath()
						: "导出日志失败", Toast.LENGTH_SHORT).show();
	}

	public boolean logcatSave(File f) {
		if (!ensureFile(f)) {
			return false;
		}
		boolean ok = false;
		Process p = null;
		FileOutputStream fos = null;
		try {
			// With -d, logcat dumps the buffer and exits, so copy reaches end of stream instead of
			// blocking.
			p = Runtime.getRuntime().exec("logcat -d");
			fos = new FileOutputStream(f);
			copy(p.getInputStream(), fos);
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Cleanup runs on success and failure alike; a failed close is only printed and leaves
			// ok unchanged.
			if (p != null) {
				p.destroy();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ok;
	}
}
