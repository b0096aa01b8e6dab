/*
 * Shows the same settings screen and row actions as the main settings activity, except that the
 * set-wallpaper row is greyed out and disabled. onCreate fills the rows through bindItem, which
 * sends taps to onClick. onClick then launches or offers to download a separate app package,
 * shares a text with a saved image, or opens feedback. A WallpaperSetter is still created last in
 * onCreate, for the wallpaper case of onClick.
 */
package co.jaldera.livewallpaper.ld59190;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.download.receiver.InstallListHolder;
import app.download.share.ShareHelper;
import app.download.util.ShareImageUtils;
import co.jaldera.livewallpaper.ld59190.advice.ActAdvice;
import co.jaldera.livewallpaper.ld59190.download.DownloadDialog;

import java.io.File;

public class ActSettingInWallPaper extends Activity implements OnClickListener {

	private View wallpaperItem ,diyItem;
	private View weatherItem, codeItem;
	private View shareItem, feedbackItem;
	private WallpaperSetter wallpaperSetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		TextView titlebar = (TextView) findViewById(R.id.txtTitlebar);
		titlebar.setText(AppConfig.appName);

		wallpaperItem = findViewById(R.id.laybel_setwallpaper);
		bindItem(wallpaperItem, R.string.ldwallpaper_label_title_setwallpaper,
				R.string.ldwallpaper_label_detail_setwallpaper);
		// A disabled view does not deliver clicks, so the listener set by bindItem never fires for
		// this row. The setwallpaper case in onClick is then not reached from it, and the grey
		// title shows that state.
		TextView titleItem=(TextView) wallpaperItem.findViewById(R.id.item_title);
		titleItem.setTextColor(Color.GRAY);
		wallpaperItem.setEnabled(false);

		diyItem = findViewById(R.id.laybel_download_diy);
		bindItem(diyItem, R.string.ldwallpaper_label_title_diy,
				R.string.ldwallpaper_label_detail_diy);

		weatherItem = findViewById(R.id.laybel_download_weather);
		bindItem(weatherItem, R.string.ldwallpaper_label_title_weather,
				R.string.ldwallpaper_label_detail_weather);

		codeItem = findViewById(R.id.laybel_download_code);
		bindItem(codeItem, R.string.ldwallpaper_label_title_code,
				R.string.ldwallpaper_label_detail_code);

		shareItem = findViewById(R.id.laybel_share);
		// The share and feedback rows pass -1, so only their titles are filled.
		bindItem(shareItem, R.string.ldwallpaper_label_title_share, -1);

		feedbackItem = findViewById(R.id.laybel_feedback);
		bindItem(feedbackItem, R.string.ldwallpaper_label_title_feedback, -1);

		wallpaperSetter = new WallpaperSetter(this);
	}

	/**
	 * Looks up title and detail inside the row view, since all rows share child ids. Detail text
	 * is set only for a positive resource id.
	 */
	private void bindItem(View view, int titleId, int detailId) {
		TextView title = (TextView) view.findViewById(R.id.item_title);
		title.setText(getString(titleId));

		if (detailId > 0) {
			TextView detail = (TextView) view.findViewById(R.id.item_detail);
			detail.setText(getString(detailId));
		}

		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.laybel_setwallpaper:
			wallpaperSetter.setLiveWallpaper();
			break;
		case R.id.laybel_download_diy:
		case R.id.laybel_download_weather:
		case R.id.laybel_download_code:
			// An installed package is brought up from its launcher intent in a new task, reordered
			// to front without animation. Otherwise a download dialog targets showshow.apk in this
			// app's files directory.
			if (InstallListHolder.getInstance(getApplicationContext()).isInstalled("co.jaldera.showshow")){
				PackageManager packageManager = getPackageManager();
				 Intent launchIntent = packageManager.getLaunchIntentForPackage("co.jaldera.showshow");    
                 // setFlags clears the intent's existing flags, so the two addFlags calls must
                 // follow it.
                 launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                 launchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(launchIntent);
				
			}else {
				 DownloadDialog dialog = new DownloadDialog(this, "壁纸助手",
						"https://apps.example/show/showshow.apk",
						getFilesDir()+File.separator+"showshow.apk");
				   dialog.show();
			}
			break;
		case R.id.laybel_share:
			try {
				String text="我在使用"+"\""+AppConfig.appName+"\""+
						"这款动态壁纸,效果非常炫酷啊！快和我加入到动态壁纸的行列中来吧！http://apps.example/show/showshow.apk";
				// The image is written under the name shareImg, and the path below rebuilds the
				// same name under getFilesDir to attach it as a file URI.
				ShareImageUtils.saveToFiles("shareImg", getApplicationContext());
				String imgPath=getFilesDir()+File.separator+"shareImg";
				startActivity(Intent.createChooser(ShareHelper
						.getInstance().createShareIntent("分享" + AppConfig.appName + "壁纸",
								text,Uri.fromFile(new File(imgPath))),
						"分享" + AppConfig.appName + "壁纸"));
			} catch (Exception e) {
				// Errors from saving or sharing are only printed, leaving the user on this screen.
				e.printStackTrace();
			}
			break;

		case R.id.laybel_feedback:
			Intent intent = new Intent(this, ActAdvice.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
