/*
 * Application object that, in onCreate, publishes itself through a static instance and reads
 * device identifiers. It then wires the shared notifier and download center, registering itself as
 * download listener. Download callbacks mirror each task's state into a notification keyed by the
 * task's hashCode, and cancel it instead when the task's notify flag is off. Dialog-type downloads
 * get a tappable progress notification and are installed on completion, and a completed config.xml
 * of that type is handed to the config parser. getCommonParams packs the gathered identifiers into
 * a request parameter map.
 */
package co.jaldera.livewallpaper.ld59190;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.WindowManager.LayoutParams;

import app.download.listener.DownloadListener;
import app.download.model.DownloadInfo;
import app.download.receiver.InstallListHolder;
import app.download.util.DeviceInfo;
import app.download.util.Encoder;
import app.download.util.LogUtils;
import app.download.util.NotificationHelper;
import app.download.util.Notifier;
import app.core.GameContext;
import co.jaldera.livewallpaper.ld59190.config.ConfigParser;
import co.jaldera.livewallpaper.ld59190.download.DownloadClickReceiver;
import co.jaldera.livewallpaper.ld59190.manager.DownloadCenter;
import co.jaldera.livewallpaper.ld59190.manager.DownloadType;

import java.net.URLEncoder;
import java.util.HashMap;

public class MyApplication extends Application implements DownloadListener {

	/**
	 * Assigned at the start of onCreate. AppConfig's static field reads it, so AppConfig must not
	 * load before then.
	 */
	public static MyApplication instance;
	private final String channelId = "LiveWallpaperAPK";
	private Notifier notifier;

	/**
	 * layoutParams exists from construction, before onCreate, and the same object is handed out by
	 * getLayoutParams.
	 */
	public MyApplication() {
        layoutParams = new LayoutParams();
    }
	public final DownloadCenter getDownloadManager() {
		return downloadManager;
	}

	public final LayoutParams getLayoutParams() {
		return layoutParams;
	}

	private DownloadCenter downloadManager;
	private LayoutParams layoutParams;
	
	@Override
	public final void onStart(DownloadInfo download) {
		// download.hashCode() is the notification id in every callback, so start, progress, finish
		// and cancel address one notification per download while that hash stays the same.
		if (!download.notify) { 
      	  notifier.cancel(download.hashCode());
      } else {
      	String title = getString(R.string.notification_download_state_start_title, download.name);
          notifier.showStarted(download.hashCode(), title);
      }
	}

	private String macAddress;
	private String imsi;
	private String cert;
	private int versionCode;
	private String device;

	/**
	 * The values come from fields filled in onCreate, so call this only after that. Only dev is
	 * URL-encoded, using the one-argument encoder with the platform default charset.
	 */
	public final HashMap getCommonParams() {
		HashMap params = new HashMap();
		params.put("cid", channelId);
		params.put("mac", macAddress);
		params.put("imsi",imsi);
		params.put("cert", cert);
		params.put("version", String.valueOf(versionCode));
		params.put("dev", URLEncoder.encode(device));
		return params;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so code created below, including AppConfig, can reach the
		// application.
		MyApplication.instance = this;
		DeviceInfo helper = DeviceInfo.getInstance(this);
		macAddress = helper.getMacAddress();
		imsi = helper.getImsi();
		cert = new String(Encoder.encode(macAddress.getBytes()));
		versionCode = helper.getVersionCode();
		device = DeviceInfo.getDeviceName();
		// Existing singletons are reused, so this notifier and download center are shared with any
		// code that created them first.
		if (NotificationHelper.instance == null)
			NotificationHelper.instance = new NotificationHelper(getApplicationContext());
		notifier = NotificationHelper.instance;
		if (DownloadCenter.instance == null)
			DownloadCenter.instance = new DownloadCenter(getApplicationContext());
       downloadManager = DownloadCenter.instance;
       // Registered only after notifier is assigned, so callbacks never see it unset.
       downloadManager.registerListener(this);
       GameContext.init(this);
	}

	@Override
	public final void onProgress(DownloadInfo download) {
		if (!download.notify) {
        	notifier.cancel(download.hashCode());
        } else if (DownloadType.of(download) == DownloadType.Dialog) {
        	Intent intent = new Intent();
            intent.setClass(this, DownloadClickReceiver.class);
            intent.putExtra("_displayName", download.name);
            intent.putExtra("_downUrl", download.downloadUrl);
            intent.putExtra("_savePath", download.filePath);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, download.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        	String title = getString(R.string.notification_download_state_downloading_title, download.name);
        	// Multiplying before dividing keeps integer precision: 300 of 1200 bytes gives
        	// 300*100/1200 = 25, shown as "25%". A totalSize of 0 or less yields 0 instead of
        	// dividing by zero.
        	int progress = download.totalSize > 0 ? (int) (download.currentSize * 100 / download.totalSize) : 0;
            String content = getString(R.string.notification_download_state_downloading_content, progress+ "%");
            LogUtils.log("发送了包含跳转的通知");
            //发送显示进度的通知
        	notifier.showProgressWithAction(download.hashCode(), title, content, progress, pendingIntent);
        } else {
        	String title = getString(R.string.notification_download_state_downloading_title, download.name);
        	int progress = download.totalSize > 0 ? (int) (download.currentSize * 100 / download.totalSize) : 0;
            String content = getString(R.string.notification_download_state_downloading_content, progress+ "%");
            //发送显示进度的通知
        	notifier.showProgress(download.hashCode(), title, content, progress);
        }
	}

	@Override
	public final void onComplete(DownloadInfo download) {
		
		//下载的是配置文件，解析文件内容
		if(DownloadType.of(download) == DownloadType.Dialog && download.name.equalsIgnoreCase("config.xml")){
			String path=download.extra;
			LogUtils.log("配置文件下载完毕");
			ConfigParser.getInstance(this).parse(path);
		}
		
      if (!download.notify) {
      	notifier.cancel(download.hashCode());
      } else if (DownloadType.of(download) == DownloadType.Dialog){
      	// The finished file is installed and its progress notification removed rather than
      	// replaced by a finished notice.
      	InstallListHolder.getInstance(this).install(download.filePath);
      	notifier.cancel(download.hashCode());
      }else{
      	String title = getString(R.string.notification_download_state_complete_title, download.name);
          notifier.showFinished(download.hashCode(), title);
      }
	}

	@Override
	public final void onError(DownloadInfo download) {
		if (!download.notify) {
        	notifier.cancel(download.hashCode());
        } else {
        	String title = getString(R.string.notification_download_state_error_title, download.name);
            notifier.showFinished(download.hashCode(), title);
        }
        // The failed task is removed by id and type after its notification has been updated.
        downloadManager.removeTask(download.id, DownloadType.of(download));
	}

	@Override
	public final void onCancel(DownloadInfo download) {
		// Cancelling always removes the notification, whatever the notify flag.
		notifier.cancel(download.hashCode());
	}

	@Override
	public final void onPending(DownloadInfo download) {
		
	}
}
