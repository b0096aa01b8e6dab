/*
 * Runs each download on its own thread and reports it to registered listeners. The thread streams
 * the URL into the record's file and posts START, PROGRESS, and then COMPLETE or ERROR. Every
 * event runs on the main looper, where listener calls, record updates and map removal happen, so
 * the map needs no lock. removeTask marks a task cancelled, which drops its later events.
 */
package co.jaldera.livewallpaper.ld59190.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.download.db.DownloadDbHelper;
import app.download.db.DownloadStore;
import app.download.listener.DownloadListener;
import app.download.model.DownloadInfo;
import app.download.model.DownloadState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads each task's URL on a thread of its own and keeps its record; listeners hear of every
 * change on the main thread. A task's id is its URL's hash.
 */
public final class DownloadCenter {
	public static DownloadCenter instance;
	/**
	 * Event codes passed from post to the main-thread runnable, which maps each code to one
	 * listener callback.
	 */
	private static final int PENDING = 0, START = 1, PROGRESS = 2, COMPLETE = 3, ERROR = 4, CANCEL = 5;
	private final DownloadStore store;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	/** Running tasks by their id and type; touched on the main thread only. */
	private final HashMap<DownloadInfo, Task> tasks = new HashMap<DownloadInfo, Task>();

	public DownloadCenter(Context context) {
		store = DownloadDbHelper.create(context);
	}

	public final void registerListener(DownloadListener listener) {
		listeners.add(listener);
	}

	public final void addTask(String name, String url, String savePath, DownloadType type) {
		// The id is url.hashCode(), so the same URL always gives the same key, and
		// DownloadClickReceiver can find the task from the URL alone.
		DownloadInfo info = new DownloadInfo(url.hashCode(), name, savePath, url, null, type.value, null, null, null);
		// A URL already running with this type is ignored, so a repeated tap starts no second
		// thread.
		if (tasks.containsKey(info))
			return;
		info.state = DownloadState.Waiting;
		store.insert(info);
		Task task = new Task(info);
		tasks.put(info, task);
		// PENDING is queued before the thread starts, so listeners hear onPending before onStart.
		post(task, PENDING);
		task.start();
	}

	/** Stops the task if it runs, telling the listeners, and deletes its record. */
	public final void removeTask(long id, DownloadType type) {
		DownloadInfo key = new DownloadInfo();
		key.id = id;
		key.type = type.value;
		store.delete(key);
		Task task = tasks.remove(key);
		if (task != null) {
			task.cancelled = true;
			post(task, CANCEL);
		}
	}

	/** Hands the event to the listeners on the main thread, unless the task was cancelled since. */
	private void post(final Task task, final int event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadInfo info = task.info;
				// Events queued before a cancel still run after it; this check drops them, so no
				// listener sees progress or completion of a removed task.
				if (task.cancelled && event != CANCEL)
					return;
				if (event == COMPLETE || event == ERROR)
					tasks.remove(info);
				// PENDING follows the insert and CANCEL follows the delete, so only the other
				// events write the record back.
				if (event != PENDING && event != CANCEL)
					store.update(info);
				for (DownloadListener listener : listeners) {
					switch (event) {
					case PENDING: listener.onPending(info); break;
					case START: listener.onStart(info); break;
					case PROGRESS: listener.onProgress(info); break;
					case COMPLETE: listener.onComplete(info); break;
					case ERROR: listener.onError(info); break;
					default: listener.onCancel(info); break;
					}
				}
			}
		});
	}

	private final class Task extends Thread {
		final DownloadInfo info;
		volatile boolean cancelled;

		Task(DownloadInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
				if (connection.getResponseCode() >= 400)
					throw new IOException("HTTP " + connection.getResponseCode());
				info.totalSize = connection.getContentLength();
				File file = new File(info.filePath);
				file.getParentFile().mkdirs();
				InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(file);
				info.state = DownloadState.Downloading;
				post(this, START);
				byte[] buffer = new byte[8192];
				int length, percent = -1;
				// cancelled is checked between reads, so a cancel during a blocking read takes
				// effect only when that read returns.
				while (!cancelled && (length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
					info.currentSize += length;
					info.lastModify = System.currentTimeMillis();
					// Progress is told once a percent, not once a read.
					int now = (int) (info.currentSize * 100 / Math.max(info.totalSize, 1));
					// With 100000 total bytes, a first read of 1000 gives 1000*100/100000 = 1, so
					// one PROGRESS is posted. An unknown length of -1 makes the divisor 1.
					if (now != percent) {
						percent = now;
						post(this, PROGRESS);
					}
				}
				out.close();
				in.close();
				connection.disconnect();
				// A cancelled task ends here with no final event, because removeTask has already
				// posted its CANCEL.
				if (cancelled)
					return;
				info.state = DownloadState.Complete;
				post(this, COMPLETE);
			} catch (IOException e) {
				info.state = DownloadState.Error;
				post(this, ERROR);
			}
		}
	}
}
